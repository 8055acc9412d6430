/*
 * Collects the ViewModel's state flow in the lifecycle scope and turns each UiState into view
 * changes, a dialog or navigation. onCreate either shows the status passed in the intent or asks
 * the ViewModel to check it. Both routes show the status through showRequest, which also stores
 * the request in a public field. A trusted user goes to the request form, an untrusted one to
 * phone verification, and Done or Empty go to login. Every route except the form starts in a
 * cleared task.
 */
package com.calnolix.cornerstone.ui.registration_request_status

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import app.alberex.ui.ClickRouter
import app.createnow.ClickHandler
import app.model2.RegistrationRequestStatus
import app.registration.CommentsClickListener
import app.registration.DismissListener
import app.registration.InjectableActivity
import app.registration.LogoutMenuListener
import app.util.DialogUtils
import com.calnolix.cornerstone.R
import com.calnolix.cornerstone.ui.login.LoginActivity
import com.calnolix.cornerstone.ui.phone_verification.PhoneVerificationActivity
import com.calnolix.cornerstone.ui.registration_request.RegistrationRequestActivity
import com.calnolix.cornerstone.ui.registration_request_status.RegistrationRequestStatusViewModel.UiState
import ui.RegistrationRequestStatusBinding
import java.text.DateFormat

/**
 * Shows the user's registration request: its status, submission date and the reviewer's
 * comments, with buttons to edit it or to start a new one.
 */
class RegistrationRequestStatusActivity :
    InjectableActivity<RegistrationRequestStatusViewModel, RegistrationRequestStatusBinding>() {

    /**
     * Lazy: the ViewModel is created on the first getViewModel call.
     */
    private val viewModelDelegate = viewModels<RegistrationRequestStatusViewModel>()

    /** The request shown; null until one is known. */
    @JvmField
    var request: RegistrationRequestStatus? = null

    fun getViewModel(): RegistrationRequestStatusViewModel = viewModelDelegate.value

    override fun createViewBinding(): RegistrationRequestStatusBinding =
        RegistrationRequestStatusBinding.inflate(layoutInflater)

    override fun setupViews() {
        DialogUtils.collectFlow(lifecycleScope, getViewModel().state) { state ->
            when (state) {
                // Loading shows the progress bar; ShowRequestStatus, NotFound and ShowError hide
                // it again.
                UiState.Loading -> viewBinding.progressBar.visibility = View.VISIBLE
                is UiState.ShowRequestStatus -> {
                    DialogUtils.hide(viewBinding.progressBar)
                    showRequest(state.requestStatus)
                }
                is UiState.ShowCalnolixId -> viewBinding.calnolixIdText.text = state.calnolixId
                UiState.NotFound -> {
                    DialogUtils.hide(viewBinding.progressBar)
                    DialogUtils.showMessageDialog(
                        this, getString(R.string.registration_request_not_found), DismissListener(this)
                    )
                }
                is UiState.ShowError -> {
                    DialogUtils.hide(viewBinding.progressBar)
                    DialogUtils.showMessageDialog(this, state.apiError.getDescription(this, state.apiMessage), null)
                }
                // A null request puts no extra, so the form opens without a request to edit.
                UiState.UserTrusted -> navigateToRegistrationRequest(null)
                UiState.UserNotTrusted -> startCleared(Intent(this, PhoneVerificationActivity::class.java))
                // Done and Empty both restart at login in a new, cleared task.
                UiState.Done, UiState.Empty -> startCleared(Intent(this, LoginActivity::class.java))
                else -> {}
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The second argument, false, leaves out the back button, as the setupToolbar extension
        // does by default.
        setupToolbar(getString(R.string.registration_request_status_title), false, false, null)
        viewBinding.editButton.setOnClickListener(ClickRouter(1, this))
        viewBinding.newRequestButton.setOnClickListener(ClickHandler(2, this))
        getViewModel().showCalnolixId()
        // ZalmeRio hands over the status it found; otherwise it is fetched.
        @Suppress("DEPRECATION")
        val found = intent.extras?.getSerializable("RegistrationRequestStatus") as? RegistrationRequestStatus
        // A status found in the intent is shown at once, without the progress bar. Otherwise the
        // screen waits for states on the collected flow.
        if (found != null) showRequest(found) else getViewModel().checkStatus()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.logout_menu, menu)
        menu.findItem(R.id.log_out_action).setOnMenuItemClickListener(LogoutMenuListener(this))
        return true
    }

    /**
     * Stores the request in the field, then fills in the status text and icon, the submission date
     * and the comments button.
     */
    private fun showRequest(request: RegistrationRequestStatus) {
        this.request = request
        with(viewBinding) {
            requestStatusText.text = request.status.getDescription(this@RegistrationRequestStatusActivity)
            requestStatusText.setCompoundDrawablesWithIntrinsicBounds(
                request.status.getIcon(this@RegistrationRequestStatusActivity), null, null, null
            )
            // getDateInstance formats the date in the default locale's medium style.
            submittedDateText.text = getString(
                R.string.submitted_date, DateFormat.getDateInstance().format(request.submittedDate)
            )
            // The comments button is visible only when a rejection cause exists. Its listener is
            // bound to this request either way.
            commentsButton.visibility = if (request.rejectionCause != null) View.VISIBLE else View.GONE
            commentsButton.setOnClickListener(CommentsClickListener(this@RegistrationRequestStatusActivity, request))
        }
    }

    /**
     * Behaves exactly like navigateToRegistrationRequest; a null request opens an empty form.
     */
    fun handleRequest(request: RegistrationRequestStatus?) {
        navigateToRegistrationRequest(request)
    }

    /**
     * Opens the request form; the request travels as an extra only when it is to be edited.
     */
    fun navigateToRegistrationRequest(request: RegistrationRequestStatus?) {
        val intent = Intent(this, RegistrationRequestActivity::class.java)
        // The request goes under the same key that onCreate reads its own extra from.
        request?.let { intent.putExtras(Bundle().apply { putSerializable("RegistrationRequestStatus", it) }) }
        startActivity(intent)
    }

    private fun startCleared(intent: Intent) {
        // Replaces any existing flags: the target starts in a new task and the current task, this
        // screen included, is cleared, so Back does not return here.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
    }
}
