/*
 * Lists the current user's news items filtered by a status chosen in the action bar spinner, and
 * lets the user delete, restore, permanently delete or unpublish selected items. Choosing a
 * spinner position or pulling to refresh sends a ReportersNewsRequest through NetworkHTTPService,
 * and onServiceComplete rebuilds the adapter from the returned CollectionDO. An action menu item
 * puts the screen into a selection mode by setting one request flag and showing the checkbox bar.
 * The delete button collects the checked ids, asks for confirmation and sends a delete or
 * unpublish request. A successful reply reloads the same filter, and resetAll clears the mode and
 * recomputes which menu items show.
 */
package com.lannobex.newsfeeds.ui;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lib.api.application.ServiceLauncher;
import com.lib.api.net.NetworkRequest;
import com.lib.api.net.NetworkResponse;
import com.lib.api.services.lib.ServiceListener;
import com.lib.api.services.net.http.NetworkHTTPService;
import com.lannobex.agradunia.R;
import com.lannobex.newsfeeds.adapter.ReportersNewsAdapter;
import com.lannobex.newsfeeds.application.NewsFeedsApplication;
import com.lannobex.newsfeeds.model.CategoryDO;
import com.lannobex.newsfeeds.model.CollectionDO;
import com.lannobex.newsfeeds.model.NewsDetailDO;
import com.lannobex.newsfeeds.request.msg.DeleteNewsRequest;
import com.lannobex.newsfeeds.request.msg.ReportersNewsRequest;
import com.lannobex.newsfeeds.request.msg.UnpublishNewsRequest;
import com.lannobex.newsfeeds.response.msg.BaseResponse;
import com.lannobex.newsfeeds.ui.lib.BaseMainScreen;
import com.lannobex.newsfeeds.util.AppConstants;
import com.lannobex.newsfeeds.util.AppUtils;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class ReporterNewsActivity extends BaseMainScreen implements
		AdapterView.OnItemClickListener, ServiceListener, ActionBar.OnNavigationListener,
		PullToRefreshBase.OnRefreshListener<ListView>, AbsListView.OnScrollListener {

	private static final String TAG = "MyNewsActivity";
	public PullToRefreshListView mReportersListView;
	public ReportersNewsAdapter mNewsListAdapter;
	/**
	 * Spinner position of the current filter, compared against the status constants below; being
	 * static, it is shared by every instance of this screen.
	 */
	private static int mSelectedStatus;
	private LinearLayout mSelectAllLayout;
	private LinearLayout mDeleteButtonLayout;
	private Button mDelete;
	private Button mCancel;
	private CheckBox mSelectAll;
	/**
	 * Type codes sent in DeleteNewsRequest.setType to tell the server which action to take on the
	 * listed ids.
	 */
	private final static int DELETE = 0;
	private final static int RESTORE = 1;
	private final static int PERMANENT_DELETE = 2;

	/**
	 * Status values compared both with the spinner position and with NewsDetailDO.getStatus();
	 * spinner position 0 matches none of them.
	 */
	private final static int PUBLISHED = 1;
	private final static int DRAFT = 2;
	private final static int PENDING = 3;
	private final static int DELETED = 4;

	public CollectionDO newDetailCollectionDO;
	private MenuItem mDeleteMenu;
	private MenuItem mRestoreMenu;
	private MenuItem mPermanentDelete;
	private MenuItem mUnpublishMenu;

	/**
	 * Role read from preferences in onCreate; only the value 1 enables pending-item editing,
	 * delete on pending and published items, and unpublish.
	 */
	private static int mRollId = 0;
	/**
	 * Selection-mode flags set by the menu handlers; they choose the confirmation text, the
	 * request sent and the success message, and resetAll clears all of them.
	 */
	private boolean isUnpublishRequest = false;
	private boolean isDeleteRequest = false;
	private boolean isPermanentDeleteRequest = false;
	private boolean isRestoreRequest = false;
	/**
	 * True while a pull-to-refresh load is running, so the modal progress dialog is neither shown
	 * nor dismissed for it.
	 */
	private boolean mPulltoRefresh = false;
	/**
	 * True when a tap may open the detail screen; the first tap sets it false and onResume sets it
	 * true again, so a quick second tap cannot start a second detail screen.
	 */
	private AtomicBoolean mListItemDoubleClickPrevent = new AtomicBoolean();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_news);
		// Views are looked up before the action bar navigation is set up, because selecting a
		// navigation item loads data into the list and adapter.
		findViews();
		SharedPreferences sharedPreferences = ((NewsFeedsApplication) getApplication())
				.getSharedPreferences();
		// Falls back to 2 when no role is stored, which keeps the extra role-1 actions hidden.
		mRollId = sharedPreferences.getInt(AppConstants.ROLL_ID, AppConstants.REPORTER);

		setActionBar();
	}

	private void findViews() {

		mReportersListView = (PullToRefreshListView) findViewById(R.id.mynews_list);
		mSelectAllLayout = (LinearLayout) findViewById(R.id.delete_all_layout);
		mDeleteButtonLayout = (LinearLayout) findViewById(R.id.delete_buttom_layout);
		mDelete = (Button) findViewById(R.id.delete_button);
		mCancel = (Button) findViewById(R.id.cancel_button);
		mSelectAll = (CheckBox) findViewById(R.id.chk_news);
		mReportersListView.setOnItemClickListener(this);
		mReportersListView.setOnRefreshListener(this);
		mListItemDoubleClickPrevent.set(true);
		mDelete.setOnClickListener(this);
		mCancel.setOnClickListener(this);

		mReportersListView.setOnScrollListener(this);

	}

	private void setActionBar() {

		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowTitleEnabled(false);
		getSupportActionBar().setLogo(R.drawable.app_icon);
		getSupportActionBar().setDisplayUseLogoEnabled(true);
		getSupportActionBar().setIcon(R.drawable.app_icon);
		// List navigation turns the news_type array into a spinner whose selected index is the
		// filter sent to the server.
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
		ArrayAdapter<CharSequence> mSpinnerAdapter = ArrayAdapter
				.createFromResource(this, R.array.news_type,
						R.layout.actionbar_spinner_item);
		mSpinnerAdapter.setDropDownViewResource(R.layout.spinner_dropdown);
		actionBar.setListNavigationCallbacks(mSpinnerAdapter, this);

	}

	/**
	 * Fetches the list for the given filter using the current time as the date cursor; with no
	 * network nothing is sent, no dialog appears and a pull-to-refresh ends.
	 */
	protected void requestForData(int itemPosition) {

		if (isNetworkAvailable()) {
			if (!mPulltoRefresh) {
				showProgressDailog(this, null, "loading");
			}
			Intent networkServiceIntent = new Intent(getApplicationContext(),
					NetworkHTTPService.class);
			ServiceLauncher launcher = new ServiceLauncher();
			ReportersNewsRequest request = new ReportersNewsRequest();
			request.setRequestFor(itemPosition);
			request.setDateTime(System.currentTimeMillis());
			launcher.startService(networkServiceIntent, request, this);
		} else {
			mPulltoRefresh = false;
			mReportersListView.onRefreshComplete();
		}

	}

	@Override
	public void onBackPressed() {

		dismissDailog();
		// Leaves selection mode before the screen closes, so no checkbox bar or flag is left set.
		resetAll();
		super.onBackPressed();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.addnews_menu, menu);
		// All action items start hidden; setMenuVisible shows them once data has arrived for a
		// filter that allows them.
		mDeleteMenu = menu.findItem(R.id.deletenews_menu);
		mDeleteMenu.setVisible(false);
		mRestoreMenu = menu.findItem(R.id.restore_news);
		mRestoreMenu.setVisible(false);

		mPermanentDelete = menu.findItem(R.id.permanent_delete);
		mPermanentDelete.setVisible(false);

		mUnpublishMenu = menu.findItem(R.id.unpublish);
		mUnpublishMenu.setVisible(false);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		case android.R.id.home:
			onBackPressed();
			break;
		case R.id.addnewsmenu:
			Intent intent = new Intent(this, AddNewsActivity.class);
			startActivity(intent);
			break;
		case R.id.deletenews_menu:

			setMenuVisible();
			mDeleteMenu.setVisible(false);
			mDelete.setText(this.getResources().getString(R.string.delete));
			isDeleteRequest = true;
			isPermanentDeleteRequest = false;
			isRestoreRequest = false;
			deleteDraftMode();

			break;

		case R.id.restore_news:

			// Restore and permanent delete swap visibility, so the user can switch to the other
			// action while in selection mode.
			mRestoreMenu.setVisible(false);
			mPermanentDelete.setVisible(true);
			mDelete.setText(this.getResources().getString(R.string.restore));
			isRestoreRequest = true;
			isDeleteRequest = false;
			isPermanentDeleteRequest = false;
			deleteDraftMode();

			break;

		case R.id.permanent_delete:
			mPermanentDelete.setVisible(false);
			mRestoreMenu.setVisible(true);
			isPermanentDeleteRequest = true;
			isDeleteRequest = false;
			isRestoreRequest = false;
			mDelete.setText(this.getResources().getString(
					R.string.permanent_delete));
			deleteDraftMode();

			break;

		case R.id.unpublish:
			setMenuVisible();
			mUnpublishMenu.setVisible(false);
			isUnpublishRequest = true;
			mDelete.setText(this.getResources().getString(R.string.unpublish));
			deleteDraftMode();
			break;

		default:
			break;
		}
		// Every case falls through to the superclass result, so consumption is decided there.
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Enters selection mode only when there are items: it clears all checks, shows the select-all
	 * and button bars, and switches the adapter to its checkbox mode.
	 */
	public void deleteDraftMode() {

		if (newDetailCollectionDO != null
				&& newDetailCollectionDO.size() > 0) {
			mSelectAll.setOnClickListener(this);
			mSelectAll.setChecked(false);
			mNewsListAdapter.setAllCheckUncheck(false);
			mSelectAllLayout.setVisibility(View.VISIBLE);
			mDeleteButtonLayout.setVisibility(View.VISIBLE);
			mNewsListAdapter.setDeleteRequest(true);
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.delete_button:
			// Requires a non-empty list and a network connection, because deleteNews reads the
			// collection directly.
			if (newDetailCollectionDO != null
					&& newDetailCollectionDO.size() > 0 && isNetworkAvailable()) {
				deleteNews();
			}
			break;
		case R.id.chk_news:
			if (mNewsListAdapter != null) {
				if (mSelectAll.isChecked()) {
					mNewsListAdapter.setAllCheckUncheck(true);
				} else {
					mNewsListAdapter.setAllCheckUncheck(false);
				}

			}
			break;
		case R.id.cancel_button:
			resetAll();
			break;
		default:
			// Views not handled here go to the base screen's click handling.
			super.onClick(v);
			break;
		}
	}

	/**
	 * Builds a non-cancelable confirmation dialog, so only Yes or No closes it. The message
	 * follows the first set flag in the order delete, unpublish, restore, permanent delete.
	 */
	private void confirmDeleteDialog(final ArrayList<Long> list) {
		exitDialog = new Dialog(this);
		exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		exitDialog.setContentView(R.layout.exit_dialog_alert);
		exitDialog.setCancelable(false);
		TextView text = (TextView) exitDialog.findViewById(R.id.txt_alert);
		String msg = "";
		if (isDeleteRequest) {
			msg = this.getResources().getString(R.string.delete_confirmation);
		} else if (isUnpublishRequest) {
			msg = this.getResources()
					.getString(R.string.unpublish_confirmation);
		} else if (isRestoreRequest) {
			msg = this.getResources().getString(R.string.restore_confirmation);
		} else if (isPermanentDeleteRequest) {
			msg = this.getResources().getString(
					R.string.permanent_delete_confirmation);
		}

		text.setText(msg);

		ImageView image = (ImageView) exitDialog
				.findViewById(R.id.img_icon_alert);
		image.setImageResource(android.R.drawable.ic_delete);
		Button mButtonYes = (Button) exitDialog.findViewById(R.id.btn_yes_alert);
		Button mButtonNo = (Button) exitDialog.findViewById(R.id.btn_no_alert);
		mButtonYes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Unpublish has its own request; every other mode goes through
				// requestForDeleteNews, which picks the type code from the flags.
				if (isUnpublishRequest) {
					requestForUnpublishNews(list);
				} else {
					requestForDeleteNews(list);
				}

				exitDialog.dismiss();
			}
		});
		mButtonNo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				exitDialog.dismiss();
			}
		});

		if (!exitDialog.isShowing()) {
			exitDialog.show();
		}

	}

	@Override
	protected void onResume() {

		super.onResume();
		mListItemDoubleClickPrevent.set(true);
	}

	/**
	 * Collects the ids of checked items and asks for confirmation. When no delete,
	 * permanent-delete or unpublish flag is set and the role is not 1, only DRAFT items count.
	 * Example: checked items with statuses 1, 2, 2 in restore mode with role 2 yield two ids. With
	 * role 1, all three would count.
	 */
	public void deleteNews() {

		if (isNetworkAvailable()) {
			ArrayList<Long> list = new ArrayList<Long>();
			AppUtils.log(TAG, "" + list.size());

			int collectionSize = newDetailCollectionDO.size();
			for (int i = 0; i < collectionSize; i++) {
				if (!isDeleteRequest && !isPermanentDeleteRequest
						&& !isUnpublishRequest && mRollId != AppConstants.ADMIN ) {

					if (((NewsDetailDO) newDetailCollectionDO.elementAtIndex(i))
							.isCheckedForAction()
							&& ((NewsDetailDO) newDetailCollectionDO.elementAtIndex(i))
									.getStatus() == DRAFT) {

						long newsId = ((NewsDetailDO) newDetailCollectionDO.elementAtIndex(i))
								.getNewsId();
						list.add(newsId);
					}
				} else {
					if (((NewsDetailDO) newDetailCollectionDO.elementAtIndex(i))
							.isCheckedForAction()) {

						long newsId = ((NewsDetailDO) newDetailCollectionDO.elementAtIndex(i))
								.getNewsId();
						list.add(newsId);
					}
				}

			}
			// An empty selection opens no dialog and sends nothing.
			if (list != null && list.size() > 0) {
				confirmDeleteDialog(list);
			}
		}

	}

	/**
	 * Sends the checked ids as an UnpublishNewsRequest; an empty or null list sends nothing.
	 */
	private void requestForUnpublishNews(ArrayList<Long> list) {

		if (list != null && list.size() > 0) {
			showProgressDailog(this, null, "loading");
			Intent networkServiceIntent = new Intent(getApplicationContext(),
					NetworkHTTPService.class);
			ServiceLauncher launcher = new ServiceLauncher();
			UnpublishNewsRequest request = new UnpublishNewsRequest();
			request.setNewsID(list);
			launcher.startService(networkServiceIntent, request, this);
		}

	}

	/**
	 * The spinner index is stored as the filter before loading, since later reloads and menu
	 * decisions read it. Returning false leaves the event to other handlers.
	 */
	@Override
	public boolean onNavigationItemSelected(int itemPosition, long itemId) {
		mSelectedStatus = itemPosition;
		requestForData(itemPosition);

		return false;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, final View view,
			int position, long id) {
		AppUtils.log(TAG, "onItemClick=====position=====" + position);
		// Taps are ignored while any selection mode is active, so checking rows does not open
		// screens.
		if (!isDeleteRequest && !isPermanentDeleteRequest
				&& !isRestoreRequest && !isUnpublishRequest) {

			// Drafts, and pending items when the role is 1, open in the editor; everything else
			// opens the read-only detail screen.
			if (mSelectedStatus == DRAFT || 
					(mRollId == AppConstants.ADMIN &&  mSelectedStatus == PENDING)) {
				Intent intent = new Intent(this, AddNewsActivity.class);
				// The index passed is the list position minus one, so tapped position 1 sends
				// index 0.
				intent.putExtra("selected_item", position - 1);
				switch (mSelectedStatus) {
				case DRAFT:
					intent.putExtra("draft_intent", true);
					break;
				case PENDING:
					intent.putExtra("pending_intent", true);
					break;
				default:
					break;
				}
				intent.putExtra("draft_intent", true);
				startActivityForResult(intent, 0);
			} else {
				// Only the detail path is guarded against double taps.
				if (mListItemDoubleClickPrevent.get()) {
					mListItemDoubleClickPrevent.set(false);
					Intent detailIntent = new Intent(this,
							NewsDetailActivity.class);
					AppUtils.log(TAG, "NewsListFragment position " + position);
					detailIntent.putExtra("selected_item", position - 1);
					detailIntent.putExtra(AppConstants.USER_DATA, true);
					switch(mRollId) {
					// With role 1, published items also get the publish_intent extra.
					case AppConstants.ADMIN:
						switch (mSelectedStatus) {
						case PUBLISHED : detailIntent.putExtra(AppConstants.PUBLISH_INTENT, true);
						                 break;
						default: break;	
						}
					}
					startActivityForResult(detailIntent, 0);
				}
			}

		}

	}

	/**
	 * Recomputes action menu visibility from the current filter and role. It needs the menu items
	 * from onCreateOptionsMenu to exist. Outside the DELETED filter it also clears the delete and
	 * permanent-delete flags, so calling it can end those modes.
	 */
	public void setMenuVisible() {
		if (mSelectedStatus == DELETED) {
			if (mNewsListAdapter != null) {
				mNewsListAdapter.isDeletedByAdmin(true);
			}
			mRestoreMenu.setVisible(true);
			mPermanentDelete.setVisible(true);
		} else if (mNewsListAdapter != null) {
			mNewsListAdapter.isDeletedByAdmin(false);
			mRestoreMenu.setVisible(false);
			mPermanentDelete.setVisible(false);
			isPermanentDeleteRequest = false;
			isDeleteRequest = false;
		}
		
		// Delete is offered for drafts, and also for pending and published items when the role is
		// 1.
		if (mSelectedStatus == DRAFT
				|| (mRollId == AppConstants.ADMIN && (mSelectedStatus == PENDING || mSelectedStatus == PUBLISHED))) {
			mDeleteMenu.setVisible(true);
		} else {
			if (mNewsListAdapter != null) {
				isDeleteRequest = false;
				mDeleteMenu.setVisible(false);
				mNewsListAdapter.setDeleteRequest(false);
			}
		}
		// Unpublish appears only for published items with role 1.
		if (mRollId == AppConstants.ADMIN && mSelectedStatus == PUBLISHED) {
			mUnpublishMenu.setVisible(true);
		} else {
			mUnpublishMenu.setVisible(false);
		}
		
	}

	/**
	 * Sends the checked ids with the type code of the active mode: DELETE, RESTORE or
	 * PERMANENT_DELETE.
	 */
	public void requestForDeleteNews(ArrayList<Long> list) {

		if (list != null && list.size() > 0) {
			showProgressDailog(this, null, "loading");

			Intent networkServiceIntent = new Intent(getApplicationContext(),
					NetworkHTTPService.class);
			ServiceLauncher launcher = new ServiceLauncher();
			DeleteNewsRequest request = new DeleteNewsRequest();
			request.setNewsID(list);
			if (isDeleteRequest) {
				request.setType(DELETE);
			} else if (isRestoreRequest) {
				request.setType(RESTORE);
			} else if (isPermanentDeleteRequest) {
				request.setType(PERMANENT_DELETE);
			}

			launcher.startService(networkServiceIntent, request, this);

		}

	}

	@Override
	public void onServiceCancelled(NetworkRequest request) {
		AppUtils.log(TAG, "onServiceCancelled");
		dismissDailog();
		mPulltoRefresh = false;
		mReportersListView.onRefreshComplete();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent result) {
		super.onActivityResult(requestCode, resultCode, result);
		// Request code 0 is used for both the editor and the detail screen; on RESULT_OK the
		// current adapter is only redrawn, not reloaded.
		if (requestCode == 0 && resultCode == RESULT_OK) {
			mNewsListAdapter.notifyDataSetChanged();
		}

	}

	@Override
	public void onServiceComplete(NetworkRequest request,
			NetworkResponse response) {

		// A pull-to-refresh load showed no dialog, so there is none to dismiss; the flag is
		// cleared for the next request.
		if (!mPulltoRefresh) {
			dismissDailog();
		}
		mPulltoRefresh = false;
		// A CollectionDO is the reply to a list load, and a BaseResponse is the reply to a delete,
		// restore or unpublish action.
		if (response instanceof CollectionDO) {

			CollectionDO collectionResponse = (CollectionDO) response;

			// 3009: session no longer valid, log in again
			if (collectionResponse.getResponseCode() == 3009) {
				Intent loginIntent = new Intent(this, LoginActivity.class);
				startActivity(loginIntent);
				finish();

			} else if (collectionResponse != null
					&& collectionResponse.size() > 0) {
				// A non-empty result replaces the list, is stored in the application under
				// USER_NEWS, and gets a fresh adapter with selection mode off.
				newDetailCollectionDO = collectionResponse;
				((NewsFeedsApplication) getApplication()).setUserDataHolder(
						AppConstants.USER_SESSION_NEWS, newDetailCollectionDO);
				CategoryDO categoryDO = null;

				setMenuVisible();
				if (newDetailCollectionDO != null) {
					mNewsListAdapter = new ReportersNewsAdapter(this,
							newDetailCollectionDO, categoryDO);
					mReportersListView.setAdapter(mNewsListAdapter);
					mReportersListView.onRefreshComplete();
					mNewsListAdapter.setDeleteRequest(false);
					resetAll();

				}
			} else {
				// An empty result still gets an adapter, so the old rows disappear. For drafts and
				// deleted items the action menus are hidden, because there is nothing to act on.
				mNewsListAdapter = new ReportersNewsAdapter(this,
						collectionResponse, null);
				resetAll();
				if (mSelectedStatus == DRAFT
						|| mSelectedStatus == DELETED) {
					mDeleteMenu.setVisible(false);
					mPermanentDelete.setVisible(false);
					mRestoreMenu.setVisible(false);
				}
				
				mReportersListView.setAdapter(mNewsListAdapter);
				mReportersListView.onRefreshComplete();
				Toast.makeText(this,
						getResources().getString(R.string.news_not_found),
						Toast.LENGTH_SHORT).show();
			}
		} else if (response instanceof BaseResponse) {
			BaseResponse baseResponse = (BaseResponse) response;
			// Code 3001 takes the success branch. The message depends on the filter and on the
			// flags, so it must be chosen before resetAll clears those flags. The list for the
			// same filter is then reloaded.
			if (baseResponse.getResponseCode() == AppConstants.NET_SUCCESS) {
				if (mSelectedStatus == DRAFT || mSelectedStatus == PENDING || mSelectedStatus == PUBLISHED) {
					if (isUnpublishRequest) {
						Toast.makeText(
								this,
								getResources().getString(
										R.string.news_unpublished_succesfully),
								Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(
								this,
								getResources().getString(
										R.string.news_deleted_successfully),
								Toast.LENGTH_SHORT).show();
					}

				} else {
					if (isRestoreRequest) {
						Toast.makeText(
								this,
								getResources().getString(
										R.string.news_restored_successfully),
								Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(
								this,
								getResources().getString(
										R.string.news_deleted_permanently),
								Toast.LENGTH_SHORT).show();
					}
				}
				resetAll();
				requestForData(mSelectedStatus);

			} else {
				// Any other code shows the server's own message text and leaves selection mode
				// without reloading.
				Toast.makeText(this, baseResponse.getResponse(),
						Toast.LENGTH_SHORT).show();
				resetAll();

			}
		}
	}

	/**
	 * Leaves selection mode: it hides the bars, clears every request flag and check, turns off
	 * adapter checkboxes, and recomputes the menus.
	 */
	public void resetAll() {
		mSelectAllLayout.setVisibility(View.GONE);
		mDeleteButtonLayout.setVisibility(View.GONE);
		isDeleteRequest = false;
		isPermanentDeleteRequest = false;
		isRestoreRequest = false;
		isUnpublishRequest = false;
		mSelectAll.setChecked(false);
		if (mNewsListAdapter != null) {
			mNewsListAdapter.setDeleteRequest(false);
			mNewsListAdapter.setAllCheckUncheck(false);
		}
		setMenuVisible();
	}

	@Override
	public void onServiceError(NetworkRequest aRequest, NetworkResponse response) {

		AppUtils.log(TAG, "onServiceError");
		dismissDailog();
		mPulltoRefresh = false;
		mReportersListView.onRefreshComplete();
	}

	@Override
	public void onServiceUpdate(NetworkRequest request, NetworkResponse response) {
		AppUtils.log(TAG, "onServiceUpdate");
		dismissDailog();
	}
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {

		// Marks this as a pull-to-refresh load so requestForData skips the progress dialog, then
		// reloads the current filter.
		mPulltoRefresh = true;
		requestForData(mSelectedStatus);

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

		// Position just past the last visible row. Example: first 5 and visible 5 give 10, which
		// equals a total of 10. Since (10 - 2) % 8 == 0, the condition holds; it also holds for
		// totals 18, 26 and so on.
		int lastInScreen = firstVisibleItem + visibleItemCount;
		if (lastInScreen != 0 && lastInScreen == totalItemCount
				&& (lastInScreen - 2) % 8 == 0 && lastInScreen > 2) {
		}
	}

	/**
	 * Uses the last adapter item as the paging cursor, so the adapter must be non-empty.
	 */
	private void loadMoreNews() {
		int newsCount = mNewsListAdapter.getCount();
		requestForMoreNews(mNewsListAdapter.getItem(newsCount - 1));
	}

	private void requestForMoreNews(NewsDetailDO newsDetail) {
		if (isNetworkAvailable()) {
			if (!mPulltoRefresh) {
				showProgressDailog(this, null, "loading");
			}
			Intent networkServiceIntent = new Intent(getApplicationContext(),
					NetworkHTTPService.class);
			ServiceLauncher launcher = new ServiceLauncher();
			ReportersNewsRequest request = new ReportersNewsRequest();
			request.setRequestFor(mSelectedStatus);
			// Unlike requestForData, the cursor is the last item's date time rather than the
			// current time, so the server can return items after it.
			request.setDateTime(newsDetail.getDateTime());
			launcher.startService(networkServiceIntent, request, this);
		}

	}

	/**
	 * Merges a collection into the existing adapter and redraws it; it does nothing if the
	 * collection is null or no adapter exists yet.
	 */
	public void updateList(
			CollectionDO collectionDO) {
		if (collectionDO != null) {
			if (mNewsListAdapter != null) {
				mNewsListAdapter.updateDataSet(collectionDO);
				mNewsListAdapter.notifyDataSetChanged();
			}

		}

	}

}
