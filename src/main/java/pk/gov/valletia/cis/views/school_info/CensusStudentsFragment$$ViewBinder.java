/*
 * Connects the census students fragment's layout views to its fields through ButterKnife. bind
 * looks up each required view by id in the given source, casts it to the field's type and stores
 * it on the fragment. It then returns an InnerUnbinder that holds the fragment and, on unbind,
 * sets every one of those fields back to null. The fields set in bind and the fields cleared in
 * unbind are the same seventeen, so adding a view means editing both lists.
 */
package pk.gov.valletia.cis.views.school_info;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.widgets.HelveticaEditText;

/**
 * The type parameter is declared but not used in the bodies; both bind overloads and the unbinder
 * work on CensusStudentsFragment directly.
 */
public class CensusStudentsFragment$$ViewBinder<T extends CensusStudentsFragment> implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return bind(finder, (CensusStudentsFragment) target, source);
  }

  /**
   * Fills the fragment's view fields in declaration order and returns the unbinder that clears
   * them again; source is whatever holds the views, for example the fragment's root view.
   */
  public Unbinder bind(Finder finder, CensusStudentsFragment target, Object source) {
    // The unbinder is created before any lookup and only returned once every view is assigned, so
    // a lookup that fails partway leaves earlier fields set and no unbinder with the caller.
    InnerUnbinder unbinder = createUnbinder(target);
    // findRequiredView fails with an error that includes the quoted field description when the id
    // is absent from source, and castView reports the same description if the view is not of the
    // target type.
    target.studentsInfoLatestYearHeadLabelView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.students_info_latest_year_label_tv, "field 'studentsInfoLatestYearHeadLabelView'"), R.id.students_info_latest_year_label_tv, "field 'studentsInfoLatestYearHeadLabelView'");
    target.eceToEightRecyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.eceToEightRecyclerView, "field 'eceToEightRecyclerView'"), R.id.eceToEightRecyclerView, "field 'eceToEightRecyclerView'");
    target.tenthClassRecyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.tenthClassRecyclerView, "field 'tenthClassRecyclerView'"), R.id.tenthClassRecyclerView, "field 'tenthClassRecyclerView'");
    target.intermediateRecyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.intermediateRecyclerView, "field 'intermediateRecyclerView'"), R.id.intermediateRecyclerView, "field 'intermediateRecyclerView'");
    target.englishMediumRecyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.englishMediumRecyclerView, "field 'englishMediumRecyclerView'"), R.id.englishMediumRecyclerView, "field 'englishMediumRecyclerView'");
    // These four fields use the app's HelveticaEditText type, so the layout views with these ids
    // must be that widget or a subclass of it for the cast to succeed.
    target.et_class_ix_cs_students = (HelveticaEditText) finder.castView((View) finder.findRequiredView(source, R.id.et_class_ix_cs_students, "field 'et_class_ix_cs_students'"), R.id.et_class_ix_cs_students, "field 'et_class_ix_cs_students'");
    target.et_class_x_cs_students = (HelveticaEditText) finder.castView((View) finder.findRequiredView(source, R.id.et_class_x_cs_students, "field 'et_class_x_cs_students'"), R.id.et_class_x_cs_students, "field 'et_class_x_cs_students'");
    target.et_class_ix_biology_students = (HelveticaEditText) finder.castView((View) finder.findRequiredView(source, R.id.et_class_ix_biology_students, "field 'et_class_ix_biology_students'"), R.id.et_class_ix_biology_students, "field 'et_class_ix_biology_students'");
    target.et_class_x_biology_students = (HelveticaEditText) finder.castView((View) finder.findRequiredView(source, R.id.et_class_x_biology_students, "field 'et_class_x_biology_students'"), R.id.et_class_x_biology_students, "field 'et_class_x_biology_students'");
    target.emCompaignECEValueTextView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.emCompaignECEValueTextView, "field 'emCompaignECEValueTextView'"), R.id.emCompaignECEValueTextView, "field 'emCompaignECEValueTextView'");
    target.emCompaignKatchiValueTextView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.emCompaignKatchiValueTextView, "field 'emCompaignKatchiValueTextView'"), R.id.emCompaignKatchiValueTextView, "field 'emCompaignKatchiValueTextView'");
    target.emCompaignOneValueTextView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.emCompaignOneValueTextView, "field 'emCompaignOneValueTextView'"), R.id.emCompaignOneValueTextView, "field 'emCompaignOneValueTextView'");
    target.emCompaignSecondValueTextView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.emCompaignSecondValueTextView, "field 'emCompaignSecondValueTextView'"), R.id.emCompaignSecondValueTextView, "field 'emCompaignSecondValueTextView'");
    target.emCompaignThirdValueTextView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.emCompaignThirdValueTextView, "field 'emCompaignThirdValueTextView'"), R.id.emCompaignThirdValueTextView, "field 'emCompaignThirdValueTextView'");
    target.emCompaignFourthValueTextView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.emCompaignFourthValueTextView, "field 'emCompaignFourthValueTextView'"), R.id.emCompaignFourthValueTextView, "field 'emCompaignFourthValueTextView'");
    target.emCompaignFifthValueTextView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.emCompaignFifthValueTextView, "field 'emCompaignFifthValueTextView'"), R.id.emCompaignFifthValueTextView, "field 'emCompaignFifthValueTextView'");
    target.emCompaignOthersValueTextView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.emCompaignOthersValueTextView, "field 'emCompaignOthersValueTextView'"), R.id.emCompaignOthersValueTextView, "field 'emCompaignOthersValueTextView'");
    return unbinder;
  }

  /**
   * Kept as a protected factory so that a subclass of this binder can return its own InnerUnbinder
   * subclass without rewriting bind.
   */
  protected InnerUnbinder createUnbinder(CensusStudentsFragment target) {
    return new InnerUnbinder(target);
  }

  /**
   * Holds the fragment between bind and unbind and releases it on unbind, so the binding does not
   * keep the fragment's views reachable after teardown.
   */
  protected static class InnerUnbinder implements Unbinder {
    private CensusStudentsFragment target;

    protected InnerUnbinder(CensusStudentsFragment target) {
      this.target = target;
    }

    @Override
    public void unbind() {
      CensusStudentsFragment target = this.target;
      // A second unbind, or one after target was cleared, returns here and does nothing.
      if (target == null) return;
      target.studentsInfoLatestYearHeadLabelView = null;
      target.eceToEightRecyclerView = null;
      target.tenthClassRecyclerView = null;
      target.intermediateRecyclerView = null;
      target.englishMediumRecyclerView = null;
      target.et_class_ix_cs_students = null;
      target.et_class_x_cs_students = null;
      target.et_class_ix_biology_students = null;
      target.et_class_x_biology_students = null;
      target.emCompaignECEValueTextView = null;
      target.emCompaignKatchiValueTextView = null;
      target.emCompaignOneValueTextView = null;
      target.emCompaignSecondValueTextView = null;
      target.emCompaignThirdValueTextView = null;
      target.emCompaignFourthValueTextView = null;
      target.emCompaignFifthValueTextView = null;
      target.emCompaignOthersValueTextView = null;
      // Dropping the fragment reference makes every later unbind call a no-op through the null
      // check above.
      this.target = null;
    }
  }
}
