/*
 * Turns a Volley error into a message string for the user. Timeouts, server or auth failures, and
 * network failures are told apart by their Volley error class. Server and auth failures with
 * certain status codes can return the server's own text taken from a JSON "error" field. Without a
 * Context no string resources can be read, so a fixed Greek-language message is returned instead.
 */
package nova.iguide.network.error;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

import nova.iguide.R;

public class VolleyErrorHelper {

    /**
     * Typed as Object, so callers may pass anything; values outside the checked Volley classes,
     * such as a parse error, fall through to generic_error.
     */
    public static String getMessage(Object error, Context context) {

        if (context != null) {
            if (error instanceof TimeoutError) {
                return context.getResources().getString(R.string.generic_server_down);
            } else if (isServerProblem(error)) {
                return handleServerError(error, context);
            } else if (isNetworkProblem(error)) {
                return context.getResources().getString(R.string.no_internet);
            }
            return context.getResources().getString(R.string.generic_error);
        } else {
            return  "Αυτη την στιγμή αντιμετωπίζουμε κάποιο πρόβλημα. Παρακαλώ προσπαθήστε αργότερα…";
        }


    }

    private static boolean isNetworkProblem(Object error) {
        return (error instanceof NetworkError);
    }

    private static boolean isServerProblem(Object error) {
        return (error instanceof ServerError) || (error instanceof AuthFailureError);
    }

    private static String handleServerError(Object err, Context context) {
        // The cast holds because isServerProblem only accepts ServerError or AuthFailureError,
        // both VolleyError subclasses.
        VolleyError error = (VolleyError) err;

        NetworkResponse response = error.networkResponse;

        if (response != null) {
            switch (response.statusCode) {
                case 401:
                case 404:
                case 422:
                    try {
                        // The body is decoded with the platform default charset; for example, a
                        // 422 with body {"error":"Invalid code"} returns "Invalid code", while a
                        // null body or malformed JSON throws and yields generic_server_down.
                        Map<String,String> result = new Gson().fromJson(new String(response.data),
                                new TypeToken<Map<String, String>>() {
                                }.getType());

                        if (result != null && result.containsKey("error")) {
                            return result.get("error");
                        }
                    }catch (Exception ex){
                        return context.getResources().getString(R.string.generic_server_down);
                    }
                    // Reached when the body parsed but holds no "error" key.
                    return error.getMessage();
                default:
                    return context.getResources().getString(R.string.generic_server_down);
            }
        }
        // An error with no response attached gives generic_error.
        return context.getResources().getString(R.string.generic_error);
    }
}
