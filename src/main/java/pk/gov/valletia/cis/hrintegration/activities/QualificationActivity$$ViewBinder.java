/*
 * Binds QualificationActivity's five views to its fields by id: the list, the empty-state
 * pleaseAddBtn, the header, the add button and the search box. bind casts the target and calls
 * bindViews. bindViews creates the unbinder before any lookup and returns it after the last field
 * is set.
 */
package pk.gov.valletia.cis.hrintegration.activities;

import butterknife.internal.ViewBinder;
import butterknife.internal.Finder;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class QualificationActivity$$ViewBinder<T extends QualificationActivity> implements ViewBinder {
  @Override
  public Unbinder bind(final Finder finder, final Object target, Object source) {
    return bindViews(finder, (QualificationActivity) target, source);
  }

  public Unbinder bindViews(final Finder finder, final QualificationActivity target, Object source) {
    ActivityUnbinder unbinder = createUnbinder(target);
    View fieldList, fieldPleaseAddBtn, fieldHeader, fieldAddBtn, fieldSearch;
    // Each findRequiredView throws if its id is missing from the source, and each castView throws
    // if the view has another type, so a failed lookup leaves the later fields unset.
    fieldList = (View) finder.findRequiredView(source, 2131297781, "field 'list'");
    target.list = (ListView) finder.castView(fieldList, 2131297781, "field 'list'");
    fieldPleaseAddBtn = (View) finder.findRequiredView(source, 2131298154, "field 'pleaseAddBtn'");
    target.pleaseAddBtn = (LinearLayout) finder.castView(fieldPleaseAddBtn, 2131298154, "field 'pleaseAddBtn'");
    fieldHeader = (View) finder.findRequiredView(source, 2131297594, "field 'header'");
    target.header = (LinearLayout) finder.castView(fieldHeader, 2131297594, "field 'header'");
    fieldAddBtn = (View) finder.findRequiredView(source, 2131296395, "field 'addBtn'");
    target.addBtn = (FloatingActionButton) finder.castView(fieldAddBtn, 2131296395, "field 'addBtn'");
    fieldSearch = (View) finder.findRequiredView(source, 2131298670, "field 'search'");
    target.search = (EditText) finder.castView(fieldSearch, 2131298670, "field 'search'");
    return unbinder;
  }

  protected ActivityUnbinder createUnbinder(QualificationActivity target) {
    return new ActivityUnbinder(target);
  }

  /**
   * Keeps only a reference to the activity, which unbind sets to null.
   */
  protected static class ActivityUnbinder implements Unbinder {
    private QualificationActivity activity;

    protected ActivityUnbinder(QualificationActivity target) {
      this.activity = target;
    }

    @Override
    public void unbind() {
        this.activity = null;
    }
  }
}
