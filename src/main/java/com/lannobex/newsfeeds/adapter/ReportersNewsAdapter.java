/*
 * Lists a reporter's news rows with a status label and a checkbox for choosing rows to delete.
 * Selection is kept in two places: each NewsDetailDO's checked flag and a static set of selected
 * news ids, kept in step by the row checkboxes, setAllCheckUncheck and setDeleteRequest. That set,
 * the delete mode, the admin flag and the select-all checkbox are static, so every instance of
 * this adapter shares them. Row media follow the item's first attachment: type 1 plays in a
 * WebView iframe, other types load an image with Picasso, and no attachment shows the launcher
 * drawable.
 */
package com.lannobex.newsfeeds.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.lannobex.agradunia.R;
import com.lannobex.newsfeeds.fileupload.NewsAttachmentDO;
import com.lannobex.newsfeeds.model.CategoryDO;
import com.lannobex.newsfeeds.model.CollectionDO;
import com.lannobex.newsfeeds.model.NewsDetailDO;
import com.lannobex.newsfeeds.ui.ImageLoadedCallback;
import com.lannobex.newsfeeds.util.AppUtils;

import java.util.ArrayList;
import java.util.HashSet;

public class ReportersNewsAdapter extends NewsBaseAdapter {

    private static final String TAG = "MyNewsAdapter";
    /**
     * Select-all checkbox from the host activity's layout; row listeners check it when every row
     * is selected and uncheck it when any row is cleared.
     */
    public static CheckBox mSelectAll;
    protected static int positionChk = -1;
    /**
     * Row count taken when the adapter is built; row listeners compare it with the number of
     * selected ids, so with 5 rows the fifth checked id turns select-all on.
     */
    private static int mSize;
    /**
     * True while rows show their checkboxes.
     */
    private static boolean isDeleteRequest = false;
    /**
     * When true, pending and published items are labelled as deleted by admin.
     */
    private static boolean isDeletedByAdmin = false;
    /**
     * Ids of checked items; being a set, checking the same item twice keeps one entry.
     */
    private static HashSet<Long> newsIdCollection = new HashSet<Long>();
    /**
     * Status codes read from NewsDetailDO; getView labels any other value as deleted.
     */
    private static final int PENDING = 0;
    private static final int PUBLISH = 1;
    private static final int DRAFT = 2;

    public ReportersNewsAdapter(Context context, CollectionDO newsCollection, CategoryDO categoryDO) {
        super(context, newsCollection, categoryDO);
        mSize = newsCollection.size();
        // The context must be an Activity whose layout holds chk_news, or the cast fails.
        mSelectAll = (CheckBox) ((Activity) context).findViewById(R.id.chk_news);
    }

    /**
     * Every element must be a NewsDetailDO for these casts. Each item gets the flag and its id is
     * added or removed, then notifyDataSetChanged rebinds rows so their checkboxes show the new
     * flags.
     */
    public void setAllCheckUncheck(boolean isSelectAll) {
        int mSize = mNewsCollection.size();
        for (int mSelectedIndex = 0; mSelectedIndex < mSize; mSelectedIndex++) {
            ((NewsDetailDO) mNewsCollection.elementAtIndex(mSelectedIndex)).setCheckedForAction(isSelectAll);
            if (isSelectAll) {
                newsIdCollection.add(((NewsDetailDO) mNewsCollection.elementAtIndex(mSelectedIndex)).getNewsId());
            } else {
                newsIdCollection.remove(((NewsDetailDO) mNewsCollection.elementAtIndex(mSelectedIndex)).getNewsId());
            }
        }
        notifyDataSetChanged();
    }

    public void isDeletedByAdmin(boolean isDeletedByAdmin) {
        // Writes the static flag, so the label change applies to every instance.
        this.isDeletedByAdmin = isDeletedByAdmin;
    }


