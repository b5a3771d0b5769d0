package nova.iguide.common.utils.locale;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

public class LocaleUtils {

	/**
	 * Method to apply a language to the default locale and to the resources of the given context.
	 *
	 * @param context
	 *            The context whose resources are updated.
	 * @param language
	 *            The language code, e.g. "el".
	 * @param country
	 *            The country code, e.g. "GR".
	 */
	public static void setLanguage(Context context, String language, String country) {
		Locale locale = new Locale(language, country);
		Locale.setDefault(locale);

		Resources res = context.getResources();
		Configuration config = res.getConfiguration();
		config.setLocale(locale);
		res.updateConfiguration(config, res.getDisplayMetrics());
	}
}
