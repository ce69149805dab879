/*
 * Adapts a list of RetirementData into row_list_item rows. Each row carries five values in
 * textView to textView5: getFirstname, getCnic, getOfcContactNo, getRtCategory and getOrgStatus. A
 * recycled row passed in as convertView is filled again instead of being inflated anew.
 */
package app.melnotec.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import pk.gov.valletia.cis.models.melnotec.retirement.RetirementData;
import pk.gov.valletia.cis.R;

public class RetirementListAdapter extends BaseAdapter {

	Context context;
	/**
	 * Raw list kept as the caller's own object, so later changes to it affect getCount and
	 * getView.
	 */
	private ArrayList retirements;

	public RetirementListAdapter(Context context, ArrayList list) {
		this.context = context;
		retirements = list;
	}

	@Override
	public int getCount() {
		return retirements.size();
	}

	@Override
	public Object getItem(int position) {
		return retirements.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The same id, 0, is returned for every position.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is built only when the widget has none to recycle. Otherwise the old row's
		// texts are all overwritten below.
		if (convertView == null) {
			convertView = ((LayoutInflater)context.getSystemService
					(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.row_list_item, null);
		}

		TextView textView = convertView.findViewById(R.id.textView);
		// The element must be a RetirementData. The record is looked up again for each of the five
		// fields.
		textView.setText(((RetirementData) retirements.get(position)).getFirstname());

		textView = convertView.findViewById(R.id.textView2);
		textView.setText(((RetirementData) retirements.get(position)).getCnic());


		textView = convertView.findViewById(R.id.textView3);
		textView.setText(((RetirementData) retirements.get(position)).getOfcContactNo());


		textView = convertView.findViewById(R.id.textView4);
		textView.setText(((RetirementData) retirements.get(position)).getRtCategory());

		textView = convertView.findViewById(R.id.textView5);
		textView.setText(((RetirementData) retirements.get(position)).getOrgStatus());


		return convertView;
	}
}
