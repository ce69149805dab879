/*
 * Static UI helpers shared across screens: one app-wide loading dialog, a connectivity check and a
 * short bottom-centred toast. showLoadingDialog stores the dialog it creates in a static field,
 * and dismissLoadingDialog closes whatever that field holds. Each show overwrites the single
 * reference, so dismiss reaches only the most recent dialog. Every helper catches its own
 * exceptions, so none of them throws to the caller.
 */
package app.ui.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

public abstract class UiUtils {

    /**
     * Holds the most recent dialog from showLoadingDialog and is shared by every caller.
     */
    public static Dialog loadingDialog;
    public static String addressKey = "address";
    public static String latKey = "lat";
    public static String longKey = "long";
    public static String text = "";

    /**
     * Closes the stored dialog only when it exists and is showing; any Throwable from dismiss is
     * printed and swallowed.
     */
    public static void dismissLoadingDialog() {
        try {
            if(loadingDialog!=null){
                if(loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                 }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

    }

    /**
     * Returns false when there is no active network, when the service lookup throws, or when the
     * network is not connected.
     */
    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info= null;
        try {
            info = ((ConnectivityManager) context
                   .getSystemService(Context.CONNECTIVITY_SERVICE))
                   .getActiveNetworkInfo();
        }catch (Exception e){};
        return (info != null && info.isConnected());
    }

    /**
     * context must be an Activity, otherwise the cast throws, the exception is printed and no
     * dialog appears. Nothing is shown while the activity is finishing. The dialog uses a
     * translucent theme with no title and cannot be cancelled with back.
     */
    public static void showLoadingDialog(Context context) {
        try {
                if(!((Activity)context).isFinishing()) {
                    LayoutInflater layoutInflater = LayoutInflater.from(context);
                    View promptView = layoutInflater.inflate(LayoutIds.layoutDialog, null);
                    loadingDialog = new Dialog(context, android.R.style.Theme_Translucent);
                    loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    loadingDialog.setContentView(promptView);
                    loadingDialog.setCancelable(false);
                    if(!((Activity)context).isFinishing())
                        loadingDialog.show();
                }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a short toast at the bottom centre; any exception while building or showing it is
     * ignored.
     */
    public static void showToast(Context context, String message) {
        try {
            Toast t = Toast.makeText(context, message, Toast.LENGTH_SHORT);
            t.setGravity(Gravity.BOTTOM | Gravity.CENTER, 0, 0);
            t.show();
        }catch (Exception t){};
    }


}
