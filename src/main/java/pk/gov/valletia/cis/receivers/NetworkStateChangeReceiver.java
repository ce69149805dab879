package pk.gov.valletia.cis.receivers;

import O.a_2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import pk.gov.valletia.cis.MyApplication;
import pk.gov.valletia.cis.helpers.Constants;

public class NetworkStateChangeReceiver extends BroadcastReceiver {
    // Re-broadcasts the network change inside the app.
    @Override
    public void onReceive(Context context, Intent intent) {
        // Uses the application context rather than the receiver's own, and forwards a bare intent
        // with no extras.
        a_2.b(MyApplication.getContext()).d(new Intent(Constants.NETWORK_STATE_CHANGE));
    }
}
