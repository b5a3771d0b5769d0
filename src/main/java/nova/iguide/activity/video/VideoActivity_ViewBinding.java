/*
 * Attaches the player, web view and ad container from VideoActivity's layout to its fields by id
 * and type. unbind nulls those fields and refuses a second call.
 */
package nova.iguide.activity.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nova.iguide.R;
import nova.iguide.common.utils.videoAds.video.VideoPlayer;

public class VideoActivity_ViewBinding implements Unbinder {
    private VideoActivity target;

    @UiThread
    public VideoActivity_ViewBinding(VideoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VideoActivity_ViewBinding(VideoActivity target, View source) {
        this.target = target;

        // The three lookups fill the fields VideoActivity reads in initLayout and its lifecycle
        // methods; a missing id or wrong view type stops binding with an exception.
        target.mVideoPlayer = Utils.findRequiredViewAsType(source, R.id.sampleVideoPlayer, "field 'mVideoPlayer'", VideoPlayer.class);
        target.youtubeWebView = Utils.findRequiredViewAsType(source, R.id.youtubeWebView, "field 'youtubeWebView'", WebView.class);
        target.mAdUIContainer = Utils.findRequiredViewAsType(source, R.id.videoPlayerWithAdPlayback, "field 'mAdUIContainer'", ViewGroup.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After unbind, youtubeWebView is null, so VideoActivity's null checks in onStop and
        // onDestroy skip the web view.
        target.mVideoPlayer = null;
        target.youtubeWebView = null;
        target.mAdUIContainer = null;
    }
}
