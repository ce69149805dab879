/*
 * Feeds a ListView with one row per training, inflating row_list_item only when no recycled view
 * is handed in and then filling its five text views. Each position is checked on its own:
 * ForeignTrainingModel items are read through their getters and any other item is cast to
 * TrainingModel, so the list may mix both kinds but nothing else. The constructor keeps the
 * caller's list itself, so later changes to it show once the adapter is told the data changed.
 */
package app.melnotec.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import pk.gov.valletia.cis.hrintegration.activities.ForeignTrainingModel;
import pk.gov.valletia.cis.hrintegration.activities.TrainingModel;
import pk.gov.valletia.cis.R;

/**
 * Rows of the training lists: TrainingModel items (TrainingActivity) or ForeignTrainingModel items
 * (ForeignTrainingActivity). The first column numbers the rows from 1.
 */
public class TrainingListAdapter extends BaseAdapter {

	Context context;
	private ArrayList trainings;

	public TrainingListAdapter(Context context, ArrayList list) {
		this.context = context;
		trainings = list;
	}

	@Override
	public int getCount() {
		return trainings.size();
	}

	@Override
	public Object getItem(int position) {
		return trainings.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Always 0, so the id passed to a click listener tells nothing about the row; only the
		// position identifies it.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = ((LayoutInflater)context.getSystemService
					(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.row_list_item, null);
		}
		String institution;
		String from;
		String to;
		String particular;
		Object item = trainings.get(position);
		// Any item that is not a ForeignTrainingModel is cast to TrainingModel, so an item of a
		// third type throws ClassCastException in the else branch.
		if (item instanceof ForeignTrainingModel) {
			ForeignTrainingModel training = (ForeignTrainingModel) item;
			institution = training.getInstitution();
			from = training.getDurationFrom();
			to = training.getDurationTo();
			particular = training.getParticular();
		} else {
			TrainingModel training = (TrainingModel) item;
			institution = training.getInstitution();
			from = training.getDurationFrom();
			to = training.getDurationTo();
			particular = training.getParticular();
		}

		TextView textView = convertView.findViewById(R.id.textView);
		// position counts from 0, so the first row shows 1; the sum is computed first and only
		// then turned into text, giving "1" rather than "01".
		textView.setText(position + 1 + "");

		textView = convertView.findViewById(R.id.textView2);
		textView.setText(institution);

		textView = convertView.findViewById(R.id.textView3);
		textView.setText(from);

		textView = convertView.findViewById(R.id.textView4);
		textView.setText(to);

		textView = convertView.findViewById(R.id.textView5);
		textView.setText(particular);

		return convertView;
	}
}
