/*
 * Holds the app's fixed values in one class that cannot be instantiated: user-facing message
 * texts, key strings, and integer request and result codes. It also holds a few static fields that
 * are not final. The final String and int members are compile-time constants that get inlined into
 * callers, so a change here only reaches classes that are recompiled. The CharSequence members are
 * not inlined. The non-final fields act as process-wide state with no locking or reset here, so
 * readers see whatever any class stored last.
 */
package com.lannobex.newsfeeds.util;

/**
 * Class Contains the constants
 * */
public class ConstantUtils {

    /**
     * Typed CharSequence rather than String, so it can go where a CharSequence is taken but needs
     * toString() before being assigned to a String.
     */
    public static final CharSequence APP_CONTACTS = "App Contacts";
    public static final String PASS_EMAIL = "New Password Sent To Your Email and Mobile";
    public static final String ERROR_FORGOT_PASS = "Unable to Find Username";
    /**
     * REQ_CONTACT_DETAILS, REQUEST_FOR_ADD_CLIENT, TRANS, REQ_CODE_FOR_GROUP, ONE and MODE_UNICODE
     * all hold 1, so a test such as code == 1 matches every one of them.
     */
    public static final int REQ_CONTACT_DETAILS = 0x01;
    public static final int REQUEST_FOR_ADD_CLIENT = 1;
    public static final String COMING_FROM = "ComingFrom";
    public static final String GROUP_ID = "GroupId";
    public static final String GROUP_LIST = "Group list";
    public static final int SIMHOST = 3;
    public static final String PASS_CHANGED = "Password Changed Successfully";
    public static final String EXPIRY_CHANGED = "Expiry Changed";
    public static final CharSequence ENTER_NEW_PASS = "Enter new password";
    public static final String DATE_TIME = "dateTime";
    public static final String DATE_BTN_NAME = "buttonName";
    public static final String IS_TIME_NEEDED = "isTimeNeeded";
    public static final String ERROR_LIST_FETCH = "Error Fetching Client List";
    public static final String NO_CLIENTS = "No Clients Exist";
    public static final String ERROR_ADD_SERVER = "Error At Server";
    public static final String CLIENT_BAL = "CLient_Bal";
    public static final String GRP_Success = "Group Name successfully Added";
    /**
     * Starts with a space so it reads correctly after a group name, e.g. "Sales" +
     * success_GRP_NAME gives "Sales Group Successfully Add".
     */
    public static final String success_GRP_NAME = " Group Successfully Add";
    public static final String ERROR_ADD_GROUP = "Error Adding Group";
    public static final String GROUP_NAME = "GroupName";
    public static final String ID = "ID";
    public static final String NUMBER = "Number";
    /**
     * PROMO 2 and TRANS 1, with VOICE_PROMO 4 and VOICE_DYN 5 below, are distinct, so one int can
     * tell the four kinds apart.
     */
    public static final int PROMO = 2;
    public static final int TRANS = 1;
    public static final String SELECT_ATLEAST_ONE = "Select Atleast one contact to delete...";
    public static final String CONTACT_DELETED = "Contacts Deleted";
    public static final String CREATE_GROUP_MSG = "Create Atleast one group to add a contact";
    public static final String ERROR = "Error";
    public static final String INVALID_GROUP_NAME = "Invalid group name";
    public static final String INVALID_MOBILE = "Invalid mobile number";
    public static final String ENTER_VALID_MOBILE_NUMBER = "Enter valid mobile number";
    public static final String ERROR_FETCHING_GROUPS = "Error Fetchig Groups";
    public static final String NO_GROUPS = "No Groups";
    public static final String GROUP_NAME_SAME = "Two groups can't have same name";
    public static final String GROUP_SUCCESS = "Group  Name SuccessFully Changed";
    public static final String ERROR_UPDATING_GROUP = "Error updating group name at server";
    public static final String NON_EMPTY_GROUP_MSG = "Please Empty The Group To Delete It";
    public static final String GROUP_SUCCESS_DELETE = "Group Succesfully Deleted";
    public static final String ERROR_DELETE_GROUP = "Error Deleting Group";
    public static final int MODE_ENGLISH = 0x00;
    public static final int MODE_UNICODE = 0x01;
    /**
     * In decimal these are 12, 1152, 908 and 11, and none of them equals another request code in
     * this class.
     */
    public static final int REQ_CODE_FOR_DATE_PICKER = 0x0c;
    public static final int RESULT_OK_CSV_LIST = 1152;
    public static final int RES_CODE_DO_NTHNG = 0x038c;
    public static final int REQ_CODE_CSV_LIST = 0x0b;
    public static final CharSequence CSV_LIST = "CSV List";
    public static final CharSequence APP_CONT = "App Cnt.";
    public static final String ALL_CONTACTS = "AllContacts";
    public static final CharSequence CLIENT_LIST = "Client List";
    public static final String NEW_MSG = "New message";
    public static final CharSequence DIALOG_HINT = "Your Message";
    public static final String EXPIRY = "Expiry";
    public static final String EXPIRYDATE = "Expiry Date";
    public static final String ERROR_CHANGING_EXPIRY = "Error Changing the Expiry Date";
    public static final String ERROR_CHANGING_PASS = "Error Changing Password";
    /**
     * Ends with a space so a name can be appended directly, e.g. DELETE_CONFIRM + "Friends" gives
     * "Do you really want to delete Friends".
     */
    public static final String DELETE_CONFIRM = "Do you really want to delete ";
    public static final int REQ_CODE_FOR_GROUP = 0x01;
    /**
     * Not final: ROUTE_SELECTED, ROUTE and VOICEROUTE start as "Route1", 1 and 1, and later
     * readers see whatever value was last assigned.
     */
    public static String ROUTE_SELECTED = "Route1";
    public static final int ONE = 0x01;
    /**
     * ROUTE and VOICEROUTE copy ONE at class initialization and are independent afterwards, so
     * assigning one changes neither the other nor ONE.
     */
    public static int ROUTE = ONE;
    public static int VOICEROUTE = ONE;

