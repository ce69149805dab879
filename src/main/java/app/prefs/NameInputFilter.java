/*
 * Input filter that keeps only ASCII letters and spaces from each inserted range.
 */
package app.prefs;

import android.text.InputFilter;
import android.text.Spanned;

public class NameInputFilter implements InputFilter {
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String blockCharacterSet = "abcdefghijklmnopqrstuvwxyz ABCDEFGHIJKLMNOPQRSTUVWXYZ";

        String result = "";
        for(int i = start; i < end; i++) {
            String character = "" + source.charAt(i);
            if (blockCharacterSet.contains(character)) {
                result += source.charAt(i);
            }
        }

        // A String is always returned, never null, so even fully accepted input is replaced by
        // plain text and loses any spans.
        return result;
    }
}
