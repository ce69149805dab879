/*
 * Binds the principal post application fragment's views and click handlers through ButterKnife's
 * Finder. bind casts the target and hands off to bindViews. bindViews looks up each required view
 * by resource id in the given source and assigns it to the matching fragment field. For eight
 * action views it also attaches a debounced click listener that calls the fragment's handler. Each
 * clickable view is kept on a ViewBindings object, which is returned as the Unbinder.
 */
package pk.gov.valletia.cis.views.teachers;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import pk.gov.valletia.cis.R;

/**
 * The binder keeps no state of its own: all lookups and listener wiring happen inside each call to
 * bind.
 */
public class PrincipalPostApplicationFragment$$ViewBinder<F extends PrincipalPostApplicationFragment> implements ViewBinder
{

    /**
     * This is the entry point ButterKnife calls. The cast means a target that is not the fragment
     * fails with a ClassCastException before any view is touched.
     */
    @Override
    public Unbinder bind(Finder finder, Object target, Object source)
    {
        return bindViews(finder, (PrincipalPostApplicationFragment) target, source);
    }

    /**
     * The steps run in a fixed order: a fresh ViewBindings is created, every plain field is
     * resolved, then the clickable views are resolved, stored and wired. findRequiredView throws
     * when an id is absent from source. A layout missing any of these ids therefore stops binding
     * at that view and leaves the later fields unassigned.
     */
    public Unbinder bindViews(Finder finder, final PrincipalPostApplicationFragment target, Object source)
    {
        // The binding is created through createBinding so a subclass can supply its own
        // ViewBindings. It receives each clickable view as that view is bound.
        ViewBindings unbinder = createBinding(target);

        // Each line resolves one view in two steps. findRequiredView locates it in source by id,
        // and castView converts it to the declared type of the target field. The quoted
        // description appears only in the error message when the view is missing or has the wrong
        // type.
        target.sp_Director = finder.castView(finder.findRequiredView(source, R.id.sp_Director, "field 'sp_Director'"), R.id.sp_Director, "field 'sp_Director'");
        target.ll_Director = finder.castView(finder.findRequiredView(source, R.id.ll_Director, "field 'll_Director'"), R.id.ll_Director, "field 'll_Director'");
        target.scrollView = finder.castView(finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'"), R.id.scrollView, "field 'scrollView'");
        target.bottomLayout = finder.castView(finder.findRequiredView(source, R.id.bottomLayout, "field 'bottomLayout'"), R.id.bottomLayout, "field 'bottomLayout'");
        target.openTransferActionsLayout = finder.castView(finder.findRequiredView(source, R.id.openTransferActionsLayout, "field 'openTransferActionsLayout'"), R.id.openTransferActionsLayout, "field 'openTransferActionsLayout'");
        target.qualificationTextView = finder.castView(finder.findRequiredView(source, R.id.qualificationTextView, "field 'qualificationTextView'"), R.id.qualificationTextView, "field 'qualificationTextView'");
        target.serviceLengthTextView = finder.castView(finder.findRequiredView(source, R.id.serviceLengthTextView, "field 'serviceLengthTextView'"), R.id.serviceLengthTextView, "field 'serviceLengthTextView'");
        target.seniorityNumberTextView = finder.castView(finder.findRequiredView(source, R.id.seniorityNumberTextView, "field 'seniorityNumberTextView'"), R.id.seniorityNumberTextView, "field 'seniorityNumberTextView'");
        target.llJournalPublicationType = finder.castView(finder.findRequiredView(source, R.id.llJournalPublicationType, "field 'llJournalPublicationType'"), R.id.llJournalPublicationType, "field 'llJournalPublicationType'");
        target.rg_JournalPublicationType = finder.castView(finder.findRequiredView(source, R.id.rg_JournalPublicationType, "field 'rg_JournalPublicationType'"), R.id.rg_JournalPublicationType, "field 'rg_JournalPublicationType'");
        target.rg_JournalPublication = finder.castView(finder.findRequiredView(source, R.id.rg_JournalPublication, "field 'rg_JournalPublication'"), R.id.rg_JournalPublication, "field 'rg_JournalPublication'");
        target.rg_TrainingsWorkshops = finder.castView(finder.findRequiredView(source, R.id.rg_TrainingsWorkshops, "field 'rg_TrainingsWorkshops'"), R.id.rg_TrainingsWorkshops, "field 'rg_TrainingsWorkshops'");
        target.rb_JournalPublication_yes = finder.castView(finder.findRequiredView(source, R.id.rb_JournalPublication_yes, "field 'rb_JournalPublication_yes'"), R.id.rb_JournalPublication_yes, "field 'rb_JournalPublication_yes'");
        target.rb_TrainingsWorkshops_yes = finder.castView(finder.findRequiredView(source, R.id.rb_TrainingsWorkshops_yes, "field 'rb_TrainingsWorkshops_yes'"), R.id.rb_TrainingsWorkshops_yes, "field 'rb_TrainingsWorkshops_yes'");
        target.ll_Publication = finder.castView(finder.findRequiredView(source, R.id.ll_Publication, "field 'll_Publication'"), R.id.ll_Publication, "field 'll_Publication'");
        target.ll_TrainingsWorkshops = finder.castView(finder.findRequiredView(source, R.id.ll_TrainingsWorkshops, "field 'll_TrainingsWorkshops'"), R.id.ll_TrainingsWorkshops, "field 'll_TrainingsWorkshops'");
        target.publicationRecyclerView = finder.castView(finder.findRequiredView(source, R.id.publicationRecyclerView, "field 'publicationRecyclerView'"), R.id.publicationRecyclerView, "field 'publicationRecyclerView'");
        target.experienceRecyclerView = finder.castView(finder.findRequiredView(source, R.id.experienceRecyclerView, "field 'experienceRecyclerView'"), R.id.experienceRecyclerView, "field 'experienceRecyclerView'");
        target.trainingsWorkshopsRecyclerView = finder.castView(finder.findRequiredView(source, R.id.trainingsWorkshopsRecyclerView, "field 'trainingsWorkshopsRecyclerView'"), R.id.trainingsWorkshopsRecyclerView, "field 'trainingsWorkshopsRecyclerView'");
        target.et_NameofPublication = finder.castView(finder.findRequiredView(source, R.id.et_NameofPublication, "field 'et_NameofPublication'"), R.id.et_NameofPublication, "field 'et_NameofPublication'");
        target.et_YearofPublication = finder.castView(finder.findRequiredView(source, R.id.et_YearofPublication, "field 'et_YearofPublication'"), R.id.et_YearofPublication, "field 'et_YearofPublication'");
        target.et_TitleTrainingsWorkshops = finder.castView(finder.findRequiredView(source, R.id.et_TitleTrainingsWorkshops, "field 'et_TitleTrainingsWorkshops'"), R.id.et_TitleTrainingsWorkshops, "field 'et_TitleTrainingsWorkshops'");
        target.et_StartDateTraining = finder.castView(finder.findRequiredView(source, R.id.et_StartDateTraining, "field 'et_StartDateTraining'"), R.id.et_StartDateTraining, "field 'et_StartDateTraining'");
        target.et_EndDateTraining = finder.castView(finder.findRequiredView(source, R.id.et_EndDateTraining, "field 'et_EndDateTraining'"), R.id.et_EndDateTraining, "field 'et_EndDateTraining'");
        target.sp_AdministrativeExperienceCategory = finder.castView(finder.findRequiredView(source, R.id.sp_AdministrativeExperienceCategory, "field 'sp_AdministrativeExperienceCategory'"), R.id.sp_AdministrativeExperienceCategory, "field 'sp_AdministrativeExperienceCategory'");
        target.sp_AdministrativeExperienceSubCategory = finder.castView(finder.findRequiredView(source, R.id.sp_AdministrativeExperienceSubCategory, "field 'sp_AdministrativeExperienceSubCategory'"), R.id.sp_AdministrativeExperienceSubCategory, "field 'sp_AdministrativeExperienceSubCategory'");
        target.et_StartDateExperience = finder.castView(finder.findRequiredView(source, R.id.et_StartDateExperience, "field 'et_StartDateExperience'"), R.id.et_StartDateExperience, "field 'et_StartDateExperience'");
        target.et_EndDateExperience = finder.castView(finder.findRequiredView(source, R.id.et_EndDateExperience, "field 'et_EndDateExperience'"), R.id.et_EndDateExperience, "field 'et_EndDateExperience'");
        target.sp_Distinction = finder.castView(finder.findRequiredView(source, R.id.sp_Distinction, "field 'sp_Distinction'"), R.id.sp_Distinction, "field 'sp_Distinction'");
        target.et_StartDateDistinction = finder.castView(finder.findRequiredView(source, R.id.et_StartDateDistinction, "field 'et_StartDateDistinction'"), R.id.et_StartDateDistinction, "field 'et_StartDateDistinction'");
        target.et_EndDateDistinction = finder.castView(finder.findRequiredView(source, R.id.et_EndDateDistinction, "field 'et_EndDateDistinction'"), R.id.et_EndDateDistinction, "field 'et_EndDateDistinction'");
        target.documentNoDemandCertificateAttachedView = finder.castView(finder.findRequiredView(source, R.id.documentNoDemandCertificateAttachedView, "field 'documentNoDemandCertificateAttachedView'"), R.id.documentNoDemandCertificateAttachedView, "field 'documentNoDemandCertificateAttachedView'");
        target.distinctionRecyclerView = finder.castView(finder.findRequiredView(source, R.id.distinctionRecyclerView, "field 'distinctionRecyclerView'"), R.id.distinctionRecyclerView, "field 'distinctionRecyclerView'");
        target.schoolsListView = finder.castView(finder.findRequiredView(source, R.id.schoolsListView, "field 'schoolsListView'"), R.id.schoolsListView, "field 'schoolsListView'");
        target.preferencesRecyclerView = finder.castView(finder.findRequiredView(source, R.id.preferencesRecyclerView, "field 'preferencesRecyclerView'"), R.id.preferencesRecyclerView, "field 'preferencesRecyclerView'");
        target.txtSamePostDisplayMessage = finder.castView(finder.findRequiredView(source, R.id.txtSamePostDisplayMessage, "field 'txtSamePostDisplayMessage'"), R.id.txtSamePostDisplayMessage, "field 'txtSamePostDisplayMessage'");
        // The description names both the field and the click method, so a missing view reports
        // both bindings that depend on it. The same local view variable is reused for each
        // clickable view that follows.
        View view = finder.findRequiredView(source, R.id.submitActionView, "field 'submitActionView' and method 'applyButtonClicked'");
        target.submitActionView = finder.castView(view, R.id.submitActionView, "field 'submitActionView'");
        // The view is stored on the unbinder as well as in the field, so the bindings object holds
        // every view that carries a listener.
        unbinder.submitView = view;
        // DebouncingOnClickListener ignores rapid repeated clicks, so a quick double tap calls
        // applyButtonClicked once. doClick uses the final target parameter captured from
        // bindViews.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View view)
            {
                target.applyButtonClicked();
            }
        });
        // Adding a preference follows the same pattern: field assignment, stored view, and a
        // debounced call to addPreferenceButtonClick.
        view = finder.findRequiredView(source, R.id.addPrefActionView, "field 'addPrefActionView' and method 'addPreferenceButtonClick'");
        target.addPrefActionView = finder.castView(view, R.id.addPrefActionView, "field 'addPrefActionView'");
        unbinder.addPrefView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View view)
            {
                target.addPreferenceButtonClick();
            }
        });
        // The restart view follows the same pattern and routes clicks to restartClicked, which
        // asks for confirmation before finishing the activity.
        view = finder.findRequiredView(source, R.id.restartActionButton, "field 'restartActionButton' and method 'restartClicked'");
        target.restartActionButton = finder.castView(view, R.id.restartActionButton, "field 'restartActionButton'");
        unbinder.restartView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View view)
            {
                target.restartClicked();
            }
        });
        // From here on the document action views have no fragment field. They are looked up only
        // to attach listeners, so the description names just the method. Each one is still stored
        // on the unbinder.
        view = finder.findRequiredView(source, R.id.documentPublicationActionView, "method 'documentPublicationActionViewClicked'");
        unbinder.publicationDocView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View view)
            {
                target.documentPublicationActionViewClicked();
            }
        });
        view = finder.findRequiredView(source, R.id.documentExperienceActionView, "method 'documentExperienceActionViewClicked'");
        unbinder.experienceDocView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View view)
            {
                target.documentExperienceActionViewClicked();
            }
        });
        view = finder.findRequiredView(source, R.id.documentDistinctionActionView, "method 'documentDistinctionActionViewClicked'");
        unbinder.distinctionDocView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View view)
            {
                target.documentDistinctionActionViewClicked();
            }
        });
        view = finder.findRequiredView(source, R.id.documentTrainingsWorkshopsActionView, "method 'documentTrainingsWorkshopsActionViewClicked'");
        unbinder.trainingDocView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View view)
            {
                target.documentTrainingsWorkshopsActionViewClicked();
            }
        });
        // The no-demand certificate picker is the last binding. After it, the filled ViewBindings
        // is returned to the caller.
        view = finder.findRequiredView(source, R.id.documentNoDemandCertificateActionView, "method 'documentNoDemandCertificateActionViewClicked'");
        unbinder.noDemandDocView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View view)
            {
                target.documentNoDemandCertificateActionViewClicked();
            }
        });
        return unbinder;
    }

    /**
     * This is a factory hook for the Unbinder. Overriding it lets a subclass return a ViewBindings
     * subtype, while bindViews still fills the same view fields.
     */
    protected ViewBindings createBinding(PrincipalPostApplicationFragment target)
    {
        return new ViewBindings(target);
    }

    /**
     * Holds the eight views that received click listeners, plus the bound fragment. An instance of
     * it is what bindViews returns.
     */
    protected static class ViewBindings implements Unbinder
    {

        /**
         * These fields are package-private so bindViews can assign them directly. Each refers to
         * the view whose listener calls the matching fragment method.
         */
        View submitView;
        View addPrefView;
        View restartView;
        View publicationDocView;
        View experienceDocView;
        View distinctionDocView;
        View trainingDocView;
        View noDemandDocView;
        /**
         * The bound fragment, held from construction until unbind runs.
         */
        private PrincipalPostApplicationFragment fragment;

        protected ViewBindings(PrincipalPostApplicationFragment fragment)
        {
            this.fragment = fragment;
        }

        @Override
        public void unbind()
        {
            fragment = null;
        }

    }

}
