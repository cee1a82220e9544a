/*
 * Shows one advertisement image and opens its target link when tapped. setAdvertisementDO stores
 * the ad and then, on the main thread, either loads the ad's image URL with Picasso and shows the
 * view, or hides the view when the ad is null. onClick reads the same stored ad to build a view
 * intent.
 */
package com.lannobex.newsfeeds.ui.components;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.lannobex.agradunia.R;
import com.lannobex.newsfeeds.model.AdvertisementDO;
import com.lannobex.newsfeeds.util.AppUtils;

public class CustomAdvertisementView extends ImageView implements View.OnClickListener {
    private AdvertisementDO mAdvertisementDO;

    Context mContext;
    public static final String TAG = "CustomAdvertisementView";

    public CustomAdvertisementView(Context context, AttributeSet attribute) {
        super(context, attribute);
        this.mContext = context;

    }

    /**
     * The posted runnable reads the field rather than the argument. If two calls land before it
     * runs, both runnables render whichever ad was set last.
     */
    public void setAdvertisementDO(AdvertisementDO advertisementDO) {
        this.mAdvertisementDO = advertisementDO;
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {

                if (mAdvertisementDO != null) {
                    setVisibility(View.VISIBLE);
                    Picasso.with(mContext).load(mAdvertisementDO.getAdImageUrl()).into(CustomAdvertisementView.this);
                } else {
                    AppUtils.log(TAG, "in setAdvertisementDO  mAdvertisementDO is " + mAdvertisementDO);
                    CustomAdvertisementView.this.setImageResource(R.drawable.transparent_bottom_img);
                    Picasso.with(mContext).load(R.drawable.transparent_bottom_img).into(CustomAdvertisementView.this);
                    setVisibility(View.GONE);
                }
            }
        });
        // The listener is attached even when the ad is null; in that case onClick only logs.
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        if (mAdvertisementDO != null) {
            String nevigationUrl = mAdvertisementDO.getNevigationUrl();
            AppUtils.log(TAG, "in onClick on getNevigationUrl  " + mAdvertisementDO.getNevigationUrl());
            final Intent i = new Intent(Intent.ACTION_VIEW);
            // A null navigation URL leaves the tap with no effect. Otherwise the URL is passed
            // through AppUtils.getUrlWithHttp before it is parsed and handed to an ACTION_VIEW
            // intent.
            if (nevigationUrl != null) {
                String finalURL = AppUtils.getUrlWithHttp(nevigationUrl);
                i.setData(Uri.parse(finalURL));
                mContext.startActivity(i);
            }
        } else {
            AppUtils.log(TAG, "in onClick  mAdvertisementDO is " + mAdvertisementDO);
        }

    }
}
