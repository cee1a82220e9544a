/*
 * Lays out the detail screen for one news item: headline, date, HTML body, a section list,
 * role-dependent badges, a share button and a category advertisement. The constructors inflate the
 * layout and cache its child views. Callers then set the category and news size, and
 * setNewsDetailDO stores the item and runs setUpData, which reads both values at that moment.
 * setCategoryDO and setNewsSize only store their values and do not redraw, so they must come
 * before setNewsDetailDO. backPressed defers to the video chrome client when one is present, and
 * otherwise steps back through the web view's history.
 */
package com.lannobex.newsfeeds.ui.components;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.style.QuoteSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannobex.agradunia.R;
import com.lannobex.newsfeeds.adapter.NewsSectionAdapter;
import com.lannobex.newsfeeds.application.NewsFeedsApplication;
import com.lannobex.newsfeeds.model.AdvertisementDO;
import com.lannobex.newsfeeds.model.CategoryDO;
import com.lannobex.newsfeeds.model.NewsDetailDO;
import com.lannobex.newsfeeds.ui.ImageLoadedCallback;
import com.lannobex.newsfeeds.ui.listners.OnClickNotifier;
import com.lannobex.newsfeeds.util.AppConstants;

import java.util.ArrayList;

import name.cpr.VideoEnabledWebChromeClient;
import name.cpr.VideoEnabledWebView;

public class CustomNewsDetailView extends RelativeLayout implements View.OnClickListener {
    private CustomAdvertisementView mAdvertisementImage;
    private NewsDetailDO mNewsDetailDO;
    private WebView newsDetailTextView;
    private Context mContext;
    private RecyclerView sectionList;
    private TextView txt_hedingtext, txt_date;
    private TextView breakingNews, homeNews, latestNews, recentNews, popularnews;
    public Activity activity;
    private ImageView imgShareNews;
    public View horizontalLine;
    private VideoEnabledWebView webView;
    private VideoEnabledWebChromeClient webChromeClient;
    private NestedScrollView nestedScrollView;
    /**
     * Set through setNewsSize and used only as the rotation seed when an item names no
     * advertisement.
     */
    private int newsSize;
    ViewGroup videoLayout;
    View loadingView;
    private ViewGroup rootView;
    private CategoryDO categoryDO;
    private OnClickNotifier onClickNotifier;


    public CustomNewsDetailView(Context context) {
        super(context);
        mContext = context;
        initView(mContext);
    }

