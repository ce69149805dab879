/*
 * Attaches the fragment's view fields to views looked up in a source by resource id and wires
 * click handlers for the withdraw and download views. bind creates the FragmentUnbinder first,
 * then fills each target field and records the two clickable views in that unbinder as it goes.
 * The returned unbinder is the only way back: its unbind call detaches both click listeners and
 * sets every bound field on the fragment to null. Calling unbind before bind is not possible, and
 * calling it twice is harmless because the first call clears its target.
 */
package pk.gov.valletia.cis.views.teachers;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class MutualTransferFragment$$ViewBinder<T extends MutualTransferFragment> implements ViewBinder<T> {

    /**
     * Keeps the clickable views apart from the fragment's fields so their listeners can still be
     * removed after the fields are cleared. The download view is held only here, because the
     * fragment has no field for it.
     */
    protected static class FragmentUnbinder implements Unbinder {
        View withdrawView;
        View downloadActionView1;
        /**
         * Non-null from construction until the first unbind. Null marks the binding as already
         * released.
         */
        private MutualTransferFragment target;

        protected FragmentUnbinder(MutualTransferFragment target) {
            this.target = target;
        }

        @Override
        public void unbind() {
            MutualTransferFragment target = this.target;
            // Makes a repeated unbind a no-op, since the last step below nulls the target.
            if (target == null) {
                return;
            }
            // Listeners are removed before the references are dropped, so the views no longer call
            // back into a fragment whose fields are now null.
            withdrawView.setOnClickListener(null);
            withdrawView = null;
            downloadActionView1.setOnClickListener(null);
            downloadActionView1 = null;
            target.mutualTransferInputLayout = null;
            target.mutualTransferOutputLayout = null;
            target.actionButtonsLayout = null;
            target.mutualTehsilLayout = null;
            target.mutualSchoolLayout = null;
            target.withdrawActionView = null;
            target.teachersRecyclerView = null;
            target.noTeacherFoundTextView = null;
            target.sp_mutual_district = null;
            target.sp_mutual_tehsil = null;
            target.sp_mutual_school = null;
            target.et_mutual_district = null;
            target.et_mutual_tehsil = null;
            target.et_mutual_school = null;
            target.et_mutual_teacher = null;
            target.et_mutual_status = null;
            target.transferPhaseMsgView = null;
            target.tvMutualErrorMsg = null;
            // Cleared last, so the early-return guard only trips once every field has been reset.
            this.target = null;
        }
    }

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // Created before the lookups so each clickable view can be stored in it as soon as it is
        // found.
        FragmentUnbinder unbinder = this.createHolder(target);
        target.mutualTransferInputLayout = finder.castView(finder.findRequiredView(source, 2131298008, "field 'mutualTransferInputLayout'"), 2131298008, "field 'mutualTransferInputLayout'");
        target.mutualTransferOutputLayout = finder.castView(finder.findRequiredView(source, 2131298009, "field 'mutualTransferOutputLayout'"), 2131298009, "field 'mutualTransferOutputLayout'");
        target.actionButtonsLayout = finder.castView(finder.findRequiredView(source, 2131296370, "field 'actionButtonsLayout'"), 2131296370, "field 'actionButtonsLayout'");
        target.mutualTehsilLayout = finder.castView(finder.findRequiredView(source, 2131298006, "field 'mutualTehsilLayout'"), 2131298006, "field 'mutualTehsilLayout'");
        target.mutualSchoolLayout = finder.castView(finder.findRequiredView(source, 2131298002, "field 'mutualSchoolLayout'"), 2131298002, "field 'mutualSchoolLayout'");
        // A single lookup serves both the field and the click handler, so the description string
        // names both uses for the library's missing-view error.
        View view = finder.findRequiredView(source, 2131299373, "field 'withdrawActionView' and method 'withdrawApplication'");
        target.withdrawActionView = finder.castView(view, 2131299373, "field 'withdrawActionView'");
        // Storing the raw view lets unbind clear its listener after the fragment's own field has
        // been nulled.
        unbinder.withdrawView = view;
        // The library's debouncing listener drops rapid repeat taps, so one tap cannot start the
        // withdraw confirmation twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.withdrawApplication();
            }
        });
        target.teachersRecyclerView = finder.castView(finder.findRequiredView(source, 2131298984, "field 'teachersRecyclerView'"), 2131298984, "field 'teachersRecyclerView'");
        target.noTeacherFoundTextView = finder.castView(finder.findRequiredView(source, 2131298040, "field 'noTeacherFoundTextView'"), 2131298040, "field 'noTeacherFoundTextView'");
        target.sp_mutual_district = finder.castView(finder.findRequiredView(source, 2131298825, "field 'sp_mutual_district'"), 2131298825, "field 'sp_mutual_district'");
        target.sp_mutual_tehsil = finder.castView(finder.findRequiredView(source, 2131298827, "field 'sp_mutual_tehsil'"), 2131298827, "field 'sp_mutual_tehsil'");
        target.sp_mutual_school = finder.castView(finder.findRequiredView(source, 2131298826, "field 'sp_mutual_school'"), 2131298826, "field 'sp_mutual_school'");
        target.et_mutual_district = finder.castView(finder.findRequiredView(source, 2131297247, "field 'et_mutual_district'"), 2131297247, "field 'et_mutual_district'");
        target.et_mutual_tehsil = finder.castView(finder.findRequiredView(source, 2131297251, "field 'et_mutual_tehsil'"), 2131297251, "field 'et_mutual_tehsil'");
        target.et_mutual_school = finder.castView(finder.findRequiredView(source, 2131297248, "field 'et_mutual_school'"), 2131297248, "field 'et_mutual_school'");
        target.et_mutual_teacher = finder.castView(finder.findRequiredView(source, 2131297250, "field 'et_mutual_teacher'"), 2131297250, "field 'et_mutual_teacher'");
        target.et_mutual_status = finder.castView(finder.findRequiredView(source, 2131297249, "field 'et_mutual_status'"), 2131297249, "field 'et_mutual_status'");
        target.transferPhaseMsgView = finder.castView(finder.findRequiredView(source, 2131299070, "field 'transferPhaseMsgView'"), 2131299070, "field 'transferPhaseMsgView'");
        target.tvMutualErrorMsg = finder.castView(finder.findRequiredView(source, 2131299136, "field 'tvMutualErrorMsg'"), 2131299136, "field 'tvMutualErrorMsg'");
        // Reuses the local variable. This view is bound only for its click handler, so the
        // unbinder's reference is its only handle.
        unbinder.downloadActionView1 = view = finder.findRequiredView(source, 2131296975, "method 'downloadApplicationActionClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.downloadApplicationActionClicked();
            }
        });
        return unbinder;
    }

    /**
     * Overriding this protected factory lets a subclass supply its own holder type while the bind
     * logic stays unchanged.
     */
    protected FragmentUnbinder createHolder(MutualTransferFragment target) {
        return new FragmentUnbinder(target);
    }


}
