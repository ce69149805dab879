/*
 * Shows one school's sanctioned posts of a single type, teachers or non-teachers, as a four-column
 * table and lets the user change a post's sanctioned count or delete the post through the server.
 * loadData reads the rows from the local database for the school id in SharedPrefs and flags rows
 * that repeat the same designation, subject and grade. For teacher posts it also blanks the grade
 * where the designation's range covers at most one grade. Tapping a row opens an edit dialog, but
 * only when the device is online; its buttons call sendPostUpdate. The PostUpdateCallback that
 * sendPostUpdate creates writes the result back to the row and the adapter on success or on a
 * connection failure.
 */
package app.facility.form;

import app.adapters.SanctionedPostAdapter;
import app.adapters.SummaryListAdapter;
import app.prefs.ScreenScaler;
import app.db.CisDatabaseHelper;
import app.network.NetworkManager;
import callback.ResponseListener;
import app.prefs.AppUtils;
import app.prefs.NetworkUtils;
import app.prefs.SharedPrefs;
import app.report.ReportTableFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.VolleyError;
import com.android.volley.NoConnectionError;
import com.android.volley.TimeoutError;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.helpers.Constants;
import pk.gov.valletia.cis.models.Designation;
import pk.gov.valletia.cis.models.SancPost;
import pk.gov.valletia.cis.models.SpinnerItem;
import pk.gov.valletia.cis.widgets.HelveticaButton;
import pk.gov.valletia.cis.widgets.HelveticaEditText;

public class SanctionedPostsFragment extends ReportTableFragment {

    /**
     * Rows of the table; the same list is passed to the adapter and returned by getItems, and
     * loadData clears and refills it in place rather than assigning a new list.
     */
    private ArrayList posts = new ArrayList();
    /**
     * Value matched against the ssp_type column; it starts as Teachers and onCreateView replaces
     * it with the KEY_POSTS_TYPE argument.
     */
    private String postsType = "Teachers";

    /**
     * Static, so every instance shares it: it holds the type of the fragment created last, and
     * SanctionedPostsTabFragment reads it to tell the add-post screen which type to add.
     */
    public static String currentPostsType = "";

    /**
     * Result of the last markDuplicates run, set in loadData and read in createAdapter.
     */
    private boolean hasDuplicates = false;

    @Override
    public LinearLayout.LayoutParams[] buildLayoutParams() {
        // Column widths are fractions of the screen width, 0.14 + 0.49 + 0.18 + 0.18 = 0.99, and
        // every cell is 0.1 of the width tall; on a 1000 px screen that gives 140, 490, 180 and
        // 180 px, each 100 px tall.
        LinearLayout.LayoutParams params0 =
                new LinearLayout.LayoutParams((int)(ScreenScaler.screenWidth * .14),
                        (int)(ScreenScaler.screenWidth * .1));
        LinearLayout.LayoutParams params1 =
                new LinearLayout.LayoutParams((int)(ScreenScaler.screenWidth * .49),
                        (int)(ScreenScaler.screenWidth * .1));
        LinearLayout.LayoutParams params2 =
                new LinearLayout.LayoutParams((int)(ScreenScaler.screenWidth * .18),
                        (int)(ScreenScaler.screenWidth * .1));
        LinearLayout.LayoutParams params3 =
                new LinearLayout.LayoutParams((int)(ScreenScaler.screenWidth * .18),
                        (int)(ScreenScaler.screenWidth * .1));

        LinearLayout.LayoutParams[] params = {params0, params1, params2, params3};

        // The loop starts at 1, so only the cells after the first get a 2 px left margin as a gap
        // between columns.
        for (int i = 1; i < params.length; i++) {
            params[i].setMargins(2, 0, 0, 0);
        }

        return params;
    }

    @Override
    public SummaryListAdapter createAdapter() {
        // Uses whatever hasDuplicates the last loadData produced.
        if(hasDuplicates)
            duplicateWarning.setVisibility(View.VISIBLE);

        return new SanctionedPostAdapter(getActivity(),
                buildLayoutParams(), posts, reportType, this);
    }

