/*
 * Shows a vertical scrolling list of reporters in a RecyclerView, backed by a
 * ManageReporterAdapter that is built with true as its second argument.
 */
package com.lannobex.newsfeeds.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lannobex.agradunia.R;
import com.lannobex.newsfeeds.adapter.ManageReporterAdapter;

public class DeletedReportersFragment extends Fragment {
    RecyclerView mDeletedReporterListView;
    LinearLayoutManager linearLayoutManager;    
    ManageReporterAdapter mManageReporterAdapter;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View convertView=inflater.inflate(R.layout.recycler_view,container,false);
        mDeletedReporterListView=(RecyclerView)convertView.findViewById(R.id.cardList);
        // setHasFixedSize tells RecyclerView that changes in the adapter's content don't change
        // the list view's own size, so it can skip a full layout pass on updates.
        mDeletedReporterListView.setHasFixedSize(true);
        linearLayoutManager=new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mDeletedReporterListView.setLayoutManager(linearLayoutManager);
        mManageReporterAdapter=new ManageReporterAdapter(getContext(),true);
        mDeletedReporterListView.setAdapter(mManageReporterAdapter);
        return convertView;
    }
}
