package listeners;

/**
 * The status control of a complaint row was tapped.
 */
public interface StatusListener {

    void onStatusChanged(int position);
}
