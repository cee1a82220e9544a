/*
 * Binds a list of news section beans to cards, showing each bean in one of three layouts (top,
 * left or bottom) chosen by its section type id. Each card shows one attachment at a time. Video
 * attachments (type 1) load into a VideoEnabledWebView as an iframe, and other attachments load as
 * images through Picasso. Arrow taps step through the attachments and update an "n of total"
 * counter. The current attachment index is stored on the bean itself, so a recycled holder shows
 * each bean at its own position. The adapter copies the video containers and the click notifier
 * into a holder on every bind, so values set later reach only holders bound after that. Fullscreen
 * video changes window flags, and under NewsListActivity the holder registers itself to receive
 * back presses.
 */
package com.lannobex.newsfeeds.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.QuoteSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.lannobex.agradunia.R;
import com.lannobex.newsfeeds.model.AdvertisementDO;
import com.lannobex.newsfeeds.model.CategoryDO;
import com.lannobex.newsfeeds.model.NewsSectionDetailBean;
import com.lannobex.newsfeeds.ui.ImageLoadedCallback;
import com.lannobex.newsfeeds.ui.NewsListActivity;
import com.lannobex.newsfeeds.ui.components.CustomQuoteSpan;
import com.lannobex.newsfeeds.ui.listners.OnClickNotifier;
import com.lannobex.newsfeeds.util.AppConstants;
import com.lannobex.newsfeeds.util.OnBackPressedListener;

import java.util.ArrayList;

import name.cpr.VideoEnabledWebChromeClient;
import name.cpr.VideoEnabledWebView;

public class NewsSectionAdapter extends RecyclerView.Adapter<NewsSectionAdapter.ViewHolder> {

    protected Activity activity;
    protected Context mContext;
    protected LayoutInflater mInflater;
    /**
     * Holds the caller's list itself, not a copy; getItemCount and onBindViewHolder read it by
     * position, so the caller must notify the adapter after changing it.
     */
    public ArrayList<NewsSectionDetailBean> mSectionList;
    protected CategoryDO categoryDO;
    /**
     * Set through setVideoLayout and copied into each holder on bind. Holders use it as the
     * fullscreen container when the context is not a NewsListActivity.
     */
    private ViewGroup videoGroup;
    /**
     * Set through setVideoLayout and passed to every VideoEnabledWebChromeClient a holder creates,
     * on both loading paths.
     */
    private ViewGroup originalView;
    private OnClickNotifier onClickNotifier;

    private static int placeNo = 0;

