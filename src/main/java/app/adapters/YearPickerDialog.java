package app.adapters;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

import pk.gov.valletia.cis.R;

/**
 * Year-only picker. The chosen year is reported through a DatePickerDialog listener.
 */
public class YearPickerDialog extends DialogFragment {
    private DatePickerDialog.OnDateSetListener dateSetListener;
    private int minYear;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        LayoutInflater inflater = getActivity().getLayoutInflater();

        Calendar calendar = Calendar.getInstance();
        View dialog = inflater.inflate(R.layout.year_picker_dialog, null);
        final NumberPicker picker = dialog.findViewById(R.id.numberPicker);

        int maxYear = calendar.get(Calendar.YEAR);
        if(minYear>0){
            // minYear counts years back from the current year: minYear 10 starts the list ten
            // years before the current year.
            picker.setMinValue(maxYear - minYear); //from earliest year
        }else{
            picker.setMinValue(1900); //from earliest year
        }

        picker.setMaxValue(maxYear); //to current year
        picker.setValue(maxYear);  //default to current year

        builder.setView(dialog)
                .setPositiveButton(R.string.text_label_confirm, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int id) {
                        // Only the year is meaningful: the view is null, and month and day are 0.
                        // If no listener is set, for example after the fragment is recreated,
                        // the chosen year is not reported.
                        if (dateSetListener != null) {
                            dateSetListener.onDateSet(null, picker.getValue(), 0, 0);
                        }
                    }
                })
                .setNegativeButton(R.string.text_label_cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int id) {
                        YearPickerDialog.this.getDialog().cancel();
                    }
                });
        return builder.create();
    }

    public void setOnDateSetListener(DatePickerDialog.OnDateSetListener listener) {
        dateSetListener = listener;
    }
}
