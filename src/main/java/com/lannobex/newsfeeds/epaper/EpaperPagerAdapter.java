/*
 * Feeds the e-paper pager: one EpaperFragment per attachment, created on demand with that
 * attachment's image URL as its argument, and tab titles built from page ids.
 * FragmentStatePagerAdapter keeps only the saved state of pages off screen.
 */
package com.lannobex.newsfeeds.epaper;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;

import com.lannobex.newsfeeds.util.AppConstants;

import java.util.ArrayList;

public class EpaperPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Starts empty, so getCount is 0 until data is set.
     */
    private ArrayList<EpaperAttachmentBean> epaperAttachmentList = new ArrayList<EpaperAttachmentBean>();
    public EpaperPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        EpaperFragment epaperFragment = new EpaperFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(AppConstants.BASE_URL_FOR_IMAGE, epaperAttachmentList.get(position).getAttachmentURL());
        epaperFragment.setArguments(bundle);
        return epaperFragment;
    }

    @Override
    public int getCount() {
        return epaperAttachmentList.size();
    }

    /**
     * Stores the given list itself rather than a copy. The caller must set the adapter on the
     * pager again, or notify it, before changes show.
     */
    public void setDataForAdapter(ArrayList<EpaperAttachmentBean> paperAttachmentList) {
        this.epaperAttachmentList = paperAttachmentList;
    }


    /**
     * POSITION_NONE makes the pager destroy and recreate every fragment on each data change.
     */
    @Override
    public int getItemPosition(Object object) {
        // refresh all fragments when data set changed
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The title uses the attachment's page id, not the position: an attachment with page id 3
        // shows as "PAGE 3".
        int page = epaperAttachmentList.get(position).getPageId();
        return "PAGE " + page;
    }
}
