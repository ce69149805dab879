/*
 * Attaches PromotionAddActivity's grade spinner, description field and date button to its fields
 * by looking each one up by id in the source and casting it to the field's type. bind only casts
 * the target and hands off to bindViews. bindViews builds the unbinder first and returns it once
 * all three fields are set.
 */
package pk.gov.valletia.cis.hrintegration.activities;

import butterknife.internal.ViewBinder;
import butterknife.internal.Finder;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;

import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

public class PromotionAddActivity$$ViewBinder<T extends PromotionAddActivity> implements ViewBinder {
  @Override
  public Unbinder bind(final Finder finder, final Object target, Object source) {
    return bindViews(finder, (PromotionAddActivity) target, source);
  }

  public Unbinder bindViews(final Finder finder, final PromotionAddActivity target, Object source) {
    ActivityUnbinder unbinder = createUnbinder(target);
    View fieldDescription, fieldDateBtn;
    // findRequiredView throws if the source has no view with this id, and castView throws if the
    // view has another type; the quoted text names the field in that message.
    fieldDescription = (View) finder.findRequiredView(source, 2131297571, "field 'grade'");
    target.grade = (SearchableSpinner) finder.castView(fieldDescription, 2131297571, "field 'grade'");
    fieldDescription = (View) finder.findRequiredView(source, 2131296886, "field 'description'");
    target.description = (AppCompatEditText) finder.castView(fieldDescription, 2131296886, "field 'description'");
    fieldDateBtn = (View) finder.findRequiredView(source, 2131296842, "field 'dateBtn'");
    target.dateBtn = (AppCompatButton) finder.castView(fieldDateBtn, 2131296842, "field 'dateBtn'");
    return unbinder;
  }

  protected ActivityUnbinder createUnbinder(PromotionAddActivity target) {
    return new ActivityUnbinder(target);
  }

  /**
   * Keeps only a reference to the activity, and unbind sets that reference to null.
   */
  protected static class ActivityUnbinder implements Unbinder {
    private PromotionAddActivity activity;

    protected ActivityUnbinder(PromotionAddActivity target) {
      this.activity = target;
    }

    @Override
    public void unbind() {
        this.activity = null;
    }
  }
}
