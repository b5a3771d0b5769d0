/*
 * Shows one special as a card with a photo and three text lines, and opens the details screen for
 * that special when the card is tapped. The values come in through newInstance, which stores them
 * in the fragment arguments. onCreate copies the arguments into fields. onCreateView inflates and
 * binds the views, and onViewCreated then calls initLayout to fill them in. The click listener
 * hands the ids, flags, texts and share URL to SpecialDetailsActivity and then closes the hosting
 * activity.
 */
package nova.iguide.fragment.specials.description.extraSpecials;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.squareup.picasso.Picasso;

import nova.iguide.R;
import nova.iguide.activity.specials.details.SpecialDetailsActivity;
import nova.iguide.common.application.NovaGuideApplication;

/**
 * Fragment for list special mobile
 */
public class ExtraSpecialsFragment extends Fragment {

    // register views
    @BindView(R.id.photoPlaceHolderSpecialImageView)public ImageView photoPlaceHolderSpecialImageView;
    /**
     * The view fields are non-null only between the bind in onCreateView and the unbind in
     * onDestroyView.
     */
    @BindView(R.id.titleSpecialTextView)public TextView titleSpecialTextView;
    @BindView(R.id.subtitleSpecialTextView)public TextView subtitleSpecialTextView;
    @BindView(R.id.bgExtraSpecialRelativeLayout)public RelativeLayout bgExtraSpecialRelativeLayout;
    @BindView(R.id.blueSubtitleSpecialTextView)public TextView blueSubtitleSpecialTextView;

    // keys used to retrieve the arguments
    private static final String ARG_TITLE = "TITLE";
    private static final String ARG_SUBTITLE = "SUBTITLE";
    private static final String ARG_BLUE_TITLE= "BLUE_TITLE";
    private static final String ARG_PHOTO = "PHOTO";
    private static final String ARG_SERIES = "IS_SERIES";
    private static final String ARG_ID = "ID";
    private static final String ARG_SERIES_ID = "SERIES_ID";
    private static final String ARG_SHARE_URL = "SHARE_URL";

    /**
     * These fields hold copies of the arguments, filled in onCreate and read by initLayout and the
     * click listener.
     */
    private String titleSpecialArticle;
    private String subtitleSpecialArticle;
    private String blueTitleSpecialArticle;
    private String photoSpecialArticle;
    private boolean isSeries;
    private long specialId;
    private long seriesId;
    private String shareUrl;
    private Unbinder unbinder;

    // create the fragment and pass the data in the fragment's arguments.
    public static ExtraSpecialsFragment newInstance(String title, String subtitle, String blueTitle, String photo, boolean isSeries, long specialId, long seriesId, String shareUrl) {
        // The values go into the arguments Bundle rather than into fields, so they outlive
        // recreation of the fragment. onCreate reads them back under the same keys.
        ExtraSpecialsFragment fragment = new ExtraSpecialsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_SUBTITLE, subtitle);
        args.putString(ARG_PHOTO, photo);
        args.putString(ARG_BLUE_TITLE, blueTitle);
        args.putBoolean(ARG_SERIES, isSeries);
        args.putLong(ARG_ID, specialId);
        args.putLong(ARG_SERIES_ID, seriesId);
        args.putString(ARG_SHARE_URL, shareUrl);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must be created through newInstance: if it has no arguments, getArguments()
        // returns null and these reads throw. A missing key gives null for strings, false for the
        // boolean and 0 for the ids.
        titleSpecialArticle = getArguments().getString(ARG_TITLE);
        subtitleSpecialArticle = getArguments().getString(ARG_SUBTITLE);
        blueTitleSpecialArticle = getArguments().getString(ARG_BLUE_TITLE);
        photoSpecialArticle = getArguments().getString(ARG_PHOTO);
        isSeries = getArguments().getBoolean(ARG_SERIES);
        specialId = getArguments().getLong(ARG_ID);
        seriesId = getArguments().getLong(ARG_SERIES_ID);
        // The default also applies when null was stored, so passing a null shareUrl to newInstance
        // yields "" here.
        shareUrl = getArguments().getString(ARG_SHARE_URL, "");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.row_specials_extras, container, false);

        // butterknife injection
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Running this after onCreateView guarantees the bound view fields are already set.
        initLayout();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; any use of them after this throws until the next
        // onCreateView binds them again.
        unbinder.unbind();
    }

    /**
     * Manage data on basic view
     */
    public void initLayout() {

        // set on new special extras the photo placeholder
        if (photoSpecialArticle != null) {
            // A non-empty string is loaded as an image URL, with the default icon shown if the
            // load fails. A null or empty string goes straight to the default icon, so the image
            // view is never left unset.
            if (!photoSpecialArticle.equals("")) {
                Picasso.get()
                        .load(photoSpecialArticle)
                        .error(R.mipmap.ic_default)
                        .into(photoPlaceHolderSpecialImageView);
            } else {
                Picasso.get()
                        .load(R.mipmap.ic_default)
                        .into(photoPlaceHolderSpecialImageView);
            }
        } else {
            Picasso.get()
                    .load(R.mipmap.ic_default)
                    .into(photoPlaceHolderSpecialImageView);
        }

        // set on new special extras the title
        if (titleSpecialArticle != null) {
            // Null texts become "", so every label is explicitly set on each initLayout call.
            titleSpecialTextView.setText(titleSpecialArticle);
        } else {
            titleSpecialTextView.setText("");
        }

        // set on new special extras the subtitle
        if (subtitleSpecialArticle != null) {
            subtitleSpecialTextView.setText(subtitleSpecialArticle);
        } else {
            subtitleSpecialTextView.setText("");
        }

        // set on new special extras the top title
        if (blueTitleSpecialArticle != null) {
            blueSubtitleSpecialTextView.setText(blueTitleSpecialArticle);
        } else {
            blueSubtitleSpecialTextView.setText("");
        }

        // set to new special extras click listener to main layout
        bgExtraSpecialRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // set event for extras special carousel for google analytics
                if (getActivity().getApplication() != null) {
                    ((NovaGuideApplication) getActivity().getApplication())
                            .setEventWithScreenNameForGoogleAnalytics("specials extras carousel",
                                    "on click",
                                    titleSpecialArticle);
                }

                // start special details activity
                Intent specialDetailsActivityIntent = new Intent(getActivity(), SpecialDetailsActivity.class);
                // The keys are read from string resources, so SpecialDetailsActivity must read
                // them through the same resources. The photo and the blue title are not forwarded.
                Bundle specialInformationBundle = new Bundle();
                specialInformationBundle.putLong(getActivity().getResources().getString(R.string.specialId), specialId);
                specialInformationBundle.putLong(getActivity().getResources().getString(R.string.seriesId), seriesId);
                specialInformationBundle.putBoolean(getActivity().getResources().getString(R.string.isSeries), isSeries);
                specialInformationBundle.putString(getActivity().getResources().getString(R.string.specialTitle), titleSpecialArticle);
                specialInformationBundle.putString(getActivity().getResources().getString(R.string.specialDescription), subtitleSpecialArticle);
                specialInformationBundle.putString(getActivity().getResources().getString(R.string.shareUrl), shareUrl);
                specialDetailsActivityIntent.putExtras(specialInformationBundle);
                getActivity().startActivity(specialDetailsActivityIntent);
                // Finishing the host means Back from the details screen does not return to this
                // screen.
                getActivity().finish();
            }
        });
    }
}
