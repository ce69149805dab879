/*
 * A screen with one button that opens the school's PEC result web page in whatever app handles
 * links. The address is the portal base URL plus a path ending in the school id, which is read
 * from shared preferences under "schools" and defaults to 0 when no id is stored.
 */
package app.facility.form;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.prefs.SharedPrefs;
import app.base.BaseFragment;
import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.helpers.Constants;

public class PecResultFragment extends BaseFragment {


    private void openPecResult() {
        // For example, a stored school id of 42 gives PORTAL_URL followed by
        // "school/pec_result/school/42".
        String pecUrl = Constants.PORTAL_URL + "school/pec_result/school/" + SharedPrefs.getInt("schools", 0);
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(pecUrl));
        getActivity().startActivity(i);
    }

    @Override
    public boolean hasUnsavedChanges() {
        // The screen holds no editable state, so leaving it never needs a prompt.
        return false;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_pec_result, null);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openPecResult();

            }
        });

    }
}
