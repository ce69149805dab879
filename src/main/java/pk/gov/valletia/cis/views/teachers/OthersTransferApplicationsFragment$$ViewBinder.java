/*
 * Binds the fragment's recycler list and info message views from the given source and returns an
 * unbinder for them. Each lookup is required, so a layout missing either id makes the bind fail
 * rather than leave a null field.
 */
package pk.gov.valletia.cis.views.teachers;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.ViewBinder;
import butterknife.internal.Finder;
import butterknife.Unbinder;
import pk.gov.valletia.cis.R;

public class OthersTransferApplicationsFragment$$ViewBinder<T extends OthersTransferApplicationsFragment> implements ViewBinder<T> {
    @Override
    
    public Unbinder bind(Finder finder, T target, Object source) {
        // The unbinder is made first through createUnbinder, so a subclass can return its own
        // unbinder type while the field binding stays the same.
        FragmentUnbinder<T> unbinder = createUnbinder(target);
        target.candidatesRecyclerView = finder.castView((View) finder.findRequiredView(source, R.id.candidatesRecyclerView, "field 'candidatesRecyclerView'"), R.id.candidatesRecyclerView, "field 'candidatesRecyclerView'");
        target.infoMessageTextView = finder.castView((View) finder.findRequiredView(source, R.id.infoMessageTextView, "field 'infoMessageTextView'"), R.id.infoMessageTextView, "field 'infoMessageTextView'");
        return unbinder;
    }

    protected FragmentUnbinder<T> createUnbinder(T target) {
        return new FragmentUnbinder(target);
    }

    
    protected static class FragmentUnbinder<T extends OthersTransferApplicationsFragment> implements Unbinder {
        
        private T fragment;

        protected FragmentUnbinder(T fragment) {
            this.fragment = fragment;
        }

        @Override
        public void unbind() {
            // Only the held fragment reference is cleared; the view fields already written on the
            // fragment keep their values.
            this.fragment = null;
        }
    }
}
