/*
 * Lets a user create a new building listing, or edit one passed in the launching Intent as a
 * BhawanDO extra, and then sends it to the server. onCreate takes the state list from DataHolder,
 * or requests it with GetCityListRequest, and fills the state and city spinners. In update mode it
 * also prefills the form from the record. All network replies arrive in onServiceComplete, which
 * branches on the type of request that produced them. A picked or captured photo is uploaded
 * separately by an AsyncTask, and the availability dialog writes booking dates; both store their
 * results on the shared bhawanDO. getDataFromViews then copies the form onto that same object and
 * submits it, so whatever the upload or the calendar set before Save is pressed goes along with
 * the form.
 */
package com.lannobex.newsfeeds.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.AppCompatSpinner;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lib.api.application.ServiceLauncher;
import com.lib.api.net.NetworkRequest;
import com.lib.api.net.NetworkResponse;
import com.lib.api.services.net.http.NetworkHTTPService;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.squareup.picasso.Picasso;
import com.lannobex.agradunia.R;
import com.lannobex.newsfeeds.adapter.StateAndCityAdapter;
import com.lannobex.newsfeeds.application.NewsFeedsApplication;
import com.lannobex.newsfeeds.fileupload.RealPathUtil;
import com.lannobex.newsfeeds.model.BhawanContactInformation;
import com.lannobex.newsfeeds.model.BhawanDO;
import com.lannobex.newsfeeds.model.CategoryDO;
import com.lannobex.newsfeeds.model.Cities;
import com.lannobex.newsfeeds.model.CollectionDO;
import com.lannobex.newsfeeds.model.ConfigurationDO;
import com.lannobex.newsfeeds.model.DataHolder;
import com.lannobex.newsfeeds.model.States;
import com.lannobex.newsfeeds.request.msg.AddBhawanRequest;
import com.lannobex.newsfeeds.request.msg.AddNewCityRequest;
import com.lannobex.newsfeeds.request.msg.GetCityListRequest;
import com.lannobex.newsfeeds.response.msg.BaseResponse;
import com.lannobex.newsfeeds.ui.lib.BaseMainScreen;
import com.lannobex.newsfeeds.util.AppConstants;
import com.lannobex.newsfeeds.util.AppUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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

public class AddOrUpdateBhawan extends BaseMainScreen implements View.OnClickListener,AdapterView.OnItemSelectedListener {
    /**
     * Request codes given to startActivityForResult and matched again in onActivityResult, so a
     * gallery pick can be told apart from a camera capture.
     */
    static final int SELECT_PICTURE = 100;
    static final int REQUEST_CAMERA = 200;
    private EditText mbuilding, mDescription, mContactPerson, monileNo, mPhoneNo, mPurchaseUrl, mAddress, name1, number1, name2, number2, name3, number3, name4, number4, mAddCityET;
    private AppCompatSpinner mStateSpin, mCitySpin;
    private TextView mCamera, mGallery;
    private ImageView imageView, addMore;
    private Button mSave, mCancel, mAddcity, mAvailablity;
    private ProgressBar progressBar;
    private LinearLayout linearLayout;
    /**
     * Name returned by the upload endpoint; onPostExecute copies it onto bhawanDO as both its uuid
     * and its photo.
     */
    private String mUuid;
    /**
     * Compressed image file assigned in onActivityResult and read by UploadFileToServer in the
     * background, so it must be set before uploadImage starts the task.
     */
    private File mImageFile;
    /**
     * Record being edited, or the one being built in add mode. The upload task, the availability
     * dialog and getDataFromViews all write to this one object, and whichever needs it first
     * creates it when it is null.
     */
    private BhawanDO bhawanDO;
    private StateAndCityAdapter mStateAdapter, mCityAdapter;
    /**
     * Cities of the currently chosen state. The city adapters are built over this list object, so
     * appending to it shows after notifyDataSetChanged, while assigning a new list needs a new
     * adapter.
     */
    private ArrayList<Cities> citiesArrayList;
    private ArrayList<States> statesArrayList;
    /**
     * edit swallows one state-selection callback after setSavedStateAndCity picks the saved state,
     * so the saved city list is not replaced. isUpdateRequest marks that a record was passed in;
     * it chooses the success toast and whether the screen restarts after saving.
     */
    private boolean edit, isUpdateRequest;
    private CategoryDO categoryDO;

