/*
 * Binds the one required content LinearLayout of a PersonalInfoDetailsActivity by resource id and
 * returns an ActivityUnbinder that holds the activity. Calling unbind only clears that reference;
 * contentView keeps its view.
 */
package pk.gov.valletia.cis.hrintegration.activities;

import butterknife.internal.ViewBinder;
import butterknife.internal.Finder;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import pk.gov.valletia.cis.hrintegration.R;

public class PersonalInfoDetailsActivity$$ViewBinder<T extends PersonalInfoDetailsActivity> implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return bindViews(finder, (PersonalInfoDetailsActivity) target, source);
  }

  public Unbinder bindViews(Finder finder, PersonalInfoDetailsActivity target, Object source) {
    ActivityUnbinder unbinder = createUnbinder(target);
    // A missing or wrongly typed R.id.content view raises an error naming field 'contentView'.
    target.contentView = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.content, "field 'contentView'"), R.id.content, "field 'contentView'");
    return unbinder;
  }

  protected ActivityUnbinder createUnbinder(PersonalInfoDetailsActivity target) {
    return new ActivityUnbinder(target);
  }

  protected static class ActivityUnbinder implements Unbinder {
    private PersonalInfoDetailsActivity target;

    protected ActivityUnbinder(PersonalInfoDetailsActivity target) {
      this.target = target;
    }

    @Override
    public void unbind() {
        this.target = null;
    }
  }
}
