/*
 * Declares an abstract fragment base that takes view clicks, list item clicks and API callbacks,
 * plus a Gson TypeToken that names ArrayList<Object> for generic deserialization.
 */
package pk.gov.valletia.cis.hrintegration.fragments;

import android.view.View;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import callback.ApiCallback;

public abstract class LeavesFragment extends Fragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, ApiCallback {

    static class ObjectListType extends TypeToken<ArrayList<Object>> {
    }
}
