/*
 * Drives the guide screen under Robolectric against the server held by the rule and checks which
 * screen each interaction starts, and with which extras. Most tests start the guide through
 * startGuide, which waits for the progress layout to go before anything is tapped. Taps on the EPG
 * view are down and up MotionEvents at dp coordinates scaled by the display density, followed by
 * an idle of the main looper. Drawer rows are found only after the category list has been measured
 * and laid out, so its view holders exist. Each check takes the next started intent from the
 * activity's shadow, which removes it, so a later read sees only intents started after it.
 */
package nova.iguide.guide;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.nispok.snackbar.SnackbarManager;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.Scanner;

import nova.iguide.R;
import nova.iguide.activity.broadcast.BroadcastActivity;
import nova.iguide.activity.guide.GridGuideActivity;
import nova.iguide.activity.guide.details.GridGuideDetailsActivity;
import nova.iguide.activity.home.HomeActivity;
import nova.iguide.activity.profile.ProfileActivity;
import nova.iguide.activity.qrcode.ScannerActivity;
import nova.iguide.activity.search.SearchActivity;
import nova.iguide.activity.showCategory.ShowCategoryActivity;
import nova.iguide.activity.specials.webView.ContentWebViewActivity;
import nova.iguide.activity.splash.MainActivity;
import nova.iguide.common.utils.preferences.SharedPreferencesUtils;
import nova.iguide.stub.Tv;
import nova.iguide.testing.LoggedIn;
import nova.iguide.testing.StandInServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static nova.iguide.testing.StandInServerRule.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GridGuideActivityTest {

    /**
     * JUnit applies the rule around each test, and its server() supplies the channels, users and
     * base URL that the assertions compare against.
     */
    @Rule
    public StandInServerRule server = new StandInServerRule();

    /**
     * Intent extra keys are string resources, so this resolves the resource id to the same key
     * string the activity writes under.
     */
    private String key(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /**
     * The explicit Intent matches the way other screens start the guide, and setup() runs create,
     * start and resume. The wait, with 10000 as its limit, lets the guide's load finish first,
     * because a tap before the grid is filled would find no cells.
     */
    private static GridGuideActivity startGuide() {
        GridGuideActivity activity = Robolectric.buildActivity(GridGuideActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GridGuideActivity.class)).setup().get();
        idleUntil(() -> activity.networkingProgressRelativeLayout.getVisibility() == View.GONE, 10000);
        return activity;
    }

    /** A tap in the EPG, at dp coordinates inside the view. */
    private static void tapEpg(GridGuideActivity activity, float xDp, float yDp) {
        // Converts dp to pixels for MotionEvent, which takes raw pixels; at density 2, 40dp
        // becomes 80px.
        float d = activity.getResources().getDisplayMetrics().density;
        // Both events share downTime t, and the up event comes 50 later, so the pair reads as a
        // short tap and not a long press or a drag.
        long t = SystemClock.uptimeMillis();
        activity.tvGuideEPG.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, xDp * d, yDp * d, 0));
        activity.tvGuideEPG.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, xDp * d, yDp * d, 0));
        // Runs the click handling posted to the main looper, so any started intent is recorded
        // before the caller asserts on it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap on the channel cell of a row (time bar 32dp, rows 64dp, channel column 80dp). */
    private static void tapChannelRow(GridGuideActivity activity, int row) {
        // An x of 40 is the middle of the 80dp channel column. For row 0, y is 32 + 0 + 32 = 64,
        // the middle of the first row below the 32dp time bar. For row 1 it is 128.
        tapEpg(activity, 40, 32 + 64 * row + 32);
    }

    private static RecyclerView drawerList(GridGuideActivity activity) {
        RecyclerView list = activity.findViewById(R.id.categoryRecyclerView);
        // Waits until the adapter holds more than three items before laying the list out.
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 3, 10000);
        // Measuring at exactly 600 by 5000 and then laying out makes the RecyclerView bind view
        // holders for as many rows as fit. Without a layout, findViewHolderForAdapterPosition
        // would return null for every position.
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 5000);
        return list;
    }

    /**
     * Walks the adapter positions and returns the first bound row whose name TextView equals the
     * given text. Positions with no bound holder, or rows without that TextView, are skipped.
     * contentEquals compares the CharSequence without calling toString.
     */
    private static View drawerRow(RecyclerView list, String name) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            TextView text = holder == null ? null : holder.itemView.findViewById(R.id.nameCategoryTextView);
            if (text != null && name.contentEquals(text.getText())) {
                return holder.itemView;
            }
        }
        // If no row matches, the test fails with the name in the message.
        throw new AssertionError("no drawer row " + name);
    }

    // Job 1: the splash (intro already done) leads to the guide, which shows the server's channels.
    @Test
    public void startTheAppThroughToTheGuide() throws Exception {
        // With the introduction preference set to false, the splash goes straight on instead of
        // showing the introduction.
        SharedPreferencesUtils.setInitializeIntroductionPreference(RuntimeEnvironment.getApplication(), false);
        Activity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Polls for at most 100 rounds. Each round moves the main looper 100ms of fake time on and
        // sleeps 10ms of real time, so background work can post back. peekNextStartedActivity
        // leaves the intent in place for the read below.
        for (int i = 0; i < 100 && shadowOf(splash).peekNextStartedActivity() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(GridGuideActivity.class.getName(), next.getComponent().getClassName());

        // The guide is built from the splash's own intent, so any extras it set reach the guide.
        GridGuideActivity guide = Robolectric.buildActivity(GridGuideActivity.class, next).setup().get();
        idleUntil(() -> guide.networkingProgressRelativeLayout.getVisibility() == View.GONE, 10000);
        tapChannelRow(guide, 0);
        Intent details = shadowOf(guide).getNextStartedActivity();
        assertEquals(GridGuideDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The refId extra carries the channel id as a string, and row 0 is the server's first
        // channel.
        assertEquals(String.valueOf(server.server().tv().channels.get(0).id), details.getStringExtra(key(R.string.refId)));
    }

    // Job 4: all channels, then favourites only (logged in); a channel tap and an event tap.
    @Test
    public void browseTheGridAllThenFavouritesAndTapAChannelAndAnEvent() {
        // Logging in before the guide starts makes its first load, and the later favourites load,
        // run as this user.
        LoggedIn.as(server, "maria@example.com");
        GridGuideActivity activity = startGuide();
        // In all-channels mode, row 1 is the server's second channel.
        tapChannelRow(activity, 1);
        assertEquals(String.valueOf(server.server().tv().channels.get(1).id),
                shadowOf(activity).getNextStartedActivity().getStringExtra(key(R.string.refId)));

        // Calls the handler directly with the menu item, with no menu rendering, and then waits
        // for the reload the item triggers.
        activity.onOptionsItemSelected(activity.mToolBar.getMenu().findItem(R.id.favoriteChannelsMenuItem));
        idleUntil(() -> activity.networkingProgressRelativeLayout.getVisibility() == View.GONE, 10000);
        // maria's favourite channels are 1 and 5: the second row is now channel 5.
        tapChannelRow(activity, 1);
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(GridGuideDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("5", details.getStringExtra(key(R.string.refId)));

        // "Now" sits a quarter into the event area: the tap lands on what channel 5 airs now.
        float d = activity.getResources().getDisplayMetrics().density;
        // The x is the 80dp channel column plus a quarter of the remaining width. For a 400dp-wide
        // view that is 80 + 320 / 4 = 160dp. A y of 32 + 64 + 32 = 128 is the middle of the second
        // row, which is channel 5 in favourites mode.
        tapEpg(activity, 80 + (activity.tvGuideEPG.getWidth() / d - 80) / 4, 32 + 64 + 32);
        Intent broadcast = shadowOf(activity).getNextStartedActivity();
        assertEquals(BroadcastActivity.class.getName(), broadcast.getComponent().getClassName());
        Tv tv = server.server().tv();
        // A range from now to now + 1 finds the airing that covers the current instant on channel
        // 5.
        Tv.Airing now = tv.between(tv.channel(5), Tv.now(), Tv.now() + 1).get(0);
        // The default of 0 makes the assertion fail if the broadcastId extra is missing.
        assertEquals(now.scheduleId, broadcast.getLongExtra(key(R.string.broadcastId), 0));
        assertTrue(broadcast.getBooleanExtra(key(R.string.isOnBroadcastShowReminder), false));
    }

    // Job 3: the drawer lists the server's categories with the built-in ones put back; a couple of
    // routes through the real click path.
    @Test
    public void followDrawerCategoriesToTheScreensTheyName() throws Exception {
        GridGuideActivity activity = startGuide();
        RecyclerView list = drawerList(activity);

        // The built-in Home row is matched by its resource text, not by position.
        drawerRow(list, activity.getString(R.string.home_category)).performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The text at adapter position 5 is taken as the first server category, which the
        // assertions below expect to have refId 1.
        String firstServerCategory = ((TextView) list.findViewHolderForAdapterPosition(5).itemView
                .findViewById(R.id.nameCategoryTextView)).getText().toString();
        drawerRow(list, firstServerCategory).performClick();
        Intent category = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShowCategoryActivity.class.getName(), category.getComponent().getClassName());
        assertEquals(1, category.getLongExtra(key(R.string.refId), 0));
        assertEquals(firstServerCategory, category.getStringExtra(key(R.string.title)));

        // The dynamic web item (the last row before the footer) opens its page.
        list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 2).itemView.performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(ContentWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(server.server().baseUrl() + "/pages/terms", web.getStringExtra(key(R.string.url)));
        // The page the web screen loads is there: an HTML page of the terms.
        HttpURLConnection page = (HttpURLConnection) new URL(web.getStringExtra(key(R.string.url))).openConnection();
        assertEquals(200, page.getResponseCode());
        // The "\\A" delimiter makes Scanner return the whole stream as one token before the
        // heading is searched for.
        assertTrue(new Scanner(page.getInputStream(), "UTF-8").useDelimiter("\\A").next().contains("<h1>Όροι χρήσης</h1>"));
    }

    // An empty guide reply shows an empty guide: taps on it open nothing.
    @Test
    public void anEmptyGuideReplyShowsAnEmptyGuide() {
        // Clearing the server's channel list before the guide starts makes its guide reply empty.
        server.server().tv().channels.clear();
        GridGuideActivity activity = startGuide();
        tapChannelRow(activity, 0);
        // The tap at 200dp by 64dp lies past the 80dp channel column, at the height of the first
        // row, so it hits the event area.
        tapEpg(activity, 200, 64);
        // Null shows that neither tap started any activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    // Offline: the no-internet snackbar, no progress left showing.
    @Test
    public void offlineShowsTheNoInternetSnackbar() throws Exception {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // With no active network info, the activity's connectivity check sees no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        // Built without an Intent and without startGuide, because the progress wait there would
        // not describe an offline start.
        GridGuideActivity activity = Robolectric.buildActivity(GridGuideActivity.class).setup().get();
        idleUntil(() -> SnackbarManager.getCurrentSnackbar() != null, 10000);
        assertEquals(activity.getString(R.string.no_internet), SnackbarManager.getCurrentSnackbar().getText().toString());
        // The progress layout is hidden even though no load took place.
        assertEquals(View.GONE, activity.networkingProgressRelativeLayout.getVisibility());
    }

    // The toolbar's search action opens the search screen.
    @Test
    public void searchActionOpensSearch() {
        GridGuideActivity activity = startGuide();
        // Selecting the item through the handler is enough. Menu rendering is not needed.
        activity.onOptionsItemSelected(activity.mToolBar.getMenu().findItem(R.id.searchMenuItem));
        assertEquals(SearchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    // Back closes the open drawer first, then leaves.
    @Test
    public void backClosesTheDrawerFirst() {
        GridGuideActivity activity = startGuide();
        DrawerLayout drawer = activity.findViewById(R.id.drawerLayout);
        // Passing false turns off the animation, so the drawer is open at once. The first back
        // press then only closes it, and the activity is not finishing.
        drawer.openDrawer(GravityCompat.START, false);
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        drawer.closeDrawer(GravityCompat.START, false);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    // Job 49 entry: the QR button asks for the camera; a grant (code 3) opens the scanner, a denial
    // does not.
    @Test
    public void qrButtonAsksForTheCameraAndOpensTheScannerWhenGranted() {
        GridGuideActivity activity = startGuide();
        activity.findViewById(R.id.menuQRImageButton).performClick();
        // The permission request is recorded on the shadow with the code the activity passed.
        assertEquals(3, shadowOf(activity).getLastRequestedPermission().requestCode);
        // Reading the recorded start here discards it, so the checks below see only starts caused
        // by the results.
        shadowOf(activity).getNextStartedActivity(); // the system's permission dialog

        // A denied result starts nothing. The granted result after it opens the scanner.
        activity.onRequestPermissionsResult(3, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(activity).getNextStartedActivity());
        activity.onRequestPermissionsResult(3, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(ScannerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    // Code 5: back from the profile (opened from the drawer header), the guide reloads with what
    // changed there, here a login that brings the favourites.
    @Test
    public void backFromTheProfileReloadsTheGuide() {
        GridGuideActivity activity = startGuide();
        // Logged out, the favourites mode has no channels, so the first tap on row 0 opens
        // nothing.
        activity.onOptionsItemSelected(activity.mToolBar.getMenu().findItem(R.id.favoriteChannelsMenuItem));
        idleUntil(() -> activity.networkingProgressRelativeLayout.getVisibility() == View.GONE, 10000);
        tapChannelRow(activity, 0);
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Adapter position 0 is the drawer header row, which starts the profile screen.
        drawerList(activity).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent profile = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
        // The login happens while the profile is shown, so the reload on return runs as this user.
        LoggedIn.as(server, "maria@example.com");
        // Even RESULT_CANCELED makes the guide reload. The result code does not gate the reload.
        shadowOf(activity).receiveResult(profile, Activity.RESULT_CANCELED, null);
        idleUntil(() -> activity.networkingProgressRelativeLayout.getVisibility() == View.GONE, 10000);
        tapChannelRow(activity, 0);
        // After the reload, row 0 in favourites mode is channel 1.
        assertEquals("1", shadowOf(activity).getNextStartedActivity().getStringExtra(key(R.string.refId)));
    }
}
