/*
 * Builds the request that adds a city under a state, with both values carried in the query string.
 * The constructor adds the stored auth token as a header. The class does not override getBuilder,
 * so its builder behaviour is whatever SMSClubBaseRequest provides, and BaseParser reads the
 * reply.
 */
package com.lannobex.newsfeeds.request.msg;

import android.net.Uri;

import com.lib.api.handlers.lib.AbstractParser;
import com.lannobex.newsfeeds.application.NewsFeedsApplication;
import com.lannobex.newsfeeds.parser.msg.BaseParser;
import com.lannobex.newsfeeds.util.AppConstants;
import com.lannobex.newsfeeds.util.AppUtils;

/**
 * Add New City Request
 * 
 * 
 */
public class AddNewCityRequest extends SMSClubBaseRequest {

	private static final String TAG = "AddBhawanRequest";

	private String mCityName;
	
	/**
	 * An int that defaults to 0, so a caller that never calls setmStateId sends stateId=0.
	 */
	private int mStateId;

	public String getmCityName() {
		return mCityName;
	}

	public void setmCityName(String mCityName) {
		this.mCityName = mCityName;
	}
	
	public int getmStateId() {
		return mStateId;
	}

	public void setmStateId(int mStateId) {
		this.mStateId = mStateId;
	}

	/** Default Constructor */
	public AddNewCityRequest() {
		super.addHeader("AUTH_TOKEN",
				NewsFeedsApplication.getTokenFromPreferencs());
	}

	@Override
	public String getRequestUrl() {
		StringBuffer mStringBuffer = new StringBuffer();
		mStringBuffer.append(AppConstants.SUPER_BASE_URL);
		// The city name is encoded, so a space or an ampersand in it stays part of the name.
		mStringBuffer.append("bhawan/addCity?stateId="+mStateId);
		mStringBuffer.append("&cityName="+Uri.encode(mCityName));
		AppUtils.log(TAG, "AddNewsRequest: " + mStringBuffer.toString());
		return mStringBuffer.toString();
	}

	@Override
	public AbstractParser getParser() {
		return new BaseParser();
	}

}
