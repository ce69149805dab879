/*
 * Lists the students of one class section from the local database and promotes them to the next
 * class through a server request. The section comes from the fragment arguments read in
 * onActivityCreated. The currentClass and sectionList values loaded there feed findNextClass,
 * getSectionItems and buildPromotionParams. Pressing Promote collects ids from the adapter rows
 * and finds the class whose id is one higher. It then either confirms that class's single section
 * or asks for one in a spinner dialog before posting. After a successful reply and the OK tap, a
 * sync request is posted, and PromotionCallback closes the host activity.
 */
package app.attendance2;

import app.adapters.CheckboxAttendanceAdapter;
import app.adapters.ColoredSpinnerAdapter;
import app.adapters.SummaryListAdapter;
import app.base.BaseFragment;
import app.db.CisDatabaseHelper;
import app.network.NetworkManager;
import app.prefs.AppUtils;
import app.prefs.SharedPrefs;
import app.report.ClassSectionFragment;
import callback.ResponseListener;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import pk.gov.valletia.cis.helpers.Constants;
import pk.gov.valletia.cis.models.AttendanceModel;
import pk.gov.valletia.cis.models.ClassData;
import pk.gov.valletia.cis.models.SpinnerItem;
import pk.gov.valletia.cis.widgets.HelveticaButton;
import pk.gov.valletia.cis.widgets.HelveticaEditText;
import pk.gov.valletia.cis.R;

public class BulkPromotionFragment extends ClassSectionFragment {

    /**
     * The counters and comma-joined id strings are filled by collectStudentIds and cleared by
     * resetCounters at the start of every Promote press. They stay valid until the next press, so
     * the later request builders read the values from that press.
     */
    int absentCount = 0;
    int presentCount = 0;
    String absentIds = "";
    String presentIds = "";
    String className = "";
    /**
     * Section id read from the arguments in onActivityCreated. loadData uses it for both database
     * queries, and onActivityCreated uses it to look up currentClass.
     */
    int classSectionId = 0;
    int classId = 0;
    /**
     * Row for the section being shown, loaded in onActivityCreated. findNextClass and
     * buildPromotionParams dereference it directly, so a row must exist for the given section id
     * before Promote is pressed.
     */
    private ClassData currentClass;
    /**
     * Every row returned by getClassDataList(null). It is searched by class id in findNextClass
     * and getSectionItems, so several rows can share one class id, one for each section.
     */
    private ArrayList sectionList;
    /**
     * Destination class, stored by promoteToSection just before its request parameters are built.
     */
    ClassData targetClass;

    @Override
    public LinearLayout.LayoutParams[] buildLayoutParams() {
        return super.buildLayoutParams();
    }

    @Override
    public SummaryListAdapter createAdapter() {
        // Rows are built from pendingItems, which loadData fills and refreshData uses to decide
        // whether the Promote button is shown.
        return new CheckboxAttendanceAdapter(getActivity(), buildLayoutParams(), pendingItems, reportType, this);
    }

    @Override
    public String getEmptyMessage() {
        return getString(R.string.no_students_found);
    }

    @Override
    public String[] getColumnHeaders() {

        // Four columns: row number, student, guardian and the promotion column drawn by
        // CheckboxAttendanceAdapter.
        String[] headers = new String[4];
        String header = "#";
        headers[0] = header;
        header = "Name";
        headers[1] = header;
        header = "Father/Guardian";
        headers[2] = header;
        header = "Promotion";
        headers[3] = header;
        return headers;
    }

    @Override
    public ArrayList getItems() {
        return this.pendingItems;
    }

    @Override
    public void refreshData() {
        // After the base refresh, the Promote button appears only when at least one pending row
        // exists. An empty section hides it, so no promotion can be started.
        super.refreshData();
        if (this.pendingItems.size() > 0) {
            this.saveButton.setVisibility(View.VISIBLE);
        } else {
            this.saveButton.setVisibility(View.GONE);
        }

    }

