package callback;

/**
 * A screen that handles the row actions of its table adapter.
 */
public interface ActionListener extends OnRowClickListener {
}
