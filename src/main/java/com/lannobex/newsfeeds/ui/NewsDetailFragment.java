/*
 * A single page of a news pager that inflates the detail layout and hands its news item, category,
 * size value and click notifier to CustomNewsDetailView. Pages are built with the three-argument
 * constructor, and setOnClickNotifier must be called before onCreateView for the notifier to reach
 * the view. When the system restores a page without that data, onCreateView asks the pager's
 * adapter for a fresh page at the stored index and copies that page's fields.
 */
package com.lannobex.newsfeeds.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lannobex.agradunia.R;
import com.lannobex.newsfeeds.model.CategoryDO;
import com.lannobex.newsfeeds.model.NewsDetailDO;
import com.lannobex.newsfeeds.ui.components.CustomNewsDetailView;
import com.lannobex.newsfeeds.ui.listners.OnClickNotifier;

public class NewsDetailFragment extends Fragment {
	public static final String TAG = "NewsDetailFragment";
	private static final String POSITION = "position";
	private OnClickNotifier onClickNotifier;
	private NewsDetailDO mNewsDetailDO;
	private int newsSize;
	private CategoryDO categoryDO;

	/**
	 * The system recreates the fragment (after a rotation) through this constructor; onCreateView
	 * then takes the page's data again from the pager's adapter, at the position kept in the
	 * arguments.
	 */
	public NewsDetailFragment() {
	}

	public NewsDetailFragment(NewsDetailDO newsDetailDO, int newsSize, CategoryDO categoryDO) {
		mNewsDetailDO = newsDetailDO;
		this.newsSize = newsSize;
		this.categoryDO = categoryDO;
		Bundle arguments = new Bundle();
		// The value saved under the position key is newsSize, and onCreateView later passes it to
		// the adapter's getItem. It must therefore equal this page's index in the adapter for a
		// restored page to show the same item.
		arguments.putInt(POSITION, newsSize);
		setArguments(arguments);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Only fragments made through the empty constructor reach this branch. The casts below
		// throw ClassCastException unless the container is a ViewPager whose adapter is a
		// FragmentStatePagerAdapter.
		if (mNewsDetailDO == null) {
			// Recreated by the system: the container is the pager, whose adapter makes this page
			// again.
			NewsDetailFragment page = (NewsDetailFragment) ((FragmentStatePagerAdapter)
					((ViewPager) container).getAdapter()).getItem(getArguments().getInt(POSITION));
			// The notifier and data come from whatever page getItem builds now. A restored page
			// therefore shows what the adapter currently holds at that index, and it has a
			// notifier only if getItem set one.
			onClickNotifier = page.onClickNotifier;
			mNewsDetailDO = page.mNewsDetailDO;
			newsSize = page.newsSize;
			categoryDO = page.categoryDO;
		}
		ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.news_detail_fragment_layout, container, false);
		CustomNewsDetailView customNewsDetailView = (CustomNewsDetailView) rootView
				.findViewById(R.id.newsDetail);
		customNewsDetailView.setOnClickNotifier(onClickNotifier);
		customNewsDetailView.setCategoryDO(categoryDO);
		customNewsDetailView.setNewsSize(newsSize);
		customNewsDetailView.setNewsDetailDO(mNewsDetailDO);

		return rootView;
	}

	public void setOnClickNotifier(OnClickNotifier onClickNotifier) {
		this.onClickNotifier = onClickNotifier;
	}
}
