/*
 * Shows one competition's detail screen: it reads a competition id and an ended flag from the
 * launching intent, loads the matching competition row and its winners, and fills the layout.
 * onCreate binds the views first, then loads the data, because the toolbar and layout steps read
 * competitionTable. A competition whose current timestamp has reached activeTo shows its winners
 * list; otherwise it shows the description and a submit button. Submitting checks login and
 * network, then sends a Volley request. Its listeners update the screen and set userParticipating,
 * which the up button and the back key turn into RESULT_OK for the caller.
 */
package nova.iguide.activity.competitions.details;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.nispok.snackbar.enums.SnackbarType;
import com.nispok.snackbar.listeners.ActionClickListener;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.List;

import nova.iguide.R;
import nova.iguide.activity.BaseActivity;
import nova.iguide.activity.profile.ProfileActivity;
import nova.iguide.adapter.competitions.winners.WinnersCompetitionRecyclerViewAdapter;
import nova.iguide.common.debug.Debugger;
import nova.iguide.common.utils.AndroidUtils;
import nova.iguide.common.utils.preferences.SharedPreferencesUtils;
import nova.iguide.database.competitions.CompetitionTable;
import nova.iguide.database.competitions.winners.WinnerCompetitionTable;
import nova.iguide.database.profile.account.ProfileTable;
import nova.iguide.network.GsonRequest;
import nova.iguide.network.Volley;
import nova.iguide.network.error.VolleyErrorHelper;
import nova.iguide.network.parser.competitions.add.CompetitionAddParticipantsParser;

public class CompetitionDetailsActivity extends BaseActivity{

    /**
     * Tag passed to the Debugger calls in the response listeners.
     */
    private String TAG = CompetitionDetailsActivity.class.getSimpleName();

    @BindView(R.id.toolbar_actionbar)
    public Toolbar mToolBar;

    @BindView(R.id.placeHolderCompetitionImageView)
    public ImageView placeHolderCompetitionImageView;

    @BindView(R.id.titleCompetitionTextView)
    public TextView titleCompetitionTextView;

    @BindView(R.id.activeTextView)
    public TextView activeTextView;

    @BindView(R.id.expiredDateTextView)
    public TextView expiredDateTextView;

    @BindView(R.id.descriptionTextView)
    public TextView descriptionTextView;

    @BindView(R.id.submitCompetitionButton)
    public Button submitCompetitionButton;

    @BindView(R.id.notificationFrameLayout)
    public FrameLayout notificationFrameLayout;

    @BindView(R.id.winnersTextView)
    public TextView winnersTextView;

    @BindView(R.id.winnersRecyclerView)
    public RecyclerView winnersRecyclerView;

    @BindView(R.id.alreadySubscriberTextView)
    public TextView alreadySubscriberTextView;

    /**
     * Competition id from the extras, or 0 when none were passed; it selects the rows to read and
     * goes into the request URL.
     */
    public long refId;
    /**
     * Row loaded in getPassData; initLayout reads its photo, dates, description, title and
     * participation flag.
     */
    public CompetitionTable competitionTable;
    /**
     * Winners for refId; they are attached to the list only when the competition has reached
     * activeTo.
     */
    public List<WinnerCompetitionTable> winnerCompetitionTables;
    /**
     * Copied from competitionTable.currentDateMillis in initLayout and compared against activeTo.
     */
    public long currentTimestamp;

