/*
 * Shows a horizontal row of featured shows in a RecyclerView and turns taps on each row into calls
 * on the host activity. Each bind reads one Shows entry from the shared list and sets the reminder
 * and favourite icons, the parental-control badge, the poster and channel logo, the subtitle, the
 * title and the start time. The favourite and reminder buttons pass the show's ids to
 * HomeActivity. A tap on the row opens BroadcastActivity for a result. Every click handler looks
 * up the row's current adapter position when it runs, so the data matches the row even after the
 * list has shifted.
 */
package nova.iguide.adapter.home.shows;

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

import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.List;

import nova.iguide.R;
import nova.iguide.activity.broadcast.BroadcastActivity;
import nova.iguide.activity.home.HomeActivity;
import nova.iguide.common.debug.Debugger;
import nova.iguide.common.utils.AppUtils;
import nova.iguide.network.parser.home.featured.Shows;

public class FeaturedShowHorizontalListViewAdapter extends RecyclerView.Adapter<FeaturedShowHorizontalListViewAdapter.ViewHolder> {

    /**
     * Log tag passed to Debugger when the image URL is logged during binding.
     */
    private String TAG = FeaturedShowHorizontalListViewAdapter.class.getSimpleName();

    /**
     * Cast to HomeActivity by the favourite and reminder handlers, so it must be that activity,
     * and it also starts BroadcastActivity for a result.
     */
    private Activity mActivity;
    /**
     * Used to read string resources and to build the BroadcastActivity intent.
     */
    private Context mContext;
    /**
     * Positions index this list directly, so callers must notify the adapter after changing it.
     */
    private List<Shows> featuredShowsList;

