/*
 * Drives BroadcastActivity under Robolectric against the server held by StandInServerRule. Each
 * test picks an airing from the server's Tv data and opens the screen with the extras a schedule
 * row sends. It then checks the shown fields, the airings and cast lists, the favourite and
 * reminder toggles against the server's per-user lists, the logged-out route to the profile
 * screen, the up-button result and the carousel's video intent. The helpers share one pattern: act
 * on the activity, then poll with StandInServerRule.idleUntil under a 10000 limit until a view, a
 * field or the current Snackbar shows the expected outcome.
 */
package nova.iguide.broadcast;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;

import nova.iguide.R;
import nova.iguide.activity.actors.ActorsDetailsActivity;
import nova.iguide.activity.broadcast.BroadcastActivity;
import nova.iguide.activity.profile.ProfileActivity;
import nova.iguide.activity.video.VideoActivity;
import nova.iguide.stub.Tv;
import nova.iguide.stub.Users;
import nova.iguide.testing.Carousel;
import nova.iguide.testing.LoggedIn;
import nova.iguide.testing.StandInServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BroadcastActivityTest {

    /**
     * JUnit builds a new instance of the test class, and so a new rule, for each test method;
     * tests reach the server's data through server.server().
     */
    @Rule
    public StandInServerRule server = new StandInServerRule();

    /**
     * The extra keys are string resources, so intents here are built with the same keys resolved
     * from this application context.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** An airing that starts later and has a cast. */
    private Tv.Airing upcoming() {
        // Tv.now() shares units with Airing.start, which the schedule test multiplies by 1000 to
        // compare with milliseconds, so both are seconds.
        long now = Tv.now();
        // Keeps airings that start more than 600 seconds after now and whose show lists at least
        // one actor, so the screen has a cast and the airing has not started; get(0) throws if
        // none match.
        return server.server().tv().upcoming(a -> a.start > now + 600 && a.show.j.getAsJsonArray("actors").size() > 0, now, 2).get(0);
    }

    /** Opens the show as a schedule row does (GuideGridDetailsRecyclerViewAdapter). */
    private BroadcastActivity open(long scheduleId, boolean started) {
        Intent intent = new Intent(context, BroadcastActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong(context.getString(R.string.broadcastId), scheduleId);
        bundle.putBoolean(context.getString(R.string.isOnBroadcastShowReminder), started);
        intent.putExtras(bundle);
        // setup() runs create, start and resume, so the activity has begun loading before this
        // returns.
        BroadcastActivity activity = Robolectric.buildActivity(BroadcastActivity.class, intent).setup().get();
        // The details arrive asynchronously; waiting for a non-empty title means the reply is
        // bound before any assertion reads the views.
        StandInServerRule.idleUntil(() -> activity.titleBroadcastTextView.getText().length() > 0, 10000);
        return activity;
    }

    private static MenuItem item(BroadcastActivity activity, int id) {
        // Items are read from the toolbar's own menu, so their visibility is whatever the activity
        // set there.
        return activity.mToolBar.getMenu().findItem(id);
    }

    private static void tap(BroadcastActivity activity, int id, String expectedSnackbar) {
        // Calls the menu handler directly rather than clicking the toolbar.
        activity.onOptionsItemSelected(item(activity, id));
        StandInServerRule.idleUntil(() -> {
            Snackbar s = SnackbarManager.getCurrentSnackbar();
            // String.valueOf turns null text into "null", and any other message keeps the wait
            // going, so only the expected Snackbar ends it.
            return s != null && expectedSnackbar.equals(String.valueOf(s.getText()));
        }, 10000);
    }

    private static void layout(View view) {
        // RecyclerView creates view holders only in a layout pass; the exact 1080 by 5000 size
        // leaves room to bind the rows the tests read.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 5000);
    }

    @Test
    public void showsTheShowItsAiringsAndCastAndATapOpensTheActor() {
        Tv.Airing a = upcoming();
        BroadcastActivity activity = open(a.scheduleId, false);

        // Expected text comes from the server's own record of the show, so the checks hold for
        // whichever airing upcoming() chose.
        assertEquals(a.show.s("title", 1), activity.titleBroadcastTextView.getText().toString());
        assertEquals(a.channel.name(1), activity.channelBroadcastTextView.getText().toString());
        // The type line is the category and subcategory joined by one space.
        assertEquals(a.show.s("category", 1) + " " + a.show.s("subcategory", 1), activity.typeBroadcastTextView.getText().toString());
        assertEquals(a.show.s("summary", 1), activity.contentBroadcastTextView.getText().toString());
        assertEquals(1, activity.broadcastTopViewPager.getAdapter().getCount());
        // Offered because upcoming() chose an airing that has not started.
        assertTrue(item(activity, R.id.addReminderMenuItem).isVisible());

        RecyclerView list = activity.nextPreviewRecyclerView.getRecyclerView();
        layout(list);
        // The adapter holds two rows beyond the airings, so 5 items would mean 3 airings.
        int airings = list.getAdapter().getItemCount() - 2;
        assertTrue(airings > 0);
        // Position 1 is read as the first airing row and must show a channel name.
        TextView row = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.channelNameTextView);
        assertFalse(row.getText().toString().isEmpty());

        RecyclerView cast = activity.actorsBroadcastHorizontalListView;
        layout(cast);
        // One cast row per entry in the show's actors array.
        assertEquals(a.show.j.getAsJsonArray("actors").size(), cast.getAdapter().getItemCount());
        long actorId = a.show.j.getAsJsonArray("actors").get(0).getAsJsonObject().get("id").getAsLong();
        cast.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActorsDetailsActivity.class.getName(), next.getComponent().getClassName());
        // The first actor's id travels as the actorId extra; the -1 default makes a missing extra
        // fail.
        assertEquals(actorId, next.getLongExtra(context.getString(R.string.actorId), -1));
    }

    @Test
    public void addsThenRemovesAFavouriteAndTellsTheCallerOnBack() {
        LoggedIn.as(server, "maria@example.com");
        Tv.Airing a = upcoming();
        BroadcastActivity activity = open(a.scheduleId, false);
        // The server user's live list is kept, so later checks see the server's changes without
        // refetching.
        List<Users.Mark> favs = server.server().users().byEmail("maria@example.com").favs;

        tap(activity, R.id.addFavoriteMenuItem, activity.getString(R.string.add_favorites_success));
        assertNotNull(Users.find(favs, "airing", a.scheduleId));
        // The second tap must act on the updated flag, or it would try to add the favourite again
        // instead of removing it.
        StandInServerRule.idleUntil(() -> activity.isBroadcastFavorite, 10000);

        tap(activity, R.id.addFavoriteMenuItem, activity.getString(R.string.remove_favorites_success));
        // Empty because the only favourite was the one just added and removed.
        assertTrue(favs.isEmpty());

        activity.onBackPressed();
        // After a change, back reports RESULT_OK to the caller and finishes.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void setsThenRemovesAReminder() {
        LoggedIn.as(server, "maria@example.com");
        Tv.Airing a = upcoming();
        BroadcastActivity activity = open(a.scheduleId, false);
        List<Users.Mark> reminders = server.server().users().byEmail("maria@example.com").reminders;
        // A show in a series is reminded by series; for example seriesId 0 gives kind "airing"
        // keyed by the schedule id.
        String kind = a.show.seriesId() > 0 ? "series" : "airing";
        long id = a.show.seriesId() > 0 ? a.show.seriesId() : a.scheduleId;

        tap(activity, R.id.addReminderMenuItem, activity.getString(R.string.add_notification_success));
        assertNotNull(Users.find(reminders, kind, id));
        // Waits for the flag so the next tap removes the reminder rather than adding it.
        StandInServerRule.idleUntil(() -> activity.isBroadcastReminder, 10000);

        tap(activity, R.id.addReminderMenuItem, activity.getString(R.string.remove_notification_success));
        assertNull(Users.find(reminders, kind, id));
    }

    @Test
    public void loggedOutTheFavouriteAsksToLogInAndTheActionOpensTheProfile() {
        BroadcastActivity activity = open(upcoming().scheduleId, false);

        tap(activity, R.id.addFavoriteMenuItem, activity.getString(R.string.must_login));
        // sb__action is the Snackbar's action view; clicking it runs the login action.
        SnackbarManager.getCurrentSnackbar().findViewById(R.id.sb__action).performClick();

        ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ProfileActivity.class.getName(), next.intent.getComponent().getClassName());
        // Profile mode 0 and request code 10 are what the screen sends when asking for login.
        assertEquals(0, next.intent.getIntExtra(context.getString(R.string.profile_mode), -1));
        assertEquals(10, next.requestCode);
    }

    @Test
    public void aStartedShowOffersNoReminderAndUpWithoutAChangeCancels() {
        long now = Tv.now();
        // An airing already on air at now; started is passed as true, as a schedule row does for
        // such an airing.
        Tv.Airing onNow = server.server().tv().upcoming(a -> a.start <= now, now, 1).get(0);
        BroadcastActivity activity = open(onNow.scheduleId, true);

        assertFalse(item(activity, R.id.addReminderMenuItem).isVisible());
        // The up button is an ImageButton child of the toolbar; clicking every such child reaches
        // it without knowing its index.
        for (int i = 0; i < activity.mToolBar.getChildCount(); i++) {
            if (activity.mToolBar.getChildAt(i) instanceof ImageButton) {
                activity.mToolBar.getChildAt(i).performClick();
            }
        }
        assertTrue(activity.isFinishing());
        // Nothing changed on the screen, so leaving reports RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void anUnknownShowShowsTheServersMessage() {
        Intent intent = new Intent(context, BroadcastActivity.class);
        // Schedule id 42 has no airing on the server; the started flag is left out, so the
        // activity's default applies.
        intent.putExtra(context.getString(R.string.broadcastId), 42L);
        Robolectric.buildActivity(BroadcastActivity.class, intent).setup();

        // Only the Snackbar text is checked: the message shown is the server's own not-found text.
        StandInServerRule.idleUntil(() -> SnackbarManager.getCurrentSnackbar() != null
                && "Η εκπομπή δεν βρέθηκε.".equals(String.valueOf(SnackbarManager.getCurrentSnackbar().getText())), 10000);
    }

    // A show with a video: its carousel page plays it.
    @Test
    public void theShowsCarouselPlaysItsVideo() {
        // Show 101 is a show with a video; its next airing opens the screen.
        BroadcastActivity activity = open(server.server().tv().nextOfShow(101).scheduleId, false);
        // Carousel.play taps the carousel page and returns the intent it started.
        Intent next = Carousel.play(activity, activity.broadcastTopViewPager);
        assertEquals(VideoActivity.class.getName(), next.getComponent().getClassName());
        // The video URL is the server's base URL plus /video/shows/ and the show id with .mp4.
        assertEquals(server.server().baseUrl() + "/video/shows/101.mp4", next.getStringExtra("video"));
    }
}
