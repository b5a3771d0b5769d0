/*
 * Lets a signed-in user edit their stored profile, change their password and replace their profile
 * photo against a remote account service. initLayout fills the views from
 * ProfileTable.getProfile() and seeds the text fields that the listeners and request builders
 * share. Saving runs checkValidationFieldsForAccountEdit, then an UpdateProfileDetails POST, then
 * a GetProfileDetails GET whose result goes back through ProfileTable, ending in
 * onProfileDetailsSuccessCallback closing the screen. A picked photo is uploaded on its own with
 * AsyncHttpClient, and the returned file name in filePhoto reaches the profile only on the next
 * save. Password changes use a dialog and a separate POST.
 */
package nova.iguide.activity.profile.edit;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.Toolbar;
import android.view.ContextThemeWrapper;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.nispok.snackbar.enums.SnackbarType;
import com.nispok.snackbar.listeners.ActionClickListener;
import com.squareup.picasso.Picasso;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import nova.iguide.R;
import nova.iguide.activity.BaseActivity;
import nova.iguide.callbacks.profile.account.OnProfileUpdatedDetailsCallback;
import nova.iguide.common.debug.Debugger;
import nova.iguide.common.utils.AndroidUtils;
import nova.iguide.common.utils.permissions.Permissions;
import nova.iguide.common.utils.preferences.SharedPreferencesUtils;
import nova.iguide.database.profile.account.ProfileTable;
import nova.iguide.network.GsonPostRequest;
import nova.iguide.network.GsonRequest;
import nova.iguide.network.Volley;
import nova.iguide.network.error.VolleyErrorHelper;
import nova.iguide.network.parser.profile.change_password.ProfileChangePasswordParser;
import nova.iguide.network.parser.profile.details.ProfileDetailsParser;
import nova.iguide.network.parser.profile.edit.ProfileEditParser;
import nova.iguide.network.parser.profile.registration.upload.ProfileUploadPhotoParser;
import nova.iguide.ui.button.CustomFontButton;
import nova.iguide.ui.imageView.ModifiedImageView;

/**
 * Single screen that owns the edit form, the upload state and three Volley requests; every
 * response listener is built per request by a factory method, while the error listener is shared
 * by all of them.
 */
public class ProfileEditActivity extends BaseActivity implements OnProfileUpdatedDetailsCallback {

    /**
     * Log tag used with Debugger for every message in this class.
     */
    private String TAG = ProfileEditActivity.class.getSimpleName();

    @BindView(R.id.toolbar_actionbar)
    public Toolbar mToolBar;

    @BindView(R.id.firstNameEditText)
    public EditText firstNameEditText;

    @BindView(R.id.lastNameEditText)
    public EditText lastNameEditText;

    @BindView(R.id.emailEditText)
    public EditText emailEditText;

    @BindView(R.id.confirmEmailEditText)
    public EditText confirmEmailEditText;

    @BindView(R.id.isNovaUserCheckBox)
    public AppCompatCheckBox novaUserAppCompatCheckBox;

    @BindView(R.id.isNewsletterCheckBox)
    public AppCompatCheckBox newsletterAppCompatCheckBox;

    @BindView(R.id.networkingRelativeLayout)
    public RelativeLayout networkingRelativeLayout;

    @BindView(R.id.networkingProgressRelativeLayout)
    public RelativeLayout networkingProgressRelativeLayout;

    @BindView(R.id.progressBar)
    public ProgressBar progressBar;

    @BindView(R.id.registerButton)
    public CustomFontButton registerButton;

    @BindView(R.id.dateOfBirthEditText)
    public EditText dateOfBirthEditText;

    @BindView(R.id.genderSpinner)
    public Spinner genderSpinner;

    @BindView(R.id.profileImageView)
    public ModifiedImageView profileImageView;

    @BindView(R.id.areaEditText)
    public EditText areaEditText;

    @BindView(R.id.changePasswordEditText)
    public EditText changePasswordEditText;

    @BindView(R.id.notificationFrameLayout)
    public FrameLayout notificationFrameLayout;

    /**
     * Request code passed to ActivityCompat.requestPermissions and matched again in
     * onRequestPermissionsResult; it only has to be distinct among permission requests, so sharing
     * the value 1 with the picker code does not clash.
     */
    private final int REQUEST_WRITE_EXTERNAL_STORAGE = 1;

    // Calendar section
    private static final int DATE_PICKER_ID = 1111;

    // Calendar section - default values
    protected int mYearMax, mMonthMax, mDayMax;
    /**
     * Date the picker opens at, filled by initBirthDate from the stored birth date or from the
     * current time when none is stored.
     */
    protected int mYearToDate, mMonthToDate, mDayToDate;
    /**
     * Values passed to the DatePickerDialog constructor; they start at today in initCalendar and
     * pickerListener overwrites them with each confirmed choice.
     */
    private int datePickerYear, datePickerMonth, datePickerDay;

    // Texts
    private String firstName = "";
    /**
     * Form values copied from the views by checkValidationFieldsForAccountEdit just before
     * validation, then read by addGsonEditViaAccountRequest to build the POST body.
     */
    private String lastName = "";
    private String email = "";
    private String confirmEmail = "";
    /**
     * Birth date as Unix seconds in decimal text, never milliseconds; initLayout seeds it and
     * pickerListener replaces it.
     */
    private String dateTimestamp = "";
    /**
     * Holds "Male", "Female" or the initial empty string; the empty value is what makes validation
     * show the gender_required snackbar.
     */
    private String gender = "";
    /**
     * Seeded from the profile in initLayout but overwritten from areaEditText on every save
     * attempt, so the text field is what is sent.
     */
    private String region = "";
    /**
     * Server-side photo name, not a local path: it starts as the stored profile picture and is
     * replaced by the name returned from UploadTempPhoto.
     */
    private String filePhoto = "";

    /**
     * Copy of a picked image made when its provider gives no file path; both upload callbacks
     * delete it, and it stays referenced afterwards.
     */
    private File streamTemporaryFile;
    /**
     * Password dialog kept in a field so onStop can dismiss it.
     */
    private MaterialDialog dialog;

