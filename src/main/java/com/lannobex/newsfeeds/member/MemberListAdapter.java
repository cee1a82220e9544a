/*
 * Shows a list of UserDO members as RecyclerView cards. onBindViewHolder copies the member and the
 * adapter's service type into a ViewHolder, whose setDataInViews fills each text row, shows or
 * hides it by whether the value is present, and loads the profile photo with Picasso. Tapping the
 * photo opens a dialog with the same photo, read from the member stored on the holder at bind
 * time. addMoreMember appends a further page to the same list and redraws the rows.
 */
package com.lannobex.newsfeeds.member;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.lannobex.agradunia.R;
import com.lannobex.newsfeeds.model.UserDO;
import com.lannobex.newsfeeds.ui.ImageLoadedCallback;
import com.lannobex.newsfeeds.util.AppConstants;

import java.util.ArrayList;

public class MemberListAdapter extends RecyclerView.Adapter<MemberListAdapter.ViewHolder> {
	/**
	 * The list passed in is stored, not copied, so addMoreMember adds to the caller's list object.
	 */
	private ArrayList<UserDO> mMemberList;
	private Context context;
	/**
	 * Passed unchanged to every holder on bind and compared with
	 * AppConstants.SERVICE_TYPE_BLOOD_GROUP to decide whether the blood rows show.
	 */
	private int mServiceType;

	public MemberListAdapter(Context context, ArrayList<UserDO> memberList, int serviceType) {
		this.context = context;
		this.mMemberList = memberList;
		this.mServiceType = serviceType;
	}

