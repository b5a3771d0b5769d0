package nova.iguide.profile;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.nispok.snackbar.SnackbarManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import nova.iguide.R;
import nova.iguide.activity.broadcast.BroadcastActivity;
import nova.iguide.activity.profile.reminders.ProfileReminderActivity;
import nova.iguide.stub.Tv;
import nova.iguide.stub.Users;
import nova.iguide.testing.LoggedIn;
import nova.iguide.testing.StandInServerRule;

import static nova.iguide.testing.StandInServerRule.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RemindersTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    /** Job 14: Profile → reminders lists the reminder; a tap opens the show; delete removes it. */
    @Test
    public void viewAndDeleteMyReminders() {
        Users.User maria = server.server().users().byEmail("maria@example.com");
        Tv tv = server.server().tv();
        Tv.Airing airing = tv.upcoming(a -> a.start > Tv.now(), Tv.now(), 1).get(0);
        // The reminder is stored on the server, keyed by the airing's schedule id and channel id,
        // before login, so the screen's first load finds it.
        server.server().users().mark(maria.reminders, "airing", airing.scheduleId, airing.channel.id);
        LoggedIn.as(server, "maria@example.com");

        // ProfileRows.tap clicks the reminders link on the account tab (mode 0) and returns the
        // intent that click started.
        Intent intent = ProfileRows.tap(ProfileRows.profile(0), R.id.remindersLinearLayout);
        assertEquals(ProfileReminderActivity.class.getName(), intent.getComponent().getClassName());
        ProfileReminderActivity activity = Robolectric.buildActivity(ProfileReminderActivity.class, intent).setup().get();
        RecyclerView list = activity.profileRemindersRecyclerView.getRecyclerView();
        // The adapter is set only once the load returns, so the wait needs it to exist and to hold
        // the single reminder.
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1, 10000);
        // ProfileRows.row lays the list out at 1080x5000 so that the view holder for position 0
        // exists.
        View row = ProfileRows.row(list, 0);
        assertEquals(airing.show.s("title", 1), ((TextView) row.findViewById(R.id.titleRemindersTextView)).getText().toString());

        row.performClick();
        Intent show = shadowOf(activity).getNextStartedActivity();
        assertEquals(BroadcastActivity.class.getName(), show.getComponent().getClassName());
        // The schedule id travels under the broadcastId key; the default of 0 makes a missing
        // extra fail the match.
        assertEquals(airing.scheduleId, show.getLongExtra(activity.getString(R.string.broadcastId), 0));

        row.findViewById(R.id.deleteReminderImageButton).performClick();
        idleUntil(() -> SnackbarManager.getCurrentSnackbar() != null, 10000);
        assertEquals(activity.getString(R.string.remove_notification_success), SnackbarManager.getCurrentSnackbar().getText().toString());
        // After the success snackbar, the reminder must be gone from the server and the row from
        // the adapter.
        assertTrue(maria.reminders.isEmpty());
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
