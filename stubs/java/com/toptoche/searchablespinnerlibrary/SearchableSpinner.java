// Stand-in for the searchable spinner library (com.toptoche.searchablespinner), which no registry
// serves. A Spinner whose tap opens a dialog with a search box over the adapter's items; picking a
// row selects it. The only member the app calls beyond Spinner's own: setTitle.
package com.toptoche.searchablespinnerlibrary;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;

import java.util.ArrayList;
import java.util.List;

public class SearchableSpinner extends Spinner {

    private String title;

    public SearchableSpinner(Context context) {
        super(context);
    }

    public SearchableSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchableSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** Opens the search dialog instead of the plain drop-down. */
    @Override
    public boolean performClick() {
        // This stub opens its search dialog from performClick, while the library opens it from a
        // touch event (ACTION_UP).
        SpinnerAdapter adapter = getAdapter();
        if (adapter == null) {
            return super.performClick();
        }
        final List<Object> items = new ArrayList<>();
        final List<Integer> positions = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            items.add(adapter.getItem(i));
            positions.add(i);
        }
        Context context = getContext();
        final ArrayAdapter<Object> shown = new ArrayAdapter<>(context,
                android.R.layout.simple_list_item_1, new ArrayList<>(items));
        final List<Integer> shownPositions = new ArrayList<>(positions);
        EditText search = new EditText(context);
        search.setHint("Search");
        ListView list = new ListView(context);
        list.setAdapter(shown);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(search);
        layout.addView(list);
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(layout)
                .setPositiveButton(android.R.string.cancel, null)
                .create();
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String query = s.toString().toLowerCase();
                shown.clear();
                shownPositions.clear();
                for (int i = 0; i < items.size(); i++) {
                    if (String.valueOf(items.get(i)).toLowerCase().contains(query)) {
                        shown.add(items.get(i));
                        shownPositions.add(positions.get(i));
                    }
                }
            }
        });
        list.setOnItemClickListener((parent, view, position, id) -> {
            setSelection(shownPositions.get(position));
            dialog.dismiss();
        });
        dialog.show();
        return true;
    }
}
