/*
 * Runs the screen where a user installs, removes or replaces a lock cylinder for a site. onCreate
 * reads the operation and site from intent extras, lays out one or two lock id fields for that
 * operation and wires the buttons. setupViews turns each view model UiState into field icons,
 * errors, dialogs and permission requests. Typed ids go to the view model when a field's focus
 * changes, and the answers set lockIdValid and lockId2Valid. canConfirm combines those flags with
 * accessPoint, and the confirm button is re-evaluated after each change to them.
 */
package com.calnolix.cornerstone.ui.lock_operation

import android.Manifest
import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.viewbinding.ViewBindings
import com.google.android.material.textfield.TextInputLayout
import com.calnolix.cornerstone.R
import app.workinprogress.CylinderOperation
import app.model2.AccessPoint
import app.createnow.TimePickerClickListener
import app.lock.operation.ClickHandler
import app.lock.operation.InjectableBaseActivity
import app.lock.operation.SearchKeyDialog
import app.ui.input.ActionClickListener
import app.ui.input.ClearClickHandler
import app.ui.listeners.BaseViewBindingActivity
import app.ui.listeners.ViewClickListener
import app.util.DialogUtils
import extensions.setPrefix
import ui.LockOperationBinding
import ui.ToolbarBinding

/**
 * Relies on the base class for viewBinding, showSessionExpired and the createViewBinding and
 * setupViews hooks overridden below.
 */
class LockOperationActivity : InjectableBaseActivity<LockOperationViewModel, LockOperationBinding>() {

    companion object {
        const val NO_FLAGS = 0

        /** The access point picked on AccessPointsActivity (also reached through CallbackHandler kind 2). */
        @JvmStatic
        fun onAccessPointResult(activity: LockOperationActivity, result: ActivityResult) {
            if (result.resultCode == android.app.Activity.RESULT_OK) {
                // A RESULT_OK result must carry extras holding a serializable AccessPoint under
                // "AccessPoint", or one of the three non-null assertions throws. Other result
                // codes leave the previous selection untouched.
                val data = result.data!!
                val extras = data.extras!!
                // From Android 13 the typed getSerializable overload is used. Older releases use
                // the untyped call with a safe cast, which gives null on a wrong type.
                val accessPoint = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    extras.getSerializable("AccessPoint", AccessPoint::class.java)
                } else {
                    extras.getSerializable("AccessPoint") as? AccessPoint
                }
                activity.accessPoint = accessPoint!!
                activity.viewBinding.accessPointText.text = activity.accessPoint!!.name
                // Confirm is re-evaluated because INSTALL needs both a valid lock id and an access
                // point.
                activity.setConfirmEnabled(activity.canConfirm())
            }
        }

        // Only the prefix typed: clear the state instead of asking the view model to check the lock id
        @JvmStatic
        fun validateLockId(activity: LockOperationActivity) {
            if (DialogUtils.getText(activity.viewBinding.lockIdField) == activity.getString(R.string.cylinder_prefix)) {
                activity.viewBinding.lockIdFieldLayout.endIconDrawable = null
                activity.viewBinding.lockIdFieldLayout.error = null
                activity.setConfirmEnabled(false)
            } else {
                // The trailing false marks the first field, and validateLockId2 passes true for
                // the second. The answer comes back as a UiState handled in setupViews, which sets
                // the icon or error again.
                activity.viewModel.checkCylinderName(
                    DialogUtils.getTrimmedText(activity.viewBinding.lockIdField),
                    activity.lockOperation,
                    false
                )
                activity.viewBinding.lockIdFieldLayout.error = null
            }
        }

