/*
 * Binds news items to cards in a RecyclerView. Each card shows the item's date and headline, its
 * HTML body in a WebView, a share button, admin-only flag labels, and a nested RecyclerView of the
 * item's sections driven by NewsSectionAdapter. The click notifier and full video view given
 * through setters are copied into each ViewHolder on every bind and then passed to that card's
 * NewsSectionAdapter, so they reach only cards bound after they are set. updateDataSet adds to the
 * CollectionDO without notifying the view.
 */
package com.lannobex.newsfeeds.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannobex.agradunia.R;
import com.lannobex.newsfeeds.application.NewsFeedsApplication;
import com.lannobex.newsfeeds.model.BaseDO;
import com.lannobex.newsfeeds.model.CategoryDO;
import com.lannobex.newsfeeds.model.CollectionDO;
import com.lannobex.newsfeeds.model.NewsDetailDO;
import com.lannobex.newsfeeds.ui.listners.OnClickNotifier;
import com.lannobex.newsfeeds.util.AppConstants;

import name.cpr.VideoEnabledWebChromeClient;

@SuppressWarnings("unused")
public class NewsDetailListAdapter extends RecyclerView.Adapter<NewsDetailListAdapter.ViewHolder> {

    private static int placeNo;
    public CollectionDO mNewsCollection;
    protected Context mContext;
    protected LayoutInflater mInflater;
    protected CategoryDO categoryDO;
    /**
     * Stored as a ViewGroup although setFullVideoView receives a RecyclerView; each section
     * adapter gets it together with its card's own videoLayout.
     */
    private ViewGroup fullVideoView;
    private OnClickNotifier onClickNotifier;

