package pk.gov.valletia.cis.hrintegration.fragments;

import binding.ViewBinder;
import binding.ViewFinder;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;

public class LeavesFragment$$ViewBinder<T extends LeavesFragment> implements ViewBinder {
  @Override
  public Unbinder bind(ViewFinder finder, Object target, Object source) {
    // The result of this call is not used. Binding continues with a null target whatever it does.
    android.support.v4.media.session.b_2.a(target);
    return bindViews(finder, null, source);
  }

  public Unbinder bindViews(ViewFinder finder, LeavesFragment target, Object source) {
    createUnbinder(target);
    View view;
    view = (View) finder.findRequiredView(source,
        2131297781,  "field \'list\'");
    ListView list = (ListView) finder.castView(view,
        2131297781,  "field \'list\'");
    // LeavesFragment has no list field and bind passes a null target, so binding always fails here
    throw null;
  }

  /**
   * The unbinder ignores its argument and keeps no reference to the fragment. It has no state to
   * release.
   */
  protected LeavesUnbinder createUnbinder(LeavesFragment target) {
    return new LeavesUnbinder(target);
  }

  protected static class LeavesUnbinder implements Unbinder {
    protected LeavesUnbinder(LeavesFragment target) {
    }
  }
}
