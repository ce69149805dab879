package app.resources2;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;

import androidx.appcompat.widget.ResourceManagerInternal;

import java.util.WeakHashMap;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ColorStateListInflaterCompat;

/**
 * Helpers for loading color state lists and drawables, with a per-context color state list cache.
 */
public abstract class TintResources {

    /**
     * One TypedValue per thread, reused by isColorResource so lookups allocate nothing and threads
     * never share it.
     */
    private static final ThreadLocal typedValueCache = new ThreadLocal();
    /**
     * Keyed weakly by Context, so entries go once a context is unreachable. Each value maps a
     * resource id to a CachedColorState.
     */
    private static final WeakHashMap colorCache = new WeakHashMap(0);
    /**
     * Guards colorCache and its SparseArrays, neither of which is thread-safe.
     */
    private static final Object cacheLock = new Object();

    /**
     * Cache color state
     *
     * @param context Context
     * @param resId   Resource id
     * @param csl     ColorStateList
     */
    private static void cacheColorState(Context context, int resId,
            ColorStateList csl) {
        synchronized (cacheLock) {
            SparseArray entries = (SparseArray) colorCache.get(context);
            if (entries == null) {
                entries = new SparseArray();
                colorCache.put(context, entries);
            }
            // Any existing entry for resId is replaced. The stored configuration lets a later
            // lookup spot a change.
            entries.append(resId, new CachedColorState(csl, new Configuration(context.getResources().getConfiguration())));
        }
    }

    /**
     * Get the cached ColorStateList for the provided resources id. Returns null if the resources
     * has not been cached.
     * <p>
     * If there is an entry in the cache but the configuration has changed since it was cached, the
     * cache entry is deleted and null is returned.
     *
     * @param context Context.
     * @param resId   Resource id.
     */
    private static ColorStateList getCachedColorState(Context context, int resId) {
        synchronized (cacheLock) {
            final SparseArray entries = (SparseArray) colorCache.get(context);
            if (entries != null && entries.size() > 0) {
                final CachedColorState entry = (CachedColorState) entries.get(resId);
                if (entry != null) {
                    // On a configuration change the stale entry is dropped and null is returned,
                    // so the caller inflates again.
                    if (entry.configuration.equals(context.getResources().getConfiguration())) {
                        return entry.colorStateList;
                    } else {
                        entries.remove(resId);
                    }
                }
            }
        }
        return null;
    }

    /**
     * Get the color state list for the provided resource id.
     *
     * @param context  The context.
     * @param resId    Resource id of color resource to inflate.
     */
    public static ColorStateList getColorState(Context context, int resId) {

        // From API 23 the framework call is used and the cache is never read or written.
        if (Build.VERSION.SDK_INT >= 23) {
            return context.getColorStateList(resId);
        }
        // If the resource id is not a simple color but a ColorStateList xml, attempt to inflate it.
        ColorStateList colorStateList = getCachedColorState(context, resId);
        if (colorStateList != null) {
            return colorStateList;
        }
        // Null here means a plain color or a failed inflation. Neither is cached.
        colorStateList = inflateColorState(context, resId);
        if (colorStateList != null) {
            cacheColorState(context, resId, colorStateList);
            return colorStateList;
        }

        // Otherwise fall back to the compat color state list lookup
        return ContextCompat.getColorStateList(context, resId);
    }

    /**
     * Get the Drawable for the provided resource id.
     *
     * @param context The context.
     * @param resId   Resource id of drawable to inflate.
     */
    public static Drawable getDrawable(Context context, int resId) {

        return ResourceManagerInternal.get().getDrawable(context, resId);
    }

    /**
     * Get the per-thread typed value
     *
     * @return TypedValue
     */
    private static TypedValue obtainTypedValue() {
        TypedValue tv = (TypedValue) typedValueCache.get();
        if (tv == null) {
            tv = new TypedValue();
            typedValueCache.set(tv);
        }
        return tv;
    }

    /**
     * Inflates the ColorStateList xml for the provided resource id.
     *
     * @param context Context.
     * @param value   Resource integer.
     * @return Null if a color resource or if inflation fails, ColorStateList otherwise.
     */
    private static ColorStateList inflateColorState(Context context, int value) {

        // A missing id throws from getValue in isColorResource, so it never reaches the fallback.
        if (isColorResource(context, value)) {
            return null;
        } else {
            Resources r = context.getResources();
            XmlResourceParser xrp = r.getXml(value);
            try {
                return ColorStateListInflaterCompat.createFromXml(r, xrp, context.getTheme());
            } catch (Exception e) {
                // Failures become null so that getColorState falls through to its last lookup.
                Log.e("AppCompatResources", "Failed to inflate ColorStateList, leaving it to the framework", e);
                return null;
            } finally {
                xrp.close();
            }
        }
    }

    /**
     * Determines if the provided id is a color resource reference, otherwise it should be a XML.
     * Only checks >= TYPE_FIRST_COLOR_INT && <= TYPE_LAST_COLOR_INT
     *
     * @param context Context.
     * @param value   Resource integer
     * @return True if color resource reference, else false.
     */
    private static boolean isColorResource(Context context, int value) {
        final Resources res = context.getResources();
        final TypedValue typedValue = obtainTypedValue();
        // resolveRefs is true, so references are followed and an alias to a plain color still
        // counts as a color.
        res.getValue(value, typedValue, true);

        // The next call on this thread overwrites the shared TypedValue, so its type is read at
        // once.
        final boolean isColorType = typedValue.type >= TypedValue.TYPE_FIRST_COLOR_INT &&
                typedValue.type <= TypedValue.TYPE_LAST_COLOR_INT;

        return isColorType;
    }

    /**
     * Color state list cache entry.
     */
    private static class CachedColorState {
        final ColorStateList colorStateList;
        final Configuration configuration;

        CachedColorState(ColorStateList csl, Configuration config) {
            this.colorStateList = csl;
            this.configuration = config;
        }
    }
}
