package app.adapters;

import android.content.Context;
import android.widget.TextView;

import app.model.RowItem;
import app.views.BaseRowView;
import app.views.NumberFormatter;
import pk.gov.valletia.cis.R;

/**
 * Row view showing a RowItem's formatted value. Its layout must contain record_value.
 */
public class ValueTextView extends BaseRowView {

    private TextView valueText;

    public ValueTextView(Context context, int layout) {
        super(context, layout);
        valueText = findViewById(R.id.record_value);
    }

    @Override
    public void bind(RowItem rowItem, int position) {
        valueText.setText(NumberFormatter.format(rowItem.getValue(), 0, true)+"");
    }
}
