/*
 * Robolectric tests of the special details screen, mostly for special 7001 (series 9501) opened
 * through Screens.special. They read the description, the episodes season by season, the videos
 * and the photos tabs. They follow taps into the video, photo, share and web-view screens and
 * build those screens from the captured intents to check what they load. Two tests build the
 * activity while holding the server's monitor, so replies only come after the screen is paused or
 * destroyed. Others reach the screen from home's carousels and check that the intents match what
 * the list sends.
 */
package nova.iguide.specials;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.Spinner;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.time.Duration;

import nova.iguide.R;
import nova.iguide.activity.home.HomeActivity;
import nova.iguide.activity.photos.PhotosActivity;
import nova.iguide.activity.share.ShareActivity;
import nova.iguide.activity.specials.details.SpecialDetailsActivity;
import nova.iguide.activity.video.VideoActivity;
import nova.iguide.fragment.specials.description.SpecialDescriptionFragment;
import nova.iguide.fragment.specials.episodes.SpecialEpisodesFragment;
import nova.iguide.fragment.specials.photos.SpecialPhotosFragment;
import nova.iguide.fragment.specials.videos.SpecialVideosFragment;
import nova.iguide.testing.Carousel;
import nova.iguide.testing.StandInServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static nova.iguide.testing.StandInServerRule.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SpecialDetailsTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    /**
     * The share URL is the server's base URL plus /specials/ plus the id, which shareASpecial
     * later expects to find encoded inside the share link.
     */
    private SpecialDetailsActivity open(long id, long seriesId, boolean isSeries, String title) {
        return Robolectric.buildActivity(SpecialDetailsActivity.class,
                Screens.special(id, seriesId, isSeries, title, server.server().baseUrl() + "/specials/" + id)).setup().get();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void readTheDescription() {
        SpecialDetailsActivity activity = open(7001, 9501, true, "Νύχτες στο Αιγαίο");
        RecyclerView content = Screens.fragment(activity, SpecialDescriptionFragment.class).specialsDescriptionContentRecyclerView;
        // The header, the four rows of the special and the footer.
        idleUntil(() -> Screens.count(content) == 6, 10000);

        // Row 1 is the first of the special's content rows, just after the header.
        assertEquals("Η σειρά ταξιδεύει σε δέκα νησιά. Το πρόγραμμα", text(Screens.row(activity, content, 1), R.id.contentTextView).trim());
    }

    @Test
    public void readTheEpisodesSeasonBySeason() {
        SpecialDetailsActivity activity = open(7001, 9501, true, "Νύχτες στο Αιγαίο");
        // Tab 1 is the episodes tab.
        activity.pagerTabs.getTabAt(1).select();
        RecyclerView episodes = Screens.fragment(activity, SpecialEpisodesFragment.class).specialsEpisodesRecyclerView.getRecyclerView();
        // The latest season comes first: the season header and its two episodes.
        idleUntil(() -> Screens.count(episodes) == 3, 10000);
        assertTrue(text(Screens.row(activity, episodes, 1), R.id.titleSpecialEpisodesTextView).endsWith("Κρήτη"));
        assertTrue(text(Screens.row(activity, episodes, 2), R.id.titleSpecialEpisodesTextView).endsWith("Ρόδος"));

        // The season spinner lives in the header row, position 0.
        Spinner seasons = Screens.row(activity, episodes, 0).findViewById(R.id.episodesPerSeasonsSpinner);
        // Advances the main looper clock by 600 ms before the selection is made.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // Choosing spinner position 0 replaces the two rows with another season's episodes.
        seasons.setSelection(0);
        // The window is laid out again so the list rebinds its rows after the season change.
        Screens.layout(activity);
        idleUntil(() -> text(Screens.row(activity, episodes, 1), R.id.titleSpecialEpisodesTextView).endsWith("Σαντορίνη"), 10000);
        assertTrue(text(Screens.row(activity, episodes, 2), R.id.titleSpecialEpisodesTextView).endsWith("Νάξος"));
    }

    @Test
    public void aSpecialWithoutEpisodesShowsTheEmptyView() {
        // Special 7003 has series id 0 and isSeries false, and the server returns no episodes for
        // it.
        SpecialDetailsActivity activity = open(7003, 0, false, "Εκλογές 2026");
        activity.pagerTabs.getTabAt(1).select();
        // Runs the pending main-looper tasks so the fragment can decide to show its empty view.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, Screens.fragment(activity, SpecialEpisodesFragment.class).specialsEpisodesRecyclerView.getEmptyView().getVisibility());
    }

    // Left while its lists load, the special shows its episodes and photos on coming back.
    @Test
    public void listsThatLoadWhileAwayShowOnReturn() {
        ActivityController<SpecialDetailsActivity> controller;
        // The server answers under its own lock, so holding it keeps the replies back until the user has left.
        synchronized (server.server()) {
            controller = Robolectric.buildActivity(SpecialDetailsActivity.class,
                    Screens.special(7001, 9501, true, "Νύχτες στο Αιγαίο", server.server().baseUrl() + "/specials/7001")).setup().pause();
        }
        // The condition checks wall-clock time, so idleUntil keeps running the loopers for about
        // two seconds, within its 5000 limit, while the screen stays paused.
        long away = System.currentTimeMillis() + 2000;
        idleUntil(() -> System.currentTimeMillis() > away, 5000);
        SpecialDetailsActivity activity = controller.resume().get();

        RecyclerView episodes = Screens.fragment(activity, SpecialEpisodesFragment.class).specialsEpisodesRecyclerView.getRecyclerView();
        RecyclerView photos = Screens.fragment(activity, SpecialPhotosFragment.class).specialPhotosRecyclerView.getRecyclerView();
        // Both lists are checked: 3 episode rows and 2 photos, loaded during the pause.
        idleUntil(() -> Screens.count(episodes) == 3 && Screens.count(photos) == 2, 10000);
    }

    // A special the server no longer has, left before its error comes back, does not crash the app.
    @Test
    public void anErrorAfterLeavingIsIgnored() {
        // Id 7999 yields an error reply, and the activity is paused, stopped and destroyed before
        // the lock is released.
        synchronized (server.server()) {
            Robolectric.buildActivity(SpecialDetailsActivity.class,
                    Screens.special(7999, 0, true, "Έληξε", server.server().baseUrl() + "/specials/7999")).setup().pause().stop().destroy();
        }
        long away = System.currentTimeMillis() + 2000;
        // There is no assertion; the test passes if idling through the late error throws nothing.
        idleUntil(() -> System.currentTimeMillis() > away, 5000);
    }

    @Test
    public void playAVideo() {
        SpecialDetailsActivity activity = open(7001, 9501, true, "Νύχτες στο Αιγαίο");
        // Tab 2 holds the videos.
        activity.pagerTabs.getTabAt(2).select();
        RecyclerView videos = Screens.fragment(activity, SpecialVideosFragment.class).specialVideosRecyclerView.getRecyclerView();
        idleUntil(() -> Screens.count(videos) == 2, 10000);
        assertEquals("Το τρέιλερ", text(Screens.row(activity, videos, 0), R.id.titleSpecialMediaTextView));
        assertEquals("Πίσω από τη σκηνή", text(Screens.row(activity, videos, 1), R.id.titleSpecialMediaTextView));

        // Taps the second video, whose file name is checked in the player below.
        Screens.row(activity, videos, 1).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), next.getComponent().getClassName());

        // Building VideoActivity from the captured intent checks that the player actually receives
        // the path the intent carries.
        VideoActivity player = Robolectric.buildActivity(VideoActivity.class, next).setup().get();
        assertEquals(server.server().baseUrl() + "/video/700102.mp4", shadowOf(player.mVideoPlayer).getVideoPath());
        // The ad UI container is visible as soon as the player has been set up.
        assertEquals(View.VISIBLE, player.mAdUIContainer.getVisibility());
    }

    @Test
    public void openAPhotoFullScreenAndShareIt() {
        SpecialDetailsActivity activity = open(7001, 9501, true, "Νύχτες στο Αιγαίο");
        activity.pagerTabs.getTabAt(3).select();
        RecyclerView photos = Screens.fragment(activity, SpecialPhotosFragment.class).specialPhotosRecyclerView.getRecyclerView();
        idleUntil(() -> Screens.count(photos) == 2, 10000);

        // Taps the second photo, so the full-screen page should load p2.
        Screens.row(activity, photos, 1).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotosActivity.class.getName(), next.getComponent().getClassName());
        PhotosActivity photo = Robolectric.buildActivity(PhotosActivity.class, next).setup().get();
        assertEquals(server.server().baseUrl() + "/img/specials/7001/p2.png", photo.imageUrl);
        assertEquals("Το κοινό", photo.getSupportActionBar().getTitle().toString());

        // The share item is passed to onOptionsItemSelected directly rather than tapped in the
        // toolbar.
        photo.onOptionsItemSelected(photo.mToolBar.getMenu().findItem(R.id.shareMenuItem));
        Screens.chooseInDialog(0);
        Intent share = shadowOf(photo).getNextStartedActivity();
        // The photo's page URL and its title are each encoded with Uri.encode; choosing entry 0
        // selects the first service path in the forward URL.
        assertEquals("http://api.addthis.com/oexchange/0.8/forward/facebook/offer?url=" + Uri.encode(server.server().baseUrl()
                + "/specials/7001/photos/2") + "&title=" + Uri.encode("Το κοινό") + "&pubid=YOUR_ADDTHIS_PUBID", share.getStringExtra("refId"));
        ShareActivity page = Robolectric.buildActivity(ShareActivity.class, share).setup().get();
        // The share page's web view loads exactly the refId URL from the intent.
        assertEquals(share.getStringExtra("refId"), shadowOf(page.shareWebView).getLastLoadedUrl());
    }

    @Test
    public void shareASpecial() {
        SpecialDetailsActivity activity = open(7001, 9501, true, "Νύχτες στο Αιγαίο");
        // Runs the pending main-looper tasks before the toolbar menu is used.
        shadowOf(Looper.getMainLooper()).idle();

        activity.onOptionsItemSelected(activity.mToolBar.getMenu().findItem(R.id.shareMenuItem));
        // Entry 1 of the share dialog selects the second service.
        Screens.chooseInDialog(1);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        // The shared URL is the shareUrl extra that open passed in, so the special itself is
        // shared, not one of its media.
        assertEquals("http://api.addthis.com/oexchange/0.8/forward/twitter/offer?url=" + Uri.encode(server.server().baseUrl()
                + "/specials/7001") + "&title=" + Uri.encode("Νύχτες στο Αιγαίο") + "&pubid=YOUR_ADDTHIS_PUBID", share.getStringExtra("refId"));
    }

    @Test
    public void aVideosShareButtonSharesThatVideo() {
        SpecialDetailsActivity activity = open(7001, 9501, true, "Νύχτες στο Αιγαίο");
        activity.pagerTabs.getTabAt(2).select();
        RecyclerView videos = Screens.fragment(activity, SpecialVideosFragment.class).specialVideosRecyclerView.getRecyclerView();
        idleUntil(() -> Screens.count(videos) == 2, 10000);

        // The row's own share button is clicked, not the row, so the player is not started.
        Screens.row(activity, videos, 0).findViewById(R.id.shareVideoImageButton).performClick();
        Screens.chooseInDialog(2);
        // Entry 2 gives the generic offer path with no service segment, for the first video
        // (videos/1) and its title.
        assertEquals("http://api.addthis.com/oexchange/0.8/offer?url=" + Uri.encode(server.server().baseUrl()
                + "/specials/7001/videos/1") + "&title=" + Uri.encode("Το τρέιλερ") + "&pubid=YOUR_ADDTHIS_PUBID", shadowOf(activity).getNextStartedActivity().getStringExtra("refId"));
    }

    @Test
    public void openAnEmbeddedLinkInTheAppsWebView() {
        SpecialDetailsActivity activity = open(7001, 9501, true, "Νύχτες στο Αιγαίο");
        RecyclerView content = Screens.fragment(activity, SpecialDescriptionFragment.class).specialsDescriptionContentRecyclerView;
        idleUntil(() -> Screens.count(content) == 6, 10000);

        // The YouTube row, the third of the special.
        Screens.row(activity, content, 3).findViewById(R.id.contentYoutubeFrameLayout).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://www.youtube.com/embed/aegean501", next.getStringExtra("url"));

        nova.iguide.activity.specials.webView.ContentWebViewActivity page =
                Robolectric.buildActivity(nova.iguide.activity.specials.webView.ContentWebViewActivity.class, next).setup().get();
        // The web view sits somewhere inside contentViewPager, so the view tree is searched for
        // it.
        WebView web = findWebView(page.contentViewPager);
        assertEquals("https://www.youtube.com/embed/aegean501", shadowOf(web).getLastLoadedUrl());
    }

    /**
     * A depth-first search in child order that returns the first WebView found, or null when the
     * subtree has none.
     */
    private static WebView findWebView(View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                WebView w = findWebView(g.getChildAt(i));
                if (w != null) {
                    return w;
                }
            }
        }
        return null;
    }

    // Special 7001 opened from home's specials row shows its seasons, as from the list.
    @Test
    public void fromHomeTheSpecialShowsItsSeasons() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup().get();
        // The wait lasts until the specials pager has created at least one page.
        idleUntil(() -> home.specialsViewPager.getChildCount() > 0, 10000);
        // The click goes to the first page's homeSpecialRelativeLayout, which is expected to open
        // 7001.
        home.specialsViewPager.getChildAt(0).findViewById(R.id.homeSpecialRelativeLayout).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(7001L, next.getLongExtra("specialId", 0));

        SpecialDetailsActivity activity = Robolectric.buildActivity(SpecialDetailsActivity.class, next).setup().get();
        activity.pagerTabs.getTabAt(1).select();
        RecyclerView episodes = Screens.fragment(activity, SpecialEpisodesFragment.class).specialsEpisodesRecyclerView.getRecyclerView();
        idleUntil(() -> Screens.count(episodes) == 3, 10000);
        // The episodes match what the special shows when opened from the list, so the intent from
        // home carries the same series data.
        assertTrue(text(Screens.row(activity, episodes, 1), R.id.titleSpecialEpisodesTextView).endsWith("Κρήτη"));
    }

    // The special's carousel plays its video; its next airing (as the show it airs as) is shown.
    @Test
    public void theCarouselPlaysTheVideoAndTheNextAiringIsShown() {
        SpecialDetailsActivity activity = open(7001, 9501, true, "Νύχτες στο Αιγαίο");
        SpecialDescriptionFragment description = Screens.fragment(activity, SpecialDescriptionFragment.class);
        Intent next = Carousel.play(activity, description.specialsTopViewPager);
        assertEquals(VideoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(server.server().baseUrl() + "/video/specials/7001.mp4", next.getStringExtra("video"));

        // The start is in seconds and is multiplied by 1000 for the formatter; SimpleDateFormat
        // uses the default time zone, as the screen is expected to.
        long start = server.server().tv().nextOfShow(126).start;
        assertEquals(new SimpleDateFormat("dd/MM/yyyy | HH:mm").format(start * 1000L), description.nextPreviewDateTextView.getText().toString());
    }

    // Home's top carousel opens a single special as the list does; its carousel plays its stream.
    @Test
    public void fromHomesTopCarouselALiveSpecialPlaysItsStream() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup().get();
        // At least two pages are needed because the click targets child 1.
        idleUntil(() -> home.topViewPager.getChildCount() > 1, 10000);
        home.topViewPager.getChildAt(1).findViewById(R.id.bgTopRelativeLayout).performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(7003L, opened.getLongExtra("specialId", 0));
        // The default is true, so the check only passes if the intent explicitly carries false.
        assertFalse(opened.getBooleanExtra("isSeries", true));
        assertEquals("Εκλογές 2026", opened.getStringExtra("specialTitle"));

        SpecialDetailsActivity activity = Robolectric.buildActivity(SpecialDetailsActivity.class, opened).setup().get();
        Intent next = Carousel.play(activity, Screens.fragment(activity, SpecialDescriptionFragment.class).specialsTopViewPager);
        assertEquals(VideoActivity.class.getName(), next.getComponent().getClassName());
        // This single special plays a live .m3u8 stream instead of an .mp4 file.
        assertEquals(server.server().baseUrl() + "/live/specials/7003.m3u8", next.getStringExtra("video"));
    }
}
