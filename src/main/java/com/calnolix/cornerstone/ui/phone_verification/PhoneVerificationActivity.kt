/*
 * Drives the phone verification screen: it asks for an SMS code when it opens, lets the user type
 * or auto-fill that code, and sends it for checking. Button taps call requestNewCode and
 * submitCode, which start work on the view model's scope, and the view model reports back through
 * uiState, which setupViews turns into view changes and navigation. On API 26 and above, an SMS
 * broadcast receiver gets a consent intent and launches it. The consent result then comes back
 * through onActivityResult, which fills in the field and submits.
 */
package com.calnolix.cornerstone.ui.phone_verification

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.Menu
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.calnolix.cornerstone.R
import com.calnolix.cornerstone.databinding.ActivityPhoneVerificationBinding
import com.calnolix.cornerstone.ui.login.LoginActivity
import com.calnolix.cornerstone.ui.my_now.AlbeRexActivity
import com.calnolix.cornerstone.ui.work_in_progress.WorkInProgressActivity
import app.util.setToolbar
import kotlinx.coroutines.launch
import app.phoneverification.LogoutMenuListener
import app.phoneverification.ManagedActivity
import app.phoneverification.PhoneInputWatcher
import app.util.collectIn
import app.util.hide
import app.util.onTextChanged
import app.util.showMessage
import app.util.showToast
import app.phoneverification.requestVerificationCode
import app.phoneverification.verifyPhoneCode

class PhoneVerificationActivity : ManagedActivity<PhoneVerificationViewModel, ActivityPhoneVerificationBinding>() {

    companion object {
        /**
         * Request code passed to startActivityForResult for the consent screen and matched again
         * in onActivityResult.
         */
        const val PHONE_VERIFICATION_INTENT = 2
    }

    /**
     * One receiver instance for the activity's lifetime, so the object registered in onCreate is
     * the same one unregistered in onDestroy.
     */
    private val receiver = SmsRetrieverReceiver()

    private val binding: ActivityPhoneVerificationBinding
        get() = viewBinding

    /**
     * viewModels gives a lazy delegate, so the view model is created on the first read of value
     * and then reused.
     */
    @JvmField
    val viewModelDelegate = viewModels<PhoneVerificationViewModel>()

    override fun createViewBinding(): ActivityPhoneVerificationBinding =
        ActivityPhoneVerificationBinding.inflate(layoutInflater)

