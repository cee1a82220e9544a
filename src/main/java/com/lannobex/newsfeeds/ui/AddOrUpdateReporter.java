/*
 * Shows a form for a reporter's first and last name, username, mobile, description, email and
 * type, switching between add and update mode on the boolean intent extra keyed "password".
 * onCreate picks the title from that flag and then calls setUpViews, which binds the fields and
 * fills them from userDO when it is set. onCreateOptionsMenu reads the same flag to show the
 * change-password item, which opens ChangeReporterPassword. Saving runs validateAllFields, which
 * checks the fields in a fixed order. Every network callback except onServiceUpdate closes the
 * progress dialog.
 */
package com.lannobex.newsfeeds.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.lib.api.net.NetworkRequest;
import com.lib.api.net.NetworkResponse;
import com.lannobex.agradunia.R;
import com.lannobex.newsfeeds.model.UserDO;
import com.lannobex.newsfeeds.response.msg.BaseResponse;
import com.lannobex.newsfeeds.ui.lib.BaseMainScreen;

public class AddOrUpdateReporter extends BaseMainScreen {


    private Spinner mReporterType;
    private EditText mFirstName, mLastName,mUsername,mMobile,mDescription,mEmail;
    private Button mSave, mCancel;
    UserDO userDO = null;
    /**
     * Intent extra key whose true value selects update mode; it is read once in onCreate.
     */
    private static final String PASSWORD_ENABLE = "password";

    private boolean isPasswordEnable;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_reporter);
        // Defaults to false when the extra is absent, so the screen then uses the add title and
        // hides change-password.
        isPasswordEnable = getIntent().getBooleanExtra(PASSWORD_ENABLE, false);


        if (isPasswordEnable) {
            getSupportActionBar().setTitle(getResources().getString(R.string.update_Reporter));
        }else {
            getSupportActionBar().setTitle(getResources().getString(R.string.add_reporter));
        }
        userDO = (UserDO) getIntent().getSerializableExtra("com.lannobex.newsfeeds.model.UserDO");
        setUpViews();
    }


    private void setUpViews() {
        mReporterType = (Spinner) findViewById(R.id.reporter_type);

        String userType[] = getResources().getStringArray(R.array.user_type);

        // The spinner rows come from the user_type array resource in resource order, and a row
        // position is one less than the matching role id.
        ArrayAdapter<CharSequence> adapter = new ArrayAdapter(this, R.layout.spinner_dropdown, userType);
        mReporterType.setAdapter(adapter);

        mFirstName = (EditText) findViewById(R.id.first_name);
        mLastName = (EditText) findViewById(R.id.last_name);
        mUsername = (EditText) findViewById(R.id.username);
        mMobile = (EditText) findViewById(R.id.mobile);
        mDescription = (EditText) findViewById(R.id.description);
        mEmail = (EditText) findViewById(R.id.email);


        mSave = (Button) findViewById(R.id.save);
        mSave.setOnClickListener(this);

        mCancel = (Button) findViewById(R.id.cancel);
        mCancel.setOnClickListener(this);


        if (userDO != null) {
            mFirstName.setText(userDO.getFirstName());
            mLastName.setText(userDO.getLastName());
            mUsername.setText(userDO.getUsername());
            mMobile.setText(userDO.getMobile());
            mDescription.setText(userDO.getDescription());
            mEmail.setText(userDO.getEmail());
            int roleId = userDO.getRoleID();
            // Role ids start at 1 and spinner positions at 0, so roleId 3 selects row 2;
            // setdataInUderDO applies the reverse +1.
            mReporterType.setSelection(roleId - 1);
        }

    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.add_reporter, menu);
        // The add_reporter item from the shared menu resource is always hidden here, and
        // change_password is made visible only in update mode.
        menu.findItem(R.id.add_reporter).setVisible(false);
        if (isPasswordEnable)
            menu.findItem(R.id.change_password).setVisible(true);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Any item, including change_password, is still passed to the base screen's handling
        // afterwards.
        if (item.getItemId() == R.id.change_password) {

            Intent intent = new Intent(this, ChangeReporterPassword.class);
            startActivity(intent);

        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.save:
                if(validateAllFields()){

                }
                break;
        }
    }


    /**
     * Copies the current field text into a new UserDO; the role id is the spinner position plus
     * one, so row 0 gives 1.
     */
    private UserDO setdataInUderDO(){
        UserDO mUserDO=new UserDO();
        mUserDO.setFirstName(mFirstName.getText().toString());
        mUserDO.setLastName(mLastName.getText().toString());
        mUserDO.setUsername(mUsername.getText().toString());
        mUserDO.setEmail(mEmail.getText().toString());
        mUserDO.setMobile(mMobile.getText().toString());
        mUserDO.setDescription(mDescription.getText().toString());
        mUserDO.setRoleID(mReporterType.getSelectedItemPosition() + 1);
        return mUserDO;

    }

    /**
     * Returns true only when every check passes. Checks run in order and stop at the first
     * failure, so only that field gets an error and focus; a bad first name hides later problems
     * until it is fixed.
     */
    private boolean validateAllFields(){
        boolean flag=false;


        // Bounds are inclusive in characters: a 2- or 25-letter first name passes and 1 or 26
        // fails; last name uses the same range, username 3 to 24.
        if(mFirstName.getText().length()<2 || mFirstName.getText().length()>25){
            mFirstName.setError("First name should be greater then 2 or less then 25 letter and only alpha numeric with no space.");
            mFirstName.setFocusable(true);
            mFirstName.requestFocus();
        }else if(mLastName.getText().length()<2 || mLastName.getText().length()>25){
            mLastName.setError("Last name should be greater then 2 or less then 25 letter and only alpha numeric with no space.");
            mLastName.setFocusable(true);
            mLastName.requestFocus();
        }else if(mUsername.getText().toString().length()<3 || mUsername.getText().toString().length()>24){
            mUsername.setError("Username Should Be greater then 4 Letter or less then 25 letter and only alpha numeric with no space");
            mUsername.setFocusable(true);
            mUsername.requestFocus();
        }
        else if(mMobile.length()<9){
            mMobile.setError("Enter valid mobile no");
        }

        else if(mReporterType.getSelectedItemPosition()==Spinner.INVALID_POSITION){

        }
        else{
            flag=true;
        }
        return flag;
    }



    @Override
    public void onServiceComplete(NetworkRequest networkRequest, NetworkResponse networkResponse) {
        // The progress dialog is dismissed on every completion, before the response type is looked
        // at.
        super.onServiceComplete(networkRequest, networkResponse);
        dismissDailog();
        if (networkResponse != null && networkResponse instanceof BaseResponse) {
            BaseResponse mGetAllReportersResponse = (BaseResponse) networkResponse;

        }
    }
    @Override
    public void onServiceError(NetworkRequest mNetworkRequest, NetworkResponse networkResponse) {
        // Error and cancel both close the dialog so it does not stay up after a failed or dropped
        // request.
        dismissDailog();
    }

    @Override
    public void onServiceUpdate(NetworkRequest networkRequest, NetworkResponse networkResponse) {
    }

    @Override
    public void onServiceCancelled(NetworkRequest networkRequest) {
        dismissDailog();
    }

}
