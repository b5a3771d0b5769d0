/*
 * Sends an HTTP POST through Volley whose body is the caller's parameter map, form-encoded, and
 * turns the JSON reply into an instance of the given class with Gson. Volley calls getHeaders,
 * getBodyContentType and getParams while building the request. It then calls parseNetworkResponse
 * on a worker thread and, on success, deliverResponse with the parsed object; a failure caught in
 * parseNetworkResponse goes to the error listener instead.
 */
package nova.iguide.network;

import com.android.volley.AuthFailureError;
import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import nova.iguide.common.debug.Debugger;

public class GsonPostRequest<T> extends Request<T> {

    private String TAG = GsonRequest.class.getSimpleName();
    private final Gson mGson;
    private final Class<T> mClazz;
    private final Response.Listener<T> mListener;
    /**
     * Carries no charset parameter, unlike Volley's default body content type.
     */
    private static final String PROTOCOL_CONTENT_TYPE = String.format("application/x-www-form-urlencoded");
    /**
     * Never filled, so getHeaders adds no headers of its own.
     */
    private final HashMap<String, String> headersRequestHashMap = new HashMap<>();
   private Map<String,String> postParamsHashMap;

    public GsonPostRequest(String url, Class<T> clazz, Response.Listener<T> listener,
                           Response.ErrorListener errorListener, Map<String,String> postParams) {
        super(Method.POST, url, errorListener);
        mClazz = clazz;
        mListener = listener;
        mGson = new Gson();

        // Kept as given; Volley's default getBody form-encodes this map, and a null or empty map
        // yields no body at all.
        postParamsHashMap = postParams;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return headersRequestHashMap;
    }

    @Override
    public String getBodyContentType() {
        return PROTOCOL_CONTENT_TYPE;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return postParamsHashMap;
    }

    @Override
    protected void deliverResponse(T response) {
        mListener.onResponse(response);
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {

            // Decodes the bytes with the charset named in the Content-Type header, or Volley's
            // default charset when the header names none.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));

            Debugger.LogDesc(TAG, "=============== RESPONSE =================");
            Debugger.LogLine(TAG, json);

            // Built from the response headers, so Volley caches the result according to the
            // server's caching headers.
            Cache.Entry entry=HttpHeaderParser.parseCacheHeaders(response);

            return Response.success(
                    mGson.fromJson(json, mClazz),
                    entry);
        } catch (UnsupportedEncodingException e) {
            // Decoding and JSON errors are wrapped in a VolleyError so they reach the error
            // listener rather than the success listener.
            return Response.error(new VolleyError(e));
        } catch (JsonSyntaxException e) {
            return Response.error(new VolleyError(e));
        }
    }
}
