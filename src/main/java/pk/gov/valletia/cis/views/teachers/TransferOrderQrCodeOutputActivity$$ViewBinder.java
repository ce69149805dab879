/*
 * Wires eight views of TransferOrderQrCodeOutputActivity from its layout into the activity's
 * fields and connects the finalize view to the activity's finalizeClicked. bind forwards to
 * bindViews. For each id, bindViews looks up a required view, casts it to the field's type and
 * assigns it, then puts a debouncing click listener on the finalize view. The UnbinderImpl it
 * returns holds the target and that view, and unbind drops only the target reference.
 */
package pk.gov.valletia.cis.views.teachers;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.ViewBinder;
import butterknife.internal.Finder;
import butterknife.Unbinder;
import pk.gov.valletia.cis.R;

public class TransferOrderQrCodeOutputActivity$$ViewBinder<A extends TransferOrderQrCodeOutputActivity> implements ViewBinder<A> {
    @Override
    public Unbinder bind(Finder finder, A target, Object source) {
        return bindViews(finder, target, source);
    }

    /**
     * Protected, so a subclass can override it to return its own UnbinderImpl.
     */
    protected UnbinderImpl createUnbinder(TransferOrderQrCodeOutputActivity target)
    {
        return new UnbinderImpl(target);
    }

    protected static class UnbinderImpl implements Unbinder
    {
        /**
         * Set by bindViews to the view that carries the click listener; unbind leaves it in place.
         */
        View finalizeView;

        private TransferOrderQrCodeOutputActivity target;
        protected UnbinderImpl(final TransferOrderQrCodeOutputActivity target)
        {
            this.target = target;
        }

        @Override
        public void unbind() {
            this.target = null;
        }
    }

    public Unbinder bindViews(final Finder finder, final TransferOrderQrCodeOutputActivity target,
                              Object source)
    {

        final UnbinderImpl unbinder = createUnbinder(target);
        View view;
        // Each lookup is required: the description string names the field in the error raised when
        // the id is missing from source, and castView uses it the same way when the type does not
        // fit.
        view = (View) finder.findRequiredView(source, R.id.screenTitleView ,"field 'screenTitleView'");
        target.screenTitleView =
                (TextView) finder.castView(view, R.id.screenTitleView, "field 'screenTitleView'");
        view = (View) finder.findRequiredView(source, R.id.et_teacher_cnic ,"field 'et_teacher_cnic'");
        target.et_teacher_cnic =
                (EditText) finder.castView(view, R.id.et_teacher_cnic, "field 'et_teacher_cnic'");
        view = (View) finder.findRequiredView(source, R.id.et_teacher_name ,"field 'et_teacher_name'");
        target.et_teacher_name =
                (EditText) finder.castView(view, R.id.et_teacher_name, "field 'et_teacher_name'");
        view = (View) finder.findRequiredView(source, R.id.et_from_school ,"field 'et_from_school'");
        target.et_from_school =
                (EditText) finder.castView(view, R.id.et_from_school, "field 'et_from_school'");
        view = (View) finder.findRequiredView(source, R.id.et_to_school ,"field 'et_to_school'");
        target.et_to_school =
                (EditText) finder.castView(view, R.id.et_to_school, "field 'et_to_school'");
        view = (View) finder.findRequiredView(source, R.id.et_to_post ,"field 'et_to_post'");
        target.et_to_post =
                (EditText) finder.castView(view, R.id.et_to_post, "field 'et_to_post'");
        view = (View) finder.findRequiredView(source, R.id.toPostLayout ,"field 'toPostLayout'");
        target.toPostLayout =
                (LinearLayout) finder.castView(view, R.id.toPostLayout, "field 'toPostLayout'");

        // This description also names finalizeClicked because the same view gets the click
        // listener below.
        view = (View) finder.findRequiredView(source, R.id.finalizeTransferActionView,
                "field 'finalizeTransferActionView' and method 'finalizeClicked'");
        target.finalizeTransferActionView =
                (TextView) finder.castView(view, R.id.finalizeTransferActionView,
                        "field 'finalizeTransferActionView'");
        unbinder.finalizeView = view;
        // The debouncing listener ignores a burst of repeated clicks, so a double tap calls
        // finalizeClicked once rather than twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.finalizeClicked();
            }
        });
        return unbinder;
    }
}
