/*
 * Backs a list of e-papers from a map keyed by integer id, showing each paper's name and loading
 * its front page with Picasso. The map's keys are copied once into keyList at construction.
 * Positions, item ids and rows all resolve through that list, so entries added to the map later
 * are not shown. nullifyViews and refreshViews flip a shared flag and redraw, letting the caller
 * clear every visible image and later reload them.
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

public class EpaperAdapter extends BaseAdapter {

	HashMap<Integer, EpaperBean> mEpaperHashMap = new HashMap<Integer, EpaperBean>();
	/**
	 * The order follows HashMap iteration at construction time and is not sorted by id.
	 */
	ArrayList<Integer> keyList = new ArrayList<Integer>();
	private Context mContext;
	private LayoutInflater mInflater;

	private boolean removeBitmap;

	public EpaperAdapter(Context context,
			HashMap<Integer, EpaperBean> epaperHashMap) {

		mContext = context;
		mEpaperHashMap = epaperHashMap;
		keyList.addAll(epaperHashMap.keySet());
	}

	@Override
	public int getCount() {

		return keyList.size();
	}

	@Override
	public Object getItem(int position) {

		return mEpaperHashMap.get(keyList.get(position));
	}

	@Override
	public long getItemId(int position) {
		// The map key doubles as the item id.
		return keyList.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// Only new rows inflate the layout and look up their child views; recycled rows reuse the
		// ViewHolder stored in their tag.
		if (convertView == null) {
			mInflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = mInflater.inflate(R.layout.epaper_image_layout,
					parent, false);

			holder = new ViewHolder();
			holder.progressBar = (ProgressBar) convertView
					.findViewById(R.id.progress);
			holder.textview = (TextView) convertView
					.findViewById(R.id.textview);
			holder.imageview = (ImageView) convertView
					.findViewById(R.id.paper_img);
			holder.context = mContext;
			holder.mEpaperHashMap = mEpaperHashMap;

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The flag is copied on every bind so that recycled holders pick up the adapter's current
		// clear or load mode.
		holder.removeBitmap = removeBitmap;
		holder.setEpaper(mEpaperHashMap.get(keyList.get(position)));
		return convertView;
	}

	public void nullifyViews() {
		// Rebinding with the flag set makes each visible row drop its image instead of loading
		// one.
		removeBitmap = true;
		notifyDataSetChanged();
	}

	static class ViewHolder {
		private ProgressBar progressBar;
		private TextView textview;
		private ImageView imageview;
		private boolean removeBitmap;
		private Context context;

		HashMap<Integer, EpaperBean> mEpaperHashMap = new HashMap<Integer, EpaperBean>();

		public void setEpaper(EpaperBean epaper) {

			progressBar.setVisibility(View.GONE);
			// getePaperManagementBean must not be null or this throws. A null name clears the
			// recycled view's old text.
			if (epaper.getePaperManagementBean().getNameOfEpaper() != null) {
				textview.setText(epaper.getePaperManagementBean()
						.getNameOfEpaper());
			
			} else {
				textview.setText("");
			}
			// In clear mode the spinner stays hidden and no load starts.
			if (removeBitmap) {

				if (imageview != null) {

					imageview.setImageDrawable(null);
					imageview.setImageBitmap(null);
					AppUtils.cleanup(imageview);
				}
			} else {

				// Capped at 700x1000 and only shrunk, with no memory cache, to limit bitmap memory
				// across many pages. The spinner shows until the callback hides it.
				progressBar.setVisibility(View.VISIBLE);
				Picasso.with(context).load(
						epaper.getFrontPage()).resize(700, 1000).centerInside()
						.onlyScaleDown()
						.memoryPolicy(MemoryPolicy.NO_CACHE)
						.into(imageview, new ImageLoadedCallback(progressBar));
			}

		}

	}

	public void refreshViews() {

		// Undoes nullifyViews, so the next bind of each row starts a fresh image load.
		removeBitmap = false;

		notifyDataSetChanged();

	}

}
