/*
 * Collects values shared by network code: a base address, field-name strings, and integer response
 * codes. Many codes are defined as SUCCESS plus an offset, so changing SUCCESS shifts all of them
 * together.
 */
package com.lannobex.newsfeeds.util;

public class NetworkConstants {

    public static final String PARENT_URL = "http://www.routesms.com";

    public static final String TOKEN = "token";
    public static final String AUTH_TOKEN = "AUTH_TOKEN";
    public static final String USER_ID = "userId";
    public static final String ENTERPRICE_ID = "enterpriseId";
    public static final String DESCRIPTION = "description";
    public static final String IS_ACTIVE = "isActive";
    public static final String IS_DELETE = "isDeleted";
    public static final String NOTIFICATION_SYNC_TIME = "notificationTime";
    public static final String ADVERTISE_TIME_PERIOD = "advertiseTimePeriod";
    public static final String DEPARTMENT_ID = "departmentId";

    public static final String JOINING_DATE = "joiningDate";
    public static final String JOIN_DATE = "joinDate";


    public static final String ROLE_ID = "roleId";
    public static final String FIRST_NAME = "firstName";
    public static final String LAST_NAME = "lastName";
    public static final String MOBILE = "mobileNumber1";
    public static final String PHONE_NO = "phoneNo";
    public static final String EMAIL = "emailId";

    public static final String USER_NAME = "userName";
    public static final String PASSWORD = "password";

    public static final String LANNOBEX_USER = "sample_user";
    public static final String LANNOBEX_PASS = "YOUR_PASSWORD_HERE";
    public static final String RESPONSE = "response";
    /**
     * In decimal these are 2002, 2003 and 3003. INVALID_MOBILE here is an int, while ConstantUtils
     * has a String of the same name, so the class prefix decides which one is meant.
     */
    public static final int INVALID_EMAIL_ID = 0x7d2;
    public static final int INVALID_MOBILE = 0x7d3;

    public static final int INVALID_UNM_PASS = 0xbbb;

    public static final String RESPONSE_CODE = "responseCode";
    /**
     * Same text as RESPONSE, so both names read the same field.
     */
    public static final String RESPONSE_STRING ="response";

    /**
     * SUCCESS is 3001 and FAILURE 3017; both are separate from HTTP_SUCCESS, which is 200.
     */
    public static final int SUCCESS = 0xbb9;
    public static final int FAILURE = 0xbc9;

    public static final int HTTP_SUCCESS = 200;
    public static final int HTTP_INVALID_EMAIL = 121;
    public static final int HTTP_NO_DATA = 404;
    public static final int HTTP_TOKEN_EXPIRED = 401;
    public static final int HTTP_LICENSE_EXPIRED = 402;
    public static final int HTTP_NO_PERMISSION = 550;
    public static final int HTTP_INVALID_MOBILE = 123;
    public static final int HTTP_INSUFFICIENT_CREDITS = 546;
    public static final int HTTP_INACTIVE_CLIENT_ADDED = 199;
    public static final int INVALID_USER = 420;

    public static final String FAIL = "fail";
    /**
     * With SUCCESS at 3001 these come to 3046, 3028, 3048, 3049, 3011, 3009 and 3061.
     */
    public static final int EMPTY_CONTACTID = SUCCESS + 0x2d;
    public static final int EMPTY_GROUPID = SUCCESS + 0x1b;
    public static final int FIRST_ATLEAST_THREE_CHAR = SUCCESS + 0x2f;
    public static final int LAST_ATLEAST_THREE_CHAR = SUCCESS + 0x30;
    public static final int INSUFFICIENT_BAL = SUCCESS + 0xa;
    public static final int UNAUTHERIZED_USER = SUCCESS + 0x8;
    public static final int ACCESS_DENIED = SUCCESS + 0x3c;

    public static final String NOT_FOUND = "Enterprise not found";


    /**
     * NETWORK_ERROR is 5001; NO_CLIENTS_EXIST 5002 and NO_Route_EXIST 5003 follow it.
     */
    public static final int NETWORK_ERROR = 0x1389;
    /**
     * These come to 3063, 3022 and 3024; ZERO_BALANCE is a fixed 4200.
     */
    public static final int OLD_PASSWORD =  SUCCESS + 0x3e;
    public static final int USERNAME_NOT_AVAIL =  SUCCESS + 0x15;
    public static final int ALREADY_EXIST =  SUCCESS + 0x17;
    public static final int ZERO_BALANCE = 0x1068;

    public static final int NO_CLIENTS_EXIST = 0x138a;

    public static final int NO_Route_EXIST = 0x138b;

}
