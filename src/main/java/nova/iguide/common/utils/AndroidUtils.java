package nova.iguide.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.Calendar;

import nova.iguide.common.utils.preferences.SharedPreferencesUtils;

public class AndroidUtils {

	/**
	 * Method to verify if a network connection is available.
	 *
	 * @param context
	 *            The context.
	 * @return True if the device is connected to a network that the network access mode allows
	 *         (mode 1: Wi-Fi only) otherwise false.
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnected()
				&& (SharedPreferencesUtils.getNetworkAccessModePreference(context) != 1 || activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI);
	}

	/**
	 * Method to verify if the device is a tablet (large or bigger screen).
	 */
	public static boolean isTablet(Context context) {
		return (context.getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	/**
	 * Method to hide the soft keyboard of the view that has the focus, if any.
	 */
	public static void closeSoftKeyboard(Activity activity) {
		View view = activity.getCurrentFocus();
		if (view != null) {
			InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/**
	 * @return Configuration.ORIENTATION_PORTRAIT or Configuration.ORIENTATION_LANDSCAPE.
	 */
	public static int getScreenOrientation(Context context) {
		return context.getResources().getConfiguration().orientation;
	}

	/**
	 * Method to get the timestamp of the start of a day.
	 *
	 * @param year
	 *            The year.
	 * @param month
	 *            The month, 0-based as in DatePicker.
	 * @param day
	 *            The day of the month.
	 * @return The timestamp in milliseconds.
	 */
	public static long getFromTimeTheTimestamp(int year, int month, int day) {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.set(year, month, day);
		return calendar.getTimeInMillis();
	}

	public static boolean isPackageInstalled(String packageName, Context context) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * Samsung devices on Android 5.0 and 5.1 crash in the material date picker.
	 */
	public static boolean isBrokenSamsungDevice() {
		return Build.MANUFACTURER.equalsIgnoreCase("samsung")
				&& Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
				&& Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1;
	}

	/**
	 * @return The screen width in pixels.
	 */
	public static int getScreenWidth(Activity activity) {
		return activity.getResources().getDisplayMetrics().widthPixels;
	}

	public static boolean isAndroidEmulator() {
		return Build.FINGERPRINT.startsWith("generic")
				|| Build.FINGERPRINT.startsWith("unknown")
				|| Build.MODEL.contains("google_sdk")
				|| Build.MODEL.contains("Emulator")
				|| Build.MODEL.contains("Android SDK built for");
	}

	/**
	 * @return The wifi MAC address of the device.
	 */
	public static String getMacAddress(Context context) {
		WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		return wifiManager.getConnectionInfo().getMacAddress();
	}
}