    override fun setupViews() {
        // Each state emitted by the view model is handled in the when below, which has one branch
        // for each state type.
        lifecycleScope.collectIn(viewModelDelegate.value.uiState) { state ->
            when (state) {
                is PhoneVerificationViewModel.UiState.Cancelled -> {
                    // CLEAR_TASK with NEW_TASK removes this screen from the back stack, so Back
                    // from login cannot come back here; Success and NavigateToWork use the same
                    // flags.
                    val intent =
                        Intent(this@PhoneVerificationActivity, LoginActivity::class.java).apply {
                            flags =
                                Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                        }
                    startActivity(intent)
                }

                is PhoneVerificationViewModel.UiState.Countdown -> {
                    // The seconds value is inserted into the resource's format string, so a state
                    // with seconds = 30 puts "30" into the button label.
                    binding.resendNewCodeButton.text =
                        getString(R.string.resend_new_code_button_time_remaining).format(state.seconds.toString())
                }

                is PhoneVerificationViewModel.UiState.Finished -> {
                    // Restores the accent color and enabled state that requestNewCode set to
                    // disabled, so the user can ask for another code.
                    binding.resendNewCodeButton.setTextColor(
                        ContextCompat.getColor(this@PhoneVerificationActivity, R.color.colorAccent)
                    )
                    binding.resendNewCodeButton.isEnabled = true
                    binding.resendNewCodeButton.setText(R.string.resend_new_code_button)
                }

                is PhoneVerificationViewModel.UiState.Initial -> {
                    // Do nothing
                }

                is PhoneVerificationViewModel.UiState.Loading -> {
                    // Only this state shows the bar; most other branches hide it through
                    // hideProgress.
                    binding.phoneVerificationProgressBar.isVisible = true
                }

                is PhoneVerificationViewModel.UiState.Resending -> {
                    hideProgress()
                    showSessionExpired()
                }

                is PhoneVerificationViewModel.UiState.Submitted -> {
                    hideProgress()
                }

                is PhoneVerificationViewModel.UiState.Success -> {
                    hideProgress()
                    val intent =
                        Intent(this@PhoneVerificationActivity, AlbeRexActivity::class.java).apply {
                            flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                        }
                    startActivity(intent)
                }

                is PhoneVerificationViewModel.UiState.ShowError -> {
                    // Re-enables the verify button that submitCode disabled, so the user can
                    // correct the code and try again.
                    binding.phoneVerificationButton.isEnabled = true
                    hideProgress()
                    showMessage(
                        context = this@PhoneVerificationActivity,
                        message = state.apiError.getDescription(
                            context = this@PhoneVerificationActivity,
                            additionalInfo = state.apiMessage
                        ),
                        null
                    )
                }

                is PhoneVerificationViewModel.UiState.Verified -> {
                    val message = getString(R.string.new_sms_sent)
                    showToast(message)
                    hideProgress()
                }

                is PhoneVerificationViewModel.UiState.NavigateToWork -> {
                    hideProgress()
                    val intent =
                        Intent(
                            this@PhoneVerificationActivity,
                            WorkInProgressActivity::class.java
                        ).apply {
                            flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                            putExtras(Bundle().apply {
                                // The work item goes in as a Serializable extra under the key
                                // "WorkActivity", so the receiving screen must read it with the
                                // same key.
                                putSerializable("WorkActivity", state.workActivity)
                            })
                        }
                    startActivity(intent)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Sets the toolbar title from a string resource before the listeners and the first request
        // are set up.
        setToolbar(toolbar = R.string.phone_verification_toolbar_title)

        // Auto read of SMS with the code.
        // Get an instance of SmsRetrieverClient, used to start listening for a matching SMS.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            // Listening starts only on API 26 and above, matching the receiver registration below.
            // Older devices rely on manual entry. The user consent API sends the consent intent
            // that the receiver reads.
            SmsRetriever.getClient(this).startSmsUserConsent(null)

        // SMS_RETRIEVED.
        val filter = IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION)
        // Registering receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Requiring SmsRetriever.SEND_PERMISSION limits delivery to senders that hold that
            // permission. RECEIVER_EXPORTED is needed because the broadcast comes from outside
            // this app.
            ContextCompat.registerReceiver(
                this,
                receiver,
                filter,
                SmsRetriever.SEND_PERMISSION,
                null,
                ContextCompat.RECEIVER_EXPORTED
            )
        }

        // Listeners.
        binding.phoneVerificationButton.setOnClickListener { submitCode() }
        // The resend button and the first call below share requestNewCode, so every request greys
        // out the button and restarts the timer.
        binding.resendNewCodeButton.setOnClickListener { requestNewCode() }
        binding.phoneVerificationField.onTextChanged(
            PhoneInputWatcher(this)
        )
        // Asks for the first code as soon as the screen is created, without waiting for a tap.
        requestNewCode()
    }

    /**
     * Greys out and disables the resend button until the view model's Finished state enables it
     * again, and starts resendTimer, whose countdown shows up as Countdown states.
     */
    fun requestNewCode() {
        binding.resendNewCodeButton.isEnabled = false
        binding.resendNewCodeButton.setTextColor(
            ContextCompat.getColor(this, R.color.colorAccentDisabled)
        )
        val model = viewModelDelegate.value
        model.resendTimer.start()
        // Launched on viewModelScope rather than lifecycleScope, so the request belongs to the
        // view model's lifetime and not to this activity instance.
        model.viewModelScope.launch { model.requestVerificationCode() }
    }

    fun submitCode() {
        // Disabling before launching blocks repeat taps while a check is running; only the
        // ShowError branch enables the button again.
        binding.phoneVerificationButton.isEnabled = false
        val model = viewModelDelegate.value
        // The field text is read at tap time. When the code comes from SMS, onActivityResult sets
        // the text first, so this reads the filled-in code.
        val code = binding.phoneVerificationField.text.toString()
        model.viewModelScope.launch { model.verifyPhoneCode(verificationCode = code) }
    }

    private fun hideProgress() {
        binding.phoneVerificationProgressBar.hide()
    }

    override fun onDestroy() {
        // Uses the same API check as the registration, so unregister is only called for a receiver
        // that was registered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) unregisterReceiver(receiver)
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the consent request code is handled here; results for any other request code pass
        // through without action.
        when (requestCode) {
            // SMS user consent.
            PHONE_VERIFICATION_INTENT ->
                // Obtain the SMS message from the result; the code is its last six characters.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    val message =
                        data.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE)!!
                    // Example: a 20-character message gives startIndex 14, so substring(14, 20)
                    // takes characters 14 through 19 as the code.
                    val startIndex = message.length - 6
                    val oneTimeCode = message.substring(startIndex, message.length)
                    binding.phoneVerificationField.setText(oneTimeCode)
                    // Submits right away, so an approved SMS needs no tap on the verify button.
                    submitCode()
                }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.logout_menu, menu)
        val menuItem: MenuItem = menu.findItem(R.id.log_out_action)
        // Logging out is handled by LogoutMenuListener, which gets this activity as its argument.
        menuItem.setOnMenuItemClickListener(LogoutMenuListener(this))
        return true
    }

    // Used to automatically read code from SMS messages.
    private inner class SmsRetrieverReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // The registered filter already limits delivery to this action; the check also skips
            // any other intent.
            if (SmsRetriever.SMS_RETRIEVED_ACTION == intent.action) {
                val extras = intent.extras!!
                @Suppress("DEPRECATION")
                val status = extras.get(SmsRetriever.EXTRA_STATUS) as Status
                // Only SUCCESS leads to any action; every other status code ends onReceive without
                // doing anything.
                when (status.statusCode) {
                    CommonStatusCodes.SUCCESS -> {
                        // Get consent intent
                        val consentIntent: Intent? =
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                // On API 33 and above, the typed getParcelable overload returns an
                                // Intent directly; older levels read a Parcelable and cast it with
                                // as?, which gives null for anything else.
                                extras.getParcelable(
                                    SmsRetriever.EXTRA_CONSENT_INTENT,
                                    Intent::class.java
                                )
                            } else {
                                @Suppress("DEPRECATION")
                                extras.getParcelable<Parcelable>(SmsRetriever.EXTRA_CONSENT_INTENT) as? Intent
                            }
                        try {
                            val componentName = consentIntent?.resolveActivity(packageManager)
                            // The consent intent is launched only when it resolves to the Play
                            // services package and grants no URI read or write permission. A
                            // null intent has no component, so it never passes.
                            if (
                                componentName?.packageName == "com.google.android.gms"
                                    &&
                                consentIntent != null && (consentIntent.flags and 3) == 0
                            )
                                // The user's approval or refusal comes back to onActivityResult
                                // under PHONE_VERIFICATION_INTENT, carrying the message text in
                                // the result data when the result is OK.
                                startActivityForResult(
                                    consentIntent,
                                    PHONE_VERIFICATION_INTENT
                                )
                        } catch (e: ActivityNotFoundException) {
                            // Consent screen unavailable; ignored.
                        }
                    }
                }
            }
        }
    }
}
