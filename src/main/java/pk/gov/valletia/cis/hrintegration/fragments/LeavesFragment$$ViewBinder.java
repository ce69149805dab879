/*
 * Looks up the required list view in a LeavesFragment's view tree through a ButterKnife Finder and
 * returns an unbinder that holds nothing. bind casts the untyped target and forwards to bindViews,
 * which creates the unbinder before any lookup. The view found here goes into a local variable and
 * is never assigned to the fragment.
 */
package pk.gov.valletia.cis.hrintegration.fragments;

import butterknife.internal.ViewBinder;
import butterknife.internal.Finder;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;

public class LeavesFragment$$ViewBinder<T extends LeavesFragment> implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return bindViews(finder, (LeavesFragment) target, source);
  }

  public Unbinder bindViews(Finder finder, LeavesFragment target, Object source) {
    LeavesUnbinder unbinder = createUnbinder(target);
    View view;
    // The lookup is required, so a missing id makes the finder fail with the quoted field label
    // before any cast is tried.
    view = (View) finder.findRequiredView(source,
        2131297781,  "field \'list\'");
    ListView list = (ListView) finder.castView(view,
        2131297781,  "field \'list\'");
    return unbinder;
  }

  /**
   * Protected hook, so a subclass binder can supply its own unbinder.
   */
  protected LeavesUnbinder createUnbinder(LeavesFragment target) {
    return new LeavesUnbinder(target);
  }

  protected static class LeavesUnbinder implements Unbinder {
    protected LeavesUnbinder(LeavesFragment target) {
    }

    /**
     * Does nothing, because the constructor keeps no reference to clear.
     */
    @Override
    public void unbind() {
    }
  }
}
