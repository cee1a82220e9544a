/*
 * Decodes the response bytes to text, logs that text and stores it in one ResponseDo; every call
 * reuses and returns that same instance.
 */
package com.lannobex.newsfeeds.parser.msg;

import android.util.Log;

import com.lannobex.newsfeeds.response.msg.ResponseDo;

import java.io.IOException;

public class SMSClubResponseHandler extends BaseSMSClubResponseParser {

	private ResponseDo mResponse = new ResponseDo();

	@Override
	public Object parseResponse(byte[] mData) {

		String res = null;
		try {
			res = convertStreamToString(mData);
		} catch (IOException e) {
			Log.d("SMSClubResponseHandler", e.toString());
		}
		Log.d("SMSClubResponseHandler", res);
		mResponse.setResponseData(res);
		return mResponse;
	}

}
