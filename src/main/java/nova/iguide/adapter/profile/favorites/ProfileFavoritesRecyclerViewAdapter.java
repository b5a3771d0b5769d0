/*
 * Shows the user's favorites as one scrolling list made of sections, each a header row followed by
 * its favorite rows. Each favorite row is swipeable and exposes a delete button. An adapter
 * position is mapped to a section by walking the sections in order and subtracting each one's row
 * count (its favorites plus one header) until a section accepts what remains. getItemViewType,
 * getSectionForPosition and getProfileFavoriteForPosition all use this walk, and getItemCount sums
 * the same counts. Header buttons open screens for adding favorites, a row tap opens the
 * favorite's details, and delete removes the local record before asking the fragment to send the
 * removal request.
 */
package nova.iguide.adapter.profile.favorites;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.malinskiy.superrecyclerview.swipe.BaseSwipeAdapter;
import com.malinskiy.superrecyclerview.swipe.SwipeLayout;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import nova.iguide.R;
import nova.iguide.activity.BaseActivity;
import nova.iguide.activity.broadcast.BroadcastActivity;
import nova.iguide.activity.channels.AllChannelsActivity;
import nova.iguide.activity.guide.GridGuideActivity;
import nova.iguide.activity.guide.details.GridGuideDetailsActivity;
import nova.iguide.common.debug.Debugger;
import nova.iguide.common.utils.AndroidUtils;
import nova.iguide.database.profile.favorites.ProfileFavoriteTable;
import nova.iguide.fragment.profile.favorites.ProfileFavoritesFragment;

public class ProfileFavoritesRecyclerViewAdapter extends BaseSwipeAdapter<BaseSwipeAdapter.BaseSwipeableViewHolder> {

    private String TAG = ProfileFavoritesRecyclerViewAdapter.class.getSimpleName();

    private BaseActivity mActivity;
    private ProfileFavoritesFragment mFragment;

    /**
     * The order of this list is the display order, and addSection appends to its end.
     */
    private List<Section> mSections;

    /**
     * getItemViewType returns one of these values, and onCreateViewHolder uses it to choose the
     * layout and holder class.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ROW = 1;

    public ProfileFavoritesRecyclerViewAdapter(BaseActivity activity, ProfileFavoritesFragment fragment) {
        this.mActivity = activity;
        this.mFragment = fragment;
        this.mSections = new ArrayList<>();
    }

    /**
     * A null section is ignored. Each accepted section triggers notifyDataSetChanged, so every
     * visible row rebinds.
     */
    public void addSection(Section section) {
        if (section == null || mSections == null) {
            return;
        }

        mSections.add(section);
        notifyDataSetChanged();
    }

    @Override
    public BaseSwipeAdapter.BaseSwipeableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v;

