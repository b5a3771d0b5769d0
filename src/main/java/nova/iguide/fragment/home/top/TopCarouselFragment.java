/*
 * Shows one item of the home screen's top carousel: a photo, a channel icon, a title and a
 * subtitle, all passed in through newInstance's arguments. A tap on the item opens a screen chosen
 * by the numeric type and logs an analytics event. The arguments are copied into fields in
 * onCreate. The views are bound in onCreateView and filled by initLayout once the view exists. The
 * click listener later reads the same fields.
 */
package nova.iguide.fragment.home.top;

import android.content.Intent;
import android.net.Uri;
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
import nova.iguide.activity.actors.ActorsDetailsActivity;
import nova.iguide.activity.broadcast.BroadcastActivity;
import nova.iguide.activity.demand.details.OnDemandDetailsActivity;
import nova.iguide.activity.specials.details.SpecialDetailsActivity;
import nova.iguide.common.application.NovaGuideApplication;

public class TopCarouselFragment extends Fragment {

    /**
     * Bundle keys shared by newInstance, which writes them, and onCreate, which reads them back; a
     * key changed in only one place makes the read return null or 0.
     */
    private static final String ARG_TITLE = "TITLE";
    private static final String ARG_SUBTITLE = "SUBTITLE";
    private static final String ARG_PHOTO = "PHOTO";
    private static final String ARG_ICON_CHANNEL = "ICON_CHANNEL";
    private static final String ARG_ID = "ID";
    private static final String ARG_TYPE = "TYPE";
    private static final String ARG_SHARE_URL = "SHARE_URL";

    /**
     * Filled only in onCreate from the arguments; initLayout and the click listener read them, and
     * null text or image values are replaced there with empty text or default images.
     */
    private String titleTopArticle;
    private String subtitleTopArticle;
    private String photoTopArticle;
    private String iconChannelTopArticle;
    /**
     * The id is passed unchanged to whichever screen type selects, so it names a broadcast,
     * special, on-demand item or actor depending on type.
     */
    private long id;
    private long type;
    private String shareUrl;

    /**
     * The binding class assigns these public fields from the row_home_top layout, and they are set
     * to null again in onDestroyView, so they are only usable between onCreateView and
     * onDestroyView.
     */
    @BindView(R.id.iconChannelTopImageView)
    public ImageView iconChannelTopImageView;

    @BindView(R.id.photoPlaceHolderImageView)
    public ImageView photoPlaceHolderImageView;

    @BindView(R.id.titleTopTextView)
    public TextView titleTopTextView;

    @BindView(R.id.subtitleTopTextView)
    public TextView subtitleTopTextView;

    @BindView(R.id.bgTopRelativeLayout)
    public RelativeLayout bgTopRelativeLayout;
    /**
     * Holds the binding created in onCreateView so onDestroyView can release the view references.
     */
    private Unbinder unbinder;

