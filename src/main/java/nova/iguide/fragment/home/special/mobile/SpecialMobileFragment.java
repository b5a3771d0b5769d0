/*
 * Shows one special as a card with a picture, title, subtitle and blue title, and opens
 * SpecialDetailsActivity when tapped. newInstance stores the values in the arguments Bundle, and
 * onCreate copies them into fields. onCreateView inflates and binds the views, and onViewCreated
 * then calls initLayout to fill them and attach the tap handler. Besides starting the details
 * screen, the tap records an analytics event through the application object. onDestroyView
 * releases the bindings.
 */
package nova.iguide.fragment.home.special.mobile;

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

public class SpecialMobileFragment extends Fragment {

    /**
     * Argument keys shared by newInstance and onCreate; each value must be written and read under
     * the same constant.
     */
    private static final String ARG_ID = "ID";
    private static final String ARG_SERIES_ID = "SERIES";
    private static final String ARG_PHOTO = "PHOTO";
    private static final String ARG_TITLE = "TITLE";
    private static final String ARG_SUBTITLE = "SUBTITLE";
    private static final String ARG_BLUE_TITLE = "BLUE_TITLE";
    private static final String ARG_IS_SERIES = "IS_SERIES";
    private static final String ARG_SHARE_URL = "SHARE_URL";


    /**
     * The binder assigns these fields directly, so they cannot be private; they hold views only
     * between onCreateView and onDestroyView.
     */
    @BindView(R.id.homeSpecialRelativeLayout)public RelativeLayout homeSpecialRelativeLayout;
    @BindView(R.id.photoPlaceHolderSpecialImageView)public ImageView photoPlaceHolderSpecialImageView;
    @BindView(R.id.titleSpecialTextView)public TextView titleSpecialTextView;
    @BindView(R.id.subtitleSpecialTextView)public TextView subtitleSpecialTextView;
    @BindView(R.id.blueSubtitleSpecialTextView)public TextView blueSubtitleSpecialTextView;


    private String  photoSpecialArticle;
    private String  titleSpecialArticle;
    private String  subtitleSpecialArticle;
    private String  blueTitleSpecialArticle;
    /**
     * Both ids read as 0 when absent from the arguments and are passed unchanged to the details
     * screen.
     */
    private long  specialId;
    private long  seriesId;
    private boolean isSeries;
    private String shareUrl;
    private Unbinder unbinder;



    public SpecialMobileFragment() {
        // Required empty public constructor
    }

    /**
     * Use this instead of the constructor: onCreate reads getArguments() without a null check, and
     * the Bundle is restored if the system recreates the fragment. blueTitle appears on the card
     * but is not passed to the details screen.
     */
    public static SpecialMobileFragment newInstance(long id, String title, String subTitle, String blueTitle, String photo, boolean serie, long seriesId, String url) {
        SpecialMobileFragment fragment = new SpecialMobileFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_ID, id);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_SUBTITLE, subTitle);
        args.putString(ARG_PHOTO, photo);
        args.putString(ARG_BLUE_TITLE, blueTitle);
        args.putBoolean(ARG_IS_SERIES, serie);
        args.putLong(ARG_SERIES_ID, seriesId);
        args.putString(ARG_SHARE_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        specialId = getArguments().getLong(ARG_ID);
        titleSpecialArticle = getArguments().getString(ARG_TITLE);
        subtitleSpecialArticle = getArguments().getString(ARG_SUBTITLE);
        blueTitleSpecialArticle = getArguments().getString(ARG_BLUE_TITLE);
        photoSpecialArticle = getArguments().getString(ARG_PHOTO);
        seriesId = getArguments().getLong(ARG_SERIES_ID);
        isSeries = getArguments().getBoolean(ARG_IS_SERIES);
        // The two-argument getString returns "" both when the key is missing and when null was
        // stored, so a null url reaches the details screen as "".
        shareUrl = getArguments().getString(ARG_SHARE_URL, "");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_home_special, container, false);
        // Views must be bound here, before onViewCreated calls initLayout, which uses every bound
        // field.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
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
        // Sets the view fields back to null; calling unbind a second time throws
        // IllegalStateException.
        unbinder.unbind();
    }

    public void initLayout(){
        // A null or empty photo shows R.mipmap.ic_default with no network load; a non-empty
        // address is loaded, and the same icon replaces it if loading fails.
        if (photoSpecialArticle != null){
            if (photoSpecialArticle.equals("")){
                Picasso.get()
                        .load(R.mipmap.ic_default)
                        .into(photoPlaceHolderSpecialImageView);
            } else{
                Picasso.get()
                        .load(photoSpecialArticle)
                        .error(R.mipmap.ic_default)
                        .into(photoPlaceHolderSpecialImageView);
            }
        } else {
            Picasso.get()
                    .load(R.mipmap.ic_default)
                    .into(photoPlaceHolderSpecialImageView);
        }

        homeSpecialRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SpecialDetailsActivity.class);
                Bundle args = new Bundle();
                // Extras are keyed by string resources, so SpecialDetailsActivity must read them
                // with the same keys; the subtitle travels as the description.
                args.putLong(getActivity().getResources().getString(R.string.specialId), specialId);
                args.putLong(getActivity().getResources().getString(R.string.seriesId), seriesId);
                args.putBoolean(getActivity().getResources().getString(R.string.isSeries), isSeries);
                args.putString(getActivity().getResources().getString(R.string.specialTitle), titleSpecialArticle);
                args.putString(getActivity().getResources().getString(R.string.specialDescription), subtitleSpecialArticle);
                args.putString(getActivity().getResources().getString(R.string.shareUrl), shareUrl);
                intent.putExtras(args);
                // After the screen is started, an event with category "specials", action "on
                // click" and the title as label is logged; the cast requires the application class
                // to be NovaGuideApplication.
                getActivity().startActivity(intent);
                ((NovaGuideApplication) getActivity().getApplication()).setEventWithScreenNameForGoogleAnalytics("specials", "on click", titleSpecialArticle);

            }
        });

        // A null title, subtitle or blue title, for example one passed as null to newInstance, is
        // shown as empty text.
        if (titleSpecialArticle != null){
            titleSpecialTextView.setText(titleSpecialArticle);
        } else{
            titleSpecialTextView.setText("");
        }

        if (subtitleSpecialArticle != null){
            subtitleSpecialTextView.setText(subtitleSpecialArticle);
        } else{
            subtitleSpecialTextView.setText("");
        }

        if (blueTitleSpecialArticle != null){
            blueSubtitleSpecialTextView.setText(blueTitleSpecialArticle);
        } else{
            blueSubtitleSpecialTextView.setText("");
        }
    }
}
