/*
 * Exercises HomeActivity against the rule's server. One logged-in run checks the inbox badge and a
 * carousel card, then checks that the favourite and reminder buttons on a series row reach the
 * user's records on the server. A logged-out run checks that the row buttons ask for a login, and
 * a third test checks how the home screen treats the result of a row it starts. Loading is
 * asynchronous, so each step waits with idleUntil on an adapter, a view or the current snackbar.
 * The static helpers are package-visible, and OfflineTest reuses snackbarText.
 */
package nova.iguide.home;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import nova.iguide.R;
import nova.iguide.activity.broadcast.BroadcastActivity;
import nova.iguide.activity.home.HomeActivity;
import nova.iguide.stub.Tv;
import nova.iguide.stub.Users;
import nova.iguide.testing.LoggedIn;
import nova.iguide.testing.StandInServerRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    /**
     * Returns null when no snackbar is shown, so the equals checks in the wait conditions are
     * false instead of throwing.
     */
    static String snackbarText() {
        Snackbar s = SnackbarManager.getCurrentSnackbar();
        return s == null ? null : s.getText().toString();
    }

    /**
     * Measures to exactly 1080 wide and at most 1920 tall, then lays out at the measured height,
     * so view holders are bound. A position that is not laid out gives a null holder, and this
     * helper then throws.
     */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void useTheHomeScreen() {
        LoggedIn.as(server, "maria@example.com");
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup().get();
        // The home screen is ready only once the series adapter is set and the carousel has at
        // least one page.
        StandInServerRule.idleUntil(() -> activity.seriesHorizontalListView.getAdapter() != null
                && activity.topViewPager.getChildCount() > 0, 10000);

        // The unread-inbox badge shows the server's count (the welcome message).
        StandInServerRule.idleUntil(() -> activity.notificationTextView.getVisibility() == View.VISIBLE, 10000);
        // The badge text is the server's unread count, here "1".
        assertEquals("1", activity.notificationTextView.getText().toString());

        // The first carousel card is a broadcast: it opens that airing's screen.
        activity.topViewPager.getChildAt(0).findViewById(R.id.bgTopRelativeLayout).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BroadcastActivity.class.getName(), next.getComponent().getClassName());
        // Looks up the airing by the intent's broadcastId on the server. Its show id is expected
        // to be 101.
        Tv.Airing airing = server.server().tv().airing(next.getLongExtra(activity.getString(R.string.broadcastId), 0));
        assertEquals(101, airing.show.id);

        // The first series row: its favourite and its (series) reminder reach the server.
        Users.User maria = server.server().users().byEmail("maria@example.com");
        // Keeps the current adapter so that a later reload can be detected as a replaced adapter.
        RecyclerView.Adapter rows = activity.seriesHorizontalListView.getAdapter();
        row(activity.seriesHorizontalListView, 0).findViewById(R.id.addFavoriteImageButton).performClick();
        StandInServerRule.idleUntil(() -> activity.getString(R.string.add_favorites_success).equals(snackbarText()), 10000);
        // The stored favourite is of kind "airing", and that airing's show belongs to series 5001.
        assertEquals("airing", maria.favs.get(0).kind);
        assertEquals(5001, server.server().tv().airing(maria.favs.get(0).id).show.seriesId());

        // Waits for the list to reload after the favourite, so the reminder click hits a freshly
        // bound row.
        StandInServerRule.idleUntil(() -> activity.seriesHorizontalListView.getAdapter() != rows, 10000);
        row(activity.seriesHorizontalListView, 0).findViewById(R.id.addReminderImageButton).performClick();
        StandInServerRule.idleUntil(() -> activity.getString(R.string.add_notification_success).equals(snackbarText()), 10000);
        // The reminder is stored against the series, kind "series" and id 5001, not against the
        // airing.
        assertNotNull(Users.find(maria.reminders, "series", 5001));
    }

    @Test
    public void loggedOutTheRowTogglesAskForALogin() {
        // With no LoggedIn call, the home screen runs logged out.
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup().get();
        StandInServerRule.idleUntil(() -> activity.featuredShowsHorizontalRecyclerView.getAdapter() != null, 10000);

        row(activity.featuredShowsHorizontalRecyclerView, 0).findViewById(R.id.addFavoriteImageButton).performClick();
        StandInServerRule.idleUntil(() -> activity.getString(R.string.must_login).equals(snackbarText()), 10000);
        // Keeps the first snackbar so the second wait needs a new one with the same text.
        // Otherwise the first snackbar would pass the check by itself.
        Snackbar first = SnackbarManager.getCurrentSnackbar();
        row(activity.featuredShowsHorizontalRecyclerView, 0).findViewById(R.id.addReminderImageButton).performClick();
        StandInServerRule.idleUntil(() -> SnackbarManager.getCurrentSnackbar() != first
                && activity.getString(R.string.must_login).equals(snackbarText()), 10000);
    }

    @Test
    public void aChangedBroadcastReloadsTheHomeScreenAndAnUnchangedOneDoesNot() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup().get();
        StandInServerRule.idleUntil(() -> activity.seriesHorizontalListView.getAdapter() != null, 10000);
        RecyclerView.Adapter rows = activity.seriesHorizontalListView.getAdapter();

        row(activity.seriesHorizontalListView, 0).performClick();
        // Clicking the row starts the next screen for a result with request code 50.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(50, started.requestCode);
        // A cancelled result triggers no reload, so the progress layout is already gone with no
        // wait.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        assertEquals(View.GONE, activity.networkingProgressRelativeLayout.getVisibility());

        // An OK result reloads the list, which shows up as a replaced adapter.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null);
        StandInServerRule.idleUntil(() -> activity.seriesHorizontalListView.getAdapter() != rows, 10000);
    }
}
