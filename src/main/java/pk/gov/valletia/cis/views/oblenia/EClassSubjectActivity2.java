/*
 * Lists the e-learning grades from the local database, first filling the database from the server
 * when the table check finds no record and a network is available. fetchSubjects posts an empty
 * map to apiUrl with the activity as listener. onResponse stores each returned ObleNiaNewModel,
 * updating it when its tvStatus is 1 and saving it otherwise. Whether the request succeeds, fails
 * or is never sent, setupRecycler ends the flow by reading the grades back from the database.
 */
package pk.gov.valletia.cis.views.oblenia;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.db.CisDatabaseHelper;
import app.oblenia.ClassAdapter;
import app.network.NetworkManager;
import app.prefs.NetworkUtils;

import callback.ResponseListener;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.VolleyError;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.helpers.Constants;
import pk.gov.valletia.cis.models.oblenia.ObleNiaNewModel;

public class EClassSubjectActivity2 extends AppCompatActivity implements ResponseListener {
    ClassAdapter adapter;
    RecyclerView recycler;
    ImageView backButton;
    private SweetAlertDialog progressDialog;
    String apiUrl = Constants.OBLENIA_URL;
    ArrayList subjects = new ArrayList();
    CisDatabaseHelper database;
    ArrayList items = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_elearning_subjects);
        database = CisDatabaseHelper.getInstance();
        setupBackButton();
        // Fetch from the server only when nothing is stored locally yet
        if (!database.recordExists("e_learn_data_table", "")) {
            // When offline with no stored record, the list is built at once from whatever the
            // database holds.
            if (NetworkUtils.isNetworkAvailable(this))
                loadSubjects();
            else
                setupRecycler();
        } else {
            setupRecycler();
        }
    }

    private void loadSubjects() {
        fetchSubjects();

    }

    private void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismissWithAnimation();
            progressDialog = null;
        }
    }

    private void setupBackButton() {
        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void setupRecycler() {
        subjects = database.getObleNiaGrades();
        recycler = findViewById(R.id.classes_recycler);
        adapter = new ClassAdapter(subjects, this);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(adapter);
    }

    /**
     * Shows the progress dialog before posting; the reply arrives in onResponse or onError, and
     * both dismiss it.
     */
    private void fetchSubjects() {
        HashMap hashMap = new HashMap();
        try {
            showProgress("Loading...");
            NetworkManager.getInstance().postRequestToServer(hashMap, apiUrl, EClassSubjectActivity2.this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse(String response) {
        dismissProgress();
        try {
            JSONObject jsonObject = new JSONObject(response);
            // This reply carries a top-level boolean "error"; only false leads on to the data
            // array, and a missing key ends in the caught JSONException.
            boolean status = jsonObject.getBoolean("error");
            if (!status) {
                JSONArray array = jsonObject.getJSONArray("data");
                Gson jsonParser = new Gson();
                Type songType = new ObleNiaNewTypeToken().getType();
                List<ObleNiaNewModel> elData = jsonParser.fromJson(array.toString(), songType);
                for (ObleNiaNewModel model : elData) {
                    // tvStatus 1 goes to updateObleNiaModel, and any other value goes to
                    // saveObleNiaModel.
                    if (model.getTvStatus() == 1) {
                        database.updateObleNiaModel(model);
                    } else {
                        database.saveObleNiaModel(model);
                    }

                }

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Built after the try block, so the list appears even when parsing failed with a
        // JSONException.
        setupRecycler();
        Log.d("onReposnse", response);
    }

    @Override
    public void onError(VolleyError error) {
        error.printStackTrace();
        dismissProgress();
        // A failed request still shows the grades already stored.
        setupRecycler();
    }

    /**
     * Closes any earlier dialog first so only one is tracked. The dialog cannot be cancelled and
     * is not shown while the activity is finishing.
     */
    private void showProgress(String message) {
        dismissProgress();
        progressDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        progressDialog.setCancelable(false);
        progressDialog.setTitleText(message);
        progressDialog.setContentText(getString(R.string.please_wait_server_response));
        progressDialog.hideConfirmButton();
        if (!isFinishing())
            progressDialog.show();
    }

}
