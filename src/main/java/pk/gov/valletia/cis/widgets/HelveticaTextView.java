package pk.gov.valletia.cis.widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView in the app's Helvetica faces: bold text in font/Helvetica_Bold.ttf, all other text in
 * font/HelvLight_Regular.ttf (both under assets).
 */
public class HelveticaTextView extends AppCompatTextView {

    private static Typeface regularFont;
    private static Typeface boldFont;

    public HelveticaTextView(Context context) {
        super(context);
        applyFont(this);
    }

    public HelveticaTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(this);
    }

    public HelveticaTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyFont(this);
    }

    /**
     * Keeps the view's bold style: a bold view gets the bold face, any other the light one. The
     * faces are loaded once and shared.
     */
    static void applyFont(TextView view) {
        if (view.isInEditMode()) {
            return;
        }
        Typeface current = view.getTypeface();
        boolean bold = current != null && current.isBold();
        if (bold) {
            if (boldFont == null) {
                boldFont = Typeface.createFromAsset(view.getContext().getAssets(), "font/Helvetica_Bold.ttf");
            }
            view.setTypeface(boldFont);
        } else {
            if (regularFont == null) {
                regularFont = Typeface.createFromAsset(view.getContext().getAssets(), "font/HelvLight_Regular.ttf");
            }
            view.setTypeface(regularFont);
        }
    }
}
