/*
 * Spinner adapter for ClassSpinnerItem lists that restyles the TextViews ArrayAdapter builds from
 * the given resource. Drop-down rows get a background chosen at construction (alternate or white)
 * and black text. The closed spinner shows dark text. Both views replace ArrayAdapter's default
 * text with the item's name and load the font from assets on every call.
 */
package app.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import pk.gov.valletia.cis.MyApplication;
import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.models.ClassSpinnerItem;

public class ClassSpinnerAdapter extends ArrayAdapter
{

    /**
     * Colours are resolved to int values once in the constructor and reused for every drop-down
     * row.
     */
    private int backgroundColor = 0;
    private int textColor = 0;

    public ClassSpinnerAdapter(Context context, int resource, ArrayList items, boolean alternateBackground)
    {
        super(context, resource, items);
        this.backgroundColor = context.getResources().getColor((alternateBackground ? R.color.alternate_list_color : R.color.white_color));
        this.textColor = context.getResources().getColor(R.color.black_color);
    }

    @Override
    public TextView getDropDownView(int position, View convertView, ViewGroup parent)
    {

        // The cast requires the resource layout to be a plain TextView, as ArrayAdapter's
        // resource-only constructor also expects.
        TextView tvDropDown = (TextView) super.getDropDownView(position, convertView, parent);
        if (tvDropDown != null)
        {
            tvDropDown.setBackgroundColor(backgroundColor);
            tvDropDown.setTextColor(textColor);
            // Overrides the text ArrayAdapter set, so the row shows the item name whatever the
            // item's toString returns.
            tvDropDown.setText(((ClassSpinnerItem) getItem(position)).getItem_name());
            tvDropDown.setTypeface(Typeface.createFromAsset(MyApplication.getInstance().getAssets(), "font/HelvLight_Regular.ttf"));
        }
        return tvDropDown;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // A negative position is clamped to the first item when the list is non-empty, so the
        // getItem cast below reads a real element; for example, -1 with three items shows item 0.
        if (position < 0 && getCount() > 0)
            position = 0;

        View myView = super.getView(position, convertView, parent);
        if (myView != null)
        {

            TextView tvSelected = (TextView) myView;
            tvSelected.setTextColor(MyApplication.getInstance().getResources().getColor(R.color.text_font_color_dark));
            tvSelected.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
            tvSelected.setText(((ClassSpinnerItem) getItem(position)).getItem_name());
            tvSelected.setTypeface(Typeface.createFromAsset(MyApplication.getInstance().getAssets(), "font/HelvLight_Regular.ttf"));
        }
        return myView;
    }
}
