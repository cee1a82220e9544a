/*
 * List adapter that shows each EPaperCityBean as a city name over its front-page image. getView
 * inflates a row or reuses one, keeps a ViewHolder in the row's tag, and binds it through
 * ViewHolder.setEpaper. Images load through Picasso without the memory cache, while a progress bar
 * is shown. After nullifyViews is called, every later bind clears the image instead of loading
 * one, and nothing shown here switches that back.
 */
package com.lannobex.newsfeeds.epaper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.lannobex.agradunia.R;
import com.lannobex.newsfeeds.ui.ImageLoadedCallback;
import com.lannobex.newsfeeds.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class EpaperCityAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * The empty list created here is replaced by the constructor, so the adapter shows the
     * caller's list and its later changes after notifyDataSetChanged.
     */
    ArrayList<EPaperCityBean> ePaperCityBeen = new ArrayList<EPaperCityBean>();
    private LayoutInflater mInflater;
    private boolean removeBitmap;

    public EpaperCityAdapter(Context context, ArrayList<EPaperCityBean> cityBeans){
        mContext = context;
        ePaperCityBeen = cityBeans;
    }

    @Override
    public int getCount() {
        return ePaperCityBeen.size() ;
    }

    @Override
    public Object getItem(int position) {
        return ePaperCityBeen.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the city id.
        return ePaperCityBeen.get(position).getCityId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if(convertView == null){
            // The inflater is only fetched when no row is available for reuse.
            mInflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.epaper_image_layout, parent,
                    false);
            viewHolder = new ViewHolder();
            viewHolder.progressBar = (ProgressBar) convertView.findViewById(R.id.progress);
            viewHolder.textview = (TextView) convertView.findViewById(R.id.textview);
            viewHolder.imageview = (ImageView) convertView.findViewById(R.id.paper_img);
            viewHolder.context = mContext;
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Copied on every bind because a reused holder may still carry an older value.
        viewHolder.removeBitmap = removeBitmap;
        viewHolder.setEpaper(ePaperCityBeen.get(position));
        return convertView;
    }

    static class ViewHolder{
        private ImageView imageview;
        private TextView textview;
        private ProgressBar progressBar;
        private Context context;
        private boolean removeBitmap;
        HashMap<Integer,EpaperBean> mEpaperHashMap = new HashMap<>();
        public void setEpaper(EPaperCityBean epaper) {
            // The spinner is hidden at the start of every bind and shown again only while an
            // image loads.
            progressBar.setVisibility(View.GONE);
            // A null name is written as empty text so a reused row does not keep the previous
            // city's name.
            if(epaper.getCityName() != null)
            textview.setText(epaper.getCityName());
            else
            textview.setText("");
            if(removeBitmap){
                if (imageview != null) {
                    imageview.setImageDrawable(null);
                    imageview.setImageBitmap(null);
                    AppUtils.cleanup(imageview);
                }
            }else {
                progressBar.setVisibility(View.VISIBLE);
                // centerInside with onlyScaleDown fits the image within 700x1000 while keeping its
                // ratio and never enlarges it, so a 1400x1000 image becomes 700x500 and a 500x600
                // one stays as it is.
                Picasso.with(context)
                        .load(epaper.getFrontPage())
                        .resize(700, 1000)
                        .centerInside()
                        .onlyScaleDown()
                        .memoryPolicy(MemoryPolicy.NO_CACHE)
                        .into(imageview, new ImageLoadedCallback(progressBar));
            }
        }
    }

    /**
     * Later binds clear each row's image instead of loading it; notifyDataSetChanged makes the
     * visible rows bind again at once.
     */
    public void nullifyViews(){
        removeBitmap = true;
        notifyDataSetChanged();
    }
}
