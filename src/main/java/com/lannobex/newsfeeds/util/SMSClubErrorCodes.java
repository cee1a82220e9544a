/*
 * Translates the numeric status codes of an SMS sending service into fixed English texts, with
 * codes grouped by their hundreds: 1 and 2 for database connection, 1xx for missing input, 2xx for
 * invalid input, 3xx for account and balance problems and 4xx for sent-report lookups. Only the
 * static method getMessageForCode exposes the private constants, and the class keeps no state
 * between calls.
 */
package com.lannobex.newsfeeds.util;

public class SMSClubErrorCodes {

    /**
     * Constant names carry a zero-padded suffix, but the lookup compares plain ints, so these two
     * are reached with 1 and 2.
     */
    private static final String CODE_001 = "Database Connection Error";
    private static final String CODE_002 = "Database Connection Error";
   
    private static final String CODE_101 = "Missing Mobile Number";
    private static final String CODE_102 = "Missing Message";
    private static final String CODE_103 = "Missing SenderID";
    private static final String CODE_104 = "Missing User Name";
    private static final String CODE_105 = "Missing Password";


    private static final String CODE_201 = "Invalid User Name Or Password";
    private static final String CODE_202 = "Invalid Parameter";
    private static final String CODE_203 = "Invalid SenderID";
    private static final String CODE_204 = "Empty Message";
    /**
     * The limits in the 205 and 305 texts, at least 20 numbers and at most 99 messages, exist only
     * as message text and are not checked anywhere in this code.
     */
    private static final String CODE_205 = "Route Is Dedicated For High Traffic. Try With Minimum 20 Mobile Numbers In Each Request";

    private static final String CODE_301 = "Insufficient Balance";
    private static final String CODE_302 = "Expired User Account";
    private static final String CODE_303 = "Banned User Account";
    private static final String CODE_304 = "User Does Not Exist";
    private static final String CODE_305 = "Send Sms Limit Exceed (Only 99 SMS Can Be Sent At A Time)";
    private static final String CODE_306 = "Unable To Fetch Balance";

    private static final String CODE_400 = "Fatal Error In Loading  Sent Reports Details";
    private static final String CODE_401 = "Invalid Message Id Or Delivery Report Not Generated Yet";
    private static final String CODE_402 = "Unable To Get SMS Sending Records. Message Not Sent";

    public static String getMessageForCode(int code) {
        // Any code without its own branch returns this default, for example 0, 100 or 403.
        String returnMsg = "not known";
        // Each branch tests one exact value in turn; since no two branches share a value, at most
        // one matches, and a new code needs both a constant and a branch here.
        if (code == 1) {
            returnMsg = CODE_001;
        } else if (code == 2) {
            returnMsg = CODE_002;
        } else if (code == 101) {
            returnMsg = CODE_101;
        } else if (code == 102) {
            returnMsg = CODE_102;
        } else if (code == 103) {
            returnMsg = CODE_103;
        } else if (code == 104) {
            returnMsg = CODE_104;
        } else if (code == 105) {
            returnMsg = CODE_105;
        } else if (code == 201) {
            returnMsg = CODE_201;
        } else if (code == 202) {
            returnMsg = CODE_202;
        } else if (code == 203) {
            returnMsg = CODE_203;
        } else if (code == 204) {
            returnMsg = CODE_204;
        } else if (code == 205) {
            returnMsg = CODE_205;
        } else if (code == 301) {
            returnMsg = CODE_301;
        } else if (code == 302) {
            returnMsg = CODE_302;
        } else if (code == 303) {
            returnMsg = CODE_303;
        } else if (code == 304) {
            returnMsg = CODE_304;
        } else if (code == 305) {
            returnMsg = CODE_305;
        } else if (code == 306) {
            returnMsg = CODE_306;
        } else if (code == 400) {
            returnMsg = CODE_400;
        } else if (code == 401) {
            returnMsg = CODE_401;
        } else if (code == 402) {
            returnMsg = CODE_402;
        }
        return returnMsg;
    }
}
