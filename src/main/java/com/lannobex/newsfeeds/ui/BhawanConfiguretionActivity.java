/*
 * Lets the user move the current bhawan to a different category. onCreate requests the category
 * list through NetworkHTTPService when the network is up; the response fills mBhawanCategoryList,
 * and setCategories loads it into the spinner with the current category preselected. Save sends
 * ChangeBhawanCategoryRequest with the chosen and current category ids. On success the choice is
 * stored in DataHolder as the new current category.
 */
package com.lannobex.newsfeeds.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import com.lib.api.application.ServiceLauncher;
import com.lib.api.net.NetworkRequest;
import com.lib.api.net.NetworkResponse;
import com.lib.api.services.net.http.NetworkHTTPService;
import com.lannobex.agradunia.R;
import com.lannobex.newsfeeds.adapter.SpinAdapter;
import com.lannobex.newsfeeds.model.CategoryDO;
import com.lannobex.newsfeeds.model.CollectionDO;
import com.lannobex.newsfeeds.model.DataHolder;
import com.lannobex.newsfeeds.request.msg.ChangeBhawanCategoryRequest;
import com.lannobex.newsfeeds.request.msg.GetBhawanCategory;
import com.lannobex.newsfeeds.response.msg.BaseResponse;
import com.lannobex.newsfeeds.ui.lib.BaseMainScreen;
import com.lannobex.newsfeeds.util.AppConstants;

import java.util.ArrayList;

public class BhawanConfiguretionActivity extends BaseMainScreen {

    /**
     * Handed to SpinAdapter together with the category list; no response fills it in this class.
     */
    public CollectionDO categoryCollectionDO = new CollectionDO();
    private Spinner mCategorySpinner;
    private Button mSaveButton;
    private SpinAdapter catAdapter;
    private ArrayList<CategoryDO> mBhawanCategoryList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bhawan name in the title is read from the configuration held in DataHolder.
        getSupportActionBar().setTitle("Configure " + DataHolder.getInstance().getConfigurationDO().getmBhawanName());
        setContentView(R.layout.bhawan_configuretion);
        mCategorySpinner = (Spinner) findViewById(R.id.spinner);
        mSaveButton = (Button) findViewById(R.id.save);
        // Without network nothing is requested, so the spinner stays empty and the save button
        // gets no listener.
        if (isNetworkAvailable()) {
            requestForBhawanCategory();
        }
    }

    public void requestForBhawanCategory() {
        showProgressDailog(this, null, "loading");
        Intent mIntent = new Intent(getApplicationContext(), NetworkHTTPService.class);
        ServiceLauncher mInstance = new ServiceLauncher();
        mInstance.startService(mIntent, new GetBhawanCategory(), this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.save:

                if (isNetworkAvailable()) {
                    // The selected item is cast to CategoryDO, which relies on the spinner holding
                    // the list set in setCategories.
                    requestForChangeBhawanCategory(((CategoryDO) mCategorySpinner.getSelectedItem()).getCategoryID());
                    mCategorySpinner.getSelectedItem();
                }
                break;
        }
    }

    private void requestForChangeBhawanCategory(int categoryID) {
        ChangeBhawanCategoryRequest changeBhawanCategoryRequest = new ChangeBhawanCategoryRequest();
        changeBhawanCategoryRequest.setNewId(categoryID);
        // The old id is the category currently recorded in DataHolder, so the request describes a
        // move from that category to the chosen one.
        changeBhawanCategoryRequest.setOldId(DataHolder.getInstance().getmCategoryForBhawan().getCategoryID());
        showProgressDailog(this, null, "loading");
        Intent mIntent = new Intent(getApplicationContext(), NetworkHTTPService.class);
        ServiceLauncher mInstance = new ServiceLauncher();
        mInstance.startService(mIntent, changeBhawanCategoryRequest, this);
    }

    public void setCategories() {

        // A null or empty list leaves the spinner without an adapter and the save button without a
        // listener, so nothing can be sent.
        if (mBhawanCategoryList != null && mBhawanCategoryList.size() > 0) {
            catAdapter = new SpinAdapter(this, categoryCollectionDO);
            catAdapter.setCategoryList(mBhawanCategoryList);
            mCategorySpinner.setAdapter(catAdapter);

            // Preselects the row whose id matches the current category and falls back to row 0
            // when none does; with current id 7 and ids [5, 7, 9] row 1 is selected.
            int index = 0;
            for (int i = 0; i < mBhawanCategoryList.size(); i++) {
                if (DataHolder.getInstance().getmCategoryForBhawan().getCategoryID() == mBhawanCategoryList.get(i).getCategoryID()) {
                    index = i;
                    break;
                }
            }
            mCategorySpinner.setSelection(index);
            // Registering the save listener only here means clicks before the categories arrive do
            // nothing.
            mSaveButton.setOnClickListener(this);
        }
    }

    @Override
    public void onServiceComplete(NetworkRequest networkRequest, NetworkResponse networkResponse) {
        super.onServiceComplete(networkRequest, networkResponse);
        dismissDailog();
        if (networkResponse != null) {
            if (networkRequest instanceof GetBhawanCategory) {
                CollectionDO collectionDO = (CollectionDO) networkResponse;
                mBhawanCategoryList = collectionDO.getmBhawanCategoryList();
                setCategories();
            } else if (networkRequest instanceof ChangeBhawanCategoryRequest) {
                BaseResponse response = (BaseResponse) networkResponse;
                // On code 3001 DataHolder takes the selected item, so the next save sends it as
                // the old id; other codes show the server's response text.
                if (response.getResponseCode() == AppConstants.NET_SUCCESS) {
                    Toast.makeText(this, "Bhawan Configured Successfully", Toast.LENGTH_SHORT).show();
                    DataHolder.getInstance().setmCategoryForBhawan((CategoryDO) mCategorySpinner.getSelectedItem());
                } else {
                    Toast.makeText(BhawanConfiguretionActivity.this, response.getResponse(), Toast.LENGTH_SHORT).show();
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
}
