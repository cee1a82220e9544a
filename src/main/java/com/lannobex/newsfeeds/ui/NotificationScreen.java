/*
 * Lists the latest news reached from a notification and opens the tapped item in
 * NewsDetailActivity. onCreate fills the list from the application's latest-news holder, reads the
 * cached category collection and clears the posted notification. A tap records the item's id and
 * requests all news of its category. When that list arrives it is stored in the session holder and
 * the tapped item's index is found in it. The detail screen then opens at once if categories are
 * cached, or else after a CategoryListRequest stores them. On return from the detail screen, or on
 * Back, a screen opened with the gateway flag starts either NewsListActivity or DummyActivity,
 * depending on whether another activity of the app is open.
 */
package com.lannobex.newsfeeds.ui;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lib.api.application.ServiceLauncher;
import com.lib.api.net.NetworkRequest;
import com.lib.api.net.NetworkResponse;
import com.lib.api.services.net.http.NetworkHTTPService;
import com.lannobex.agradunia.R;
import com.lannobex.newsfeeds.adapter.NewsListAdapter;
import com.lannobex.newsfeeds.application.NewsFeedsApplication;
import com.lannobex.newsfeeds.model.BaseDO;
import com.lannobex.newsfeeds.model.CollectionDO;
import com.lannobex.newsfeeds.model.NewsDetailDO;
import com.lannobex.newsfeeds.request.msg.CategoryListRequest;
import com.lannobex.newsfeeds.request.msg.NewsForCategoryRequest;
import com.lannobex.newsfeeds.ui.lib.BaseMainScreen;
import com.lannobex.newsfeeds.util.AppConstants;
import com.lannobex.newsfeeds.util.AppUtils;

import java.util.ArrayList;
import java.util.Date;

public class NotificationScreen extends BaseMainScreen implements AdapterView.OnItemClickListener {

    public static final String TAG = "NotificationScreen";
    public ListView latestNewsList;
    public CollectionDO newDetailCollectionDO;
    public CollectionDO categoryCollectionDO;
    /**
     * Id of the last tapped item; getPositionOfNews searches for it when the category's news list
     * arrives.
     */
    public long newsId = 0L;
    public int mPositionForNewsDetail;
    public boolean mGateway; // Identify whether launch by gateway or not

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setLogo(R.drawable.app_icon);
        getSupportActionBar().setDisplayUseLogoEnabled(true);
        getSupportActionBar().setIcon(R.drawable.app_icon);

        setContentView(R.layout.notification_screen);

        mGateway = getIntent().getBooleanExtra(AppConstants.GATWAY, false);
        latestNewsList = (ListView) findViewById(R.id.latest_news_list);

        // If nothing is stored under this key, the list gets no adapter and no click listener, so
        // there is nothing to tap.
        newDetailCollectionDO = (CollectionDO) ((NewsFeedsApplication) getApplication())
                .getSessionDataHolderForLatestNewsNotification("allNewsWithoutCategory");
        if (newDetailCollectionDO != null) {
            NewsListAdapter mNewsListAdapter = new NewsListAdapter(this, newDetailCollectionDO,
                    null, true);
            latestNewsList.setAdapter(mNewsListAdapter);
            latestNewsList.setOnItemClickListener(this);
        }
        // Get Categories collection from Session Data Holder
        categoryCollectionDO = (CollectionDO) ((NewsFeedsApplication) getApplication()).
                getDataFromSessionDataHolder(AppConstants.CATEGORYDO_SESSION_KEY);