        if (viewType == TYPE_HEADER) {
            v = LayoutInflater.from(mActivity)
                    .inflate(R.layout.row_profile_favorite_sectioned, parent, false);
            return new HeaderViewHolder(v);
        } else {
            v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_profile_favorite, parent, false);
            return new RowViewHolder(v);
        }
    }

    @Override
    public void onBindViewHolder(BaseSwipeableViewHolder baseSwipeableViewHolder, int position) {

        if (baseSwipeableViewHolder instanceof HeaderViewHolder) {
            final HeaderViewHolder headerViewHolder = (HeaderViewHolder) baseSwipeableViewHolder;
            // The position here is adapter-wide, and getSectionForPosition converts it to the
            // owning section. The title is upper-cased only for display.
            Section section = getSectionForPosition(position);
            headerViewHolder.titleProfileInboxTextView.setText(section.getTitle().toString().toUpperCase());
            headerViewHolder.addFavoriteImageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the header at adapter position 0, the first section's header, opens the
                    // all-channels screen; every other header opens the grid guide. The position
                    // is read at click time, so it stays correct after rows above it are added or
                    // removed.
                    if (headerViewHolder.getAdapterPosition() != 0) {
                        mActivity.startActivity(new Intent(mActivity, GridGuideActivity.class));
                    } else {
                        mActivity.startActivity(new Intent(mActivity, AllChannelsActivity.class));
                    }
                }
            });
        } else if (baseSwipeableViewHolder instanceof RowViewHolder) {
            final RowViewHolder rowHolder = (RowViewHolder) baseSwipeableViewHolder;
            // This is captured when the row is bound, so the listeners below act on that favorite
            // until the row is bound again.
            final ProfileFavoriteTable favorite = getProfileFavoriteForPosition(position);

            rowHolder.channelNameTextView.setText(favorite.name);

            // An empty image string shows the launcher icon directly. Otherwise the URL is logged
            // and loaded, with the launcher icon used if the load fails.
            if (!favorite.channelImage.equals("")) {
                Debugger.LogDesc(TAG, favorite.channelImage);
                Picasso.get()
                        .load(favorite.channelImage)
                        .error(R.mipmap.ic_launcher)
                        .into(rowHolder.channelImageView);
            } else {
                Picasso.get()
                        .load(R.mipmap.ic_launcher)
                        .into(rowHolder.channelImageView);
            }

            rowHolder.deleteImageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Deletion needs the network. The local record is removed by refId first, and
                    // then the fragment is asked to send the removal with the favorite's local
                    // type, refId and show type. Without the network nothing is deleted and a
                    // snackbar is shown. The adapter's sections are not changed here.
                    if (AndroidUtils.isNetworkAvailable(mActivity)) {
                        ProfileFavoriteTable.deleteFavoriteTeamById(favorite.refId);
                        mFragment.removeFavoriteRequest(favorite.localType, favorite.refId, favorite.showType);
                    } else {
                        mActivity.showNoInternetSnackbar();
                    }
                }
            });

            rowHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // A local type of 0 opens guide details with refId passed as a string extra.
                    // Any other type opens the broadcast screen with refId passed as a long under
                    // broadcastId.
                    if (favorite.localType == 0L) {

                        Intent intent = new Intent(mActivity, GridGuideDetailsActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString(mActivity.getString(R.string.refId), String.valueOf(favorite.refId));
                        intent.putExtras(bundle);
                        mActivity.startActivity(intent);
                    } else {
                        Intent intent = new Intent(mActivity, BroadcastActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putLong(mActivity.getString(R.string.broadcastId), favorite.refId);
                        intent.putExtras(bundle);
                        mActivity.startActivity(intent);
                    }
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {

        // For example, take sections with 2 and 3 favorites, which have 3 and 4 rows. Position 4
        // fails the first section (4 > 2) and becomes 4 - 3 = 1. The second section then accepts
        // it as a non-header row, so the result is TYPE_ROW.
        if (mSections != null) {
            for (Section section : mSections) {
                if (section.canHandleSection(position)) {
                    if (section.isHeaderPosition(position)) {
                        return TYPE_HEADER;
                    } else {
                        return TYPE_ROW;
                    }
                } else {
                    position -= section.getItemCount();
                }
            }
        }

        // This is reached only when there are no sections or the position lies past the last
        // section.
        return TYPE_HEADER;
    }

    @Override
    public int getItemCount() {

        // This is the sum of every section's row count; the 2-and-3 example gives 3 + 4 = 7.
        int count = 0;

        if (mSections == null) {
            return count;
        }

        for (Section section : mSections) {
            count += section.getItemCount();
        }

        return count;
    }

    /**
     * Returns null when the position lies past the last section.
     */
    private Section getSectionForPosition(int position) {
        if (mSections == null) {
            return null;
        }

        for (Section section : mSections) {
            if (section.canHandleSection(position)) {
                return section;
            } else {
                position -= section.getItemCount();
            }
        }
        return null;
    }

    /**
     * This uses the same walk through getItem, which returns null for header and out-of-range
     * local positions. In the 2-and-3 example, position 4 gets null from the first section,
     * becomes 1, and returns the second section's first favorite. Header positions end with null.
     */
    private ProfileFavoriteTable getProfileFavoriteForPosition(int position) {
        if (mSections == null) {
            return null;
        }

        for (Section section : mSections) {
            ProfileFavoriteTable item = section.getItem(position);
            if (item != null) {
                return item;
            }
            position -= section.getItemCount();
        }
        return null;
    }

    private static class HeaderViewHolder extends BaseSwipeableViewHolder {

        private TextView titleProfileInboxTextView;
        private ImageButton addFavoriteImageButton;

        private HeaderViewHolder(View v) {
            super(v);
            titleProfileInboxTextView = v.findViewById(R.id.profileFavoritesSection);
            addFavoriteImageButton = v.findViewById(R.id.addFavoriteImageButton);

        }
    }

    private static class RowViewHolder extends BaseSwipeableViewHolder {

        private TextView channelNameTextView;
        private SwipeLayout swipeLayout;
        private ImageButton deleteImageButton;
        private ImageView channelImageView;


        private RowViewHolder(View v) {
            super(v);
            channelNameTextView = v.findViewById(R.id.channelNameTextView);
            swipeLayout = v.findViewById(R.id.recyclerview_swipe);
            deleteImageButton = v.findViewById(R.id.deleteImageButton);
            channelImageView = v.findViewById(R.id.channelImageView);
        }
    }

    // A section occupies one header row (position 0) followed by its favorites.
    public static class Section {

        /**
         * Never null after construction.
         */
        private List<ProfileFavoriteTable> favorites;
        private CharSequence title;

        public Section(List<ProfileFavoriteTable> favorites, CharSequence title) {

            this.favorites = favorites;
            this.title = title;

            // A null list becomes empty, so the section still shows its header and counts one row.
            if (this.favorites == null) {
                this.favorites = new ArrayList<>();
            }
        }

        CharSequence getTitle() {
            return title;
        }

        int getItemCount() {
            // The extra one is the header row.
            return favorites.size() + 1;
        }

        boolean canHandleSection(int position) {
            // Valid local positions run from 0 to the number of favorites inclusive: 0 is the
            // header and 1..size are favorites. Negative values, produced once earlier sections
            // are subtracted, are rejected.
            return position >= 0 && position <= favorites.size();
        }

        ProfileFavoriteTable getItem(int position) {
            if (!canHandleSection(position) || isHeaderPosition(position)) {
                return null;
            }

            // Shifted by one for the header, so local position 1 reads favorites index 0.
            return favorites.get(position - 1);
        }

        boolean isHeaderPosition(int position) {
            return position == 0;
        }
    }
}
