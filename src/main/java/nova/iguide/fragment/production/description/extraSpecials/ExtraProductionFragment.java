/*
 * Shows one card of an extras carousel, with a photo, a title, a subtitle and a blue subtitle, and
 * opens the details screen when the card is tapped. Values travel from newInstance through the
 * argument Bundle into fields in onCreate. onCreateView inflates the layout and binds the view
 * fields, and onViewCreated then calls initLayout to fill them and attach the click handler. The
 * handler reads the same fields to build the details Intent and then finishes the hosting
 * activity. onDestroyView releases the bindings.
 */
package nova.iguide.fragment.production.description.extraSpecials;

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
import nova.iguide.activity.productions.details.ProductionDetailsActivity;
import nova.iguide.common.application.NovaGuideApplication;

public class ExtraProductionFragment extends Fragment {

    @BindView(R.id.titleSpecialTextView)
    public TextView titleSpecialTextView;
    @BindView(R.id.subtitleSpecialTextView)
    public TextView subtitleSpecialTextView;
    @BindView(R.id.blueSubtitleSpecialTextView)
    public TextView blueSubtitleSpecialTextView;
    @BindView(R.id.photoPlaceHolderSpecialImageView)
    public ImageView photoPlaceHolderSpecialImageView;
    @BindView(R.id.bgExtraSpecialRelativeLayout)
    public RelativeLayout bgExtraSpecialRelativeLayout;

    /**
     * Copied from the arguments in onCreate and read later by initLayout and by the click
     * listener, so they outlive the view being rebuilt.
     */
    private String titleSpecialArticle;
    private String subtitleSpecialArticle;
    private String photoSpecialArticle;
    private String blueTitleSpecialArticle;
    private boolean isSeries;
    private long specialId;
    private long seriesId;
    private Unbinder unbinder;
    /**
     * newInstance writes each argument under one of these keys and onCreate reads it back, so both
     * sides must use the same constant.
     */
    private static final String ARG_TITLE = "TITLE";
    private static final String ARG_SUBTITLE = "SUBTITLE";
    private static final String ARG_PHOTO = "PHOTO";
    private static final String ARG_BLUE_TITLE = "BLUE_TITLE";
    private static final String ARG_SERIES = "IS_SERIES";
    private static final String ARG_ID = "ID";
    private static final String ARG_SERIES_ID = "SERIES_ID";

    /**
     * A public no-argument constructor lets the framework re-create the fragment on restore; the
     * values survive that because they live in the arguments and not in constructor fields.
     */
    public ExtraProductionFragment() {

    }

    /**
     * Method that creates a new instance of the fragment.
     */
    public static ExtraProductionFragment newInstance(String title, String subtitle,
                                                      String blue_title, String photo,
                                                      boolean isSeries, long id, long series_id) {
        ExtraProductionFragment fragment = new ExtraProductionFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_SUBTITLE, subtitle);
        args.putString(ARG_PHOTO, photo);
        args.putString(ARG_BLUE_TITLE, blue_title);
        args.putBoolean(ARG_SERIES, isSeries);
        args.putLong(ARG_ID, id);
        args.putLong(ARG_SERIES_ID, series_id);
        // Arguments set here are kept by the fragment across re-creation, which is why onCreate
        // reads its state from them.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires creation through newInstance, because getArguments() returns null otherwise. A
        // missing string key reads as null, a missing boolean as false and a missing long as 0.
        titleSpecialArticle = getArguments().getString(ARG_TITLE);
        subtitleSpecialArticle = getArguments().getString(ARG_SUBTITLE);
        blueTitleSpecialArticle = getArguments().getString(ARG_BLUE_TITLE);
        photoSpecialArticle = getArguments().getString(ARG_PHOTO);
        isSeries = getArguments().getBoolean(ARG_SERIES);
        specialId = getArguments().getLong(ARG_ID);
        seriesId = getArguments().getLong(ARG_SERIES_ID);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.row_specials_extras, container, false);
        // Fills the @BindView fields from this view, and the returned Unbinder is kept for
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs after onCreateView has bound the views, so initLayout can touch the view fields.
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
        // Nulls the bound view fields so the fragment holds no views once its view is destroyed.
        unbinder.unbind();
    }

    public void initLayout() {

        // A null or empty photo loads the default mipmap directly. Any other value is loaded as a
        // URL with the same mipmap as the error fallback. For example, "" takes the inner else
        // branch.
        if (photoSpecialArticle != null) {
            if (!photoSpecialArticle.equals("")) {
                Picasso.get().load(photoSpecialArticle).error(R.mipmap.ic_default).into(photoPlaceHolderSpecialImageView);
            }
            else Picasso.get().load(R.mipmap.ic_default).into(photoPlaceHolderSpecialImageView);
        }
        else Picasso.get().load(R.mipmap.ic_default).into(photoPlaceHolderSpecialImageView);

        // Null texts are shown as empty strings so that setText never gets a null.
        if (titleSpecialArticle != null) {
            titleSpecialTextView.setText(titleSpecialArticle);
        } else titleSpecialTextView.setText("");

        if (subtitleSpecialArticle != null) {
            subtitleSpecialTextView.setText(subtitleSpecialArticle);

        } else subtitleSpecialTextView.setText("");

        if (blueTitleSpecialArticle != null) {
            blueSubtitleSpecialTextView.setText(blueTitleSpecialArticle);
        } else blueSubtitleSpecialTextView.setText("");

        bgExtraSpecialRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logs an analytics event labelled with the card title before navigating.
                if (getActivity().getApplication() != null) {
                    ((NovaGuideApplication) getActivity().getApplication()).setEventWithScreenNameForGoogleAnalytics("co_production extras carousel", "on click", titleSpecialArticle);
                }
                // The extra keys are the values of string resources, not the ARG_ constants, so
                // the receiving screen has to look them up by the same resources.
                Intent intent = new Intent(getActivity(), ProductionDetailsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putLong(getActivity().getResources().getString(R.string.productionId), specialId);
                bundle.putLong(getActivity().getResources().getString(R.string.seriesId), seriesId);
                bundle.putBoolean(getActivity().getResources().getString(R.string.isSeries), isSeries);
                bundle.putString(getActivity().getResources().getString(R.string.specialTitle), titleSpecialArticle);
                bundle.putString(getActivity().getResources().getString(R.string.specialDescription), subtitleSpecialArticle);
                intent.putExtras(bundle);
                getActivity().startActivity(intent);
                // Closes the current activity once the details screen has started, so Back does
                // not return to it.
                getActivity().finish();
            }
        });
    }

}
