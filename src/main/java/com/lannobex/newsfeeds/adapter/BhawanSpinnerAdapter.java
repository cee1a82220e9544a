/*
 * Supplies building names to a spinner. Each row is a freshly inflated dropdown layout showing one
 * building's name.
 */
package com.lannobex.newsfeeds.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lannobex.agradunia.R;
import com.lannobex.newsfeeds.model.BhawanDO;
import com.lannobex.newsfeeds.ui.BookBhawanActivity;

import java.util.ArrayList;

/**
 * Spinner adapter used in UI
 */
public class BhawanSpinnerAdapter extends BaseAdapter {
    private LayoutInflater inflater;

    private ArrayList<BhawanDO> Bhawanlist;

    private Context context;

    /**
     * The context must be a BookBhawanActivity, since its layout inflater is taken through a cast
     * that fails for any other context.
     */
    public BhawanSpinnerAdapter(Context context, ArrayList<BhawanDO> bhawanList) {
        inflater = ((BookBhawanActivity) context).getLayoutInflater();
        this.Bhawanlist = bhawanList;
        this.context = context;
    }
    int itemPosition;

    public int getPositionById() {
        return itemPosition;
    }
    @Override
    public int getCount() {
        return Bhawanlist.size();
    }

    @Override
    public Object getItem(int position) {
        return Bhawanlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 2130903091L;
    }

    /**
     * Inflates a new row on every call without reusing convertView, then sets the building name at
     * that position.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;

        view = inflater.inflate(R.layout.spinner_dropdown, parent, false);

        TextView tvEntry = (TextView) view.findViewById(R.id.spinnerDropdownTextView);

        tvEntry.setText(Bhawanlist.get(position).getNameOfBuilding());

        return view;
    }
}
