/*
 * Turns every system broadcast this receiver gets into an in-process LocalBroadcastManager
 * broadcast, so components listening for Constants.NETWORK_STATE_CHANGE are notified.
 */
package pk.gov.valletia.cis.receivers;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import pk.gov.valletia.cis.MyApplication;
import pk.gov.valletia.cis.helpers.Constants;

public class NetworkStateChangeReceiver extends BroadcastReceiver {
    // Re-broadcasts the network change inside the app.
    @Override
    public void onReceive(Context context, Intent intent) {
        // The new intent carries only the action; extras from the incoming intent are not copied.
        LocalBroadcastManager.getInstance(MyApplication.getContext()).sendBroadcast(new Intent(Constants.NETWORK_STATE_CHANGE));
    }
}
