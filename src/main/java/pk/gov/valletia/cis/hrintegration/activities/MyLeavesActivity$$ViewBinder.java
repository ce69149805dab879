/*
 * Binds MyLeavesActivity's five views for ButterKnife: bind looks up each view by id in source,
 * casts it to the type of the matching target field and assigns it, then returns an
 * ActivityUnbinder that holds the target. The description strings such as "field 'list'" name the
 * field in the error ButterKnife raises when a required view is missing from the layout.
 */
package pk.gov.valletia.cis.hrintegration.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import pk.gov.valletia.cis.R;

public class MyLeavesActivity$$ViewBinder<T extends MyLeavesActivity> implements ViewBinder<T> {
	@Override public Unbinder bind(Finder finder, T target, Object source) {
		ActivityUnbinder<T> unbinder = createUnbinder(target);
		View view;
		view = finder.findRequiredView(source, R.id.list, "field 'list'");
		target.list = finder.castView(view, R.id.list, "field 'list'");
		view = finder.findRequiredView(source, R.id.pleaseAddBtn, "field 'pleaseAddBtn'");
		target.pleaseAddBtn = finder.castView(view, R.id.pleaseAddBtn, "field 'pleaseAddBtn'");
		view = finder.findRequiredView(source, R.id.header, "field 'header'");
		target.header = finder.castView(view, R.id.header, "field 'header'");
		view = finder.findRequiredView(source, R.id.addBtn, "field 'addBtn'");
		target.addBtn = finder.castView(view, R.id.addBtn, "field 'addBtn'");
		view = finder.findRequiredView(source, R.id.search, "field 'search'");
		target.search = finder.castView(view, R.id.search, "field 'search'");
		return unbinder;
	}

	protected ActivityUnbinder<T> createUnbinder(T target) {
		return new ActivityUnbinder<>(target);
	}

	protected static class ActivityUnbinder<T extends MyLeavesActivity> implements Unbinder {
		private T target;

		protected ActivityUnbinder(T target) {
			this.target = target;
		}

		@Override
		public void unbind() {
			// This only drops the unbinder's own reference; the view fields already assigned on
			// the target keep their values.
			this.target = null;
		}
	}
}
