/*
 * Shows the web page whose URL is handed to newInstance, inside an HTML5-capable web view. The URL
 * travels through the fragment arguments: newInstance stores it and onCreate reads it back.
 * onCreateView then builds a fresh web view, applies its settings and only then starts the load,
 * so the page loads with those settings. onResume and onPause forward the fragment lifecycle to
 * the web view, and onDestroyView stops and destroys it.
 */
package nova.iguide.fragment.specials.description.webView;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import nova.iguide.common.debug.Debugger;
import nova.iguide.ui.webView.WebViewSupportedHtml5;

public class ContentWebViewFragment extends Fragment {

    /**
     * Log tag used by the reflective lifecycle calls when they fail.
     */
    private String TAG = ContentWebViewFragment.class.getSimpleName();

    /**
     * Bundle key shared by newInstance, which writes the URL, and onCreate, which reads it.
     */
    private static final String  PASS_ARTICLE_ID = "article";
    private WebViewSupportedHtml5 articlesContentWebView;
    private String                url;

    public ContentWebViewFragment() {}

    /**
     * Storing the URL in the arguments rather than a field lets it survive when the system
     * recreates the fragment, because Android restores fragment arguments.
     */
    public static ContentWebViewFragment newInstance( String urlForWebView) {
        ContentWebViewFragment fragment = new ContentWebViewFragment();
        Bundle                 args     = new Bundle();
        args.putString(PASS_ARTICLE_ID, urlForWebView);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments url stays null, and that null is what the load runnable later passes
        // to loadUrl.
        if (getArguments() != null) {
            url = getArguments().getString(PASS_ARTICLE_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // A new web view is made each time the view is created and replaces the field;
        // onDestroyView destroys the previous one.
        articlesContentWebView = new WebViewSupportedHtml5(getActivity());

        //Set the properties to web view
        setPropertiesToWebView();

        //Update web view ui thread
        getActivity().runOnUiThread(updateContentArticleRunnable);

        // The fragment's root is whatever getLayout returns, not the web view itself.
        return articlesContentWebView.getLayout();
    }

    @Override
    public void onResume() {
        super.onResume();

        try {

            // Looks up WebView's public onResume by reflection and calls it on the field; any
            // failure, including a null field, ends in the catch and is only logged.
            Class.forName("android.webkit.WebView")
                 .getMethod("onResume")
                 .invoke(articlesContentWebView, (Object[]) null);

        } catch (Exception e) {
            Debugger.LogError(TAG, e.toString());
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        Debugger.LogInfo(TAG, "Lifecycle onPause");

        try {

            // Mirrors onResume: pauses the web view through reflection, and failures are only
            // logged.
            Class.forName("android.webkit.WebView")
                 .getMethod("onPause")
                 .invoke(articlesContentWebView, (Object[]) null);

        } catch (Exception e) {
            Debugger.LogError(TAG, e.toString());
        }

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Order matters: loading stops, then the cache including disk files (true) is cleared, and
        // destroy comes last because the web view must not be used after it.
        articlesContentWebView.stopLoading();
        articlesContentWebView.clearCache(true);
        articlesContentWebView.destroy();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    //Update the web view content in ui thread
    Runnable updateContentArticleRunnable = new Runnable() {
        @Override
        public void run() {
            // Reads url when run, so it loads whatever onCreate stored.
            articlesContentWebView.loadUrl(url);
        }
    };


    /**
     * Must run before the load runnable; onCreateView calls it first, then posts the load.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void setPropertiesToWebView() {

        articlesContentWebView.getSettings().setUseWideViewPort(false);
        articlesContentWebView.getSettings().setJavaScriptEnabled(true);
        articlesContentWebView.getSettings().setSupportZoom(false);
        articlesContentWebView.getSettings().setAllowFileAccess(true);
        articlesContentWebView.getSettings().setLoadWithOverviewMode(true);
        articlesContentWebView.getSettings().setDefaultTextEncodingName("utf-8");
        articlesContentWebView.getSettings().setSaveFormData(true);
        // All-zero ARGB is fully transparent, so the fragment's background shows through the page.
        articlesContentWebView.setBackgroundColor(0x00000000);
        articlesContentWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        // Default font size is set in CSS pixels.
        articlesContentWebView.getSettings().setDefaultFontSize(20);
        articlesContentWebView.getSettings().setPluginState(WebSettings.PluginState.ON);

    }

}
