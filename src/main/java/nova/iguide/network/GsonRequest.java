/*
 * Sends an HTTP GET through Volley, parses the JSON reply with Gson into an instance of the given
 * class and hands it to the success listener. Volley asks for the headers when sending, calls
 * parseNetworkResponse on a worker thread, then calls deliverResponse with the parsed object.
 * Decoding, JSON and negative-array-size failures are all wrapped in a VolleyError, so they reach
 * the error listener instead.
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

public class GsonRequest<T> extends Request<T> {

    private String TAG = GsonRequest.class.getSimpleName();
    private final Gson mGson;
    private final Class<T> mClazz;
    private final Response.Listener<T> mListener;
    private static final String PROTOCOL_CHARSET = "utf-8";
    /**
     * Only matters when a body is sent; this class does not override getParams, so Volley's
     * default getBody returns null and no body goes out.
     */
    private static final String PROTOCOL_CONTENT_TYPE =
            String.format("application/json; charset=%s", PROTOCOL_CHARSET);
    private final HashMap<String, String> headersRequestHashMap = new HashMap<>();

    public GsonRequest(String url, Class<T> clazz, Response.Listener<T> listener,
                       Response.ErrorListener errorListener) {
        super(Method.GET, url, errorListener);
        mClazz = clazz;
        mListener = listener;
        mGson = new Gson();

        // Added once at construction; getHeaders returns this same map, so the header goes out
        // with every send of this request.
        headersRequestHashMap.put("Accept-Encoding", "");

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
    protected void deliverResponse(T response) {
        mListener.onResponse(response);
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // Uses the charset named in the Content-Type header, or Volley's default charset when
            // the header names none.
            String json = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers));

            Debugger.LogDesc(TAG,"=============== RESPONSE =================");
            Debugger.LogLine(TAG,json);

        // Lets Volley cache the parsed result according to the server's caching headers.
        Cache.Entry entry=HttpHeaderParser.parseCacheHeaders(response);

            return Response.success(
                    mGson.fromJson(json, mClazz),
                    entry);
        } catch (UnsupportedEncodingException | JsonSyntaxException | NegativeArraySizeException e) {
            return Response.error(new VolleyError(e));
        }
    }
}
