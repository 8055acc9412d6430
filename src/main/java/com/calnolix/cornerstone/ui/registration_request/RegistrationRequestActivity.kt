/*
 * Drives a form that sends a new registration request, or modifies an existing one passed in the
 * launching intent. onCreate fills the form from that request when there is one, binds the
 * company, role and network dropdowns to list-backed adapters, attaches a validator to each field
 * and asks the view model for initial values, companies and roles. setupViews collects the view
 * model's UiState flow and turns each state into UI changes: refilled adapters, progress, icons,
 * dialogs, or a jump to the login screen. The send button gives the trimmed values to
 * modifyRegistrationRequest when a request was loaded, and to registerRequest otherwise.
 */
package com.calnolix.cornerstone.ui.registration_request

import adapters.MultiSelectAdapter
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.util.Patterns
import android.view.Menu
import android.view.View
import android.widget.ArrayAdapter
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import com.calnolix.cornerstone.R
import com.calnolix.cornerstone.ui.login.LoginActivity
import com.calnolix.cornerstone.ui.registration_request.RegistrationRequestViewModel.UiState
import app.util.addPhoneFormatter
import app.util.collectFlow
import app.util.setupToolbar
import app.util.getColorCompat
import app.util.getDrawableCompat
import app.util.hide
import app.util.onFocusLost
import app.util.onTextChanged
import app.util.resetIconState
import app.util.showDialog
import app.util.textValue
import app.util.trimmedText
import app.model2.RegistrationRequestStatus
import app.registration.request.InjectableActivity
import app.registration.request.LogOutMenuListener
import ui.RegistrationRequestBinding
import dates.DateUtils
import java.util.Locale

class RegistrationRequestActivity : InjectableActivity<RegistrationRequestViewModel, RegistrationRequestBinding>() {

    val viewModel: RegistrationRequestViewModel by viewModels<RegistrationRequestViewModel>()



