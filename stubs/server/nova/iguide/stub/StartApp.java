// The start: the host's part only. Robolectric stands in for the Android device that would run the
// app; this brings up the stand-in server, starts the launcher activity, follows the app's own start
// and prints what each screen shows. Run: see README.md ("Start the app").
package nova.iguide.stub;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;

import nova.iguide.activity.intro.IntroActivity;
import nova.iguide.activity.splash.MainActivity;
import nova.iguide.database.model.epg.EPGEvent;
import nova.iguide.fragment.intro.IntroFragment;
import nova.iguide.ui.epg.EPG;
import nova.iguide.ui.epg.EPGData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        StandInServer server = StandInServer.start(Integer.getInteger("port", 0));
        System.setProperty("iguide.server", server.baseUrl());
        System.out.println("stand-in server: " + server.baseUrl());
        try {
            Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            for (int screen = 0; activity != null && screen < 3; screen++) {
                // Let the screen's timers and replies from the server arrive.
                for (int i = 0; i < 40; i++) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                    Thread.sleep(25);
                }
                print(activity);
                if (activity instanceof IntroActivity) {
                    // As a user does: on to the intro's last page, then a tap on its finish.
                    ViewPager pager = ((IntroActivity) activity).introViewPager;
                    pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
                    shadowOf(Looper.getMainLooper()).idle();
                    ((IntroFragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem())).finishTextView.performClick();
                }
                Intent next = shadowOf(activity).getNextStartedActivity();
                if (next == null) {
                    break;
                }
                activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class), next).setup().get();
            }
        } finally {
            server.stop();
            System.clearProperty("iguide.server");
        }
    }

    private static void print(Activity activity) throws Exception {
        System.out.println("== " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) throws Exception {
        if (!view.isShown()) {
            return;
        }
        // The guide's grid draws its channels and programmes: each channel with what it shows now.
        if (view instanceof EPG) {
            Field field = EPG.class.getDeclaredField("epgData");
            field.setAccessible(true);
            EPGData data = (EPGData) field.get(view);
            for (int c = 0; data != null && c < data.getChannelCount(); c++) {
                for (EPGEvent event : data.getEvents(c)) {
                    if (event.isCurrent()) {
                        System.out.println("   " + data.getChannel(c).getName() + ": " + event.getTitle());
                    }
                }
            }
        }
        // Only texts that are seen: not those drawn in a fully transparent colour.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0
                && Color.alpha(((TextView) view).getCurrentTextColor()) > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