        /**
         * Same steps as validateLockId, but for the second field, which is shown only for REPLACE.
         */
        @JvmStatic
        fun validateLockId2(activity: LockOperationActivity) {
            if (DialogUtils.getText(activity.viewBinding.lockId2Field) == activity.getString(R.string.cylinder_prefix)) {
                activity.viewBinding.lockId2FieldLayout.endIconDrawable = null
                activity.viewBinding.lockId2FieldLayout.error = null
                activity.setConfirmEnabled(false)
            } else {
                activity.viewModel.checkCylinderName(
                    DialogUtils.getTrimmedText(activity.viewBinding.lockId2Field),
                    activity.lockOperation,
                    true
                )
                activity.viewBinding.lockId2FieldLayout.error = null
            }
        }
    }

    val viewModel: LockOperationViewModel by viewModels()
    /**
     * Set true only by the ShowCorrectCylinder state. Resets and error states clear it, and
     * canConfirm reads it.
     */
    private var lockIdValid = false
    /**
     * Same as lockIdValid for the second field, set only by ShowCorrectCylinderToReplace.
     */
    private var lockId2Valid = false
    /**
     * For INSTALL this comes from the access point picker result. For REPLACE it comes from
     * ShowCylinderAccessPoint. updateUiForOperation sets it back to null.
     */
    @JvmField var accessPoint: AccessPoint? = null
    /**
     * Created in onCreate. The ShowLockId, ShowErrorMessage and ShowCylinderCheck states
     * dereference it with !!, so those states need onCreate to have run.
     */
    @JvmField var dialog: SearchKeyDialog? = null
    /**
     * Stays -1 until onCreate reads SiteId. Bundle.getLong returns 0 when extras exist but lack
     * that key.
     */
    @JvmField var siteId: Long = -1
    lateinit var siteRef: String
    /**
     * Must be set from the LockOperation extra before updateUiForOperation, canConfirm or any
     * state that reads it. Reading it unset throws UninitializedPropertyAccessException.
     */
    lateinit var lockOperation: CylinderOperation
    /**
     * True when manual identification is checked, which makes the fields editable and disables the
     * scan buttons. False reverses both.
     */
    @JvmField var fieldsEnabled = true

    override fun createViewBinding(): LockOperationBinding {
        // Inflated without a parent. The root must be a RelativeLayout, or the cast below throws
        // ClassCastException.
        val view = layoutInflater.inflate(R.layout.activity_lock_operation, null, false)
        // missingId always holds the ID currently being looked up. When a lookup returns null,
        // return@run leaves the block and the exception after it names that exact view.
        var missingId = R.id.access_point
        run {
            val accessPointText = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = R.id.access_point_label
            val accessPointLabel = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = R.id.confirm_button
            val confirmButton = ViewBindings.findChildViewById<Button>(view, missingId) ?: return@run
            val rootLayout = view as RelativeLayout
            missingId = R.id.identify_manually
            // These two radio buttons and the scan key info layout are only checked for presence.
            // The binding does not keep them.
            ViewBindings.findChildViewById<RadioButton>(view, missingId) ?: return@run
            missingId = R.id.identify_scanning_key
            ViewBindings.findChildViewById<RadioButton>(view, missingId) ?: return@run
            missingId = R.id.lock_id_2_field
            val lockId2Field = ViewBindings.findChildViewById<EditText>(view, missingId) ?: return@run
            missingId = R.id.lock_id_2_field_layout
            val lockId2FieldLayout = ViewBindings.findChildViewById<TextInputLayout>(view, missingId) ?: return@run
            missingId = R.id.lock_id_2_scan_button
            val lockId2ScanButton = ViewBindings.findChildViewById<Button>(view, missingId) ?: return@run
            missingId = R.id.lock_id_field
            val lockIdField = ViewBindings.findChildViewById<EditText>(view, missingId) ?: return@run
            missingId = R.id.lock_id_field_layout
            val lockIdFieldLayout = ViewBindings.findChildViewById<TextInputLayout>(view, missingId) ?: return@run
            missingId = R.id.lock_id_scan_button
            val lockIdScanButton = ViewBindings.findChildViewById<Button>(view, missingId) ?: return@run
            missingId = R.id.lock_identification_mode
            val lockIdentificationMode = ViewBindings.findChildViewById<RadioGroup>(view, missingId) ?: return@run
            missingId = R.id.progress_bar
            val progressBar = ViewBindings.findChildViewById<ProgressBar>(view, missingId) ?: return@run
            missingId = R.id.scan_key_info_layout
            ViewBindings.findChildViewById<LinearLayout>(view, missingId) ?: return@run
            missingId = R.id.select_access_point_button
            val selectAccessPointButton = ViewBindings.findChildViewById<Button>(view, missingId) ?: return@run
            missingId = R.id.toolbar_layout
            val toolbarLayout = ViewBindings.findChildViewById<View>(view, missingId) ?: return@run
            ToolbarBinding.bind(toolbarLayout)
            // Returning here skips the throw below. rootLayout is passed in two of the
            // constructor's positions.
            return LockOperationBinding(
                rootLayout, accessPointText, accessPointLabel, confirmButton,
                rootLayout, lockId2Field, lockId2FieldLayout, lockId2ScanButton, lockIdField,
                lockIdFieldLayout, lockIdScanButton, lockIdentificationMode, progressBar, selectAccessPointButton
            )
        }
        // Reached only when some lookup returned null. getResourceName turns the numeric ID into
        // its resource name for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    @SuppressLint("SetTextI18n")
    override fun setupViews() {
        // Each branch handles one UiState. States not listed fall into else and change nothing.
        viewModel.state.observe(this) { state ->
            when (state) {
                is LockOperationViewModel.UiState.ShowError -> {
                    DialogUtils.hide(viewBinding.progressBar)
                    // Confirm is recomputed from the flags rather than forced off, so a failed
                    // request leaves an already valid form ready to try again.
                    setConfirmEnabled(canConfirm())
                    hideProgress()
                    dismissDialog()
                    DialogUtils.showMessageDialog(this, state.apiError.getDescription(this, state.apiMessage), null)
                }

                // Idle is treated as a lapsed session: progress stops and the inherited
                // showSessionExpired runs.
                LockOperationViewModel.UiState.Idle -> {
                    hideProgress()
                    showSessionExpired()
                }

                is LockOperationViewModel.UiState.ShowCorrectCylinder ->  {
                    val lockIdText = state.cylinder?.name
                    // Marks the first id valid, and the green done icon shows it. A cylinder name
                    // in the state replaces the typed text.
                    lockIdValid = true
                    viewBinding.lockIdFieldLayout.setEndIconTintList(getColorStateList(R.color.successColor))
                    viewBinding.lockIdFieldLayout.endIconDrawable =
                        DialogUtils.loadDrawable(this, R.drawable.ic_done)
                    viewBinding.lockIdFieldLayout.error = null
                    lockIdText?.let { viewBinding.lockIdField.setText(it) }
                    dismissDialog()
                    setConfirmEnabled(canConfirm())
                }

                is LockOperationViewModel.UiState.ShowCorrectCylinderToReplace -> {
                    val lockId2Text = state.cylinder?.name
                    // Same handling as ShowCorrectCylinder, applied to the second field and
                    // lockId2Valid.
                    lockId2Valid = true
                    viewBinding.lockId2FieldLayout.setEndIconTintList(getColorStateList(R.color.successColor))
                    viewBinding.lockId2FieldLayout.endIconDrawable =
                        DialogUtils.loadDrawable(this, R.drawable.ic_done)
                    viewBinding.lockId2FieldLayout.error = null
                    lockId2Text?.let { viewBinding.lockId2Field.setText(it) }
                    dismissDialog()
                    setConfirmEnabled(canConfirm())
                }

                is LockOperationViewModel.UiState.ShowAlreadyAssignedCylinder -> {
                    // Already-assigned ids go through showLockIdError, which clears lockIdValid
                    // and puts the returned name in the field.
                    showLockIdError(R.string.already_assigned_lock_id, state.cylinder?.name)
                }

                is LockOperationViewModel.UiState.ShowAlreadyAssignedCylinderToReplace -> {
                    showLockId2Error(R.string.already_assigned_lock_id, state.cylinder?.name)
                }

                is LockOperationViewModel.UiState.ShowCylinderAccessPoint -> {
                    // Only REPLACE stores the cylinder's current access point. For INSTALL and
                    // REMOVE it is only displayed, so for INSTALL accessPoint still comes from
                    // onAccessPointResult.
                    if (lockOperation == CylinderOperation.REPLACE) {
                        accessPoint = state.accessPoint
                    }
                    viewBinding.accessPointText.text = state.accessPoint.name
                    setConfirmEnabled(canConfirm())
                }

                LockOperationViewModel.UiState.ShowPairing -> {
                    // Pairing clears only the shown name. The accessPoint field keeps its value.
                    viewBinding.accessPointText.text = "-"
                }

                // When no lock was found, both scan buttons are enabled again so another scan can
                // start.
                LockOperationViewModel.UiState.ShowNoLockFound -> {
                    hideProgress()
                    viewBinding.lockIdScanButton.isEnabled = true
                    viewBinding.lockId2ScanButton.isEnabled = true
                }

                is LockOperationViewModel.UiState.ShowCylinderNotFound -> {
                    showLockIdError(R.string.wrong_lock_id, null)
                }

                is LockOperationViewModel.UiState.ShowCylinderNotFoundToReplace -> {
                    showLockId2Error(R.string.wrong_lock_id, null)
                }

                is LockOperationViewModel.UiState.ShowUnprogrammedCylinder -> {
                    showLockIdError(R.string.unprogrammed_lock_id, state.cylinder?.name)
                }

                is LockOperationViewModel.UiState.ShowUnprogrammedCylinderToReplace -> {
                    showLockId2Error(R.string.unprogrammed_lock_id, state.cylinder?.name)
                }

                LockOperationViewModel.UiState.ShowProgramSuccess -> {
                    DialogUtils.hide(viewBinding.progressBar)
                    // The message depends on the operation. INSTALL names the typed id and the
                    // picked access point, or an empty string when none is set. REPLACE names both
                    // ids and the shown access point text. REMOVE names the id and the shown
                    // access point text.
                    val title = when(lockOperation) {
                        CylinderOperation.INSTALL ->
                            String.format(
                                getString(R.string.cylinder_assigned_successfully),
                                DialogUtils.getTrimmedText(viewBinding.lockIdField),
                                accessPoint?.name ?: ""
                            )
                        CylinderOperation.REPLACE ->
                            String.format(
                                getString(R.string.cylinder_replaced_successfully),
                                DialogUtils.getTrimmedText(viewBinding.lockIdField),
                                DialogUtils.getTrimmedText(viewBinding.lockId2Field),
                                viewBinding.accessPointText.text.toString()
                            )
                        CylinderOperation.REMOVE ->
                            String.format(
                                getString(R.string.cylinder_unassigned_successfully),
                                DialogUtils.getTrimmedText(viewBinding.lockIdField),
                                viewBinding.accessPointText.text.toString()
                            )
                    }

                    // Pressing the dialog's button finishes the activity.
                    DialogUtils.showMessageDialog(this, title) { _, _ -> finish() }
                }

                is LockOperationViewModel.UiState.ShowUnassignedCylinder -> {
                    // Unassigned is reported only for the first field; there is no second-field
                    // variant in this observer.
                    showLockIdError(R.string.unassigned_lock_id, state.cylinder?.name)
                }

                LockOperationViewModel.UiState.ShowAtlasNotConfigured -> {
                    hideProgress()
                    DialogUtils.showMessageDialog(this, getString(R.string.atlas_not_configured), null)
                }

                LockOperationViewModel.UiState.ShowBluetoothDisabled -> {
                    hideProgress()
                    // The positive button asks the system to turn Bluetooth on. The negative
                    // button only closes the dialog and starts nothing.
                    AlertDialog.Builder(this).setMessage(R.string.bluetooth_disabled_message)
                        .setPositiveButton(R.string.enable_bluetooth) { _, _ ->
                            val enableBtIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                            startActivity(enableBtIntent)
                        }.setNegativeButton(R.string.not_enable_bluetooth) { _, _ ->

                        }.setCancelable(false).show()
                }

                LockOperationViewModel.UiState.ShowBluetoothPermission -> {
                    hideProgress()
                    // Bluetooth runtime permissions exist from Android 12. On older versions
                    // nothing is requested here and only the progress bar is hidden.
                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        // Request code 1 is shared with the location request.
                        // onRequestPermissionsResult tells them apart by the permission names it
                        // receives.
                        requestPermissions(
                                arrayOf(
                                    Manifest.permission.BLUETOOTH_SCAN,
                                    Manifest.permission.BLUETOOTH_CONNECT
                                ), 1
                            )
                    }
                }

                LockOperationViewModel.UiState.ShowBluetoothNotSupported -> {
                    hideProgress()
                    DialogUtils.showMessageDialog(this, getString(R.string.bluetooth_not_supported), null)
                }

                LockOperationViewModel.UiState.ShowGpsDisabled -> {
                    hideProgress()
                    // Mirrors the Bluetooth dialog. The positive button opens the system location
                    // settings, and cancel does nothing.
                    AlertDialog.Builder(this).setMessage(R.string.gps_disabled_message)
                        .setPositiveButton(R.string.enable_gps) { _, _ ->
                            val enableGpsIntent =
                                Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                            startActivity(enableGpsIntent)
                        }.setNegativeButton(R.string.button_cancel) { _, _ ->

                        }.setCancelable(false).show()
                }

                LockOperationViewModel.UiState.ShowLocationPermission -> {
                    hideProgress()
                    requestPermissions(
                        arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), 1
                    )
                }

                LockOperationViewModel.UiState.ShowLoadingLock -> {
                    // Does the same as showProgress.
                    viewBinding.progressBar.visibility = View.VISIBLE
                }

                is LockOperationViewModel.UiState.ShowLockId -> {
                    // While the lock id is being read, the key search dialog cannot be cancelled.
                    // ShowCylinderCheck makes it cancelable again.
                    dialog!!.apply {
                        cancelButton.isEnabled = false
                        setCancelable(false)
                    }
                }

                is LockOperationViewModel.UiState.ShowErrorMessage -> {
                    // An error message replaces the key search dialog with a plain message dialog.
                    dialog!!.dismiss()
                    DialogUtils.showMessageDialog(this, state.error, null)
                }

                LockOperationViewModel.UiState.ShowCylinderCheck -> {
                    // Shows the key search dialog and allows cancelling it again.
                    dialog!!.show()
                    dialog!!.apply {
                        cancelButton.isEnabled = true
                        setCancelable(true)
                    }
                }

                else -> Unit
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val extras = intent.extras
        // These extras are required. Without them lockOperation stays unset and
        // updateUiForOperation below throws.
        if (extras != null) {
            val operation = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                extras.getSerializable("LockOperation", CylinderOperation::class.java)
            } else {
                extras.getSerializable("LockOperation") as? CylinderOperation
            }
            // A missing or mistyped LockOperation extra makes this assertion throw.
            lockOperation = operation!!
            siteId = extras.getLong("SiteId")
            // A missing SiteRef makes the cast to String throw.
            siteRef = extras.getString("SiteRef") as String
            BaseViewBindingActivity.setToolbarTitle(this, lockOperation.getTitle(this))
        }

        // Must run after lockOperation is set. It also clears both fields and the access point.
        updateUiForOperation()
        viewBinding.lockIdField.requestFocus()
        // validateLockId compares the field text with this same prefix string.
        viewBinding.lockIdField.setPrefix(getString(R.string.cylinder_prefix))
        viewBinding.lockId2Field.setPrefix(getString(R.string.cylinder_prefix))
        // The dialog's cancel button dismisses it and stops the key search.
        dialog = SearchKeyDialog(this, TimePickerClickListener(this, 2))

        viewBinding.selectAccessPointButton.setOnClickListener(ViewClickListener(1, this))
        // Each scan button identifies its cylinder by the key: the first fills the first field, the
        // second (REPLACE) the second field.
        viewBinding.lockIdScanButton.setOnClickListener(ClickHandler(0, this))
        viewBinding.lockId2ScanButton.setOnClickListener(ClearClickHandler(3, this))
        // Switching between manual and key identification rebuilds the UI. That also clears both
        // ids and any picked access point.
        viewBinding.lockIdentificationMode.setOnCheckedChangeListener { _, checkedId ->
            fieldsEnabled = checkedId == R.id.identify_manually
            updateUiForOperation()
        }
        // When the content layout loses focus, pairing mode is switched on in the view model.
        viewBinding.contentLayout.setOnFocusChangeListener { _, hasFocus ->
            if(!hasFocus) {
                viewModel.setPairingModeEnabled(true)
            }
        }
        viewBinding.confirmButton.setOnClickListener(ActionClickListener(2, this))
        // Validation runs when focus changes. Each text change only clears the previous error, so
        // a stale message does not stay while the user edits.
        DialogUtils.observeFocus(viewBinding.lockIdField) { validateLockId(this) }
        DialogUtils.onTextChangedListener(viewBinding.lockIdField) { viewBinding.lockIdFieldLayout.error = null }
        DialogUtils.observeFocus(viewBinding.lockId2Field) { validateLockId2(this) }
        DialogUtils.onTextChangedListener(viewBinding.lockId2Field) { viewBinding.lockId2FieldLayout.error = null }
        viewModel.initSdk(this)
    }

    /**
     * Created as a field initializer, so registration happens before the activity starts, as the
     * Activity Result API requires. Results go to onAccessPointResult.
     */
    @JvmField val accessPointLauncher : ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result -> onAccessPointResult(this, result) }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only code 1, used for both the Bluetooth and the location requests, is handled.
        if (requestCode == 1) {
            var rationale = true
            var granted = 0
            // granted counts granted entries. rationale stays true only while every denied
            // permission still allows a rationale. Example: SCAN granted and CONNECT denied with a
            // rationale allowed gives granted 1 of 2 and rationale true, so the Bluetooth
            // rationale dialog appears. If CONNECT had been denied permanently, rationale would be
            // false and the settings dialog would appear instead.
            permissions.forEachIndexed { index, permission ->
                if (grantResults[index] == PackageManager.PERMISSION_GRANTED) {
                   granted++
                }
                else {
                    rationale = rationale && shouldShowRequestPermissionRationale(permission)
                }
            }
            // When every entry was granted, the operation starts with false as its flag. An empty
            // permissions array also passes this check, since 0 equals 0.
            if (granted == permissions.size) {
                viewModel.startOperation(lockOperation, false)
            }
            else if (rationale) {
                // Bluetooth is checked before location, so it decides which rationale is shown.
                // Allow re-requests the same set with code 1.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                    && (permissions.contains(Manifest.permission.BLUETOOTH_CONNECT)
                            || permissions.contains(Manifest.permission.BLUETOOTH_SCAN))) {
                    AlertDialog.Builder(this@LockOperationActivity)
                        .setMessage(R.string.bluetooth_permission_rationale)
                        .setPositiveButton(R.string.button_allow) { _, _ ->
                            requestPermissions(
                                arrayOf(
                                    Manifest.permission.BLUETOOTH_SCAN,
                                    Manifest.permission.BLUETOOTH_CONNECT
                                ), 1
                            )
                        }.setNegativeButton(R.string.button_deny) { _, _ ->

                        }.setCancelable(false).show()
                }
                else if(permissions.contains(Manifest.permission.ACCESS_FINE_LOCATION)) {
                    AlertDialog.Builder(this@LockOperationActivity)
                        .setMessage(R.string.location_permission_rationale)
                        .setPositiveButton(R.string.button_allow) { _, _ ->
                            requestPermissions(
                                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), 1
                            )
                        }.setNegativeButton(R.string.button_deny) { _, _ ->

                        }.setCancelable(false).show()
                }
            }
            else {
                // At least one denied permission can no longer be requested from the app, so this
                // dialog offers the app's details page in system settings.
                AlertDialog.Builder(this@LockOperationActivity)
                    .setMessage(R.string.permissions_need_message)
                    .setPositiveButton(R.string.permissions_label) { _, _ ->
                        startActivity(
                            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(
                                Uri.parse("package:$packageName")
                            )
                        )
                    }.setNegativeButton(R.string.button_cancel) { _, _ ->

                    }.setCancelable(false).show()
            }
        }
    }

    /**
     * Clears both fields, the shown access point and accessPoint, then shows the controls for the
     * operation. Example: REPLACE in manual mode gives two editable fields, both scan buttons
     * disabled and the access point button hidden. INSTALL hides the second field and its scan
     * button and shows the access point button.
     */
    private fun updateUiForOperation() {
        resetLockIdFields()
        resetLockId2Fields()
        viewBinding.accessPointText.text = "-"
        accessPoint = null
        when(lockOperation) {
            CylinderOperation.INSTALL -> {
                viewBinding.selectAccessPointButton.visibility = View.VISIBLE
                viewBinding.lockIdFieldLayout.hint = getString(R.string.lock_to_install_text)
                viewBinding.lockIdField.isEnabled = fieldsEnabled
                viewBinding.lockIdScanButton.isEnabled = !fieldsEnabled
                DialogUtils.hide(viewBinding.lockId2FieldLayout)
                DialogUtils.hide(viewBinding.lockId2ScanButton)
                viewBinding.accessPointLabel.text = getString(R.string.access_point_label)
            }
            CylinderOperation.REMOVE -> {
                DialogUtils.hide(viewBinding.selectAccessPointButton)
                viewBinding.lockIdFieldLayout.hint = getString(R.string.lock_to_remove_text)
                viewBinding.lockIdField.isEnabled = fieldsEnabled
                viewBinding.lockIdFieldLayout.visibility = View.VISIBLE
                viewBinding.lockIdScanButton.isEnabled = !fieldsEnabled
                DialogUtils.hide(viewBinding.lockId2FieldLayout)
                DialogUtils.hide(viewBinding.lockId2ScanButton)
                viewBinding.accessPointLabel.text = getString(R.string.assigned_access_point_label)
            }
            CylinderOperation.REPLACE -> {
                DialogUtils.hide(viewBinding.selectAccessPointButton)
                viewBinding.lockIdFieldLayout.hint = getString(R.string.lock_to_remove_text)
                viewBinding.lockIdFieldLayout.visibility = View.VISIBLE
                viewBinding.lockIdField.isEnabled = fieldsEnabled
                viewBinding.lockIdScanButton.isEnabled = !fieldsEnabled
                viewBinding.lockId2FieldLayout.visibility = View.VISIBLE
                viewBinding.lockId2Field.isEnabled = fieldsEnabled
                viewBinding.lockId2ScanButton.isEnabled = !fieldsEnabled
                viewBinding.accessPointLabel.text = getString(R.string.assigned_access_point_label)
            }
        }
    }

    /**
     * Clears the first id, its validity flag, icon and error. Runs on every rebuild in
     * updateUiForOperation.
     */
    fun resetLockIdFields() {
        lockIdValid = false
        viewBinding.lockIdField.setText("")
        viewBinding.lockIdFieldLayout.endIconDrawable = null
        viewBinding.lockIdFieldLayout.error = null
    }

    /**
     * Same as resetLockIdFields for the second field and lockId2Valid.
     */
    fun resetLockId2Fields() {
        lockId2Valid = false
        viewBinding.lockId2Field.setText("")
        viewBinding.lockId2FieldLayout.error = null
        viewBinding.lockId2FieldLayout.endIconDrawable = null
    }

    fun setConfirmEnabled(value: Boolean) {
        viewBinding.confirmButton.isEnabled = value
    }

    /**
     * Turns both scan buttons and confirm on or off together, without consulting canConfirm or
     * fieldsEnabled.
     */
    fun setButtonsEnabled(value: Boolean) {
        viewBinding.lockIdScanButton.isEnabled = value
        viewBinding.lockId2ScanButton.isEnabled = value
        setConfirmEnabled(value)
    }

    fun showProgress() {
        viewBinding.progressBar.visibility = View.VISIBLE
    }

    private fun hideProgress() {
        DialogUtils.hide(viewBinding.progressBar)
    }

    /**
     * Dismisses only a showing dialog. A null dialog is skipped by the safe call.
     */
    private fun dismissDialog() {
        if(dialog?.isShowing == true) {
            dialog!!.dismiss()
        }
    }

    /**
     * INSTALL needs a valid first id and an access point, REMOVE only the first id, and REPLACE
     * both ids with no access point check. Example: REPLACE with only the first id validated
     * returns false.
     */
    private fun canConfirm(): Boolean {
        return when(lockOperation) {
            CylinderOperation.INSTALL -> {
                lockIdValid && accessPoint != null
            }
            CylinderOperation.REMOVE -> {
                lockIdValid
            }
            CylinderOperation.REPLACE -> {
                lockIdValid && lockId2Valid
            }
        }
    }

    /**
     * The text is set before the error, so the text-changed listener from onCreate, which clears
     * the error, cannot wipe the message just set. A null lockId keeps the typed text.
     */
    private fun showLockIdError(errorId: Int, lockId: String?) {
        lockIdValid = false
        lockId?.let { viewBinding.lockIdField.setText(it) }
        viewBinding.lockIdFieldLayout.endIconDrawable = null
        viewBinding.lockIdFieldLayout.error = getString(errorId)
        dismissDialog()
        setConfirmEnabled(canConfirm())
    }

    /**
     * Same as showLockIdError for the second field and lockId2Valid.
     */
    private fun showLockId2Error(errorId: Int, lockId: String?) {
        lockId2Valid = false
        lockId?.let { viewBinding.lockId2Field.setText(it) }
        viewBinding.lockId2FieldLayout.endIconDrawable = null
        viewBinding.lockId2FieldLayout.error = getString(errorId)
        dismissDialog()
        setConfirmEnabled(canConfirm())
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel.onResume()
    }
}
