/*
 * Binds the activity's content layout into its contentView field and returns an unbinder for that
 * activity. bind finds the view by id in the given source, casts it to LinearLayout and assigns it
 * before returning, so contentView is set once binding completes.
 */
package pk.gov.valletia.cis.hrintegration.activities;

import butterknife.internal.ViewBinder;
import butterknife.internal.Finder;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;

public class ForeignTrainingDetailsActivity$$ViewBinder<T extends ForeignTrainingDetailsActivity>
        implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        ForeignTrainingDetailsUnbinder unbinder = createUnbinder(target);
        target.contentView = (LinearLayout)
                finder.castView((View) finder.findRequiredView(source, 2131296815,
                        "field 'contentView'"), 2131296815, "field 'contentView'");
        return unbinder;
    }

    protected ForeignTrainingDetailsUnbinder createUnbinder(ForeignTrainingDetailsActivity target) {
        return new ForeignTrainingDetailsUnbinder(target);
    }

    /**
     * Holds the activity only until unbind; unbind clears this reference but leaves the bound
     * contentView field set on the activity.
     */
    protected static class ForeignTrainingDetailsUnbinder implements Unbinder {
        private ForeignTrainingDetailsActivity target;

        protected ForeignTrainingDetailsUnbinder(ForeignTrainingDetailsActivity target) {
            this.target = target;
        }

        @Override
        public void unbind() {
            this.target = null;
        }
    }
}
