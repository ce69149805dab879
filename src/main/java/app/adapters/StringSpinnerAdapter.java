/*
 * Spinner adapter for plain string lists, built from either an array or a List, that changes how
 * ArrayAdapter's TextViews look but keeps their text. Drop-down rows get a background chosen at
 * construction and black text, and the closed view gets dark text. Both views get the asset font
 * and a pixel size from the spinner_text_big dimension, in that order, and are then passed to a
 * new ScreenScaler.
 */
package app.adapters;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.InputType;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import app.prefs.ScreenScaler;
import pk.gov.valletia.cis.MyApplication;
import pk.gov.valletia.cis.R;

public class StringSpinnerAdapter extends ArrayAdapter
{

    private Activity activity;
    private int backgroundColor = 0;
    private int textColor = 0;
    /**
     * Set in both constructors, while getDropDownView and getView each build their own
     * ScreenScaler instead of using this field.
     */
    private ScreenScaler styler;

    /**
     * Array form; apart from the item type it does the same setup as the List constructor below,
     * so a change to one should be made in both.
     */
    public StringSpinnerAdapter(Activity activity, int resource, String[] items, boolean alternateBackground)
    {
        super(activity, resource, items);
        this.activity = activity;
        this.styler = new ScreenScaler(activity);
        this.backgroundColor = activity.getResources().getColor((alternateBackground ? R.color.alternate_list_color : R.color.white_color));
        this.textColor = activity.getResources().getColor(R.color.black_color);
    }


    public StringSpinnerAdapter(Activity activity, int resource, List items, boolean alternateBackground)
    {
        super(activity, resource, items);
        this.activity = activity;
        this.styler = new ScreenScaler(activity);
        this.backgroundColor = activity.getResources().getColor((alternateBackground ? R.color.alternate_list_color : R.color.white_color));
        this.textColor = activity.getResources().getColor(R.color.black_color);
    }

    @Override
    public TextView getDropDownView(int position, View convertView, ViewGroup parent)
    {
        TextView tvDropDown = (TextView) super.getDropDownView(position, convertView, parent);
        if (tvDropDown != null)
        {
            tvDropDown.setBackgroundColor(backgroundColor);
            tvDropDown.setTextColor(textColor);
            tvDropDown.setTypeface(Typeface.createFromAsset(MyApplication.getInstance().getAssets(), "font/HelvLight_Regular.ttf"));
            // getDimension returns the value already converted to pixels, so COMPLEX_UNIT_PX
            // applies it without converting a second time.
            tvDropDown.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.spinner_text_big));
            // Runs after the size is set, so any scaling the scaler applies starts from that pixel
            // size.
            new ScreenScaler(activity).scaleView(tvDropDown);
        }
        return tvDropDown;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View myView = super.getView(position, convertView, parent);
        if (myView != null)
        {

            TextView tvSelected = (TextView) myView;
            tvSelected.setTypeface(Typeface.createFromAsset(MyApplication.getInstance().getAssets(), "font/HelvLight_Regular.ttf"));
            tvSelected.setTextColor(MyApplication.getInstance().getResources().getColor(R.color.text_font_color_dark));
            // Sets the multi-line flag as the input type on the selected-item view; the size and
            // scaling lines follow it, as in the drop-down view.
            tvSelected.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
            tvSelected.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.spinner_text_big));
            new ScreenScaler(activity).scaleView(tvSelected);
        }
        return myView;
    }

}
