/*
 * Gives the HR leave, pension and retirement screens one shared client. Each public method chooses
 * an endpoint path and a response class; the apply methods first merge their images into the body
 * with withImages. Then post builds the URL, sends the request, parses the reply and reports to
 * the callback.
 */
package network;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Base64;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import api.ApiCallback;
import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.hrintegration.utile.VolleyServerCalls;
import pk.gov.valletia.cis.models.melnotec.HrmisResponse;
import pk.gov.valletia.cis.models.melnotec.leaves.LeaveListResponse;
import pk.gov.valletia.cis.models.melnotec.retirement.RetirementDetailResponse;
import pk.gov.valletia.cis.models.melnotec.retirement.RetirementListResponse;

/**
 * The leave, pension and retirement requests of the HR module. Each one is a JSON POST to the
 * module's base_url through VolleyServerCalls; the reply is parsed into its response class and
 * handed to the NetworkCallback with the endpoint path as its tag. Images travel in the same JSON
 * body as "data:image/jpeg;base64,..." strings: each attachment under its own key, the extra
 * images as an array under "additional_images".
 */
public class ApiClient {

    private static ApiClient instance;
    /**
     * The application context is stored so the long-lived singleton holds no screen; only the
     * context of the first getInstance call is used.
     */
    private final Context context;

    private ApiClient(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Synchronized so that concurrent first calls create just one instance. Context arguments on
     * later calls are ignored.
     */
    public static synchronized ApiClient getInstance(Context context) {
        if (instance == null) {
            instance = new ApiClient(context);
        }
        return instance;
    }

    public void fetchLeaveList(Map params, NetworkCallback callback) {
        post("api/leave_list", params, LeaveListResponse.class, callback);
    }

    public void fetchPensionList(Map params, NetworkCallback callback) {
        post("api/pensionOfficerList", params, RetirementListResponse.class, callback);
    }

    public void fetchPensionDetail(Map params, NetworkCallback callback) {
        post("api/pensionDetails", params, RetirementDetailResponse.class, callback);
    }

    public void getRetirementList(Map params, NetworkCallback callback) {
        post("api/retirementOfficerList", params, RetirementListResponse.class, callback);
    }

    public void getRetirementDetail(Map params, NetworkCallback callback) {
        post("api/retirementOfficerDetails", params, RetirementDetailResponse.class, callback);
    }

    /**
     * Applies for leave.
     */
    public void sendRequest(Map params, Map attachments, List additionalImages, NetworkCallback callback) {
        post("api/applyleave", withImages(params, attachments, additionalImages), HrmisResponse.class, callback);
    }

    public void applyPension(Map params, Map attachments, List additionalImages, NetworkCallback callback) {
        post("api/applyPension", withImages(params, attachments, additionalImages), HrmisResponse.class, callback);
    }

    public void applyRetirement(Map params, Map attachments, List additionalImages, NetworkCallback callback) {
        post("api/applyRetirement", withImages(params, attachments, additionalImages), HrmisResponse.class, callback);
    }

    private Map withImages(Map params, Map attachments, List additionalImages) {
        // Builds a new map so the caller's params are left unchanged. An attachment whose key
        // matches a param replaces that param.
        Map body = new HashMap(params);
        // Each value is cast to a Bitmap, and any other type throws a ClassCastException. A null
        // attachments map or image list throws a NullPointerException.
        for (Object key : attachments.keySet()) {
            body.put(key, encode((Bitmap) attachments.get(key)));
        }
        List extras = new ArrayList();
        for (Object image : additionalImages) {
            extras.add(encode((Bitmap) image));
        }
        // Added on every apply call, so a request with no extra images still sends an empty array.
        body.put("additional_images", extras);
        return body;
    }

    private String encode(Bitmap image) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 75, out);
        // NO_WRAP keeps the Base64 text on one line, so no line breaks end up inside the JSON
        // string.
        return "data:image/jpeg;base64," + Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    private void post(String path, Map params, final Class<? extends HrmisResponse> type, final NetworkCallback callback) {
        // The path is appended directly with no separator, so base_url must already end where the
        // path begins.
        String url = context.getString(R.string.base_url) + path;
        ApiCallback listener = new ApiCallback() {
            @Override
            public void onSuccess(JSONObject response, String tag) {
                HrmisResponse body;
                try {
                    // Parses into the response class chosen by the caller; any parse exception is
                    // reported as a failure that carries the exception's message.
                    body = new Gson().fromJson(response.toString(), type);
                } catch (Exception e) {
                    callback.onNetworkResponse(false, e.getMessage(), tag, null);
                    return;
                }
                // Reports success whenever parsing works, whatever the body says, and passes the
                // body's own message along.
                callback.onNetworkResponse(true, body.getMessage(), tag, body);
            }

            @Override
            public void onFailure(String message, String tag) {
                callback.onNetworkResponse(false, message, tag, null);
            }
        };
        // The endpoint path goes in as the tag, so a callback can tell which request a reply
        // belongs to.
        new VolleyServerCalls(context, listener, path, "", params, url).sendPostRequest();
    }
}
