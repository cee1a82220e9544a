/*
 * Shows a vertical list of categories, filled by ManageCategoryAdapter, on a screen whose up
 * button acts like Back and whose menu opens AddOrEditCategory. The network callbacks required by
 * the base screen are left empty, so this screen does nothing with request results.
 */
package com.lannobex.newsfeeds.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;

import com.lib.api.net.NetworkRequest;
import com.lib.api.net.NetworkResponse;
import com.lannobex.agradunia.R;
import com.lannobex.newsfeeds.adapter.ManageCategoryAdapter;
import com.lannobex.newsfeeds.ui.lib.BaseMainScreen;

public class ManageCategory extends BaseMainScreen {
    RecyclerView mCategoryListView;
    LinearLayoutManager linearLayoutManager;

    ManageCategoryAdapter mManageCategoryAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain a RecyclerView with id cardList, which the lookup below casts
        // and configures.
        setContentView(R.layout.recycler_view);
        getSupportActionBar().setTitle(R.string.manage_category);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        mCategoryListView = (RecyclerView) findViewById(R.id.cardList);
        // Fixed size lets the RecyclerView skip re-measuring itself when items change, since its
        // size does not depend on the adapter's content.
        mCategoryListView.setHasFixedSize(true);
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mCategoryListView.setLayoutManager(linearLayoutManager);

        mManageCategoryAdapter = new ManageCategoryAdapter(this);
        mCategoryListView.setAdapter(mManageCategoryAdapter);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retValue;

        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                retValue = true;
                break;
            // After AddOrEditCategory is started there is no break, so control continues into
            // default and the returned value comes from the superclass handler.
            case R.id.add_category: {

                Intent intent = new Intent(this, AddOrEditCategory.class);
                startActivity(intent);

            }
            default:
                retValue = super.onOptionsItemSelected(item);
        }
        return retValue;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu resource is shared with the reporter action: its add_reporter item is hidden
        // and add_category is shown, so only the category action appears.
        getMenuInflater().inflate(R.menu.add_reporter, menu);
        menu.findItem(R.id.add_reporter).setVisible(false);
        menu.findItem(R.id.add_category).setVisible(true);
        return super.onCreateOptionsMenu(menu);
    }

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
