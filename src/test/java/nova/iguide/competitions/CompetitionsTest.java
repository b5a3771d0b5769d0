/*
 * Exercises the competitions list, with its active and recently ended tabs, and the details screen
 * against the server. rows waits for a tab's list and returns its titles joined by '|', and open
 * taps a row and builds the details screen from the intent the list started. The tests cover
 * entering, reloading after an entry, winners, the login prompt, the server's refusal of a repeat
 * entry, and rows opened while the local CompetitionTable is empty. An entry is confirmed both on
 * screen and by reading the server's contest list over HTTP.
 */
package nova.iguide.competitions;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.nispok.snackbar.SnackbarManager;

import java.net.URL;

import nova.iguide.R;
import nova.iguide.activity.competitions.details.CompetitionDetailsActivity;
import nova.iguide.activity.competitions.list.CompetitionActivity;
import nova.iguide.database.competitions.CompetitionTable;
import nova.iguide.fragment.competitions.active.CompetitionsActiveFragment;
import nova.iguide.stub.StandInServer;
import nova.iguide.testing.LoggedIn;
import nova.iguide.testing.StandInServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CompetitionsTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    private static String snackbar() {
        // Returns null when no Snackbar is shown, so comparisons against expected text simply fail
        // until one appears.
        return SnackbarManager.getCurrentSnackbar() == null ? null : SnackbarManager.getCurrentSnackbar().getText().toString();
    }

    private static CompetitionActivity start() {
        // setup() runs the lifecycle up to resumed, so both tabs begin loading.
        return Robolectric.buildActivity(CompetitionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CompetitionActivity.class)).setup().get();
    }

    /** Waits for the tab's list to hold the rows, lays it out and returns the titles shown. */
    private static String rows(RecyclerView rv, int size) {
        // Waits for the exact row count, so a list that is still filling does not pass.
        StandInServerRule.idleUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == size, 10000);
        // A measure spec of 0 is UNSPECIFIED with size 0; the 20000-pixel-tall layout then binds a
        // holder for every row read below.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 20000);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < size; i++) {
            // Each title is followed by '|', so two rows give "A|B|".
            sb.append(((TextView) rv.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.titleCompetitionTextView)).getText()).append('|');
        }
        return sb.toString();
    }

    private static RecyclerView active(CompetitionActivity activity) {
        return activity.competitionsActiveFragment.competitionsRecyclerView.getRecyclerView();
    }

    private static RecyclerView ended(CompetitionActivity activity) {
        return activity.competitionsRecentlyFragment.competitionsRecyclerView.getRecyclerView();
    }

    /** Taps the row and starts the details screen with the intent the row sent. */
    private static CompetitionDetailsActivity open(CompetitionActivity activity, RecyclerView rv, int position) {
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Peeking leaves the started intent in place, so a later getNextStartedActivityForResult
        // still returns it.
        ShadowActivity.IntentForResult started = shadowOf(activity).peekNextStartedActivityForResult();
        assertEquals(50, started.requestCode);
        // Robolectric records started activities without launching them, so the details screen is
        // built here from the row's own intent.
        return Robolectric.buildActivity(CompetitionDetailsActivity.class, started.intent).setup().get();
    }

    /** Whether the server lists the user (by token) as taking part in the contest. */
    private boolean serverHasEntry(String token, long contest) throws Exception {
        // Lists contests for language 1 as the user owning this access token sees them.
        URL url = new URL(server.server().baseUrl() + "/mobile/Contests/List/?language=1&AccessToken=" + token);
        try (java.util.Scanner in = new java.util.Scanner(url.openStream(), "UTF-8")) {
            // The "\A" delimiter matches only the start of input, so next() reads the whole reply;
            // try-with-resources closes the stream.
            for (JsonElement c : StandInServer.parse(in.useDelimiter("\\A").next()).getAsJsonObject().getAsJsonArray("contests")) {
                if (c.getAsJsonObject().get("iD").getAsLong() == contest) {
                    // Returns the server's userParticipating flag for the contest whose "iD"
                    // matches.
                    return c.getAsJsonObject().get("userParticipating").getAsBoolean();
                }
            }
        }
        // Reached only when the contest is missing from the server's list.
        throw new AssertionError("no contest " + contest);
    }

    // Jobs 29-30: both tabs list their contests; a logged-in user enters one, goes back, and the
    // reloaded list opens it as entered.
    @Test
    public void browseBothTabsEnterAndReload() throws Exception {
        // The token is kept for the direct server check after the entry.
        String token = LoggedIn.as(server, "maria@example.com");
        CompetitionActivity activity = start();
        assertEquals("Κερδίστε διπλές προσκλήσεις για την πρεμιέρα|Ένα ταξίδι στις Κυκλάδες|", rows(active(activity), 2));
        activity.pagerSlidingTabStrip.getTabAt(1).select();
        assertEquals("Φανέλες της εθνικής ομάδας|", rows(ended(activity), 1));
        // Returns to the active tab so its list is the one on screen for the taps below.
        activity.pagerSlidingTabStrip.getTabAt(0).select();

        // Row 1 of the active tab is contest 302, as the server check below confirms.
        CompetitionDetailsActivity details = open(activity, active(activity), 1);
        assertEquals(View.VISIBLE, details.submitCompetitionButton.getVisibility());
        details.submitCompetitionButton.performClick();
        // Waits for the server's confirmation message in the Snackbar.
        StandInServerRule.idleUntil(() -> "Η συμμετοχή σας καταχωρήθηκε.".equals(snackbar()), 10000);
        assertEquals(View.VISIBLE, details.alreadySubscriberTextView.getVisibility());
        // Confirms the entry on the server, not only in the screen's state.
        assertTrue(serverHasEntry(token, 302));

        details.onBackPressed();
        // Consumes the intent peeked in open(), the request the result answers.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Activity.RESULT_OK, shadowOf(details).getResultCode());
        // Robolectric does not deliver results between activities, so the details result is handed
        // to the list by hand.
        shadowOf(activity).receiveResult(started.intent, shadowOf(details).getResultCode(), shadowOf(details).getResultIntent());
        StandInServerRule.idleUntil(() -> {
            // Waits until the list's reload has stored contest 302 as entered.
            CompetitionTable row = CompetitionTable.getCompetitionTable(302);
            return row != null && row.userParticipating;
        }, 10000);
        // Waits again for both rows before tapping into the reloaded list.
        rows(active(activity), 2);
        CompetitionDetailsActivity again = open(activity, active(activity), 1);
        assertEquals(View.VISIBLE, again.alreadySubscriberTextView.getVisibility());
        // An entered contest shows the already-entered text and hides the entry button.
        assertEquals(View.GONE, again.submitCompetitionButton.getVisibility());
    }

    // Job 30: an ended contest shows its winners and offers no entry.
    @Test
    public void endedContestShowsWinners() {
        CompetitionActivity activity = start();
        rows(active(activity), 2);
        activity.pagerSlidingTabStrip.getTabAt(1).select();
        // Both tabs are loaded before the ended tab's row is opened.
        rows(ended(activity), 1);

        CompetitionDetailsActivity details = open(activity, ended(activity), 0);
        // An ended contest offers no entry button.
        assertEquals(View.GONE, details.submitCompetitionButton.getVisibility());
        RecyclerView winners = details.winnersRecyclerView;
        // Measured and laid out so the winners list binds its first row.
        winners.measure(0, 0);
        winners.layout(0, 0, 1080, 5000);
        assertEquals(3, winners.getAdapter().getItemCount());
        // The first winner's name is read from the row's channelNameTextView.
        assertEquals("Ελένη Κ.", ((TextView) winners.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.channelNameTextView)).getText().toString());
    }

    // A logged-out entry asks the user to log in; back reports nothing joined.
    @Test
    public void loggedOutEntryMustLogIn() {
        CompetitionActivity activity = start();
        rows(active(activity), 2);
        CompetitionDetailsActivity details = open(activity, active(activity), 0);
        details.submitCompetitionButton.performClick();
        // Logged out, the entry ends in the must_login message instead of a server request.
        StandInServerRule.idleUntil(() -> details.getString(R.string.must_login).equals(snackbar()), 10000);
        details.onBackPressed();
        // No entry was made, so leaving reports RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(details).getResultCode());
    }

    // The server takes one entry a user: a screen loaded before login offers the entry again,
    // and the refusal is shown with the button left in place.
    @Test
    public void secondEntryIsRefused() {
        CompetitionActivity activity = start();
        rows(active(activity), 2);
        // The screen is loaded before any login, so it offers the entry.
        CompetitionDetailsActivity details = open(activity, active(activity), 0);
        // Logging in after the screen loaded leaves its participation state as it was when shown.
        LoggedIn.as(server, "nikos@example.com");
        details.submitCompetitionButton.performClick();
        // The server's refusal text is shown as a Snackbar.
        StandInServerRule.idleUntil(() -> "Συμμετέχετε ήδη σε αυτόν τον διαγωνισμό.".equals(snackbar()), 10000);
        assertEquals(View.VISIBLE, details.submitCompetitionButton.getVisibility());
        // After the refusal, the entry button stays and the participation flag stays false.
        assertFalse(details.userParticipating);
    }

    // A row tapped while the list reloads (its stored contest already cleared) opens the screen
    // under the category title.
    @Test
    public void rowTappedWhileReloadingOpens() {
        CompetitionActivity activity = start();
        rows(active(activity), 2);
        // Clears the stored contests while the list still shows its rows, as a reload would.
        CompetitionTable.deleteCompetitions();
        CompetitionDetailsActivity details = open(activity, active(activity), 0);
        // With no stored contest for the tapped row, the title falls back to the category title.
        assertEquals(details.getString(R.string.competitions_category), details.getSupportActionBar().getTitle());
    }

    // The screen turned before the contests are stored: the new screen's tab lists them once loaded.
    @Test
    public void turnedScreenListsContestsOnceLoaded() {
        // The controller is kept so the same activity can be recreated as on a screen turn.
        ActivityController<CompetitionActivity> controller = Robolectric.buildActivity(CompetitionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CompetitionActivity.class)).setup();
        rows(active(controller.get()), 2);
        // Empties the stored contests before the recreate, so the new screen must wait for a
        // reload.
        CompetitionTable.deleteCompetitions();
        CompetitionActivity turned = controller.recreate().get();
        // The first fragment the recreated activity's manager holds is taken as the active tab.
        CompetitionsActiveFragment tab = (CompetitionsActiveFragment) turned.getSupportFragmentManager().getFragments().get(0);
        assertEquals("Κερδίστε διπλές προσκλήσεις για την πρεμιέρα|Ένα ταξίδι στις Κυκλάδες|",
                rows(tab.competitionsRecyclerView.getRecyclerView(), 2));
    }
}
