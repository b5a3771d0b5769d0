/*
 * Shows channels as rows, each with a name, a favorite switch and an image, reading the entry at
 * the row's position in the list given to the constructor. Tapping the switch changes no data
 * here. It passes that channel's id to the host activity's favorite request, so the activity
 * passed in has to be an AllChannelsActivity or the cast fails on the first tap. The list is kept
 * as passed, and its current size is read on every count.
 */
package nova.iguide.adapter.channels;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.util.List;

import nova.iguide.R;
import nova.iguide.activity.channels.AllChannelsActivity;
import nova.iguide.network.parser.channels.Channel;

public class ChannelRecyclerViewAdapter extends RecyclerView.Adapter<ChannelRecyclerViewAdapter.ViewHolder> {

    /**
     * Host that receives favorite toggles. It is cast to AllChannelsActivity only inside the click
     * listener.
     */
    Activity activity;
    Context mContext;
    List<Channel> channelList;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.channelNameTextView)
        public TextView channelNameTextView;
        @BindView(R.id.switchChannelEnabled)
        public SwitchCompat channelEnabledSwitch;
        @BindView(R.id.channelImageView)
        public ImageView placeHolderChannelPhotoView;

        public ViewHolder(View view) {
            super(view);
            // ButterKnife fills the three annotated fields from the row view. Every bound id has
            // to be present in the row layout.
            ButterKnife.bind(this, view);
        }
    }

    public ChannelRecyclerViewAdapter(Context context, Activity activity, List<Channel> channelList) {
        super();
        this.mContext = context;
        this.channelList = channelList;
        this.activity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_channels, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.channelNameTextView.setText(channelList.get(position).getChannelName());
        // The switch is set in both branches because holders are reused, and a recycled row would
        // otherwise show the previous channel's state.
        if (!channelList.get(position).isFavorite()){
            holder.channelEnabledSwitch.setChecked(false);
        }else {
            holder.channelEnabledSwitch.setChecked(true);
        }
        holder.channelEnabledSwitch.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // The current adapter position is read instead of the captured position, which can
                // be stale after items move. NO_POSITION means the row is no longer tied to an
                // item, so the tap is ignored.
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                ((AllChannelsActivity)activity).addOrRemoveFavoriteRequest(channelList.get(holder.getAdapterPosition()).getChannelID());
            }
        });

        // An empty image string loads the launcher icon directly. A non-empty one that fails to
        // load also ends on that icon through error().
        if (!channelList.get(position).getChannelImage().equals("")){
            Picasso.get().load(channelList.get(position).getChannelImage()).error(R.mipmap.ic_launcher).into(holder.placeHolderChannelPhotoView);
        }else {
            Picasso.get().load(R.mipmap.ic_launcher).into(holder.placeHolderChannelPhotoView);
        }
    }

    @Override
    public int getItemCount() {
        // The item count always matches the list's current size, so the owner has to notify the
        // adapter after changing it.
        return channelList.size();
    }
}
