/*
 * Lists bhawan bookings fetched through NetworkHTTPService, lets the user narrow them by a
 * building-name search or a spinner of buildings, and deletes a booking through a second request.
 * onCreate sends GetAllBookingsRequest when the network is up; onServiceComplete then stores the
 * full list, creates the adapter and builds the spinner from the bhawan list in DataHolder.
 * bookingArrayList stays the full list and each filter is computed from it, so search and spinner
 * results replace each other instead of combining. A delete remembers its booking in
 * mBhawanBooking so the success response can remove it.
 */
package com.lannobex.newsfeeds.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import com.lib.api.application.ServiceLauncher;
import com.lib.api.net.NetworkRequest;
import com.lib.api.net.NetworkResponse;
import com.lib.api.services.net.http.NetworkHTTPService;
import com.lannobex.agradunia.R;
import com.lannobex.newsfeeds.adapter.BhawanBookingAdapter;
import com.lannobex.newsfeeds.model.BhawanBooking;
import com.lannobex.newsfeeds.model.BhawanDO;
import com.lannobex.newsfeeds.model.CollectionDO;
import com.lannobex.newsfeeds.model.DataHolder;
import com.lannobex.newsfeeds.request.msg.DeleteBookingRequest;
import com.lannobex.newsfeeds.request.msg.GetAllBookingsRequest;
import com.lannobex.newsfeeds.response.msg.BaseResponse;
import com.lannobex.newsfeeds.ui.lib.BaseMainScreen;
import com.lannobex.newsfeeds.util.AppConstants;

import java.util.ArrayList;

