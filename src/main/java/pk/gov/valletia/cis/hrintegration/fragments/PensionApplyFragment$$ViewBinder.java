/*
 * Binds each view-typed field of PensionApplyFragment to its view in the inflated layout and
 * returns an Unbinder that later clears those same fields. bind casts the target and hands off to
 * bindFields. bindFields creates the unbinder first, then looks each field up by resource id
 * through the Finder, casts it to the field's declared widget type and assigns it. The unbinder
 * holds the fragment until unbind is called once, and a second call throws. Every field assigned
 * in bindFields is nulled in unbind, so the two lists have to be edited together.
 */
package pk.gov.valletia.cis.hrintegration.fragments;

import butterknife.internal.ViewBinder;
import butterknife.internal.Finder;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import pk.gov.valletia.cis.R;

/**
 * The generic bound T is not used inside the class. bind accepts any Object target and casts it to
 * PensionApplyFragment, so passing another type ends in a ClassCastException.
 */
public class PensionApplyFragment$$ViewBinder<T extends PensionApplyFragment>
        implements ViewBinder
{
    /**
     * Entry point reached through the ViewBinder interface; source is the inflated view the
     * lookups search.
     */
    @Override
    public Unbinder bind(Finder finder, Object target, Object source)
    {
        return bindFields(finder, (PensionApplyFragment)target, source);
    }

    /**
     * Assigns 28 fields, in declaration order, from views found under source. Each lookup is
     * required: the field description passed to findRequiredView ends up in ButterKnife's error
     * when the id is absent, and castView gets the same id and description for a failed cast. The
     * unbinder is created before the lookups, so a failure partway leaves the earlier fields
     * assigned and returns no unbinder to the caller.
     */
    public Unbinder bindFields(Finder finder, PensionApplyFragment target,
            Object source)
    {
        FragmentUnbinder unbinder = createUnbinder(target);

        // The searchable spinners are cast to the library's SearchableSpinner, so the layout must
        // declare that widget under these ids rather than a plain Spinner.
        target.typeSpinner = (SearchableSpinner)finder.castView(
                (View)finder.findRequiredView(source, R.id.spinner_type, "field 'typeSpinner'"),
                R.id.spinner_type, "field 'typeSpinner'");
        target.districtSpinner = (SearchableSpinner)finder.castView(
                (View)finder.findRequiredView(source, R.id.spinner_retirement_court_district,
                        "field 'districtSpinner'"),
                R.id.spinner_retirement_court_district, "field 'districtSpinner'");
        target.spinnerFamilyRelation = (SearchableSpinner)finder.castView(
                (View)finder.findRequiredView(source, R.id.spinner_applying_on_family_behalf,
                        "field 'spinnerFamilyRelation'"),
                R.id.spinner_applying_on_family_behalf, "field 'spinnerFamilyRelation'");
        target.spinner_maritalstatus = (SearchableSpinner)finder.castView(
                (View)finder.findRequiredView(source, R.id.spinner_marital_status,
                        "field 'spinner_maritalstatus'"),
                R.id.spinner_marital_status, "field 'spinner_maritalstatus'");
        // btn_wefdate is bound as a Button, and the fragment swaps its text between a picked date
        // and the superannuation date.
        target.btnWEFDate = (Button)finder.castView(
                (View)finder.findRequiredView(source, R.id.btn_wefdate, "field 'btnWEFDate'"),
                R.id.btn_wefdate, "field 'btnWEFDate'");
        target.tv_name = (TextView)finder.castView(
                (View)finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'"),
                R.id.tv_name, "field 'tv_name'");
        target.tv_cnic = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_cnic,
                "field 'tv_cnic'"), R.id.tv_cnic, "field 'tv_cnic'");
        target.tv_DOB = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_dob,
                "field 'tv_DOB'"), R.id.tv_dob, "field 'tv_DOB'");
        target.tv_gender = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_gender,
                "field 'tv_gender'"), R.id.tv_gender, "field 'tv_gender'");
        target.tv_OfficeGrade = (TextView)finder.castView(
                (View)finder.findRequiredView(source, R.id.tv_office_grade,
                        "field 'tv_OfficeGrade'"),
                R.id.tv_office_grade, "field 'tv_OfficeGrade'");
        target.tv_superannuationdate = (TextView)finder.castView(
                (View)finder.findRequiredView(source, R.id.tv_superannuation_date,
                        "field 'tv_superannuationdate'"),
                R.id.tv_superannuation_date, "field 'tv_superannuationdate'");
        target.tv_TotalService = (TextView)finder.castView(
                (View)finder.findRequiredView(source, R.id.tv_total_service,
                        "field 'tv_TotalService'"),
                R.id.tv_total_service, "field 'tv_TotalService'");
        target.tv_post_name = (TextView)finder.castView(
                (View)finder.findRequiredView(source, R.id.tv_post_name, "field 'tv_post_name'"),
                R.id.tv_post_name, "field 'tv_post_name'");
        // The two EditText fields are the only free-text inputs on the form; the text views above
        // are filled from stored employee data.
        target.et_contact_no = (EditText)finder.castView(
                (View)finder.findRequiredView(source, R.id.et_contact_no,
                        "field 'et_contact_no'"),
                R.id.et_contact_no, "field 'et_contact_no'");
        target.et_remarks = (EditText)finder.castView(
                (View)finder.findRequiredView(source, R.id.et_remarks, "field 'et_remarks'"),
                R.id.et_remarks, "field 'et_remarks'");
        // The five attach controls are bound as ImageView, not Button. The fragment groups them in
        // an array by position, so their ids must stay paired with the five preview images further
        // down.
        target.btnAttachCNICFront = (ImageView)finder.castView(
                (View)finder.findRequiredView(source, R.id.btn_attach_cnic_front,
                        "field 'btnAttachCNICFront'"),
                R.id.btn_attach_cnic_front, "field 'btnAttachCNICFront'");
        target.btnAttachCNICBack = (ImageView)finder.castView(
                (View)finder.findRequiredView(source, R.id.btn_attach_cnic_back,
                        "field 'btnAttachCNICBack'"),
                R.id.btn_attach_cnic_back, "field 'btnAttachCNICBack'");
        target.btnAttachServiceBook = (ImageView)finder.castView(
                (View)finder.findRequiredView(source, R.id.btn_attach_service_book,
                        "field 'btnAttachServiceBook'"),
                R.id.btn_attach_service_book, "field 'btnAttachServiceBook'");
        target.btnAttachComputerizedSlip = (ImageView)finder.castView(
                (View)finder.findRequiredView(source, R.id.btn_attach_computerized_slip,
                        "field 'btnAttachComputerizedSlip'"),
                R.id.btn_attach_computerized_slip, "field 'btnAttachComputerizedSlip'");
        target.btnAttachMatricCertificate = (ImageView)finder.castView(
                (View)finder.findRequiredView(source, R.id.btn_attach_matric_certificate,
                        "field 'btnAttachMatricCertificate'"),
                R.id.btn_attach_matric_certificate, "field 'btnAttachMatricCertificate'");
        // Bound as an ImageView like the attach controls but kept out of their array; its picks go
        // to the open-ended list shown in rvAddMore.
        target.btnAddMore = (ImageView)finder.castView((View)finder.findRequiredView(source,
                R.id.btn_add_more, "field 'btnAddMore'"), R.id.btn_add_more,
                "field 'btnAddMore'");
        target.imageCNICFront = (ImageView)finder.castView((View)finder.findRequiredView(source,
                R.id.image_cnic_front, "field 'imageCNICFront'"),
                R.id.image_cnic_front, "field 'imageCNICFront'");
        target.imageCNICBack = (ImageView)finder.castView((View)finder.findRequiredView(source,
                R.id.image_cnic_back, "field 'imageCNICBack'"),
                R.id.image_cnic_back, "field 'imageCNICBack'");
        target.imageServiceBook = (ImageView)finder.castView((View)finder.findRequiredView(source,
                R.id.image_service_book, "field 'imageServiceBook'"),
                R.id.image_service_book, "field 'imageServiceBook'");
        target.imageComputerizedSlip = (ImageView)finder.castView(
                (View)finder.findRequiredView(source, R.id.image_computerized_slip,
                        "field 'imageComputerizedSlip'"),
                R.id.image_computerized_slip, "field 'imageComputerizedSlip'");
        target.imageMatricCertificate = (ImageView)finder.castView(
                (View)finder.findRequiredView(source, R.id.image_matric_certificate,
                        "field 'imageMatricCertificate'"),
                R.id.image_matric_certificate, "field 'imageMatricCertificate'");
        target.rvAddMore = (RecyclerView)finder.castView(
                (View)finder.findRequiredView(source, R.id.rv_add_more, "field 'rvAddMore'"),
                R.id.rv_add_more, "field 'rvAddMore'");
        // Cast to AppCompatButton to match the type the fragment declares for save.
        target.save = (AppCompatButton)finder.castView((View)finder.findRequiredView(source,
                R.id.save, "field 'save'"), R.id.save, "field 'save'");
        return unbinder;
    }

    /**
     * Protected hook so a subclass can supply its own unbinder; bindFields calls it exactly once
     * per bind.
     */
    protected FragmentUnbinder createUnbinder(PensionApplyFragment target)
    {
        return new FragmentUnbinder(target);
    }

    /**
     * Holds the fragment between bind and unbind, and its target field also serves as the
     * already-cleared flag.
     */
    protected static class FragmentUnbinder implements Unbinder
    {
        private PensionApplyFragment target;

        protected FragmentUnbinder(PensionApplyFragment target) { this.target = target; }

        @Override
        public void unbind() {
            // Copied to a local so that the null check and the clears use one reference; the field
            // itself is reset only after all views are cleared.
            PensionApplyFragment target = this.target;
            // A second unbind on the same instance arrives here with a null target and throws
            // instead of silently doing nothing.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            // Clears the same 28 fields that bindFields assigned, so the fragment no longer holds
            // views after its layout is torn down.
            target.typeSpinner = null;
            target.districtSpinner = null;
            target.spinnerFamilyRelation = null;
            target.spinner_maritalstatus = null;
            target.btnWEFDate = null;
            target.tv_name = null;
            target.tv_cnic = null;
            target.tv_DOB = null;
            target.tv_gender = null;
            target.tv_OfficeGrade = null;
            target.tv_superannuationdate = null;
            target.tv_TotalService = null;
            target.tv_post_name = null;
            target.et_contact_no = null;
            target.et_remarks = null;
            target.btnAttachCNICFront = null;
            target.btnAttachCNICBack = null;
            target.btnAttachServiceBook = null;
            target.btnAttachComputerizedSlip = null;
            target.btnAttachMatricCertificate = null;
            target.btnAddMore = null;
            target.imageCNICFront = null;
            target.imageCNICBack = null;
            target.imageServiceBook = null;
            target.imageComputerizedSlip = null;
            target.imageMatricCertificate = null;
            target.rvAddMore = null;
            target.save = null;
            // Dropping the fragment reference marks this unbinder as used.
            this.target = null;
        }
    }
}
