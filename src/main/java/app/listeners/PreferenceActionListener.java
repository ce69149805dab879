package app.listeners;

/**
 * The action of a preference row was tapped.
 */
public interface PreferenceActionListener {

    void onPreferenceAction(int position);
}
