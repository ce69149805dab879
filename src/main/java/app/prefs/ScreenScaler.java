package app.prefs;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Scales views against a 600x976 pixel baseline. The factors are static, so each new instance
 * overwrites them for all users.
 */
public class ScreenScaler {
    // Factor used for scaling fixed width and height:
    public static double layoutScale;

    // Factor used for scaling fonts:
    public static double fontScale;
    public static int screenWidth, screenHeight;
    // The activity on screen; screens set it on create and resume, dialogs inflate with it.
    public static Activity currentActivity;
    private static boolean lifecycleRegistered;

    public double widthRatio = 0.0, heightRatio = 0.0;
    public float density = 0.0f;

    /**
     * Measures the screen for this activity and makes it the current one.
     */
    public static void initialize(Activity activity) {
        new ScreenScaler(activity);
        attach(activity);
    }

    public static void attach(Activity activity) {
        currentActivity = activity;
        if (!lifecycleRegistered) {
            lifecycleRegistered = true;
            activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override public void onActivityCreated(Activity a, Bundle b) { }
                @Override public void onActivityStarted(Activity a) { }
                @Override public void onActivityResumed(Activity a) { }
                @Override public void onActivityPaused(Activity a) { }
                @Override public void onActivityStopped(Activity a) { }
                @Override public void onActivitySaveInstanceState(Activity a, Bundle b) { }
                @Override public void onActivityDestroyed(Activity a) {
                    if (currentActivity == a) {
                        currentActivity = null;
                    }
                }
            });
        }
    }

    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }

    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    public ScreenScaler(Fragment context) {

        // The fragment must be attached, because a null activity fails in getScreenWidth.
        this(context.getActivity());
    }

    public ScreenScaler(Activity context) {

        // Get the dimensions of the screen
        screenWidth = getScreenWidth(context);
        screenHeight = getScreenHeight(context);

        // Base width of the scaling
        double desiredWidth = 600;
        // Base height of the scaling
        double desiredHeight = 976;

        // A 1080x1920 screen gives widthRatio 1.8 and heightRatio about 1.967, so layoutScale is
        // 1.8.
        widthRatio = (double) screenWidth / desiredWidth;
        heightRatio = (double) screenHeight / desiredHeight;

        // Layout scale for scaling fixed widths and heights equally
        //	on both axes.
        layoutScale = Math.min(widthRatio, heightRatio);

        // Font scale varies inversely with screen density:
        density = context.getResources().getDisplayMetrics().density;
        // getTextSize already returns density-scaled pixels, hence the division; at layoutScale
        // 1.8 and density 3.0, fontScale is 0.6.
        fontScale = Math.min(widthRatio, heightRatio) * (1 / (double) density);
    }

    // Scales the view and all of its children to the screen size.
    public void scaleView(View view) {


        // RecyclerView.LayoutParams extends MarginLayoutParams, so it must be checked first. This
        // branch scales only width and height, not margins or padding.
        if (view.getLayoutParams() instanceof RecyclerView.LayoutParams) {
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
            if (lp.width != ViewGroup.LayoutParams.WRAP_CONTENT && lp.width != ViewGroup.LayoutParams.MATCH_PARENT) {
                // The negative WRAP_CONTENT and MATCH_PARENT values are left alone; the cast
                // truncates, so 101 px at 1.8 becomes 181.
                lp.width = (int) (layoutScale * lp.width);
            }

            if (lp.height != ViewGroup.LayoutParams.WRAP_CONTENT && lp.height != ViewGroup.LayoutParams.MATCH_PARENT) {
                lp.height = (int) (layoutScale * lp.height);
            }

            // width and height changed to scaled values.
            view.setLayoutParams(lp);

        } else if (view.getLayoutParams() instanceof MarginLayoutParams) {
            MarginLayoutParams lp = (MarginLayoutParams) view.getLayoutParams();
            // "constant" keeps both width and height, and "constantWidth" or "constantHeight"
            // keeps one of them; margins and padding are scaled in every case.
            String tag = view.getTag() != null ? view.getTag().toString() : "";

            if (lp != null) {
                // If not tagged as constant sized, adjust width and height
                if (!tag.contentEquals("constant")) {

                    // Fixed width (i.e. not wrap content or match parent):
                    if (!tag.contentEquals("constantWidth")) {
                        if (lp.width != ViewGroup.LayoutParams.WRAP_CONTENT && lp.width != ViewGroup.LayoutParams.MATCH_PARENT) {
                            lp.width = (int) (layoutScale * (lp.width));
                        }
                    }

                    // Fixed height:
                    if (!tag.equalsIgnoreCase("constantHeight")) {
                        if (lp.height != ViewGroup.LayoutParams.WRAP_CONTENT && lp.height != ViewGroup.LayoutParams.MATCH_PARENT) {
                            lp.height = (int) (layoutScale * (lp.height));
                        }
                    }
                }

                // All scaled margins relative to width and height (not the font scale).
                lp.leftMargin = (int) (lp.leftMargin * widthRatio);
                lp.rightMargin = (int) (lp.rightMargin * widthRatio);
                lp.topMargin = (int) (lp.topMargin * heightRatio);
                lp.bottomMargin = (int) (lp.bottomMargin * heightRatio);

                // width / margins / height changed to scaled values.
                view.setLayoutParams(lp);

                // Padding uses the per-axis ratios, not layoutScale, the same as the margins.
                view.setPadding((int) (view.getPaddingLeft() * widthRatio), (int) (view.getPaddingTop() * heightRatio), (int) (view.getPaddingRight() * widthRatio), (int) (view.getPaddingBottom() * heightRatio));
            }
        }

        // Scale the text size of all views based on TextView or an extended
        // class; the size is set in PX rather than SP, which ignores all
        // dimension scaling:
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // Scaling is not idempotent: calling scaleView twice on the same tree scales sizes,
            // margins, padding and text twice.
            float s = (float) (textView.getTextSize() * fontScale);
            // Very small screens get 1.2 px extra on top of the scaled size.
            if (screenWidth <= 240 || screenHeight <= 320) {
                s = s + 1.2F;
            }
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, s);
        }

        // If have child views, iterate over them and apply same operation:
        if (view instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) view;
            for (int i = 0; i < parent.getChildCount(); i++) {
                // Recurses into every child, so a tag on a group does not exempt its children.
                scaleView(parent.getChildAt(i));
            }
        }
    }
}
