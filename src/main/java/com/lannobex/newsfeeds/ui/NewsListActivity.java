/*
 * Hosts the main screen, which has two parts: a navigation drawer and a timer that periodically
 * pops up an advertisement. Choosing a drawer item swaps a new NewsListFragment into the container
 * and starts a network request whose kind depends on the category and its service type. Requests
 * go through ServiceLauncher to NetworkHTTPService with this activity as listener, and
 * onServiceComplete looks the current fragment up in the container again and routes the response
 * into it by request type. Shared state lives in DataHolder (categories, services, update counter,
 * member set) and in the login preferences, whose "logged_in" flag sets the logout menu title and
 * decides the login redirects. The ad timer is created in onStart and cancelled in onStop and
 * onDestroy, and the sync-complete listener is registered and removed in the same pair.
 */
package com.lannobex.newsfeeds.ui;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.lib.api.application.ServiceLauncher;
import com.lib.api.net.NetworkRequest;
import com.lib.api.net.NetworkResponse;
import com.lib.api.services.net.http.NetworkHTTPService;
import com.lannobex.agradunia.R;
import com.lannobex.newsfeeds.application.NewsFeedsApplication;
import com.lannobex.newsfeeds.commity.CommityRequest;
import com.lannobex.newsfeeds.commity.CommityResponse;
import com.lannobex.newsfeeds.epaper.EpaperRequest;
import com.lannobex.newsfeeds.epaper.EpaperResponse;
import com.lannobex.newsfeeds.epaper.ManageEpapersActivity;
import com.lannobex.newsfeeds.member.GetAllMemberRequest;
import com.lannobex.newsfeeds.member.MemberListResponse;
import com.lannobex.newsfeeds.model.AdvertisementDO;
import com.lannobex.newsfeeds.model.CategoryDO;
import com.lannobex.newsfeeds.model.CollectionDO;
import com.lannobex.newsfeeds.model.ConfigurationDO;
import com.lannobex.newsfeeds.model.DataHolder;
import com.lannobex.newsfeeds.model.ServiceAccessBean;
import com.lannobex.newsfeeds.model.ServiceDO;
import com.lannobex.newsfeeds.notificationhandler.SyncCompleteListner;
import com.lannobex.newsfeeds.request.msg.GetAllBhawanRequest;
import com.lannobex.newsfeeds.request.msg.LogoutRequest;
import com.lannobex.newsfeeds.request.msg.NewsForCategoryRequest;
import com.lannobex.newsfeeds.response.msg.BaseResponse;
import com.lannobex.newsfeeds.ui.lib.BaseMainScreen;
import com.lannobex.newsfeeds.util.AppConstants;
import com.lannobex.newsfeeds.util.AppUtils;
import com.lannobex.newsfeeds.util.OnBackPressedListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class NewsListActivity extends BaseMainScreen implements
		NavigationDrawerFragment.NavigationDrawerCallbacks, SyncCompleteListner, AdvertisingWindow.OnDismisListener {

	public static final String TAG = "NewsListActivity";
	/**
	 * Request code for the settings screen; any return under it triggers a drawer resync in
	 * onActivityResult, whatever the result code.
	 */
	public static final int SYNC_REQUEST_CODE = 111;

	/**
	 * Fragment managing the behaviors, interactions and presentation of the
	 * navigation drawer.
	 */
	private NavigationDrawerFragment mNavigationDrawerFragment,
			mNavigationDrawerMenuFragment;

	/**
	 * Last screen title.
	 */
	private CharSequence mTitle;

	ProgressDialog pDialog;

	public static boolean isUserLogIn = false;

	private ServiceAccessBean mServiceAccessBean;

	private ConfigurationDO configurationDO;
	private int serviceId;
	private int serviceType;
	public TextView mTitleTextView;
	/**
	 * Reference to the DrawerLayout.
	 */
	private DrawerLayout mDrawerLayout;

	public void setOnBackPressedListener(OnBackPressedListener listener) {
		this.onBackPressedListener = listener;

	}

	/**
	 * One-shot back handler: onBackPressed calls it once and then clears it, so a fragment must
	 * set it again to catch the next back press.
	 */
	private OnBackPressedListener onBackPressedListener;

	/**
	 * detailFragment is assigned only in the service callbacks, so this method and getOriginalView
	 * need a response or error to have arrived first; the result is also kept in videoView.
	 */
	public ViewGroup getVideoView() {

		videoView = detailFragment.getVideoView();
		return videoView;
	}

	ViewGroup videoView;

	public View getOriginalView() {

		return detailFragment.getCurrentView();
	}

	/*
	 * Logout
	 */
	private MenuItem logOutMenu;

	private SharedPreferences mLoginPreferences;
	private SharedPreferences.Editor mEditor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_home);
		// The advertisement period comes from the configuration when present, otherwise 1800000 ms
		// (30 minutes); the timer uses it both as first delay and as repeat period.
		configurationDO = DataHolder.getInstance().getConfigurationDO();
		if(configurationDO!=null){
			mAdvertiseTimePeriod = configurationDO.getAdvertiseTimePeriod();
		}else {
			mAdvertiseTimePeriod = AppConstants.ADVERTISE_DEFAULT_TIME_PERIOD;
		}
		
		mServiceAccessBean = DataHolder.getInstance().getServiceAccessBean();
		AppUtils.log(TAG, "onCreate ,  savedInstanceState " + savedInstanceState);
		mLoginPreferences = ((NewsFeedsApplication) getApplication())
				.getSharedPreferences();

		mNavigationDrawerFragment = (NavigationDrawerFragment) getSupportFragmentManager()
				.findFragmentById(R.id.navigation_drawer_fregment);

		// mTitleTextView is still null here because restoreActionBar has not run yet, so this only
		// stores the title without showing it.
		setmTitle(getTitle());
		// Set up the drawer.
		mNavigationDrawerFragment.setUp(R.id.mainlayout,
				(DrawerLayout) findViewById(R.id.drawer_layout));
		restoreActionBar();

		((NewsFeedsApplication) getApplication()).setOpenActivity(true);

		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

		((NewsFeedsApplication) getApplication()).setOpenActivity(true);

		((NewsFeedsApplication) getApplication()).setContextt(this);

	}

	@Override
	protected void onResume() {
		super.onResume();
		System.gc();
		
		// Refreshes the login/logout menu title, since the login state can change while other
		// screens are in front, and reloads the bhawan list if its update counter moved meanwhile.
		isUserLoggedIn();
		isBhawanUpdated();
	}
	
	/**
	 * Last DataHolder update status this screen loaded bhawans for; a larger value in DataHolder
	 * means the shown list is stale.
	 */
	private int mUpdateDtatus;
	private void isBhawanUpdated() {
		// Applies only while the current category type is 1. For example, a stored 3 and a
		// DataHolder value of 4 trigger one reload and store 4, while equal values do nothing.
		if(mCategoryType == 1){
			if(DataHolder.getInstance().getUpdateStatus() > mUpdateDtatus){
				mUpdateDtatus = DataHolder.getInstance().getUpdateStatus();
				getAllBhawan();
			}
		}
	}

	/**
	 * Reads the "logged_in" flag and mirrors it on the menu item as Logout or Login. logOutMenu is
	 * null until onCreateOptionsMenu, so earlier calls only return the flag.
	 */
	private boolean isUserLoggedIn() {
		boolean mIsLoggedin = false;
		if(mSharedPreferences.getBoolean(AppConstants.IS_USER_LOGGED_IN, false)){
			Log.d("resume", "Aane wala din aa yega");
			mIsLoggedin = true;
			if(logOutMenu != null){
				logOutMenu.setTitle(getResources().getString(R.string.logout));
			}
		}else{
			Log.d("resume", "");
			if(logOutMenu != null){
				logOutMenu.setTitle(getResources().getString(R.string.login));
			}
		}
		return mIsLoggedin;
		
	}

	public AdvertisingWindow advertisingWindow;

	public long mAdvertiseTimePeriod;

	/**
	 * Timer tasks run on the Timer's background thread, so they post an empty message here. The ad
	 * is then fetched and shown on the thread that created this Handler, the main thread during
	 * activity construction.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Nothing is shown until a service callback has set detailFragment, or when the
			// fragment yields no advertisement.
			if (detailFragment != null) {
				AdvertisementDO advertisementDO = detailFragment.changeAdvertising();
				if (advertisementDO != null) {
					showDialog(advertisementDO);
				}
			}
		}
	};

	public Timer timer;
	public Timer timerForSync;
	
	/**
	 * Each call creates a new Timer. onStart calls this and onStop cancels the Timer, so one runs
	 * while the screen is visible.
	 */
	public void showAdvertiseInEveryMin() {

		timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {

				AppUtils.log("NewsListActivity", " in showAdvertiseInEveryMin");
				handler.sendEmptyMessage(0);

			}
		},  mAdvertiseTimePeriod, mAdvertiseTimePeriod);

	}
	
	@Override
	public void callBackForDismiss(boolean isUpdateingAdvertisement) {
		// Clearing the reference first makes showDialog build a fresh AdvertisingWindow; when the
		// dismissal asks for an update, the next advertisement is shown at once.
		advertisingWindow = null;

		if (isUpdateingAdvertisement) {

			AdvertisementDO advertisementDO = detailFragment
					.changeAdvertising();
			if (advertisementDO != null) {
				showDialog(advertisementDO);
			}
		}
	}

	private void showDialog(AdvertisementDO advertisementDO) {

		// An open window is reused by changing its image rather than stacking a second dialog; a
		// new one is created when none is held or the held one is no longer shown, with this
		// activity as its dismiss listener.
		if (advertisingWindow == null || !advertisingWindow.isAdded()) {
			advertisingWindow = new AdvertisingWindow(advertisementDO);
			advertisingWindow.setOnDismissListener(NewsListActivity.this);
			FragmentManager fm = getSupportFragmentManager();
			advertisingWindow.show(fm, "");
		} else
			advertisingWindow.changeAdvertiseImage(advertisementDO);
	}

	private int mCategoryType;
	/**
	 * Page index of the member list: 1 is the first page, which replaces the list, while higher
	 * pages are appended in onServiceComplete.
	 */
	private int mMemberIndex = 1;

	@Override
	public void onNavigationDrawerItemSelected(int position, int nextlevelIndex) {
		if (isNetworkAvailable()) {

			FragmentManager fragmentManager = getSupportFragmentManager();

			CollectionDO collectionDO = (CollectionDO) ((NewsFeedsApplication) getApplication())
					.getDataFromSessionDataHolder(AppConstants.CATEGORYDO_SESSION_KEY);

			ArrayList<CategoryDO> mParentCategoryDO = DataHolder.getInstance()
					.getmParentCategoryList();
			HashMap<Integer, ArrayList<CategoryDO>> hashMap = DataHolder
					.getInstance().getmSubCategory();
			CategoryDO categoryDO = null;
			if (mParentCategoryDO != null && mParentCategoryDO.size() > 0) {

				// -2 marks a parent category without a sub category selection
				if (nextlevelIndex != -2) {
					ArrayList<CategoryDO> mSubCategoryDO = hashMap
							.get(mParentCategoryDO.get(position)
									.getCategoryID());

					if (mSubCategoryDO != null
							&& mSubCategoryDO.size() > nextlevelIndex) {
						categoryDO = mSubCategoryDO.get(nextlevelIndex);
					}
				} else {
					categoryDO = mParentCategoryDO.get(position);
				}

				mCategoryType = categoryDO.getmCategoryType();
				Bundle bundle = new Bundle();
				// Stores the chosen category's index in the session's category collection, which
				// NewsListFragment reads back under this key.
				bundle.putInt("Selected Category ID", collectionDO.getCollectionList().indexOf(categoryDO)); // key , value
				bundle.putInt("categoryType", mCategoryType);

				NewsListFragment fragment = new NewsListFragment();
				fragment.setArguments(bundle);
				fragmentManager.beginTransaction()
				.replace(R.id.container, fragment).commit();

				
				if (isNetworkAvailable()) {
					AppUtils.log(TAG, "In onNavigationDrawerItemSelected: " + categoryDO.getCategoryName());

					if(mCategoryType > 0){
						// Map keys are the category type as text, so type 4 looks up "4". With no
						// entry, serviceType and serviceId keep the values from the previous
						// selection.
						HashMap<String, ServiceDO> mServiceHashMap = DataHolder.getInstance().getServiceHashMap();
						if(mServiceHashMap !=null && mServiceHashMap.get(""+mCategoryType)!=null){
							serviceType = mServiceHashMap.get("" + mCategoryType).getServiceType();
							serviceId = mServiceHashMap.get("" + mCategoryType).getId();
						}
						if(serviceType > 0){
							switch (serviceType) {
							case AppConstants.SERVICE_TYPE_BHAWAN:
								AppUtils.log(TAG, "getAllBhawan()");
								getAllBhawan();
								// Records the current update counter so isBhawanUpdated reloads
								// only on a later change.
								mUpdateDtatus = DataHolder.getInstance().getUpdateStatus();
								break;
							case AppConstants.SERVICE_TYPE_COMMITTEE:
								AppUtils.log(TAG, "getCommity");
								getCommity();
								break; 
							case AppConstants.SERVICE_TYPE_EPAPER:
								AppUtils.log(TAG, "getEpaperList");
								getEpaperList();
								break;
							case AppConstants.SERVICE_TYPE_MEMBER:
								AppUtils.log(TAG, "getMemberList");
								// Member and blood-group services both restart paging: the cached
								// member set is cleared and page 1 is requested, which replaces
								// the list.
								DataHolder.getInstance().setMemberSet(null);
								mMemberIndex = 1;
								loadMoreMember(mMemberIndex);
								break;
							case AppConstants.SERVICE_TYPE_BLOOD_GROUP:
								AppUtils.log(TAG, "GetBloodGroup");
								DataHolder.getInstance().setMemberSet(null);
								mMemberIndex = 1;
								loadMoreMember(mMemberIndex);
								break;
							default:
									// Any other service type opens a web page, replacing the
									// fragment added above. For example, serviceId 7 and
									// serviceType 9 give the image base URL followed by
									// getAdditionalServiceUrl.html?enterpriseId=<enterprise
									// ID>&serviceId=7&serviceType=9.
									StringBuilder sb = new StringBuilder();
									sb.append(AppConstants.BASE_URL_FOR_IMAGE);
									sb.append("getAdditionalServiceUrl.html?");
									sb.append("enterpriseId="+AppConstants.ENTERPRISE_ID);
									sb.append("&serviceId="+serviceId);
									sb.append("&serviceType="+serviceType);
									
									AppUtils.log("additionalService", sb.toString());
									
									WebviewFragment webviewFragment = WebviewFragment.newInstance(sb.toString());
									fragmentManager.beginTransaction().replace(R.id.container, webviewFragment).commit();
								
								break;
							}
						}
						
					}else {
						
						// Category type 0 loads news for the category ID as of the current time,
						// as a normal load with a progress dialog.
						getNewsForCategory(categoryDO.getCategoryID(), new Date().getTime());
					}

				}
			} else {
				alertDialogWithButton(getString(R.string.alert_no_category));
			}
		} else {
			alertDialogWithButton(getString(R.string.network_error));
		}
	}
	
	private void loadAdditionalService(int serviceType){
		StringBuilder sb = new StringBuilder();
		sb.append("getAdditionalServiceUrl.html?");
		sb.append("enterpriseId="+AppConstants.ENTERPRISE_ID);
		sb.append("&serviceId="+serviceType);
		
		
	}

	private void getAllMemberList() {

		showProgressDailog(this, null, "loading");

		final Intent networkServiceIntent = new Intent(getApplicationContext(),
				NetworkHTTPService.class);
		final ServiceLauncher launcher = new ServiceLauncher();
		GetAllMemberRequest getAllMemberRequest = new GetAllMemberRequest();
		getAllMemberRequest.setServiceId(mCategoryType);
		launcher.startService(networkServiceIntent, getAllMemberRequest, this);
	}

	/**
	 * Requests one page of members for the current category type and records the index, which
	 * onServiceComplete reads to choose between appending and replacing.
	 */
	public void loadMoreMember(int index) {

		showProgressDailog(this, null, "loading");

		final Intent networkServiceIntent = new Intent(getApplicationContext(),
				NetworkHTTPService.class);
		final ServiceLauncher launcher = new ServiceLauncher();
		GetAllMemberRequest getAllMemberRequest = new GetAllMemberRequest();
		getAllMemberRequest.setServiceId(mCategoryType);
		getAllMemberRequest.setIndex(index);
		mMemberIndex = index;
		launcher.startService(networkServiceIntent, getAllMemberRequest, this);
	}

	private void getEpaperList() {

		showProgressDailog(this, null, "loading");

		final Intent networkServiceIntent = new Intent(getApplicationContext(),
				NetworkHTTPService.class);
		final ServiceLauncher launcher = new ServiceLauncher();
		EpaperRequest epaperRequest = new EpaperRequest();
		epaperRequest.setStatus(1);
		// The category type, not serviceId, is sent as the service ID.
		epaperRequest.setServiceId(mCategoryType);

		launcher.startService(networkServiceIntent, epaperRequest, this);

	}

	private void getAllBhawan() {

		showProgressDailog(this, null, "loading");

		final Intent networkServiceIntent = new Intent(getApplicationContext(),
				NetworkHTTPService.class);
		final ServiceLauncher launcher = new ServiceLauncher();
		GetAllBhawanRequest getAllBhawanRequest = new GetAllBhawanRequest(0); 
		// As with epapers, the category type is sent as the service type.
		getAllBhawanRequest.setServiceType(mCategoryType);
		launcher.startService(networkServiceIntent, getAllBhawanRequest, this);
	}

	private void getCommity() {

		showProgressDailog(this, null, "loading");

		final Intent networkServiceIntent = new Intent(getApplicationContext(),
				NetworkHTTPService.class);
		final ServiceLauncher launcher = new ServiceLauncher();
		CommityRequest commityRequest = new CommityRequest();
		// The CommityRequest carries only the enterprise ID, so its result does not depend on the
		// chosen category.
		commityRequest.setEnterpriseId(AppConstants.ENTERPRISE_ID);

		launcher.startService(networkServiceIntent, commityRequest, this);
	}

	public void onSectionAttached(int number) {

	}

	public void restoreActionBar() {
		// Builds a custom title view in the action bar and keeps its TextView so setmTitle can
		// update it; the standard title is hidden in favour of it.
		ActionBar actionBar = getSupportActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.appthemecolor)));
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true); 
		getSupportActionBar().setLogo(R.drawable.app_icon);
		getSupportActionBar().setDisplayUseLogoEnabled(true);
		getSupportActionBar().setIcon(R.drawable.app_icon);
		View v = LayoutInflater.from(this).inflate(R.layout.title_textview_layout, null);
		mTitleTextView  = (TextView)v.findViewById(R.id.title);
		getSupportActionBar().setCustomView(v); 

	}

	@Override
	public void onServiceCancelled(NetworkRequest networkRequest) {

		dismissDailog();
	}

	public void getNewsForCategory(int categoryId, long time) {
		showProgressDailog(this, null, "loading");

		final Intent networkServiceIntent = new Intent(getApplicationContext(),
				NetworkHTTPService.class);
		final ServiceLauncher launcher = new ServiceLauncher();
		launcher.startService(networkServiceIntent, new NewsForCategoryRequest(
				categoryId, time, false), this);
	}

	/**
	 * Pull-to-refresh variant: it shows no progress dialog, and the request is flagged as latest
	 * so the response goes to onPullToRefreshComplete instead of updateList.
	 */
	public void getLatestNewsForCategory(int categoryId, long time) {

		final Intent networkServiceIntent = new Intent(getApplicationContext(),
				NetworkHTTPService.class);
		final ServiceLauncher launcher = new ServiceLauncher();
		launcher.startService(networkServiceIntent, new NewsForCategoryRequest(
				categoryId, time, true), this);
	}

	public NewsListFragment detailFragment;

	@Override
	public void onServiceComplete(NetworkRequest networkRequest,
			NetworkResponse networkResponse) {
		super.onServiceComplete(networkRequest, networkResponse);
		dismissDailog();

		// The fragment is fetched from the container on each callback because drawer selections
		// replace it; the dialog is dismissed first for every outcome.
		detailFragment = getSupportFragmentManager().findFragmentById(R.id.container) instanceof NewsListFragment
				? (NewsListFragment) getSupportFragmentManager().findFragmentById(R.id.container) : null;
		// A list's reply that comes when the container holds another page (a service's web page)
		// has nowhere to go; only the logout reply needs no list.
		if (detailFragment == null && !(networkRequest instanceof LogoutRequest)) {
			return;
		}

		if (networkResponse != null) {

			if (networkRequest instanceof NewsForCategoryRequest) {

				if (((NewsForCategoryRequest) networkRequest)
						.isLatestNewsRequest()) {
					detailFragment
							.onPullToRefreshComplete((CollectionDO) networkResponse); 
				} else {
					// Epaper views are released before the list content is swapped whenever the
					// fragment is currently showing category type 3; the same step recurs in the
					// branches below.
					if(detailFragment.currentCategoryType == 3){
						if(detailFragment.epaperAdapter !=null)
						detailFragment.epaperAdapter.nullifyViews();
					}
					detailFragment
							.updateList((CollectionDO) networkResponse);
				}

			} else if (networkRequest instanceof EpaperRequest) {
				EpaperResponse mEpaperResponse = (EpaperResponse) networkResponse;
				DataHolder.getInstance().setEpaperHashMap(mEpaperResponse.getEpaperHashMap());
				DataHolder.getInstance().setEpaperBeanArrayList(mEpaperResponse.getEpaperBeanArrayList());
				if(detailFragment.currentCategoryType == 3){
					if(detailFragment.epaperAdapter !=null)
					detailFragment.epaperAdapter.nullifyViews();
				}
				detailFragment.updateEpaper(mEpaperResponse);
			}
			else if (networkRequest instanceof CommityRequest) {

				CommityResponse commityResponse = (CommityResponse) networkResponse;
				
				if(detailFragment.currentCategoryType == 3){
					if(detailFragment.epaperAdapter !=null)
					detailFragment.epaperAdapter.nullifyViews();
				}
				detailFragment.updateCommit(commityResponse);
			} else if(networkRequest instanceof GetAllMemberRequest){
				MemberListResponse memberListResponse = (MemberListResponse) networkResponse;
					// Pages after the first extend the existing list; page 1 replaces it and
					// passes serviceType along to the fragment.
					if(mMemberIndex > 1){
						detailFragment.addMoreMembers(memberListResponse);
						
					}else{
				detailFragment
						.updateForMemberList(memberListResponse,serviceType);
					}
			}else if (networkResponse instanceof BaseResponse) {
				BaseResponse baseResponse = (BaseResponse) networkResponse;
				switch (baseResponse.getResponseCode()) {
				// Codes 3009 and 3001 both clear the stored login, reset the menu title and go to
				// the login screen when the service access bean allows user login; 3009 shows the
				// server's message, 3001 a fixed one.
				case 3009:
						mEditor = mLoginPreferences.edit();
						mEditor.putBoolean(AppConstants.IS_USER_LOGGED_IN, false);
						mEditor.commit();
						if(logOutMenu != null){
							logOutMenu.setTitle(getResources().getString(R.string.login));
						}
						Toast.makeText(this, baseResponse.getResponse(),
								Toast.LENGTH_SHORT).show();
						
						if(mServiceAccessBean!=null && 
								mServiceAccessBean.getIsUserLoginAllowed() == 1){
							sendToRegistrationScreen();
						}
					break;
					
				case AppConstants.NET_SUCCESS:
					mEditor = mLoginPreferences.edit();
					mEditor.putBoolean(AppConstants.IS_USER_LOGGED_IN, false);
					mEditor.commit();
					if(logOutMenu != null){
						logOutMenu.setTitle(getResources().getString(R.string.login));
					}
					Toast.makeText(this, "Logged Out", Toast.LENGTH_SHORT)
							.show();
					if(mServiceAccessBean!=null && 
							mServiceAccessBean.getIsUserLoginAllowed() == 1){
						sendToRegistrationScreen();
					}
					break;

				default:
					Toast.makeText(this, baseResponse.getResponse(),
							Toast.LENGTH_SHORT).show();
					break;
				}
		
			} else if(networkRequest instanceof GetAllBhawanRequest){
				if(detailFragment.currentCategoryType == 3){
					if(detailFragment.epaperAdapter !=null)
					detailFragment.epaperAdapter.nullifyViews();
				}
				detailFragment
				.updateBhawanList((CollectionDO) networkResponse);
			}

		}

	}

	private void sendToRegistrationScreen() {
		// Opens LoginActivity with registration allowed and finishes this screen, so back does not
		// return here.
		Intent homeScreen = new Intent(this, LoginActivity.class);
		homeScreen.putExtra(AppConstants.MEMBER_REGISTRATION_ALLOWED, true);
		startActivity(homeScreen);
		finish();
	}

	@Override
	public void onServiceError(NetworkRequest networkRequest, NetworkResponse networkResponse) {
		dismissDailog();
		detailFragment = getSupportFragmentManager().findFragmentById(R.id.container) instanceof NewsListFragment
				? (NewsListFragment) getSupportFragmentManager().findFragmentById(R.id.container) : null;

		// Only a failed pull-to-refresh is reported to the fragment, with null, so its refresh can
		// end; other failures only close the dialog.
		if (detailFragment != null && networkRequest instanceof NewsForCategoryRequest) {

			if (((NewsForCategoryRequest) networkRequest)
					.isLatestNewsRequest()) {
				detailFragment
						.onPullToRefreshComplete(null);
			} 
		}
		
	}

	@Override
	public void onServiceUpdate(NetworkRequest networkRequest, NetworkResponse networkResponse) {
		dismissDailog();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu, menu);
		
		// Keeps the logout item so later login checks can retitle it, and sets its title now.
		logOutMenu = menu.findItem(R.id.logout);
		isUserLoggedIn();
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		boolean isConsumed = true;
		switch (item.getItemId()) {
		case R.id.category:
			Intent manageCategoryIntent = new Intent(this, ManageCategory.class);
			startActivity(manageCategoryIntent);
			break;

		case R.id.edit:
			Intent notificationIntent = new Intent(this, NotificationScreen.class);
			notificationIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(notificationIntent);
			break;

		case R.id.settings:
			Intent i = new Intent(this, NewsFeedSettings.class);
			// Started for a result so that returning from settings triggers a resync.
			startActivityForResult(i, SYNC_REQUEST_CODE);
			
			break;


		case R.id.mynews:
			// My news needs a login; otherwise the login screen opens instead.
			if(isUserLoggedIn()){
				Intent reporter = new Intent(this, ReporterNewsActivity.class);
				startActivity(reporter);
			}else{
				Intent loginIntent = new Intent(this, LoginActivity.class);
				startActivity(loginIntent);
			}
		

			break;

		case R.id.logout:
			// The same item logs out through the server when logged in, or opens the login screen
			// with the "flag" extra when not.
			if(isUserLoggedIn()){
				networkHitForLogout();
			}else{
				final Intent intent = new Intent(this, LoginActivity.class);
				intent.putExtra("flag", true);
				startActivity(intent);
			}
			
			break;
			
		case R.id.my_account:
			Intent accountIntent = new Intent(this, AccountSettings.class);
			startActivity(accountIntent);
			break;
			
		case R.id.reporter:
			
			Intent reporters = new Intent(this, ManageReporters.class);
			startActivity(reporters);

			break;
			
		case R.id.ad:
			Intent advertise = new Intent(this, Manage_Ads.class);
			startActivity(advertise);

			break;
			
		case R.id.bhawan:
			Intent manageBhawanIntent = new Intent(this, ManageBhawanActivity.class);
			startActivity(manageBhawanIntent);

			break;
			
			
			
		case R.id.epaper:
			Intent manageEpaperIntent = new Intent(this, ManageEpapersActivity.class);
			startActivity(manageEpaperIntent);

			break;
			
		
		default:
			isConsumed = super.onOptionsItemSelected(item);
			break;
		}
		
		return isConsumed;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppUtils.log(TAG, "onDestroy");
		if (timer != null)
			timer.cancel();

	}

	@Override
	protected void onRestart() {
		super.onRestart();
		AppUtils.log(TAG, "onRestart");

	}

	@Override
	protected void onPause() {
		super.onPause();
		AppUtils.log(TAG, "onPause");
	}

	@Override
	protected void onStart() {
		super.onStart();
		AppUtils.log(TAG, "onStart");
		// Starts the ad timer and a drawer sync each time the screen becomes visible, and
		// registers for sync completion until onStop removes it.
		showAdvertiseInEveryMin();
		if(mNavigationDrawerFragment!=null){
			mNavigationDrawerFragment.syncNewsFeed();
			((NewsFeedsApplication) getApplication()).setSyncCompleteListner(this);
		}
	}


	@Override
	protected void onStop() {
		super.onStop();
		AppUtils.log(TAG, "onStop"); 
		// Cancelling stops ads while the screen is hidden; onStart then builds a new Timer, since
		// a cancelled Timer cannot be scheduled again.
		if (timer != null)
			timer.cancel();
		
		 ((NewsFeedsApplication) getApplication()).removeSyncCompleteListner();

	}

	@Override
	public void onBackPressed() {
		if (onBackPressedListener != null) {

			onBackPressedListener.onBackPressedEvent();
			onBackPressedListener = null;
		} else
			exitAlertDialog();
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {
		// Yes on the exit dialog closes it and finishes the activity; other clicks go to the base
		// screen.
		case R.id.btn_yes_alert:
			dismissExitDialog();
			finish();
			break;

		default:
			super.onClick(view);
			break;
		}

	}

	/**
	 * This Method hit server For LogOut User
	 */
	private void networkHitForLogout() {
		// Without a network nothing happens: no dialog, request or message.
		if (isNetworkAvailable()) {
			showProgressDailog(this, null, "loading");

			final Intent networkServiceIntent = new Intent(
					getApplicationContext(), NetworkHTTPService.class);
			final ServiceLauncher launcher = new ServiceLauncher();

			launcher.startService(networkServiceIntent, new LogoutRequest(),
					this);
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case SYNC_REQUEST_CODE:
			mNavigationDrawerFragment.syncNewsFeed();
			break;

		default:
			break;
		}

	}
	
	  public void syncCategory(){
		  mNavigationDrawerFragment.syncNewsFeed();
	  }

	@Override
	public void onSyncReqestComplete() {
		// Called through the application's sync-complete listener registered in onStart, and asks
		// the drawer to sync its feed.
		mNavigationDrawerFragment.syncNewsFeed();
		
	}

	public void setmTitle(CharSequence mTitle) {
		this.mTitle = mTitle;
		// The title shows only once restoreActionBar has created the view; before that the value
		// is just stored.
		if(mTitleTextView!=null){
			mTitleTextView.setText(mTitle);
		}
	}

}