    /**
     * Entering delete mode empties the id set; leaving it keeps the ids and only hides the
     * checkboxes. Both paths rebind the rows so the checkbox column shows or hides.
     */
    public void setDeleteRequest(boolean selection) {
        if (selection) {
            isDeleteRequest = true;
            newsIdCollection.clear();
        } else {
            isDeleteRequest = false;
        }
        notifyDataSetChanged();
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        String status = "";
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.mynews_row, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.mStatus = (TextView) convertView.findViewById(R.id.status);
            viewHolder.mImageClient = (ImageView) convertView.findViewById(R.id.new_image);
            viewHolder.mNewsHeading = (TextView) convertView.findViewById(R.id.news_heading);
            viewHolder.newsType = (TextView) convertView.findViewById(R.id.mType);
            viewHolder.progressBar = (ProgressBar) convertView.findViewById(R.id.progress);
            viewHolder.mNewsDate = (TextView) convertView.findViewById(R.id.news_date);
            viewHolder.webView = (WebView) convertView.findViewById(R.id.webview);
            viewHolder.multiselectLayout = (LinearLayout) convertView.findViewById(R.id.checkbox_layout);
            viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.chk_remember);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The status label is set here, outside setData.
        final NewsDetailDO newsDetailDO = getItem(position);
        // The admin flag overrides only PENDING and PUBLISH; for example status 2 (DRAFT) with the
        // flag on still reads draft, and a status of 3 falls to the default deleted label.
        if (isDeletedByAdmin&&(newsDetailDO.getStatus()==PENDING || newsDetailDO.getStatus()==PUBLISH))
            status = mContext.getString(R.string.news_status_admin_deleted);
        else {

            switch (newsDetailDO.getStatus()) {
                case PENDING:
                    status = mContext.getString(R.string.news_status_pending);
                    break;
                case PUBLISH:
                    status = mContext.getString(R.string.news_status_published);
                    break;
                case DRAFT:
                    status = mContext.getString(R.string.news_status_draft);
                    break;
                default:
                    status = mContext.getString(R.string.news_status_deleted);
            }
        }
        viewHolder.mStatus.setText(status);
        // The category name is always shown, and the position goes to the checkbox tag.
        viewHolder.setData(newsDetailDO, mContext, true, position);
        return convertView;
    }

    /**
     * The view must come from getView so its tag holds a ViewHolder. Toggling fires the row's
     * listener, which updates the item flag and id set as a direct tap would.
     */
    public void setCheckOnView(View convertView) {
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        viewHolder.checkBox.toggle();
    }

    private static class ViewHolder {
        private TextView mStatus;
        private TextView mNewsHeading;
        private TextView mNewsDate;
        private TextView newsType;
        private ImageView mImageClient;
        private ProgressBar progressBar;
        private WebView webView;
        private CheckBox checkBox;
        private LinearLayout multiselectLayout;
        private NewsDetailDO items;

        /**
         * Same iframe wrapper as in NewsListAdapter: the URL is HTML-escaped into the src
         * attribute, null becomes "null", and followed links load inside the WebView.
         */
        public void loadUrlToWebView(String url) {

            String URL = "<iframe width=\"100%\" height=\"100%\" src=\" " + (url == null ? "null" : TextUtils.htmlEncode(url)) + "\"" + " frameborder=\"0\" allowfullscreen ></iframe>";
            webView.setWebChromeClient(new WebChromeClient());
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {

                    return false;
                }


            });


            webView.getSettings().setAllowFileAccess(true);
            webView.setHorizontalScrollBarEnabled(false);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.loadData(URL, "text/html", "utf-8");
        }


        /**
         * A null item only logs and leaves the recycled row unchanged.
         */
        public void setData(final NewsDetailDO item, Context context, boolean showCategoryName, int position) {
            if (item != null) {
                // The listener reads this field when it fires, so it acts on whichever item the
                // holder is bound to at that moment.
                items = item;
                progressBar.setVisibility(View.VISIBLE);
                mNewsDate.setText(AppUtils.dateFormate(item.getDateTime()));
                String newsHeading = item.getHeadLine();
                mNewsHeading.setText(newsHeading);
                if (showCategoryName) {
                    newsType.setText(item.getCategoryName());
                } else {
                    newsType.setText("");
                }

                String imageURL;
                // The checkbox column follows the shared delete mode on every bind.
                if (isDeleteRequest) {
                    multiselectLayout.setVisibility(View.VISIBLE);

                } else {
                    multiselectLayout.setVisibility(View.GONE);

                }
                // The tag holds the position as a string.
                checkBox.setTag(position + "");
                // Set before the new listener is attached; if this flips a recycled checkbox, the
                // old listener runs and, reading items, applies the new item's own state to its
                // flag and the id set.
                if (item.isCheckedForAction()) {
                    checkBox.setChecked(true);
                } else {
                    checkBox.setChecked(false);
                }
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean check) {

                        if (check) {
                            items.setCheckedForAction(true);
                            newsIdCollection.add(items.getNewsId());
                            // Select-all turns on only when the id count equals mSize; any uncheck
                            // turns it off before the id is removed.
                            if (newsIdCollection.size() == mSize) {
                                mSelectAll.setChecked(true);
                            }
                        } else {
                            items.setCheckedForAction(false);
                            mSelectAll.setChecked(false);
                            newsIdCollection.remove(items.getNewsId());

                        }
                    }
                });

                // Media come from the item's own attachments here, and the image URL from
                // getImageURL rather than from the attachment.
                ArrayList<NewsAttachmentDO> newsAttachmentDOs = item.getNewsAttachmentDOs();
                if (newsAttachmentDOs != null && newsAttachmentDOs.size() > 0) {
                    imageURL = item.getImageURL();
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
                        // A null image URL shows the no_image drawable.
                        if (imageURL != null)
                            Picasso.with(context).load(imageURL).into(mImageClient, new ImageLoadedCallback(progressBar));
                        else
                            Picasso.with(context).load(R.drawable.no_image).into(mImageClient, new ImageLoadedCallback(progressBar));

                    }
                } else {
                    // The progress bar stays as set at the start of setData and is passed to
                    // ImageLoadedCallback.
                    mImageClient.setVisibility(View.VISIBLE);
                    webView.setVisibility(View.GONE);
                    Picasso.with(context).load(R.drawable.app_launcher).into(mImageClient, new ImageLoadedCallback(progressBar));
                }
            } else {
                AppUtils.log(TAG, "In Class ViewHolder  >>  setData NewsDetailDO null");
            }
        }
    }
}