    /**
     * The reply, handled in onServiceComplete, carries the states with their city lists. The
     * progress dialog stays up until one of the service callbacks dismisses it.
     */
    private void getAllCities() {
        showProgressDailog(this, null, "loading");
        Intent intent = new Intent(getApplicationContext(), NetworkHTTPService.class);
        ServiceLauncher serviceLauncher = new ServiceLauncher();
        serviceLauncher.startService(intent, new GetCityListRequest(), this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_bhawan);
        findViews();
        // DataHolder starts with an empty state list, so an empty list means the states must
        // still be fetched.
        statesArrayList = DataHolder.getInstance().getmListOfStates();
        if (statesArrayList.isEmpty()) {
            getAllCities();
        }
        ConfigurationDO configurationDO = DataHolder.getInstance().getConfigurationDO();
        if (configurationDO != null) {
            getSupportActionBar().setTitle("Add " + configurationDO.getmBhawanName());
        }
        // The extra's key is the model class name, and its presence alone switches the screen into
        // update mode.
        bhawanDO = (BhawanDO) getIntent().getSerializableExtra("com.lannobex.newsfeeds.model.BhawanDO");
        if (bhawanDO != null) {
            if (configurationDO != null) {
                getSupportActionBar().setTitle("Update " + configurationDO.getmBhawanName());
            }
            isUpdateRequest = true;
            // Bookings can only be set while adding, so the availability button is hidden for an
            // existing record.
            mAvailablity.setVisibility(View.GONE);
            mbuilding.setText(bhawanDO.getNameOfBuilding());
            mDescription.setText(bhawanDO.getDescription());
            mContactPerson.setText(bhawanDO.getContactPerson());
            monileNo.setText(bhawanDO.getMobileNumber());
            mPhoneNo.setText(bhawanDO.getPhoneNumber());
            mPurchaseUrl.setText(bhawanDO.getPurchaseUrl());
            mAddress.setText(bhawanDO.getAddressOfBuilding()+"");
            // Uses statesArrayList. If that list is still empty, nothing is selected yet, and the
            // call is repeated when the city list reply arrives.
            setSavedStateAndCity();

            // A missing or empty photo falls back to the bundled no_image drawable; in both cases
            // ImageLoadedCallback receives the progress bar.
            if (bhawanDO.getPhoto() != null && bhawanDO.getPhoto().length() > 0) {
                Picasso.with(this).load(bhawanDO.getPhoto()).into(imageView, new ImageLoadedCallback(progressBar));
            } else {
                Picasso.with(this).load(R.drawable.no_image).into(imageView, new ImageLoadedCallback(progressBar));
            }
            ArrayList<BhawanContactInformation> bhawanContactInformations = bhawanDO.getBhawanContactInfoList();
            if (bhawanContactInformations != null && bhawanContactInformations.size() > 0) {
                for (int i = 0; i < bhawanContactInformations.size(); i++) {
                    BhawanContactInformation bhawanContactInformation = bhawanContactInformations.get(i);
                    // Contacts fill the four name and number rows by list position. A second
                    // contact reveals the extra block and hides its add button. Entries past the
                    // fourth match no case and are not shown.
                    switch (i) {
                        case 0:
                            name1.setText(bhawanContactInformation.getContactInfoName() + "");
                            number1.setText(bhawanContactInformation.getContactInfoNumber() + "");
                            break;
                        case 1:
                            addMore.setVisibility(View.GONE);
                            linearLayout.setVisibility(View.VISIBLE);
                            name2.setText(bhawanContactInformation.getContactInfoName() + "");
                            number2.setText(bhawanContactInformation.getContactInfoNumber() + "");
                            break;
                        case 2:
                            name3.setText(bhawanContactInformation.getContactInfoName() + "");
                            number3.setText(bhawanContactInformation.getContactInfoNumber() + "");
                            break;
                        case 3:
                            name4.setText(bhawanContactInformation.getContactInfoName() + "");
                            number4.setText(bhawanContactInformation.getContactInfoNumber() + "");
                            break;
                    }
                }
            }
        } else {
            // In add mode the spinners are filled at once from DataHolder. When that list is
            // empty, setdataInSpinner returns early and the reply to getAllCities fills them
            // later.
            mSave.setText("Add ");
            setdataInSpinner(statesArrayList);

        }

    }

