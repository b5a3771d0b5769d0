/*
 * Shows the competitions that are no longer active as a pull-to-refresh list inside
 * CompetitionActivity. It reuses the active-list layout and adapter class, but it loads
 * CompetitionTable.getNotActiveCompetitionsList and passes true as the adapter's last argument.
 * onCreateView binds the views, sets a one-column or two-column layout manager, fills the list and
 * reports an analytics screen name. Refresh requests go to the host activity's
 * checkNetworkServices while the fragment is resumed. onDestroyView unbinds and nulls the list
 * field, and the adapter setter checks for that.
 */
package nova.iguide.fragment.competitions.recently;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.malinskiy.superrecyclerview.SuperRecyclerView;

import java.util.List;

import nova.iguide.R;
import nova.iguide.activity.competitions.list.CompetitionActivity;
import nova.iguide.adapter.competitions.list.CompetitionRecyclerViewAdapter;
import nova.iguide.common.application.NovaGuideApplication;
import nova.iguide.common.utils.AndroidUtils;
import nova.iguide.database.competitions.CompetitionTable;

/**
 * @class CompetitionsRecentlyFragment
 */
public class CompetitionsRecentlyFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    //region Views
    @BindView(R.id.competitionsRecyclerView)
    public SuperRecyclerView competitionsRecyclerView;

    /**
     * Set in onCreateView and released in onDestroyView. It is nulled after use, because unbinding
     * the same binding twice throws.
     */
    private Unbinder unbinder;
    //endregion

    //region Arguments
    private static final String ARG_ID = "ID";
    //endregion

    public CompetitionsRecentlyFragment() {
        /**
         * Empty Mandatory Constructor
         */
    }

    //region Factory Class
    /**
     * @desc Factory class
     * @param id int id
     * @return CompetitionsRecentlyFragment
     */
    public static CompetitionsRecentlyFragment newInstance(int id) {
        // Init instance
        CompetitionsRecentlyFragment instance = new CompetitionsRecentlyFragment();

        // Init arguments
        Bundle args = new Bundle();
        // Kept in the arguments so the value is still there when the system recreates the fragment
        // through the empty constructor.
        args.putInt(ARG_ID, id);
        instance.setArguments(args);

        // Return istance
        return instance;
    }
    //endregion

    //region Fragment LifeCycle
    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The list is bound before initRecyclerView and the adapter setter run, because both
     * dereference competitionsRecyclerView.
     */
    @Nullable @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Init view
        View view = inflater.inflate(R.layout.layout_competitions_active, container, false);

        // Bind views
        unbinder = ButterKnife.bind(this, view);

        // Init RecyclerView
        initRecyclerView();

        // Set adapter
        setCompetitionsNotActiveRecyclerViewAdapter();

        // Assumes the Application subclass is NovaGuideApplication. The screen name differs from
        // the active list's screen name.
        if(getActivity().getApplication() != null)
            ((NovaGuideApplication)getActivity().getApplication()).setScreenNameForGoogleAnalytics(getResources().getString(R.string.competitions_recently_google_analytics));

        // Return view
        return view;
    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override public void onStart() {
        super.onStart();
    }

    @Override public void onResume() {
        super.onResume();
    }

    @Override public void onPause() {
        super.onPause();
    }

    @Override public void onStop() {
        super.onStop();
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        // Guards against a missing binding, and nulls the field so a later onDestroyView cannot
        // call unbind again and throw.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    /**
     * Calls through to the superclass with no extra work.
     */
    @Override public void onDestroy() {
        super.onDestroy();
    }
    //endregion

    //region OnRefreshListener
    @Override
    public void onRefresh() {
        // Ignored when not resumed. Otherwise the host activity, which must be a
        // CompetitionActivity for this cast, checks network services.
        if(isResumed())
            ((CompetitionActivity)getActivity()).checkNetworkServices();
    }
    //endregion

    //region RecyclerView Setup
    /**
     * @desc Init RecyclerView
     */
    public void initRecyclerView() {
        // Check that is not a tablet
        if(!AndroidUtils.isTablet(getActivity())) {
            // Non-tablet devices get a single vertical list.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            competitionsRecyclerView.setLayoutManager(linearLayoutManager);
        } else {
            // Tablets get two columns per row, so 3 competitions fill one full row and one half
            // row.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
            gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            competitionsRecyclerView.setLayoutManager(gridLayoutManager);
        }

        // Set refresh listener
        competitionsRecyclerView.setRefreshListener(this);
    }

    /**
     * @desc Set AdapterCompetitionsNotActive
     */
    public void setCompetitionsNotActiveRecyclerViewAdapter() {
        // Retrieve list
        List<CompetitionTable> competitionTableList = CompetitionTable.getNotActiveCompetitionsList();

        // Check for list and a bound view (a sync may finish after onDestroyView unbound it)
        if (competitionTableList != null && competitionsRecyclerView != null) {
            // Init Adapter
            CompetitionRecyclerViewAdapter recentlyRecyclerViewAdapter = new CompetitionRecyclerViewAdapter(getActivity(), getActivity(), competitionTableList, true);

            // Set adapter
            competitionsRecyclerView.setAdapter(recentlyRecyclerViewAdapter);

            // Notify changes
            recentlyRecyclerViewAdapter.notifyDataSetChanged();

            // Notify changes to SuperRecyclerView
            competitionsRecyclerView.invalidate();
        }
    }
    //endregion
}
