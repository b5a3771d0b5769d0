package nova.iguide.adapter.home.series;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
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
import nova.iguide.activity.home.HomeActivity;
import nova.iguide.common.utils.AppUtils;
import nova.iguide.network.parser.home.series.Series;

/**
 * Containing all the necessary functions and variables to manage
 * all the Interaction Operation between the RecyclerView and the
 * Series list
 */
public class SeriesHorizontalListViewAdapter extends RecyclerView.Adapter<SeriesHorizontalListViewAdapter.ViewHolder> {
    // Containing all the necessary variables to manage the HorizontalListViewAdapter
    private Context mContext;
    /**
     * Must be a HomeActivity, since clicks cast it to send requests, and it also receives the
     * broadcast screen's result.
     */
    private Activity mActivity;
    /**
     * Held by reference; the adapter does not copy the Series list.
     */
    private List<Series> seriesList;

    /**
     * Constructor Method, constructs the SeriesHorizontalListViewAdapter instance
     *
     * @param context    the Context of HomeActivity
     * @param activity   the Activity of HomeActivity
     * @param seriesList the list of the Series used to
     *                   create the Rows on the RecyclerView as an indicator
     */
    public SeriesHorizontalListViewAdapter(Context context, Activity activity, List<Series> seriesList) {
        mContext = context;
        this.seriesList = seriesList;
        mActivity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View context = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_home_series, parent, false);
        return new ViewHolder(context);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        //Load the Parental Control logo image
        Picasso.get().load(AppUtils.getParentalControlDrawable((int) seriesList.get(position).getParentControl())).into(holder.contentAvailabilitySeriesImageView);

        //Change the Reminder Logo action logo
        if (seriesList.get(position).getDate() * 1000L <= System.currentTimeMillis()) {
            // getDate() is in seconds, so multiplying by 1000L turns it into milliseconds. A
            // broadcast whose start is now or past hides the reminder button, because it can no
            // longer be reminded.
            holder.addReminderImageButton.setVisibility(View.GONE);
        } else {
            holder.addReminderImageButton.setVisibility(View.VISIBLE);

            // The icon is only set while the button is visible; it is set in both branches because
            // rows are recycled.
            if (seriesList.get(position).isReminder()) {
                holder.addReminderImageButton.setImageResource(R.mipmap.ic_highlights_reminder_on);
            } else {
                holder.addReminderImageButton.setImageResource(R.mipmap.ic_highlights_reminder_off);
            }
        }
        //Change the Favourite Logo action logo
        if (seriesList.get(position).isFav()) {
            holder.addFavoriteImageButton.setImageResource(R.mipmap.ic_highlights_fav_on);
        } else {
            holder.addFavoriteImageButton.setImageResource(R.mipmap.ic_highlights_fav_off);
        }

        //Load the image url of the Series and the logo url of the channel , as string,  and place it on the ImageView via Picasso
        //InCase of problem with the Url show as a placeHolder an Default Drawable File
        if (!seriesList.get(position).getImage().equals(""))
            Picasso.get().load(seriesList.get(position).getImage()).error(R.mipmap.ic_default).into(holder.placeHolderSeriesImageView);
        else
            Picasso.get().load(R.mipmap.ic_default).into(holder.placeHolderSeriesImageView);

        // The channel logo follows the same rule as the main image: an empty string loads the
        // default drawable directly, and a failed URL load falls back to it.
        if (!seriesList.get(position).getLogo().equals(""))
            Picasso.get().load(seriesList.get(position).getLogo()).error(R.mipmap.ic_default).into(holder.logoChannelSeriesImageView);
        else
            Picasso.get().load(R.mipmap.ic_default).into(holder.logoChannelSeriesImageView);

        // Load the several required string to display the items on the recyclerView Rows
        holder.titleSeriesTextView.setText(seriesList.get(position).getTitle());
        // For the date block below, a date of 0 leaves the text unchanged. A start today shows
        // only HH:mm inside the home_today_date string, and any other day shows "dd/MM/yyyy |
        // HH:mm". Both use the device's default time zone and locale.
        holder.typeSeriesTextView.setText(seriesList.get(position).getSubtitle());
        //Set the Date as start of Series Broadcast
        if (seriesList.get(position).getDate() != 0) {
            //Display Today Keyword in case of contain it otherwise display full Date
            if (DateUtils.isToday(seriesList.get(position).getDate() * 1000L)) {
                // isToday takes milliseconds, so the date is multiplied by 1000L before the check.
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                String dateString = sdf.format(seriesList.get(position).getDate() * 1000);
                holder.durationSeriesTextView.setText(mContext.getString(R.string.home_today_date, dateString));
            } else {
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy | HH:mm");
                String dateString = sdf.format(seriesList.get(position).getDate() * 1000);
                holder.durationSeriesTextView.setText(dateString);
            }
        }

