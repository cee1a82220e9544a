/*
 * Shows e-paper cards in a RecyclerView and forwards edit, delete, select and switch actions to a
 * ManageEpaperClickListner set by the owner. onBindViewHolder copies the edition flag, bean,
 * position and listener into the holder before setUpContent fills the card, so the holder's
 * handlers act on the bean last bound. isEditionPage chooses what the switch mirrors: isPublished
 * on the edition page, isEnable otherwise. setFilter swaps in a new list and redraws every row.
 */
package com.lannobex.newsfeeds.epaper;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannobex.agradunia.R;

import java.util.ArrayList;

public class ManageEpaperAdapter extends RecyclerView.Adapter<ManageEpaperAdapter.ViewHolder> {
    private Context context;
    private ArrayList<EpaperBean> epaperBeanList;
    /**
     * Must be set before a user taps a card or toggles a switch, since the holder calls it without
     * a null check.
     */
    private ManageEpaperClickListner manageEpaperClickListner;

    public boolean isEditionPage() {
        return isEditionPage;
    }

    public void setEditionPage(boolean editionPage) {
        isEditionPage = editionPage;
    }

    /**
     * Read at bind time, so a change reaches only rows bound afterwards unless the adapter is
     * refreshed.
     */
    private boolean isEditionPage;

    public ManageEpaperClickListner getManageEpaperClickListner() {
        return manageEpaperClickListner;
    }

    public void setManageEpaperClickListner(ManageEpaperClickListner manageEpaperClickListner) {
        this.manageEpaperClickListner = manageEpaperClickListner;
    }

    public ManageEpaperAdapter(Context context, ArrayList<EpaperBean> epaperBeanList) {
        this.context = context;
        this.epaperBeanList = epaperBeanList;
    }

