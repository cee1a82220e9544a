/*
 * Shows one e-paper page as a zoomable image. The image URL comes from the fragment arguments set
 * by the pager adapter. Picasso loads it into a TouchImageView over a placeholder drawable, and a
 * callback handles the progress bar. The image is loaded when the view is created and again on
 * every resume, and released on every pause.
 */
package com.lannobex.newsfeeds.epaper;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.lannobex.agradunia.R;
import com.lannobex.newsfeeds.ui.ImageLoadedCallback;
import com.lannobex.newsfeeds.util.AppConstants;
import com.lannobex.newsfeeds.util.AppUtils;

public class EpaperFragment extends Fragment {
    private String mImageUrl;
    private FrameLayout mLayout;


    TouchImageView img;
    private ProgressBar progressBar;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter always sets this argument; without arguments, getArguments() returns null
        // and this line throws.
        mImageUrl = getArguments().getString(AppConstants.BASE_URL_FOR_IMAGE);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mLayout = (FrameLayout) inflater.inflate(R.layout.epaper_fragment, null);
        loadImagefromHandler();
        return mLayout;
    }

    /**
     * Picasso fits the image inside 1400x1800 while keeping its aspect ratio, never enlarges
     * smaller images, and neither reads nor stores the decoded bitmap in its memory cache.
     */
    private void loadImage(ImageView imageview) {
        Picasso.with(getActivity())
                .load(mImageUrl)
                .resize(1400, 1800)
                .centerInside()
                .onlyScaleDown()
                .memoryPolicy(MemoryPolicy.NO_CACHE)
                .into(imageview, new ImageLoadedCallback(progressBar));
    }


    /**
     * Clears the zoom and the image, then drops the view reference to free the page bitmap.
     * onResume finds the view again before reloading.
     */
    @Override
    public void onPause() {
        super.onPause();
        img.resetZoom();
        img.setImageDrawable(null);
        img.setImageBitmap(null);
        AppUtils.cleanup(img);
        img = null;
        System.gc();
    }

    @Override
    public void onResume() {
        super.onResume();
        // This also runs right after onCreateView on first display, restoring the img reference
        // that onPause nulls.
        loadImagefromHandler();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mLayout.setBackgroundResource(0);
        mLayout = null;
    }

    /**
     * Needs mLayout, so it may only run between onCreateView and onDestroy. The placeholder shows
     * until Picasso delivers the page, and zoom is capped at 4x.
     */
    public void loadImagefromHandler() {

        img = (TouchImageView) mLayout.findViewById(R.id.imageView1);
        progressBar = (ProgressBar) mLayout.findViewById(R.id.progress);
        img.setImageResource(R.drawable.epaper);
        img.setMaxZoom(4f);
        loadImage(img);
    }
}
