/*
 * A fragment that shows one image with a title, a subtitle and a blue subtitle. newInstance packs
 * the four strings into the arguments Bundle, and onCreate reads them back. onCreateView inflates
 * the layout and binds the views. onViewCreated fills them through initLayout, and onDestroyView
 * releases the bindings.
 */
package nova.iguide.fragment.actors;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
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

public class ActorsDetailsPhotosFragment extends Fragment {
    /**
     * These keys link newInstance to onCreate, and both must use the same constant for each value.
     */
    private static final String ARG_TITLE = "TITLE";
    private static final String ARG_SUBTITLE = "SUBTITLE";
    private static final String ARG_PHOTO = "PHOTO";
    private static final String ARG_BLUE_TITLE = "BLUE_TITLE";

    @BindView(R.id.photoPlaceHolderSpecialImageView)
    public ImageView photoPlaceHolderSpecialImageView;

    @BindView(R.id.titleSpecialTextView)
    public TextView titleSpecialTextView;

    @BindView(R.id.subtitleSpecialTextView)
    public TextView subtitleSpecialTextView;

    @BindView(R.id.blueSubtitleSpecialTextView)
    public TextView blueSubtitleSpecialTextView;

    private String titleSpecialArticle;
    private String subtitleSpecialArticle;
    private String photoSpecialArticle;
    private String blueTitleSpecialArticle;

    private Unbinder unbinder;

    public ActorsDetailsPhotosFragment() {
    }

    /**
     * The parameter order is title, subtitle, blue title, then photo URL, which is not the order
     * in which they are put into the Bundle. Callers must follow the signature.
     */
    public static ActorsDetailsPhotosFragment newInstance(String titleSpecialArticle, String subtitleSpecialArticle,
                                                          String blueTitleSpecialArticle, String photoSpecialArticle) {
        ActorsDetailsPhotosFragment fragment = new ActorsDetailsPhotosFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, titleSpecialArticle);
        args.putString(ARG_SUBTITLE, subtitleSpecialArticle);
        args.putString(ARG_PHOTO, photoSpecialArticle);
        args.putString(ARG_BLUE_TITLE, blueTitleSpecialArticle);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This assumes the fragment was built through newInstance. A fragment made with the bare
        // constructor has no arguments here.
        titleSpecialArticle = getArguments().getString(ARG_TITLE);
        subtitleSpecialArticle = getArguments().getString(ARG_SUBTITLE);
        blueTitleSpecialArticle = getArguments().getString(ARG_BLUE_TITLE);
        photoSpecialArticle = getArguments().getString(ARG_PHOTO);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_home_special, container, false);

        // The Unbinder returned here is kept so unbind() can be called in onDestroyView.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // This runs after onCreateView has bound the views, so initLayout can use every bound
        // field.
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
        // This clears the four view fields. After it runs they are null until the next
        // onCreateView binds them again.
        unbinder.unbind();
    }

    public void initLayout() {
        // A null or empty URL falls back to the launcher icon, so Picasso is never handed an empty
        // path.
        if (photoSpecialArticle != null){
            if (!photoSpecialArticle.equals("")){
                Picasso.get().load(photoSpecialArticle).into(photoPlaceHolderSpecialImageView);
            } else {
                Picasso.get().load(R.mipmap.ic_launcher).into(photoPlaceHolderSpecialImageView);
            }
        } else {
            Picasso.get().load(R.mipmap.ic_launcher).into(photoPlaceHolderSpecialImageView);
        }

        // A missing string shows as blank text instead of keeping the view's previous content.
        if (titleSpecialArticle != null){
            titleSpecialTextView.setText(titleSpecialArticle);
        } else {
            titleSpecialTextView.setText("");
        }

        if (subtitleSpecialArticle != null){
            subtitleSpecialTextView.setText(subtitleSpecialArticle);
        } else {
            subtitleSpecialTextView.setText("");
        }

        if (blueTitleSpecialArticle != null){
            blueSubtitleSpecialTextView.setText(blueTitleSpecialArticle);
        } else {
            blueSubtitleSpecialTextView.setText("");
        }
    }
}
