/*
 * Robolectric tests of the co-production details screen. Each test opens ProductionDetailsActivity
 * for production 601 (series 9601) with the intent from Screens.production, selects a tab and
 * waits for that tab fragment's list to reach an expected count. It then reads a row, or taps one
 * and inspects the intent that is started. Screens.fragment finds each tab fragment by its class,
 * Screens.count gives -1 while there is no adapter so a wait cannot pass early, and Screens.row
 * lays out the whole window so the requested row is bound. One test pauses the screen before the
 * description arrives and checks the result after resuming.
 */
package nova.iguide.specials;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import nova.iguide.R;
import nova.iguide.activity.photos.PhotosActivity;
import nova.iguide.activity.productions.details.ProductionDetailsActivity;
import nova.iguide.activity.specials.webView.ContentWebViewActivity;
import nova.iguide.activity.video.VideoActivity;
import nova.iguide.database.production.description.ProductionDescriptionTable;
import nova.iguide.fragment.production.description.ProductionDescriptionFragment;
import nova.iguide.fragment.production.episodes.ProductionEpisodesFragment;
import nova.iguide.fragment.production.photos.ProductionPhotosFragment;
import nova.iguide.fragment.production.videos.ProductionVideosFragment;
import nova.iguide.testing.StandInServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static nova.iguide.testing.StandInServerRule.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProductionDetailsTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    /**
     * Uses the same extras a tap on the co-productions list would send, including isSeries true
     * and the title.
     */
    private ProductionDetailsActivity open() {
        return Robolectric.buildActivity(ProductionDetailsActivity.class, Screens.production(601, 9601, true, "Το Φάρος")).setup().get();
    }

    private static String text(View row, int id) {
        // The cast fails if the row's view with this id is not a TextView, and findViewById
        // returns null if the id is absent.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void readTheDescription() {
        ProductionDetailsActivity activity = open();
        // The description fragment is the first tab, so no tab is selected here.
        RecyclerView content = Screens.fragment(activity, ProductionDescriptionFragment.class).specialsDescriptionContentRecyclerView;
        // The header, the two rows of the co-production and the footer.
        idleUntil(() -> Screens.count(content) == 4, 10000);

        // Position 1 is the first content row after the header; trim removes whitespace around the
        // rendered text.
        assertEquals("Μια συμπαραγωγή δύο χωρών.", text(Screens.row(activity, content, 1), R.id.contentTextView).trim());
    }

    // The user leaves the screen before its description arrives (paused before the tabs are laid
    // out, so the reply comes after); on coming back the description is shown, not the spinner.
    @Test
    public void aDescriptionThatArrivedWhileAwayIsShownOnReturn() {
        // setup() is not used because it would leave the activity resumed; here it is paused, and
        // visible() then attaches the window while it stays paused.
        ActivityController<ProductionDetailsActivity> controller = Robolectric.buildActivity(ProductionDetailsActivity.class,
                Screens.production(601, 9601, true, "Το Φάρος")).create().start().postCreate(null).resume().pause().visible();
        // The wait is on the stored description for 601, not on the UI, so the reply is known to
        // have landed while the screen was paused.
        idleUntil(() -> ProductionDescriptionTable.getCurrentProductionDescriptionTable(601) != null, 10000);
        ProductionDetailsActivity activity = controller.resume().get();

        ProductionDescriptionFragment description = Screens.fragment(activity, ProductionDescriptionFragment.class);
        // The limit is 2000 this time; after the rows appear, the progress layout must be hidden
        // rather than left spinning.
        idleUntil(() -> Screens.count(description.specialsDescriptionContentRecyclerView) == 4, 2000);
        assertEquals(View.GONE, description.networkingProgressRelativeLayout.getVisibility());
    }

    @Test
    public void readTheEpisodes() {
        ProductionDetailsActivity activity = open();
        // Tab 1 is the episodes tab; selecting it is what makes its fragment load its list.
        activity.pagerTabs.getTabAt(1).select();
        RecyclerView episodes = Screens.fragment(activity, ProductionEpisodesFragment.class).productionEpisodesRecyclerView.getRecyclerView();
        idleUntil(() -> Screens.count(episodes) == 3, 10000);

        // endsWith is used because the row's title text contains more before the episode name.
        assertTrue(text(Screens.row(activity, episodes, 1), R.id.titleSpecialEpisodesTextView).endsWith("Η άφιξη"));
        assertTrue(text(Screens.row(activity, episodes, 2), R.id.titleSpecialEpisodesTextView).endsWith("Η καταιγίδα"));
    }

    @Test
    public void watchItsVideos() {
        ProductionDetailsActivity activity = open();
        // Tab 2 holds the videos.
        activity.pagerTabs.getTabAt(2).select();
        RecyclerView videos = Screens.fragment(activity, ProductionVideosFragment.class).productionVideosRecyclerView.getRecyclerView();
        idleUntil(() -> Screens.count(videos) == 1, 10000);
        assertEquals("Πρώτη ματιά", text(Screens.row(activity, videos, 0), R.id.titleSpecialMediaTextView));

        Screens.row(activity, videos, 0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), next.getComponent().getClassName());
        // The extra is built from the running server's base URL, so the check holds on whatever
        // port the server uses.
        assertEquals(server.server().baseUrl() + "/video/60101.mp4", next.getStringExtra("video"));
    }

    @Test
    public void seeItsPhotos() {
        ProductionDetailsActivity activity = open();
        // Tab 3 holds the photos.
        activity.pagerTabs.getTabAt(3).select();
        RecyclerView photos = Screens.fragment(activity, ProductionPhotosFragment.class).productionPhotosRecyclerView.getRecyclerView();
        idleUntil(() -> Screens.count(photos) == 1, 10000);

        Screens.row(activity, photos, 0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotosActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(server.server().baseUrl() + "/img/productions/601/p1.png", next.getStringExtra("image"));
        // The specialTitle extra carries the photo's own title, not the production's title.
        assertEquals("Ο φάρος", next.getStringExtra("specialTitle"));
    }

    // The Instagram row opens the embed's own address in the app's web view.
    @Test
    public void theInstagramRowOpensTheEmbed() {
        ProductionDetailsActivity activity = open();
        RecyclerView content = Screens.fragment(activity, ProductionDescriptionFragment.class).specialsDescriptionContentRecyclerView;
        idleUntil(() -> Screens.count(content) == 4, 10000);

        // The click goes to the content text view inside row 2, the second content row, not to the
        // row's item view.
        Screens.row(activity, content, 2).findViewById(R.id.contentTextView).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ContentWebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://www.instagram.com/p/lighthouse601/embed", next.getStringExtra("url"));
    }
}