    @Override
    public void loadData() {
        // Clears pendingItems first so that repeated loads do not stack duplicate rows.
        this.pendingItems.clear();
        String promotionDate = SharedPrefs.getString(Constants.KEY_PROMOTION_DATE, "");
        AppUtils.parseDate(promotionDate, "yyyy-MM-dd");
        String query = "student_section_id = '" + this.classSectionId + "' ORDER BY student_name COLLATE NOCASE";
        this.items.addAll(CisDatabaseHelper.getInstance().getAttendance(query));
        CisDatabaseHelper.getInstance().getAttendance(query);
        CisDatabaseHelper dbHelper = CisDatabaseHelper.getInstance();
        // getSectionAttendance takes only the section id as text. For example, section 12 is
        // passed as "12".
        query = "" + this.classSectionId;
        ArrayList attendanceList = dbHelper.getSectionAttendance(query);
        this.pendingItems.addAll(attendanceList);
        this.saveButton.setVisibility(View.VISIBLE);
        this.getActivity().findViewById(R.id.llDateRow).setVisibility(View.GONE);
    }

    @Override
    public void updateLayoutForSearch() {
        // Switches the screen into promotion mode: the top filter area is hidden, the class label
        // and date row are shown, and the save button becomes the Promote button.
        this.topLayout.setVisibility(View.GONE);
        View label = this.classLabel;
        if (label != null) {
            label.setVisibility(View.VISIBLE);
        }

        // The promotion date is fixed on first use. When none is stored, today's date from
        // AppUtils.getCurrentDate is saved, so later visits show that same date instead of a new
        // one.
        String promotionDate = SharedPrefs.getString(Constants.KEY_PROMOTION_DATE, "");
        if (promotionDate.length() == 0) {
            promotionDate = AppUtils.getCurrentDate();
            SharedPrefs.putString(Constants.KEY_PROMOTION_DATE, promotionDate);
        }

        this.subtitleView.setText(promotionDate);
        // Disabled so the shown date cannot be changed from this screen.
        this.subtitleView.setEnabled(false);
        int containerId = R.id.llDateRow;
        this.rootView.findViewById(containerId).setVisibility(View.VISIBLE);
        this.nextButton.setVisibility(View.GONE);
        this.saveButton.setText("Promote");
        // The save button is rewired so that it runs promoteClickListener instead of any handler
        // the base class attached.
        this.saveButton.setOnClickListener(this.promoteClickListener);
    }

    private View.OnClickListener promoteClickListener = new View.OnClickListener() {
        public void onClick(View view) {
            // collectStudentIds runs first so the id strings reflect the rows as they are now.
            // Promotion starts only when at least one row has the status Present; otherwise a
            // toast asks for a selection.
            collectStudentIds();
            if (!presentIds.isEmpty()) {
                startPromotion();
            } else {
                String msg = "Select atleast one student to promote.";
                Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
            }

        }
    };

    /**
     * Splits the adapter rows by status. An exact, case-sensitive "Present" counts as present, and
     * anything else counts as absent, including a null status read as empty. Example: rows with
     * ids 3 (Present), 5 and 7 (other) give presentCount 1 with presentIds "3", and absentCount 2
     * with absentIds "5,7" once the trailing commas are cut.
     */
    private void collectStudentIds() {
        resetCounters();
        ArrayList models = adapter.getItems();
        Iterator iterator = models.iterator();

        while (iterator.hasNext()) {
            AttendanceModel model = (AttendanceModel) iterator.next();
            String status = AppUtils.nullToEmpty(model.getAttendanceStatus());
            if (status.contentEquals("Present")) {
                ++presentCount;
                presentIds += model.getStudentId() + ",";
            } else {
                ++absentCount;
                absentIds += model.getStudentId() + ",";
            }
        }

        // Drop the trailing comma
        if (!absentIds.isEmpty()) {
            // The isEmpty guard is needed because cutting one character from an empty string would
            // throw StringIndexOutOfBoundsException.
            String ids = absentIds;
            int length = absentIds.length();
            ids = ids.substring(0, length - 1);
            absentIds = ids;
        }

        if (!presentIds.isEmpty()) {
            String ids = presentIds;
            int length = presentIds.length();
            ids = ids.substring(0, length - 1);
            presentIds = ids;
        }
    }

    private void resetCounters() {
        // Without this reset, each press would append to the lists and counts from the previous
        // press.
        absentCount = 0;
        presentCount = 0;
        absentIds = "";
        presentIds = "";
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // getArguments() must be non-null here. Missing keys fall back to "" and 0.
        className = getArguments().getString(Constants.KEY_CLASS_NAME, "");
        classId = getArguments().getInt(Constants.KEY_CLASS_ID, 0);
        classSectionId = getArguments().getInt(Constants.KEY_CLASS_SECTION_ID, 0);

        // The id goes into the SQL condition unquoted, for example "class_section_id = 12".
        String query = "class_section_id = " + classSectionId;
        currentClass = CisDatabaseHelper.getInstance().getClassData(query);
        sectionList = CisDatabaseHelper.getInstance().getClassDataList(null);

        TextView classTitle = this.getActivity().findViewById(R.id.classTitle);
        classTitle.setVisibility(View.VISIBLE);
        // The title reads as class name then section, for example "Class 5 A".
        classTitle.setText("Class " + currentClass.getClass_name() + " " + currentClass.getClass_section_name());
        this.titleText.setText("Bulk Promotion");
    }

