package pk.gov.valletia.cis.models;

import callback.ApiCallback;
import java.util.HashMap;

/**
 * One request of a sync run: its URL, parameters and the listener of its reply.
 */
public class SyncRequestItem {


    public String requestApiUrl;
    public HashMap requestParams;
    public ApiCallback apiResponseListener;
}
