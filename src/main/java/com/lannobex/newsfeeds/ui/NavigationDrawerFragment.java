package com.lannobex.newsfeeds.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import com.lannobex.agradunia.R;
import com.lannobex.newsfeeds.adapter.ExpandableCategoryAdapter;
import com.lannobex.newsfeeds.model.CategoryDO;
import com.lannobex.newsfeeds.model.DataHolder;
import com.lannobex.newsfeeds.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Drawer of the news screen: the parent categories, each expandable to its sub-categories, as the
 * category request stored them in DataHolder. A row reports its parent position and the
 * sub-category index, or -2 for the parent itself, to the hosting activity. The chosen category is
 * remembered by its id, so a sync with a changed category list keeps it selected.
 */
public class NavigationDrawerFragment extends Fragment implements
		ExpandableCategoryAdapter.SubcategoryListner {
	public static final String TAG = "NavigationDrawerFragment";
	private static final String STATE_SELECTED_CATEGORY = "selected_navigation_drawer_category";

	/**
	 * Callbacks interface that all activities using this fragment must implement.
	 */
	public interface NavigationDrawerCallbacks {
		/**
		 * Called when an item in the navigation drawer is selected; nextlevelIndex is -2 for the
		 * parent category itself.
		 */
		void onNavigationDrawerItemSelected(int position, int nextlevelIndex);
	}

	private NavigationDrawerCallbacks mCallbacks;
	private ActionBarDrawerToggle mDrawerToggle;
	private DrawerLayout mDrawerLayout;
	private View mFragmentContainerView;
	private ExpandableListView mCategoryListView;
	private ExpandableCategoryAdapter mCategoryAdapter;

	/**
	 * Id of the chosen category; -1 until the first selection.
	 */
	private int mSelectedCategoryId = -1;
	private boolean mSelectionMade = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			mSelectedCategoryId = savedInstanceState.getInt(STATE_SELECTED_CATEGORY, -1);
			mSelectionMade = true;
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The drawer toggle handles the action bar's home button.
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mCategoryListView = (ExpandableListView) inflater.inflate(
				R.layout.fragment_navigation_drawer, container, false);
		ArrayList<CategoryDO> parents = DataHolder.getInstance().getmParentCategoryList();
		HashMap<Integer, ArrayList<CategoryDO>> subCategories = DataHolder.getInstance().getmSubCategory();
		mCategoryAdapter = new ExpandableCategoryAdapter(getActivity(),
				parents != null ? parents : new ArrayList<CategoryDO>(),
				subCategories != null ? subCategories : new HashMap<Integer, ArrayList<CategoryDO>>());
		mCategoryAdapter.setSubcategoryListner(this);
		mCategoryListView.setAdapter(mCategoryAdapter);

		// A row selects the category; the arrow of a parent row expands it (onparentclick).
		mCategoryListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				selectItem(groupPosition, -2);
				return true;
			}
		});
		mCategoryListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
					int childPosition, long id) {
				selectItem(groupPosition, childPosition);
				return true;
			}
		});
		return mCategoryListView;
	}

	@Override
	public void onparentclick(int groupPosition, ImageView imgview) {
		if (mCategoryListView.isGroupExpanded(groupPosition)) {
			mCategoryListView.collapseGroup(groupPosition);
		} else {
			mCategoryListView.expandGroup(groupPosition);
		}
	}

	/**
	 * Users of this fragment must call this method to set up the navigation drawer interactions.
	 *
	 * @param fragmentId   The android:id of this fragment's drawer panel in its activity's layout.
	 * @param drawerLayout The DrawerLayout containing this fragment's UI.
	 */
	public void setUp(int fragmentId, DrawerLayout drawerLayout) {
		mFragmentContainerView = getActivity().findViewById(fragmentId);
		mDrawerLayout = drawerLayout;

		mDrawerToggle = new ActionBarDrawerToggle(getActivity(), mDrawerLayout,
				R.string.navigation_drawer_open, R.string.navigation_drawer_close);
		mDrawerLayout.addDrawerListener(mDrawerToggle);
		mDrawerLayout.post(new Runnable() {
			@Override
			public void run() {
				mDrawerToggle.syncState();
			}
		});
	}

	/**
	 * Re-reads the categories the last category request stored, keeps the chosen category
	 * selected where it now stands, and selects the first category when none was chosen yet (the
	 * first load of the news screen) or the chosen one is gone.
	 */
	public void syncNewsFeed() {
		ArrayList<CategoryDO> parents = DataHolder.getInstance().getmParentCategoryList();
		if (parents != null && mCategoryAdapter != null) {
			mCategoryAdapter.refreshList();
		}
		if (!findSelection(parents)) {
			if (!mSelectionMade || (parents != null && parents.size() > 0)) {
				selectItem(0, -2);
			}
		}
	}

	/**
	 * Finds the chosen category in the given parents and their sub-categories and marks its new
	 * position; false when nothing was chosen yet or it is no longer there.
	 */
	private boolean findSelection(ArrayList<CategoryDO> parents) {
		if (!mSelectionMade || parents == null) {
			return false;
		}
		HashMap<Integer, ArrayList<CategoryDO>> subCategories = DataHolder.getInstance().getmSubCategory();
		for (int i = 0; i < parents.size(); i++) {
			if (parents.get(i).getCategoryID() == mSelectedCategoryId) {
				markSelection(i, -2);
				return true;
			}
			ArrayList<CategoryDO> children = subCategories != null
					? subCategories.get(parents.get(i).getCategoryID()) : null;
			if (children != null) {
				for (int j = 0; j < children.size(); j++) {
					if (children.get(j).getCategoryID() == mSelectedCategoryId) {
						markSelection(i, j);
						return true;
					}
				}
			}
		}
		return false;
	}

	private void markSelection(int position, int nextlevelIndex) {
		if (mCategoryAdapter != null) {
			mCategoryAdapter.selectedPostion(position, nextlevelIndex);
			mCategoryAdapter.notifyDataSetChanged();
		}
	}

	private void selectItem(int position, int nextlevelIndex) {
		mSelectionMade = true;
		mSelectedCategoryId = -1;
		ArrayList<CategoryDO> parents = DataHolder.getInstance().getmParentCategoryList();
		if (parents != null && parents.size() > position) {
			CategoryDO categoryDO = parents.get(position);
			if (nextlevelIndex != -2) {
				categoryDO = DataHolder.getInstance().getmSubCategory()
						.get(categoryDO.getCategoryID()).get(nextlevelIndex);
			}
			mSelectedCategoryId = categoryDO.getCategoryID();
			AppUtils.log(TAG, "selected " + categoryDO.getCategoryName());
		}
		markSelection(position, nextlevelIndex);
		if (mDrawerLayout != null && mFragmentContainerView != null) {
			mDrawerLayout.closeDrawer(mFragmentContainerView);
		}
		if (mCallbacks != null) {
			mCallbacks.onNavigationDrawerItemSelected(position, nextlevelIndex);
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			mCallbacks = (NavigationDrawerCallbacks) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException("Activity must implement NavigationDrawerCallbacks.");
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		mCallbacks = null;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt(STATE_SELECTED_CATEGORY, mSelectedCategoryId);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (mDrawerToggle != null && mDrawerToggle.onOptionsItemSelected(item)) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
