package pk.gov.valletia.cis.hrintegration.activities;

import T.b_2;
import T.c_2;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import pk.gov.valletia.cis.hrintegration.R;

public class EmolumentDetailsActivity$$ViewBinder<T extends EmolumentDetailsActivity> implements c_2<T> {
  @Override
  public Unbinder a(b_2 finder, final T target, Object source) {
    EmolumentDetailsUnbinder unbinder = createUnbinder(target);
    View view;
    view = (View) finder.c(source, R.id.contentView, "field 'contentView'");
    target.contentView = (LinearLayout) finder.a(view, R.id.contentView, "field 'contentView'");
    return unbinder;
  }

  protected EmolumentDetailsUnbinder createUnbinder(T target) {
    return new EmolumentDetailsUnbinder(target);
  }

  protected static class EmolumentDetailsUnbinder implements Unbinder {
    private EmolumentDetailsActivity target;

    protected EmolumentDetailsUnbinder(EmolumentDetailsActivity target) {
      this.target = target;
    }

    /**
     * Nothing is cleared here, so target.contentView keeps its reference after unbind.
     */
    @Override
    public void unbind() {

    }
  }
}
