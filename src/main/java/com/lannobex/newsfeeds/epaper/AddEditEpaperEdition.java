/*
 * Builds one epaper edition: the user picks an epaper and one of its cities from spinners, a date,
 * and images from the gallery or camera. The epapers come from DataHolder's upload list. Choosing
 * one refills the city spinner through onItemSelected, and an EpaperBean in the intent preselects
 * the epaper, the city and the date. Each picked image is compressed to a file and added to
 * mImageSourceList for the grid and to mUploadFile. setUri then starts UploadFileToServer, which
 * posts the files as multipart and writes the returned uuid and file name back onto the grid items
 * in order.
 */
package com.lannobex.newsfeeds.epaper;

import android.app.DatePickerDialog;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.lib.api.net.NetworkRequest;
import com.lib.api.net.NetworkResponse;
import com.lannobex.agradunia.R;
import com.lannobex.newsfeeds.adapter.AddNewsGridViewAdapter;
import com.lannobex.newsfeeds.application.NewsFeedsApplication;
import com.lannobex.newsfeeds.fileupload.NewsAttachmentDO;
import com.lannobex.newsfeeds.fileupload.RealPathUtil;
import com.lannobex.newsfeeds.model.DataHolder;
import com.lannobex.newsfeeds.ui.lib.BaseMainScreen;
import com.lannobex.newsfeeds.util.AppConstants;
import com.lannobex.newsfeeds.util.AppUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashSet;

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

