package pk.gov.valletia.cis.hrintegration.activities;

import T.b_2;
import T.c_2;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;

import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import pk.gov.valletia.cis.hrintegration.R;

/**
 * Binds institution, country, from, to and particular by view id, casting each to its field type.
 * A layout view of a different type fails that cast when binding runs.
 */
public class ForeignTrainingAddActivity$$ViewBinder<T extends ForeignTrainingAddActivity> implements c_2<T> {
  @Override
  public Unbinder a(b_2 finder, final T target, Object source) {
    ForeignTrainingAddUnbinder unbinder = createUnbinder(target);
    View view;
    view = (View) finder.c(source, R.id.institution, "field 'institution'");
    target.institution = (AppCompatEditText) finder.a(view, R.id.institution, "field 'institution'");
    view = (View) finder.c(source, R.id.country, "field 'country'");
    target.country = (SearchableSpinner) finder.a(view, R.id.country, "field 'country'");
    view = (View) finder.c(source, R.id.from, "field 'from'");
    target.from = (AppCompatButton) finder.a(view, R.id.from, "field 'from'");
    view = (View) finder.c(source, R.id.to, "field 'to'");
    target.to = (AppCompatButton) finder.a(view, R.id.to, "field 'to'");
    view = (View) finder.c(source, R.id.particular, "field 'particular'");
    target.particular = (AppCompatEditText) finder.a(view, R.id.particular, "field 'particular'");
    return unbinder;
  }

  protected ForeignTrainingAddUnbinder createUnbinder(T target) {
    return new ForeignTrainingAddUnbinder(target);
  }

  protected static class ForeignTrainingAddUnbinder implements Unbinder {
    private ForeignTrainingAddActivity target;

    protected ForeignTrainingAddUnbinder(ForeignTrainingAddActivity target) {
      this.target = target;
    }

    /**
     * Nothing is cleared here; the five bound fields keep their views after unbind.
     */
    @Override
    public void unbind() {

    }
  }
}
