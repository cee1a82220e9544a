/*
 * Collects sign-up details from a form, validates them one field at a time, and sends them to the
 * server through a background HTTP service, with the activity itself receiving the result as the
 * ServiceListener. Tapping the sign-up button runs validateFields, then copies the fields into a
 * UserDO and launches a SignUpRequest that carries it, with a progress dialog shown in the
 * meantime. The service callbacks dismiss that dialog. A success code opens an activation dialog
 * whose OK button closes the screen, and the handled failure codes show the server's message in a
 * toast. The pattern and matcher fields are scratch state that each validator call overwrites.
 */
package com.lannobex.newsfeeds.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lib.api.application.ServiceLauncher;
import com.lib.api.net.NetworkRequest;
import com.lib.api.net.NetworkResponse;
import com.lib.api.services.lib.ServiceListener;
import com.lib.api.services.net.http.NetworkHTTPService;
import com.lannobex.agradunia.R;
import com.lannobex.newsfeeds.model.UserDO;
import com.lannobex.newsfeeds.request.msg.SignUpRequest;
import com.lannobex.newsfeeds.response.msg.BaseResponse;
import com.lannobex.newsfeeds.ui.lib.BaseMainScreen;
import com.lannobex.newsfeeds.util.AppConstants;
import com.lannobex.newsfeeds.util.NetworkConstants;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SignUpActivity extends BaseMainScreen implements ServiceListener,
		View.OnClickListener {
	EditText email, password, mobile, f_name, l_name, user_name;
	EditText forgotPassEmail, description;
	Button mSignup;
	Pattern pattern;
	Matcher matcher;
	/**
	 * True while the activation dialog is on screen, so a second success callback cannot stack
	 * another dialog; the dialog's OK handler resets it.
	 */
	public boolean mDialogFlag = false;
	UserDO mUserDO;
	TextView mforgotPassword;
	/**
	 * Kept in a field so the OK button's listener, created before the dialog exists, can dismiss
	 * it later.
	 */
	public AlertDialog mDialogForActivateAccount;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.signup);
		getSupportActionBar().setTitle(R.string.sign_up);
		findViewsById();

	}

	/**
	 * Must run after setContentView in onCreate, because findViewById finds nothing before the
	 * layout is set.
	 */
	private void findViewsById() {
		email = (EditText) findViewById(R.id.login_email);
		password = (EditText) findViewById(R.id.login_password);
		mobile = (EditText) findViewById(R.id.login_mobile);
		f_name = (EditText) findViewById(R.id.f_name);
		l_name = (EditText) findViewById(R.id.l_name);
		user_name = (EditText) findViewById(R.id.user_name);
		description = (EditText) findViewById(R.id.description);
		mSignup = (Button) findViewById(R.id.signup_id);
		mSignup.setOnClickListener(this);
	}

	private boolean emailValidater(String emailid) {
		pattern = Pattern
				.compile("^(?!.{311})^[_a-zA-Z0-9-]+(\\.[_a-zA-Z0-9-]+)*@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)*(\\.[a-zA-Z]{2,})$");
		matcher = pattern.matcher(emailid);
		return matcher.matches();

	}

	/**
	 * Requires at least one digit, one of @ $ _, one lowercase and one uppercase letter, and at
	 * least 8 characters in total; "Abcdef1_" matches, while "abcdef1_" fails because it has no
	 * uppercase letter.
	 */
	private boolean passwordValidater(String emailid) {

		pattern = Pattern
				.compile("^(?=.*\\d)(?=.*[@$_])(?=.*[a-z])(?=.*[A-Z]).{8,}$");
		matcher = pattern.matcher(emailid);
		return matcher.matches();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.signup_id:
			if (validateFields()) {
				setdataInUderDO();
				requestForSignUp();
			}
			break;
		}
	}

	/**
	 * Copies the raw text without trimming, so any surrounding spaces are sent to the server as
	 * typed.
	 */
	private void setdataInUderDO() {
		mUserDO = new UserDO();
		mUserDO.setFirstName(f_name.getText().toString());
		mUserDO.setLastName(l_name.getText().toString());
		mUserDO.setUsername(user_name.getText().toString());
		mUserDO.setEmail(email.getText().toString());
		mUserDO.setPassword(password.getText().toString());
		mUserDO.setMobile(mobile.getText().toString());
		mUserDO.setDescription(description.getText().toString());

	}

	/**
	 * The progress dialog must be shown before the launch, because every service callback calls
	 * dismissDailog.
	 */
	private void requestForSignUp() {
		showProgressDailog(this, null, "loading");
		ServiceLauncher launcher = new ServiceLauncher();
		Intent intent = new Intent(this, NetworkHTTPService.class);
		SignUpRequest request = new SignUpRequest();
		request.setUserDO(mUserDO);
		launcher.startService(intent, request, this);
	}

	/**
	 * The dialog is not cancelable, so the OK button is the only way out, and it also finishes
	 * this activity.
	 */
	private void popUpDialog() {
		if (!mDialogFlag) {
			mDialogFlag = true;
			AlertDialog.Builder dialog = new AlertDialog.Builder(this);
			View view = getLayoutInflater()
					.inflate(R.layout.activate_account, null);
			Button ok = (Button) view.findViewById(R.id.ok_btn);
			ok.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mDialogForActivateAccount.dismiss();
					mDialogFlag = false;
					finish();
				}

			});
			dialog.setView(view);
			mDialogForActivateAccount = dialog.create();
			mDialogForActivateAccount.setCancelable(false);
			mDialogForActivateAccount.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
			mDialogForActivateAccount.show();
		}
	}

	/**
	 * Checks run in a fixed order and stop at the first failure, which gets an error message and
	 * focus; the method returns true only when every check passes. Accepted lengths are 2..25 for
	 * the first and last names and 3..24 for the username. The password must be at least 4
	 * characters after trimming, so " ab " fails. The mobile number needs at least 9 characters,
	 * and that field is marked with an error but is not given focus.
	 */
	private boolean validateFields() {
		boolean validate = false;
		if (f_name.getText().length() < 2 || f_name.getText().length() > 25) {
			f_name.setError("First name should be greater then 2 or less then 25 letter and only alpha numeric with no space.");
			f_name.setFocusable(true);
			f_name.requestFocus();
		} else if (l_name.getText().length() < 2
				|| l_name.getText().length() > 25) {
			l_name.setError("Last name should be greater then 2 or less then 25 letter and only alpha numeric with no space.");
			l_name.setFocusable(true);
			l_name.requestFocus();
		} else if (user_name.getText().toString().length() < 3
				|| user_name.getText().toString().length() > 24) {
			user_name
					.setError("Username Should Be greater then 4 Letter or less then 25 letter and only alpha numeric with no space");
			user_name.setFocusable(true);
			user_name.requestFocus();
		} else if (!emailValidater(email.getText().toString())) {
			email.setError("Enter valid email id");
			email.setFocusable(true);
			email.requestFocus();
		} else if (password.getText().toString().trim().length() < 4) {
			password.setError("Password must have minimum 4 charactors");
			password.setFocusable(true);
			password.requestFocus();
		} else if (mobile.getText().length() < 9) {
			mobile.setError("Enter valid mobile no");
		} else {
			validate = true;
		}
		return validate;
	}

	/**
	 * Cancellation, error and update callbacks only close the progress dialog and show the user no
	 * message.
	 */
	@Override
	public void onServiceCancelled(NetworkRequest request) {
		dismissDailog();
	}

	@Override
	public void onServiceComplete(NetworkRequest request,
			NetworkResponse response) {
		// Responses that are not BaseResponse instances fall outside this branch, so the progress
		// dialog stays open.
		if (response instanceof BaseResponse) {
			dismissDailog();
			BaseResponse newResponse = (BaseResponse) response;
			// These are separate ifs rather than else-ifs, and any code other than the three
			// tested ones closes the dialog without feedback.
			if (newResponse.getResponseCode() == AppConstants.NET_SUCCESS) {
				popUpDialog();
			}
			if (newResponse.getResponseCode() == 420) {
				Toast.makeText(this, newResponse.getResponse(),
						Toast.LENGTH_LONG).show();

			}
			if (newResponse.getResponseCode() == NetworkConstants.FAILURE) {
				Toast.makeText(this, newResponse.getResponse(),
						Toast.LENGTH_LONG).show();

			}
		}

	}

	@Override
	public void onServiceError(NetworkRequest request, NetworkResponse response) {
		dismissDailog();
	}

	@Override
	public void onServiceUpdate(NetworkRequest request, NetworkResponse response) {
		dismissDailog();

	}

}