    public CustomNewsDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        activity = (Activity) context;
        initView(mContext);
    }

    ImageLoadedCallback currentImageLoaderCallBack;
    private int incrementalID = 0;

    public void initView(final Context mContext) {
        LayoutInflater inflater =
                (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as the parent with attach set to true makes the layout's children children
        // of this RelativeLayout. As a result, findViewById on this and on rootView see the same
        // views.
        rootView = (ViewGroup) inflater.inflate(R.layout.custom_new_details_layout, this, true);
        videoLayout = (ViewGroup) rootView.findViewById(R.id.videoLayout);
        loadingView = inflater.inflate(R.layout.view_loading_video, null);
        // activity is only set by the attribute constructor
        if (activity != null) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setElementListener(rootView);
    }

    /**
     * Caches the child views once. setUpData and the click handling assume that each of these ids
     * exists in custom_new_details_layout.
     */
    public void setElementListener(ViewGroup rootView) {

        sectionList = (RecyclerView) rootView.findViewById(R.id.section_list);
        nestedScrollView = (NestedScrollView) rootView.findViewById(R.id.parallax);
        videoLayout = (ViewGroup) rootView.findViewById(R.id.videoLayout);

        newsDetailTextView = (WebView) rootView.findViewById(R.id.news_detail);
        txt_hedingtext = (TextView) rootView.findViewById(R.id.txt_hedingtext);
        txt_date = (TextView) rootView.findViewById(R.id.txt_date);

        // setUpData only ever sets these badge views to VISIBLE; nothing in this class hides them.
        breakingNews = (TextView) findViewById(R.id.breaking);
        homeNews = (TextView) findViewById(R.id.home);
        latestNews = (TextView) findViewById(R.id.latest);
        recentNews = (TextView) findViewById(R.id.recent);
        popularnews = (TextView) findViewById(R.id.popular);
        horizontalLine = rootView.findViewById(R.id.horizontal_line);
        imgShareNews = (ImageView) rootView.findViewById(R.id.imgview_share);
        mAdvertisementImage = (CustomAdvertisementView) rootView.findViewById(R.id.advertisement_img);
        webView = (VideoEnabledWebView) rootView.findViewById(R.id.webview);
    }


    /**
     * Pushes the current NewsDetailDO into the cached views, and a null item leaves everything
     * untouched. The section list is wired only when the item has at least one detail section. The
     * advertisement is chosen only when the attachment list is null or non-empty.
     */
    public void setUpData() {
        final NewsDetailDO detailDO = getNewsDetailDO();
        if (detailDO != null) {
            txt_date.setText(detailDO.getDateTimeString());
            txt_hedingtext.setText(detailDO.getHeadLine());
            imgShareNews.setOnClickListener(this);

            if (detailDO.getDetailNewsList() != null && detailDO.getDetailNewsList().size() > 0) {
                final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
                sectionList.setLayoutManager(linearLayoutManager);
                // Turning nested scrolling off makes the list scroll with the outer
                // NestedScrollView instead of on its own.
                sectionList.setNestedScrollingEnabled(false);
                NewsSectionAdapter newsSectionAdapter = new NewsSectionAdapter(mContext, detailDO.getDetailNewsList(), categoryDO);
                // The adapter receives both containers through setVideoLayout, so they are looked
                // up again if the cached references are null.
                if (nestedScrollView == null) {
                    nestedScrollView = (NestedScrollView) rootView.findViewById(R.id.parallax);
                }
                if (videoLayout == null) {
                    videoLayout = (ViewGroup) rootView.findViewById(R.id.videoLayout);
                }
                newsSectionAdapter.setOnClickNotifier(onClickNotifier);
                newsSectionAdapter.setVideoLayout(videoLayout, nestedScrollView);
                sectionList.setAdapter(newsSectionAdapter);
            }

            // An empty, non-null attachment list only shows the divider. A null or non-empty list
            // skips the divider and goes through badges and ads instead. For example, an item with
            // zero attachments shows the line and no ad.
            if (detailDO.getNewsAttachmentDOs() != null && detailDO.getNewsAttachmentDOs().size() == 0) {
                horizontalLine.setVisibility(VISIBLE);
            } else {
                SharedPreferences preferences = ((NewsFeedsApplication) mContext.getApplicationContext()).getSharedPreferences();
                // A missing role defaults to REPORTER, so badges are shown only for ADMIN.
                int rollId = preferences.getInt(AppConstants.ROLL_ID, AppConstants.REPORTER);

                if (rollId == AppConstants.ADMIN) {
                    // Each badge appears only when its attachment exists and has a positive id; an
                    // id of 0 or below counts as absent.
                    if (detailDO.getHomeNewsAttachment() != null && detailDO.getHomeNewsAttachment().getAttachmentId() > 0) {
                        homeNews.setVisibility(VISIBLE);
                    }
                    if (detailDO.getLatestNewsAttachment() != null && detailDO.getLatestNewsAttachment().getAttachmentId() > 0) {
                        latestNews.setVisibility(VISIBLE);
                    }
                    if (detailDO.getPopularNewsAttachment() != null && detailDO.getPopularNewsAttachment().getAttachmentId() > 0) {
                        popularnews.setVisibility(VISIBLE);
                    }
                    if (detailDO.getRecentNewsAttachment() != null && detailDO.getRecentNewsAttachment().getAttachmentId() > 0) {
                        recentNews.setVisibility(VISIBLE);
                    }
                    if (detailDO.getBreakingNews() > 0) {
                        breakingNews.setVisibility(VISIBLE);
                    }
                }

                CategoryDO categoryDO = getCategoryDO();
                if (categoryDO != null) {
                    ArrayList<AdvertisementDO> advertisementDOList = categoryDO.getAdvertisementDOList();
                    if (advertisementDOList != null && advertisementDOList.size() > 0) {
                        // The id is also stored in the public addId field, which holds the
                        // advertising id from the last setUpData.
                        addId =detailDO.getAdvertisingId();
                        // An id of 0 means the item names no ad, so one is picked by rotation with
                        // index = newsSize % list size. For example, newsSize 7 with 3 ads gives
                        // index 1, the second ad.
                        if (addId == 0) {
                            int index = getNewsSize() % categoryDO.getAdvertisementDOList().size();
                            AdvertisementDO advertisementDO = getAdvertisementDO(advertisementDOList, index);
                            mAdvertisementImage.setAdvertisementDO(advertisementDO);
                        } else {
                            // A named id that matches no ad in the list falls back to index 0, the
                            // first ad.
                            int index = getIndexForAdvertising(advertisementDOList, addId);
                            AdvertisementDO advertisementDO = getAdvertisementDO(advertisementDOList, index);
                            mAdvertisementImage.setAdvertisementDO(advertisementDO);
                        }
                    }
                }
            }
            String content = detailDO.getDetailNews();
            // With a null base URL, the WebView resolves relative links against about:blank. The
            // body is passed as UTF-8 text/html.
            newsDetailTextView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
        }
    }

    /**
     * Stays 0 until setUpData reaches a non-empty advertisement list, and then holds the id read
     * from that item.
     */
    public int addId = 0;

    public void setOnClickNotifier(OnClickNotifier onClickNotifier) {
        this.onClickNotifier = onClickNotifier;
    }

    /**
     * Keeps every link inside the same WebView by loading it there and returning true, so the link
     * is not handed to another app.
     */
    public class myWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }


    /**
     * The chrome client, when present, gets the first chance to consume back. Only if it declines
     * does the web view step back in its history, and with no history the call does nothing.
     */
    public void backPressed() {
        if (webChromeClient == null || !webChromeClient.onBackPressed()) {
            if (webView.canGoBack()) {
                webView.goBack();
            }
        }
    }

    /**
     * Replaces each QuoteSpan in place with a CustomQuoteSpan that uses transparent colors and the
     * values 20 and 20. Each span keeps its start, end and flags, and the same Spannable is
     * returned.
     */
    private Spannable replaceQuoteSpans(Spannable spannable) {
        QuoteSpan[] quoteSpans = spannable.getSpans(0, spannable.length(), QuoteSpan.class);
        for (QuoteSpan quoteSpan : quoteSpans) {
            int start = spannable.getSpanStart(quoteSpan);
            int end = spannable.getSpanEnd(quoteSpan);
            final int flags = spannable.getSpanFlags(quoteSpan);
            spannable.removeSpan(quoteSpan);
            spannable.setSpan(new CustomQuoteSpan(mContext.getResources().getColor(R.color.transparent), mContext.getResources().getColor(R.color.transparent), 20, 20), start, end, flags);
        }
        return spannable;
    }


    @Override
    public void onClick(View v) {
        // In this class, only the share icon is registered with this listener, in setUpData.
        switch (v.getId()) {
            case R.id.imgview_share:
                NewsDetailDO newsDetailDO = getNewsDetailDO();
                if (newsDetailDO != null) {
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    // Sharing needs a non-empty news URL; without one, the tap does nothing. The
                    // URL is sent as plain text through a chooser titled with R.string.send_to.
                    if (newsDetailDO.getNewsUrl() != null && newsDetailDO.getNewsUrl().length() > 0) {
                        sendIntent.putExtra(Intent.EXTRA_TEXT, newsDetailDO.getNewsUrl());
                        sendIntent.setType("text/plain");
                        mContext.startActivity(Intent.createChooser(sendIntent, mContext.getResources().getText(R.string.send_to)));
                    }
                }
                break;
        }
    }

    void clearWebview() {
        if (null != webView) {
            // Below API 18 clearView is used. From API 18 on, the page is blanked by loading
            // about:blank instead.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                webView.clearView();
            } else {
                webView.loadUrl("about:blank");
            }
        }
    }


    public NewsDetailDO getNewsDetailDO() {
        return mNewsDetailDO;
    }

    /**
     * Runs setUpData immediately. Passing null stores null and leaves the previous content on
     * screen.
     */
    public void setNewsDetailDO(NewsDetailDO mNewsDetailDO) {
        this.mNewsDetailDO = mNewsDetailDO;
        setUpData();
    }


    /**
     * Returns null for a null or empty list. The index is not range-checked here, so callers pass
     * values that are already inside the list.
     */
    public AdvertisementDO getAdvertisementDO(ArrayList<AdvertisementDO> advertisementDOList, int index) {
        if (advertisementDOList != null && advertisementDOList.size() > 0) {
            return advertisementDOList.get(index);
        }
        return null;
    }


    /**
     * Searches in order for the first ad whose id equals addId, skipping null entries. It returns
     * 0 both for a match at the first position and for no match, so the result cannot tell those
     * two cases apart.
     */
    public int getIndexForAdvertising(ArrayList<AdvertisementDO> advertisementDOList, int addId) {
        if (advertisementDOList != null) {
            for (int i = 0; i < advertisementDOList.size(); i++) {
                AdvertisementDO advertisementDO = advertisementDOList.get(i);

                if (advertisementDO != null && advertisementDO.getAdvertisementID() == addId) {
                    return i;
                }
            }
        }
        return 0;
    }

    public int getNewsSize() {
        return newsSize;
    }

    public void setNewsSize(int newsSize) {
        this.newsSize = newsSize;
    }

    public CategoryDO getCategoryDO() {
        return categoryDO;
    }

    /**
     * Only stores the category. It takes effect on the next setUpData, which passes it to
     * NewsSectionAdapter and picks the advertisement from it.
     */
    public void setCategoryDO(CategoryDO categoryDO) {
        this.categoryDO = categoryDO;
    }
}
