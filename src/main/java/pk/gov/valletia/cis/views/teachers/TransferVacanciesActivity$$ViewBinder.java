/*
 * Wires the views and click handlers of TransferVacanciesActivity onto its fields by numeric view
 * id, using ButterKnife's Finder. bind casts the target and hands its third argument on to
 * bindViews. bindViews looks up each required view in that argument, casts it to the field's type
 * and assigns it. The apply and close views also get debounced click listeners that call the
 * activity's applyClicked and closeClicked. Both clickable views are kept in the returned
 * BindingHolder, which is the Unbinder.
 */
package pk.gov.valletia.cis.views.teachers;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class TransferVacanciesActivity$$ViewBinder<A extends TransferVacanciesActivity> implements ViewBinder {
    @Override
    public Unbinder bind(Finder finder, Object source, Object unbinder) {
        // The object passed in as unbinder arrives in bindViews as source, which is the root that
        // every view is looked up in.
        return bindViews(finder, (TransferVacanciesActivity) source, unbinder);
    }


    public Unbinder bindViews(Finder finder, final TransferVacanciesActivity target, Object source) {
        BindingHolder bindingHolder = createHolder(target);

        // findRequiredView fails with the quoted description when the id is not in the layout, and
        // castView fails the same way when the view is not of the field's type. A layout change
        // therefore shows up as an error at bind time rather than as a null field.
        target.prefNumberTextView = (TextView) finder.castView(
                (View) finder.findRequiredView(source, 2131298177, "field \'prefNumberTextView\'"), 2131298177, "field \'prefNumberTextView\'");
        target.headingTitleView = (TextView) finder.castView(
                (View) finder.findRequiredView(source, 2131297599, "field \'headingTitleView\'"), 2131297599, "field \'headingTitleView\'");
        target.postsListLayout = (LinearLayout) finder.castView(
                (View) finder.findRequiredView(source, 2131298168, "field \'postsListLayout\'"), 2131298168, "field \'postsListLayout\'");
        target.postContentLayout = (LinearLayout) finder.castView(
                (View) finder.findRequiredView(source, 2131298158, "field \'postContentLayout\'"), 2131298158, "field \'postContentLayout\'");
        target.actionButtonsLayout = (LinearLayout) finder.castView(
                (View) finder.findRequiredView(source, 2131296370, "field \'actionButtonsLayout\'"), 2131296370, "field \'actionButtonsLayout\'");
        target.postsListRecyclerView = (RecyclerView) finder.castView(
                (View) finder.findRequiredView(source, 2131298169, "field \'postsListRecyclerView\'"), 2131298169, "field \'postsListRecyclerView\'");
        target.waitingListRecyclerView = (RecyclerView) finder.castView(
                (View) finder.findRequiredView(source, 2131299349, "field \'waitingListRecyclerView\'"), 2131299349, "field \'waitingListRecyclerView\'");
        target.emptyListTextView = (TextView) finder.castView(
                (View) finder.findRequiredView(source, 2131297046, "field \'emptyListTextView\'"), 2131297046, "field \'emptyListTextView\'");
        // The apply view is looked up once and used twice: it is cast into applyActionView and
        // also given the click listener, so both refer to the same view.
        View view = (View) finder.findRequiredView(source, 2131296430, "field \'applyActionView\' and method \'applyClicked\'");
        target.applyActionView = (TextView) finder.castView(view, 2131296430, "field \'applyActionView\'");
        bindingHolder.applyView = view;
        // DebouncingOnClickListener ignores a rapid repeat click, so a quick double tap reaches
        // applyClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view1) {
                target.applyClicked();
            }
        });
        target.infoTextView = (TextView) finder.castView(
                (View) finder.findRequiredView(source, 2131297655, "field \'infoTextView\'"), 2131297655, "field \'infoTextView\'");


        // The close view has no field. It is looked up only to attach closeClicked, and the holder
        // keeps it alongside the apply view.
        view = (View) finder.findRequiredView(source, 2131296771, "method \'closeClicked\'");
        bindingHolder.closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view1) {
                target.closeClicked();
            }
        });
        return bindingHolder;
    }


    protected BindingHolder createHolder(TransferVacanciesActivity activity) {
        return new BindingHolder(activity);
    }

    protected static class BindingHolder implements Unbinder {
        private TransferVacanciesActivity activity;
        View applyView;
        View closeView;

        protected BindingHolder(TransferVacanciesActivity activity) {
            this.activity = activity;
        }

        @Override
        public void unbind() {
        }
    }
}
