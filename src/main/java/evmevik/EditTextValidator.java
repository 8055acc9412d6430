package evmevik;

import android.text.Editable;
import android.widget.EditText;

import app.text.TextStringsKt;


public final class EditTextValidator {
    public static boolean isBlank(EditText editText, String str) {
        Editable text = editText.getText();
        j_2.e(str, text);
        return TextStringsKt.isBlank(text);
    }
}
