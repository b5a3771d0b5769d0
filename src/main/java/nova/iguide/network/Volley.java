package nova.iguide.network;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;

/**
 * App-wide Volley request queue. Every request is tagged with one common tag, so
 * cancelPendingRequests drops whatever is still pending in the shared queue.
 *
 * When the JVM system property "iguide.server" holds a base URL (e.g. http://127.0.0.1:8089),
 * every request goes to that base with its own path and query; unset, URLs stay as written.
 */
public class Volley {

    private static final String TAG = Volley.class.getSimpleName();
    private static final String SERVER_PROPERTY = "iguide.server";
    private static Volley mInstance;
    private RequestQueue mRequestQueue;

    private Volley(Context context) {
        mRequestQueue = com.android.volley.toolbox.Volley.newRequestQueue(context.getApplicationContext(),
                new HurlStack(new HurlStack.UrlRewriter() {
                    @Override
                    public String rewriteUrl(String originalUrl) {
                        return mapUrl(originalUrl);
                    }
                }));
    }

    public static synchronized Volley getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new Volley(context);
        }
        return mInstance;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        request.setTag(TAG);
        mRequestQueue.add(request);
    }

    public void cancelPendingRequests() {
        mRequestQueue.cancelAll(TAG);
    }

    /**
     * Returns the url with its scheme and host replaced by the "iguide.server" base, keeping its
     * path and query; the url unchanged when the property is not set.
     */
    public static String mapUrl(String url) {
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null || server.isEmpty() || url == null) {
            return url;
        }
        int hostStart = url.indexOf("://");
        if (hostStart < 0) {
            return url;
        }
        if (server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }
        int pathStart = url.indexOf('/', hostStart + 3);
        return server + (pathStart < 0 ? "" : url.substring(pathStart));
    }
}
