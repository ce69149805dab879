/*
 * Lists leave records in an adapter view, one row_list_item row per LeaveData item. Each row shows
 * the leave type name, the start and end dates formatted by AppUtils.formatDateShort, the number
 * of days, and the status, using five text views. A recycled convertView is reused, and only its
 * texts are overwritten.
 */
package app.melnotec.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import pk.gov.valletia.cis.models.melnotec.leaves.LeaveData;
import app.prefs.AppUtils;
import pk.gov.valletia.cis.R;

public class LeaveListAdapter extends BaseAdapter {

	Context context;
	/**
	 * Raw list. Every element must be a LeaveData, because getView casts each one without
	 * checking.
	 */
	private ArrayList leaves;

	public LeaveListAdapter(Context context, ArrayList list) {
		this.context = context;
		leaves = list;
	}

	@Override
	public int getCount() {
		return leaves.size();
	}

	@Override
	public Object getItem(int position) {
		return leaves.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A row is inflated only when the widget passes no recycled one. Every field below must
		// therefore be set on each call, or a reused row would keep the previous item's text.
		if (convertView == null) {
			convertView = ((LayoutInflater)context.getSystemService
					(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.row_list_item, null);
		}
		// Both dates are formatted before any view is touched, and the record is fetched from the
		// list again for each field.
		String startStr = AppUtils.formatDateShort(((LeaveData) leaves.get(position)).getLeaveFrom());
		String endStr = AppUtils.formatDateShort(((LeaveData) leaves.get(position)).getLeaveTo());

		TextView textView = convertView.findViewById(R.id.textView);
		textView.setText(((LeaveData) leaves.get(position)).getLeaveTypeName());

		textView = convertView.findViewById(R.id.textView2);
		textView.setText(startStr);


		textView = convertView.findViewById(R.id.textView3);
		textView.setText(endStr);


		textView = convertView.findViewById(R.id.textView4);
		textView.setText(((LeaveData) leaves.get(position)).getNoOfDays());

		textView = convertView.findViewById(R.id.textView5);
		textView.setText(((LeaveData) leaves.get(position)).getStatus());


		return convertView;
	}
}
