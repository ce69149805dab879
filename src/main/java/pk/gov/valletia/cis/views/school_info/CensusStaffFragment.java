/*
 * Shows a school's staff census as three lists: teachers, sanctioned teaching posts, and
 * sanctioned non-teaching posts, where each post row carries its filled male and female counts.
 * Each time the view is created, onViewCreated binds the views and starts LoadStaffTask. In the
 * background, that task reads either the local sanctioned-post tables or the school's stored
 * census JSON, chosen by the "selected_level" preference and the census status argument. It merges
 * duplicate posts and counts each person against a post or an "Others" row. onPostExecute then
 * builds the adapters on the main thread over the lists the task has filled in the fragment's
 * fields.
 */
package pk.gov.valletia.cis.views.school_info;

import androidx.recyclerview.widget.DividerItemDecoration;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import adapters.PostAdapter;
import app.teacher.TeacherAdapter;
import app.db.CisDatabaseHelper;
import app.prefs.AppUtils;
import app.prefs.ScreenScaler;
import app.prefs.SharedPrefs;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.helpers.Constants;
import pk.gov.valletia.cis.models.CensusStaffPostModel;
import pk.gov.valletia.cis.models.Person;
import pk.gov.valletia.cis.models.SancPost;
import pk.gov.valletia.cis.models.SchoolCensusModel;
import pk.gov.valletia.cis.models.SupportStaff;
import pk.gov.valletia.cis.models.Teacher;
import pk.gov.valletia.cis.widgets.CustomLinearLayoutManager;

public class CensusStaffFragment extends Fragment {


    /**
     * ButterKnife.bind in onViewCreated fills these through the generated binder, so they must
     * stay non-private.
     */
    @BindView(R.id.nonTeachingStaffRecyclerView)
    RecyclerView nonTeachingStaffRecyclerView;
    @BindView(R.id.teachersListRecyclerView)
    RecyclerView teachersListRecyclerView;
    @BindView(R.id.teachingStaffPostRecyclerView)
    RecyclerView teachingStaffPostRecyclerView;


    /**
     * Kept across view recreations: onCreateView inflates and scales only the first time and
     * returns this same view afterwards.
     */
    private View rootView;
    /**
     * Raw lists that the load task replaces on each run; teachers and supportStaff are later cast
     * to Teacher and SupportStaff, while designations and subjects go only to TeacherAdapter.
     */
    private ArrayList teachers;
    private ArrayList designations;
    private ArrayList subjects;
    private ArrayList supportStaff;
    /**
     * LoadStaffTask appends to these lists. Each run starts them anew, so a recreated view does not
     * show the rows twice.
     */
    private ArrayList<CensusStaffPostModel> teachingPostModels = new ArrayList<>();
    private ArrayList<CensusStaffPostModel> nonTeachingPostModels = new ArrayList<>();

    /**
     * Taken from the "KEY_CENSUS_STATUS" argument; at the teaching level, "Pending" or "Verified"
     * in any case makes runLoad read census data.
     */
    private String censusStatus = "";

