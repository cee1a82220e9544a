/*
 * Feeds category names to a spinner. The names come from a replacement list set through
 * setCategoryList or, while none is set, from the CollectionDO given at construction. getCount,
 * getItem and getView each check the list first, so all three agree on which source is live.
 */
package com.lannobex.newsfeeds.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lannobex.agradunia.R;
import com.lannobex.newsfeeds.model.CategoryDO;
import com.lannobex.newsfeeds.model.CollectionDO;

import java.util.ArrayList;

public class SpinAdapter extends BaseAdapter {

	CollectionDO categoryCollection;
	LayoutInflater inflater;
	Activity activity;
	int selectedPosition = 0;

	private ArrayList<CategoryDO> arrayList = null;

	public SpinAdapter(Activity activity, CollectionDO categoryCollection) {
		this.inflater = activity.getLayoutInflater();
		this.activity = activity;
		this.categoryCollection = categoryCollection;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A new row is inflated on every call and convertView is not reused.
		View row = inflater.inflate(R.layout.spinner_dropdown, parent, false);
		TextView textview = (TextView) row.findViewById(R.id.spinnerDropdownTextView);
		if (arrayList != null) {
			textview.setText(arrayList.get(position).getCategoryName());
		} else {
			textview.setText(((CategoryDO) categoryCollection.elementAtIndex(position)).getCategoryName());
		}
		return row;
	}

	/**
	 * Passing null switches back to categoryCollection. notifyDataSetChanged makes the spinner ask
	 * again for count and rows from the new source.
	 */
	public void setCategoryList(ArrayList<CategoryDO> list) {
		this.arrayList = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return (arrayList != null) ? arrayList.size() : categoryCollection.size();
	}

	public void selectedPostion(int item) {
		this.selectedPosition = item;
	}

	@Override
	public Object getItem(int position) {
		return (arrayList != null) ? arrayList.get(position) : categoryCollection.getCollectionList().get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every position returns the same id.
		return 2130903091L;
	}

}
