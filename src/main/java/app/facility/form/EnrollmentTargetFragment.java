/*
 * Shows one enrollment-target figure that counts up from 0 in a short animation. The figure comes
 * from a JSON response cached in SharedPrefs, which Gson parses when the view is created. With
 * nothing cached, the figure animates to 0. When WatchlistActivity hosts it, the fragment
 * registers as that activity's back listener, so the back action finishes the activity.
 */
package app.facility.form;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import app.base.BaseFragment;
import app.prefs.SharedPrefs;
import com.google.gson.Gson;
import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.models.EnrollmentTargetMainObject;
import pk.gov.valletia.cis.models.EnrollmentTargetObject;
import pk.gov.valletia.cis.views.aeos.SummaryStats;
import pk.gov.valletia.cis.views.aeos.WatchlistActivity;

public class EnrollmentTargetFragment extends BaseFragment  implements View.OnClickListener, SummaryStats.BackListener {
    private View rootView;
    String userLevel = "";

    TextView targetText;

    @Override
    public boolean isSearchable() {
        return false;
    }

    @Override
    public void onBack() {
        if (getActivity() != null) getActivity().finish();

    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof WatchlistActivity && context != null) {
            WatchlistActivity listener = (WatchlistActivity) context;
            listener.setBackListener(this);
        }
    }

    String selectedSchools;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout is kept in rootView and reused when the view is created again, so
        // the TextView lookup below always points into the same tree.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.class_enrollment_target_collapsible, null);
        }
        userLevel = SharedPrefs.getString("r_level", "");
        selectedSchools = Integer.toString(SharedPrefs.getInt("selected_schools", 0));
        alertDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE);
        this.targetText =  this.rootView.findViewById(R.id.targetText);
        loadTargets();
        return this.rootView;
    }




    @Override
    public void onClick(View view) {
    }


    private void loadTargets() {
        String responseText = SharedPrefs.getString("enrollment_target_repsonse", "");
        // Each entry with a non-empty target starts its own animation on the same TextView.
        // Entries with a null or empty value are skipped, and if all are skipped the text is left
        // as it was. A value that is not an integer makes parseInt throw NumberFormatException.
        if (responseText.length() > 0) {
            for (EnrollmentTargetObject enrollmentTarget : new Gson().fromJson(responseText, EnrollmentTargetMainObject.class).getData()) {
                if (enrollmentTarget.getSetp_target() != null && enrollmentTarget.getSetp_target().length() > 0) {
                    animateTarget(this.targetText, Integer.parseInt(enrollmentTarget.getSetp_target()));
                }
            }
            return;
        }
        animateTarget(this.targetText, 0);
    }

    /**
     * Runs for 300 ms from 0 to maxValue. On every frame it rewrites the text as the
     * enrollment_target label, a colon and a newline, then the current value.
     */
    private void animateTarget(final TextView textView, int maxValue) {
        ValueAnimator animator = new ValueAnimator();
        animator.setObjectValues(0, Integer.valueOf(maxValue));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                textView.setText(EnrollmentTargetFragment.this.getString(R.string.enrollment_target) + ": \n" + animation.getAnimatedValue());
            }
        });
        animator.setDuration(300);
        animator.start();
    }
}
