/*
 * ButterKnife binder for CensusStaffFragment. bind finds the fragment's three RecyclerViews by id
 * in the given source and assigns them to its fields, and passes each field's name to
 * findRequiredView and castView for their error messages. It returns an unbinder that holds the
 * fragment, and its unbind sets those fields back to null.
 */
package pk.gov.valletia.cis.views.school_info;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import pk.gov.valletia.cis.R;

public class CensusStaffFragment$$ViewBinder<T extends CensusStaffFragment> implements ViewBinder {
  /**
   * Form required by the ViewBinder interface; it casts the target and delegates to the typed
   * overload.
   */
  @Override public Unbinder bind(Finder finder, Object target, Object source) {
    return bind(finder, (CensusStaffFragment) target, source);
  }

  /**
   * The unbinder is created before any lookup and returned only after all three fields are set.
   */
  public Unbinder bind(Finder finder, CensusStaffFragment target, Object source) {
    ViewUnbinder unbinder = createUnbinder(target);
    View view;
    view = (View) finder.findRequiredView(source, R.id.nonTeachingStaffRecyclerView, "field 'nonTeachingStaffRecyclerView'");
    target.nonTeachingStaffRecyclerView = (RecyclerView) finder.castView(view, R.id.nonTeachingStaffRecyclerView, "field 'nonTeachingStaffRecyclerView'");
    view = (View) finder.findRequiredView(source, R.id.teachingStaffPostRecyclerView, "field 'teachingStaffPostRecyclerView'");
    target.teachingStaffPostRecyclerView = (RecyclerView) finder.castView(view, R.id.teachingStaffPostRecyclerView, "field 'teachingStaffPostRecyclerView'");
    view = (View) finder.findRequiredView(source, R.id.teachersListRecyclerView, "field 'teachersListRecyclerView'");
    target.teachersListRecyclerView = (RecyclerView) finder.castView(view, R.id.teachersListRecyclerView, "field 'teachersListRecyclerView'");
    return unbinder;
  }

  /**
   * Protected, so a subclass binder can override it and return its own unbinder.
   */
  protected ViewUnbinder createUnbinder(CensusStaffFragment target) {
    return new ViewUnbinder(target);
  }

  protected static class ViewUnbinder implements Unbinder {
    private CensusStaffFragment fragment;

    protected ViewUnbinder(CensusStaffFragment fragment) {
      this.fragment = fragment;
    }

    /**
     * Clears the three views so the fragment no longer refers to them, then drops the fragment; a
     * second call finds it null and clears nothing.
     */
    @Override
    public void unbind() {
      if (this.fragment != null) {
        this.fragment.nonTeachingStaffRecyclerView = null;
        this.fragment.teachingStaffPostRecyclerView = null;
        this.fragment.teachersListRecyclerView = null;
      }
      this.fragment = null;
    }
  }
}
