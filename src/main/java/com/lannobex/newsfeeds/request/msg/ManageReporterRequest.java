package com.lannobex.newsfeeds.request.msg;

import com.lib.api.handlers.lib.AbstractBuilder;
import com.lib.api.handlers.lib.AbstractParser;
import com.lannobex.newsfeeds.parser.msg.MyNewsParser;
import com.lannobex.newsfeeds.util.AppConstants;
import com.lannobex.newsfeeds.util.AppUtils;

/**
 * Lists reporters; the answer is read with MyNewsParser.
 */
public class ManageReporterRequest extends SMSClubBaseRequest {
    private String userName;
    private String TAG = "ManageReporterRequest";
    /**
     * Never set in this class, so it stays false unless changed here.
     */
    private boolean isDeletedReporterRequest;




    /**
     * @see NetworkRequest#getRequestUrl()
     */
    @Override
    public String getRequestUrl() {
        StringBuffer mStringBuffer = new StringBuffer();
        mStringBuffer.append(AppConstants.SUPER_BASE_URL);
        mStringBuffer.append("managereporter/");
        mStringBuffer.append("getallreporters");
        if (isDeletedReporterRequest) {
            // Appended straight after getallreporters with no separator, giving one joined path
            // segment.
            mStringBuffer.append("getdeletedreporters");
        }
        AppUtils.log(TAG, "ReportersNewsRequest: " + mStringBuffer.toString());
        return mStringBuffer.toString();
    }

    /**
     * @see NetworkRequest#getBuilder()
     */
    @Override
    public AbstractBuilder getBuilder() {
        // No body; this class adds no auth header of its own.
        return null;
    }

    /**
     * @see NetworkRequest#getParser()
     */
    @Override
    public AbstractParser getParser() {
        return new MyNewsParser();
    }
}
