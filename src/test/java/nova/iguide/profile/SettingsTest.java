package nova.iguide.profile;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import nova.iguide.R;
import nova.iguide.activity.channels.AllChannelsActivity;
import nova.iguide.activity.profile.ProfileActivity;
import nova.iguide.activity.profile.reminders.ProfileReminderActivity;
import nova.iguide.activity.profile.settings.ReminderGettingSettingsActivity;
import nova.iguide.activity.splash.MainActivity;
import nova.iguide.common.utils.preferences.SharedPreferencesUtils;
import nova.iguide.stub.Tv;
import nova.iguide.stub.Users;
import nova.iguide.testing.LoggedIn;
import nova.iguide.testing.StandInServerRule;

import static nova.iguide.testing.StandInServerRule.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    /** Job 15: settings → reminders; picking another live lead time sets it at the server and shows it. */
    @Test
    public void setReminderLeadTimes() {
        Users.User maria = server.server().users().byEmail("maria@example.com");
        LoggedIn.as(server, "maria@example.com");
        Intent intent = ProfileRows.tap(ProfileRows.profile(2), R.id.notificationRelativeLayout);
        ReminderGettingSettingsActivity activity = Robolectric.buildActivity(ReminderGettingSettingsActivity.class, intent).setup().get();
        idleUntil(() -> activity.onLinearReminderValueTextView.getText().length() > 0, 10000);
        String before = activity.onLinearReminderValueTextView.getText().toString();

        activity.onLinearReminderRelativeLayout.performClick();
        int which = activity.selectedOnLinearReminderPosition == 0 ? 1 : 0;
        ProfileRows.choose(ProfileRows.dialog(), which);
        idleUntil(() -> !activity.onLinearReminderValueTextView.getText().toString().equals(before), 10000);
        assertEquals(maria.liveHours, activity.onLinearReminderPosition);
        assertEquals(ProfileRows.dialog().getItems().get(which).toString(), activity.onLinearReminderValueTextView.getText().toString());
    }

    /** Job 40: choosing English restarts the app, and the screens then ask the server in English. */
    @Test
    public void changeTheAppLanguage() {
        LoggedIn.as(server, "maria@example.com");
        ProfileActivity profile = ProfileRows.profile(2);
        profile.findViewById(R.id.languageRelativeLayout).performClick();
        ProfileRows.choose(ProfileRows.dialog(), 0);
        Intent restart = shadowOf(profile).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertEquals("English", ((TextView) profile.findViewById(R.id.languageValueTextView)).getText().toString());

        AllChannelsActivity channels = Robolectric.buildActivity(AllChannelsActivity.class, new Intent()).setup().get();
        assertEquals("en", channels.getResources().getConfiguration().getLocales().get(0).getLanguage());
        idleUntil(() -> channels.categoryTextView.getText().length() > 0, 10000);
        assertEquals("All channels", channels.categoryTextView.getText().toString());
    }

    /** Job 41: the text size is kept and shown. */
    @Test
    public void changeTheTextSize() {
        ProfileActivity profile = ProfileRows.profile(2);
        profile.findViewById(R.id.fontSizeRelativeLayout).performClick();
        ProfileRows.choose(ProfileRows.dialog(), 2);
        assertEquals("Small", ((TextView) profile.findViewById(R.id.fontSizeValueTextView)).getText().toString());
        assertEquals(2, SharedPreferencesUtils.getFontSizeTypePreferences(profile));
    }

    /** Job 42: "Wi-Fi only" on a mobile connection: screens do not go to the network. */
    @Test
    public void chooseWifiOnly() {
        Users.User maria = server.server().users().byEmail("maria@example.com");
        Tv.Airing airing = server.server().tv().upcoming(a -> a.start > Tv.now(), Tv.now(), 1).get(0);
        server.server().users().mark(maria.reminders, "airing", airing.scheduleId, airing.channel.id);
        LoggedIn.as(server, "maria@example.com");
        ProfileActivity profile = ProfileRows.profile(2);
        profile.findViewById(R.id.networkChoiceRelativeLayout).performClick();
        ProfileRows.choose(ProfileRows.dialog(), 1);
        assertEquals("Wi-Fi only", ((TextView) profile.findViewById(R.id.networkChoiceValueTextView)).getText().toString());

        ProfileReminderActivity reminders = Robolectric.buildActivity(ProfileReminderActivity.class, new Intent()).setup().get();
        assertEquals(0, reminders.profileRemindersRecyclerView.getAdapter().getItemCount());
    }

    /** Job 43: the notification language is set at the server and shown. */
    @Test
    public void changeTheNotificationLanguage() {
        Users.User maria = server.server().users().byEmail("maria@example.com");
        LoggedIn.as(server, "maria@example.com");
        ProfileActivity profile = ProfileRows.profile(2);
        TextView value = profile.findViewById(R.id.notificationLanguageValueTextView);
        profile.findViewById(R.id.notificationLanguageRelativeLayout).performClick();
        ProfileRows.choose(ProfileRows.dialog(), 0);
        idleUntil(() -> maria.notificationLang == 2 && value.getText().toString().equals("English"), 10000);
        assertNotEquals(1, maria.notificationLang);
    }
}
