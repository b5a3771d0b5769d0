package nova.iguide.profile;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nispok.snackbar.SnackbarManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import nova.iguide.R;
import nova.iguide.activity.channels.AllChannelsActivity;
import nova.iguide.activity.guide.GridGuideActivity;
import nova.iguide.activity.profile.ProfileActivity;
import nova.iguide.activity.profile.reminders.ProfileReminderActivity;
import nova.iguide.activity.profile.settings.ReminderGettingSettingsActivity;
import nova.iguide.activity.splash.MainActivity;
import nova.iguide.common.utils.preferences.SharedPreferencesUtils;
import nova.iguide.fragment.profile.account.ProfileAccountFragment;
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
        // The current lead time comes from the server, so the test waits until its text is shown
        // before reading it.
        idleUntil(() -> activity.onLinearReminderValueTextView.getText().length() > 0, 10000);
        String before = activity.onLinearReminderValueTextView.getText().toString();

        activity.onLinearReminderRelativeLayout.performClick();
        // Picks a position other than the selected one, so the shown value must change: with 0
        // selected it picks 1, otherwise 0.
        int which = activity.selectedOnLinearReminderPosition == 0 ? 1 : 0;
        ProfileRows.choose(ProfileRows.dialog(), which);
        idleUntil(() -> !activity.onLinearReminderValueTextView.getText().toString().equals(before), 10000);
        // The value stored for maria at the server must equal the position the screen now holds.
        assertEquals(maria.liveHours, activity.onLinearReminderPosition);
        // The dialog is still the latest one, so its chosen item's text can be compared with the
        // value shown.
        assertEquals(ProfileRows.dialog().getItems().get(which).toString(), activity.onLinearReminderValueTextView.getText().toString());
    }

    /** Job 15, with a session the server has ended: the reminders screen says so and leaves its overlay. */
    @Test
    public void reminderLeadTimesWithAnEndedSession() {
        // LoggedIn.as returns the session, which the server then ends while the app still holds
        // it.
        server.server().users().logout(LoggedIn.as(server, "maria@example.com"));
        Intent intent = ProfileRows.tap(ProfileRows.profile(2), R.id.notificationRelativeLayout);
        ReminderGettingSettingsActivity activity = Robolectric.buildActivity(ReminderGettingSettingsActivity.class, intent).setup().get();
        // Only a snackbar on this screen counts, since the current snackbar may be left over from
        // another activity.
        idleUntil(() -> SnackbarManager.getCurrentSnackbar() != null && SnackbarManager.getCurrentSnackbar().getContext() == activity, 10000);
        assertEquals("Πρέπει να συνδεθείτε για να συνεχίσετε.", SnackbarManager.getCurrentSnackbar().getText().toString());
        // The progress overlay is hidden again after the failure.
        assertEquals(View.GONE, activity.networkingProgressRelativeLayout.getVisibility());
    }

    /** Job 40: the app starts in Greek; choosing English restarts it, and then its own texts and the server's are English. */
    @Test
    public void changeTheAppLanguage() {
        // Set before the splash is built, since fromTheStart needs the splash to start
        // GridGuideActivity.
        SharedPreferencesUtils.setInitializeIntroductionPreference(RuntimeEnvironment.getApplication(), false);
        ProfileActivity profile = fromTheStart(new Intent(), "Αρχική | Εφαρμογή αθλητικών | Λογαριασμός | Σύνδεση | Διεύθυνση e-mail");
        // Page 2 is the settings tab; idling lets its views attach before the language row is
        // clicked.
        profile.profileCategoriesViewPager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        profile.findViewById(R.id.languageRelativeLayout).performClick();
        ProfileRows.choose(ProfileRows.dialog(), 0);
        // Choosing English restarts the app through MainActivity, and the row already shows the
        // new choice in Greek.
        Intent restart = shadowOf(profile).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertEquals("Αγγλικά", ((TextView) profile.findViewById(R.id.languageValueTextView)).getText().toString());
        // The same walk, started with the restart intent, must now read the same five spots in
        // English.
        fromTheStart(restart, "Home | Sports app | Account | Log in | E-mail");
        LoggedIn.as(server, "maria@example.com");

        AllChannelsActivity channels = Robolectric.buildActivity(AllChannelsActivity.class, new Intent()).setup().get();
        // Login comes after the restart, so the channel texts fetched from the server are
        // requested in English.
        assertEquals("en", channels.getResources().getConfiguration().getLocales().get(0).getLanguage());
        idleUntil(() -> channels.categoryTextView.getText().length() > 0, 10000);
        assertEquals("All channels", channels.categoryTextView.getText().toString());
    }

    /** From the launcher to the guide, then from its drawer's header to the profile: the drawer, the tabs and the login form read texts. */
    private static ProfileActivity fromTheStart(Intent launch, String texts) {
        MainActivity splash = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        // Each poll advances the looper 100 ms so the splash's delayed start can run; peek leaves
        // the intent for Screens.next.
        idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return shadowOf(splash).peekNextStartedActivity() != null;
        }, 10000);
        GridGuideActivity guide = Screens.next(splash, GridGuideActivity.class);
        RecyclerView drawer = guide.findViewById(R.id.categoryRecyclerView);
        // The test waits for more than three rows, so the header, a category and the footer are
        // all present.
        idleUntil(() -> drawer.getAdapter() != null && drawer.getAdapter().getItemCount() > 3, 10000);
        ViewGroup footer = ProfileRows.row(drawer, drawer.getAdapter().getItemCount() - 1).findViewById(R.id.placeholderNovasportsRelativeLayout);
        // Row 1's category name and the footer's second child are joined with the " | " separator
        // used in the expected string.
        String read = ((TextView) ProfileRows.row(drawer, 1).findViewById(R.id.nameCategoryTextView)).getText() + " | " + ((TextView) footer.getChildAt(1)).getText();
        // Row 0 is the drawer's header, and clicking it opens the profile.
        ProfileRows.row(drawer, 0).performClick();
        ProfileActivity profile = Screens.next(guide, ProfileActivity.class);
        ProfileAccountFragment account = Screens.account(profile);
        assertEquals(texts, read + " | " + profile.pagerSlidingTabStrip.getTabAt(0).getText() + " | " + account.loginButton.getText() + " | " + account.userNameEditText.getHint());
        return profile;
    }

    /** Job 41: the text size is kept and shown. */
    @Test
    public void changeTheTextSize() {
        ProfileActivity profile = ProfileRows.profile(2);
        profile.findViewById(R.id.fontSizeRelativeLayout).performClick();
        // Item 2 is shown as the small size and stored as font-size type 2.
        ProfileRows.choose(ProfileRows.dialog(), 2);
        assertEquals(profile.getString(R.string.small), ((TextView) profile.findViewById(R.id.fontSizeValueTextView)).getText().toString());
        assertEquals(2, SharedPreferencesUtils.getFontSizeTypePreferences(profile));
    }

    /** Job 42: "Wi-Fi only" on a mobile connection: screens do not go to the network. */
    @Test
    public void chooseWifiOnly() {
        // A reminder is seeded first, so an empty list shows that the screen skipped the network
        // rather than finding nothing.
        Users.User maria = server.server().users().byEmail("maria@example.com");
        Tv.Airing airing = server.server().tv().upcoming(a -> a.start > Tv.now(), Tv.now(), 1).get(0);
        server.server().users().mark(maria.reminders, "airing", airing.scheduleId, airing.channel.id);
        LoggedIn.as(server, "maria@example.com");
        ProfileActivity profile = ProfileRows.profile(2);
        profile.findViewById(R.id.networkChoiceRelativeLayout).performClick();
        ProfileRows.choose(ProfileRows.dialog(), 1);
        assertEquals(profile.getString(R.string.wifi), ((TextView) profile.findViewById(R.id.networkChoiceValueTextView)).getText().toString());

        ProfileReminderActivity reminders = Robolectric.buildActivity(ProfileReminderActivity.class, new Intent()).setup().get();
        // The adapter is checked right after setup, with no wait, so the reminder must not have
        // been loaded.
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
        // The server field becomes 2 after the first item is chosen here, and the value text reads
        // English; the assertion below makes sure the field did not take 1.
        idleUntil(() -> maria.notificationLang == 2 && value.getText().toString().equals(profile.getString(R.string.english)), 10000);
        assertNotEquals(1, maria.notificationLang);
    }
}
