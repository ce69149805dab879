/*
 * A radio button that wraps its context in the Material theme overlay and then reads its styled
 * attributes against the wrapped context. An explicit buttonTint is applied at once, and the
 * useMaterialThemeColors flag is stored. On attach, or through setUseMaterialThemeColors, a cached
 * state list built from theme colors becomes the tint.
 */
package tint;

import com.google.android.material.resources.MaterialResources;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.widget.CompoundButtonCompat;

import com.google.android.material.internal.ThemeEnforcement;

import com.google.android.material.R;
import com.google.android.material.color.MaterialColors;
import com.google.android.material.theme.overlay.MaterialThemeOverlay;

/**
 * Button whose tint comes from the buttonTint attribute or, when useMaterialThemeColors is
 * on, from a checked/enabled state list built from theme colors.
 */
public class ThemeTintedButton extends AppCompatRadioButton {

    private static final int DEFAULT_STYLE = R.style.Widget_MaterialComponents_CompoundButton_RadioButton;

    /**
     * ColorStateList uses the first row that matches, and each row pairs by index with one of the
     * colors built in getMaterialThemeColorsTintList.
     */
    private static final int[][] STATE_COLORS = new int[][] {
            new int[] {android.R.attr.state_enabled, android.R.attr.state_checked},
            new int[] {android.R.attr.state_enabled, -android.R.attr.state_checked},
            new int[] {-android.R.attr.state_enabled, android.R.attr.state_checked},
            new int[] {-android.R.attr.state_enabled, -android.R.attr.state_checked}
    };

    public ThemeTintedButton(Context context, AttributeSet attrs) {
        // The two-argument form uses the theme's radioButtonStyle as the default style attribute.
        this(context, attrs, R.attr.radioButtonStyle);
    }

    public ThemeTintedButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(MaterialThemeOverlay.wrap(context, attrs, defStyleAttr, DEFAULT_STYLE), attrs, defStyleAttr);
        // Reads getContext() so that attributes resolve against the overlay-wrapped context that
        // super received, not the caller's context.
        context = getContext();

        TypedArray a =
                ThemeEnforcement.obtainStyledAttributes(
                        context,
                        attrs,
                        R.styleable.MaterialRadioButton,
                        defStyleAttr,
                        DEFAULT_STYLE);

        if (a.hasValue(R.styleable.MaterialRadioButton_buttonTint)) {
            CompoundButtonCompat.setButtonTintList(
                    this,
                    MaterialResources.getColorStateList(
                            context,
                            a,
                            R.styleable.MaterialRadioButton_buttonTint));
        }

        useMaterialThemeColors = a.getBoolean(R.styleable.MaterialRadioButton_useMaterialThemeColors, false);

        // The TypedArray is recycled once both values have been read.
        a.recycle();
    }

    private ColorStateList materialThemeTintList;
    private boolean useMaterialThemeColors;

    /**
     * Built once on first use and then reused, so theme changes made after that first call are not
     * picked up.
     */
    private ColorStateList getMaterialThemeColorsTintList() {
        if (materialThemeTintList == null) {
            int checkedColor = MaterialColors.getColor(this, R.attr.colorControlActivated);
            int uncheckedColor = MaterialColors.getColor(this, R.attr.colorOnSurface);
            int baseColor = MaterialColors.getColor(this, R.attr.colorSurface);
            // Enabled and checked uses colorControlActivated at full strength over colorSurface.
            // Enabled and unchecked uses colorOnSurface at 54%, and both disabled states use it at
            // 38%.
            materialThemeTintList =
                    new ColorStateList(
                            STATE_COLORS,
                            new int[] {
                                    MaterialColors.layer(baseColor, checkedColor, 1f),
                                    MaterialColors.layer(baseColor, uncheckedColor, 0.54f),
                                    MaterialColors.layer(baseColor, uncheckedColor, 0.38f),
                                    MaterialColors.layer(baseColor, uncheckedColor, 0.38f)
                            });
        }
        return materialThemeTintList;
    }

    @Override
    protected void onAttachedToWindow() {
        // This runs after the constructor, so a buttonTint that the constructor already applied
        // keeps priority over the theme colors.
        super.onAttachedToWindow();
        // Applies the theme list only when getButtonTintList(this) returns null.
        if (useMaterialThemeColors && CompoundButtonCompat.getButtonTintList(this) == null) {
            setUseMaterialThemeColors(true);
        }
    }

    /**
     * Passing true replaces any current tint, including one from buttonTint, with the theme list.
     */
    public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
        this.useMaterialThemeColors = useMaterialThemeColors;
        if (useMaterialThemeColors) {
            CompoundButtonCompat.setButtonTintList(this, getMaterialThemeColorsTintList());
        } else {
            // Turning the option off passes null to setButtonTintList.
            CompoundButtonCompat.setButtonTintList(this, null);
        }
    }
}
