package callback;

/**
 * A row or item of a list was tapped.
 */
public interface ItemClickListener {

    void onItemClick(int position);
}
