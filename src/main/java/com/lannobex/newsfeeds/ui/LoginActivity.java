package com.lannobex.newsfeeds.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lib.api.application.ServiceLauncher;
import com.lib.api.net.NetworkRequest;
import com.lib.api.net.NetworkResponse;
import com.lib.api.services.net.http.NetworkHTTPService;
import com.lannobex.agradunia.R;
import com.lannobex.newsfeeds.model.UserDO;
import com.lannobex.newsfeeds.request.msg.ForgotPasswordRequest;
import com.lannobex.newsfeeds.request.msg.LoginRequest;
import com.lannobex.newsfeeds.response.msg.BaseResponse;
import com.lannobex.newsfeeds.response.msg.ReportersDetailResponse;
import com.lannobex.newsfeeds.ui.lib.BaseMainScreen;
import com.lannobex.newsfeeds.util.AppConstants;
import com.lannobex.newsfeeds.util.AppUtils;

/**
 * Login screen. A successful login stores the token, the logged-in flag and the user's role in the
 * "login_session" preferences that the requests and screens read, then goes on to the news screen,
 * or to the news editor when a share was forwarded here while logged out. Opened with
 * "member_registration_allowed" (the configuration asks members to log in) it logs in through
 * managemember/auth, otherwise through login/auth. It also sends the forgot-password request for
 * the user name entered and opens the sign-up screen.
 */
public class LoginActivity extends BaseMainScreen {
	public static final String TAG = "LoginActivity";

	private EditText mUserName, mPassword;
	private boolean mMemberLogin;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		getSupportActionBar().setTitle(R.string.login);

		mMemberLogin = getIntent().getBooleanExtra(
				AppConstants.MEMBER_REGISTRATION_ALLOWED, false);

		mUserName = (EditText) findViewById(R.id.user_name);
		mPassword = (EditText) findViewById(R.id.login_password);
		Button login = (Button) findViewById(R.id.btn_login);
		TextView forgotPassword = (TextView) findViewById(R.id.txt_forgot_password);
		TextView signUp = (TextView) findViewById(R.id.txt_sign_up);
		login.setOnClickListener(this);
		forgotPassword.setOnClickListener(this);
		signUp.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_login:
			if (mUserName.getText().toString().trim().length() == 0) {
				mUserName.setError("Enter user name");
				mUserName.requestFocus();
			} else if (mPassword.getText().toString().length() == 0) {
				mPassword.setError("Enter password");
				mPassword.requestFocus();
			} else {
				requestForLogin();
			}
			break;
		case R.id.txt_forgot_password:
			if (mUserName.getText().toString().trim().length() == 0) {
				mUserName.setError("Enter user name");
				mUserName.requestFocus();
			} else {
				requestForForgotPassword();
			}
			break;
		case R.id.txt_sign_up:
			startActivity(new Intent(this, SignUpActivity.class));
			break;
		default:
			super.onClick(v);
			break;
		}
	}

	private void requestForLogin() {
		if (isNetworkAvailable()) {
			showProgressDailog(this, null, "loading");
			LoginRequest request = new LoginRequest();
			request.setUserName(mUserName.getText().toString().trim());
			request.setPassword(mPassword.getText().toString());
			request.setUserLiginAllow(mMemberLogin);
			new ServiceLauncher().startService(new Intent(getApplicationContext(),
					NetworkHTTPService.class), request, this);
		} else {
			alertDialogWithButton(getString(R.string.network_error));
		}
	}

	private void requestForForgotPassword() {
		if (isNetworkAvailable()) {
			showProgressDailog(this, null, "loading");
			ForgotPasswordRequest request = new ForgotPasswordRequest();
			request.setUserName(mUserName.getText().toString().trim());
			new ServiceLauncher().startService(new Intent(getApplicationContext(),
					NetworkHTTPService.class), request, this);
		} else {
			alertDialogWithButton(getString(R.string.network_error));
		}
	}

	@Override
	public void onServiceComplete(NetworkRequest request, NetworkResponse response) {
		super.onServiceComplete(request, response);
		dismissDailog();
		if (response instanceof ReportersDetailResponse) {
			UserDO userDO = ((ReportersDetailResponse) response).getUserDO();
			// Without a user the server refused the login: only its message is shown.
			if (userDO != null) {
				mEditor.putString(AppConstants.TOKEN, userDO.getToken());
				mEditor.putBoolean(AppConstants.IS_USER_LOGGED_IN, true);
				mEditor.putInt(AppConstants.ROLL_ID, userDO.getRoleID());
				mEditor.commit();
				AppUtils.log(TAG, "logged in, role " + userDO.getRoleID());
				goToNextScreen();
			} else {
				messageShow(((ReportersDetailResponse) response).getResponse());
			}
		} else if (response instanceof BaseResponse) {
			messageShow(((BaseResponse) response).getResponse());
		}
	}

	/**
	 * A forwarded share goes on to the editor with its action, type and extras. Otherwise the news
	 * screen is brought back, the one below this screen if there is one, else a new one.
	 */
	private void goToNextScreen() {
		Intent intent = getIntent();
		if (intent.getBooleanExtra(AppConstants.SHARE_INTENT, false)) {
			Intent shareIntent = new Intent(this, AddNewsActivity.class);
			shareIntent.setAction(intent.getAction());
			shareIntent.setType(intent.getType());
			shareIntent.putExtras(intent.getExtras());
			startActivity(shareIntent);
		} else {
			Intent homeScreen = new Intent(this, NewsListActivity.class);
			homeScreen.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(homeScreen);
		}
		finish();
	}

	@Override
	public void onServiceError(NetworkRequest request, NetworkResponse response) {
		dismissDailog();
		alertDialogWithButton(getString(R.string.network_error));
	}

	@Override
	public void onServiceCancelled(NetworkRequest request) {
		dismissDailog();
	}

	@Override
	public void onServiceUpdate(NetworkRequest request, NetworkResponse response) {
		dismissDailog();
	}
}
