package nova.iguide.start;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Looper;

import java.time.Duration;

import nova.iguide.R;
import nova.iguide.activity.intro.IntroActivity;
import nova.iguide.activity.splash.MainActivity;
import nova.iguide.testing.StandInServerRule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 1: start the app (splash, push registration, then the intro on a first run). */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * The file name comes from the myPrefs resource string, so it is the same file the app reads
     * and writes.
     */
    private static SharedPreferences prefs() {
        Context context = RuntimeEnvironment.getApplication();
        return context.getSharedPreferences(context.getString(R.string.myPrefs), Context.MODE_PRIVATE);
    }

    private static String deviceId() {
        // An id that is missing reads as "", so an empty result means registration has not stored
        // an id yet.
        return prefs().getString(RuntimeEnvironment.getApplication().getString(R.string.device_id), "");
    }

    @Test
    public void firstRunRegistersForPushThenOpensTheIntroAfterTheSplash() {
        MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, splash.getRequestedOrientation());

        // Waits up to ten real seconds for registration to store an id.
        StandInServerRule.idleUntil(() -> !deviceId().isEmpty(), 10000);
        // Nothing has started yet, which shows the splash does not move on as soon as registration
        // is done.
        assertNull(shadowOf(splash).getNextStartedActivity());

        // A one-element array lets the lambda store the intent it finds.
        Intent[] next = {null};
        StandInServerRule.idleUntil(() -> {
            // Each pass moves the looper's clock forward 100 ms, so the splash's timed step comes
            // due after enough passes.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return (next[0] = shadowOf(splash).getNextStartedActivity()) != null;
        }, 10000);
        assertEquals(IntroActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aStoredPushIdSkipsRegistrationAndStillMovesOn() {
        // The stored id is saved together with an appVersion of 0, and the check on the id below
        // shows this pair is kept and not replaced by a new registration.
        prefs().edit()
                .putString(RuntimeEnvironment.getApplication().getString(R.string.device_id), "stored-id")
                .putInt("appVersion", 0)
                .commit();

        MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Moving the clock forward 2500 ms gets past the splash delay without any real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));

        assertEquals(IntroActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertEquals("stored-id", deviceId());
    }

    @Test
    @Config(qualifiers = "xlarge")
    public void tabletsKeepTheirOrientation() {
        MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertFalse(splash.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
}