    /**
     * @return A new instance of fragment TopCarouselFragment.
     */
    public static TopCarouselFragment newInstance(long id, long type, String title, String subtitle, String iconChannel,
            String photo, String shareUrl) {
        // Values go into the arguments Bundle rather than constructor parameters, so a fragment
        // the framework recreates through the empty constructor still finds them in onCreate.
        TopCarouselFragment fragment = new TopCarouselFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_SUBTITLE, subtitle);
        args.putString(ARG_ICON_CHANNEL, iconChannel);
        args.putString(ARG_PHOTO, photo);
        args.putLong(ARG_ID, id);
        args.putLong(ARG_TYPE, type);
        args.putString(ARG_SHARE_URL, shareUrl);
        fragment.setArguments(args);
        return fragment;
    }

    public TopCarouselFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is non-null only when the fragment was built through newInstance.
        titleTopArticle = getArguments().getString(ARG_TITLE);
        subtitleTopArticle = getArguments().getString(ARG_SUBTITLE);
        photoTopArticle = getArguments().getString(ARG_PHOTO);
        iconChannelTopArticle = getArguments().getString(ARG_ICON_CHANNEL);
        id = getArguments().getLong(ARG_ID);
        type = getArguments().getLong(ARG_TYPE);
        // With the default argument, Bundle returns "" when the key is missing or holds null, so
        // shareUrl is never null after this line.
        shareUrl = getArguments().getString(ARG_SHARE_URL, "");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.row_home_top, container, false);
        // Binding must happen before returning the view, because onViewCreated calls initLayout,
        // which uses the bound fields right away.
        unbinder = ButterKnife.bind(this, mainView);
        return mainView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has bound the views and onCreate has filled the fields, which
        // initLayout relies on.
        initLayout();
    }

    @Override
    public void onStart() { super.onStart(); }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() { super.onStop(); }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; calling unbind a second time on the same binding throws
        // IllegalStateException.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() { super.onDestroy(); }

    /**
     * Method for initializing Layout Elements
     */
    public void initLayout() {

        bgTopRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // type: 1 broadcast, 2 special, 3 on demand, 5 actor, 6 website
                switch ((int) type) {
                    case 2:
                        Intent intent = new Intent(getActivity(), SpecialDetailsActivity.class);
                        bundle.putLong(getActivity().getResources().getString(R.string.specialId), id);
                        // The special screen receives seriesId 0 and isSeries false along with the
                        // title, description and share URL.
                        bundle.putLong(getActivity().getResources().getString(R.string.seriesId), 0);
                        bundle.putBoolean(getActivity().getResources().getString(R.string.isSeries), false);
                        bundle.putString(getActivity().getResources().getString(R.string.specialTitle), titleTopArticle);
                        bundle.putString(getActivity().getResources().getString(R.string.specialDescription), subtitleTopArticle);
                        bundle.putString(getActivity().getResources().getString(R.string.shareUrl), shareUrl);
                        intent.putExtras(bundle);
                        getActivity().startActivity(intent);
                        break;
                    case 1:
                        Intent intentBroadcast = new Intent(getActivity(), BroadcastActivity.class);
                        bundle.putLong(getResources().getString(R.string.broadcastId), id);
                        intentBroadcast.putExtras(bundle);
                        startActivity(intentBroadcast);
                        break;
                    case 3:
                        Intent intentOnDemand = new Intent(getActivity(), OnDemandDetailsActivity.class);
                        bundle.putLong(getActivity().getResources().getString(R.string.demandId), id);
                        intentOnDemand.putExtras(bundle);
                        getActivity().startActivity(intentOnDemand);
                        break;
                    case 5:
                        Intent intentActor = new Intent(getActivity(), ActorsDetailsActivity.class);
                        bundle.putLong(getActivity().getResources().getString(R.string.actorId), id);
                        intentActor.putExtras(bundle);
                        getActivity().startActivity(intentActor);
                        break;
                    case 6:
                        // A URL of only spaces, such as "   ", trims to empty, so no browser
                        // intent is started and the tap only logs the event.
                        if (shareUrl != null && !shareUrl.trim().isEmpty()){
                            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(shareUrl));
                            getActivity().startActivity(browserIntent);
                        }
                        break;
                }

                // Runs after the switch on every tap, whatever the type; the application object is
                // cast to NovaGuideApplication to send the event with the title as its label.
                if (getActivity().getApplication() != null)
                    ((NovaGuideApplication) getActivity().getApplication()).setEventWithScreenNameForGoogleAnalytics("home top carousel", "on click", titleTopArticle);
            }
        });

        if (photoTopArticle != null) {
            if (!photoTopArticle.equals(""))
                Picasso.get().load(photoTopArticle).error(R.mipmap.ic_default).into(photoPlaceHolderImageView);
            else
                Picasso.get().load(R.mipmap.ic_default).into(photoPlaceHolderImageView);
        } else
            Picasso.get().load(R.mipmap.ic_default).into(photoPlaceHolderImageView);

        // Unlike the photo, the icon load has no error image, so only a null or "" value produces
        // the ic_launcher default.
        if (iconChannelTopArticle != null) {
            if (!iconChannelTopArticle.equals(""))
                Picasso.get().load(iconChannelTopArticle).into(iconChannelTopImageView);
            else
                Picasso.get().load(R.mipmap.ic_launcher).into(iconChannelTopImageView);
        } else
            Picasso.get().load(R.mipmap.ic_launcher).into(iconChannelTopImageView);

        // A null title or subtitle is shown as empty text.
        if (titleTopArticle != null)
            titleTopTextView.setText(titleTopArticle);
        else
            titleTopTextView.setText("");

        if (subtitleTopArticle != null)
            subtitleTopTextView.setText(subtitleTopArticle);
        else
            subtitleTopTextView.setText("");
    }

}
