/*
 * Base activity that applies the saved language to every screen and offers shared snackbar
 * helpers. On SDK above 25, attachBaseContext swaps the base context for one whose configuration
 * carries the preferred locale. onCreate also passes the language and country preferences to
 * LocaleUtils. The single snackBar field is shared with subclasses, which may assign their own
 * snackbars to it, so onDestroy can dismiss whichever was shown last. The no-required-network
 * snackbar's action opens the profile screen, and the no-internet snackbar appears after a
 * one-second delay, and only when none is already showing.
 */
package nova.iguide.activity;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.LocaleList;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.nispok.snackbar.enums.SnackbarType;
import com.nispok.snackbar.listeners.ActionClickListener;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import nova.iguide.R;
import nova.iguide.activity.profile.ProfileActivity;
import nova.iguide.common.utils.locale.LocaleUtils;
import nova.iguide.common.utils.preferences.SharedPreferencesUtils;

public class BaseActivity extends AppCompatActivity {

    /**
     * Last snackbar shown by this activity or a subclass. It is kept so it can be dismissed on
     * action click and in onDestroy, and checked before a no-internet message is stacked on top.
     */
    protected Snackbar snackBar;

    /**
     * Action handler for the no-required-network snackbar: it closes that snackbar and starts
     * ProfileActivity with the profile mode extra set.
     */
    private ActionClickListener onActionClickLoginListener = new ActionClickListener() {
        @Override
        public void onActionClicked(Snackbar snackbar) {
            if (snackBar != null) {
                snackBar.dismiss();
            }
            Intent intent = new Intent(BaseActivity.this, ProfileActivity.class);
            Bundle bundle = new Bundle();
            // Open the profile screen in login mode
            bundle.putInt(getResources().getString(R.string.profile_mode), 2);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    };

    /*
        Getters - Setters
    */
    public Snackbar getSnackBar() {
        return snackBar;
    }

    public void setSnackBar(Snackbar snackBar) {
        this.snackBar = snackBar;
    }

    @Override
    protected void attachBaseContext(Context newBase) {

        // Only API 26 and above get the wrapped context, so when wrap is reached from here only
        // its first branch runs.
        if (Build.VERSION.SDK_INT > 25) {
            super.attachBaseContext(wrap(newBase));
        } else {
            super.attachBaseContext(newBase);
        }

    }

    /*
        Activity Life Cycle
    */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LocaleUtils.setLanguage(BaseActivity.this,
                SharedPreferencesUtils.getLanguagePreferenceString(this),
                SharedPreferencesUtils.getLanguageCountryPreferenceString(this));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (snackBar != null) snackBar.dismiss();
    }

    /*
        Show Snackbar
    */
    public void showNoRequiredNetworkSnackbar() {

        // Builds a multi-line, long-duration snackbar whose action label triggers
        // onActionClickLoginListener; it replaces any earlier value of snackBar.
        snackBar = Snackbar.with(this)
                .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                .color(ContextCompat.getColor(this, R.color.bg_color_category_row))
                .type(SnackbarType.MULTI_LINE)
                .animation(true)
                .text(getResources().getString(R.string.no_required_network))
                .actionLabel(getResources().getString(R.string.no_required_network_snackbar))
                .actionListener(onActionClickLoginListener);
        SnackbarManager.show(snackBar);

    }

    public void showNoInternetSnackbar() {

        // The check and display run after a 1 * 1000 = 1000 ms delay, not during this call: the
        // Timer's thread waits, then hands them to the UI thread.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Skips showing while a snackbar is still visible, so repeated calls
                        // within its duration do not stack messages.
                        if (snackBar == null || !snackBar.isShowing()) {

                            snackBar = Snackbar.with(BaseActivity.this)
                                    .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                                    .color(ContextCompat.getColor(BaseActivity.this, R.color.bg_search_layout))
                                    .type(SnackbarType.MULTI_LINE)
                                    .animation(true)
                                    .text(getResources().getString(R.string.no_internet));
                            SnackbarManager.show(snackBar);

                        }
                    }
                });
            }
        }, 1 * 1000);

    }

    /**
     * Returns a context whose configuration uses a Locale built from the language preference
     * alone; the country preference is not used here.
     */
    public ContextWrapper wrap(Context context) {

        // first, get a reference to the resources, we need to update these
        Resources res = context.getResources();

        // get a reference to the configuration, we need to update this
        // and update the resources using this new config
        Configuration config = res.getConfiguration();

        Locale newLocale = new Locale(SharedPreferencesUtils.getLanguagePreferenceString(context));
        /*
            On SDK versions >23 the locale list of the configuration is set as well.
         */
        if (Build.VERSION.SDK_INT >= 24) {

            config.setLocale(newLocale);

            LocaleList localeList = new LocaleList(newLocale);
            // This also makes the list the process-wide default locale list, not just the
            // configuration's.
            LocaleList.setDefault(localeList);
            config.setLocales(localeList);

            // createConfigurationContext returns a new context and leaves the original context's
            // resources unchanged.
            context = context.createConfigurationContext(config);

        } else if (Build.VERSION.SDK_INT >= 17) {

            config.setLocale(newLocale);
            context = context.createConfigurationContext(config);

        } else {

            // Before API 17 there is no createConfigurationContext, so the resources of the given
            // context are updated in place and that same context is wrapped.
            config.locale = newLocale;

            res.updateConfiguration(config, res.getDisplayMetrics());
        }

        /*
            Create a context by wrapping the original context.
         */
        return new ContextWrapper(context);

    }

}
