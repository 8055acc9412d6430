/*
 * Stateless UI helpers for dialogs, toasts, view visibility, the soft keyboard and EditText
 * listeners, all taking the Context, view or scope to act on as arguments. Listener helpers attach
 * anonymous watchers or callbacks and return nothing, so callers cannot detach them later. Dialog
 * helpers build non-cancelable AlertDialogs and show them at once.
 */
package app.util

import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.Selection
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.calnolix.cornerstone.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

object DialogUtils {

    /** Collects [flow] in [lifecycle], handing every value to [block]. */
    @JvmStatic
    fun <T> collectFlow(lifecycle: CoroutineScope, flow: Flow<T>, block: suspend (T) -> Unit) {
        // launchIn starts collection in a coroutine of the given scope and returns its Job, which
        // is dropped here; cancelling the scope is the only way to stop it.
        flow.onEach { block(it) }.launchIn(lifecycle)
    }

    /**
     * The !! throws NullPointerException if ContextCompat cannot load the resource.
     */
    @JvmStatic
    fun loadDrawable(context: Context, @DrawableRes res: Int): Drawable =
        ContextCompat.getDrawable(context, res)!!

    @JvmStatic
    fun showMessageDialog(context: Context, message: String, listener: DialogInterface.OnClickListener?) {
        // Non-cancelable, so Back and touches outside do not dismiss it; only the OK button closes
        // it, calling listener when one is given.
        AlertDialog.Builder(context)
            .setCancelable(false)
            .setMessage(message)
            .setPositiveButton(R.string.ok, listener)
            .show()
    }

    @JvmStatic
    fun showDialog(
        context: Context,
        message: String?,
        positiveButtonText: String?,
        negativeButtonText: String?,
        positiveButtonListener: DialogInterface.OnClickListener? = null,
        negativeButtonListener: DialogInterface.OnClickListener? = null
    ) {
        // Both listeners default to null, in which case the buttons only dismiss the dialog.
        AlertDialog.Builder(context)
            .setTitle(null)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(positiveButtonText, positiveButtonListener)
            .setNegativeButton(negativeButtonText, negativeButtonListener)
            .show()
    }

    /**
     * Shows message as a short toast in the given context.
     */
    @JvmStatic
    fun showInfoMessage(activity: Context, message: String?) {
        val bgColor = ContextCompat.getColor(activity, R.color.infoColor)
        val textColor = ContextCompat.getColor(activity, R.color.defaultTextColor)
        val drawable = AppCompatResources.getDrawable(
            activity,
            R.drawable.ic_info_outline_white_24dp
        )
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun showSuccessMessage(context: Context, message: String?) {
        val bgColor = ContextCompat.getColor(context, R.color.successColor)
        val textColor = ContextCompat.getColor(context, R.color.defaultTextColor)
        val drawable = AppCompatResources.getDrawable(
            context,
            R.drawable.ic_check_white_24dp
        )
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    /** Sets [value] on the field and restores it whenever the text is edited to something else. */
    @JvmStatic
    fun bindText(editText: EditText, value: String) {
        editText.setText(value)
        // Moves the caret to the end of the new text.
        Selection.setSelection(editText.text, editText.text.length)
        editText.addTextChangedListener(object : TextWatcher {

            override fun afterTextChanged(s: Editable) {
                val text = s.toString()
                // The comparison ignores case, so case-only edits stay. For example, with value
                // "abc", typing "ABC" is kept.
                if (!text.equals(value, ignoreCase = true)) {
                    // setText here fires this watcher again; on that second pass the text equals
                    // value, so the restore stops after one step.
                    editText.setText(value)
                    Selection.setSelection(editText.text, editText.text.length)
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }
        })
    }

    @JvmStatic
    fun onTextEdited(editText: EditText, function: (String) -> Unit) {
        // Every call adds another watcher, and the callback also runs on programmatic setText.
        editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                function(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }
        })
    }

    @JvmStatic
    fun getColor(context: Context, color: Int) = ContextCompat.getColor(context, color)

    @JvmStatic
    fun getYesNoString(context: Context, boolean: Boolean): String =
        when (boolean) {
            true -> context.getString(R.string.yes)
            false -> context.getString(R.string.no)
        }

    @JvmStatic
    fun dashIfEmpty(text: String?): String {
        // Only null and the empty string become a dash; whitespace-only text is returned as is.
        return if (text.isNullOrEmpty()) "-" else text
    }

    @JvmStatic
    fun hide(view: View) {
        // GONE also frees the view's layout space; makeInvisible keeps it.
        view.visibility = View.GONE
    }

    @JvmStatic
    fun hideKeyboard(activity: FragmentActivity, view: View) {
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    @JvmStatic
    fun hideKeyboardIfFocused(activity: FragmentActivity) {
        // Without a focused view there is no window token to use, so nothing happens.
        val view = activity.currentFocus
        if (view != null) {
            val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    @JvmStatic
    fun makeInvisible(view: View) {
        view.visibility = View.INVISIBLE
    }

    @JvmStatic
    fun setButtonVisible(button: Button, visible: Boolean) {
        // Hidden buttons use GONE, so they take no space.
        button.visibility =
            if (visible)
                View.VISIBLE
            else
                View.GONE
    }

    @JvmStatic
    fun observeFocus(editText: EditText, hasFocus: (Boolean) -> Unit) {
        // setOnFocusChangeListener replaces any earlier focus listener on the field.
        editText.setOnFocusChangeListener { _, focus -> hasFocus(focus) }
    }

    @JvmStatic
    fun onTextChangedListener(editText: EditText, onTextChanged: (String) -> Unit) {
        editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            // Runs during each change, before any afterTextChanged watchers such as the one in
            // onTextEdited.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                onTextChanged(s.toString())
            }

        })
    }

    @JvmStatic
    fun getText(editText: EditText) = editText.text.toString()

    /**
     * Leading and trailing whitespace are removed; text that is only whitespace becomes "".
     */
    @JvmStatic
    fun getTrimmedText(editText: EditText) = editText.text.toString().trim()

    @JvmStatic
    fun show(view: View) {
        view.visibility = View.VISIBLE
    }

    @JvmStatic
    fun showToast(context: Context, message: String?) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun showKeyboard(activity: FragmentActivity, view: View) {
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    /** Hands the field's text to [function] when the keyboard's Done action is pressed. */
    @JvmStatic
    fun setOnDoneListener(editText: EditText, function: (String) -> Unit) {
        // Replaces any earlier editor action listener; actions other than Done are ignored.
        editText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                function(editText.text.toString())
            }
            // false lets the default action (closing the keyboard) run too.
            false
        }
    }
}
