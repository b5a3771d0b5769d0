/*
 * Shows one page of a five-page introduction, picked by a position passed to newInstance. Each
 * page loads a main image and a text image, and the text image is taken in English when the saved
 * language is "en". Only the last page can show an active finish button, and only while the
 * introduction flag in preferences is set. Tapping that button clears the flag, opens the guide
 * grid screen and closes the hosting activity. Views are bound in onCreateView, and initLayout
 * runs from onViewCreated.
 */
package nova.iguide.fragment.intro;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.squareup.picasso.Picasso;

import nova.iguide.R;
import nova.iguide.activity.guide.GridGuideActivity;
import nova.iguide.common.utils.AndroidUtils;
import nova.iguide.common.utils.preferences.SharedPreferencesUtils;

public class IntroFragment extends Fragment {

    /**
     * Bundle key under which newInstance stores the page position that onCreate reads back.
     */
    private static final String ARG_ID = "ID";

    /**
     * Page index read in onCreate; initLayout handles 0 to 4.
     */
    private int position;

    private Unbinder unbinder;

    @BindView(R.id.mainImageIntroImageView)
    public ImageView mainImageIntroImageView;

    @BindView(R.id.textIntroImageView)
    public ImageView textIntroImageView;

    @BindView(R.id.finishTextView)
    public TextView finishTextView;

    /**
     * @return A new instance of fragment IntroFragment.
     */
    public static IntroFragment newInstance(int id) {
        IntroFragment fragment = new IntroFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_ID, id);
        fragment.setArguments(args);
        return fragment;
    }

    public IntroFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        position = getArguments().getInt(ARG_ID);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Tablets inflate a separate layout, and both layouts must contain every bound id, since
        // the binding throws when one is missing.
        if (!AndroidUtils.isTablet(getActivity())) {
            View mainView = inflater.inflate(R.layout.row_intro, container, false);
            unbinder = ButterKnife.bind(this, mainView);
            return mainView;
        } else {
            View mainView = inflater.inflate(R.layout.row_intro_tablet, container, false);
            unbinder = ButterKnife.bind(this, mainView);
            return mainView;
        }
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
        // The null check and reset make a repeated onDestroyView skip unbind, which would
        // otherwise throw on an already cleared binding.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Method for initializing Layout Elements
     */
    private void initLayout() {

        // A position outside 0 to 4 matches no case, so no images load and the finish view keeps
        // whatever state its layout gives it.
        switch (position) {
            case 0:
                // equalsIgnoreCase accepts "en" or "EN"; any other saved language gets the default
                // text image.
                if (SharedPreferencesUtils.getLanguagePreferenceString(getActivity()).equalsIgnoreCase("en"))
                    Picasso.get().load(R.mipmap.ic_guide_one_text_en).into(textIntroImageView);
                else
                    Picasso.get().load(R.mipmap.ic_guide_one_text).into(textIntroImageView);
                Picasso.get().load(R.mipmap.ic_guide_one_image).into(mainImageIntroImageView);
                // Pages 0 to 3 hide the finish view by making its background and text transparent
                // and turning off clicks.
                finishTextView.setBackgroundResource(android.R.color.transparent);
                finishTextView.setTextColor(ContextCompat.getColor(getActivity(), android.R.color.transparent));
                finishTextView.setClickable(false);
                break;
            case 1:
                if (SharedPreferencesUtils.getLanguagePreferenceString(getActivity()).equalsIgnoreCase("en"))
                    Picasso.get().load(R.mipmap.ic_guide_two_text_en).into(textIntroImageView);
                else
                    Picasso.get().load(R.mipmap.ic_guide_two_text).into(textIntroImageView);
                Picasso.get().load(R.mipmap.ic_guide_two_image).into(mainImageIntroImageView);
                finishTextView.setBackgroundResource(android.R.color.transparent);
                finishTextView.setTextColor(ContextCompat.getColor(getActivity(), android.R.color.transparent));
                finishTextView.setClickable(false);
                break;
            case 2:
                if (SharedPreferencesUtils.getLanguagePreferenceString(getActivity()).equalsIgnoreCase("en"))
                    Picasso.get().load(R.mipmap.ic_guide_three_text_en).into(textIntroImageView);
                else
                    Picasso.get().load(R.mipmap.ic_guide_three_text).into(textIntroImageView);
                Picasso.get().load(R.mipmap.ic_guide_three_image).into(mainImageIntroImageView);
                finishTextView.setBackgroundResource(android.R.color.transparent);
                finishTextView.setTextColor(ContextCompat.getColor(getActivity(), android.R.color.transparent));
                finishTextView.setClickable(false);
                break;
            case 3:
                if (SharedPreferencesUtils.getLanguagePreferenceString(getActivity()).equalsIgnoreCase("en"))
                    Picasso.get().load(R.mipmap.ic_guide_four_text_en).into(textIntroImageView);
                else
                    Picasso.get().load(R.mipmap.ic_guide_four_text).into(textIntroImageView);
                Picasso.get().load(R.mipmap.ic_guide_four_image).into(mainImageIntroImageView);
                finishTextView.setBackgroundResource(android.R.color.transparent);
                finishTextView.setTextColor(ContextCompat.getColor(getActivity(), android.R.color.transparent));
                finishTextView.setClickable(false);
                break;
            case 4:
                if (SharedPreferencesUtils.getLanguagePreferenceString(getActivity()).equalsIgnoreCase("en"))
                    Picasso.get().load(R.mipmap.ic_guide_five_text_en).into(textIntroImageView);
                else
                    Picasso.get().load(R.mipmap.ic_guide_five_text).into(textIntroImageView);
                Picasso.get().load(R.mipmap.ic_guide_five_image).into(mainImageIntroImageView);
                // For example, while the introduction flag is true, page 4 shows a
                // white-on-indicator-colour finish button; after a tap stores false, a later visit
                // to page 4 shows it hidden.
                if (SharedPreferencesUtils.getInitializeIntroductionPreference(getActivity())) {
                    finishTextView.setBackgroundResource(R.color.color_tabs_indicator);
                    finishTextView.setTextColor(ContextCompat.getColor(getActivity(), android.R.color.white));
                    finishTextView.setClickable(true);
                } else {
                    finishTextView.setBackgroundResource(android.R.color.transparent);
                    finishTextView.setTextColor(ContextCompat.getColor(getActivity(), android.R.color.transparent));
                    finishTextView.setClickable(false);
                }
                break;
        }

        // Setting the listener makes the view clickable again, so the state chosen above is kept;
        // only the enabled last page reacts.
        boolean finishEnabled = finishTextView.isClickable();
        finishTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The flag is cleared before leaving, so a later run of this introduction shows no
                // active finish button on page 4.
                SharedPreferencesUtils.setInitializeIntroductionPreference(getActivity(), false);
                Intent intent = new Intent(getActivity(), GridGuideActivity.class);
                startActivity(intent);
                // The hosting activity is finished so going back does not return to the
                // introduction.
                getActivity().finish();
            }
        });
        // Restores the clickability chosen by the switch, which setOnClickListener had turned on.
        finishTextView.setClickable(finishEnabled);
    }
}
