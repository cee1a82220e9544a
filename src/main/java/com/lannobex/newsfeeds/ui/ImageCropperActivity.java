/*
 * Crops an image that the caller passes as a byte array under the IMAGE extra. The crop frame
 * keeps a fixed 4:3 aspect ratio. The first crop tap takes the cropped bitmap, swaps the crop view
 * for a plain preview and relabels the button as save, with isImageCropped recording which step is
 * active. Cancel goes back to the original image and the first step. Save writes the crop to
 * cropped.png in the cache folder and returns its file Uri under IMAGE with RESULT_OK, or
 * RESULT_CANCELED if writing fails.
 */
package com.lannobex.newsfeeds.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.lib.api.net.NetworkRequest;
import com.lib.api.net.NetworkResponse;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.lannobex.agradunia.R;
import com.lannobex.newsfeeds.ui.lib.BaseMainScreen;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Two-step crop: the first tap on crop shows a preview, and the second returns the cropped image
 * to the caller.
 */
public class ImageCropperActivity extends BaseMainScreen implements View.OnClickListener{
   private Bitmap mOriginalBitmap,mCroppedBitmap;
    private Button mCropBtn,mCancelBtn;
    /**
     * False while the crop view is shown and true while the preview is; the crop button's action
     * depends on it.
     */
    private boolean isImageCropped = false;
    CropImageView mImageview;
    private ImageView mShowImage;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crop_image);
        getSupportActionBar().setTitle(getResources().getString(R.string.crop));
        mImageview= (CropImageView) findViewById(R.id.cropImageView);
        mShowImage =(ImageView)findViewById(R.id.imageview);
        mCropBtn =(Button)findViewById(R.id.crop);
        mCancelBtn=(Button)findViewById(R.id.cancel);
        mCropBtn.setOnClickListener(this);
        mCancelBtn.setOnClickListener(this);
        // getExtras and the IMAGE array are used without null checks, so the caller must always
        // pass the bytes.
        byte[] byteArray = getIntent().getExtras().getByteArray("IMAGE");
        Rect rect = new Rect(100, 100, 100, 100);
        mOriginalBitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
        mImageview.setImageBitmap(mOriginalBitmap);
        // With the ratio fixed, the 4:3 set below keeps the frame 4 wide to 3 high; for example, a
        // frame 400 pixels wide is 300 high.
        mImageview.setFixedAspectRatio(true);
        mImageview.setCropRect(rect);

        mImageview.setAspectRatio(4, 3);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.cancel:
                mImageview.setVisibility(View.VISIBLE);
                mShowImage.setVisibility(View.GONE);
                // Cancel doesn't close the screen; it resets to the first step so the user can
                // crop again.
                mImageview.setImageBitmap(mOriginalBitmap);
                isImageCropped =false;
                mCropBtn.setText(getResources().getString(R.string.crop));
                break;

            case R.id.crop:
                if(isImageCropped){
                    saveCroppedBitmap();
                }else {
                    // When no cropped image is available, nothing changes and the screen stays on
                    // the first step.
                    if(mImageview.getCroppedImage()!=null) {
                        isImageCropped = true;
                        mCroppedBitmap = mImageview.getCroppedImage();
                        mImageview.setVisibility(View.GONE);
                        mShowImage.setVisibility(View.VISIBLE);
                        mShowImage.setImageBitmap(mCroppedBitmap);
                        mCropBtn.setText(getResources().getString(R.string.save));
                    }
                }

                break;
        }
    }

    private void saveCroppedBitmap(){
        Intent intent=new Intent();
        // The result goes back as the Uri of a PNG file in the cache folder: a Bitmap inside the
        // Intent would fail to reach the caller once the crop is large.
        File file = new File(getCacheDir(), "cropped.png");
        try {
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so the quality value of 100 is ignored for this format.
            mCroppedBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (IOException e) {
            // If the file can't be written, the caller gets RESULT_CANCELED and no Uri.
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        // The file name is always the same, so each save overwrites the previous crop.
        intent.putExtra("IMAGE",Uri.fromFile(file));
        setResult(RESULT_OK, intent);
        finish();
    }
    @Override
    public void onServiceError(NetworkRequest networkRequest, NetworkResponse networkResponse) {

    }

    @Override
    public void onServiceUpdate(NetworkRequest networkRequest, NetworkResponse networkResponse) {

    }

    @Override
    public void onServiceCancelled(NetworkRequest networkRequest) {

    }
}