    /**
     * Selects the opened record's state and city in the spinners.
     */
    private void setSavedStateAndCity() {
        // Both spinners share StateAndCityAdapter; STATE and CITY are the values passed for the
        // state list and the city list, and the same values are used in setdataInSpinner and
        // onItemSelected.
        mStateAdapter = new StateAndCityAdapter(this, statesArrayList, citiesArrayList, AppConstants.STATE);
        // Replacing the state adapter makes the spinner report a selection again, which
        // onItemSelected handles according to the edit flag set below.
        mStateSpin.setAdapter(mStateAdapter);
        // statesArrayList comes from DataHolder, or from the city list request started in
        // getAllCities. If that request is still pending when an existing record is opened,
        // this loop runs before any states exist, and runs again when they arrive.
        for (int i = 0; i < statesArrayList.size(); i++) {
            if (bhawanDO.getState()==(statesArrayList.get(i).getStateId())) {
                mStateSpin.setSelection(i);
                // The city list comes from the matched state, so the city search below only looks
                // at that state's cities. If no state matches, citiesArrayList keeps whatever it
                // held before.
                citiesArrayList = statesArrayList.get(i).getCityList();
                mCityAdapter = new StateAndCityAdapter(this, statesArrayList, citiesArrayList, AppConstants.CITY);
                // Set before the city adapter is attached, so that the state-selection callback
                // caused by setSelection keeps this list instead of loading the state's list
                // afresh.
                edit=true;
                mCitySpin.setAdapter(mCityAdapter);
                break;
            }
        }
        if(citiesArrayList!=null&&citiesArrayList.size()>0) {
            for (int j = 0; j <citiesArrayList.size(); j++) {
                // Selects the saved city by id. If no id matches, the spinner stays on its default
                // first item.
                if(bhawanDO.getCity()==citiesArrayList.get(j).getCityId())
                {
                    mCitySpin.setSelection(j);
                    break;
                }
            }
        }
    }

    /**
     * Stores the fetched states, builds the state adapter and prepares a city adapter over the
     * first state's cities. The city spinner gets its adapter from onItemSelected once the state
     * spinner reports its initial selection.
     */
    private void setdataInSpinner(ArrayList<States> states) {
        // states may still be loading from the server
        if (states == null || states.isEmpty()) {
            return;
        }
        statesArrayList = states;
        mStateAdapter = new StateAndCityAdapter(this, states, citiesArrayList, AppConstants.STATE);
        mStateSpin.setAdapter(mStateAdapter);
        // Index 0 is reachable only because the empty check above has returned for an empty list.
        citiesArrayList = states.get(0).getCityList();
        mCityAdapter = new StateAndCityAdapter(this, states, citiesArrayList, AppConstants.CITY);
    }

    /**
     * Binds the views of R.layout.add_bhawan and registers this activity for clicks. Only the
     * state spinner gets the item-selected listener, so a city change triggers no callback here.
     */
    private void findViews() {
        mbuilding = (EditText) findViewById(R.id.building_name);
        mDescription = (EditText) findViewById(R.id.description);
        mContactPerson = (EditText) findViewById(R.id.contact_person);
        monileNo = (EditText) findViewById(R.id.mobile);
        mPhoneNo = (EditText) findViewById(R.id.phone);
        mPurchaseUrl = (EditText) findViewById(R.id.purchase_url);
        mAddCityET = (EditText) findViewById(R.id.add_city);
        mAddress = (EditText) findViewById(R.id.address);
        mCamera = (TextView) findViewById(R.id.camera);
        mGallery = (TextView) findViewById(R.id.gallery);
        imageView = (ImageView) findViewById(R.id.img_view);
        addMore = (ImageView) findViewById(R.id.add_extra);
        mAddcity = (Button) findViewById(R.id.add_button);
        mAvailablity = (Button) findViewById(R.id.availablity);
        mSave = (Button) findViewById(R.id.save);
        progressBar = (ProgressBar) findViewById(R.id.progress);
        mCancel = (Button) findViewById(R.id.cancel);
        mStateSpin = (AppCompatSpinner) findViewById(R.id.state);
        // Registered before any adapter is set, so the first selection event after an adapter is
        // attached already reaches onItemSelected.
        mStateSpin.setOnItemSelectedListener(this);
        linearLayout = (LinearLayout) findViewById(R.id.more);
        mCitySpin = (AppCompatSpinner) findViewById(R.id.city);
        addMore.setOnClickListener(this);
        mAvailablity.setOnClickListener(this);
        number1 = (EditText) findViewById(R.id.contact_number);
        name1 = (EditText) findViewById(R.id.name);
        number2 = (EditText) findViewById(R.id.contact_number2);
        name2 = (EditText) findViewById(R.id.name2);
        number3 = (EditText) findViewById(R.id.contact_number3);
        name3 = (EditText) findViewById(R.id.name3);
        number4 = (EditText) findViewById(R.id.contact_number4);
        name4 = (EditText) findViewById(R.id.name4);
        mCamera.setOnClickListener(this);
        mGallery.setOnClickListener(this);
        mAddcity.setOnClickListener(this);
        mSave.setOnClickListener(this);
        mCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id to the handlers registered in findViews.
        switch (view.getId()) {
            case R.id.camera:
                openImageFromCamera();
                break;
            case R.id.gallery:
                openImageChooser();
                break;
            case R.id.add_button:
                requestForAddCity();
                break;
            case R.id.add_extra:
                linearLayout.setVisibility(View.VISIBLE);
                addMore.setVisibility(View.GONE);
                break;
            case R.id.availablity:
                // The dialog writes its dates straight onto bhawanDO. In add mode the object is
                // created here first, and getDataFromViews later reuses it instead of making a new
                // one.
                if (bhawanDO == null) {
                    bhawanDO = new BhawanDO();
                }
                getAvailiblity(bhawanDO);
                break;
            case R.id.save:
                getDataFromViews();
                break;
            case R.id.cancel:
                finish();
                break;
        }

    }

