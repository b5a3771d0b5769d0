package nova.iguide.common.utils.epg;

import android.content.Context;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.text.SimpleDateFormat;

import nova.iguide.R;

/**
 * Formatting helpers for guide times and day names, plus Picasso image loading into a target.
 */
public class EPGUtil {
    private static final String TAG = "EPGUtil";

    /**
     * A single shared "HH:mm" formatter in the default time zone, so 2:05 pm renders as "14:05".
     */
    private static final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");

    public static String getShortTime(long timestamp) {
        return simpleDateFormat.format(timestamp);
    }

    public static String getWeekdayName(long timestamp) {
        // "EEE" gives the short weekday name in the default locale, such as "Mon".
        return new SimpleDateFormat("EEE").format(timestamp);
    }

    /**
     * A null or empty URL loads the launcher icon instead. Every image is resized to width by
     * height, and centerInside keeps its aspect ratio within those bounds.
     */
    public static void loadImageInto(Context context, String url, int width, int height, Target target) {
        if (url == null) {
            Picasso.get().load(R.mipmap.ic_launcher).resize(width, height).centerInside().into(target);
        } else if (!url.isEmpty()) {
            Picasso.get().load(url).resize(width, height).centerInside().into(target);
        } else {
            Picasso.get().load(R.mipmap.ic_launcher).resize(width, height).centerInside().into(target);
        }
    }
}
