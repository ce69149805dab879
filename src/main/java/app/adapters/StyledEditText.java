/*
 * Provides an EditText whose look and editability are set in code: a read-only label constructor,
 * a numeric-field constructor, and methods that apply layout params, colours and padding or switch
 * the input type. The backgroundColor and textColor fields hold the colours that the apply methods
 * write back to the view. setEnabled is overridden so that disabling only blocks click and focus.
 */
package app.adapters;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TableRow;

import pk.gov.valletia.cis.MyApplication;
import pk.gov.valletia.cis.R;

public class StyledEditText extends EditText {

    /**
     * Always null, so both constructors create the view with no XML attributes.
     */
    private static AttributeSet attributes=null;
    private int backgroundColor;
    private int textColor;
    public StyledEditText(String str, Activity activity) {
        super(activity, attributes);
        // Stored rather than applied here; the colour reaches the view only when one of the apply
        // methods runs.
        this.backgroundColor = MyApplication.getInstance().getResources().getColor(R.color.edit_text_label_color_readonly);
        this.textColor = MyApplication.getInstance().getResources().getColor(R.color.edit_text_color);
        super.setText(str);
        setReadOnlyMode();
        setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
    }
    public StyledEditText(boolean isEdit, String str,Activity activity) {
        super(activity, attributes);
        this.textColor = MyApplication.getInstance().getResources().getColor(R.color.edit_text_color);
        super.setText(str);
        setBackgroundByMode(isEdit);
        setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        // setNumberMode runs last and calls setEnabled(false), so even an editable field starts
        // with click and focus off until setEnabled(true) is called.
        setNumberMode();
    }


    public void setBackgroundByMode(boolean isEditableMode) {


        // Also stores the colour, so later applyLayout calls keep the mode's colour.
        backgroundColor = isEditableMode ? MyApplication.editableColor : MyApplication.readOnlyColor;
        super.setBackgroundColor(backgroundColor);

    }
    //---only letters, digits and whitespace are accepted; -1 means no length limit---
    private void setInputTypeTextEditable(final int maxLength) {

        super
                .setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS
                        | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        super.setGravity(Gravity.CENTER_VERTICAL);
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                       int dstart, int dend) {
                // If any inserted character is neither a letter, a digit nor whitespace, the whole
                // insert is dropped: typing or pasting "ab-c" adds nothing, while returning null
                // keeps the input unchanged.
                for (int i = start; i < end; i++) {
                    if (!Character.isLetterOrDigit(source.charAt(i))
                            && !Character.isWhitespace(source.charAt(i))) {
                        return "";
                    }
                }
                return null;
            }
        };
        if (maxLength == -1) {
            super.setFilters(new InputFilter[] { filter });
        } else {
            // The length filter comes first, so oversized input is cut before the character check
            // runs.
            super.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength),filter});
        }
    }

    public void applyLayout(LinearLayout.LayoutParams layoutParams)
    {
        // Any exception is printed and swallowed, so a failure leaves whatever settings were
        // applied before it.
        try
        {
            super.setLayoutParams(layoutParams);
            super.setBackgroundColor(backgroundColor);
            super.setTextColor(textColor);
            // Padding is in raw pixels, 10 on each side.
            super.setPadding(10,10,10,10);

        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }

    public void applyLayoutHighlight(LinearLayout.LayoutParams layoutParams, boolean highlighedEnabled)
    {
        try
        {
            super.setLayoutParams(layoutParams);
            if(highlighedEnabled)
            {
                // Highlighting overwrites the stored backgroundColor, so later applyLayout or
                // non-highlight calls keep the highlight colour until setBackgroundByMode resets
                // it.
                backgroundColor = MyApplication.getInstance().getResources().getColor(R.color.color_highlight);
                super.setBackgroundColor(backgroundColor);
            }
            else
            {
                super.setBackgroundColor(backgroundColor);
            }

            super.setTextColor(textColor);
            super.setPadding(10,10,10,10);

        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }

    public void applyTableLayout(TableRow.LayoutParams layoutParams, boolean highlighedEnabled)
    {
        try
        {
            super.setLayoutParams(layoutParams);
            if(highlighedEnabled)
            {
                // Same as applyLayoutHighlight but for table rows; the highlight colour also
                // persists in backgroundColor.
                backgroundColor = MyApplication.getInstance().getResources().getColor(R.color.color_highlight);
                super.setBackgroundColor(backgroundColor);
            }
            else
            {
                super.setBackgroundColor(backgroundColor);
            }

            super.setTextColor(textColor);
            super.setPadding(10,10,10,10);
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }

    public void setNumberMode()
    {
        super.setInputType(InputType.TYPE_CLASS_NUMBER);
        super.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
        setEnabled(false);
        // The hint shows only while the field is empty.
        super.setHint("Enter Number");
    }

    public void setReadOnlyMode() {
        super.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        super.setGravity(Gravity.CENTER_VERTICAL);
        setEnabled(false);

    }

    // only toggles click and focus; the view itself stays enabled
    @Override
    public void setEnabled(boolean enabled) {
        setClickable(enabled);
        setFocusable(enabled);
        setFocusableInTouchMode(enabled);
    }

    public void setError(String error) {
        //---white text on black, with a warning icon---
        String errorStr = String.format("<font color='%s'; background-color='%s'>%s</font>",
                "white", "black", error);
        Drawable dr = getResources().getDrawable(R.drawable.warning_icon);
        // Bounds are set to the icon's intrinsic size because TextView.setError with a drawable
        // expects them already set.
        dr.setBounds(new Rect(0, 0, dr.getIntrinsicWidth(), dr.getIntrinsicHeight()));
        super.setError(Html.fromHtml(errorStr), dr);
    }

    public void setInputTypeNumberEditable(int maxLength)
    {
        super.setInputType(InputType.TYPE_CLASS_NUMBER);
        super.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
        // Replaces any filters already set with just a length limit, so maxLength 3 allows at most
        // three digits; click and focus are left as they were.
        super.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }
}
