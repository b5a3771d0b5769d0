/*
 * Turns a tapped link in text into navigation. A URL whose path holds a numeric video id opens the
 * video screen with that id, any other http(s) URL opens the web view screen with the full URL,
 * and anything else does nothing. The URL and context are fixed at construction. The context both
 * resolves the string resources used as extra keys and starts the activity.
 */
package nova.iguide.common.utils.article;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

import nova.iguide.R;
import nova.iguide.activity.specials.webView.ContentWebViewActivity;
import nova.iguide.activity.video.VideoActivity;
import nova.iguide.common.debug.Debugger;

public class HyperLinkTextViewClickableSpan extends ClickableSpan {

	private String TAG = HyperLinkTextViewClickableSpan.class.getSimpleName();
	private String mUrl;
	private Context mContext;

	public HyperLinkTextViewClickableSpan(String url, Context context) {
		mUrl = url;
		mContext = context;
	}

	@Override
	public void onClick(View widget) {
		Debugger.LogDesc(TAG, mUrl);

		// A link not starting with "http" falls through both branches, so the click is ignored.
		if (mUrl.startsWith("http") || mUrl.startsWith("https")) {
			// Only a URL with a numeric "/video/<id>/" path takes the player path.
			if (mUrl.matches("https?://.+?/video/([0-9]+)/.+")) {
				// open the video player
				Intent intent = new Intent(mContext, VideoActivity.class);
				Bundle bundle = new Bundle();
				// Keeps only the numeric id between "/video/" and the next slash.
				bundle.putString(mContext.getResources().getString(R.string.video), mUrl.replaceAll("https?://.+?/video/([0-9]+)/.+", "$1"));
				bundle.putString(mContext.getResources().getString(R.string.admanUrl), "");
				bundle.putString(mContext.getResources().getString(R.string.title), mContext.getResources().getString(R.string.special_google_analytics));
				intent.putExtras(bundle);

				mContext.startActivity(intent);
			} else {
				// open the activity
				Intent intent = new Intent(mContext, ContentWebViewActivity.class);
				Bundle bundle = new Bundle();
				// The web view screen gets the whole unchanged URL under the key read from
				// R.string.url.
				bundle.putString(mContext.getResources().getString(R.string.url), mUrl);
				intent.putExtras(bundle);
				mContext.startActivity(intent);
			}
		}
	}
}
