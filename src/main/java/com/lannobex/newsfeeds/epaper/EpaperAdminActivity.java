/*
 * Admin screen that lists e-paper editions in a RecyclerView, filters them by paper through a
 * spinner, and sends delete and publish-toggle requests. onCreate starts the list request, and
 * onServiceComplete branches on the request type: a list response builds the adapter and then the
 * spinner from the response's id-to-bean map, while delete and toggle responses change the shared
 * epaperBeanArrayList and refresh the adapter. mEpaperBean and mPosition carry the clicked item
 * from the click to its response, so a second click before that response replaces them.
 */
package com.lannobex.newsfeeds.epaper;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.lannobex.newsfeeds.response.msg.BaseResponse;
import com.lannobex.newsfeeds.ui.lib.BaseMainScreen;
import com.lannobex.newsfeeds.util.AppConstants;

import java.util.ArrayList;
import java.util.HashMap;

public class EpaperAdminActivity extends BaseMainScreen implements
        ManageEpaperAdapter.ManageEpaperClickListner,
        AdapterView.OnItemSelectedListener {
    private RecyclerView mEpaperRecyclerView;
    /**
     * Epaper id to bean, used only to look up spinner labels; set from the list response before
     * setDropdown reads it.
     */
    private HashMap<Integer, EpaperBean> epaperHashMap;
    private LinearLayoutManager linearLayoutManager;
    private Spinner spinner;
    private ArrayAdapter<String> mSpinnerAdapter;
    /**
     * Epaper id passed in by the caller, 0 when the extra is missing; only a value above 0 can
     * preselect a spinner entry.
     */
    private int selectedId;
    /**
     * Ids in spinner order, shifted by one because spinner index 0 is the "Select Name"
     * placeholder.
     */
    private ArrayList<Integer> mEpaperIdList;
    private ManageEpaperAdapter manageEpaperAdapter;
    /**
     * Full unfiltered list; the adapter is given filtered copies built from it, so deletes and
     * toggles must change this list.
     */
    private ArrayList<EpaperBean> epaperBeanArrayList;
    private EpaperBean mEpaperBean;
    int mPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recyclerview_with_filter);
        getSupportActionBar().setTitle("Epaper Editions");
        mEpaperRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        spinner = (Spinner) findViewById(R.id.bhawanfilter);
        spinner.setVisibility(View.VISIBLE);
        selectedId = getIntent().getIntExtra(AppConstants.EPAPER_ID,0);
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mEpaperRecyclerView.setLayoutManager(linearLayoutManager);
        // Without a network only the retry dialog is shown, and the list and spinner stay unset
        // until a list response arrives.
        if(isNetworkAvailable()){
            getEpaperList();
        }else {
            networkRetryDialog(this);
        }
    }

    /**
     * Builds count+1 labels, the placeholder at 0 and the name of id i-1 at index i. Example: ids
     * [5, 9] with selectedId 9 give ["Select Name", name of 5, name of 9], j becomes 2 and entry 2
     * is selected.
     */
    private void setDropdown(ArrayList<Integer> epaperList) {
        mEpaperIdList = epaperList;
        int j = 0;
        int count = epaperList.size();
        String[] spinnerArray = new String[(count + 1)];
        for (int i = 0; i <= count; i++) {
            if (i > 0) {
                if(selectedId > 0){
                    if(epaperList.get(i-1) == selectedId){
                        j = i;
                    }
                }
                    // The ids come from epaperHashMap's own key set, so every lookup here finds a
                    // bean.
                    EpaperBean epaperBean = epaperHashMap.get(epaperList.get(i - 1));
                spinnerArray[i] = epaperBean.getNameOfEpaper();
            } else {
                spinnerArray[i] = "Select Name";
            }
        }
        mSpinnerAdapter = new ArrayAdapter<String>(
                this, R.layout.spinner_textview,
                spinnerArray);
            mSpinnerAdapter.setDropDownViewResource(R.layout.spinner_dropdown);

        spinner.setAdapter(mSpinnerAdapter);
        spinner.setOnItemSelectedListener(this);
        // When no id matched, j stays 0 and the placeholder, which shows the full list, stays
        // selected.
        if (j > 0) {
            spinner.setSelection(j);
        }
    }

    private void getEpaperList() {
        showProgressDailog(this, null, "loading");
        Intent networkServiceIntent = new Intent(getApplicationContext(),
                NetworkHTTPService.class);

        ServiceLauncher mServiceLauncher = new ServiceLauncher();
        EpaperRequest epaperRequest = new EpaperRequest();
        // Request status is fixed at 0; the progress dialog opened above is closed by whichever
        // service callback arrives.
        epaperRequest.setStatus(0);
        mServiceLauncher.startService(networkServiceIntent, epaperRequest, this);
    }

    @Override
    public void onServiceComplete(NetworkRequest req, NetworkResponse res) {
        super.onServiceComplete(req, res);
        dismissDailog();
        // A null response only closes the dialog and leaves the screen as it was.
        if(res!=null) {
            if (req instanceof EpaperRequest) {
                EpaperResponse epaperResponse = (EpaperResponse) res;
                epaperBeanArrayList = epaperResponse.getEpaperBeanArrayList();
                if (epaperBeanArrayList != null) {
                    // The adapter is created before the spinner, because the spinner's listener
                    // calls setFilter on manageEpaperAdapter.
                    setUpContent(epaperBeanArrayList);
                     epaperHashMap = epaperResponse.getEpaperHashMap();
                    ArrayList<Integer> epaperIdList = new ArrayList<Integer>(epaperHashMap.keySet());
                    setDropdown(epaperIdList);
                }
            } else if (req instanceof DeleteEpaperRequest) {
                BaseResponse baseResponse = (BaseResponse) res;
                // SUCCESS is the only response code treated as success for delete and publish
                // toggles; any other code shows the server's message.
                if(baseResponse.getResponseCode() == AppConstants.NET_SUCCESS){
                    // EpaperBean does not override equals, so this removes the exact instance that
                    // was passed to onClickDelete.
                    epaperBeanArrayList.remove(mEpaperBean);
                    Toast.makeText(this,"Epaper Edition Deleted Successfully",Toast.LENGTH_SHORT).show();
                    // The adapter holds a filtered copy, so the spinner's filter is applied again.
                    onItemSelected(spinner, null, spinner.getSelectedItemPosition(), 0);

                }else{
                    Toast.makeText(this,baseResponse.getResponse(),Toast.LENGTH_SHORT).show();
                }
            } else if (req instanceof EnableDisableEpaperRequest) {
                BaseResponse baseResponse = (BaseResponse) res;
                if(baseResponse.getResponseCode() == AppConstants.NET_SUCCESS){
                    // Flips the local flag at the index found in onEnableEpaper to match what the
                    // server accepted.
                    if(epaperBeanArrayList.get(mPosition).getIsPublished() == 1){
                        epaperBeanArrayList.get(mPosition).setIsPublished(0);
                        Toast.makeText(this,"Unpublished",Toast.LENGTH_SHORT).show();
                    }else{
                        epaperBeanArrayList.get(mPosition).setIsPublished(1);
                        Toast.makeText(this,"published",Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(this,baseResponse.getResponse(),Toast.LENGTH_SHORT).show();
                }
                // Runs on success and failure alike, so the row is redrawn either way.
                manageEpaperAdapter.notifyDataSetChanged();
            }
        }
    }
    private void setUpContent(ArrayList<EpaperBean> epaperBeanArrayList) {
        manageEpaperAdapter = new ManageEpaperAdapter(this,epaperBeanArrayList);
        manageEpaperAdapter.setManageEpaperClickListner(this);
        manageEpaperAdapter.setEditionPage(true);
        mEpaperRecyclerView.setAdapter(manageEpaperAdapter);

    }

    @Override
    public void onServiceError(NetworkRequest req, NetworkResponse res) {
        dismissDailog();
    }

    @Override
    public void onServiceUpdate(NetworkRequest req, NetworkResponse res) {
        dismissDailog();
    }

    @Override
    public void onServiceCancelled(NetworkRequest req) {
        dismissDailog();
    }

    @Override
    public void onEpaperItemSelected(int position, EpaperBean epaperBean) {

    }

    @Override
    public void onClickEdit(EpaperBean epaperBean) {
        Intent intent = new Intent(EpaperAdminActivity.this,AddEditEpaperEdition.class);
        // The whole bean is sent as a Serializable extra under the same key that onCreate reads as
        // an int.
        intent.putExtra(AppConstants.EPAPER_ID,epaperBean);
        startActivity(intent);

    }

    @Override
    public void onClickDelete(EpaperBean epaperBean) {
        mEpaperBean = epaperBean;
        requestForDeleteEpaper(epaperBean.getUploadId());
    }

    private void requestForDeleteEpaper(int id) {
        showProgressDailog(this, null, "loading");
        Intent networkServiceIntent = new Intent(getApplicationContext(),
                NetworkHTTPService.class);
        ServiceLauncher mServiceLauncher = new ServiceLauncher();
        DeleteEpaperRequest deleteEpaperRequest = new DeleteEpaperRequest();
        deleteEpaperRequest.setUploadId(id);
        mServiceLauncher.startService(networkServiceIntent, deleteEpaperRequest, this);

    }

    @Override
    public void onEnableEpaper(int position, EpaperBean epaperBean) {
        mEpaperBean = epaperBean;
        // The adapter position is ignored and the index is looked up in the full list, since the
        // adapter may be showing a filtered copy.
        mPosition = epaperBeanArrayList.indexOf(epaperBean);
        requestForEnableDisableEpaer(epaperBean);

    }

    private void requestForEnableDisableEpaer(EpaperBean epaperBean) {
        showProgressDailog(this, null, "loading");
        Intent networkServiceIntent = new Intent(getApplicationContext(),
                NetworkHTTPService.class);
        ServiceLauncher mServiceLauncher = new ServiceLauncher();
        EnableDisableEpaperRequest enableDisableEpaperRequest = new EnableDisableEpaperRequest();
        enableDisableEpaperRequest.setUploadId(epaperBean.getUploadId());
        // Asks for the opposite of the current state: isPublished 1 sends false, any other value
        // sends true.
        if(epaperBean.getIsPublished() == 1){
            enableDisableEpaperRequest.setStatus(false);
        }else{
            enableDisableEpaperRequest.setStatus(true);
        }
        mServiceLauncher.startService(networkServiceIntent, enableDisableEpaperRequest, this);

    }

    /**
     * Index 0 shows the whole list; other indexes filter by the id at i-1. The local selectedId
     * shadows the field, which is left unchanged.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        if (i == 0) {
            manageEpaperAdapter.setFilter(epaperBeanArrayList);
        } else {
            int selectedId = mEpaperIdList.get(i - 1);
            manageEpaperAdapter.setFilter(filter(epaperBeanArrayList, "", selectedId));
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * With id > 0 only beans whose epaperId equals id are kept and the query is ignored; otherwise
     * the match is a case-insensitive substring of the name. The returned list is new but holds
     * the same bean instances.
     */
    private ArrayList<EpaperBean> filter(ArrayList<EpaperBean> models, String query, int id) {
        final String lowerCaseQuery = query.toLowerCase();
        final ArrayList<EpaperBean> filteredModelList = new ArrayList<>();
        for (EpaperBean model : models) {
            if (id > 0) {
                if (model.getEpaperId() == id) {
                    filteredModelList.add(model);
                }
            } else {
                String editionName = model.getNameOfEpaper().toLowerCase();
                if (editionName.contains(lowerCaseQuery)) {
                    filteredModelList.add(model);
                }
            }

        }
        return filteredModelList;
    }
}