    public FeaturedShowHorizontalListViewAdapter(Context mContext, Activity mActivity, List<Shows> featuredShowsList) {
        this.mContext = mContext;
        this.featuredShowsList = featuredShowsList;
        this.mActivity = mActivity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false lets the row take its layout params from the parent while RecyclerView
        // does the attaching itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_home_shows, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {


        // getDate is in seconds, and the 1000L turns it into long milliseconds: 1,500,000,000 s
        // becomes 1,500,000,000,000 ms, far past the int range. A show that has already started
        // has no reminder button.
        if((featuredShowsList.get(position).getDate()) * 1000L <= System.currentTimeMillis()) {
            holder.addReminderImageButton.setVisibility(View.GONE);
        } else {
            holder.addReminderImageButton.setVisibility(View.VISIBLE);

            // Both branches set an icon, so a recycled row never keeps the reminder state of a
            // show bound earlier.
            if(featuredShowsList.get(position).isReminder()) {
                holder.addReminderImageButton.setImageResource(R.mipmap.ic_highlights_reminder_on);
            } else {
                holder.addReminderImageButton.setImageResource(R.mipmap.ic_highlights_reminder_off);
            }
        }

        // Same rule for the favourite icon: it is set on every bind.
        if(featuredShowsList.get(position).isFav()) {
            holder.addFavoriteImageButton.setImageResource(R.mipmap.ic_highlights_fav_on);
        } else {
            holder.addFavoriteImageButton.setImageResource(R.mipmap.ic_highlights_fav_off);
        }


        // The parental-control value is cast to int and mapped to a badge drawable by AppUtils.
        Picasso.get()
                .load(AppUtils.getParentalControlDrawable((int)featuredShowsList.get(position).getParentControl()))
                .into(holder.contentAvailabilityImageView);


        Debugger.LogDesc(TAG, featuredShowsList.get(position).getImage());
        // An empty URL loads the default image directly. Otherwise the URL is fetched with the
        // default as the error fallback, and NO_CACHE skips the disk cache so each bind goes to
        // the network.
        if(!featuredShowsList.get(position).getImage().equals(""))
            Picasso.get()
                    .load(featuredShowsList.get(position).getImage())
                    .error(R.mipmap.ic_default)
                    .networkPolicy(NetworkPolicy.NO_CACHE)
                    .into(holder.placeHolderFeaturedShowImageView);
        else
            Picasso.get()
                    .load(R.mipmap.ic_default)
                    .networkPolicy(NetworkPolicy.NO_CACHE)
                    .into(holder.placeHolderFeaturedShowImageView);


        // Same rules as the poster image, applied to the channel logo.
        if(!featuredShowsList.get(position).getLogo().equals(""))
            Picasso.get()
                    .load(featuredShowsList.get(position).getLogo())
                    .error(R.mipmap.ic_default)
                    .networkPolicy(NetworkPolicy.NO_CACHE)
                    .into(holder.logoChannelFeaturedShowImageView);
        else
            Picasso.get()
                    .load(R.mipmap.ic_default)
                    .networkPolicy(NetworkPolicy.NO_CACHE)
                    .into(holder.logoChannelFeaturedShowImageView);


        holder.typeFeaturedShowTextView.setText(featuredShowsList.get(position).getSubtitle());
        holder.titleFeaturedShowsTextView.setText(featuredShowsList.get(position).getTitle());

        // A duration of 0 clears the time text, so a recycled row does not keep the time text of a
        // show bound earlier.
        if (featuredShowsList.get(position).getDuration() != 0) {

            // A show at 20:15 today gets the home_today_date string filled with "20:15"; a show on
            // another day gets the full "dd/MM/yyyy | 20:15" form.
            if(DateUtils.isToday(featuredShowsList.get(position).getDate() * 1000L)) {
                holder.durationFeaturedShowTextView
                        .setText(mContext.getString(R.string.home_today_date
                                , new SimpleDateFormat("HH:mm")
                                        .format((featuredShowsList.get(position).getDate() * 1000L))));
            } else {
                holder.durationFeaturedShowTextView
                        .setText(new SimpleDateFormat("dd/MM/yyyy | HH:mm")
                                .format((featuredShowsList.get(position).getDate() * 1000L)));
            }
        } else {
            holder.durationFeaturedShowTextView.setText("");
        }

        // Handlers are replaced on every bind, and they read getAdapterPosition at click time
        // rather than the captured position, which may be stale.
        holder.addFavoriteImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // NO_POSITION (-1) means the row is being removed or its position is not yet
                // known; returning here keeps get(-1) from throwing.
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                ((HomeActivity) mActivity)
                        .addORRemoveFavoriteRequest(
                                featuredShowsList.get(holder.getAdapterPosition()).getContentTypeId(), 0L);
            }
        });

        holder.addReminderImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                // A single show sends its content type id with 0, while a series sends its series
                // id with 1. Both send the channel and the current reminder flag, so HomeActivity
                // can switch it.
                if (!featuredShowsList.get(holder.getAdapterPosition()).isSeries()) {
                    ((HomeActivity) mActivity)
                            .addORRemoveNotificationRequest(
                                    featuredShowsList.get(holder.getAdapterPosition()).getContentTypeId(),
                                    featuredShowsList.get(holder.getAdapterPosition()).getChannelId(),
                                    (long) 0, featuredShowsList.get(holder.getAdapterPosition()).isReminder());
                } else {
                    ((HomeActivity) mActivity)
                            .addORRemoveNotificationRequest(
                                    featuredShowsList.get(holder.getAdapterPosition()).getSeriesId(),
                                    featuredShowsList.get(holder.getAdapterPosition()).getChannelId(),
                                    (long) 1, featuredShowsList.get(holder.getAdapterPosition()).isReminder());
                }
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                Intent intent = new Intent(mContext, BroadcastActivity.class);

                Bundle bundle = new Bundle();

                // Bundle keys come from string resources, so BroadcastActivity must read them with
                // the same resource strings.
                bundle.putLong(mContext.getResources().getString(R.string.broadcastId), featuredShowsList.get(holder.getAdapterPosition()).getContentTypeId());


                // Uses the same started-or-not test as the reminder button: the flag is true once
                // the start time has passed.
                if((featuredShowsList.get(holder.getAdapterPosition()).getDate()) * 1000L <= System.currentTimeMillis()) {
                    bundle.putBoolean(mContext.getResources().getString(R.string.isOnBroadcastShowReminder), true);
                } else {
                    bundle.putBoolean(mContext.getResources().getString(R.string.isOnBroadcastShowReminder), false);
                }

                intent.putExtras(bundle);

                // The host activity receives the result under request code 50, so it must check
                // that same code.
                mActivity.startActivityForResult(intent, 50);
            }
        });
    }

    @Override
    public long getItemId(int position) {
        // The row id is the entry's content type value.
        return featuredShowsList.get(position).getContentType();
    }

    @Override
    public int getItemCount() {
        // Reads the list size on each call, so it follows the shared list as it changes.
        return featuredShowsList.size();
    }

    /**
     * Holds the row's views, looked up once when the row is inflated and reused on every later
     * bind.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {


        private TextView durationFeaturedShowTextView, typeFeaturedShowTextView, titleFeaturedShowsTextView;
        private ImageView logoChannelFeaturedShowImageView, placeHolderFeaturedShowImageView, contentAvailabilityImageView;
        private ImageButton addReminderImageButton, addFavoriteImageButton;

        public ViewHolder(View itemView) {
            super(itemView);

            durationFeaturedShowTextView = (TextView) itemView.findViewById(R.id.durationFeaturedShowTextView);
            typeFeaturedShowTextView = (TextView) itemView.findViewById(R.id.typeFeaturedShowTextView);
            titleFeaturedShowsTextView = (TextView) itemView.findViewById(R.id.titleFeaturedShowsTextView);
            logoChannelFeaturedShowImageView = (ImageView) itemView.findViewById(R.id.logoChannelFeaturedShowImageView);
            placeHolderFeaturedShowImageView = (ImageView) itemView.findViewById(R.id.placeHolderFeaturedShowImageView);
            contentAvailabilityImageView = (ImageView) itemView.findViewById(R.id.contentAvailabilityImageView);
            addFavoriteImageButton = (ImageButton) itemView.findViewById(R.id.addFavoriteImageButton);
            addReminderImageButton = (ImageButton) itemView.findViewById(R.id.addReminderImageButton);
        }
    }
}
