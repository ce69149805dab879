package pk.gov.valletia.cis.schooleducationresolver;

import T.a_2;
import T.b_2;
import T.c_2;

import android.view.View;
import android.widget.Button;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

public class ComplaintsListActivity$$ViewBinder<T extends ComplaintsListActivity> implements c_2 {

    @Override
    public Unbinder a(final b_2 finder, final Object target, final Object source) {
        return bind(finder, (ComplaintsListActivity) target, source);
    }

    public Unbinder bind(final b_2 finder, final ComplaintsListActivity target, final Object source) {
        ComplaintsListUnbinder unbinder = createUnbinder(target);
        View view;
        // The same view is bound as the field and also gets the click handler, which calls
        // loadMoreClicked.
        view = (View) finder.c(source, R.id.btn_load_more, "field 'btn_load_more' and method 'loadMoreClicked'");
        target.btn_load_more = (Button) finder.a(view, R.id.btn_load_more, "field 'btn_load_more'");
        // Kept in the unbinder so the click-bound view can be reached after binding.
        unbinder.loadMoreView = view;
        view.setOnClickListener(new a_2() {
            @Override
            public void a(View p) {
                target.loadMoreClicked();
            }
        });
        // The swipe layout gets no listener here; ComplaintsListActivity attaches its refresh
        // listener in initViews.
        view = (View) finder.c(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
        target.swipeRefreshLayout = (SwipeRefreshLayout) finder.a(view, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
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
    }
}
