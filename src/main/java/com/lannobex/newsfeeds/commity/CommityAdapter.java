/*
 * Shows one row per committee member in a RecyclerView, inflating commity_row for each new holder
 * and filling it from the CommityDO at that position. MyViewHolder looks up every value TextView
 * and its paired LinearLayout once, so binding only sets text and visibility. onBindViewHolder
 * treats each optional field the same way: a null, empty or literal "null" value hides its view,
 * and any other value shows it with the text set. setFilter swaps in a fresh copy of a list and
 * redraws, which is how a filtered subset replaces the members on screen.
 */
package com.lannobex.newsfeeds.commity;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannobex.agradunia.R;

import java.util.ArrayList;

/**
 * Adapter positions map straight to indices of commityDOList, so the list must not change size
 * without a notify call.
 */
public class CommityAdapter extends  RecyclerView.Adapter<CommityAdapter.MyViewHolder> {

    /**
     * Held by reference from the constructor; setFilter replaces it with a new ArrayList rather
     * than editing it.
     */
    private ArrayList<CommityDO> commityDOList;
    /**
     * Used only to get a LayoutInflater for new rows.
     */
    private Context context;

    /**
     * Neither argument is checked; a null list fails later in getItemCount.
     */
    public CommityAdapter(ArrayList<CommityDO> commityDOList, Context context) {
        this.commityDOList = commityDOList;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself, while passing parent
        // still lets the row's layout params be resolved against it.
        View itemView = LayoutInflater.from(context).inflate(R.layout.commity_row, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // Every field below both shows and hides its view because holders are recycled: without
        // the else branches, a row reused from a member who had a value would keep that value
        // visible for one who has none.
        CommityDO commityDO = commityDOList.get(position);
        // The name is written unconditionally, and its row is never hidden.
        holder.name.setText(commityDO.getName());
        String mobile = commityDO.getMobileNumber();
        // The text "null" is tested alongside Java null because a JSON null read as a string comes
        // out as that text. For example, a mobile of "null" or "" hides the view, while "12345"
        // shows " 12345".
        if (mobile != null && !mobile.equalsIgnoreCase("null")
                && mobile.length() > 0) {
            // Mobile and phone toggle the value TextView itself, not a wrapping layout, and get a
            // leading space before the number.
            holder.mobileNumber.setVisibility(View.VISIBLE);
            holder.mobileNumber.setText(" " + mobile);
        }else{
            // GONE rather than INVISIBLE, so the hidden view takes no space and the row closes up.
            holder.mobileNumber.setVisibility(View.GONE);
        }
        String number = commityDO.getPhoneNumber();
        if (number != null && !number.equalsIgnoreCase("null")
                && number.length() > 0) {
            holder.phoneNumber.setVisibility(View.VISIBLE);
            holder.phoneNumber.setText(" " + number);
        }else{
            holder.phoneNumber.setVisibility(View.GONE);
        }
        // From here on each field toggles the LinearLayout paired with its value TextView, so
        // everything inside that layout is shown or hidden together.
        if (commityDO.getDesignation() != null && !commityDO.getDesignation().equalsIgnoreCase("null")
                && commityDO.getDesignation().length() > 0) {
            holder.designationlo.setVisibility(View.VISIBLE);
            holder.designation.setText(commityDO.getDesignation());
        }else{
            holder.designationlo.setVisibility(View.GONE);
        }
        if (commityDO.getAddress() != null && !commityDO.getAddress().equalsIgnoreCase("null")
                && commityDO.getAddress().length() > 0) {
            holder.addresslo.setVisibility(View.VISIBLE);
            // Only the displayed text is trimmed; the visibility test uses the untrimmed length,
            // so an address of only spaces still shows its row with blank text.
            holder.address.setText(commityDO.getAddress().trim());
        }else{
            holder.addresslo.setVisibility(View.GONE);
        }
        if (commityDO.getEmailId() != null && !commityDO.getEmailId().equalsIgnoreCase("null")
                && commityDO.getEmailId().length() > 0) {
            holder.emailIdlo.setVisibility(View.VISIBLE);
            holder.emailId.setText(commityDO.getEmailId());
        }else{
            holder.emailIdlo.setVisibility(View.GONE);
        }
        if (commityDO.getChild1Dob() != null && !commityDO.getChild1Dob().equalsIgnoreCase("null")
                && commityDO.getChild1Dob().length() > 0) {
            holder.child1Doblo.setVisibility(View.VISIBLE);
            holder.child1Dob.setText(commityDO.getChild1Dob());
        }else{
            holder.child1Doblo.setVisibility(View.GONE);
        }
        if (commityDO.getSpouseDob() != null && !commityDO.getSpouseDob().equalsIgnoreCase("null")
                && commityDO.getSpouseDob().length() > 0) {
            holder.spouseDoblo.setVisibility(View.VISIBLE);
            holder.spouseDob.setText(commityDO.getSpouseDob());
        }else{
            holder.spouseDoblo.setVisibility(View.GONE);
        }
        if (commityDO.getChild2Dob() != null && !commityDO.getChild2Dob().equalsIgnoreCase("null")
                && commityDO.getChild2Dob().length() > 0) {
            holder.child2Doblo.setVisibility(View.VISIBLE);
            holder.child2Dob.setText(commityDO.getChild2Dob());
        }else{
            holder.child2Doblo.setVisibility(View.GONE);
        }
        if (commityDO.getOtherNumber() != null && !commityDO.getOtherNumber().equalsIgnoreCase("null")
                && commityDO.getOtherNumber().length() > 0) {
            holder.otherNumberlo.setVisibility(View.VISIBLE);
            holder.otherNumber.setText(commityDO.getOtherNumber());
        }else{
            holder.otherNumberlo.setVisibility(View.GONE);
        }
        if (commityDO.getSpouseMobile() != null && !commityDO.getSpouseMobile().equalsIgnoreCase("null")
                && commityDO.getSpouseMobile().length() > 0) {
            holder.spouseMobilelo.setVisibility(View.VISIBLE);
            holder.spouseMobile.setText(commityDO.getSpouseMobile());
        }else{
            holder.spouseMobilelo.setVisibility(View.GONE);
        }
        if (commityDO.getAnniversary() != null && !commityDO.getAnniversary().equalsIgnoreCase("null")
                && commityDO.getAnniversary().length() > 0) {
            holder.anniversarylo.setVisibility(View.VISIBLE);
            holder.anniversary.setText(commityDO.getAnniversary());
        }else{
            holder.anniversarylo.setVisibility(View.GONE);
        }
        if (commityDO.getMemberResponsibilty() != null && !commityDO.getMemberResponsibilty().equalsIgnoreCase("null")
                && commityDO.getMemberResponsibilty().length() > 0) {
            holder.memberResponsibiltylo.setVisibility(View.VISIBLE);
            holder.memberResponsibilty.setText(commityDO.getMemberResponsibilty());
        }else{
            holder.memberResponsibiltylo.setVisibility(View.GONE);
        }
        if (commityDO.getSpouseBloodGroup() != null && !commityDO.getSpouseBloodGroup().equalsIgnoreCase("null")
                && commityDO.getSpouseBloodGroup().length() > 0) {
            holder.spouseBloodGrouplo.setVisibility(View.VISIBLE);
            holder.spouseBloodGroup.setText(commityDO.getSpouseBloodGroup());
        }else{
            holder.spouseBloodGrouplo.setVisibility(View.GONE);
        }
        if (commityDO.getHusbandBloodGroup() != null && !commityDO.getHusbandBloodGroup().equalsIgnoreCase("null")
                && commityDO.getHusbandBloodGroup().length() > 0) {
            holder.husbandBloodGrouplo.setVisibility(View.VISIBLE);
            holder.husbandBloodGroup.setText(commityDO.getHusbandBloodGroup());
        }else{
            holder.husbandBloodGrouplo.setVisibility(View.GONE);
        }
        // noOfMember is an int, so the string checks do not apply. The parser's optInt gives 0 for
        // a missing key, which hides the row, as does a negative count; a count of 4 shows "4".
        if (commityDO.getNoOfMember() > 0) {
            holder.noOfMemberlo.setVisibility(View.VISIBLE);
            holder.noOfMember.setText(String.valueOf(commityDO.getNoOfMember()));
        }else{
            holder.noOfMemberlo.setVisibility(View.GONE);
        }
        if (commityDO.getArea() != null && !commityDO.getArea().equalsIgnoreCase("null")
                && commityDO.getArea().length() > 0) {
            holder.arealo.setVisibility(View.VISIBLE);
            holder.area.setText(commityDO.getArea());
        }else{
            holder.arealo.setVisibility(View.GONE);
        }
        if (commityDO.getHusbandDob() != null && !commityDO.getHusbandDob().equalsIgnoreCase("null")
                && commityDO.getHusbandDob().length() > 0) {
            holder.husbandDoblo.setVisibility(View.VISIBLE);
            holder.husbandDob.setText(commityDO.getHusbandDob());
        }else{
            holder.husbandDoblo.setVisibility(View.GONE);
        }
        if (commityDO.getSpouseName() != null && !commityDO.getSpouseName().equalsIgnoreCase("null")
                && commityDO.getSpouseName().length() > 0) {
            holder.spouseNamelo.setVisibility(View.VISIBLE);
            holder.spouseName.setText(commityDO.getSpouseName());
        }else{
            holder.spouseNamelo.setVisibility(View.GONE);
        }
        if (commityDO.getChild1() != null && !commityDO.getChild1().equalsIgnoreCase("null")
                && commityDO.getChild1().length() > 0) {
            holder.child1lo.setVisibility(View.VISIBLE);
            holder.child1.setText(commityDO.getChild1());
        }else{
            holder.child1lo.setVisibility(View.GONE);
        }
        if (commityDO.getChild2() != null && !commityDO.getChild2().equalsIgnoreCase("null")
                && commityDO.getChild2().length() > 0) {
            holder.child2lo.setVisibility(View.VISIBLE);
            holder.child2.setText(commityDO.getChild2());
        }else{
            holder.child2lo.setVisibility(View.GONE);
        }
        if (commityDO.getMaritalStatus() != null && !commityDO.getMaritalStatus().equalsIgnoreCase("null")
                && commityDO.getMaritalStatus().length() > 0) {
            holder.maritalStatuslo.setVisibility(View.VISIBLE);
            holder.maritalStatus.setText(commityDO.getMaritalStatus());
        }else{
            holder.maritalStatuslo.setVisibility(View.GONE);
        }
    }
    /**
     * Copies countryModels into a new list, so later edits to the passed list do not reach the
     * adapter until setFilter is called again. A null argument throws from addAll.
     * notifyDataSetChanged rebinds every visible row, since no finer change events are worked out.
     */
    public void setFilter(ArrayList<CommityDO> countryModels) {
        commityDOList = new ArrayList<>();
        commityDOList.addAll(countryModels);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Counts the current list, which after setFilter is the filtered copy, not the
        // constructor's list.
        return commityDOList.size();
    }

    /**
     * Resolves each child view once when the row is created, so onBindViewHolder only touches
     * these cached references.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder  {

        /**
         * Some views are public and the rest private; the adapter can still reach the private ones
         * because MyViewHolder is nested inside it.
         */
        public TextView name;
        public TextView mobileNumber;
        public TextView phoneNumber;
        public TextView designation;
        public TextView address;
        private TextView emailId;
        private TextView child1Dob;
        private TextView spouseDob;
        private TextView child2Dob;
        private TextView otherNumber;
        private TextView spouseMobile;
        private TextView anniversary;
        private TextView memberResponsibilty;
        private TextView spouseBloodGroup;
        private TextView husbandBloodGroup;
        private TextView noOfMember;
        private TextView area;
        private TextView husbandDob;
        private TextView spouseName;
        private TextView child1;
        private TextView child2;
        private TextView maritalStatus;
        private LinearLayout addresslo;
        private LinearLayout namelo;
        private LinearLayout designationlo;
        private LinearLayout emailIdlo;
        private LinearLayout child1Doblo;
        private LinearLayout spouseDoblo;
        private LinearLayout child2Doblo;
        private LinearLayout otherNumberlo;
        private LinearLayout spouseMobilelo;
        private LinearLayout anniversarylo;
        private LinearLayout memberResponsibiltylo;
        private LinearLayout spouseBloodGrouplo;
        private LinearLayout husbandBloodGrouplo;
        private LinearLayout noOfMemberlo;
        private LinearLayout arealo;
        private LinearLayout husbandDoblo;
        private LinearLayout spouseNamelo;
        private LinearLayout child1lo;
        private LinearLayout child2lo;
        private LinearLayout maritalStatuslo;

        public MyViewHolder(View view) {
            super(view);
            // Each lookup is cast without a check, so the id must name a view of the cast type or
            // construction throws ClassCastException. An id missing from the layout gives null,
            // and the first bind that uses it throws.
            name = (TextView) view.findViewById(R.id.txt_name);
            mobileNumber = (TextView) view.findViewById(R.id.mobile);
            phoneNumber = (TextView) view.findViewById(R.id.phone);
            designation = (TextView) view.findViewById(R.id.txt_designation);
            address = (TextView) view.findViewById(R.id.address);
            emailId = (TextView) view.findViewById(R.id.emailId);
            child1Dob = (TextView) view.findViewById(R.id.child1Dob);
            spouseDob = (TextView) view.findViewById(R.id.spouseDob);
            child2Dob = (TextView) view.findViewById(R.id.child2Dob);
            otherNumber = (TextView) view.findViewById(R.id.otherNumber);
            spouseMobile = (TextView) view.findViewById(R.id.spouseMobile);
            anniversary = (TextView) view.findViewById(R.id.anniversary);
            memberResponsibilty = (TextView) view.findViewById(R.id.memberResponsibilty);
            spouseBloodGroup = (TextView) view.findViewById(R.id.spouseBloodGroup);
            husbandBloodGroup = (TextView) view.findViewById(R.id.husbandBloodGroup);
            noOfMember = (TextView) view.findViewById(R.id.noOfMember);
            area = (TextView) view.findViewById(R.id.area);
            husbandDob = (TextView) view.findViewById(R.id.husbandDob);
            spouseName = (TextView) view.findViewById(R.id.spouseName);
            child1 = (TextView) view.findViewById(R.id.child1);
            child2 = (TextView) view.findViewById(R.id.child2);
            maritalStatus = (TextView) view.findViewById(R.id.maritalStatus);

            // Layout ids do not always follow the field names, so renaming an id in commity_row
            // must be matched in these lookups.
            addresslo = (LinearLayout) view.findViewById(R.id.addresslo);
            namelo = (LinearLayout) view.findViewById(R.id.namelo);
            designationlo = (LinearLayout) view.findViewById(R.id.designationlo);
            emailIdlo = (LinearLayout) view.findViewById(R.id.emailIdlo);
            child1Doblo = (LinearLayout) view.findViewById(R.id.child1Doblo);
            // spouseDoblo is found under R.id.spousedob, not a name ending in "lo".
            spouseDoblo = (LinearLayout) view.findViewById(R.id.spousedob);
            child2Doblo = (LinearLayout) view.findViewById(R.id.child2Doblo);
            otherNumberlo = (LinearLayout) view.findViewById(R.id.otherNumberlo);
            spouseMobilelo = (LinearLayout) view.findViewById(R.id.spousemobilelo);
            anniversarylo = (LinearLayout) view.findViewById(R.id.anniversarylo);
            memberResponsibiltylo = (LinearLayout) view.findViewById(R.id.memberResponsibiltylo);
            spouseBloodGrouplo = (LinearLayout) view.findViewById(R.id.spousebloodgrouplo);
            husbandBloodGrouplo = (LinearLayout) view.findViewById(R.id.husbandbloodlo);
            noOfMemberlo = (LinearLayout) view.findViewById(R.id.noOfMemberlo);
            arealo = (LinearLayout) view.findViewById(R.id.arealo);
            husbandDoblo = (LinearLayout) view.findViewById(R.id.husbandDoblo);
            spouseNamelo = (LinearLayout) view.findViewById(R.id.spouselo);
            child1lo = (LinearLayout) view.findViewById(R.id.child1lo);
            child2lo = (LinearLayout) view.findViewById(R.id.child2lo);
            // maritalStatuslo is found under R.id.merital.
            maritalStatuslo = (LinearLayout) view.findViewById(R.id.merital);
        }
    }
}
