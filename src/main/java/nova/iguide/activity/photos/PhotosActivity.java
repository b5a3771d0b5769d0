/*
 * Shows one photo full screen, zoomable, with a toolbar that carries a title and a share action.
 * onCreate binds the views, reads the image URL, title and share URL from the launching intent's
 * extras, then sets up the toolbar and loads the image with Picasso. These three strings are
 * shared state for the rest of the class. Choosing share opens a list dialog, and each choice
 * fills a share link template with the encoded share URL and title. The link is handed to
 * ShareActivity in a Bundle. Only one share dialog is kept at a time, and onDestroy closes it.
 */
package nova.iguide.activity.photos;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.squareup.picasso.Picasso;

import nova.iguide.R;
import nova.iguide.activity.BaseActivity;
import nova.iguide.activity.share.ShareActivity;
import nova.iguide.common.debug.Debugger;
import nova.iguide.ui.imageView.ZoomableImageView;

public class PhotosActivity extends BaseActivity {

    /**
     * Used as the log tag when each built share link is written out through Debugger.LogDesc.
     */
    private static String TAG = "PhotosActivity";

    // =====================================================
    // Views
    // =====================================================
    @BindView(R.id.toolbar_actionbar)
    public Toolbar mToolBar;

    /**
     * Target for the photo; Picasso loads either the passed image or the default mipmap into it.
     */
    @BindView(R.id.photoPlaceSpecialsHolderImageView)
    public ZoomableImageView photoPlaceSpecialsHolderImageView;

    /**
     * Part of the shared toolbar layout; initToolBar always hides it on this screen.
     */
    @BindView(R.id.notificationFrameLayout)
    public FrameLayout notificationFrameLayout;

    // =====================================================
    // Fields
    // =====================================================
    public String imageUrl;
    /**
     * Shown as the toolbar title and placed, percent-encoded, in the share link.
     */
    private String title;
    /**
     * Put in place of {PUBLIC_URL} in whichever share template the user picks.
     */
    public String shareUrl;

