/*
 * Shows a form for a category's name, opened by ManageCategory's add action. Saving runs
 * validateAllFields; no request for adding a category exists, so nothing is sent, as in
 * AddOrUpdateReporter. Cancel closes the screen.
 */
package com.lannobex.newsfeeds.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lib.api.net.NetworkRequest;
import com.lib.api.net.NetworkResponse;
import com.lannobex.agradunia.R;
import com.lannobex.newsfeeds.ui.lib.BaseMainScreen;

public class AddOrEditCategory extends BaseMainScreen {

    private EditText mCategoryName;
    private Button mSave, mCancel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_or_edit_category);
        getSupportActionBar().setTitle(getResources().getString(R.string.add_category_title));
        setUpViews();
    }

    private void setUpViews() {
        mCategoryName = (EditText) findViewById(R.id.category_name);

        mSave = (Button) findViewById(R.id.save);
        mSave.setOnClickListener(this);

        mCancel = (Button) findViewById(R.id.cancel);
        mCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.save:
                // There is no request to send the category with; only the check runs.
                validateAllFields();
                break;
            case R.id.cancel:
                finish();
                break;
        }
    }

    /**
     * Returns true when the name has 2 to 25 characters, the bounds AddOrUpdateReporter uses for
     * names; otherwise the field gets an error and focus.
     */
    private boolean validateAllFields(){
        boolean flag=false;
        if(mCategoryName.getText().toString().trim().length()<2 || mCategoryName.getText().toString().trim().length()>25){
            mCategoryName.setError("Category name should be greater then 2 or less then 25 letter.");
            mCategoryName.setFocusable(true);
            mCategoryName.requestFocus();
        }else{
            flag=true;
        }
        return flag;
    }

    @Override
    public void onServiceError(NetworkRequest mNetworkRequest, NetworkResponse networkResponse) {
        dismissDailog();
    }

    @Override
    public void onServiceUpdate(NetworkRequest networkRequest, NetworkResponse networkResponse) {
    }

    @Override
    public void onServiceCancelled(NetworkRequest networkRequest) {
        dismissDailog();
    }

}
