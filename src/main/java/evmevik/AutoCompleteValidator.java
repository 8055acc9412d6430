package evmevik;

import android.text.Editable;
import android.widget.AutoCompleteTextView;

import app.text.TextStringsKt;


public final class AutoCompleteValidator {
    public static boolean isBlank(AutoCompleteTextView autoCompleteTextView, String str) {
        Editable text = autoCompleteTextView.getText();
        j_2.e(str, text);
        return TextStringsKt.isBlank(text);
    }
}
