/*
 * Connects the four form views of AssetAddActivity to that activity's fields and returns an
 * Unbinder for it. bind casts the target and passes it to bindViews. bindViews finds each view in
 * source by a numeric id through findRequiredView, casts it to the field's widget type and assigns
 * it. findRequiredView fails if a view is missing.
 */
package pk.gov.valletia.cis.hrintegration.activities;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.internal.ViewBinder;
import butterknife.internal.Finder;

import butterknife.Unbinder;

import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

public class AssetAddActivity$$ViewBinder<T extends AssetAddActivity> implements ViewBinder {

    @Override
    public Unbinder bind(Finder finder, Object target, Object source) {
        return bindViews(finder, (AssetAddActivity) target, source);
    }

    public Unbinder bindViews(Finder finder, final AssetAddActivity target, Object source) {
        AssetAddUnbinder unbinder = createUnbinder(target);


        target.portability = (SearchableSpinner) finder.castView((View) finder.findRequiredView(source, 2131298155, "field 'portability'"), 2131298155, "field 'portability'");

        target.joiningTime = (AppCompatEditText) finder.castView((View) finder.findRequiredView(source, 2131297716, "field 'joiningTime'"), 2131297716, "field 'joiningTime'");

        target.lastDeclared = (AppCompatButton) finder.castView((View) finder.findRequiredView(source, 2131297741, "field 'lastDeclared'"), 2131297741, "field 'lastDeclared'");

        target.details = (AppCompatEditText) finder.castView((View) finder.findRequiredView(source, 2131296896, "field 'details'"), 2131296896, "field 'details'");


        return unbinder;
    }

    /**
     * Protected, so a subclass may override it to supply its own AssetAddUnbinder subtype.
     */
    protected AssetAddUnbinder createUnbinder(AssetAddActivity target) {
        return new AssetAddUnbinder(target);
    }

    protected static class AssetAddUnbinder implements Unbinder {

        private AssetAddActivity target;

        protected AssetAddUnbinder(AssetAddActivity target) {
            this.target = target;
        }

        /**
         * Unbinding drops only this object's reference; the activity's view fields stay assigned.
         * A second call finds the reference null and throws IllegalStateException.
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