    /**
     * Set true only after a successful participation response; it decides the result code sent
     * back on up or back navigation.
     */
    public boolean userParticipating = false;
    /**
     * When true, initLayout skips the participation block and keeps the visibility chosen by the
     * date branch.
     */
    public boolean isEnded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_competitions_details);
        // Binding must come before any init method touches a bound view.
        ButterKnife.bind(this);
        // Runs before initToolBar and initLayout because both read competitionTable.
        getPassData();
        initToolBar();
        // The layout manager is set before initLayout, which may attach the winners adapter.
        initRecyclerView();
        initLayout();
    }

    /**
     * The lifecycle overrides only call through to the superclass.
     */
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
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item returns true. Only the home (up) item finishes the screen, with RESULT_OK if
        // the user joined during this visit and RESULT_CANCELED otherwise.
        switch (item.getItemId()) {
            case android.R.id.home:
                if(userParticipating) {
                    setResult(Activity.RESULT_OK);
                    finish();
                } else {
                    setResult(Activity.RESULT_CANCELED);
                    finish();
                }
                return true;
        }

        return true;
    }

    @Override
    public void onBackPressed() {
        setResult(userParticipating ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
        super.onBackPressed();
    }

    /** Get the data that are passed from the last Activity */
    public void getPassData() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Keys come from string resources; Bundle returns 0 and false for keys that are
            // absent.
            refId = extras.getLong(getResources().getString(R.string.refId));
            isEnded = extras.getBoolean(getResources().getString(R.string.isEnded));
        } else {
            refId = 0;
            isEnded = false;
        }

        // the refID decide which row to collect from the tables...
        competitionTable = CompetitionTable.getCompetitionTable(refId);
        // Both lookups use the same refId, so a missing extra reads the rows for id 0.
        winnerCompetitionTables = WinnerCompetitionTable.getWinnersCompetitionTable(refId);
    }

    /**
     * This method is responsible for
     * initializing the layout
     */
    public void initLayout() {
        // The listener is always attached; the later visibility and clickable settings decide
        // whether it can fire.
        submitCompetitionButton.setOnClickListener(onSubmitClickListener);
        alreadySubscriberTextView.setVisibility(View.GONE);

        if(competitionTable == null) {
            return;
        }

        // An empty photo string loads the bundled default image. A non-empty one is fetched by
        // Picasso, with the default shown if loading fails.
        if(!competitionTable.photo.equals("")) {
            Picasso.get()
                    .load(competitionTable.photo)
                    .error(R.mipmap.ic_default)
                    .into(placeHolderCompetitionImageView);
        } else {
            Picasso.get()
                    .load(R.mipmap.ic_default)
                    .into(placeHolderCompetitionImageView);
        }
        
        currentTimestamp = competitionTable.currentDateMillis;
        // Equality counts as reached: once the timestamp is at or past activeTo, the screen shows
        // the winners; before that it shows the start date and the submit option.
        if(currentTimestamp >= competitionTable.activeTo) {
            activeTextView.setText(getResources().getString(R.string.competitions_active));
            // activeTo is treated as seconds and multiplied by 1000L so the formatter gets
            // milliseconds in long arithmetic; SimpleDateFormat uses the device's default time
            // zone.
            expiredDateTextView.setText(new SimpleDateFormat("dd/MM/yyyy").format((competitionTable.activeTo*1000L)));

            // hide the subscription options and show the winners....
            descriptionTextView.setVisibility(View.GONE);
            alreadySubscriberTextView.setVisibility(View.GONE);
            submitCompetitionButton.setVisibility(View.GONE);
            winnersRecyclerView.setVisibility(View.VISIBLE);
            winnersTextView.setVisibility(View.VISIBLE);
            // The adapter is created only in this branch, so the list stays empty while the
            // competition runs.
            setWinnersAdapterToRecyclerView();
        } else {
            // This branch shows activeFrom in the same date field that the other branch uses for
            // activeTo.
            expiredDateTextView.setText(new SimpleDateFormat("dd/MM/yyyy").format((competitionTable.activeFrom*1000L)));
            activeTextView.setText(getResources().getString(R.string.competitions_not_active));
            descriptionTextView.setText(competitionTable.description);
            descriptionTextView.setVisibility(View.VISIBLE);
            submitCompetitionButton.setVisibility(View.VISIBLE);

            // hide all the following options....
            winnersTextView.setVisibility(View.GONE);
            winnersRecyclerView.setVisibility(View.GONE);
        }
        
        // This block runs after the date branch, so when isEnded is false it decides the submit
        // button's visibility even for a competition past activeTo. A user who already takes part
        // sees the notice instead of the button.
        if(!isEnded) {
            if(competitionTable.userParticipating) {
                alreadySubscriberTextView.setVisibility(View.VISIBLE);
                submitCompetitionButton.setVisibility(View.GONE);
                // Hiding alone would leave the button clickable, so clicks are turned off too.
                submitCompetitionButton.setClickable(false);
            } else {
                alreadySubscriberTextView.setVisibility(View.GONE);
                submitCompetitionButton.setVisibility(View.VISIBLE);
                submitCompetitionButton.setClickable(true);
            }
        }
        
        titleCompetitionTextView.setText(competitionTable.title);
    }

    /**
     * The title falls back to the category string only when no competition row was found. The
     * notification area is always hidden on this screen.
     */
    public void initToolBar() {
        setSupportActionBar(mToolBar);

        if(getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            if(competitionTable == null) {
                getSupportActionBar().setTitle(getResources().getString(R.string.competitions_category));
            } else {
                getSupportActionBar().setTitle(competitionTable.title);
            }
        }

        notificationFrameLayout.setVisibility(View.GONE);
    }

    public void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Vertical is the LinearLayoutManager default; it is set here explicitly.
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        winnersRecyclerView.setLayoutManager(linearLayoutManager);
    }

    public void setWinnersAdapterToRecyclerView() {
        // Each call builds a new adapter over winnerCompetitionTables and replaces any adapter
        // already attached.
        WinnersCompetitionRecyclerViewAdapter winnersCompetitionRecyclerViewAdapter = new WinnersCompetitionRecyclerViewAdapter(this, winnerCompetitionTables);
        winnersRecyclerView.setAdapter(winnersCompetitionRecyclerViewAdapter);
        winnersCompetitionRecyclerViewAdapter.notifyDataSetChanged();
        winnersRecyclerView.invalidate();
    }

    /**
     * This Snackbar action is responsible for
     * navigating the user to the Profile
     * activity in order to be able to login
     */
    ActionClickListener onActionClickLoginListener = new ActionClickListener() {
        @Override
        public void onActionClicked(Snackbar snackbar) {
            // The login prompt is dismissed before ProfileActivity opens for a result under
            // request code 10, with profile_mode set to 0.
            if (snackBar != null) {
                snackBar.dismiss();
            }
            Intent mIntent = new Intent(CompetitionDetailsActivity.this, ProfileActivity.class);
            Bundle mBundle = new Bundle();
            mBundle.putInt(getResources().getString(R.string.profile_mode), 0);
            mIntent.putExtras(mBundle);
            startActivityForResult(mIntent, 10);
        }
    };

    /** Submits the participation, or asks the user to log in first */
    View.OnClickListener onSubmitClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only a logged-in user with a network connection reaches the request. Otherwise a
            // snackbar explains why; the login one carries an action that opens the profile
            // screen.
            if(ProfileTable.isLogged()) {
                if(AndroidUtils.isNetworkAvailable(CompetitionDetailsActivity.this)) {
                    addGsonCompetitionsRequest();
                } else {
                    showNoInternetSnackbar();
                }
                
            } else {
                // Kept in snackBar so the action listener can dismiss this same prompt.
                snackBar = Snackbar.with(CompetitionDetailsActivity.this)
                        .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                        .color(ContextCompat.getColor(CompetitionDetailsActivity.this, R.color.bg_color_category_row))
                        .type(SnackbarType.MULTI_LINE)
                        .animation(true)
                        .text(getResources().getString(R.string.must_login))
                        .actionLabel(getResources().getString(R.string.login_snackbar))
                        .actionListener(onActionClickLoginListener);
                SnackbarManager.show(snackBar);
            }
        }
    };

    /**
     * This method is responsible for
     * adding new participants to specific contest
     */
    public void addGsonCompetitionsRequest() {
        // The placeholders are filled in two steps. loggedURL carries the language and contest id
        // but not the session token; only the URL that is sent gets the token.
        String url = "https://www.contests-app.example/ngmobile/Contests/AddParticipant/?language={language}&Contest={ID}&AccessToken={ACCESSTOKEN}";
        // the access token is kept out of the logged URL
        String loggedURL = url.replace("{language}", String.valueOf(SharedPreferencesUtils.getLanguagePreference(this)))
                .replace("{ID}", String.valueOf(refId));
        // The token comes from ProfileTable.getProfile(); the click listener checks
        // ProfileTable.isLogged before this method runs.
        String parametrizedURL = loggedURL
                .replace("{ACCESSTOKEN}", ProfileTable.getProfile().sessionToken);

        GsonRequest gsonRequest = new GsonRequest<>(
                parametrizedURL,
                CompetitionAddParticipantsParser.class,
                onSuccessAddParticipantCompetitionsResponse(),
                onErrorResponseListener()
        );
        // The DefaultRetryPolicy arguments work out to a 600000 ms initial timeout (10 * 60 *
        // 1000), one retry, and a backoff multiplier of 1.0, so the retry keeps the same timeout.
        gsonRequest.setRetryPolicy(new DefaultRetryPolicy(10 * 60 * 1000, 1, 1.0f));
        // The request goes to the queue from Volley.getInstance with the application context; the
        // parsed result arrives later at the listeners built below.
        Volley.getInstance(getApplicationContext()).addToRequestQueue(gsonRequest);
        // Logs the token-free URL after the request is queued.
        Debugger.LogDesc("URL REQUEST:", loggedURL);
    }

    /**
     * Builds the success callback. A parsed response changes the screen only while the activity is
     * not finishing.
     */
    public Response.Listener<CompetitionAddParticipantsParser> onSuccessAddParticipantCompetitionsResponse() {
        return new Response.Listener<CompetitionAddParticipantsParser>() {
            @Override
            public void onResponse(CompetitionAddParticipantsParser response) {
                if(response != null) {
                    if(!isFinishing()) {
                        // Only a successful response marks participation and swaps the button for
                        // the notice; the server's message is shown either way.
                        if(response.isSuccess()) {
                            userParticipating = true;
                            alreadySubscriberTextView.setVisibility(View.VISIBLE);
                            submitCompetitionButton.setVisibility(View.GONE);
                        }

                        // Inform the user...
                        snackBar = Snackbar.with(CompetitionDetailsActivity.this)
                                .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                                .color(ContextCompat.getColor(CompetitionDetailsActivity.this, R.color.bg_search_layout))
                                .type(SnackbarType.MULTI_LINE)
                                .animation(true)
                                .text(response.getMessage());
                        SnackbarManager.show(snackBar);
                    } else {
                        Debugger.LogInfo(TAG, "Activity has been destroyed... We not refresh the database");
                    }
                } else {
                    // A null parse result gets the generic error text.
                    snackBar = Snackbar.with(CompetitionDetailsActivity.this)
                            .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                            .color(ContextCompat.getColor(CompetitionDetailsActivity.this, R.color.bg_search_layout))
                            .type(SnackbarType.MULTI_LINE)
                            .animation(true)
                            .text(getResources().getString(R.string.generic_error));
                    SnackbarManager.show(snackBar);
                }
            }
        };
    }

    /**
     * Builds the failure callback. It logs the error and shows text from VolleyErrorHelper, or the
     * generic error string when the error is null.
     */
    public Response.ErrorListener onErrorResponseListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if(error != null) {
                    Debugger.LogError(TAG, error.toString());

                    snackBar = Snackbar.with(CompetitionDetailsActivity.this)
                            .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                            .color(ContextCompat.getColor(CompetitionDetailsActivity.this, R.color.bg_search_layout))
                            .type(SnackbarType.MULTI_LINE)
                            .animation(true)
                            .text(VolleyErrorHelper.getMessage(error, CompetitionDetailsActivity.this));
                    SnackbarManager.show(snackBar);
                } else {
                    snackBar = Snackbar.with(CompetitionDetailsActivity.this)
                            .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                            .color(ContextCompat.getColor(CompetitionDetailsActivity.this, R.color.bg_search_layout))
                            .type(SnackbarType.MULTI_LINE)
                            .animation(true)
                            .text(getResources().getString(R.string.generic_error));
                    SnackbarManager.show(snackBar);
                }
            }
        };
    }
}
