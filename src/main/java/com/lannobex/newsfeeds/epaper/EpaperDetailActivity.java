/*
 * Shows the pages of one e-paper edition in a swipeable, tabbed pager. On create it reads the
 * e-paper and city ids from the intent, fills the pager with any attachment list already in
 * DataHolder, and requests the list of editions. When the edition response arrives, the edition
 * dates fill a spinner in the toolbar. Picking a date sends an attachment request for that
 * edition's upload id, and the returned attachments replace the pager's data. Both requests share
 * one progress dialog: it is shown before each request and dismissed in every service callback.
 */
package com.lannobex.newsfeeds.epaper;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.lib.api.application.ServiceLauncher;
import com.lib.api.net.NetworkRequest;
import com.lib.api.net.NetworkResponse;
import com.lib.api.services.lib.ServiceListener;
import com.lib.api.services.net.http.NetworkHTTPService;
import com.lannobex.agradunia.R;
import com.lannobex.newsfeeds.model.DataHolder;
import com.lannobex.newsfeeds.ui.components.ExtendedViewPager;
import com.lannobex.newsfeeds.util.AppConstants;
import com.lannobex.newsfeeds.util.AppUtils;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

public class EpaperDetailActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener, ServiceListener {

    public static final String TAG = "EpaperDetailActivity";
    /**
     * The e-paper and city ids come from the launching intent and default to 0 when the extra is
     * missing; both go into the edition request.
     */
    private int mEpaperId;
    private int mCityId;
    private Toolbar toolbar;
    private TabLayout tabLayout;
    private ExtendedViewPager viewPager;
    private ArrayList<EpaperBean> epaperBeenList;
    private ArrayList<EpaperAttachmentBean> epaperAttachmentList;
    private EpaperPagerAdapter epaperPagerAdapter;
    private Spinner mNavigationSpinner;
    /**
     * Only one progress dialog is shared by the edition request and the attachment request.
     */
    public Dialog mProgressDialog = null;

    /**
     * Holds the editions in the same order as the date strings in mEdition, so a spinner position
     * indexes this list directly.
     */
    private ArrayList<EditionBean> editionBeanArrayList;
    private String[] mEdition;
    private EpaperBean mEpaperBean;

    private ArrayAdapter spinnerAdapter;

