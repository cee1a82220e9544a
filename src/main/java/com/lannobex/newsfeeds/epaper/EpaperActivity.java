package com.lannobex.newsfeeds.epaper;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.lib.api.net.NetworkRequest;
import com.lib.api.net.NetworkResponse;
import com.lannobex.agradunia.R;
import com.lannobex.newsfeeds.model.DataHolder;
import com.lannobex.newsfeeds.ui.lib.BaseMainScreen;
import com.lannobex.newsfeeds.util.AppConstants;

import java.util.ArrayList;

/**
 * City choice for one e-paper, whose id comes in the "epaper_id" extra. The paper's cities are
 * already held in DataHolder's e-paper map, so this screen sends no request; tapping a city opens
 * EpaperDetailActivity for that paper and city.
 */
public class EpaperActivity extends BaseMainScreen implements AdapterView.OnItemClickListener {

    private int mEpaperId;
    private ArrayList<EPaperCityBean> ePaperCityBeanList;
    private GridView mCityGrid;
    private EpaperCityAdapter epaperCityAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_epaper_city);
        mEpaperId = getIntent().getIntExtra(AppConstants.EPAPER_ID, 0);
        ePaperCityBeanList = new ArrayList<EPaperCityBean>();
        EpaperBean epaperBean = DataHolder.getInstance().getEpaperHashMap().get(mEpaperId);
        if (epaperBean != null) {
            getSupportActionBar().setTitle(epaperBean.getNameOfEpaper());
            if (epaperBean.getEpaperCityBeans() != null) {
                ePaperCityBeanList.addAll(epaperBean.getEpaperCityBeans());
            }
        }
        mCityGrid = (GridView) findViewById(R.id.city_grid);
        mCityGrid.setOnItemClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // EpaperCityAdapter cannot reload images after nullifyViews, so a new one is set each
        // time the screen comes back.
        epaperCityAdapter = new EpaperCityAdapter(this, ePaperCityBeanList);
        mCityGrid.setAdapter(epaperCityAdapter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Front pages are large; they are released while another screen is in front.
        if (epaperCityAdapter != null) {
            epaperCityAdapter.nullifyViews();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        EPaperCityBean ePaperCityBean = ePaperCityBeanList.get(position);
        // The city's pages are shown at once; EpaperDetailActivity replaces them with the
        // edition chosen in its spinner.
        ArrayList<EpaperAttachmentBean> pages = new ArrayList<EpaperAttachmentBean>();
        if (ePaperCityBean.getEpaperAttachmentBeans() != null) {
            pages.addAll(ePaperCityBean.getEpaperAttachmentBeans());
        }
        DataHolder.getInstance().setEpaperAttachmentList(pages);
        Intent intent = new Intent(this, EpaperDetailActivity.class);
        intent.putExtra(AppConstants.EPAPER_ID, mEpaperId);
        // The adapter's item id is the city id.
        intent.putExtra(AppConstants.CITY_ID, (int) id);
        startActivity(intent);
    }

    /**
     * The network callbacks are required by BaseMainScreen but this screen issues no requests, so
     * they do nothing.
     */
    @Override
    public void onServiceError(NetworkRequest networkRequest, NetworkResponse networkResponse) {

    }

    @Override
    public void onServiceUpdate(NetworkRequest networkRequest, NetworkResponse networkResponse) {

    }

    @Override
    public void onServiceCancelled(NetworkRequest networkRequest) {

    }
}
