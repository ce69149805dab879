/*
 * Shows a list of SpinnerItem objects in a spinner, using the same layout and screen scaling for
 * the closed spinner and its drop-down rows. Every element must be a SpinnerItem, whose item name
 * fills the tvSpinnerText view.
 */
package app.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.models.SpinnerItem;
import app.prefs.ScreenScaler;

public class SpinnerItemAdapter extends ArrayAdapter {

    private final Activity activity;
    private final int resourceId;
    private final List items;

    public SpinnerItemAdapter(Activity activity, int resourceId, List items) {
        // getView and getDropDownView are both overridden, so ArrayAdapter's own text binding,
        // which would use this 0 text view id, is bypassed.
        super(activity, resourceId, 0, items);
        this.activity = activity;
        this.resourceId = resourceId;
        this.items = items;
    }

    @Override
    public View getDropDownView (int i,
                                 View view,
                                 ViewGroup viewGroup)
    {
        return createItemView(i,view,viewGroup);
    }

    @Override
    public View getView(int position,
                        View convertView,
                        ViewGroup parent) {
        return createItemView(position, convertView, parent);
    }

    private View createItemView(int position, View convertView, ViewGroup parent) {

        // convertView is not reused: each call inflates and scales a fresh view.
        LayoutInflater inflater = LayoutInflater.from(activity);
        final View view = inflater.inflate(resourceId, parent, false);

        ScreenScaler myScaler = new ScreenScaler(activity);
        myScaler.scaleView(view);
        TextView textview = view.findViewById(R.id.tvSpinnerText);
        textview.setText(((SpinnerItem) items.get(position)).getItem_name());


        return view;
    }
}