    override fun setupViews() {
        // Each state emitted by viewModel.uiState is mapped to UI changes here; states without a
        // branch fall into the empty else.
        lifecycleScope.collectFlow(viewModel.uiState) { uiState ->
            when (uiState) {
                UiState.Idle -> {}
                UiState.Loading -> showProgress()
                // The view model refused the validator email, so the flag is cleared and the field
                // shows an error icon and message.
                UiState.ValidatorEmailRejected -> {
                    validatorEmailVerified = false
                    with(viewBinding.validatorEmailFieldLayout) {
                        setEndIconDrawable(null)
                        setErrorIconDrawable(getDrawableCompat(R.drawable.ic_report))
                        error = getString(R.string.wrong_validator_email)
                    }
                    // The flag was just cleared, so isFormValid returns false here and this
                    // disables send.
                    setSendButtonEnabled(isFormValid())
                }

                is UiState.ShowCompanies -> {
                    hideProgress()
                    // The adapter was built over this same list object, but filtering leaves it with
                    // a copy, so the adapter is refilled through its own methods as well.
                    companyNames.clear()
                    companyNames.addAll(uiState.companyNames)
                    companyAdapter?.run { clear(); addAll(uiState.companyNames) }
                }

                is UiState.ShowError -> {
                    // The click handler disabled send before submitting, so the button is turned
                    // back on here and the user can retry after the error dialog.
                    setSendButtonEnabled(true)
                    hideProgress()
                    showDialog(
                        message = uiState.error.getDescription(
                            this@RegistrationRequestActivity,
                            uiState.errorCode
                        ),
                        listener = null
                    )
                }

                is UiState.ShowNetworks -> {
                    // Networks arrive after a company is picked. showNewNetworks also undoes the
                    // dropdown changes made in the Verifying branch.
                    showNewNetworks(uiState.networkNames)
                }

                is UiState.ShowUserRoles -> {
                    hideProgress()
                    // Roles use the same double refill as companies: the backing list and the
                    // adapter are both updated.
                    roleNames.clear()
                    roleNames.addAll(uiState.roles)
                    roleAdapter?.run { clear(); addAll(uiState.roles) }
                }

                UiState.Registered -> {
                    hideProgress()
                    showSessionExpired()
                }

                UiState.Submitting -> {
                    // NEW_TASK together with CLEAR_TASK empties the task's back stack, so Back
                    // from the login screen cannot return to this form.
                    val registrationIntent = Intent(this@RegistrationRequestActivity, LoginActivity::class.java)
                    registrationIntent.flags =
                        Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    startActivity(registrationIntent)
                }

                UiState.Verifying -> {
                    // The network dropdown is locked and its end icon is saved and then swapped
                    // for a spinner. Only showNewNetworks re-enables the dropdown and puts the
                    // saved icon back.
                    viewBinding.networkSpinnerDropdown.isEnabled = false
                    val endIconLayout = viewBinding.networkSpinnerLayout
                    savedEndIconDrawable = endIconLayout.endIconDrawable
                    // A CircularProgressDrawable only animates after start() is called, which
                    // happens just below.
                    val loadingDrawable = CircularProgressDrawable(this@RegistrationRequestActivity).apply {
                        setStyle(CircularProgressDrawable.DEFAULT)
                        setColorSchemeColors(this@RegistrationRequestActivity.getColorCompat(R.color.colorPrimary))
                    }
                    endIconLayout.endIconDrawable = loadingDrawable
                    loadingDrawable.start()
                }

                UiState.Editing -> {
                    hideProgress()
                    val successMessage =
                        getString(R.string.registration_request_title_submitted_successfully)
                    // Confirming the success dialog finishes the activity.
                    showDialog(message = successMessage, listener = { finish() })
                }

                is UiState.ShowFormInitValues -> {
                    // Only the calnolix id is prefilled from ShowFormInitValues.
                    viewBinding.calnolixIdField.setText(uiState.calnolixId)
                }

                UiState.Validating -> {
                    // The view model accepted the email, so the flag is set, a green done icon
                    // replaces any spinner, and the button state is recomputed.
                    validatorEmailVerified = true
                    val iconTint = getColorStateList(R.color.successColor)
                    val doneDrawable = getDrawableCompat(R.drawable.ic_done)
                    with(viewBinding.validatorEmailFieldLayout){
                        setEndIconTintList(iconTint)
                        setEndIconDrawable(doneDrawable)
                        error = null
                    }
                    setSendButtonEnabled(isFormValid())
                }
                UiState.Dismissed -> {
                    // A spinner is shown in the validator email field while its check runs. The
                    // Validating or ValidatorEmailRejected branch later replaces it.
                    val loadingDrawable = CircularProgressDrawable(this@RegistrationRequestActivity).apply {
                        setStyle(CircularProgressDrawable.DEFAULT)
                        setColorSchemeColors(this@RegistrationRequestActivity.getColorCompat(R.color.colorPrimary))
                    }
                    viewBinding.validatorEmailFieldLayout.endIconDrawable = loadingDrawable
                    loadingDrawable.start()
                }

                else -> {}
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The button state is recomputed each time the screen comes back to the foreground, so it
        // matches the current fields and the email flag.
        setSendButtonEnabled(isFormValid())
    }

    /**
     * Returns true only when all six conditions hold: the email flag is set, name, company,
     * network and role are non-blank, and the phone passes DateUtils.isValidPhone. For example, a
     * complete form whose email check is still pending gives false.
     */
    fun isFormValid(): Boolean {
        val fullNameNonBlank = !viewBinding.fullNameField.text.isBlank()
        val phoneValid = DateUtils.isValidPhone(viewBinding.phoneField.textValue())
        val companyNonBlank = !viewBinding.companySpinnerDropdown.text.isBlank()
        val networkNonBlank = !viewBinding.networkSpinnerDropdown.text.isBlank()
        val roleNonBlank = !viewBinding.roleSpinnerDropdown.text.isBlank()
        return (validatorEmailVerified && fullNameNonBlank && phoneValid && companyNonBlank && networkNonBlank && roleNonBlank)
    }

    /**
     * Networks depend on the chosen company, so a blank company puts the not-available error on
     * the network layout and returns false. The send handler then does nothing.
     */
    fun validateNetworkAvailable(): Boolean {
        val companyBlank = viewBinding.companySpinnerDropdown.text.isBlank()
        if (companyBlank) {
            val error = getString(R.string.network_spinner_not_available_error)
            viewBinding.networkSpinnerLayout.error = error
        } else {
            viewBinding.networkSpinnerLayout.error = null
        }
        return !companyBlank
    }

    /**
     * companyNames and roleNames back the ArrayAdapters created in onCreate. networkNames only
     * seeds fresh MultiSelectAdapter items through map.
     */
    private val networkNames = ArrayList<String>()
    private val roleNames = ArrayList<String>()
    private val companyNames = ArrayList<String>()
    private var companyAdapter: ArrayAdapter<String>? = null
    private var roleAdapter: ArrayAdapter<String>? = null
    private var networkAdapter: MultiSelectAdapter<String>? = null
    /**
     * Set by the Validating state, and preset for a loaded request. Cleared by
     * ValidatorEmailRejected and by local email errors in validateEmail.
     */
    private var validatorEmailVerified: Boolean = false
    /**
     * Holds the network layout's end icon while the Verifying spinner replaces it.
     */
    private var savedEndIconDrawable: Drawable? = null
    /**
     * A non-null value means modify mode. It selects which view model call the send button makes.
     */
    private var registrationRequestStatus: RegistrationRequestStatus? = null

    companion object {
        const val DEFAULT_FLAGS = 0
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupToolbar(R.string.registration_request_title)
        // Any extras mean modify mode, and they must carry a RegistrationRequestStatus under this
        // key, or the !! throws. API 33 and later use the typed getSerializable; older versions
        // use the deprecated untyped call with a safe cast.
        if (intent.extras != null) {
            val extras = intent.extras!!
            val registrationRequest = (if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                extras.getSerializable(
                    "RegistrationRequestStatus",
                RegistrationRequestStatus::class.java
                )
            }
            else {
                @Suppress("DEPRECATION")
                extras.getSerializable(
                    "RegistrationRequestStatus"
                ) as? RegistrationRequestStatus
            })!!
            registrationRequestStatus = registrationRequest
            with(viewBinding) {
                fullNameField.setText(registrationRequest.fullName)
                phoneField.setText(registrationRequest.phone)
                // Passing false as the filter flag sets the text without running the dropdown's
                // filtering on the preset value.
                companySpinnerDropdown.setText(registrationRequest.company, false)
                roleSpinnerDropdown.setText(registrationRequest.role, false)
                registrationRequestText.setText(R.string.modify_registration_request_text)
                validatorEmailFieldLayout.resetIconState()
                // The validator email field is not filled from the request, yet the flag is set so
                // a loaded request can become valid without a new email check.
                validatorEmailVerified = true
                setupToolbar(R.string.modify_registration_request_title, true)
            }


        } else {
            setupToolbar(R.string.registration_request_title)
        }


        // Both ArrayAdapters wrap the activity's own lists, so the refills in setupViews reach
        // these dropdowns.
        companyAdapter = ArrayAdapter(this, R.layout.spinner_drop, companyNames)
        viewBinding.companySpinnerDropdown.setAdapter(companyAdapter)
        roleAdapter = ArrayAdapter(this, R.layout.spinner_drop, roleNames)
        viewBinding.roleSpinnerDropdown.setAdapter(roleAdapter)
        // networkNames is still empty here, so the network adapter starts with no items until
        // showNewNetworks replaces them. Every item starts unselected.
        networkAdapter = MultiSelectAdapter<String>(
            this,
            viewBinding.networkSpinnerDropdown,
            networkNames.map { MultiSelectAdapter.Item(it, false) }.toMutableList(),
            null
        )
        viewBinding.networkSpinnerDropdown.setAdapter(networkAdapter)





        with(viewBinding.sendButton) {
            setOnClickListener {
                if (validateNetworkAvailable()) {
                    // Send is disabled before the request goes out, so a second tap cannot submit
                    // twice. The ShowError branch turns it back on.
                    setSendButtonEnabled(false)
                    val fullName = viewBinding.fullNameField.text?.trim().toString()
                    val phone = viewBinding.phoneField.text?.trim().toString()
                    val primaryValidatorEmail = viewBinding.validatorEmailField.text?.trim().toString()
                    val company = viewBinding.companySpinnerDropdown.text?.trim().toString()
                    // Networks come from the adapter's selected items, or an empty list if there
                    // is no adapter.
                    val networks = networkAdapter?.getSelectedItems()?.toList() ?: emptyList()
                    val role = viewBinding.roleSpinnerDropdown.text?.trim().toString()
                    // With a loaded request, its id and a FormData go to
                    // modifyRegistrationRequest; otherwise the same six values go to
                    // registerRequest.
                    registrationRequestStatus?.let { registrationRequest ->
                        viewModel.modifyRegistrationRequest(
                            registrationRequest.id,
                            FormData(
                                fullName = fullName,
                                phone = phone,
                                primaryValidatorEmail = primaryValidatorEmail,
                                company = company,
                                networksList = networks,
                                role = role,
                            )
                        )

                    } ?: viewModel.registerRequest(
                        fullName,
                        phone,
                        primaryValidatorEmail,
                        company,
                        networks,
                        role
                    )
                }
            }
        }



        with(viewBinding.validatorEmailField) {
            // Each text field is checked both when it loses focus and on every text change. For
            // the email, every change that matches the pattern calls checkEmail again.
            onFocusLost { validateEmail() }
            onTextChanged { validateEmail() }
        }
        with(viewBinding.fullNameField) {
            onFocusLost { validateFullName() }
            onTextChanged { validateFullName() }
        }
        with(viewBinding.phoneField) {
            onFocusLost { validatePhone() }
            onTextChanged { validatePhone() }
        }





        // Companies, and roles below, are fetched again each time their dropdown gains focus, on
        // top of the first fetch at the end of onCreate.
        viewBinding.companySpinnerDropdown.setOnFocusChangeListener { _, isFocused: Boolean ->
            if (isFocused) {
                viewModel.fetchCompanies()
            }
        }


        viewBinding.let {
            it.companySpinnerDropdown.onTextChanged { validateCompany() }
            it.roleSpinnerDropdown.setOnFocusChangeListener { _: View?, isFocused: Boolean ->
                if (isFocused) {
                    viewModel.fetchRoles()
                }
            }
            // Picking a company asks for its networks. The networks come back to the form through
            // ShowNetworks.
            it.companySpinnerDropdown.setOnItemClickListener { _, _, _, _ ->
                val company = it.companySpinnerDropdown.text.toString()
                viewModel.getNetworksOf(company)
            }
            it.roleSpinnerDropdown.onTextChanged { validateRole() }
            // Leaving an empty network dropdown sets the mandatory error and disables send. The
            // error is cleared later by validateNetwork on a text change.
            it.networkSpinnerDropdown.setOnFocusChangeListener { _, isFocused: Boolean ->
                if (!isFocused) {
                    val isNullNetwork = viewBinding.networkSpinnerDropdown.text.isBlank()
                    if (isNullNetwork) {
                        with(viewBinding.networkSpinnerLayout) {
                            error = getString(R.string.mandatory_field)
                        }
                        setSendButtonEnabled(false)
                    }
                }
            }
            it.networkSpinnerDropdown.onTextChanged { validateNetwork() }

        }

        val phoneField = viewBinding.phoneField
        // Look up the dialing code of the device's country in "code,country" entries
        val country = Locale.getDefault().country.uppercase(Locale.ROOT)
        val dialingCountryCodes = resources.getStringArray(R.array.DialingCountryCode)
        var codCountry: String? = null
        for (dialingCountryCode in dialingCountryCodes) {
            // Every entry needs a comma, since parts[1] is read without a check. The second part
            // is trimmed of spaces and control characters before it is compared; the first part is
            // taken as it is, and the first match wins.
            val parts = dialingCountryCode.split(",").toTypedArray()
            if (parts[1].trim { it <= ' ' } == country.trim()) {
                codCountry = parts[0]
                break
            }
        }
        // If no entry matches, the phone field stays empty and no formatter is attached. A request
        // being modified keeps its phone number.
        codCountry?.let {
            with(phoneField) {
                // The "+code" prefix is only written into a blank field, so a phone loaded from a
                // request is kept. The formatter callback moves the cursor to the end.
                if (text.isBlank()) setText("+$it")
                addPhoneFormatter {
                    setSelection(length())
                }
            }
        }


        // The first loads are the form's initial values, companies and roles. Networks wait for a
        // company to be picked.
        viewModel.loadFormInitValues()
        viewModel.fetchCompanies()
        viewModel.fetchRoles()
    }

    override fun createViewBinding(): RegistrationRequestBinding {
        return RegistrationRequestBinding.inflate(layoutInflater)
    }



    /**
     * Every enable or disable of the send button goes through this one method.
     */
    fun setSendButtonEnabled(enabled: Boolean) {
        viewBinding.sendButton.isEnabled = enabled
    }

    private fun showProgress() {
        viewBinding.progressBar.visibility = View.VISIBLE
    }

    fun hideProgress() {
        viewBinding.progressBar.hide()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        this.menuInflater.inflate(R.menu.logout_menu, menu)
        // The log-out item is handled by LogOutMenuListener, and returning true shows the menu.
        menu.findItem(R.id.log_out_action).setOnMenuItemClickListener(LogOutMenuListener(this))
        return true
    }

    /**
     * The same pattern is used for company and role: a blank field gets the mandatory error and
     * disables send; otherwise the error is cleared and send is enabled only if the whole form is
     * valid. For example, a filled network with the email flag unset clears the error but keeps
     * send off.
     */
    fun validateNetwork() {
        var isFormValid = false
        if (viewBinding.networkSpinnerDropdown.text.isBlank()) {
            with(viewBinding.networkSpinnerLayout) {
                error = getString(R.string.mandatory_field)
            }
        } else {
            isFormValid = isFormValid()
            viewBinding.networkSpinnerLayout.error = null
        }
        setSendButtonEnabled(isFormValid)
    }

    fun validateCompany() {
        var isFormValid = false
        if (viewBinding.companySpinnerDropdown.text.isBlank()) {
            with(viewBinding.companySpinnerLayout) {
                error = getString(R.string.mandatory_field)
            }
        } else {
            isFormValid = isFormValid()
            viewBinding.companySpinnerLayout.error = null
        }
        setSendButtonEnabled(isFormValid)
    }

    fun validateRole() {
        var isFormValid = false
        if (viewBinding.roleSpinnerDropdown.text.isBlank()) {
            with(viewBinding.roleSpinnerLayout) {
                error = getString(R.string.mandatory_field)
            }
        } else {
            isFormValid = isFormValid()
            viewBinding.roleSpinnerLayout.error = null
        }
        setSendButtonEnabled(isFormValid)
    }

    /**
     * A blank field and an invalid number get different messages. A field holding only the "+code"
     * prefix is not blank, so it reaches the isValidPhone check.
     */
    fun validatePhone() {
        val isFormValid: Boolean
        if (viewBinding.phoneField.text.isBlank()) {
            with(viewBinding.phoneFieldLayout) {
                error = getString(R.string.mandatory_field)
            }
            setSendButtonEnabled(false)
        } else if (!DateUtils.isValidPhone(viewBinding.phoneField.textValue())) {
            with(viewBinding.phoneFieldLayout) {
                error = getString(R.string.phone_not_valid)
            }

            setSendButtonEnabled(false)

        } else {
            viewBinding.phoneFieldLayout.error = null
            isFormValid = isFormValid()
            setSendButtonEnabled(isFormValid)
        }
    }

    fun validateFullName() {
        val isFormValid: Boolean
        if (viewBinding.fullNameField.text.isBlank()) {
            with(viewBinding.fullNameFieldLayout) {
                error = getString(R.string.mandatory_field)
            }
            setSendButtonEnabled(false)
        } else {
            viewBinding.fullNameFieldLayout.error = null
            isFormValid = isFormValid()
            setSendButtonEnabled(isFormValid)
        }
    }

    /**
     * The address is checked locally first, and only a pattern match is sent to checkEmail. The
     * answer comes back as the Validating or ValidatorEmailRejected state, which sets the flag and
     * the icon. Local failures clear the flag right away.
     */
    fun validateEmail() {
        val isNullEmail = viewBinding.validatorEmailField.text.isBlank()
        if (isNullEmail) {
            validatorEmailVerified = false
            with(viewBinding.validatorEmailFieldLayout) {
                setEndIconDrawable(null)
                setErrorIconDrawable(getDrawableCompat(R.drawable.ic_baseline_error))
                error = getString(R.string.mandatory_field)
            }
            setSendButtonEnabled(false)
            return
        }
        val email = viewBinding.validatorEmailField.textValue()
        val isValidEmail = email.isNotBlank() && Patterns.EMAIL_ADDRESS.matcher(email).matches()
        if (!isValidEmail) {
            validatorEmailVerified = false
            with(viewBinding.validatorEmailFieldLayout) {
                setEndIconDrawable(null)
                setErrorIconDrawable(getDrawableCompat(R.drawable.ic_baseline_error))
                error = getString(R.string.email_not_valid)
            }
            setSendButtonEnabled(false)

        } else {
            // The trimmed text is sent, and the error is cleared now; the end icon is set later by
            // the resulting state.
            viewModel.checkEmail(viewBinding.validatorEmailField.trimmedText())
            viewBinding.validatorEmailFieldLayout.error = null
        }
    }

    /**
     * Re-enables the dropdown and restores the icon saved by Verifying. The items are then rebuilt
     * as new unselected entries, and the adapter is notified and reset.
     */
    private fun showNewNetworks(networks: List<String>) {
        viewBinding.networkSpinnerDropdown.isEnabled = true
        viewBinding.networkSpinnerLayout.endIconDrawable = savedEndIconDrawable
        this.networkNames.clear()
        this.networkNames.addAll(networks)
        networkAdapter?.let { adapter ->
            adapter.items = networkNames.map { MultiSelectAdapter.Item(it, false) }.toMutableList()
            adapter.notifyDataSetChanged()
            adapter.reset()
        }
    }
}
