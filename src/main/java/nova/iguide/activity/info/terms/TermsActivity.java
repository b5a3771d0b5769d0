/*
 * Shows the terms of use. The text is part of the layout itself, so the screen only sets up the
 * toolbar, whose up arrow closes it. Opened from the registration form and from the info list.
 */
package nova.iguide.activity.info.terms;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import nova.iguide.R;
import nova.iguide.activity.BaseActivity;


public class TermsActivity extends BaseActivity {

    @BindView(R.id.toolbar_actionbar)
    public Toolbar mToolBar;

    @BindView(R.id.notificationTextView)
    public TextView notificationTextView;

    @BindView(R.id.notificationFrameLayout)
    public FrameLayout notificationFrameLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_terms);
        ButterKnife.bind(this);

        initToolBar();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return true;
    }

    private void initToolBar() {
        setSupportActionBar(mToolBar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.terms_title_action_bar);
            notificationFrameLayout.setVisibility(View.GONE);
        }
    }
}
