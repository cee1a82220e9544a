/*
 * Lets the user book a bhawan. onCreate filters the shared bhawan list from DataHolder down to
 * entries whose isHide flag is 0 and feeds them to the spinner. Tapping a date field opens a
 * DatePickerDialog that starts on that field's current date or on today, and writes the chosen day
 * back as yyyy-MM-dd. Save runs getDataffromViews, which builds a new BhawanBooking from the
 * fields and reports whether it is complete. Only then does requestForBook send it as an
 * AddBookingRequest through NetworkHTTPService with this screen as listener. On NET_SUCCESS,
 * onServiceComplete returns RESULT_OK and closes the screen.
 */
package com.lannobex.newsfeeds.ui;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.lib.api.application.ServiceLauncher;
import com.lib.api.net.NetworkRequest;
import com.lib.api.net.NetworkResponse;
import com.lib.api.services.net.http.NetworkHTTPService;
import com.lannobex.agradunia.R;
import com.lannobex.newsfeeds.adapter.BhawanSpinnerAdapter;
import com.lannobex.newsfeeds.model.BhawanBooking;
import com.lannobex.newsfeeds.model.BhawanDO;
import com.lannobex.newsfeeds.model.DataHolder;
import com.lannobex.newsfeeds.request.msg.AddBookingRequest;
import com.lannobex.newsfeeds.response.msg.BaseResponse;
import com.lannobex.newsfeeds.ui.lib.BaseMainScreen;
import com.lannobex.newsfeeds.util.AppConstants;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class BookBhawanActivity extends BaseMainScreen {


    private EditText mComment;
    private Button mSave;
    private Button mcancel;
    /**
     * Full bhawan list taken from DataHolder in onCreate, hidden entries included.
     */
    private ArrayList<BhawanDO> mBhawanList;
    private Spinner spinner;
    private String mDates;
    /**
     * Rebuilt by getDataffromViews on each Save tap and read by requestForBook, so it must be
     * filled before a request is sent.
     */
    private BhawanBooking bhawanBooking;
    /**
     * Holds the date parsed from a field between the parse and the dialog setup in selectDate. It
     * is reset to null after use, so a later call on an empty field falls back to today.
     */
    Date stardate = null;
    private EditText mStartDate;
    private EditText mEndDate;
    private BhawanSpinnerAdapter bhawanSpinnerAdapter;
    /**
     * Only the entries with isHide equal to 0, in mBhawanList's order. The spinner shows this
     * list, so spinner positions index into it, not into mBhawanList.
     */
    ArrayList<BhawanDO> mUnHideBHawan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.book_bhawan);
        findviews();
        // The loop below calls size() on this list with no null check, so DataHolder must already
        // hold it when the screen opens.
        mBhawanList = DataHolder.getInstance().getmBhawanList();
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("Book " + DataHolder.getInstance().getConfigurationDO().getmBhawanName());
        mUnHideBHawan = new ArrayList<BhawanDO>();//only unhidden bhawan

        //create new  array for remove hide bahawan
        for (int i = 0; i < mBhawanList.size(); i++) {

            // Example: isHide values 0, 1, 0 leave the first and third entries in the spinner.
            if (mBhawanList.get(i).getIsHide() == 0) {
                mUnHideBHawan.add(mBhawanList.get(i));
            }

        }
        bhawanSpinnerAdapter = new BhawanSpinnerAdapter(BookBhawanActivity.this, mUnHideBHawan);
        spinner.setAdapter(bhawanSpinnerAdapter);
    }

    /**
     * findViews of this screen
     */
    private void findviews() {
        mStartDate = (EditText) findViewById(R.id.start);
        mEndDate = (EditText) findViewById(R.id.end);
        mComment = (EditText) findViewById(R.id.comment);
        spinner = (Spinner) findViewById(R.id.spinner);

        mSave = (Button) findViewById(R.id.save);
        mcancel = (Button) findViewById(R.id.cancel);
        // The activity handles clicks for all four views itself, and onClick routes them by view
        // id.
        mcancel.setOnClickListener(this);
        mEndDate.setOnClickListener(this);
        mStartDate.setOnClickListener(this);
        mSave.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.start:
                // In selectDate, 1 selects the start field and any other value, here 0, selects
                // the end field.
                selectDate(1);
                break;
            case R.id.end:
                selectDate(0);
                break;
            case R.id.save:
                if (getDataffromViews()) {
                    // The request is sent only when both dates are filled and a bhawan is
                    // selected; the comment may be empty.
                    requestForBook();
                }
                break;
            case R.id.cancel:
                finish();
                break;
            default:
                break;

        }
    }

    /**
     * request to api
     */
    private void requestForBook() {
        // Without a network connection no request is sent; the retry dialog is shown instead.
        if (isNetworkAvailable()) {
            AddBookingRequest addBhawanRequest = new AddBookingRequest();
            addBhawanRequest.setBhawanBooking(bhawanBooking);
            // The progress dialog stays up until one of the service callbacks calls dismissDailog.
            showProgressDailog(this, null, "loading");
            Intent networkServiceIntent = new Intent(getApplicationContext(), NetworkHTTPService.class);
            ServiceLauncher launcher = new ServiceLauncher();
            // The reply arrives later, through onServiceComplete or one of the other service
            // callbacks on this activity.
            launcher.startService(networkServiceIntent, addBhawanRequest, this);

        } else {
            networkRetryDialog(this);
        }

    }

    /**
     * get all data from views
     */
    private boolean getDataffromViews() {
        boolean startdate_isSelected = false, endDate_isSelected = false;

        // A new booking object each time, so values from an earlier failed attempt don't carry
        // over.
        bhawanBooking = new BhawanBooking();

        //check book start date is selected or not
        if (mStartDate.getText().toString().trim().length() > 0) {
            bhawanBooking.setStartDate(mStartDate.getText().toString().trim());
            startdate_isSelected = true;

        } else {
            startdate_isSelected = false;
            Toast.makeText(BookBhawanActivity.this, "Please Select Start Date",
                    Toast.LENGTH_SHORT).show();

        }

        //check book end date is selected or not
        if (mEndDate.getText().toString().trim().length() > 0) {
            bhawanBooking.setEndDate(mEndDate.getText().toString().trim());
            endDate_isSelected = true;

        } else {
            endDate_isSelected = false;
            Toast.makeText(BookBhawanActivity.this, "Please Select End Date",
                    Toast.LENGTH_SHORT).show();

        }
        // getSelectedItem returns null when the spinner is empty, for example when every bhawan is
        // hidden; then there is nothing to book.
        BhawanDO selectedBookBhawan = (BhawanDO) spinner.getSelectedItem();
        if (selectedBookBhawan == null) {
            Toast.makeText(BookBhawanActivity.this, "Please Select Bhawan",
                    Toast.LENGTH_SHORT).show();
            return false;
        }
        bhawanBooking.setBhawanId(selectedBookBhawan.getBhawanId());
        // The comment text is stored untrimmed.
        bhawanBooking.setComments(mComment.getText().toString());
        // Past the bhawan, only the two dates decide validity; the end date is not checked against
        // the start date.
        return startdate_isSelected && endDate_isSelected ? true : false;
    }

    /**
     * opens calendar to select date
     */

    public String selectDate(final int status) {
        // The same pattern parses the field's existing text and formats the picked date, so a
        // field's value round-trips through the dialog.
        final SimpleDateFormat format = new SimpleDateFormat(
                "yyyy-MM-dd");

        try {

            // Only the field that opened the dialog is parsed; its text seeds the picker.
            if (status == 1) {
                if (mStartDate.getText().toString().trim().length() > 0) {

                    String date = mStartDate.getText().toString().trim();

                    stardate = format.parse(date);


                }
            } else {
                if (mEndDate.getText().toString().trim().length() > 0) {
                    String date = mEndDate.getText().toString().trim();

                    stardate = format.parse(date);
                }
            }


        } catch (ParseException e) {
            // On a parse failure stardate stays null and the dialog opens on today.
            e.printStackTrace();
        }


        Calendar mcurrentDate = Calendar.getInstance();
        int mYear, mMonth, mDay;

        // A date already in the field reopens the picker on that day; otherwise the picker opens
        // on today.
        if (stardate != null) {
            mcurrentDate.setTime(stardate);

            mYear = mcurrentDate.get(Calendar.YEAR);
            mMonth = mcurrentDate.get(Calendar.MONTH);
            mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);
            stardate = null;
        } else {
            mYear = mcurrentDate.get(Calendar.YEAR);
            mMonth = mcurrentDate.get(Calendar.MONTH);
            mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);
        }

        DatePickerDialog mDatePicker = new DatePickerDialog(BookBhawanActivity.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datepicker, int selectedyear,
                                  int selectedmonth, int selectedday) {
                Calendar calendar = Calendar.getInstance();
                // selectedmonth is zero-based and Calendar.set takes it as is, so the formatted
                // string shows it one higher (2 becomes 03).
                calendar.set(selectedyear, selectedmonth, selectedday);
                String strDate = format.format(calendar.getTime());
                // status is captured as final when the dialog is built, so the listener writes
                // back to the field that opened it.
                if (status == 1) {
                    mStartDate.setText(strDate);
                } else {
                    mEndDate.setText(strDate);
                }
            }
        }, mYear, mMonth, mDay);
        mDatePicker.setTitle("Select date");
        mDatePicker.show();
        return mDates;
    }

    @Override
    public void onServiceComplete(NetworkRequest networkRequest, NetworkResponse networkResponse) {
        super.onServiceComplete(networkRequest, networkResponse);
        dismissDailog();
        // A null response is ignored, leaving the screen open with its inputs.
        if (networkResponse != null) {
            if (networkRequest instanceof AddBookingRequest) {

                BaseResponse baseDO = (BaseResponse) networkResponse;

                if (baseDO.getResponseCode() == AppConstants.NET_SUCCESS) {
                    // RESULT_OK tells the calling screen that a booking was added.
                    setResult(RESULT_OK);
                    Toast.makeText(BookBhawanActivity.this, "Bookings Added Successfully", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    // On any other code the server's response text is shown and the screen stays
                    // open for another try.
                    Toast.makeText(BookBhawanActivity.this, baseDO.getResponse(), Toast.LENGTH_SHORT).show();


                }


            }


        }

    }

    @Override
    public void onServiceError(NetworkRequest networkRequest, NetworkResponse networkResponse) {
        // Errors, updates and cancellation only close the progress dialog; no message is shown.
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
