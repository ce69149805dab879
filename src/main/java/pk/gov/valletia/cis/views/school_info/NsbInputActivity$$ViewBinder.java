/*
 * Fills NsbInputActivity's view fields from a source by finding each required view by id and
 * casting it to the field's type. It also gives the save view a debounced click handler that calls
 * saveNsbAccountData on the target. bind casts the target and passes the work to bindViews.
 * bindViews makes the holder first, then fills the fields, records the save view on the holder and
 * returns the holder as the Unbinder. Unbinding only clears the holder's reference to the target;
 * the bound fields and the click listener stay in place.
 */
package pk.gov.valletia.cis.views.school_info;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.ViewBinder;
import butterknife.internal.Finder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import butterknife.Unbinder;

import pk.gov.valletia.cis.widgets.HelveticaEditText;
import pk.gov.valletia.cis.widgets.HelveticaTextView;

public class NsbInputActivity$$ViewBinder<T extends NsbInputActivity> implements ViewBinder
{
    /**
     * Casts the untyped target to NsbInputActivity, so any other target type fails here with a
     * ClassCastException before any view is looked up.
     */
    @Override
    public Unbinder bind(Finder finder, Object target, Object source)
    {
        return bindViews(finder, (NsbInputActivity) target, source);
    }

    public Unbinder bindViews(Finder finder, NsbInputActivity target, Object source)
    {
        // The holder is made before the lookups so the save view can be stored on it and returned
        // as the Unbinder.
        ViewBinderHolder holder = createHolder(target);
        // The description string names the field in the error that findRequiredView raises when
        // the id is not in the source, and castView reuses it when the view has the wrong type.
        target.sp_bank_name = (Spinner) finder.castView(
                (View) finder.findRequiredView(source, 2131298762, "field 'sp_bank_name'"), 2131298762,
                "field 'sp_bank_name'");
        target.initialDetailsLayout = (LinearLayout) finder.castView(
                (View) finder.findRequiredView(source, 2131297665, "field 'initialDetailsLayout'"), 2131297665,
                "field 'initialDetailsLayout'");
        target.accountNumberLabelView = (HelveticaTextView) finder.castView((View) finder.findRequiredView(source,
                2131296364, "field 'accountNumberLabelView'"), 2131296364,
                "field 'accountNumberLabelView'");
        target.rg_account_use = (RadioGroup) finder.castView((View) finder.findRequiredView(source, 2131298437,
                "field 'rg_account_use'"), 2131298437, "field 'rg_account_use'");
        target.rb_yes = (RadioButton) finder.castView((View) finder.findRequiredView(source, 2131298406,
                "field 'rb_yes'"), 2131298406, "field 'rb_yes'");
        target.rb_no = (RadioButton) finder.castView((View) finder.findRequiredView(source, 2131298340,
                "field 'rb_no'"), 2131298340, "field 'rb_no'");
        target.et_nsbAccountNumber = (HelveticaEditText) finder.castView((View) finder.findRequiredView(source,
                2131297275, "field 'et_nsbAccountNumber'"), 2131297275,
                "field 'et_nsbAccountNumber'");
        target.nsbDateLabelView = (HelveticaTextView) finder.castView(
                (View) finder.findRequiredView(source, 2131298059, "field 'nsbDateLabelView'"), 2131298059,
                "field 'nsbDateLabelView'");
        target.et_nsbStartingCashBalance = (HelveticaEditText) finder.castView((View) finder.findRequiredView(source,
                2131297280, "field 'et_nsbStartingCashBalance'"), 2131297280,
                "field 'et_nsbStartingCashBalance'");
        target.et_nsbStartingAccountBalance = (HelveticaEditText) finder.castView((View) finder.findRequiredView(source,
                2131297279, "field 'et_nsbStartingAccountBalance'"), 2131297279,
                "field 'et_nsbStartingAccountBalance'");
        target.et_nsbTotalStartingBalance = (HelveticaEditText) finder.castView((View) finder.findRequiredView(source,
                2131297282, "field 'et_nsbTotalStartingBalance'"), 2131297282,
                "field 'et_nsbTotalStartingBalance'");
        View view;
        // This view is looked up only to attach the click handler, so its description names the
        // method it triggers rather than a field.
        view = (View) finder.findRequiredView(source, 2131296555, "method 'saveNsbAccountData'");
        holder.saveView = view;
        // A debouncing listener drops clicks that arrive in quick succession, so a fast double tap
        // starts only one save flow.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                target.saveNsbAccountData();
            }
        });
        return holder;
    }

    /**
     * Protected so a subclass binder can supply its own holder type while reusing bindViews.
     */
    protected ViewBinderHolder createHolder(NsbInputActivity target)
    {
        return new ViewBinderHolder(target);
    }

    protected static class ViewBinderHolder implements Unbinder
    {
        View saveView;

        private NsbInputActivity target;

        protected ViewBinderHolder(NsbInputActivity target)
        {
            this.target = target;
        }

        @Override
        public void unbind() {
            // Only the target reference is cleared; saveView and the listener on it are kept.
            this.target = null;
        }
    }
}
