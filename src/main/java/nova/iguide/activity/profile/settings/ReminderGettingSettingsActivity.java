/*
 * Shows and edits a signed-in user's two reminder settings, on-demand and live (linear), each
 * picked from a list of hour options kept in ProfileSettingTable. On create, a logged-in user
 * triggers a GET of the current settings. Its success handler stores the chosen hour values and
 * syncs the table, and onProfileSettingsSuccessCallback then reads the option lists back and
 * labels both rows. Tapping a row opens a single-choice dialog. A pick stores the new hour value
 * and index and sends a SET request carrying both values. A successful SET fetches the settings
 * again, so the screen redraws from the server's reply rather than from the local pick.
 */
package nova.iguide.activity.profile.settings;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.nispok.snackbar.enums.SnackbarType;

import java.net.URLEncoder;
import java.util.List;

import nova.iguide.R;
import nova.iguide.activity.BaseActivity;
import nova.iguide.callbacks.profile.settings.OnProfileGettingSettingsCallback;
import nova.iguide.common.debug.Debugger;
import nova.iguide.common.utils.AndroidUtils;
import nova.iguide.common.utils.preferences.SharedPreferencesUtils;
import nova.iguide.database.profile.account.ProfileTable;
import nova.iguide.database.profile.settings.ProfileSettingTable;
import nova.iguide.network.GsonRequest;
import nova.iguide.network.Volley;
import nova.iguide.network.error.VolleyErrorHelper;
import nova.iguide.network.parser.profile.settings.getting.ProfileGettingSettingsParser;
import nova.iguide.network.parser.profile.settings.set_up.ProfileSettingParser;

/**
 * Reminder settings for on-demand and live reminders
 */
public class ReminderGettingSettingsActivity extends BaseActivity implements OnProfileGettingSettingsCallback
{
	private String TAG = ReminderGettingSettingsActivity.class.getSimpleName();


	/**
	 * Hour value, not a list index, of the on-demand reminder. It is filled from the GET reply or
	 * from the picked row's hours, matched against the rows in updateSettingsToUserInterface, and
	 * sent as userOndemandTimeSetting.
	 */
	public int onDemandReminderPosition;

	/**
	 * Hour value of the live reminder, kept the same way as onDemandReminderPosition and sent as
	 * userLiveTimeSetting.
	 */
	public int onLinearReminderPosition;

	/**
	 * The one dialog that may be open. Each row click dismisses it before building a new one, and
	 * onDestroy dismisses it so no dialog window outlives the activity.
	 */
	private MaterialDialog currentMaterialDialog;

	/* Pending settings request, cancelled when the activity is destroyed. */
	private GsonRequest<ProfileGettingSettingsParser> getProfileSettingsReminderRequest;

	@BindView(R.id.toolbar_actionbar) public Toolbar mToolBar;

	@BindView(R.id.onDemandReminderRelativeLayout) public RelativeLayout onDemandReminderRelativeLayout;

	@BindView(R.id.notificationFrameLayout) public FrameLayout notificationFrameLayout;

	@BindView(R.id.onDemandReminderValueTextView) public TextView onDemandReminderValueTextView;

	@BindView(R.id.onLinearReminderValueTextView) public TextView onLinearReminderValueTextView;

	@BindView(R.id.onLinearReminderRelativeLayout) public RelativeLayout onLinearReminderRelativeLayout;

	/**
	 * Progress overlay, made visible whenever a request is queued; it is hidden by
	 * onProfileSettingsSuccessCallback or when a request fails.
	 */
	@BindView(R.id.networkingProgressRelativeLayout) public RelativeLayout networkingProgressRelativeLayout;

	@BindView(R.id.noLoginLayout) public RelativeLayout noLoginLayout;

	/**
	 * Option rows for each reminder kind. They stay null until the first successful load, and
	 * while null the row click listeners return without opening a dialog.
	 */
	List<ProfileSettingTable> profileSettingDemandTableList;

	List<ProfileSettingTable> profileSettingLiveTableList;

	/**
	 * Index into the matching option list, used as the dialog's preselected item. It starts at 0,
	 * is reset to 0 when the list is null, and is otherwise set only when a row matches.
	 */
	public int selectedOnDemandReminderPosition;