    /**
     * Gives a post list its vertical dividers, layout manager and adapter; the teacher list is set
     * up without dividers.
     */
    private void bindRecycler(RecyclerView recyclerView, RecyclerView.Adapter adapter) {
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        recyclerView.setLayoutManager(new CustomLinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Must run after the task has replaced teachingPostModels and nonTeachingPostModels, because
     * the adapters take those list objects as they are at this moment.
     */
    private void setupRecyclerViews() {
        TeacherAdapter teacherAdapter = new TeacherAdapter(getActivity(), teachers, subjects, designations);
        teachersListRecyclerView.setLayoutManager(new CustomLinearLayoutManager(getActivity()));
        teachersListRecyclerView.setAdapter(teacherAdapter);

        PostAdapter sancPostTeachersAdapter = new PostAdapter(getActivity(), teachingPostModels);
        bindRecycler(teachingStaffPostRecyclerView, sancPostTeachersAdapter);

        PostAdapter sancPostNonTeachersAdapter = new PostAdapter(getActivity(), nonTeachingPostModels);
        bindRecycler(nonTeachingStaffRecyclerView, sancPostNonTeachersAdapter);
    }


    /**
     * Its background steps write the fragment's list fields, and onPostExecute reads them on the
     * main thread; mergedPostIds belongs to one run only.
     */
    private class LoadStaffTask extends AsyncTask<Void, Void, String> {

        /** Each post id that buildPostList absorbed, with the id of the post it merged it into. */
        private final HashMap<String, String> mergedPostIds = new HashMap<>();

        /** The id that a person posted against this id counts under; null gives "". */
        private String mergedInto(String postId) {
            // If buildPostList merged id 9 into 7, mergedInto("9") gives "7"; an unmerged "5"
            // gives "5".
            String firstId = mergedPostIds.get(postId);
            return firstId != null ? firstId : AppUtils.emptyIfNullOrNull(postId);
        }

        /**
         * Designations must match exactly, case included; isSamePostAndSubject compares subjects
         * without case.
         */
        private boolean isSamePost(SancPost post1, SancPost post2) {
            return post1.getDesignation().contentEquals(post2.getDesignation());
        }

        private boolean isSamePostAndSubject(SancPost post1, SancPost post2) {
            return post1.getDesignation().contentEquals(post2.getDesignation()) &&
                    post1.getSubject().equalsIgnoreCase(post2.getSubject());
        }

        private void loadSanctionedPosts() {
            // With school 42 stored under "schools", this gives "school_idFk = 42", and the two
            // filters add "ssp_type = 'Teachers'" or every other type.
            String FILTER_SCHOOL = "school_idFk = " + SharedPrefs.getInt("schools", 0);
            String FILTER_TEACHER = FILTER_SCHOOL + " AND ssp_type = 'Teachers'";
            String FILTER_NON_TEACHING = FILTER_SCHOOL + " AND ssp_type != 'Teachers'";

            teachers = CisDatabaseHelper.getInstance().getTeachersByGrade();
            designations = CisDatabaseHelper.getInstance().getDesignations();
            subjects = CisDatabaseHelper.getInstance().getSubjectList();
            supportStaff = CisDatabaseHelper.getInstance().getSupportStaff();

            ArrayList<SancPost> teachingPostsList = CisDatabaseHelper.getInstance().getSanctionedPosts(FILTER_TEACHER);
            ArrayList<SancPost> nonTeachingPostsList = CisDatabaseHelper.getInstance().getSanctionedPosts(FILTER_NON_TEACHING);

            // buildPostList must run before both fill methods, because it fills mergedPostIds,
            // which they use to place staff posted against absorbed ids.
            ArrayList<SancPost> teachingPostFiltered = buildPostList(teachingPostsList, true);
            ArrayList<SancPost> nonTeachingPostFiltered = buildPostList(nonTeachingPostsList, false);


            fillTeachingPosts(teachingPostFiltered);
            fillNonTeachingPosts(nonTeachingPostFiltered);
        }


        /**
         * Merges posts that share a designation (and, for teaching posts, a subject) into their
         * first occurrence and sums their counts. Example with teaching=true: id 7 "SST"/"Math"
         * count 2, id 9 "SST"/"math" count 1, and id 12 "SST"/"English" count 3. The result is id
         * 7 with count "3" and id 12 with count "3"; id 9 is absorbed, and mergedPostIds maps it
         * to 7. With teaching=false, all three merge into id 7 with count "6".
         */
        private ArrayList<SancPost> buildPostList(ArrayList<SancPost> originalList, boolean isTeachingPosts) {
            ArrayList<SancPost> filteredPosts = new ArrayList<>();
            // Holds the posts already merged into an earlier one. They are told apart as objects,
            // so posts without an id (census posts may have none) are kept apart too.
            ArrayList<SancPost> usedPosts = new ArrayList<>();
            for (int i = 0; i < originalList.size(); i++) {
                SancPost post = originalList.get(i);
                String postId = post.getSsp_id();
                if (!usedPosts.contains(post))  // check if posts has already been added
                {
                    // The post's own count starts the sum, and each later match adds its count.
                    int postCount = AppUtils.toInt(post.getSsp_count());
                    for (int j = i + 1; j < originalList.size(); j++) {
                        SancPost comparePost = originalList.get(j);
                        if ((isTeachingPosts && isSamePostAndSubject(post, comparePost)) || (!isTeachingPosts && isSamePost(post, comparePost))) {
                            // The absorbed post is marked so that the outer loop skips it when it
                            // gets there.
                            usedPosts.add(comparePost);
                            if (!AppUtils.emptyIfNullOrNull(comparePost.getSsp_id()).isEmpty())
                                mergedPostIds.put(comparePost.getSsp_id(), postId);
                            postCount += AppUtils.toInt(comparePost.getSsp_count());
                        }
                    }
                    // Writes the sum onto the original SancPost object, so the input list now
                    // holds the summed count for this post.
                    post.setSsp_count("" + postCount);
                    filteredPosts.add(post);
                }
            }

            return filteredPosts;
        }


        private void loadFromCensusData() {
            // Starts the staff lists empty, so when no census row or data exists, both lists and
            // all post rows stay empty.
            supportStaff = new ArrayList<>();
            teachers = new ArrayList<>();
            designations = CisDatabaseHelper.getInstance().getDesignations();
            subjects = CisDatabaseHelper.getInstance().getSubjectList();

            // With district 3, tehsil 5, markaz 8 and selected school 42, this gives
            // "district_idFk = 3 AND tehsil_idFk = 5 AND markaz_idFk = 8 AND school_idFk = 42".
            String FILTER_CENSUS_BY_SCHOOL_ID = "district_idFk" + " = " + SharedPrefs.getInt("districts", 0) + " AND " +
                    "tehsil_idFk" + " = " + SharedPrefs.getInt("tehsils", 0) + " AND " +
                    "markaz_idFk" + " = " + SharedPrefs.getInt("markazes", 0) + " AND " +
                    "school_id" + "Fk" + " = " + SharedPrefs.getInt("selected_schools", 0);

            SchoolCensusModel schoolCensusModel = CisDatabaseHelper.getInstance().getSchoolCensus(FILTER_CENSUS_BY_SCHOOL_ID);

            if (schoolCensusModel != null && schoolCensusModel.getData() != null) {

                try {
                    JSONObject mainCensusObject = new JSONObject(schoolCensusModel.getData());
                    ArrayList<SancPost> teachingPostsList = new ArrayList<>();
                    ArrayList<SancPost> nonTeachingPostsList = new ArrayList<>();
                    // get throws JSONException when the key is absent, which jumps to the catch
                    // and skips every later section; a value that is present but not an array only
                    // skips this section.
                    if (mainCensusObject.get("support_staff") instanceof JSONArray) {
                        JSONArray supportStaffArray = mainCensusObject.getJSONArray("support_staff");
                        for (int i = 0; i < supportStaffArray.length(); i++) {
                            JSONObject supportStaffObject = supportStaffArray.getJSONObject(i);
                            SupportStaff supportStaff = new SupportStaff();
                            // getString throws on a missing field, so one incomplete record ends
                            // the parse, and the people added before it stay in the lists.
                            supportStaff.setPerson_gender(supportStaffObject.getString("cssl_gender"));
                            supportStaff.setDesignation(supportStaffObject.getString("cssl_designation_idFk"));
                            supportStaff.setDesignation_name(supportStaffObject.getString("cssl_designation"));

                            // has alone would let a JSON null through, and getString would then
                            // return the text "null"; both cases store "".
                            if (supportStaffObject.has("cssl_post_idFk") && !supportStaffObject.isNull("cssl_post_idFk")) {
                                supportStaff.setPosted_against(supportStaffObject.getString("cssl_post_idFk"));
                            } else {
                                supportStaff.setPosted_against("");
                            }


                            // The qualified name is needed because the local variable supportStaff
                            // hides the fragment's list.
                            CensusStaffFragment.this.supportStaff.add(supportStaff);
                        }
                    }
                    if (mainCensusObject.get("teaching_staff") instanceof JSONArray) {
                        JSONArray teachingStaffArray = mainCensusObject.getJSONArray("teaching_staff");
                        for (int i = 0; i < teachingStaffArray.length(); i++) {
                            JSONObject teachingStaffObject = teachingStaffArray.getJSONObject(i);
                            Teacher teacher = new Teacher();
                            teacher.setCnic(teachingStaffObject.getString("ctsl_cnic"));
                            teacher.setPerson_name(teachingStaffObject.getString("ctsl_name"));
                            teacher.setPerson_gender(teachingStaffObject.getString("ctsl_gender"));
                            teacher.setDob(teachingStaffObject.getString("ctsl_dob"));
                            teacher.setPersonal_no(teachingStaffObject.getString("ctsl_personal_no"));
                            teacher.setDesignation(teachingStaffObject.getString("ctsl_designation_idFk"));
                            teacher.setDesignation_name(teachingStaffObject.getString("ctsl_designation"));
                            teacher.setJoining_date(teachingStaffObject.getString("ctsl_date_of_joining_in_service"));
                            teacher.setGrade(teachingStaffObject.getString("ctsl_grade_idFk"));
                            teacher.setGrade_name(teachingStaffObject.getString("ctsl_grade"));
                            teacher.setPosting_date(teachingStaffObject.getString("ctsl_date_of_posting_in_current_school"));
                            teacher.setLevel(teachingStaffObject.getString("ctsl_degree_level"));
                            teacher.setSubject_id(teachingStaffObject.getString("ctsl_subject_idFk"));
                            teacher.setSubject_name(teachingStaffObject.getString("ctsl_subject"));
                            // Unlike the support staff id, this field is required, and a missing
                            // key throws.
                            teacher.setPostedAgainstId(teachingStaffObject.getString("ctsl_post_idFk"));
                            teacher.setSt_professional_qualification(teachingStaffObject.getString("ctsl_professional_qualification"));
                            teacher.setSt_certificates(teachingStaffObject.getString("ctsl_certificates"));
                            teacher.setSt_certificate_last_year(teachingStaffObject.getString("ctsl_certificate_last_year"));

                            teacher.setInitialAppointmentDesignation(teachingStaffObject.getString(Constants.INITIAL_APPOINTMENT_DESIGNATION));
                            teacher.setInitialAppointmentSubject(teachingStaffObject.getString(Constants.INITIAL_APPOINTMENT_SUBJECT));
                            teacher.setInitialAppointmentGrade(teachingStaffObject.getString(Constants.INITIAL_APPOINTMENT_GRADE));
                            teacher.setDistrictOfInitialAppointment(teachingStaffObject.getString(Constants.DISTRICT_OF_INITIAL_APPOINTMENT));
                            teacher.setHas_cpd_training(teachingStaffObject.getString(Constants.HAS_CPD_TRAINING));
                            teacher.setHas_induction_training(teachingStaffObject.getString(Constants.HAS_INDUCTION_TRAINING));
                            teacher.setHas_in_service_training(teachingStaffObject.getString(Constants.HAS_IN_SERVICE_TRAINING));
                            teacher.setHas_foreign_training(teachingStaffObject.getString(Constants.HAS_FOREIGN_TRAINING));
                            teacher.setHas_promoted_training(teachingStaffObject.getString(Constants.HAS_PROMOTED_TRAINING));

                            teachers.add(teacher);
                        }
                    }
                    if (mainCensusObject.get("sanctioned_post") instanceof JSONArray) {
                        JSONArray sancPostArray = mainCensusObject.getJSONArray("sanctioned_post");
                        for (int i = 0; i < sancPostArray.length(); i++) {
                            JSONObject sPostObject = sancPostArray.getJSONObject(i);
                            SancPost post = new SancPost();
                            // A post without this key gets "", and buildPostList still keeps such
                            // posts apart because it compares objects.
                            post.setSsp_id(sPostObject.has("cspl_post_idFk") ? sPostObject.getString("cspl_post_idFk") : "");
                            post.setSsp_count(sPostObject.getString("cspl_count"));
                            post.setSubject(sPostObject.getString("cspl_subject"));
                            post.setSsp_subject_idFk(sPostObject.getString("cspl_subject_idFk"));
                            post.setDesignation(sPostObject.getString("cspl_designation"));
                            post.setSsp_designation_idFk(sPostObject.getString("cspl_designation_idFk"));
                            // The type alone decides the list, ignoring case; any other type,
                            // including an empty one, counts as non-teaching.
                            if (sPostObject.getString("cspl_type").equalsIgnoreCase("Teachers")) {
                                teachingPostsList.add(post);
                            } else {
                                nonTeachingPostsList.add(post);
                            }
                        }
                    }


                    // Teaching posts merge by designation and subject, non-teaching posts by
                    // designation only.
                    ArrayList<SancPost> modifiedTeachingPostsList = buildPostList(teachingPostsList, true);

                    ArrayList<SancPost> modifiedNonTeachingPostsList = buildPostList(nonTeachingPostsList, false);

                    fillTeachingPosts(modifiedTeachingPostsList);
                    fillNonTeachingPosts(modifiedNonTeachingPostsList);

                } catch (Exception e) {
                    Log.d("Exception", "" + e);
                }
            }
        }


        /**
         * Adds one row per merged post, then counts each support staff member against the first
         * row whose id equals their posted-against id, or the id that it was merged into. Exactly
         * "Male" counts as male; any other value, empty included, counts as female.
         */
        private void fillNonTeachingPosts(ArrayList<SancPost> nonTeachingPosts) {

            for (SancPost post : nonTeachingPosts) {
                CensusStaffPostModel postModel = new CensusStaffPostModel();
                postModel.setSancPost(post);

                nonTeachingPostModels.add(postModel);
            }

            // Collects staff who match no row; its count is "0" because it is not a sanctioned
            // post.
            CensusStaffPostModel unpostedStaff = new CensusStaffPostModel();
            SancPost others = new SancPost();
            others.setDesignation("Others");
            others.setSsp_count("0");
            unpostedStaff.setSancPost(others);

            // Every element must be a SupportStaff, or this cast throws ClassCastException.
            for (Person person : (ArrayList<Person>) supportStaff) {
                SupportStaff staff = (SupportStaff) person;
                boolean isPost = false;
                // Staff posted against an id that buildPostList absorbed (id 9 in its example)
                // count under the post it was merged into.
                for (CensusStaffPostModel post : nonTeachingPostModels) {
                    // The first matching row wins, and break keeps a person from being counted
                    // twice. An empty posted-against id matches a row whose id is also empty, such
                    // as a census post without cspl_post_idFk.
                    if (mergedInto(staff.getPosted_against()).contentEquals(post.getSancPost().getSsp_id())) {
                        if (AppUtils.emptyIfNullOrNull(staff.getPerson_gender()).contentEquals("Male"))
                            post.setFilledMalePosts(post.getFilledMalePosts() + 1);
                        else
                            post.setFilledFemalePosts(post.getFilledFemalePosts() + 1);

                        isPost = true;
                        break;
                    }
                }
                if (!isPost) {
                    if (AppUtils.emptyIfNullOrNull(staff.getPerson_gender()).contentEquals("Male"))
                        unpostedStaff.setFilledMalePosts(unpostedStaff.getFilledMalePosts() + 1);
                    else
                        unpostedStaff.setFilledFemalePosts(unpostedStaff.getFilledFemalePosts() + 1);
                }
            }

            // The "Others" row is added only when at least one person matched no post.
            if (unpostedStaff.getFilledMalePosts() > 0 || unpostedStaff.getFilledFemalePosts() > 0)
                nonTeachingPostModels.add(unpostedStaff);

        }

        /**
         * Same counting as fillNonTeachingPosts, for teachers against getPostedAgainstId. With
         * rows 7 and 12, where 9 was merged into 7, teachers posted against 7 and 9 both count
         * under row 7, and one posted against 15 goes to "Others".
         */
        private void fillTeachingPosts(ArrayList<SancPost> teachingPosts) {

            for (SancPost post : teachingPosts) {
                CensusStaffPostModel postModel = new CensusStaffPostModel();
                postModel.setSancPost(post);

                teachingPostModels.add(postModel);
            }

            CensusStaffPostModel unpostedTeachers = new CensusStaffPostModel();
            SancPost others = new SancPost();
            others.setDesignation("Others");
            others.setSsp_count("0");
            unpostedTeachers.setSancPost(others);

            for (Person person : (ArrayList<Person>) teachers) {
                Teacher teacher = (Teacher) person;
                boolean isPost = false;
                for (CensusStaffPostModel post : teachingPostModels) {
                    if (mergedInto(teacher.getPostedAgainstId()).contentEquals(post.getSancPost().getSsp_id())) {
                        if (AppUtils.emptyIfNullOrNull(teacher.getPerson_gender()).contentEquals("Male"))
                            post.setFilledMalePosts(post.getFilledMalePosts() + 1);
                        else
                            post.setFilledFemalePosts(post.getFilledFemalePosts() + 1);

                        isPost = true;
                        break;
                    }
                }
                if (!isPost) {
                    if (AppUtils.emptyIfNullOrNull(teacher.getPerson_gender()).contentEquals("Male"))
                        unpostedTeachers.setFilledMalePosts(unpostedTeachers.getFilledMalePosts() + 1);
                    else
                        unpostedTeachers.setFilledFemalePosts(unpostedTeachers.getFilledFemalePosts() + 1);
                }
            }

            if (unpostedTeachers.getFilledMalePosts() > 0 || unpostedTeachers.getFilledFemalePosts() > 0)
                teachingPostModels.add(unpostedTeachers);

        }

        /**
         * If the level equals TEACHING_LEVEL and the status is "verified", census data is read; at
         * that level with any other status, the sanctioned-post tables are read; any other level
         * reads census data whatever the status. The result is always "".
         */
        protected String runLoad(Void... en) {
            String result = "";
            teachingPostModels = new ArrayList<>();
            nonTeachingPostModels = new ArrayList<>();


            if (SharedPrefs.getString("selected_level", "").equalsIgnoreCase(Constants.TEACHING_LEVEL)) {
                if (AppUtils.emptyIfNullOrNull(censusStatus).equalsIgnoreCase("Pending") || AppUtils.emptyIfNullOrNull(censusStatus).equalsIgnoreCase("Verified"))
                    loadFromCensusData();
                else
                    loadSanctionedPosts();
            } else {
                loadFromCensusData();
            }

            return result;
        }


        @Override
        protected String doInBackground(Void... voids) {
            return runLoad(voids);
        }

        /**
         * The base onPostExecute it calls does nothing in AsyncTask.
         */
        protected void onLoadFinished(String result) {
            super.onPostExecute(result);
            // Adapters are created only here, after the background load has filled every list. A
            // fragment that was left meanwhile has no activity for them.
            if (isAdded())
                setupRecyclerViews();
        }

        /**
         * Runs on the main thread after doInBackground and hands over to onLoadFinished.
         */
        @Override
        protected void onPostExecute(String o) {
            onLoadFinished(o);
        }

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            // With a null parent, the inflater does not apply the layout parameters of the XML
            // root.
            rootView = inflater.inflate(R.layout.fragment_census_staff, null);
            new ScreenScaler(getActivity()).scaleView(rootView);
        }

        // The status is read again on every view creation, so a changed argument takes effect in
        // the next load; a missing key gives null, which runLoad treats as empty.
        if (getArguments() != null) {
            censusStatus = getArguments().getString("KEY_CENSUS_STATUS");
        }


        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Binding must come before the task starts, because setupRecyclerViews uses these fields.
        ButterKnife.bind(this, view);
        super.onViewCreated(view, savedInstanceState);


        // A new task runs every time the view is created, and fills the lists again.
        LoadStaffTask loadStaffTask = new LoadStaffTask();
        loadStaffTask.execute();
    }
}
