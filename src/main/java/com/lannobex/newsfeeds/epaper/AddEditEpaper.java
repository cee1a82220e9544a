/*
 * Lets the user add a new epaper or edit an existing one, with its name, page count, covered
 * cities and optionally one new city name. An EpaperBean in the intent switches the screen to edit
 * mode and prefills the fields. Save runs getDataFromViews, which validates the input and copies
 * it into the bean, and then requestForUpdateEpaper sends the bean through NetworkHTTPService with
 * this screen as listener. The service callbacks close the progress dialog, and onServiceComplete
 * leaves or restarts the screen on success.
 */
package com.lannobex.newsfeeds.epaper;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.lib.api.application.ServiceLauncher;
import com.lib.api.net.NetworkRequest;
import com.lib.api.net.NetworkResponse;
import com.lib.api.services.net.http.NetworkHTTPService;
import com.lannobex.agradunia.R;
import com.lannobex.newsfeeds.model.Cities;
import com.lannobex.newsfeeds.model.DataHolder;
import com.lannobex.newsfeeds.response.msg.BaseResponse;
import com.lannobex.newsfeeds.ui.lib.BaseMainScreen;
import com.lannobex.newsfeeds.util.AppConstants;

import java.util.ArrayList;

/**
 * @class This class is for adding or editing Epaper details
 */
public class AddEditEpaper extends BaseMainScreen {

