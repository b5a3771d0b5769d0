/*
 * Opens GridGuideDetailsActivity for channel 1 as the favourites list does, with the clock held at
 * noon by AtNoon. Against the server's Tv data it checks that the event list lands on the
 * programme on air now and that the time strip centres that programme's half hour. It then checks
 * that a slot tap scrolls to the first programme starting at or after the slot, that an event tap
 * opens BroadcastActivity with its id and started flag, and that a row's reminder button sets and
 * removes a reminder on the server. Scrolls and layout happen over frames, so each position read
 * first runs settle() to advance the main looper.
 */
package nova.iguide.broadcast;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;

import nova.iguide.R;
import nova.iguide.activity.broadcast.BroadcastActivity;
import nova.iguide.activity.guide.details.GridGuideDetailsActivity;
import nova.iguide.adapter.guide.GuideGridDetailsHoursRecyclerViewAdapter;
import nova.iguide.stub.Tv;
import nova.iguide.stub.Users;
import nova.iguide.testing.LoggedIn;
import nova.iguide.testing.AtNoon;
import nova.iguide.testing.StandInServerRule;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChannelScheduleTest {

    /** The day's schedule has airings before and after now only away from midnight: make it noon. */
    @ClassRule
    public static AtNoon noon = new AtNoon();

    /**
     * A new rule per test method, as JUnit builds a new test instance for each.
     */
    @Rule
    public StandInServerRule server = new StandInServerRule();

    private final Context context = RuntimeEnvironment.getApplication();

    /** Opens channel 1's schedule as the favourites list does (ProfileFavoritesRecyclerViewAdapter). */
    private GridGuideDetailsActivity open() {
        Intent intent = new Intent(context, GridGuideDetailsActivity.class);
        Bundle bundle = new Bundle();
        // The channel id travels as the string "1" under the refId key.
        bundle.putString(context.getString(R.string.refId), "1");
        intent.putExtras(bundle);
        GridGuideDetailsActivity activity = Robolectric.buildActivity(GridGuideDetailsActivity.class, intent).setup().get();
        // An attached adapter means the schedule has loaded and been bound.
        StandInServerRule.idleUntil(() -> activity.gridDetailsChannelRecyclerView.getAdapter() != null, 10000);
        return activity;
    }

    /** Lets layout passes and scroll animations run, as frames go by. */
    private static void settle() {
        // Advances the main looper's clock by 3 seconds, running posted layout passes and scroll
        // animations that fall in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    private static int firstVisible(RecyclerView list) {
        // Settling first makes the position reflect the finished scroll, not a frame in the middle
        // of it.
        settle();
        return ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition();
    }

    @Test
    public void landsOnTheCurrentProgrammeATimeSlotScrollsToItsEventAndAnEventOpensItsDetails() {
        GridGuideDetailsActivity activity = open();
        Tv tv = server.server().tv();
        // Takes the airings in the one-second window starting now; the first of them is treated as
        // the programme on air.
        Tv.Airing current = tv.between(tv.channel(1), Tv.now(), Tv.now() + 1).get(0);

        assertEquals(current.channel.name(1), activity.getSupportActionBar().getTitle().toString());
        RecyclerView events = activity.gridDetailsChannelRecyclerView;
        int position = firstVisible(events);
        // validEventDetails is indexed by adapter position, so the visible row maps to its
        // schedule entry.
        assertEquals(current.scheduleId, activity.validEventDetails.get(position).getScheduleId());
        TextView title = events.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.titleShowTextView);
        assertEquals(current.show.s("title", 1), title.getText().toString());

        // The time strip centres the half hour in which that programme began.
        RecyclerView strip = activity.gridDetailsChannelHoursRecyclerView;
        // The child under the strip's centre point is the slot the strip centred.
        View centre = strip.findChildViewUnder(strip.getWidth() / 2f, strip.getHeight() / 2f);
        // Start is in seconds and slots in milliseconds; integer division floors to the half hour,
        // so a start of 45,900 s gives 45,900,000 / 1,800,000 = 25, and 25 × 1,800,000 =
        // 45,000,000 ms.
        assertEquals(current.start * 1000L / 1800000 * 1800000,
                ((GuideGridDetailsHoursRecyclerViewAdapter) strip.getAdapter()).getItem(strip.getChildAdapterPosition(centre)));

        // A tap on a time slot brings up the first programme that starts at or after it.
        RecyclerView hours = activity.gridDetailsChannelHoursRecyclerView;
        // The first fully visible slot is the one tapped; its item is a time in milliseconds.
        int slotPosition = ((LinearLayoutManager) hours.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
        long slot = ((GuideGridDetailsHoursRecyclerViewAdapter) hours.getAdapter()).getItem(slotPosition);
        Tv.Airing expected = null;
        // The query window runs from the slot, in seconds, for 86,400 seconds, a whole day.
        for (Tv.Airing a : tv.between(tv.channel(1), slot / 1000, slot / 1000 + 86400)) {
            // Keeps the first airing, in the order between returns them, whose start in
            // milliseconds is at or after the slot.
            if (expected == null && a.start * 1000L >= slot) {
                expected = a;
            }
        }
        hours.findViewHolderForAdapterPosition(slotPosition).itemView.performClick();
        // Settling lets the scroll triggered by the slot tap finish before the position is read.
        int target = firstVisible(events);
        assertEquals(expected.scheduleId, activity.validEventDetails.get(target).getScheduleId());

        events.findViewHolderForAdapterPosition(target).itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BroadcastActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(expected.scheduleId, next.getLongExtra(context.getString(R.string.broadcastId), -1));
        // The started flag is true only when the programme began at or before now, matching what
        // BroadcastActivity expects.
        assertEquals(expected.start <= Tv.now(), next.getBooleanExtra(context.getString(R.string.isOnBroadcastShowReminder), false));
    }

    @Test
    public void theRowsReminderButtonSetsThenRemovesTheReminder() {
        LoggedIn.as(server, "maria@example.com");
        GridGuideDetailsActivity activity = open();
        List<Users.Mark> reminders = server.server().users().byEmail("maria@example.com").reminders;
        // The row after the programme on air is used for the reminder.
        int position = firstVisible(activity.gridDetailsChannelRecyclerView) + 1;
        long scheduleId = activity.validEventDetails.get(position).getScheduleId();

        tapReminder(activity, position, activity.getString(R.string.add_notification_success));
        // A reminder set from a schedule row is keyed by kind "airing" and the schedule id.
        assertNotNull(Users.find(reminders, "airing", scheduleId));
        // Waits for the row's model to show the reminder before the second tap, so that tap
        // removes it.
        StandInServerRule.idleUntil(() -> activity.validEventDetails.get(position).isReminder(), 10000);

        tapReminder(activity, position, activity.getString(R.string.remove_notification_success));
        assertNull(Users.find(reminders, "airing", scheduleId));
    }

    private static void tapReminder(GridGuideDetailsActivity activity, int position, String expectedSnackbar) {
        // Settles so the row at this position is laid out and has a view holder to click.
        settle();
        activity.gridDetailsChannelRecyclerView.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.addReminderImageButton).performClick();
        StandInServerRule.idleUntil(() -> {
            Snackbar s = SnackbarManager.getCurrentSnackbar();
            return s != null && expectedSnackbar.equals(String.valueOf(s.getText()));
        }, 10000);
    }
}
