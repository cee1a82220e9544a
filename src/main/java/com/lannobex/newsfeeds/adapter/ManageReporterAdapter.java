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

import java.util.List;

/**
 * Reporter list filling every card with the same fixed values; contactList is not read.
 */
public class ManageReporterAdapter extends RecyclerView.Adapter< ManageReporterAdapter.MyViewHolder >
{

    private List< UserDO > contactList;
    private Context context;
    private boolean isDeletedUserList;

    public ManageReporterAdapter(Context context , boolean isDeletedUserList )
    {
        this.context = context;
        this.isDeletedUserList = isDeletedUserList;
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
        contactViewHolder.textViewTitle.setText( "Super-Reporter" );
        contactViewHolder.textViewMob.setText( " +91 0000000000" );
        contactViewHolder.textViewName.setText( "Jane Doe" );
        contactViewHolder.textViewEmail.setText( "reporter@mail.example" );
        contactViewHolder.textViewUsername.setText( "janedoe" );
    }

    @Override
    public int getItemCount()
    {
        // Always 15 rows regardless of data.
        return 15;
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, DialogInterface.OnKeyListener
    {

        Context mContext;
        boolean isDeletedUser;
        TextView textViewTitle,textViewMob ,textViewName,textViewEmail, textViewUsername;
        SwitchCompat switchCompat;


        private static final String PASSWORD_ENABLE = "password";

        //dialog to show reporter details
        private static Dialog mReporterDetailDialog;
        private static Button mEditReporter, mDeleteReporter, mRestoreReporter;
        //boolean to check dialog is active or not
        private static boolean isDialogActive;
        private static Dialog mDialogForImage;

        public MyViewHolder(View view, Context con , boolean isDeletedUser)
        {
            super(view);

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

            // Lists of deleted reporters hide the enable switch.
            if(isDeletedUser){
                switchCompat.setVisibility(View.GONE);
            }
        }

        public void showReporterDetail()
        {
            // Guards against opening a second dialog; the flag must be cleared wherever the dialog
            // is closed.
            if (!isDialogActive)
            {
                isDialogActive =true;
                mReporterDetailDialog = new Dialog( mContext );
                mReporterDetailDialog.requestWindowFeature( Window.FEATURE_NO_TITLE );
                mReporterDetailDialog.setContentView( R.layout.reporter_dialog );
                // Not cancelable, so closing relies on the key listener or the edit button
                // resetting isDialogActive.
                mReporterDetailDialog.setCancelable( false );
                mReporterDetailDialog.setOnKeyListener( this );
                mEditReporter = (Button) mReporterDetailDialog.findViewById( R.id.edit );
                mDeleteReporter = (Button) mReporterDetailDialog.findViewById( R.id.delete );
                mRestoreReporter = (Button) mReporterDetailDialog.findViewById( R.id.restore );
                mRestoreReporter.setOnClickListener( this );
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
            // Clicks from the row itself open the details; the switch is excluded.
            if(v.getId()!=R.id.reporterSwitch) {
                if (v.getId() == itemView.getId()) {
                    showReporterDetail();

                }
            }
            if(v.getId() == R.id.edit)

            {
                // Editing closes the dialog and opens the reporter form with the password extra
                // set.
                mReporterDetailDialog.dismiss();
                isDialogActive = false;
                Intent intent = new Intent(mContext, AddOrUpdateReporter.class);
                intent.putExtra(PASSWORD_ENABLE,true);
                mContext.startActivity(intent);
            }

        }

        @Override
        public boolean onKey( DialogInterface dialog, int keyCode, KeyEvent event )
        {
            if ( keyCode == KeyEvent.KEYCODE_BACK )
            {
                mReporterDetailDialog.dismiss();
                isDialogActive = false;
            }
            // Consumes every key, not just back, while the dialog is shown.
            return true;
        }
    }
}