    public NewsDetailListAdapter(Context context, CollectionDO newsCollection, CategoryDO categoryDO) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        this.categoryDO = categoryDO;
        mNewsCollection = newsCollection;
    }

    public void setOnClickNotifier(OnClickNotifier onClickNotifier) {
        this.onClickNotifier = onClickNotifier;
    }

    @Override
    public NewsDetailListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false keeps the parent's layout params
        // and leaves attaching the view to the RecyclerView.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.news_detail_card, parent, false);
        // The holder gets the adapter's context and inflater, not the parent's; the inflater is
        // only used for the loading view.
        return new ViewHolder(v, mContext, mInflater);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Copied on every bind because holders are reused and these adapter fields may have
        // changed since the holder was made.
        holder.onClickNotifier = onClickNotifier;
        holder.fullVideoGroup = fullVideoView;
        // getItem returns null for an element that is not a NewsDetailDO; setData then leaves the
        // card as it was.
        holder.setData(getItem(position), mContext, categoryDO);
    }

    public NewsDetailDO getItem(int position) {
        BaseDO baseDO = mNewsCollection.elementAtIndex(position);
        return (baseDO instanceof NewsDetailDO) ? (NewsDetailDO) baseDO : null;
    }

    public void updateDataSet(CollectionDO newsCOllection) {
        mNewsCollection.addToCollection(newsCOllection);
    }


    @Override
    public long getItemId(int position) {
        // Uses the item's news id instead of the position, so the element at this position must be
        // a NewsDetailDO.
        return getItem(position).getNewsId();
    }

    @Override
    public int getItemCount() {
        return mNewsCollection.size();
    }

    public void setFullVideoView(RecyclerView newsListForDetail) {
        fullVideoView = newsListForDetail;
    }

    /**
     * Caches one card's views; setData rebinds them per item and reads the two fields copied in by
     * onBindViewHolder when it builds the section adapter.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        View loadingView;
        private ViewGroup fullVideoGroup;
        private WebView newsDetailTextView;
        private TextView txt_hedingtext;
        private TextView txt_date;
        private ImageView imgShareNews;
        private TextView breakingNews;
        private TextView homeNews;
        private TextView latestNews;
        private TextView recentNews;
        private TextView popularnews;
        private View horizontalLine;
        private RecyclerView sectionList;
        private ViewGroup videoLayout;
        private OnClickNotifier onClickNotifier;
        private Context contexts;
        private VideoEnabledWebChromeClient webChromeClient;

        public ViewHolder(View view, Context context, LayoutInflater mInflater) {
            super(view);
            contexts = context;
            // Inflated with no parent and not attached to the card here.
            loadingView = mInflater.inflate(R.layout.view_loading_video, null);
            newsDetailTextView = (WebView) view.findViewById(R.id.news_detail);
            imgShareNews = (ImageView) view.findViewById(R.id.imgview_share);
            txt_hedingtext = (TextView) view.findViewById(R.id.txt_hedingtext);
            txt_date = (TextView) view.findViewById(R.id.txt_date);
            horizontalLine = view.findViewById(R.id.horizontal_line);
            breakingNews = (TextView) view.findViewById(R.id.breaking);
            homeNews = (TextView) view.findViewById(R.id.home);
            latestNews = (TextView) view.findViewById(R.id.latest);
            recentNews = (TextView) view.findViewById(R.id.recent);
            popularnews = (TextView) view.findViewById(R.id.popular);
            sectionList = (RecyclerView) view.findViewById(R.id.section_list);
            videoLayout = (ViewGroup) view.findViewById(R.id.videoLayout);

        }

        /**
         * A null item skips every update, so a recycled card keeps the earlier item's text, flags
         * and sections.
         */
        public void setData(final NewsDetailDO newsDetailDO, Context context, CategoryDO categoryDO) {
            if (newsDetailDO != null) {
                // contexts is replaced on each bind; the share listener reads it at click time,
                // not when the listener is made.
                contexts = context;
                txt_date.setText(newsDetailDO.getDateTimeString());
                txt_hedingtext.setText(newsDetailDO.getHeadLine());
                imgShareNews.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent sendIntent = new Intent();
                        sendIntent.setAction(Intent.ACTION_SEND);
                        // The chooser opens only for a non-null, non-empty URL; for example an
                        // empty URL fails length() > 0 and the tap does nothing.
                        if (newsDetailDO.getNewsUrl() != null && newsDetailDO.getNewsUrl().length() > 0) {
                            sendIntent.putExtra(Intent.EXTRA_TEXT, newsDetailDO.getNewsUrl());
                            sendIntent.setType("text/plain");
                            contexts.startActivity(Intent.createChooser(sendIntent, contexts.getResources().getText(R.string.send_to)));
                        }
                    }
                });

                String content = newsDetailDO.getDetailNews();

                // With a null base URL the page loads as about:blank, so relative links and images
                // in the HTML do not resolve against any site.
                newsDetailTextView.loadDataWithBaseURL(null, content, "text/html; charset=utf-8", "UTF-8", null);

                // The application context must be a NewsFeedsApplication, or this cast throws.
                SharedPreferences preferences = ((NewsFeedsApplication) contexts.getApplicationContext()).getSharedPreferences();
                // A missing role counts as REPORTER, so the flags below appear only when it is
                // stored as ADMIN.
                int rollId = preferences.getInt(AppConstants.ROLL_ID, AppConstants.REPORTER);

                // Flags start hidden on every bind, so a recycled card drops an earlier item's.
                breakingNews.setVisibility(View.GONE);
                homeNews.setVisibility(View.GONE);
                latestNews.setVisibility(View.GONE);
                recentNews.setVisibility(View.GONE);
                popularnews.setVisibility(View.GONE);
                // Each label appears only when its attachment exists and has an id above zero; for
                // example a home attachment with id 0 keeps the home label hidden.
                if (rollId == AppConstants.ADMIN) {
                    if (newsDetailDO.getHomeNewsAttachment() != null && newsDetailDO.getHomeNewsAttachment().getAttachmentId() > 0) {
                        homeNews.setVisibility(View.VISIBLE);
                    }
                    if (newsDetailDO.getLatestNewsAttachment() != null && newsDetailDO.getLatestNewsAttachment().getAttachmentId() > 0) {
                        latestNews.setVisibility(View.VISIBLE);
                    }

                    if (newsDetailDO.getPopularNewsAttachment() != null && newsDetailDO.getPopularNewsAttachment().getAttachmentId() > 0) {
                        popularnews.setVisibility(View.VISIBLE);
                    }

                    if (newsDetailDO.getRecentNewsAttachment() != null && newsDetailDO.getRecentNewsAttachment().getAttachmentId() > 0) {
                        recentNews.setVisibility(View.VISIBLE);
                    }

                    // The breaking value is an int; any value above zero shows the label.
                    if (newsDetailDO.getBreakingNews() > 0) {
                        breakingNews.setVisibility(View.VISIBLE);
                    }
                }


                // A new layout manager and NewsSectionAdapter are built on every bind with
                // sections, so the list always holds the current item's sections.
                if (newsDetailDO.getDetailNewsList() != null && newsDetailDO.getDetailNewsList().size() > 0) {

                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(contexts);
                    sectionList.setLayoutManager(linearLayoutManager);
                    NewsSectionAdapter newsSectionAdapter = new NewsSectionAdapter(contexts, newsDetailDO.getDetailNewsList(), categoryDO);
                    // fullVideoGroup is null unless setFullVideoView was called before this card
                    // was bound.
                    newsSectionAdapter.setVideoLayout(videoLayout, fullVideoGroup);
                    newsSectionAdapter.setOnClickNotifier(onClickNotifier);
                    sectionList.setAdapter(newsSectionAdapter);


                } else {
                    // Clears sections left by an earlier item when the card is recycled for one
                    // without any.
                    sectionList.setAdapter(null);
                }
            }
        }

    }
}
