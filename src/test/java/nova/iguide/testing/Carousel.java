// Test helper: a top carousel (a ViewPager of carousel pages) as the user taps it.
package nova.iguide.testing;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import nova.iguide.R;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public final class Carousel {

    private Carousel() {
    }

    /**
     * Waits for the pager's pages, taps the one page among them that shows the play icon and
     * returns the intent that the tap started.
     */
    public static Intent play(Activity activity, ViewPager pager) {
        List<View> playable = new ArrayList<>();
        StandInServerRule.idleUntil(() -> {
            playable.clear();
            for (int i = 0; i < pager.getChildCount(); i++) {
                if (pager.getChildAt(i).findViewById(R.id.playVideoImageView).getVisibility() == View.VISIBLE) {
                    playable.add(pager.getChildAt(i));
                }
            }
            return !playable.isEmpty();
        }, 10000);
        assertEquals(1, playable.size());
        playable.get(0).findViewById(R.id.bgSpecialCarouselRelativeLayout).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }
}
