/*
 * Lets the user pick a class, then a book, then a chapter from three linked spinners, and shows
 * that chapter's PDF button and video links fetched from the server. Every request posts to the
 * same apiUrl, and the server tells them apart by the parameters sent: none for the class list,
 * grade and book for the chapter list, and grade, book and chapter for the details. The class
 * reply comes through the activity's own onResponse, while chapter and detail replies go to
 * anonymous listeners. Position 0 of each spinner is a placeholder, so a choice moves the flow on
 * only above 0. Any change higher up clears the chapters, hides the content layout and empties the
 * videos.
 */
package pk.gov.valletia.cis.views.oblenia;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.oblenia.ChapterSpinnerAdapter;
import app.oblenia.ClassSpinnerAdapter;
import app.oblenia.TextArrayAdapter;
import app.oblenia.VideoLinkAdapter;
import app.network.NetworkManager;
import app.prefs.AppUtils;
import app.prefs.NetworkUtils;
import app.prefs.ScreenScaler;

import callback.ResponseListener;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.helpers.Constants;
import pk.gov.valletia.cis.models.oblenia.EChapterModel;
import pk.gov.valletia.cis.models.oblenia.EClassModel;
import pk.gov.valletia.cis.models.oblenia.EPdfAndVideosModel;
import pk.gov.valletia.cis.views.BasePermissionActivity;

public class ChaptersActivity extends BasePermissionActivity implements ResponseListener {

    ClassSpinnerAdapter classAdapter;
    ChapterSpinnerAdapter chapterAdapter;
    TextArrayAdapter bookAdapter;
    Spinner gradeSpinner, bookSpinner, chapterSpinner;
    Button pdfButton;
    RecyclerView videosRecycler;
    VideoLinkAdapter videoAdapter;
    private SweetAlertDialog progressDialog;
    /**
     * Class models in the order the grade spinner shows them, with the "Select Class" placeholder
     * from parseClasses at index 0, so spinner position i is classes.get(i).
     */
    ArrayList classes = new ArrayList();
    /**
     * Chapter models for the chapter spinner; once parseChapters has run, the "Select Chapter"
     * placeholder sits at index 0.
     */
    ArrayList chapters = new ArrayList();
    /**
     * Set by the grade listener, then read when loading chapters, when loading details and when
     * labelling the PDF button.
     */
    EClassModel selectedClass;
    EChapterModel selectedChapter;
    private final String[] bookNames = {"Select Book", "Maths", "Physics", "Urdu", "English"};
    /**
     * Name of the chosen book, sent as the "book" parameter and used in the PDF button label.
     */
    String selectedBook = "";
    LinearLayout contentLayout;
    String apiUrl = Constants.OBLENIA_CHAPTERS_URL;
    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The layout is inflated by hand so ScreenScaler can rescale the whole view tree before it
        // becomes the content view.
        View view = View.inflate(this, R.layout.activity_elearning, null);
        ScreenScaler scaler = new ScreenScaler(this);
        scaler.scaleView(view);

