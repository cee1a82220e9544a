/*
 * Builds one of two reporter-list calls under SUPER_BASE_URL, picked by a flag the caller sets
 * before getRequestUrl runs. No auth header is added in this class, so only the JSON content type
 * from SMSClubBaseRequest is set. No body builder is supplied.
 */
package com.lannobex.newsfeeds.request.msg;

import com.lib.api.handlers.lib.AbstractBuilder;
import com.lib.api.handlers.lib.AbstractParser;
import com.lannobex.newsfeeds.model.ManageReporterParser;
import com.lannobex.newsfeeds.util.AppConstants;
import com.lannobex.newsfeeds.util.AppUtils;

/**
 * Lists reporters, or the deleted ones; the answer is read with ManageReporterParser.
 */
public class ManageReporterRequest extends SMSClubBaseRequest {
    private String userName;
    private String TAG = "ManageReporterRequest";
    /**
     * False unless setDeletedReporterRequest asks for the deleted reporters.
     */
    private boolean isDeletedReporterRequest;

    public boolean isDeletedReporterRequest() {
        return isDeletedReporterRequest;
    }

    /**
     * Must be called before the URL is built, because the flag is read only inside getRequestUrl.
     */
    public void setDeletedReporterRequest(boolean isDeletedReporterRequest) {
        this.isDeletedReporterRequest = isDeletedReporterRequest;
    }

    /**
     * @see NetworkRequest#getRequestUrl()
     */
    @Override
    public String getRequestUrl() {
        StringBuffer mStringBuffer = new StringBuffer();
        mStringBuffer.append(AppConstants.SUPER_BASE_URL);
        mStringBuffer.append("managereporter/");
        // true gives managereporter/getdeletedreporters; otherwise the path is
        // managereporter/getallreporters.
        if (isDeletedReporterRequest) {
            mStringBuffer.append("getdeletedreporters");
        } else {
            mStringBuffer.append("getallreporters");
        }
        AppUtils.log(TAG, "ReportersNewsRequest: " + mStringBuffer.toString());
        return mStringBuffer.toString();
    }

    /**
     * @see NetworkRequest#getBuilder()
     */
    @Override
    public AbstractBuilder getBuilder() {
        return null;
    }

    /**
     * @see NetworkRequest#getParser()
     */
    @Override
    public AbstractParser getParser() {
        return new ManageReporterParser();
    }
}
