package extensions

import android.text.Editable
import android.text.Selection
import android.text.TextWatcher
import android.widget.EditText

/**
 * Starts the field with [prefix] and puts it back whenever an edit removes it, so the typed id
 * always follows the prefix (the lock operation's cylinder ids).
 */
fun EditText.setPrefix(prefix: String) {
    setText(prefix)
    Selection.setSelection(text, text.length)
    addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(s: Editable) {
            if (!s.startsWith(prefix)) {
                setText(prefix)
                Selection.setSelection(text, text.length)
            }
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }
    })
}
