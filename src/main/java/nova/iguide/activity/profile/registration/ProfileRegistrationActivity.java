/*
 * Runs the sign-up screen in one of two modes: a plain account, or a Facebook-backed account whose
 * fields are prefilled from FacebookModel. The mode is chosen once from the intent extras.
 * onCreate binds the views, reads the extras, and builds the toolbar, spinners, date limits and
 * listeners. Pressing register copies the form into private string fields and validates them; if
 * they pass and the network is up, they are posted with Volley to the register endpoint. A profile
 * photo can be picked first: after a storage permission check it is resolved to a file and
 * uploaded with AsyncHttpClient, and the returned server file name is kept in filePhoto, which the
 * registration request sends.
 */
package nova.iguide.activity.profile.registration;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.Toolbar;
import android.text.Html;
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
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import nova.iguide.R;
import nova.iguide.activity.BaseActivity;
import nova.iguide.activity.info.terms.TermsActivity;
import nova.iguide.common.debug.Debugger;
import nova.iguide.common.utils.AndroidUtils;
import nova.iguide.common.utils.permissions.Permissions;
import nova.iguide.common.utils.preferences.SharedPreferencesUtils;
import nova.iguide.database.model.facebook.FacebookModel;
import nova.iguide.network.GsonPostRequest;
import nova.iguide.network.Volley;
import nova.iguide.network.error.VolleyErrorHelper;
import nova.iguide.network.parser.profile.registration.ProfileRegistrationParser;
import nova.iguide.network.parser.profile.registration.upload.ProfileUploadPhotoParser;
import nova.iguide.ui.button.CustomFontButton;
import nova.iguide.ui.imageView.ModifiedImageView;
import nova.iguide.ui.textView.CustomFontTextView;

public class ProfileRegistrationActivity extends BaseActivity {

    /**
     * Installed as the support action bar in initToolBar, which is what makes the home arrow reach
     * onOptionsItemSelected.
     */
    @BindView(R.id.toolbar_actionbar)
    public Toolbar mToolBar;

    /* Add Button */
    @BindView(R.id.registerButton)
    public CustomFontButton registerButton;

    /* Add Spinner */
    @BindView(R.id.notificationLanguageSpinner)
    public Spinner notificationLanguageSpinner;

    /**
     * Position 0 stands for Male and position 1 for Female. The gender listener, the validators
     * and the Facebook prefill all rely on this order of the genderRegistration array.
     */
    @BindView(R.id.genderSpinner)
    public Spinner genderSpinner;

    /* Add ImageView */
    @BindView(R.id.profileImageView)
    public ModifiedImageView profileImageView;

    /* Add TextView */
    @BindView(R.id.termsTextView)
    public CustomFontTextView termsTextView;

    /* Add EditText */
    @BindView(R.id.firstNameEditText)
    public EditText firstNameEditText;

    @BindView(R.id.lastNameEditText)
    public EditText lastNameEditText;

    @BindView(R.id.emailEditText)
    public EditText emailEditText;

    @BindView(R.id.confirmEmailEditText)
    public EditText confirmEmailEditText;

    @BindView(R.id.passwordEditText)
    public EditText passwordEditText;

    @BindView(R.id.confirmPasswordEditText)
    public EditText confirmPasswordEditText;

    @BindView(R.id.areaEditText)
    public EditText areaEditText;

    @BindView(R.id.dateOfBirthEditText)
    public EditText dateOfBirthEditText;

    /* Add RelativeLayout */
    @BindView(R.id.networkingRelativeLayout)
    public RelativeLayout networkingRelativeLayout;

    @BindView(R.id.networkingProgressRelativeLayout)
    public RelativeLayout networkingProgressRelativeLayout;

    @BindView(R.id.choosePhotoRelativeLayout)
    public RelativeLayout choosePhotoRelativeLayout;

    @BindView(R.id.notificationFrameLayout)
    public FrameLayout notificationFrameLayout;

    /**
     * Checked by default in initLayout. Its state is read into isNewsletterSubscriber only at
     * validation time and sent as "newsletter" 1 or 0.
     */
    @BindView(R.id.isNewsletterCheckBox)
    public AppCompatCheckBox newsletterAppCompatCheckBox;

    /**
     * Prefilled from the Facebook profile's receive-news flag. Sent as "novasubscriber" 1 or 0.
     */
    @BindView(R.id.isNovaUserCheckBox)
    public AppCompatCheckBox novaUserAppCompatCheckBox;

    /**
     * Both validators refuse to send anything while this box is unchecked, and show the
     * accept-terms snackbar instead.
     */
    @BindView(R.id.termsCheckBox)
    public AppCompatCheckBox termsAppCompatCheckBox;

    /**
     * Driven by the upload progress callback, which sets its maximum to the total byte count and
     * its progress to the bytes written so far.
     */
    @BindView(R.id.progressBar)
    public ProgressBar progressBar;

    /**
     * Set only when the gallery gives a content stream instead of a file path. Both upload
     * callbacks delete it once the upload ends, whatever the outcome.
     */
    private File streamTemporaryFile;

    /**
     * Request code for the storage permission. It has the same value as IMAGE_PICKER_SELECT, but
     * permission results and activity results arrive through different callbacks, so they cannot
     * be confused.
     */
    private final int REQUEST_WRITE_EXTERNAL_STORAGE = 1;

    private String TAG = ProfileRegistrationActivity.class.getSimpleName();
    /**
     * Chosen once in getPassData. It decides which fields initLayout hides, which validator the
     * register button runs and which request builder is used.
     */
    public boolean isFacebookRegistration;
    public boolean isNewsletterSubscriber;
    public boolean isNovaSubscriber;
    public boolean isAcceptTerms;
    /**
     * The string fields from here down are filled from the views when validation runs, and the
     * request builders read these copies. A request is therefore only correct after a validator
     * has run in the same click.
     */
    private String firstName = "";
    private String lastName = "";
    private String email = "";
    private String confirmEmail = "";
    private String password = "";
    private String confirmPassword = "";
    /**
     * Birth date as whole seconds since the epoch, kept as a string. An empty value means no date
     * was chosen, and it blocks both validators.
     */
    private String dateTimestamp = "";
    private String gender = "";
    private String region = "";
    /**
     * The file name returned by the photo upload, sent as "photoProfile". It stays empty when no
     * photo was uploaded or the upload response could not be parsed.
     */
    private String filePhoto = "";
    private String facebookId = "";
    /**
     * Holds "1" or "2" as mapped from the notification language spinner position, and is sent as
     * "NotificationsLang".
     */
    private String notificationLanguage = "";