    @Override
    public ManageEpaperAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View root = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cardview_manage_epaper, viewGroup, false);
        return (new ViewHolder(root, context));

    }

    @Override
    public void onBindViewHolder(ManageEpaperAdapter.ViewHolder viewHolder, int i) {
        viewHolder.isEditionPage = isEditionPage;
        // position is the adapter index at bind time, and the listener receives it as the row
        // index.
        viewHolder.epaperBean = epaperBeanList.get(i);
        viewHolder.mContext = context;
        viewHolder.position = i;
        viewHolder.manageEpaperClickListner = manageEpaperClickListner;
        viewHolder.setUpContent();
    }

    @Override
    public int getItemCount() {
        return epaperBeanList.size();
    }

    public void setFilter(ArrayList<EpaperBean> countryModels) {
        // A new list is built from countryModels, so later changes to the caller's list do not
        // reach the adapter. An empty countryModels leaves no rows.
        epaperBeanList = new ArrayList<>();
        epaperBeanList.addAll(countryModels);
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
            CompoundButton.OnCheckedChangeListener {
        LinearLayout linearLayout;
        TextView epaperName, cities, lastUpdated, editionDate, pages;
        LinearLayout lastUpdatelo, editionDatelo;
        Button edit, deleteForever;
        SwitchCompat switchCompat;
        private boolean isEditionPage;
        Context mContext;
        ManageEpaperClickListner manageEpaperClickListner;
        EpaperBean epaperBean;
        int position;

        public ViewHolder(View itemView, Context context) {
            super(itemView);
            mContext = context;
            linearLayout = (LinearLayout) itemView.findViewById(R.id.mType);
            linearLayout.setOnClickListener(this);
            epaperName = (TextView) itemView.findViewById(R.id.epaper_name);
            epaperName.setOnClickListener(this);
            cities = (TextView) itemView.findViewById(R.id.city);
            lastUpdated = (TextView) itemView.findViewById(R.id.last_update);
            editionDate = (TextView) itemView.findViewById(R.id.edition_date);
            pages = (TextView) itemView.findViewById(R.id.pages);
            lastUpdatelo = (LinearLayout) itemView.findViewById(R.id.last_updatelo);
            editionDatelo = (LinearLayout) itemView.findViewById(R.id.edition_datelo);
            edit = (Button) itemView.findViewById(R.id.edit);
            edit.setOnClickListener(this);
            deleteForever = (Button) itemView.findViewById(R.id.delete_button);
            deleteForever.setOnClickListener(this);
            switchCompat = (SwitchCompat) itemView.findViewById(R.id.enable);
        }

        public void setUpContent() {
            if (epaperBean != null) {
                epaperName.setText(epaperBean.getNameOfEpaper());
                // getCityName must be non-null here. The comma replacement turns a stored value
                // such as A,B into A, B for display.
                cities.setText(epaperBean.getCityName().replaceAll(",", ", "));
                pages.setText("" + epaperBean.getEpaperPages());

                // On the edition page the two date rows are made visible and the switch follows
                // isPublished. Elsewhere the date rows keep their layout visibility and the switch
                // follows isEnable.
                if (isEditionPage) {
                    editionDatelo.setVisibility(View.VISIBLE);
                    lastUpdatelo.setVisibility(View.VISIBLE);
                    lastUpdated.setText(epaperBean.getLastModifiedDate());
                    editionDate.setText(epaperBean.getEditionDate());
                    if (epaperBean.getIsPublished() == 1) {
                        switchCompat.setChecked(true);
                    } else {
                        switchCompat.setChecked(false);
                    }
                } else {
                    if (epaperBean.getIsEnable() == 1) {
                        switchCompat.setChecked(true);
                    } else {
                        switchCompat.setChecked(false);
                    }
                }
                // The listener is attached after setChecked. On a recycled holder it is already
                // attached, but setChecked then matches the bean's state, so onCheckedChanged
                // finds no difference and calls nothing.
                switchCompat.setOnCheckedChangeListener(this);
            }
        }

        @Override
        public void onClick(View v) {
            // The whole card (mType) and the name text both report a selection with the bound
            // position.
            if (v.getId() == R.id.edit) {
                manageEpaperClickListner.onClickEdit(epaperBean);
            } else if (v.getId() == R.id.delete_button) {
                manageEpaperClickListner.onClickDelete(epaperBean);
            } else if (v.getId() == R.id.mType) {
                manageEpaperClickListner.onEpaperItemSelected(position, epaperBean);
            } else if (v.getId() == R.id.epaper_name) {
                manageEpaperClickListner.onEpaperItemSelected(position, epaperBean);
            }
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The listener is called only when the new switch state differs from the bean. For
            // example, switching on with isPublished 0 calls onEnableEpaper, while switching on
            // with isPublished 1 does not. Both directions use onEnableEpaper, so the listener
            // must read the bean to tell enabling from disabling.
            if (isEditionPage) {
                if (isChecked) {
                    if (epaperBean.getIsPublished() == 0) {
                        manageEpaperClickListner.onEnableEpaper(position, epaperBean);
                    }
                } else {
                    if (epaperBean.getIsPublished() == 1) {
                        manageEpaperClickListner.onEnableEpaper(position, epaperBean);
                    }
                }
            } else {
                if (isChecked) {
                    if (epaperBean.getIsEnable() == 0) {
                        manageEpaperClickListner.onEnableEpaper(position, epaperBean);
                    }
                } else {
                    if (epaperBean.getIsEnable() == 1) {
                        manageEpaperClickListner.onEnableEpaper(position, epaperBean);
                    }
                }

            }
        }
    }

    /**
     * Implemented by the screen that owns the adapter. onEnableEpaper receives both on and off
     * changes.
     */
    public interface ManageEpaperClickListner {
        public void onClickEdit(EpaperBean epaperBean);

        public void onClickDelete(EpaperBean epaperBean);

        public void onEnableEpaper(int position, EpaperBean epaperBean);

        public void onEpaperItemSelected(int postion, EpaperBean epaperBean);
    }
}
