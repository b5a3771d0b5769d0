package nova.iguide.ui.webView;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

/**
 * WebView that can show HTML5 video full screen. getLayout returns the view to put on screen: a
 * FrameLayout holding this WebView and, above it, a container that the page's full-screen view
 * (such as a playing video) fills in place of the WebView until the page leaves full screen.
 */
public class WebViewSupportedHtml5 extends WebView {

    private final FrameLayout layout;
    private final FrameLayout customViewContainer;

    private View                              customView;
    private WebChromeClient.CustomViewCallback customViewCallback;

    public WebViewSupportedHtml5(Activity activity) {
        super(activity);

        layout = new FrameLayout(activity);
        customViewContainer = new FrameLayout(activity);
        customViewContainer.setBackgroundColor(Color.BLACK);
        customViewContainer.setVisibility(View.GONE);

        layout.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        layout.addView(customViewContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Links and redirects stay in this view instead of opening a browser.
        setWebViewClient(new WebViewClient());

        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                // Only one full-screen view at a time.
                if (customView != null) {
                    callback.onCustomViewHidden();
                    return;
                }
                customView = view;
                customViewCallback = callback;
                customViewContainer.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                customViewContainer.setVisibility(View.VISIBLE);
                WebViewSupportedHtml5.this.setVisibility(View.GONE);
            }

            @Override
            public void onHideCustomView() {
                if (customView == null) {
                    return;
                }
                customViewContainer.removeView(customView);
                customViewContainer.setVisibility(View.GONE);
                WebViewSupportedHtml5.this.setVisibility(View.VISIBLE);
                customView = null;
                customViewCallback.onCustomViewHidden();
                customViewCallback = null;
            }
        });
    }

    public View getLayout() {
        return layout;
    }
}