    // Subscription booleans
    private boolean isNovaSubscriber;
    /**
     * Checkbox states captured at save time and sent as "1" or "0".
     */
    private boolean isNewsletterSubscriber;

    /**
     * Request code for the gallery pick; onActivityResult handles nothing else.
     */
    private final int IMAGE_PICKER_SELECT = 1;

    /**
     * Order matters: ButterKnife.bind must run before any init method touches a bound view, and
     * initCalendar must set the maximum date before the picker dialog can be opened.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_profile_edit);
        ButterKnife.bind(this);

        initToolBar();
        initGenderSpinner();
        initCalendar();
        initLayout();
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
        // Hides the keyboard so it does not stay open over whatever screen comes next.
        AndroidUtils.closeSoftKeyboard(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Dismisses the shared snackBar and the password dialog when the screen is no longer
        // visible, so neither is left attached to a stopped activity.
        if (snackBar != null) {
            snackBar.dismiss();
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * The toolbar up arrow closes the screen; every other item is also reported as handled by
     * returning true.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return true;
    }

    /**
     * Called through showDialog(DATE_PICKER_ID); the platform creates the dialog once per id and
     * reuses it, so the date values are read when it is first built. Any other id yields null.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case DATE_PICKER_ID:
                DatePickerDialog datePickerDialog;

                // Holo themed dialog for devices with a broken date picker
                if (AndroidUtils.isBrokenSamsungDevice()) {
                    // The wrapper gives the dialog the Holo light dialog theme while keeping this
                    // activity as its base context.
                    ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(this, android.R.style.Theme_Holo_Light_Dialog);
                    datePickerDialog = new DatePickerDialog(contextThemeWrapper, pickerListener, datePickerYear, datePickerMonth, datePickerDay);
                }
                else {
                    datePickerDialog = new DatePickerDialog(this, pickerListener, datePickerYear, datePickerMonth, datePickerDay);
                }

                // Start at the birth date and keep the selection from going past today
                try {
                    // Reaches the dialog's private mDatePicker field by reflection; if the field
                    // is absent or cannot be read, the exception is only logged and the dialog
                    // opens at datePickerYear, datePickerMonth and datePickerDay without the upper
                    // limit.
                    Field field = datePickerDialog.getClass().getDeclaredField("mDatePicker");
                    field.setAccessible(true);
                    DatePicker datePicker = (DatePicker) field.get(datePickerDialog);
                    // init replaces the picker's date and change listener, so the picker starts at
                    // mYearToDate, mMonthToDate and mDayToDate rather than the constructor date.
                    datePicker.init(mYearToDate, mMonthToDate, mDayToDate, new DatePicker.OnDateChangedListener() {
                        @Override
                        public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                            // Three checks snap the picker back to the maximum date whenever the
                            // chosen date lies after it. Months are zero-based Calendar values:
                            // with mYearMax Y, mMonthMax 2 and mDayMax 15, choosing Y+1 resets by
                            // the first check, month 3 of Y by the second, and day 16 of month 2
                            // in Y by the third.
                            if (year > mYearMax)
                                view.updateDate(mYearMax, mMonthMax, mDayMax);

                            if (monthOfYear > mMonthMax && year == mYearMax)
                                view.updateDate(mYearMax, mMonthMax, mDayMax);

                            if (dayOfMonth > mDayMax && year == mYearMax && monthOfYear == mMonthMax)
                                view.updateDate(mYearMax, mMonthMax, mDayMax);
                        }
                    });
                } catch (Exception e) {
                    Debugger.LogError(TAG, e.toString());
                }
                return datePickerDialog;
        }
        return null;
    }

    /**
     * Resolves a picked gallery item to a file and hands it to
     * checkNetworkServicesUploadProfilePhoto.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Starts empty, so a result for another request code or a cancelled pick skips the upload
        // below without touching data.
        String picturePath = "";

        if (requestCode == IMAGE_PICKER_SELECT && resultCode == Activity.RESULT_OK) {
            // Asks the content provider for the DATA column, which holds a filesystem path when
            // the provider exposes one.
            String[] filePathColumn = { MediaStore.Images.Media.DATA };

            Uri selectedImage = data.getData();
            Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
            if (cursor != null) {
                // Only the first row is read; a single picked item yields a single row.
                cursor.moveToFirst();

                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                // getString may return null when the provider keeps no path; that null is what
                // sends control to the stream-copy branch below.
                picturePath = cursor.getString(columnIndex);
                cursor.close();
            } else {
                // A null cursor means the provider could not be queried at all; the user is told
                // the file cannot be read and picturePath stays empty, so no upload follows.
                snackBar = Snackbar.with(this) //context
                        .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                        .color(getResources().getColor(R.color.bg_search_layout))
                        .type(SnackbarType.MULTI_LINE)
                        .animation(true)
                        .text(getResources().getString(R.string.cannot_retrieve_file));
                SnackbarManager.show(snackBar);
            }
        }

        // Two cases: a non-empty path is uploaded directly, while a null path means the image has
        // to be copied out of the content stream first.
        if (picturePath != null) {
            if (!picturePath.equals("")) {
                File file = new File(picturePath);
                checkNetworkServicesUploadProfilePhoto(file);
            }
        } else {
            try {
                Uri selectedImage = data.getData();
                InputStream inputStream = getContentResolver().openInputStream(selectedImage);

                // Copy target in the public DCIM directory, named from the current time in
                // milliseconds with a .jpg suffix, for example 1234567890123.jpg.
                streamTemporaryFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/" + String.valueOf(System.currentTimeMillis()) + ".jpg");
                // A failed copy inside copyInputStreamToFile removes the target file, so the
                // upload only runs on a complete copy.
                copyInputStreamToFile(inputStream, streamTemporaryFile);
                if (streamTemporaryFile.exists()) {
                    checkNetworkServicesUploadProfilePhoto(streamTemporaryFile);
                }
            } catch (FileNotFoundException e) {
                Debugger.LogError(TAG, e.toString());
            }
        }
    }

    /**
     * Handles the answer to requestWriteExternalStoragePermission; other request codes go to the
     * superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_WRITE_EXTERNAL_STORAGE: {
                // If request is cancelled, the result arrays are empty
                if (grantResults.length == 1
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // On grant the gallery picker starts at once; unlike the click path, no
                    // network check is made before picking.
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    startActivityForResult(intent, IMAGE_PICKER_SELECT);
                }
                else {
                    // Any other result, including a refusal or a cancelled request, only shows the
                    // permissions_not_granted snackbar.
                    snackBar = Snackbar.with(this) //context
                            .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                            .color(getResources().getColor(R.color.bg_search_layout))
                            .type(SnackbarType.MULTI_LINE)
                            .animation(true)
                            .text(getResources().getString(R.string.permissions_not_granted));
                    SnackbarManager.show(snackBar);
                }
                break;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Save button handler: closes the keyboard and starts validation, which alone decides whether
     * a request is sent.
     */
    public View.OnClickListener onRegistrationClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            AndroidUtils.closeSoftKeyboard(ProfileEditActivity.this);
            checkValidationFieldsForAccountEdit();
        }
    };

    /**
     * Birth date field handler; opens the picker dialog built in onCreateDialog.
     */
    public View.OnClickListener onBirthDateClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            showDialog(DATE_PICKER_ID);
        }
    };

    /**
     * Maps spinner positions to the gender strings used by the request; position 0 is "Male" and 1
     * is "Female", and any other position leaves gender unchanged.
     */
    public AdapterView.OnItemSelectedListener onItemSelectedGenderListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            switch (position) {
                case 0:
                    gender = "Male";
                    break;
                case 1:
                    gender = "Female";
                    break;
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    /**
     * Attached to changePasswordEditText in initLayout; opens a non-cancelable dialog for the new
     * password and its confirmation.
     */
    public View.OnClickListener onProfileBirthDateClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            dialog = new MaterialDialog.Builder(ProfileEditActivity.this)
                    .title(R.string.change_password_title)
                    .cancelable(false)
                    .customView(R.layout.layout_profile_change_password, true)
                    .positiveText(R.string.change_password_positive_text)
                    .callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog2) {
                            // The custom view holds passwordEditText and confirmPasswordEditText;
                            // without it the click does nothing.
                            View dialogView = dialog2.getCustomView();
                            if (dialogView != null) {
                                EditText passwordEditText = (EditText) dialogView.findViewById(R.id.passwordEditText);
                                EditText confirmPasswordEditText = (EditText) dialogView.findViewById(R.id.confirmPasswordEditText);

                                String passwordValue = passwordEditText.getEditableText().toString();
                                String confirmPasswordValue = confirmPasswordEditText.getEditableText().toString();

                                AndroidUtils.closeSoftKeyboard(ProfileEditActivity.this);

                                // Checks run in order: both filled, then equal, then at least 7
                                // characters. "abc1234" passes with 7 characters, while "abc123"
                                // with 6 is rejected with password_length_error.
                                if (!passwordValue.isEmpty() && !confirmPasswordValue.isEmpty()) {
                                    if (!passwordValue.equals(confirmPasswordValue)) {
                                        snackBar = Snackbar.with(ProfileEditActivity.this) //context
                                                .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                                                .color(getResources().getColor(R.color.bg_search_layout))
                                                .type(SnackbarType.MULTI_LINE)
                                                .animation(true)
                                                .text(getResources().getString(R.string.password_error));
                                        SnackbarManager.show(snackBar);
                                    } else {
                                        if (passwordValue.length() < 7) {
                                            snackBar = Snackbar.with(ProfileEditActivity.this) //context
                                                    .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                                                    .color(getResources().getColor(R.color.bg_search_layout))
                                                    .type(SnackbarType.MULTI_LINE)
                                                    .animation(true)
                                                    .text(getResources().getString(R.string.password_length_error));
                                            SnackbarManager.show(snackBar);
                                        } else {
                                            // Both values are already equal at this point, so this
                                            // check gives the same answer as the one above.
                                            if (confirmPasswordValue.length() < 7) {
                                                snackBar = Snackbar.with(ProfileEditActivity.this) //context
                                                        .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                                                        .color(getResources().getColor(R.color.bg_search_layout))
                                                        .type(SnackbarType.MULTI_LINE)
                                                        .animation(true)
                                                        .text(getResources().getString(R.string.password_length_error));
                                                SnackbarManager.show(snackBar);
                                            }
                                            else {
                                                // The request is sent and the dialog closed only
                                                // when every check passes; each failed check shows a
                                                // snackbar and leaves the dialog open for another
                                                // try.
                                                addGsonProfileChangePasswordRequest(passwordValue,
                                                        confirmPasswordValue);
                                                dialog2.dismiss();
                                            }
                                        }
                                    }
                                }
                                else {
                                    // Both emptiness checks run independently, so with both fields
                                    // empty two snackbars are shown in turn.
                                    if (passwordValue.isEmpty()) {
                                        snackBar = Snackbar.with(ProfileEditActivity.this) //context
                                                .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                                                .color(getResources().getColor(R.color.bg_search_layout))
                                                .type(SnackbarType.MULTI_LINE)
                                                .animation(true)
                                                .text(getResources().getString(R.string.blank_field));
                                        SnackbarManager.show(snackBar);
                                    }
                                    if (confirmPasswordValue.isEmpty()) {
                                        snackBar = Snackbar.with(ProfileEditActivity.this) //context
                                                .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                                                .color(getResources().getColor(R.color.bg_search_layout))
                                                .type(SnackbarType.MULTI_LINE)
                                                .animation(true)
                                                .text(getResources().getString(R.string.blank_field));
                                        SnackbarManager.show(snackBar);
                                    }
                                }
                            }
                        }

                        // Cancelling sends nothing and closes the keyboard opened for the dialog.
                        @Override
                        public void onNegative(MaterialDialog dialog2) {
                            dialog2.cancel();
                            AndroidUtils.closeSoftKeyboard(ProfileEditActivity.this);
                        }
                    }).negativeText(R.string.change_password_negative_text).show();
        }
    };

    /**
     * Photo area handler: without storage permission it asks for it first; with permission it also
     * requires a network before starting the picker, since the chosen image is uploaded at once.
     */
    public View.OnClickListener onProfilePhotoClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (Permissions.checkWriteExternalPermission(ProfileEditActivity.this)) {
                if (AndroidUtils.isNetworkAvailable(ProfileEditActivity.this)) {
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    startActivityForResult(intent, IMAGE_PICKER_SELECT);
                } else {
                    showNoInternetSnackbar();
                }
            }
            else {
                requestWriteExternalStoragePermission();
            }
        }
    };

    /**
     * Final step of the save chain; hides the progress overlay and closes the screen, but does
     * nothing if the activity is already finishing.
     */
    @Override
    public void onProfileDetailsSuccessCallback() {
        if (isFinishing()) {
            // When user press back button and activity is destroyed
        }
        else {
            networkingRelativeLayout.setVisibility(View.GONE);
            finish();
        }
    }

    /**
     * Listener for GetProfileDetails, the second request of a save; a successful body is stored by
     * ProfileTable.updateProfileDetails with this activity as its context.
     */
    public Response.Listener<ProfileDetailsParser> onSuccessProfileDetailsResponse() {
        return new Response.Listener<ProfileDetailsParser>() {
            @Override
            public void onResponse(ProfileDetailsParser response) {
                if (response != null) {
                    // A response that arrives after the user left the screen is dropped, so the
                    // local profile is not refreshed from it.
                    if (isFinishing()) {
                        // When activity has been destroyed
                        Debugger.LogInfo(TAG, "Activity has been destroyed... We not refresh the database");
                    }
                    else {
                        // isSuccess reports the service's own verdict; false shows
                        // wrong_arguments, and a null body shows generic_error instead.
                        if (response.isSuccess()) {
                            ProfileTable.updateProfileDetails(response, ProfileEditActivity.this);
                        } else {
                            snackBar = Snackbar.with(ProfileEditActivity.this) //context
                                    .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                                    .color(getResources().getColor(R.color.bg_search_layout))
                                    .type(SnackbarType.MULTI_LINE)
                                    .type(SnackbarType.MULTI_LINE)
                                    .animation(true)
                                    .text(getResources().getString(R.string.wrong_arguments));
                            SnackbarManager.show(snackBar);
                        }
                    }
                } else {
                    snackBar = Snackbar.with(ProfileEditActivity.this) //context
                            .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                            .color(getResources().getColor(R.color.bg_search_layout))
                            .type(SnackbarType.MULTI_LINE)
                            .type(SnackbarType.MULTI_LINE)
                            .animation(true)
                            .text(getResources().getString(R.string.generic_error));
                    SnackbarManager.show(snackBar);
                }

                // Always hides the save overlay when the details response arrives, whatever its
                // outcome.
                networkingRelativeLayout.setVisibility(View.GONE);
            }
        };
    }

    /**
     * Listener for UpdateProfileDetails; a successful update is followed by a details fetch rather
     * than by closing the screen, so the local profile can be refreshed first.
     */
    public Response.Listener<ProfileEditParser> onSuccessProfileEditResponse() {
        return new Response.Listener<ProfileEditParser>() {
            @Override
            public void onResponse(ProfileEditParser response) {
                if (response != null) {
                    if (response.isSuccess()) {
                        // The network is checked again here; if it has dropped, only the
                        // no-internet snackbar is shown.
                        checkNetworkServicesUserDetails();
                    }
                    else {
                        snackBar = Snackbar.with(ProfileEditActivity.this) //context
                                .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                                .color(getResources().getColor(R.color.bg_search_layout))
                                .type(SnackbarType.MULTI_LINE)
                                .type(SnackbarType.MULTI_LINE)
                                .animation(true)
                                .text(getResources().getString(R.string.generic_error));
                        SnackbarManager.show(snackBar);
                        networkingRelativeLayout.setVisibility(View.GONE);
                    }
                }
                else {
                    snackBar = Snackbar.with(ProfileEditActivity.this) //context
                            .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                            .color(getResources().getColor(R.color.bg_search_layout))
                            .type(SnackbarType.MULTI_LINE)
                            .type(SnackbarType.MULTI_LINE)
                            .animation(true)
                            .text(getResources().getString(R.string.generic_error));
                    SnackbarManager.show(snackBar);
                    networkingRelativeLayout.setVisibility(View.GONE);
                }
            }
        };
    }

    /**
     * Listener for ChangePassword; only shows a snackbar for success or failure and changes no
     * local state.
     */
    public Response.Listener<ProfileChangePasswordParser> onSuccessProfileChangePasswordResponse() {
        return new Response.Listener<ProfileChangePasswordParser>() {
            @Override
            public void onResponse(ProfileChangePasswordParser response) {
                AndroidUtils.closeSoftKeyboard(ProfileEditActivity.this);

                if (response != null) {
                    if (response.isSuccess()) {
                        snackBar = Snackbar.with(ProfileEditActivity.this) //context
                                .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                                .color(getResources().getColor(R.color.bg_search_layout))
                                .type(SnackbarType.MULTI_LINE)
                                .animation(true)
                                .text(getResources().getString(R.string.password_successful));
                        SnackbarManager.show(snackBar);
                    }
                    else {
                        snackBar = Snackbar.with(ProfileEditActivity.this) //context
                                .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                                .color(getResources().getColor(R.color.bg_search_layout))
                                .type(SnackbarType.MULTI_LINE)
                                .animation(true)
                                .text(getResources().getString(R.string.generic_error));
                        SnackbarManager.show(snackBar);
                    }
                }
                else {
                    snackBar = Snackbar.with(ProfileEditActivity.this) //context
                            .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                            .color(getResources().getColor(R.color.bg_search_layout))
                            .type(SnackbarType.MULTI_LINE)
                            .type(SnackbarType.MULTI_LINE)
                            .animation(true)
                            .text(getResources().getString(R.string.generic_error));
                    SnackbarManager.show(snackBar);
                }
            }
        };
    }

    /**
     * Shared error listener for all three Volley requests, built fresh for each; it prefers the
     * message from VolleyErrorHelper and falls back to generic_error when no error object is
     * given.
     */
    public Response.ErrorListener onErrorResponseListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Skips all UI work when the activity is finishing, so no snackbar is built for a
                // closing screen.
                if (isFinishing()) {
                    // When activity has been destroyed
                }
                else {
                    if (error != null) {
                        Debugger.LogError(TAG, error.toString());
                        snackBar = Snackbar.with(ProfileEditActivity.this) //context
                                .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                                .color(getResources().getColor(R.color.bg_search_layout))
                                .type(SnackbarType.MULTI_LINE)
                                .animation(true)
                                .text(VolleyErrorHelper.getMessage(error, ProfileEditActivity.this));
                        SnackbarManager.show(snackBar);
                    } else {
                        snackBar = Snackbar.with(ProfileEditActivity.this) //context
                                .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                                .color(getResources().getColor(R.color.bg_search_layout))
                                .type(SnackbarType.MULTI_LINE)
                                .animation(true)
                                .text(getResources().getString(R.string.generic_error));
                        SnackbarManager.show(snackBar);
                    }
                    // Hides the overlay that checkNetworkServicesEditViaAccount showed so the form
                    // can be used again.
                    networkingRelativeLayout.setVisibility(View.GONE);
                }
            }
        };
    }

    /**
     * Runs when the user confirms a date; stores it for reopening the picker and updates both the
     * submitted timestamp and the visible text.
     */
    public DatePickerDialog.OnDateSetListener pickerListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker tp, int year, int monthOfYear, int dayOfMonth) {
            datePickerYear = year;
            datePickerMonth = monthOfYear;
            datePickerDay = dayOfMonth;

            Debugger.LogInfo(TAG, "mSelectedYear: " + datePickerYear);
            Debugger.LogInfo(TAG, "mSelectedMonth: " + datePickerMonth);
            Debugger.LogInfo(TAG, "mSelectedDay: " + datePickerDay);

            // getFromTimeTheTimestamp is divided by 1000 here and also passed to SimpleDateFormat,
            // which formats numbers as milliseconds, so it yields milliseconds; 1234567890123 ms
            // becomes "1234567890".
            dateTimestamp = String.valueOf(AndroidUtils.getFromTimeTheTimestamp(datePickerYear,
                    datePickerMonth,
                    datePickerDay) / 1000);

            // The field shows day/month/year with zero padding, for example 05/03/1990; it is
            // display only, as the request uses dateTimestamp.
            dateOfBirthEditText.setText(new SimpleDateFormat("dd/MM/yyyy").format(AndroidUtils.getFromTimeTheTimestamp(datePickerYear,
                    datePickerMonth,
                    datePickerDay)));
        }
    };

    /**
     * Puts the bound toolbar in place of the action bar with an up arrow and the edit title.
     */
    private void initToolBar() {
        setSupportActionBar(mToolBar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.edit_title_action_bar);
            // The notification area inside the toolbar is hidden on this screen, but only when an
            // action bar was set.
            notificationFrameLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the spinner from the genderRegistration array; the order of that array must match the
     * positions used by onItemSelectedGenderListener.
     */
    private void initGenderSpinner() {
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                R.layout.row_registration_spinner,
                getResources().getStringArray(R.array.genderRegistration));
        dataAdapter.setDropDownViewResource(R.layout.row_registration_drop_down);
        genderSpinner.setAdapter(dataAdapter);
        // Passing false selects position 0 without animation.
        genderSpinner.setSelection(0, false);
    }

    /**
     * Both the picker's start values and the latest selectable date are taken from a single
     * Calendar, so they agree on today.
     */
    private void initCalendar() {
        // Just to show the date
        Calendar calendar = Calendar.getInstance();
        datePickerYear = calendar.get(Calendar.YEAR);
        datePickerMonth = calendar.get(Calendar.MONTH);
        datePickerDay = calendar.get(Calendar.DATE);

        // Latest date that can be picked
        mYearMax = calendar.get(Calendar.YEAR);
        mMonthMax = calendar.get(Calendar.MONTH);
        mDayMax = calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Takes Unix seconds; multiplying by 1000 gives the milliseconds Date expects, and the fields
     * are then read in the device time zone.
     */
    private void initBirthDate(long timestamp) {
        Date date = new Date(timestamp * 1000);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        // Date the picker starts at
        mYearToDate = calendar.get(Calendar.YEAR);
        mMonthToDate = calendar.get(Calendar.MONTH);
        mDayToDate = calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Wires every listener and copies the stored profile into the form; with no stored profile the
     * fields stay blank and gender stays empty, so saving is blocked until a gender is chosen.
     */
    private void initLayout() {
        choosePhotoRelativeLayout.setOnClickListener(onProfilePhotoClickListener);
        registerButton.setOnClickListener(onRegistrationClickListener);
        dateOfBirthEditText.setOnClickListener(onBirthDateClickListener);
        genderSpinner.setOnItemSelectedListener(onItemSelectedGenderListener);
        changePasswordEditText.setOnClickListener(onProfileBirthDateClickListener);

        // The locally stored profile is the only data source; nothing is fetched from the network
        // when the screen opens.
        ProfileTable profileTable = ProfileTable.getProfile();
        if (profileTable != null) {
            // The password entry is hidden when profileTable.facebookUser is true and shown
            // otherwise.
            if (profileTable.facebookUser) {
                changePasswordEditText.setVisibility(View.GONE);
            }
            else {
                changePasswordEditText.setVisibility(View.VISIBLE);
            }
            region = profileTable.region;
            firstNameEditText.setText(profileTable.firstName);
            lastNameEditText.setText(profileTable.lastName);
            emailEditText.setText(profileTable.email);
            // The confirmation field starts equal to the stored email, so an unchanged address
            // passes the match check on save.
            confirmEmailEditText.setText(profileTable.email);

            // Only birth dates after this threshold count as set. A set date is shown and used as
            // the picker start; otherwise the field stays blank while dateTimestamp and the picker
            // start use the current time, so a save without picking sends now as the birth date.
            if (profileTable.birthdate > -62135596800L) {
                dateTimestamp = String.valueOf(profileTable.birthdate);
                dateOfBirthEditText.setText(new SimpleDateFormat("dd/MM/yyyy").format(profileTable.birthdate * 1000));
                initBirthDate(profileTable.birthdate);
            }
            else {
                dateTimestamp = String.valueOf(System.currentTimeMillis() / 1000);
                dateOfBirthEditText.setText("");
                initBirthDate(System.currentTimeMillis() / 1000);
            }

            // Checkbox states come from the profile; they are read back only when the user saves.
            novaUserAppCompatCheckBox.setChecked(profileTable.novasubscriber);
            newsletterAppCompatCheckBox.setChecked(profileTable.receiveNews);
            // May be null; the null check below covers it for display, and the value is sent as is
            // with the save.
            filePhoto = profileTable.picture;
            areaEditText.setText(profileTable.region);

            // Any stored gender value other than 0 is treated as female.
            if (profileTable.gender == 0L) {
                genderSpinner.setSelection(0);
                gender = "Male";
            }
            else {
                genderSpinner.setSelection(1);
                gender = "Female";
            }

            // Shows the placeholder for an empty name and otherwise loads the stored picture at
            // 100×100, falling back to the placeholder if loading fails.
            if (filePhoto == null || filePhoto.equals("")) {
                Picasso.get()
                        .load(R.mipmap.ic_no_profile)
                        .into(profileImageView);
            }
            else {
                Picasso.get()
                        .load(filePhoto)
                        .resize(100, 100)
                        .error(R.mipmap.ic_no_profile)
                        .into(profileImageView);
            }
        }
    }

    /**
     * Copies the whole stream into the file in 1024-byte chunks and closes both streams; any
     * exception is printed and not rethrown, and the partly written file is deleted so the caller
     * can tell a failed copy by its absence.
     */
    private void copyInputStreamToFile( InputStream in, File file ) {
        OutputStream out = null;
        try {
            // Creates missing parent directories first, since FileOutputStream cannot create them.
            if (!file.exists()) {
                file.getParentFile().mkdirs();
            }
            out = new FileOutputStream(file);
            byte[] buf = new byte[1024];
            int len;
            // read returns -1 at the end of the stream; stopping at 0 as well ends the copy on a
            // read that returns no bytes.
            while((len=in.read(buf))>0){
                out.write(buf,0,len);
            }
            out.close();
            in.close();
        }
        catch (Exception e) {
            e.printStackTrace();
            try {
                if (out != null) {
                    out.close();
                }
            } catch (Exception closeError) {
                Debugger.LogError(TAG, closeError.toString());
            }
            try {
                in.close();
            } catch (Exception closeError) {
                Debugger.LogError(TAG, closeError.toString());
            }
            file.delete();
        }
    }

    /**
     * Reads every field into the shared members and runs the checks in order: required fields,
     * email match, then an "@" in each address; only when all pass is the save request started.
     */
    private void checkValidationFieldsForAccountEdit() {
        firstName = firstNameEditText.getText().toString();
        lastName = lastNameEditText.getText().toString();
        email = emailEditText.getText().toString();
        confirmEmail = confirmEmailEditText.getText().toString();
        isNovaSubscriber = novaUserAppCompatCheckBox.isChecked();
        isNewsletterSubscriber = newsletterAppCompatCheckBox.isChecked();
        // region is always replaced by the area text, even when it is empty; the area field is not
        // required.
        region = areaEditText.getText().toString();

        // When any required value is blank, every blank field is flagged at once instead of
        // stopping at the first.
        if (firstName.isEmpty() || lastName.isEmpty() || email.isEmpty() ||
                confirmEmail.isEmpty() || gender.isEmpty()) {

            // Check which field are not filled
            if (firstName.isEmpty()) {
                firstNameEditText.setError(getResources().getString(R.string.blank_field));
            }
            if (lastName.isEmpty()) {
                lastNameEditText.setError(getResources().getString(R.string.blank_field));
            }
            if (email.isEmpty()) {
                emailEditText.setError(getResources().getString(R.string.blank_field));
            }
            if (confirmEmail.isEmpty()) {
                confirmEmailEditText.setError(getResources().getString(R.string.blank_field));
            }
            if (gender.isEmpty()) {
                snackBar = Snackbar.with(ProfileEditActivity.this) //context
                        .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                        .color(getResources().getColor(R.color.bg_search_layout))
                        .type(SnackbarType.MULTI_LINE)
                        .animation(true)
                        .text(getResources().getString(R.string.gender_required));
                SnackbarManager.show(snackBar);
            }
        }
        else {
            // The match is tested before format, so "a@b" against "a@c" reports email_error and
            // never reaches the "@" checks.
            if (!email.equals(confirmEmail)) {
                snackBar = Snackbar.with(ProfileEditActivity.this) //context
                        .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                        .color(getResources().getColor(R.color.bg_search_layout))
                        .type(SnackbarType.MULTI_LINE)
                        .animation(true)
                        .text(getResources().getString(R.string.email_error));
                SnackbarManager.show(snackBar);
            }
            else {
                // The only format rule is containing "@"; "name@" passes, "name.example" does not.
                if (!email.contains("@")) {
                    emailEditText.setError(getResources().getString(R.string.email_invalid_error));
                }
                else {
                    if (!confirmEmail.contains("@")) {
                        confirmEmailEditText.setError(getResources().getString(R.string.confirm_email_invalid_error));
                    }
                    else {
                        checkNetworkServicesEditViaAccount();
                    }
                }
            }
        }
    }

    /**
     * Shows the blocking overlay before queuing the update; the response and error listeners or
     * onProfileDetailsSuccessCallback hide it again.
     */
    private void checkNetworkServicesEditViaAccount() {
        if (AndroidUtils.isNetworkAvailable(ProfileEditActivity.this)) {
            networkingRelativeLayout.setVisibility(View.VISIBLE);
            addGsonEditViaAccountRequest();
        }
        else {
            showNoInternetSnackbar();
        }
    }

    /**
     * Second step of a save, called only after UpdateProfileDetails reports success.
     */
    private void checkNetworkServicesUserDetails() {
        if (AndroidUtils.isNetworkAvailable(ProfileEditActivity.this)) {
            addGsonGetUserProfileDetails();
        }
        else {
            networkingRelativeLayout.setVisibility(View.GONE);
            showNoInternetSnackbar();
        }
    }

    /**
     * Uploads a local image file as multipart POST with an "extension" and a "photo" part, shows
     * progress, and on success stores the returned name in filePhoto and displays the resized
     * image.
     */
    public void checkNetworkServicesUploadProfilePhoto(File file) {
        // The overlay is shown before the null check; the null-file branch below does not hide it.
        networkingProgressRelativeLayout.setVisibility(View.VISIBLE);

        if (file != null) {
            RequestParams requestParams = new RequestParams();

            try {
                // The extension is the text after the last dot of the absolute path:
                // "/sdcard/DCIM/pic.png" gives "png"; a path with no dot gives the whole path.
                String[] mArrayString = file.getAbsolutePath().split("\\.");
                String extension = mArrayString[mArrayString.length - 1];
                requestParams.put("extension", extension);
                // put throws FileNotFoundException for a missing file; it is logged and reported,
                // and no upload is posted.
                requestParams.put("photo", file);
            } catch (FileNotFoundException e) {
                Debugger.LogError(TAG, e.toString());
                networkingProgressRelativeLayout.setVisibility(View.GONE);
                snackBar = Snackbar.with(this) //context
                        .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                        .color(getResources().getColor(R.color.bg_search_layout))
                        .type(SnackbarType.MULTI_LINE)
                        .animation(true)
                        .text(getResources().getString(R.string.cannot_retrieve_file));
                SnackbarManager.show(snackBar);
                return;
            }

            AsyncHttpClient httpClient = new AsyncHttpClient();
            httpClient.post(Volley.mapUrl("https://www.guide-service.example/ngmobile/Account/UploadTempPhoto"),
                    requestParams,
                    new AsyncHttpResponseHandler() {
                        @Override
                        public void onProgress(long bytesWritten, long totalSize) {
                            super.onProgress(bytesWritten, totalSize);
                            // Progress bar values are byte counts cast to int.
                            progressBar.setMax((int) totalSize);
                            progressBar.setProgress((int) bytesWritten);
                        }

                        @Override
                        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                            Debugger.LogDesc(TAG, String.valueOf(statusCode));
                            Debugger.LogDesc(TAG, "Upload Profile Photo: " + new String(responseBody));

                            networkingProgressRelativeLayout.setVisibility(View.GONE);

                            Gson gson = new Gson();
                            // The body is parsed as UTF-8 text of JSON into
                            // ProfileUploadPhotoParser; a null parse result clears filePhoto and
                            // shows the placeholder.
                            ProfileUploadPhotoParser response = gson.fromJson(new String(responseBody), ProfileUploadPhotoParser.class);
                            if (response != null) {
                                filePhoto = response.getFile();
                                if (filePhoto != null && !filePhoto.equals("")) {
                                    // The preview comes from the Resizer endpoint with the
                                    // returned name and a width and height of 100 filled into the
                                    // template.
                                    String imageUrl = "https://www.guide-service.example/ngmobile/Resizer/?img={SRC}&w={W}&h={H}";
                                    imageUrl = imageUrl.replace("{SRC}", filePhoto);
                                    imageUrl = imageUrl.replace("{W}", String.valueOf(100)).replace("{H}", String.valueOf(100));

                                    Picasso.get()
                                            .load(imageUrl)
                                            .error(R.mipmap.ic_no_profile)
                                            .into(profileImageView);
                                }
                                else {
                                    Picasso.get()
                                            .load(R.mipmap.ic_no_profile)
                                            .into(profileImageView);
                                }
                            }
                            else {
                                filePhoto = "";
                                Picasso.get()
                                        .load(R.mipmap.ic_no_profile)
                                        .into(profileImageView);
                            }

                            // Deletes the stream copy made in onActivityResult, if any; a directly
                            // picked gallery file is never deleted because only
                            // streamTemporaryFile is touched.
                            if (streamTemporaryFile != null) {
                                streamTemporaryFile.delete();
                            }
                        }

                        // A failed upload keeps the previous filePhoto, so a later save still
                        // sends the old photo name.
                        @Override
                        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                            Debugger.LogDesc(TAG, String.valueOf(statusCode));

                            networkingProgressRelativeLayout.setVisibility(View.GONE);
                            snackBar = Snackbar.with(ProfileEditActivity.this) //context
                                    .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                                    .color(getResources().getColor(R.color.bg_search_layout))
                                    .type(SnackbarType.MULTI_LINE)
                                    .animation(true)
                                    .text(getResources().getString(R.string.generic_error));
                            SnackbarManager.show(snackBar);

                            if (streamTemporaryFile != null) {
                                streamTemporaryFile.delete();
                            }
                        }
                    });
        }
        else {
            snackBar = Snackbar.with(this) //context
                    .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                    .color(getResources().getColor(R.color.bg_search_layout))
                    .type(SnackbarType.MULTI_LINE)
                    .animation(true)
                    .text(getResources().getString(R.string.cannot_retrieve_file));
            SnackbarManager.show(snackBar);
        }
    }

    /**
     * Shows an explanatory snackbar whose OK action issues the request when the platform says a
     * rationale is due; otherwise asks at once. Either way the answer arrives in
     * onRequestPermissionsResult.
     */
    private void requestWriteExternalStoragePermission() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

            snackBar = Snackbar.with(this) //context
                    .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                    .color(getResources().getColor(R.color.bg_search_layout))
                    .type(SnackbarType.MULTI_LINE)
                    .animation(false)
                    .actionLabel(android.R.string.ok)
                    .actionListener(new ActionClickListener() {
                        @Override
                        public void onActionClicked(Snackbar snackbar) {
                            ActivityCompat.requestPermissions(ProfileEditActivity.this,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    REQUEST_WRITE_EXTERNAL_STORAGE);
                        }
                    });
            SnackbarManager.show(snackBar);

        }
        else {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    REQUEST_WRITE_EXTERNAL_STORAGE);
        }
    }

    /**
     * Builds the UpdateProfileDetails POST from the values captured during validation and queues
     * it with onSuccessProfileEditResponse and the shared error listener.
     */
    private void addGsonEditViaAccountRequest() {
        Map<String, String> parameters = new HashMap<>();
        // language is always "1" here, while the password request reads the stored language
        // preference.
        parameters.put("language", String.valueOf(1));
        parameters.put("name", firstName);
        parameters.put("surname", lastName);
        // Any gender other than "Male" is sent as 0.
        parameters.put("isMale", gender.equals("Male") ? String.valueOf(1) : String.valueOf(0));
        // Unix seconds as text, from initLayout or the last confirmed picker date.
        parameters.put("birthDate", dateTimestamp);
        parameters.put("nomos", region);
        parameters.put("preferences", "");
        // Sends the last uploaded name or the stored one; a null filePhoto is put into the map as
        // null.
        parameters.put("photoProfile", filePhoto);
        parameters.put("novasubscriber", isNovaSubscriber ? String.valueOf(1) : String.valueOf(0));
        parameters.put("receiveNews", isNewsletterSubscriber ? String.valueOf(1) : String.valueOf(0));

        Debugger.LogDesc(TAG, parameters.toString());

        String myUrl;
        // The session token is URL-encoded as UTF-8 before being placed in the query; the catch
        // path inserts it unencoded, though every Java platform supports UTF-8.
        try {
            ProfileTable profileTable = ProfileTable.getProfile();
            myUrl = "https://www.guide-service.example/ngmobile/Account/UpdateProfileDetails?accessToken={ACCESSTOKEN}";
            myUrl = myUrl.replace("{ACCESSTOKEN}", URLEncoder.encode(profileTable.sessionToken, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            ProfileTable profileTable = ProfileTable.getProfile();
            myUrl = "https://www.guide-service.example/ngmobile/Account/UpdateProfileDetails?accessToken={ACCESSTOKEN}";
            myUrl = myUrl.replace("{ACCESSTOKEN}", profileTable.sessionToken);
        }

        GsonPostRequest gsonPostRequest = new GsonPostRequest<>(myUrl,
                ProfileEditParser.class,
                onSuccessProfileEditResponse(),
                onErrorResponseListener(),
                parameters);

        // Ten-minute socket timeout (600000 ms) with one retry and Volley's default backoff
        // multiplier.
        gsonPostRequest.setRetryPolicy(new DefaultRetryPolicy(600000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Queued on the app-wide Volley request queue; responses arrive on the main thread, where
        // the listeners update views.
        Volley.getInstance(this).addToRequestQueue(gsonPostRequest);
        Debugger.LogDesc("URL REQUEST:", gsonPostRequest.getUrl());
    }

    /**
     * Builds the GetProfileDetails GET for the current session token; its success listener writes
     * the result to the local profile.
     */
    public void addGsonGetUserProfileDetails() {
        String currentMyUrl = "";

        try {
            ProfileTable profileTable = ProfileTable.getProfile();
            currentMyUrl = "https://www.guide-service.example/ngmobile/Account/GetProfileDetails?accessToken={ACCESSTOKEN}";
            currentMyUrl = currentMyUrl.replace("{ACCESSTOKEN}", URLEncoder.encode(profileTable.sessionToken, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            ProfileTable profileTable = ProfileTable.getProfile();
            currentMyUrl = "https://www.guide-service.example/ngmobile/Account/GetProfileDetails?accessToken={ACCESSTOKEN}";
            currentMyUrl = currentMyUrl.replace("{ACCESSTOKEN}", profileTable.sessionToken);
        }

        // Response bodies are parsed into ProfileDetailsParser by GsonRequest.
        GsonRequest<ProfileDetailsParser> gsonRequest = new GsonRequest<ProfileDetailsParser>(currentMyUrl,
                ProfileDetailsParser.class,
                onSuccessProfileDetailsResponse(),
                onErrorResponseListener());

        gsonRequest.setRetryPolicy(new DefaultRetryPolicy(600000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        Volley.getInstance(this).addToRequestQueue(gsonRequest);
        Debugger.LogDesc("URL REQUEST:", gsonRequest.getUrl());
    }

    /**
     * Sends the new password and its confirmation as POST fields; the session token and stored
     * language preference go in the query string.
     */
    private void addGsonProfileChangePasswordRequest(String newPasswordValue, String confirmNewPasswordValue) {
        Map<String, String> parameters = new HashMap<>();
        parameters.put("NewPassword", newPasswordValue);
        parameters.put("ConfirmNewPassword", confirmNewPasswordValue);
        // Only the keys are logged, the values are passwords
        Debugger.LogDesc(TAG, parameters.keySet().toString());

        String myUrl;
        try {
            ProfileTable profileTable = ProfileTable.getProfile();
            myUrl = "https://www.guide-service.example/ngmobile/Account/ChangePassword?AccessToken={ACCESSTOKEN}&language={language}";
            // The language placeholder is filled before the token, and in both the normal and
            // fallback paths.
            myUrl = myUrl.replace("{language}", String.valueOf(SharedPreferencesUtils.getLanguagePreference(this)));
            myUrl = myUrl.replace("{ACCESSTOKEN}", URLEncoder.encode(profileTable.sessionToken, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            ProfileTable profileTable = ProfileTable.getProfile();
            myUrl = "https://www.guide-service.example/ngmobile/Account/ChangePassword?AccessToken={ACCESSTOKEN}&language={language}";
            myUrl = myUrl.replace("{language}", String.valueOf(SharedPreferencesUtils.getLanguagePreference(this)));
            myUrl = myUrl.replace("{ACCESSTOKEN}", profileTable.sessionToken);
        }

        GsonPostRequest gsonPostRequest = new GsonPostRequest<>(myUrl,
                ProfileChangePasswordParser.class,
                onSuccessProfileChangePasswordResponse(),
                onErrorResponseListener(),
                parameters);

        gsonPostRequest.setRetryPolicy(new DefaultRetryPolicy(600000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        Volley.getInstance(this).addToRequestQueue(gsonPostRequest);
        Debugger.LogDesc("URL REQUEST:", gsonPostRequest.getUrl());
    }

    /**
     * Bound by ButterKnife in onCreate like the fields above; its position at the end of the class
     * does not affect binding order.
     */
    @BindView(R.id.choosePhotoRelativeLayout)
    public RelativeLayout choosePhotoRelativeLayout;
}