    Set<SoftReference<Bitmap>> mReusableBitmaps;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.epaper_tablayout);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setStatusBar();

        getSupportActionBar().setTitle("Edition ");

        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        tabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

        // This may be null when DataHolder has no list; setupViewPager then leaves the adapter
        // empty until an attachment response arrives.
        epaperAttachmentList = DataHolder.getInstance().getEpaperAttachmentList();
        mEpaperId = getIntent().getIntExtra(AppConstants.EPAPER_ID, 0);
        mCityId = getIntent().getIntExtra(AppConstants.CITY_ID, 0);
        viewPager = (ExtendedViewPager) findViewById(R.id.pager);

        tabLayout.setupWithViewPager(viewPager);
        setupViewPager(viewPager);
        // This keeps the selected tab in step with swipes, and the tab listener below moves the
        // pager when a tab is tapped.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // The response arrives later through onServiceComplete, which builds the edition spinner.
        requestforEdition();

    }

    /**
     * Dismisses the dialog whenever one has been created, whether or not it is showing, and does
     * nothing before the first showProgressDailog call. The field keeps the old dialog, so the
     * next show call builds a fresh one.
     */
    public void dismissDailog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            AppUtils.log(TAG, "progress dialog dismiss");
            mProgressDialog.dismiss();
        } else if (mProgressDialog != null) {
            AppUtils.log(TAG, "progress dialog dismiss");
            mProgressDialog.dismiss();
        }
    }

    /**
     * Builds and shows a new dialog only when none exists or the current one is hidden. While one
     * is visible, further calls do nothing, so overlapping requests share it and the first
     * callback to dismiss closes it.
     */
    public void showProgressDailog(Context mContext, String mTitle, String mMessage) {
        if (mProgressDialog == null || !mProgressDialog.isShowing()) {
            mProgressDialog = new Dialog(mContext, android.R.style.Theme_Translucent);
            mProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mProgressDialog.setContentView(R.layout.custom_progress_bar);
            // The dialog can't be cancelled, so only the service callbacks close it.
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }
    }

    private void requestforEdition() {

        showProgressDailog(this, null, "loading");

        final Intent networkServiceIntent = new Intent(getApplicationContext(), NetworkHTTPService.class);
        final ServiceLauncher launcher = new ServiceLauncher();

        EpaperEditionRequest epaperRequest = new EpaperEditionRequest();
        epaperRequest.setEnterpriseId(AppConstants.ENTERPRISE_ID);
        epaperRequest.setEpaperId(mEpaperId);
        epaperRequest.setCityId(mCityId);

        // The service reports back to this activity as the ServiceListener; the request type tells
        // onServiceComplete which response it got.
        launcher.startService(networkServiceIntent, epaperRequest, this);

    }


    /**
     * Each call adds another spinner to the toolbar. Android spinners report their initial
     * selection once laid out, so onItemSelected fires for position 0 and the first edition's
     * pages are requested without user action.
     */
    public void setUpSpinner(String[] mEdition) {
        spinnerAdapter = new ArrayAdapter(this, R.layout.actionbar_spinner_item, mEdition);
        spinnerAdapter.setDropDownViewResource(R.layout.spinner_dropdown);
        mNavigationSpinner = new Spinner(getSupportActionBar().getThemedContext());
        mNavigationSpinner.setAdapter(spinnerAdapter);
        mNavigationSpinner.setOnItemSelectedListener(this);
        toolbar.addView(mNavigationSpinner);
        System.gc();
    }


    /**
     * The first call creates the adapter. Later calls pop the fragment back stack and reuse the
     * adapter. A null list leaves the adapter's current data in place. Setting the adapter on the
     * pager again makes it rebuild its pages, and ViewPager raises an offscreen limit below 1 to
     * 1.
     */
    private void setupViewPager(ViewPager viewPager) {
        if (epaperPagerAdapter != null) {
            clearBackStack();
        } else {
            epaperPagerAdapter = new EpaperPagerAdapter(getSupportFragmentManager());
        }
        if (epaperAttachmentList != null)
            epaperPagerAdapter.setDataForAdapter(epaperAttachmentList);
        viewPager.setAdapter(epaperPagerAdapter);
        viewPager.setOffscreenPageLimit(0);


    }


    /**
     * Scales each RGB channel down by the fraction and keeps alpha unchanged. For example, with
     * fraction 0.1, red 200 becomes 180 and green 255 becomes 229.
     */
    public static int darken(final int color, final double fraction) {

        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        red = darkenColor(red, fraction);
        green = darkenColor(green, fraction);
        blue = darkenColor(blue, fraction);
        final int alpha = Color.alpha(color);

        return Color.argb(alpha, red, green, blue);
    }

    private static int darkenColor(int color, double fraction) {
        // The int cast truncates (255 - 25.5 = 229.5 gives 229). The max keeps the channel at 0 or
        // above when the fraction exceeds 1.
        return (int) Math.max(color - (color * fraction), 0);
    }


    /**
     * From Lollipop on, the status bar gets the theme colour darkened by 10%; older versions keep
     * the default.
     */
    private void setStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(darken(getResources().getColor(R.color.appthemecolor), 0.1f));
        }
    }


    /**
     * Popping the first back-stack entry inclusively removes every entry; with an empty stack
     * nothing happens.
     */
    private void clearBackStack() {
        FragmentManager manager = getSupportFragmentManager();
        if (manager.getBackStackEntryCount() > 0) {
            FragmentManager.BackStackEntry first = manager.getBackStackEntryAt(0);
            manager.popBackStack(first.getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        clearBackStack();
        clearAll();
    }

    /**
     * Drops the activity's references to its views, adapters and data.
     */
    public void clearAll() {
        spinnerAdapter = null;
        epaperAttachmentList = null;
        epaperPagerAdapter = null;
        viewPager = null;
        mNavigationSpinner = null;
        toolbar = null;
        System.gc();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Under a lock on the set, walks the soft references and removes those whose bitmap was
     * cleared or is immutable. Only mutable bitmaps stay in the set.
     */
    protected Bitmap getBitmapFromReusableSet(BitmapFactory.Options options) {
        Bitmap bitmap = null;

        if (mReusableBitmaps != null && !mReusableBitmaps.isEmpty()) {
            synchronized (mReusableBitmaps) {
                final Iterator<SoftReference<Bitmap>> iterator = mReusableBitmaps.iterator();
                Bitmap item;

                while (iterator.hasNext()) {
                    item = iterator.next().get();

                    if (null != item && item.isMutable()) {
                        continue;
                    }
                    // Drop cleared or immutable entries from the set
                    iterator.remove();
                }
            }
        }
        return bitmap;
    }

    /**
     * From KitKat on, a candidate fits if its allocation can hold the sampled target: outWidth
     * 1400, outHeight 1800, inSampleSize 2 and ARGB_8888 need 700 * 900 * 4 = 2,520,000 bytes.
     * Before KitKat, the sizes must match exactly and sampling must be 1.
     */
    static boolean canUseForInBitmap(
            Bitmap candidate, BitmapFactory.Options targetOptions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // inSampleSize must be at least 1 here, since a zero divisor throws
            // ArithmeticException.
            int width = targetOptions.outWidth / targetOptions.inSampleSize;
            int height = targetOptions.outHeight / targetOptions.inSampleSize;
            int byteCount = width * height * getBytesPerPixel(candidate.getConfig());
            return byteCount <= candidate.getAllocationByteCount();
        }
        return candidate.getWidth() == targetOptions.outWidth
                && candidate.getHeight() == targetOptions.outHeight
                && targetOptions.inSampleSize == 1;
    }

    /**
     * Configs not listed here, including null, count as 1 byte per pixel.
     */
    static int getBytesPerPixel(Bitmap.Config config) {
        if (config == Bitmap.Config.ARGB_8888) {
            return 4;
        } else if (config == Bitmap.Config.RGB_565) {
            return 2;
        } else if (config == Bitmap.Config.ARGB_4444) {
            return 2;
        } else if (config == Bitmap.Config.ALPHA_8) {
            return 1;
        }
        return 1;
    }

    @Override
    public void onServiceComplete(NetworkRequest networkRequest, NetworkResponse networkResponse) {

        dismissDailog();
        if (networkRequest instanceof EpaperEditionRequest) {
            EditionResponse response = (EditionResponse) networkResponse;
            if (response != null) {
                mEdition = response.getEditionArray();
                editionBeanArrayList = response.getEditionBeanArrayList();
                setUpSpinner(mEdition);
            }
        } else if (networkRequest instanceof EditionAttachmentRequest) {
            EpaperResponse epaperResponse = (EpaperResponse) networkResponse;
            if (epaperResponse != null) {
                mEpaperBean = epaperResponse.getEpaperBean();
                // This replaces the list read from DataHolder; setupViewPager then pushes it into
                // the reused adapter.
                epaperAttachmentList = (ArrayList<EpaperAttachmentBean>) mEpaperBean.getePaperCityBean().getEpaperAttachmentBeans();
                setupViewPager(viewPager);
            }
        }

    }

    @Override
    public void onServiceError(NetworkRequest networkRequest, NetworkResponse networkResponse) {
        dismissDailog();
    }

    @Override
    public void onServiceUpdate(NetworkRequest networkRequest, NetworkResponse networkResponse) {
        // Even an intermediate update closes the dialog, so it may disappear before the final
        // result arrives.
        dismissDailog();
    }

    @Override
    public void onServiceCancelled(NetworkRequest networkRequest) {
        dismissDailog();
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        if (editionBeanArrayList != null && editionBeanArrayList.size() > 0) {
            EditionBean editionBean = editionBeanArrayList.get(position);
            getAttachmentList(editionBean);
        }
    }

    /**
     * Requests the page attachments for the chosen edition, identified by its upload id, behind
     * the shared progress dialog.
     */
    private void getAttachmentList(EditionBean editionBean) {
        showProgressDailog(this, null, "loading");

        final Intent networkServiceIntent = new Intent(getApplicationContext(), NetworkHTTPService.class);
        final ServiceLauncher launcher = new ServiceLauncher();

        EditionAttachmentRequest epaperRequest = new EditionAttachmentRequest();
        epaperRequest.setEnterpriseId(AppConstants.ENTERPRISE_ID);
        epaperRequest.setUploadID(editionBean.getUploadId());

        launcher.startService(networkServiceIntent, epaperRequest, this);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
