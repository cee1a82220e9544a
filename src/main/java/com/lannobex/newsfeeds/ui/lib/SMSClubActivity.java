/*
 * Provides a shared base for the app's activities: it keeps a login token in private preferences,
 * attaches that token to outgoing requests, and offers common dialog, toast, keyboard, permission
 * and connectivity helpers. onCreate opens the preferences, so subclasses must call super.onCreate
 * before any method that reads or writes them. startNetworkService launches NetworkHTTPService
 * through ServiceLauncher with this activity as listener, and the reply comes back to
 * onServiceComplete. A ReportersDetailResponse that carries a token stores the token and its
 * expiry, and later startNetworkService calls send it as a "token" header. The alert and
 * network-response dialogs route their OK buttons to onClick, which closes whichever of them is
 * showing.
 */
package com.lannobex.newsfeeds.ui.lib;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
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
import com.lannobex.newsfeeds.model.DataHolder;
import com.lannobex.newsfeeds.request.msg.SMSClubBaseRequest;
import com.lannobex.newsfeeds.response.msg.ReportersDetailResponse;
import com.lannobex.newsfeeds.util.AppUtils;
import com.lannobex.newsfeeds.util.SMSClubErrorCodes;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Pattern;

@SuppressLint("SimpleDateFormat") public abstract class SMSClubActivity extends Activity implements ServiceListener, View.OnClickListener {

    public static final String TAG = "SMSClubActivity";

    public boolean isRemembered = false;
    public Dialog mProgressDialog = null;
    /**
     * Assigned in onCreate from the preferences file named by ACTIVITY_LOGIN, not
     * SMSCLUB_PREFERENCES, and null before that. Every token, expiry and login read and write
     * below goes through it.
     */
    public SharedPreferences mSharedPreferences;
    public TextView mTextView;
    ReportersDetailResponse mReportersDetailResponse;
    private Dialog dialogConfirmation;
    public Dialog dialogAlert;
    public Dialog dialogUIAlert;
    public Dialog dialogInternetRetry;

    public static final String SMSCLUB_PREFERENCES = "SMSClubPreferences";
    public static final String REMEMBER_SERVER_URL = "RememberServerURL";
    public static final String TOKEN = "Token";
    public static final String REMEMBER = "Remember";
    public static final String REMEMBERID = "RememberId";
    public static final String REMEMBERPASS = "RememberPass";
    public static final String TOKENEXPIRY = "TokenExpiry";

    protected static final int SPLASH_TIMEOUT = 3000;

    protected static final int INT_ZERO = 0;
    private SharedPreferences.Editor mEditor;

    public static final String ACTIVITY_LOGIN = "LoginActivity";

    /**
     * Matches only letters, digits and underscores; the star also lets it match the empty string.
     */
    public final Pattern TEXT_FIELD_PATTERN = Pattern
            .compile("^[a-z_A-Z0-9]*$");

