/*
 * Walks through the five-page intro pager and checks when its finish text reacts to a tap. A first
 * run ends only from the last page: it opens the grid guide, clears the intro preference and
 * finishes the intro. When that preference is already false, as in a replay from settings, even
 * the last page starts nothing. Taps are sent as real touch events, and the main looper is idled
 * after every page change and every tap, so posted work runs before the checks.
 */
package nova.iguide.start;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.MotionEvent;
import android.view.View;

import nova.iguide.activity.guide.GridGuideActivity;
import nova.iguide.activity.intro.IntroActivity;
import nova.iguide.common.utils.preferences.SharedPreferencesUtils;
import nova.iguide.fragment.intro.IntroFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 2: take the intro tour. */
@RunWith(RobolectricTestRunner.class)
public class IntroTest {

    /** A finger's tap: touch events, so a view that is not clickable ignores it. */
    private static void tap(View view) {
        // The down and up events share one timestamp and land at (1, 1) inside the view, so the
        // view sees them as a single quick press.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        // The click handler may post work, so the looper is drained before the caller checks for a
        // started activity.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theFinishButtonWorksOnlyOnTheLastPage() {
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        FragmentStatePagerAdapter adapter = (FragmentStatePagerAdapter) intro.introViewPager.getAdapter();
        assertEquals(5, adapter.getCount());

        // On pages 0 to 3, tapping finish must start nothing; this is checked one page at a time.
        for (int page = 0; page < 4; page++) {
            intro.introViewPager.setCurrentItem(page);
            shadowOf(Looper.getMainLooper()).idle();
            // Once the pager has made the page, instantiateItem gives back the fragment it already
            // holds, so the fragment that is tapped is the one on screen.
            IntroFragment fragment = (IntroFragment) adapter.instantiateItem(intro.introViewPager, page);
            tap(fragment.finishTextView);
            assertNull(shadowOf(intro).getNextStartedActivity());
        }

        intro.introViewPager.setCurrentItem(4);
        shadowOf(Looper.getMainLooper()).idle();
        IntroFragment last = (IntroFragment) adapter.instantiateItem(intro.introViewPager, 4);
        tap(last.finishTextView);

        Intent next = shadowOf(intro).getNextStartedActivity();
        assertEquals(GridGuideActivity.class.getName(), next.getComponent().getClassName());
        // Finishing from the last page turns the first-run intro preference off.
        assertFalse(SharedPreferencesUtils.getInitializeIntroductionPreference(intro));
        assertTrue(intro.isFinishing());
    }

    @Test
    public void replayedFromSettingsTheLastPageOffersNoFinish() {
        // Setting the preference to false before the activity is built puts the intro in the state
        // it has when replayed from settings.
        SharedPreferencesUtils.setInitializeIntroductionPreference(RuntimeEnvironment.getApplication(), false);
        IntroActivity replay = Robolectric.buildActivity(IntroActivity.class).setup().get();
        FragmentStatePagerAdapter adapter = (FragmentStatePagerAdapter) replay.introViewPager.getAdapter();
        replay.introViewPager.setCurrentItem(4);
        shadowOf(Looper.getMainLooper()).idle();

        IntroFragment last = (IntroFragment) adapter.instantiateItem(replay.introViewPager, 4);
        tap(last.finishTextView);
        // In that state, a tap on the last page's finish text starts nothing.
        assertNull(shadowOf(replay).getNextStartedActivity());
    }
}
