/*
 * Builds its rows once, in the constructor, by walking each CategoryDO in the session's category
 * collection and flattening its ad list into adList, while the owning category is appended to
 * categoryList at the same index. onBindViewHolder reads both lists at the row position, so they
 * must stay the same length. A category whose ad list is null adds no rows. No method shown
 * rebuilds the lists, so session changes after construction do not reach this adapter.
 */
package com.lannobex.newsfeeds.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannobex.agradunia.R;
import com.lannobex.newsfeeds.application.NewsFeedsApplication;
import com.lannobex.newsfeeds.model.AdvertisementDO;
import com.lannobex.newsfeeds.model.BaseDO;
import com.lannobex.newsfeeds.model.CategoryDO;
import com.lannobex.newsfeeds.model.CollectionDO;
import com.lannobex.newsfeeds.util.AppConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a card for each ad that the session's categories hold.
 */
public class ManageAdAdapter extends RecyclerView.Adapter< ManageAdAdapter.ViewHolder >
{
    private List< AdvertisementDO > adList = new ArrayList<>();
    /**
     * The category holding the ad at the same position in adList.
     */
    private List< CategoryDO > categoryList = new ArrayList<>();
    private Context context;
    /**
     * Static, so the ad type given to the most recent constructor is shared by every instance.
     */
    private static int mAdType;

    public ManageAdAdapter(Context context, int adType)
    {
        this.context = context;
        this.mAdType = adType;
        // The session must hold a CollectionDO of CategoryDO under CATEGORYDO_SESSION_KEY; each
        // element is cast to CategoryDO.
        CollectionDO collectionDO = (CollectionDO) ((NewsFeedsApplication) context.getApplicationContext())
                .getDataFromSessionDataHolder(AppConstants.CATEGORYDO_SESSION_KEY);
        // Example: category A with ads [a1, a2] and category B with [b1] give adList [a1, a2, b1]
        // and categoryList [A, A, B].
        for (BaseDO baseDO : collectionDO.getCollectionList()) {
            CategoryDO categoryDO = (CategoryDO) baseDO;
            if (categoryDO.getAdvertisementDOList() != null) {
                for (AdvertisementDO advertisementDO : categoryDO.getAdvertisementDOList()) {
                    adList.add(advertisementDO);
                    categoryList.add(categoryDO);
                }
            }
        }
    }

    @Override
    public ManageAdAdapter.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int viewType)
    {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.cardview_manage_ad, viewGroup, false);
        // The holder gets the adapter's own context, not the parent view's.
        return new ViewHolder(itemView, context);
    }

    @Override
    public void onBindViewHolder(final ManageAdAdapter.ViewHolder viewHolder , int position)
    {
        AdvertisementDO advertisementDO = adList.get(position);
        viewHolder.name.setText(advertisementDO.getAddName());
        // The category name comes from the parallel list, since the ad is shown without its
        // category.
        viewHolder.adCategory.setText(categoryList.get(position).getCategoryName());
        viewHolder.url.setText(advertisementDO.getNevigationUrl());
        // Type 2 is the forced pop-up ad; any other type shows at the bottom.
        if(advertisementDO.getAddType() == 2){
            viewHolder.bottomAd.setVisibility(View.GONE);
            viewHolder.forceAd.setVisibility(View.VISIBLE);
        }
        else{
            viewHolder.bottomAd.setVisibility(View.VISIBLE);
            viewHolder.forceAd.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount()
    {
        return adList.size();
    }

    /**
     * Caches the card's views so that binding only sets their contents.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder
    {

        Context mContext;
        boolean isDeletedUser;
        TextView name, expiry, adCategory, url;
        ImageView bottomAd, forceAd;
        SwitchCompat switchCompat;

        public ViewHolder(View itemView, Context mContext)
        {
            super(itemView);

            this.mContext = mContext;
            this.isDeletedUser = isDeletedUser;

            // Looks up each card view by id once, when the holder is created.
            name = (TextView) itemView.findViewById(R.id.name);
            expiry = (TextView) itemView.findViewById(R.id.expiry);
            adCategory = (TextView) itemView.findViewById(R.id.ad_category);
            url = (TextView) itemView.findViewById(R.id.url);
            bottomAd = (ImageView) itemView.findViewById(R.id.bottom_ad);
            forceAd = (ImageView) itemView.findViewById(R.id.force_ad);
            switchCompat = (SwitchCompat) itemView
                    .findViewById(R.id.ad_switch);
        }

    }
}