	public int selectedOnLinearReminderPosition;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_profile_settings_reminders);
		ButterKnife.bind(this);
		initToolBar();
		initLayout();

		// Without a login no request is made, so the option lists stay null and the two rows
		// ignore taps.
		if (ProfileTable.isLogged()) {
			noLoginLayout.setVisibility(View.GONE);
			checkNetworkServices();
		} else {
			noLoginLayout.setVisibility(View.VISIBLE);
		}
	}


	@Override
	protected void onStart()
	{
		super.onStart();
	}


	@Override
	protected void onResume()
	{
		super.onResume();
	}


	@Override
	protected void onPause()
	{
		super.onPause();
		AndroidUtils.closeSoftKeyboard(this);
	}


	@Override
	protected void onStop()
	{
		super.onStop();
		// snackBar is not declared in this class, so it comes from BaseActivity. Every handler
		// here overwrites it, so only the most recent snackbar is dismissed.
		if (snackBar != null)
			snackBar.dismiss();
	}


	@Override
	protected void onDestroy()
	{
		if (getProfileSettingsReminderRequest != null)
			getProfileSettingsReminderRequest.cancel();
		super.onDestroy();

		if (currentMaterialDialog != null)
			currentMaterialDialog.dismiss();
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Every item returns true, but only Home acts, by finishing the activity.
		switch (item.getItemId()) {
			// Respond to the action bar's Up/Home button
			case android.R.id.home:
				this.finish();
		}
		return true;
	}


	@Override
	public void onProfileSettingsSuccessCallback()
	{
		// The sync can finish after the user has left the screen; isFinishing keeps the views from
		// being updated then.
		if (!isFinishing()) {
			networkingProgressRelativeLayout.setVisibility(View.GONE);
			updateSettingsToUserInterface();
		}
	}


	/**
	 * Init tool bar
	 */
	private void initToolBar()
	{
		setSupportActionBar(mToolBar);
		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayShowHomeEnabled(true);
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setTitle(R.string.profile_settings_notification);
			// The frame is hidden only when a support action bar was actually set up.
			notificationFrameLayout.setVisibility(View.GONE);
		}
	}


	/**
	 * Init layout
	 */
	private void initLayout()
	{
		// The listener fields are initialized when the activity is constructed, so they already
		// exist when onCreate reaches this point.
		onDemandReminderRelativeLayout.setOnClickListener(onDemandReminderClickListener);
		onLinearReminderRelativeLayout.setOnClickListener(onLinearReminderClickListener);
	}


	/**
	 * Get the settings from database and update the interface
	 */
	private void updateSettingsToUserInterface()
	{
		// Retrieve demand times
		profileSettingDemandTableList = ProfileSettingTable.getSettingsOnDemandRemindersTable();

		// Update the interface of Demand reminder setter
		if (profileSettingDemandTableList != null) {
			// Finds the row whose hours equal the stored value. For example, rows with hours 1, 6
			// and 24 and a stored 6 give index 1 and that row's label. With no match, the index
			// and the label keep their previous values.
			for (int i = 0; i < profileSettingDemandTableList.size(); i++) {
				if (profileSettingDemandTableList.get(i).hours == onDemandReminderPosition) {
					selectedOnDemandReminderPosition = i;
					onDemandReminderValueTextView.setText(profileSettingDemandTableList.get(i).displayName);
					break;
				}
			}
		} else
			selectedOnDemandReminderPosition = 0;

		// Retrieve live demand times
		profileSettingLiveTableList = ProfileSettingTable.getSettingsOnLiveRemindersTable();

		// Update the interface of Live reminder setter
		if (profileSettingLiveTableList != null) {
			// Same match for live reminders, using onLinearReminderPosition.
			for (int i = 0; i < profileSettingLiveTableList.size(); i++) {
				if (profileSettingLiveTableList.get(i).hours == onLinearReminderPosition) {
					selectedOnLinearReminderPosition = i;
					onLinearReminderValueTextView.setText(profileSettingLiveTableList.get(i).displayName);
					break;
				}
			}
		} else
			selectedOnLinearReminderPosition = 0;
	}


	/**
	 * Get all the profile settings from the backends
	 */
	public void checkNetworkServices()
	{
		// Online, this shows the overlay and queues the GET. Offline, only a snackbar appears and
		// the lists keep whatever they held.
		if (AndroidUtils.isNetworkAvailable(this)) {
			networkingProgressRelativeLayout.setVisibility(View.VISIBLE);
			Debugger.LogDesc(TAG, "##### NETWORK SERVICES ARE AVAILABLE #####");
			addGsonGetProfileSettingsRequest();
		} else {
			Debugger.LogError(TAG, "##### NETWORK SERVICES ARE NOT AVAILABLE #####");
			showNoInternetSnackbar();
		}
	}



	/**
	 * Set all the profile settings from the backends
	 */
	public void checkNetworInnerServices()
	{
		// Same gate as checkNetworkServices, but it queues the SET request built from the two
		// stored hour values.
		if (AndroidUtils.isNetworkAvailable(this)) {
			networkingProgressRelativeLayout.setVisibility(View.VISIBLE);
			Debugger.LogDesc(TAG, "##### NETWORK SERVICES ARE AVAILABLE #####");
			addGsonSetProfileSettingsRequest();
		} else {
			Debugger.LogError(TAG, "##### NETWORK SERVICES ARE NOT AVAILABLE #####");
			showNoInternetSnackbar();
		}
	}


	/*************************************************************************************
	 * VOLLEY REQUEST
	 *************************************************************************************/

	public void addGsonGetProfileSettingsRequest()
	{
		String urlRequest;
		// Language comes from preferences. The session token is URL-encoded so characters such as
		// + or & stay inside the AccessToken parameter.
		urlRequest = "https://www.backend.example/mobile/Account/GetUserSettingsList?AccessToken={ACCESSTOKEN}&language={language}".replace("{language}", String.valueOf(SharedPreferencesUtils.getLanguagePreference(this))).replace("{ACCESSTOKEN}", URLEncoder.encode(ProfileTable.getProfile().sessionToken));


		// The reply is parsed into ProfileGettingSettingsParser. Volley's DefaultRetryPolicy below
		// starts at 600000 ms; with one retry and multiplier 1, the retry gets 600000 + 600000 =
		// 1200000 ms.
		getProfileSettingsReminderRequest = new GsonRequest<>(urlRequest, ProfileGettingSettingsParser.class, onSuccessGetProfileSettingsResponse(), onErrorResponseListener());

		// Long timeout with a single retry
		getProfileSettingsReminderRequest.setRetryPolicy(new DefaultRetryPolicy(600000, 1, 1f));

		// Getting an instance of Volley request and adding it to the queue.
		Volley.getInstance(this).addToRequestQueue(getProfileSettingsReminderRequest);

		// Log the URL without the query so the access token is not written to the log
		String loggedUrl = getProfileSettingsReminderRequest.getUrl();
		// indexOf returns -1 when there is no query, and in that case the whole URL is logged.
		int queryStart = loggedUrl.indexOf('?');
		Debugger.LogDesc("URL REQUEST:", queryStart >= 0 ? loggedUrl.substring(0, queryStart) : loggedUrl);
	}





	public void addGsonSetProfileSettingsRequest()
	{
		String urlRequest;
		// Both hour values go in as plain integers. For example, live 2 and on-demand 24 give
		// userLiveTimeSetting=2 and userOndemandTimeSetting=24. The token is encoded before they
		// are inserted.
		urlRequest = "https://www.backend.example/mobile/Account/SetUserSettings?accessToken={ACCESSTOKEN}&userLiveTimeSetting={LIVE}&userOndemandTimeSetting={DEMAND}&language={language}".replace("{language}", String.valueOf(SharedPreferencesUtils.getLanguagePreference(this))).replace("{ACCESSTOKEN}", URLEncoder.encode(ProfileTable.getProfile().sessionToken)).replace("{LIVE}", String.valueOf(onLinearReminderPosition)).replace("{DEMAND}", String.valueOf(onDemandReminderPosition));

		// Uses the same timeout and retry as the GET; only the reply type and the success listener
		// differ.
		GsonRequest<ProfileSettingParser> getProfileSetReminderRequest = new GsonRequest<>(urlRequest, ProfileSettingParser.class, onSuccessSetSettingsResponse(), onErrorResponseListener());

		// Long timeout with a single retry
		getProfileSetReminderRequest.setRetryPolicy(new DefaultRetryPolicy(600000, 1, 1f));

		// Getting an instance of Volley request and adding it to the queue.
		Volley.getInstance(this).addToRequestQueue(getProfileSetReminderRequest);

		// Log the URL without the query so the access token is not written to the log
		String loggedUrl = getProfileSetReminderRequest.getUrl();
		int queryStart = loggedUrl.indexOf('?');
		Debugger.LogDesc("URL REQUEST:", queryStart >= 0 ? loggedUrl.substring(0, queryStart) : loggedUrl);
	}


	/**
	 * Handles the SET reply. On success it runs checkNetworkServices, so the saved values are read
	 * back from the server. A failed flag or a null reply shows the generic error, and a finishing
	 * activity is only logged.
	 */
	public Response.Listener<ProfileSettingParser> onSuccessSetSettingsResponse()
	{
		return new Response.Listener<ProfileSettingParser>()
		{
			@Override
			public void onResponse(ProfileSettingParser response)
			{
				networkingProgressRelativeLayout.setVisibility(View.GONE);
				if (response != null) {
					if (!isFinishing()) {
						if (response.isSuccess()) {
							Debugger.LogDesc(TAG, "Setting the user settings successful");
							checkNetworkServices();
						} else {
							snackBar = Snackbar.with(ReminderGettingSettingsActivity.this).duration(Snackbar.SnackbarDuration.LENGTH_LONG).color(getResources().getColor(R.color.bg_search_layout)).type(SnackbarType.MULTI_LINE).type(SnackbarType.MULTI_LINE).animation(false).text(getResources().getString(R.string.generic_error));
							SnackbarManager.show(snackBar);
						}
					} else {
						Debugger.LogInfo(TAG, "Activity has been destroyed... We not refresh the database");
					}
				} else {
					snackBar = Snackbar.with(ReminderGettingSettingsActivity.this).duration(Snackbar.SnackbarDuration.LENGTH_LONG).color(getResources().getColor(R.color.bg_search_layout)).type(SnackbarType.MULTI_LINE).type(SnackbarType.MULTI_LINE).animation(false).text(getResources().getString(R.string.generic_error));
					SnackbarManager.show(snackBar);
				}
			}
		};
	}

	/**
	 * Handles the GET reply. It stores both hour values, then hands the reply and this activity to
	 * ProfileSettingTable.sync. The labels change only once onProfileSettingsSuccessCallback runs.
	 */
	public Response.Listener<ProfileGettingSettingsParser> onSuccessGetProfileSettingsResponse()
	{
		return new Response.Listener<ProfileGettingSettingsParser>()
		{
			@Override
			public void onResponse(ProfileGettingSettingsParser response)
			{
				if (response != null) {
					if (!isFinishing()) {
						if (response.isSuccess()) {
							Debugger.LogDesc(TAG, "Getting the user settings successful");

							// Retrieve the user's current reminder settings
							onDemandReminderPosition = (int) response.getUserOndemandTimeSetting();
							onLinearReminderPosition = (int) response.getUserLiveTimeSetting();

							// Synchronize the database with backend
							ProfileSettingTable.sync(response, ReminderGettingSettingsActivity.this);
						} else {
							networkingProgressRelativeLayout.setVisibility(View.GONE);
							snackBar = Snackbar.with(ReminderGettingSettingsActivity.this).duration(Snackbar.SnackbarDuration.LENGTH_LONG).color(getResources().getColor(R.color.bg_search_layout)).type(SnackbarType.MULTI_LINE).type(SnackbarType.MULTI_LINE).animation(false).text(getResources().getString(R.string.generic_error));
							SnackbarManager.show(snackBar);
						}
					} else {
						Debugger.LogInfo(TAG, "Activity has been destroyed... We not refresh the database");
					}
				} else {
					networkingProgressRelativeLayout.setVisibility(View.GONE);
					snackBar = Snackbar.with(ReminderGettingSettingsActivity.this).duration(Snackbar.SnackbarDuration.LENGTH_LONG).color(getResources().getColor(R.color.bg_search_layout)).type(SnackbarType.MULTI_LINE).type(SnackbarType.MULTI_LINE).animation(false).text(getResources().getString(R.string.generic_error));
					SnackbarManager.show(snackBar);
				}
			}
		};
	}


	/**
	 * Shared by both requests. A non-null error is logged and turned into text by
	 * VolleyErrorHelper; a null error shows the generic message. The progress overlay is hidden
	 * here.
	 */
	public Response.ErrorListener onErrorResponseListener()
	{
		return new Response.ErrorListener()
		{
			@Override
			public void onErrorResponse(VolleyError error)
			{
				networkingProgressRelativeLayout.setVisibility(View.GONE);
				if (error != null) {
					Debugger.LogError(TAG, error.toString());
					snackBar = Snackbar.with(ReminderGettingSettingsActivity.this).duration(Snackbar.SnackbarDuration.LENGTH_LONG).color(getResources().getColor(R.color.bg_search_layout)).type(SnackbarType.MULTI_LINE).animation(true).text(VolleyErrorHelper.getMessage(error, ReminderGettingSettingsActivity.this));
					SnackbarManager.show(snackBar);
				} else {
					snackBar = Snackbar.with(ReminderGettingSettingsActivity.this).duration(Snackbar.SnackbarDuration.LENGTH_LONG).color(getResources().getColor(R.color.bg_search_layout)).type(SnackbarType.MULTI_LINE).animation(true).text(getResources().getString(R.string.generic_error));
					SnackbarManager.show(snackBar);
				}
			}
		};
	}

	/*************************************************************************************
	 * LISTENERS
	 *************************************************************************************/

	View.OnClickListener onDemandReminderClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View view)
		{

			if (currentMaterialDialog != null)
				currentMaterialDialog.dismiss();

			// No options have been loaded yet, so there is nothing to list.
			if (profileSettingDemandTableList == null)
				return;

			// Labels are copied in list order, so the dialog's which index maps straight back to
			// the same row.
			String[] displayNames = new String[profileSettingDemandTableList.size()];
			for (int i = 0; i < profileSettingDemandTableList.size(); i++) {
				displayNames[i] = profileSettingDemandTableList.get(i).displayName;
			}

			currentMaterialDialog = new MaterialDialog.Builder(ReminderGettingSettingsActivity.this)
					.title(R.string.on_demand_reminder_settings)
					.items(displayNames)
					.widgetColor(getResources().getColor(R.color.bg_login_button_profile_account))
					.positiveColor(getResources().getColor(R.color.bg_login_button_profile_account))
					.itemsCallbackSingleChoice(selectedOnDemandReminderPosition, new MaterialDialog.ListCallbackSingleChoice()
					{
						@Override
						public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text)
						{
							// Stores the row's hours rather than the index, then sends both
							// values. The label is not changed here; it refreshes only after the
							// SET and the follow-up GET succeed. Returning true accepts the
							// choice.
							onDemandReminderPosition = (int) profileSettingDemandTableList.get(which).hours;
							selectedOnDemandReminderPosition = which;
							checkNetworInnerServices();
							return true;
						}
					})
					.positiveText(R.string.choose)
					.show();
		}
	};

	View.OnClickListener onLinearReminderClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View view)
		{

			// Mirrors the on-demand listener for live reminders, using profileSettingLiveTableList
			// and selectedOnLinearReminderPosition.
			if (currentMaterialDialog != null)
				currentMaterialDialog.dismiss();

			if (profileSettingLiveTableList == null)
				return;


			String[] displayNames = new String[profileSettingLiveTableList.size()];
			for (int i = 0; i < profileSettingLiveTableList.size(); i++) {
				displayNames[i] = profileSettingLiveTableList.get(i).displayName;
			}

			currentMaterialDialog = new MaterialDialog.Builder(ReminderGettingSettingsActivity.this)
					.title(R.string.on_linear_reminder_settings)
					.items(displayNames)
					.widgetColor(getResources().getColor(R.color.bg_login_button_profile_account))
					.positiveColor(getResources().getColor(R.color.bg_login_button_profile_account))
					.itemsCallbackSingleChoice(selectedOnLinearReminderPosition, new MaterialDialog.ListCallbackSingleChoice()
					{
						@Override
						public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text)
						{
							// Stores the live row's hours and index and sends both settings, just
							// as the on-demand selection does.
							onLinearReminderPosition = (int) profileSettingLiveTableList.get(which).hours;
							selectedOnLinearReminderPosition = which;
							checkNetworInnerServices();
							return true;
						}
					})
					.positiveText(R.string.choose)
					.show();
		}
	};
}
