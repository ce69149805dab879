/*
 * Shows RetirementData records in an adapter view using row_list_item rows. Each row is filled
 * with getFirstname, getCnic, getOfcContactNo, getRtCategory and getOrgStatus, in textView through
 * textView5 in that order. convertView is reused when given, so all five texts are rewritten on
 * every call.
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

public class RetirementCardAdapter extends BaseAdapter {

	Context context;
	/**
	 * Raw list held by reference. Each element is cast to RetirementData in getView, and any other
	 * type throws.
	 */
	private ArrayList retirements;

	public RetirementCardAdapter(Context context, ArrayList dataList) {
		this.context = context;
		retirements = dataList;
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
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflation happens only when there is no recycled row to reuse.
		if (convertView == null) {
			convertView = ((LayoutInflater)context.getSystemService
					(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.row_list_item, null);
		}

		TextView textView = convertView.findViewById(R.id.textView);
		// Each getter result goes straight into setText, and the record is fetched from the list
		// again for every field.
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
