/*
 * Shows a non-cancelable privacy notice over the given activity and reports when the user
 * continues. The layout is inflated against the activity's content view. The message is rendered
 * from HTML with a tappable policy link. Tapping the continue view closes the dialog and then
 * calls the caller's listener. Nothing is shown if the activity is finishing.
 */
package app.prefs;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Build;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import pk.gov.valletia.cis.R;

public abstract class PrivacyDialog {

    public static void showPrivacyDialog(Activity context, final View.OnClickListener listener) {
        if (!context.isFinishing()) {

            ViewGroup viewGroup = context.findViewById(android.R.id.content);
            // With attachToRoot false, the parent only supplies layout params; the builder
            // attaches the view.
            View vdialog = LayoutInflater.from(context).inflate(R.layout.privacy_dialog, viewGroup, false);
            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.BaseDialogTheme);
            builder.setView(vdialog);
            final AlertDialog dialog = builder.create();
            // Back press and outside taps cannot close it, so the continue view is the only way
            // out.
            dialog.setCancelable(false);
            dialog.show();
            try {
                TextView lt = vdialog.findViewById(R.id.msg_txt);
                CheckBox willContact = vdialog.findViewById(R.id.optCheckBox);
                TextView cont = vdialog.findViewById(R.id.continuemsg_txt);
                String data = "It is important that you note that, No information you share will be used for commercial purposes.Your <b>privacy</b> is important so we've developed a " +
                        "<a href=\"https://privacy.example/privacy_policy\">Privacy Policy</a> that covers how we collect, use and store your personal information.";
                // The two-argument fromHtml exists from API 24; flag 0 is the legacy mode,
                // matching the older one-argument call.
                if (Build.VERSION.SDK_INT >= 24) {
                    lt.setText(Html.fromHtml(data, 0));
                } else {
                    lt.setText(Html.fromHtml(data));
                }
                lt.setClickable(true);
                // Without a movement method, the anchor would render but not respond to taps.
                lt.setMovementMethod(LinkMovementMethod.getInstance());

                cont.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The dialog is closed before the listener runs, so the listener never
                        // sees it on screen.
                        dialog.cancel();
                        listener.onClick(view);
                    }
                });


            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