    private TextView addCity;
    private TextInputLayout addCityLayout;
    private ArrayList<Cities> citiesArrayList;
    private MultiSelectionForEpaper multiSelectionForEpaper;
    private Button mAddCityButton, mSave, mCancel;
    private TextView nameOfPaper, pages;
    /**
     * Null in add mode until the first save. In edit mode it holds the intent's bean, updated in
     * place so its epaperId goes out with the request.
     */
    private EpaperBean epaperBean;
    /**
     * Set only in onCreate, when a bean arrived. It only picks the message and the result handling
     * in onServiceComplete.
     */
    private boolean isEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_or_update_epaper);
        findViews();
        epaperBean = (EpaperBean) getIntent().getSerializableExtra(AppConstants.EPAPER_ID);
        citiesArrayList = DataHolder.getInstance().getmListOfCities();
        if (citiesArrayList != null) {
            multiSelectionForEpaper.setItemList(citiesArrayList);
        }
        if (epaperBean != null) {
            isEdit = true;
            setDatainViews(epaperBean);
        }
    }


    /**
     * Expects cityIds as comma-separated integers, so "3,7" becomes {3,7} for the selector. The
     * save button is relabelled to show that it updates.
     */
    private void setDatainViews(EpaperBean epaperBean) {
        nameOfPaper.setText(epaperBean.getNameOfEpaper());
        // Concatenating with "" turns the int into text, because setText(int) would treat it as a
        // string resource id.
        pages.setText("" + epaperBean.getEpaperPages());
        String[] strArray = epaperBean.getCityIds().split(",");
        int[] intArray = new int[strArray.length];
        for (int i = 0; i < strArray.length; i++) {
            intArray[i] = Integer.parseInt(strArray[i]);
        }
        multiSelectionForEpaper.setSelectionIds(intArray);
        mSave.setText(getString(R.string.update));
    }

    private void findViews() {
        nameOfPaper = (TextView) findViewById(R.id.name_of_paper);
        pages = (TextView) findViewById(R.id.pages);
        addCity = (TextView) findViewById(R.id.add_city);
        mAddCityButton = (Button) findViewById(R.id.add_new_city);
        mSave = (Button) findViewById(R.id.save);
        mCancel = (Button) findViewById(R.id.cancel);
        mAddCityButton.setOnClickListener(this);
        mCancel.setOnClickListener(this);
        mSave.setOnClickListener(this);
        addCityLayout = (TextInputLayout) findViewById(R.id.city_layout);


        multiSelectionForEpaper = (MultiSelectionForEpaper) findViewById(R.id.cities_spinner);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.save:
                getDataFromViews();
                break;
            case R.id.cancel:
                finish();
                break;
            case R.id.add_new_city:
                // Only reveals the new-city input, which getDataFromViews reads only while this
                // layout is visible.
                addCityLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Checks the name, then the pages, then the cities, and stops at the first failure with a
     * field error or a toast. The request is sent only when all checks pass. Values set before a
     * failed check stay on the reused bean.
     */
    private void getDataFromViews() {
        if (epaperBean == null) {
            epaperBean = new EpaperBean();
        }
        if (nameOfPaper.getText().toString().trim().length() != 0) {
            epaperBean.setNameOfEpaper(nameOfPaper.getText().toString().trim());
            if (pages.getText().toString().trim().length() != 0) {
                epaperBean.setEpaperPages(Integer.parseInt(pages.getText().toString().trim()));
                String newCities=null;
                // cityName is written only while the new-city input is shown: typed text is
                // stored, and an empty field stores "". When the input is hidden, cityName keeps
                // its earlier value.
                if(addCityLayout.getVisibility()== View.VISIBLE)
                {
                      if (addCity.getText().toString().trim().length()>0){
                          newCities=addCity.getText().toString().trim();
                         epaperBean.setCityName(newCities);
                     }
                    else {
                          epaperBean.setCityName("");
                      }
                }
                // At least one selected city or a typed new city is required. With no selection
                // and "Pune" typed, cityIds becomes "" and cityName "Pune". With neither, a toast
                // stops the save.
                if (multiSelectionForEpaper.getSelectedItemsAsId().length() != 0) {
                    epaperBean.setCityIds(multiSelectionForEpaper.getSelectedItemsAsId());
                } else if (newCities == null) {
                    Toast.makeText(this, "Please select atleast 1 city.", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    epaperBean.setCityIds("");
                }

                requestForUpdateEpaper(epaperBean);
            } else {
                pages.setError("Please enter number of pages");
                pages.requestFocus();
            }
        } else {
            nameOfPaper.setError("Please enter name");
            nameOfPaper.requestFocus();
        }

    }

    /**
     * The dialog is shown before the service starts, and each onService callback below dismisses
     * it.
     */
    private void requestForUpdateEpaper(EpaperBean epaperBean) {
        showProgressDailog(this, null, "loading");
        Intent service = new Intent(getApplicationContext(), NetworkHTTPService.class);
        ServiceLauncher launcher = new ServiceLauncher();
        AddOrUpdateEpaperRequest addOrUpdateEpaperRequest = new AddOrUpdateEpaperRequest();
        addOrUpdateEpaperRequest.setEpaperBean(epaperBean);
        launcher.startService(service, addOrUpdateEpaperRequest, this);
    }

    @Override
    public void onServiceComplete(NetworkRequest networkRequest, NetworkResponse networkResponse) {
        super.onServiceComplete(networkRequest, networkResponse);
        dismissDailog();
        // Only replies to this screen's own request are handled; SUCCESS is the only code treated as
        // success, and anything else just closes the progress dialog.
        if (networkResponse != null && (networkRequest instanceof AddOrUpdateEpaperRequest)) {
            BaseResponse baseResponse = (BaseResponse) networkResponse;
            if (baseResponse.getResponseCode() == AppConstants.NET_SUCCESS) {
                // Edit mode reports RESULT_OK to the caller. Add mode restarts with the original
                // intent, which carries no bean, so the user gets an empty form for the next
                // epaper.
                if (isEdit) {
                    Toast.makeText(this, "Epaper updated successfully", Toast.LENGTH_SHORT).show();
                    setResult(RESULT_OK);
                    finish();
                } else {
                    Toast.makeText(this, "Epaper added successfully", Toast.LENGTH_SHORT).show();
                    finish();
                    startActivity(getIntent());
                }
            }
        }
    }

    @Override
    public void onServiceError(NetworkRequest networkRequest, NetworkResponse networkResponse) {
        // Errors only close the dialog, so the form keeps its input for another try.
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
