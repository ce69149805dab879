package tint;

import resources.ResourceLookup;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.r_2;
import androidx.core.widget.g_2;

import com.google.android.material.internal.ThemeEnforcement;

import styles.StyleIds;
import styles.StyleableIds;
import styles.ThemeAttrs;

/**
 * Button whose tint comes from the themedButtonTint attribute or, when useMaterialThemeColors is
 * on, from a checked/enabled state list built from theme colors.
 */
public class ThemeTintedButton extends r_2 {

    private static final int DEFAULT_STYLE = StyleIds.defaultStyle;

    /**
     * ColorStateList uses the first row that matches, so the order here must match the order of
     * the colors in getMaterialThemeColorsTintList.
     */
    private static final int[][] STATE_COLORS = new int[][] {
            new int[] {android.R.attr.state_enabled, android.R.attr.state_checked},
            new int[] {android.R.attr.state_enabled, -android.R.attr.state_checked},
            new int[] {-android.R.attr.state_enabled, android.R.attr.state_checked},
            new int[] {-android.R.attr.state_enabled, -android.R.attr.state_checked}
    };

    public ThemeTintedButton(Context context, AttributeSet attrs) {
        this(context, attrs, ThemeAttrs.buttonStyle);
    }

    public ThemeTintedButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(theme.ThemeWrapper.wrap(context, attrs, defStyleAttr, DEFAULT_STYLE), attrs, defStyleAttr);
        // Rebind to the wrapped context so the attributes below are read from the wrapped theme,
        // not the caller's.
        context = getContext();

        TypedArray a =
                ThemeEnforcement.obtainStyledAttributes(
                        context,
                        attrs,
                        StyleableIds.themedButton,
                        defStyleAttr,
                        DEFAULT_STYLE);

        if (a.hasValue(StyleableIds.themedButtonTint)) {
            g_2.c(
                    this,
                    ResourceLookup.getColorStateList(
                            context,
                            a,
                            StyleableIds.themedButtonTint));
        }

        // Defaults to false when the attribute is absent.
        useMaterialThemeColors = a.getBoolean(StyleableIds.themedButtonUseMaterialThemeColors, false);

        // Recycle only after the last attribute read.
        a.recycle();
    }

    private ColorStateList materialThemeTintList;
    private boolean useMaterialThemeColors;

    private ColorStateList getMaterialThemeColorsTintList() {
        // Built once and cached for the life of the view.
        if (materialThemeTintList == null) {
            int checkedColor = colors.ThemeColors.getColor(this, ThemeAttrs.colorChecked);
            int uncheckedColor = colors.ThemeColors.getColor(this, ThemeAttrs.colorUnchecked);
            int baseColor = colors.ThemeColors.getColor(this, ThemeAttrs.colorBase);
            // Alphas are 1 for enabled+checked, 0.54 for enabled+unchecked and 0.38 for both
            // disabled rows. Both disabled rows use the unchecked color.
            materialThemeTintList =
                    new ColorStateList(
                            STATE_COLORS,
                            new int[] {
                                    colors.ThemeColors.layer(baseColor, checkedColor, 1f),
                                    colors.ThemeColors.layer(baseColor, uncheckedColor, 0.54f),
                                    colors.ThemeColors.layer(baseColor, uncheckedColor, 0.38f),
                                    colors.ThemeColors.layer(baseColor, uncheckedColor, 0.38f)
                            });
        }
        return materialThemeTintList;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Applies the theme list only when g_2.b(this) returns null.
        if (useMaterialThemeColors && g_2.b(this) == null) {
            setUseMaterialThemeColors(true);
        }
    }

    public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
        this.useMaterialThemeColors = useMaterialThemeColors;
        if (useMaterialThemeColors) {
            g_2.c(this, getMaterialThemeColorsTintList());
        } else {
            // Turning the option off passes null to g_2.c.
            g_2.c(this, null);
        }
    }
}
