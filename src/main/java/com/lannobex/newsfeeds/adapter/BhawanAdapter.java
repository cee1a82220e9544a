/*
 * Binds a list of building records to cards in a RecyclerView and forwards button, image, card and
 * switch actions to one BhawanClickListener. The request type chosen at construction decides
 * whether cards offer the management controls: a visibility switch, a clickable card and a
 * relabelled availability button. onBindViewHolder copies the item, position, request type and
 * listener into the holder before filling the views, and the holder's listeners read those fields
 * when an event arrives. reset flips an item's hide flag and rebinds all cards.
 */
package com.lannobex.newsfeeds.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.lannobex.agradunia.R;
import com.lannobex.newsfeeds.model.BhawanDO;
import com.lannobex.newsfeeds.ui.ImageLoadedCallback;
import com.lannobex.newsfeeds.util.AppConstants;

import java.util.ArrayList;

/**
 * Adapter class used in UI.
 */
public class BhawanAdapter
        extends RecyclerView.Adapter<BhawanAdapter.ViewHolder> {

    private Context context;
    private ArrayList<BhawanDO> mBhawanList;
    /**
     * Copied into holders only at bind time, so a listener set after cards are bound reaches them
     * on their next bind.
     */
    public BhawanClickListener bhawanClickListener;
    /**
     * Compared with AppConstants.MANAGE_BHAWAN in each holder to decide whether management
     * controls are shown.
     */
    public int requestType;

    public interface BhawanClickListener{
        public void onClickBhawanImage(BhawanDO bhawanDO);
        public void onClickContactUs(BhawanDO bhawanDO);
        public void onClickCheckAvail(BhawanDO bhawanDO);
        public void onClickCardView(BhawanDO bhawanDO);
        public void onClickHide(BhawanDO bhawanDO, int pos);
    }

    public BhawanAdapter(Context context, ArrayList<BhawanDO> bhawanList , int requestType){
        this.context = context;
        mBhawanList = bhawanList;
        this.requestType = requestType;
    }


    @Override
    public BhawanAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.
                from(viewGroup.getContext()).
                inflate(R.layout.cardview_bhawan, viewGroup, false);

        return new ViewHolder(itemView, context);
    }

    @Override
    public void onBindViewHolder(BhawanAdapter.ViewHolder viewHolder, int i) {
        // The item and request type must be set before setDataInViews. Setting the switch's
        // checked state there can fire this holder's existing change listener, which then reads
        // the new item; because the new state matches that item's hide flag, no onClickHide is
        // reported.
        viewHolder.bhawanDO = mBhawanList.get(i);
        viewHolder.pos = i;
        viewHolder.reqType = requestType;
        viewHolder.bhawanClickListener = bhawanClickListener;
        viewHolder.setDataInViews(mBhawanList.get(i));
    }

    /**
     * Replaces the list reference, not its contents, then rebinds every card.
     */
    public void setBhawanList(ArrayList<BhawanDO> bhawanList){
        mBhawanList = bhawanList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mBhawanList.size();
    }

    /**
     * Flips the item's hide flag between 0 and 1, regardless of the second argument. A flag of 1
     * becomes 0, and any other value becomes 1. The full rebind then updates the switch.
     */
    public void reset(int posotion, int value) {
        if(mBhawanList.get(posotion).getIsHide() == 1){
            mBhawanList.get(posotion).setIsHide(0);
        }else {
            mBhawanList.get(posotion).setIsHide(1);
        }
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, CompoundButton.OnCheckedChangeListener{
        Context mContext;
        TextView name;
        TextView contact_person;
        TextView phone;
        TextView mobile;
        TextView address;
        TextView city;
        TextView state;
        TextView description;
        ProgressBar progressBar;
        TextView url;
        ImageView imageView;
        RelativeLayout imageLayout;
        SwitchCompat switchCompat;
        Button contactUs;
        LinearLayout linearLayout;
        Button checkAvail;
        BhawanDO bhawanDO;
        BhawanClickListener bhawanClickListener;
        int pos;
        int reqType;


        /**
         * The contact, availability and image listeners are set once here, so they stay in place
         * across rebinds. Each one calls the listener field, which must be set by a bind before a
         * click arrives.
         */
        public ViewHolder(View itemView, Context context){
            super(itemView);
            this.mContext = context;
            name = (TextView)itemView.findViewById(R.id.name);
            contact_person = (TextView)itemView.findViewById(R.id.contact_person);
            mobile = (TextView)itemView.findViewById(R.id.mobile);
            phone = (TextView)itemView.findViewById(R.id.phone);
            address = (TextView)itemView.findViewById(R.id.address);
            city = (TextView)itemView.findViewById(R.id.city);
            state = (TextView)itemView.findViewById(R.id.state);
            description = (TextView)itemView.findViewById(R.id.description);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progress);
            url = (TextView)itemView.findViewById(R.id.url);
            imageView = (ImageView)itemView.findViewById(R.id.bhavan_image);
            imageLayout = (RelativeLayout)itemView.findViewById(R.id.image_layout);
            switchCompat = (SwitchCompat)itemView.findViewById(R.id.ad_switch);
            contactUs = (Button)itemView.findViewById(R.id.contact_us);
            linearLayout = (LinearLayout)itemView.findViewById(R.id.card);
            contactUs.setOnClickListener(this);
            checkAvail = (Button)itemView.findViewById(R.id.check_avail);
            checkAvail.setOnClickListener(this);
            // The card and switch get listeners only for request type MANAGE_BHAWAN, in setDataInViews.
            imageView.setOnClickListener(this);

        }

        /**
         * Each text field is a localized label plus the value joined by string concatenation. A
         * null value other than the state therefore shows as the text null.
         */
        public void setDataInViews(BhawanDO bhawanDO){
            this.name.setText(bhawanDO.getNameOfBuilding());
            String des =mContext.getResources().getString(R.string.description)+" ";
            this.description.setText(des+bhawanDO.getDescription());
            String contact =mContext.getResources().getString(R.string.conatact_person)+" ";
            this.contact_person.setText(contact+bhawanDO.getContactPerson());
            String phoneNumber = mContext.getResources().getString(R.string.phone)+" ";
            this.phone.setText(phoneNumber+bhawanDO.getPhoneNumber());
            String mobileNo = mContext.getResources().getString(R.string.mobile)+" : ";
            this.mobile.setText(mobileNo+bhawanDO.getMobileNumber());
            String addres = mContext.getResources().getString(R.string.address)+" ";
            this.address.setText(addres+bhawanDO.getAddressOfBuilding());
            String cityy = mContext.getResources().getString(R.string.city)+" ";
            this.city.setText(cityy+bhawanDO.getCityName());
            String states =mContext.getResources().getString(R.string.state)+" ";
            // With a null state the field is left empty.
            if(bhawanDO.getStateName()!= null) {
                this.state.setText(states + bhawanDO.getStateName());
            }else {
                this.state.setText("");
            }
            this.url.setText(bhawanDO.getPurchaseUrl());
            // The image area is shown and loaded only for a photo url that is non-null and not
            // blank after trimming; otherwise the whole area is hidden.
            if(bhawanDO.getPhoto() != null && bhawanDO.getPhoto().trim().length() > 0 ){
                this.imageLayout.setVisibility(View.VISIBLE);
                Picasso.with(mContext).load(bhawanDO.getPhoto()).into(imageView, new ImageLoadedCallback(progressBar));
            }else {
                this.imageLayout.setVisibility(View.GONE);
            }


            // MANAGE_BHAWAN shows the visibility switch, where checked means isHide is 0, and makes the
            // card clickable. Other types leave the switch and listeners as a recycled holder had
            // them.
            if(reqType == AppConstants.MANAGE_BHAWAN){
                switchCompat.setVisibility(View.VISIBLE);
                // A hide flag of 0 shows the switch checked; any other value shows it unchecked.
                if(bhawanDO.getIsHide() == 0){
                    switchCompat.setChecked(true);
                }else {
                    switchCompat.setChecked(false);
                }
                this.linearLayout.setOnClickListener(this);
                checkAvail.setText("Update avb");
                switchCompat.setOnCheckedChangeListener(this);
            }
        }

        /**
         * Dispatches on the clicked view's id. The card id is reached only after a MANAGE_BHAWAN
         * bind has made the card clickable.
         */
        @Override
        public void onClick(View view) {
            switch (view.getId()){
                case R.id.contact_us:
                    bhawanClickListener.onClickContactUs(bhawanDO);
                    break;
                case R.id.check_avail:
                    bhawanClickListener.onClickCheckAvail(bhawanDO);
                    break;
                case R.id.bhavan_image:
                    bhawanClickListener.onClickBhawanImage(bhawanDO);
                    break;
                case R.id.card:
                    bhawanClickListener.onClickCardView(bhawanDO);
                    break;
            }
        }

        /**
         * Reports a hide toggle only when the new switch state disagrees with the item's flag. For
         * example, flag 0 with the switch turned off, or flag 1 with it turned on. The listener
         * receives the bound position, and the flag itself is changed elsewhere, for instance
         * through reset.
         */
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            if(bhawanDO.getIsHide() == 0 && !isChecked){
                bhawanClickListener.onClickHide(bhawanDO, pos);
                return;
            }
            if(bhawanDO.getIsHide() == 1 && isChecked){
                bhawanClickListener.onClickHide(bhawanDO, pos);
            }
        }
    }

    public void setBhawanClickListener(BhawanClickListener bhawanClickListener){
        this.bhawanClickListener = bhawanClickListener;
    }
}
