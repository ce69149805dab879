/*
 * Adapts a list of SpinnerItem values to a spinner whose closed view and dropdown rows both show
 * each item's getItem_name() in a font loaded from the app's assets. The constructor resolves the
 * dropdown colors once. getView and getDropDownView then restyle the view that ArrayAdapter
 * inflates from the given layout, and both cast it to TextView, so that layout's root must be a
 * TextView.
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

import java.util.ArrayList;

import app.prefs.ScreenScaler;
import pk.gov.valletia.cis.MyApplication;
import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.models.SpinnerItem;

public class ColoredSpinnerAdapter extends ArrayAdapter<SpinnerItem> {

    private Activity activity;
    private int backgroundColor = 0;
    private int textColor = 0;

    public ColoredSpinnerAdapter(Activity activity, int layout, ArrayList<SpinnerItem> list, boolean red) {
        super(activity, layout, list);
        // The red flag only picks which selected-background color the dropdown rows get; the text
        // color is the same either way.
        backgroundColor =
                activity.getResources().getColor(red ? R.color.spinner_selected_red : R.color.spinner_selected);
        textColor = activity.getResources().getColor(R.color.spinner_text_color);
        this.activity = activity;
    }

    @Override
    public TextView getDropDownView(int position, View convertView, ViewGroup parent) {
        TextView textView = (TextView)
                super.getDropDownView(position, convertView, parent);
        if (textView != null) {
            textView.setBackgroundColor(backgroundColor);
            textView.setTextColor(textColor);
            SpinnerItem listItem = getItem(position);
            textView.setText(listItem.getItem_name());
            // The font is created from the asset again on every call, once for each row shown. The
            // size is set in pixels because getDimension already returns a pixel value, and
            // ScreenScaler then scales the view.
            textView.setTypeface(Typeface.createFromAsset(MyApplication.getInstance().getAssets(),
                    "font/HelvLight_Regular.ttf"));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.listTextSize));
            new ScreenScaler(activity).scaleView(textView);
        }
        return textView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = super.getView(position, convertView, parent);
        if (view != null) {
            // The closed view is styled differently from the dropdown rows: no background is set,
            // the text is dark grey, the size comes from spinnerTextSize, and the multi-line flag
            // is applied.
            TextView textView = (TextView) view;
            SpinnerItem listItem = getItem(position);
            textView.setText(listItem.getItem_name());
            textView.setTypeface(Typeface.createFromAsset(MyApplication.getInstance().getAssets(), "font/HelvLight_Regular.ttf"));
            textView.setTextColor(MyApplication.getInstance().getResources().getColor(R.color.text_color_grey_dark));
            textView.setInputType(
                    InputType.TYPE_TEXT_FLAG_MULTI_LINE);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.spinnerTextSize));
            new ScreenScaler(activity).scaleView(textView);
        }
        return view;
    }
}
