/*
 * Binds a list of ShowTable rows to RecyclerView rows that show what each channel is airing now:
 * channel icon, parental rating icon, favorite star, current and next title, start and end times,
 * genre, and a progress bar of elapsed airtime. The row layout is chosen by device class when the
 * row is created, and each bind reads only the list item at its position. Taps go back through the
 * hosting activity: the star calls into ShowsNowActivity and the row opens BroadcastActivity for a
 * result. The list is held by reference, so the caller must notify the adapter after changing it.
 */
package nova.iguide.adapter.shows;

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
import android.widget.ProgressBar;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.List;

import nova.iguide.R;
import nova.iguide.activity.broadcast.BroadcastActivity;
import nova.iguide.activity.shows.ShowsNowActivity;
import nova.iguide.common.utils.AndroidUtils;
import nova.iguide.common.utils.AppUtils;
import nova.iguide.database.shows.ShowTable;

public class ShowsRecyclerViewAdapter extends RecyclerView.Adapter<ShowsRecyclerViewAdapter.ViewHolder> {

    /**
     * mContext is used for inflating, resources and intents; mActivity is kept separately because
     * startActivityForResult and the favorite callback both need an Activity.
     */
    private Context mContext;
    private List<ShowTable> showTableList;
    private Activity mActivity;

    /**
     * Looks up each child view once per inflated row so that binding avoids repeated findViewById
     * calls; the phone and tablet row layouts must both define every id looked up here, or binding
     * hits a null field.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView nextShowsNowTitleTextView, dateEndsTextView, dateStartsTextView, typeShowsNowTextView, titleShowTitleTextView;
        private ImageView placeHolderChannelImageView, contentAvailabilityShowsNowImageView;
        private ProgressBar durationProgressBar;
        private ImageButton isFavoriteScheduleImageView;

        public ViewHolder(View view) {
            super(view);
            nextShowsNowTitleTextView = (TextView) view.findViewById(R.id.nextShowsNowTitleTextView);
            dateEndsTextView = (TextView) view.findViewById(R.id.dateEndsTextView);
            dateStartsTextView = (TextView) view.findViewById(R.id.dateStartsTextView);
            typeShowsNowTextView = (TextView) view.findViewById(R.id.typeShowsNowTextView);
            titleShowTitleTextView = (TextView) view.findViewById(R.id.titleShowTitleTextView);
            placeHolderChannelImageView = (ImageView) view.findViewById(R.id.placeHolderChannelImageView);
            contentAvailabilityShowsNowImageView = (ImageView) view.findViewById(R.id.contentAvailabilityShowsNowImageView);
            durationProgressBar = (ProgressBar) view.findViewById(R.id.durationProgressBar);
            isFavoriteScheduleImageView = (ImageButton) view.findViewById(R.id.isFavoriteScheduleImageView);

        }
    }

    public ShowsRecyclerViewAdapter(Context context, Activity activity, List<ShowTable> list) {
        mContext = context;
        showTableList = list;
        mActivity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Tablets get their own row layout; viewType is ignored, so one holder class serves both
        // layouts.
        if (!AndroidUtils.isTablet(mContext)) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.row_shows_now, parent, false);
            return new ViewHolder(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.row_shows_now_tablet, parent, false);
            return new ViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // channelIcon must be non-null because equals is called on it; an empty value loads the
        // white color resource so that a recycled row does not keep the previous channel's icon.
        if(!showTableList.get(position).channelIcon.equals(""))
            Picasso.get().load(showTableList.get(position).channelIcon).into(holder.placeHolderChannelImageView);
        else
            Picasso.get().load(android.R.color.white).into(holder.placeHolderChannelImageView);
        // parentalControl is narrowed to int before AppUtils maps it to a drawable resource.
        Picasso.get().load(AppUtils.getParentalControlDrawable((int) showTableList.get(position).parentalControl)).into(holder.contentAvailabilityShowsNowImageView);
        // Any non-zero isFavorite shows the filled star.
        if (showTableList.get(position).isFavorite == 0) {
            Picasso.get().load(R.mipmap.ic_grid_show_fav_off).into(holder.isFavoriteScheduleImageView);
        } else {
            Picasso.get().load(R.mipmap.ic_grid_show_fav_on).into(holder.isFavoriteScheduleImageView);
        }
        holder.titleShowTitleTextView.setText(showTableList.get(position).showTitle);
        // The next show's title is prefixed with the localized label and a space.
        holder.nextShowsNowTitleTextView.setText(mContext.getResources().getString(R.string.after_shows) + " " + showTableList.get(position).nextShowTitle);
        // Times are formatted as 24-hour hours and minutes in the device's default time zone, so a
        // start at 21:05 local time shows "21:05". A new formatter is built on every bind.
        holder.dateStartsTextView.setText(new SimpleDateFormat("HH:mm").format(showTableList.get(position).dateStart));
        holder.dateEndsTextView.setText(new SimpleDateFormat("HH:mm").format(showTableList.get(position).dateEnd));
        if(showTableList.get(position).genre == null || showTableList.get(position).genre.trim().equalsIgnoreCase("")) {
            holder.typeShowsNowTextView.setVisibility(View.GONE);
        } else {
            holder.typeShowsNowTextView.setVisibility(View.VISIBLE);
            holder.typeShowsNowTextView.setText(showTableList.get(position).genre);
        }
        // Max and progress both come from AppUtils using the show's start and end. Progress uses
        // the clock at bind time, so the bar only advances when the row is rebound.
        holder.durationProgressBar.setMax(AppUtils.getProgressMaxNowTimestamps(showTableList.get(position).dateStart, showTableList.get(position).dateEnd));
        holder.durationProgressBar.setProgress(AppUtils.getProgressNowTimestamps(System.currentTimeMillis(), showTableList.get(position).dateStart, showTableList.get(position).dateEnd));
        holder.isFavoriteScheduleImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition is read at click time instead of the bound position, so the
                // tap acts on whatever item sits there after inserts or removals. NO_POSITION
                // means the row is being removed or is awaiting layout, and the tap is dropped.
                // The cast requires the hosting activity to be a ShowsNowActivity; otherwise the
                // click throws ClassCastException.
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                ((ShowsNowActivity) mActivity).checkNetworkInnerServices(showTableList.get(holder.getAdapterPosition()).channelId);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                Intent intent = new Intent(mContext, BroadcastActivity.class);
                Bundle bundle = new Bundle();
                // Bundle keys come from string resources, so BroadcastActivity must read them with
                // the same resources. The reminder flag is always true from this list.
                bundle.putLong(mContext.getResources().getString(R.string.broadcastId), showTableList.get(holder.getAdapterPosition()).scheduleId);
                bundle.putBoolean(mContext.getResources().getString(R.string.isOnBroadcastShowReminder), true);
                intent.putExtras(bundle);
                // The result returns to mActivity's onActivityResult with request code 50.
                mActivity.startActivityForResult(intent, 50);
            }
        });
    }

    @Override
    public int getItemCount() {
        return showTableList.size();
    }
}
