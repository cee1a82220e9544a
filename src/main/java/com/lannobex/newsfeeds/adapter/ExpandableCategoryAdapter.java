/*
 * Supplies a two-level category drawer: group rows are the parent CategoryDO list, and each
 * group's children come from a map keyed by the parent's category id. Selection is a (group,
 * child) pair stored by selectedPostion; drawing the selected group or child writes its name into
 * the NewsListActivity title and action bar, so the last selected row drawn sets the title. The
 * arrow on a group with children passes its clicks to the SubcategoryListner. refreshList reloads
 * both the parent list and the child map from the DataHolder singleton and redraws.
 */
package com.lannobex.newsfeeds.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannobex.agradunia.R;
import com.lannobex.newsfeeds.model.CategoryDO;
import com.lannobex.newsfeeds.model.DataHolder;
import com.lannobex.newsfeeds.ui.NewsListActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ExpandableCategoryAdapter extends BaseExpandableListAdapter {

	private Activity activity;
	private LayoutInflater inflater;
	private ArrayList<CategoryDO> mMainCategories;
	/**
	 * Children keyed by parent category id; a parent with no entry has no children and its group
	 * row shows no arrow.
	 */
	private HashMap<Integer, ArrayList<CategoryDO>> mSubCategories;
	private List<String> _listDataHeader; // header titles
	// child data in format of header title, child title
	private HashMap<String, List<String>> _listDataChild;

	int selectedGroupPosition = 0;
	/**
	 * -2 matches no child position, so at first only group 0 is highlighted and no child is.
	 */
	int selectedChildposition = -2;
	
	
	/**
	 * getGroupView's arrow click calls this without a null check, so setSubcategoryListner must
	 * run before any arrow is tapped.
	 */
	private SubcategoryListner subcategoryListner;

	public ExpandableCategoryAdapter(Activity context,
			ArrayList<CategoryDO> listDataHeader,
			HashMap<Integer, ArrayList<CategoryDO>> listChildData) {
		this.activity = context;
		this.inflater = context.getLayoutInflater();

		this.mMainCategories = listDataHeader;
		this.mSubCategories = listChildData;

	}
	
	public void setSubcategoryListner(SubcategoryListner subcategoryListner){
		this.subcategoryListner = subcategoryListner;
	}


	@Override
	public int getGroupCount() {
		return mMainCategories.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Gives 0 when the group index is out of range or the parent has no entry in the map; for
		// example, with two parents, group 3 has 0 children.
		int size = 0;
		if (mMainCategories != null && mMainCategories.size() > groupPosition) {
			CategoryDO categoryDO = mMainCategories.get(groupPosition);

			ArrayList<CategoryDO> list = mSubCategories.get(categoryDO
					.getCategoryID());
			if (list != null) {
				size = list.size();
			}
		}
		return size;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return mMainCategories.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {

		CategoryDO subCat = null;

		// Expects the parent to have an entry in mSubCategories and childPosition to lie within
		// that list; an out-of-range group yields null.
		if (mMainCategories != null && mMainCategories.size() > groupPosition) {
			CategoryDO categoryDO = mMainCategories.get(groupPosition);

			subCat = mSubCategories.get(categoryDO.getCategoryID()).get(
					childPosition);
		}

		return subCat;
	}

	@Override
	public long getGroupId(int groupPosition) {

		// The group id is the parent's category id itself, not the position.
		return mMainCategories.get(groupPosition).getCategoryID();
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {

		CategoryDO subCat;
		long catId = 0;

		if (mMainCategories != null && mMainCategories.size() > groupPosition) {
			CategoryDO categoryDO = mMainCategories.get(groupPosition);

			ArrayList<CategoryDO> subCatlist = mSubCategories.get(categoryDO
					.getCategoryID());

			// A parent with no child list gives an id of 0.
			if (subCatlist != null) {
				subCat = subCatlist.get(childPosition);
				catId = subCat.getCategoryID();
			}

		}
		return catId;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {

		// inflate the layout
		final View rowView = inflater.inflate(R.layout.catagory_row, parent, false);

		// Group rows are inflated fresh on each call, so no state such as the bold typeface
		// carries over from another group.
		LinearLayout lLayoutMain = (LinearLayout) rowView.findViewById(R.id.llayout);
		TextView textView = (TextView) rowView.findViewById(R.id.textView);
		final ImageView imageView = (ImageView) rowView.findViewById(R.id.image);

		CategoryDO group = mMainCategories.get(groupPosition);
		ArrayList<CategoryDO> childList = mSubCategories.get(group.getCategoryID());
		// The arrow is shown and clickable only when the parent has a child list; it points up
		// while the group is expanded and down otherwise.
		if (childList != null) {
			imageView.setVisibility(View.VISIBLE);
			imageView.setClickable(true);
			if (isExpanded)
				imageView.setImageResource(R.drawable.up);
			else
				imageView.setImageResource(R.drawable.down);
		} else {
			imageView.setVisibility(View.INVISIBLE);
			imageView.setClickable(false);
		}

		textView.setText(mMainCategories.get(groupPosition).getCategoryName());
		if (selectedGroupPosition == groupPosition) {

			rowView.setBackgroundColor(activity.getResources().getColor(
					R.color.drawer_selection_backgroung_main));

			// The inner layout is made transparent so that the row background set just above shows
			// through for the selected group.
			lLayoutMain.setBackgroundColor(activity.getResources().getColor(
					R.color.transparent));
			textView.setTextColor(activity.getResources().getColor(
					R.color.drawer_selection_textview));
			textView.setTypeface(null, Typeface.BOLD);
			String categoryName = mMainCategories.get(groupPosition).getCategoryName();
			textView.setText(categoryName);

			((NewsListActivity) activity).setmTitle(categoryName);
			((NewsListActivity) activity).getSupportActionBar().setTitle( categoryName);
		} else {
			rowView.setBackgroundColor(Color.WHITE);
			lLayoutMain.setBackgroundColor(Color.WHITE);
			textView.setTextColor(activity.getResources().getColor(
					R.color.black));
		}
 
		// Passes the group position and the arrow view itself to the listener.
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				subcategoryListner.onparentclick(groupPosition, imageView);

			}
		});
		 return rowView;

	}
	
	
	
	
	public void refreshList()
	{ 
		mMainCategories = DataHolder.getInstance().getmParentCategoryList();
		mSubCategories = DataHolder.getInstance().getmSubCategory();
		notifyDataSetChanged();

	}
	

	/**
	 * Stores the pair without redrawing; both values must match for a child to be highlighted, and
	 * the group value alone decides the group highlight.
	 */
	public void  selectedPostion(int position, int childPosition)
	{
		 selectedGroupPosition = position;
		 selectedChildposition = childPosition; 
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		// Unlike group rows, child rows reuse convertView, so every field set below is set again
		// on each bind.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_submenu, null);

		}
		LinearLayout lLayoutMain = (LinearLayout) convertView.findViewById(R.id.childll);
		TextView textView = (TextView) convertView.findViewById(R.id.textView);

		CategoryDO group = mMainCategories.get(groupPosition);
		ArrayList<CategoryDO> childList = mSubCategories.get(group.getCategoryID());
		CategoryDO child = null;
		// When the parent has no child list, child stays null and the row text is not set.
		if (childList != null) {
			child = childList.get(childPosition);
		}

		if (child != null) {
			textView.setText(child.getCategoryName());
		}

		// Example: selectedPostion(1, 0) highlights the first child of group 1 only, not the first
		// child of group 0, while group 1's own row is highlighted as well.
		if (selectedChildposition == childPosition && selectedGroupPosition == groupPosition) {
			
			lLayoutMain.setBackgroundColor(activity.getResources().getColor(R.color.drawer_selection_backgroung));
			textView.setTextColor(activity.getResources().getColor(R.color.drawer_selection_textview));
			
			if(child != null){
				String subcategoryName = child.getCategoryName();
				
				((NewsListActivity) activity).setmTitle(subcategoryName);
				((NewsListActivity) activity).getSupportActionBar().setTitle(subcategoryName);
			}

		} else {
			lLayoutMain.setBackgroundColor(Color.WHITE);
			textView.setTextColor(activity.getResources().getColor(R.color.black));
		}

		return convertView;

	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {

		// Every child row can be selected.
		return true;
	}
	
	
	
	 /**
	  * Callback for taps on a group's expand arrow.
	  */
	 public  interface SubcategoryListner{

		  public void onparentclick(int groupPosition, ImageView imgview);   

		  }
}
