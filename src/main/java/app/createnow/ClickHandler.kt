/*
 * Routes clicks from several screens through one listener. The constructor's kind picks a branch
 * in onClick, and target is cast to the activity that branch expects, so a kind paired with the
 * wrong target fails with ClassCastException only when clicked. Any kind outside 0 to 3 throws
 * IllegalStateException. The branches open site details, finish the summary screen with false,
 * clear the registration flag and recompute trust state, or start key validation.
 */
package app.createnow

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.calnolix.cornerstone.ui.create_now.CreateNowActivity
import com.calnolix.cornerstone.ui.create_now_summary.CreateNowSummaryActivity
import com.calnolix.cornerstone.ui.registration_request_status.RegistrationRequestStatusActivity
import com.calnolix.cornerstone.ui.registration_request_status.RegistrationRequestStatusViewModel
import com.calnolix.cornerstone.ui.site_details.SiteDetailActivity
import com.calnolix.cornerstone.ui.validate_key.ValidateKeyActivity
import dates.DateUtils

/** Click listener that dispatches on [kind] to the handler for [target]. */
class ClickHandler(val kind: Int, val target: Any) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {

            0 -> { val activity = target as CreateNowActivity
                val intent = Intent(activity, SiteDetailActivity::class.java)
                val bundle = Bundle()
                // The site goes in as a Serializable under the key "Site", so the detail screen
                // must read that same key.
                bundle.putSerializable("Site", activity.selectedSite)
                intent.putExtras(bundle)
                activity.startActivity(intent)
            }

            1 -> { val activity = target as CreateNowSummaryActivity
                activity.finishWithResult(false)
            }

            2 -> { val activity = target as RegistrationRequestStatusActivity
                val vm = activity.getViewModel()
                with(vm) {
                    // The started flag is cleared before the trust state is worked out and posted
                    // below.
                    preferencesManager.sharedPreferences.edit().putBoolean("REGISTRATION_REQUEST_STARTED", false).apply()
                    val trustedUsers = preferencesManager.sharedPreferences.getString("TRUSTED_USERS", "") as String
                    // UserTrusted is set only when the stored CALNOLIX_ID is in the parsed trusted
                    // list.
                    state.value = if (DateUtils.parseTrustedUsers(trustedUsers)
                            .contains(preferencesManager.sharedPreferences.getString("CALNOLIX_ID", null))
                    ) RegistrationRequestStatusViewModel.UiState.UserTrusted else RegistrationRequestStatusViewModel.UiState.UserNotTrusted
                }
            }

            3 -> { val activity = target as ValidateKeyActivity
                // The click only starts validation; the view model does the work.
                activity.getViewModel().validateKey()
            }

            // The time picker's own hour-label branch: the library handles it itself.
            else -> throw IllegalStateException("ClickHandler kind $kind")
        }
    }
}
