package session

import android.app.Activity

/**
 * The activity the SDK was last started from.
 */
object ActivityHolder {
    @JvmField
    var current: Activity? = null
}