    /**
     * Sends the typed city name together with the selected state's id. The city is appended to the
     * local list only in onServiceComplete, after the server answers.
     */
    private void requestForAddCity() {
        // A city needs a selected state; if the state list has not loaded, nothing is sent.
        if (mAddCityET != null && mAddCityET.getText().toString().trim().length() > 0
                && mStateSpin.getSelectedItem() != null) {
            String cityname = mAddCityET.getText().toString().trim();
            int id = ((States) mStateSpin.getSelectedItem()).getStateId();
            AddNewCityRequest addNewCityRequest = new AddNewCityRequest();
            addNewCityRequest.setmCityName(cityname);
            addNewCityRequest.setmStateId(id);
            showProgressDailog(this, null, "loading");
            Intent intent = new Intent(getApplicationContext(), NetworkHTTPService.class);
            ServiceLauncher serviceLauncher = new ServiceLauncher();
            serviceLauncher.startService(intent, addNewCityRequest, this);
        }
    }

    /**
     * Validates the form, copies it onto bhawanDO and submits it. A building name is required. A
     * purchase URL is optional, but if given it must pass the pattern check. A city must be
     * selected. Each failed check returns before any request is made.
     */
    private void getDataFromViews() {
        if (bhawanDO == null) {
            this.bhawanDO = new BhawanDO();
        }
        if (mbuilding.getText().toString().trim().length() > 0) {
            bhawanDO.setNameOfBuilding("" + mbuilding.getText().toString());
            if (mPurchaseUrl.getText().toString().trim().length() > 0) {
                String url = mPurchaseUrl.getText().toString().trim();
                // The pattern requires an http, https, ftp or file scheme followed by :// and at
                // least one more URL character. IsMatch demands that the whole trimmed text match,
                // so a value with no scheme is rejected.
                String Regex = "^(https?|ftp|file):\\/\\/[-a-zA-Z0-9+&@#\\/%?=~_|!:,.;]*[-a-zA-Z0-9+&@#\\/%=~_|]?[-a-zA-Z0-9+&@#\\/%?=~_|!:,.;]+";
                if (!IsMatch(url, Regex)) {
                    mPurchaseUrl.setError("Please enter proper url");
                    mPurchaseUrl.requestFocus();
                    return;
                }
            }
            bhawanDO.setDescription("" + mDescription.getText().toString());
            bhawanDO.setContactPerson("" + mContactPerson.getText().toString());
            bhawanDO.setMobileNumber("" + monileNo.getText().toString());
            bhawanDO.setPhoneNumber("" + mPhoneNo.getText().toString());
            bhawanDO.setPurchaseUrl("" + mPurchaseUrl.getText().toString());
            bhawanDO.setAddressOfBuilding("" + mAddress.getText().toString());
            States selectedState = (States) mStateSpin.getSelectedItem();
            // All four rows are added to this list on each save, blank rows as empty
            // BhawanContactInformation objects, so the list always holds four entries.
            ArrayList<BhawanContactInformation> bhawanContactInformationList = new ArrayList<BhawanContactInformation>();
            // names are joined with "$$@@##", numbers with ","
            String name = "";
            String number = "";
            // Trace: row 1 holding A and 11 and row 3 holding B and 22 give name "A$$@@##B" and
            // number "11,22". Rows 2 and 4, left blank, add nothing to either string.
            for (int kk = 0; kk < 4; kk++) {
                BhawanContactInformation bhawanContactInformation = new BhawanContactInformation();
                switch (kk) {
                    case 0:
                        if (name1 != null && name1.getText().toString().trim().length() > 0) {
                            bhawanContactInformation.setContactInfoName(name1.getText().toString().trim());
                            name = name1.getText().toString().trim();
                        }
                        if (number1 != null && number1.getText().toString().trim().length() > 0) {
                            bhawanContactInformation.setContactInfoNumber(number1.getText().toString().trim());
                            number = number1.getText().toString().trim();
                        }
                        break;
                    case 1:
                        if (name2 != null && name2.getText().toString().trim().length() > 0) {
                            bhawanContactInformation.setContactInfoName(name2.getText().toString().trim());
                            name = name + "$$@@##" + name2.getText().toString().trim();
                        }
                        if (number2 != null && number2.getText().toString().trim().length() > 0) {
                            bhawanContactInformation.setContactInfoNumber(number2.getText().toString().trim());
                            number = number + "," + number2.getText().toString().trim();
                        }
                        break;
                    case 2:
                        if (name3 != null && name3.getText().toString().trim().length() > 0) {
                            bhawanContactInformation.setContactInfoName(name3.getText().toString().trim());
                            name = name + "$$@@##" + name3.getText().toString().trim();
                        }
                        if (number3 != null && number3.getText().toString().trim().length() > 0) {
                            bhawanContactInformation.setContactInfoNumber(number3.getText().toString().trim());
                            number = number + "," + number3.getText().toString().trim();
                        }
                        break;
                    case 3:
                        if (name4 != null && name4.getText().toString().trim().length() > 0) {
                            bhawanContactInformation.setContactInfoName(name4.getText().toString().trim());
                            name = name + "$$@@##" + name4.getText().toString().trim();
                        }
                        if (number4 != null && number4.getText().toString().trim().length() > 0) {
                            bhawanContactInformation.setContactInfoNumber(number4.getText().toString().trim());
                            number = number + "," + number4.getText().toString().trim();
                        }
                        break;
                }
                bhawanContactInformationList.add(bhawanContactInformation);
            }
            bhawanDO.setContactInformationName(name);
            bhawanDO.setContactInformationNumber(number);
            // State and city are read by spinner position from the backing lists. Those lists must
            // still be the ones the adapters were built from, or the ids will not match what the
            // user sees. With no city to select (a state without cities, or no states loaded),
            // nothing is saved.
            if (mCitySpin.getSelectedItemPosition() < 0) {
                Toast.makeText(this, "Please Select City", Toast.LENGTH_SHORT).show();
                return;
            }
            // The state id here is taken from statesArrayList at the spinner's index. setState is
            // called again below with the spinner's selected item, and that later value is the one
            // sent.
            States state = statesArrayList.get(mStateSpin.getSelectedItemPosition());
            bhawanDO.setState(state.getStateId());
            bhawanDO.setStateName(state.getStateName());
            Cities cities = citiesArrayList.get(mCitySpin.getSelectedItemPosition());
            bhawanDO.setCity(cities.getCityId());
            bhawanDO.setCityName(cities.getCityName());
            bhawanDO.setBhawanContactInfoList(bhawanContactInformationList);
            bhawanDO.setState(selectedState.getStateId());
            bhawanDO.setPurchaseUrl("" + mPurchaseUrl.getText().toString());
            // Booking dates are never left null, because the availability dialog may never have
            // been opened; an empty string means no bookings.
            if (bhawanDO.getBookingDates() == null) {
                bhawanDO.setBookingDates("");
            }
            // When isNetworkAvailable returns false, nothing is sent and this method shows no
            // message.
            if (isNetworkAvailable()) {
                requestForAddBhawan(bhawanDO);
            }

        } else {
            mbuilding.setError("Please Give Building Name");
        }
    }