public class BhawanBookingsActivity extends BaseMainScreen implements BhawanBookingAdapter.OnDeleteBookingListner,
        SearchView.OnQueryTextListener, Spinner.OnItemSelectedListener {

    private RecyclerView mBhawanListView;
    private BhawanBookingAdapter bhawanBookingAdapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Full, unfiltered bookings from the last load; every filter reads from it and successful
     * deletes remove from it.
     */
    private ArrayList<BhawanBooking> bookingArrayList;
    private SearchView searchView;
    /**
     * Booking whose delete request is in flight, read back when the DeleteBookingRequest response
     * arrives.
     */
    private BhawanBooking mBhawanBooking;
    private ArrayAdapter<String> mSpinnerAdapter;
    private Spinner spinner;
    /**
     * Buildings behind the spinner, offset by one: spinner position i maps to spinnerlist index i
     * - 1.
     */
    ArrayList<BhawanDO> spinnerlist;

    private int currentPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recyclerview_with_filter);
        getSupportActionBar().setTitle("Check Bookings");

        mBhawanListView = (RecyclerView) findViewById(R.id.recycler_view);

        spinner = (Spinner) findViewById(R.id.bhawanfilter);

        spinner.setVisibility(View.VISIBLE);

        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        mBhawanListView.setLayoutManager(linearLayoutManager);

        if (isNetworkAvailable()) {
            getAllBookings();
        } else {
            // No request is sent here, so the adapter and spinner stay unset.
            networkRetryDialog(this);
        }
    }

    private void getAllBookings() {
        // The progress dialog opened here is closed by whichever service callback arrives.
        showProgressDailog(this, null, "loading");
        Intent mIntent = new Intent(getApplicationContext(), NetworkHTTPService.class);
        ServiceLauncher mInstance = new ServiceLauncher();
        mInstance.startService(mIntent, new GetAllBookingsRequest(), this);
    }


    @Override
    public void onServiceComplete(NetworkRequest networkRequest, NetworkResponse networkResponse) {
        super.onServiceComplete(networkRequest, networkResponse);
        dismissDailog();

        if (networkResponse != null) {
            // The request type decides how the response is cast, because both the load and the
            // delete report to this one callback.
            if (networkRequest instanceof GetAllBookingsRequest) {
                CollectionDO collectionDO = (CollectionDO) networkResponse;
                bookingArrayList = collectionDO.getBhawanBookingList();

                bhawanBookingAdapter = new BhawanBookingAdapter(this, bookingArrayList);
                bhawanBookingAdapter.setDeleteClicklistner(this);
                mBhawanListView.setAdapter(bhawanBookingAdapter);
                // The spinner is built only after the bookings arrive, so its selection listener
                // cannot run before bhawanBookingAdapter exists.
                setDepartmentDropDown();

            } else if (networkRequest instanceof DeleteBookingRequest) {
                BaseResponse baseDO = (BaseResponse) networkResponse;

                // Code 3001 counts as success; any other code shows the server's response text in
                // a toast.
                if (baseDO.getResponseCode() == AppConstants.NET_SUCCESS) {
                    if (mBhawanBooking != null)
                        bookingArrayList.remove(mBhawanBooking);
                    Toast.makeText(this, "Bookings deleted Successfully", Toast.LENGTH_SHORT).show();
                    // The adapter shows a filtered copy, so the chosen filter is applied again.
                    onItemSelected(spinner, null, spinner.getSelectedItemPosition(), 0);
                    setResult(RESULT_OK);


                } else {
                    Toast.makeText(this, baseDO.getResponse(), Toast.LENGTH_SHORT).show();

                }

            }
        }
    }

    /**
     * Builds an array one longer than the bhawan list with a "Select Name" placeholder at 0; with
     * 3 buildings the spinner gets 4 rows and row 2 shows building index 1.
     */
    private void setDepartmentDropDown(){
         spinnerlist=DataHolder.getInstance().getmBhawanList();

        int size=spinnerlist.size();

        String[] spinnerArray = new String[size + 1];

        for (int i = 0; i <= size; i++) {

            if (i > 0) {
                spinnerArray[i] = spinnerlist.get(i - 1).getNameOfBuilding();

            } else {
                spinnerArray[i]="Select Name";
            }
        }
        mSpinnerAdapter = new ArrayAdapter<String>(this, R.layout.spinner_textview,
                spinnerArray);
        mSpinnerAdapter.setDropDownViewResource(R.layout.spinner_dropdown);
        spinner.setAdapter(mSpinnerAdapter);
        spinner.setOnItemSelectedListener(this);
    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search, menu);
        final MenuItem item = menu.findItem(R.id.search);
        CharSequence text = "Search";
        SpannableString queryHint = new SpannableString(text);
        queryHint.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white_transparent)), 0, queryHint.length(), 0);
        searchView = (SearchView) MenuItemCompat.getActionView(item);
        searchView.setOnQueryTextListener(this);
        searchView.setQueryHint(queryHint);

        MenuItemCompat.setOnActionExpandListener(item, new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                // Restore the full list when the search view closes, once the bookings are loaded
                if (bhawanBookingAdapter != null)
                    bhawanBookingAdapter.setFilter(bookingArrayList);
                return true; // Return true to collapse action view
            }

            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                return true; // Return true to expand action view
            }
        });

        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public void onPause() {
        super.onPause();

        // Closes an open search box when the screen pauses.
        if (!searchView.isIconified())
            searchView.setIconified(true);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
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
    public void onDelete(int postion, BhawanBooking bhawanBooking) {
        requestForDdeleteBookings(postion, bhawanBooking);
    }


    private void requestForDdeleteBookings(int position, BhawanBooking bhawanBooking) {
        currentPosition = position;
        // A null booking sends nothing and leaves the earlier mBhawanBooking unchanged.
        if (bhawanBooking != null) {
            mBhawanBooking = bhawanBooking;

            DeleteBookingRequest deleteBookingRequest = new DeleteBookingRequest();
            deleteBookingRequest.setBhawanBooking(bhawanBooking);
            showProgressDailog(this, null, "loading");
            Intent mIntent = new Intent(getApplicationContext(), NetworkHTTPService.class);
            ServiceLauncher mInstance = new ServiceLauncher();
            mInstance.startService(mIntent, deleteBookingRequest, this);
        }
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        // Each change refilters the full list by building name; an empty query matches every
        // booking. Before the bookings load there is nothing to filter. Returning false lets
        // SearchView keep its default handling.
        if (s != null && bhawanBookingAdapter != null) {
            final ArrayList<BhawanBooking> filteredModelList = filter(bookingArrayList, s, 0);

            bhawanBookingAdapter.setFilter(filteredModelList);
        }
        return false;
    }

    // Filters by bhawan id when id > 0, otherwise by building name
    private ArrayList<BhawanBooking> filter(ArrayList<BhawanBooking> models, String query, int id) {
        // The query and each name are both lowercased, so "HALL" matches "Town Hall"; the query is
        // ignored when id > 0, and a new list is returned without changing models.
        query = query.toLowerCase();
        final ArrayList<BhawanBooking> filteredModelList = new ArrayList<>();
        for (BhawanBooking model : models) {
            if (id > 0) {
                if (model.getBhawanId()==id) {
                    filteredModelList.add(model);
                }

            } else {
                final String text = model.getNameOfBuilding().toLowerCase();
                if (text.contains(query)) {
                    filteredModelList.add(model);
                }
            }
        }
        return filteredModelList;
    }


    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // Position 0 is the placeholder and restores the full list; other rows filter by that
        // building's bhawan id, e.g. row 1 uses spinnerlist.get(0).
        if (i == 0) {
            bhawanBookingAdapter.setFilter(bookingArrayList);
        } else {
            int bhawanid=spinnerlist.get(i - 1).getBhawanId();
            bhawanBookingAdapter.setFilter(filter(bookingArrayList,"",bhawanid));
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