        setContentView(view);
        super.onCreate(savedInstanceState);
        // Views must be bound before listeners can be set on them, and both must be ready before
        // the class list arrives and fills the grade spinner.
        bindViews();
        setupSpinnerListeners();
        // With no network, an error dialog is shown and the class list is never requested, so the
        // grade spinner gets no adapter.
        if (checkNetwork()) {
            loadClasses();
        }
    }

    /**
     * Returns true when a network is available; otherwise shows the network error dialog and
     * returns false, and callers then skip their request.
     */
    private boolean checkNetwork() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            AppUtils.showSweetDialog(this, getString(R.string.network_message), getString(R.string.network_dialog_message), getString(R.string.cancel), null, null, null, SweetAlertDialog.ERROR_TYPE);
            return false;
        }
        return true;
    }

    /**
     * Posts grade and book and passes the reply to parseChapters; on a network error it only
     * dismisses the progress dialog, and no chapter list is built.
     */
    private void loadChapters(String grade, String book) {
        HashMap params = new HashMap();
        try {
            params.put("grade", grade);
            params.put("book", book);
            showProgress("Loading...");
            NetworkManager.getInstance().postRequestToServer(params, apiUrl, new ResponseListener() {
                @Override
                public void onResponse(String response) {
                    dismissProgress();
                    Log.d("Resonse", response);
                    parseChapters(response);
                }

                @Override
                public void onError(VolleyError error) {
                    dismissProgress();
                    error.printStackTrace();
                    Log.e("error", "error while fetching chapters api");

                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same request as loadChapters with the chapter number added, which fetches that chapter's PDF
     * address and videos for parseChapterDetails.
     */
    private void loadChapterDetails(String grade, String book, String chapternumber) {
        HashMap params = new HashMap();
        try {
            params.put("grade", grade);
            params.put("book", book);
            params.put("chapter", chapternumber);
            showProgress("Loading...");
            NetworkManager.getInstance().postRequestToServer(params, apiUrl, new ResponseListener() {
                @Override
                public void onResponse(String response) {
                    dismissProgress();
                    Log.d("Resonse", response);
                    parseChapterDetails(response);
                }

                @Override
                public void onError(VolleyError error) {
                    dismissProgress();
                    error.printStackTrace();
                    Log.e("error", "error while fetching chapters api");
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void loadClasses() {
        requestClasses();
    }

    /**
     * Nulls the field after dismissing, so a second call, for example from showProgress, does
     * nothing.
     */
    private void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismissWithAnimation();
            progressDialog = null;
        }
    }

    /**
     * Builds a new adapter over the current chapters list each time, because parseChapters
     * replaces that list instead of refilling the old one.
     */
    private void setupChapterSpinner() {
        chapterAdapter = new ChapterSpinnerAdapter(this, android.R.layout.simple_spinner_item, chapters, false);
        chapterSpinner.setAdapter(chapterAdapter);
    }

    private void setupSpinnerListeners() {
        gradeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long l) {
                // Position 0 is the "Select Class" placeholder; choosing it empties the book
                // spinner and everything below it.
                if (i > 0) {
                    EClassModel classModel = (EClassModel) classes.get(i);
                    ArrayList books = (ArrayList) classModel.getBooks();
                    // The placeholder goes into the class model's own book list only when it is
                    // not already first, so reselecting a class adds no second "Select Book". The
                    // book listener indexes this same list by spinner position, so the placeholder
                    // must stay at index 0.
                    if (books.isEmpty() || !"Select Book".equals(books.get(0)))
                        books.add(0, "Select Book");
                    setupBookSpinner(books);
                    selectedClass = classModel;
                    // A new class makes the chapters, PDF and videos from the previous choice
                    // stale, so they are cleared here.
                    chapters.clear();
                    if (chapterAdapter != null)
                        chapterAdapter.notifyDataSetChanged();
                    contentLayout.setVisibility(View.GONE);
                    showVideos(new ArrayList());


                } else {
                    setupBookSpinner(new ArrayList());
                    chapters.clear();
                    if (chapterAdapter != null)
                        chapterAdapter.notifyDataSetChanged();
                    contentLayout.setVisibility(View.GONE);
                    showVideos(new ArrayList());
                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        bookSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long l) {
                if (i > 0) {
                    // A book position above 0 exists only after the grade listener has filled the
                    // spinner from selectedClass's book list, so that list is indexed directly
                    // here.
                    selectedBook = selectedClass.getBooks().get(i);
                    chapters.clear();
                    if (chapterAdapter != null)
                        chapterAdapter.notifyDataSetChanged();
                    if (checkNetwork()) {
                        loadChapters(selectedClass.getGrade(), selectedBook);
                    }
                    contentLayout.setVisibility(View.GONE);
                    showVideos(new ArrayList());
                } else {
                    chapters.clear();
                    if (chapterAdapter != null)
                        chapterAdapter.notifyDataSetChanged();
                    contentLayout.setVisibility(View.GONE);
                    showVideos(new ArrayList());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        chapterSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long l) {
                // Position 0 is the "Select Chapter" placeholder with an empty chapter number, so
                // it sends no request; old videos are cleared before the new details arrive.
                if (i > 0) {
                    selectedChapter = (EChapterModel) chapters.get(i);
                    showVideos(new ArrayList());
                    if (checkNetwork()) {
                        loadChapterDetails(selectedClass.getGrade(), selectedBook, selectedChapter.getChapterNo());
                    }
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void bindViews() {
        gradeSpinner = findViewById(R.id.grade_spinner);
        bookSpinner = findViewById(R.id.textbook_spinner);
        chapterSpinner = findViewById(R.id.chapter_spinner);
        videosRecycler = findViewById(R.id.vides_recycler);
        pdfButton = findViewById(R.id.btn_pdf);
        contentLayout = findViewById(R.id.content_layout);
    }

    /**
     * Reads the envelope: message "success", then data.success "1", then data.data as an array of
     * class models. Any other reply leaves the spinner as it was, and a missing key ends in the
     * caught JSONException.
     */
    private void parseClasses(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.getString("message").equalsIgnoreCase("success")) {
                JSONObject dataObject = jsonObject.getJSONObject("data");
                if (dataObject.getString("success").equalsIgnoreCase("1")) {
                    JSONArray array = dataObject.getJSONArray("data");
                    Gson parser = new Gson();
                    Type listType = new TypeToken<ArrayList<EClassModel>>() {
                    }.getType();
                    classes.clear();
                    classes = parser.fromJson(array.toString(), listType);
                    // Placeholder entry shown first in the spinner
                    EClassModel classModel = new EClassModel();
                    classModel.setGrade("Select Class");
                    classes.add(0, classModel);
                    setupClassSpinner();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same envelope as parseClasses. It builds chapter models and puts a "Select Chapter"
     * placeholder first, whose empty chapter number marks it as not a real chapter.
     */
    private void parseChapters(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.getString("message").equalsIgnoreCase("success")) {
                JSONObject dataObject = jsonObject.getJSONObject("data");
                if (dataObject.getString("success").equalsIgnoreCase("1")) {
                    JSONArray array = dataObject.getJSONArray("data");
                    Gson parser = new Gson();
                    Type listType = new TypeToken<ArrayList<EChapterModel>>() {
                    }.getType();
                    chapters.clear();
                    chapters = parser.fromJson(array.toString(), listType);
                    EChapterModel chapterModel = new EChapterModel();
                    chapterModel.setChapterName("Select Chapter");
                    chapterModel.setChapterNo("");
                    chapters.add(0, chapterModel);
                    setupChapterSpinner();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Here data.data is a single object, not an array, and it maps to one EPdfAndVideosModel
     * holding the PDF address and the video list.
     */
    private void parseChapterDetails(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.getString("message").equalsIgnoreCase("success")) {
                JSONObject dataObject = jsonObject.getJSONObject("data");
                if (dataObject.getString("success").equalsIgnoreCase("1")) {

                    JSONObject object = dataObject.getJSONObject("data");
                    Gson parser = new Gson();
                    EPdfAndVideosModel model = parser.fromJson(object.toString(), EPdfAndVideosModel.class);
                    displayChapterDetails(model);

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    private void setupClassSpinner() {
        classAdapter = new ClassSpinnerAdapter(this, android.R.layout.simple_spinner_item, classes, false);
        gradeSpinner.setAdapter(classAdapter);
    }

    /**
     * Receives the class's book list, or an empty list when the placeholder class is chosen, which
     * leaves nothing to pick in the book spinner.
     */
    void setupBookSpinner(ArrayList list) {
        bookAdapter = new TextArrayAdapter(this, android.R.layout.simple_spinner_item, list, false);
        bookSpinner.setAdapter(bookAdapter);
    }


    /**
     * Replaces both the layout manager and the adapter on every call; passing an empty list is how
     * the other methods clear the videos.
     */
    void showVideos(List list) {
        videosRecycler.setLayoutManager(new LinearLayoutManager(this));
        videoAdapter = new VideoLinkAdapter(list, ChaptersActivity.this);
        videosRecycler.setAdapter(videoAdapter);
    }

    /**
     * The content layout holding the PDF button is shown only for a non-empty PDF address, and a
     * click opens that address with ACTION_VIEW.
     */
    private void displayChapterDetails(final EPdfAndVideosModel details) {
        if (!details.getPdfAddress().equals("")) {
            contentLayout.setVisibility(View.VISIBLE);
            pdfButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(details.getPdfAddress()));
                    startActivity(i);
                }
            });
        } else {
            contentLayout.setVisibility(View.GONE);
        }
        // For grade "9", book "Physics" and chapter "3" the label reads "Grade 9 - Physics,
        // Chapter 3"; the videos are shown even when the PDF layout is hidden.
        pdfButton.setText("Grade " + selectedClass.getGrade() + " - " + selectedBook + ", Chapter " + selectedChapter.getChapterNo());
        showVideos(details.getVideos());
    }

    /**
     * Sends an empty parameter map, and the activity's own onResponse treats the reply as the
     * class list.
     */
    private void requestClasses() {
        HashMap hashMap = new HashMap();
        try {
            showProgress("Loading...");
            NetworkManager.getInstance().postRequestToServer(hashMap, apiUrl, ChaptersActivity.this);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Receives only the class-list reply, because the chapter and detail requests have their own
     * listeners.
     */
    @Override
    public void onResponse(String response) {
        dismissProgress();
        parseClasses(response);
        Log.d("onReposnse", response);
    }

    @Override
    public void onError(VolleyError error) {
        error.printStackTrace();
        dismissProgress();
    }

    @Override
    public void onDestroy() {
        // Dismissed without animation while the activity is being destroyed, so no progress dialog
        // outlives it.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        super.onDestroy();
    }

    /**
     * Closes any earlier dialog first so only one is tracked. The dialog cannot be cancelled by
     * the user and is not shown while the activity is finishing.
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
