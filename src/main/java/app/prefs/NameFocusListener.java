/*
 * When the bound EditText loses focus, lowercases its text, passes it through
 * AppUtils.capitalizeWords and writes it back. The cursor is then placed after the last character.
 */
package app.prefs;

import android.util.Log;
import android.view.View;
import android.widget.EditText;

public final class NameFocusListener implements View.OnFocusChangeListener {

    private EditText editText;

    public NameFocusListener(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            String text = editText.getText().toString();
            String proccessedText = AppUtils.capitalizeWords(text.toLowerCase());
            Log.d("StudentName", "OnFocusChange=" + proccessedText);
            editText.setText(proccessedText);
            // setText resets the selection, so the cursor is moved to the end again.
            editText.setSelection(proccessedText.length());
        }
    }
}
