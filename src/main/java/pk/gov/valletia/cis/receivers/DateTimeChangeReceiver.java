/*
 * Broadcast receiver whose onReceive body is empty, so date or time change broadcasts trigger
 * nothing.
 */
package pk.gov.valletia.cis.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class DateTimeChangeReceiver extends BroadcastReceiver {
    // Date/time changes need no handling.
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
