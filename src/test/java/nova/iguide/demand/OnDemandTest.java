/*
 * Tests the on-demand catalogue list and details screens against the server. The list is filtered
 * with category and subcategory spinners, and a row opens the details screen with request code 50
 * and the title's demandId. On details, the tests set and remove favourites and reminders on the
 * server, read back marks made on the server beforehand, and open an actor screen. Both carousels
 * are checked for their video intents. Every spinner pick is followed by a 100 ms main looper idle
 * so the selection callback runs before waitForList checks the new list.
 */
package nova.iguide.demand;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.nispok.snackbar.SnackbarManager;

import java.time.Duration;
import java.util.concurrent.locks.LockSupport;

import nova.iguide.R;
import nova.iguide.activity.actors.ActorsDetailsActivity;
import nova.iguide.activity.demand.details.OnDemandDetailsActivity;
import nova.iguide.activity.demand.list.OnDemandListActivity;
import nova.iguide.activity.video.VideoActivity;
import nova.iguide.stub.Users;
import nova.iguide.testing.Carousel;
import nova.iguide.testing.LoggedIn;
import nova.iguide.testing.StandInServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OnDemandTest {

    /**
     * A new rule per test method, as JUnit builds a new test instance for each.
     */
    @Rule
    public StandInServerRule server = new StandInServerRule();

    private static RecyclerView list(OnDemandListActivity activity) {
        // The list's RecyclerView sits inside onDemandRecyclerView.
        return activity.onDemandRecyclerView.getRecyclerView();
    }

    /** The titles the list shows (row 0 is the header). */
    private static String titles(OnDemandListActivity activity) {
        RecyclerView rv = list(activity);
        rv.measure(0, 0);
        // Laid out 20000 pixels tall so each row has a bound holder to read.
        rv.layout(0, 0, 1080, 20000);
        StringBuilder sb = new StringBuilder();
        // Starts at 1 to skip the header, so an adapter with 3 items yields the titles at
        // positions 1 and 2.
        for (int i = 1; i < rv.getAdapter().getItemCount(); i++) {
            sb.append(((TextView) rv.findViewHolderForAdapterPosition(i).itemView
                    .findViewById(R.id.titleSpecialDemandTextView)).getText()).append('|');
        }
        return sb.toString();
    }

    private static void waitForList(OnDemandListActivity activity, int rows) {
        // The list is shown, and the screen has settled: the spinners take picks again (they
        // ignore them for 500 ms after each rebuild, and a late reply rebuilds them).
        for (int settled = 0; settled < 3; settled++) {
            StandInServerRule.idleUntil(() -> {
                // Each poll moves the main looper on by 50 ms, so posted work and the 500 ms guard
                // run out under virtual time.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                // The expected count adds one for the header row.
                return list(activity).getAdapter() != null
                        && list(activity).getAdapter().getItemCount() == rows + 1
                        && activity.networkingProgressRelativeLayout.getVisibility() == View.GONE
                        && activity.isRefreshingAllCategories && activity.isRefreshingAllSubCategories;
            }, 10000);
            // Sleeps 100 ms of real time between passes, so work on other threads can deliver a
            // late reply; all three passes must see the settled state.
            LockSupport.parkNanos(100_000_000L);
        }
    }

    private static String snackbar() {
        // Returns null when no Snackbar is shown, so equality checks fail until one appears.
        return SnackbarManager.getCurrentSnackbar() == null ? null : SnackbarManager.getCurrentSnackbar().getText().toString();
    }

    private static Intent details(long demandId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OnDemandDetailsActivity.class);
        Bundle bundle = new Bundle();
        // The screen reads the title to show from the demandId extra.
        bundle.putLong(RuntimeEnvironment.getApplication().getString(R.string.demandId), demandId);
        intent.putExtras(bundle);
        return intent;
    }

    private static void waitForTitle(OnDemandDetailsActivity activity, String title) {
        // A matching title with the progress view gone means the reply has been bound and no load
        // is in progress.
        StandInServerRule.idleUntil(() -> title.equals(activity.titleDemandDetailsTextView.getText().toString())
                && activity.networkingProgressRelativeLayout.getVisibility() == View.GONE, 10000);
    }

    // Job 17: browse the catalogue with a category filter and open a title.
    @Test
    public void browseWithCategoryAndOpenTitle() {
        OnDemandListActivity activity = Robolectric.buildActivity(OnDemandListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OnDemandListActivity.class)).setup().get();
        // Unfiltered, the catalogue holds 8 titles.
        waitForList(activity, 8);
        // Item 1 of the category spinner is the first named category.
        assertEquals("Ταινίες", activity.categorySpinner.getAdapter().getItem(1));

        activity.categorySpinner.setSelection(2); // Σειρές
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        waitForList(activity, 2);
        assertEquals("Πολυκατοικία|Το Σπίτι με τις Ελιές|", titles(activity));
        // Choosing a category enables the subcategory spinner.
        assertTrue(activity.subcategorySpinner.isEnabled());

        // Position 2 is the second title, after the header at position 0.
        list(activity).findViewHolderForAdapterPosition(2).itemView.performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(OnDemandDetailsActivity.class.getName(), started.intent.getComponent().getClassName());
        // The details screen is started for result with request code 50 and this row's demandId,
        // 7005.
        assertEquals(50, started.requestCode);
        assertEquals(7005L, started.intent.getLongExtra(activity.getString(R.string.demandId), 0));
    }

    // The sub-category narrows the chosen category; its "all" entry widens it again.
    @Test
    public void subcategoryNarrowsAndAllRestores() {
        OnDemandListActivity activity = Robolectric.buildActivity(OnDemandListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OnDemandListActivity.class)).setup().get();
        waitForList(activity, 8);
        activity.categorySpinner.setSelection(1); // Ταινίες
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        waitForList(activity, 3);

        activity.subcategorySpinner.setSelection(1); // Δράμα
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        waitForList(activity, 1);
        assertEquals("Ο Φάρος του Βορρά|", titles(activity));

        // Position 0 is the subcategory "all" entry, which restores the category's 3 titles.
        activity.subcategorySpinner.setSelection(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        waitForList(activity, 3);

        // Another category drops the sub-category picked under the first one.
        activity.subcategorySpinner.setSelection(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        waitForList(activity, 1);
        activity.categorySpinner.setSelection(2); // Σειρές
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Two rows, the whole of the newly chosen category.
        waitForList(activity, 2);
    }

    // Job 18: on a title, favourite it, set a reminder, open an actor.
    @Test
    public void favouriteRemindAndOpenActor() {
        LoggedIn.as(server, "maria@example.com");
        OnDemandDetailsActivity activity = Robolectric.buildActivity(OnDemandDetailsActivity.class, details(7001)).setup().get();
        waitForTitle(activity, "Ο Φάρος του Βορρά");
        // The type line is the category and subcategory joined by one space.
        assertEquals("Ταινίες Δράμα", activity.typeBroadcastTextView.getText().toString());

        activity.onOptionsItemSelected(activity.mToolBar.getMenu().findItem(R.id.addFavoriteMenuItem));
        StandInServerRule.idleUntil(() -> activity.getString(R.string.add_favorites_success).equals(snackbar()), 10000);
        Users.User maria = server.server().users().byEmail("maria@example.com");
        // The favourite is stored on the server under kind "ondemand" with the title's id.
        assertNotNull(Users.find(maria.favs, "ondemand", 7001));

        // The screen reloads the title after the favourite toggle; the reminder tap waits for that
        // reload to finish.
        waitForTitle(activity, "Ο Φάρος του Βορρά");
        activity.onOptionsItemSelected(activity.mToolBar.getMenu().findItem(R.id.addReminderMenuItem));
        StandInServerRule.idleUntil(() -> activity.getString(R.string.add_notification_success).equals(snackbar()), 10000);
        assertNotNull(Users.find(maria.reminders, "ondemand", 7001));

        RecyclerView actors = activity.actorsOnDemandHorizontalListView;
        actors.measure(0, 0);
        // A 2000 by 400 layout binds the first actor's holder so it can be clicked.
        actors.layout(0, 0, 2000, 400);
        actors.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent actorIntent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActorsDetailsActivity.class.getName(), actorIntent.getComponent().getClassName());

        // The actor screen is built from the intent the tap started, as Robolectric does not
        // launch it.
        ActorsDetailsActivity actor = Robolectric.buildActivity(ActorsDetailsActivity.class, actorIntent).setup().get();
        RecyclerView rows = actor.actorsRecyclerView;
        StandInServerRule.idleUntil(() -> rows.getAdapter() != null, 10000);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 5000);
        // Row 1 of the actor screen's list carries the actor's name.
        assertEquals("Γιώργος Καραλής", ((TextView) rows.findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.nameActorTextView)).getText().toString());
    }

    // A title the user has marked comes back marked, so ★ and ⏰ remove it; leaving reports the change.
    @Test
    public void markedTitleRemovesFavouriteAndReminder() {
        LoggedIn.as(server, "maria@example.com");
        Users users = server.server().users();
        Users.User maria = users.byEmail("maria@example.com");
        users.mark(maria.favs, "ondemand", 7002, 0);
        // Both marks exist on the server before the screen opens, so the loaded title arrives
        // marked.
        users.mark(maria.reminders, "ondemand", 7002, 999);
        OnDemandDetailsActivity activity = Robolectric.buildActivity(OnDemandDetailsActivity.class, details(7002)).setup().get();
        waitForTitle(activity, "Γάμος στο Χωριό");
        // The screen takes both flags from the server's reply.
        assertTrue(activity.isOnDemandFavorite && activity.isOnDemandReminder);

        activity.onOptionsItemSelected(activity.mToolBar.getMenu().findItem(R.id.addFavoriteMenuItem));
        StandInServerRule.idleUntil(() -> activity.getString(R.string.remove_favorites_success).equals(snackbar()), 10000);
        // the screen reloads the title after each toggle; the user acts on the reloaded state
        StandInServerRule.idleUntil(() -> !activity.isOnDemandFavorite, 10000);
        activity.onOptionsItemSelected(activity.mToolBar.getMenu().findItem(R.id.addReminderMenuItem));
        StandInServerRule.idleUntil(() -> activity.getString(R.string.remove_notification_success).equals(snackbar()), 10000);
        // After both toggles, neither mark remains on the server.
        assertNull(Users.find(maria.favs, "ondemand", 7002));
        assertNull(Users.find(maria.reminders, "ondemand", 7002));

        // A back key press, only its down event, goes through dispatchKeyEvent; after the changes
        // the screen reports RESULT_OK.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    // The list's carousel: of the two featured titles, the one with a video plays it.
    @Test
    public void theListsCarouselPlaysAFeaturedTitlesVideo() {
        OnDemandListActivity activity = Robolectric.buildActivity(OnDemandListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OnDemandListActivity.class)).setup().get();
        waitForList(activity, 8);
        Intent next = Carousel.play(activity, activity.demandViewPager);
        // The list's carousel holds two pages, one per featured title.
        assertEquals(2, activity.demandViewPager.getChildCount());
        assertEquals(VideoActivity.class.getName(), next.getComponent().getClassName());
        // Only title 7001 has a video, so the played URL is built from its id.
        assertEquals(server.server().baseUrl() + "/video/ondemand/7001.mp4", next.getStringExtra("video"));
    }

    // A title with a video: its carousel page (beside its picture) plays it.
    @Test
    public void aTitlesCarouselPlaysItsVideo() {
        OnDemandDetailsActivity activity = Robolectric.buildActivity(OnDemandDetailsActivity.class, details(7001)).setup().get();
        waitForTitle(activity, "Ο Φάρος του Βορρά");
        // The title's carousel is played the same way as the list's, through Carousel.play.
        Intent next = Carousel.play(activity, activity.broadcastTopViewPager);
        assertEquals(VideoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(server.server().baseUrl() + "/video/ondemand/7001.mp4", next.getStringExtra("video"));
    }
}
