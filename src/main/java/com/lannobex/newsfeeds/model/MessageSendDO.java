/*
 * Holds the result of sending one message: a message id, the destination number and an integer
 * error code, with plain getters and setters.
 */
package com.lannobex.newsfeeds.model;

public class MessageSendDO {
    private String mMessageId;
    private String mDestinationNumber;
    /**
     * An int field, so it reads 0 until set.
     */
    private int mMsgClubErrorCode;

    public int getMsgClubErrorCode() {
        return mMsgClubErrorCode;
    }

    public void setMsgClubErrorCode(int mMsgClubErrorCode) {
        this.mMsgClubErrorCode = mMsgClubErrorCode;
    }

    public String getDestinationNumber() {
        return mDestinationNumber;
    }

    public void setDestinationNumber(String mDestinationNumber) {
        this.mDestinationNumber = mDestinationNumber;
    }

    public String getMessageId() {
        return mMessageId;
    }

    public void setMessageId(String mMessageId) {
        this.mMessageId = mMessageId;
    }

}
