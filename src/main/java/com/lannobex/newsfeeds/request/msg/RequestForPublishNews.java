/*
 * Sends a publish update for one news item under loginUser/updateNewsForPublished, with BaseParser
 * reading the reply. The URL carries none of this class's fields, so they can reach the server
 * only through the PublishNewsBuilder that getBuilder returns. It extends NetworkRequest directly,
 * so the only header added here is AUTH_TOKEN, not the JSON content type of SMSClubBaseRequest.
 * Callers fill the fields through the setters before the request is sent.
 */
package com.lannobex.newsfeeds.request.msg;

import com.lib.api.handlers.lib.AbstractBuilder;
import com.lib.api.handlers.lib.AbstractParser;
import com.lib.api.net.NetworkRequest;
import com.lannobex.newsfeeds.application.NewsFeedsApplication;
import com.lannobex.newsfeeds.builder.PublishNewsBuilder;
import com.lannobex.newsfeeds.parser.msg.BaseParser;
import com.lannobex.newsfeeds.util.AppConstants;
import com.lannobex.newsfeeds.util.AppUtils;

public class RequestForPublishNews extends NetworkRequest {
    public static final String TAG = "RequestForPublishNews";
    /**
     * Every field starts at its Java default of 0 until set, and getRequestUrl reads none of them.
     */
    private long newsId;
    /**
     * The is* flags are plain numbers, not booleans: isBreakingNews and isFacebookPost are int,
     * the others long, and each getter returns the declared type.
     */
    private int isBreakingNews;
    private long isHomeSelection;
    private long isLatestStory;
    private long isPopularNews;
    private long isrecentNews;
    private int isFacebookPost;
    private int categoryID;


    public RequestForPublishNews() {
        // The token is read from preferences when the object is created.
        super.addHeader("AUTH_TOKEN", NewsFeedsApplication.getTokenFromPreferencs());
    }

    /**
     * @see NetworkRequest#getRequestUrl()
     */
    @Override
    public String getRequestUrl() {
        StringBuffer mStringBuffer = new StringBuffer();
        mStringBuffer.append(AppConstants.SUPER_BASE_URL);
        mStringBuffer.append("loginUser/");
        // The path is fixed, with no query string.
        mStringBuffer.append("updateNewsForPublished");
        AppUtils.log(TAG, "RequestForPublishNews: " + mStringBuffer.toString());
        return mStringBuffer.toString();
    }

    /**
     * @see NetworkRequest#getBuilder()
     */
    @Override
    public AbstractBuilder getBuilder() {
        // A new builder is created on each call.
        return new PublishNewsBuilder();
    }

    /**
     * @see NetworkRequest#getParser()
     */
    @Override
    public AbstractParser getParser() {
        return new BaseParser();
    }

    public long getNewsId() {
        return newsId;
    }

    /**
     * newsId is a long and stays 0 if never set.
     */
    public void setNewsId(long newsId) {
        this.newsId = newsId;
    }

    public int getIsBreakingNews() {
        return isBreakingNews;
    }

    public void setIsBreakingNews(int isBreakingNews) {
        this.isBreakingNews = isBreakingNews;
    }

    public long getIsHomeSelection() {
        return isHomeSelection;
    }

    public void setIsHomeSelection(long isHomeSelection) {
        this.isHomeSelection = isHomeSelection;
    }

    public long getIsLatestStory() {
        return isLatestStory;
    }

    public void setIsLatestStory(long isLatestStory) {
        this.isLatestStory = isLatestStory;
    }

    public long getIsPopularNews() {
        return isPopularNews;
    }

    public void setIsPopularNews(long isPopularNews) {
        this.isPopularNews = isPopularNews;
    }

    public long getIsrecentNews() {
        return isrecentNews;
    }

    public void setIsrecentNews(long isrecentNews) {
        this.isrecentNews = isrecentNews;
    }

    public int getIsFacebookPost() {
        return isFacebookPost;
    }

    public void setIsFacebookPost(int isFacebookPost) {
        this.isFacebookPost = isFacebookPost;
    }

    public int getCategoryID() {
        return categoryID;
    }

    public void setCategoryID(int categoryID) {
        this.categoryID = categoryID;
    }
}