    public static final String READ_EXTERNAL_STORAGE="android.permission.READ_EXTERNAL_STORAGE";
    public static final String WRITE_EXTERNAL_STORAGE="android.permission.WRITE_EXTERNAL_STORAGE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before startNetworkService, onServiceComplete or getLoginId, which all
        // dereference this field.
        mSharedPreferences=getSharedPreferences(ACTIVITY_LOGIN, Context.MODE_PRIVATE);
    }

    public boolean isTextValids(String text) {
        // Returns true when the text is empty or holds any character outside the pattern. For
        // example, "" and "ab c" give true, and "ab_1" gives false. A null argument throws a
        // NullPointerException.
        return text.length() == 0 || !TEXT_FIELD_PATTERN.matcher(text).matches();
    }

    @Override
    public void onServiceComplete(NetworkRequest networkRequest, NetworkResponse networkResponse) {
        SharedPreferences.Editor mEditor = mSharedPreferences.edit();
        // Only a ReportersDetailResponse is handled here, and every other response type is
        // ignored. Subclasses that need other replies must override this method.
        if(networkResponse instanceof ReportersDetailResponse){
        mReportersDetailResponse=(ReportersDetailResponse)networkResponse;
        try {
            // The token and its expiry are written together and committed synchronously. A
            // response without a token leaves both stored values as they were.
            if (mReportersDetailResponse.getmToken() != null) {
                mEditor.putString(TOKEN, mReportersDetailResponse.getmToken());
                Log.i(TAG, "Token exp "+mReportersDetailResponse.getTokenExp());
                mEditor.putString(TOKENEXPIRY,mReportersDetailResponse.getTokenExp());
                mEditor.commit();
            }else{
                AppUtils.log(TAG,"Error In Login");
            }
                }catch (Exception e){
                Log.i(TAG,"Exception -- "+e);
                 }
            }
    }

    protected void startNetworkService(SMSClubBaseRequest baseRequest) {
        // Both values come from the store written by onServiceComplete. Each is null until a login
        // response with a token has been saved.
        String token=mSharedPreferences.getString(TOKEN, null);
        String tokenExpiry = mSharedPreferences.getString(TOKENEXPIRY, null);
        // Any failure while reading the expiry, such as a missing or non-numeric value, is caught
        // and logged here, so the request below is still sent.
        try {
            Date Date1 = StringtoDate(convertLongToDate(tokenExpiry));
            Date Date2 = StringtoDate(ActualDatewithTime());
            int datecmpr12 = Date1.compareTo(Date2);
            int datecmpr21 = Date2.compareTo(Date1);

            Log.i(TAG,"Date >> Date1E...." + Date1 + "Date2 ...." + Date2 );
            Log.i(TAG,"Datecmpr >>  Date12...." + datecmpr12 + "Date21 ...." + datecmpr21 );

        }catch (Exception e){
            Log.i(TAG,"Exception in Smsclub.... "+e);
        }
        // The header is added only when a token is stored; otherwise the request goes out without
        // one.
        if(token!=null) {
            baseRequest.addHeader("token", token);
        }else{
            AppUtils.log(TAG,"null token");
        }
        Intent intent = new Intent(getApplicationContext(), NetworkHTTPService.class);
        ServiceLauncher launcher = new ServiceLauncher();
        // Passes this activity as the listener, so the result arrives in onServiceComplete, or in
        // a subclass override of it.
        launcher.startService(intent, baseRequest, this);
    }

    public String getLoginId() {
        String mLoginId = mSharedPreferences.getString("Login", null);
        return mLoginId;
    }

    /**
     * Returns null, not an exception, when parsing fails, for example on a null or badly formatted
     * string.
     */
    private Date StringtoDate(String Strdate){
        SimpleDateFormat sdf1 = null;
        Date date = null;
        Date sqlStartDate = null;
        try {
            sdf1 = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss");
            date = sdf1.parse(Strdate);
            sqlStartDate = new java.sql.Date(date.getTime());
        }catch (Exception e){
            Log.i(TAG,"Exception "+e);
        }

        return sqlStartDate;
    }

    private String convertLongToDate(String tokenExp) {
        // Reads the stored expiry as epoch milliseconds, because the Date(long) constructor counts
        // from the epoch. A null or non-numeric value throws a NumberFormatException to the
        // caller.
        long val = Long.parseLong(tokenExp);
        Date date = new Date(val);
        SimpleDateFormat df2 = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss");
        String dateText = df2.format(date);
        Log.i(TAG,"token Exp actual date: " + dateText);
        return dateText;
    }

    private String ActualDatewithTime() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss");
        Calendar cal = Calendar.getInstance();
        Log.i(TAG,"today Actual date with time " + dateFormat.format(cal.getTime()));
        return dateFormat.format(cal.getTime());
    }

    public void messageShow(String msg){
        Toast.makeText(SMSClubActivity.this, msg, Toast.LENGTH_SHORT).show();
    }

    public void dismissDailog(){
        // Both branches dismiss the dialog, so any non-null progress dialog is closed whether or
        // not it is showing.
        if(mProgressDialog!=null && mProgressDialog.isShowing()){
            AppUtils.log(TAG,"progress dialog dismiss");
            mProgressDialog.dismiss();
        }else if(mProgressDialog!=null){
            AppUtils.log(TAG,"progress dialog dismiss");
            mProgressDialog.dismiss();
        }
    }

    public void showProgressDailog(Context context, String mTitle, String mMessage){
        // A new dialog is built only when none exists or the current one is hidden, so repeated
        // calls while it shows do not stack dialogs.
        if(mProgressDialog==null ||!mProgressDialog.isShowing()) {
            mProgressDialog = new Dialog(context, android.R.style.Theme_Translucent);
            mProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mProgressDialog.setContentView(R.layout.custom_progress_bar);
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();

        }
    }
    public void showNetworkResponse(String message){
        String  msgToShow="";
        // Stays 999 when the message is not an integer. For example, "timeout" keeps 999, while
        // "401" becomes 401, and either code is then looked up in SMSClubErrorCodes.
        int code=999;
        try {
            code =Integer.valueOf(message);
        }catch (NumberFormatException nfe){}
        msgToShow=SMSClubErrorCodes.getMessageForCode(code);
        if(mProgressDialog!=null) {
            dismissDailog();
        }
        dialogUIAlert = new Dialog(this);
        dialogUIAlert.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogUIAlert.setContentView(R.layout.dialog_alert);
        dialogUIAlert.setCancelable(false);
        TextView mTextAlert = dialogUIAlert.findViewById(R.id.tv_alert);
        // Sets the text view's height to exactly 100 pixels.
        mTextAlert.setHeight(100);

        // When the lookup yields "not known" in any letter case, the raw message itself is shown
        // instead of the mapped text.
        if("not known".equalsIgnoreCase(msgToShow)){
            mTextAlert.setText(message);
        }else {

            mTextAlert.setText(msgToShow);
        }
        Button mButtonOk=dialogUIAlert.findViewById(R.id.btn_ok_alert);
        mButtonOk.setOnClickListener(this);

        if(!dialogUIAlert.isShowing()){
            dialogUIAlert.show();
        }

    }

    @Override
    public void onClick(View view) {
        dismissAlertDialog();
        dismissNetworkDialog();
    }
    protected void dismissAlertDialog() {
        if(dialogAlert != null && dialogAlert.isShowing()) {
            AppUtils.log(TAG, "dialogAlert.isShowing()" + dialogAlert.isShowing());
            dialogAlert.dismiss();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An interrupted request delivers empty result arrays
        if(grantResults.length > 1 && grantResults[1]== PackageManager.PERMISSION_GRANTED)
            DataHolder.mStorageAllowed=1;
        else
            DataHolder.mStorageAllowed=0;
    }

    public boolean checkPermission(){
        int readPermision= ContextCompat.checkSelfPermission(getApplicationContext(),READ_EXTERNAL_STORAGE);
        int writePermision= ContextCompat.checkSelfPermission(getApplicationContext(),WRITE_EXTERNAL_STORAGE);
        // True only when both the read and the write storage permissions are granted.
        return (readPermision== PackageManager.PERMISSION_GRANTED && writePermision==PackageManager.PERMISSION_GRANTED)?true:false;
    }

    public void requestPermission(Activity activity){
        ActivityCompat.requestPermissions(
                activity,
                new String[]{READ_EXTERNAL_STORAGE,WRITE_EXTERNAL_STORAGE},555

        );
    }

    private void dismissNetworkDialog() {
        if(dialogUIAlert!=null && dialogUIAlert.isShowing()) {
            dialogUIAlert.dismiss();
        }
    }

    public void showToast(String message) {
        Toast toast=Toast.makeText(this,message,Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER_VERTICAL,0,0);
        toast.show();
    }

    public void alertDialogWithButton(String alert) {

        dialogAlert = new Dialog(this);
        dialogAlert.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogAlert.setContentView(R.layout.dialog_alert_new);
        dialogAlert.setCancelable(false);
        TextView mAlertText =dialogAlert.findViewById(R.id.txt_alert);
        mAlertText.setText(alert);

        Button mButtonOk=dialogAlert.findViewById(R.id.btn_ok_alert);
        mButtonOk.setOnClickListener(this);
        if(!dialogAlert.isShowing()){
            dialogAlert.show();
        }
    }

    public void networkRetryDialog(Context context) {
        dialogInternetRetry = new Dialog(context);
        dialogInternetRetry.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogInternetRetry.setContentView(R.layout.network_retry);
        dialogInternetRetry.setCancelable(false);
        Button mButtonYes=dialogInternetRetry.findViewById(R.id.btn_retry_alert);
        Button mButtonNo=dialogInternetRetry.findViewById(R.id.btn_cancel_alert);
        // Both buttons share this activity's onClick.
        mButtonYes.setOnClickListener(this);
        mButtonNo.setOnClickListener(this);
        if(!dialogInternetRetry.isShowing()){
            dialogInternetRetry.show();
        }
    }

    protected void dismissNetworkRetryDialog() {
        if(dialogInternetRetry != null && dialogInternetRetry.isShowing()) {
            dialogInternetRetry.dismiss();
        }
    }

    /**
     * True only for an active network that is connected.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    public void hideKeyPad(){

        // Changes the soft-input mode of this window so the keyboard stays hidden when the window
        // takes focus. Unlike hideKeyBoard, it does not act on a keyboard that is already open.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    public void showKeyBoard(){
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);

        // toggleSoftInput flips the current state, so calling this while the keyboard is already
        // open hides it.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    public void hideKeyBoard(){
        // Hides the soft input of this window; a keyboard that is already hidden stays hidden.
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);

        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }

    public void dissmissConfirmationDialogue(){
        if(dialogConfirmation!=null && dialogConfirmation.isShowing())
            dialogConfirmation.dismiss();
    }
    public static final String NO_NETWORK = "Network not available";
    public static final String NETWORK_ERROR = "Network error";

    public static BigDecimal round(float d, int decimalPlace) {
        // Going through Float.toString keeps the short decimal form of the float before rounding.
        // For example, 2.675f becomes "2.675", and rounding it to 2 places HALF_UP gives 2.68.
        // Building the BigDecimal from the float directly would start from its exact binary value,
        // which is just below 2.675, and round down to 2.67.
        BigDecimal bd = new BigDecimal(Float.toString(d));
        return bd.setScale(decimalPlace, BigDecimal.ROUND_HALF_UP);
    }

}
