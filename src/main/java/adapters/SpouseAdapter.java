/*
 * A ListView adapter for spouse records. getView reuses the recycled row when one is passed in and
 * inflates row_list_item otherwise. It then fills all five text views with the row number and the
 * spouse's name, organization, post and CNIC.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import pk.gov.valletia.cis.hrintegration.activities.SpouseData;
import pk.gov.valletia.cis.R;

/**
 * Rows of the spouse list (SpouseActivity). Items must be SpouseData; the first column numbers the
 * rows from 1.
 */
public class SpouseAdapter extends BaseAdapter {

	Context context;
	/**
	 * This is a raw list held by reference. getView casts each element, so an element that is not
	 * SpouseData throws ClassCastException when its row is shown.
	 */
	private ArrayList spouses;

	public SpouseAdapter(Context context, ArrayList list) {
		this.context = context;
		spouses = list;
	}

	@Override
	public int getCount() {
		return spouses.size();
	}

	@Override
	public Object getItem(int position) {
		return spouses.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot distinguish rows.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A recycled view skips inflation, and only its text is rewritten below, so every
			// column must be set on each call.
			convertView = ((LayoutInflater)context.getSystemService
					(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.row_list_item, null);
		}
		SpouseData spouse = (SpouseData) spouses.get(position);

		TextView textView = convertView.findViewById(R.id.textView);
		// The int sum is computed before the string concatenation, so position 0 shows as "1" and
		// position 4 as "5".
		textView.setText(position + 1 + "");

		textView = convertView.findViewById(R.id.textView2);
		textView.setText(spouse.getSpouse_name());

		textView = convertView.findViewById(R.id.textView3);
		textView.setText(spouse.getOrganization());

		textView = convertView.findViewById(R.id.textView4);
		textView.setText(spouse.getPost());

		textView = convertView.findViewById(R.id.textView5);
		textView.setText(spouse.getCnic());

		return convertView;
	}
}
