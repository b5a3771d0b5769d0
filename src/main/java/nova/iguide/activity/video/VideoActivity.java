/*
 * Plays one video passed through the launch intent, either in an embedded web page or in an
 * ad-capable player. onCreate reads the video URL, ad URL and title from the intent extras and
 * logs an analytics event, then inflates the layout and binds views. initLayout then chooses a
 * path: the web view loads the URL when it contains "youtube", and otherwise the player container
 * gets a VideoPlayerController built with the ad URL. The lifecycle callbacks resume and pause the
 * controller when one exists, and pause, stop and destroy the web view.
 */
package nova.iguide.activity.video;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import nova.iguide.R;
import nova.iguide.activity.BaseActivity;
import nova.iguide.common.application.NovaGuideApplication;
import nova.iguide.common.debug.Debugger;
import nova.iguide.common.utils.videoAds.controller.VideoPlayerController;
import nova.iguide.common.utils.videoAds.video.VideoPlayer;

public class VideoActivity extends BaseActivity {
    public String TAG = VideoActivity.class.getSimpleName();

    private String videoUrl;
    private String admanUrl;

    @BindView(R.id.videoPlayerWithAdPlayback)
    public ViewGroup mAdUIContainer;

    @BindView(R.id.sampleVideoPlayer)
    public VideoPlayer mVideoPlayer;

    /**
     * Stays null on the YouTube path, so onResume and onPause check it before use.
     */
    protected VideoPlayerController mVideoPlayerController;

    @BindView(R.id.youtubeWebView)
    public WebView youtubeWebView;

    //region Activity Lifecycle
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before setContentView because it only reads intent extras; initLayout later relies
        // on the videoUrl and admanUrl set here.
        getPassData();

        setContentView(R.layout.layout_video);

        // Binding must follow setContentView so the annotated views can be found in layout_video.
        ButterKnife.bind(this);

        initLayout();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (mVideoPlayerController != null) {
            mVideoPlayerController.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (mVideoPlayerController != null) {
            mVideoPlayerController.pause();
        }

        try {
            // WebView.onPause is called by reflection; any exception, such as a missing method, is
            // caught and only logged, so pausing the activity carries on.
            Class
                    .forName("android.webkit.WebView")
                    .getMethod("onPause", (Class[]) null)
                    .invoke(youtubeWebView, (Object[]) null);

        } catch (Exception e) {
            Debugger.LogError(TAG, e.toString());
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        if (youtubeWebView != null) {
            youtubeWebView.stopLoading();
            // Passing true also removes the web view's cached files on disk, not only those in
            // memory.
            youtubeWebView.clearCache(true);
            youtubeWebView.freeMemory();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (youtubeWebView != null) {
            youtubeWebView.destroy();
            // Clearing the field makes later null checks skip the destroyed web view.
            youtubeWebView = null;
        }
    }

    //endregion

    //region Private Methods
    public void getPassData() {
        Bundle args = getIntent().getExtras();

        // The title stays empty only when there are no extras; with extras it takes whatever the
        // title key holds.
        String titleItem = "";

        if (args != null) {
            videoUrl = args.getString(getResources().getString(R.string.video));
            admanUrl = args.getString(getResources().getString(R.string.admanUrl));
            titleItem = args.getString(getResources().getString(R.string.title));

        } else {
            videoUrl = "";
            admanUrl = "";
        }

        Debugger.LogDesc(TAG, "Video: " + videoUrl);
        Debugger.LogDesc(TAG, "Adman: " + admanUrl);

        // The cast requires the application object to be a NovaGuideApplication.
        if (getApplication() != null) {
            ((NovaGuideApplication) getApplication()).setEventWithScreenNameForGoogleAnalytics("play video", titleItem, "");
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initLayout() {

        // YouTube video
        if (videoUrl.contains("youtube")) {

            // A URL containing "youtube" anywhere, for example in its host name, takes this
            // branch; every other URL goes to the ad player below.
            youtubeWebView.setVisibility(View.VISIBLE);
            mAdUIContainer.setVisibility(View.GONE);

            youtubeWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Returning false lets the web view load each navigated URL itself instead of
                    // handing it to another app.
                    return false;
                }
            });
            WebSettings webSettings1 = youtubeWebView.getSettings();
            webSettings1.setJavaScriptEnabled(true);
            webSettings1.setAllowFileAccess(false);
            webSettings1.setPluginState(WebSettings.PluginState.ON);
            youtubeWebView.loadUrl(videoUrl);
        } else {

            // Play the video with ads in the player
            runOnUiThread(new Runnable() {
                // Since onCreate runs on the UI thread, runOnUiThread executes this at once, so
                // the controller exists before onResume calls resume on it.
                @Override
                public void run() {
                    youtubeWebView.setVisibility(View.GONE);
                    mAdUIContainer.setVisibility(View.VISIBLE);
                    mVideoPlayerController = new VideoPlayerController(
                            VideoActivity.this, mVideoPlayer, admanUrl, mAdUIContainer);

                    mVideoPlayerController.setContentVideo(videoUrl);


                    mVideoPlayerController.play();
                }
            });
        }
    }
    //endregion
}