    /**
     * The date the dialog constructor is given. It starts at today in initCalendar and afterwards
     * holds the last date chosen in pickerListener.
     */
    private int datePickerYear;
    private int datePickerMonth;
    private int datePickerDay;
    /**
     * Id passed to showDialog and matched in onCreateDialog. Any other id yields no dialog.
     */
    private static final int DATE_PICKER_ID = 1111;
    /**
     * The Max fields are the latest date that can be selected, and the ToDate fields are the date
     * the inner picker is reset to. initCalendar sets both sets to today.
     */
    protected int mDayMax;
    protected int mDayToDate;
    protected int mMonthMax;
    protected int mMonthToDate;
    protected int mYearMax;
    protected int mYearToDate;

    /**
     * Request code for the gallery pick. onActivityResult only reads a path when this code comes
     * back with RESULT_OK.
     */
    private final int IMAGE_PICKER_SELECT = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order of these calls matters. bind must come before any init that touches views, and
        // getPassData must come before initLayout, because initLayout branches on
        // isFacebookRegistration.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_profile_registration);
        ButterKnife.bind(this);

        getPassData();
        initToolBar();
        initGenderSpinner();
        initNotificationLanguageSpinner();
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
        // Hides the keyboard when the screen loses the foreground, for example when the gallery or
        // the terms screen is opened.
        AndroidUtils.closeSoftKeyboard(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // snackBar is inherited from BaseActivity and holds the most recent message. It is
        // dismissed here so it does not stay on screen after the activity stops.
        if (snackBar != null) {
            snackBar.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The toolbar home arrow leaves with RESULT_CANCELED, so a caller waiting for a result
            // sees that no registration finished.
            case android.R.id.home:
                setResult(RESULT_CANCELED);
                finish();
                return true;
        }

        // Every other menu item is also reported as handled, so none of them reaches the base
        // class.
        return true;
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Called through showDialog, and only for DATE_PICKER_ID. Activity-managed dialogs are
        // created once and then reused, so the date limit below is attached only on the first
        // opening.
        switch (id) {
            case DATE_PICKER_ID:

                DatePickerDialog datePicker;
                // On devices that AndroidUtils flags, the dialog is built inside a Holo Light
                // dialog theme wrapper rather than the activity theme.
                if (AndroidUtils.isBrokenSamsungDevice())
                    datePicker  = new DatePickerDialog(new ContextThemeWrapper(this, android.R.style.Theme_Holo_Light_Dialog), pickerListener, datePickerYear, datePickerMonth, datePickerDay);
                else
                    datePicker  = new DatePickerDialog(this, pickerListener, datePickerYear, datePickerMonth, datePickerDay);
                try {
                    // Reads the private "mDatePicker" field of DatePickerDialog through
                    // reflection, to reach the inner DatePicker. If the platform class has no such
                    // field, the exception handler below returns the dialog without the date
                    // limit.
                    Field field = datePicker.getClass().getDeclaredField("mDatePicker");
                    field.setAccessible(true);

                    DatePicker picker = (DatePicker) field.get(datePicker); // here we actually get the
                    // field
                    // Keep the selectable date from going past the maximum date
                    picker.init(mYearToDate, mMonthToDate, mDayToDate,
                            new DatePicker.OnDateChangedListener() {
                                @Override
                                public void onDateChanged(
                                        DatePicker picker, int year, int month, int day) {

                                    // The three checks clamp each level in turn. Take a maximum of
                                    // year Y, month 5 and day 10: picking Y+1 resets to Y/5/10,
                                    // picking month 6 in Y resets to Y/5/10, and picking day 12 of
                                    // month 5 in Y also resets to Y/5/10.
                                    if (year > mYearMax) {
                                        picker.updateDate(mYearMax, mMonthMax, mDayMax);
                                    }

                                    if (month > mMonthMax && year == mYearMax) {
                                        picker.updateDate(mYearMax, mMonthMax, mDayMax);
                                    }

                                    if (day > mDayMax && year == mYearMax
                                            && month == mMonthMax) {
                                        picker.updateDate(mYearMax, mMonthMax, mDayMax);
                                    }

                                }
                            });

                    return datePicker;

                } catch (Exception e) {
                    // If the reflection fails, the error is logged and the plain dialog is
                    // returned below, so a date after the maximum can then be chosen.
                    Debugger.LogError("", e.toString());
                }

                return datePicker;
        }

        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The path stays empty unless a successful gallery pick fills it. The checks further down
        // then make any other request code or a cancelled pick do nothing.
        String selectedImagePath = "";
        // 1 - Photo was loaded from library
        if (requestCode == IMAGE_PICKER_SELECT && resultCode == RESULT_OK) {
            String[] filePathColumn = {MediaStore.Images.Media.DATA};

            // Get the cursor
            Uri selectedImage = data.getData();
            // Asks the content resolver for the MediaStore DATA column of the picked URI, which
            // holds a file path when the provider has one.
            Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
            // Move to first row
            if (cursor != null) {
                cursor.moveToFirst();

                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                // getString can return null when the provider has no file path. That null is what
                // sends the code down the stream-copy branch below.
                selectedImagePath = cursor.getString(columnIndex);

                cursor.close();
            } else {
                // A null cursor shows the cannot-retrieve message, and the path stays empty, so no
                // upload starts.
                snackBar = Snackbar.with(this) // context
                        .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                        .color(getResources().getColor(R.color.bg_search_layout))
                        .type(SnackbarType.MULTI_LINE)
                        .animation(true)
                        .text(getResources().getString(R.string.cannot_retrieve_file)); // text to display

                SnackbarManager.show(snackBar);
            }
        }


        // There are three outcomes here: a non-empty path uploads that file directly, an empty
        // path does nothing, and a null path copies the picked content into a temporary file and
        // uploads that.
        if (selectedImagePath != null) {
            if (!selectedImagePath.equals("")){
                // Get the path
                File imageFile = new File(selectedImagePath);

                checkNetworkServicesUploadProfilePhoto(imageFile);
            }
        } else {
            // No file path available, copy the content stream to a temporary file
            try {
                Uri imageUri = data.getData();

                InputStream stream = getContentResolver().openInputStream(imageUri);

                // The temporary file goes in the public DCIM folder and is named after the current
                // millisecond clock, so repeated picks get different names.
                streamTemporaryFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)+"/"+String.valueOf(System.currentTimeMillis())+".jpg");

                // Copies the stream, then uploads the copy. The upload callbacks delete
                // streamTemporaryFile when they finish; a failed copy leaves no file, and the
                // upload then reports that it cannot retrieve it.
                copyInputStreamToFile(stream, streamTemporaryFile);

                checkNetworkServicesUploadProfilePhoto(streamTemporaryFile);
            } catch (FileNotFoundException e) {
                Debugger.LogError(TAG, e.toString());
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only results for the storage permission code are handled here; all other codes go to the
        // base class.
        if (requestCode == REQUEST_WRITE_EXTERNAL_STORAGE) {
            // A single granted result opens the gallery picker straight away. Unlike the photo
            // click listener, this path does not check the network first.
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission has been granted.
                Intent intent = new Intent(
                        Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                );
                intent.setDataAndType(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, IMAGE_PICKER_SELECT);
            } else {
                snackBar = Snackbar.with(this) // context
                        .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                        .color(getResources().getColor(R.color.bg_search_layout))
                        .type(SnackbarType.MULTI_LINE)
                        .animation(true)
                        .text(getResources().getString(R.string.permissions_not_granted)); // text to display

                SnackbarManager.show(snackBar);
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private void getPassData() {

        // The extras are looked up by keys that come from string resources, so the caller has to
        // use the same resource strings. A missing facebookId key gives null, as Bundle.getString
        // does.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            isFacebookRegistration = extras.getBoolean(getResources().getString(R.string.isFacebookRegistration));
            facebookId = extras.getString(getResources().getString(R.string.facebookId));
        } else {
            // Without extras the screen falls back to plain account registration with no Facebook
            // id.
            isFacebookRegistration = false;
            facebookId = "";
        }
    }

    private void initToolBar() {

        setSupportActionBar(mToolBar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.register_title_action_bar);
            // The notification frame is hidden only when an action bar was installed.
            notificationFrameLayout.setVisibility(View.GONE);
        }
    }

