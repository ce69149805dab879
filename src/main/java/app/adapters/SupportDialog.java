/*
 * Builds and shows a non-cancelable information dialog. showInfoDialog inflates the layout, sizes
 * its fields from ScreenScaler.screenWidth and adds label/value rows through createInfoRow, whose
 * row index doubles as the view tag. Rows at index 10 and above become links, and the shared
 * buttonClickListener maps each tag to a private method that starts an intent for email, a phone
 * number or a web page. Which rows appear depends on the r_level preference. showInfoDialog sets
 * infoTable and inputField, and they must exist before createInfoRow runs.
 */
package app.adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.Calendar;

import app.db.CisDatabaseHelper;
import app.prefs.AppUtils;
import app.prefs.ImeiProvider;
import app.prefs.SharedPrefs;
import app.prefs.ScreenScaler;
import pk.gov.valletia.cis.MyApplication;
import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.helpers.Constants;

public class SupportDialog {

    private Activity activity;
    /**
     * Set on each showInfoDialog call; createInfoRow appends to it and reads its child count.
     */
    private TableLayout infoTable;
    private EditText inputField;

    public SupportDialog(Activity activity) {
        this.activity = activity;
    }

    /**
     * Appends one two-cell row to infoTable and returns the value cell, or null if anything
     * throws. Shading alternates by the table's current child count, not by index: with an empty
     * table, (0 - 1) % 2 is -1 in Java, so the first row is not even, and the next (1 - 1 = 0) is.
     */
    private StyledEditText createInfoRow(final int index, String label, String value, TableRow.LayoutParams labelParams, TableRow.LayoutParams valueParams) {
        try {
            TableRow row = new TableRow(activity);
            boolean isEven = false;
            if (((infoTable.getChildCount() - 1) % 2) == 0) {
                isEven = true;
            }

            StyledEditText nameView = new StyledEditText(isEven, label, activity);
            nameView.applyTableLayout(labelParams, false);

            StyledEditText valueView = new StyledEditText(isEven, value, activity);
            valueView.applyTableLayout(valueParams, false);
            valueView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

            // Styling happens before the tag and listener are attached. Every row gets the click
            // listener, but only tags handled by buttonClickListener do anything.
            styleRowValue(index, valueView, value);

            valueView.setTag(index);
            valueView.setOnClickListener(buttonClickListener);
            row.addView(nameView);
            row.addView(valueView);
            infoTable.addView(row);
            return valueView;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // rows with index 10 and above are clickable and shown as underlined links
    private void styleRowValue(int index, StyledEditText valueView, String value) {
        // Index 12 leaves its last five characters without underline, while the other link rows
        // underline the whole text; both take the primary colour.
        if (index == 12) {
            SpannableString content = new SpannableString(value);
            content.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.colorPrimary)), 0, content.length(), 0);
            content.setSpan(new UnderlineSpan(), 0, content.length()-5, 0);
            valueView.setText(content, TextView.BufferType.SPANNABLE);
        } else if (index >= 10) {
            SpannableString content = new SpannableString(value);
            content.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.colorPrimary)), 0, content.length(), 0);
            content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
            valueView.setText(content, TextView.BufferType.SPANNABLE);
        }
    }


    /**
     * Shared by every value cell; the dispatch depends only on the tag, not on which view was
     * tapped.
     */
    private View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Tags are the boxed indexes set in createInfoRow and unbox back to int here. Indexes
            // below 10 fall through the switch with no action.
            int index = (int) view.getTag();
            switch (index) {
                case 10:
                    sendEmail();
                    break;
                case 11:
                    callHedHotline();
                    break;
                case 12:
                    callOfficeLine();
                    break;
                case 13:
                    openUserManual();
                    break;
                case 14:
                    openTutorialPlaylist();
                    break;
                case 15:
                    openYoutubePlaylist();
                    break;
                case 16:
                    openCoronaManual();
                    break;
                case 17:
                    openDriveFolder();
                    break;
            }
        }
    };

    private void callOfficeLine() {
        // Both call actions hand a tel: URI to whatever app handles viewing it. This one uses a
        // fixed number, while the hotline action reads text_hotline, the same string shown in its
        // row.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:555-0100"));
        activity.startActivity(intent);
    }

    private void callHedHotline() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:"+activity.getString(R.string.text_hotline)));
        activity.startActivity(intent);
    }

    private void sendEmail() {

        // ACTION_SENDTO with the address resource as data limits handlers to apps that accept that
        // URI. If no such app exists, the error is only logged.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        emailIntent.setData(Uri.parse(activity.getString(R.string.email_learnmore)));
        try {
            activity.startActivity(emailIntent);
        }
        catch (ActivityNotFoundException e) {
            Log.d("Information", e+"");
        }
    }

    private void openCoronaManual() {
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://portal.example/assets/uploads/user_manual/corona%20virus.pdf"));
        activity.startActivity(intent);
    }

    private void openYoutubePlaylist() {
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://www.youtube.com/playlist?list=PLexample0000000001"));
        activity.startActivity(intent);
    }

    private void openTutorialPlaylist() {
        String url = "https://www.youtube.com/playlist?list=PLexample0000000002";
        // The monthly level gets a different playlist; every other level, including an empty
        // preference, keeps the default.
        if (SharedPrefs.getString("r_level","").equals(Constants.LEVEL_MONTHLY)) {
            url = "https://www.youtube.com/playlist?list=PLexample0000000003";
        }

        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
        activity.startActivity(intent);
    }

    private void openDriveFolder() {
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://drive.google.com/drive/folders/EXAMPLE_FOLDER_ID"));
        activity.startActivity(intent);
    }

    private void openUserManual() {
        String url = "https://portal.example/assets/uploads/user_manual/SIS_School.pdf";
        // The eTransfer level opens a web tutorial instead of the default PDF manual.
        if (SharedPrefs.getString("r_level","").equals(Constants.LEVEL_ETRANSFER)) {
            url = "https://dashboard.example/tutorials/eTransfer/";
        }

        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
        activity.startActivity(intent);
    }

    public void showInfoDialog() {

        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            // Needs ScreenScaler.currentActivity to be set, not just the activity passed in.
            LayoutInflater inflater = ScreenScaler.currentActivity.getLayoutInflater();

            View alertLayout = inflater.inflate(R.layout.dialog_half_full, null);
            inputField = alertLayout.findViewById(R.id.edittext_Number_Dialog);
            infoTable = alertLayout.findViewById(R.id.tablelayout_contacts);

            // All sizes scale with screen width. For a width of 1080 px the outer padding is 2,
            // the input and table width 972, the label column 378, the value column 594 and the
            // input padding 21.
            int padding = (int) ((ScreenScaler.screenWidth ) * .002);
            alertLayout.setPadding(padding, padding, padding, padding);

            int width = 0;
            width = (int) ((ScreenScaler.screenWidth ) * .9);

            LinearLayout.LayoutParams params_wrap = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
            params_wrap.setMargins(0, 0, 0, 0);
            inputField.setLayoutParams(params_wrap);
            infoTable.setLayoutParams(params_wrap);

            padding = (int) ((ScreenScaler.screenWidth ) * .02);
            inputField.setPadding(padding, padding, padding, padding);

            width = (int) ((ScreenScaler.screenWidth ) * .35);
            TableRow.LayoutParams left = new TableRow.LayoutParams(width, TableRow.LayoutParams.MATCH_PARENT);

            width = (int) ((ScreenScaler.screenWidth ) * .55);
            TableRow.LayoutParams right = new TableRow.LayoutParams(width, TableRow.LayoutParams.WRAP_CONTENT);

            padding = (int) ((ScreenScaler.screenWidth ) * .002);

            left.setMargins(0, 0, padding, 0);
            right.setMargins(0, 0, 0, 0);

            // getPackageInfo declares a checked exception for an unknown package. That exception
            // and any other failure before show land in the outer catch, and the dialog is then
            // not shown.
            PackageInfo packageInfo = MyApplication.getInstance().getPackageManager().getPackageInfo(MyApplication.getInstance()
                    .getPackageName(), 0);
            String versionName = packageInfo.versionName;

            String imei = ImeiProvider.getImei(MyApplication.getInstance());

            // Indexes stay fixed even when rows are skipped: 2, 3 and 7 appear only at college
            // level and 13 only at eTransfer level, and the tag mapping in buttonClickListener
            // still holds.
            createInfoRow(0,"Version Number", versionName, left, right);
            createInfoRow(1,"IMEI Number", imei, left, right);
            if (SharedPrefs.getString("r_level","").equals(Constants.LEVEL_COLLEGE)) {
                createInfoRow(2,"CMIS Code", SharedPrefs.getString(Constants.CODE_SCHOOL_NEW,""), left, right);
                createInfoRow(3,"College", SharedPrefs.getString("school_name",""), left, right);
            }
            createInfoRow(4,"District", SharedPrefs.getString("district_name",""), left, right);
            createInfoRow(5,"Sync Time", SharedPrefs.getString(Constants.LAST_SYNCED, ""), left, right);
            createInfoRow(6,"Current Time", AppUtils.formatDateTimeShort(Calendar.getInstance().getTime()), left, right);
            if (SharedPrefs.getString("r_level","").equals(Constants.LEVEL_COLLEGE)) {
                createInfoRow(7,"Un-sync Activities", CisDatabaseHelper.getInstance().getOfflineActivities().size()+"", left, right);
            }

            createInfoRow(10,"Email", activity.getString(R.string.email_learnmore), left, right);
            createInfoRow(11,"HED Hotline", activity.getString(R.string.text_hotline), left, right);

            if (SharedPrefs.getString("r_level", "").equals(Constants.LEVEL_ETRANSFER)) {
                createInfoRow(13, "User Manual", "View Here", left, right);
            }

            // this is set the view from XML inside AlertDialog
            builder.setView(alertLayout);

            // disallow cancel of AlertDialog on click of back button and outside touch
            builder.setCancelable(false);

            // create and show the alert dialog
            final Dialog alertDialog = builder.create();
            // The close icon's listener is attached after show. Because back presses and outside
            // touches are ignored, this icon is the only way the dialog closes.
            alertDialog.show();

            alertLayout.findViewById(R.id.imgCancelDialog).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
