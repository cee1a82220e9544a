/*
 * Feeds a RecyclerView with one card per category. The constructor looks up the category
 * collection in the application's session holder once. After that, getItemCount and
 * onBindViewHolder read only the kept list: the first for the card count, the second for the name
 * at each position. Nothing re-reads the holder, so a collection stored later shows only through a
 * new adapter.
 */
package com.lannobex.newsfeeds.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lannobex.agradunia.R;
import com.lannobex.newsfeeds.application.NewsFeedsApplication;
import com.lannobex.newsfeeds.model.CategoryDO;
import com.lannobex.newsfeeds.model.CollectionDO;
import com.lannobex.newsfeeds.util.AppConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * Category cards for ManageCategory, one per category of the collection the app keeps in its
 * session holder; the list stays empty until that collection has been loaded.
 */
public class ManageCategoryAdapter extends RecyclerView.Adapter< ManageCategoryAdapter.ViewHolder >
{
    /**
     * Starts empty so the card count is 0 when the holder returns null; otherwise it is replaced
     * by whatever getmCategoryList returns.
     */
    private List< CategoryDO > categoryList = new ArrayList< CategoryDO >();
    private Context context;

    public ManageCategoryAdapter(Context context)
    {
        this.context = context;
        CollectionDO categoryCollection = (CollectionDO) ((NewsFeedsApplication) context.getApplicationContext())
                .getDataFromSessionDataHolder(AppConstants.CATEGORYDO_SESSION_KEY);
        if (categoryCollection != null) {
            categoryList = categoryCollection.getmCategoryList();
        }
    }

    @Override
    public ManageCategoryAdapter.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int viewType)
    {
        // attachToRoot is false because RecyclerView adds the card itself; the parent is still
        // passed so the card's layout parameters from the XML apply.
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.cardview_manage_category, viewGroup, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ManageCategoryAdapter.ViewHolder viewHolder , int position)
    {
        viewHolder.name.setText(categoryList.get(position).getCategoryName());
    }

    @Override
    public int getItemCount()
    {
        return categoryList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder
    {
        TextView name;

        public ViewHolder(View itemView)
        {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.category_name);
        }

    }
}
