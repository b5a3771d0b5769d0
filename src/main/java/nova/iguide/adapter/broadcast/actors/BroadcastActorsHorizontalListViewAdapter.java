/*
 * Feeds a horizontal RecyclerView of actor cards from a list of SpecialActor objects, one card per
 * list entry. Each bind does three things: it loads the actor's image through Picasso, or a
 * bundled default icon when the image string is empty; it sizes the two text views from the stored
 * font-size preference; and it fills in the name and character name. Tapping a card opens
 * ActorsDetailsActivity with the actor's ID in the extras. That ID comes from the holder's adapter
 * position read at click time, not the position captured at bind time.
 */
package nova.iguide.adapter.broadcast.actors;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

import nova.iguide.R;
import nova.iguide.activity.actors.ActorsDetailsActivity;
import nova.iguide.common.utils.preferences.SharedPreferencesUtils;
import nova.iguide.network.parser.specials.actors.SpecialActor;

public class BroadcastActorsHorizontalListViewAdapter extends RecyclerView.Adapter<BroadcastActorsHorizontalListViewAdapter.ViewHolder> {

    /**
     * Held by reference and read on every bind, count and click, so any change to it must be
     * followed by a RecyclerView notify call for the rows to match.
     */
    private List<SpecialActor> specialActorList;
    private Context mContext;

    public BroadcastActorsHorizontalListViewAdapter(Context mContext, List<SpecialActor> specialActorList) {
        this.mContext = mContext;
        this.specialActorList = specialActorList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_on_demand_actors, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // An empty image string falls back to the bundled default icon; any other value is handed
        // to Picasso as the image location.
        if(!specialActorList.get(position).getImage().equals("")){
            Picasso.get().load(specialActorList.get(position).getImage()).into(holder.placeHolderActorsImageView);
        }else{
            Picasso.get().load(R.mipmap.ic_default).into(holder.placeHolderActorsImageView);
        }

        // Preference 0 picks the large sizes, 1 the regular ones and 2 the small ones; any other
        // value skips the switch and leaves whatever size the recycled views last had.
        switch (SharedPreferencesUtils.getFontSizeTypePreferences(mContext)) {
            case 0:
                holder.typeActorsTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.text_size_big_type_featured_show));
                holder.titleActorsTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.text_size_big_duration_featured_show));

                break;
            case 1:
                holder.typeActorsTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.text_size_type_featured_show));
                holder.titleActorsTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.text_size_title_featured_show));

                break;
            case 2:
                holder.typeActorsTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.text_size_small_type_featured_show));
                holder.titleActorsTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.text_size_small_duration_featured_show));

                break;
        }

        // The title view shows the actor's name, while the type view shows the character played.
        holder.titleActorsTextView.setText(specialActorList.get(position).getName());
        holder.typeActorsTextView.setText(specialActorList.get(position).getCharacterName());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The position is read again at click time because the bound position may be
                // stale. NO_POSITION means the row is no longer laid out, so the click is ignored
                // rather than indexing the list with -1.
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                Intent intent = new Intent(mContext, ActorsDetailsActivity.class);
                Bundle bundle = new Bundle();
                // The extra's key is a string resource, so the receiving activity must read the
                // long under that same resource string.
                bundle.putLong(mContext.getResources().getString(R.string.actorId), specialActorList.get(holder.getAdapterPosition()).getActorID());
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public long getItemId(int position) {
        // Uses the actor ID as the row ID; RecyclerView consults it only when stable IDs are
        // enabled on the adapter.
        return specialActorList.get(position).getActorID();
    }

    @Override
    public int getItemCount() {
        return specialActorList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView titleActorsTextView, typeActorsTextView;
        private ImageView placeHolderActorsImageView;

        public ViewHolder(View view) {
            super(view);
            // The three views are looked up once per inflated row, so binding does not search the
            // layout again.
            typeActorsTextView = view.findViewById(R.id.typeActorsTextView);
            titleActorsTextView = view.findViewById(R.id.titleActorsTextView);
            placeHolderActorsImageView = view.findViewById(R.id.placeHolderActorsImageView);
        }
    }
}
