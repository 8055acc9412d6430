/*
 * Reports whether an AutoCompleteTextView's current text is empty or only whitespace. It first
 * throws, naming the given string, if getText returned null.
 */
package evmevik;

import android.text.Editable;
import android.widget.AutoCompleteTextView;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;


public final class AutoCompleteValidator {
    public static boolean isBlank(AutoCompleteTextView autoCompleteTextView, String str) {
        Editable text = autoCompleteTextView.getText();
        Intrinsics.checkNotNullExpressionValue(text, str);
        return StringsKt.isBlank(text);
    }
}
