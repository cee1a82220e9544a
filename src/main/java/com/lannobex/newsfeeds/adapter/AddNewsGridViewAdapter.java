/*
 * Adapts a list of news attachments to grid cells: each cell shows either an image loaded through
 * Picasso or a web page framed in a WebView, plus a numbered file label. getView reuses cells
 * through a ViewHolder kept in the view's tag, and the holder binds one attachment per call.
 * Touches on a cell's transparent image are reported to a WebviewListner with the cell's position.
 * The label number is written back into the attachment, so the list items are changed as they are
 * shown.
 */
package com.lannobex.newsfeeds.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.lannobex.agradunia.R;
import com.lannobex.newsfeeds.fileupload.NewsAttachmentDO;
import com.lannobex.newsfeeds.ui.ImageLoadedCallback;
import com.lannobex.newsfeeds.util.AppUtils;

import java.util.ArrayList;
import java.util.Random;

/**
 * Grid view adapter used in UI
 */

public class AddNewsGridViewAdapter extends BaseAdapter {
    private Context mContext;

    private LayoutInflater mInflater;

    private boolean isDialogrequest = false;

    private ArrayList<NewsAttachmentDO> list;

    /**
     * Copied into each ViewHolder only when that holder is created, so holders made earlier keep
     * whatever listener was set at that time.
     */
    private WebviewListner webviewListner;

    /**
     * Exclusive upper bound for the random label number, so drawn numbers fall in 0 to 1999.
     */
    private int maximum = 2000;

    public static int mPosition = -1;

    public AddNewsGridViewAdapter(Context context, ArrayList<NewsAttachmentDO> aList) {
        this.mContext = context;
        this.list = aList;
    }

    /**
     * Call before the grid builds its cells; holders already created keep the previous listener,
     * possibly null.
     */
    public void setWebviewListner(WebviewListner webviewListner) {
        this.webviewListner = webviewListner;
    }

    public int getCount() {
        return list.size();
    }

    public Object getItem(int position) {
        return list.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Creates a holder only when there is no convertView to recycle; otherwise it takes the holder
     * from the tag set here, so every cell this adapter returns carries one.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if (convertView == null) {
            mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.view_image_row, parent, false);
            holder = new ViewHolder();
            holder.imgView = (ImageView) convertView.findViewById(R.id.new_image);
            holder.textview = (TextView) convertView.findViewById(R.id.textview);
            holder.transparentImage = (ImageView) convertView.findViewById(R.id.transperent_image);
            holder.webViewManager = (RelativeLayout) convertView.findViewById(R.id.webViewManager);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progress);
            holder.webviewListner = webviewListner;
            holder.webView = (WebView) convertView.findViewById(R.id.webview);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A number is drawn on every call, but it is used only when the attachment has neither an
        // attachment id nor a stored position.
        Random rn = new Random();
        int randomNum = rn.nextInt(maximum);
        AppUtils.log("URL=============>", list.size() + "====" + list.get(position).getUrl());
        holder.setImageInViewHolder(list.get(position), mContext, position);
        // The label number is chosen in order: attachment id, then a stored position, then a
        // random number. For example, attachment id 42 stores 42 as the position and shows the
        // file string followed by (42); id 0 and position 7 shows (7).
        if (list.get(position).getAttachmentId() > 0) {
            list.get(position).setPosition(list.get(position).getAttachmentId());
            holder.textview.setText(mContext.getResources().getString(R.string.file) + " (" + list.get(position).getAttachmentId() + ")");

        } else {
            if (list.get(position).getPosition() > 0) {
                holder.textview.setText(mContext.getResources().getString(R.string.file) + " (" + list.get(position).getPosition() + ")");

            } else {
                // The random number is stored in the item, so later binds of the same item show
                // the same number instead of drawing again, unless the draw was 0.
                list.get(position).setPosition(randomNum);
                holder.textview.setText(mContext.getResources().getString(R.string.file) + " (" + randomNum + ")");

            }
        }
        // Only hides the label; nothing here sets it visible again, so once this flag is set every
        // bound cell stays without a label.
        if (isDialogrequest) {
            holder.textview.setVisibility(View.GONE);
        }
        return convertView;
    }

    public void setDialogrequest(boolean isDialogrequest) {
        this.isDialogrequest = isDialogrequest;
    }

    /**
     * Holds one cell's views and its current attachment and position; it is also the touch
     * listener of its transparent image, so a touch reports the position of the last bind.
     */
    static class ViewHolder implements View.OnTouchListener
    {
        ImageView imgView;

        NewsAttachmentDO item;

        ProgressBar progressBar;

        TextView textview;

        RelativeLayout webViewManager;

        WebView webView;

        ImageView transparentImage;

        WebviewListner webviewListner;

        Context context;

        int mPosition;

        /**
         * Wraps the path in an iframe filling the whole WebView and loads that HTML string
         * directly, with JavaScript disabled and file access allowed.
         */
        public void loadUrlToWebView(String path){
            String URL = "<iframe width=\"100%\" height=\"100%\" src=\" "+ path + "\" frameborder=\"0\" allowfullscreen ></iframe>";
            webView.setWebChromeClient(new WebChromeClient());
            webView.setWebViewClient(new WebViewClient() {
                // Returning false lets the WebView load every navigation itself rather than
                // handing it to another app.
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    return false;
                }
            });
            WebSettings webSettings = webView.getSettings();
            webSettings.setAllowFileAccess(true);
            webView.setHorizontalScrollBarEnabled(false);
            // The WebView takes no focus, clicks or long clicks; taps on the cell reach the
            // adapter only through the transparent image's touch listener.
            webView.setFocusable(false);
            webView.setFocusableInTouchMode(false);
            webView.setClickable(false);
            webView.setLongClickable(false);
            webSettings.setJavaScriptEnabled(false);
            webView.loadData(URL, "text/html", "utf-8");
        }

        /**
         * Records the position and item first so that onTouch and the loaders use this bind's
         * values. Type 1 shows the WebView and hides the image and progress bar; any other type
         * shows the image and loads it with the progress bar visible.
         */
        public void setImageInViewHolder(NewsAttachmentDO item, Context context, int position) {
            this.mPosition = position;
            this.transparentImage.setOnTouchListener(this);

            this.progressBar.setVisibility(View.VISIBLE);
            this.item = item;
            this.context = context;
            // With a null item the progress bar is left visible and the other views keep their
            // previous visibility and content.
            if (this.item != null) {
                if (item.getType() == 1) {
                    imgView.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    webViewManager.setVisibility(View.VISIBLE);
                    loadUrlToWebView(item.getUrl());
                } else {
                    imgView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.VISIBLE);
                    webViewManager.setVisibility(View.GONE);
                    // A local Uri takes priority over the url; the progress bar is passed to the
                    // load callback.
                    if (item.getUri() != null) {
                        AppUtils.log("ViewHolder URI=============>", "====" + item.getUri());
                        Picasso.with(this.context).load(this.item.getUri()).into(imgView, new ImageLoadedCallback(progressBar));
                    } else {
                        AppUtils.log("ViewHolder URL=============>", "====" + item.getUrl());
                        Picasso.with(this.context).load(this.item.getUrl()).into(imgView, new ImageLoadedCallback(progressBar));
                    }
                }
            }
        }
        /**
         * Reports the position on every touch event, not only taps, and returns false so the event
         * is not consumed.
         */
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {

            if (webviewListner != null) {
                webviewListner.itemClicked(mPosition);
            }
            return false;
        }
    }
    public interface WebviewListner {
        void itemClicked(int position);
    }
}
