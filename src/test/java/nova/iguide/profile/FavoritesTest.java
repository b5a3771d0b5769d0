/*
 * Robolectric tests for the favourites part of the profile screen and the all-channels screen it
 * opens. Favourites are seeded straight into the server's `Users` data before login, and each
 * check waits on the recycler's item count or on a new adapter, since every reply rebuilds the
 * list. Row removal, the logged-out layout, switching a channel on, and filtering by category are
 * each checked against the server's records. The helpers unwrap the `SuperRecyclerView`'s inner
 * list and read a row's channel-name text.
 */
package nova.iguide.profile;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.malinskiy.superrecyclerview.SuperRecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import nova.iguide.R;
import nova.iguide.activity.channels.AllChannelsActivity;
import nova.iguide.activity.profile.ProfileActivity;
import nova.iguide.stub.Tv;
import nova.iguide.stub.Users;
import nova.iguide.testing.LoggedIn;
import nova.iguide.testing.StandInServerRule;

import static nova.iguide.testing.StandInServerRule.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    /** Job 13: the favourites tab lists channels and shows; a row's swipe button removes it. */
    @Test
    public void viewMyFavoritesAndRemoveOne() {
        Users.User maria = server.server().users().byEmail("maria@example.com");
        Tv tv = server.server().tv();
        // Takes the first upcoming airing from now; the predicate accepts every airing, and the
        // last argument limits the result to one.
        Tv.Airing airing = tv.upcoming(a -> true, Tv.now(), 1).get(0);
        // Adds the airing to the user's show favourites on the server before login, so the first
        // load already includes it.
        server.server().users().mark(maria.favs, "airing", airing.scheduleId, 0);
        LoggedIn.as(server, "maria@example.com");

        RecyclerView list = favorites(ProfileRows.profile(1));
        // Five rows once the show is included. Without it, the other test expects four.
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 5, 10000);
        // The name field of row 4 holds the marked airing's title.
        assertEquals(airing.show.s("title", 1), name(ProfileRows.row(list, 4)));

        View channel = ProfileRows.row(list, 1);
        String removed = name(channel);
        channel.findViewById(R.id.deleteImageButton).performClick();
        // One favourite channel remains and the list loses one row. Waiting on both keeps the
        // check from racing the reload.
        idleUntil(() -> maria.favChannels.size() == 1 && list.getAdapter().getItemCount() == 4, 10000);
        // The remaining channel's name differs from the one that was tapped, so the right row was
        // removed.
        assertNotEquals(removed, tv.channel(maria.favChannels.iterator().next()).name(1));
    }

    /** Logged out, the favourites tab shows its login layout. */
    @Test
    public void loggedOutFavoritesShowTheLoginLayout() {
        // No login, so the tab must show its login layout instead of a list.
        ProfileActivity profile = ProfileRows.profile(1);
        assertEquals(View.VISIBLE, profile.findViewById(R.id.noLoginLayout).getVisibility());
    }

    /** Job 12: from the favourites' channels "+", switch a channel on, then filter by a category. */
    @Test
    public void markChannelsAndFilterByCategory() {
        Users.User maria = server.server().users().byEmail("maria@example.com");
        Tv tv = server.server().tv();
        LoggedIn.as(server, "maria@example.com");
        ProfileActivity profile = ProfileRows.profile(1);
        RecyclerView favorites = favorites(profile);
        // Four rows, since this user has no show favourites seeded here.
        idleUntil(() -> favorites.getAdapter() != null && favorites.getAdapter().getItemCount() == 4, 10000);
        ProfileRows.row(favorites, 0).findViewById(R.id.addFavoriteImageButton).performClick();
        // The "+" starts a plain activity, not one for result; its intent is then used to build
        // that screen.
        Intent intent = shadowOf(profile).getNextStartedActivity();

        AllChannelsActivity activity = Robolectric.buildActivity(AllChannelsActivity.class, intent).setup().get();
        RecyclerView list = activity.allChannelsRecyclerView.getRecyclerView();
        idleUntil(() -> list.getAdapter() != null, 10000);
        assertEquals("Όλα τα κανάλια", activity.categoryTextView.getText().toString());
        // Unfiltered, the list has one row for each channel.
        assertEquals(tv.channels.size(), list.getAdapter().getItemCount());
        View row = ProfileRows.row(list, 1);
        // The second channel starts switched off for this user.
        assertFalse(((CompoundButton) row.findViewById(R.id.switchChannelEnabled)).isChecked());
        assertEquals(tv.channels.get(1).name(1), name(row));
        RecyclerView.Adapter all = list.getAdapter();
        row.findViewById(R.id.switchChannelEnabled).performClick();
        // The user's two favourite channels become three once the switch is tapped.
        idleUntil(() -> maria.favChannels.size() == 3, 10000);
        assertTrue(maria.favChannels.contains(tv.channels.get(1).id));
        // After the change the list is reloaded, shown by a new adapter. Keeping that adapter lets
        // the filter's reload be told apart below.
        idleUntil(() -> list.getAdapter() != all, 10000);
        RecyclerView.Adapter reloaded = list.getAdapter();
        activity.onOptionsItemSelected(ProfileRows.menuItem(activity.mToolBar, R.id.filterCategoryMenuItem));
        // Chooses dialog entry 2, which the label check below expects to be the category with ref
        // id 2.
        ProfileRows.choose(ProfileRows.dialog(), 2);
        idleUntil(() -> list.getAdapter() != reloaded, 10000);
        assertEquals("Αθλητικά", activity.categoryTextView.getText().toString());
        List<String> sports = new ArrayList<>();
        for (Tv.Channel c : tv.channels) {
            if (c.inCategory(2)) {
                sports.add(c.name(1));
            }
        }
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            shown.add(name(ProfileRows.row(list, i)));
        }
        // The filtered rows must match the category's channels exactly and in server order, in
        // language 1.
        assertEquals(sports, shown);
    }

    private static RecyclerView favorites(ProfileActivity profile) {
        return ((SuperRecyclerView) profile.findViewById(R.id.profileFavoritesRecyclerView)).getRecyclerView();
    }

    private static String name(View row) {
        return ((TextView) row.findViewById(R.id.channelNameTextView)).getText().toString();
    }
}
