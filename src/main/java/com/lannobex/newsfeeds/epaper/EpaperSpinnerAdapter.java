/*
 * Supplies spinner rows from a mixed list: an EpaperBean item shows the e-paper's name and an
 * EPaperCityBean item shows the city name.
 */
package com.lannobex.newsfeeds.epaper;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lannobex.agradunia.R;

import java.util.ArrayList;

public class EpaperSpinnerAdapter extends BaseAdapter {

    LayoutInflater inflater;
    Activity activity;
    /**
     * Items of any other type still get a row, but its text is left as the layout sets it.
     */
    ArrayList<Object> objectArrayList;

    public EpaperSpinnerAdapter(Activity context, ArrayList<Object> objectArrayList) {
        super();
        this.inflater = context.getLayoutInflater();
        activity = context;
        this.objectArrayList = objectArrayList;
    }

    @Override
    public int getCount() {
        return objectArrayList.size();
    }

    @Override
    public Object getItem(int i) {
        return objectArrayList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every position reports id 0, so items carry no distinct ids.
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        convertView = inflater.inflate(R.layout.spinner_dropdown, viewGroup, false);
        TextView textView = (TextView) convertView.findViewById(R.id.spinnerDropdownTextView);

        if (objectArrayList != null) {
            // The instanceof checks choose the label: the name for an EpaperBean, the city name
            // for an EPaperCityBean.
            if(objectArrayList.get(i) instanceof EpaperBean) {
                EpaperBean epaperBean = (EpaperBean) objectArrayList.get(i);
                textView.setText(epaperBean.getNameOfEpaper());
            }
            else if(objectArrayList.get(i) instanceof EPaperCityBean){
                EPaperCityBean epaperBean = (EPaperCityBean) objectArrayList.get(i);
                textView.setText(epaperBean.getCityName());
            }
        }
        return convertView;
    }
}