    /**
     * Returns true only if the entire string matches the pattern. A pattern that fails to compile,
     * or any other runtime exception, gives false.
     */
    private static boolean IsMatch(String s, String pattern) {
        boolean check = false;
        try {
            Pattern patt = Pattern.compile(pattern);
            Matcher matcher = patt.matcher(s);
            check = matcher.matches();
        } catch (RuntimeException e) {
            check = false;
        }
        return check;
    }


    /**
     * The same AddBhawanRequest is used for both adding and updating. The reply is handled in
     * onServiceComplete.
     */
    private void requestForAddBhawan(BhawanDO bhawanDO) {
        if (bhawanDO != null) {
            AddBhawanRequest addBhawanRequest = new AddBhawanRequest();
            addBhawanRequest.setBhawanDO(bhawanDO);
            showProgressDailog(this, null, "loading");
            Intent intent = new Intent(getApplicationContext(), NetworkHTTPService.class);
            ServiceLauncher serviceLauncher = new ServiceLauncher();
            serviceLauncher.startService(intent, addBhawanRequest, this);
        }
    }


    @Override
    public void onServiceComplete(NetworkRequest req, NetworkResponse response) {
        super.onServiceComplete(req, response);
        // Every reply closes the progress dialog first; a null response does nothing more.
        dismissDailog();
        if (response != null) {
            if (req instanceof AddNewCityRequest) {
                BaseResponse addNewCityResponse = (BaseResponse) response;
                if (addNewCityResponse.getResponseCode() == AppConstants.NET_SUCCESS) {
                    Cities cities = new Cities();
                    // The city name is read back from the input field rather than from the
                    // request, and only then is the field cleared.
                    cities.setCityName(mAddCityET.getText().toString().trim());
                    cities.setCityId(addNewCityResponse.getId());
                    // Appends to the same list object the current city adapter wraps, so
                    // notifyDataSetChanged is enough to show the new city.
                    citiesArrayList.add(cities);
                    mCityAdapter.notifyDataSetChanged();
                    mAddCityET.setText("");
                    Toast.makeText(this, "City added successfully", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, addNewCityResponse.getResponse(), Toast.LENGTH_SHORT).show();
                }
            } else if (req instanceof AddBhawanRequest) {
                BaseResponse baseResponse = (BaseResponse) response;
                if (baseResponse.getResponseCode() == AppConstants.NET_SUCCESS) {
                    if (isUpdateRequest) {
                        Toast.makeText(this, "Bhawan Updated", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Toast.makeText(this, "Bhawan Added", Toast.LENGTH_SHORT).show();
                        // After an add, the screen finishes and restarts with its own Intent. That
                        // Intent carries no record in add mode, so the user gets an empty form for
                        // the next entry.
                        finish();
                        startActivity(getIntent());
                    }
                    // Runs after either success branch and increments the shared update counter in
                    // DataHolder.
                    DataHolder.getInstance().setUpdateStatus((DataHolder.getInstance().getUpdateStatus() + 1));
                } else {
                    Toast.makeText(this, baseResponse.getResponse(), Toast.LENGTH_SHORT).show();
                }
            } else if (req instanceof GetCityListRequest) {
                CollectionDO baseResponse = (CollectionDO) response;
                // Rebuilds the spinners from the fresh states. In update mode it then reselects
                // the saved state and city, which could not be found before the states existed.
                setdataInSpinner(baseResponse.getStateList());
                if (isUpdateRequest) {
                    setSavedStateAndCity();
                }
            }
        }

    }

    @Override
    public void onServiceError(NetworkRequest req, NetworkResponse response) {
        // An error, a progress update or a cancellation only closes the progress dialog. No
        // message is shown, and the form keeps what was entered.
        dismissDailog();
    }

    @Override
    public void onServiceUpdate(NetworkRequest req, NetworkResponse response) {
        dismissDailog();
    }

    @Override
    public void onServiceCancelled(NetworkRequest req) {
        dismissDailog();
    }

    private void openImageFromCamera() {

        // No output Uri is given, so the camera's result comes back either as a data Uri or as a
        // small thumbnail in the extras; onActivityResult handles both.
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(cameraIntent, REQUEST_CAMERA);
    }

    void openImageChooser() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // The chooser is limited to image MIME types, and its result returns under SELECT_PICTURE.
        startActivityForResult(Intent.createChooser(intent, getResources().getString(R.string.select_picture)), SELECT_PICTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        AppUtils.log("BaseMainScreen", "in onActivityResult");
        // Result codes other than OK and CANCELED fall through both branches and are ignored.
        if (resultCode == Activity.RESULT_CANCELED) {
            Toast.makeText(this, getResources().getString(R.string.cancelled), Toast.LENGTH_SHORT).show();
        } else if (resultCode == Activity.RESULT_OK) {
            String selectedImagePath = "";

            RealPathUtil realPathUtil = new RealPathUtil(this);
            realPathUtil.setActivity(this);
            Uri selectedImageUri;
            Uri uri;
            switch (requestCode) {
                case SELECT_PICTURE:
                    selectedImageUri = data.getData();
                    // The boolean passed to compressImage is false for gallery images and true for
                    // camera images. The returned path becomes mImageFile, which is the file the
                    // upload sends.
                    selectedImagePath = realPathUtil.compressImage(selectedImageUri, false);
                    mImageFile = new File(selectedImagePath);
                    uri = Uri.fromFile(new File(selectedImagePath));
                    uploadImage(uri);
                    break;
                case REQUEST_CAMERA:
                    selectedImageUri = data.getData();
                    if (selectedImageUri != null) {
                        selectedImagePath = realPathUtil.compressImage(selectedImageUri, true);
                        mImageFile = new File(selectedImagePath);
                        uri = Uri.fromFile(new File(selectedImagePath));
                        uploadImage(uri);
                    } else {
                        // With no data Uri, the thumbnail Bitmap from the "data" extra is inserted
                        // into MediaStore to get a content Uri that compressImage can read.
                        Bitmap photo = (Bitmap) data.getExtras().get("data");
                        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                        photo.compress(Bitmap.CompressFormat.PNG, 0, bytes);
                        String path = MediaStore.Images.Media.insertImage(getContentResolver(), photo, "Title", null);
                        uri = Uri.parse(path);
                        selectedImagePath = realPathUtil.compressImage(uri, true);
                        mImageFile = new File(selectedImagePath);
                        // In this branch the image view shows the MediaStore Uri, while the
                        // compressed file is what gets uploaded.
                        uploadImage(uri);

                    }
                    break;
            }
        }
    }

    /**
     * Starts the background upload of mImageFile and shows the chosen image right away; the
     * preview does not wait for the upload result.
     */
    private void uploadImage(Uri imageUri) {

        if (imageUri != null) {
            // upload the picked image in the background
            new UploadFileToServer().execute();
            imageView.setImageURI(imageUri);
        }

    }

    /**
     * Posts mImageFile as a multipart "file" part with the saved auth token, and on success stores
     * the returned name on bhawanDO. The work runs off the main thread, and onPreExecute and
     * onPostExecute open and close the progress dialog around it.
     */
    public class UploadFileToServer extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressDailog(AddOrUpdateBhawan.this, null, "loading");
        }

