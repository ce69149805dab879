/*
 * Connects NsbSummaryActivity's layout views to its fields and click handlers, and later undoes
 * that connection. bind looks up each required view in source through the Finder and casts it into
 * a field of the target. It gives five buttons a DebouncingOnClickListener that calls a method on
 * the target. Those five buttons are recorded in a ViewHolder, which bind returns as the Unbinder.
 * bind must run before any bound field is read, and unbind works only once per bind.
 */
package pk.gov.valletia.cis.views.school_info;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.ViewBinder;
import butterknife.internal.Finder;

import android.view.View;

import butterknife.Unbinder;

public class NsbSummaryActivity$$ViewBinder<T extends NsbSummaryActivity> implements ViewBinder<T> {

  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // The holder exists before any lookup so each button can be recorded in it as soon as its
    // listener is set.
    ViewHolder unbinder = createUnbinder(target);
    View view;
    // The quoted description names the field, so a view that is absent or of the wrong type is
    // reported by name.
    target.sp_bank_name = finder.castView(view = finder.findRequiredView(source, 2131298762, "field 'sp_bank_name'"), 2131298762, "field 'sp_bank_name'");
    target.et_nsbAccountNumber = finder.castView(view = finder.findRequiredView(source, 2131297275, "field 'et_nsbAccountNumber'"), 2131297275, "field 'et_nsbAccountNumber'");
    target.startingLabelView = finder.castView(view = finder.findRequiredView(source, 2131298916, "field 'startingLabelView'"), 2131298916, "field 'startingLabelView'");
    target.startingCashBalanceEditor = finder.castView(view = finder.findRequiredView(source, 2131298917, "field 'startingCashBalanceEditor'"), 2131298917, "field 'startingCashBalanceEditor'");
    target.currentCashBalanceEditor = finder.castView(view = finder.findRequiredView(source, 2131296829, "field 'currentCashBalanceEditor'"), 2131296829, "field 'currentCashBalanceEditor'");
    target.startingAccountBalanceEditor = finder.castView(view = finder.findRequiredView(source, 2131298914, "field 'startingAccountBalanceEditor'"), 2131298914, "field 'startingAccountBalanceEditor'");
    target.currentAccountBalanceEditor = finder.castView(view = finder.findRequiredView(source, 2131296827, "field 'currentAccountBalanceEditor'"), 2131296827, "field 'currentAccountBalanceEditor'");
    target.totalStartingBalanceEditor = finder.castView(view = finder.findRequiredView(source, 2131299057, "field 'totalStartingBalanceEditor'"), 2131299057, "field 'totalStartingBalanceEditor'");
    target.totalCurrentBalanceEditor = finder.castView(view = finder.findRequiredView(source, 2131299047, "field 'totalCurrentBalanceEditor'"), 2131299047, "field 'totalCurrentBalanceEditor'");
    // view keeps the button just found, so the next two steps store that same button in the holder
    // and attach its listener. The description names both the field and the method because this
    // one view serves both.
    target.btn_clear_nsb = finder.castView(view = finder.findRequiredView(source, 2131296525, "field 'btn_clear_nsb' and method 'onClearButtonClick'"), 2131296525, "field 'btn_clear_nsb'");
    unbinder.clearNsbView = view;
    // The debouncing listener drops a click that comes right after another, so a quick double tap
    // runs onClearButtonClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClearButtonClick();
      }
    });
    target.btn_update_nsb = finder.castView(view = finder.findRequiredView(source, 2131296556, "field 'btn_update_nsb' and method 'onNsbUpdateButtonClick'"), 2131296556, "field 'btn_update_nsb'");
    unbinder.updateNsbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onNsbUpdateButtonClick();
      }
    });
    // The target has no field for this button or the next two, so the holder is the only place
    // that keeps them for unbind.
    view = finder.findRequiredView(source, 2131296515, "method 'addReceiptClicked'");
    unbinder.addReceiptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.addReceiptClicked();
      }
    });
    view = finder.findRequiredView(source, 2131296513, "method 'addExpenditureClicked'");
    unbinder.addExpenditureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.addExpenditureClicked();
      }
    });
    view = finder.findRequiredView(source, 2131296590, "method 'transferFromBankToPettyCashClicked'");
    unbinder.transferView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.transferFromBankToPettyCashClicked();
      }
    });
    return unbinder;
  }

  /**
   * A subclass can override this to return a different holder.
   */
  protected ViewHolder createUnbinder(T target) {
    return new ViewHolder(target);
  }

  protected static class ViewHolder implements Unbinder {
    View clearNsbView;

    View updateNsbView;

    View addReceiptView;

    View addExpenditureView;

    View transferView;

    private NsbSummaryActivity target;

    protected ViewHolder(NsbSummaryActivity target) {
      this.target = target;
    }

    @Override
    public void unbind() {
      NsbSummaryActivity target = this.target;
      // A null target means unbind already ran, so a second call throws instead of touching the
      // views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.sp_bank_name = null;
      target.et_nsbAccountNumber = null;
      target.startingLabelView = null;
      target.startingCashBalanceEditor = null;
      target.currentCashBalanceEditor = null;
      target.startingAccountBalanceEditor = null;
      target.currentAccountBalanceEditor = null;
      target.totalStartingBalanceEditor = null;
      target.totalCurrentBalanceEditor = null;
      target.btn_clear_nsb = null;
      target.btn_update_nsb = null;

      // Each listener is removed before its reference is dropped, so a button can no longer call
      // into a target whose fields are now null.
      clearNsbView.setOnClickListener(null);
      clearNsbView = null;
      updateNsbView.setOnClickListener(null);
      updateNsbView = null;
      addReceiptView.setOnClickListener(null);
      addReceiptView = null;
      addExpenditureView.setOnClickListener(null);
      addExpenditureView = null;
      transferView.setOnClickListener(null);
      transferView = null;

      // Nulling the target last is what makes a later unbind call fail at the check above.
      this.target = null;
    }
  }
}