        // Set the OnClick Listener for the favourite button
        holder.addFavoriteImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                ((HomeActivity) mActivity).addORRemoveFavoriteRequest(seriesList.get(holder.getAdapterPosition()).getContentTypeId(), 0);
            }
        });

        // Set the OnClick Listener for the Reminder button
        holder.addReminderImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                // A single broadcast is sent by its content id with type 0, and a series by its
                // series id with type 1. Both carry the channel id and the current reminder state,
                // so the activity can toggle it.
                if (!seriesList.get(holder.getAdapterPosition()).isSeries()) {
                    ((HomeActivity) mActivity).addORRemoveNotificationRequest(
                            seriesList.get(holder.getAdapterPosition()).getContentTypeId(), seriesList.get(holder.getAdapterPosition()).getChannelId(), 0, seriesList.get(holder.getAdapterPosition()).isReminder());
                } else {
                    ((HomeActivity) mActivity).addORRemoveNotificationRequest(
                            seriesList.get(holder.getAdapterPosition()).getSeriesId(), seriesList.get(holder.getAdapterPosition()).getChannelId(), 1, seriesList.get(holder.getAdapterPosition()).isReminder());
                }
            }
        });

        //Change the onClick Listener for the Row
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                Intent iChannelBack = new Intent(mContext, BroadcastActivity.class);
                Bundle b = new Bundle();
                // The broadcast id is put under a key read from a string resource, which
                // BroadcastActivity must read with the same resource.
                b.putLong(mContext.getResources().getString(R.string.broadcastId), seriesList.get(holder.getAdapterPosition()).getContentTypeId());
                //Flag whether the clicked Broadcast has already started
                if (seriesList.get(holder.getAdapterPosition()).getDate() * 1000L <= System.currentTimeMillis()) {
                    // True when the broadcast has already started, using the same
                    // seconds-to-milliseconds comparison that hides the reminder button.
                    b.putBoolean(mContext.getResources().getString(R.string.isOnBroadcastShowReminder), true);
                } else {
                    b.putBoolean(mContext.getResources().getString(R.string.isOnBroadcastShowReminder), false);
                }
                // Started through mActivity with startActivityForResult and request code 50, so
                // the result is delivered to the hosting activity and not to this adapter.
                iChannelBack.putExtras(b);

                // Launch the BroadcastActivity expecting a result
                mActivity.startActivityForResult(iChannelBack, 50);
            }
        });
    }


    //Update the retrieved item ID from the recyclerView
    @Override
    public long getItemId(int position) {
        // The item id returned is the content type, not the content id.
        return seriesList.get(position).getContentType();
    }

    // Update the size of the Data Source to the RecyclerView
    @Override
    public int getItemCount() {
        return seriesList.size();
    }

    /**
     * ViewHolder class
     * Define the Elements of the Recycler View and how they are viewed on view
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        // Initialize the injected ImageView and TextView objects
        private TextView durationSeriesTextView;
        private TextView typeSeriesTextView;
        private TextView titleSeriesTextView;
        private ImageView logoChannelSeriesImageView;
        private ImageView placeHolderSeriesImageView;
        private ImageView contentAvailabilitySeriesImageView;
        //Wrap the ImageView of the Fav and Reminder button as ImageButton Object
        private ImageButton addFavoriteImageButton;
        private ImageButton addReminderImageButton;

        /**
         * All child views are resolved once, here, and reused on every rebind.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            // Inject all the necessary Object to the Initializers for Use on Further Code of the Adapter
            durationSeriesTextView = itemView.findViewById(R.id.durationSeriesTextView);
            typeSeriesTextView = itemView.findViewById(R.id.typeSeriesTextView);
            titleSeriesTextView = itemView.findViewById(R.id.titleSeriesTextView);
            logoChannelSeriesImageView = itemView.findViewById(R.id.logoChannelSeriesImageView);
            placeHolderSeriesImageView = itemView.findViewById(R.id.placeHolderSeriesImageView);
            contentAvailabilitySeriesImageView = itemView.findViewById(R.id.contentAvailabilitySeriesImageView);
            //Wrap the buttons as their own ImageButton Object
            addFavoriteImageButton = itemView.findViewById(R.id.addFavoriteImageButton);
            addReminderImageButton = itemView.findViewById(R.id.addReminderImageButton);
        }
    }
}
