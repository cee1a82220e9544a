/*
 * Builds the URL that deletes either one uploaded edition or a whole e-paper, chosen by which id
 * is set. Ids travel as query parameters, and getBuilder returns null. The auth token header is
 * added at construction.
 */
package com.lannobex.newsfeeds.epaper;

import com.lib.api.handlers.lib.AbstractBuilder;
import com.lib.api.handlers.lib.AbstractParser;
import com.lannobex.newsfeeds.application.NewsFeedsApplication;
import com.lannobex.newsfeeds.parser.msg.BaseParser;
import com.lannobex.newsfeeds.request.msg.SMSClubBaseRequest;
import com.lannobex.newsfeeds.util.AppConstants;

public class DeleteEpaperRequest extends SMSClubBaseRequest {

	private int epaperId;
	private int uploadId;
	
	public DeleteEpaperRequest() {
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

	@Override
	public  String getRequestUrl(){
	
		StringBuffer mBuffer = new StringBuffer();
		
		mBuffer.append(AppConstants.SUPER_BASE_URL);
		// A positive uploadId takes priority: uploadId 7 with epaperId 3 ends in
		// deleteUploadedEpaper?uploadId=7. An uploadId of zero or less falls back to deleteEpaper
		// with epaperId, which is sent even when it is 0.
		if (uploadId > 0) {
			mBuffer.append("epaper/deleteUploadedEpaper?uploadId=");
			mBuffer.append(uploadId);
		}else {
			mBuffer.append("epaper/deleteEpaper?epaperId=");
			mBuffer.append(epaperId);	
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
