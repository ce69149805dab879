// Stand-in for the action-sheet dialog library the picture screen names (not served by any
// registry): a dialog listing the "other" buttons and a cancel button, reporting the tapped
// button's index, then its dismissal, to the listener.
package pickerdialog;

import android.app.AlertDialog;
import android.content.Context;

import androidx.fragment.app.FragmentManager;

/**
 * Shows the titles as a plain AlertDialog list; tapping one clears the cancelled flag, so
 * onDismiss reports false. createBuilder ignores its fragment manager, whereas the action-sheet
 * library shows its sheet as a fragment through it.
 */
public class ImagePickerDialog {

    public interface PickerListener {
        void onDismiss(ImagePickerDialog dialog, boolean isCancel);

        void onOtherButtonClick(ImagePickerDialog dialog, int index);
    }

    private AlertDialog dialog;
    private boolean cancelled = true;

    public static Builder createBuilder(Context context, FragmentManager fragmentManager) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private String cancelTitle = "Cancel";
        private String[] otherTitles = new String[0];
        private boolean cancelableOnTouchOutside;
        private PickerListener listener;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setCancelButtonTitle(String title) {
            cancelTitle = title;
            return this;
        }

        public Builder setOtherButtonTitles(String... titles) {
            otherTitles = titles;
            return this;
        }

        public Builder setCancelableOnTouchOutside(boolean cancelable) {
            cancelableOnTouchOutside = cancelable;
            return this;
        }

        public Builder setListener(PickerListener listener) {
            this.listener = listener;
            return this;
        }

        public ImagePickerDialog show() {
            final ImagePickerDialog sheet = new ImagePickerDialog();
            sheet.dialog = new AlertDialog.Builder(context)
                    .setItems(otherTitles, (d, which) -> {
                        sheet.cancelled = false;
                        if (listener != null) {
                            listener.onOtherButtonClick(sheet, which);
                        }
                    })
                    .setNegativeButton(cancelTitle, null)
                    .setOnDismissListener(d -> {
                        if (listener != null) {
                            listener.onDismiss(sheet, sheet.cancelled);
                        }
                    })
                    .create();
            sheet.dialog.setCanceledOnTouchOutside(cancelableOnTouchOutside);
            sheet.dialog.show();
            return sheet;
        }
    }
}