        // Clears the notification posted with id 9999; the id must match the one used when it was
        // posted.
        cancelNotification(this, 9999);
    }

    public static void cancelNotification(Context ctx, int notifyId) {
        String ns = Context.NOTIFICATION_SERVICE;
        NotificationManager nMgr = (NotificationManager) ctx.getSystemService(ns);
        nMgr.cancel(notifyId);
    }


    @Override
    public void onServiceCancelled(NetworkRequest request) {
        AppUtils.log(TAG, "In onServiceCancelled");

    }

    @Override
    public void onServiceError(NetworkRequest request, NetworkResponse response) {
        AppUtils.log(TAG, "In onServiceError");
        dismissDailog();

    }

    @Override
    public void onServiceUpdate(NetworkRequest request, NetworkResponse response) {
        AppUtils.log(TAG, "In onServiceUpdate");

    }

    @Override
    public void onServiceComplete(NetworkRequest request, NetworkResponse response) {
        AppUtils.log(TAG, "In onServiceComplete");
        // Anything other than a non-empty CollectionDO takes no branch here, so no screen opens.
        if (response instanceof CollectionDO) {
            CollectionDO collectionResponse = (CollectionDO) response;
            if (collectionResponse != null && collectionResponse.size() > 0) {
                // This screen sends only two request types, so every other collection is treated
                // as the tapped category's news list.
                if (request instanceof CategoryListRequest) {
                    ((NewsFeedsApplication) getApplication()).setDataToSessionDataHolder(
                            AppConstants.CATEGORYDO_SESSION_KEY, collectionResponse);
                    // Dismiss Progress Bar
                    dismissDailog();

                    // This path is reached after categories were missing when the news list came
                    // back, so mPositionForNewsDetail was already set at that point.
                    goToNewsDetailActivity();

                } else {
                    // Set Response Of List into Session Data Holder
                    ((NewsFeedsApplication) getApplication()).setDataToSessionDataHolder(
                            AppConstants.NEWS_DETAIL_COLLECTION, collectionResponse);

                    // set position of news into mPosition
                    mPositionForNewsDetail = getPositionOfNews(collectionResponse, newsId);

                    // Get category from SessionDataHolder
                    if (categoryCollectionDO != null) {
                        // Dismiss Progress Bar
                        dismissDailog();

                        // Both paths reach the detail screen only after the news list and the
                        // categories are stored in the session holder.
                        goToNewsDetailActivity();

                    } else {
                        // get category from server
                        getCategory();
                    }

                }
            }
        }

    }

    public void goToNewsDetailActivity() {

        Intent newsDetailIntent = new Intent(NotificationScreen.this,
                NewsDetailActivity.class);
        AppUtils.log(TAG, "NewsListFragment position ");
        newsDetailIntent.putExtra("Is_Latest", true);
        // Index of the tapped item within the stored category news list, as found by
        // getPositionOfNews.
        newsDetailIntent.putExtra("selected_item", mPositionForNewsDetail);
        // Request code 9000 must match the check in onActivityResult.
        startActivityForResult(newsDetailIntent, 9000);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // resultCode is not checked, so leaving the detail screen by any means runs this routing.
        if (requestCode == 9000) {
            if (mGateway) {
                // isOpenActivity will return true if any activity is open in
                // application else false
                if (((NewsFeedsApplication) getApplication()).isOpenActivity()) {
                    Intent intent = new Intent(getApplicationContext(), NewsListActivity.class);
                    // REORDER_TO_FRONT brings an existing NewsListActivity forward instead of
                    // stacking a new one; onBackPressed starts it without this flag.
                    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);
                    finish();
                } else {
                    Intent intent = new Intent(getApplicationContext(), DummyActivity.class);
                    startActivity(intent);
                    finish();
                }
            } else {
                finish();
            }

        }

    }

    // Return position of news from collection of newsDetail
    public int getPositionOfNews(CollectionDO collectionResponse, long news_Id) {

        // Scans linearly for the first item whose id matches: with ids 12, 40, 7 and news_Id 7, it
        // returns 2. Null items are skipped, and each non-null item must be a NewsDetailDO or the
        // cast throws.
        ArrayList<BaseDO> newDetailList = collectionResponse.getCollectionList();

        for (int i = 0; i < newDetailList.size(); i++) {
            NewsDetailDO newsDetailDO = (NewsDetailDO) newDetailList.get(i);
            if (newsDetailDO != null) {
                long newsID = newsDetailDO.getNewsId();
                if (newsID == news_Id) {
                    return i;
                }

            }

        }

        // With no match it falls back to index 0, so the detail screen opens at the first item;
        // with the ids above and news_Id 99, the result is 0.
        return 0;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        AppUtils.log(TAG, "In onItemClick");
        // The adapter's item is cast to NewsDetailDO; a null item starts nothing.
        NewsDetailDO newsDetailDO = (NewsDetailDO) latestNewsList.getItemAtPosition(position);
        if (newsDetailDO != null) {
            // Get ID of news
            newsId = newsDetailDO.getNewsId();

            // Launch Service for Category news list.
            Date date = new Date();
            // Sends the tapped item's category id together with the current time in milliseconds.
            getNewsForCategory(newsDetailDO.getCategoryID(), date.getTime());

        }

    }

    public void getNewsForCategory(int categoryID, long dateTime) {
        // The dialog stays up until onServiceError or one of the completion paths dismisses it.
        showProgressDailog(this, null, "loading");
        Intent networkServiceIntent = new Intent(getApplicationContext(),
                NetworkHTTPService.class);

        ServiceLauncher launcher = new ServiceLauncher();
        launcher.startService(networkServiceIntent, new NewsForCategoryRequest(categoryID,
                dateTime, false), this);

    }

    // Send Request for Category List
    public void getCategory() {
        // Without a network no request is sent and nothing else happens here.
        if (isNetworkAvailable()) {
            Intent networkServiceIntent = new Intent(getApplicationContext(),
                    NetworkHTTPService.class);
            ServiceLauncher launcher = new ServiceLauncher();
            launcher.startService(networkServiceIntent, new CategoryListRequest(), this);

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retValue;
        switch (item.getItemId()) {
            // Up goes through onBackPressed, so it follows the same gateway routing.
            case android.R.id.home:
                onBackPressed();
                retValue = true;
                break;

            default:
                retValue = super.onOptionsItemSelected(item);
        }
        return retValue;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // A screen not opened with the gateway flag gets only the base Back handling.
        if (mGateway) {
            if (((NewsFeedsApplication) getApplication()).isOpenActivity()) {
                Intent intent = new Intent(getApplicationContext(), NewsListActivity.class);
                startActivity(intent);
                finish();
            } else {
                Intent intent = new Intent(getApplicationContext(), DummyActivity.class);
                startActivity(intent);
                finish();
            }
        }

    }

}
