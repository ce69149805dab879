/*
 * Each of the three view constructors calls the shared HelveticaTextView font routine after super,
 * so the button gets the bold or light face matching its style.
 */
package pk.gov.valletia.cis.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * A Button in the app's Helvetica faces (see HelveticaTextView).
 */
public class HelveticaButton extends AppCompatButton {

    public HelveticaButton(Context context) {
        super(context);
        HelveticaTextView.applyFont(this);
    }

    /**
     * The XML constructor: a bold textStyle in attrs has been applied by super, so applyFont picks
     * the bold face.
     */
    public HelveticaButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        HelveticaTextView.applyFont(this);
    }

    public HelveticaButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        HelveticaTextView.applyFont(this);
    }
}
