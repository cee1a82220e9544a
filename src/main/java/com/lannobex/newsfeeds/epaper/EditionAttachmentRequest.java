/*
 * Builds the URL for the detailed content of one uploaded edition. It passes enterpriseId and
 * uploadId as query parameters and hands the reply to EpaperParser. Unlike the other e-paper
 * requests it adds no auth header, and it supplies no body builder.
 */
package com.lannobex.newsfeeds.epaper;

import com.lib.api.handlers.lib.AbstractBuilder;
import com.lib.api.handlers.lib.AbstractParser;
import com.lannobex.newsfeeds.request.msg.SMSClubBaseRequest;
import com.lannobex.newsfeeds.util.AppConstants;

public class EditionAttachmentRequest extends SMSClubBaseRequest {

	private int uploadID;
	private String enterpriseId;
	

	public int getUploadID() {
		return uploadID;
	}

	public void setUploadID(int uploadID) {
		this.uploadID = uploadID;
	}

	@Override
	public  String getRequestUrl(){
	
		StringBuffer mBuffer = new StringBuffer();
		
		mBuffer.append(AppConstants.SUPER_BASE_URL);
		
		mBuffer.append("epaper/getDetailedEpaper?enterpriseId=");
		// Appended as given: a null enterpriseId becomes the text null, and neither value is
		// URL-encoded.
		mBuffer.append(getEnterpriseId());
		mBuffer.append("&uploadId=");
		mBuffer.append(uploadID);	
		return mBuffer.toString();
				
	}
	

	@Override
	public AbstractBuilder getBuilder() {
		return null;
	}

	@Override
	public AbstractParser getParser() {
		return new EpaperParser();
	}

	public String getEnterpriseId() {
		return enterpriseId;
	}

	public void setEnterpriseId(String enterpriseId) {
		this.enterpriseId = enterpriseId;
	}

}
