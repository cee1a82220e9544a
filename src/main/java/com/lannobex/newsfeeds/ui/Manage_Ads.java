/*
 * Sets up the shared recycler_view layout as a vertical list and attaches a ManageAdAdapter built
 * with 0, then sends no request and passes the adapter no further data. The up arrow acts as back,
 * and the network callbacks are empty.
 */
package com.lannobex.newsfeeds.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;

import com.lib.api.net.NetworkRequest;
import com.lib.api.net.NetworkResponse;
import com.lannobex.agradunia.R;
import com.lannobex.newsfeeds.adapter.ManageAdAdapter;
import com.lannobex.newsfeeds.ui.lib.BaseMainScreen;

/**
 * Screen listing adverts for management; the cards come from ManageAdAdapter.
 */
public class Manage_Ads extends BaseMainScreen {
    RecyclerView mAdListView;
    LinearLayoutManager linearLayoutManager;

    ManageAdAdapter mManageAdAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recycler_view);
        getSupportActionBar().setTitle(R.string.manage_ads);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        mAdListView = (RecyclerView) findViewById(R.id.cardList);
        // Tells the RecyclerView that changes to its items do not change its own size, so it can
        // skip measuring itself again when they change.
        mAdListView.setHasFixedSize(true);
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mAdListView.setLayoutManager(linearLayoutManager);

        // The context and 0 are the only inputs this screen gives the adapter; nothing here hands
        // it a list later, so what it shows depends on the adapter alone.
        mManageAdAdapter = new ManageAdAdapter(this, 0);
        mAdListView.setAdapter(mManageAdAdapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate is handled as back, which closes the screen; any other
        // item goes to BaseMainScreen.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The network callbacks are required by BaseMainScreen but this screen issues no requests, so
     * they do nothing.
     */
    @Override
    public void onServiceCancelled(NetworkRequest networkRequest) {

    }

    @Override
    public void onServiceError(NetworkRequest networkRequest, NetworkResponse networkResponse) {

    }

    @Override
    public void onServiceUpdate(NetworkRequest networkRequest, NetworkResponse networkResponse) {

    }
}
