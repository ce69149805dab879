package callback;

/**
 * Actions on the rows of a transfer preference list.
 */
public interface TransferPrefListener {

    void onPreferenceEdit(int position);

    void onPreferenceDelete(int position);

    void onPreferenceCancelled(int position);

    void onDistrictTehsilSelected(int position, String districtId, String tehsilId);
}