    private void startPromotion() {
        // If findNextClass returns null, or the next class has no sections, the press ends without
        // a request or message. Exactly one section goes to a yes/cancel confirmation, and more
        // than one opens the section picker.
        ClassData nextClass = findNextClass();
        if (nextClass != null) {
            String nextClassId = nextClass.getClass_id();
            ArrayList sections = getSectionItems(nextClassId);
            int count = sections.size();
            if (count == 1) {
                String title = getString(R.string.confirmation_title);
                // Example: with next class "6", the message becomes the confirm_promote_message
                // text followed by " Students to class 6 ? ".
                String message = getString(R.string.confirm_promote_message) + " Students to class " + nextClass.getClass_name() + " ? ";
                String progressTxt = getString(R.string.students_promoted);
                String endpoint = Constants.URL_PROMOTE_STUDENTS;
                SpinnerItem section = (SpinnerItem) sections.get(0);
                this.confirmPromotion(title, message, progressTxt, nextClass, section, endpoint);
            } else if (count > 1) {
                this.showSectionPicker(nextClass, sections);
            }

        }
    }

    /**
     * Turns every sectionList row of the target class into a SpinnerItem holding the section id
     * and name. A null or empty name is shown as "Default". Example: class "6" with sections A and
     * an unnamed one yields [A, Default], so startPromotion opens the picker.
     */
    private ArrayList getSectionItems(String targetClassId) {
        ArrayList sectionItems = new ArrayList();
        for (Object obj : sectionList) {
            ClassData data = (ClassData) obj;
            if (data.getClass_id().contentEquals(targetClassId)) {
                String sectionName = data.getClass_section_name();
                if (AppUtils.nullToEmpty(sectionName).isEmpty()) {
                    sectionName = "Default";
                }
                sectionItems.add(new SpinnerItem(data.getClass_section_id(), sectionName));
            }
        }
        return sectionItems;
    }

    private void promoteToSection(ClassData data, SpinnerItem section, String endpoint, String progressTxt) {
        // targetClass is set here, so it always matches the class of the request about to be sent.
        targetClass = data;
        String toClassId = data.getClass_id();
        HashMap params = buildPromotionParams(toClassId, section.getItem_id());
        sendPromotionRequest(endpoint, params, progressTxt);
    }

