package com.lannobex.newsfeeds.fileupload;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import com.lannobex.newsfeeds.util.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Turns an image Uri (content:// or file://) into a local, scaled-down JPEG file that can be
 * uploaded, and gives back that file's path.
 */
public class RealPathUtil
{
	private static final String TAG = "RealPathUtil";
	/**
	 * Longest side, in pixels, of a compressed image.
	 */
	private static final int MAX_SIZE = 1280;
	private static final int JPEG_QUALITY = 80;

	private Context mContext;
	private Activity mActivity;

	public RealPathUtil( Activity activity ) {
		mContext = activity;
	}

	public void setActivity( Activity activity ) {
		mActivity = activity;
	}

	/**
	 * Writes a compressed copy of the image to the app's pictures folder (its cache when there is
	 * no external storage) and returns the copy's path, or "" when the image can't be read.
	 *
	 * @param isCaptured true for an image from the camera or shared by another app; false for one
	 *                   the user picked, which is read through the activity that got the pick's
	 *                   read grant when one was set.
	 */
	public String compressImage( Uri imageUri, boolean isCaptured ) {
		Context reader = ( !isCaptured && mActivity != null ) ? mActivity : mContext;
		try {
			// First pass reads the size only, to pick a power-of-two sample size near MAX_SIZE.
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			InputStream in = reader.getContentResolver().openInputStream( imageUri );
			BitmapFactory.decodeStream( in, null, options );
			in.close();
			int sampleSize = 1;
			while ( options.outWidth / ( sampleSize * 2 ) >= MAX_SIZE
					|| options.outHeight / ( sampleSize * 2 ) >= MAX_SIZE ) {
				sampleSize *= 2;
			}

			options = new BitmapFactory.Options();
			options.inSampleSize = sampleSize;
			in = reader.getContentResolver().openInputStream( imageUri );
			Bitmap bitmap = BitmapFactory.decodeStream( in, null, options );
			in.close();
			if ( bitmap == null ) {
				AppUtils.log( TAG, "Not an image: " + imageUri );
				return "";
			}
			int longest = Math.max( bitmap.getWidth(), bitmap.getHeight() );
			if ( longest > MAX_SIZE ) {
				Bitmap scaled = Bitmap.createScaledBitmap( bitmap,
						bitmap.getWidth() * MAX_SIZE / longest,
						bitmap.getHeight() * MAX_SIZE / longest, true );
				bitmap.recycle();
				bitmap = scaled;
			}

			File dir = mContext.getExternalFilesDir( Environment.DIRECTORY_PICTURES );
			if ( dir == null ) {
				dir = mContext.getCacheDir();
			}
			File file = File.createTempFile( "IMG_", ".jpg", dir );
			FileOutputStream out = new FileOutputStream( file );
			bitmap.compress( Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out );
			out.close();
			bitmap.recycle();
			return file.getAbsolutePath();
		} catch ( IOException e ) {
			AppUtils.log( TAG, "Could not compress " + imageUri, e );
			return "";
		}
	}
}
