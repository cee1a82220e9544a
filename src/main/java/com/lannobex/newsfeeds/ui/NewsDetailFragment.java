package com.lannobex.newsfeeds.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lannobex.agradunia.R;
import com.lannobex.newsfeeds.model.CategoryDO;
import com.lannobex.newsfeeds.model.NewsDetailDO;
import com.lannobex.newsfeeds.ui.components.CustomNewsDetailView;
import com.lannobex.newsfeeds.ui.listners.OnClickNotifier;

/**
 * Shows one news item in a CustomNewsDetailView, passing on the item, the news count, the category
 * and the click listener.
 */
public class NewsDetailFragment extends Fragment {
	public static final String TAG = "NewsDetailFragment";
	private OnClickNotifier onClickNotifier;
	private NewsDetailDO mNewsDetailDO;
	private int newsSize;
	private CategoryDO categoryDO;

	/**
	 * The arguments are held only in fields, not in a Bundle, so a fragment the system recreates
	 * after process death cannot get them back through this constructor.
	 */
	public NewsDetailFragment(NewsDetailDO newsDetailDO, int newsSize, CategoryDO categoryDO) {
		mNewsDetailDO = newsDetailDO;
		this.newsSize = newsSize;
		this.categoryDO = categoryDO;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.news_detail_fragment_layout, container, false);
		CustomNewsDetailView customNewsDetailView = (CustomNewsDetailView) rootView
				.findViewById(R.id.newsDetail);
		// setOnClickNotifier must be called before the view is created; a later call never reaches
		// the view.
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
