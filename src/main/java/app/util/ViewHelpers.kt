package app.util

import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.EditText
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import app.registration.request.PhoneFormatLambda
import app.ui.listeners.BaseViewBindingActivity
import com.google.android.material.textfield.TextInputLayout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

/*
 * Extension forms of the DialogUtils members that the screens call.
 */

fun <T> CoroutineScope.collectFlow(flow: Flow<T>, block: suspend (T) -> Unit) =
    DialogUtils.collectFlow(this, flow, block)

fun <T> CoroutineScope.collectIn(flow: Flow<T>, block: suspend (T) -> Unit) =
    DialogUtils.collectFlow(this, flow, block)

/** Observes [liveData] while this owner is active, skipping null values. */
fun <T> LifecycleOwner.observeNonNull(liveData: LiveData<T>, onValue: (T) -> Unit) =
    liveData.observe(this) { value -> if (value != null) onValue(value) }

fun View.hide() = DialogUtils.hide(this)

fun EditText.onTextChanged(function: (String) -> Unit) = DialogUtils.onTextEdited(this, function)

fun EditText.onFocusLost(function: () -> Unit) =
    DialogUtils.observeFocus(this) { hasFocus -> if (!hasFocus) function() }

fun EditText.textValue(): String = DialogUtils.getText(this)

fun EditText.trimmedText(): String = DialogUtils.getTrimmedText(this)

/** Keeps the field as "+" and digits; [afterFormat] runs after each pass. */
fun EditText.addPhoneFormatter(afterFormat: EditText.() -> Unit) {
    val formatter = PhoneFormatLambda(this)
    onTextChanged {
        formatter.invoke(it)
        afterFormat()
    }
}

fun Context.getColorCompat(@ColorRes color: Int): Int = DialogUtils.getColor(this, color)

fun Context.getDrawableCompat(@DrawableRes drawable: Int): Drawable = DialogUtils.loadDrawable(this, drawable)

fun Context.showToast(message: String?) = DialogUtils.showToast(this, message)

/** A message with an OK button; [listener] runs on OK. */
fun Context.showDialog(message: String, listener: (() -> Unit)?) =
    DialogUtils.showMessageDialog(this, message, listener?.let { DialogInterface.OnClickListener { _, _ -> it() } })

fun showMessage(context: Context, message: String, listener: DialogInterface.OnClickListener?) =
    DialogUtils.showMessageDialog(context, message, listener)

/** Drops the end icon and the error, as a field that has not been checked yet shows. */
fun TextInputLayout.resetIconState() {
    endIconDrawable = null
    error = null
}

/** The toolbar with a title from resources; no back button unless asked. */
fun BaseViewBindingActivity<*, *>.setupToolbar(@StringRes title: Int, showBackButton: Boolean = false) =
    setupToolbar(getString(title), showBackButton, false, null)

fun BaseViewBindingActivity<*, *>.setToolbar(@StringRes toolbar: Int) = setupToolbar(toolbar)
