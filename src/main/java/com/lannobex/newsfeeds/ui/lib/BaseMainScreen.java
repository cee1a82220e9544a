/*
 * Supplies shared behaviour for the app's activities: login-session preferences, a darkened status
 * bar, token-carrying network requests, progress and alert dialogs, keyboard and network helpers,
 * and a once-a-day prompt to update the app. onCreate opens the "login_session" preferences before
 * anything else, because versionChecking and the token code read them. startNetworkService adds
 * the stored token to each request and hands it to the service launcher with this activity as
 * listener. onServiceComplete stores a fresh token and expiry when a ReportersDetailResponse
 * arrives. The update prompt is evaluated in onCreate, again in every onStart, and whenever a
 * local "readBroadcast" intent arrives.
 */
package com.lannobex.newsfeeds.ui.lib;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.lib.api.application.ServiceLauncher;
import com.lib.api.net.NetworkRequest;
import com.lib.api.net.NetworkResponse;
import com.lib.api.services.lib.ServiceListener;
import com.lib.api.services.net.http.NetworkHTTPService;
import com.lannobex.agradunia.R;
import com.lannobex.newsfeeds.request.msg.SMSClubBaseRequest;
import com.lannobex.newsfeeds.response.msg.ReportersDetailResponse;
import com.lannobex.newsfeeds.util.AppConstants;
import com.lannobex.newsfeeds.util.AppUtils;
import com.lannobex.newsfeeds.util.SMSClubErrorCodes;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Pattern;

/**
 * <p>
 * <B><I>BaseMainScreen</I> implements some of the basic common functionality of SMSClub main screens. They are extended
 * by different screens easily.</B>
 * </p>
 */
