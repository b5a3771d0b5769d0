/*
 * Shows the info screen: a toolbar with an up arrow that closes the activity, and a vertical list
 * whose rows come from the infoItemsArray string resource and are drawn by
 * InfoRecyclerViewAdapter. Each time the screen comes back to the foreground, the notification
 * text view is refreshed through ViewInvalidator.
 */
package nova.iguide.activity.info;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import butterknife.BindView;
import butterknife.ButterKnife;
import nova.iguide.R;
import nova.iguide.activity.BaseActivity;
import nova.iguide.adapter.info.InfoRecyclerViewAdapter;
import nova.iguide.common.utils.inbox.ViewInvalidator;

/**
 * Info list: terms, about and contact, in the order InfoRecyclerViewAdapter's switch reads.
 */
public class InfoActivity extends BaseActivity {

    @BindView(R.id.toolbar_actionbar)
    public Toolbar mToolBar;

    @BindView(R.id.notificationTextView)
    public TextView notificationTextView;

    @BindView(R.id.notificationFrameLayout)
    public FrameLayout notificationFrameLayout;

    @BindView(R.id.infoRecyclerView)
    public RecyclerView infoRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_info);
        // Binding has to come before the two init calls, since both read the annotated view
        // fields.
        ButterKnife.bind(this);
        initToolBar();
        initRecyclerView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The unread-inbox badge.
        ViewInvalidator.onInboxInvalidator(notificationTextView);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home (up) item does anything, but every item, home or not, is reported as
        // handled by returning true.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return true;
    }

    private void initToolBar() {
        setSupportActionBar(mToolBar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.menu_info);
            // The notification frame is hidden only when an action bar exists; otherwise it keeps
            // its visibility from the layout.
            notificationFrameLayout.setVisibility(View.GONE);
        }
    }

    private void initRecyclerView() {
        infoRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The row labels are read from resources, so their order in the array sets the order of
        // the rows.
        infoRecyclerView.setAdapter(new InfoRecyclerViewAdapter(this, this, getResources().getStringArray(R.array.infoItemsArray)));
    }
}