        @Override
        protected String doInBackground(Void... args) {
            String result = "";
            if (isNetworkAvailable()) {
                HttpClient httpclient = null;
                HttpPost httppost = null;
                HttpResponse response = null;
                HttpEntity r_entity = null;
                httpclient = new DefaultHttpClient();
                // The endpoint is the app's base URL plus the upload path. The auth token comes
                // from NewsFeedsApplication's stored preferences.
                httppost = new HttpPost(AppConstants.SUPER_BASE_URL + "loginUser/uploadFile");
                httppost.addHeader("AUTH_TOKEN", NewsFeedsApplication.getTokenFromPreferencs());
                Log.d("UploadFileToServer", "rest/services/uploadFile");
                try {
                    MultipartEntity entity = new MultipartEntity();
                    // With no image file the request is still sent, only with an empty multipart
                    // body.
                    if (mImageFile != null) {
                        entity.addPart("file", new FileBody(mImageFile));
                    }
                    httppost.setEntity(entity);
                    response = httpclient.execute(httppost);
                    r_entity = response.getEntity();
                    int statusCode = response.getStatusLine().getStatusCode();
                    // Only status 200 passes the response body on, which onPostExecute then parses
                    // as a JSON array.
                    if (statusCode == 200) {
                        result = EntityUtils.toString(r_entity);
                    } else {
                        // A non-200 status produces the error hint followed by the code, for
                        // example hint text plus "500". That text is not valid JSON, so
                        // onPostExecute shows it in a toast.
                        result = getResources().getString(R.string.network_error_hint) + statusCode;
                    }
                } catch (Exception e) {
                    AppUtils.log("BaseMainScreen", e.getMessage(), e);
                    result = getResources().getString(R.string.network_error);
                }
            } else {
                result = getResources().getString(R.string.network_error);
            }
            return result;

        }

