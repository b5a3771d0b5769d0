/*
 * Shows actors in a RecyclerView, each row with an image, the actor's name and the character name,
 * read from the list at the row's position. Tapping a row starts the actor details screen, passing
 * the actor id under a key taken from a string resource. Item ids are the actor ids, so they
 * identify rows by actor rather than by position.
 */
package nova.iguide.adapter.demand.actors;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

import nova.iguide.R;
import nova.iguide.activity.actors.ActorsDetailsActivity;
import nova.iguide.network.parser.specials.actors.SpecialActor;

public class OnDemandActorsHorizontalListViewAdapter extends RecyclerView.Adapter<OnDemandActorsHorizontalListViewAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Used by reference as passed. Count, binding, clicks and item ids all index into it.
     */
    private List<SpecialActor> demandActorsTableList;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView typeActorsTextView;
        private TextView titleActorsTextView;
        private ImageView placeHolderActorsImageView;

        public ViewHolder(View view) {
            super(view);
            this.typeActorsTextView = view.findViewById(R.id.typeActorsTextView);
            this.titleActorsTextView = view.findViewById(R.id.titleActorsTextView);
            this.placeHolderActorsImageView = view.findViewById(R.id.placeHolderActorsImageView);
        }
    }

    public OnDemandActorsHorizontalListViewAdapter(Context context, List<SpecialActor> demandActorsTableList) {
        super();
        this.mContext = context;
        this.demandActorsTableList = demandActorsTableList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_on_demand_actors, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // An empty image string loads the default icon. A non-empty URL is loaded with no error
        // image, so a failed load does not switch to that icon.
        if (!demandActorsTableList.get(position).getImage().equals("")) {
            Picasso.get().load(demandActorsTableList.get(position).getImage()).into(holder.placeHolderActorsImageView);
        } else {
            Picasso.get().load(R.mipmap.ic_default).into(holder.placeHolderActorsImageView);
        }

        holder.titleActorsTextView.setText(demandActorsTableList.get(position).getName());
        // The lower text view shows the character played, and the upper one shows the actor's
        // name.
        holder.typeActorsTextView.setText(demandActorsTableList.get(position).getCharacterName());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A stale or removed row reports NO_POSITION, and the click is ignored rather than
                // looking up a wrong entry.
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                Intent actorIntent = new Intent(mContext, ActorsDetailsActivity.class);
                Bundle bundle = new Bundle();
                // The details screen has to read the extra with the same actorId resource string,
                // and it receives the id as a long.
                bundle.putLong(mContext.getResources().getString(R.string.actorId),demandActorsTableList.get(holder.getAdapterPosition()).getActorID());
                actorIntent.putExtras(bundle);
                mContext.startActivity(actorIntent);
            }
        });
    }

    /**
     * RecyclerView uses these ids only when stable ids are turned on. In that case, two entries
     * with the same actor id would share an item id.
     */
    @Override
    public long getItemId(int position) {
        return demandActorsTableList.get(position).getActorID();
    }

    @Override
    public int getItemCount() {
        // The count reads the list's current size on each call, so changes need a notify call to
        // show.
        return demandActorsTableList.size();
    }

}
