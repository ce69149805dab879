/*
 * Backs a ListView-style widget with a numbered list. Each row shows its 1-based position and the
 * key of the KeyValue item at that position. Rows are reused through convertView and inflated from
 * row_indexed_list_item only when none is passed in.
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

public class IndexedListAdapter extends BaseAdapter {

	Context context;
	private ArrayList items;


	public IndexedListAdapter(Context context, ArrayList list) {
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
		// Every position reports the same id, 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = ((LayoutInflater)context.getSystemService
					(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.row_indexed_list_item, null);
		}

		TextView textView = convertView.findViewById(R.id.textView6);
		// The integer addition runs before the string join, so position 0 shows "1" and position 4
		// shows "5".
		textView.setText(position+1 + "");


		textView = convertView.findViewById(R.id.pay);
		// The element is cast without a check, so anything that is not a KeyValue throws a
		// ClassCastException here.
		textView.setText(((KeyValue)items.get(position)).key);


		return convertView;
	}
}
