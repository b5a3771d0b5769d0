/*
 * Shows one actor's details: it reads the actor id from the launching intent, requests the actor
 * over the network, and fills a parallax list and a photo carousel from the reply. onCreate must
 * run its steps in order, because the header views are looked up inside a layout inflated by
 * initRecyclerView, and the request URL needs the id read by getPassData. The request's success
 * callback hands the parsed ActorParser first to setAdapterToActorRecyclerViewAdapter, which
 * builds a two-row list under a parallax header. It then goes to setAdapterToActorViewPager, which
 * pages through the actor's photos. The toolbar background alpha follows the parallax scroll and
 * is reset to opaque in onStop.
 */
package nova.iguide.activity.actors;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.nispok.snackbar.enums.SnackbarType;
import com.poliveira.parallaxrecyclerview.ParallaxRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

import nova.iguide.R;
import nova.iguide.activity.BaseActivity;
import nova.iguide.common.debug.Debugger;
import nova.iguide.common.utils.AndroidUtils;
import nova.iguide.common.utils.preferences.SharedPreferencesUtils;
import nova.iguide.fragment.actors.ActorsDetailsPhotosFragment;
import nova.iguide.network.GsonRequest;
import nova.iguide.network.Volley;
import nova.iguide.network.error.VolleyErrorHelper;
import nova.iguide.network.parser.actors.ActorParser;
import nova.iguide.network.parser.actors.actorPhotos.ActorPhotos;
import nova.iguide.ui.viewPager.indicator.CirclePageIndicator;

public class ActorsDetailsActivity extends BaseActivity {

    private
    String TAG = ActorsDetailsActivity.class.getSimpleName();

    @BindView(R.id.toolbar_actionbar)
    public Toolbar mToolBar;

    @BindView(R.id.actorsRecyclerView)
    public RecyclerView actorsRecyclerView;

    @BindView(R.id.notificationFrameLayout)
    public FrameLayout notificationFrameLayout;

    @BindView(R.id.networkingProgressRelativeLayout)
    public RelativeLayout networkingProgressRelativeLayout;

    /**
     * Header layout inflated in initRecyclerView and later given to the adapter as the parallax
     * header; the four fields below are views found inside it.
     */
    private View headerActorsLayout;
    private RelativeLayout indicatorActorsRelativeLayout;
    private RelativeLayout actorsCarouselRelativeLayout;

    private ViewPager actorsViewPager;
    private CirclePageIndicator circleActorsPageIndicator;

    /* Network access modes */
    public static final int NETWORK_ACCESS_MODE_WIFI_3G = 0;
    public static final int NETWORK_ACCESS_MODE_WIFI = 1;

    /**
     * Id of the actor to load, read from the intent extras; it is 0 when the activity was started
     * without extras.
     */
    private long actorId;

