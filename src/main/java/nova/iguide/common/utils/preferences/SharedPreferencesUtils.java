package nova.iguide.common.utils.preferences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The user's local settings. Language ids: 1 Greek, 2 English. Font size: 0 big, 1 medium,
 * 2 small. Network access: 0 wifi and mobile, 1 wifi only.
 */
public class SharedPreferencesUtils {

	private static final String PREFERENCES_FILE = "iguide_preferences";
	private static final String KEY_LANGUAGE = "language";
	private static final String KEY_FONT_SIZE_TYPE = "font_size_type";
	private static final String KEY_NETWORK_ACCESS_MODE = "network_access_mode";
	private static final String KEY_INITIALIZE_INTRODUCTION = "initialize_introduction";
	private static final String KEY_ACTIVATION_ACCOUNT = "activation_account";

	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE);
	}

	public static int getLanguagePreference(Context context) {
		return getPreferences(context).getInt(KEY_LANGUAGE, 1);
	}

	/**
	 * @return True if the stored language changed, so the app needs a restart.
	 */
	public static boolean setLanguagePreference(Context context, int languageId) {
		if (getLanguagePreference(context) == languageId) {
			return false;
		}
		getPreferences(context).edit().putInt(KEY_LANGUAGE, languageId).apply();
		return true;
	}

	/**
	 * The language code of the stored language id: "en" for 2, otherwise "el".
	 */
	public static String getLanguagePreferenceString(Context context) {
		return getLanguagePreference(context) == 2 ? "en" : "el";
	}

	/**
	 * The country code of the stored language id: "GB" for 2, otherwise "GR".
	 */
	public static String getLanguageCountryPreferenceString(Context context) {
		return getLanguagePreference(context) == 2 ? "GB" : "GR";
	}

	public static int getFontSizeTypePreferences(Context context) {
		return getPreferences(context).getInt(KEY_FONT_SIZE_TYPE, 1);
	}

	public static void setFontSizeTypePreferences(Context context, int fontSizeType) {
		getPreferences(context).edit().putInt(KEY_FONT_SIZE_TYPE, fontSizeType).apply();
	}

	public static int getNetworkAccessModePreference(Context context) {
		return getPreferences(context).getInt(KEY_NETWORK_ACCESS_MODE, 0);
	}

	public static void setNetworkAccessModePreference(Context context, int networkAccessMode) {
		getPreferences(context).edit().putInt(KEY_NETWORK_ACCESS_MODE, networkAccessMode).apply();
	}

	/**
	 * True until the introduction has been finished once.
	 */
	public static boolean getInitializeIntroductionPreference(Context context) {
		return getPreferences(context).getBoolean(KEY_INITIALIZE_INTRODUCTION, true);
	}

	public static void setInitializeIntroductionPreference(Context context, boolean initializeIntroduction) {
		getPreferences(context).edit().putBoolean(KEY_INITIALIZE_INTRODUCTION, initializeIntroduction).apply();
	}

	/**
	 * Account activation flag; read and written under one key.
	 */
	public static boolean getActivationAccountFavoritePreference(Context context) {
		return getPreferences(context).getBoolean(KEY_ACTIVATION_ACCOUNT, false);
	}

	public static void setActivationAccountPreference(Context context, boolean activationAccount) {
		getPreferences(context).edit().putBoolean(KEY_ACTIVATION_ACCOUNT, activationAccount).apply();
	}
}