public class AddEditEpaperEdition extends BaseMainScreen implements AdapterView.OnItemSelectedListener {
    private EpaperBean epaperBean;
    private Spinner epaperSpinner;
    private Spinner citySpinner;
    private EpaperSpinnerAdapter mEpaperSpinnerAdapter, mCitySpinnerAdapter;
    private ArrayList<EpaperBean> epaperBeenList;
    private ArrayList<EPaperCityBean> ePaperCityBeenList;
    private Button mPublish, mSave, mCancel;
    private EditText mDateET;
    private String mDates;
    private TextView mCamera;
    private TextView mGallery;
    private GridView gridView;
    /**
     * Backs the grid. After an upload, each item with a Uri takes the uuid and file name at its
     * matching position in the server reply.
     */
    private ArrayList<NewsAttachmentDO> mImageSourceList = new ArrayList<>();
    private AddNewsGridViewAdapter mAddImageAdapter;
    /**
     * Insertion order is kept and this class only adds entries, so each upload posts every file
     * picked so far. They go in the same order as mImageSourceList, which is the order the reply
     * is paired back in.
     */
    private LinkedHashSet<File> mUploadFile = new LinkedHashSet<>();
    private ArrayList<NewsAttachmentDO> mUuidList;
    /**
     * Request codes that tell camera results from gallery results apart in onActivityResult.
     */
    static final int REQUEST_CAMERA = 200;
    static final int SELECT_PICTURE = 100;
    /**
     * True while newly picked images are waiting to be uploaded
     */
    private boolean uploadMobile;
    /**
     * Holds the date parsed by selectDate only until the picker is built, and is then reset to
     * null.
     */
    Date stardate = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.addorupdate_epaper_edition);
        findviews();
        // Optional existing edition. It sets the date text here and drives the epaper and city
        // preselection.
        epaperBean= (EpaperBean) getIntent().getSerializableExtra(AppConstants.EPAPER_ID);
            epaperBeenList = DataHolder.getInstance().getEpaperUploadList();
            if (epaperBeenList != null) {
                setEpaperDropdown();
            }
        if(epaperBean!=null){
            mDateET.setText(epaperBean.getEditionDate());
        }
    }

    // list of epaper to show in spinner
    private void setEpaperDropdown() {
        // Copied into a list of Object because EpaperSpinnerAdapter takes Objects, and the same
        // adapter type also serves the city spinner.
        ArrayList<Object> objects = new ArrayList<>(epaperBeenList);
        mEpaperSpinnerAdapter = new EpaperSpinnerAdapter(this, objects);
        epaperSpinner.setAdapter(mEpaperSpinnerAdapter);
        epaperSpinner.setOnItemSelectedListener(this);
        // Epapers are matched by id rather than by object, since the intent's bean is a separate
        // instance. The position selected here is what onItemSelected uses to fill the city
        // spinner.
        if(epaperBean !=null){
            for(int i=0;i<epaperBeenList.size();i++){
                if(epaperBeenList.get(i).getEpaperId()==epaperBean.getEpaperId()){
                    epaperSpinner.setSelection(i);
                    break;
                }
            }
        }
    }

    private void findviews() {
        mPublish = (Button) findViewById(R.id.publish);
        mSave = (Button) findViewById(R.id.save);
        mCancel = (Button) findViewById(R.id.cancel);
        mCamera = (TextView) findViewById(R.id.camera);
        mGallery = (TextView) findViewById(R.id.gallery);
        mDateET = (EditText) findViewById(R.id.start);
        epaperSpinner = (Spinner) findViewById(R.id.name_of_paper);
        citySpinner = (Spinner) findViewById(R.id.city);
        gridView=(GridView)findViewById(R.id.show_upload);
        mPublish.setOnClickListener(this);
        mSave.setOnClickListener(this);
        mCancel.setOnClickListener(this);
        mCamera.setOnClickListener(this);
        mGallery.setOnClickListener(this);
        mDateET.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.save:
                selectDate();
                break;
            case R.id.cancel:
                finish();
                break;
            case R.id.start:
                selectDate();
                break;
            case R.id.gallery:
                openImageChooser();
                break;
            case R.id.camera:
                openImageFromCamera();
                break;
        }
    }

    ///on click of the camera button, open the camera to take the photo to upload
    private void openImageFromCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    /**
     * To open a chooser to pick one or more images from the gallery
     */
    void openImageChooser() {
        Intent intent = new Intent();
        // With EXTRA_ALLOW_MULTIPLE several images can come back, and they arrive in the result's
        // ClipData rather than in getData.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, getResources().getString(R.string.select_picture)), SELECT_PICTURE);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker only shows a toast, and result codes other than OK and CANCELED are
        // ignored.
        if (resultCode == RESULT_CANCELED) {
            Toast.makeText(this, getResources().getString(R.string.cancelled), Toast.LENGTH_SHORT).show();
        } else if (resultCode == RESULT_OK) {
            RealPathUtil utils = new RealPathUtil(this);
            utils.setActivity(this);
            // Set before any image is added, so the setUri call reached from either branch starts
            // the upload. onPostExecute clears it again.
            uploadMobile = true;
            switch (requestCode) {
                case SELECT_PICTURE:
                    ClipData clipData = data.getClipData();
                    if (clipData != null) {
                        for (int i = 0; i < clipData.getItemCount(); i++) {
                            Uri imageUri = clipData.getItemAt(i).getUri();
                            NewsAttachmentDO item = new NewsAttachmentDO();
                            // Each image is first compressed to a local file. That file's path is
                            // what the grid shows, what the item stores and what gets uploaded.
                            String filePath = utils.compressImage(imageUri, false);
                            Uri uri = Uri.fromFile(new File(filePath));
                            item.setUri(uri);
                            File multifile = new File(filePath);
                            item.setUrl(filePath);
                            mImageSourceList.add(item);
                            AppUtils.log("BaseMainScreen", multifile.toString());
                            mUploadFile.add(multifile);
                        }
                    } else {
                        Uri imageUri = data.getData();
                        String filePath = utils.compressImage(imageUri, false);
                        NewsAttachmentDO item = new NewsAttachmentDO();
                        Uri uri = Uri.fromFile(new File(filePath));
                        item.setUri(uri);
                        File singlefile = new File(filePath);
                        item.setUrl(filePath);
                        mImageSourceList.add(item);
                        mUploadFile.add(singlefile);
                    }
                    // Called once after the whole batch, so several gallery images go out in a
                    // single upload.
                    setUri();
                    break;
                case REQUEST_CAMERA:
                    // Some camera apps return a content Uri. Otherwise the thumbnail Bitmap in the
                    // "data" extra is saved to MediaStore to get a Uri that compressImage can
                    // read.
                    Uri selectedImageUri = data.getData();
                    if (null != selectedImageUri) {
                        compressAndUpload(selectedImageUri);
                    } else {
                        Bundle mExtras = data.getExtras();
                        Bitmap mBitmap = (Bitmap) mExtras.get("data");
                        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                        mBitmap.compress(Bitmap.CompressFormat.PNG, 0, bytes);
                        String path = MediaStore.Images.Media.insertImage(getContentResolver(), mBitmap, "Title", null);
                        Uri imageuri = Uri.parse(path);
                        compressAndUpload(imageuri);
                    }
                    break;
            }
        }
    }

    /**
     * The camera path does the same as the gallery path, but with compressImage's flag set to
     * true: it compresses the image, records the file and the grid item, and triggers the upload
     * through setUri.
     */
    public void compressAndUpload(Uri imageUri) {
        RealPathUtil utils = new RealPathUtil(this);
        utils.setActivity(this);
        String filePath = utils.compressImage(imageUri, true);
        Uri uri = Uri.fromFile(new File(filePath));
        NewsAttachmentDO item = new NewsAttachmentDO();
        File multifile = new File(filePath);
        item.setUri(uri);
        item.setUrl(filePath);
        mUploadFile.add(multifile);
        mImageSourceList.add(item);
        setUri();
    }

    /**
     * Rebuilds the adapter over the whole list each time. The upload starts only while
     * uploadMobile is set, so a call after an upload only refreshes the grid.
     */
    private void setUri() {
        if (mImageSourceList != null) {
            mAddImageAdapter = new AddNewsGridViewAdapter(this, mImageSourceList);
            AppUtils.log("BaseMainScreen", "seturi");
            gridView.setAdapter(mAddImageAdapter);
            if (uploadMobile) {
                gridView.setFocusable(true);
                gridView.requestFocus();
                new UploadFileToServer().execute();
                AppUtils.log("set Uri ====>", "NewASyncTask ");
            }
        }
    }

    /**
     * Opens the picker at the date in the field, or at today if the field is empty or does not
     * parse as yyyy-MM-dd. The chosen date is written back in that same format.
     */
    public String selectDate() {
        final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        if (mDateET.getText().toString().trim().length() > 0) {
            String date = mDateET.getText().toString().trim();
            try {
                stardate = format.parse(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        int mYear, mMonth, mDay;
        Calendar mcurrentDate = Calendar.getInstance();
        if (stardate != null) {
            // Calendar months are zero-based, and DatePickerDialog and calendar.set in onDateSet
            // use the same base, so no offset is needed. A field month of 03 gives mMonth 2 and
            // comes back as 03.
            mcurrentDate.setTime(stardate);
            mYear = mcurrentDate.get(Calendar.YEAR);
            mMonth = mcurrentDate.get(Calendar.MONTH);
            mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);
            // Reset so that a later call with an unparseable field falls back to today instead of
            // reusing this date.
            stardate = null;
        } else {
            mYear = mcurrentDate.get(Calendar.YEAR);
            mMonth = mcurrentDate.get(Calendar.MONTH);
            mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);
        }

        DatePickerDialog mDatePicker = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker datepicker, int selectedyear, int selectedmonth, int selectedday) {
                Calendar calendar = Calendar.getInstance();
                calendar.set(selectedyear, selectedmonth, selectedday);
                String strDate = format.format(calendar.getTime());
                mDateET.setText(strDate);
            }
        }, mYear, mMonth, mDay);
        mDatePicker.setTitle("Select date");
        mDatePicker.show();
        return mDates;
    }


    /**
     * @class UploadFileToServer
     * background task to POST the image file to server
     */
    public class UploadFileToServer extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            // Runs on the UI thread, so the dialog is up before the POST starts on the background
            // thread.
            super.onPreExecute();
            showProgressDailog(AddEditEpaperEdition.this, null, "loading");
        }

        @Override
        protected String doInBackground(Void... params) {
            // One string covers every outcome, and onPostExecute tells them apart. It is the body
            // on HTTP 200, the network_error_hint text plus the status code otherwise (a 500 gives
            // hint + "500"), the exception text on failure, or the network_error text when
            // offline.
            String responseStr;
            if (isNetworkAvailable()) {
                HttpClient httpclient = new DefaultHttpClient();
                HttpPost httppost = new HttpPost(AppConstants.SUPER_BASE_URL + "loginUser/uploadFile");
                httppost.addHeader("AUTH_TOKEN", NewsFeedsApplication.getTokenFromPreferencs());
                try {
                    MultipartEntity entity = new MultipartEntity();
                    if (mUploadFile != null && mUploadFile.size() > 0) {
                        Iterator iterator = mUploadFile.iterator();
                        while (iterator.hasNext()) {
                            // Every file becomes its own part under the same name "file", in the
                            // set's order.
                            entity.addPart("file", new FileBody((File) iterator.next()));
                        }
                    }
                    httppost.setEntity(entity);
                    HttpResponse response = httpclient.execute(httppost);
                    HttpEntity r_entity = response.getEntity();
                    int statusCode = response.getStatusLine().getStatusCode();
                    if (statusCode == 200) {
                        responseStr = EntityUtils.toString(r_entity);
                    } else
                        responseStr = getResources().getString(R.string.network_error_hint) + statusCode;
                } catch (Exception e) {
                    responseStr = e.toString();
                }
                // Releases the client's connections after both success and caught failures.
                httpclient.getConnectionManager().shutdown();
            } else
                responseStr = getResources().getString(R.string.network_error);
            return responseStr;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            dismissDailog();
            // Cleared so that later setUri calls only refresh the grid until new images are
            // picked.
            uploadMobile = false;
            AppUtils.log("BaseMainScreen", "AYA AYA " + result);
            JSONArray responseArray;

            // The offline message is recognised by string equality; other error strings fail JSON
            // parsing and are shown as they are.
            if (result.equalsIgnoreCase(getResources().getString(R.string.network_error))) {
                Toast.makeText(AddEditEpaperEdition.this, getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            } else {
                try {

                    // Rebuilt for each reply, which is read as a JSON array of objects carrying
                    // uuidName and fileName.
                    mUuidList = new ArrayList<>();
                    responseArray = new JSONArray(result);
                    if (responseArray != null && responseArray.length() > 0) {
                        for (int i = 0; i < responseArray.length(); i++) {
                            JSONObject obj = responseArray.getJSONObject(i);
                            NewsAttachmentDO fileUuidDO = new NewsAttachmentDO();
                            fileUuidDO.setUuid(obj.getString("uuidName"));
                            fileUuidDO.setFileName(obj.getString("fileName"));
                            mUuidList.add(fileUuidDO);
                        }
                        // Pairs reply entries with grid items in order, skipping items without a
                        // Uri. With two images and a two-object reply, item 0 gets entry 0 and
                        // item 1 gets entry 1.
                        int index = 0;
                        for (int i = 0; i < mImageSourceList.size(); i++) {
                            if (mImageSourceList.get(i).getUri() != null) {
                                mImageSourceList.get(i).setUuid(mUuidList.get(index).getUuid());
                                mImageSourceList.get(i).setFileName(mUuidList.get(index).getFileName());
                                index++;
                            }
                        }

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(AddEditEpaperEdition.this, result, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void onServiceComplete(NetworkRequest networkRequest, NetworkResponse networkResponse) {
        // The upload runs in UploadFileToServer, not through the service, so these callbacks do
        // nothing further here.
        super.onServiceComplete(networkRequest, networkResponse);

    }

    @Override
    public void onServiceError(NetworkRequest networkRequest, NetworkResponse networkResponse) {

    }

    @Override
    public void onServiceUpdate(NetworkRequest networkRequest, NetworkResponse networkResponse) {

    }

    @Override
    public void onServiceCancelled(NetworkRequest networkRequest) {

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Only the epaper spinner is handled. The city spinner shares this listener, but its
        // selections fall through.
        if (parent.getId() == R.id.name_of_paper) {
            // Replaces the city adapter with the chosen epaper's cities, so changing the epaper
            // resets the city choice.
            ePaperCityBeenList = (ArrayList<EPaperCityBean>) epaperBeenList.get(position).getEpaperCityBeans();
            ArrayList<Object> objects = new ArrayList<>(ePaperCityBeenList);
            mCitySpinnerAdapter = new EpaperSpinnerAdapter(this, objects);
            citySpinner.setAdapter(mCitySpinnerAdapter);
            if(epaperBean !=null){
                for (int i=0; i<ePaperCityBeenList.size();i++){
                    // Preselects the intent bean's city by id. With no match, the spinner stays on
                    // its first item.
                    if(ePaperCityBeenList.get(i).getCityId()==epaperBean.getCityId()){
                        citySpinner.setSelection(i);
                        break;
                    }
                }
            }
            citySpinner.setOnItemSelectedListener(this);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
