package nova.iguide.specials;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import nova.iguide.R;
import nova.iguide.activity.specials.details.SpecialDetailsActivity;
import nova.iguide.activity.specials.list.SpecialListActivity;
import nova.iguide.stub.StandInServer;
import nova.iguide.testing.StandInServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static nova.iguide.testing.StandInServerRule.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SpecialListTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void browseTheSpecialsAndOpenOne() {
        SpecialListActivity activity = Robolectric.buildActivity(SpecialListActivity.class, new Intent()).setup().get();
        RecyclerView list = activity.specialsListRecyclerView.getRecyclerView();
        idleUntil(() -> Screens.count(list) == 3, 10000);

        assertEquals(Arrays.asList("Νύχτες στο Αιγαίο", "Πίσω από τις κάμερες", "Εκλογές 2026"),
                Screens.texts(activity, list, R.id.titleSpecialTextView));

        // Tapping row 0 should start the details screen, and the shadow records that as the next
        // started activity.
        Screens.row(activity, list, 0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SpecialDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(7001L, next.getLongExtra("specialId", 0));
        assertEquals(9501L, next.getLongExtra("seriesId", 0));
        assertTrue(next.getBooleanExtra("isSeries", false));
        assertEquals("Νύχτες στο Αιγαίο", next.getStringExtra("specialTitle"));
        // The share link is built on the running server's base URL, so it changes with the port
        // picked for each test.
        assertEquals(server.server().baseUrl() + "/specials/7001", next.getStringExtra("shareUrl"));
    }

    @Test
    public void theNextPageIsAppendedAtTheEndOfTheList() {
        SpecialListActivity activity = Robolectric.buildActivity(SpecialListActivity.class, new Intent()).setup().get();
        RecyclerView list = activity.specialsListRecyclerView.getRecyclerView();
        idleUntil(() -> Screens.count(list) == 3, 10000);

        // Row 2 is the last row of the first page, and the wait below expects reaching it to bring
        // in the next page.
        Screens.row(activity, list, 2);
        idleUntil(() -> Screens.count(list) == 5, 10000);
        // Rows 3 and 4 must be the new page, placed after the first three rather than in front of
        // them.
        assertEquals(Arrays.asList("Γεύσεις της Ηπείρου", "Μαραθώνιος Αθήνας"), Screens.texts(activity, list, R.id.titleSpecialTextView).subList(3, 5));
    }

    @Test
    public void aPageThatFailedIsAskedForAgain() {
        SpecialListActivity activity = Robolectric.buildActivity(SpecialListActivity.class, new Intent()).setup().get();
        RecyclerView list = activity.specialsListRecyclerView.getRecyclerView();
        idleUntil(() -> Screens.count(list) == 3, 10000);
        // Everything up to the last colon is cut from the base URL, so a URL ending in ":54321"
        // gives 54321, the port the app still points at.
        int port = Integer.parseInt(server.server().baseUrl().replaceAll(".*:", ""));

        // With the server stopped, the request for the next page fails.
        server.server().stop();
        Screens.row(activity, list, 2);
        // This waits until the failed request has settled, so the retry below starts from a list
        // that is no longer loading.
        idleUntil(() -> !activity.specialsListRecyclerView.isLoadingMore(), 10000);

        // The server is restarted on the same port because the iguide.server property still names
        // the old base URL.
        StandInServer again = StandInServer.start(port);
        try {
            // Scrolling back to the top and down to row 2 again makes the list reach its end a
            // second time, which is what triggers the new request.
            list.scrollToPosition(0);
            Screens.row(activity, list, 2);
            idleUntil(() -> Screens.count(list) == 5, 10000);
            assertEquals(Arrays.asList("Γεύσεις της Ηπείρου", "Μαραθώνιος Αθήνας"), Screens.texts(activity, list, R.id.titleSpecialTextView).subList(3, 5));
        } finally {
            // The restarted server is not owned by the rule, so it has to be stopped here.
            again.stop();
        }
    }
}
