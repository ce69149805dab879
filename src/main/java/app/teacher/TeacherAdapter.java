/*
 * Shows teacher records in a RecyclerView, one row per Teacher, with each row made of edit-text
 * fields. The constructor keeps the caller's teacher, subject and designation lists as given,
 * without copying them, and loads grades and districts once from the database helper; those four
 * lookup lists turn stored ids into display names. onCreateViewHolder inflates and scales a row,
 * and the holder caches its field views. onBindViewHolder hands off to bindTeacher, which builds
 * each display string and passes it to setFieldText, so every field ends up green when filled and
 * red when blank.
 */
package app.teacher;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.models.SpinnerItem;
import pk.gov.valletia.cis.models.Teacher;
import pk.gov.valletia.cis.widgets.HelveticaEditText;

import app.db.CisDatabaseHelper;
import app.prefs.AppUtils;
import app.prefs.ScreenScaler;

public class TeacherAdapter extends RecyclerView.Adapter {

    /**
     * Raw list read at bind time, so changes the caller makes to it show up on the next bind; each
     * element is cast to Teacher.
     */
    private List teachers;
    /**
     * Subject, designation, grade and district lists hold SpinnerItem elements, cast on read;
     * their positions are offset by one from the index that findItemIndexById returns.
     */
    private ArrayList subjects;
    private ArrayList designations;
    private ArrayList grades;
    private ArrayList districts;
    private Activity activity;

    public TeacherAdapter(Activity activity, List teachers, ArrayList subjects, ArrayList designations) {
        this.teachers = teachers;
        this.activity = activity;
        this.subjects = subjects;
        this.designations = designations;

        // Grades and districts are fetched once here, so rows bound later use this snapshot even
        // if the database changes.
        grades = CisDatabaseHelper.getInstance().getGrades();
        districts = CisDatabaseHelper.getInstance().getDistricts();
    }

    /**
     * Holds direct references to every field in a row so binding does not repeat findViewById for
     * each recycled view.
     */
    public class TeacherViewHolder extends RecyclerView.ViewHolder {

        public TextView serialNo;
        public HelveticaEditText personalNo, cnic, name, gender, dob, designation, joiningDate,
                grade, postingDate, subject, level, qualification, certificates,
                certificateLastYear, initialDesignation, initialGrade,
                initialSubject, initialDistrict, trainings;


        public TeacherViewHolder(View view) {
            super(view);


            serialNo = view.findViewById(R.id.serial_no);
            personalNo = view.findViewById(R.id.personal_no);
            cnic = view.findViewById(R.id.cnic);
            name = view.findViewById(R.id.name);
            gender = view.findViewById(R.id.gender);
            dob = view.findViewById(R.id.dob);
            designation = view.findViewById(R.id.designation);
            joiningDate = view.findViewById(R.id.joining_date);
            grade = view.findViewById(R.id.grade);
            postingDate = view.findViewById(R.id.posting_date);
            subject = view.findViewById(R.id.subject);
            level = view.findViewById(R.id.level);
            qualification = view.findViewById(R.id.qualification);
            // The certificate fields are bound to the ecp_train layout ids, so renaming either
            // side must keep this pairing.
            certificates = view.findViewById(R.id.ecp_train);
            certificateLastYear = view.findViewById(R.id.ecp_train_year);
            initialDesignation = view.findViewById(R.id.initial_designation);
            initialGrade = view.findViewById(R.id.initial_grade);
            initialSubject = view.findViewById(R.id.initial_subject);
            initialDistrict = view.findViewById(R.id.initial_district);
            trainings = view.findViewById(R.id.trainings);

        }
    }


    /**
     * Every call sets both the text and the background, so a recycled row never keeps the previous
     * teacher's color or value.
     */
    private void setFieldText(String text, HelveticaEditText field) {

        // if string not empty or null then put text in respective field with green background
        // otherwise clear the field and give it a red background
        if (!AppUtils.emptyIfNullOrNull(text).isEmpty()) {

            field.setText(text);
            field.setBackgroundResource(R.drawable.bg_rect_green);

        } else {

            field.setText("");
            field.setBackgroundResource(R.drawable.bg_rect_red);
        }
    }