    private void initGenderSpinner() {

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                R.layout.row_registration_spinner, getResources().getStringArray(R.array.genderRegistration)
        );
        adapter.setDropDownViewResource(R.layout.row_registration_drop_down);

        genderSpinner.setAdapter(adapter);
        // Starts on position 0 (Male) without animation. The gender field itself is set by the
        // listener, by the Facebook prefill or at validation.
        genderSpinner.setSelection(0, false);
    }

    private void initNotificationLanguageSpinner() {

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                R.layout.row_registration_spinner, getResources().getStringArray(R.array.notificationLanguageArray)
        );
        adapter.setDropDownViewResource(R.layout.row_registration_drop_down);

        notificationLanguageSpinner.setAdapter(adapter);
        // Starts on position 1 and stores the matching code "1" directly, so the field holds the
        // value that fits the visible row without relying on the selection listener.
        notificationLanguageSpinner.setSelection(1, false);
        notificationLanguage = String.valueOf(1);
    }

    private void initCalendar() {

        // Get current date by calendar
        final Calendar c = Calendar.getInstance();
        // The three date sets all start at today. The dialog opens there, and because the Max
        // fields cap the wheel, no birth date after today can be chosen.
        datePickerYear = c.get(Calendar.YEAR);
        datePickerMonth = c.get(Calendar.MONTH);
        datePickerDay = c.get(Calendar.DAY_OF_MONTH);

        // Set instance
        mYearMax = c.get(Calendar.YEAR);
        mMonthMax = c.get(Calendar.MONTH);
        mDayMax = c.get(Calendar.DAY_OF_MONTH);

        mYearToDate = c.get(Calendar.YEAR);
        mMonthToDate = c.get(Calendar.MONTH);
        mDayToDate = c.get(Calendar.DAY_OF_MONTH);
    }

    private void initLayout() {

        // Wires every interactive view to the listener fields declared at the end of the class.
        choosePhotoRelativeLayout.setOnClickListener(onProfilePhotoClickListener);
        registerButton.setOnClickListener(onRegistrationClickListener);
        dateOfBirthEditText.setOnClickListener(onBirthDateClickListener);
        genderSpinner.setOnItemSelectedListener(onItemSelectedGenderListener);
        notificationLanguageSpinner.setOnItemSelectedListener(onItemSelectedNotificationLanguageListener);
        passwordEditText.setOnFocusChangeListener(onPasswordFocusChangeListener);
        confirmPasswordEditText.setOnFocusChangeListener(onConfirmPasswordFocusChangeListener);

        // The terms text is rendered from HTML, and the underline paint flag is added so it looks
        // like a link. A tap opens TermsActivity.
        termsTextView.setText(Html.fromHtml(getResources().getString(R.string.terms_available)));
        termsTextView.setPaintFlags(termsTextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        termsTextView.setOnClickListener(onTermsClickListener);

        newsletterAppCompatCheckBox.setChecked(true);

        // In Facebook mode the password fields are hidden, and the Facebook validator and request
        // never read them.
        if (isFacebookRegistration) {
            passwordEditText.setVisibility(View.GONE);
            confirmPasswordEditText.setVisibility(View.GONE);

            // Prefilling happens only when the FacebookModel singleton holds a registration
            // profile. Otherwise the Facebook form starts blank, apart from the default checkbox
            // and spinner states.
            if (FacebookModel.getInstance(this).getProfileFacebookRegistration() != null) {

                // Set values
                firstNameEditText.setText(FacebookModel.getInstance(this).getProfileFacebookRegistration().getFirstName());
                lastNameEditText.setText(FacebookModel.getInstance(this).getProfileFacebookRegistration().getLastName());
                emailEditText.setText(FacebookModel.getInstance(this).getProfileFacebookRegistration().getEmail());
                confirmEmailEditText.setText(FacebookModel.getInstance(this).getProfileFacebookRegistration().getConfirmEmail());

                // The birthdate is read as seconds, since it is multiplied by 1000 before
                // formatting. Values at or below the constant count as no birthdate: dateTimestamp
                // is then set to the current time in seconds while the visible text stays blank,
                // so validation does not stop on the date.
                if (FacebookModel.getInstance(this).getProfileFacebookRegistration().getBirthdate() > -62135596800L) {
                    dateTimestamp = String.valueOf(FacebookModel.getInstance(this).getProfileFacebookRegistration().getBirthdate());
                    dateOfBirthEditText.setText(new SimpleDateFormat("dd/MM/yyyy").format(FacebookModel.getInstance(this).getProfileFacebookRegistration().getBirthdate() * 1000L));
                } else {
                    dateTimestamp = String.valueOf(System.currentTimeMillis() / 1000L);
                    dateOfBirthEditText.setText("");
                }

                novaUserAppCompatCheckBox.setChecked(FacebookModel.getInstance(this).getProfileFacebookRegistration().isReceiveNews());
                termsAppCompatCheckBox.setChecked(FacebookModel.getInstance(this).getProfileFacebookRegistration().isAcceptTerms());

                // The gender defaults to Male and is then overwritten. A true isGender keeps
                // position 0 and Male, and false selects position 1 and Female.
                genderSpinner.setSelection(0);
                gender = "Male";
                if (FacebookModel.getInstance(this).getProfileFacebookRegistration().isGender()) {
                    genderSpinner.setSelection(0);
                    gender = "Male";
                } else {
                    genderSpinner.setSelection(1);
                    gender = "Female";
                }

                filePhoto = FacebookModel.getInstance(this).getProfileFacebookRegistration().getFile();

                // A stored photo name is shown through the resizer endpoint as a 100 by 100
                // thumbnail, with ic_no_profile used if loading fails. With no name, the
                // placeholder is shown directly.
                if (filePhoto != null && !filePhoto.equals("")) {
                    Picasso.get()
                            .load("https://www.guide-api.example/ngmobile/Resizer/?img={SRC}&w={W}&h={H}"
                                    .replace("{SRC}",filePhoto)
                                    .replace("{W}",String.valueOf(100))
                                    .replace("{H}",String.valueOf(100)))
                            .error(R.mipmap.ic_no_profile)
                            .into(profileImageView);
                } else {
                    Picasso.get()
                            .load(R.mipmap.ic_no_profile)
                            .into(profileImageView);
                }
            }
        }
    }


    private void requestWriteExternalStoragePermission() {

        // Check if the Storage permission has been granted
        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // Provide an additional rationale to the user if the permission was not granted
            // and the user would benefit from additional context for the use of the permission.
            // For example if the user has previously denied the permission.
            snackBar = Snackbar.with(this) // context
                    .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                    .color(getResources().getColor(R.color.bg_search_layout))
                    .type(SnackbarType.MULTI_LINE)
                    .animation(false)
                    .actionLabel(android.R.string.ok)
                    .actionListener(new ActionClickListener() {
                        @Override
                        public void onActionClicked(Snackbar snackbar) {
                            ActivityCompat.requestPermissions(ProfileRegistrationActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE_EXTERNAL_STORAGE);
                        }
                    });

            SnackbarManager.show(snackBar);
            // This return stops a second permission request from being made before the user taps
            // OK.
            return;
        }

        // Request permission. It's possible this can be auto answered if device policy
        // sets the permission in a given state or the user denied the permission
        // previously and checked "Never ask again".
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE_EXTERNAL_STORAGE);

    }

    /**
     * Copies the whole stream into the file in 1024-byte chunks and closes both streams; a failed
     * copy closes them too and deletes the partly written file.
     */
    private void copyInputStreamToFile( InputStream in, File file ) {
        OutputStream out = null;
        try {

            if (!file.exists()) {
                // The parent folders are created only when the file does not exist yet, so a copy
                // into a new file under DCIM also works when that folder is missing.
                file.getParentFile().mkdirs();
            }

            out = new FileOutputStream(file);
            byte[] buf = new byte[1024];
            int len;
            // read returns -1 at the end of the stream, which ends the loop. A read that returns 0
            // also ends it.
            while((len=in.read(buf))>0){
                out.write(buf,0,len);
            }
            out.close();
            in.close();
        } catch (Exception e) {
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
     * Copies every view value into the fields, then applies the checks in a fixed order and
     * reports only the first one that fails. Only when all of them pass does it go on to the
     * network check and the request.
     */
    private void checkValidationFieldsForAccountRegistration() {

        firstName = firstNameEditText.getText().toString();
        lastName = lastNameEditText.getText().toString();
        email = emailEditText.getText().toString();
        confirmEmail = confirmEmailEditText.getText().toString();
        password = passwordEditText.getText().toString();
        confirmPassword = confirmPasswordEditText.getText().toString();
        region = areaEditText.getText().toString();

        // Gender is derived from the spinner position here, so it reflects the current selection
        // even if the listener never fired.
        gender = genderSpinner.getSelectedItemPosition() == 1 ? "Female" : "Male";
        isNovaSubscriber = novaUserAppCompatCheckBox.isChecked();
        isNewsletterSubscriber = newsletterAppCompatCheckBox.isChecked();
        isAcceptTerms = termsAppCompatCheckBox.isChecked();

        // This gate requires every text field, the gender, a chosen date and the terms box.
        // Failing any of them goes to the else branch, which marks all blank fields at once.
        if (!firstName.isEmpty() && !lastName.isEmpty() && !email.isEmpty() && !confirmEmail.isEmpty()
                && !password.isEmpty() && !confirmPassword.isEmpty() && !gender.isEmpty()
                && !region.isEmpty() && !dateTimestamp.isEmpty() && isAcceptTerms) {

            // Checks after the gate, in order: matching emails, matching passwords, a minimum
            // length of 7 for each password, then an "@" in each email. The first failure shows
            // its own message, and nothing is sent.
            if (!email.equals(confirmEmail)) {

                snackBar = Snackbar.with(ProfileRegistrationActivity.this) // context
                        .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                        .color(getResources().getColor(R.color.bg_search_layout))
                        .type(SnackbarType.MULTI_LINE)
                        .animation(false)
                        .text(getResources().getString(R.string.email_error)); // text to display

                SnackbarManager.show(snackBar);

            } else if (!password.equals(confirmPassword)) {

                snackBar = Snackbar.with(ProfileRegistrationActivity.this) // context
                        .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                        .color(getResources().getColor(R.color.bg_search_layout))
                        .type(SnackbarType.MULTI_LINE)
                        .animation(false)
                        .text(getResources().getString(R.string.password_error)); // text to display

                SnackbarManager.show(snackBar);
            }
            else if (password.length() < 7) {
                snackBar = Snackbar.with(this) // context
                        .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                        .color(getResources().getColor(R.color.bg_search_layout))
                        .type(SnackbarType.MULTI_LINE)
                        .animation(false)
                        .text(getResources().getString(R.string.password_length_error)); // text to display

                SnackbarManager.show(snackBar);
            } else if (confirmPassword.length() < 7) {
                snackBar = Snackbar.with(this) // context
                        .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                        .color(getResources().getColor(R.color.bg_search_layout))
                        .type(SnackbarType.MULTI_LINE)
                        .animation(false)
                        .text(getResources().getString(R.string.password_length_error)); // text to display

                SnackbarManager.show(snackBar);
            } else if (!email.contains("@")) {

                emailEditText.setError(getResources().getString(R.string.email_invalid_error));

            } else if (!confirmEmail.contains("@")) {

                confirmEmailEditText.setError(getResources().getString(R.string.confirm_email_invalid_error));

            } else {
                checkNetworkServicesRegistrationViaAccount();
            }

        } else {

            // Every empty field gets its own blank-field error, so the user sees all the missing
            // values after a single tap.
            if (region.isEmpty()) {
                areaEditText.setError(getResources().getString(R.string.blank_field));
            }

            if (dateTimestamp.isEmpty()) {
                dateOfBirthEditText.setError(getResources().getString(R.string.blank_field));
            }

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

            if (password.isEmpty()) {
                passwordEditText.setError(getResources().getString(R.string.blank_field));
            }

            if (confirmPassword.isEmpty()) {
                confirmPasswordEditText.setError(getResources().getString(R.string.blank_field));
            }

            if (gender.isEmpty()) {

                snackBar = Snackbar.with(this) // context
                        .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                        .color(getResources().getColor(R.color.bg_search_layout))
                        .type(SnackbarType.MULTI_LINE)
                        .animation(false)
                        .text(getResources().getString(R.string.gender_required)); // text to display

                SnackbarManager.show(snackBar);
            }
            if (!isAcceptTerms) {
                snackBar = Snackbar.with(this) // context
                        .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                        .color(getResources().getColor(R.color.bg_search_layout))
                        .type(SnackbarType.MULTI_LINE)
                        .animation(false)
                        .text(getResources().getString(R.string.accept_terms)); // text to display

                SnackbarManager.show(snackBar);
            }
        }
    }

    /**
     * Works like the account validator, but never reads the hidden password fields. After the gate
     * it checks only that the emails match and that each contains "@", in that order, before
     * sending.
     */
    private void checkValidationFieldsForFacebookRegistration() {

        firstName = firstNameEditText.getText().toString();
        lastName = lastNameEditText.getText().toString();
        email = emailEditText.getText().toString();
        confirmEmail = confirmEmailEditText.getText().toString();
        region = areaEditText.getText().toString();

        gender = genderSpinner.getSelectedItemPosition() == 1 ? "Female" : "Male";
        isNovaSubscriber = novaUserAppCompatCheckBox.isChecked();
        isNewsletterSubscriber = newsletterAppCompatCheckBox.isChecked();
        isAcceptTerms = termsAppCompatCheckBox.isChecked();

        if (!firstName.isEmpty() && !lastName.isEmpty() && !email.isEmpty() && !confirmEmail.isEmpty()
                && !gender.isEmpty() && !region.isEmpty() && !dateTimestamp.isEmpty() && isAcceptTerms) {


            if (!email.equals(confirmEmail)) {

                snackBar = Snackbar.with(this) // context
                        .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                        .color(getResources().getColor(R.color.bg_search_layout))
                        .type(SnackbarType.MULTI_LINE)
                        .animation(false)
                        .text(getResources().getString(R.string.email_error)); // text to display

                SnackbarManager.show(snackBar);

            } else if (!email.contains("@")) {

                emailEditText.setError(getResources().getString(R.string.email_invalid_error));

            } else if (!confirmEmail.contains("@")) {

                confirmEmailEditText.setError(getResources().getString(R.string.confirm_email_invalid_error));

            } else {
                checkNetworkServicesRegistrationViaFacebook();
            }

        } else {

            if (region.isEmpty()) {
                areaEditText.setError(getResources().getString(R.string.blank_field));
            }

            if (dateTimestamp.isEmpty()) {
                dateOfBirthEditText.setError(getResources().getString(R.string.blank_field));
            }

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

                snackBar = Snackbar.with(this) // context
                        .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                        .color(getResources().getColor(R.color.bg_search_layout))
                        .type(SnackbarType.MULTI_LINE)
                        .animation(false)
                        .text(getResources().getString(R.string.gender_required)); // text to display

                SnackbarManager.show(snackBar);
            }

            if (!isAcceptTerms) {

                snackBar = Snackbar.with(this) // context
                        .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                        .color(getResources().getColor(R.color.bg_search_layout))
                        .type(SnackbarType.MULTI_LINE)
                        .animation(false)
                        .text(getResources().getString(R.string.accept_terms)); // text to display

                SnackbarManager.show(snackBar);
            }
        }
    }

    private void checkNetworkServicesRegistrationViaAccount() {

        // Shows the full-screen networking overlay before queueing the request. It is hidden again
        // by the success or error listener.
        if (AndroidUtils.isNetworkAvailable(this)) {

            // Show networking layout
            networkingRelativeLayout.setVisibility(View.VISIBLE);

            addGsonRegistrationViaAccountRequest();

        } else {
            showNoInternetSnackbar();
        }
    }

    private void checkNetworkServicesRegistrationViaFacebook() {

        // Same flow as the account version, but it queues the request that carries the Facebook id
        // and empty passwords.
        if (AndroidUtils.isNetworkAvailable(this)) {

            // Show networking layout
            networkingRelativeLayout.setVisibility(View.VISIBLE);

            addGsonRegistrationViaFacebookRequest();

        } else {
            showNoInternetSnackbar();
        }
    }

    /**
     * Uploads the picked image as multipart form data. On success it stores the returned file name
     * in filePhoto, so the later registration request can send it, and shows the uploaded image as
     * the profile picture.
     */
    public void checkNetworkServicesUploadProfilePhoto(File imageFile) {

        // The progress overlay is shown before the null check. The success and failure callbacks
        // are what hide it.
        networkingProgressRelativeLayout.setVisibility(View.VISIBLE);

        if (imageFile != null) {
            RequestParams params = new RequestParams();
            try {

                // The extension is the last dot-separated piece of the absolute path, for example
                // "/x/DCIM/pic.jpg" splits into "/x/DCIM/pic" and "jpg", giving "jpg".
                String[] extension = imageFile.getAbsolutePath().split("\\.");

                params.put("extension", extension[extension.length - 1]);
                params.put("photo", imageFile);
                // Marks the multipart body as not repeatable, so the client cannot replay it from
                // the start.
                params.setHttpEntityIsRepeatable(false);
            } catch (FileNotFoundException e) {
                // If the file cannot be opened for the "photo" part, the error is logged and
                // reported, and no upload is posted.
                Debugger.LogError(TAG, e.toString());
                networkingProgressRelativeLayout.setVisibility(View.GONE);

                snackBar = Snackbar.with(this) // context
                        .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                        .color(getResources().getColor(R.color.bg_search_layout))
                        .type(SnackbarType.MULTI_LINE)
                        .animation(false)
                        .text(getResources().getString(R.string.cannot_retrieve_file)); // text to display

                SnackbarManager.show(snackBar);
                return;
            }

            AsyncHttpClient client = new AsyncHttpClient();
            client.post(Volley.mapUrl("https://www.guide-api.example/ngmobile/Account/UploadTempPhoto"), params, new AsyncHttpResponseHandler() {

                @Override
                public void onProgress(long bytesWritten, long totalSize) {
                    super.onProgress(bytesWritten, totalSize);
                    // Show progress
                    progressBar.setMax((int) totalSize);
                    progressBar.setProgress((int) bytesWritten);
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                    Debugger.LogDesc(TAG, String.valueOf(statusCode));
                    Debugger.LogDesc(TAG, "Upload Profile Photo: " + new String(responseBody));

                    networkingProgressRelativeLayout.setVisibility(View.GONE);

                    // The response body is decoded as a string and parsed with Gson. A null
                    // parser, or a missing or empty file name, falls back to the placeholder
                    // image.
                    ProfileUploadPhotoParser parser = new Gson().fromJson(new String(responseBody), ProfileUploadPhotoParser.class);
                    if (parser != null) {

                        filePhoto = parser.getFile();

                        if (filePhoto != null && !filePhoto.equals("")) {
                            Picasso.get()
                                    .load("https://www.guide-api.example/ngmobile/Resizer/?img={SRC}&w={W}&h={H}"
                                            .replace("{SRC}",filePhoto)
                                            .replace("{W}",String.valueOf(100))
                                            .replace("{H}",String.valueOf(100)))
                                    .error(R.mipmap.ic_no_profile)
                                    .into(profileImageView);
                        } else {
                            Picasso.get()
                                    .load(R.mipmap.ic_no_profile)
                                    .into(profileImageView);
                        }
                    } else {
                        // Clears any earlier file name, so a failed parse does not leave a stale
                        // photo attached to the registration.
                        filePhoto = "";
                        Picasso.get()
                                .load(R.mipmap.ic_no_profile)
                                .into(profileImageView);
                    }

                    // Removes the temporary stream copy, if there was one, now that the upload has
                    // finished.
                    if (streamTemporaryFile != null)
                        streamTemporaryFile.delete();
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {

                    Debugger.LogDesc(TAG, String.valueOf(statusCode));

                    // A failed upload leaves filePhoto unchanged, so a photo uploaded earlier is
                    // still sent with the registration.
                    networkingProgressRelativeLayout.setVisibility(View.GONE);

                    snackBar = Snackbar.with(ProfileRegistrationActivity.this) // context
                            .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                            .color(getResources().getColor(R.color.bg_search_layout))
                            .type(SnackbarType.MULTI_LINE)
                            .animation(false)
                            .text(getResources().getString(R.string.generic_error)); // text to display

                    SnackbarManager.show(snackBar);

                    if (streamTemporaryFile != null)
                        streamTemporaryFile.delete();
                }
            });

        } else {

            snackBar = Snackbar.with(this) // context
                    .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                    .color(getResources().getColor(R.color.bg_search_layout))
                    .type(SnackbarType.MULTI_LINE)
                    .animation(false)
                    .text(getResources().getString(R.string.cannot_retrieve_file)); // text to display

            SnackbarManager.show(snackBar);
        }
    }

    private void addGsonRegistrationViaAccountRequest() {

        Map<String, String> params = new HashMap<>();
        // The values go into the map as typed, and Facebook-only fields are sent empty.
        params.put("password", password);
        params.put("confirmPassword", confirmPassword);
        params.put("nomos", region);
        params.put("name", firstName);
        params.put("surname", lastName);
        // The gender string is turned into "1" for Male and "0" for Female. The two checkboxes are
        // turned into 1 or 0 the same way.
        params.put("isMale", gender.equals("Male") ? String.valueOf(1) : String.valueOf(0));
        params.put("birthDate", dateTimestamp);
        params.put("email", email);
        params.put("confirmEmail", confirmEmail);
        params.put("photoProfile", filePhoto);
        params.put("newsletter", isNewsletterSubscriber ? String.valueOf(1) : String.valueOf(0));
        params.put("novasubscriber", isNovaSubscriber ? String.valueOf(1) : String.valueOf(0));
        params.put("NotificationsLang", notificationLanguage);
        params.put("language", String.valueOf(SharedPreferencesUtils.getLanguagePreference(this)));
        params.put("facebookID", "");
        params.put("preferences", "");

        // Log the parameters without the passwords
        Map<String, String> loggedParams = new HashMap<>(params);
        loggedParams.remove("password");
        loggedParams.remove("confirmPassword");
        Debugger.LogDesc(TAG, loggedParams.toString());

        GsonPostRequest gsonPostRequest = new GsonPostRequest<>("https://www.guide-api.example/ngmobile/Account/Register", ProfileRegistrationParser.class, onSuccessProfileRegistrationResponse(), onErrorResponseListener(), params);
        // Volley's DefaultRetryPolicy arguments here are a timeout of 600000 ms (ten minutes), one
        // retry and a backoff multiplier of 1.0.
        gsonPostRequest.setRetryPolicy(new DefaultRetryPolicy(600000, 1, 1.0f));

        // The parsed ProfileRegistrationParser arrives in onSuccessProfileRegistrationResponse,
        // and network or parse failures arrive in onErrorResponseListener.
        Volley.getInstance(this).addToRequestQueue(gsonPostRequest);

        Debugger.LogDesc("URL REQUEST:", gsonPostRequest.getUrl());
    }

    private void addGsonRegistrationViaFacebookRequest() {

        Map<String, String> params = new HashMap<>();
        // Facebook registration sends both password fields empty, and sends the Facebook id read
        // from the intent extras.
        params.put("password", URLEncoder.encode(""));
        params.put("confirmPassword", URLEncoder.encode(""));
        params.put("nomos", region);
        params.put("name", firstName);
        params.put("surname", lastName);
        params.put("isMale", gender.equals("Male") ? String.valueOf(1) : String.valueOf(0));
        params.put("birthDate", dateTimestamp);
        params.put("email", email);
        params.put("confirmEmail", confirmEmail);
        params.put("photoProfile", filePhoto);
        params.put("newsletter", isNewsletterSubscriber ? String.valueOf(1) : String.valueOf(0));
        params.put("novasubscriber", isNovaSubscriber ? String.valueOf(1) : String.valueOf(0));
        params.put("language", String.valueOf(SharedPreferencesUtils.getLanguagePreference(this)));
        params.put("NotificationsLang", notificationLanguage);
        params.put("facebookID", facebookId);
        params.put("preferences", "");

        // The whole map is logged here; its password entries hold only the empty values.
        Debugger.LogDesc(TAG, params.toString());

        GsonPostRequest gsonPostRequest = new GsonPostRequest<>("https://www.guide-api.example/ngmobile/Account/Register", ProfileRegistrationParser.class, onSuccessProfileRegistrationResponse(), onErrorResponseListener(), params);
        gsonPostRequest.setRetryPolicy(new DefaultRetryPolicy(600000, 1, 1.0f));

        Volley.getInstance(this).addToRequestQueue(gsonPostRequest);

        Debugger.LogDesc("URL REQUEST:", gsonPostRequest.getUrl());
    }

    /**
     * Builds a new listener each time it is called. Both request builders use it, so the two modes
     * handle the server's reply the same way.
     */
    public Response.Listener<ProfileRegistrationParser> onSuccessProfileRegistrationResponse() {

        return new Response.Listener<ProfileRegistrationParser>() {

            @Override
            public void onResponse(ProfileRegistrationParser response) {

                if (response != null) {

                    // The overlay is hidden as soon as a non-null response arrives, before the
                    // success flag is checked.
                    networkingRelativeLayout.setVisibility(View.GONE);

                    if (response.getResponse() != null) {
                        // On success the form is cleared and the date field goes back to its label
                        // text. dateTimestamp is emptied, so a second submit fails validation
                        // until a new date is picked.
                        if (response.getResponse().isSuccess()) {
                            firstNameEditText.setText("");
                            lastNameEditText.setText("");
                            emailEditText.setText("");
                            confirmEmailEditText.setText("");
                            passwordEditText.setText("");
                            confirmPasswordEditText.setText("");
                            dateOfBirthEditText.setText(getResources().getString(R.string.date_of_birth));
                            dateTimestamp = "";

                            snackBar = Snackbar.with(ProfileRegistrationActivity.this)
                                    .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                                    .color(getResources().getColor(R.color.bg_search_layout))
                                    .type(SnackbarType.MULTI_LINE)
                                    .type(SnackbarType.MULTI_LINE)
                                    .animation(false)
                                    .text(getResources().getString(R.string.email_send)); // text to display

                            SnackbarManager.show(snackBar);


                            // Close the screen once the message has been shown, telling the
                            // caller that an account was registered
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    setResult(RESULT_OK);
                                    finish();
                                }
                            }, 2500L);


                        } else {
                            // Show message
                            snackBar = Snackbar.with(ProfileRegistrationActivity.this) // context
                                    .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                                    .color(getResources().getColor(R.color.bg_search_layout))
                                    .type(SnackbarType.MULTI_LINE)
                                    .type(SnackbarType.MULTI_LINE)
                                    .animation(false)
                                    .text(response.getResponse().getErrors().get(0).getMessage()); // text to display

                            SnackbarManager.show(snackBar);
                        }
                    } else {
                        snackBar = Snackbar.with(ProfileRegistrationActivity.this) // context
                                .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                                .color(getResources().getColor(R.color.bg_search_layout))
                                .type(SnackbarType.MULTI_LINE)
                                .type(SnackbarType.MULTI_LINE)
                                .animation(false)
                                .text(getResources().getString(R.string.generic_error)); // text to display

                        SnackbarManager.show(snackBar);
                    }

                } else {
                    networkingRelativeLayout.setVisibility(View.GONE);
                    snackBar = Snackbar.with(ProfileRegistrationActivity.this) // context
                            .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                            .color(getResources().getColor(R.color.bg_search_layout))
                            .type(SnackbarType.MULTI_LINE)
                            .type(SnackbarType.MULTI_LINE)
                            .animation(false)
                            .text(getResources().getString(R.string.generic_error)); // text to display

                    SnackbarManager.show(snackBar);
                }
            }
        };
    }

    public Response.ErrorListener onErrorResponseListener() {

        return new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                // Nothing is shown once the activity is finishing, which avoids building a
                // snackbar on a screen that is being torn down.
                if (!isFinishing()) {

                    if (error != null) {

                        // The message text comes from VolleyErrorHelper, which turns the
                        // VolleyError into a message for the user. A null error falls back to the
                        // generic message.
                        Debugger.LogError(TAG, error.toString());
                        // Inform user
                        snackBar = Snackbar.with(ProfileRegistrationActivity.this) // context
                                .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                                .color(getResources().getColor(R.color.bg_search_layout))
                                .type(SnackbarType.MULTI_LINE)
                                .animation(false)
                                .text(VolleyErrorHelper.getMessage(error, ProfileRegistrationActivity.this)); // text to display
                        SnackbarManager.show(snackBar);

                    } else {

                        snackBar = Snackbar.with(ProfileRegistrationActivity.this) // context
                                .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                                .color(getResources().getColor(R.color.bg_search_layout))
                                .type(SnackbarType.MULTI_LINE)
                                .animation(false)
                                .text(getResources().getString(R.string.generic_error)); // text to display

                        SnackbarManager.show(snackBar);
                    }

                    // Close networking layout
                    networkingRelativeLayout.setVisibility(View.GONE);
                }
            }
        };
    }

    public View.OnClickListener onRegistrationClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Hides the keyboard before validating, so snackbars and field errors are not covered
            // by it.
            AndroidUtils.closeSoftKeyboard(ProfileRegistrationActivity.this);

            // The mode chosen in getPassData decides which set of fields is required.
            if (!isFacebookRegistration)
                checkValidationFieldsForAccountRegistration();
            else
                checkValidationFieldsForFacebookRegistration();
        }
    };

    public View.OnClickListener onBirthDateClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Uses the activity's managed dialogs: onCreateDialog builds the date dialog on the
            // first call, and later calls show the same instance.
            showDialog(DATE_PICKER_ID);
        }
    };

    public AdapterView.OnItemSelectedListener onItemSelectedGenderListener = new android.widget.AdapterView.OnItemSelectedListener() {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            // Keeps the gender field in step with the spinner as the user changes it. Any position
            // other than 0 or 1 leaves the value unchanged.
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
        public void onNothingSelected(AdapterView<?> parent) {}
    };

    public AdapterView.OnItemSelectedListener onItemSelectedNotificationLanguageListener = new android.widget.AdapterView.OnItemSelectedListener() {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            // Positions map to codes in reverse order: position 0 gives "2" and position 1 gives
            // "1". Other positions keep the previous code.
            switch (position) {
                case 0: notificationLanguage = String.valueOf(2); break;
                case 1: notificationLanguage = String.valueOf(1); break;
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };

    public View.OnFocusChangeListener onPasswordFocusChangeListener = new View.OnFocusChangeListener() {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {

            // The same length rule is applied when the field gains focus and when it loses it. A
            // trimmed length under 7 sets the error, and otherwise it is cleared.
            if (hasFocus) {
                if (passwordEditText.getText().toString().trim().length() < 7) {
                    passwordEditText.setError(getResources().getString(R.string.password_length_error));
                } else {
                    passwordEditText.setError(null);
                }
            } else {
                if (passwordEditText.getText().toString().trim().length() < 7) {
                    passwordEditText.setError(getResources().getString(R.string.password_length_error));
                } else {
                    passwordEditText.setError(null);
                }
            }
        }
    };

    public View.OnFocusChangeListener onConfirmPasswordFocusChangeListener = new View.OnFocusChangeListener() {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {

            // Same rule as the password field: a trimmed length under 7 shows the length error on
            // both focus changes, and otherwise the error is cleared.
            if (hasFocus) {
                if (confirmPasswordEditText.getText().toString().trim().length() < 7) {
                    confirmPasswordEditText.setError(getResources().getString(R.string.password_length_error));
                } else {
                    confirmPasswordEditText.setError(null);
                }
            } else {
                if (confirmPasswordEditText.getText().toString().trim().length() < 7) {
                    confirmPasswordEditText.setError(getResources().getString(R.string.password_length_error));
                } else {
                    confirmPasswordEditText.setError(null);
                }
            }
        }
    };

    public View.OnClickListener onProfilePhotoClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // The gallery opens only when the storage permission is held and the network is up.
            // Without the permission, the request flow runs, and a grant opens the picker from
            // onRequestPermissionsResult.
            if (Permissions.checkWriteExternalPermission(ProfileRegistrationActivity.this)) {
                if (AndroidUtils.isNetworkAvailable(ProfileRegistrationActivity.this)) {
                    Intent intent = new Intent(
                            Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    );
                    intent.setDataAndType(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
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

    public View.OnClickListener onTermsClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Opens the terms screen without waiting for a result. The terms checkbox has to be
            // ticked separately.
            Intent terms = new Intent(ProfileRegistrationActivity.this, TermsActivity.class);
            startActivity(terms);
        }
    };

    public DatePickerDialog.OnDateSetListener pickerListener = (new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {

            // Remembers the chosen date, which is given to the dialog constructor if the dialog is
            // built again.
            datePickerYear = selectedYear;
            datePickerMonth = selectedMonth;
            datePickerDay = selectedDay;

            Debugger.LogInfo(TAG, "mSelectedYear: " + datePickerYear);
            Debugger.LogInfo(TAG, "mSelectedMonth: " + datePickerMonth);
            Debugger.LogInfo(TAG, "mSelectedDay: " + datePickerDay);

            // The value from AndroidUtils is treated as milliseconds. It is divided by 1000 to
            // store seconds and formatted as dd/MM/yyyy undivided, so the stored timestamp and the
            // visible text describe the same day.
            dateTimestamp = String.valueOf((AndroidUtils.getFromTimeTheTimestamp(datePickerYear, datePickerMonth, datePickerDay)/1000L));
            dateOfBirthEditText.setText(new SimpleDateFormat("dd/MM/yyyy").format(AndroidUtils.getFromTimeTheTimestamp(datePickerYear, datePickerMonth, datePickerDay)));
        }
    });
}
