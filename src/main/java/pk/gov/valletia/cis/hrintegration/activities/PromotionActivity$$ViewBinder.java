/*
 * Binds five required views of a PromotionActivity: the list, the empty-state message layout, the
 * header, the add button and the search box. Each is found by resource id and cast to its field's
 * type. The returned ActivityUnbinder only holds the activity and clears that reference on unbind.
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

import pk.gov.valletia.cis.hrintegration.R;

public class PromotionActivity$$ViewBinder<T extends PromotionActivity> implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return bindViews(finder, (PromotionActivity) target, source);
  }

  public Unbinder bindViews(Finder finder, PromotionActivity target, Object source) {
    ActivityUnbinder unbinder = createUnbinder(target);
    // Fields are assigned in this order, so an error for a missing id leaves the earlier fields
    // set and the later ones unset.
    target.list = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.list, "field 'list'"), R.id.list, "field 'list'");
    target.pleaseAddBtn = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.add_btn_msg, "field 'pleaseAddBtn'"), R.id.add_btn_msg, "field 'pleaseAddBtn'");
    target.header = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.header, "field 'header'"), R.id.header, "field 'header'");
    target.addBtn = (FloatingActionButton) finder.castView((View) finder.findRequiredView(source, R.id.addBtn, "field 'addBtn'"), R.id.addBtn, "field 'addBtn'");
    target.search = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.search, "field 'search'"), R.id.search, "field 'search'");
    return unbinder;
  }

  /**
   * Being protected, this can be overridden to supply a different ActivityUnbinder subclass.
   */
  protected ActivityUnbinder createUnbinder(PromotionActivity target) {
    return new ActivityUnbinder(target);
  }

  protected static class ActivityUnbinder implements Unbinder {
    private PromotionActivity target;

    protected ActivityUnbinder(PromotionActivity target) {
      this.target = target;
    }

    @Override
    public void unbind() {
        this.target = null;
    }
  }
}
