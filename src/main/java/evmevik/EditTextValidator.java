package evmevik;

import android.text.Editable;
import android.widget.EditText;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;


public final class EditTextValidator {
    public static boolean isBlank(EditText editText, String str) {
        Editable text = editText.getText();
        Intrinsics.checkNotNullExpressionValue(text, str);
        return StringsKt.isBlank(text);
    }

    /** True when the field holds any text; the mirror of isBlank's empty case. */
    public static boolean hasText(EditText editText, String str) {
        Editable text = editText.getText();
        Intrinsics.checkNotNullExpressionValue(text, str);
        return text.length() > 0;
    }
}
