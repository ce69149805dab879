/*
 * Lists the e-learning grades stored in the local database, first importing a bundled JSON asset
 * when the table check finds no record. The import runs on an AsyncTask. onPreExecute shows a
 * progress dialog, and doInBackground reads the asset's "Sheet1" array into ObleNiaTgDataModel
 * objects and saves them. onPostExecute closes the dialog, shows a toast and builds the list only
 * on success. setupRecycler always reads the grades from the database, so the list reflects what
 * the import stored.
 */
package pk.gov.valletia.cis.views.oblenia;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.db.CisDatabaseHelper;
import app.oblenia.ClassAdapter;

import callback.ResponseListener;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.helpers.Constants;
import pk.gov.valletia.cis.models.oblenia.EClassModel;
import pk.gov.valletia.cis.models.oblenia.ObleNiaTgDataModel;

public class EClassSubjectActivity extends AppCompatActivity implements ResponseListener {
    RecyclerView recycler;
    ImageView backButton;
    private SweetAlertDialog progressDialog;
    String apiUrl = Constants.OBLENIA_URL;
    ArrayList subjects = new ArrayList();
    CisDatabaseHelper database;
    ArrayList items = new ArrayList<>();
    ClassAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_elearning_subjects);
        database = CisDatabaseHelper.getInstance();
        setupBackButton();
        // Import the bundled video list into the database when it is not there yet
        if (!database.recordExists("e_learn_data_table", "")) {
            new LoadObleNiaTaleemGharDataFromResourcesToDB().execute(new String[0]);
        } else {
            setupRecycler();
        }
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

    /**
     * Reads the whole asset into a buffer sized from available() and decodes it as UTF-8. Returns
     * null if opening or reading throws IOException.
     */
    public String readAssetFile(String fileName) {
        String output = null;
        try {
            InputStream inputStream = getAssets().open(fileName);
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer);
            inputStream.close();
            output = new String(buffer, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return output;
    }

    /**
     * Same envelope as the other oblenia replies: message "success", then inner success "1", then a
     * data array.
     */
    private void parseSubjects(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.getString("message").equalsIgnoreCase("success")) {
                JSONObject dataObject = jsonObject.getJSONObject("data");
                if (dataObject.getString("success").equalsIgnoreCase("1")) {
                    JSONArray array = dataObject.getJSONArray("data");
                    Gson parser = new Gson();
                    Type listType = new TypeToken<ArrayList<EClassModel>>() {
                    }.getType();
                    subjects.clear();
                    subjects = (ArrayList) parser.fromJson(array.toString(), listType);
                    setupRecycler();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Overwrites subjects with the grades from the database, so the adapter shows stored data
     * whatever subjects held before.
     */
    private void setupRecycler() {
        subjects = database.getObleNiaGrades();
        recycler = findViewById(R.id.classes_recycler);
        adapter = new ClassAdapter(subjects, this);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(adapter);
    }

    @Override
    public void onResponse(String response) {
        dismissProgress();
        parseSubjects(response);
        Log.d("onReposnse", response);
    }

    @Override
    public void onError(VolleyError error) {
        error.printStackTrace();
        dismissProgress();
    }

    class LoadObleNiaTaleemGharDataFromResourcesToDB extends AsyncTask {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgress("Loading Data...");
        }

        @Override
        protected Object doInBackground(Object[] objects) {

            // The empty String[] passed to execute arrives here as objects, which is why the cast
            // to String[] holds; the parameters themselves are never read.
            return loadDataFromAsset((String[]) objects);

        }

        @Override
        protected void onPostExecute(Object o) {
            handleResult((String) o);

        }

        /**
         * Any exception while reading, parsing or saving is caught and reported as "error",
         * otherwise "success". That string decides whether handleResult builds the list.
         */
        protected String loadDataFromAsset(String... params) {
            try {
                String json = readAssetFile("taleem_ghar_videos.json");

                JSONObject jsonObject = new JSONObject(json);
                // Only the "Sheet1" array is taken from the asset, and each of its elements
                // becomes an ObleNiaTgDataModel.
                String result = jsonObject.getJSONArray("Sheet1").toString();
                Gson jsonParser = new Gson();
                Type songType = new TypeToken<List<ObleNiaTgDataModel>>() {
                }.getType();
                List elTaghar = jsonParser.fromJson(result, songType);
                CisDatabaseHelper.getInstance().saveObleNiaModels(elTaghar);

            } catch (Exception e) {
                e.printStackTrace();
                return "error";
            }

            return "success";
        }

        /**
         * Runs on the main thread after doInBackground. The toast shows the result, for example
         * "Data Inserted. error" on failure, and in that case the list is not built and the
         * recycler gets no adapter.
         */
        private void handleResult(String result) {
            super.onPostExecute(result);
            dismissProgress();
            Toast toast = Toast.makeText(EClassSubjectActivity.this, "Data Inserted. " + result, Toast.LENGTH_SHORT);
            toast.show();
            if (result.equals("success"))
                setupRecycler();
        }

    }

}
