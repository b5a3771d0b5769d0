package nova.iguide.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import nova.iguide.R;
import nova.iguide.common.debug.Debugger;

public class AppUtils {

	public static String TAG = "AppUtils";

	/**
	 * Function to round a timestamp down to a multiple of the given minutes.
	 *
	 * @param date
	 *            The date to round.
	 * @param minutes
	 *            The minutes to round the date.
	 * @return The rounded timestamp.
	 */
	public static long roundDate(long date, int minutes) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date(date));

		// The remainder is how far past the last multiple the minute is, e.g. 10:47 with minutes
		// 15 gives 2, so the result is 10:45; seconds and milliseconds are kept, and minutes of
		// zero throws ArithmeticException.
		int factor = calendar.get(Calendar.MINUTE) % minutes;
		calendar.add(Calendar.MINUTE, -factor);

		return calendar.getTimeInMillis();
	}

	/**
	 * Method to get the next 24 hours timestamps.
	 *
	 * @param nowTimestamp
	 *            The Timestamp - now.
	 * @return Next 24 hours timestamp.
	 */
	public static long getNext24HoursTimestamp(long nowTimestamp) {
		// 24 * 60 * 60 * 1000 is 86,400,000, which still fits in int before being added to the
		// long.
		return nowTimestamp + 24 * 60 * 60 * 1000;
	}

	public static long getPrevious24HoursTimestamp(long nowTimestamp) {
		return nowTimestamp - 24 * 60 * 60 * 1000;
	}

	public static long getPrevious48HoursTimestamp(long nowTimestamp) {
		// 2 * 86,400,000 is 172,800,000, still inside int range, so no overflow happens before
		// widening.
		return nowTimestamp - 2 * (24 * 60 * 60 * 1000);
	}

	/**
	 * Method to get the parental control icon for a rating.
	 *
	 * @param rating
	 *            The value of the parental control.
	 * @return The resource drawable for the rating.
	 */
	public static int getParentalControlDrawable(int rating) {
		// Ratings outside 1 to 5, including zero and negatives, fall back to the rating-one icon.
		switch (rating) {
			case 1: return R.mipmap.ic_parental_one;
			case 2: return R.mipmap.ic_parental_two;
			case 3: return R.mipmap.ic_parental_three;
			case 4: return R.mipmap.ic_parental_four;
			case 5: return R.mipmap.ic_parental_five;
			default: return R.mipmap.ic_parental_one;
		}
	}

	/**
	 * Method to get the difference between Start and End timestamps.
	 *
	 * @param start
	 *            The start Timestamp.
	 * @param end
	 *            The end Timestamp.
	 * @return The difference between Start and End timestamps.
	 */
	public static int getProgressMaxNowTimestamps(long start, long end) {
		long totalProgress = end - start;

		// The cast truncates, so spans longer than about 24.8 days (Integer.MAX_VALUE ms) wrap to
		// wrong values.
		return (int) totalProgress;
	}

	/**
	 * Method to get the Progress of the current article.
	 *
	 * @param now
	 *            The current Timestamp.
	 * @param start
	 *            The start Timestamp.
	 * @param end
	 *            The end Timestamp.
	 * @return The progress of the current article based on the Timestamps.
	 */
	public static int getProgressNowTimestamps(long now, long start, long end) {

		// On the emulator the current time is shifted by 3 hours
		if (AndroidUtils.isAndroidEmulator()) {
			// Three hours is 10,800,000 ms, added before both differences are taken.
			now = now + (3 * 60 * 60 * 1000);
		}

		int totalProgress = (int) (end - start);
		// The result is elapsed milliseconds, not a percentage; it is negative before start and
		// exceeds the span after end.
		int currentProgress = (int) (now - start);

		Debugger.LogDesc(TAG, "**********************************************" +
				"\nTIMESTAMP END:                                " + end +
				"\nTIMESTAMP START:                              " + start +
				"\nTIMESTAMP CURRENT:                            " + now +
				"\nTIMESTAMP END - START:                        " + totalProgress +
				"\nTIMESTAMP (END - START) / (CURRENT - START):  " + (double) totalProgress / (double) currentProgress +
				"\n**********************************************\n");

		return currentProgress;
	}

	/**
	 * Method to verify if the app should show two articles by side on the screen.
	 *
	 * @param context
	 *            The activity context.
	 * @return True if the device is a tablet and the screen is horizontal otherwise false.
	 */
	public static boolean shouldShowTwoArticles(Context context) {
		return AndroidUtils.isTablet(context) && AndroidUtils.getScreenOrientation(context) == Configuration.ORIENTATION_LANDSCAPE;
	}

	/**
	 * Method to restart the application.
	 *
	 * @param activity
	 *            The activity context where to restart the application.
	 */
	public static void restartApp(Activity activity) {
		// getLaunchIntentForPackage returns null when the package has no launcher activity, which
		// would make the next line throw.
		Intent mStartActivity = activity.getBaseContext().getPackageManager().getLaunchIntentForPackage(activity.getBaseContext().getPackageName());
		// CLEAR_TASK takes effect only together with NEW_TASK, clearing the existing task before
		// the launch activity starts.
		mStartActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		activity.startActivity(mStartActivity);
	}

	/**
	 * Method to get the difference in milliseconds between the midnight following the begin date and the end date. Note: It is not validated if the begin date is greater than the end date.
	 *
	 * @param beginDate
	 *            The begin date.
	 * @param endDate
	 *            The end date.
	 * @return The difference in milliseconds.
	 */
	public static long getFromArticleTimeTimeTheTimestamp(Date beginDate, Date endDate) {

		Calendar beginDateCalendar = Calendar.getInstance();
		beginDateCalendar.setTime(beginDate);

		Calendar endDateCalendar = Calendar.getInstance();
		endDateCalendar.setTime(endDate);

		// Move the begin date to the next day at 00:00 to consider the entire day.
		Calendar dateMidnight = new GregorianCalendar(beginDateCalendar.get(Calendar.YEAR), beginDateCalendar.get(Calendar.MONTH), beginDateCalendar
				.get(Calendar.DAY_OF_MONTH) + 1, 0, 0);

		Date d1 = dateMidnight.getTime();// day from
		Date d2 = endDateCalendar.getTime();// now

		// Positive while the end date is before the next midnight, e.g. end at 22:00 gives
		// 7,200,000; it turns negative once the end date passes that midnight.
		long diff = d1.getTime() - d2.getTime();

		return diff;
	}
}
