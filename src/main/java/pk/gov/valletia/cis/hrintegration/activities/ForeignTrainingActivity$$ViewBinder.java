/*
 * Finds five required views in the source and stores each, cast to its declared type, in the
 * matching ForeignTrainingActivity field: list, pleaseAddBtn, header, addBtn and search. It
 * returns an unbinder holding the activity.
 */
package pk.gov.valletia.cis.hrintegration.activities;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import pk.gov.valletia.cis.hrintegration.R;

public class ForeignTrainingActivity$$ViewBinder<T extends ForeignTrainingActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup, and the same instance is returned once every
    // field is set.
    ForeignTrainingUnbinder unbinder = createUnbinder(target);
    View view;
    // Each lookup is required. If an id is missing from source, findRequiredView raises an error
    // that names the field through the description string, and the later fields stay unset.
    view = (View) finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = (ListView) finder.castView(view, R.id.list, "field 'list'");
    view = (View) finder.findRequiredView(source, R.id.pleaseAddBtn, "field 'pleaseAddBtn'");
    target.pleaseAddBtn = (LinearLayout) finder.castView(view, R.id.pleaseAddBtn, "field 'pleaseAddBtn'");
    view = (View) finder.findRequiredView(source, R.id.header, "field 'header'");
    target.header = (LinearLayout) finder.castView(view, R.id.header, "field 'header'");
    view = (View) finder.findRequiredView(source, R.id.addBtn, "field 'addBtn'");
    // addBtn is stored as a FloatingActionButton, so the view with this id must be of that type.
    target.addBtn = (FloatingActionButton) finder.castView(view, R.id.addBtn, "field 'addBtn'");
    view = (View) finder.findRequiredView(source, R.id.search, "field 'search'");
    target.search = (EditText) finder.castView(view, R.id.search, "field 'search'");
    return unbinder;
  }

  protected ForeignTrainingUnbinder createUnbinder(T target) {
    return new ForeignTrainingUnbinder(target);
  }

  protected static class ForeignTrainingUnbinder implements Unbinder {
    private ForeignTrainingActivity target;

    protected ForeignTrainingUnbinder(ForeignTrainingActivity target) {
      this.target = target;
    }

    @Override
    public void unbind() {

    }
  }
}
