package nova.iguide.fragment.production.videos;

import android.support.v4.app.Fragment;

public class ProductionVideosFragment extends Fragment {

    public static ProductionVideosFragment newInstance(long productionId, long seriesId, String title) {
        return new ProductionVideosFragment();
    }
}