public abstract class BaseMainScreen extends AppCompatActivity
        implements ActionBar.OnNavigationListener,
        ServiceListener, View.OnClickListener {
    /**
     * Only ever dismissed here; it is never assigned in this class.
     */
    private Dialog dialogConfirmation;
    public static final String TAG = "BaseMainScreen";
    /**
     * Each field holds the most recently built dialog of its kind, so the dismiss helpers can
     * close only that latest instance.
     */
    public Dialog dialogUIAlert, dialogInternetRetry, dialogAlert,
            exitDialog;
    public static final String NO_NETWORK = "Network not available";
    public static final String NETWORK_ERROR = "Network error";
    /**
     * Opened in onCreate from the "login_session" file, not from SMSCLUB_PREFERENCES; every
     * preference key in this class but the update check's result is read from and written to
     * that one file.
     */
    public SharedPreferences mSharedPreferences;
    /**
     * Writes through this editor only persist once commit is called, as the update-prompt cancel
     * paths do.
     */
    public SharedPreferences.Editor mEditor;
    public static final String SMSCLUB_PREFERENCES = "SMSClubPreferences";
    public static final String REMEMBERID = "RememberId";
    public static final String REMEMBERPASS = "RememberPass";
    public static final String REMEMBER = "Remember";
    public static final String REMEMBER_SERVER_URL = "RememberServerURL";
    /**
     * Preference keys under which onServiceComplete stores the login token and its expiry, and
     * which startNetworkService reads back.
     */
    public static final String TOKEN = "Token";
    public static final String TOKENEXPIRY = "TokenExpiry";
    ReportersDetailResponse mReportersDetailResponse;
    /**
     * Shared by both progress-dialog pairs (showProgressDailog/dismissDailog and
     * showProgressDialog/dismissDialog), so either dismiss method closes whichever one is showing.
     */
    public Dialog mProgressDialog = null;
    public TextView mTextView;
    public static final String ACTIVITY_LOGIN = "LoginActivity";
    public AlertDialog mAlertDialog;
    public String oldVersionInMemory;
    public LocalBroadcastManager broadcastManager;
    public BroadcastReceiver broadcastReceiver;

    /**
     * Midnight, in epoch milliseconds, of the day the update prompt was last cancelled; 0 when it
     * never was. isShowingDialog compares it against today's midnight.
     */
    public long currentTime;

    /**
     * Set by versionChecking and used as the dialog context when the broadcast receiver shows the
     * update prompt.
     */
    public Context mContext;
    /**
     * Whether an update check is wanted, first read from preferences and then replaced by the
     * "isCheckVersion" extra of each "readBroadcast" intent.
     */
    public boolean isChecked;

    // Regular Expression
    public final Pattern TEXT_FIELD_PATTERN = Pattern.compile("^[a-z_A-Z0-9]*$");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The preferences must be opened before versionChecking runs, since it reads the stored
        // time through mSharedPreferences.
        super.onCreate(savedInstanceState);
        // for shared preferences
        mSharedPreferences = getSharedPreferences(AppConstants.LOGIN_SESSION, Context.MODE_PRIVATE);
        mEditor = mSharedPreferences.edit();
        // get the actual time
        currentTime = mSharedPreferences.getLong(AppConstants.TIME, 0);
        versionChecking();
        setStatusBar();
    }

    /**
     * Darken the color given
     *
     * @param color
     * @param fraction
     * @return
     */
    public static int darken(int color, double fraction) {

        // Each RGB channel is scaled down on its own while alpha is kept. For example, with
        // fraction 0.1 a channel of 200 becomes 200 - 20 = 180.
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        red = darkenColor(red, fraction);
        green = darkenColor(green, fraction);
        blue = darkenColor(blue, fraction);
        int alpha = Color.alpha(color);

        return Color.argb(alpha, red, green, blue);
    }

    private static int darkenColor(int color, double fraction) {
        // A fraction above 1 would make the result negative, so it is clamped at 0; the cast
        // truncates toward zero, so 0.1 of 255 gives 229.
        return (int) Math.max(color - (color * fraction), 0);
    }

    /**
     * Applies the app theme color to the window status bar
     */
    private void setStatusBar() {
        // Window.setStatusBarColor exists only from API 21, so older devices keep their default
        // status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // app theme color
            Window window = this.getWindow();

            // let the window draw the system bar backgrounds
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            // set color for the status bar
            window.setStatusBarColor(darken(this.getResources().getColor(R.color.appthemecolor), 0.1f));
        }
    }

    /**
     * Checks the text field for invalid characters. Returns true if the text is empty
     * or contains invalid characters.
     *
     * @param textInput
     * @return
     */
    public boolean isTextValids(final String textInput) {
        boolean invalid = false;
        // Returns true for a bad value, despite the method name: for an empty string, or for any
        // character outside ASCII letters, digits and underscore, so "ab_1" gives false and "a b"
        // gives true. A null input throws from length().
        if (textInput.length() == 0 || !TEXT_FIELD_PATTERN.matcher(textInput).matches()) {
            invalid = true;
        }
        return invalid;
    }

    /**
     * This Function used to call when network service complete then get all
     * data via NetworkResponse
     */

    @Override
    public void onServiceComplete(NetworkRequest networkRequest,
                                  NetworkResponse networkResponse) {

        // This local editor hides the mEditor field; both edit the same preference file.
        SharedPreferences.Editor mEditor = mSharedPreferences.edit();
        // Only reporter-detail responses are handled; every other response type is ignored here.
        if (networkResponse instanceof ReportersDetailResponse) {
            mReportersDetailResponse = (ReportersDetailResponse) networkResponse;
            try {
                // The token and its expiry are written together and committed synchronously, so a
                // later startNetworkService call reads the new pair. A null token leaves the old
                // values in place.
                if (mReportersDetailResponse.getmToken() != null) {
                    mEditor.putString(TOKEN, mReportersDetailResponse.getmToken());

                    Log.i(TAG, "Token exp " + mReportersDetailResponse.getTokenExp());

                    mEditor.putString(TOKENEXPIRY, mReportersDetailResponse.getTokenExp());
                    mEditor.commit();
                } else {
                    AppUtils.log(TAG, "Error In Login");
                }
            } catch (Exception e) {
                Log.i(TAG, "Exception --" + e);
            }
        }

    }

    /**
     * This Function used to start Network Service Invoke
     */

    protected void startNetworkService(SMSClubBaseRequest mBaseRequest) {

        // Both values are null before the first successful login; they are then simply absent and
        // no header is added.
        String token = mSharedPreferences.getString(TOKEN, null);
        String tokenExpiry = mSharedPreferences.getString(TOKENEXPIRY, null);
        try {
            // The expiry is taken as epoch milliseconds in text form, formatted, and parsed back,
            // then compared with the current time. A null or non-numeric expiry throws, which the
            // catch below only logs. The comparison results are only logged, and the request is
            // sent whatever they are.
            Date Date1 = StringtoDate(convertLongToDate(tokenExpiry));
            Date Date2 = StringtoDate(ActualDatewithTime());
            int datecmpr12 = Date1.compareTo(Date2);
            int datecmpr21 = Date2.compareTo(Date1);
            Log.i(TAG, "Date >> " + "Date1E...." + Date1 + "Date2 ...." + Date2);
            Log.i(TAG, "Datecmpr >> " + "Date12...." + datecmpr12 + "Date21 ...." + datecmpr21);
        } catch (Exception e) {
            Log.i(TAG, "Exception in Smsclub.... " + e);
        }
        if (token != null) {
            // The stored token travels as the "token" header on every request sent through here.
            mBaseRequest.addHeader("token", token);
        } else {
            AppUtils.log(TAG, "null token");
        }

        Intent i = new Intent(getApplicationContext(),
                NetworkHTTPService.class);
        ServiceLauncher mServiceLauncher = new ServiceLauncher();
        // The launcher receives this activity as its ServiceListener, which is how
        // onServiceComplete in this class comes to see the response.
        mServiceLauncher.startService(i, mBaseRequest, this);

    }

    public String getLoginId() {
        // Reads the "Login" key of the session preferences, giving null when it was never stored.
        return mSharedPreferences.getString("Login", null);
    }

    private Date StringtoDate(String Strdate) {
        java.sql.Date Sqlstartdate = null;
        try {
            // time for Strdate
            SimpleDateFormat sdf1 = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss");
            // The pattern must match that of convertLongToDate and ActualDatewithTime, since their
            // output is parsed here. On any parse failure the exception is logged and null is
            // returned, so callers must expect null.
            Date date = sdf1.parse(Strdate);
            Sqlstartdate = new java.sql.Date(date.getTime());
        } catch (Exception e) {
            Log.i("BaseMainScreen", "Exception  " + e);
        }

        return Sqlstartdate;

    }

    @SuppressLint("SimpleDateFormat")
    private String convertLongToDate(String tokenExp) {
        // Throws NumberFormatException for null or non-numeric input; startNetworkService catches
        // it.
        long val = Long.parseLong(tokenExp);
        Date date = new Date(val);
        // Formats in the device's default time zone with the "hh" hour field, the same pattern
        // StringtoDate parses.
        SimpleDateFormat df2 = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss");
        String dateText = df2.format(date);
        Log.i(TAG, "token Exp actual date: " + dateText);
        return dateText;
    }

    /**
     * function to get the actual date with time
     *
     * @return
     */
    @SuppressLint("SimpleDateFormat")
    private String ActualDatewithTime() {
        // taken current date
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss");
        Calendar cal = Calendar.getInstance();

        Log.i(TAG, "today Actual date with time >> "
                + dateFormat.format(cal.getTime()));
        // Formatted with the same pattern as convertLongToDate, so both strings can be parsed back
        // by StringtoDate and compared.
        return dateFormat.format(cal.getTime());
    }

    /**
     * This Function used to show message in Toast format
     */

    public void messageShow(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * This function used to Dismiss progress Dailog
     */
    public void dismissDailog() {

        // Both branches dismiss whenever a dialog exists, showing or not; the reference is kept
        // afterwards, so a later show call builds a new dialog.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            AppUtils.log(TAG, "progress dialog dismiss");
            mProgressDialog.dismiss();
        } else if (mProgressDialog != null) {
            AppUtils.log(TAG, "progress dialog dismiss");
            mProgressDialog.dismiss();
        }
    }

    /**
     * This function used to show progress Dailog
     */
    public void showProgressDailog(Context context, String title,
                                   String message) {
        // A new dialog is built only when none is showing, so repeated calls never stack spinners.
        // The translucent theme with no title leaves only the custom_progress_bar layout visible,
        // and it cannot be cancelled, so the caller must dismiss it.
        if (mProgressDialog == null || !(mProgressDialog.isShowing())) {
            mProgressDialog = new Dialog(context, android.R.style.Theme_Translucent);
            mProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mProgressDialog.setContentView(R.layout.custom_progress_bar);
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }
    }

    /**
     * This function used to show Dialog in case Network Error and Specially
     * server side error.
     */
    public void showNetworkResponse(String message) {
        // Non-numeric messages keep code 999, so "timeout" is looked up as 999, while "401" is
        // looked up as 401. Integer.valueOf also throws NumberFormatException for null, so null
        // keeps 999 as well.
        int code = 999;
        try {
            code = Integer.valueOf(message);
        } catch (NumberFormatException nfe) {
            // not a numeric code, keep the default
        }

        // When the lookup answers "not known", in any letter case, the raw message is shown
        // instead of the mapped text.
        String msgToShow = SMSClubErrorCodes
                .getMessageForCode(code);
        // Any progress spinner is closed first so the error dialog is not left behind it.
        if (mProgressDialog != null) {
            dismissDailog();
        }

        // A new dialog replaces the field on every call; an earlier one that is still showing is
        // no longer reachable through dialogUIAlert.
        dialogUIAlert = new Dialog(BaseMainScreen.this);
        dialogUIAlert
                .requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogUIAlert.setContentView(R.layout.dialog_alert);
        dialogUIAlert.setCancelable(false);

        TextView mTextAlert = dialogUIAlert
                .findViewById(R.id.tv_alert);

        mTextAlert.setHeight(100);
        if ("not known".equalsIgnoreCase(msgToShow)) {
            mTextAlert.setText(message);
        } else {

            mTextAlert.setText(msgToShow);
        }

        Button mButtonOk = dialogUIAlert
                .findViewById(R.id.btn_ok_alert);
        // The Ok button routes to onClick(View), which closes this dialog among others.
        mButtonOk.setOnClickListener(BaseMainScreen.this);
        if (!dialogUIAlert.isShowing()) {
            dialogUIAlert.show();
        }

    }

    /**
     * This method use for Ok Button onClick to dimiss the Dialog
     */

    @Override
    public void onClick(View v) {
        // Every button wired to this activity lands here: the Ok buttons, the exit dialog's yes
        // and no, and the retry dialog's buttons. All three target dialogs are closed whichever
        // button was pressed; the retry dialog is closed only by dismissNetworkRetryDialog.
        dismissAlertDialog();
        dismissNetworkDialog();
        dismissExitDialog();
    }

    protected void dismissAlertDialog() {
        // Closes only the dialog last built by alertDialogWithButton; the update prompt held in
        // mAlertDialog is a separate field.
        if (dialogAlert != null && dialogAlert.isShowing()) {
            AppUtils.log(TAG, "dialogAlert.isShowing()" + dialogAlert.isShowing());
            dialogAlert.dismiss();
        }
    }

    private void dismissNetworkDialog() {
        if (dialogUIAlert != null && dialogUIAlert.isShowing()) {
            dialogUIAlert.dismiss();
        }
    }

    public void showToast(String message) {
        Toast mToast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
        // Centred vertically, unlike messageShow, which uses the default toast position.
        mToast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        mToast.show();
    }

    public void alertDialogWithButton(String alert) {
        // Not cancellable, so only the Ok button, routed through onClick(View) and
        // dismissAlertDialog, closes it.
        dialogAlert = new Dialog(BaseMainScreen.this);
        dialogAlert.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogAlert.setContentView(R.layout.dialog_alert_new);
        dialogAlert.setCancelable(false);

        TextView mAlertText = dialogAlert
                .findViewById(R.id.txt_alert);
        mAlertText.setText(alert);
        Button mButtonOk = dialogAlert
                .findViewById(R.id.btn_ok_alert);
        mButtonOk.setOnClickListener(BaseMainScreen.this);
        if (!dialogAlert.isShowing()) {
            dialogAlert.show();
        }
    }

    public void exitAlertDialog() {
        // The yes and no buttons both reach onClick(View), which only dismisses dialogs; it never
        // tells the two buttons apart.
        exitDialog = new Dialog(BaseMainScreen.this);
        exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        exitDialog.setContentView(R.layout.exit_dialog_alert);
        exitDialog.setCancelable(false);


        Button mButtonYes = exitDialog.findViewById(R.id.btn_yes_alert);
        Button mButtonNo = exitDialog.findViewById(R.id.btn_no_alert);

        mButtonYes.setOnClickListener(BaseMainScreen.this);
        mButtonNo.setOnClickListener(BaseMainScreen.this);

        if (!exitDialog.isShowing()) {
            exitDialog.show();
        }
    }

    protected void dismissExitDialog() {
        if (exitDialog != null && exitDialog.isShowing()) {
            exitDialog.dismiss();
        }
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager
                .getActiveNetworkInfo();
        // True only for an active network that is currently connected.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    public void hideKeyPad() {
        // Changes the window's soft-input mode rather than hiding a keyboard that is already open
        // through InputMethodManager.
        this.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    public void showKeyBoard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.toggleSoftInput(
                InputMethodManager.SHOW_FORCED, 0);

    }

    public void hideKeyBoard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the soft input of this window; a keyboard that is already hidden stays hidden.
        inputMethodManager.hideSoftInputFromWindow(
                getWindow().getDecorView().getWindowToken(), 0);
    }

    public void dissmissConfirmationDialogue() {
        if (dialogConfirmation != null && dialogConfirmation.isShowing()) {
            dialogConfirmation.dismiss();
        }
    }

    /**
     * <p/>
     * This method use to get the value of round limit for Values.
     */
    public static BigDecimal round(float d, int decimalPlace) {
        // a String is used in the constructor to keep the float's decimal form
        BigDecimal bd = new BigDecimal(Float.toString(d));
        // The float is first turned into its shortest decimal text, so 2.345f becomes 2.345
        // exactly and rounds half-up at 2 places to 2.35, instead of rounding its binary value.
        bd = bd.setScale(decimalPlace,
                BigDecimal.ROUND_HALF_UP);
        return bd;
    }

    /**
     * This Function shows the network Retry Dailog with Retry and Cancel buttons
     */

    public void networkRetryDialog(Context context) {
        // Built on the given context rather than this activity; both buttons reach onClick(View).
        dialogInternetRetry = new Dialog(context);
        dialogInternetRetry.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogInternetRetry.setContentView(R.layout.network_retry);
        dialogInternetRetry.setCancelable(false);

        Button mButtonYes = dialogInternetRetry
                .findViewById(R.id.btn_retry_alert);
        Button mButtonNo = dialogInternetRetry
                .findViewById(R.id.btn_cancel_alert);

        mButtonYes.setOnClickListener(BaseMainScreen.this);
        mButtonNo.setOnClickListener(BaseMainScreen.this);

        if (!dialogInternetRetry.isShowing()) {
            dialogInternetRetry.show();
        }
    }

    protected void dismissNetworkRetryDialog() {
        if (dialogInternetRetry != null && dialogInternetRetry.isShowing()) {
            dialogInternetRetry.dismiss();
        }
    }

    @Override
    public boolean onNavigationItemSelected(int itemPosition, long itemId) {
        // Accepts every navigation selection without acting on it.
        return true;

    }

    // Creating dialog box and calling other method to check the version.
    public void versionChecking() {
        // Must run before openAlertDialogForUpdateVersion, because the update prompt is built on
        // mContext.
        mContext = this;
        // Getting values from the preferences VersionUpdateService writes its result to.
        SharedPreferences versionPreferences = getSharedPreferences(AppConstants.VERSION_PREFERENCE, Context.MODE_PRIVATE);
        isChecked = versionPreferences.getBoolean(AppConstants.ISCHECKVERSION, false);
        // Defaults to "0" when no version was stored, which isUpdate takes as needing an update
        // only if AppUtils.value reports zero or less.
        oldVersionInMemory = versionPreferences.getString(AppConstants.OLD_VERSION, "0");

        openAlertDialogForUpdateVersion(isChecked);

      /*OnCreate we can compare the version and show the alert.
        It helps to know client that they need to update.
        */

        broadcastReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {

                // The action is checked even though the filter only admits "readBroadcast";
                // getAction() returns null for an intent without one, which would throw here.
                if (intent.getAction().equals("readBroadcast")) {
                    isChecked = intent.getBooleanExtra(AppConstants.ISCHECKVERSION,
                            false);

                    // Uses the same three conditions as openAlertDialogForUpdateVersion, but with
                    // isChecked taken from the broadcast extra instead of preferences.
                    if (isChecked && isShowingDialog(currentTime) && isUpdate(oldVersionInMemory)) {
                        alertMessage(mContext, AppConstants.UPDATE_TITLE, AppConstants.UPDATE_MESSAGE, AppConstants.FORCE_TO_UPDATE);

                    } else {

                        Log.d(TAG, "onCreate, Current version is updated");
                    }


                }
            }
        };

        // Registering broadcast to receive from another local class.
        broadcastManager = LocalBroadcastManager
                .getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("readBroadcast");
        // Registered on every onCreate through the LocalBroadcastManager instance for this
        // application context; onDestroy unregisters it.
        broadcastManager.registerReceiver(
                broadcastReceiver, intentFilter);

    }

    // Onclick method to click the yes and no button.
    public void onClick(DialogInterface dialogInterface, int i) {

        // Positive opens the store page; any other button stores today's midnight so
        // isShowingDialog stays false for the rest of the day, then closes dialogAlert.
        if (i == DialogInterface.BUTTON_POSITIVE) {
            goToPlayStore();
        } else {
            mEditor.putLong(AppConstants.TIME, getDateWithoutTime());
            mEditor.commit();
            dismissAlertDialog();
        }

    }

    // Progress Dialog for showing the progress bar.
    protected void showProgressDialog(Context context, String title, String message) {
        Log.d(TAG, "progress dialog");
        if (mProgressDialog == null || !(mProgressDialog.isShowing())) {
            // Unlike showProgressDailog, this creates and shows a platform ProgressDialog first,
            // then swaps its content for progress_dailog_layout.
            mProgressDialog = ProgressDialog.show(context, title, message);
            mProgressDialog.setContentView(R.layout.progress_dailog_layout);
            mProgressDialog.setCancelable(false);
        }
    }

    // This method is used to dismiss the progress dialog box
    protected void dismissDialog() {

        // Unlike dismissDailog, this dismisses only a dialog that is currently showing.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {

            Log.d(TAG, "progress dialog dismiss");
            mProgressDialog.dismiss();
        }
    }

    // Method and condition to open the dialog based on the service value
    public void openAlertDialogForUpdateVersion(Boolean isChecked) {

        // All three must hold: a check is wanted, the prompt was not cancelled today (a cancel
        // time of the previous day's midnight is earlier than today's midnight, so it shows
        // again), and isUpdate reports a newer version.
        if (isChecked && isShowingDialog(currentTime) && isUpdate(oldVersionInMemory)) {
            alertMessage(mContext, AppConstants.UPDATE_TITLE, AppConstants.UPDATE_MESSAGE, AppConstants.FORCE_TO_UPDATE);

        } else {

            Log.d(TAG, "onCreate, Current version is updated");
        }
    }

    public void goToPlayStore() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Opens the store page for AppConstants.PACKAGE_NAME through an ACTION_VIEW intent; this
        // throws ActivityNotFoundException when no app can handle the link.
        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + AppConstants.PACKAGE_NAME));
        startActivity(intent);
    }

    protected void alertMessage(Context context, String title, String message, boolean flag) {
        // The guard keeps repeated triggers (onCreate, onStart, broadcasts) from stacking several
        // update prompts.
        if (mAlertDialog == null || !(mAlertDialog.isShowing())) {
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context, R.style.MyAlertDialogStyle);
            builder.setTitle(title);
            builder.setMessage(message);
            // Both callers pass true, giving only the Update button on a non-cancelable dialog;
            // only false adds a Cancel that records today's midnight and closes dialogAlert.
            if (flag) {
                builder.setPositiveButton(getResources().getString(R.string.update), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        goToPlayStore();
                    }
                });
            } else {
                builder.setPositiveButton(getResources().getString(R.string.update), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        goToPlayStore();
                    }
                });

                builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mEditor.putLong(AppConstants.TIME, getDateWithoutTime());
                        mEditor.commit();
                        dismissAlertDialog();
                    }
                });


            }


            // Stored so the guard above can see that a prompt is already showing.
            mAlertDialog = builder.create();
            mAlertDialog.setCancelable(false);
            mAlertDialog.show();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Repeats the check each time the activity becomes visible, using the isChecked last read
        // from preferences or a broadcast.
        openAlertDialogForUpdateVersion(isChecked);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        broadcastManager.unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }


    public long getDateWithoutTime() {
        // Gives today's midnight in the default time zone, in epoch milliseconds, the value stored
        // as "time" when the prompt is cancelled.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTime().getTime();
    }

    public boolean isShowingDialog(long loadTime) {
        long currentDate = getDateWithoutTime();

        // Strictly earlier: a load time equal to today's midnight, meaning the prompt was
        // cancelled today, gives false; the default 0 always gives true.
        if (loadTime < currentDate) {
            return true;
        }
        return false;
    }

    public boolean isUpdate(String response) {
        // A null or non-positive version string counts as an update being due; otherwise
        // AppUtils.checkVersionComparision decides against the installed app.
        if (response != null && AppUtils.value(response) > 0l) {
            return AppUtils.checkVersionComparision(getApplicationContext(), response);
        } else {
            return true;
        }
    }
}
