/*
 * Lazily creates one Volley RequestQueue shared by both request classes. The first getInstance
 * call fixes the instance, and the queue uses the application context of the context passed then;
 * later contexts are ignored.
 */
package pk.gov.valletia.cis.hrintegration.utile;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class VolleyQueueManager {


        private static VolleyQueueManager instance;
        private RequestQueue requestQueue;
        private static Context appContext;

        private VolleyQueueManager(Context context) {
            appContext = context;
            requestQueue = getRequestQueue();
        }



        /**
         * Synchronized, so two threads making the first call do not create two instances.
         */
        public static synchronized VolleyQueueManager getInstance(Context context) {
            if (instance == null) {
                instance = new VolleyQueueManager(context);
            }
            return instance;
        }

        public void addToRequestQueue(Request request) {
            getRequestQueue().add(request);
        }

        /**
         * Volley.newRequestQueue also starts the queue, so requests added afterwards are
         * dispatched without further setup.
         */
        public RequestQueue getRequestQueue() {
            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(appContext.getApplicationContext());
            }

            return requestQueue;
        }
}
