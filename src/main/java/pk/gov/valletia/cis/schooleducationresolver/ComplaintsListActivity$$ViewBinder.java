/*
 * Wires ComplaintsListActivity's views. bind finds the load-more button and the swipe-refresh
 * layout, stores them in the activity's fields, and routes button clicks to loadMoreClicked. The
 * returned ComplaintsListUnbinder keeps the activity and the button view, so unbind can detach the
 * click listener and null those fields.
 */
package pk.gov.valletia.cis.schooleducationresolver;

import pk.gov.valletia.cis.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import android.view.View;
import android.widget.Button;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

public class ComplaintsListActivity$$ViewBinder<T extends ComplaintsListActivity> implements ViewBinder {

    @Override
    public Unbinder bind(final Finder finder, final Object target, final Object source) {
        return bind(finder, (ComplaintsListActivity) target, source);
    }

    public Unbinder bind(final Finder finder, final ComplaintsListActivity target, final Object source) {
        ComplaintsListUnbinder unbinder = createUnbinder(target);
        View view;
        view = (View) finder.findRequiredView(source, R.id.btn_load_more, "field 'btn_load_more' and method 'loadMoreClicked'");
        target.btn_load_more = (Button) finder.castView(view, R.id.btn_load_more, "field 'btn_load_more'");
        // Kept on the unbinder so unbind can remove the click listener later.
        unbinder.loadMoreView = view;
        // The debouncing listener drops repeat taps that arrive before it re-arms, so one double
        // tap does not start two fetches.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.loadMoreClicked();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
        target.swipeRefreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
        return unbinder;
    }

    protected ComplaintsListUnbinder createUnbinder(ComplaintsListActivity target) {
        return new ComplaintsListUnbinder(target);
    }

    protected static class ComplaintsListUnbinder implements Unbinder {

        private ComplaintsListActivity target;

        View loadMoreView;

        protected ComplaintsListUnbinder(ComplaintsListActivity target) {
            this.target = target;
        }

        @Override
        public void unbind() {
            // A null target means unbind already ran, so a second call does nothing.
            if (this.target == null) return;
            // Clearing the listener drops the anonymous class's reference to the activity along
            // with the fields below.
            loadMoreView.setOnClickListener(null);
            loadMoreView = null;
            target.btn_load_more = null;
            target.swipeRefreshLayout = null;
            this.target = null;
        }
    }
}
