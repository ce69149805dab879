package pk.gov.valletia.cis;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

/**
 * Base of the app's tests: the stand-in server (stubs/server) runs in this JVM on localhost:8099 and
 * its store is loaded again from the seed before each test; the manifest's permissions are granted.
 * Helpers start the app from its launcher, log in through the real login screen, wait while the main
 * looper idles (Volley and AsyncTask work on real threads), follow started activities and read and
 * click views and dialogs.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    /** Seeded users (stubs/server/seed.json): username, password. */
    public static final String[] SCHOOL = {"37110001", "school123"};
    public static final String[] TEACHER = {"3710198765432", "teacher123"};
    public static final String[] MARKAZ = {"aeo.attock", "markaz123"};
    public static final String[] TEHSIL = {"deo.attock", "tehsil123"};
    public static final String[] DISTRICT = {"ceo.attock", "district123"};
    /** A user with two roles (district and tehsil). */
    public static final String[] OFFICER = {"officer.attock", "officer123"};

    /** The test device's ANDROID_ID (the app's device id); the seeded school tablet has this serial. */
    public static final String DEVICE_ID = "3f6b2c9d8e1a4b70";

    private static final String RESET = "standin.reset";
    private static final String[] SINGLETONS = {"app.db.CisDatabaseHelper", "app.network.NetworkManager",
            "app.dialogs.AlertDialogHelper", "app.dashboard.DashboardConfig",
            // receivers of the screens a test left open would hear the next test's broadcasts
            "androidx.localbroadcastmanager.content.LocalBroadcastManager"};

    protected Application app;
    private static final List<org.robolectric.android.controller.ActivityController<?>> CONTROLLERS = new ArrayList<>();

    @Before
    public void setUpApp() throws Exception {
        synchronized (System.getProperties()) {
            if (System.getProperties().get(RESET) == null) {
                System.setProperty("standin.quiet", "true");
                // Test runs of several checkouts on one machine take turns at the port (held till the JVM ends).
                java.nio.channels.FileChannel lock = java.nio.channels.FileChannel.open(
                        java.nio.file.Paths.get(System.getProperty("java.io.tmpdir"), "standin-8099.lock"),
                        java.nio.file.StandardOpenOption.CREATE, java.nio.file.StandardOpenOption.WRITE);
                System.getProperties().put("standin.lock", lock.lock());
                standin.StandInServer server = null;
                for (int tries = 0; server == null; tries++) {
                    try {
                        server = standin.StandInServer.start(8099);
                    } catch (java.net.BindException e) {
                        if (tries == 60) {
                            throw e;
                        }
                        Thread.sleep(1000);
                    }
                }
                standin.StandInServer started = server;
                System.getProperties().put(RESET, (Runnable) () -> {
                    try {
                        started.reset();
                    } catch (java.io.IOException e) {
                        throw new IllegalStateException(e);
                    }
                });
            }
        }
        ((Runnable) System.getProperties().get(RESET)).run();
        CONTROLLERS.clear();
        // App singletons outlive Robolectric's per-test application: forget them.
        for (String name : SINGLETONS) {
            for (java.lang.reflect.Field field : Class.forName(name).getDeclaredFields()) {
                if (java.lang.reflect.Modifier.isStatic(field.getModifiers()) && field.getType().getName().equals(name)) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
        if (System.getenv("APP_LOG") != null) {
            org.robolectric.shadows.ShadowLog.stream = System.out; // APP_LOG=1 mvn test ...: the app's log
        }
        app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        Shadows.shadowOf(app).grantPermissions(info.requestedPermissions);
        android.provider.Settings.Secure.putString(app.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, DEVICE_ID);
        // FileProvider keeps the first test's file folders in a static cache (each test has its own)
        java.lang.reflect.Field paths = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        paths.setAccessible(true);
        ((java.util.Map<?, ?>) paths.get(null)).clear();
        // the device is set to the app's time zone (BaseActivity warns otherwise)
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone(pk.gov.valletia.cis.helpers.Constants.TIME_ZONE_ID));
    }

    // ---- waiting and following screens

    /**
     * Idles the main looper (and lets real threads work) until the condition holds; fails after 15 s.
     * A view the condition reads that is not there yet (NullPointerException) counts as not yet.
     */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            ShadowLooper.idleMainLooper();
            try {
                if (condition.getAsBoolean()) {
                    return;
                }
            } catch (NullPointerException notYet) {
                // checked again after the next idle
            }
            if (System.currentTimeMillis() > end) {
                Dialog dialog = shownDialog();
                fail("Timed out waiting for " + what + (dialog == null ? "" : "; dialog shows " + texts(dialog)));
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Lets the main looper's clock run on, e.g. past the splash delay. */
    public static void idle(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    /** The next activity the app has started, or null. */
    public Intent nextStarted() {
        return Shadows.shadowOf(app).getNextStartedActivity();
    }

    /** Waits for the app to start an activity and brings it up (created, started, resumed). */
    public <T extends Activity> T follow(Class<T> expected) {
        Intent[] next = new Intent[1];
        waitFor("an activity to start", () -> (next[0] = nextStarted()) != null);
        return start(expected, next[0]);
    }

    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Class<T> expected, Intent intent) {
        try {
            Class<? extends Activity> started = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            if (!expected.isAssignableFrom(started)) {
                fail("Started " + started.getSimpleName() + ", expected " + expected.getSimpleName());
            }
            // as the host does, activities that have finished are destroyed once the next one is up
            List<org.robolectric.android.controller.ActivityController<?>> finished = new ArrayList<>();
            for (org.robolectric.android.controller.ActivityController<?> c : CONTROLLERS) {
                if (c.get().isFinishing()) {
                    finished.add(c);
                }
            }
            org.robolectric.android.controller.ActivityController<? extends Activity> controller =
                    Robolectric.buildActivity(started, intent).setup();
            CONTROLLERS.removeAll(finished);
            for (org.robolectric.android.controller.ActivityController<?> c : finished) {
                c.pause().stop().destroy();
            }
            CONTROLLERS.add(controller);
            idle(0);
            return (T) controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the manifest's launcher activity as the home screen would. */
    public Activity startApp() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return start(Activity.class, launch);
    }

    /** From the app's start: splash, consent (accepted when shown), then the login screen. */
    public Activity openLogin() {
        startApp();
        idle(3000);
        Dialog consent = ShadowDialog.getLatestDialog();
        if (consent != null && consent.isShowing() && consent.findViewById(R.id.continuemsg_txt) != null) {
            click(consent.findViewById(R.id.continuemsg_txt));
        }
        return follow(Activity.class);
    }

    /** Types the user's name and password on the login screen and taps the login button. */
    public static void typeLogin(Activity login, String username, String password) {
        ((EditText) login.findViewById(R.id.editUserName)).setText(username);
        ((EditText) login.findViewById(R.id.textViewPassword)).setText(password);
        click(login.findViewById(R.id.bShowLogin));
    }

    /** Logs in as a seeded user ({username, password}) from the app's start; returns the home screen. */
    public <T extends Activity> T login(String[] user, Class<T> home) {
        typeLogin(openLogin(), user[0], user[1]);
        return follow(home);
    }

    /** Posts a form to the stand-in server as another client would (path, then key, value, ...); returns the reply. */
    public static org.json.JSONObject post(String path, String... keyValues) {
        try {
            StringBuilder form = new StringBuilder();
            for (int i = 0; i < keyValues.length; i += 2) {
                form.append(i == 0 ? "" : "&").append(java.net.URLEncoder.encode(keyValues[i], "UTF-8"))
                        .append('=').append(java.net.URLEncoder.encode(keyValues[i + 1], "UTF-8"));
            }
            java.net.HttpURLConnection http = (java.net.HttpURLConnection) new java.net.URL(
                    pk.gov.valletia.cis.helpers.Constants.SERVER_URL + path).openConnection();
            http.setDoOutput(true);
            http.getOutputStream().write(form.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
            java.io.InputStream in = http.getResponseCode() < 400 ? http.getInputStream() : http.getErrorStream();
            return new org.json.JSONObject(new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- views and dialogs

    /** Clicks a view, failing clearly when it is missing. */
    public static void click(View view) {
        assertNotNull("view to click", view);
        view.performClick();
        idle(0);
    }

    /** Texts of the visible TextViews below a view, in order. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts, null, null);
        return texts;
    }

    /** The first visible view below root whose text equals text (ignoring case), or null. */
    public static View find(View root, String text) {
        View[] found = new View[1];
        collect(root, null, text, found);
        return found[0];
    }

    /** The first view below root (root included, depth first) that matches, or null. */
    public static View first(View root, Predicate<View> match) {
        if (match.test(root)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = first(((ViewGroup) root).getChildAt(i), match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static View find(Dialog dialog, String text) {
        return find(dialog.getWindow().getDecorView(), text);
    }

    public static List<String> texts(Dialog dialog) {
        return texts(dialog.getWindow().getDecorView());
    }

    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    private static void collect(View view, List<String> texts, String wanted, View[] found) {
        if (view.getVisibility() != View.VISIBLE || (found != null && found[0] != null)) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            String text = ((TextView) view).getText().toString();
            if (texts != null) {
                texts.add(text);
            }
            if (wanted != null && text.trim().equalsIgnoreCase(wanted)) {
                found[0] = view;
                return;
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts, wanted, found);
            }
        }
    }

    /** The dialog shown last, if it is still showing, else null (SweetAlertDialog and AlertDialog alike). */
    public static Dialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** Waits until a showing dialog holds the text, and returns it (the latest such). */
    public static Dialog waitForDialog(String text) {
        Dialog[] dialog = new Dialog[1];
        waitFor("a dialog saying \"" + text + "\"", () -> {
            List<Dialog> shown = new ArrayList<>(ShadowDialog.getShownDialogs());
            java.util.Collections.reverse(shown);
            for (Dialog d : shown) {
                if (d.isShowing() && String.join("\n", texts(d)).contains(text)) {
                    dialog[0] = d;
                    return true;
                }
            }
            return false;
        });
        return dialog[0];
    }
}