    /* Pending actor details request, cancelled when the activity is destroyed. */
    private GsonRequest<ActorParser> gsonRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_actor_details);
        ButterKnife.bind(this);

        // Must come before checkNetworkServices, since the request URL is built from actorId.
        getPassData();

        initToolBar();
        // initRecyclerView inflates headerActorsLayout, which initHeaderRecyclerView then
        // searches, so swapping these two calls would dereference null.
        initRecyclerView();
        initHeaderRecyclerView();

        checkNetworkServices();

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Restores full opacity (Math.round(255) is 255), because the parallax scroll listener
        // lowers the toolbar background alpha while the header is visible.
        if (mToolBar != null) {
            Drawable drawable2 = mToolBar.getBackground();
            drawable2.setAlpha(Math.round(255));
            mToolBar.setBackground(drawable2);
        }

    }

    @Override
    protected void onDestroy() {
        if (gsonRequest != null) {
            gsonRequest.cancel();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case android.R.id.home:
                ActorsDetailsActivity.this.finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public void getPassData() {

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {

            // getLong yields 0 when the key is missing, the same value used when there are no
            // extras.
            actorId = bundle.getLong(getResources().getString(R.string.actorId));

        } else {

            actorId = 0L;

        }

    }

    public void initToolBar() {

        setSupportActionBar(mToolBar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // The empty title keeps the toolbar blank over the parallax header, while the up arrow
            // still finishes the activity through onOptionsItemSelected.
            getSupportActionBar().setTitle("");
        }

    }

    public void initRecyclerView() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        actorsRecyclerView.setLayoutManager(layoutManager);
        notificationFrameLayout.setVisibility(View.GONE);

        final LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent because it is attached later as the parallax header, not added
        // to a view group here.
        headerActorsLayout = li.inflate(R.layout.layout_actor_details_header, null);

    }

    public void initHeaderRecyclerView() {

        actorsViewPager = (ViewPager) headerActorsLayout.findViewById(R.id.actorsViewPager);
        indicatorActorsRelativeLayout = (RelativeLayout) headerActorsLayout
                .findViewById(R.id.indicatorActorsRelativeLayout);
        actorsCarouselRelativeLayout = (RelativeLayout) headerActorsLayout.findViewById(R.id.
                actorsCarouselRelativeLayout);
        circleActorsPageIndicator = (CirclePageIndicator) headerActorsLayout.findViewById(R.id
                .circleActorsPageIndicator);

    }

    /**
     * Builds the two-row detail list; with a null parser nothing changes and the progress overlay
     * stays visible.
     */
    public void setAdapterToActorRecyclerViewAdapter(final ActorParser actorParser) {

        if (actorParser != null) {

            // The rows are fixed (name and content), so the backing list stays empty
            final ArrayList mlist = new ArrayList();
            ParallaxRecyclerAdapter<ActorParser> mAdapter = new
                    ParallaxRecyclerAdapter<ActorParser>(mlist) {
                        @Override
                        public void onBindViewHolderImpl(RecyclerView.ViewHolder viewHolder, ParallaxRecyclerAdapter parallaxRecyclerAdapter, int i) {

                            // Position 0 shows only the name and position 1 only the content. Both
                            // rows use the same layout, so each case sets both visibilities,
                            // because a recycled holder may carry the other row's state.
                            switch (i) {
                                case 0:
                                    ActorsDetailsActivity.ViewHolder holder0 = (ActorsDetailsActivity.ViewHolder) viewHolder;
                                    holder0.contentActorsDetailsTextView.setVisibility(View.GONE);
                                    holder0.nameActorTextView.setVisibility(View.VISIBLE);
                                    holder0.nameActorTextView.setText(actorParser.getActor().getName());
                                    break;
                                case 1:
                                    ActorsDetailsActivity.ViewHolder holder1 = (ActorsDetailsActivity.ViewHolder) viewHolder;
                                    holder1.contentActorsDetailsTextView.setVisibility(View.VISIBLE);
                                    holder1.nameActorTextView.setVisibility(View.GONE);
                                    holder1.contentActorsDetailsTextView.setText(actorParser.getActor().getContent());
                                    break;
                            }

                        }

                        @Override
                        public RecyclerView.ViewHolder onCreateViewHolderImpl(ViewGroup viewGroup, ParallaxRecyclerAdapter parallaxRecyclerAdapter, int i) {

                            View v2 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_actors_details, viewGroup, false);

                            return new ActorsDetailsActivity.ViewHolder(v2);
                        }

                        @Override
                        public int getItemCountImpl(ParallaxRecyclerAdapter parallaxRecyclerAdapter) {
                            // Fixed at two rows regardless of the empty backing list.
                            return 2;
                        }
                    };

            mAdapter.setParallaxHeader(headerActorsLayout, actorsRecyclerView);
            mAdapter.setOnParallaxScroll(new ParallaxRecyclerAdapter.OnParallaxScroll() {
                @Override
                public void onParallaxScroll(float percentage, float offset, View parallax) {

                    // Toolbar alpha follows the scroll fraction: percentage 0.5 gives
                    // Math.round(127.5) = 128, and 1.0 gives 255, fully opaque.
                    Drawable drawable2 = mToolBar.getBackground();
                    drawable2.setAlpha(Math.round(percentage * 255));
                    mToolBar.setBackground(drawable2);
                }
            });

            // Attach the adapter to the recycler view
            actorsRecyclerView.setAdapter(mAdapter);

            // Hidden only after the adapter is attached; a reply without an actor never reaches
            // here, so the overlay then stays visible.
            networkingProgressRelativeLayout.setVisibility(View.GONE);

        }

    }

    /**
     * Holds the two text views of row_actors_details, looked up once per created row and reused
     * for both positions.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView contentActorsDetailsTextView;
        public TextView nameActorTextView;

        public ViewHolder(View itemView) {
            super(itemView);

            contentActorsDetailsTextView = (TextView) itemView.findViewById(R.id.contentActorsDetailsTextView);
            nameActorTextView = (TextView) itemView.findViewById(R.id.nameActorTextView);

        }

    }

    /**
     * Fills the photo carousel. A null list leaves the carousel untouched, while an empty list
     * still shows it, with zero pages.
     */
    public void setAdapterToActorViewPager(final List<ActorPhotos> actorPhotosList) {

        if (actorPhotosList != null) {

            actorsCarouselRelativeLayout.setVisibility(View.VISIBLE);

            ActorsPhotosPagerAdapter actorsPhotosPagerAdapter = new ActorsPhotosPagerAdapter(getSupportFragmentManager(), actorPhotosList);
            actorsViewPager.setAdapter(actorsPhotosPagerAdapter);
            circleActorsPageIndicator.setViewPager(actorsViewPager);

            // White background when there are photos; otherwise the text_color_content_specials
            // color fills the empty pager area.
            if (actorPhotosList.size() > 0) {

                actorsViewPager.setBackgroundColor(ContextCompat.getColor(this, android.R.color.white));

            } else {

                actorsViewPager.setBackgroundColor(ContextCompat.getColor(this, R.color.text_color_content_specials));

            }

            // Hide the page indicator when there is at most one photo
            if (actorPhotosList.size() <= 1) {

                // For example, one photo gives a white pager with no indicator, while three photos
                // show the indicator.
                indicatorActorsRelativeLayout.setVisibility(View.GONE);

            } else {

                indicatorActorsRelativeLayout.setVisibility(View.VISIBLE);

            }

        }

    }

    /**
     * Inner pager adapter that creates a fresh photo fragment per position;
     * FragmentStatePagerAdapter may destroy off-screen fragments and recreate them later through
     * getItem.
     */
    public class ActorsPhotosPagerAdapter extends FragmentStatePagerAdapter {

        List<ActorPhotos> actorPhotosList;

        public ActorsPhotosPagerAdapter(FragmentManager fragmentManager, List<ActorPhotos> actorPhotosList) {
            super(fragmentManager);

            this.actorPhotosList = actorPhotosList;
        }

        @Override
        public int getCount() {
            // Page count follows the list size, so an empty list gives zero pages.
            return actorPhotosList.size();
        }

        @Override
        public Fragment getItem(int i) {
            // Only the image of the photo at position i is passed; the other three arguments are
            // empty strings.
            return ActorsDetailsPhotosFragment.newInstance("", "", "", actorPhotosList.get(i).getImage());
        }

    }

    /* *************************************************************************
    * RESTful API Actors Details Request
    * ************************************************************************/
    private void checkNetworkServices() {

        // With a network available, this shows the progress overlay and starts the request.
        // Otherwise it hides the overlay and schedules BaseActivity's delayed no-internet
        // snackbar.
        if (AndroidUtils.isNetworkAvailable(this)) {

            Debugger.LogInfo(TAG, "##### NETWORK SERVICES ARE AVAILABLE #####");
            networkingProgressRelativeLayout.setVisibility(View.VISIBLE);

            addGsonActorsDetailsRequest();

        } else {

            networkingProgressRelativeLayout.setVisibility(View.GONE);
            Debugger.LogError(TAG, "##### NETWORK SERVICES ARE NOT AVAILABLE #####");
            showNoInternetSnackbar();

        }

    }

    /* Add Request */
    private void addGsonActorsDetailsRequest() {

        // The placeholders are replaced with the language preference and actorId; for actorId 42
        // the query ends in actorId=42.
        String url = "https://www.tvlistings.example/ngmobile/Actor/byid/?language={language}&actorId={ACTOR_ID}"
                .replace("{language}", String.valueOf(SharedPreferencesUtils.getLanguagePreference(this)))
                .replace("{ACTOR_ID}", String.valueOf(actorId));

        gsonRequest = new GsonRequest<>(url, ActorParser.class,
                onSuccessSpecialResponse(), onErrorResponseListener());
        // The timeout is 10 * 60 * 1000 = 600000 ms, ten minutes per attempt, with Volley's
        // default retry count and backoff multiplier.
        gsonRequest.setRetryPolicy(new DefaultRetryPolicy(10 * 60 * 1000, DefaultRetryPolicy
                .DEFAULT_MAX_RETRIES, DefaultRetryPolicy
                .DEFAULT_BACKOFF_MULT));
        // Queued with the application context rather than the activity.
        Volley.getInstance(getApplicationContext()).addToRequestQueue(gsonRequest);

        Debugger.LogDesc("URL REQUEST:", gsonRequest.getUrl());

    }

    private Response.Listener<ActorParser> onSuccessSpecialResponse() {

        // Runs when the parsed ActorParser arrives, feeding first the list and then the carousel
        // from the same actor.
        return new Response.Listener<ActorParser>() {
            @Override
            public void onResponse(final ActorParser actorParser) {
                // Skip updating the views once the activity is finishing
                if (!ActorsDetailsActivity.this.isFinishing()) {
                    // A reply without an actor updates nothing, leaving the progress overlay
                    // showing and no snackbar.
                    if (actorParser.getActor() != null) {

                        setAdapterToActorRecyclerViewAdapter(actorParser);
                        setAdapterToActorViewPager(actorParser.getActor().getActorPhotos());

                    }

                } else {
                    Debugger.LogError(TAG, "##### Activity is finishing. Pausing the storage in the database #####");
                }

            }
        };
    }

    public Response.ErrorListener onErrorResponseListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

                // Hides the overlay in every error case. It then shows a snackbar with a message
                // from VolleyErrorHelper, or the generic error text when no error object is given.
                networkingProgressRelativeLayout.setVisibility(View.GONE);

                if (volleyError != null) {

                    Debugger.LogError(TAG, volleyError.toString());

                    // Stored in the shared snackBar field so that BaseActivity.onDestroy dismisses
                    // it.
                    snackBar = Snackbar.with(ActorsDetailsActivity.this)
                            .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                            .color(ContextCompat.getColor(ActorsDetailsActivity.this, R.color.bg_search_layout))
                            .type(SnackbarType.MULTI_LINE)
                            .animation(true)
                            .text(VolleyErrorHelper.getMessage(volleyError, ActorsDetailsActivity.this));
                    SnackbarManager.show(snackBar);

                } else {

                    snackBar = Snackbar.with(ActorsDetailsActivity.this)
                            .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                            .color(ContextCompat.getColor(ActorsDetailsActivity.this, R.color.bg_search_layout))
                            .type(SnackbarType.MULTI_LINE)
                            .animation(true)
                            .text(getResources().getString(R.string.generic_error));
                    SnackbarManager.show(snackBar);

                }

            }
        };
    }

}