    /**
     * Holds the one share dialog now open, so a new one can dismiss the old and onDestroy can
     * close it.
     */
    private MaterialDialog addThisMaterialDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_specials_details_photos);
        // Views must be bound before initToolBar and initLayout touch them. getPassData must run
        // before both because they read title and imageUrl.
        ButterKnife.bind(this);
        getPassData();
        initToolBar();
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
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closing the dialog keeps its window from staying attached to an activity that is being
        // destroyed.
        if (addThisMaterialDialog != null)
            addThisMaterialDialog.dismiss();
    }

    // =====================================================
    // Toolbar
    // =====================================================
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds the share item that onOptionsItemSelected handles.
        getMenuInflater().inflate(R.menu.menu_share, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            // Returning true marks the tap as consumed, so the superclass does not also handle it.
            case R.id.shareMenuItem: {
                sharingContentToSocialMedia();

            }
            return true;

            // The toolbar's up arrow, enabled in initToolBar, simply closes this screen.
            case android.R.id.home: {
                finish();
            }
            return true;

            default: {
                return super.onOptionsItemSelected(item);
            }
        }
    }

    // =====================================================
    // Custom Methods
    // =====================================================
    public void getPassData() {

        // Null when the activity was started with no extras at all. Keys that are simply absent
        // from a present Bundle give null from getString.
        Bundle passedBundle = getIntent().getExtras();

        if (passedBundle != null) {
            imageUrl = passedBundle.getString(getResources().getString(R.string.image));
            title = passedBundle.getString(getResources().getString(R.string.specialTitle));
            shareUrl = passedBundle.getString(getResources().getString(R.string.shareUrl));
        } else {
            // With no extras, every field becomes empty. initLayout then shows the default image,
            // and the toolbar title is blank.
            imageUrl = "";
            title = "";
            shareUrl = "";
        }
    }

    private void initToolBar() {

        // Hidden before the toolbar becomes the action bar, so only the title and menu show.
        notificationFrameLayout.setVisibility(View.GONE);
        setSupportActionBar(mToolBar);

        // Null if no action bar was set. The checks make the title and up-arrow setup optional,
        // not a crash.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(title);
        }

    }

    public void initLayout() {
        // Set photo on imageView
        if (imageUrl != null && !imageUrl.equals("")) {
            // A non-empty URL is fetched from the network. If it fails, the default mipmap is
            // shown in its place.
            Picasso.get()
                   .load(imageUrl)
                   .error(R.mipmap.ic_default)
                   .into(photoPlaceSpecialsHolderImageView);
        } else {
            // An empty URL skips the network and loads the bundled default image directly.
            Picasso.get()
                   .load(R.mipmap.ic_default)
                   .into(photoPlaceSpecialsHolderImageView);
        }
    }

    public void sharingContentToSocialMedia() {

        // Both strings are used in the link below, so the dialog is offered only when the extras
        // supplied them.
        if (title != null && shareUrl != null) {
            // Tapping share again replaces the earlier dialog instead of stacking a second one.
            if (addThisMaterialDialog != null) {
                addThisMaterialDialog.dismiss();
            }

            // Items come from R.array.addThisList. Their order must match the index cases in the
            // callback below.
            addThisMaterialDialog = new MaterialDialog.Builder(this).title(R.string.share_menu)
                                                                    .items(R.array.addThisList)
                                                                    .itemsCallback(new MaterialDialog.ListCallback() {
                                                                        @Override
                                                                        public void onSelection(MaterialDialog dialog,
                                                                                                View itemView,
                                                                                                int which, CharSequence text) {

                                                                            // Each tap builds a fresh intent and Bundle, so
                                                                            // nothing carries over from an earlier choice.
                                                                            Intent intent = new Intent(PhotosActivity.this,
                                                                                    ShareActivity.class);
                                                                            Bundle bundle = new Bundle();
                                                                            // The 'which' argument shows you
                                                                            // which position was
                                                                            // selected, starting at 0
                                                                            String facebookApiUrlOfferUrl = "http://api.addthis.com/oexchange/0.8/forward/facebook/offer?url={PUBLIC_URL}&title={TITLE}&pubid=YOUR_ADDTHIS_PUBID";
                                                                            String twitterApiUrlOfferUrl = "http://api.addthis.com/oexchange/0.8/forward/twitter/offer?url={PUBLIC_URL}&title={TITLE}&pubid=YOUR_ADDTHIS_PUBID";
                                                                            String apiUrlOfferUrl = "http://api.addthis.com/oexchange/0.8/offer?url={PUBLIC_URL}&title={TITLE}&pubid=YOUR_ADDTHIS_PUBID";
                                                                            // Index 0 uses facebookApiUrlOfferUrl, 1 uses
                                                                            // twitterApiUrlOfferUrl, and any other index uses
                                                                            // apiUrlOfferUrl. For example, with title "Summer
                                                                            // Sale" and shareUrl S, choosing index 1 fills the
                                                                            // twitter template with url=S (percent-encoded) and
                                                                            // title=Summer%20Sale.
                                                                            switch (which) {
                                                                                case 0: {
                                                                                    // The finished link is stored under the key named by
                                                                                    // R.string.refId, which ShareActivity reads.
                                                                                    bundle.putString(getResources().getString(R.string.refId),
                                                                                            facebookApiUrlOfferUrl.replace("{PUBLIC_URL}", Uri.encode(shareUrl))
                                                                                                                  .replace("{TITLE}",
                                                                                                                          Uri.encode(title)));

                                                                                    // Logs the same link that was put in the Bundle,
                                                                                    // built a second time.
                                                                                    Debugger.LogDesc(TAG,
                                                                                            facebookApiUrlOfferUrl.replace("{PUBLIC_URL}", Uri.encode(shareUrl))
                                                                                                                  .replace("{TITLE}",
                                                                                                                          Uri.encode(title)));
                                                                                }
                                                                                break;

                                                                                case 1: {
                                                                                    bundle.putString(getResources().getString(R.string.refId),
                                                                                            twitterApiUrlOfferUrl.replace("{PUBLIC_URL}", Uri.encode(shareUrl))
                                                                                                                 .replace("{TITLE}",
                                                                                                                         Uri.encode(title)));

                                                                                    Debugger.LogDesc(TAG,
                                                                                            twitterApiUrlOfferUrl.replace("{PUBLIC_URL}", Uri.encode(shareUrl))
                                                                                                                 .replace("{TITLE}",
                                                                                                                         Uri.encode(title)));
                                                                                }
                                                                                break;

                                                                                // Catches index 2 and any later list entries, all of
                                                                                // which get the generic offer template.
                                                                                default: {
                                                                                    bundle.putString(getResources().getString(R.string.refId),
                                                                                            apiUrlOfferUrl.replace("{PUBLIC_URL}", Uri.encode(shareUrl))
                                                                                                          .replace("{TITLE}",
                                                                                                                  Uri.encode(title)));

                                                                                    Debugger.LogDesc(TAG,
                                                                                            apiUrlOfferUrl.replace("{PUBLIC_URL}", Uri.encode(shareUrl))
                                                                                                          .replace("{TITLE}",
                                                                                                                  Uri.encode(title)));
                                                                                }
                                                                                break;
                                                                            }
                                                                            // The extras are attached only after the switch has
                                                                            // stored the link, so ShareActivity always receives
                                                                            // one.
                                                                            intent.putExtras(bundle);
                                                                            startActivity(intent);
                                                                        }
                                                                    })
                                                                    .build();
            addThisMaterialDialog.show();
        }
    }
}
