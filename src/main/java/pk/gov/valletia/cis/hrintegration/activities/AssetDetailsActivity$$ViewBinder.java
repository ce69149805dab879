/*
 * Connects the single contentView container of AssetDetailsActivity to its field. bindViews finds
 * the view by a numeric id through findRequiredView, casts it to LinearLayout, assigns it and
 * returns an unbinder holding the activity.
 */
package pk.gov.valletia.cis.hrintegration.activities;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.ViewBinder;
import butterknife.internal.Finder;

import butterknife.Unbinder;

public class AssetDetailsActivity$$ViewBinder<T extends AssetDetailsActivity> implements ViewBinder {

    @Override
    public Unbinder bind(Finder finder, Object target, Object source) {
        return bindViews(finder, (AssetDetailsActivity) target, source);
    }

    public Unbinder bindViews(Finder finder, final AssetDetailsActivity target, Object source) {
        AssetDetailsUnbinder unbinder = createUnbinder(target);


        target.contentView = (LinearLayout) finder.castView((View) finder.findRequiredView(source, 2131296815, "field 'contentView'"), 2131296815, "field 'contentView'");
        return unbinder;
    }

    protected AssetDetailsUnbinder createUnbinder(AssetDetailsActivity target) {
        return new AssetDetailsUnbinder(target);
    }

    protected static class AssetDetailsUnbinder implements Unbinder {

        private AssetDetailsActivity target;

        protected AssetDetailsUnbinder(AssetDetailsActivity target) {
            this.target = target;
        }

        /**
         * Clears only the held reference and leaves contentView assigned; a second call throws
         * IllegalStateException.
         */
        public void unbind() {
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.target = null;
            }
        }
    }
}
