/*
 * Binds ActivityUserProfile's layout. bind checks that R.id.scrollView exists and is a ScrollView,
 * then returns a ProfileUnbinder. The found view is kept only in a local variable, so no activity
 * field is set and unbinding has nothing to release.
 */
package pk.gov.valletia.cis.schooleducationresolver;

import pk.gov.valletia.cis.R;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import android.view.View;
import android.widget.ScrollView;

import butterknife.Unbinder;

public class ActivityUserProfile$$ViewBinder<T extends ActivityUserProfile> implements ViewBinder {

    @Override
    public Unbinder bind(final Finder finder, final Object target, final Object source) {
        // Casts the untyped target and hands it to the typed overload; a target of any other class
        // fails here with ClassCastException.
        return bind(finder, (ActivityUserProfile) target, source);
    }

    public Unbinder bind(final Finder finder, final ActivityUserProfile target, final Object source) {
        ProfileUnbinder unbinder = createUnbinder(target);
        // findRequiredView throws if the layout lacks this id, and the quoted description goes
        // into that error message.
        ScrollView view = (ScrollView) finder.castView((View) finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'"),
                R.id.scrollView, "field 'scrollView'");
        return unbinder;
    }

    protected ProfileUnbinder createUnbinder(ActivityUserProfile target) {
        return new ProfileUnbinder(target);
    }

    protected static class ProfileUnbinder implements Unbinder {

        protected ProfileUnbinder(ActivityUserProfile target) {
        }

        @Override
        public void unbind() {
        }
    }
}
