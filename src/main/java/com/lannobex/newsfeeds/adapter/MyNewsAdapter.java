/*
 * Lists the user's own news items on top of NewsBaseAdapter, adding a status label and checkboxes
 * for picking items to delete. getView reuses rows through a ViewHolder whose setData fills the
 * date, heading, category and Picasso thumbnail and ties the checkbox to the item's
 * checkedForAction flag. isDeleteRequest and isDeletedByAdmin are static, so their values are
 * shared by every instance; setDeleteRequest redraws at once, while isDeletedByAdmin takes effect
 * on the next redraw. setAllCheckUncheck sets the flag on each item, and setCheckOnView toggles
 * one row's checkbox, whose listener carries the change back to the item.
 */
package com.lannobex.newsfeeds.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.lannobex.agradunia.R;
import com.lannobex.newsfeeds.fileupload.NewsAttachmentDO;
import com.lannobex.newsfeeds.model.CategoryDO;
import com.lannobex.newsfeeds.model.CollectionDO;
import com.lannobex.newsfeeds.model.NewsDetailDO;
import com.lannobex.newsfeeds.ui.ImageLoadedCallback;
import com.lannobex.newsfeeds.util.AppUtils;

import java.util.ArrayList;

public class MyNewsAdapter extends NewsBaseAdapter {

	private static final String TAG = "MyNewsAdapter";
	// On screen status of Status
	private static final int DRAFT = 2;
	private static final int PUBLISH = 1;
	private static final int PENDING = 0;
	protected static int positionChk = -1;
	public MyNewsAdapter(Context context, CollectionDO newsCollection,
			CategoryDO categoryDO) {
		super(context, newsCollection, categoryDO);
	}

	/**
	 * Select all the items to delete at one time
	 * @param isSelected
	 */
	public void setAllCheckUncheck(boolean isSelected){
		
		// Changes only the items' flags; the redraw below then sets every checkbox from them.
		for(int i=0; i<mNewsCollection.size(); i++){
			NewsDetailDO newsDetailDO = (NewsDetailDO)mNewsCollection.elementAtIndex(i);
			newsDetailDO.setCheckedForAction(isSelected);
		}
		
		notifyDataSetChanged();
	}
	private static boolean isDeleteRequest = false;
	private static boolean isDeletedByAdmin = false;
	
	public void isDeletedByAdmin(boolean isSet){
		
		// Does not redraw; the new label shows on the next getView.
		isDeletedByAdmin= isSet;
	}
	
	public void setDeleteRequest(boolean isRequest){
		
		if(isRequest)
			isDeleteRequest = true;
		else
			isDeleteRequest = false;
		
		// Redraw shows or hides the checkbox area on every row.
		notifyDataSetChanged();
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (convertView == null) 
		{
			// A row is inflated only when none is recycled; its holder is kept as the tag so later
			// binds and setCheckOnView can reach it.
			convertView = mInflater.inflate(R.layout.mynews_row,parent, false);
			holder = new ViewHolder();
			holder.mStatus = (TextView) convertView.findViewById(R.id.status);
			holder.mImageClient = (ImageView) convertView.findViewById(R.id.new_image);
			holder.mNewsHeading = (TextView) convertView.findViewById(R.id.news_heading);
			holder.newsType = (TextView) convertView.findViewById(R.id.mType);
			holder.progressBar = (ProgressBar)convertView.findViewById(R.id.progress);
			holder.mNewsDate = (TextView) convertView.findViewById(R.id.news_date);
			holder.multiselectLayout = (LinearLayout) convertView.findViewById(R.id.checkbox_layout);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.chk_remember);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		NewsDetailDO newsDetailDO = getItem(position);
		
		String status = "";
		// The admin-deleted label replaces only pending and published statuses; for example,
		// status 1 shows the admin-deleted text, while status 2 still shows draft.
		if(isDeletedByAdmin && (newsDetailDO.getStatus() ==PENDING || newsDetailDO.getStatus() ==PUBLISH)){
			status= mContext.getString(R.string.news_status_admin_deleted);
        }else {
			 switch (newsDetailDO.getStatus()) {
            case PENDING:
                status = mContext.getString(R.string.news_status_pending);
                break;
            case PUBLISH:
                status = mContext.getString(R.string.news_status_published);
                break;

            case DRAFT:
                status = mContext.getString(R.string.news_status_draft);
                break;
            // Any status other than 0, 1 or 2, such as 3 or -1, is shown as deleted.
            default:
                status = mContext.getString(R.string.news_status_deleted);
                break;
			 }
		}
		holder.mStatus.setText(status);
		// Passing true means the category name is shown on every row.
		holder.setData(newsDetailDO, mContext, true, position);

		return convertView;
	}

	private static class ViewHolder {

		private TextView mStatus;
		private ImageView mImageClient;
		private TextView mNewsHeading;
		private TextView newsType;
		private TextView mNewsDate;
		private ProgressBar progressBar;
		private LinearLayout multiselectLayout;
		private CheckBox checkBox;
		private NewsDetailDO items;

		public void setData(NewsDetailDO items, Context context,
				boolean isRelatedNews, final int position) {
			// Stores the item before setting the checkbox, so a listener left from an earlier bind
			// writes the value just read back to this same item.
			if (items != null ) {
				this.items = items;
				
				progressBar.setVisibility(View.VISIBLE);
				mNewsDate.setText(AppUtils.dateFormate(items.getDateTime()));
				String headLine = items.getHeadLine();
				mNewsHeading.setText(headLine);
				if (isRelatedNews) {
					newsType.setText(items.getCategoryName()); 
				}else{
					newsType.setText("");
				}
				
				if (isDeleteRequest) {
					multiselectLayout.setVisibility(View.VISIBLE);
				}else{
					multiselectLayout.setVisibility(View.GONE); 
				}
				// The tag holds the row position as a string.
				checkBox.setTag(""+position);
				if (items.isCheckedForAction()) {
					checkBox.setChecked(true); 
				}else{
					checkBox.setChecked(false); 
				}
				
				checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						
						
						if (isChecked) {

							// Writes to the holder's current item, which changes when the row is
							// reused for another position.
							ViewHolder.this.items.setCheckedForAction(true);
						} else {
							ViewHolder.this.items.setCheckedForAction(false);
							
						}
						
						
					}
				});


				ArrayList<NewsAttachmentDO> attachments = items.getNewsAttachmentDOs();
				// Items without attachments show the launcher icon; with attachments but no image
				// URL, the no-image picture.
				if (attachments != null && attachments.size() > 0) {

					String imageURL = items.getImageURL();

					// A null image URL gets the no-image picture, so progressBar is always passed
					// to an ImageLoadedCallback whichever picture loads.
					if (imageURL != null) {
						Picasso.with(context).load(imageURL).into(mImageClient,
								new ImageLoadedCallback(progressBar));
					} else {
						Picasso.with(context).load(R.drawable.no_image).into(mImageClient,
								new ImageLoadedCallback(progressBar));
					}
				} else {
					
					Picasso.with(context).load(R.drawable.app_launcher)
							.into(mImageClient,
									new ImageLoadedCallback(progressBar));
				}
			} else {
				// A null item leaves the row's views as they were and only logs.
				AppUtils.log(TAG,
						"In Class ViewHolder  >>  setData NewsDetailDO null");
			}
		}

		
	}


	public void setCheckOnView(View view) {
		
		// The view must be a row built by getView, since its tag must hold the ViewHolder.
		ViewHolder holder = (ViewHolder) view.getTag();

		// Toggling fires the checkbox listener, which updates the item's checkedForAction flag.
		holder.checkBox.toggle();

	}

}
