/*
 * Reads a url from the launch intent's extras and shows it in a ViewPager. The pager's adapter has
 * exactly one page, a ContentWebViewFragment built for that url. getPassData must run before the
 * adapter is set, because getItem reads the url field. The Up arrow finishes the activity.
 */
package nova.iguide.activity.specials.webView;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import nova.iguide.R;
import nova.iguide.activity.BaseActivity;
import nova.iguide.fragment.specials.description.webView.ContentWebViewFragment;

/**
 * Shows the page named by the url extra in the app's own web view: one ContentWebViewFragment page.
 */
public class ContentWebViewActivity extends BaseActivity {

    @BindView(R.id.toolbar_actionbar)
    public Toolbar mToolBar;

    @BindView(R.id.pager)
    public ViewPager contentViewPager;

    @BindView(R.id.notificationFrameLayout)
    public FrameLayout containerCommentsFrameLayout;

    /**
     * Empty when the intent has no extras. It is null when the extras exist but lack the key,
     * since Bundle.getString returns null then.
     */
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_content_web_view);
        ButterKnife.bind(this);
        getPassData();
        initToolBar();
        contentViewPager.setAdapter(new ContentWebViewPagerAdapter(getSupportFragmentManager()));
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
            // The key is the text of the R.string.url resource, so the sender must use that same
            // resource.
            url = passedBundle.getString(getResources().getString(R.string.url));
        } else {
            url = "";
        }
    }

    private void initToolBar() {
        containerCommentsFrameLayout.setVisibility(View.GONE);
        setSupportActionBar(mToolBar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("");
        }
    }

    public class ContentWebViewPagerAdapter extends FragmentStatePagerAdapter {

        public ContentWebViewPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            // With one page the only position is 0, which is why getItem ignores its argument.
            return 1;
        }

        @Override
        public Fragment getItem(int position) {
            // Builds a new fragment for the stored url each time the pager asks for one.
            return ContentWebViewFragment.newInstance(url);
        }
    }
}
