/*
 * Shows a header view supplied by the caller at adapter position 0, followed by one row per
 * DemandTable entry, so adapter position p always maps to list index p - 1. Each row shows the
 * title, an image loaded with Picasso, and icons for the entry's reminder and favorite flags. Taps
 * on the two buttons pass the entry's movieId to the hosting activity, which is cast to
 * OnDemandListActivity, so the Activity given to the constructor must be of that type. Tapping a
 * row opens OnDemandDetailsActivity for a result.
 */
package nova.iguide.adapter.demand.list;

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
import nova.iguide.activity.demand.list.OnDemandListActivity;
import nova.iguide.database.demand.DemandTable;

public class OnDemandRecyclerViewAdapter extends RecyclerView.Adapter<OnDemandRecyclerViewAdapter.ViewHolder> {
    Context mContext;
    Activity mActivity;
    /**
     * Held by reference as given; the adapter shows one row per element plus the header.
     */
    List<DemandTable> onDemandList;
    private final static int ITEM_VIEW_TYPE_HEADER = 0;
    private final static int ITEM_VIEW_TYPE_ITEM = 1;
    /**
     * The same View instance is wrapped each time a header holder is created.
     */
    View headerLayout;
    public OnDemandRecyclerViewAdapter(Context context, Activity activity,View headerLayout, List<DemandTable> onDemandList) {
        mContext = context;
        mActivity = activity;
        this.onDemandList = onDemandList;
        this.headerLayout=headerLayout;
    }

    @Override
    public OnDemandRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // getItemViewType reports the header type only for position 0, so exactly one header
        // holder is needed per list.
        if (viewType == ITEM_VIEW_TYPE_HEADER) {
            // The ViewHolder constructor looks up the row ids in the header view, but
            // onBindViewHolder returns before touching them for position 0.
            return new ViewHolder(headerLayout);
        }
        // Passing false keeps the inflater from attaching the row, because RecyclerView attaches
        // it itself.
        View view= LayoutInflater.from(mContext).inflate(R.layout.row_on_demand_list, parent, false);
        ViewHolder vh =new ViewHolder(view);
       return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The header is fully built by the caller and has no data to bind.
        if (isHeader(position)){
            return;
        }

        // Shifts past the header: position 3, for example, shows list element 2.
        holder.titleSpecialDemandTextView.setText(onDemandList.get(position-1).title);

        // An empty image string falls back to the bundled default icon.
        if(!onDemandList.get(position-1).image.equals("")){
            Picasso.get().load(onDemandList.get(position-1).image).into(holder.placeHolderSpecialsDemandImageView);
        }else{
            Picasso.get().load(R.mipmap.ic_default).into(holder.placeHolderSpecialsDemandImageView);
        }
        // Both branches set an image, so a recycled holder never keeps the previous entry's icon.
        if(onDemandList.get(position-1).isReminder){
            Picasso.get().load(R.mipmap.ic_grid_show_reminder_on).into(holder.addReminderImageButton);
        }
        else{
            Picasso.get().load(R.mipmap.ic_grid_show_reminder_off).into(holder.addReminderImageButton);
        }
        if(onDemandList.get(position-1).isFav){
            Picasso.get().load(R.mipmap.ic_grid_show_fav_on).into(holder.addFavoriteImageButton);
        }
        else{
            Picasso.get().load(R.mipmap.ic_grid_show_fav_off).into(holder.addFavoriteImageButton);
        }
        // Listeners read the holder's current adapter position at click time rather than the bound
        // position, so they follow moves; a click during removal is ignored.
        holder.addFavoriteImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                ((OnDemandListActivity)mActivity).addORRemoveFavoriteRequest(onDemandList.get(holder.getAdapterPosition()-1).movieId, 1L);
            }
        });
        // Passes the movieId, the fixed values 999L and 2L, and the entry's reminder flag read at
        // click time.
        holder.addReminderImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                ((OnDemandListActivity)mActivity).addORRemoveNotificationRequest(onDemandList.get(holder.getAdapterPosition()-1).movieId,999L,2L,onDemandList.get(holder.getAdapterPosition()-1).isReminder);

            }
        });


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                Intent intent = new Intent(mContext, OnDemandDetailsActivity.class);
                Bundle bundle = new Bundle();
                // The key comes from a string resource, so OnDemandDetailsActivity must read the
                // id under the same resource string.
                bundle.putLong(mContext.getResources().getString(R.string.demandId),onDemandList.get(holder.getAdapterPosition()-1).movieId);
                intent.putExtras(bundle);
                // Request code 50; the result is delivered to the hosting activity's
                // onActivityResult.
                mActivity.startActivityForResult(intent, 50);
            }
        });


    }

    @Override
    public int getItemCount() {
        // One extra row for the header, so an empty list still yields a count of 1.
        return onDemandList.size()+1;
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeader(position)) {
            return ITEM_VIEW_TYPE_HEADER;
        }
        return ITEM_VIEW_TYPE_ITEM;
    }

    private boolean isHeader(int position) {
        return position == 0;
    }

    /**
     * Used for both the header and the data rows.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView titleSpecialDemandTextView;
        private ImageView placeHolderSpecialsDemandImageView;
        private ImageButton addReminderImageButton,addFavoriteImageButton;


        public ViewHolder(View itemView) {
            super(itemView);
            titleSpecialDemandTextView = (TextView) itemView.findViewById(R.id.titleSpecialDemandTextView);
            placeHolderSpecialsDemandImageView=(ImageView) itemView.findViewById(R.id.placeHolderSpecialsDemandImageView);
            addFavoriteImageButton=(ImageButton) itemView.findViewById(R.id.addFavoriteImageButton);
            addReminderImageButton=(ImageButton)itemView.findViewById(R.id.addReminderImageButton);
        }


    }


}
