/*
 * Binds TrainingActivity's five views: the list, the empty-state panel, the header, the add button
 * and the search box. Each required view is looked up in the source and cast to its field type.
 * The Object-typed bind delegates to the typed overload, and the returned unbinder only holds the
 * activity reference.
 */
package pk.gov.valletia.cis.hrintegration.activities;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import android.view.View;

import butterknife.Unbinder;

public class TrainingActivity$$ViewBinder<T extends TrainingActivity> implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    // Casts the untyped target so the typed overload can assign the package-visible fields.
    return bind(finder, (TrainingActivity) target, source);
  }

  public Unbinder bind(Finder finder, TrainingActivity target, Object source) {
    TrainingUnbinder unbinder = createUnbinder(target);
    // Each line uses one id for both lookup and cast. The description names the field in the error
    // raised when the view is missing or mistyped.
    target.list = (android.widget.ListView) finder.castView((View) finder.findRequiredView(source, 2131297781, "field 'list'"), 2131297781, "field 'list'");
    target.pleaseAddBtn = (android.widget.LinearLayout) finder.castView((View) finder.findRequiredView(source, 2131298154, "field 'pleaseAddBtn'"), 2131298154, "field 'pleaseAddBtn'");
    target.header = (android.widget.LinearLayout) finder.castView((View) finder.findRequiredView(source, 2131297594, "field 'header'"), 2131297594, "field 'header'");
    target.addBtn = (com.google.android.material.floatingactionbutton.FloatingActionButton) finder.castView((View) finder.findRequiredView(source, 2131296395, "field 'addBtn'"), 2131296395, "field 'addBtn'");
    target.search = (android.widget.EditText) finder.castView((View) finder.findRequiredView(source, 2131298670, "field 'search'"), 2131298670, "field 'search'");
    return unbinder;
  }

  protected TrainingUnbinder createUnbinder(TrainingActivity target) {
    return new TrainingUnbinder(target);
  }

  protected static class TrainingUnbinder implements Unbinder {
    private TrainingActivity activity;

    protected TrainingUnbinder(TrainingActivity target) {
      this.activity = target;
    }

    @Override
    public void unbind() {
        this.activity = null;
    }
  }
}
