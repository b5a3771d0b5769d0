/*
 * Shows reminder records as swipeable rows, each with a title, a date, a channel image and a
 * delete button, and routes taps to other screens. Rows are inflated in onCreateViewHolder and
 * their views cached by ViewHolder. onBindViewHolder fills the views and attaches two click
 * listeners on every bind. Delete first removes the record from the database and then asks the
 * hosting activity to handle the reminder's network services. Tapping the row itself opens
 * BroadcastActivity for the reminder's schedule id.
 */
package nova.iguide.adapter.profile.reminders;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.malinskiy.superrecyclerview.swipe.BaseSwipeAdapter;
import com.malinskiy.superrecyclerview.swipe.SwipeLayout;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import nova.iguide.R;
import nova.iguide.activity.BaseActivity;
import nova.iguide.activity.broadcast.BroadcastActivity;
import nova.iguide.activity.profile.reminders.ProfileReminderActivity;
import nova.iguide.common.utils.AndroidUtils;
import nova.iguide.database.profile.reminders.ProfileRemindersTable;

public class ProfileReminderRecyclerViewAdapter extends BaseSwipeAdapter<ProfileReminderRecyclerViewAdapter.ViewHolder> {

    /**
     * Used for the network check, the no-internet snackbar and the delete callback; the delete
     * handler casts it to ProfileReminderActivity, so any other BaseActivity here fails with a
     * ClassCastException when delete is tapped.
     */
    private BaseActivity mActivity;
    /**
     * Used only to build and start the BroadcastActivity intent and to read the bundle key
     * resource.
     */
    private Context mContext;
    private List<ProfileRemindersTable> profileRemindersTableList;

    public ProfileReminderRecyclerViewAdapter(Context context, BaseActivity activity, List<ProfileRemindersTable> profileRemindersTableList) {
        super();
        this.mActivity = activity;
        this.mContext = context;
        this.profileRemindersTableList = profileRemindersTableList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_profile_reminders, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int i) {
        //** ReminderTable Title
        viewHolder.titleRemindersTextView.setText(profileRemindersTableList.get(i).programTitle);

        //** ReminderTable Date
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy | HH:mm", new Locale("el", "GR"));
        viewHolder.dateRemindersTextView.setText(simpleDateFormat.format(profileRemindersTableList.get(i).programDate));


        //** Set the logo notification image.
        if(!profileRemindersTableList.get(i).programChannel.equals("")) {
            Picasso.get().load(profileRemindersTableList.get(i).programChannel).error(R.mipmap.ic_launcher).into(viewHolder.logoRemindersImageView);
        } else {
            Picasso.get().load(R.mipmap.ic_launcher).into(viewHolder.logoRemindersImageView);
        }

        //** Set onClick Listener for button used to delete entry from ReminderTable_table
        viewHolder.deleteReminderImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The network check comes first, so an offline tap leaves the database record in
                // place and only shows the snackbar; online, the local delete happens before the
                // activity is passed the program id, notification type and channel id.
                if (AndroidUtils.isNetworkAvailable(mActivity)) {
                    //** Remove notification from database.
                    ProfileRemindersTable.deleteNotificationById(profileRemindersTableList.get(i).notificationId);
                    ((ProfileReminderActivity) mActivity).checkNetworkServicesOnDeleteReminder(profileRemindersTableList.get(i).programId,
                            profileRemindersTableList.get(i).notificationType, profileRemindersTableList.get(i).channelId);
                } else {
                    mActivity.showNoInternetSnackbar();
                }
            }
        });

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //** Open the broadcast screen for this reminder.
                Intent intent = new Intent(mContext, BroadcastActivity.class);
                Bundle bundle = new Bundle();
                // The key text comes from the broadcastId string resource, and the schedule id is
                // stored as a long under it, so a reader must use that resource and getLong.
                bundle.putLong(mContext.getResources().getString(R.string.broadcastId), profileRemindersTableList.get(i).scheduleId);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return profileRemindersTableList.size();
    }

    public static class ViewHolder extends BaseSwipeAdapter.BaseSwipeableViewHolder {
        private TextView dateRemindersTextView;
        private TextView titleRemindersTextView;

        private SwipeLayout swipeLayout;

        private ImageButton deleteReminderImageButton;
        private ImageView logoRemindersImageView;

        public ViewHolder(View itemView) {
            super(itemView);

            dateRemindersTextView = (TextView) itemView.findViewById(R.id.dateRemindersTextView);
            titleRemindersTextView = (TextView) itemView.findViewById(R.id.titleRemindersTextView);
            // Found by the id recyclerview_swipe in the row layout.
            swipeLayout = (SwipeLayout) itemView.findViewById(R.id.recyclerview_swipe);

            deleteReminderImageButton = (ImageButton) itemView.findViewById(R.id.deleteReminderImageButton);
            logoRemindersImageView = (ImageView) itemView.findViewById(R.id.logoRemindersImageView);
        }

    }
}
