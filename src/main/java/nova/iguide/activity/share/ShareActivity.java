/*
 * Loads the page whose link arrives in the intent into a JavaScript-enabled WebView under a
 * toolbar whose home button closes the screen. onCreate binds the views, reads the link, sets up
 * the toolbar and only then loads the page.
 */
package nova.iguide.activity.share;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import nova.iguide.R;
import nova.iguide.activity.BaseActivity;

/**
 * Shows the share page whose address (a filled share link) arrives under the refId extra.
 */
public class ShareActivity extends BaseActivity {

    @BindView(R.id.toolbar_actionbar)
    public Toolbar mToolBar;

    @BindView(R.id.shareWebView)
    public WebView shareWebView;

    @BindView(R.id.notificationFrameLayout)
    public FrameLayout notificationFrameLayout;

    /**
     * Set by getPassData and read by initLayout. It is "" when the intent has no extras, and null
     * when extras exist but have no refId key.
     */
    private String shareLink;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_share);
        // Binding comes first because initToolBar and initLayout use the bound views. getPassData
        // runs before initLayout so the link is known when loadUrl is called.
        ButterKnife.bind(this);
        getPassData();
        initToolBar();
        initLayout();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void getPassData() {
        Bundle passedBundle = getIntent().getExtras();
        if (passedBundle != null) {
            // The key is the text of the refId string resource, so the sending screen must put the
            // link under that same resource.
            shareLink = passedBundle.getString(getResources().getString(R.string.refId));
        } else {
            shareLink = "";
        }
    }

    private void initToolBar() {
        // The notification frame in the shared toolbar layout is hidden on this screen.
        notificationFrameLayout.setVisibility(View.GONE);
        setSupportActionBar(mToolBar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(getResources().getString(R.string.share_menu));
        }
    }

    /**
     * The annotation only silences the lint warning about enabling JavaScript below.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initLayout() {
        // The share page signs in and posts inside this view instead of opening a browser.
        shareWebView.setWebViewClient(new WebViewClient());
        shareWebView.getSettings().setJavaScriptEnabled(true);
        shareWebView.loadUrl(shareLink);
    }
}
