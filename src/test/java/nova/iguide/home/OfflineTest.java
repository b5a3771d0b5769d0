/*
 * Runs each of three screens with no active network. The @Before method clears the network before
 * each test, and showsNoInternet builds the given screen with its intent and waits until the
 * current snackbar shows the no-internet text.
 */
package nova.iguide.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import nova.iguide.R;
import nova.iguide.activity.home.HomeActivity;
import nova.iguide.activity.showCategory.ShowCategoryActivity;
import nova.iguide.activity.shows.ShowsNowActivity;
import nova.iguide.testing.StandInServerRule;

import static nova.iguide.home.HomeActivityTest.snackbarText;
import static org.robolectric.Shadows.shadowOf;

/** Offline, each of the three screens shows the no-internet snackbar instead of loading. */
@RunWith(RobolectricTestRunner.class)
public class OfflineTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Before
    public void offline() {
        // The cast is needed because getSystemService with a name string returns Object.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    private static void showsNoInternet(Class<? extends Activity> screen, Intent intent) {
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Compares through snackbarText, which returns null before any snackbar is shown, so the
        // check stays false until the text appears.
        StandInServerRule.idleUntil(() -> activity.getString(R.string.no_internet).equals(snackbarText()), 10000);
    }

    @Test
    public void home() {
        showsNoInternet(HomeActivity.class, new Intent());
    }

    @Test
    public void showsNow() {
        showsNoInternet(ShowsNowActivity.class, new Intent());
    }

    @Test
    public void showCategory() {
        // The category screen needs the intent that ShowCategoryActivityTest.category builds, with
        // id 1 and a title.
        showsNoInternet(ShowCategoryActivity.class, ShowCategoryActivityTest.category(1, "Ταινίες"));
    }
}
