/*
 * Fills MyPensionsFragment's five package-visible view fields through a ButterKnife Finder and
 * hands back an unbinder holding the fragment. bind casts the untyped target to the fragment type
 * and delegates to bindViews. bindViews makes the unbinder first, then for each field finds the
 * view by id and casts it to that field's declared class. unbind forgets the unbinder's fragment
 * reference and nothing more.
 */
package pk.gov.valletia.cis.hrintegration.fragments;

import butterknife.internal.ViewBinder;
import butterknife.internal.Finder;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;

public class MyPensionsFragment$$ViewBinder<T extends MyPensionsFragment> implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return bindViews(finder, (MyPensionsFragment) target, source);
  }

  public Unbinder bindViews(Finder finder, MyPensionsFragment target, Object source) {
    MyPensionsUnbinder unbinder = createUnbinder(target);
    View view;
    // Each lookup is required: if the id is absent, the finder fails with the quoted label, so no
    // later field in this method is assigned.
    view = (View) finder.findRequiredView(source,
        2131297781,  "field \'list\'");
    // castView reports the same label if the found view does not match the field's class.
    target.list = (ListView) finder.castView(view,
        2131297781,  "field \'list\'");
    view = (View) finder.findRequiredView(source,
        2131298154,  "field \'pleaseAddBtn\'");
    target.pleaseAddBtn = (LinearLayout) finder.castView(view,
        2131298154,  "field \'pleaseAddBtn\'");
    view = (View) finder.findRequiredView(source,
        2131297594,  "field \'header\'");
    target.header = (LinearLayout) finder.castView(view,
        2131297594,  "field \'header\'");
    view = (View) finder.findRequiredView(source,
        2131299087,  "field \'addBtn\'");
    target.addBtn = (TextView) finder.castView(view,
        2131299087,  "field \'addBtn\'");
    view = (View) finder.findRequiredView(source,
        2131298670,  "field \'search\'");
    target.search = (EditText) finder.castView(view,
        2131298670,  "field \'search\'");
    return unbinder;
  }

  /**
   * Protected hook that lets a subclass binder substitute its own unbinder.
   */
  protected MyPensionsUnbinder createUnbinder(MyPensionsFragment target) {
    return new MyPensionsUnbinder(target);
  }

  protected static class MyPensionsUnbinder implements Unbinder {
    private MyPensionsFragment fragment;

    protected MyPensionsUnbinder(MyPensionsFragment target) {
      this.fragment = target;
    }

    @Override
    public void unbind() {
        // Drops only this holder's reference; the fragment's view fields are left as bound.
        this.fragment = null;
    }
  }
}
