package nova.iguide.fragment.production.photos;

import android.support.v4.app.Fragment;

public class ProductionPhotosFragment extends Fragment {

    public static ProductionPhotosFragment newInstance(long productionId, long seriesId, String title) {
        return new ProductionPhotosFragment();
    }
}