    @Override
    public String getEmptyMessage() {
        // getResources needs the fragment to be attached to an activity, so a detached fragment
        // gets an empty message instead.
        if (isAdded()) {
            return getResources().getString(R.string.filter_applied_empty);
        }
        return "";
    }

    @Override
    public String[] getColumnHeaders() {
        return new String[]{"#", "Post Name", "Sanctioned", "Filled"};
    }

    @Override
    public ArrayList getItems() {
        return posts;
    }

    @Override
    public void loadData() {
        // Filters on the school id stored under the key schools, with 0 as the default, and on
        // postsType, giving for example school_idFk = 42 AND ssp_type = 'Teachers'.
        String selection = "school_idFk = " + SharedPrefs.getInt("schools", 0) + " AND ssp_type = '" + postsType + "'";
        ArrayList coreCoverageList = CisDatabaseHelper.getInstance().getSanctionedPostList(selection);
        // Duplicate flags are set on the row objects before they are copied into posts, so the
        // adapter receives them already marked.
        hasDuplicates = markDuplicates(coreCoverageList);
        if(postsType.contentEquals("Teachers"))
            clearInvalidGrades(coreCoverageList);
        posts.clear();
        posts.addAll(coreCoverageList);
    }

    @Override
    public void updateLayoutForSearch() {
        super.updateLayoutForSearch();
        // This table has no search, so the button set up by the parent is hidden afterwards.
        searchButton.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments come from SanctionedPostsTabFragment; without them postsType stays Teachers
        // and currentPostsType keeps its previous value.
        if (getArguments() != null) {
            postsType = getArguments().getString("KEY_POSTS_TYPE");
            currentPostsType = postsType;
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onItemClick(int position) {
        // When the device is offline, checkInternet has already shown a warning and no dialog
        // opens.
        if(checkInternet())
            showEditDialog(position);
    }

    /**
     * Compares every pair i < j on designation, subject and grade, each passed through
     * AppUtils.emptyIfNullOrNull first, and flags only the later row j. For rows A, B, A only the
     * third row is marked. Flags are only ever set, never cleared here. A null list or one with
     * fewer than two rows returns false and nothing is marked.
     */
    private boolean markDuplicates(ArrayList<SancPost> coreCoverages) {
        boolean isDuplicate = false;
        if(coreCoverages != null && coreCoverages.size() > 1) {
            for(int i = 0; i < coreCoverages.size(); i ++) {
                SancPost parent = coreCoverages.get(i);
                int j =  i+1;

                for(; j < coreCoverages.size(); j ++) {
                    SancPost child = coreCoverages.get(j);

                    String designation1 = AppUtils.emptyIfNullOrNull(parent.getDesignation());
                    String designation2 = AppUtils.emptyIfNullOrNull(child.getDesignation());

                    String subject1 = AppUtils.emptyIfNullOrNull(parent.getSubject());
                    String subject2 = AppUtils.emptyIfNullOrNull(child.getSubject());

                    String grade1 = AppUtils.emptyIfNullOrNull(parent.getGrade());
                    String grade2 = AppUtils.emptyIfNullOrNull(child.getGrade());

                    if(designation1.contentEquals(designation2) &&
                            subject1.contentEquals(subject2) && grade1.contentEquals(grade2)) {
                        child.setDuplicate(true);
                        isDuplicate = true;
                    }
                }
            }
        }
        return isDuplicate;
    }

    /**
     * The grade table is read once. For each row, countGradeMatches reports how many grades fall
     * in the designation's range, and the grade is cleared when that count is 0 or 1. A grade is
     * therefore kept only where the designation spans several grades.
     */
    private void clearInvalidGrades(ArrayList<SancPost> coreCoverages) {
        ArrayList<SpinnerItem> gradeList = CisDatabaseHelper.getInstance().getGrades();
        int matchCount = 0;
        for(SancPost sancPost : coreCoverages) {
            matchCount = countGradeMatches(sancPost.getSsp_designation_idFk(), gradeList);
            if(matchCount <= 1)
                sancPost.setGrade("");
        }
    }

    /**
     * Counts the grade entries whose parsed name lies between min_grade and max_grade, both ends
     * inclusive. For example, min 9 and max 11 against grades 9 to 20 counts 3. An unknown
     * designation id counts 0.
     */
    private int countGradeMatches(String designationId, ArrayList<SpinnerItem> grades) {
        ArrayList<SpinnerItem> validGrades = new ArrayList<>();
        Designation designation = findDesignation(designationId);
        if(designation != null) {
            int min_grade = AppUtils.parseIntOrZero(designation.getMin_grade());
            int max_grade = AppUtils.parseIntOrZero(designation.getMax_grade());

            for(SpinnerItem grade : grades) {
                int gradeNo = AppUtils.parseIntOrZero(grade.getItem_name());
                if(gradeNo >= min_grade && gradeNo <= max_grade)
                    validGrades.add(grade);
            }
        }
        return validGrades.size();
    }

    /**
     * Reloads all designations from the database on each call and scans them for a matching
     * std_id; returns null when no id matches.
     */
    private Designation findDesignation(String postId) {

        ArrayList<Designation> designations = CisDatabaseHelper.getInstance().getDesignations();

        for (Designation d : designations) {
            if(d.getStd_id().contentEquals(postId))
                return d;
        }

        return null;
    }

    /**
     * Callers go ahead only on true; on false the user has already seen the warning dialog.
     */
    private boolean checkInternet() {
        if (!NetworkUtils.isConnected(getActivity())) {
            AppUtils.showSweetDialog(getActivity(), "Connect with internet",
                    "Error", getString(R.string.btn_ok),
                    null, null, null, SweetAlertDialog.WARNING_TYPE);
            return false;
        }
        return true;
    }

    /**
     * Builds the fields used by both update and delete: location and session values from
     * SharedPrefs, with 0 or an empty string as the defaults passed in, plus ssp_id and the post's
     * ssp_count as it is at the moment of the call.
     */
    private HashMap buildPostParams(SancPost post) {
        HashMap params = new HashMap();
        params.put(Constants.KEY_SCHOOL_ID, SharedPrefs.getInt("schools", 0) + "");
        params.put(Constants.KEY_DISTRICT_ID, SharedPrefs.getInt("districts", 0) + "");
        params.put(Constants.KEY_TEHSIL_ID, SharedPrefs.getInt("tehsils", 0) + "");
        params.put(Constants.KEY_MARKAZ_ID, SharedPrefs.getInt("markazes", 0) + "");
        params.put(Constants.KEY_SESSION_ID, SharedPrefs.getString("u_session_id", ""));
        params.put("r_level", SharedPrefs.getString("r_level", ""));
        params.put("ssp_id", post.getSsp_id());
        params.put(Constants.KEY_SSP_COUNT, post.getSsp_count() + "");
        return params;
    }

    /**
     * Builds the dialog for one row: a count field plus Cancel, Update and Delete buttons, with
     * editing offered only when PREF_EDIT_POSTS_ALLOWED is 1. The title is the designation, then
     * the subject in brackets and the grade after a dash when present, for example Teacher (Math)
     * - 16.
     */
    private void showEditDialog(final int position) {
        View viewDialog = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_sanctioned_posts, null);

        final SweetAlertDialog alertDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.NORMAL_TYPE);
        alertDialog.setCustomView(viewDialog);
        alertDialog.hideConfirmButton();

        // Read through the adapter at the tapped position, so position must still index the
        // adapter's current rows.
        final SancPost post = (SancPost) adapter.getItem(position);

        final HelveticaEditText countEditText = viewDialog.findViewById(R.id.edt_post_count);
        final HelveticaButton cancelButton = viewDialog.findViewById(R.id.button_cancel);
        final HelveticaButton updateButton = viewDialog.findViewById(R.id.button_update);
        final HelveticaButton deleteButton = viewDialog.findViewById(R.id.button_delete);

        if (SharedPrefs.getInt(Constants.PREF_EDIT_POSTS_ALLOWED, 0) == 1) {
            countEditText.setEnabled(true);
            deleteButton.setVisibility(View.VISIBLE);
            updateButton.setVisibility(View.VISIBLE);
        } else {
            countEditText.setEnabled(false);
            deleteButton.setVisibility(View.GONE);
            updateButton.setVisibility(View.GONE);
        }

        // Posts with designation id "11" keep their count read-only even when editing is allowed;
        // Delete follows the permission as usual.
        if(post.getSsp_designation_idFk().equals("11")){
            countEditText.setBackgroundDrawable(getResources().getDrawable(R.drawable.box_disabled));
            countEditText.setEnabled(false);
        }

        View.OnClickListener mClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.button_cancel) {
                    alertDialog.dismissWithAnimation();
                } else if (v.getId() == R.id.button_update) {
                    try {
                        // Rejects a blank or zero count. A non-numeric entry makes parseInt throw,
                        // which the catch below turns into the same message.
                        if (countEditText.getText().toString().trim().length() == 0 || Integer.parseInt(countEditText.getText().toString().trim()) == 0) {
                            Toast.makeText(getActivity(), "Please enter valid post count", Toast.LENGTH_SHORT).show();
                            return;
                        } else {
                            int filled = AppUtils.parseIntOrZero(post.getSsp_filled());
                            int sanctioned = AppUtils.parseIntOrZero(countEditText.getText().toString().trim());
                            // The sanctioned count may not drop below the filled count; for
                            // example, entering 2 when 3 posts are filled is refused and the
                            // dialog stays open.
                            if (sanctioned < filled) {
                                Toast.makeText(getActivity(), "Post count can not be lower than filled posts", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getActivity(), "Please enter valid post count", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    alertDialog.dismissWithAnimation();
                    // The new count sits on the post only while buildPostParams copies it into the
                    // request. Restoring the old value keeps the shown row unchanged until
                    // PostUpdateCallback applies the sent count.
                    String oldCount = post.getSsp_count();
                    post.setSsp_count(countEditText.getText().toString());
                    sendPostUpdate(post, false, position);
                    post.setSsp_count(oldCount);
                } else {
                    // A post with any filled seats is refused here and the dialog stays open; only
                    // a post with none goes to the server.
                    if (AppUtils.parseIntOrZero(post.getSsp_filled()) > 0) {
                        Toast.makeText(getActivity(), "Post can not be deleted due to filled post", Toast.LENGTH_SHORT).show();
                    } else {
                        alertDialog.dismissWithAnimation();
                        sendPostUpdate(post, true, position);
                    }
                }
            }
        };

        cancelButton.setOnClickListener(mClickListener);
        updateButton.setOnClickListener(mClickListener);
        deleteButton.setOnClickListener(mClickListener);
        countEditText.setText(post.getSsp_count());

        String post_name = AppUtils.emptyIfNullOrNull(post.getDesignation());
        String subject = AppUtils.emptyIfNullOrNull(post.getSubject());
        String grade = AppUtils.emptyIfNullOrNull(post.getGrade());

        if(!subject.isEmpty())
            post_name += " (" +post.getSubject()+ ")";
        if(!grade.isEmpty())
            post_name += " - " +post.getGrade();

        alertDialog.setTitleText(post_name);
        alertDialog.show();
    }

    /**
     * isDelete picks the endpoint, the action and the progress text. The action later tells
     * PostUpdateCallback whether to store the new count or remove the row.
     */
    private void sendPostUpdate(SancPost post, boolean isDelete, int position) {

        HashMap params = buildPostParams(post);

        String url;
        String action;
        String msg = getString(R.string.sending_data);

        if(isDelete) {
            url = Constants.URL_DELETE_SANCTIONED_POST;
            action = Constants.ACTION_DELETE_POST;
            msg = getString(R.string.deleting);
        } else {
            url = Constants.URL_UPDATE_SANCTIONED_POST;
            action = Constants.ACTION_UPDATE_POST;
            msg = getString(R.string.sending_data);
        }

        postRequest(params, url,
                new PostUpdateCallback(params, action, post, position), msg);
    }

    /**
     * Deletes the row from the local SanctionedPosts table by pk_id, then from the adapter. A
     * database error is only logged, and the adapter row is removed either way. A position at or
     * past the adapter's count does nothing.
     */
    private void removePostAt(int position) {

        if (position < adapter.getItemCount()) {
            SancPost post = (SancPost) adapter.getItem(position);
            CisDatabaseHelper dbHelper = CisDatabaseHelper.getInstance();

            try {
                String selection = "pk_id" + " = " + post.getPk_id();
                dbHelper.deleteRows("SanctionedPosts", selection);
            } catch (Exception e) {
                e.printStackTrace();
            }
            adapter.removeItem(position);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows a progress dialog with the given title, then sends params to url with listener
     * receiving the result; a JSONException is only logged.
     */
    public void postRequest(HashMap params, String url, ResponseListener listener, String title) {
        try {
        showProgressDialog(title, getString(R.string.please_wait));
        NetworkManager.getInstance().postRequestToServer(params, url, listener);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Carries the sent params, the action, the post and its row position from sendPostUpdate to
     * the reply, so the local row can be changed once the outcome is known.
     */
    public class PostUpdateCallback implements ResponseListener {

        private HashMap params;
        private String action;
        int position;
        SancPost post;

        public PostUpdateCallback(HashMap params, String action, SancPost post, int position) {
            this.params = params;
            this.action = action;
            this.post = post;
            this.position = position;
        }

        @Override
        public void onResponse(String response) {
            // Replies that arrive after the fragment is detached are dropped, because the work
            // below needs an attached fragment.
            if (isAdded()) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String message = jsonObject.getString("message");
                    // The server's message is shown whether or not success is true.
                    alertDialog.setContentText(message);

                    if (jsonObject.getBoolean("success")) {
                        alertDialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);

                        if (action.equals(Constants.ACTION_UPDATE_POST)) {
                            // The count is taken from params, the value actually sent, because
                            // showEditDialog reset the post to its old count before sending.
                            post.setSsp_count((String) params.get(Constants.KEY_SSP_COUNT));
                            post.insert(null);
                            adapter.notifyDataSetChanged();
                        } else {
                            removePostAt(position);
                        }

                    } else {
                        // When success is false, nothing changes locally; only the dialog turns
                        // into an error.
                        alertDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                    }

                } catch (JSONException e) {
                    // Parse failures are logged and shown as an error.
                    e.printStackTrace();
                    alertDialog.setContentText("Invalid response from server");
                    alertDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                }
            }
        }

        @Override
        public void onError(VolleyError error) {
            if (isAdded()) {
                String msg;
                // The dialog closes for every error before its kind is checked.
                alertDialog.dismissWithAnimation();
                // Connection failures apply the change locally
                if (error != null && error instanceof NoConnectionError
                        || error.getCause() != null && error.getCause() instanceof UnknownHostException
                        || error instanceof TimeoutError) {
                    // Makes the same local change as a successful reply and shows a toast naming
                    // the offline save or delete. Errors other than no connection, an unknown-host
                    // cause or a timeout only close the dialog.
                    if (action.equals(Constants.ACTION_UPDATE_POST)) {
                        msg = getString(R.string.offline_add);
                        post.setSsp_count((String) params.get(Constants.KEY_SSP_COUNT));
                        post.insert(null);
                        adapter.notifyDataSetChanged();
                    } else {
                        msg = getString(R.string.offline_delete);
                        removePostAt(position);
                    }
                    Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
