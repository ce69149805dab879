/*
 * Looks up each view field of EditOfferInfoActivity in a source view hierarchy, assigns it, and
 * returns an unbinder that clears the same fields again. bind casts the target and hands off to
 * bindViews. bindViews first builds the unbinder through the overridable createUnbinder and then
 * fills nineteen fields: sixteen AppCompatEditText inputs and three SearchableSpinner fields. Each
 * field goes through findRequiredView and then castView with the same id and description. The
 * unbinder keeps the activity only until its single unbind call, after which its reference is
 * null.
 */
package pk.gov.valletia.cis.hrintegration.activities;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import butterknife.Unbinder;

import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

public class EditOfferInfoActivity$$ViewBinder<T extends EditOfferInfoActivity> implements ViewBinder {
    @Override
    public Unbinder bind(Finder finder, Object target, Object source) {
        // The cast means a target that is not an EditOfferInfoActivity fails here with a
        // ClassCastException before any view is looked up.
        return bindViews(finder, (EditOfferInfoActivity) target, source);
    }

    /**
     * Fields are written straight onto the target, and the returned unbinder is what a caller
     * keeps to undo them later. findRequiredView fails when an id is absent from the source, so a
     * layout missing any of these ids stops binding at that field and leaves every field after it
     * unset.
     */
    public Unbinder bindViews(Finder finder, EditOfferInfoActivity target, Object source) {
        // createUnbinder is protected so a subclass binder can supply its own unbinder type while
        // reusing this lookup sequence.
        EditOfferInfoUnbinder unbinder = createUnbinder(target);

        View view;
        // Each pair finds the view by id, then castView checks it against the field's declared
        // type; the quoted string names the field in any failure message.
        view = (View) finder.findRequiredView(source, 2131297524, "field 'firstName'");
        target.firstName = (AppCompatEditText) finder.castView(view, 2131297524, "field 'firstName'");
        view = (View) finder.findRequiredView(source, 2131296775, "field 'cnic'");
        target.cnic = (AppCompatEditText) finder.castView(view, 2131296775, "field 'cnic'");
        view = (View) finder.findRequiredView(source, 2131297580, "field 'guardian'");
        target.guardian = (AppCompatEditText) finder.castView(view, 2131297580, "field 'guardian'");
        view = (View) finder.findRequiredView(source, 2131298094, "field 'passportNo'");
        target.passportNo = (AppCompatEditText) finder.castView(view, 2131298094, "field 'passportNo'");
        view = (View) finder.findRequiredView(source, 2131298062, "field 'ntnNo'");
        target.ntnNo = (AppCompatEditText) finder.castView(view, 2131298062, "field 'ntnNo'");
        view = (View) finder.findRequiredView(source, 2131297739, "field 'language'");
        target.language = (AppCompatEditText) finder.castView(view, 2131297739, "field 'language'");
        view = (View) finder.findRequiredView(source, 2131298698, "field 'seniorityPosition'");
        target.seniorityPosition = (AppCompatEditText) finder.castView(view, 2131298698, "field 'seniorityPosition'");
        view = (View) finder.findRequiredView(source, 2131298421, "field 'religion'");
        // religion, appointmentGrade and modeofinduction are the only spinner fields here; every
        // other field is bound as a text input.
        target.religion = (SearchableSpinner) finder.castView(view, 2131298421, "field 'religion'");
        view = (View) finder.findRequiredView(source, 2131296437, "field 'appointmentGrade'");
        target.appointmentGrade = (SearchableSpinner) finder.castView(view, 2131296437, "field 'appointmentGrade'");
        view = (View) finder.findRequiredView(source, 2131296970, "field 'domicile'");
        target.domicile = (AppCompatEditText) finder.castView(view, 2131296970, "field 'domicile'");
        view = (View) finder.findRequiredView(source, 2131297901, "field 'maritalStatus'");
        target.maritalStatus = (AppCompatEditText) finder.castView(view, 2131297901, "field 'maritalStatus'");
        view = (View) finder.findRequiredView(source, 2131296830, "field 'currentPost'");
        target.currentPost = (AppCompatEditText) finder.castView(view, 2131296830, "field 'currentPost'");
        view = (View) finder.findRequiredView(source, 2131296828, "field 'currentGrade'");
        target.currentGrade = (AppCompatEditText) finder.castView(view, 2131296828, "field 'currentGrade'");
        view = (View) finder.findRequiredView(source, 2131297558, "field 'gender'");
        target.gender = (AppCompatEditText) finder.castView(view, 2131297558, "field 'gender'");
        view = (View) finder.findRequiredView(source, 2131296843, "field 'dateOfJoining'");
        target.dateOfJoining = (AppCompatEditText) finder.castView(view, 2131296843, "field 'dateOfJoining'");
        view = (View) finder.findRequiredView(source, 2131297959, "field 'modeofinduction'");
        target.modeofinduction = (SearchableSpinner) finder.castView(view, 2131297959, "field 'modeofinduction'");
        view = (View) finder.findRequiredView(source, 2131296944, "field 'dob'");
        target.dob = (AppCompatEditText) finder.castView(view, 2131296944, "field 'dob'");
        view = (View) finder.findRequiredView(source, 2131296847, "field 'dateOfSuperannuation'");
        target.dateOfSuperannuation = (AppCompatEditText) finder.castView(view, 2131296847, "field 'dateOfSuperannuation'");
        view = (View) finder.findRequiredView(source, 2131296855, "field 'dateofPresentAppointment'");
        target.dateofPresentAppointment = (AppCompatEditText) finder.castView(view, 2131296855, "field 'dateofPresentAppointment'");
        return unbinder;
    }

    protected EditOfferInfoUnbinder createUnbinder(EditOfferInfoActivity target) {
        return new EditOfferInfoUnbinder(target);
    }

    /**
     * Holds the activity only until unbind runs, so a cleared binding no longer keeps the activity
     * reachable.
     */
    protected static class EditOfferInfoUnbinder implements Unbinder {
        private EditOfferInfoActivity target;

        protected EditOfferInfoUnbinder(EditOfferInfoActivity target) {
            this.target = target;
        }

        @Override
        public void unbind() {
            EditOfferInfoActivity target = this.target;
            // A second unbind call fails here because the first call set target to null.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");


            // Nulls exactly the nineteen fields that bindViews set, in the same order, so the
            // activity stops referring to the bound views.
            target.firstName = null;
            target.cnic = null;
            target.guardian = null;
            target.passportNo = null;
            target.ntnNo = null;
            target.language = null;
            target.seniorityPosition = null;
            target.religion = null;
            target.appointmentGrade = null;
            target.domicile = null;
            target.maritalStatus = null;
            target.currentPost = null;
            target.currentGrade = null;
            target.gender = null;
            target.dateOfJoining = null;
            target.modeofinduction = null;
            target.dob = null;
            target.dateOfSuperannuation = null;
            target.dateofPresentAppointment = null;

            // Dropping the reference both releases the activity and marks this unbinder as already
            // used.
            this.target = null;
        }
    }
}
