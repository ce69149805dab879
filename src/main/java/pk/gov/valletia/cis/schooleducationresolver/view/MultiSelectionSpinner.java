/*
 * Keeps the item list and a parallel array of check flags. setItems replaces both and clears every
 * check; performClick opens a dialog on a copy of the flags, and only OK copies them back, redraws
 * the summary and notifies the listener. The spinner's adapter always holds exactly one string,
 * the comma-joined names of the checked items.
 */
package pk.gov.valletia.cis.schooleducationresolver.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.List;

/**
 * A spinner whose tap opens a list of check boxes. The closed spinner shows the checked names,
 * joined by commas; OK keeps the checks and hands the checked positions, names and items to the
 * listener.
 */
public class MultiSelectionSpinner extends Spinner {

    public interface SelectionListener {

        void selectedIndices(List<Integer> indices);

        void selectedStrings(List<String> strings);

        void selectedItems(List<Object> items);
    }

    /**
     * items.get(i) is checked when selection[i] is true; setItems keeps both the same length.
     */
    private List<Object> items = new ArrayList<Object>();
    private boolean[] selection = new boolean[0];
    private SelectionListener listener;
    /**
     * Holds a single entry, the summary text that the closed spinner shows.
     */
    private ArrayAdapter<String> adapter;

    public MultiSelectionSpinner(Context context) {
        super(context);
        init(context);
    }

    public MultiSelectionSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item);
        super.setAdapter(adapter);
    }

    /**
     * Copies the list, so later changes to the caller's list don't reach the spinner, and clears
     * all checks; for example, three items give {false, false, false} and an empty summary.
     */
    public void setItems(List items) {
        this.items = new ArrayList<Object>(items);
        selection = new boolean[items.size()];
        showSelection();
    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean performClick() {
        // String.valueOf shows a null item as "null" and uses each item's toString.
        String[] names = new String[items.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = String.valueOf(items.get(i));
        }
        // The dialog ticks a copy, so a dialog closed without OK leaves the previous selection
        // unchanged.
        final boolean[] checked = selection.clone();
        new AlertDialog.Builder(getContext())
                .setMultiChoiceItems(names, checked, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        checked[which] = isChecked;
                    }
                })
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The committed array is cloned again on the next tap, so two dialogs
                        // never share one array.
                        selection = checked;
                        showSelection();
                        notifyListener();
                    }
                })
                .show();
        // Returning true without calling super.performClick keeps the spinner's own dropdown from
        // opening.
        return true;
    }

    /**
     * Calls the three callbacks in a fixed order (indices, strings, items), each list in ascending
     * position; with nothing checked all three are empty. For items [A, B, C] with 0 and 2
     * checked: [0, 2], ["A", "C"], [A, C].
     */
    private void notifyListener() {
        if (listener == null) {
            return;
        }
        List<Integer> indices = new ArrayList<Integer>();
        List<String> strings = new ArrayList<String>();
        List<Object> selected = new ArrayList<Object>();
        for (int i = 0; i < selection.length; i++) {
            if (selection[i]) {
                indices.add(i);
                strings.add(String.valueOf(items.get(i)));
                selected.add(items.get(i));
            }
        }
        listener.selectedIndices(indices);
        listener.selectedStrings(strings);
        listener.selectedItems(selected);
    }

    private void showSelection() {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < selection.length; i++) {
            if (selection[i]) {
                // A separator goes only before the second and later names, so checks on A and C
                // give "A, C".
                if (text.length() > 0) {
                    text.append(", ");
                }
                text.append(items.get(i));
            }
        }
        // Clearing before adding keeps the adapter at one entry; with nothing checked that entry
        // is an empty string.
        adapter.clear();
        adapter.add(text.toString());
        adapter.notifyDataSetChanged();
    }
}
