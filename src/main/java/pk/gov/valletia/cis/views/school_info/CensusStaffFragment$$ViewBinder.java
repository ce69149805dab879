package pk.gov.valletia.cis.views.school_info;

import T.b_2;
import T.c_2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import pk.gov.valletia.cis.R;

public class CensusStaffFragment$$ViewBinder<T extends CensusStaffFragment> implements c_2 {
  @Override public Unbinder a(b_2 finder, Object target, Object source) {
    return bind(finder, (CensusStaffFragment) target, source);
  }

  /**
   * Each view is first looked up by id in source, then cast to RecyclerView and assigned to its
   * field on target.
   */
  public Unbinder bind(b_2 finder, CensusStaffFragment target, Object source) {
    ViewUnbinder unbinder = createUnbinder(target);
    View view;
    view = (View) finder.c(source, R.id.nonTeachingStaffRecyclerView, "field 'nonTeachingStaffRecyclerView'");
    target.nonTeachingStaffRecyclerView = (RecyclerView) finder.a(view, R.id.nonTeachingStaffRecyclerView, "field 'nonTeachingStaffRecyclerView'");
    view = (View) finder.c(source, R.id.teachingStaffPostRecyclerView, "field 'teachingStaffPostRecyclerView'");
    target.teachingStaffPostRecyclerView = (RecyclerView) finder.a(view, R.id.teachingStaffPostRecyclerView, "field 'teachingStaffPostRecyclerView'");
    view = (View) finder.c(source, R.id.teachersListRecyclerView, "field 'teachersListRecyclerView'");
    target.teachersListRecyclerView = (RecyclerView) finder.a(view, R.id.teachersListRecyclerView, "field 'teachersListRecyclerView'");
    return unbinder;
  }

  protected ViewUnbinder createUnbinder(CensusStaffFragment target) {
    return new ViewUnbinder(target);
  }

  /**
   * Holds the fragment whose views were bound.
   */
  protected static class ViewUnbinder implements Unbinder {
    private CensusStaffFragment fragment;

    protected ViewUnbinder(CensusStaffFragment fragment) {
      this.fragment = fragment;
    }

  }
}
