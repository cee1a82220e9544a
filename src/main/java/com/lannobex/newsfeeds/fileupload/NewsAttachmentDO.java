/*
 * Carries one attachment's details as plain mutable fields (an int type, a Uri, URL, uuid and file
 * name strings, a long id, an int news type and a long position), each read and written through a
 * matching getter and setter that does no checking or conversion.
 */
package com.lannobex.newsfeeds.fileupload;

import android.net.Uri;

public class NewsAttachmentDO 
{
	private int mType;
	private Uri uri;
	private String url;
	private String uuid;
	private String fileName;
	/**
	 * The numeric fields start at zero and the object fields at null until a setter runs.
	 */
	private long mAttachmentId;
	private int mNewstype;
	private long mPosition;
	
	public int getType() {
		return mType;
	}
	public void setType( int type ) {
		mType = type;
	}
	
	public Uri getUri() {
		return uri;
	}
	public void setUri( Uri uri ) {
		this.uri = uri;
	}
	
	public String getUrl() {
		return url;
	}
	public void setUrl( String url ) {
		this.url = url;
	}
	
	public String getUuid() {
		return uuid;
	}
	public void setUuid( String uuid ) {
		this.uuid = uuid;
	}
	
	public String getFileName() {
		return fileName;
	}
	public void setFileName( String fileName ) {
		this.fileName = fileName;
	}
	
	public long getAttachmentId() {
		return mAttachmentId;
	}
	public void setAttachmentId( long lAttachmentId ) {
		mAttachmentId = lAttachmentId;
	}
	
	public int getNewstype() {
		return mNewstype;
	}
	public void setNewstype( int lNewsType ) {
		mNewstype = lNewsType;
	}
	
	public long getPosition() {
		return mPosition;
	}
	public void setPosition( long lPosition ) {
		mPosition = lPosition;
	}
}
