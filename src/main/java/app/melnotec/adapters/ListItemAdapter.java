/*
 * Numbered list adapter over KeyValue items that uses row_list_item rows. The first text view
 * shows the 1-based position, and the item's key goes into a second text view. Rows are recycled
 * through convertView.
 */
package app.melnotec.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import pk.gov.valletia.cis.R;

public class ListItemAdapter extends BaseAdapter {

	Context context;
	private ArrayList items;


	public ListItemAdapter(Context context, ArrayList list) {
		this.context = context;
		items = list;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position); //should be a KeyValue object
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Looks up the inflater by its literal service name, which is the value of
			// Context.LAYOUT_INFLATER_SERVICE.
			convertView = ((LayoutInflater)context.getSystemService
					("layout_inflater")).inflate(R.layout.row_list_item, null);
		}

		TextView textView = convertView.findViewById(R.id.textView);
		// Position 0 becomes "1" and position 2 becomes "3", because the addition runs before the
		// string join.
		textView.setText(position+1 + "");


		// If writing the key to textView2 throws, for example when that view is missing and
		// findViewById returns null, the key goes to textView3 instead. An exception thrown inside
		// the catch, such as a repeated failed KeyValue cast, is not caught.
		try{
			textView = convertView.findViewById(R.id.textView2);
			textView.setText(((KeyValue) items.get(position)).key);
		} catch (Exception ex) {
			textView = convertView.findViewById(R.id.textView3);
			textView.setText(((KeyValue) items.get(position)).key);
		}

		return convertView;
	}
}
