package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Map;
import pk.gov.valletia.cis.R;

/**
 * Rows of the promotion list (PromotionActivity). Rows are the JSON objects of the list reply, parsed into maps; the first column numbers
 * the rows from 1.
 */
public class ItemListAdapter extends BaseAdapter {

	Context context;
	private ArrayList items;

	public ItemListAdapter(Context context, ArrayList list) {
		this.context = context;
		items = list;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * The named value of one row, or "" when the row has none.
	 */
	private String field(int position, String name) {
		Object value = ((Map) items.get(position)).get(name);
		return value == null ? "" : value.toString();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = ((LayoutInflater)context.getSystemService
					(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.row_list_item, null);
		}

		TextView textView = convertView.findViewById(R.id.textView);
		textView.setText(position + 1 + "");

		textView = convertView.findViewById(R.id.textView2);
		textView.setText(field(position, "date"));

		textView = convertView.findViewById(R.id.textView3);
		textView.setText(field(position, "description"));

		textView = convertView.findViewById(R.id.textView4);
		textView.setText("");

		textView = convertView.findViewById(R.id.textView5);
		textView.setText("");

		return convertView;
	}
}
