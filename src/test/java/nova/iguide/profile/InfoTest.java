/*
 * Robolectric tests for the info screen and the account tab's contact, rate and share rows. Each
 * action is checked by the intent or dialog it produces, not by any outside app: a send intent
 * wrapped in a chooser, a view intent on the store page, the Facebook SDK activity, or a Twitter
 * web-intent URI. `STORE_PAGE` is the one link that the rate and both share paths must carry.
 */
package nova.iguide.profile;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.FacebookActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import nova.iguide.R;
import nova.iguide.activity.info.InfoActivity;
import nova.iguide.activity.info.terms.TermsActivity;
import nova.iguide.activity.profile.ProfileActivity;
import nova.iguide.testing.LoggedIn;
import nova.iguide.testing.StandInServerRule;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InfoTest {

    private static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=nova.iguide";

    @Rule
    public StandInServerRule server = new StandInServerRule();

    /** Job 44 (and 45, 46 from info): the info menu lists terms, about, contact; each row does its part. */
    @Test
    public void openInfoAboutAndContact() {
        // Logged out on tab 0; the info menu is available without login.
        ProfileActivity profile = ProfileRows.profile(0);
        MenuItem info = ProfileRows.menuItem(profile.mToolBar, R.id.infoMenuItem);
        profile.onOptionsItemSelected(info);
        Intent intent = shadowOf(profile).getNextStartedActivity();
        InfoActivity activity = Robolectric.buildActivity(InfoActivity.class, intent).setup().get();
        RecyclerView list = activity.infoRecyclerView;
        // Rows are checked by their text: 0 is terms and 2 is contact, with row 1 opening the
        // about dialog below.
        assertEquals(activity.getString(R.string.terms_title), ((TextView) ProfileRows.row(list, 0).findViewById(R.id.infoItemTextView)).getText().toString());
        assertEquals(activity.getString(R.string.contact_title), ((TextView) ProfileRows.row(list, 2).findViewById(R.id.infoItemTextView)).getText().toString());

        ProfileRows.row(list, 0).performClick();
        // Gets the terms screen started by the click, so its content text can be checked.
        TermsActivity terms = Screens.next(activity, TermsActivity.class);
        assertEquals(terms.getString(R.string.terms_content), ((TextView) terms.findViewById(R.id.termsContentTextView)).getText().toString());

        ProfileRows.row(list, 1).performClick();
        MaterialDialog about = ProfileRows.dialog();
        assertEquals(activity.getString(R.string.about_title_action_bar), about.getTitleView().getText().toString());
        // The about text must end with the version label followed by the version string.
        assertTrue(about.getContentView().getText().toString().endsWith(activity.getString(R.string.version) + " 2.1.6"));

        ProfileRows.row(list, 2).performClick();
        // Contact starts a chooser, so the send intent is read back from its `EXTRA_INTENT` extra.
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{"contact@app.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }

    /** Jobs 46 and 47 from the account tab: contact by e-mail and rate in the store. */
    @Test
    public void contactAndRateFromTheAccount() {
        LoggedIn.as(server, "maria@example.com");
        ProfileActivity profile = ProfileRows.profile(0);

        // The account tab's contact row goes to a different address than the info screen's.
        Intent mail = ProfileRows.tap(profile, R.id.contactUsLinearLayout).getParcelableExtra(Intent.EXTRA_INTENT);
        assertArrayEquals(new String[]{"info@tvlistings.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        // The mail body starts with the device's API level line.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).startsWith("API LEVEL: "));

        Intent rate = ProfileRows.tap(profile, R.id.rateApplicationLinearLayout);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // Rating opens the store page with a view intent.
        assertEquals(Uri.parse(STORE_PAGE), rate.getData());
    }

    /**
     * Job 48: share the app to Facebook (the SDK's share dialog) and to Twitter (the composer's web
     * intent); logged out, as the rows to rate and share show beside the login form.
     */
    @Test
    public void shareTheApp() {
        // The manifest's install-time permission, which Robolectric grants only when told.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        ProfileActivity profile = ProfileRows.profile(0);
        // Both rows are on screen while logged out, beside the login form.
        assertTrue(profile.findViewById(R.id.rateApplicationLinearLayout).isShown());
        assertTrue(profile.findViewById(R.id.shareApplicationLinearLayout).isShown());

        profile.findViewById(R.id.shareApplicationLinearLayout).performClick();
        // Entry 0 of the share dialog is Facebook, entry 1 is Twitter.
        ProfileRows.choose(ProfileRows.dialog(), 0);
        Intent facebook = shadowOf(profile).getNextStartedActivity();
        assertEquals(FacebookActivity.class.getName(), facebook.getComponent().getClassName());
        // Accepts the store link either encoded into the intent's URI form or inside its extras,
        // whichever the SDK uses.
        assertTrue(facebook.toUri(0).contains(Uri.encode(STORE_PAGE)) || String.valueOf(facebook.getExtras()).contains(STORE_PAGE));

        profile.findViewById(R.id.shareApplicationLinearLayout).performClick();
        ProfileRows.choose(ProfileRows.dialog(), 1);
        // The Twitter choice starts a view on a web URI, so host and query parameters are checked.
        Uri tweet = shadowOf(profile).getNextStartedActivity().getData();
        assertEquals("twitter.com", tweet.getHost());
        assertEquals(STORE_PAGE, tweet.getQueryParameter("url"));
        assertTrue(tweet.getQueryParameter("text").startsWith(profile.getString(R.string.share_this_app_text_title)));
    }
}
