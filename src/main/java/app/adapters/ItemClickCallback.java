package app.adapters;

/**
 * A row of the CPD school or teacher list was tapped; the name shown in the row comes along.
 */
public interface ItemClickCallback {

    void onItemClick(int position, String name);
}
