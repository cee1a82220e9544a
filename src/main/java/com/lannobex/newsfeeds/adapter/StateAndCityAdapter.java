/*
 * Supplies spinner rows from either a state list or a city list, chosen once by the type given to
 * the constructor, and records which row matches an id the caller selects. selectItemById stores
 * the id and forces a redraw. getView then notes the position whose state or city id equals it,
 * and getPositionById reports that position. The position is current only after the spinner has
 * rendered rows, and it keeps its old value if no rendered row matches.
 */
package com.lannobex.newsfeeds.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lannobex.agradunia.R;
import com.lannobex.newsfeeds.model.Cities;
import com.lannobex.newsfeeds.model.States;
import com.lannobex.newsfeeds.ui.AddOrUpdateBhawan;
import com.lannobex.newsfeeds.util.AppConstants;

import java.util.ArrayList;

/**
 * One adapter for two spinners: type STATE shows states, any other value shows cities.
 */
public class StateAndCityAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context;
	private ArrayList<States> statesArrayList;
	private ArrayList<Cities> citiesArrayList;

	private int type;
	private int id;
	/**
	 * Starts at 0 and is updated only from getView.
	 */
	int itemPosition;

	public int getPositionById() {
		return itemPosition;
	}

	public StateAndCityAdapter(Context context, ArrayList<States> statesArrayList, ArrayList<Cities> citiesArrayList, int type) {
		// The context must be an AddOrUpdateBhawan activity, or this cast throws
		// ClassCastException.
		this.inflater = ((AddOrUpdateBhawan) context).getLayoutInflater();
		this.citiesArrayList = citiesArrayList;
		this.statesArrayList = statesArrayList;
		this.context = context;
		this.type = type;
	}

	@Override
	public int getCount() {
		// Only the list matching type is ever read, here and in getItem and getView, so the other
		// list may be null.
		return (type == AppConstants.STATE) ? statesArrayList.size() : citiesArrayList.size();
	}

	@Override
	public Object getItem(int position) {
		return (type == AppConstants.STATE) ? statesArrayList.get(position) : citiesArrayList.get(position);
	}

	public void selectItemById(int id) {
		this.id = id;
		notifyDataSetChanged();
	}

	@Override
	public long getItemId(int position) {
		return 2130903091L;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = inflater.inflate(R.layout.spinner_dropdown, parent, false);
		TextView textview = (TextView) row.findViewById(R.id.spinnerDropdownTextView);

		if (type == AppConstants.STATE) {
			if (statesArrayList.get(position).getStateId() == id) {
				itemPosition = position;
			}
			textview.setText(statesArrayList.get(position).getStateName());
		} else {
			if (citiesArrayList.get(position).getCityId() == id) {
				itemPosition = position;
			}
			textview.setText(citiesArrayList.get(position).getCityName());
		}

		return row;
	}
}
