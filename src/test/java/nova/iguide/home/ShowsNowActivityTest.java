/*
 * Robolectric tests for the what's-on-now screen, where each row is a channel with its current
 * airing. `start` opens the screen and waits for the first adapter. The tests check rows against
 * the server's `Tv` data, star a channel, and filter through the toolbar dialog. The filter is
 * driven by `pick`, which opens the dialog, selects an entry and confirms it. Every test waits on
 * an adapter appearing or being replaced, because each reply installs a new adapter.
 */
package nova.iguide.home;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import nova.iguide.R;
import nova.iguide.activity.shows.ShowsNowActivity;
import nova.iguide.stub.Tv;
import nova.iguide.stub.Users;
import nova.iguide.testing.LoggedIn;
import nova.iguide.testing.StandInServerRule;

import static nova.iguide.home.HomeActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShowsNowActivityTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    /**
     * Opens the screen with an empty intent and returns only after its first list is bound.
     */
    static ShowsNowActivity start() {
        ShowsNowActivity activity = Robolectric.buildActivity(ShowsNowActivity.class, new Intent()).setup().get();
        StandInServerRule.idleUntil(() -> activity.showsNowRecyclerView.getAdapter() != null, 10000);
        return activity;
    }

    @Test
    public void seeWhatIsOnNowAndStarAChannel() {
        LoggedIn.as(server, "nikos@example.com");
        ShowsNowActivity activity = start();

        // The first row is the first channel, with what it shows now.
        Tv tv = server.server().tv();
        Tv.Channel first = tv.channels.get(0);
        // The airing that covers the one-unit window starting now is what the channel shows at
        // this moment.
        Tv.Airing now = tv.between(first, Tv.now(), Tv.now() + 1).get(0);
        RecyclerView.Adapter rows = activity.showsNowRecyclerView.getAdapter();
        // One row for each channel, in the server's channel order.
        assertEquals(tv.channels.size(), rows.getItemCount());
        assertEquals(now.show.s("title", 1),
                ((TextView) row(activity.showsNowRecyclerView, 0).findViewById(R.id.titleShowTitleTextView)).getText().toString());

        row(activity.showsNowRecyclerView, 0).findViewById(R.id.isFavoriteScheduleImageView).performClick();
        Users.User nikos = server.server().users().byEmail("nikos@example.com");
        // Waits both for the server to record the star and for the list to be rebuilt, shown by a
        // different adapter object.
        StandInServerRule.idleUntil(() -> nikos.favChannels.contains(first.id)
                && activity.showsNowRecyclerView.getAdapter() != rows, 10000);
    }

    @Test
    public void theFilterShowsAGroupOrTheFavouriteChannels() {
        LoggedIn.as(server, "maria@example.com");
        // Maria's favourite channels are the first (1) and the fifth (5); the sixth sits in two groups.
        server.server().users().byEmail("maria@example.com").favChannels.add(6L);
        ShowsNowActivity activity = start();
        // -1 picks the dialog's last entry, which is the favourites filter.
        MaterialDialog dialog = pick(activity, -1);
        // Three rows are expected: the user's two stored favourite channels plus channel 6 added
        // above.
        assertEquals(3, activity.showsNowRecyclerView.getAdapter().getItemCount());
        Tv tv = server.server().tv();
        // Row 1 must be channel 5, so the favourites keep channel order: 1, 5, 6.
        assertEquals(tv.between(tv.channel(5), Tv.now(), Tv.now() + 1).get(0).show.s("title", 1),
                ((TextView) row(activity.showsNowRecyclerView, 1).findViewById(R.id.titleShowTitleTextView)).getText().toString());
        assertEquals(activity.getString(R.string.shows_now_favorites), dialog.getItems().get(dialog.getItems().size() - 1).toString());

        // The first channel group: the channels of the first channel category.
        pick(activity, 1);
        int inGroup = 0;
        for (Tv.Channel c : server.server().tv().channels) {
            inGroup += c.inCategory(1) ? 1 : 0;
        }
        assertEquals(inGroup, activity.showsNowRecyclerView.getAdapter().getItemCount());
        // Makes sure the group really narrows the list, so a filter that kept every channel would
        // fail.
        assertTrue(inGroup < server.server().tv().channels.size());
    }

    @Test
    public void offlineAStoredGroupCanBePickedBeforeAnyReply() {
        // The first, online start lets the groups be stored before the network goes away.
        start();
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // A null active network makes the app see itself as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        ShowsNowActivity offline = Robolectric.buildActivity(ShowsNowActivity.class, new Intent()).setup().get();
        // The stored group can be chosen even though no reply has arrived; the result is an empty
        // list.
        pick(offline, 1);
        assertEquals(0, offline.showsNowRecyclerView.getAdapter().getItemCount());
    }

    /** Opens the filter from the toolbar menu and chooses an entry (-1: the last). */
    static MaterialDialog pick(ShowsNowActivity activity, int which) {
        // Calls the menu handler directly with the toolbar's filter item, as a tap on it would.
        activity.onOptionsItemSelected(activity.mToolBar.getMenu().findItem(R.id.filterCategoryMenuItem));
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // A non-negative index is used as given; -1 maps to `size - 1`, the last entry.
        dialog.setSelectedIndex(which >= 0 ? which : dialog.getItems().size() - 1);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        return dialog;
    }
}
