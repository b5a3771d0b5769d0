/*
 * Robolectric tests for the show-category screen. Each test starts the screen with the intent the
 * `category` helper builds, then waits until the recycler view has an adapter, which marks the end
 * of the load from the server the rule provides. The tests then check rows against that server's
 * own `Tv` data: a highlight row leads to its broadcast and can be favourited, an unknown id
 * brings the server's message, and live or premiere badges stay correct after scrolling. Positions
 * 0 and the last position are treated as non-highlight rows.
 */
package nova.iguide.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import nova.iguide.R;
import nova.iguide.activity.broadcast.BroadcastActivity;
import nova.iguide.activity.showCategory.ShowCategoryActivity;
import nova.iguide.stub.Tv;
import nova.iguide.stub.Users;
import nova.iguide.testing.LoggedIn;
import nova.iguide.testing.AtNoon;
import nova.iguide.testing.StandInServerRule;

import static nova.iguide.home.HomeActivityTest.row;
import static nova.iguide.home.HomeActivityTest.snackbarText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShowCategoryActivityTest {

    /** The premieres air in the evening: make it noon, so they are among the next 12 hours' highlights. */
    @ClassRule
    public static AtNoon noon = new AtNoon();

    /**
     * JUnit builds a new test object for each method, so each test gets its own rule instance and
     * its own server data.
     */
    @Rule
    public StandInServerRule server = new StandInServerRule();

    /** As the drawer starts it for a server category. */
    static Intent category(long refId, String title) {
        // The extra keys come from string resources, so they match whatever keys the activity
        // reads through the same resources.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowCategoryActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong(RuntimeEnvironment.getApplication().getString(R.string.refId), refId);
        bundle.putString(RuntimeEnvironment.getApplication().getString(R.string.title), title);
        intent.putExtras(bundle);
        return intent;
    }

    @Test
    public void browseAShowCategoryAndFavouriteAHighlight() {
        LoggedIn.as(server, "maria@example.com");
        // `setup()` drives the activity through create, start and resume, so its first load is
        // already requested when this returns.
        ShowCategoryActivity activity = Robolectric.buildActivity(ShowCategoryActivity.class, category(1, "Ταινίες")).setup().get();
        // Polls until the adapter exists, giving up at the 10000 limit, so the assertions below
        // never run on an empty list.
        StandInServerRule.idleUntil(() -> activity.showCategoryRecyclerView.getAdapter() != null, 10000);
        assertEquals("Ταινίες", activity.getSupportActionBar().getTitle().toString());

        // Row 1 is the first highlight: an airing to come on a channel of the category.
        TextView title = row(activity.showCategoryRecyclerView, 1).findViewById(R.id.titleHighlightsTextView);
        row(activity.showCategoryRecyclerView, 1).performClick();
        // The broadcast screen is started for a result, so it is read from the for-result queue,
        // which also consumes the entry.
        Intent next = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(BroadcastActivity.class.getName(), next.getComponent().getClassName());
        // A missing extra falls back to 0, which would look up an airing that the assertion below
        // then rejects.
        Tv.Airing airing = server.server().tv().airing(next.getLongExtra(activity.getString(R.string.broadcastId), 0));
        // This holds only because the class rule fixes the time at noon, so the evening airings
        // still lie ahead of `Tv.now()`.
        assertTrue(airing.channel.inCategory(1) && airing.start > Tv.now());
        assertEquals(airing.show.s("title", 1), title.getText().toString());

        row(activity.showCategoryRecyclerView, 1).findViewById(R.id.addFavoriteImageButton).performClick();
        StandInServerRule.idleUntil(() -> activity.getString(R.string.add_favorites_success).equals(snackbarText()), 10000);
        Users.User maria = server.server().users().byEmail("maria@example.com");
        // The favourite is recorded by schedule id, not by the broadcast id the row passed to the
        // next screen.
        assertEquals(airing.scheduleId, maria.favs.get(0).id);
    }

    @Test
    public void anUnknownCategoryShowsTheServersMessage() {
        // No login here, so the failing category lookup is the only message expected.
        Robolectric.buildActivity(ShowCategoryActivity.class, category(99, "?")).setup();
        StandInServerRule.idleUntil(() -> "Η κατηγορία δεν βρέθηκε.".equals(snackbarText()), 10000);
    }

    @Test
    public void scrollingTheHighlightsEachRowShowsItsOwnBadge() {
        ShowCategoryActivity activity = Robolectric.buildActivity(ShowCategoryActivity.class, category(1, "Ταινίες")).setup().get();
        StandInServerRule.idleUntil(() -> activity.showCategoryRecyclerView.getAdapter() != null, 10000);
        RecyclerView list = activity.showCategoryRecyclerView;
        // Index of the last row, which the loop treats as the footer and never clicks.
        int last = list.getAdapter().getItemCount() - 1;
        row(list, 0);
        int badges = 0;
        // Down to the footer and back up, so rows are bound again to holders that showed a badge.
        for (int dy : new int[] {300, -300}) {
            boolean more;
            do {
                // Checked before the scroll, so the pass on which the end row first appears is the
                // last one. For example, going down, the pass that finds the footer still clicks
                // every visible highlight and then stops.
                more = list.findViewHolderForAdapterPosition(dy > 0 ? last : 0) == null;
                for (int i = 0; i < list.getChildCount(); i++) {
                    View child = list.getChildAt(i);
                    int position = list.getChildAdapterPosition(child);
                    // Only highlight rows are clicked; the first and last positions have no airing
                    // behind them.
                    if (position > 0 && position < last) {
                        child.performClick();
                        Tv.Airing airing = server.server().tv().airing(shadowOf(activity).getNextStartedActivityForResult()
                                .intent.getLongExtra(activity.getString(R.string.broadcastId), 0));
                        // Live takes precedence over premiere; an airing with neither flag must
                        // show empty text, so a badge left over from a recycled holder fails here.
                        String badge = airing.flag("live") ? activity.getString(R.string.live)
                                : airing.flag("premiere") ? activity.getString(R.string.premiere) : "";
                        assertEquals(badge, ((TextView) child.findViewById(R.id.categoryTextView)).getText().toString());
                        badges += badge.isEmpty() ? 0 : 1;
                    }
                }
                list.scrollBy(0, dy);
            } while (more);
        }
        // Makes sure at least one badge was seen, so the loop did more than compare empty strings.
        assertTrue(badges > 0);
    }
}
