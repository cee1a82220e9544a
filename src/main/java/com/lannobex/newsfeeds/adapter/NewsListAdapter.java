/*
 * Fills ListView rows for news items with the date, headline, an optional category name and one
 * media slot chosen from the first attachment of the item's first section. A type 1 attachment
 * plays in a WebView through an iframe, any other type loads as an image with Picasso, and items
 * without sections or attachments show the launcher drawable. getView reuses rows through a
 * ViewHolder kept in the view's tag, and the flag given at construction decides whether the
 * category name appears.
 */
package com.lannobex.newsfeeds.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.lannobex.agradunia.R;
import com.lannobex.newsfeeds.fileupload.NewsAttachmentDO;
import com.lannobex.newsfeeds.model.CategoryDO;
import com.lannobex.newsfeeds.model.CollectionDO;
import com.lannobex.newsfeeds.model.NewsDetailDO;
import com.lannobex.newsfeeds.model.NewsSectionDetailBean;
import com.lannobex.newsfeeds.ui.ImageLoadedCallback;
import com.lannobex.newsfeeds.util.AppUtils;

import java.util.List;

public class NewsListAdapter extends NewsBaseAdapter {

    public static final String TAG = "NewsListAdapter";

    /**
     * When true each row shows its item's category name; otherwise the type label is blanked.
     */
    private boolean mIsNotificationListAdapter;

    public NewsListAdapter(Context context, CollectionDO newsCollection, CategoryDO categoryDO, boolean isNotificationListAdapter) {
        super(context, newsCollection,categoryDO);
        this.mIsNotificationListAdapter = isNotificationListAdapter;

    }

    /**
     * The lint warning is silenced because rows are inflated with a null root, which drops the
     * layout params of the row's root element.
     */
    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        // A new row looks its views up once and caches them in the tag; a recycled row reuses that
        // holder.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.news_list_row, null);
            viewHolder = new ViewHolder();

            viewHolder.mImageClient = (ImageView) convertView.findViewById(R.id.new_image);
            viewHolder.mNewsHeading = (TextView) convertView.findViewById(R.id.news_heading);
            viewHolder.newsType = (TextView) convertView.findViewById(R.id.mType);
            viewHolder.progressBar = (ProgressBar) convertView.findViewById(R.id.progress);
            viewHolder.mNewsDate = (TextView) convertView.findViewById(R.id.news_date);
            viewHolder.webView = (WebView) convertView.findViewById(R.id.webview);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The holder keeps the item for setData to read; a null item only logs and leaves the
        // recycled row's old content showing.
        viewHolder.item = getItem(position);
        viewHolder.setData(mContext, mIsNotificationListAdapter);

        return convertView;
    }

    private static class ViewHolder {

        private NewsDetailDO item;
        private TextView mNewsHeading;
        private TextView mNewsDate;
        private TextView newsType;
        private ImageView mImageClient;
        private ProgressBar progressBar;
        private WebView webView;

        public void setData(Context context, boolean showCategoryName) {
            if (item != null) {
                // Shown at the start of every bind; the video branch hides it, and the image
                // branches pass it to ImageLoadedCallback.
                progressBar.setVisibility(View.VISIBLE);
                mNewsDate.setText(AppUtils.dateFormate(item.getDateTime()));
                String newsHeading = item.getHeadLine();
                mNewsHeading.setText(newsHeading);
                // Set in both branches so a recycled row never keeps an earlier category name.
                if (showCategoryName) {
                    newsType.setText(item.getCategoryName());
                } else {
                    newsType.setText("");
                }

                String imageURL;

                if (item.getDetailNewsList() != null && item.getDetailNewsList().size() > 0) {
                    // Only section 0 and its attachment 0 decide the media, and section 0 must be
                    // a NewsSectionDetailBean or the cast throws.
                    List<NewsAttachmentDO> newsAttachmentDOs = ((NewsSectionDetailBean) item.getDetailNewsList().get(0)).getNewsDetailSectionAttachments();


                    if (newsAttachmentDOs != null && newsAttachmentDOs.size() > 0) {
                        imageURL = newsAttachmentDOs.get(0).getUrl();
                        // type 1 is a video attachment
                        if (newsAttachmentDOs.get(0).getType() == 1) {
                            progressBar.setVisibility(View.GONE);
                            mImageClient.setVisibility(View.GONE);

                            webView.setVisibility(View.VISIBLE);
                            loadUrlToWebView(newsAttachmentDOs.get(0).getUrl());
                        } else {

                            progressBar.setVisibility(View.VISIBLE);
                            mImageClient.setVisibility(View.VISIBLE);
                            webView.setVisibility(View.GONE);

                            // A non-video attachment with a null URL shows the no_image drawable.
                            if (imageURL != null) {
                                Picasso.with(context).load(imageURL).into(mImageClient, new ImageLoadedCallback(progressBar));
                            } else {
                                Picasso.with(context).load(R.drawable.no_image).into(mImageClient, new ImageLoadedCallback(progressBar));

                            }
                        }

                    } else {

                        // A first section with no attachments shows the launcher drawable, the
                        // same as an item with no sections.
                        progressBar.setVisibility(View.VISIBLE);
                        mImageClient.setVisibility(View.VISIBLE);
                        webView.setVisibility(View.GONE);
                        Picasso.with(context).load(R.drawable.app_launcher).into(mImageClient, new ImageLoadedCallback(progressBar));
                    }
                } else {
                    // Without sections the row shows the placeholder too, not a recycled row's media.
                    mImageClient.setVisibility(View.VISIBLE);
                    webView.setVisibility(View.GONE);
                    Picasso.with(context).load(R.drawable.app_launcher).into(mImageClient, new ImageLoadedCallback(progressBar));
                }
            } else {
                AppUtils.log(TAG, "In Class ViewHolder  >>  setData NewsDetailDO null");
            }
        }


        /**
         * Wraps the URL in a full-size iframe and loads it as HTML. htmlEncode escapes quotes,
         * ampersands and angle brackets so the URL stays inside the src attribute; a null URL
         * becomes the text "null".
         */
        public void loadUrlToWebView(String url) {

            String URL = "<iframe width=\"100%\" height=\"100%\" src=\" " + (url == null ? "null" : TextUtils.htmlEncode(url)) + "\"" + " frameborder=\"0\" allowfullscreen ></iframe>";
           webView.setWebChromeClient(new WebChromeClient());
           webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {

                     // Returning false lets the WebView itself load links followed inside the
                     // frame.
                     return false;
                }


            });


            webView.getSettings().setAllowFileAccess(true);
            webView.setHorizontalScrollBarEnabled(false);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.loadData(URL, "text/html", "utf-8");
        }
    }
}
