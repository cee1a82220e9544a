/*
 * Fills a plain category list: each row shows the name of the CategoryDO at that position in a
 * CollectionDO, and the row at selectedPosition is highlighted. Drawing the selected row also
 * writes that category's name into the NewsListActivity title and action bar, so the title follows
 * whichever row is drawn as selected. refreshList swaps in the collection held in the
 * application's session data. selectedPostion only stores the index, so the highlight moves only
 * when the list is redrawn.
 */
package com.lannobex.newsfeeds.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannobex.agradunia.R;
import com.lannobex.newsfeeds.application.NewsFeedsApplication;
import com.lannobex.newsfeeds.model.CategoryDO;
import com.lannobex.newsfeeds.model.CollectionDO;
import com.lannobex.newsfeeds.ui.NewsListActivity;
import com.lannobex.newsfeeds.util.AppConstants;

public class Catagory_Adapter extends BaseAdapter {

	 /**
	  * Index of the highlighted row; it starts at 0, so the first category counts as selected
	  * before selectedPostion is ever called.
	  */
	 int selectedPosition = 0;
	LayoutInflater inflater;
	Activity activity;

	CollectionDO categoryCollection;

	public Catagory_Adapter(Activity con, CollectionDO categoryCollection) {

		inflater = con.getLayoutInflater();
		this.activity = con;
		this.categoryCollection = categoryCollection;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		// a new row view is inflated on every call
		View rowView = inflater.inflate(R.layout.catagory_row, parent, false);

		LinearLayout lLayoutMain = (LinearLayout) rowView
				.findViewById(R.id.llayout);

		TextView textView = (TextView) rowView.findViewById(R.id.textView);

		textView.setText(((CategoryDO)categoryCollection.elementAtIndex(position)).getCategoryName());

		 // Only the selected branch casts the Activity to NewsListActivity, so the adapter must be
		 // built with a NewsListActivity once a selected row is drawn.
		 if (selectedPosition == position)
		 {
			 lLayoutMain.setBackgroundColor(activity.getResources().getColor(R.color.drawer_selection_backgroung));
			 textView.setTextColor(activity.getResources().getColor(R.color.drawer_selection_textview));
			 
			 ((NewsListActivity)activity).setmTitle( ((CategoryDO)categoryCollection.elementAtIndex(position)).getCategoryName());
			 ((NewsListActivity)activity).getSupportActionBar().setTitle( ((CategoryDO)categoryCollection.elementAtIndex(position)).getCategoryName());
		 }

		 else
		 {
			 // Unselected rows get a white background and black text.
			 lLayoutMain.setBackgroundColor(Color.WHITE);
			 textView.setTextColor(activity.getResources().getColor(R.color.black)); 
		 }
		return rowView;

	}

	@Override
	public long getItemId(int position) {
		// Every row reports the same id, the row layout's resource id, not a per-item value.
		return R.layout.catagory_row;
	}

	@Override
	public int getCount() {
		return categoryCollection.size();
	}
	
	public void refreshList()
	{
		NewsFeedsApplication app = (NewsFeedsApplication)activity.getApplication();
		// Reads the category collection stored in the application's session data under
		// CATEGORYDO_SESSION_KEY, the same kind of CollectionDO the constructor takes.
		CollectionDO categoryCollectionNew =  (CollectionDO)app.getDataFromSessionDataHolder(AppConstants.CATEGORYDO_SESSION_KEY);
		this.categoryCollection = categoryCollectionNew;
		// Redraws the list from the new collection, which also reapplies the highlight and the
		// title.
		notifyDataSetChanged();
	}
	
	public void  selectedPostion(int position)
	{
		 // Does not call notifyDataSetChanged; the caller must trigger a redraw, for example
		 // through refreshList, to move the highlight.
		 selectedPosition = position;
	}

	@Override
	public Object getItem(int position) {
		// Reads the backing list directly, while getView reaches the same elements through
		// elementAtIndex.
		return categoryCollection.getCollectionList().get(position);
	}
}
