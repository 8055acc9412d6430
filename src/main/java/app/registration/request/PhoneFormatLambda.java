/*
 * Callback that reformats a phone field as a plus sign followed only by the digits of the new
 * text. It rewrites the field when the result differs, then adjusts the cursor.
 */
package app.registration.request;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;
import android.widget.EditText;

import app.util.DialogUtils;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;


public final class PhoneFormatLambda extends Lambda implements Function1 {
    public final EditText editText;

    public PhoneFormatLambda(EditText editText) {
        super(1);
        this.editText = editText;
    }

    @Override
    public final Object invoke(Object value) {
        String text = (String) value;
        Intrinsics.checkNotNullParameter(text, "text");
        int selectionStart = editText.getSelectionStart();
        StringBuilder digits = new StringBuilder();
        int length = text.length();
        // Drops every non-digit, including any plus already present, so "+1 (23)" gives "123".
        for (int i = 0; i < length; i++) {
            char c = text.charAt(i);
            if (Character.isDigit(c)) {
                digits.append(c);
            }
        }
        String digitsText = digits.toString();
        Intrinsics.checkNotNullExpressionValue(digitsText, "filterTo(StringBuilder(), predicate).toString()");
        EditText editText = this.editText;
        String formatted = "+" + digitsText;
        // Text already in the form, such as "+123", is left as is.
        if (!Intrinsics.areEqual(formatted, text)) {
            editText.setText(formatted);
            int textLength = DialogUtils.getText(editText).length();
            // Clamps a past-end cursor to the new length, otherwise steps it back one. For
            // example, "+1a2" with the cursor at 3 becomes "+12" with the cursor at 2.
            if (selectionStart > textLength) {
                selectionStart = DialogUtils.getText(editText).length();
            } else if (selectionStart > 0) {
                --selectionStart;
            }
            editText.setSelection(selectionStart);
        }
        // Typing "1" into an empty field gives "+1", and the cursor drops from 1 to 0; this moves
        // it to the end, after the digit.
        if (selectionStart == 0) {
            EditText editText2 = this.editText;
            Intrinsics.checkNotNullExpressionValue(editText2, "this");
            editText2.setSelection(DialogUtils.getText(editText2).length());
        }
        return Unit.INSTANCE;
    }
}
