/*
 * Picasso callback that hides the given progress bar when an image load ends, whether it succeeded
 * or failed, and sets isImageLoadedSuccessfully only on success. A failure is logged, and a null
 * progress bar is allowed.
 */
package com.lannobex.newsfeeds.ui;

import android.view.View;
import android.widget.ProgressBar;

import com.squareup.picasso.Callback;
import com.lannobex.newsfeeds.util.AppUtils;

/**
 * Check whether Image is loaded or not
 *
 */
public class ImageLoadedCallback implements Callback {
    ProgressBar progressBar;
    public static final String TAG = "ImageLoadedCallback";
    public boolean isImageLoadedSuccessfully;

    public ImageLoadedCallback(ProgressBar progBar) {
        progressBar = progBar;
    }

    @Override
    public void onSuccess() {

        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        // The flag starts false and nothing here resets it, so it stays true after one success.
        isImageLoadedSuccessfully = true;
    }

    @Override
    public void onError() {
        AppUtils.log(TAG, "in onError >> Image Loading error");
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

}
