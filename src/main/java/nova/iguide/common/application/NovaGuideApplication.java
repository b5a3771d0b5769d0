package nova.iguide.common.application;

import android.app.Application;
import android.net.Uri;

import com.activeandroid.ActiveAndroid;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;

import nova.iguide.common.debug.Debugger;
import nova.iguide.network.Volley;

/**
 * Application: sets up the database and the image loader. There is no analytics service, so
 * screen views and events are only logged.
 */
public class NovaGuideApplication extends Application {

    private static final String TAG = NovaGuideApplication.class.getSimpleName();

    @Override
    public void onCreate() {
        super.onCreate();

        ActiveAndroid.initialize(this);

        // Image URLs take the same server mapping as the Volley requests.
        try {
            Picasso.setSingletonInstance(new Picasso.Builder(this)
                    .requestTransformer(new Picasso.RequestTransformer() {
                        @Override
                        public Request transformRequest(Request request) {
                            if (request.uri != null && ("http".equals(request.uri.getScheme())
                                    || "https".equals(request.uri.getScheme()))) {
                                return request.buildUpon().setUri(Uri.parse(Volley.mapUrl(request.uri.toString()))).build();
                            }
                            return request;
                        }
                    })
                    .build());
        } catch (IllegalStateException e) {
            // An Application created earlier in this process (a test host) already set it.
            Debugger.LogWarn(TAG, e.toString());
        }
    }

    public void setScreenNameForGoogleAnalytics(String screenName) {
        Debugger.LogInfo(TAG, "Screen: " + screenName);
    }

    public void setEventWithScreenNameForGoogleAnalytics(String category, String action, String label) {
        Debugger.LogInfo(TAG, "Event: " + category + " | " + action + " | " + label);
    }
}