    /**
     * The inflater built here is handed to every holder, which uses it to inflate its own loading
     * view for fullscreen video.
     */
    public NewsSectionAdapter(Context context, ArrayList<NewsSectionDetailBean> sectionDetailList, CategoryDO categoryDO) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        this.categoryDO = categoryDO;
        mSectionList = sectionDetailList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every item uses one layout that holds all three orientation
        // blocks; setData picks which block is visible.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.cardview_section_top, parent, false);
        // Passes the adapter's context, not the parent's, because holders cast it to
        // NewsListActivity or Activity for fullscreen handling.
        ViewHolder viewHolder = new ViewHolder(itemView, mContext, mInflater);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The holder keeps the bean so onBackPressedEvent can tell which layout's web view should
        // handle back navigation.
        holder.newsSectionDetailBean = mSectionList.get(position);
        // These shared values are copied on every bind, so a recycled holder always has the latest
        // values from setVideoLayout and setOnClickNotifier.
        holder.videoGroup  = videoGroup;
        holder.originalLayout = originalView;
        holder.onClickNotifier = onClickNotifier;
        holder.setData(mSectionList.get(position), mContext, categoryDO);
    }

    public void setOnClickNotifier(OnClickNotifier onClickNotifier) {
        this.onClickNotifier = onClickNotifier;
    }

    @Override
    public long getItemId(int position) {
        // The news id is the item id. RecyclerView reads it only when stable ids are enabled.
        return mSectionList.get(position).getNewsId();
    }

    @Override
    public int getItemCount() {
        return mSectionList.size();
    }

    /**
     * Call this before items are bound. A holder gets these containers only at its next bind.
     */
    public void setVideoLayout(ViewGroup videoGroup, ViewGroup originalLayout) {
        this.videoGroup = videoGroup;
        this.originalView = originalLayout;
    }

    /**
     * Holds three parallel sets of views, one per orientation. setData passes one set to
     * setCardData, so the same code fills whichever layout is active. It implements
     * OnBackPressedListener so back presses during fullscreen video come here.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements OnBackPressedListener{

        private Context contextsLeft;
        private View horizontalLineLeft;
        private OnClickNotifier onClickNotifier;
        /**
         * A single callback shared by the image listeners of all three layouts. It is replaced
         * every time a new image load starts, so it always reflects the most recent load.
         */
        private ImageLoadedCallback currentImageLoaderCallBack;
        /**
         * Written and read back only during arrow navigation, just before the Picasso load.
         */
        private String imageUrl;
        private NewsSectionDetailBean newsSectionDetailBean;
        private LinearLayout mtopLayout;
        private LinearLayout mLeftLayout;
        private LinearLayout mBottomLayout;
        /**
         * Replaced each time a video is loaded. onBackPressedEvent asks it first whether it can
         * handle the back press.
         */
        private VideoEnabledWebChromeClient webChromeClient;
        private VideoEnabledWebChromeClient webChromeClientBottom;
        private VideoEnabledWebChromeClient webChromeClientLeft;

        private Context contexts;
        private RelativeLayout videoLayout;
        private TextView txt_countTop;
        private WebView newsDetailTextView;
        private ImageView rightArrow;
        private ImageView leftArrow;
        private VideoEnabledWebView webViewTop;
        /**
         * Package-private so the adapter can set this and videoGroup directly on every bind.
         */
        ViewGroup originalLayout;
        ViewGroup videoGroup;
        View loadingView;


        private ImageView newsImage;
        private ProgressBar progressBar;
        private FrameLayout frameLayout;
        private RelativeLayout videoLayoutBottom;
        private TextView txt_countBottom;
        private WebView newsDetailTextViewBottom;
        private ImageView rightArrowBottom;
        private ImageView leftArrowBottom;
        private VideoEnabledWebView webViewBottom;
        private ImageView newsImageBottom;
        private ProgressBar progressBarBottom;
        private FrameLayout frameLayoutBottom;

        private RelativeLayout videoLayoutLeft;
        private TextView txt_countLeft;
        private WebView newsDetailTextViewLeft;
        private ImageView rightArrowLeft;
        private ImageView leftArrowLeft;
        private VideoEnabledWebView webViewLeft;
        private ImageView newsImageLeft;
        private ProgressBar progressBarLeft;
        private FrameLayout frameLayoutLeft;


        public ViewHolder(final View itemView, final Context context, LayoutInflater mInflater) {
            super(itemView);
            this.contexts = context;
            // Inflated without a parent because it is handed to the chrome client, not attached to
            // this card.
            loadingView  = mInflater.inflate(R.layout.view_loading_video, null);
            mtopLayout =  (LinearLayout) itemView.findViewById(R.id.top_oriented);
            mLeftLayout =  (LinearLayout) itemView.findViewById(R.id.left_oriented);
            mBottomLayout =  (LinearLayout) itemView.findViewById(R.id.bottom_oriented);
            // All three blocks start hidden. setData makes exactly one of them visible.
            mBottomLayout.setVisibility(View.GONE);
            mLeftLayout.setVisibility(View.GONE);
            mtopLayout.setVisibility(View.GONE);

            videoLayout = (RelativeLayout)itemView.findViewById(R.id.video_layout);

            txt_countTop = (TextView) itemView.findViewById(R.id.txt_count);
            newsDetailTextView = (WebView) itemView.findViewById(R.id.news_detail);
            rightArrow = (ImageView)itemView.findViewById(R.id.rightArrow);
            leftArrow = (ImageView)itemView.findViewById(R.id.leftArrow);

            webViewTop = (VideoEnabledWebView) itemView.findViewById(R.id.webview);

            newsImage = (ImageView) itemView.findViewById(R.id.news_image);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progress);
            frameLayout = (FrameLayout) itemView.findViewById(R.id.imageFrameLayout);
            videoLayoutBottom = (RelativeLayout)itemView.findViewById(R.id.video_layoutBottom);

            txt_countBottom = (TextView) itemView.findViewById(R.id.txt_countBottom);
            newsDetailTextViewBottom = (WebView) itemView.findViewById(R.id.news_detailBottom);

            rightArrowBottom = (ImageView)itemView.findViewById(R.id.rightArrowBottom);
            leftArrowBottom = (ImageView)itemView.findViewById(R.id.leftArrowBottom);
            webViewBottom = (VideoEnabledWebView) itemView.findViewById(R.id.webviewBottom);

            newsImageBottom = (ImageView) itemView.findViewById(R.id.news_imageBottom);
            progressBarBottom = (ProgressBar) itemView.findViewById(R.id.progressBottom);
            frameLayoutBottom = (FrameLayout) itemView.findViewById(R.id.imageFrameLayoutBottom);


            videoLayoutLeft = (RelativeLayout)itemView.findViewById(R.id.video_layoutLeft);

            txt_countLeft = (TextView) itemView.findViewById(R.id.txt_countLeft);
            newsDetailTextViewLeft = (WebView) itemView.findViewById(R.id.news_detailLeft);

            rightArrowLeft = (ImageView)itemView.findViewById(R.id.rightArrowLeft);
            leftArrowLeft = (ImageView)itemView.findViewById(R.id.leftArrowLeft);
            webViewLeft = (VideoEnabledWebView) itemView.findViewById(R.id.webviewLeft);

            newsImageLeft = (ImageView) itemView.findViewById(R.id.news_imageLeft);
            progressBarLeft = (ProgressBar) itemView.findViewById(R.id.progressLeft);
            frameLayoutLeft = (FrameLayout) itemView.findViewById(R.id.imageFrameLayoutLeft);


            newsImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps are forwarded only after Picasso has reported success.
                    // currentImageLoaderCallBack is set wherever an image is shown, before it can
                    // be tapped.
                    if(currentImageLoaderCallBack.isImageLoadedSuccessfully)
                    onClickNotifier.onClickNotify(view);
                }
            });


            // Uses the same loaded-image check as the top image. Because the callback field is
            // shared, it holds the most recent load for this holder whichever layout started it.
            newsImageLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(currentImageLoaderCallBack.isImageLoadedSuccessfully)
                    onClickNotifier.onClickNotify(view);
                }
            });


            // The notifier receives the tapped view, so it can tell which orientation's image was
            // tapped.
            newsImageBottom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(currentImageLoaderCallBack.isImageLoadedSuccessfully)
                    onClickNotifier.onClickNotify(view);
                }
            });
        }

        /**
         * Chooses the layout from the section type id and hides the other two. For example, an id
         * equal to NEWS_SECTION_LEFT shows only the left block and passes the left views to
         * setCardData.
         */
        public void setData(final NewsSectionDetailBean newsDetailDO, final Context context, CategoryDO categoryDO) {
            if (newsDetailDO.getNewsSectionTypeId()==AppConstants.NEWS_SECTION_BOTTOM) {
                mtopLayout.setVisibility(View.GONE);
                mLeftLayout.setVisibility(View.GONE);
                mBottomLayout.setVisibility(View.VISIBLE);
                setCardData(newsDetailDO, videoLayoutBottom, txt_countBottom, newsDetailTextViewBottom, rightArrowBottom, leftArrowBottom, webViewBottom, newsImageBottom ,progressBarBottom, frameLayoutBottom);
            }
            else if (newsDetailDO.getNewsSectionTypeId()==AppConstants.NEWS_SECTION_LEFT) {
                mtopLayout.setVisibility(View.GONE);
                mLeftLayout.setVisibility(View.VISIBLE);
                mBottomLayout.setVisibility(View.GONE);
                setCardData(newsDetailDO, videoLayoutLeft, txt_countLeft, newsDetailTextViewLeft, rightArrowLeft, leftArrowLeft, webViewLeft, newsImageLeft ,progressBarLeft, frameLayoutLeft);


            }

            else {
                // Any id other than bottom or left, including an unknown one, falls back to the
                // top layout.
                mtopLayout.setVisibility(View.VISIBLE);
                mLeftLayout.setVisibility(View.GONE);
                mBottomLayout.setVisibility(View.GONE);
                setCardData(newsDetailDO, videoLayout, txt_countTop, newsDetailTextView, rightArrow, leftArrow, webViewTop, newsImage ,progressBar, frameLayout);
                }
        }

        /**
         * Fills one orientation's views from the bean. A null bean returns and leaves the views as
         * they were. With no attachments, the counter and media frame are hidden and no arrow
         * listeners are set. The bean's HTML body is loaded whether or not attachments exist.
         */
        public void setCardData(final NewsSectionDetailBean newsDetailDO , final RelativeLayout videoLayout, final TextView txt_count , WebView newsDetailTextView,
                ImageView rightArrow, ImageView leftArrow, final VideoEnabledWebView webView, final ImageView newsImage, final ProgressBar progressBar, FrameLayout frameLayout) {

            if (newsDetailDO == null) {
                return;
            }

            String path = null;

            // A null list and an empty list are treated the same: no media and no counter.
            if (newsDetailDO.getNewsDetailSectionAttachments() == null ||
                    newsDetailDO.getNewsDetailSectionAttachments().size() == 0) {

                txt_count.setVisibility(View.GONE);
                frameLayout.setVisibility(View.GONE);

            } else {

                txt_count.setVisibility(View.VISIBLE);
                frameLayout.setVisibility(View.VISIBLE);

                // The bean's current position must index into the attachment list. Type 1 goes to
                // the web view and any other type is loaded as an image.
                if (newsDetailDO.getNewsDetailSectionAttachments().get(newsDetailDO.getCurrentImagePosition()).getType() == 1) {

                    videoLayout.setVisibility(View.VISIBLE);
                    newsImage.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    path = newsDetailDO.getNewsDetailSectionAttachments().get(newsDetailDO.getCurrentImagePosition()).getUrl();
                    setCountText(newsDetailDO.getCurrentImagePosition(), newsDetailDO, txt_count, leftArrow, rightArrow);
                    // A null video url leaves the web view showing whatever it last loaded.
                    if (path != null)
                        loadUrlToWebView(path, webView);


                } else {
                    videoLayout.setVisibility(View.GONE);
                    newsImage.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.VISIBLE);
                    // The callback is kept in a field because the image click listeners read it to
                    // ignore taps until the image has loaded. Arrow navigation replaces it too.
                    currentImageLoaderCallBack = new ImageLoadedCallback(progressBar);
                    Picasso.with(contexts).load(newsDetailDO.getNewsDetailSectionAttachments().get(newsDetailDO.getCurrentImagePosition()).getUrl()).into(newsImage,currentImageLoaderCallBack);
                    setCountText(newsDetailDO.getCurrentImagePosition(), newsDetailDO, txt_count, leftArrow, rightArrow);

                }

                // The listener is set on every bind and closes over that bind's bean, so a
                // recycled holder steps through the new bean's attachments. It moves forward only
                // when not already on the last index. For example, with 3 attachments at position
                // 2, nothing changes.
                rightArrow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!newsDetailDO.getNewsDetailSectionAttachments().isEmpty()
                                && newsDetailDO.getCurrentImagePosition() != newsDetailDO.getNewsDetailSectionAttachments().size() - 1) {
                            newsDetailDO.setCurrentImagePosition(newsDetailDO.getCurrentImagePosition() + 1);
                            if (newsDetailDO.getNewsDetailSectionAttachments().get(newsDetailDO.getCurrentImagePosition()).getType() == 1) {
                                videoLayout.setVisibility(View.VISIBLE);
                                newsImage.setVisibility(View.GONE);
                                progressBar.setVisibility(View.GONE);
                                String path = newsDetailDO.getNewsDetailSectionAttachments().get(newsDetailDO.getCurrentImagePosition()).getUrl();
                                setCountText(newsDetailDO.getCurrentImagePosition(), newsDetailDO, txt_count, leftArrow, rightArrow);
                                if (path != null)
                                    loadUrlToWebView(path, webView);
                            } else {
                                videoLayout.setVisibility(View.GONE);
                                newsImage.setVisibility(View.VISIBLE);
                                progressBar.setVisibility(View.VISIBLE);
                                // Blanks the web view before the image is shown so the previous
                                // video page is no longer loaded.
                                clearWebview(webView);
                                setCountText(newsDetailDO.getCurrentImagePosition(), newsDetailDO, txt_count, leftArrow, rightArrow);
                                setImageURL(newsDetailDO.getNewsDetailSectionAttachments().get(newsDetailDO.getCurrentImagePosition()).getUrl());
                                currentImageLoaderCallBack = new ImageLoadedCallback(progressBar);
                                Picasso.with(contexts).load(getImageURL()).into(newsImage,currentImageLoaderCallBack);

                            }
                        }

                        // Runs even when the position did not move, so the arrows and counter are
                        // refreshed on every tap.
                        setCountText(newsDetailDO.getCurrentImagePosition(), newsDetailDO, txt_count, leftArrow, rightArrow);
                    }
                });

                // Does nothing at position 0 or -1. Otherwise it steps back one; for example,
                // position 2 becomes 1, and that attachment is shown as a video or an image by its
                // type.
                leftArrow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (newsDetailDO.getNewsDetailSectionAttachments().isEmpty()
                                || newsDetailDO.getCurrentImagePosition() == 0 || newsDetailDO.getCurrentImagePosition() == -1) {
                            return;
                        }
                        newsDetailDO.setCurrentImagePosition(newsDetailDO.getCurrentImagePosition() - 1);
                        if (newsDetailDO.getNewsDetailSectionAttachments().get(newsDetailDO.getCurrentImagePosition()).getType() == 1) {
                            videoLayout.setVisibility(View.VISIBLE);
                            newsImage.setVisibility(View.GONE);
                            progressBar.setVisibility(View.GONE);
                            String path = newsDetailDO.getNewsDetailSectionAttachments().get(newsDetailDO.getCurrentImagePosition()).getUrl();
                            setCountText(newsDetailDO.getCurrentImagePosition(), newsDetailDO, txt_count, leftArrow, rightArrow);
                            if (path != null)
                                loadUrlToWebView(path, webView);

                        } else {
                            videoLayout.setVisibility(View.GONE);
                            newsImage.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.VISIBLE);
                            clearWebview(webView);
                            setCountText(newsDetailDO.getCurrentImagePosition(), newsDetailDO, txt_count, leftArrow, rightArrow);
                            setImageURL(newsDetailDO.getNewsDetailSectionAttachments().get(newsDetailDO.getCurrentImagePosition()).getUrl());
                            currentImageLoaderCallBack = new ImageLoadedCallback(progressBar);
                            Picasso.with(contexts).load(getImageURL()).into(newsImage, currentImageLoaderCallBack);
                        }
                    }
                });
            }


            // Loaded as HTML with a null base URL, so relative links in the body have no base to
            // resolve against.
            String content = newsDetailDO.getNewsSectionDetail();

            newsDetailTextView.loadDataWithBaseURL(null, content, "text/html; charset=utf-8", "UTF-8", null);

        }



        public void setImageURL(String imageURL){
            this.imageUrl = imageURL;
        }

        public String getImageURL(){

            return imageUrl;
        }

        /**
         * Sets the arrows and the counter for a zero-based index. With 3 attachments, index 0
         * hides the left arrow and shows "1 of 3". Index 2 hides the right arrow and shows "3 of
         * 3". Index 1 shows both arrows and "2 of 3". Fewer than 2 attachments hides both arrows
         * and the counter. It never makes the counter visible again; setCardData does that. A null
         * list changes nothing.
         */
        private void setCountText(int incrementalID, NewsSectionDetailBean newsDetailDO, TextView txt_count, ImageView leftArrow, ImageView rightArrow) {
            if (newsDetailDO.getNewsDetailSectionAttachments() != null) {
                int totalCount = newsDetailDO.getNewsDetailSectionAttachments().size();
                if (totalCount >= 2) {
                    if (incrementalID == 0) {
                        leftArrow.setVisibility(View.GONE);
                        rightArrow.setVisibility(View.VISIBLE);
                        txt_count.setText("1 of " + totalCount);
                    } else {
                        leftArrow.setVisibility(View.VISIBLE);
                        if(incrementalID+1==totalCount){
                            rightArrow.setVisibility(View.GONE);
                        }
                        txt_count.setText((incrementalID + 1) + " of " + totalCount);
                    }
                    // A middle index forces both arrows visible again, undoing a right arrow that
                    // was hidden at the last position.
                    if (incrementalID != 0 && incrementalID != totalCount - 1) {
                        leftArrow.setVisibility(View.VISIBLE);
                        rightArrow.setVisibility(View.VISIBLE);
                    }
                } else {
                    rightArrow.setVisibility(View.GONE);
                    leftArrow.setVisibility(View.GONE);
                    txt_count.setVisibility(View.GONE);

                }
            }
        }

        /**
         * Below API 18 this uses clearView. From API 18, where clearView is deprecated, it loads
         * about:blank instead. A null web view is ignored.
         */
        void clearWebview(VideoEnabledWebView webView) {
            if (webView != null) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    webView.clearView();
                } else {
                    webView.loadUrl("about:blank");
                }
            }
        }


        /**
         * Builds the iframe markup once. Under a NewsListActivity host it uses that activity's
         * video view as the fullscreen container; in any other context it hands the markup to
         * loadUrlToWebViewCustom, which uses the adapter's videoGroup.
         */
        public void loadUrlToWebView(String path, VideoEnabledWebView webView) {
            // Wrap the attachment url in an iframe so the video can be played inline
        final String URL = "<iframe width=\"100%\" height=\"100%\" src=\" " + TextUtils.htmlEncode(path) + "\" frameborder=\"0\" allowfullscreen ></iframe>";


            // Nothing is reloaded when the web view's original URL already contains this path.
            if (webView != null && webView.getOriginalUrl() != null
                    && webView.getOriginalUrl().contains(path)) {

            } else {


                if (contexts instanceof NewsListActivity) {


                    // The fullscreen container comes from the hosting activity. The progress
                    // callback is overridden to do nothing.
                    webChromeClient = new VideoEnabledWebChromeClient(originalLayout, ((NewsListActivity) contexts).getVideoView(), loadingView, webView)
                    {
                        @Override
                        public void onProgressChanged(WebView view, int progress) {
                        }

                    };

                    // Registers this holder on every toggle, entering or leaving fullscreen, so
                    // the activity routes back presses to onBackPressedEvent.
                    webChromeClient.setOnToggledFullscreen(new VideoEnabledWebChromeClient.ToggledFullscreenCallback() {
                        @Override
                        public void toggledFullscreen(boolean fullscreen) {


                            ((NewsListActivity) contexts).setOnBackPressedListener(ViewHolder.this);

                            // Entering fullscreen keeps the screen on and, on API 14 and later,
                            // dims the system bars. Leaving clears keep-screen-on and makes the
                            // bars visible again.
                            if (fullscreen) {
                                WindowManager.LayoutParams attrs = ((Activity) contexts).getWindow().getAttributes();
                                attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                                ((Activity) contexts).getWindow().setAttributes(attrs);
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                                    //noinspection all
                                    ((Activity) contexts).getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
                                }
                            } else {
                                WindowManager.LayoutParams attrs = ((Activity) contexts).getWindow().getAttributes();
                                attrs.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                                ((Activity) contexts).getWindow().setAttributes(attrs);
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                                    //noinspection all
                                    ((Activity) contexts).getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                                }
                            }


                        }
                    });

                    webView.getSettings().setJavaScriptEnabled(false);
                    webView.getSettings().setUserAgentString("Some user agent");
                    webView.setWebChromeClient(webChromeClient);
                    // Sets the custom client so links followed inside the video page load in this
                    // same web view.
                    webView.setWebViewClient(new myWebViewClient());
                    webView.getSettings().setAllowFileAccess(true);
                    webView.setHorizontalScrollBarEnabled(false);
                    webView.getSettings().setJavaScriptEnabled(true);

                    // The iframe markup is loaded as a data page, not by URL.
                    webView.loadData(URL, "text/html", "utf-8");
                }
                else {
                    // Here the argument is the iframe markup, not the raw attachment url.
                    loadUrlToWebViewCustom(URL, webView);
                }



            }

        }

        /**
         * Despite its name, path holds HTML markup, which is loaded as data. The toggle callback
         * casts the context to Activity, so this path needs an Activity context. It uses the
         * adapter's videoGroup as the fullscreen container.
         */
        public void loadUrlToWebViewCustom(String path, VideoEnabledWebView webView) {

                    webChromeClient = new VideoEnabledWebChromeClient(originalLayout, videoGroup, loadingView, webView)
                    {
                        @Override
                        public void onProgressChanged(WebView view, int progress) {
                        }

                    };

                    webChromeClient.setOnToggledFullscreen(new VideoEnabledWebChromeClient.ToggledFullscreenCallback() {
                        @Override
                        public void toggledFullscreen(boolean fullscreen) {


                            ((Activity) contexts).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);

                            // Fullscreen adds FLAG_FULLSCREEN and keep-screen-on and dims the
                            // system bars. Leaving removes both flags and restores the bars.
                            if (fullscreen) {
                                WindowManager.LayoutParams attrs = ((Activity) contexts).getWindow().getAttributes();
                                attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;

                                attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                                ((Activity) contexts).getWindow().setAttributes(attrs);

                                //noinspection all
                                ((Activity) contexts).getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
                            } else {
                                WindowManager.LayoutParams attrs = ((Activity) contexts).getWindow().getAttributes();
                                attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;

                                attrs.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                                ((Activity) contexts).getWindow().setAttributes(attrs);

                                ((Activity) contexts).getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                            }


                        }
                    });

                    webView.setWebChromeClient(webChromeClient);
                    webView.setWebViewClient(new myWebViewClient());
                    webView.getSettings().setAllowFileAccess(true);
                    webView.setHorizontalScrollBarEnabled(false);
                    webView.getSettings().setJavaScriptEnabled(true);

                    webView.loadData(path, "text/html", "utf-8");



        }


        /**
         * The holder registers itself only inside a fullscreen toggle callback, and the chrome
         * client exists by then, so webChromeClient is set when this runs. The chrome client gets
         * the first chance at the back press. Web view history is used only when the chrome client
         * reports false.
         */
        @Override
        public void onBackPressedEvent() {

            if(!webChromeClient.onBackPressed()) {
                if (newsSectionDetailBean != null) {
                    // Cases fall through: for type 2 with no bottom history, the left view is
                    // tried, then the top view. Type 3 tries left, then top.
                    switch (newsSectionDetailBean.getNewsSectionTypeId()) {
                        case AppConstants.NEWS_SECTION_BOTTOM:
                            if(webViewBottom.canGoBack()){
                                webViewBottom.goBack();
                                return;
                            }
                        case AppConstants.NEWS_SECTION_LEFT:
                            if(webViewLeft.canGoBack()) {
                                webViewLeft.goBack();
                                return;
                            }
                    }

                    // Reached for every section type, including the top layout, when no earlier
                    // web view went back.
                    if(webViewTop.canGoBack()){
                        webViewTop.goBack();
                    }

                }
            }
        }

        /**
         * Loads every navigated URL in the same view and returns true, so links stay inside the
         * card instead of going to another app.
         */
        public class myWebViewClient extends WebViewClient {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        }

        /**
         * Replaces each QuoteSpan with a CustomQuoteSpan in transparent colors and sizes 20 and
         * 20, keeping the original range and flags. It changes the given spannable and returns it.
         * The spans are collected into an array first, so removing them inside the loop does not
         * disturb the iteration.
         */
        private Spannable replaceQuoteSpans(Spannable spannable) {
            QuoteSpan[] quoteSpans = spannable.getSpans(0, spannable.length(), QuoteSpan.class);

            for (QuoteSpan quoteSpan : quoteSpans) {
                int start = spannable.getSpanStart(quoteSpan);
                int end = spannable.getSpanEnd(quoteSpan);
                int flags = spannable.getSpanFlags(quoteSpan);
                spannable.removeSpan(quoteSpan);
                spannable.setSpan(new CustomQuoteSpan(contexts.getResources().getColor(R.color.transparent), contexts.getResources().getColor(R.color.transparent), 20, 20), start, end, flags);
            }

            return spannable;
        }

            /**
             * Returns null for a null or empty list. Otherwise placeNumber must be a valid index.
             */
            public AdvertisementDO getAdvertisementDO(ArrayList<AdvertisementDO> adsList, int placeNumber) {
                return (adsList != null && adsList.size() > 0) ? adsList.get(placeNumber) : null;
            }

        /**
         * Returns the first index whose advertisement id equals advertisementId. It returns 0 when
         * there is no match or the list is null, so "not found" looks the same as "first entry".
         */
        public int getIndexForAdvertising(ArrayList<AdvertisementDO> adsList, int advertisementId) {
            int index = 0;
            if (adsList != null) {
                for (int k = 0; k < adsList.size(); k++) {
                    AdvertisementDO addDOLocal = adsList.get(k);
                    // Null entries are skipped, and break keeps the first matching index.
                    if (addDOLocal != null && addDOLocal.getAdvertisementID() == advertisementId) {
                        index = k;
                        break;
                    }
                }
            }
            return index;
        }

    }
}
