package app.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Plain alert with a title, a message and one OK button that hands the click to the caller.
 */
public class AlertDialogHelper {

    private static AlertDialogHelper instance;

    public interface DialogClickListener {
        void onClick(DialogInterface dialog, int which);
    }

    public static AlertDialogHelper getInstance() {
        if (instance == null) {
            instance = new AlertDialogHelper();
        }
        return instance;
    }

    /**
     * A null listener just closes the alert.
     */
    public AlertDialog show(Context context, String title, String message, final DialogClickListener listener, boolean cancelable) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(cancelable);
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(dialog, which);
                }
            }
        });
        return builder.show();
    }
}