	@Override
	public MemberListAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		// Inflates with attachToRoot false because the RecyclerView attaches the card itself; the
		// adapter's own context, not the parent's, goes to the holder for resources, dialogs and
		// Picasso.
		View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cardview_member, viewGroup, false);

		return new ViewHolder(v,context);
	}

	@Override
	public void onBindViewHolder(ViewHolder viewHolder, int i) {
		// The member and service type are stored on the holder before setDataInViews runs, since
		// that method reads serviceType from the field and imageDialog later reads userDO from it.
		viewHolder.userDO = mMemberList.get(i);
		viewHolder.serviceType = mServiceType;
		viewHolder.pos = i;
		viewHolder.setDataInViews(mMemberList.get(i));

	}

	@Override
	public int getItemCount() {
		// A null list counts as zero items.
		return (mMemberList != null ? mMemberList.size() : 0);

	}

	/**
	 * Needs a non-null list from the constructor; duplicates are not filtered here, and
	 * notifyDataSetChanged rebinds every visible row rather than only the appended range.
	 */
	public void addMoreMember(ArrayList<UserDO> moreMemerList) {
		mMemberList.addAll(moreMemerList);
		notifyDataSetChanged();
	}


	/**
	 * Caches one card's views and listens for taps on the photo.
	 */
	public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		RelativeLayout imageLayout;
		TextView name;
		TextView url;
		ImageView genderImage;
		TextView mobile;
		TextView email;
		TextView fbURL;
		TextView twitterUrl;
		TextView address;
		TextView dob;
		TextView anneversary;
		TextView bloodGroup;
		TextView lastDonated;
		ProgressBar progressBar;
		int pos;
		int serviceType;
		Context mContext;
		ImageView imageView;
		LinearLayout linearLayout;
		/**
		 * The member last bound to this holder, read when the photo is tapped.
		 */
		UserDO userDO;

		public ViewHolder(View convertView, Context _context) {
			super(convertView);
			mContext = _context;
			name = (TextView) convertView.findViewById(R.id.title);
			genderImage = (ImageView) convertView.findViewById(R.id.gender);
			mobile = (TextView) convertView.findViewById(R.id.mobile);
			email = (TextView) convertView.findViewById(R.id.email);
			address = (TextView) convertView.findViewById(R.id.address);
			bloodGroup = (TextView) convertView.findViewById(R.id.blood);
			lastDonated = (TextView) convertView.findViewById(R.id.donated);
			dob = (TextView) convertView.findViewById(R.id.dob);
			anneversary = (TextView) convertView.findViewById(R.id.anniversary);
			progressBar = (ProgressBar) convertView.findViewById(R.id.progress);
			fbURL = (TextView) convertView.findViewById(R.id.fburl);
			twitterUrl = (TextView) convertView.findViewById(R.id.twitterurl);
			imageView = (ImageView) convertView.findViewById(R.id.bhavan_image);
			imageLayout = (RelativeLayout) convertView.findViewById(R.id.image_layout);
			linearLayout = (LinearLayout)convertView.findViewById(R.id.card);
			// Only the photo view gets the click listener, so taps elsewhere on the card do
			// nothing here.
			imageView.setOnClickListener(this);
		}

		/**
		 * Builds a fresh untitled dialog on each tap and loads the bound member's photo into it; a
		 * null, empty or whitespace-only photo URL shows a toast instead and the dialog is not
		 * shown.
		 */
		public void imageDialog() {
			Dialog mDialogForImage = new Dialog(mContext);
			mDialogForImage.requestWindowFeature(Window.FEATURE_NO_TITLE);
			mDialogForImage.setContentView(R.layout.transparent_background_image);
			ImageView mImage = (ImageView) mDialogForImage
					.findViewById(R.id.image_dialog);
			ProgressBar progressBar = (ProgressBar) mDialogForImage.findViewById(R.id.img_bar);
			if(userDO!=null &&userDO.getProfilePhoto()!=null&&userDO.getProfilePhoto().trim().length()>0) {
				Picasso.with(mContext).load(userDO.getProfilePhoto()).into(mImage, new ImageLoadedCallback(progressBar));
				if(!mDialogForImage.isShowing())
					mDialogForImage.show();
			}else {
				Toast.makeText(mContext, "No image to show", Toast.LENGTH_SHORT).show();
			}

		}

		/**
		 * Takes the member as a parameter but reads the service type from the field set in
		 * onBindViewHolder. Each optional row gets either VISIBLE plus text or GONE; both branches
		 * are needed because holders are reused and a row hidden for one member must reappear for
		 * the next.
		 */
		public void setDataInViews(UserDO userDO) {
			name.setText(userDO.getFirstName() +" "+userDO.getLastName());


			if (userDO.getEmail()!=null&&userDO.getEmail().length()>0){
				// The label comes from a string resource wrapped in bold tags with " : " appended;
				// the raw email follows and the whole string is passed through Html.fromHtml.
				String email_ = "<b>"+mContext.getResources().getString(R.string.email)+" : </b>";
				String emailHtml = email_ +  userDO.getEmail() ;
				email.setVisibility(View.VISIBLE);
				email.setText(Html.fromHtml(emailHtml));
			}else{
				email.setVisibility(View.GONE);
			}
			// Blood rows appear only for the blood group service; all other types hide them.
			if (serviceType == AppConstants.SERVICE_TYPE_BLOOD_GROUP) {
				bloodGroup .setVisibility(View.VISIBLE);
				lastDonated .setVisibility(View.VISIBLE);
				String blood = "<b>"+mContext.getResources().getString(R.string.blood_group)+" : </b>";
				bloodGroup .setText(Html.fromHtml(blood + userDO.getBloodGroup()));
				// Unlike the blood group label, this label has no colon; the donation date follows
				// after a space.
				String donated = "<b>"+mContext.getResources().getString(R.string.last_donated)+" </b>";
				lastDonated .setText(Html.fromHtml(donated + userDO.getLastBloodDonateDate()));
			} else {
				bloodGroup .setVisibility(View.GONE);
				lastDonated .setVisibility(View.GONE);

			}

			if(userDO.getMobile()!=null && userDO.getMobile().length()>0){
				String mobileNo = "<b>"+mContext.getResources().getString(R.string.mobile)+" : </b>";
				mobile.setVisibility(View.VISIBLE);
				mobile.setText(Html.fromHtml(mobileNo +userDO.getMobile() ));
			}else{
				mobile.setVisibility(View.GONE);
			}


			// Only the first street line is shown as the address; city, state and country are not
			// put on the card.
			if (userDO.getPerStreet1() != null && userDO.getPerStreet1().length() >0){
				String addres ="<b>"+mContext.getResources().getString(R.string.address) +" </b>";
				address.setVisibility(View.VISIBLE);
				address.setText(Html.fromHtml(addres + userDO.getPerStreet1()));
			}else{
				address.setVisibility(View.GONE);
			}

		if (userDO.getDateOfBirth()!= null && userDO.getDateOfBirth().length() >0){
				dob.setVisibility(View.VISIBLE);
				String dob_ = "<b>"+mContext.getResources().getString(R.string.dob) +" </b>";
				dob.setText(Html.fromHtml(dob_ + userDO.getDateOfBirth()));
			}else
			{
				dob.setVisibility(View.GONE);
			}
			// Only null hides the anniversary row; an empty string still shows the bold label with
			// nothing after it.
			String anniversaryy = "<b>"+mContext.getResources().getString(R.string.anniversary) +" </b>";
			if ( userDO.getAnniversaryDate()!=null){
				anneversary.setVisibility(View.VISIBLE);
				anneversary.setText(Html.fromHtml(anniversaryy + userDO.getAnniversaryDate()));
			}else{
				anneversary.setVisibility(View.GONE);
			}


			// Case-insensitive match on "male"; null or any other value, including an empty
			// string, gets the female icon.
			if(userDO.getSex()!=null&&userDO.getSex().equalsIgnoreCase("male")){
				genderImage.setImageResource(R.drawable.male);
			}else{
				genderImage.setImageResource(R.drawable.female);
			}

			if(userDO.getFacebookAccount()!=null&&userDO.getFacebookAccount().length()>0){
				fbURL.setVisibility(View.VISIBLE);
				fbURL.setText(userDO.getFacebookAccount());
			}else{
				fbURL.setVisibility(View.GONE);
			}
			if(userDO.getTwitterAccount()!=null&&userDO.getTwitterAccount().length()>0){
				twitterUrl.setVisibility(View.VISIBLE);
				twitterUrl.setText(userDO.getTwitterAccount());
			}else{
				twitterUrl.setVisibility(View.GONE);
			}
			// Uses the same blank test as imageDialog, so a photo that shows on the card can also
			// be opened in the dialog; otherwise the whole image layout is hidden.
			if (userDO.getProfilePhoto() != null
					&& userDO.getProfilePhoto().trim().length() > 0) {
				imageLayout.setVisibility(View.VISIBLE);
				Picasso.with(mContext).load(userDO.getProfilePhoto())
						.into(imageView,new ImageLoadedCallback(progressBar));
			} else {
				imageLayout.setVisibility(View.GONE);
			}
		}

		@Override
		public void onClick(View v) {
			imageDialog();
		}
	}


}
