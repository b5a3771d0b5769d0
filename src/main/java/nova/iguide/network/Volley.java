package nova.iguide.network;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.ClientError;
import com.android.volley.Header;
import com.android.volley.Network;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.DiskBasedCache;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * App-wide Volley request queue. Every request is tagged with one common tag, so
 * cancelPendingRequests drops whatever is still pending in the shared queue.
 *
 * When the JVM system property "iguide.server" holds a base URL (e.g. http://127.0.0.1:8089),
 * every request goes to that base with its own path and query; unset, URLs stay as written.
 *
 * Requests go out over HttpURLConnection (see perform): Volley's own HurlStack extends BaseHttpStack,
 * whose legacy methods name org.apache.http classes, so a plain JVM (the Robolectric host) cannot load it.
 */
public class Volley {

    private static final String TAG = Volley.class.getSimpleName();
    private static final String SERVER_PROPERTY = "iguide.server";
    private static Volley mInstance;
    private RequestQueue mRequestQueue;

    private Volley(Context context) {
        mRequestQueue = new RequestQueue(new DiskBasedCache(new File(context.getApplicationContext().getCacheDir(), "volley")),
                new Network() {
                    @Override
                    public NetworkResponse performRequest(Request<?> request) throws VolleyError {
                        return perform(request);
                    }
                });
        mRequestQueue.start();
    }

    /**
     * Sends the request to its mapped URL; a reply outside 2xx becomes the error Volley's BasicNetwork
     * gives (401/403 AuthFailureError, other 4xx ClientError, else ServerError).
     */
    private static NetworkResponse perform(Request<?> request) throws VolleyError {
        long start = System.currentTimeMillis();
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(mapUrl(request.getUrl())).openConnection();
            connection.setConnectTimeout(request.getTimeoutMs());
            connection.setReadTimeout(request.getTimeoutMs());
            connection.setUseCaches(false);
            for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            byte[] body = request.getBody();
            if (request.getMethod() == Request.Method.POST) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", request.getBodyContentType());
                OutputStream out = connection.getOutputStream();
                out.write(body != null ? body : new byte[0]);
                out.close();
            }
            int status = connection.getResponseCode();
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    data.write(buffer, 0, n);
                }
                in.close();
            }
            List<Header> headers = new ArrayList<>();
            for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
                if (header.getKey() != null) {
                    for (String value : header.getValue()) {
                        headers.add(new Header(header.getKey(), value));
                    }
                }
            }
            NetworkResponse response = new NetworkResponse(status, data.toByteArray(), false,
                    System.currentTimeMillis() - start, headers);
            if (status == 401 || status == 403) {
                throw new AuthFailureError(response);
            } else if (status >= 400 && status <= 499) {
                throw new ClientError(response);
            } else if (status < 200 || status > 299) {
                throw new ServerError(response);
            }
            return response;
        } catch (SocketTimeoutException e) {
            throw new TimeoutError();
        } catch (IOException e) {
            throw new NoConnectionError(e);
        }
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
