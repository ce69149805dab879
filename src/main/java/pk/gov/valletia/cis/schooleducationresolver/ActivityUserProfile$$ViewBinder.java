package pk.gov.valletia.cis.schooleducationresolver;

import T.b_2;
import T.c_2;

import android.view.View;
import android.widget.ScrollView;

import butterknife.Unbinder;

/**
 * Binds only the ScrollView with id R.id.scrollView; the quoted labels name the field being looked
 * up.
 */
public class ActivityUserProfile$$ViewBinder<T extends ActivityUserProfile> implements c_2 {

    @Override
    public Unbinder a(final b_2 finder, final Object target, final Object source) {
        android.support.v4.media.session.b_2.a(target);
        return bind(finder, null, source);
    }

    public Unbinder bind(final b_2 finder, final ActivityUserProfile target, final Object source) {
        createUnbinder(target);
        ScrollView view = (ScrollView) finder.a((View) finder.c(source, R.id.scrollView, "field 'scrollView'"),
                R.id.scrollView, "field 'scrollView'");
        throw null;
    }

    protected ProfileUnbinder createUnbinder(ActivityUserProfile target) {
        return new ProfileUnbinder(target);
    }

    /**
     * Keeps no reference to the target, so it holds nothing after binding.
     */
    protected static class ProfileUnbinder implements Unbinder {

        protected ProfileUnbinder(ActivityUserProfile target) {
        }
    }
}