    /**
     * Shows a progress dialog, posts the parameters, and reports the outcome by changing
     * BaseFragment.alertDialog in place instead of opening a new dialog. A false success flag
     * shows the server message as an error. A failed request shows request_failed_try_again.
     */
    private void sendPromotionRequest(final String endpoint, HashMap params, String progressTxt) {
        this.showProgressDialog(progressTxt, this.getString(R.string.please_wait_text));

        try {
            NetworkManager networkManager = NetworkManager.getInstance();

            networkManager.postRequestToServer(params, endpoint, new ResponseListener() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // The message is read before success is checked. A reply without "message"
                        // therefore throws JSONException and shows request_not_completed, even
                        // when success is true.
                        String message = jsonObject.getString("message");
                        if (!jsonObject.getBoolean("success")) {
                            BaseFragment.alertDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                            BaseFragment.alertDialog.setContentText(message);
                        } else {
                            // Both call sites in this class pass URL_PROMOTE_STUDENTS, so here the
                            // fixed text always replaces the server message.
                            String content = endpoint.contentEquals(Constants.URL_PROMOTE_STUDENTS)
                                    ? "Students have been promoted successfully"
                                    : message;
                            BaseFragment.alertDialog.setContentText(content);
                            BaseFragment.alertDialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                            BaseFragment.alertDialog.setConfirmText(getString(R.string.ok_label));
                            // Only the OK tap continues to submitAndFinish, which posts a data
                            // sync and then closes the activity.
                            BaseFragment.alertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog dialog) {
                                    dialog.dismissWithAnimation();
                                    submitAndFinish(getArguments());
                                }
                            });
                        }
                    } catch (JSONException e) {
                        BaseFragment.alertDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                        BaseFragment.alertDialog.setContentText(getString(R.string.request_not_completed));
                    }

                }

                @Override
                public void onError(VolleyError error) {
                    BaseFragment.alertDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                    BaseFragment.alertDialog.setContentText(getString(R.string.request_failed_try_again));
                }
            });
        } catch (Exception e) {
            // Catches anything thrown while starting the request, such as the JSONException the
            // network call can raise, and shows the same not-completed text as a malformed reply.
            BaseFragment.alertDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
            BaseFragment.alertDialog.setContentText(getString(R.string.request_not_completed));
        }

    }


    /**
     * Builds a custom SweetAlertDialog that shows the target class name and a spinner of its
     * sections. The dialog's own confirm and cancel buttons are hidden, so the inflated Promote
     * button takes their place.
     */
    private void showSectionPicker(final ClassData targetData, ArrayList<SpinnerItem> pickerSections) {
        int resId = R.layout.dialog_section_picker;

        View dialogView = getLayoutInflater().inflate(resId, null);
        final SweetAlertDialog dialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.NORMAL_TYPE);
        dialog.setCustomView(dialogView);
        dialog.showCancelButton(false);
        dialog.hideConfirmButton();
        resId = R.id.titleView;
        TextView titleText = dialogView.findViewById(resId);
        resId = R.id.classEditText;
        HelveticaEditText classNameText = dialogView.findViewById(resId);
        resId = R.id.classSpinner;
        final Spinner sectionSpinner = dialogView.findViewById(resId);
        resId = R.id.continueButton;
        HelveticaButton promoteButton = dialogView.findViewById(resId);
        String text = "Promote Student";
        titleText.setText(text);
        text = "Promote";
        promoteButton.setText(text);
        text = targetData.getClass_name();
        text = AppUtils.nullToEmpty(text);
        classNameText.setText(text);
        String prompt = this.getString(R.string.select_class_section);
        // setupSectionSpinner puts the prompt row at position 0, ahead of the real sections.
        this.setupSectionSpinner(sectionSpinner, prompt, pickerSections);
        dialog.show();

        promoteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = sectionSpinner.getSelectedItemPosition();
                // Position 0 is the prompt row with id "-1". Rejecting it means only a real
                // section id can reach the request.
                if (position == 0) {
                    String msg = "Select section";
                    Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                    return;
                }
                // Because of the prompt row, the selected item at position 1 is the first entry of
                // pickerSections.
                SpinnerItem selectedSection = (SpinnerItem) sectionSpinner.getSelectedItem();
                String endpoint = Constants.URL_PROMOTE_STUDENTS;
                String progressTxt = getString(R.string.students_promoted);
                dialog.dismiss();
                promoteToSection(targetData, selectedSection, endpoint, progressTxt);
            }
        });
    }

    /**
     * Yes dismisses the dialog and sends the promotion for the single section. Cancel only
     * dismisses; the collected ids are rebuilt on the next press anyway.
     */
    private void confirmPromotion(String title, final String message, final String progressTxt, final ClassData data, final SpinnerItem section, final String endpoint) {
        SweetAlertDialog.OnSweetClickListener yesListener = new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog dialog) {
                dialog.dismissWithAnimation();
                promoteToSection(data, section, endpoint, progressTxt);
            }
        };

        SweetAlertDialog.OnSweetClickListener noListener = new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog dialog) {
                dialog.dismissWithAnimation();
            }
        };

        String yesBtn = getString(R.string.yes_text);
        String noBtn = getString(R.string.cancel_text);
        AppUtils.showAlert(getActivity(), message, title, yesBtn, yesListener, noBtn, noListener, 3);
    }

    private void setupSectionSpinner(Spinner spinner, String prompt, ArrayList<SpinnerItem> sections) {
        // Works on a copy so that inserting the prompt never changes the caller's list. Example:
        // [A, B] becomes [prompt, A, B] in the spinner, while the caller still holds [A, B].
        ArrayList<SpinnerItem> sectionList = new ArrayList<SpinnerItem>();
        sectionList.addAll(sections);

        if (prompt != null && !prompt.isEmpty()) {
            SpinnerItem promptItem = new SpinnerItem();
            promptItem.setItem_id("-1");
            promptItem.setItem_name(prompt);
            sectionList.add(0, promptItem);
        }

        // Each spinner row shows its SpinnerItem through ColoredSpinnerAdapter, with the platform
        // dropdown layout used for both the closed and the open state.
        ColoredSpinnerAdapter spinnerAdapter = new ColoredSpinnerAdapter(this.getActivity(), android.R.layout.simple_spinner_dropdown_item, sectionList, false);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(spinnerAdapter);
        spinnerAdapter.notifyDataSetChanged();
    }

    private HashMap buildPromotionParams(String classId, String sectionId) {
        // Starts from the session and location parameters, then adds the student id list, the
        // destination class and section, and the source class and section taken from currentClass.
        HashMap params = buildBaseParams();
        params.put("s_id", absentIds);
        params.put("to_class_idFk", classId);
        params.put("to_section_idFk", sectionId);
        String fromClassId = currentClass.getClass_id();
        params.put("from_class_idFk", fromClassId);
        String fromSectionId = currentClass.getClass_section_id();
        params.put("from_section_idFk", fromSectionId);
        return params;
    }

    /**
     * Treats class ids as consecutive integers. A current id of "5" searches for "6" and returns
     * the first matching row of any section, or null when no such class exists. Any section row is
     * enough because startPromotion uses only its class id and name.
     */
    private ClassData findNextClass() {
        String currentId = currentClass.getClass_id();
        int nextId = AppUtils.parseInt(currentId) + 1;

        for (Object obj : sectionList) {
            ClassData sectionClass = (ClassData) obj;
            if (sectionClass.getClass_id().contentEquals("" + nextId)) {
                return sectionClass;
            }
        }

        return null;
    }

    /**
     * Session id from the preferences, plus four location ids stored as ints and sent as decimal
     * strings. Missing preferences give "" and "0". The key names come from Constants, unlike
     * buildSessionParams, which uses literal keys.
     */
    private HashMap buildBaseParams() {
        HashMap params = new HashMap();

        String sessionId = SharedPrefs.getString("u_session_id", "");
        params.put(Constants.KEY_SESSION_ID, sessionId);

        int schoolId = SharedPrefs.getInt("schools", 0);
        String schoolVal = schoolId + "";
        params.put(Constants.KEY_SCHOOL_ID, schoolVal);

        int districtId = SharedPrefs.getInt("districts", 0);
        String districtVal = districtId + "";
        params.put(Constants.KEY_DISTRICT_ID, districtVal);

        int tehsilId = SharedPrefs.getInt("tehsils", 0);
        String tehsilVal = tehsilId + "";
        params.put(Constants.KEY_TEHSIL_ID, tehsilVal);

        int markazId = SharedPrefs.getInt("markazes", 0);
        String markazVal = markazId + "";
        params.put(Constants.KEY_MARKAZ_ID, markazVal);

        return params;
    }

    private void submitAndFinish(Bundle args) {
        // Posts a data sync request after a successful promotion. PromotionCallback then runs the
        // local student sync and closes the activity.
        HashMap params = buildSessionParams();

        String endpoint = Constants.URL_SYNC_DATA;
        try {
        NetworkManager networkManager = NetworkManager.getInstance();
        networkManager.postRequestToServer(params, endpoint, new PromotionCallback(this, args));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The bundle is not used. Closing the activity ends the promotion screen. The method is
     * package-private and final so that PromotionCallback and PromotionDoneListener can call it.
     */
    final void finishActivity(Bundle bundle) {
        getActivity().finish();
    }

    /**
     * Same session and location values as buildBaseParams, but under literal "_id" keys, plus the
     * stored r_level. Missing preferences give "" and "0".
     */
    private HashMap buildSessionParams() {
        HashMap params = new HashMap();

        String sessionId = SharedPrefs.getString("u_session_id", "");
        params.put(Constants.KEY_SESSION_ID, sessionId);

        int districtId = SharedPrefs.getInt("districts", 0);
        String districtVal = districtId + "";
        params.put("districts_id", districtVal);

        int tehsilId = SharedPrefs.getInt("tehsils", 0);
        String tehsilVal = tehsilId + "";
        params.put("tehsils_id", tehsilVal);

        int markazId = SharedPrefs.getInt("markazes", 0);
        String markazVal = markazId + "";
        params.put("markazes_id", markazVal);

        int schoolId = SharedPrefs.getInt("schools", 0);
        String schoolVal = schoolId + "";
        params.put("schools_id", schoolVal);

        String accessLevel = SharedPrefs.getString("r_level", "");
        params.put("r_level", accessLevel);

        return params;
    }
}