    /**
     * Request codes in decimal: contact 0, contact group 17, single contact group 171, add contact
     * 21, MP3 list 911, draft 6, voice upload 8, voice draft 9.
     */
    public static final int REQ_CODE_FOR_CONTACT = 0x00;
    public static final int REQ_CODE_FOR_CONTACT_GROUP = 0x11;
    public static final int REQ_CODE_FOR_CONTACT_GROUP_SINGLE = 0xab;
    public static final int REQ_ADD_CONTACT = 0x15;
    public static final int REQ_CODE_MP3_LIST = 0x38f;
    public static final int REQ_CODE_FOR_DRAFT = 0x06;
    public static final int REQ_CODE_FOR_VOICEUPLOAD = 0x08;
    public static final int REQ_CODE_FOR_VOICEDRAFT = 0x09;
    /**
     * Result codes in decimal: group 52, contact group 502, contact 51, MP3 list 9152, draft 53,
     * voice upload 81, voice draft 91, single contact group 512.
     */
    public static final int RESULT_OK_FOR_GROUP = 0x34;
    public static final int RESULT_OK_FOR_CONTACT_GROUP = 0x01f6;
    public static final int RESULT_OK_FOR_CONTACT = 0x33;
    public static final int RESULT_OK_MP3_LIST = 9152;
    public static final int RESULT_OK_FOR_DRAFT = 0x35;
    public static final int RESULT_OK_FOR_VOICEUPLOAD = 0x51;
    public static final int RESULT_OK_FOR_VOICEDRAFT = 0x5b;
    public static final int RESULT_OK_FOR_CONTACT_GROUP_SINGLE = 0x0200;
    public static final int VOICE_PROMO = 4;
    public static final int VOICE_DYN = 5;
    /**
     * The 750 exists only as text inside this message; no constant here holds it as a number.
     */
    public static final String CANNOT_SND_MSG_TO_NO_MORE_THAN = "Cannot send msg to more than 750 numbers from phone and app contacts";
    public static final String SUCCESS = "success";
    public static final String FAILURE = "failure";
    public static final String ENTER_GRP_NAME = "Enter Group Name";
    public static final String NO_NUMBERS_SELCTD = "No numbers selected";
    public static final String NETWORK_ERROR = "Network error group name not updated at server";
    public static final String NO_CONTACTS = "No contacts at server";
    /**
     * REQ_NO starts at -1. TOTAL_SMS_REQUEST reads it once at class initialization, so it also
     * starts at -1, but later writes to REQ_NO do not carry over to it.
     */
    public static int REQ_NO = -1;
    /**
     * Has no initializer, so it stays null until some class assigns it.
     */
    public static String mDatenTime;
    /**
     * MSG_SENT_TO_NUMBERS, mMultipleMessageFired and UPDATE_SUCCESS start false and stay as last
     * set, since nothing in this class clears them.
     */
    public static boolean MSG_SENT_TO_NUMBERS = false;
    public static int TOTAL_SMS_REQUEST = REQ_NO;
    public static boolean mMultipleMessageFired = false;
    public static final String SELECT_ONE_CONTACT = "Select atleast one contact";
    public static final CharSequence SAVE_AS_NEW = "Save As";
    public static final String NOT_ENOUGH_BALANCE = "Not enough balance in your account";
    public static final String NO_CONTACTS_IN_GROUP = "No contacts in group";
    public static final String ERROR_FETCHING_CONTACTS = "Error fetching contacts";
    public static final String DRAFTS = "Drafts";
    public static final String ERROR_FETCH_DRAFT = "Error fetching drafts";
    public static final String DRAFT_SAVED = "Draft saved";
    public static final String DRAFT_UPDATE_ERROR = "Error updating at server";
    public static final String INVALID_SENDER_ID = "Invalid sender id";
    public static final String INSUFFICIENT_BALANCE = "Insufficient credit/balance";
    public static final String MESSAGE_SUCCESS = "Message successfully sent";
    public static final String ERROR_SENDING_MSG = "Error sending message";
    public static final String DELETE_DRAFT_ERROR = "Draft deleted only from db error deleting at server";
    public static final String FETCH_CONTACT_ERROR = "Error fetching contacts from server";
    public static final String TEMPLATE = "template";
    public static final String MESSAGE_SUCCESS_TOALL = "Message sent successfully to all";
    public static final String ERROR_GETTING_BALANCE = "Error while retrieving balance";
    public static final String CONTACT_NOT_READY = "Contacts not ready";
    public static final String EDIT_MESSAGE = "message editting is under development";
    public static final String EMPTY_DRAFT = "Empty draft";
    public static final String DRAFT_ERROR = "Error saving draft at server saved to app db only";
    public static final String EMPTY_MESSAGE = "Empty message";
    public static final String DRAFT_DELETED = "Draft successfully deleted from server";
    public static final String NO_DRAFTS_AT_SERVER = "No drafts at server";
    public static final String DRAFT_UPDATE_SUCCESS = "Draft successfully updated";
    public static final String DRAFT_ALREADY_SAVED = "Draft Already Saved";
    public static final CharSequence DELETE_ASK = "Delete selected draft???";
    public static final String NO_GROUP_AT_SERVER = "Please add a group first";
    public static final String NO_CONTACTS_RESPONSE = "No Contacts";
    public static final String GROUPS_NOT_FETCHED = "Groups not fetched from server to add contact";
    public static final String GROUP_ALREADY_EXISIS = "Group with same name already exists";
    public static final String ERROR_GROUP_NOT_EMPTY = "Unable to delete non-empty group";
    public static final String NO_VALID_NUMBERS_SELCTD = "No valid numbers selected";
    public static final CharSequence CODE = "code:";
    public static final String INVALID_SCDL_TIME = "Schedule time cannot be less than current time";
    public static boolean UPDATE_SUCCESS = false;

    /**
     * Being private, this constructor leaves only the static members usable.
     */
    private ConstantUtils() {}

}
