/*
 * Hall management. Every onResume sends GetAllBhawanRequest for all halls, hidden ones included,
 * so the list is loaded on opening and again after returning from a screen that changed it.
 * onServiceComplete keeps the list in DataHolder, where BookBhawanActivity and
 * BhawanBookingsActivity read it, and shows it with BhawanAdapter in MANAGE_BHAWAN mode: a card
 * opens the hall in AddOrUpdateBhawan, the switch hides or shows it through HideBhawanRequest and
 * "Update avb" opens BookBhawanActivity. The menu adds a hall, books one, shows the bookings and
 * configures the hall category.
 */
package com.lannobex.newsfeeds.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.lib.api.application.ServiceLauncher;
import com.lib.api.net.NetworkRequest;
import com.lib.api.net.NetworkResponse;
import com.lib.api.services.net.http.NetworkHTTPService;
import com.lannobex.agradunia.R;
import com.lannobex.newsfeeds.adapter.BhawanAdapter;
import com.lannobex.newsfeeds.model.BhawanDO;
import com.lannobex.newsfeeds.model.CollectionDO;
import com.lannobex.newsfeeds.model.ConfigurationDO;
import com.lannobex.newsfeeds.model.DataHolder;
import com.lannobex.newsfeeds.request.msg.GetAllBhawanRequest;
import com.lannobex.newsfeeds.request.msg.HideBhawanRequest;
import com.lannobex.newsfeeds.response.msg.BaseResponse;
import com.lannobex.newsfeeds.ui.lib.BaseMainScreen;
import com.lannobex.newsfeeds.util.AppConstants;

import java.util.ArrayList;

public class ManageBhawanActivity extends BaseMainScreen implements BhawanAdapter.BhawanClickListener {

    private RecyclerView mBhawanListView;
    private BhawanAdapter mBhawanAdapter;
    private LinearLayoutManager linearLayoutManager;
    private ArrayList<BhawanDO> mBhawanList;
    /**
     * Row of the hide or show request in flight, flipped locally once the server accepts it.
     */
    private int mPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recycler_view);
        ConfigurationDO configurationDO = DataHolder.getInstance().getConfigurationDO();
        if (configurationDO != null) {
            getSupportActionBar().setTitle("Manage " + configurationDO.getmBhawanName());
        } else {
            getSupportActionBar().setTitle(R.string.manage_bhawan);
        }

        mBhawanListView = (RecyclerView) findViewById(R.id.cardList);
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mBhawanListView.setLayoutManager(linearLayoutManager);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isNetworkAvailable()) {
            getAllBhawan();
        }
    }

    private void getAllBhawan() {
        showProgressDailog(this, null, "loading");
        Intent mIntent = new Intent(getApplicationContext(), NetworkHTTPService.class);
        ServiceLauncher mInstance = new ServiceLauncher();
        mInstance.startService(mIntent, new GetAllBhawanRequest(AppConstants.GET_HIDE_BHAWAN), this);
    }

    @Override
    public void onServiceComplete(NetworkRequest networkRequest, NetworkResponse networkResponse) {
        super.onServiceComplete(networkRequest, networkResponse);
        dismissDailog();

        if (networkResponse != null) {
            if (networkRequest instanceof GetAllBhawanRequest) {
                CollectionDO collectionDO = (CollectionDO) networkResponse;
                mBhawanList = collectionDO.getBhawanList();
                DataHolder.getInstance().setmBhawanList(mBhawanList);

                mBhawanAdapter = new BhawanAdapter(this, mBhawanList, AppConstants.MANAGE_BHAWAN);
                mBhawanAdapter.setBhawanClickListener(this);
                mBhawanListView.setAdapter(mBhawanAdapter);

            } else if (networkRequest instanceof HideBhawanRequest) {
                BaseResponse baseDO = (BaseResponse) networkResponse;

                if (baseDO.getResponseCode() == AppConstants.NET_SUCCESS) {
                    mBhawanAdapter.reset(mPosition, 0);
                    // The readers' hall list reloads when this counter grows.
                    DataHolder.getInstance().setUpdateStatus(DataHolder.getInstance().getUpdateStatus() + 1);
                    if (mBhawanList.get(mPosition).getIsHide() == 1) {
                        Toast.makeText(this, "Bhawan Hidden", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(this, "Bhawan Shown", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, baseDO.getResponse(), Toast.LENGTH_SHORT).show();
                    // Redraws the row, which puts its switch back to the unchanged value.
                    mBhawanAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onServiceError(NetworkRequest networkRequest, NetworkResponse networkResponse) {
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

    @Override
    public void onClickBhawanImage(BhawanDO bhawanDO) {

    }

    @Override
    public void onClickContactUs(BhawanDO bhawanDO) {

    }

    @Override
    public void onClickCheckAvail(BhawanDO bhawanDO) {
        // In this mode the button reads "Update avb": availability changes through a booking.
        startActivity(new Intent(this, BookBhawanActivity.class));
    }

    @Override
    public void onClickCardView(BhawanDO bhawanDO) {
        Intent intent = new Intent(this, AddOrUpdateBhawan.class);
        intent.putExtra(AppConstants.BHAWAN_DO, bhawanDO);
        startActivity(intent);
    }

    /**
     * Asks the server to hide a shown hall (status true) or to show a hidden one (status false).
     */
    @Override
    public void onClickHide(BhawanDO bhawanDO, int pos) {
        mPosition = pos;
        HideBhawanRequest hideBhawanRequest = new HideBhawanRequest();
        hideBhawanRequest.setBhawanId(bhawanDO.getBhawanId());
        hideBhawanRequest.setStatus(bhawanDO.getIsHide() == 0);
        showProgressDailog(this, null, "loading");
        Intent mIntent = new Intent(getApplicationContext(), NetworkHTTPService.class);
        ServiceLauncher mInstance = new ServiceLauncher();
        mInstance.startService(mIntent, hideBhawanRequest, this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.manage_bhawan, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isConsumed = true;
        switch (item.getItemId()) {
            case R.id.add_bhawan:
                // Without the BhawanDO extra AddOrUpdateBhawan opens in add mode.
                startActivity(new Intent(this, AddOrUpdateBhawan.class));
                break;
            case R.id.book_bhawan:
                startActivity(new Intent(this, BookBhawanActivity.class));
                break;
            case R.id.bhawan_bookings:
                startActivity(new Intent(this, BhawanBookingsActivity.class));
                break;
            case R.id.configure_bhawan:
                startActivity(new Intent(this, BhawanConfiguretionActivity.class));
                break;
            default:
                isConsumed = super.onOptionsItemSelected(item);
                break;
        }
        return isConsumed;
    }
}
