/*
 * Loads two lists of reporters with ManageReporterRequest, which differ only in the deleted flag,
 * and hands them to two ManageReporterAdapter instances: this screen's own for the active list and
 * the one held by the deleted-reporters fragment. Control runs from onCreate to
 * getReporters(false), to onServiceComplete, to getReporters(true), and back to onServiceComplete,
 * where each reply is routed by the deleted flag of the request that produced it. The tab listener
 * only swaps which of the two views is visible and never sends a request.
 */
package com.lannobex.newsfeeds.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.lib.api.application.ServiceLauncher;
import com.lib.api.net.NetworkRequest;
import com.lib.api.net.NetworkResponse;
import com.lib.api.services.net.http.NetworkHTTPService;
import com.lannobex.agradunia.R;
import com.lannobex.newsfeeds.adapter.ManageReporterAdapter;
import com.lannobex.newsfeeds.request.msg.ManageReporterRequest;
import com.lannobex.newsfeeds.response.msg.ReportersDetailResponse;
import com.lannobex.newsfeeds.ui.lib.BaseMainScreen;

/**
 * Shows the active reporters and, in DeletedReportersFragment, the deleted ones, one tab each. The
 * active list is requested first and the deleted list only after it completes, so the two
 * requests never run at once. The add action opens AddOrUpdateReporter empty.
 */
public class ManageReporters extends BaseMainScreen implements TabLayout.OnTabSelectedListener {
    RecyclerView mActiveReporterListView;
    LinearLayoutManager linearLayoutManager;
    ManageReporterAdapter mManageReporterAdapter;
    /**
     * Looked up by id in onCreate; onServiceComplete writes the deleted list straight into its
     * adapter field.
     */
    DeletedReportersFragment mDeletedReportersFragment;
    /**
     * The view shown for the second tab and hidden for the first.
     */
    View mDeletedReportersLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_reporters);
        getSupportActionBar().setTitle(R.string.manage_reporters);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        TabLayout tabLayout = (TabLayout) findViewById(R.id.reporter_tabs);
        tabLayout.addTab(tabLayout.newTab().setText(R.string.active_reporters));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.deleted_reporters));
        // The listener is added after both tabs, so the tab that is selected from the start never
        // reaches onTabSelected; the visibility set in the layout holds until the user switches
        // tabs.
        tabLayout.addOnTabSelectedListener(this);

        mActiveReporterListView = (RecyclerView) findViewById(R.id.active_reporters_list);
        mActiveReporterListView.setHasFixedSize(true);
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mActiveReporterListView.setLayoutManager(linearLayoutManager);
        mManageReporterAdapter = new ManageReporterAdapter(this, false);
        mActiveReporterListView.setAdapter(mManageReporterAdapter);

        mDeletedReportersLayout = findViewById(R.id.deleted_reporters_layout);
        mDeletedReportersFragment = (DeletedReportersFragment) getSupportFragmentManager()
                .findFragmentById(R.id.deleted_reporters);

        // Without a network nothing is requested here, and since onResume does not retry, neither
        // list is loaded until the screen is created again.
        if (isNetworkAvailable()) {
            getReporters(false);
        }
    }

    /**
     * Shows the progress dialog and sends one request. Its reply comes to onServiceComplete or to
     * the error, update or cancel callback, and each of these dismisses the dialog.
     */
    private void getReporters(boolean isDeleted) {
        showProgressDailog(this, null, "loading");
        ManageReporterRequest manageReporterRequest = new ManageReporterRequest();
        manageReporterRequest.setDeletedReporterRequest(isDeleted);
        Intent mIntent = new Intent(getApplicationContext(), NetworkHTTPService.class);
        ServiceLauncher mInstance = new ServiceLauncher();
        mInstance.startService(mIntent, manageReporterRequest, this);
    }

    @Override
    public void onServiceComplete(NetworkRequest networkRequest, NetworkResponse networkResponse) {
        super.onServiceComplete(networkRequest, networkResponse);
        dismissDailog();
        if (networkResponse != null && networkRequest instanceof ManageReporterRequest) {
            ManageReporterRequest manageReporterRequest = (ManageReporterRequest) networkRequest;
            // This cast relies on the service answering a ManageReporterRequest with a
            // ReportersDetailResponse.
            ReportersDetailResponse reportersDetailResponse = (ReportersDetailResponse) networkResponse;
            // An object reply carries no list; the shown list then stays as it was.
            if (manageReporterRequest.isDeletedReporterRequest()) {
                if (reportersDetailResponse.getmReportersList() != null) {
                    // Goes through the fragment's adapter field, so the fragment must exist by the
                    // time the second reply arrives.
                    mDeletedReportersFragment.mManageReporterAdapter
                            .setReporterList(reportersDetailResponse.getmReportersList());
                }
            } else {
                if (reportersDetailResponse.getmReportersList() != null) {
                    mManageReporterAdapter.setReporterList(reportersDetailResponse.getmReportersList());
                }
                // Chaining the second request here keeps one dialog and one request in flight at a
                // time. The deleted list is requested even when the active reply carried no list.
                // If the first request fails, onServiceError only closes the dialog and the
                // deleted list is never requested.
                getReporters(true);
            }
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Tab 0 shows the active reporters, tab 1 the deleted ones.
        if (tab.getPosition() == 0) {
            mActiveReporterListView.setVisibility(View.VISIBLE);
            mDeletedReportersLayout.setVisibility(View.GONE);
        } else {
            mActiveReporterListView.setVisibility(View.GONE);
            mDeletedReportersLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu resource is shared with AddOrUpdateReporter and ManageCategory; its
        // add_reporter item, the only one shown by default, belongs here.
        getMenuInflater().inflate(R.menu.add_reporter, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retValue;

        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow enabled in onCreate behaves like back.
                onBackPressed();
                retValue = true;
                break;
            case R.id.add_reporter:
                // Without the "password" extra AddOrUpdateReporter opens in add mode.
                Intent intent = new Intent(this, AddOrUpdateReporter.class);
                // Both lists load only from onCreate, so a reporter added there shows up only once
                // this screen is created again.
                startActivity(intent);
                retValue = true;
                break;
            default:
                retValue = super.onOptionsItemSelected(item);
        }
        return retValue;
    }

    @Override
    public void onServiceError(NetworkRequest networkRequest, NetworkResponse networkResponse) {
        // Only closes the dialog; no message is shown, and a failed active request also stops the
        // chained deleted request.
        dismissDailog();
    }

    @Override
    public void onServiceUpdate(NetworkRequest networkRequest, NetworkResponse networkResponse) {
        dismissDailog();
    }

    @Override
    public void onServiceCancelled(NetworkRequest networkRequest) {
        dismissDailog();
    }
}
