/*
 * Shows each actor of a production as a row with the actor's name, character name and photo, and
 * opens ActorsDetailsActivity for the tapped actor. The adapter reads straight from the list it
 * was given, so the caller owns that list and must notify the adapter after changing it. Each bind
 * also applies the font size stored in shared preferences, so a change there shows up as rows are
 * rebound.
 */
package nova.iguide.adapter.productions.actors;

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
import nova.iguide.database.production.actors.ProductionActorTable;

public class ProductionActorsRecyclerViewAdapter extends RecyclerView.Adapter<ProductionActorsRecyclerViewAdapter.ViewHolder> {

    /**
     * Held by reference, not copied; getItemCount, every bind and every click index directly into
     * it.
     */
    List<ProductionActorTable> productionActorTableList;
    Context mContext;

    public ProductionActorsRecyclerViewAdapter(Context mContext, List<ProductionActorTable> productionActorsList) {
        this.mContext = mContext;
        this.productionActorTableList = productionActorsList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; passing parent still
        // lets the layout params from row_specials_actors apply.
        final View v = LayoutInflater.from(mContext).inflate(R.layout.row_specials_actors, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        holder.characterSpecialActorsTextView.setText(productionActorTableList.get(position).characterName);
        holder.titleSpecialActorsTextView.setText(productionActorTableList.get(position).name);
        // An empty image URL skips the network and loads the bundled default; a URL that fails to
        // load falls back to the same default through error().
        if (!productionActorTableList.get(position).image.equals("")) {
            Picasso.get().load(productionActorTableList.get(position).image).error(R.mipmap.ic_default).into(holder.placeHolderSpecialsActorsImageView);
        } else {
            Picasso.get().load(R.mipmap.ic_default).into(holder.placeHolderSpecialsActorsImageView);
        }

        // A new listener is set on every bind and replaces the one left from the holder's previous
        // position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The position is read at click time rather than captured at bind, so the right
                // actor opens even after rows have moved; NO_POSITION (-1) means the row is being
                // removed or not yet laid out, and indexing the list with it would throw.
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                Intent productionDetailsActors = new Intent(mContext, ActorsDetailsActivity.class);
                Bundle bundle = new Bundle();
                // The extra's key is a string resource, so ActorsDetailsActivity has to read the
                // id back with that same resource string.
                bundle.putLong(mContext.getResources().getString(R.string.actorId), productionActorTableList.get(holder.getAdapterPosition()).actorID);
                productionDetailsActors.putExtras(bundle);
                mContext.startActivity(productionDetailsActors);
            }
        });
        // Preference 0 selects the big dimens, 1 the normal ones and 2 the small ones;
        // getDimension returns pixels, hence COMPLEX_UNIT_PX. Any other value leaves both text
        // sizes as they were.
        switch (SharedPreferencesUtils.getFontSizeTypePreferences(mContext)) {
            case 0:
                holder.titleSpecialActorsTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.text_size_big_title_special_actors));
                holder.characterSpecialActorsTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.text_size_big_subtitle_special_actors));
                break;
            case 1:
                holder.titleSpecialActorsTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.text_size_title_special_actors));
                holder.characterSpecialActorsTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.text_size_subtitle_special_actors));
                break;
            case 2:
                holder.titleSpecialActorsTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.text_size_small_title_special_actors));
                holder.characterSpecialActorsTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.text_size_small_subtitle_special_actors));
                break;
        }

    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return productionActorTableList.size();
    }

    // Provide a reference to the views for each data item
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView titleSpecialActorsTextView, characterSpecialActorsTextView;
        private ImageView placeHolderSpecialsActorsImageView;

        public ViewHolder(View v) {
            super(v);
            titleSpecialActorsTextView = v.findViewById(R.id.titleSpecialActorsTextView);
            characterSpecialActorsTextView = v.findViewById(R.id.characterSpecialActorsTextView);
            placeHolderSpecialsActorsImageView = v.findViewById(R.id.placeHolderSpecialsActorsImageView);
        }
    }
}
