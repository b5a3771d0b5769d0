/*
 * Lists guide events one row each, showing the title, genre, summary, start–end time and a
 * parental-control icon, along with reminder and favorite buttons. Event times are stored in
 * seconds and scaled to milliseconds for formatting and for comparing with the clock. Button taps
 * are passed to the hosting activity, cast to GridGuideDetailsActivity. A row tap opens
 * BroadcastActivity for the event's schedule id. The getItemPosition overloads and
 * getCurrentActiveItemPosition find rows by event or by a time in milliseconds, returning -1 when
 * none matches.
 */
package nova.iguide.adapter.guide;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.List;

import nova.iguide.R;
import nova.iguide.activity.broadcast.BroadcastActivity;
import nova.iguide.activity.guide.details.GridGuideDetailsActivity;
import nova.iguide.common.utils.AndroidUtils;
import nova.iguide.common.utils.AppUtils;
import nova.iguide.network.parser.guide.details.events.EventDetails;

public class GuideGridDetailsRecyclerViewAdapter extends RecyclerView.Adapter<GuideGridDetailsRecyclerViewAdapter.ViewHolder> {
    Context mContext;
    Activity mActivity;
    /**
     * Start and end values are seconds since the epoch.
     */
    List<EventDetails> eventDetailsList;

    public GuideGridDetailsRecyclerViewAdapter(Context context, Activity activity, List<EventDetails> eventDetailsList) {
        mContext = context;
        mActivity = activity;
        this.eventDetailsList = eventDetailsList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Phone and tablet layouts share one ViewHolder, so both must contain every id it looks
        // up.
        if (!AndroidUtils.isTablet(mContext)) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_grid_details, parent, false);
            return new ViewHolder(view);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_grid_details_tablet, parent, false);
            return new ViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.titleShowTextView.setText(eventDetailsList.get(position).getTitle());
        holder.typeTextView.setText(eventDetailsList.get(position).getGenre());
        holder.summaryTextView.setText(eventDetailsList.get(position).getSummary());
        // Formats in the default locale and time zone after scaling seconds to milliseconds.
        holder.nextPreviewDateTextView.setText(new SimpleDateFormat("HH:mm").format(eventDetailsList.get(position).getStart() * 1000) + " - " + new SimpleDateFormat("HH:mm").format(eventDetailsList.get(position).getEnd() * 1000));
        // AppUtils maps the event's parental-control value to a drawable resource that Picasso
        // loads.
        Picasso.get().load(AppUtils.getParentalControlDrawable(eventDetailsList.get(position).getParentalControl())).into(holder.availabilityLogoImageView);
        // An event that has started gets its reminder button hidden by alpha 0, and the icon is
        // reset to off so a recycled holder does not keep an "on" icon.
        if (eventDetailsList.get(position).getStart() * 1000 <= System.currentTimeMillis()) {
            holder.addReminderImageButton.setImageResource(R.mipmap.ic_grid_show_reminder_off);
            holder.addReminderImageButton.setAlpha(0f);
        } else {
            // Alpha is restored because a recycled holder may have been hidden for an event that
            // had already started.
            holder.addReminderImageButton.setAlpha(1f);
            if (eventDetailsList.get(position).isReminder()) {
                holder.addReminderImageButton.setImageResource(R.mipmap.ic_grid_show_reminder_on);
            } else {
                holder.addReminderImageButton.setImageResource(R.mipmap.ic_grid_show_reminder_off);
            }
        }

        // Both branches set the icon, so recycled rows never show a stale favorite state.
        if (eventDetailsList.get(position).isFav()) {
            holder.addFavoriteImageButton.setImageResource(R.mipmap.ic_grid_show_fav_on);
        } else {
            holder.addFavoriteImageButton.setImageResource(R.mipmap.ic_grid_show_fav_off);
        }

        // Favorites for guide events always pass the schedule id with 0L as the second argument.
        holder.addFavoriteImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                ((GridGuideDetailsActivity) mActivity).addORRemoveFavoriteRequest(eventDetailsList.get(holder.getAdapterPosition()).getScheduleId(), 0L);
            }
        });
        holder.addReminderImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                // Series events set the reminder on the series id with type 1, single events on
                // the schedule id with type 0; the third argument passes the reminder flag.
                if (!eventDetailsList.get(holder.getAdapterPosition()).is_series) {
                    ((GridGuideDetailsActivity) mActivity).addORRemoveNotificationRequest(eventDetailsList.get(holder.getAdapterPosition()).getScheduleId(), 0L, eventDetailsList.get(holder.getAdapterPosition()).isReminder());
                } else {
                    ((GridGuideDetailsActivity) mActivity).addORRemoveNotificationRequest(eventDetailsList.get(holder.getAdapterPosition()).getSeriesId(), 1L, eventDetailsList.get(holder.getAdapterPosition()).isReminder());
                }
            }
        });
        // Set after setOnClickListener, which makes the button clickable again.
        holder.addReminderImageButton.setClickable(eventDetailsList.get(position).getStart() * 1000 > System.currentTimeMillis());
        // The row tap reads the event at click time, so it follows moves after binding.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                Intent intent = new Intent(mContext, BroadcastActivity.class);
                Bundle bundle = new Bundle();
                bundle.putLong(mContext.getResources().getString(R.string.broadcastId), eventDetailsList.get(holder.getAdapterPosition()).getScheduleId());
                // Checked against the clock at tap time, so an event that started after binding is
                // flagged true.
                if (eventDetailsList.get(holder.getAdapterPosition()).getStart() * 1000 <= System.currentTimeMillis()) {
                    bundle.putBoolean(mContext.getResources().getString(R.string.isOnBroadcastShowReminder), true);
                } else {
                    bundle.putBoolean(mContext.getResources().getString(R.string.isOnBroadcastShowReminder), false);
                }
                intent.putExtras(bundle);
                // Started through the context without a request code, so no result comes back to
                // this screen.
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return eventDetailsList.size();
    }

    /**
     * Relies on List.indexOf, which compares with EventDetails.equals.
     */
    public int getItemPosition(EventDetails eventDetails) {
        if (eventDetailsList == null) {
            return -1;
        }
        return eventDetailsList.indexOf(eventDetails);
    }

    /**
     * Returns the first event in list order whose start is at or after the given time; it is the
     * earliest such event only if the list is sorted by start.
     */
    public int getItemPosition(long time) {
        if (eventDetailsList == null) {
            return -1;
        }
        // Integer division truncates: 1,000,500 ms becomes 1000 s, and with starts 900, 1000 and
        // 1100 the loop returns index 1.
        time = time / 1000;
        for (int i = 0; i < eventDetailsList.size(); i++) {
            if (eventDetailsList.get(i).getStart() >= time) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Finds the event whose interval contains the time, with the end excluded: with events
     * 900–1000 and 1000–1100, a time of 1000 s returns index 1.
     */
    public int getCurrentActiveItemPosition(long time) {
        if (eventDetailsList == null) {
            return -1;
        }
        time = time / 1000;
        for (int i = 0; i < eventDetailsList.size(); i++) {
            if (eventDetailsList.get(i).getStart() <= time && eventDetailsList.get(i).getEnd() > time) {
                return i;
            }
        }
        return -1;
    }


    /**
     * Holds the row's views so onBindViewHolder does not look them up on every bind.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView titleShowTextView, typeTextView, summaryTextView, nextPreviewDateTextView;
        private ImageView availabilityLogoImageView;
        private ImageButton addReminderImageButton, addFavoriteImageButton;


        public ViewHolder(View itemView) {
            super(itemView);
            summaryTextView = (TextView) itemView.findViewById(R.id.summaryTextView);
            typeTextView = (TextView) itemView.findViewById(R.id.typeTextView);
            titleShowTextView = (TextView) itemView.findViewById(R.id.titleShowTextView);
            nextPreviewDateTextView = (TextView) itemView.findViewById(R.id.nextPreviewDateTextView);
            availabilityLogoImageView = (ImageView) itemView.findViewById(R.id.availabilityLogoImageView);
            addReminderImageButton = (ImageButton) itemView.findViewById(R.id.addReminderImageButton);
            addFavoriteImageButton = (ImageButton) itemView.findViewById(R.id.addFavoriteImageButton);
        }


    }
}
