/*
 * Calculates how many message parts a text of a given length needs and builds a "length/capacity"
 * label from that part count, with separate limits for English and unicode text.
 */
package com.lannobex.newsfeeds.util;

public class SendMsgUtil {

    public static SendMsgUtil mInstance = null;

    private SendMsgUtil() {

    }

    /**
     * Creates the instance on the first call and returns that same object on later calls for as
     * long as mInstance stays set.
     */
    public static SendMsgUtil getInstance() {
        if (mInstance == null) {
            mInstance = new SendMsgUtil();
        }
        return mInstance;
    }

    // A single message holds 160 characters; longer ones are split into parts of 153.
    public int getEnglishMsgCounter(int msgLength) {
        int mMsgCounter = 1;
        if (msgLength > 160) {
            mMsgCounter = (msgLength / 153);
            // An exact multiple keeps the quotient, so 306 gives 2; any remainder adds a part, so
            // 161 gives 1 + 1 = 2, while 160 or less, including 0, stays at 1.
            if (msgLength % 153 == 0) {
                mMsgCounter = mMsgCounter;
            } else {
                mMsgCounter = mMsgCounter + 1;
            }
        }
        return mMsgCounter;
    }

    // A single unicode message holds 70 characters; longer ones are split into parts of 67.
    public int getUnicodeMsgCounter(int msgLength) {
        int mMsgCounter = 1;
        if (msgLength > 70) {
            mMsgCounter = msgLength / 67;
            if (msgLength % 67 == 0) {
                mMsgCounter = mMsgCounter;
            } else {
                mMsgCounter = mMsgCounter + 1;
            }
        }
        return mMsgCounter;
    }

    public String getEnglishMsgTextCounter(int msgLength, int msgCount) {
        String mMsgTextCounter;
        // msgCount is the part count that getEnglishMsgCounter returns; for several parts the
        // capacity is 153 per part, so length 200 with 2 parts gives "200/306".
        if (msgCount == 1) {
            mMsgTextCounter = msgLength + "/" + 160;
        } else {
            mMsgTextCounter = msgLength + "/" + (160 * msgCount - 7 * msgCount);
        }
        return mMsgTextCounter;
    }

    public String getUnicodeMsgTextCounter(int msgLength, int msgCount) {
        String mMsgTextCounter;
        if (msgCount == 1) {
            mMsgTextCounter = msgLength + "/" + 70;
        } else {
            // Capacity is 67 per part, so length 100 with 2 parts gives "100/134".
            mMsgTextCounter = msgLength + "/" + (70 * msgCount - 3 * msgCount);
        }
        return mMsgTextCounter;
    }

}
