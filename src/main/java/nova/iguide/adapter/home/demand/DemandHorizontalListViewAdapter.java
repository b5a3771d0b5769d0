package nova.iguide.adapter.home.demand;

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

import java.util.List;

import nova.iguide.R;
import nova.iguide.activity.demand.details.OnDemandDetailsActivity;
import nova.iguide.activity.home.HomeActivity;
import nova.iguide.common.utils.AppUtils;
import nova.iguide.network.parser.home.demand.Demand;

/**
 * Containing all the necessary functions and variables to manage
 * all the Interaction Operation between the RecyclerView and the
 * On-Demand list
 */
public class DemandHorizontalListViewAdapter extends RecyclerView.Adapter<DemandHorizontalListViewAdapter.ViewHolder> {
    // Containing all the necessary variables to manage the HorizontalListViewAdapter
    private Context mContext;
    /**
     * Must be a HomeActivity, because every button click casts it to HomeActivity to send the
     * favourite and reminder requests.
     */
    private Activity mActivity;
    /**
     * The list is kept by reference, not copied, so changes to it show only after the caller
     * notifies this adapter.
     */
    private List<Demand> demandList;

    /**
     * Constructor Method, constructs the DemandHorizontalListViewAdapter instance
     *
     * @param context    the Context of HomeActivity
     * @param activity   the Activity of HomeActivity
     * @param demandList the list of the On-Demand used to
     *                   create the Rows on the RecyclerView as an indicator
     */
    public DemandHorizontalListViewAdapter(Context context, Activity activity, List<Demand> demandList) {
        // The Context is used to read the string resources for the Bundle keys and to start the
        // details screen.
        mContext = context;
        this.demandList = demandList;
        mActivity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed only for layout params; attachToRoot is false because the
        // RecyclerView attaches the row itself.
        View context = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_home_demand, parent, false);
        return new ViewHolder(context);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        //Load the Parental Control logo image
        Picasso.get().load(AppUtils.getParentalControlDrawable((int) demandList.get(position).getParentControl())).into(holder.contentAvailabilitySeriesImageView);

        //Change the Reminder Logo action logo
        if (demandList.get(position).isReminder()) {
            // Bound on every call because rows are recycled, so the icon must be set explicitly in
            // both branches.
            holder.addReminderImageButton.setImageResource(R.mipmap.ic_highlights_reminder_on);
        } else {
            holder.addReminderImageButton.setImageResource(R.mipmap.ic_highlights_reminder_off);
        }
        //Change the Favourite Logo action logo
        if (demandList.get(position).isFav()) {
            holder.addFavoriteImageButton.setImageResource(R.mipmap.ic_highlights_fav_on);
        } else {
            holder.addFavoriteImageButton.setImageResource(R.mipmap.ic_highlights_fav_off);
        }

        //Load the image url of the On-Demand, as string,  and place it on the ImageView via Picasso
        //InCase of problem with the Url show as a placeHolder an Default Drawable File
        if (!demandList.get(position).getImage().equals(""))
            Picasso.get().load(demandList.get(position).getImage()).error(R.mipmap.ic_default).into(holder.placeHolderSeriesImageView);
        else
            Picasso.get().load(R.mipmap.ic_default).into(holder.placeHolderSeriesImageView);

        // Load the several required string to display the items on the recyclerView Rows
        holder.titleSeriesTextView.setText(demandList.get(position).getTitle());
        // For the duration block below, getDuration() is in seconds and is shown as minutes with
        // two decimals, e.g. 5400 / 60 gives "90.00" plus the indicator string. A duration of 0
        // clears the text view.
        holder.typeSeriesTextView.setText(demandList.get(position).getSubtitle());

        //Set the duration for the text View
        if (demandList.get(position).getDuration() != 0) {
            // duration in seconds
            holder.durationSeriesTextView.setText(
                    String.format("%.2f", ((double) (demandList.get(position).getDuration()) / 60)) + mContext.getResources().getString(R.string.indicator));
        } else {
            holder.durationSeriesTextView.setText("");
        }

        // Set the OnClick Listener for the favourite button
        holder.addFavoriteImageButton.setOnClickListener(new View.OnClickListener() {
            // getAdapterPosition() is read at click time rather than using the bound position, so
            // the item is still correct after the list shifts.
            @Override
            public void onClick(View view) {
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                ((HomeActivity) mActivity).addORRemoveFavoriteRequest(demandList.get(holder.getAdapterPosition()).getContentTypeId(), 1);
            }
        });

        // Set the OnClick Listener for the Reminder button
        holder.addReminderImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                ((HomeActivity) mActivity).addORRemoveNotificationRequest(
                        demandList.get(holder.getAdapterPosition()).getContentTypeId(), 999, 2, demandList.get(holder.getAdapterPosition()).isReminder());
            }
        });

        //Change the onClick Listener for the Row
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                // The row click opens OnDemandDetailsActivity from the Context with a plain
                // startActivity, so no result comes back.
                Intent iChannelBack = new Intent(mContext, OnDemandDetailsActivity.class);
                Bundle b = new Bundle();
                // The extra's key is read from a string resource, so the receiving activity must
                // use the same resource to read the content id.
                b.putLong(mContext.getResources().getString(R.string.demandId), demandList.get(holder.getAdapterPosition()).getContentTypeId());
                iChannelBack.putExtras(b);
                mContext.startActivity(iChannelBack);
            }
        });
    }

    //Update the retrieved item ID from the recyclerView
    @Override
    public long getItemId(int position) {
        // The stable id here is the item's content type, not its content id.
        return demandList.get(position).getContentType();
    }

    // Update the size of the Data Source to the RecyclerView
    @Override
    public int getItemCount() {
        // Its size drives how many rows the RecyclerView asks to bind.
        return demandList.size();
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
         * Views are looked up once per holder, so binding does no findViewById calls.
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
            // The reminder and favourite buttons get new click listeners on every bind; the holder
            // keeps only the views.
            addReminderImageButton = itemView.findViewById(R.id.addReminderImageButton);
        }
    }
}
