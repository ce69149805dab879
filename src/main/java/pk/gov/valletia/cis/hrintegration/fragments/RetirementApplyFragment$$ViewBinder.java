/*
 * Connects each widget in the retirement-application layout to its field on
 * RetirementApplyFragment, and clears those fields again later. bind casts the target and hands it
 * to bindViews. bindViews creates the unbinder first, then, for each of 25 ids, finds the view in
 * source and casts it to the field's declared type before assigning it. The returned
 * FragmentUnbinder holds the same fragment, and its unbind nulls the same 25 fields, so the bind
 * list and the null list must be edited together whenever a view is added or removed.
 */
package pk.gov.valletia.cis.hrintegration.fragments;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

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

public class RetirementApplyFragment$$ViewBinder<T extends RetirementApplyFragment> implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    // A target that is not a RetirementApplyFragment fails at this cast, before any view is looked
    // up.
    return bindViews(finder, (RetirementApplyFragment) target, source);
  }

  public Unbinder bindViews(Finder finder, RetirementApplyFragment target, Object source) {
    // The unbinder is created before any lookup and already holds the target, so it can be
    // returned unchanged once every field is set.
    Unbinder unbinder = createUnbinder(target);

    // One View variable is reused: each id is looked up into it, then cast into the typed field.
    View view;
    // The third argument names the target field, so any message the finder produces for this id
    // can point at the field.
    view = (View) finder.findRequiredView(source, R.id.type_spinner, "field 'typeSpinner'");
    target.typeSpinner = (SearchableSpinner) finder.castView(view, R.id.type_spinner, "field 'typeSpinner'");
    view = (View) finder.findRequiredView(source, R.id.btnWEFDate, "field 'btnWEFDate'");
    target.btnWEFDate = (Button) finder.castView(view, R.id.btnWEFDate, "field 'btnWEFDate'");
    view = (View) finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = (TextView) finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = (View) finder.findRequiredView(source, R.id.tv_cnic, "field 'tv_cnic'");
    target.tv_cnic = (TextView) finder.castView(view, R.id.tv_cnic, "field 'tv_cnic'");
    view = (View) finder.findRequiredView(source, R.id.tv_DOB, "field 'tv_DOB'");
    target.tv_DOB = (TextView) finder.castView(view, R.id.tv_DOB, "field 'tv_DOB'");
    view = (View) finder.findRequiredView(source, R.id.tv_gender, "field 'tv_gender'");
    target.tv_gender = (TextView) finder.castView(view, R.id.tv_gender, "field 'tv_gender'");
    view = (View) finder.findRequiredView(source, R.id.tv_OfficeGrade, "field 'tv_OfficeGrade'");
    target.tv_OfficeGrade = (TextView) finder.castView(view, R.id.tv_OfficeGrade, "field 'tv_OfficeGrade'");
    view = (View) finder.findRequiredView(source, R.id.tv_superannuationdate, "field 'tv_superannuationdate'");
    target.tv_superannuationdate = (TextView) finder.castView(view, R.id.tv_superannuationdate, "field 'tv_superannuationdate'");
    view = (View) finder.findRequiredView(source, R.id.tv_TotalService, "field 'tv_TotalService'");
    target.tv_TotalService = (TextView) finder.castView(view, R.id.tv_TotalService, "field 'tv_TotalService'");
    view = (View) finder.findRequiredView(source, R.id.tv_post_name, "field 'tv_post_name'");
    target.tv_post_name = (TextView) finder.castView(view, R.id.tv_post_name, "field 'tv_post_name'");
    view = (View) finder.findRequiredView(source, R.id.et_contact_no, "field 'et_contact_no'");
    target.et_contact_no = (EditText) finder.castView(view, R.id.et_contact_no, "field 'et_contact_no'");
    view = (View) finder.findRequiredView(source, R.id.et_remarks, "field 'et_remarks'");
    target.et_remarks = (EditText) finder.castView(view, R.id.et_remarks, "field 'et_remarks'");
    // These five attach controls are ImageViews. The fragment collects them into attachButtons in
    // this same order.
    view = (View) finder.findRequiredView(source, R.id.btn_attach_cnic_front, "field 'btnAttachCNICFront'");
    target.btnAttachCNICFront = (ImageView) finder.castView(view, R.id.btn_attach_cnic_front, "field 'btnAttachCNICFront'");
    view = (View) finder.findRequiredView(source, R.id.btn_attach_cnic_back, "field 'btnAttachCNICBack'");
    target.btnAttachCNICBack = (ImageView) finder.castView(view, R.id.btn_attach_cnic_back, "field 'btnAttachCNICBack'");
    view = (View) finder.findRequiredView(source, R.id.btn_attach_service_book, "field 'btnAttachServiceBook'");
    target.btnAttachServiceBook = (ImageView) finder.castView(view, R.id.btn_attach_service_book, "field 'btnAttachServiceBook'");
    view = (View) finder.findRequiredView(source, R.id.btn_attach_computerized_slip, "field 'btnAttachComputerizedSlip'");
    target.btnAttachComputerizedSlip = (ImageView) finder.castView(view, R.id.btn_attach_computerized_slip, "field 'btnAttachComputerizedSlip'");
    view = (View) finder.findRequiredView(source, R.id.btn_attach_matric_certificate, "field 'btnAttachMatricCertificate'");
    target.btnAttachMatricCertificate = (ImageView) finder.castView(view, R.id.btn_attach_matric_certificate, "field 'btnAttachMatricCertificate'");
    view = (View) finder.findRequiredView(source, R.id.btn_add_more, "field 'btnAddMore'");
    target.btnAddMore = (ImageView) finder.castView(view, R.id.btn_add_more, "field 'btnAddMore'");
    // These five previews line up with the five attach controls index for index, once the fragment
    // builds imagePreviews.
    view = (View) finder.findRequiredView(source, R.id.image_cnic_front, "field 'imageCNICFront'");
    target.imageCNICFront = (ImageView) finder.castView(view, R.id.image_cnic_front, "field 'imageCNICFront'");
    view = (View) finder.findRequiredView(source, R.id.image_cnic_back, "field 'imageCNICBack'");
    target.imageCNICBack = (ImageView) finder.castView(view, R.id.image_cnic_back, "field 'imageCNICBack'");
    view = (View) finder.findRequiredView(source, R.id.image_service_book, "field 'imageServiceBook'");
    target.imageServiceBook = (ImageView) finder.castView(view, R.id.image_service_book, "field 'imageServiceBook'");
    view = (View) finder.findRequiredView(source, R.id.image_computerized_slip, "field 'imageComputerizedSlip'");
    target.imageComputerizedSlip = (ImageView) finder.castView(view, R.id.image_computerized_slip, "field 'imageComputerizedSlip'");
    view = (View) finder.findRequiredView(source, R.id.image_matric_certificate, "field 'imageMatricCertificate'");
    target.imageMatricCertificate = (ImageView) finder.castView(view, R.id.image_matric_certificate, "field 'imageMatricCertificate'");
    // This list shows the images added beyond the five named slots.
    view = (View) finder.findRequiredView(source, R.id.rv_add_more, "field 'rvAddMore'");
    target.rvAddMore = (RecyclerView) finder.castView(view, R.id.rv_add_more, "field 'rvAddMore'");
    // The fragment routes clicks on this id to validation and submission.
    view = (View) finder.findRequiredView(source, R.id.save, "field 'save'");
    target.save = (AppCompatButton) finder.castView(view, R.id.save, "field 'save'");
    return unbinder;
  }

  /**
   * Protected, so a subclass binder can return its own Unbinder for the same target.
   */
  protected FragmentUnbinder createUnbinder(RetirementApplyFragment target) {
    return new FragmentUnbinder(target);
  }

  /**
   * Static nested class, so it keeps no reference to the binder; its only state is the fragment.
   */
  static protected class FragmentUnbinder implements Unbinder {
    private RetirementApplyFragment target;

    protected FragmentUnbinder(RetirementApplyFragment target) {
      this.target = target;
    }

    @Override
    public void unbind() {
        RetirementApplyFragment target = this.target;
        // The target is cleared at the end of unbind, so a second unbind call skips this block and
        // does nothing.
        if (target != null) {
          target.typeSpinner = null;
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
        }
        // Dropping the reference means the unbinder no longer keeps the fragment reachable.
        this.target = null;
    }
  }
}
