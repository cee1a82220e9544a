/*
 * Shows building bookings as cards in a RecyclerView, each with the building name, comments, a
 * from and to date, and a delete button. The delete button reports the bound position and booking
 * to an OnDeleteBookingListner. setFilter replaces the shown bookings with a copy of a given list.
 */
package com.lannobex.newsfeeds.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.lannobex.agradunia.R;
import com.lannobex.newsfeeds.model.BhawanBooking;

import java.util.ArrayList;

/**
 * Adapter class is used in UI.
 */
public class BhawanBookingAdapter
        extends RecyclerView.Adapter<BhawanBookingAdapter.ViewHolder> {
    private Context context;
    private ArrayList<BhawanBooking> bookingArrayList;
    private OnDeleteBookingListner onDeleteBookingListner;

    public interface OnDeleteBookingListner{
        void onDelete(int position, BhawanBooking bhawanBooking);
    }

    /**
     * Keeps the caller's list itself, so later changes to that list show up after the next
     * refresh.
     */
    public BhawanBookingAdapter(Context context, ArrayList<BhawanBooking> bookingArrayList){
        this.context = context;
        this.bookingArrayList = bookingArrayList;
    }

    @Override
    public BhawanBookingAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.
                from(viewGroup.getContext()).
                inflate(R.layout.cardview_show_bookings, viewGroup, false);

        return new ViewHolder(itemView, context);
    }

    @Override
    public void onBindViewHolder(BhawanBookingAdapter.ViewHolder viewHolder, int i) {
        // The position and listener are stored at bind time for use by the delete click. Set the
        // delete listener before binding, or holders will keep a null one.
        viewHolder.position = i;
        viewHolder.onDeleteBookingListner = onDeleteBookingListner;

        viewHolder.bhawanBooking = bookingArrayList.get(i);
        viewHolder.setDatainViews();
    }

    @Override
    public int getItemCount() {
        return bookingArrayList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        Context mContext;
        TextView name;
        TextView comment;
        TextView from;
        TextView to;
        Button delete;
        BhawanBooking bhawanBooking;
        OnDeleteBookingListner onDeleteBookingListner;
        int position;

        public ViewHolder(View itemView, Context context){
            super(itemView);
            this.mContext = context;
            name = (TextView)itemView.findViewById(R.id.name);
            comment = (TextView)itemView.findViewById(R.id.comment);
            from = (TextView)itemView.findViewById(R.id.from);
            to = (TextView)itemView.findViewById(R.id.to);
            delete = (Button)itemView.findViewById(R.id.delete_button);
            delete.setOnClickListener(this);
        }

        /**
         * Prefixing an empty string turns a null name or comment into the text null. A non-blank
         * start date fills from and to from the start and end dates. Otherwise the comma-separated
         * booking dates are used: a,b,c gives from a and to c, and a single entry gives the same
         * value to both.
         */
        public void setDatainViews(){
            name.setText(""+bhawanBooking.getNameOfBuilding());
            comment.setText(""+bhawanBooking.getComments());
            if(bhawanBooking.getStartDate() != null && bhawanBooking.getStartDate().trim().length() > 0){
                from.setText(""+bhawanBooking.getStartDate());
                to.setText(""+bhawanBooking.getEndDate());
            }else {
                String bookings = bhawanBooking.getBookingDates();
                // If no dates at all, from/to are left empty.
                if(bookings != null && bookings.length() > 0) {
                    String[] items = bookings.split(",");
                    int end = items.length - 1;
                    from.setText("" + items[0]);
                    to.setText("" + items[end]);
                }else {
                    from.setText("");
                    to.setText("");
                }
            }
        }


        @Override
        public void onClick(View view) {
            // Reports the position from the last bind, which may no longer match the list if items
            // moved without a rebind.
            if(view.getId() == R.id.delete_button){
                onDeleteBookingListner.onDelete(position,bhawanBooking);
            }
        }
    }

    public void setDeleteClicklistner(OnDeleteBookingListner clicklistner){
        this.onDeleteBookingListner = clicklistner;
    }

    /**
     * Copies the given items into a new list, so the adapter no longer follows the earlier list or
     * later changes to the argument list.
     */
    public void setFilter(ArrayList<BhawanBooking> countryModels) {
        bookingArrayList = new ArrayList<>();
        bookingArrayList.addAll(countryModels);
        notifyDataSetChanged();
    }
}
