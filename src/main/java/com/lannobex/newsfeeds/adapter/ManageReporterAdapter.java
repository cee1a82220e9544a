/*
 * Binds a list of UserDO to reporter cards, and each card's holder owns a detail dialog. Tapping a
 * card opens the dialog through showReporterDetail; its Edit button closes the dialog and starts
 * AddOrUpdateReporter with that card's user, and the back key closes it. The isDeletedUserList
 * flag given at construction goes to every holder: it hides the card switch and, in the dialog,
 * replaces Edit and Delete with Restore. isDialogActive keeps a holder from opening a second
 * dialog until the first is dismissed.
 */
package com.lannobex.newsfeeds.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.lannobex.agradunia.R;
import com.lannobex.newsfeeds.model.UserDO;
import com.lannobex.newsfeeds.ui.AddOrUpdateReporter;

import java.util.ArrayList;
import java.util.List;

/**
 * Reporter list: one card per user of contactList, set through setReporterList.
 */
public class ManageReporterAdapter extends RecyclerView.Adapter< ManageReporterAdapter.MyViewHolder >
{

    private List< UserDO > contactList = new ArrayList< UserDO >();
    private Context context;
    private boolean isDeletedUserList;

    /**
     * The list is empty until setReporterList is called.
     */
    public ManageReporterAdapter(Context context , boolean isDeletedUserList )
    {
        this.context = context;
        this.isDeletedUserList = isDeletedUserList;
    }

    public void setReporterList(List< UserDO > reporterList)
    {
        // Keeps the given list itself and redraws; a null list would make getItemCount throw.
        contactList = reporterList;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int viewType)
    {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.cardview_manage_reporter, viewGroup, false);
        return new MyViewHolder(itemView, context , isDeletedUserList);
    }

    @Override
    public void onBindViewHolder(MyViewHolder contactViewHolder, int position)
    {
        UserDO userDO = contactList.get(position);
        // Set on every bind, so a recycled card's edit action sends the user it currently shows.
        contactViewHolder.userDO = userDO;
        // Role ids start at 1 and the user_type rows at 0, as in AddOrUpdateReporter.
        String userType[] = context.getResources().getStringArray(R.array.user_type);
        int roleId = userDO.getRoleID();
        // Example: roleId 2 shows userType[1]; roleId 0, a negative value or one larger than the
        // array shows empty text.
        contactViewHolder.textViewTitle.setText( roleId > 0 && roleId <= userType.length ? userType[roleId - 1] : "" );
        contactViewHolder.textViewMob.setText( userDO.getMobile() );
        contactViewHolder.textViewName.setText( userDO.getFirstName() + " " + userDO.getLastName() );
        contactViewHolder.textViewEmail.setText( userDO.getEmail() );
        contactViewHolder.textViewUsername.setText( userDO.getUsername() );
    }

    @Override
    public int getItemCount()
    {
        return contactList.size();
    }

    /**
     * One holder per card; it also handles clicks on the card and the dialog's buttons and the
     * dialog's key events.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, DialogInterface.OnKeyListener
    {

        Context mContext;
        boolean isDeletedUser;
        TextView textViewTitle,textViewMob ,textViewName,textViewEmail, textViewUsername;
        SwitchCompat switchCompat;
        UserDO userDO;


        /**
         * Extra names put on the Intent that opens AddOrUpdateReporter for editing.
         */
        private static final String PASSWORD_ENABLE = "password";
        private static final String USER_DO = "com.lannobex.newsfeeds.model.UserDO";

        //dialog to show reporter details
        private Dialog mReporterDetailDialog;
        private Button mEditReporter, mDeleteReporter, mRestoreReporter;
        //boolean to check dialog is active or not
        private boolean isDialogActive;
        private static Dialog mDialogForImage;

        public MyViewHolder(View view, Context con , boolean isDeletedUser)
        {
            super(view);

            // The whole card is a click target; onClick tells it apart by comparing ids with
            // itemView.
            view.setOnClickListener(this);
            mContext= con;
            this.isDeletedUser = isDeletedUser;

            textViewTitle = (TextView) view.findViewById(R.id.title);
            textViewMob = (TextView) view.findViewById(R.id.mob);
            textViewName = (TextView) view.findViewById(R.id.full_name);
            textViewEmail = (TextView) view.findViewById(R.id.txtEmail);
            textViewUsername = (TextView) view.findViewById(R.id.username);
            switchCompat = (SwitchCompat) itemView
                    .findViewById(R.id.reporterSwitch);

            // Cards for deleted users have no switch.
            if(isDeletedUser){
                switchCompat.setVisibility(View.GONE);
            }
        }

        public void showReporterDetail()
        {
            // The dialog cannot be cancelled by touch, so isDialogActive is cleared only by the
            // Edit button or the back key.
            if (!isDialogActive)
            {
                isDialogActive =true;
                mReporterDetailDialog = new Dialog( mContext );
                mReporterDetailDialog.requestWindowFeature( Window.FEATURE_NO_TITLE );
                mReporterDetailDialog.setContentView( R.layout.reporter_dialog );
                mReporterDetailDialog.setCancelable( false );
                mReporterDetailDialog.setOnKeyListener( this );
                mEditReporter = (Button) mReporterDetailDialog.findViewById( R.id.edit );
                mDeleteReporter = (Button) mReporterDetailDialog.findViewById( R.id.delete );
                mRestoreReporter = (Button) mReporterDetailDialog.findViewById( R.id.restore );
                mRestoreReporter.setOnClickListener( this );
                // For deleted users Edit and Delete are hidden and Restore shown; otherwise the
                // visibilities from reporter_dialog stand.
                if(isDeletedUser)
                {
                    mEditReporter.setVisibility(View.GONE);
                    mDeleteReporter.setVisibility(View.GONE);
                    mRestoreReporter.setVisibility(View.VISIBLE);
                }
                mEditReporter.setOnClickListener( this );
                if(!mReporterDetailDialog.isShowing()) {
                    mReporterDetailDialog.show();

                }
            }
        }

        @Override
        public void onClick(View v)
        {
            // Opens the dialog only when the clicked view is not the switch and carries the card's
            // id, as when the card itself is tapped.
            if(v.getId()!=R.id.reporterSwitch) {
                if (v.getId() == itemView.getId()) {
                    showReporterDetail();

                }
            }
            // Dialog buttons reach this method too, since they were given this holder as their
            // listener.
            if(v.getId() == R.id.edit)

            {
                // Editing closes the dialog and opens the reporter form with the password extra
                // set and this card's reporter.
                mReporterDetailDialog.dismiss();
                // Clearing the flag lets a later tap on the card open a new dialog.
                isDialogActive = false;
                Intent intent = new Intent(mContext, AddOrUpdateReporter.class);
                intent.putExtra(PASSWORD_ENABLE,true);
                intent.putExtra(USER_DO, userDO);
                mContext.startActivity(intent);
            }

        }

        @Override
        public boolean onKey( DialogInterface dialog, int keyCode, KeyEvent event )
        {
            // Returns true for every key, so the dialog consumes all key events and only the back
            // key dismisses it.
            if ( keyCode == KeyEvent.KEYCODE_BACK )
            {
                mReporterDetailDialog.dismiss();
                isDialogActive = false;
            }
            return true;
        }
    }
}