        @Override
        protected void onPostExecute(String result) {
            AppUtils.log("BaseMainScreen", "onPostExecute, result: " + result);
            dismissDailog();
            // The no-network text, also given for a failed upload, gets its toast; any other
            // text that is not JSON is shown as it is.
            if (result.equalsIgnoreCase(getResources().getString(R.string.network_error))) {
                Toast.makeText(AddOrUpdateBhawan.this, getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            } else {
                try {
                    // Only the first array element is read, and its "uuidName" becomes both uuid
                    // and photo; for example [{"uuidName":"x.jpg"}] sets both to x.jpg. An empty
                    // array changes nothing. The name reaches the server only with a save made
                    // after this point.
                    JSONArray jsonArray = new JSONArray(result);
                    if (jsonArray != null && jsonArray.length() > 0) {
                        JSONObject jsonObject = jsonArray.getJSONObject(0);
                        mUuid = jsonObject.getString("uuidName");
                        if (bhawanDO == null) {
                            bhawanDO = new BhawanDO();
                        }
                        bhawanDO.setUuid(mUuid);
                        bhawanDO.setPhoto(mUuid);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(AddOrUpdateBhawan.this, result, Toast.LENGTH_SHORT).show();
                }
            }
        }

    }


    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.state:
                if (!edit) {
                    // position indexes statesArrayList, so that list must be the one behind
                    // mStateAdapter.
                    citiesArrayList = statesArrayList.get(position).getCityList();
                    // A state with no cities gets an empty city adapter over its own list, so a
                    // city added to it shows and the previous state's cities are not kept.
                    if (citiesArrayList != null) {
                        mCityAdapter = new StateAndCityAdapter(this, statesArrayList, citiesArrayList, AppConstants.CITY);
                        mCitySpin.setAdapter(mCityAdapter);
                    }
                }else
                {
                    edit=false;
                }

                break;

        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * Shows a multi-select calendar preloaded from the record's booking dates, and on confirm
     * stores the chosen days back as one string. Nothing is sent from here; the dates go to the
     * server with the next save.
     */
    public void getAvailiblity(BhawanDO bhawanDO) {
        final Dialog availabilityDialog = new Dialog(this);
        availabilityDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        availabilityDialog.setContentView(R.layout.check_availablity_dialog);
        final MaterialCalendarView calendar = (MaterialCalendarView) availabilityDialog.findViewById(R.id.calendarView);
        calendar.setSelectionMode(MaterialCalendarView.SELECTION_MODE_MULTIPLE);
        Button mupdatebooking = (Button) availabilityDialog.findViewById(R.id.update);
        // The same yyyy-MM-dd format parses the stored dates and formats the chosen ones, so dates
        // pass through unchanged.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        if (bhawanDO.getBookingDates() != null && bhawanDO.getBookingDates().length() > 0) {
            mupdatebooking.setText("Update Bookings");
            // Entries that fail to parse are skipped with a stack trace, and the rest are marked
            // as selected.
            String[] list = bhawanDO.getBookingDates().split(",");
            for (int i = 0; i < list.length; i++) {
                Date date = null;
                try {
                    date = df.parse(list[i]);
                    CalendarDay calendarDay = CalendarDay.from(date);
                    calendar.setDateSelected(calendarDay, true);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                calendar.invalidate();
            }
        } else {
            mupdatebooking.setText("Add Bookings");
        }

        mupdatebooking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection is read before the dialog closes, and the string is built
                // afterwards from that list.
                List<CalendarDay> selected = calendar.getSelectedDates();
                availabilityDialog.dismiss();
                // An empty selection leaves the previous booking string as it was rather than
                // clearing it.
                if (selected != null && selected.size() > 0) {
                    int length = selected.size();
                    String result = "";
                    for (int i = 0; i < length; i++) {
                        // Each date is followed by a comma, and substring cuts the last one; for
                        // example, three chosen days give three dates separated by two commas.
                        result = result + df.format(selected.get(i).getDate()) + ",";
                    }
                    result = result.substring(0, result.length() - 1);
                    bhawanDO.setBookingDates(result);

                }
            }
        });
        // Shows the dialog only if it is not already on screen.
        if (!availabilityDialog.isShowing())
            availabilityDialog.show();
    }

}
