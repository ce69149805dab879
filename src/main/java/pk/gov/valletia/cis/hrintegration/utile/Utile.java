/*
 * Static helpers shared by the HR screens: keyboard and dialog display, device address and
 * identifier lookup, stored login data, navigation back to HrMainActivity, and small validation
 * and parsing routines. Both request classes call isNetworkAvailable, isDebug, getLocalIpAddress
 * and getUserInfo for every request. Stored values are read and written through DialogHelper, so
 * getUserInfo returns only what was saved there earlier.
 */
package pk.gov.valletia.cis.hrintegration.utile;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.gson.reflect.TypeToken;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;

import org.json.JSONObject;

import model.UserInfo;
import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.helpers.Constants;
import pk.gov.valletia.cis.hrintegration.activities.HrMainActivity;

public abstract class Utile {
    /**
     * Does nothing for a null view; any failure to reach the input method service is swallowed.
     */
    public static void hideKeyboard(View view, final Context context) {
        if (view != null) {
            try {
                InputMethodManager imm = (InputMethodManager)
                        context.getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            } catch (Exception e) {

            }
        }
    }

    /**
     * The dialog is built inside a posted Runnable, so this method returns before anything is
     * shown.
     */
    public static void showAlert(Context context, String message) {

        // new Handler() binds to the calling thread's Looper, so this must be called from a thread
        // that has one, normally the main thread.
        final Handler handler = new Handler();

        Runnable r = new Runnable() {
            public void run() {
                try {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.CustomDialogTheme_Green);
                    builder.setTitle(context.getString(R.string.information));
                    builder.setMessage(message);
                    String positiveText = context.getString(R.string.ok);
                    builder.setPositiveButton(positiveText,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });

                    AlertDialog dialog = builder.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        // After 100 ms the Runnable runs on the Handler's thread; any failure while building or
        // showing the dialog is only printed.
        handler.postDelayed(r, 100);
    }

    /**
     * Walks every interface and address in enumeration order and returns the first non-loopback
     * address of the requested family. The result can therefore change as interfaces come and go.
     */
    public static String getLocalIpAddress(boolean useIPv4) {
        try {
            for (Iterator<NetworkInterface> i = Collections.list(NetworkInterface.getNetworkInterfaces()).iterator(); i.hasNext(); ) {
                NetworkInterface intf = i.next();
                for (Iterator<InetAddress> byNameAddr = Collections.list(intf.getInetAddresses()).iterator(); byNameAddr.hasNext(); ) {
                    InetAddress inetAddress = byNameAddr.next();
                    if (!inetAddress.isLoopbackAddress()) {
                        String sAddr = inetAddress.getHostAddress();
                        boolean isIPv4 = sAddr.indexOf(':') < 0;

                        if (useIPv4) {
                            if (isIPv4)
                                return sAddr;
                        } else {
                            if (!isIPv4) {
                                int delim = sAddr.indexOf('%'); // drop ip6 zone suffix
                                // For example, "fe80::a1b2%wlan0" becomes "FE80::A1B2".
                                return delim < 0 ? sAddr.toUpperCase() : sAddr.substring(0, delim).toUpperCase();
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {

        }
        // Reached when no matching address exists or enumeration throws; callers then send this
        // fixed string as the Ip header value.
        return "34343232";
    }
    /**
     * Returns null when the userinfo entry is missing, is not valid JSON, or lacks userid or
     * token. Callers must check for null or catch the exception from dereferencing it.
     */
    public static UserInfo getUserInfo(Context ctx) {
        try {
            JSONObject jsonLoginMain = new JSONObject(DialogHelper.getValue(ctx, "userinfo"));
            java.lang.reflect.Type userInfoType = new TypeToken<UserInfo>() {
            }.getType();

            UserInfo info = new UserInfo();
            info.setUserid(jsonLoginMain.getString("userid"));
            info.setToken(jsonLoginMain.getString("token"));
            if (isDebug())
                Log.e("Utile", "befour info.getUserid() = " + info.getUserid());

            // The userid read from the JSON is replaced by the stored last_username value, so only
            // the token comes from the userinfo JSON.
            info.setUserid(DialogHelper.getValue(ctx, ctx.getString(R.string.last_username)));
            if (isDebug())
                Log.e("Utile", "befour info.getUserid() = " + info.getUserid());
            return info;
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Each step has its own try. A null dashboard reference or a failing finish does not stop
     * HrMainActivity from starting or the current activity from finishing.
     */
    public static void navigateToMain(Activity currentActivity,Activity childActivity){

        try{
            ActivityRegistry.dashboardActivity.finish();
        }catch (Exception e){ }

        if(childActivity!=null){
            try{
                childActivity.finish();
            }catch (Exception e){ }
        }
        try{
            Intent intent = new Intent(currentActivity,HrMainActivity.class);
            currentActivity.startActivity(intent);
            currentActivity.finish();
        }catch (Exception e){ }
    }

    /**
     * Stores isFail as the flag named by the some_problem text, then opens HrMainActivity. The
     * current activity is finished only when isFail is false, so after a failure it stays in the
     * back stack.
     */
    public static void navigateToHomeWithMessage(Activity currentActivity,boolean isFail){
        // The preference key is the resolved text of the some_problem resource, so it follows the
        // current locale's translation of that string.
        String message = currentActivity.getString(R.string.some_problem);

        DialogHelper.saveBoolean(currentActivity, message,isFail);

        try{
            Intent intent = new Intent(currentActivity,HrMainActivity.class);
            currentActivity.startActivity(intent);
            if(!isFail){
                currentActivity.finish();
            }
        }catch (Exception e){ }
    }

    /**
     * The result is always true; reading ActivityRegistry.sessionActive has no effect on it.
     */
    public static boolean isAppActive(){
        try{
            boolean sessionActive = ActivityRegistry.sessionActive;
        }catch (Exception e){
        }
        return true;
    }

    /**
     * Mirrors Constants.isDebug(); every debug log in the two request classes is gated on it.
     */
    public static boolean isDebug() {
        if (Constants.isDebug()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * True only when an active network exists and reports itself connected; both request classes
     * check this before queueing anything.
     */
    public static boolean isNetworkAvailable(Context ctx) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Null gives false; otherwise the whole input must match Android's EMAIL_ADDRESS pattern.
     */
    public final static boolean isValidEmail(CharSequence target) {
        if (target == null) {
            return false;
        } else {
            return android.util.Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }

    public static void storeDeviceId(Context ctx){
        TelephonyManager telephonyManager = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        String imeiTemp ="";
        try{
            // getDeviceId throws SecurityException when the phone-state permission is missing, and
            // the empty string is then stored.
            imeiTemp = telephonyManager.getDeviceId();
        }catch (SecurityException e){

        }
        // A null device id is stored as the text "null" through the + "" concatenation;
        // VolleyServerCalls later sends this stored value as the Imei header.
        DialogHelper.putValue(ctx, ctx.getString(R.string.imei_key_c), imeiTemp + "");
        if (isDebug())
            Log.e("Utile", "authenticate Constants.IMEI =" + imeiTemp);
    }
    public static void showErrorDialog(Context context,String message){
        // setup the alert builder
        try{
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            // The dialog is not cancelable, so only the button closes it, and a null message shows
            // as "null". Any exception from building or showing the dialog is swallowed.
            builder.setTitle(context.getString(R.string.error_title))
                    .setCancelable(false)
                    .setMessage(message + "")
                    .setPositiveButton(context.getString(R.string.button_ok), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    });

            AlertDialog alert = builder.create();
            alert.show();
        }catch (Exception e){

        }
    }
    /**
     * Minus signs after the first character are removed before parsing, so "0300-1234567" parses
     * as 3001234567 and gives false, while input that parses to 0 or less, such as "0",
     * "0000-0000000" or "-5", gives true. Null or unparseable input gives false.
     */
    public static boolean isNonPositiveNumber(String enteredValue) {
        boolean isNegative = false;
        try {
            long valueIntTemp = Long.parseLong(enteredValue.replaceAll("(?!^)-", ""));
            if (valueIntTemp <= 0) {
                isNegative = true;
            }
        } catch (Exception e) {
            }
        return isNegative;
    }

    public static Date parseDate(String date, String defaultPattern) {
        // A malformed pattern makes this constructor throw IllegalArgumentException, which is not
        // caught. The formatter is lenient by default, so an out-of-range day rolls over into the
        // next month instead of failing.
        DateFormat formatter = new SimpleDateFormat(defaultPattern);
        Date convertedDate = null;
        try {
            convertedDate = formatter.parse(date);
            System.out.println(convertedDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Null is returned only when parse throws ParseException, after its stack trace is
        // printed.
        return convertedDate;
    }
}
