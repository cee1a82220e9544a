/*
 * Runs the screen for writing a new news item or editing a draft, pending or published one:
 * headline, body, category, an optional panel of title, URL slug, description and keywords,
 * attached images and, for the ADMIN role, display flags. onCreate either uses the category
 * collection cached in the application session or fetches the configuration and then the category
 * list; both paths end in setDataOnView and pickImageFromShareOption. Images from the camera, the
 * gallery or a share intent are compressed and added to mImageSourceList and mUploadFile, and each
 * addition starts UploadFileToServer, whose uuid/fileName reply is stored in mUuidList and sent
 * with later saves. Saving, publishing and deleting go through ServiceLauncher with this activity
 * as the listener, and onServiceComplete dispatches on the response type, in some cases chaining a
 * save into requestForPublish.
 */
package com.lannobex.newsfeeds.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.ActionBar;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lib.api.application.ServiceLauncher;
import com.lib.api.net.NetworkRequest;
import com.lib.api.net.NetworkResponse;
import com.lib.api.services.lib.ServiceListener;
import com.lib.api.services.net.http.NetworkHTTPService;
import com.squareup.picasso.Picasso;
import com.lannobex.agradunia.R;
import com.lannobex.newsfeeds.adapter.AddNewsGridViewAdapter;
import com.lannobex.newsfeeds.adapter.AddNewsGridViewAdapter.WebviewListner;
import com.lannobex.newsfeeds.adapter.SpinAdapter;
import com.lannobex.newsfeeds.application.NewsFeedsApplication;
import com.lannobex.newsfeeds.fileupload.NewsAttachmentDO;
import com.lannobex.newsfeeds.fileupload.RealPathUtil;
import com.lannobex.newsfeeds.model.CategoryDO;
import com.lannobex.newsfeeds.model.CollectionDO;
import com.lannobex.newsfeeds.model.DataHolder;
import com.lannobex.newsfeeds.model.NewsDetailDO;
import com.lannobex.newsfeeds.request.msg.AddNewsRequest;
import com.lannobex.newsfeeds.request.msg.CategoryListRequest;
import com.lannobex.newsfeeds.request.msg.ConfigurationRequest;
import com.lannobex.newsfeeds.request.msg.DeleteNewsRequest;
import com.lannobex.newsfeeds.request.msg.FileRemoveRequest;
import com.lannobex.newsfeeds.request.msg.RequestForPublishNews;
import com.lannobex.newsfeeds.response.msg.AddNewsResponse;
import com.lannobex.newsfeeds.response.msg.BaseResponse;
import com.lannobex.newsfeeds.response.msg.ConfigurationResponse;
import com.lannobex.newsfeeds.response.msg.FileRemoveResponse;
import com.lannobex.newsfeeds.service.NotificationService;
import com.lannobex.newsfeeds.service.VersionUpdateService;
import com.lannobex.newsfeeds.ui.lib.BaseMainScreen;
import com.lannobex.newsfeeds.util.AppConstants;
import com.lannobex.newsfeeds.util.AppUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddNewsActivity extends BaseMainScreen implements OnClickListener,
		OnItemClickListener, ServiceListener, OnItemSelectedListener,
		OnFocusChangeListener {
	private TextView mViewMoreInfo;
	private LinearLayout mCamera, mGallery, mMoreDetail;
	private Button mPublish, mSaveDraft, mCancel;
	private CheckBox mIsBreakingNews, mIsHomeSelection, mIsLatestStory,
			mIsPopularNews, mIsRecentNews, isFacebookPost;
	private EditText mTitle, mNewsHeading, mNewsDescription, mDescription,
			mURL, mkeywords, mVideoUrlET;
	private GridView mShowImageGridView;
	/**
	 * The three is...Set flags turn true once the user edits the URL, description or title field
	 * so it no longer matches its source; from then on the text watchers stop overwriting that
	 * field.
	 */
	private boolean isUrlSet = false;
	private boolean isdescriptionSet = false;
	private boolean isTitleSet = false;
	public Uri imageUri = null;
	/**
	 * Zero means the item has not been saved on the server yet; the save responses in
	 * onServiceComplete fill it in, and later saves, deletes and publishes send it.
	 */
	private long newsId = 0;
	/**
	 * Request codes passed to startActivityForResult and matched again in onActivityResult.
	 */
	static final int SELECT_PICTURE = 100;
	static final int REQUEST_CAMERA = 200;
	static final int CROP_IMAGE = 500;
	private Spinner mNewsCategory;
	/**
	 * Attachments as the server knows them, taken from the loaded item or from the last
	 * AddNewsResponse; requestForPublish searches this list to turn an uploaded image's uuid into
	 * an attachment id.
	 */
	private List<NewsAttachmentDO> mAttachmentList = new ArrayList<NewsAttachmentDO>();
	/**
	 * Shared "USER_NEWS" collection from the application; it is assigned only when an existing
	 * item is opened, and responses replace or remove the entry at draftPosition.
	 */
	private CollectionDO mNewsDraftCollection;
	/**
	 * Grid position of the image whose server-side removal is in flight, read back when the
	 * FileRemoveResponse arrives.
	 */
	private int onItemClickPosition = -1;
	private TextView mHomeSelectionPosition, mRecentSelectionPosition,
			mPopularSelectionPosition, mLatestSelectionPosition;
	/**
	 * Index of the edited item in mNewsDraftCollection; it stays -1 for a new item, and the
	 * publish/delete success path skips the removal in that case.
	 */
	private int draftPosition = -1;
	private Dialog mDialogForImage;
	private AddNewsGridViewAdapter mAddImageAdapter;
	/**
	 * Set by onItemSelected from the spinner and sent as the category of every save request.
	 */
	private int categoryId;
	public CollectionDO categoryCollectionDO;
	private String TAG = "AddNewsActivity";
	private String mCategoryName = "";
	/**
	 * True while the extra-information panel (title, URL, description, keywords) is visible; the
	 * watchers and setExtraPerameters only use the panel fields then.
	 */
	private boolean isExtraInfoOn;

	/**
	 * Set when backgroundRequestForDraft really sends a save, so that onBackPressed does not also
	 * close the screen; the save response closes it instead.
	 */
	private boolean mbackPressed = false;
	/**
	 * Guard held while a banner-image selection dialog is open, so that clicks on other banner
	 * checkboxes are reverted instead of opening a second dialog.
	 */
	private boolean mPreventFromMultySelection = false;
	/**
	 * Holds the item being edited, or an empty object for a new item; the four banner attachment
	 * slots chosen in the dialogs are kept here and read by requestForPublish.
	 */
	private NewsDetailDO newsDetailDO = new NewsDetailDO();
	public AlertDialog mDialogForRemoveImage;
	private SpinAdapter catAdapter;
	/**
	 * Marks a save request whose success should either be chained into requestForPublish or
	 * reported as a newly added item; the response handler clears it.
	 */
	private boolean mAddNewsToken = false;
	private boolean isDraft = false, isPending = false,
			isPublishRequest = false, isDelete = false, uploadMobile = false;
	private boolean isPublishedNews = false;
	private boolean isSharedFromGallery = false;
	/**
	 * Local compressed files still to be sent; a LinkedHashSet keeps the insertion order, which
	 * the upload reply is mapped back by, and adds the same File only once.
	 */
	private LinkedHashSet<File> mUploadFile;
	public static final String SELECTEDITEM = "selected_item";
	static final String SHARE = "share";

	/**
	 * Everything shown in the image grid: local images carry a Uri, while attachments loaded from
	 * the server carry only a URL, an attachment id and a type.
	 */
	private ArrayList<NewsAttachmentDO> mImageSourceList;
	private String mUploadImageResponse;
	/**
	 * Stays null until the first upload reply arrives; it is sent as the uuid list with every
	 * save, and publish() treats a non-null value as "images changed".
	 */
	private ArrayList<NewsAttachmentDO> mUuidList;
	private MenuItem mDeleteMenu;
	/**
	 * Role id read from the "roll_id" preference with REPORTER as the default; only ADMIN shows
	 * the display flags and allows publishing directly.
	 */
	private static int mRollId;
	/**
	 * The banner slot types passed to setNewsTypeChecked and dialogForImageSelection.
	 */
	static final int HOME = 1;
	static final int LATEST = 2;
	static final int POPULAR = 3;
	static final int RECENT = 4;
	public boolean mDialogFlag = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addnews);
		setActionBar();
		// The role must be known before setupScreen, which shows or hides the display-flags table
		// based on it.
		mRollId = ((NewsFeedsApplication) getApplication())
				.getSharedPreferences().getInt(AppConstants.ROLL_ID, AppConstants.REPORTER);
		setupScreen();
		categoryCollectionDO = (CollectionDO) ((NewsFeedsApplication) getApplication())
				.getDataFromSessionDataHolder(AppConstants.CATEGORYDO_SESSION_KEY);

		// With a cached, non-empty category collection the form is filled at once; otherwise the
		// configuration request is sent first, and its completion requests the category list,
		// whose completion repeats these same steps.
		if (categoryCollectionDO != null && categoryCollectionDO.size() > 0) {
			catAdapter = new SpinAdapter(this, categoryCollectionDO);
			catAdapter.setCategoryList(categoryCollectionDO
					.getmSimpleCategoryList());
			setDataOnView();
			pickImageFromShareOption();
		} else {
			launchRequestForConfiguration();
		}

	}

	/**
	 * Sends the category list request; the progress dialog shown here is dismissed in
	 * onServiceComplete, onServiceCancelled or onServiceError.
	 */
	private void launchRequestForCategoryList() {

		showProgressDailog(this, null, "loading");
		Intent networkServiceIntent = new Intent(getApplicationContext(),
				NetworkHTTPService.class);
		ServiceLauncher launcher = new ServiceLauncher();
		launcher.startService(networkServiceIntent, new CategoryListRequest(),
				this);

	}

	/**
	 * Sends the configuration request; whether or not it succeeds, onServiceComplete continues
	 * with the category list request.
	 */
	private void launchRequestForConfiguration() {
		showProgressDailog(this, null, "loading");
		Intent networkServiceIntent = new Intent(getApplicationContext(),
				NetworkHTTPService.class);
		ServiceLauncher launcher = new ServiceLauncher();
		launcher.startService(networkServiceIntent,
				new ConfigurationRequest(), this);

	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Shows the up arrow, which onOptionsItemSelected routes to onBackPressed, and sets the screen
	 * title.
	 */
	private void setActionBar() {
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);
		actionBar.setTitle(R.string.addnews);
	}

	/**
	 * Fills the form once categories are available, resetting the image collections and, when the
	 * intent marks the item as a draft, pending or published, loading it from the shared user news
	 * collection.
	 */
	private void setDataOnView() {
		mUploadFile = new LinkedHashSet<File>();
		mImageSourceList = new ArrayList<NewsAttachmentDO>();
		categoryCollectionDO = (CollectionDO) ((NewsFeedsApplication) getApplication())
				.getDataFromSessionDataHolder(AppConstants.CATEGORYDO_SESSION_KEY);
		mNewsCategory.setAdapter(catAdapter);

		isDraft = getIntent().getBooleanExtra("draft_intent", false);
		isPending = getIntent().getBooleanExtra("pending_intent", false);
		isPublishedNews = getIntent().getBooleanExtra(AppConstants.PUBLISH_INTENT,
				false);
		isSharedFromGallery = getIntent().getBooleanExtra(AppConstants.PUBLISH_INTENT,false);

		if (isDraft || isPending || isPublishedNews) {
			// The item is taken from the shared collection at the SELECTEDITEM index from the
			// intent, defaulting to index 0.
			draftPosition = getIntent().getIntExtra(SELECTEDITEM,
					0);
			mNewsDraftCollection = (CollectionDO) ((NewsFeedsApplication) getApplication())
					.getUserDataHolder(AppConstants.USER_SESSION_NEWS);
			newsDetailDO = (NewsDetailDO) mNewsDraftCollection
					.elementAtIndex(draftPosition);
			String category = newsDetailDO.getCategoryName();
			Spanned sp = Html.fromHtml(newsDetailDO.getHeadLine());
			mNewsHeading.setText(sp.toString());
			mNewsHeading.setSelection(mNewsHeading.length());
			String content = newsDetailDO.getDetailNews();
			// The body is treated as HTML only if it contains one of the listed closing tags; for
			// example "Hello" is set as plain text, while "<p>Hello</p>" goes through
			// Html.fromHtml and shows as "Hello".
			boolean noResult = !(content.contains("</br>")
					|| content.contains("</br>") || content.contains("</div>")
					|| content.contains("</span>") || content.contains("</p>") || content
						.contains("</h1>"));
			if (noResult) {
				mNewsDescription.setText(content);
			} else {
				Spanned spanned = Html.fromHtml(content);
				mNewsDescription.setText(spanned);
			}
			setExtraINformations();

			newsId = newsDetailDO.getNewsId();
			// Finds the spinner index whose category name matches ignoring case; the last match
			// wins, and with no match the first category stays selected.
			int catPosition = 0;
			int categorySize = categoryCollectionDO.getmSimpleCategoryList()
					.size();
			ArrayList<CategoryDO> simpleCat = categoryCollectionDO
					.getmSimpleCategoryList();
			for (int i = 0; i < categorySize; i++) {
				CategoryDO categoryDO = simpleCat.get(i);
				if (category.equalsIgnoreCase(categoryDO.getCategoryName())) {
					catPosition = i;
				}
			}
			setNewsType();
			mNewsCategory.setSelection(catPosition);
			mAttachmentList = newsDetailDO.getNewsAttachmentDOs();
			// Server attachments are copied into the grid list; setUri runs here with uploadMobile
			// still false, so no upload is started for them.
			if (mAttachmentList != null) {
				for (int i = 0; i < mAttachmentList.size(); i++) {
					mImageSourceList.add(mAttachmentList.get(i));
					AppUtils.log(TAG, "===fff===>"
							+ mImageSourceList.get(i).getUrl());
				}
				mShowImageGridView.setVisibility(View.VISIBLE);
				setUri();
			}

		}
		// A pending item's draft button becomes "save", while a published item's publish button
		// saves and its draft button deletes (see onClick).
		if (isPending) {
			mSaveDraft.setText(getResources().getString(R.string.save));
		} else if (isPublishedNews) {
			mPublish.setText(getResources().getString(R.string.save));
			mSaveDraft.setText(getResources().getString(R.string.delete));
		}
	}

	/**
	 * Fills the extra panel only while it is visible: an existing item shows its stored fields,
	 * while a new item derives them from the headline, so "Rain in city" gives the URL
	 * "Rain-in-city" and the same title.
	 */
	private void setExtraINformations() {
		if (isExtraInfoOn) {
			if (isDraft || isPending || isPublishedNews) {
				mNewsDescription.setSelection(mNewsDescription.length());
				mDescription.setText("" + newsDetailDO.getDiscription());
				mTitle.setText("" + newsDetailDO.getTitle());
				if (newsDetailDO.getURL() != null) {
					String url = newsDetailDO.getURL();
					// A stored URL has its last two hyphen-separated segments cut off before it is
					// shown; see removeNewsIdFromUrlAndSetUrl.
					removeNewsIdFromUrlAndSetUrl(url);
				} else {
					mURL.setText("" + newsDetailDO.getURL());
				}
				mkeywords.setText(newsDetailDO.getKeywords());
			} else {
				// Spaces become hyphens and newlines are dropped before the character filter runs.
				String content = ("" + mNewsHeading.getText()).replaceAll(" ",
						"-").replaceAll("\n", "");
				content = removeSpecialCharactor(content);
				mURL.setText("" + content);
				mTitle.setText("" + mNewsHeading.getText());
				mDescription.setText("" + mNewsDescription.getText());
			}
			// Keywords are the only panel field that is never derived, so focus moves there.
			mkeywords.requestFocus();
		}

	}

	/**
	 * Checks the boxes matching the loaded item's flags and shows the attachment id of each banner
	 * slot with a positive id; unset slots leave their checkbox unchanged.
	 */
	private void setNewsType() {

		if (newsDetailDO.getFacebookPost() == 1) {
			isFacebookPost.setChecked(true);
		}
		if (newsDetailDO.getBreakingNews() == 1) {
			mIsBreakingNews.setChecked(true);
		}
		if (newsDetailDO.getHomeNewsAttachment() != null) {
			if (newsDetailDO.getHomeNewsAttachment().getAttachmentId() > 0) {
				mIsHomeSelection.setChecked(true);
				mHomeSelectionPosition.setText(""
						+ newsDetailDO.getHomeNewsAttachment()
								.getAttachmentId());

			}
		}
		if (newsDetailDO.getLatestNewsAttachment() != null) {
			if (newsDetailDO.getLatestNewsAttachment().getAttachmentId() > 0) {
				mIsLatestStory.setChecked(true);
				mLatestSelectionPosition.setText(""
						+ newsDetailDO.getLatestNewsAttachment()
								.getAttachmentId());

			}
		}
		if (newsDetailDO.getRecentNewsAttachment() != null) {
			if (newsDetailDO.getRecentNewsAttachment().getAttachmentId() > 0) {
				mIsRecentNews.setChecked(true);
				mRecentSelectionPosition.setText(""
						+ newsDetailDO.getRecentNewsAttachment()
								.getAttachmentId());

			}
		}
		if (newsDetailDO.getPopularNewsAttachment() != null) {
			if (newsDetailDO.getPopularNewsAttachment().getAttachmentId() > 0) {
				mIsPopularNews.setChecked(true);
				mPopularSelectionPosition.setText(""
						+ newsDetailDO.getPopularNewsAttachment()
								.getAttachmentId());

			}
		}

	}

	/**
	 * Strips the last two hyphen segments and cleans the rest, for example "my-news-12-34" becomes
	 * "my-news-12" and then "my-news". URLs of five characters or fewer leave the field untouched,
	 * and the url is expected to contain at least two hyphens.
	 */
	public void removeNewsIdFromUrlAndSetUrl(String url) {
		int index = 0;
		if (url.length() > 5) {
			index = url.lastIndexOf("-");
			String head = url.substring(0, index);
			index = head.lastIndexOf("-");
			String trimmed = head.substring(0, index);
			trimmed = removeSpecialCharactor(trimmed.replaceAll("\n", ""));
			mURL.setText("" + trimmed);
		}
	}

	/**
	 * Deletes every character in the bracket class (+ . ^ : , * ? < > ~ % ' { } & $ / #), then
	 * every backslash and double quote; spaces and hyphens are kept, so "What's up?" becomes
	 * "Whats up".
	 */
	public String removeSpecialCharactor(String content) {
		return content
				.replaceAll("[+.^:,\\*?<>~%'.{}&$/\\#]", "")
				.replaceAll("\\\\", "").replaceAll("\"", "");
	}

	/**
	 * Binds every view and listener; it must run before setDataOnView, which writes into these
	 * fields.
	 */
	private void setupScreen() {
		mViewMoreInfo = (TextView) findViewById(R.id.more);
		mNewsDescription = (EditText) findViewById(R.id.new_description);
		mVideoUrlET = (EditText) findViewById(R.id.video);

		mNewsCategory = (Spinner) findViewById(R.id.category);
		mGallery = (LinearLayout) findViewById(R.id.gallery_layoutt);
		mCamera = (LinearLayout) findViewById(R.id.camera_layoutt);
		mShowImageGridView = (GridView) findViewById(R.id.show_upload);
		mPublish = (Button) findViewById(R.id.btn_publish);
		mSaveDraft = (Button) findViewById(R.id.btn_draft);
		mCancel = (Button) findViewById(R.id.btn_cancel);
		mIsBreakingNews = (CheckBox) findViewById(R.id.breaking_check);
		mIsHomeSelection = (CheckBox) findViewById(R.id.homeselectt_check);
		mIsLatestStory = (CheckBox) findViewById(R.id.lateststory_checkk);
		mIsPopularNews = (CheckBox) findViewById(R.id.popular_check);
		mIsRecentNews = (CheckBox) findViewById(R.id.recent_news_check);
		isFacebookPost = (CheckBox) findViewById(R.id.facebook_check);

		// text view for image selected
		mHomeSelectionPosition = (TextView) findViewById(R.id.txt_home);
		mRecentSelectionPosition = (TextView) findViewById(R.id.txt_recent);
		mPopularSelectionPosition = (TextView) findViewById(R.id.txt_popular);
		mLatestSelectionPosition = (TextView) findViewById(R.id.txt_latest);

		mMoreDetail = (LinearLayout) findViewById(R.id.title_layout);

		mIsHomeSelection.setOnClickListener(this);
		mIsLatestStory.setOnClickListener(this);
		mIsPopularNews.setOnClickListener(this);
		mIsRecentNews.setOnClickListener(this);

		mViewMoreInfo.setOnClickListener(this);

		TextView textview = (TextView) findViewById(R.id.news_display_type);
		TableLayout checkLayout = (TableLayout) findViewById(R.id.news_type);

		// The news-type heading and checkbox table are shown only for the ADMIN role, matching
		// onClick, where only that role gets the publish confirmation.
		if (mRollId == AppConstants.ADMIN) {
			textview.setVisibility(View.VISIBLE);
			checkLayout.setVisibility(View.VISIBLE);
		} else {
			textview.setVisibility(View.GONE);
			checkLayout.setVisibility(View.GONE);
		}

		mPublish.setOnClickListener(this);
		mSaveDraft.setOnClickListener(this);
		mCancel.setOnClickListener(this);
		mCamera.setOnClickListener(this);
		mGallery.setOnClickListener(this);
		mShowImageGridView.setOnItemClickListener(this);
		mNewsCategory.setOnItemSelectedListener(this);

		mDescription = (EditText) findViewById(R.id.description);
		mDescription.setOnFocusChangeListener(this);
		mkeywords = (EditText) findViewById(R.id.keywords);

		// onFocusChange compares against the title field's id as well.
		mTitle = (EditText) findViewById(R.id.title);
		mTitle.setOnFocusChangeListener(this);
		mURL = (EditText) findViewById(R.id.url);
		mURL.setOnFocusChangeListener(this);
		mNewsHeading = (EditText) findViewById(R.id.news_headline);
		// While the panel is open, every headline edit is copied into the title (cleaned) and the
		// URL (hyphenated and cleaned) unless the user has already changed those fields.
		mNewsHeading.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				mNewsHeading.setError(null);
				if (isExtraInfoOn) {

					if (!isTitleSet) {
						String content = mNewsHeading.getText().toString();
						mTitle.setText(removeSpecialCharactor(content));
					}
					if (!isUrlSet) {
						String content = mNewsHeading.getText().toString()
								.replaceAll(" ", "-").replaceAll("\n", "");
						content = removeSpecialCharactor(content);
						mURL.setText(content);
					}

				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		// Mirrors the body into the description field while the panel is open; a body longer than
		// 140 characters is cleaned and then cut to its first 139 characters.
		mNewsDescription.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				mNewsDescription.setError(null);
				if (isExtraInfoOn) {
					if (!isdescriptionSet) {
						String text = mNewsDescription.getText().toString();
						if (text.length() > 140) {
							text = removeSpecialCharactor(text);
							mDescription.setText(text.subSequence(0,
									Math.min(text.length(), 139)));
						} else {
							text = removeSpecialCharactor(text);
							mDescription.setText(text);
						}
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

	}

	/**
	 * Does nothing for a null or empty list; otherwise sends a delete request of type 0, whose
	 * BaseResponse is handled at the end of onServiceComplete with isDelete selecting the toast.
	 */
	public void requestForDeleteNews(ArrayList<Long> list) {
		if (list != null && list.size() > 0) {
			showProgressDailog(this, null, "loading");
			Intent networkServiceIntent = new Intent(getApplicationContext(),
					NetworkHTTPService.class);
			ServiceLauncher launcher = new ServiceLauncher();
			DeleteNewsRequest request = new DeleteNewsRequest();
			request.setNewsID(list);
			request.setType(0);
			launcher.startService(networkServiceIntent, request, this);
		}
	}

	/**
	 * Only the "more" toggle and unknown ids reach super.onClick; every other case returns after
	 * handling.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.more:
			// Opening the panel refills it via setExtraINformations; closing it only hides it, so
			// later saves fall back to the stored or derived values in setExtraPerameters.
			if (mMoreDetail.getVisibility() == View.VISIBLE) {
				mMoreDetail.setVisibility(View.GONE);
				isExtraInfoOn = false;
			} else {
				mMoreDetail.setVisibility(View.VISIBLE);
				isExtraInfoOn = true;
				setExtraINformations();
			}
			break;
		case R.id.gallery_layoutt:
			openImageChooser();
			return;
		case R.id.camera_layoutt:
			openImageFromCamera();
			return;
		// The checkbox has already toggled when this click arrives, so setNewsTypeChecked reads
		// its new state.
		case R.id.homeselectt_check:
			setNewsTypeChecked(HOME, mIsHomeSelection);
			return;
		case R.id.lateststory_checkk:
			setNewsTypeChecked(LATEST, mIsLatestStory);
			return;
		case R.id.popular_check:
			setNewsTypeChecked(POPULAR, mIsPopularNews);
			return;
		case R.id.recent_news_check:
			setNewsTypeChecked(RECENT, mIsRecentNews);
			return;

		case R.id.btn_publish:
			// A published item is saved with status 1 through requestForDraft; the ADMIN role
			// confirms and then calls publish(); any other role submits the item as pending.
			if (isPublishedNews) {
				requestForDraft();
			} else if (mRollId == AppConstants.ADMIN) {
				confirmDeleteDialog(getResources().getString(
						R.string.publish_confirmation));
			} else {
				requestForPending();
			}
			return;
		case R.id.btn_draft:
			if (isNetworkAvailable()) {
				// For a published item viewed by the ADMIN role this button reads "delete", so a
				// null message opens the delete confirmation; otherwise it saves a draft.
				if (isPublishedNews && (mRollId == AppConstants.ADMIN)) {
					confirmDeleteDialog(null);
				} else {
					requestForDraft();
				}
			} else {
				networkRetryDialog(this);
			}
			return;
		case R.id.btn_cancel:
			finish();
			return;

		default:
			break;
		}
		super.onClick(v);
	}

	/**
	 * Runs after a banner checkbox toggles: with no images it unchecks and warns; a newly checked
	 * box opens the image picker; an unchecked box clears that slot. If a picker is already open,
	 * the click is undone by flipping the box back.
	 */
	public void setNewsTypeChecked(int type, CheckBox checkBox) {
		if (!mPreventFromMultySelection) {
			mPreventFromMultySelection = true;
			if (mImageSourceList == null || mImageSourceList.size() == 0) {
				checkBox.setChecked(false);
				Toast.makeText(this,
						getResources().getString(R.string.no_image_found),
						Toast.LENGTH_SHORT).show();
				// The guard is released on every path that opens no dialog; the dialog's item and
				// cancel handlers release it otherwise.
				mPreventFromMultySelection = false;
			} else {
				if ((mImageSourceList.size()) > 0 && checkBox.isChecked()) {
					dialogForImageSelection(type);
				} else {
					switch (type) {
					case HOME:
						if (newsDetailDO.getHomeNewsAttachment() != null) {
							newsDetailDO.setHomeNewsAttachment(null);
							mHomeSelectionPosition.setText("");
						}
						break;
					case LATEST:
						if (newsDetailDO.getLatestNewsAttachment() != null) {
							newsDetailDO.setLatestNewsAttachment(null);
							mLatestSelectionPosition.setText("");
						}
						break;
					case POPULAR:
						if (newsDetailDO.getPopularNewsAttachment() != null) {
							newsDetailDO.setPopularNewsAttachment(null);
							mPopularSelectionPosition.setText("");
						}
						break;
					case RECENT:
						if (newsDetailDO.getRecentNewsAttachment() != null) {
							newsDetailDO.setRecentNewsAttachment(null);
							mRecentSelectionPosition.setText("");
						}
						break;

					default:
						break;
					}
					checkBox.setChecked(false);
					mPreventFromMultySelection = false;
				}
			}
		} else {
			if (checkBox.isChecked()) {
				checkBox.setChecked(false);
			} else {
				checkBox.setChecked(true);
			}
		}
	}

	/**
	 * The delete entry in the action bar is shown only for pending items; selecting it opens the
	 * delete confirmation.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.admin_menu, menu);
		mDeleteMenu = menu.findItem(R.id.delete);
		if (mDeleteMenu != null) {
			if (isPending) {
				mDeleteMenu.setVisible(true);
			} else {
				mDeleteMenu.setVisible(false);
			}
		}
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Shows a non-cancelable grid of the current images; choosing one, through a grid item click
	 * or the adapter's WebviewListner, stores it in the chosen banner slot and labels it with the
	 * image's position, while cancel unchecks the box.
	 */
	private void dialogForImageSelection(final int type) {
		mDialogForImage = new Dialog(this);
		String msg = "";
		switch (type) {
		case HOME:
			msg = getResources().getString(R.string.home_banner_selection_hint);
			break;
		case LATEST:
			msg = getResources().getString(
					R.string.latest_banner_selection_hint);
			break;
		case POPULAR:
			msg = getResources().getString(
					R.string.popular_banner_selection_hint);
			break;
		case RECENT:
			msg = getResources().getString(
					R.string.recent_banner_selection_hint);
			break;
		}
		mDialogForImage.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialogForImage.setContentView(R.layout.show_image_gridview);
		mDialogForImage.setCancelable(false);
		TextView textView = (TextView) mDialogForImage
				.findViewById(R.id.heading);
		TextView cancel = (TextView) mDialogForImage
				.findViewById(R.id.text_cancel);
		GridView gridView = (GridView) mDialogForImage
				.findViewById(R.id.gridview);
		textView.setText(msg);
		AddNewsGridViewAdapter imageAdapter = new AddNewsGridViewAdapter(this,
				mImageSourceList);
		// The dialog variant of the adapter is requested here; alertDialogForShowImage requests
		// the same variant.
		imageAdapter.setDialogrequest(true);
		gridView.setAdapter(imageAdapter);
		gridView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					final int position, long id) {
				mPreventFromMultySelection = false;
				if (mImageSourceList != null) {
					switch (type) {
					case HOME:
						newsDetailDO.setHomeNewsAttachment(mImageSourceList
								.get(position));
						mHomeSelectionPosition.setText(getResources()
								.getString(R.string.image)
								+ " ("
								+ mImageSourceList.get(position).getPosition()
								+ ") ");
						break;
					case LATEST:

						newsDetailDO.setLatestNewsAttachment(mImageSourceList
								.get(position));
						mLatestSelectionPosition.setText(getResources()
								.getString(R.string.image)
								+ " ("
								+ mImageSourceList.get(position).getPosition()
								+ ") ");
						break;
					case POPULAR:
						newsDetailDO.setPopularNewsAttachment(mImageSourceList
								.get(position));
						mPopularSelectionPosition.setText(getResources()
								.getString(R.string.image)
								+ " ("
								+ mImageSourceList.get(position).getPosition()
								+ ") ");
						break;
					case RECENT:
						newsDetailDO.setRecentNewsAttachment(mImageSourceList
								.get(position));
						mRecentSelectionPosition.setText(getResources()
								.getString(R.string.image)
								+ " ("
								+ mImageSourceList.get(position).getPosition()
								+ ") ");
						break;

					}
				}
				Toast.makeText(
						AddNewsActivity.this,
						getResources().getString(R.string.image_selected),
						Toast.LENGTH_SHORT).show();
				mDialogForImage.cancel();

			}

		});
		imageAdapter.setWebviewListner(new WebviewListner() {

			@Override
			public void itemClicked(final int position) {
				mPreventFromMultySelection = false;
				if (mImageSourceList != null) {
					switch (type) {
					case HOME:
						newsDetailDO.setHomeNewsAttachment(mImageSourceList
								.get(position));
						mHomeSelectionPosition.setText(getResources()
								.getString(R.string.image)
								+ " ("
								+ mImageSourceList.get(position).getPosition()
								+ ") ");
						break;
					case LATEST:

						newsDetailDO.setLatestNewsAttachment(mImageSourceList
								.get(position));
						mLatestSelectionPosition.setText(getResources()
								.getString(R.string.image)
								+ " ("
								+ mImageSourceList.get(position).getPosition()
								+ ") ");
						break;
					case POPULAR:
						newsDetailDO.setPopularNewsAttachment(mImageSourceList
								.get(position));
						mPopularSelectionPosition.setText(getResources()
								.getString(R.string.image)
								+ " ("
								+ mImageSourceList.get(position).getPosition()
								+ ") ");
						break;
					case RECENT:
						newsDetailDO.setRecentNewsAttachment(mImageSourceList
								.get(position));
						mRecentSelectionPosition.setText(getResources()
								.getString(R.string.image)
								+ " ("
								+ mImageSourceList.get(position).getPosition()
								+ ") ");
						break;

					}
				}
				Toast.makeText(
						AddNewsActivity.this,
						getResources().getString(R.string.image_selected),
						Toast.LENGTH_SHORT).show();
				mDialogForImage.cancel();

			}
		});
		cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (type) {
				case HOME:
					mIsHomeSelection.setChecked(false);
					break;
				case LATEST:
					mIsLatestStory.setChecked(false);
					break;
				case POPULAR:
					mIsPopularNews.setChecked(false);
					break;
				case RECENT:
					mIsRecentNews.setChecked(false);
					break;

				}
				mPreventFromMultySelection = false;
				mDialogForImage.dismiss();
			}
		});

		// Skipped if this dialog instance is already showing.
		if (!mDialogForImage.isShowing())
			mDialogForImage.show();
	}

	/**
	 * Marks the flow as a publish request. An existing draft or pending item whose headline, body
	 * and category are unchanged and with no upload reply publishes directly by id; anything else
	 * is resaved as pending first, and that save's response calls requestForPublish for the ADMIN
	 * role.
	 */
	private void publish() {
		isPublishRequest = true;
		if (isDraft || isPending) {
			// The stored headline is compared with the trimmed field text, so trailing spaces
			// typed into the headline count as a change and force a resave.
			if (newsDetailDO.getHeadLine().equals(
					mNewsHeading.getText().toString().trim())
					&& newsDetailDO
							.getDetailNews()
							.equals(mNewsDescription.getText().toString()
									.trim())
					&& newsDetailDO.getCategoryName().equals(mCategoryName)
					&& mUuidList == null) {
				requestForPublish();
			} else {
				requestForPending();
			}
		} else {
			requestForPending();
		}

	}

	/**
	 * The ADMIN role leaves a pending or published item without saving. Otherwise the "auto_save"
	 * setting (default true) starts a background save; when that save is sent, mbackPressed keeps
	 * the screen open until the save response closes it.
	 */
	@Override
	public void onBackPressed() {
		if ((mRollId == AppConstants.ADMIN) && (isPending || isPublishedNews)) {
			finish();
		} else {
			boolean mAutoSave = getSharedPreferences(AppConstants.SETTING_PREF, MODE_PRIVATE).getBoolean(
					"auto_save", true);
			if (mAutoSave) {
				backgroundRequestForDraft();
			}
			if (!mbackPressed) {
				super.onBackPressed();
			}
		}
	}

	/**
	 * Validates and saves the form, sending status 0 for pending items, 1 for published items and
	 * 2 otherwise.
	 */
	private void requestForDraft() {
		if (validateFields()) {
			showProgressDailog(this, null, "loading");
			Intent networkServiceIntent = new Intent(getApplicationContext(),
					NetworkHTTPService.class);
			ServiceLauncher launcher = new ServiceLauncher();
			AddNewsRequest request = new AddNewsRequest();
			request.setCatID(categoryId);
			request.setHeading(mNewsHeading.getText().toString());
			request.setDescription(mNewsDescription.getText().toString());
			request.setUuid(mUuidList);
			if (mVideoUrlET.getText().toString().trim().length() > 0) {
				request.setmVideoUrl(mVideoUrlET.getText().toString());
			}
			request = setExtraPerameters(request);
			request.setNewsId(newsId);
			if (isPending) {
				request.setStatus(0);
			} else if (isPublishedNews) {
				request.setStatus(1);
			} else {
				request.setStatus(2);
			}
			// Published items do not set the token, so their response takes the isPublishedNews
			// branch and closes with "news saved".
			if (!isPublishedNews) {
				mAddNewsToken = true;
			}
			launcher.startService(networkServiceIntent, request, this);
		}
	}

	/**
	 * Chooses where the title, URL, description and keywords come from: the visible panel;
	 * otherwise the stored item when editing or publishing; otherwise values derived from the
	 * headline and body with empty keywords.
	 */
	private AddNewsRequest setExtraPerameters(AddNewsRequest request) {
		if (isExtraInfoOn) {
			request.setkeywords("" + mkeywords.getText());
			// The URL gets the same hyphenation and character filtering used everywhere else, so
			// "My news?" is sent as "My-news".
			String content = ("" + mURL.getText()).replaceAll(" ", "-")
					.replaceAll("\n", "");
			content = removeSpecialCharactor(content);
			request.setURL("" + content);
			request.setTitle("" + mTitle.getText());
			request.setDescriptionForUrl("" + mDescription.getText());
		} else {
			if (isDraft || isPending || isPublishedNews) {
				request.setkeywords("" + newsDetailDO.getKeywords());
				String content = ("" + newsDetailDO.getURL()).replaceAll(" ",
						"-").replaceAll("\n", "");
				content = removeSpecialCharactor(content);
				request.setURL("" + content);
				request.setTitle("" + newsDetailDO.getTitle());
				request.setDescriptionForUrl("" + newsDetailDO.getDiscription());
			} else {
				request.setkeywords("");
				String content = ("" + mNewsHeading.getText()).replaceAll(" ",
						"-").replaceAll("\n", "");
				content = removeSpecialCharactor(content);
				request.setURL("" + content);
				request.setTitle("" + mNewsHeading.getText());
				request.setDescriptionForUrl("" + mNewsDescription.getText());
			}
		}
		return request;
	}

	/**
	 * Like requestForDraft but always sends status 0 and sets the token, which is what lets the
	 * response chain into requestForPublish after publish().
	 */
	private void requestForPending() {
		if (validateFields()) {
			showProgressDailog(this, null, "loading");
			Intent networkServiceIntent = new Intent(getApplicationContext(),
					NetworkHTTPService.class);
			ServiceLauncher launcher = new ServiceLauncher();
			AddNewsRequest request = new AddNewsRequest();
			request.setCatID(categoryId);
			request.setHeading(mNewsHeading.getText().toString());
			request.setDescription(mNewsDescription.getText().toString());
			request.setUuid(mUuidList);

			if (mVideoUrlET.getText().toString().trim().length() > 0) {
				request.setmVideoUrl(mVideoUrlET.getText().toString());
			}
			request = setExtraPerameters(request);
			request.setNewsId(newsId);
			mAddNewsToken = true;
			request.setStatus(0);
			launcher.startService(networkServiceIntent, request, this);
		}
	}

	/**
	 * Accepts a trimmed headline of 1 to 200 characters and a non-empty body; on failure it puts
	 * the error and focus on the first bad field, so a 201-character headline fails.
	 */
	private boolean validateFields() {
		boolean result = false;
		String newsHeading = mNewsHeading.getText().toString().trim();
		if (newsHeading.length() == 0 || newsHeading.length() > 200) {
			mNewsHeading.setError(getResources().getString(
					R.string.headline_error));
			mNewsHeading.setFocusable(true);
			mNewsHeading.requestFocus();
		} else if (mNewsDescription.getText().toString().length() == 0) {
			mNewsDescription.setError(getResources().getString(
					R.string.descriptioin_error));
			mNewsDescription.setFocusable(true);
			mNewsDescription.requestFocus();
		} else {
			result = true;
		}
		return result;
	}

	/**
	 * The up arrow follows the same save-on-back logic as the hardware back button.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			onBackPressed();
			break;

		case R.id.delete:
			confirmDeleteDialog(null);
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Shared yes/no dialog: a non-null message makes "yes" call publish(), while a null message
	 * shows the delete text and makes "yes" delete this item by newsId.
	 */
	private void confirmDeleteDialog(final String msg) {
		// exitDialog is inherited from the base screen, so it is replaced on each call.
		exitDialog = new Dialog(this);
		exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		exitDialog.setContentView(R.layout.exit_dialog_alert);
		exitDialog.setCancelable(false);
		TextView text = (TextView) exitDialog.findViewById(R.id.txt_alert);
		if (msg != null) {
			text.setText(msg);
		} else {
			text.setText(getResources().getString(R.string.delete_confirmation));
		}
		ImageView mImageView = (ImageView) exitDialog
				.findViewById(R.id.img_icon_alert);
		mImageView.setImageResource(android.R.drawable.ic_delete);
		Button mButtonYes = (Button) exitDialog.findViewById(R.id.btn_yes_alert);
		Button mButtonNo = (Button) exitDialog.findViewById(R.id.btn_no_alert);
		mButtonYes.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (msg != null) {
					publish();
				} else {
					ArrayList<Long> list = new ArrayList<Long>();
					// Set before sending so the BaseResponse handler shows the "deleted" toast
					// rather than "published"; it is reset there if the server rejects the
					// request.
					isDelete = true;
					list.add(newsId);
					requestForDeleteNews(list);

				}
				exitDialog.dismiss();
			}
		});
		mButtonNo.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				exitDialog.dismiss();
			}
		});

		if (!exitDialog.isShowing())
			exitDialog.show();

	}

	/**
	 * Silent save used when leaving the screen; it shows no field errors and sends nothing unless
	 * the trimmed headline has 1 to 199 characters and the body has more than 10 characters.
	 */
	public void backgroundRequestForDraft() {

		String newsHeading = mNewsHeading.getText().toString().trim();
		if (((newsHeading.length() > 0) && (newsHeading.length() < 200))
				&& mNewsDescription.getText().toString().length() > 10) {
			mbackPressed = true;
			showProgressDailog(this, null, "loading");
			Intent networkServiceIntent = new Intent(getApplicationContext(),
					NetworkHTTPService.class);
			ServiceLauncher launcher = new ServiceLauncher();
			AddNewsRequest request = new AddNewsRequest();
			request.setCatID(categoryId);
			request.setHeading(mNewsHeading.getText().toString());
			request.setDescription(mNewsDescription.getText().toString());
			request.setUuid(mUuidList);
			// Unlike setExtraPerameters, the panel fields are always sent here, even if the panel
			// was never opened.
			request.setkeywords("" + mkeywords.getText());
			String content = ("" + mURL.getText()).replaceAll(" ", "-")
					.replaceAll("\n", "");
			content = removeSpecialCharactor(content);
			request.setURL("" + content);
			request.setTitle("" + mTitle.getText());
			request.setDescriptionForUrl("" + mDescription.getText());
			request.setNewsId(newsId);
			if (mVideoUrlET.getText().toString().trim().length() > 0) {
				request.setmVideoUrl(mVideoUrlET.getText().toString());
			}
			// Pending items stay at status 0; everything else, published items included, is sent
			// with status 2.
			if (isPending) {
				request.setStatus(0);
			} else {
				request.setStatus(2);
			}
			mAddNewsToken = true;
			launcher.startService(networkServiceIntent, request, this);
		}
	}

	/**
	 * The grid is made visible before the camera returns; the photo arrives in onActivityResult
	 * under REQUEST_CAMERA.
	 */
	private void openImageFromCamera() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		startActivityForResult(intent, REQUEST_CAMERA);
		mShowImageGridView.setVisibility(View.VISIBLE);
	}

	/**
	 * Compresses the image through RealPathUtil, records the resulting local file for upload and
	 * display, then refreshes the grid, which uploads only if uploadMobile is set.
	 */
	public void compressAndUpload(Uri image) {
		String url = new RealPathUtil(this).compressImage(image, true);
		Uri imageUri = Uri.fromFile(new File(url));
		NewsAttachmentDO itemD = new NewsAttachmentDO();
		File file = new File(url);
		itemD.setUri(imageUri);
		itemD.setUrl(url);
		mUploadFile.add(file);
		mImageSourceList.add(itemD);
		setUri();
	}

	/**
	 * Handles an incoming share. For a logged-in user uploadMobile is set so shared images upload
	 * immediately; plain text goes to the description field. Otherwise the same share is forwarded
	 * to LoginActivity with a "share_intent" flag and this screen closes.
	 */
	public void pickImageFromShareOption() {

		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		String action = intent.getAction();
		String type = intent.getType();

		if (mSharedPreferences.getBoolean(AppConstants.IS_USER_LOGGED_IN, false)) {
			uploadMobile = true;
			if (Intent.ACTION_SEND.equals(action) && type != null) {
				if ("text/plain".equals(type)) {
					handleSendText(intent);
				} else if (type.startsWith("image/")) {
					handleSendImage(intent);
				}
			} else if (Intent.ACTION_SEND_MULTIPLE.equals(action)
					&& type != null) {
				if (type.startsWith("image/")) {
					handleSendMultipleImages(intent);
				}
			}
		} else {

			Intent loginIntent = new Intent(this, LoginActivity.class);
			loginIntent.setAction(intent.getAction());
			loginIntent.setType(intent.getType());
			loginIntent.putExtras(extras);
			loginIntent.putExtra(AppConstants.SHARE_INTENT, true);
			startActivity(loginIntent);
			finish();
		}

	}

	/**
	 * Compresses every shared image first and refreshes the grid once, so one upload covers the
	 * whole batch.
	 */
	private void handleSendMultipleImages(Intent intent) {
		ArrayList<Uri> imageUris = intent
				.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
		if (imageUris != null) {
			// Update UI to reflect multiple images being shared
			int length = imageUris.size();
			for (int i = 0; i < length; i++) {
				RealPathUtil util = new RealPathUtil(this);
				String url = util.compressImage(imageUris.get(i), true);
				Uri imageUri = Uri.fromFile(new File(url));
				NewsAttachmentDO itemD = new NewsAttachmentDO();
				File file = new File(url);
				itemD.setUri(imageUri);
				itemD.setUrl(url);
				mUploadFile.add(file);
				mImageSourceList.add(itemD);

			}
			setUri();
		}
	}

	private void handleSendImage(Intent intent) {
		Uri imageUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
		if (imageUri != null) {
			compressAndUpload(imageUri);
		}
	}

	private void handleSendText(Intent intent) {
		String sharedText = intent.getStringExtra(Intent.EXTRA_TEXT);
		if (sharedText != null) {
			mDescription.setText(sharedText);
		}
	}

	/**
	 * Any result other than OK or CANCELED is ignored. An OK result sets uploadMobile so the
	 * following setUri uploads the new files.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_CANCELED) {
			Toast.makeText(this,
					getResources().getString(R.string.cancelled),
					Toast.LENGTH_SHORT).show();
		} else if (resultCode == RESULT_OK) {
			RealPathUtil util = new RealPathUtil(this);
			util.setActivity(this);
			uploadMobile = true;
			switch (requestCode) {
			case SELECT_PICTURE:

				// With EXTRA_ALLOW_MULTIPLE the picker returns several images as ClipData; a
				// single pick arrives through getData instead.
				ClipData clipData = data.getClipData();
				if (clipData != null) {

					for (int i = 0; i < clipData.getItemCount(); i++) {

						Uri uri = clipData.getItemAt(i).getUri();
						NewsAttachmentDO itemDo = new NewsAttachmentDO();
						String path = util.compressImage(uri, false);
						Uri compressedUri = Uri.fromFile(new File(path));
						itemDo.setUri(compressedUri);
						File multifile = new File(path);
						itemDo.setUrl(path);
						mImageSourceList.add(itemDo);
						AppUtils.log(TAG, multifile.toString());
						mUploadFile.add(multifile);
					}

				} else {
					Uri uri = data.getData();
					String path = util.compressImage(uri, false);
					NewsAttachmentDO item = new NewsAttachmentDO();
					Uri compresseduri = Uri.fromFile(new File(path));
					item.setUri(compresseduri);
					File singlefile = new File(path);
					item.setUrl(path);
					mImageSourceList.add(item);
					mUploadFile.add(singlefile);

				}
				setUri();
				break;

			case REQUEST_CAMERA:
				// Some camera apps return only a thumbnail bitmap under the "data" extra; it is
				// inserted into the MediaStore to obtain a Uri that the usual compress path can
				// read.
				Uri image = data.getData();
				if (image != null) {

					compressAndUpload(image);
				} else {
					Bundle extras = data.getExtras();
					Bitmap imageBitmap = (Bitmap) extras.get("data");
					ByteArrayOutputStream bytes = new ByteArrayOutputStream();
					imageBitmap.compress(Bitmap.CompressFormat.PNG, 0, bytes);
					Uri uri = Uri.parse(MediaStore.Images.Media.insertImage(
							getContentResolver(), imageBitmap, "Title", null));
					compressAndUpload(uri);
				}
				break;
			// A finished crop continues straight into publish().
			case CROP_IMAGE:
				publish();
				break;

			}
		}
	}

	/**
	 * Rebuilds the grid adapter over mImageSourceList and, when uploadMobile is set, starts an
	 * upload of every file in mUploadFile, not only the newest one.
	 */
	private void setUri() {
		if (mImageSourceList != null) {
			mAddImageAdapter = new AddNewsGridViewAdapter(this,
					mImageSourceList);
			mAddImageAdapter.setWebviewListner(new WebviewListner() {

				@Override
				public void itemClicked(int position) {

					AppUtils.log("OnItemClick--------", "onitemClick Position "
							+ position);
					// An image bound to any banner slot cannot be deleted; the match uses
					// NewsAttachmentDO.equals.
					boolean isdeletable = true;
					NewsAttachmentDO attachmentObject = mImageSourceList
							.get(position);
					if (newsDetailDO.getHomeNewsAttachment() != null) {
						if (attachmentObject.equals(newsDetailDO
								.getHomeNewsAttachment())) {
							isdeletable = false;
						}
					}
					if (newsDetailDO.getLatestNewsAttachment() != null) {
						if (attachmentObject.equals(newsDetailDO
								.getLatestNewsAttachment())) {
							isdeletable = false;
						}
					}
					if (newsDetailDO.getRecentNewsAttachment() != null) {
						if (attachmentObject.equals(newsDetailDO
								.getRecentNewsAttachment())) {
							isdeletable = false;
						}
					}
					if (newsDetailDO.getPopularNewsAttachment() != null) {
						if (attachmentObject.equals(newsDetailDO
								.getPopularNewsAttachment())) {
							isdeletable = false;
						}
					}
					// Local images are shown from their Uri with no attachment id; server images
					// pass their attachment id and type so the preview and the delete work on the
					// server copy.
					if (attachmentObject.getUri() != null) {
						alertDialogforImage(attachmentObject.getUri(),
								attachmentObject.getUrl(), position, 0L,
								isdeletable, 0);
					} else {
						long attachId = attachmentObject.getAttachmentId();
						alertDialogforImage(null, attachmentObject.getUrl(),
								position, attachId, isdeletable,
								attachmentObject.getType());
					}
				}
			});

			AppUtils.log(TAG, "seturi");
			mShowImageGridView.setAdapter(mAddImageAdapter);
			if (uploadMobile) {
				mShowImageGridView.setFocusable(true);
				mShowImageGridView.requestFocus();
				new UploadFileToServer().execute();
				AppUtils.log("set Uri ====>", "NewASyncTask ");
			}

		}
	}

	/**
	 * Opens a chooser for one or more images; the result is handled under SELECT_PICTURE.
	 */
	void openImageChooser() {
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
		intent.setAction(Intent.ACTION_GET_CONTENT);
		startActivityForResult(Intent.createChooser(intent, getResources()
				.getString(R.string.select_picture)), SELECT_PICTURE);
		mShowImageGridView.setVisibility(View.VISIBLE);
	}

	/**
	 * Same handling as the adapter's WebviewListner set in setUri: it works out whether the tapped
	 * image is deletable and opens its preview.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		AppUtils.log("OnItemClick--------", "onitemClick Position " + position);
		boolean isdeletable = true;
		NewsAttachmentDO attachmentObject = mImageSourceList.get(position);
		if (newsDetailDO.getHomeNewsAttachment() != null) {
			if (attachmentObject.equals(newsDetailDO.getHomeNewsAttachment())) {
				isdeletable = false;
			}
		}
		if (newsDetailDO.getLatestNewsAttachment() != null) {
			if (attachmentObject
					.equals(newsDetailDO.getLatestNewsAttachment())) {
				isdeletable = false;
			}
		}
		if (newsDetailDO.getRecentNewsAttachment() != null) {
			if (attachmentObject
					.equals(newsDetailDO.getRecentNewsAttachment())) {
				isdeletable = false;
			}
		}
		if (newsDetailDO.getPopularNewsAttachment() != null) {
			if (attachmentObject
					.equals(newsDetailDO.getPopularNewsAttachment())) {
				isdeletable = false;
			}
		}
		if (attachmentObject.getUri() != null) {
			alertDialogforImage(attachmentObject.getUri(),
					attachmentObject.getUrl(), position, 0L, isdeletable, 0);
		} else {
			long attachId = attachmentObject.getAttachmentId();
			alertDialogforImage(null, attachmentObject.getUrl(), position,
					attachId, isdeletable, attachmentObject.getType());
		}

	}

	/**
	 * Lets the user pick an image to crop; the cell's ImageView must already hold a
	 * BitmapDrawable, which is sent to ImageCropperActivity.
	 */
	public void alertDialogForShowImage() {
		mDialogForImage = new Dialog(this);
		mDialogForImage.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialogForImage.setContentView(R.layout.show_image_gridview);
		mDialogForImage.setCancelable(false);

		GridView gridView = (GridView) mDialogForImage
				.findViewById(R.id.gridview);
		TextView cancel = (TextView) mDialogForImage
				.findViewById(R.id.text_cancel);
		AddNewsGridViewAdapter imageAdapter = new AddNewsGridViewAdapter(this,
				mImageSourceList);
		imageAdapter.setDialogrequest(true);
		gridView.setAdapter(imageAdapter);
		gridView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					final int position, long id) {
				ImageView iv = (ImageView) view.findViewById(R.id.new_image);
				Bitmap cropper = ((BitmapDrawable) iv.getDrawable()).getBitmap();
				cropImage(cropper);
				mDialogForImage.cancel();

			}

		});
		cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mDialogForImage.dismiss();
			}
		});

		if (!mDialogForImage.isShowing())
			mDialogForImage.show();
	}

	/**
	 * Sends the bitmap to the cropper as PNG bytes in the "IMAGE" extra; PNG is lossless, so the
	 * quality value of 0 has no effect.
	 */
	protected void cropImage(Bitmap bitmap) {
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 0, stream);
		byte[] byteArray = stream.toByteArray();
		Intent intent = new Intent(AddNewsActivity.this,
				ImageCropperActivity.class);
		intent.putExtra("IMAGE", byteArray);
		startActivityForResult(intent, CROP_IMAGE);
	}

	/**
	 * Shows the path inside a full-size iframe; the path is HTML-escaped before being placed in
	 * the src attribute, and JavaScript is enabled for the embedded page.
	 */
	public void loadUrlToWebView(String path, WebView webView) {
		String URL = "<iframe width=\"100%\" height=\"100%\" src=\" "
				+ TextUtils.htmlEncode(String.valueOf(path))
				+ "\" frameborder=\"0\" allowfullscreen ></iframe>";
		webView.setWebChromeClient(new WebChromeClient());
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return false; // let the WebView load the url itself
			}
		});

		webView.getSettings().setAllowFileAccess(true);
		webView.setHorizontalScrollBarEnabled(false);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadData(URL, "text/html", "utf-8");
	}

	/**
	 * Opens the preview only when no other instance of the shared dialog is showing. Type 1 server
	 * attachments load in the WebView; everything else loads through Picasso with the progress bar
	 * shown until the callback runs.
	 */
	public void alertDialogforImage(final Uri uri, final String url,
			final int position, final long attchment,
			final boolean isdeletable, final int type) {
		if (mDialogForImage == null
				|| (mDialogForImage != null && !mDialogForImage.isShowing())) {

			mDialogForImage = new Dialog(this);
			mDialogForImage.requestWindowFeature(Window.FEATURE_NO_TITLE);
			mDialogForImage.setContentView(R.layout.show_image_dialog);
			mDialogForImage.setCancelable(false);
			ImageView mImage = (ImageView) mDialogForImage
					.findViewById(R.id.image_dialog);
			Button cancel = (Button) mDialogForImage
					.findViewById(R.id.dialog_cancel);
			Button delete = (Button) mDialogForImage
					.findViewById(R.id.dialog_delete);

			ProgressBar progressBar = (ProgressBar) mDialogForImage
					.findViewById(R.id.img_bar);
			WebView webView = (WebView) mDialogForImage
					.findViewById(R.id.webview);
			progressBar.setVisibility(View.VISIBLE);
			mImage.setVisibility(View.VISIBLE);
			webView.setVisibility(View.GONE);
			if (uri != null) {
				Picasso.with(this).load(uri)
						.into(mImage, new ImageLoadedCallback(progressBar));
			} else {
				if (type == 1) {
					progressBar.setVisibility(View.GONE);
					mImage.setVisibility(View.GONE);
					webView.setVisibility(View.VISIBLE);
					loadUrlToWebView(url, webView);
				} else {
					Picasso.with(this).load(url)
							.into(mImage, new ImageLoadedCallback(progressBar));
				}
			}

			cancel.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					mDialogForImage.cancel();
				}
			});
			delete.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// A local image is removed only when its path contains a fileName from the
					// upload reply, and then it leaves the upload set, the grid and mUuidList
					// together. A server image is removed through a request, and only when it has
					// a non-zero attachment id.
					if (isdeletable) {
						if (uri != null) {
							for (int i = 0; mUuidList != null && i < mUuidList.size(); i++) {
								String fileName = mUuidList.get(i).getFileName();
								if (url.contains(fileName)) {
									File file = new File(url);
									AppUtils.log("uripath", url);
									AppUtils.log(TAG, fileName);
									mUploadFile.remove(file);
									mImageSourceList.remove(position);
									mUuidList.remove(i);
									mAddImageAdapter.notifyDataSetChanged();
									mShowImageGridView.requestFocus();
									break;
								}
							}
						} else {
							if (attchment != 0L) {
								deleteImageRequest(attchment, position);
							}
						}
					} else {
						Toast.makeText(
								AddNewsActivity.this,
								getResources().getString(
										R.string.image_cant_delete),
								Toast.LENGTH_SHORT).show();
					}
					mDialogForImage.cancel();

				}
			});
			if (!mDialogForImage.isShowing())
				mDialogForImage.show();
		}

	}

	/**
	 * Without a network the delete is dropped silently; otherwise the position is stored so the
	 * FileRemoveResponse handler knows which grid entry to remove.
	 */
	protected void deleteImageRequest(long attchment, int position) {
		if (isNetworkAvailable()) {
			showProgressDailog(this, null, "loading");
			Intent networkServiceIntent = new Intent(getApplicationContext(),
					NetworkHTTPService.class);
			ServiceLauncher launcher = new ServiceLauncher();
			FileRemoveRequest request = new FileRemoveRequest();

			request.setAttachmentId(attchment);
			request.setNewsId(newsId);
			launcher.startService(networkServiceIntent, request, this);
			onItemClickPosition = position;

		}
	}

	@Override
	public void onServiceCancelled(NetworkRequest request) {
		AppUtils.log(TAG, "onServiceCancelled");
		dismissDailog();
	}

	/**
	 * Every completion first dismisses the progress dialog, then dispatches on the response or
	 * request type.
	 */
	@Override
	public void onServiceComplete(NetworkRequest request,
			NetworkResponse response) {
		dismissDailog();
		if (response instanceof ConfigurationResponse) {
			ConfigurationResponse mResponse = (ConfigurationResponse) response;
			// Only a response code of 3001 stores the configuration and starts the notification
			// and version services; either way the category list is requested next.
			if (mResponse.getResponseCode() == AppConstants.NET_SUCCESS) {
				DataHolder.getInstance().setConfigurationDO(
						mResponse.getConfigurationDO());
				startService(new Intent(getApplicationContext(),
						NotificationService.class));
				startService(new Intent(this, VersionUpdateService.class));
				launchRequestForCategoryList();
			} else {
				AppUtils.log(TAG,
						getResources().getString(R.string.configuration_error));
				launchRequestForCategoryList();
			}
		} else if(request instanceof CategoryListRequest){
			// The category response is stored in the session holder and read back, then the form
			// is set up exactly as onCreate does with a cached collection.
			CollectionDO categoryCollection = (CollectionDO) response;
			if (categoryCollection != null) {
				((NewsFeedsApplication) getApplication())
						.setDataToSessionDataHolder(
								AppConstants.CATEGORYDO_SESSION_KEY,
								categoryCollection);
				categoryCollectionDO = (CollectionDO) ((NewsFeedsApplication) getApplication())
						.getDataFromSessionDataHolder(AppConstants.CATEGORYDO_SESSION_KEY);
				catAdapter = new SpinAdapter(this, categoryCollectionDO);
				catAdapter.setCategoryList(categoryCollectionDO
						.getmSimpleCategoryList());
				setDataOnView();
				pickImageFromShareOption();
			} else {
				String message = getString(R.string.alert_no_category);
				alertDialogWithButton(message);

			}
		}
		if (response instanceof FileRemoveResponse) {
			AppUtils.log(TAG, "onServiceComplete");
			FileRemoveResponse fileResponse = (FileRemoveResponse) response;
			mUploadImageResponse = fileResponse.getResponse();

			// On 200 the image at the stored position is removed from the item's attachment list
			// and from the grid; any other code shows the server error. The raw response text is
			// shown in both cases.
			switch (fileResponse.getResponseCode()) {
			case 200:
				newsDetailDO.getNewsAttachmentDOs().remove(
						mImageSourceList.get(onItemClickPosition));
				mImageSourceList.remove(onItemClickPosition);
				mAddImageAdapter.notifyDataSetChanged();
				Toast.makeText(this,
						getResources().getString(R.string.removed_from_draft),
						Toast.LENGTH_SHORT).show();
				break;
			default:
				Toast.makeText(this,
						fileResponse.getError(),
						Toast.LENGTH_SHORT).show();
				break;
			}

			Toast.makeText(this,
					mUploadImageResponse,
					Toast.LENGTH_SHORT).show();
		} else if (response instanceof AddNewsResponse) {
			AddNewsResponse addNewsResponse = (AddNewsResponse) response;
			// A response carrying the saved item gives the new newsId and attachment ids; the ADMIN
			// role's publish flow continues to requestForPublish, and otherwise the edited entry
			// in the shared collection is replaced and the screen closes.
			if (addNewsResponse.getNewsDetailDO() != null) {
				NewsDetailDO newsDO = addNewsResponse.getNewsDetailDO();
				mAttachmentList = newsDO.getNewsAttachmentDOs();
				newsId = newsDO.getNewsId();

				if (mAddNewsToken && mRollId == AppConstants.ADMIN && isPublishRequest) {
					mAddNewsToken = false;
					requestForPublish();
				} else {

					mNewsDraftCollection.setElementAtIndex(draftPosition,
							newsDO);
					setResult(RESULT_OK);
					finish();
				}
			} else if (addNewsResponse.getResponseCode() == 200) {
				// For a first save the new id is parsed from the response text.
				if (newsId == 0) {
					newsId = Integer.parseInt(addNewsResponse.getResponse());
				}
				// New and pending items saved from the buttons either chain into publishing or,
				// with the token set, show "added" and restart this screen with the same intent;
				// published items close with "saved".
				if ((isDraft == false || isPending) && mbackPressed == false) {
					if (mAddNewsToken && mRollId == AppConstants.ADMIN && isPublishRequest) {

						mAddNewsToken = false;
						// New uploads get their attachment ids (for the banners) only with the
						// saved story, which the server answers to an update.
						if (mUuidList != null) {
							mUuidList = null;
							requestForPending();
						} else {
							requestForPublish();
						}
					} else {
						if (mAddNewsToken) {
							mAddNewsToken = false;
							Toast.makeText(
									this,
									getResources().getString(
											R.string.news_added_succesfully),
									Toast.LENGTH_SHORT).show();
							finish();
							startActivity(getIntent());
						} else if (isPublishedNews) {
							Toast.makeText(this,
									getResources()
											.getString(R.string.news_saved),
									Toast.LENGTH_SHORT).show();
							setResult(RESULT_OK);
							finish();
						}

					}
				} else {
					// A draft or pending item saved on back keeps its headline, body and category
					// in newsDetailDO before the screen closes.
					if ((isDraft || isPending) && mbackPressed) {
						newsDetailDO.setHeadLine(mNewsHeading.getText()
								.toString().trim());
						newsDetailDO.setDetailNews(mNewsDescription.getText()
								.toString());
						newsDetailDO.setCategoryID(categoryId);
						newsDetailDO.setCategoryName(mCategoryName);
					}
					Toast.makeText(this,
							getResources().getString(R.string.news_saved),
							Toast.LENGTH_SHORT).show();
					setResult(RESULT_OK);
					finish();
				}
			} else {
				Toast.makeText(this, addNewsResponse.getResponse(),
						Toast.LENGTH_SHORT).show();
			}
		} else if (response instanceof BaseResponse) {
			if (((BaseResponse) response).getResponseCode() == AppConstants.NET_SUCCESS) {
				if (isDelete) {
					Toast.makeText(
							this,
							getResources().getString(
									R.string.news_deleted_successfully),
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(
							this,
							getResources().getString(
									R.string.news_published_succesfully),
							Toast.LENGTH_SHORT).show();
				}

				if (draftPosition != -1) {
					mNewsDraftCollection.removeElementAtIndex(draftPosition);
				}
				setResult(RESULT_OK);
				finish();
			} else {
				Toast.makeText(this, ((BaseResponse) response).getResponse(),
						Toast.LENGTH_SHORT).show();
				isDelete = false;
			}
		}
	}

	/**
	 * Publishes by newsId with the breaking-news and Facebook flags. Each banner slot sends its
	 * attachment id directly when it is positive; a newly uploaded image instead has its uuid
	 * matched against fileName in mAttachmentList from the last save response.
	 */
	public void requestForPublish() {
		showProgressDailog(this, null, "loading");
		Intent networkServiceIntent = new Intent(getApplicationContext(),
				NetworkHTTPService.class);
		ServiceLauncher launcher = new ServiceLauncher();
		RequestForPublishNews request = new RequestForPublishNews();
		request.setNewsId(newsId);
		if (mIsBreakingNews.isChecked()) {
			request.setIsBreakingNews(1);
		}

		if (isFacebookPost.isChecked()) {
			request.setIsFacebookPost(1);
		}

		if (newsDetailDO.getLatestNewsAttachment() != null) {
			NewsAttachmentDO attachmentDO = newsDetailDO
					.getLatestNewsAttachment();
			if (attachmentDO.getAttachmentId() > 0) {
				request.setIsLatestStory(attachmentDO.getAttachmentId());
			} else {
				for (int i = 0; i < mAttachmentList.size(); i++) {
					if (attachmentDO.getUuid().equalsIgnoreCase(
							mAttachmentList.get(i).getFileName())) {
						request.setIsLatestStory(mAttachmentList.get(i)
								.getAttachmentId());
					}
				}

			}

		}

		if (newsDetailDO.getHomeNewsAttachment() != null) {
			NewsAttachmentDO attachmentDO = newsDetailDO
					.getHomeNewsAttachment();
			if (attachmentDO.getAttachmentId() > 0) {
				request.setIsHomeSelection(attachmentDO.getAttachmentId());
			} else {
				for (int i = 0; i < mAttachmentList.size(); i++) {
					if (attachmentDO.getUuid().equalsIgnoreCase(
							mAttachmentList.get(i).getFileName())) {
						request.setIsHomeSelection(mAttachmentList.get(i)
								.getAttachmentId());
					}

				}

			}

		}

		if (newsDetailDO.getPopularNewsAttachment() != null) {
			NewsAttachmentDO attachmentDO = newsDetailDO
					.getPopularNewsAttachment();
			if (attachmentDO.getAttachmentId() > 0) {
				request.setIsPopularNews(attachmentDO.getAttachmentId());
			} else {
				for (int i = 0; i < mAttachmentList.size(); i++) {
					if (attachmentDO.getUuid().equalsIgnoreCase(
							mAttachmentList.get(i).getFileName())) {
						request.setIsPopularNews(mAttachmentList.get(i)
								.getAttachmentId());
					}
				}
			}
		}
		if (newsDetailDO.getRecentNewsAttachment() != null) {
			NewsAttachmentDO attachmentDO = newsDetailDO
					.getRecentNewsAttachment();
			if (attachmentDO.getAttachmentId() > 0) {
				request.setIsrecentNews(attachmentDO.getAttachmentId());
			} else {
				for (int i = 0; i < mAttachmentList.size(); i++) {
					if (attachmentDO.getUuid().equalsIgnoreCase(
							mAttachmentList.get(i).getFileName())) {
						request.setIsrecentNews(mAttachmentList.get(i)
								.getAttachmentId());
					}
				}

			}

		}

		launcher.startService(networkServiceIntent, request, this);

	}

	/**
	 * Every service error is shown with the same "Network Unavailable" message.
	 */
	@Override
	public void onServiceError(NetworkRequest request, NetworkResponse response) {
		AppUtils.log(TAG, "onServiceError");
		dismissDailog();
		showNetworkResponse("Network Unavailable");

	}

	@Override
	public void onServiceUpdate(NetworkRequest request, NetworkResponse response) {
		AppUtils.log(TAG, "onServiceUpdate");

	}

	/**
	 * The position indexes the simple category list, the same list given to the spinner adapter in
	 * onCreate and in the category response.
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		CategoryDO object = categoryCollectionDO
				.getmSimpleCategoryList().get(position);
		categoryId = object.getCategoryID();
		mCategoryName = object.getCategoryName();

	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	/**
	 * When the title, URL or description field loses focus: text that differs from its source
	 * (ignoring case) is cleaned and marked as user-set, which stops the watchers from overwriting
	 * it. The else branch runs only when both the field and its source are empty.
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		String text = ((EditText) v).getText().toString();
		if (v.getId() == R.id.title && !hasFocus) {
			String content = mNewsHeading.getText().toString().trim();
			if (!text.equalsIgnoreCase(content)) {
				((EditText) v).setText(removeSpecialCharactor(text));
				isTitleSet = true;
			} else if (text.equals("")) {
				text = mNewsHeading.getText().toString();
				text = removeSpecialCharactor(text);
				((EditText) v).setText(text);
			}
		}
		if (v.getId() == R.id.url && !hasFocus) {
			String content = mNewsHeading.getText().toString().trim();
			if (!text.equalsIgnoreCase(content)) {
				text = text.replaceAll(" ", "-").replaceAll("\n", "");
				((EditText) v).setText(removeSpecialCharactor(text));
				isUrlSet = true;
			} else if (text.equals("")) {
				text = mNewsHeading.getText().toString();
				text = removeSpecialCharactor(text);
				((EditText) v).setText(text);
			}
		}
		if (v.getId() == R.id.description && !hasFocus) {
			String content = mNewsDescription.getText().toString().trim();
			if (!text.equalsIgnoreCase(content)) {
				((EditText) v).setText(removeSpecialCharactor(text));
				isdescriptionSet = true;
			} else if (text.equals("")) {
				String fullText = mNewsDescription.getText().toString();
				// The description is refilled from at most the first 139 characters of the body.
				text = fullText.length() > 139 ? fullText.substring(0, 139)
						: fullText;
				text = removeSpecialCharactor(text);
				((EditText) v).setText(text);
			}
		}

	}

	/**
	 * Uploads every pending local file in a single multipart POST and maps the returned
	 * uuid/fileName pairs back onto the local images in the grid.
	 */
	public class UploadFileToServer extends AsyncTask<Void, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			showProgressDailog(AddNewsActivity.this, null, "loading");
		}

		@Override
		protected String doInBackground(Void... params) {
			String output = null;
			if (isNetworkAvailable()) {
				HttpClient httpclient = new DefaultHttpClient();

				// Each file is added as a part named "file", with the stored token sent in the
				// AUTH_TOKEN header.
				HttpPost httppost = new HttpPost(AppConstants.SUPER_BASE_URL
						+ "loginUser/uploadFile");
				httppost.addHeader("AUTH_TOKEN",
						NewsFeedsApplication.getTokenFromPreferencs());

				try {
					MultipartEntity entity = new MultipartEntity();

					if (mUploadFile != null && mUploadFile.size() > 0) {

						Iterator<File> iterator = mUploadFile.iterator();

						while (iterator.hasNext()) {
							File file = iterator.next();
							entity.addPart("file", new FileBody(file));
						}

					}

					httppost.setEntity(entity);

					HttpResponse response = httpclient.execute(httppost);
					HttpEntity r_entity = response.getEntity();

					int statusCode = response.getStatusLine().getStatusCode();
					// Only status 200 returns the body; other codes, exceptions and a missing
					// network return message strings, which onPostExecute tells apart from JSON.
					if (statusCode == 200) {
						output = EntityUtils.toString(r_entity);

					} else {
						output = getResources().getString(
								R.string.network_error_hint)
								+ statusCode;
					}
				} catch (Exception e) {
					output = e.toString();
				}
			} else {
				output = getResources().getString(R.string.network_error);
			}
			return output;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			dismissDailog();
			uploadMobile = false;
			AppUtils.log(TAG, "AYA AYA " + result);
			// Only the exact network_error string gets its own toast; any other non-JSON result
			// (a server error or an exception) fails to parse and is shown as it is.
			if (result.equalsIgnoreCase(getResources().getString(
					R.string.network_error))) {
				Toast.makeText(AddNewsActivity.this,
						getResources().getString(R.string.network_error),
						Toast.LENGTH_SHORT).show();
			} else {

				try {
					// mUuidList is replaced before parsing, so a failed parse still leaves an
					// empty, non-null list, which publish() treats as "images changed".
					mUuidList = new ArrayList<NewsAttachmentDO>();
					JSONArray responseArray = new JSONArray(result);
					if (responseArray != null && responseArray.length() > 0) {
						for (int i = 0; i < responseArray.length(); i++) {
							JSONObject obj = responseArray.getJSONObject(i);
							NewsAttachmentDO fileUuidDO = new NewsAttachmentDO();
							fileUuidDO.setUuid(obj.getString("uuidName"));
							fileUuidDO.setFileName(obj.getString("fileName"));
							mUuidList.add(fileUuidDO);
						}
						// Reply entries are handed out in order to grid items that have a local
						// Uri, so the server's order must match the order in which local images
						// were added.
						int index = 0;
						for (int i = 0; i < mImageSourceList.size(); i++) {
							if (mImageSourceList.get(i).getUri() != null) {
								mImageSourceList.get(i).setUuid(
										mUuidList.get(index).getUuid());
								mImageSourceList.get(i).setFileName(
										mUuidList.get(index).getFileName());
								index++;

							}
						}

					}

				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(AddNewsActivity.this, result,
							Toast.LENGTH_SHORT).show();
				}

			}
		}
	}
}
