package app.adapters;

import android.content.Context;
import android.widget.TextView;

import data.Entry;
import app.views.BaseRowView;
import app.views.NumberFormatter;
import pk.gov.valletia.cis.R;

/**
 * Chart marker showing the selected Entry's formatted value. Its layout must contain record_value.
 */
public class ValueTextView extends BaseRowView {

    private TextView valueText;

    public ValueTextView(Context context, int layout) {
        super(context, layout);
        valueText = findViewById(R.id.record_value);
    }

    @Override
    public void bind(Entry rowItem, int position) {
        valueText.setText(NumberFormatter.format(rowItem.getValue(), 0, true)+"");
    }
}
