/*
 * Robolectric tests for the profile inbox. A user is logged in against the rule's server, the
 * inbox is opened from the profile or directly, and the tests wait on the app's stored unread
 * count, a snackbar, or the row count. Results are checked against the server's per-user inbox
 * records. Reading marks messages on both sides, an ended session brings the server's own message,
 * and reminders use the user's notification language.
 */
package nova.iguide.profile;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.activeandroid.query.Select;
import com.nispok.snackbar.SnackbarManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import nova.iguide.R;
import nova.iguide.activity.profile.inbox.ProfileInboxActivity;
import nova.iguide.database.profile.push.ProfileCountTable;
import nova.iguide.stub.Tv;
import nova.iguide.stub.Users;
import nova.iguide.testing.LoggedIn;
import nova.iguide.testing.StandInServerRule;

import static nova.iguide.testing.StandInServerRule.idleUntil;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class InboxTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    /** Job 16: Profile → inbox lists the welcome message; once read, the unread count is 0. */
    @Test
    public void readMyInbox() {
        LoggedIn.as(server, "maria@example.com");
        // Taps the inbox row on profile tab 0 and returns the intent that tap started, which is
        // then used to build the inbox.
        Intent intent = ProfileRows.tap(ProfileRows.profile(0), R.id.inboxLinearLayout);
        assertEquals(ProfileInboxActivity.class.getName(), intent.getComponent().getClassName());

        ProfileInboxActivity activity = Robolectric.buildActivity(ProfileInboxActivity.class, intent).setup().get();
        RecyclerView list = activity.profileInboxRecyclerView.getRecyclerView();
        // The count row the app stores in its database appears only after the inbox reply is
        // handled, so it serves as the load signal.
        idleUntil(() -> new Select().from(ProfileCountTable.class).executeSingle() != null, 10000);

        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Καλώς ήρθατε!", ((TextView) ProfileRows.row(list, 0).findViewById(R.id.titleInboxTextView)).getText().toString());
        // Opening the inbox drops the stored unread count to 0.
        assertEquals(0L, ((ProfileCountTable) new Select().from(ProfileCountTable.class).executeSingle()).count);
        Users.User maria = server.server().users().byEmail("maria@example.com");
        // The server records the message as read with status 1.
        assertEquals(1, ((Number) maria.inbox.get(0).get("status")).intValue());
    }

    /** A token the server no longer knows: the server's own message (401) is shown. */
    @Test
    public void staleLoginShowsTheServersMessage() {
        String token = LoggedIn.as(server, "maria@example.com");
        // Ends the session on the server while the app still holds the token, so the next request
        // is refused.
        server.server().users().logout(token);

        Robolectric.buildActivity(ProfileInboxActivity.class, new Intent()).setup();
        idleUntil(() -> SnackbarManager.getCurrentSnackbar() != null
                && "Πρέπει να συνδεθείτε για να συνεχίσετε.".equals(SnackbarManager.getCurrentSnackbar().getText().toString()), 10000);
    }

    /** A reminder comes due for a user whose notification language is English: it arrives in English. */
    @Test
    public void remindersArriveInTheNotificationLanguage() {
        Users.User nikos = server.server().users().byEmail("nikos@example.com");
        // Set on the server's user record before the login, so the inbox built after login
        // reflects this value.
        nikos.liveHours = 6;
        // The first airing that starts strictly after now, so the reminder is still ahead.
        Tv.Airing airing = server.server().tv().upcoming(a -> a.start > Tv.now(), Tv.now(), 1).get(0);
        // Registers the reminder with the airing's channel id, unlike the favourite marks in other
        // tests, which pass 0.
        server.server().users().mark(nikos.reminders, "airing", airing.scheduleId, airing.channel.id);
        LoggedIn.as(server, "nikos@example.com");

        ProfileInboxActivity activity = Robolectric.buildActivity(ProfileInboxActivity.class, new Intent()).setup().get();
        RecyclerView list = activity.profileInboxRecyclerView.getRecyclerView();
        // Two rows: the reminder and the welcome message.
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2, 10000);
        // The reminder is at row 0 and titled in language 2, not the language 1 used elsewhere.
        assertEquals(airing.show.s("title", 2), ((TextView) ProfileRows.row(list, 0).findViewById(R.id.titleInboxTextView)).getText().toString());
    }
}
