/*
 * Holds a CollectionDO of news items behind a ListView adapter and leaves row building (getView)
 * to subclasses. Items are read by index, row ids are plain positions, and the two add methods
 * change the shared collection without telling the view.
 */
package com.lannobex.newsfeeds.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import com.lannobex.newsfeeds.model.BaseDO;
import com.lannobex.newsfeeds.model.CategoryDO;
import com.lannobex.newsfeeds.model.CollectionDO;
import com.lannobex.newsfeeds.model.NewsDetailDO;

/**
 * Base Adapter for News
 */

public abstract class NewsBaseAdapter extends BaseAdapter {

    /**
     * Public and also returned by getAllCollectionDO, so outside code can change the same
     * collection this adapter reads.
     */
    public CollectionDO mNewsCollection;

    protected LayoutInflater mInflater;

    protected Context mContext;
    protected CategoryDO categoryDO;


    public NewsBaseAdapter(Context context, CollectionDO newsCollection, CategoryDO categoryDO) {
        mNewsCollection = newsCollection;
        mInflater = LayoutInflater.from(context);
        mContext = context;
        this.categoryDO = categoryDO;
    }

    @Override
    public int getCount() {
        return mNewsCollection.size();
    }

    @Override
    public NewsDetailDO getItem(int position) {
        // An element that is not a NewsDetailDO comes back as null, so row code must handle a null
        // item.
        BaseDO baseDO = mNewsCollection.elementAtIndex(position);
        return (baseDO instanceof NewsDetailDO) ? (NewsDetailDO) baseDO : null;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so after addToStartOfCollection the same id names a different
        // item.
        return position;
    }

    /**
     * Neither add method calls notifyDataSetChanged; the list redraws only after the caller does
     * so.
     */
    public void updateDataSet(CollectionDO newsCOllection) {
        mNewsCollection.addToCollection(newsCOllection);
    }

    public void addToStartOfCollection(CollectionDO newsCOllection) {
        mNewsCollection.addToCollection(newsCOllection, 0);
    }

    public CollectionDO getAllCollectionDO(){
        return mNewsCollection;
    }


}
