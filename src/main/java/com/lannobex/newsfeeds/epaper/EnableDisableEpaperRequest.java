/*
 * Builds the URL that switches either an e-paper or one of its uploads on or off, choosing the
 * endpoint by whether uploadId is set. All values go in the query string and there is no body
 * builder. The auth token is added at construction and the reply goes to BaseParser.
 */
package com.lannobex.newsfeeds.epaper;

import com.lib.api.handlers.lib.AbstractBuilder;
import com.lib.api.handlers.lib.AbstractParser;
import com.lannobex.newsfeeds.application.NewsFeedsApplication;
import com.lannobex.newsfeeds.parser.msg.BaseParser;
import com.lannobex.newsfeeds.request.msg.SMSClubBaseRequest;
import com.lannobex.newsfeeds.util.AppConstants;

public class EnableDisableEpaperRequest extends SMSClubBaseRequest {

	private int epaperId;
	private int uploadId;
	private boolean status;
	
	public EnableDisableEpaperRequest() {
		super.addHeader("AUTH_TOKEN",
				NewsFeedsApplication.getTokenFromPreferencs());
		
	}
	
	public int getEpaperId() {
		return epaperId;
	}

	public void setEpaperId(int epaperId) {
		this.epaperId = epaperId;
	}

	public int getUploadId() {
		return uploadId;
	}

	public void setUploadId(int uploadId) {
		this.uploadId = uploadId;
	}

	public boolean isStatus() {
		return status;
	}

	public void setStatus(boolean status) {
		this.status = status;
	}

	@Override
	public  String getRequestUrl(){
	
		StringBuffer mBuffer = new StringBuffer();
		
		mBuffer.append(AppConstants.SUPER_BASE_URL);
		// A positive uploadId selects publishEpaper for that upload; otherwise enableDisableEpaper
		// is used with epaperId. The boolean is appended as text, so uploadId 5 with status true
		// ends in publishEpaper?uploadId=5&status=true.
		if (uploadId > 0) {
			mBuffer.append("epaper/publishEpaper?uploadId=");
			mBuffer.append(uploadId);
			mBuffer.append("&status=");
			mBuffer.append(status);
		}else {
			mBuffer.append("epaper/enableDisableEpaper?epaperId=");
			mBuffer.append(epaperId);
			mBuffer.append("&status=");
			mBuffer.append(status);
			// serviceId is fixed at 3 and sent only on this e-paper branch.
			mBuffer.append("&serviceId=3");
			
		}
		
		return mBuffer.toString();
				
	}
	

	@Override
	public AbstractBuilder getBuilder() {
		return null;
	}

	@Override
	public AbstractParser getParser() {
		return new BaseParser();
	}

}
