package pk.gov.valletia.cis;

import android.widget.AbsSpinner;
import android.widget.AdapterView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAbsSpinner;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import static org.robolectric.util.reflector.Reflector.reflector;

/**
 * The host acting as a device (robolectric.properties): a spinner reports a changed selection
 * afterwards, as on a device. Robolectric's own calls the listener inside setSelection, even for
 * the same item, so the enrol form's nationality listener, which selects again, would call itself
 * without end.
 */
@Implements(AbsSpinner.class)
public class DeviceSpinner extends ShadowAbsSpinner {
    @RealObject
    AbsSpinner spinner;

    @Implementation
    @Override
    protected void setSelection(int position) {
        int before = spinner.getSelectedItemPosition();
        reflector(SpinnerReflector.class, spinner).setSelection(position);
        AdapterView.OnItemSelectedListener listener = spinner.getOnItemSelectedListener();
        if (position != before && listener != null && spinner.getAdapter() != null) {
            spinner.post(() -> listener.onItemSelected(spinner, spinner.getSelectedView(), position,
                    spinner.getAdapter().getItemId(position)));
        }
    }

    @ForType(AbsSpinner.class)
    interface SpinnerReflector {
        @Direct
        void setSelection(int position);
    }
}
