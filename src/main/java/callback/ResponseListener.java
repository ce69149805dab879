package callback;

import com.android.volley.VolleyError;

/**
 * Reply of NetworkManager.postRequestToServer: the raw body, or the Volley error.
 */
public interface ResponseListener {

    void onResponse(String response);

    void onError(VolleyError error);
}
