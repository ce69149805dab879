/*
 * Runs under JUnit, or through main, which runs the single test with JUnitCore, prints each
 * failure's trace and exits 0 or 1. start resolves the launcher activity from the package manager
 * and builds it, then advances the main looper past the splash delay. It grants whatever
 * permissions the activity last asked for and reports them granted, taps the consent dialog's
 * continue text if that dialog is showing, and builds the next started activity when there is one.
 * The two print methods walk the visible view tree of the screen and of each showing dialog, and
 * save renders the final screen to a PNG.
 */
package pk.gov.valletia.cis;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * Starts the manifest's launcher activity under Robolectric, as a user opens the app: the splash
 * screen; after its delay the app asks for the manifest's permissions and the user grants them; the
 * consent dialog, whose continue text the user taps; the login screen. Prints what each screen shows
 * and saves a picture of the last one (with any dialog on top) to target/screen.png.
 * Run with: mvn -B -q test-compile exec:exec@launch
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w600dp-h976dp") // the school tablet the app's screen scaling is made for (ScreenScaler: 600 x 976)
public class Launcher {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Launcher.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        // Exit code 0 only when every test passed, so a shell or build step can test the result.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        print(activity);
        // Four seconds of simulated main-looper time let the splash's delayed work run; the
        // permission request is only made after it.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);

        ShadowActivity.PermissionsRequest request = Shadows.shadowOf(activity).getLastRequestedPermission();
        if (request != null) {
            System.out.println("== permissions asked: " + String.join(", ", request.requestedPermissions) + " -> granted");
            // Granting on the application's shadow makes later permission checks agree with the
            // result handed to the activity just below.
            Shadows.shadowOf(app).grantPermissions(request.requestedPermissions);
            // A new int array is all zeros, and zero is PackageManager.PERMISSION_GRANTED, so
            // every requested permission is reported granted.
            int[] results = new int[request.requestedPermissions.length];
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
            ShadowLooper.idleMainLooper();
        }
        print(activity);
        // Only the most recent dialog is considered; if it is missing or closed, nothing is
        // tapped.
        android.app.Dialog consent = ShadowDialog.getLatestDialog();
        if (consent != null && consent.isShowing()) {
            View accept = consent.findViewById(R.id.continuemsg_txt);
            // The cast requires the continue view to be a TextView.
            System.out.println("== tap: " + ((TextView) accept).getText());
            accept.performClick();
            ShadowLooper.idleMainLooper();
        }
        // Robolectric records a started activity without creating it, so the next screen (normally
        // login) is built and set up here by hand.
        Intent next = Shadows.shadowOf(app).getNextStartedActivity();
        if (next != null) {
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                    .setup().get();
            // One second of looper time runs the new screen's posted work before it is printed.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            print(activity);
        }
        // A relative path, resolved against the working directory, which is expected to be the
        // project root.
        save(activity, new File("target/screen.png"));
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView(), "");
        // The list is filtered on isShowing, so only dialogs still open are printed.
        for (View dialogRoot : org.robolectric.shadows.ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.isShowing()).map(d -> d.getWindow().getDecorView()).toArray(View[]::new)) {
            System.out.println("== dialog");
            print(dialogRoot, "");
        }
    }

    private static void print(View view, String indent) {
        // An invisible or gone view is skipped together with all its children; covered but visible
        // views are still printed.
        if (view.getVisibility() != View.VISIBLE) return;
        // Buttons and EditTexts extend TextView, so they print too; views with empty text print
        // nothing, and indentation grows by two spaces per level.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent + "  ");
        }
    }

    /** Draws the activity's window and, centred over it, each dialog still showing. */
    private static void save(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView().getRootView();
        // Before layout the decor view is zero wide, and createBitmap refuses a zero size, so
        // nothing is saved.
        if (root.getWidth() == 0) return;
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        android.graphics.Canvas canvas = new android.graphics.Canvas(bitmap);
        root.draw(canvas);
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            View window = dialog.getWindow().getDecorView();
            if (dialog.isShowing() && window.getWidth() > 0) {
                // Each showing dialog first dims everything drawn so far with translucent black
                // (alpha 0x99 of 0xFF); a second dialog dims the first one again.
                canvas.drawColor(0x99000000);
                canvas.save();
                // Centres the dialog: a 600-pixel-wide root and a 400-pixel-wide dialog give an x
                // offset of (600 - 400) / 2 = 100.
                canvas.translate((root.getWidth() - window.getWidth()) / 2f, (root.getHeight() - window.getHeight()) / 2f);
                window.draw(canvas);
                // Undoes the translation so the next dialog is centred from the origin again.
                canvas.restore();
            }
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect on it.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: " + file);
    }
}