    public void bindTeacher(TeacherViewHolder viewHolder, int position) {

        Teacher teacher = (Teacher) this.teachers.get(position);

        // Serial numbers are one-based: position 0 shows "1", position 9 shows "10".
        viewHolder.serialNo.setText((position + 1) + "");
        setFieldText(teacher.getPersonal_no(), viewHolder.personalNo);

        String cnic = teacher.getCnic();
        // Dashes are removed first, so "12345-1234567-1" and "1234512345671" both reach the check
        // as 13 digits.
        cnic = cnic.replace("-", "");

        // Both bounds together accept exactly 13 characters, which are regrouped as 5-7-1, for
        // example "1234512345671" becomes "12345-1234567-1". Any other length clears the value, so
        // the field shows red.
        if (cnic.length() >= 13 && cnic.length() <= 13) {
            cnic = cnic.substring(0, 5) + "-" + cnic.substring(5, 12) + "-" + cnic.substring(12);
        } else {
            cnic = "";
        }


        // teacher name and urdu name
        String teacherName = "";
        // Joins English and Urdu names with " - " when both exist, for example "Ali - علی". When
        // only one exists, that one is used alone. With neither, the name stays "" and the field
        // turns red.
        if (!AppUtils.emptyIfNullOrNull(teacher.getPerson_name()).isEmpty()) {

            teacherName = teacher.getPerson_name();

            if (!AppUtils.emptyIfNullOrNull(teacher.getUrdu_name()).isEmpty()) {
                teacherName += " - "+teacher.getUrdu_name();
            }

        } else if(!AppUtils.emptyIfNullOrNull(teacher.getUrdu_name()).isEmpty()){

            teacherName = teacher.getUrdu_name();
        }

        // designation
        String desig = teacher.getDesignation_name();
        // The stored name wins. The id lookup runs only when the name is blank, and a failed
        // lookup leaves desig as it was for setFieldText to judge.
        if(AppUtils.emptyIfNullOrNull(desig).isEmpty()) {
            int desigIndex = AppUtils.findItemIndexById(designations, teacher.getDesignation());
            // A result above zero is one past the list position, so the value is decremented
            // before get. For example, 3 reads element 2. Zero or less means no match was found.
            if (desigIndex > 0) {
                desigIndex--;
                desig = ((SpinnerItem) this.designations.get(desigIndex)).getItem_name();
            }
        }

        // grade
        String grade = teacher.getGrade_name();
        // Grade follows the same name-first, id-fallback rule as designation, using the
        // database-loaded grades list.
        if(AppUtils.emptyIfNullOrNull(grade).isEmpty()) {

            int gradeIndex = AppUtils.findItemIndexById(grades, teacher.getGrade());

            if (gradeIndex > 0) {
                gradeIndex--;
                grade = ((SpinnerItem) this.grades.get(gradeIndex)).getItem_name();
            }

        }

        // subject
        String subject = teacher.getSubject_name();
        // Subject uses the same fallback against the caller-supplied subjects list and the
        // teacher's subject id.
        if(AppUtils.emptyIfNullOrNull(subject).isEmpty()) {
            int subjectIndex = AppUtils.findItemIndexById(subjects, teacher.getSubject_id());
            if (subjectIndex > 0) {
                subjectIndex--;
                subject = ((SpinnerItem) this.subjects.get(subjectIndex)).getItem_name();
            }
        }


        // last year of certificates ("0" counts as empty)
        String ecpTrainLastYear = AppUtils.emptyIfNullOrNull(teacher.getSt_certificate_last_year());
        // A stored "0" year is treated as missing so the field shows red instead of a meaningless
        // year.
        if(ecpTrainLastYear.equalsIgnoreCase("0")){
            ecpTrainLastYear = "";
        }

        // initial designation
        String initialDesignation = "";
        // Initial appointment values have no stored name, so they come only from the id lookup. A
        // miss leaves "" and a red field.
        int index = AppUtils.findItemIndexById(designations, teacher.getInitialAppointmentDesignation());
        if(index > 0){
            initialDesignation = ((SpinnerItem) this.designations.get(index - 1)).getItem_name();
        }


        // initial grade
        String initialGrade = "";
        index = AppUtils.findItemIndexById(grades, teacher.getInitialAppointmentGrade());
        if(index > 0){
            initialGrade = ((SpinnerItem) this.grades.get(index - 1)).getItem_name();
        }

        // initial subject
        String initialSubject = "";
        index = AppUtils.findItemIndexById(subjects, teacher.getInitialAppointmentSubject());
        if(index > 0){
            initialSubject = ((SpinnerItem) this.subjects.get(index - 1)).getItem_name();
        }


        // initial district
        String initialDistrict = "";
        // Districts come from the database-loaded list, with the same one-past offset as the other
        // lookups.
        index = AppUtils.findItemIndexById(districts, teacher.getDistrictOfInitialAppointment());
        if(index > 0){
            initialDistrict = ((SpinnerItem) this.districts.get(index - 1)).getItem_name();
        }


        // Trainings
        String trainingsStr = "";
        // Collects a label for each training flag that converts to "Yes", in a fixed order: CPD,
        // Induction, in-service, Foreign, Promotion.
        ArrayList<String> trainings = new ArrayList<String>();

        // CPD
        if(!teacher.getHas_cpd_training().isEmpty()) {
            String cpd = AppUtils.yesNoFromFlagString(teacher.getHas_cpd_training());
            // Only a "Yes" result, in any letter case, adds the label; any other result from the
            // flag conversion is skipped.
            if(cpd.equalsIgnoreCase("Yes")){
                trainings.add("CPD");
            }
        }

        // Induction
        if(!teacher.getHas_induction_training().isEmpty()) {
            String induction = AppUtils.yesNoFromFlagString(teacher.getHas_induction_training());
            if(induction.equalsIgnoreCase("Yes")){
                trainings.add("Induction");
            }
        }

        // In Service
        if(!teacher.getHas_in_service_training().isEmpty()) {
            String inservice = AppUtils.yesNoFromFlagString(teacher.getHas_in_service_training());
            if(inservice.equalsIgnoreCase("Yes")){
                trainings.add("in-service");
            }
        }

        // Foreign
        if(!teacher.getHas_foreign_training().isEmpty()) {
            String foreign = AppUtils.yesNoFromFlagString(teacher.getHas_foreign_training());
            if(foreign.equalsIgnoreCase("Yes")){
                trainings.add("Foreign");
            }
        }

        // Promotional
        if(!teacher.getHas_promoted_training().isEmpty()) {
            String promoted = AppUtils.yesNoFromFlagString(teacher.getHas_promoted_training());
            if(promoted.equalsIgnoreCase("Yes")){
                trainings.add("Promotion");
            }
        }

        // Joins the labels with " | ". For example, CPD and Foreign give "CPD | Foreign". With no
        // labels the string stays "" and the field turns red.
        if(trainings.size() > 0) {
            for (int i = 0; i < trainings.size(); i++) {
                if(i == 0){
                    trainingsStr = trainings.get(i);
                } else {
                    trainingsStr += " | "+trainings.get(i);
                }
            }
        }


        // All display strings are built before any field is written, and each goes through
        // setFieldText for consistent coloring.
        setFieldText(cnic, viewHolder.cnic);
        setFieldText(teacherName, viewHolder.name);
        setFieldText(teacher.getPerson_gender(), viewHolder.gender);
        setFieldText(teacher.getDob(), viewHolder.dob);
        setFieldText(desig, viewHolder.designation);
        setFieldText(teacher.getJoining_date(), viewHolder.joiningDate);
        setFieldText(teacher.getPosting_date(), viewHolder.postingDate);
        setFieldText(grade, viewHolder.grade);
        setFieldText(subject, viewHolder.subject);
        setFieldText(teacher.getLevel(), viewHolder.level);
        setFieldText(teacher.getSt_professional_qualification(), viewHolder.qualification);
        setFieldText(teacher.getSt_certificates(), viewHolder.certificates);
        setFieldText(ecpTrainLastYear, viewHolder.certificateLastYear);
        setFieldText(initialDesignation, viewHolder.initialDesignation);
        setFieldText(initialGrade, viewHolder.initialGrade);
        setFieldText(initialSubject, viewHolder.initialSubject);
        setFieldText(initialDistrict, viewHolder.initialDistrict);
        setFieldText(trainingsStr, viewHolder.trainings);


    }

    @Override
    public TeacherViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the row's root layout_* attributes are not resolved
        // against the RecyclerView.
        View itemView = LayoutInflater.from(this.activity)
                .inflate(R.layout.list_item_teacher, null, false);

        // scale view
        new ScreenScaler(activity).scaleView(itemView);

        return new TeacherViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        // Row count follows the shared teachers list directly.
        return teachers.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns TeacherViewHolder.
        bindTeacher((TeacherViewHolder) holder, position);
    }
}
