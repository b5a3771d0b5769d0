/*
 * Binds a list of inbox records into swipeable recycler rows. Each row shows the record's title, a
 * formatted date unless its notification type is 0, and an image loaded from the record's channel
 * value. onCreateViewHolder inflates the row layout and the ViewHolder looks up its three views
 * once; onBindViewHolder then fills those views for a position. getItemCount reads the same list
 * reference the constructor stored, so the caller's list is what the rows reflect.
 */
package nova.iguide.adapter.profile.inbox;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.malinskiy.superrecyclerview.swipe.BaseSwipeAdapter;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import nova.iguide.R;
import nova.iguide.database.profile.inbox.ProfileInboxTable;

public class ProfileInboxRecyclerViewAdapter extends BaseSwipeAdapter<ProfileInboxRecyclerViewAdapter.ViewHolder> {

    private Context mContext;
    private List<ProfileInboxTable> profileInboxTableList;


    public ProfileInboxRecyclerViewAdapter(Context context, List<ProfileInboxTable> profileInboxTableList) {
        super();
        this.mContext = context;
        this.profileInboxTableList = profileInboxTableList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_profile_inbox, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        //** InboxTable Title
        viewHolder.titleInboxTextView.setText(profileInboxTableList.get(i).programTitle);

        // Type 0 blanks the date explicitly because rows are recycled; leaving it unset would show
        // the date of whatever record the view held before.
        if(profileInboxTableList.get(i).notificationType == 0) {
            viewHolder.dateInboxTextView.setText("");
        }
        else {
            //** InboxTable Date
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm", new Locale("el", "GR"));
            viewHolder.dateInboxTextView.setText(simpleDateFormat.format(profileInboxTableList.get(i).programDate));
        }

        //** Set the logo notification image.
        if(!profileInboxTableList.get(i).programChannel.equals("")) {
            Picasso.get().load(profileInboxTableList.get(i).programChannel).error(R.mipmap.ic_launcher).into(viewHolder.placeHolderNotificationImageView);
        } else {
            Picasso.get().load(R.mipmap.ic_launcher).into(viewHolder.placeHolderNotificationImageView);
        }
    }

    @Override
    public int getItemCount() {
        return profileInboxTableList.size();
    }



    public static class ViewHolder extends BaseSwipeAdapter.BaseSwipeableViewHolder {
        private TextView dateInboxTextView;
        private TextView titleInboxTextView;
        private ImageView placeHolderNotificationImageView;


        public ViewHolder(View itemView) {
            super(itemView);

            dateInboxTextView = (TextView) itemView.findViewById(R.id.dateInboxTextView);
            titleInboxTextView = (TextView) itemView.findViewById(R.id.titleInboxTextView);
            // The image view is found under the layout id logoImageView, which differs from this
            // field's name.
            placeHolderNotificationImageView = (ImageView) itemView.findViewById(R.id.logoImageView);
        }

    }
}
