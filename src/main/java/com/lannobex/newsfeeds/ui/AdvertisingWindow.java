/*
 * Shows an advertisement image in a title-less, borderless dialog fragment. The advertisement
 * comes from the constructor or changeAdvertiseImage, and initView reads its image and link URLs
 * and loads the image with Picasso. Tapping the image opens the link in a viewing app and tapping
 * the cross notifies an optional listener; both close the dialog.
 */
package com.lannobex.newsfeeds.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.lannobex.agradunia.R;
import com.lannobex.newsfeeds.model.AdvertisementDO;
import com.lannobex.newsfeeds.util.AppUtils;

public class AdvertisingWindow extends DialogFragment implements View.OnClickListener {

    public static final String TAG = "ClientInformationDialog";
    public ImageButton imageButton;
    public String imgUrl;
    public String nevigationUrl;
    public ImageView adImage;

    /**
     * Holds the advertisement until onCreateView runs; Android recreates fragments through the
     * no-argument constructor, which leaves advertisementDO null so initView then loads nothing.
     */
    public AdvertisingWindow(AdvertisementDO advertisementDO) {
        this.advertisementDO = advertisementDO;
    }

    public AdvertisementDO advertisementDO;


    /**
     * Replaces the advertisement and reloads the image at once into the views bound in
     * onCreateView.
     */
    public void changeAdvertiseImage(AdvertisementDO advertisementDO) {
        this.advertisementDO = advertisementDO;
        initView();
    }

    public OnDismisListener onDismissListener;

    public AdvertisingWindow() {

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.log(TAG, "onCreate");
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Dialog_No_Border);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppUtils.log(TAG, "onCreateView");
        View rootView = inflater.inflate(R.layout.advertising_window, container, false);
        imageButton = (ImageButton) rootView.findViewById(R.id.imagebtn);
        adImage = (ImageView) rootView.findViewById(R.id.adimage);
        imageButton.setOnClickListener(this);
        adImage.setOnClickListener(this);
        initView();
        return rootView;
    }

    public void initView() {
        if (advertisementDO != null) {
            imgUrl = advertisementDO.getAdImageUrl();
            nevigationUrl = advertisementDO.getNevigationUrl();
            // Posting to the main looper runs the Picasso load on the UI thread whichever thread
            // called initView.
            Handler uiHandler = new Handler(Looper.getMainLooper());
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    Picasso.with(getActivity()).load(imgUrl).into(adImage);
                }
            });
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imagebtn:
                AppUtils.log(TAG, "Click on Cross");
                // The listener is told true before the dialog closes; without a listener the
                // dialog still closes.
                if (onDismissListener != null) {
                    onDismissListener.callBackForDismiss(true);
                    dismiss();
                } else {
                    AppUtils.log(TAG, "onDismissListener null");
                    dismiss();
                }
                break;
            case R.id.adimage:
                Intent i = new Intent(Intent.ACTION_VIEW);
                // A null link skips the launch, but the dialog is dismissed either way; the link
                // is passed through AppUtils.getUrlWithHttp before parsing.
                if(nevigationUrl != null){
                    String finalURL = AppUtils.getUrlWithHttp(nevigationUrl);
                    i.setData(Uri.parse(finalURL));
                    getActivity().startActivity(i);
                }
                dismiss();
                break;
        }
    }

    /**
     * Callback for closing the ad with the cross; this class always passes true.
     */
    public interface OnDismisListener {
        void callBackForDismiss(boolean flag);
    }

    public void setOnDismissListener(OnDismisListener listener) {
        this.onDismissListener = listener;
    }


}
