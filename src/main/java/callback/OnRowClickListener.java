package callback;

import android.view.View;

/**
 * An action view inside a table row was tapped.
 */
public interface OnRowClickListener {

    void onRowClick(int position, View view);
}
