/*
 * Binds TreePlantationActivity's views for ButterKnife. bind casts the target and hands it to
 * bindViews, which looks up each required view by resource id in the source. It assigns the
 * content layout and RecyclerView to the activity's fields and wires two buttons to activity
 * methods through debouncing click listeners. The returned holder keeps the two button views and
 * the target until unbind is called.
 */
package pk.gov.valletia.cis.views.school_info;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.ViewBinder;
import butterknife.internal.Finder;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

public class TreePlantationActivity$$ViewBinder<T extends TreePlantationActivity> implements ViewBinder
{
    @Override
    public Unbinder bind(Finder finder, Object target, Object source)
    {
        return bindViews(finder, (TreePlantationActivity) target, source);
    }

    public Unbinder bindViews(final Finder finder, final TreePlantationActivity target, Object source)
    {
        TreePlantationActivity$$ViewBinder.ViewBinderHolder holder = this.createUnbinder(target);
        // findRequiredView fails with an error naming the quoted field or method if the id is
        // absent, and castView checks the view type. A layout change therefore shows up at bind
        // time rather than as a null field later.
        target.contentLayout = (RelativeLayout) finder.castView((View)finder.findRequiredView(source, 2131296813, "field \'contentLayout\'"), 2131296813, "field \'contentLayout\'");
        target.treeDashboardRecyclerView = (RecyclerView) finder.castView((View)finder.findRequiredView(source, 2131299082, "field \'treeDashboardRecyclerView\'"), 2131299082, "field \'treeDashboardRecyclerView\'");
        holder.plantationButton = (View)finder.findRequiredView(source, 2131296595, "method 'showPlantationDetailScreen'");
        // A DebouncingOnClickListener ignores clicks that come too soon after an accepted one, so
        // a quick double tap starts only one action.
        holder.plantationButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.showPlantationDetailScreen();
            }
        });
        holder.addTreeButton = (View)finder.findRequiredView(source, 2131296517, "method 'showAddTreeDialogButtonClicked'");
        holder.addTreeButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.showAddTreeDialogButtonClicked();
            }
        });
        return holder;
    }

    /**
     * Protected, so a subclass can supply its own holder.
     */
    protected TreePlantationActivity$$ViewBinder.ViewBinderHolder createUnbinder(TreePlantationActivity target) {
        return new TreePlantationActivity$$ViewBinder.ViewBinderHolder(target);
    }

    protected static class ViewBinderHolder implements Unbinder {
        private TreePlantationActivity target;
        View plantationButton;
        View addTreeButton;

        protected ViewBinderHolder(TreePlantationActivity target) {
            this.target = target;
        }

        @Override
        public void unbind() {
            // Only the target reference is cleared; the listeners stay on the views and the
            // activity's fields keep their views.
            this.target = null;
        }
    }
}
