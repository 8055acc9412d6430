/*
 * Turns the ViewModel's states into the status text, the primary button's label and enabled state,
 * the progress bar and message dialogs. onCreate reads the extras and passes them to initSdk.
 * setupViews wires the buttons and starts collecting the state flow. render hides the progress bar
 * on every state and shows it again only for Validating. A WorkStarted state opens the work in
 * progress screen in a cleared task and passes it the work activity.
 */
package com.calnolix.cornerstone.ui.validate_key

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import app.createnow.ClickHandler
import app.model2.Site
import app.ui.listeners.BaseViewBindingActivity
import app.util.DialogUtils
import app.validatekey.tasks.InjectableActivity
import app.validatekey.tasks.SkipUpdateClickListener
import com.calnolix.cornerstone.R
import com.calnolix.cornerstone.ui.work_in_progress.WorkInProgressActivity
import kotlinx.coroutines.launch
import ui.ValidateKeyBinding

/**
 * Validates the user's key. One primary button searches for the key, stops the search, or goes
 * back to idle (ValidateKeyViewModel.onPrimaryAction). Extras: SimpleUpdate (validate as soon as
 * the key is found), Site and NowId (book on that site once the key is validated; the menu's skip
 * update books on without waiting).
 */
class ValidateKeyActivity : InjectableActivity<ValidateKeyViewModel, ValidateKeyBinding>() {

    companion object {
        const val INITIAL_VALUE = 0
    }

    private val model: ValidateKeyViewModel by viewModels()
    /**
     * Set in onCreate from the Site extra; onCreateOptionsMenu reads it to decide whether the menu
     * appears.
     */
    @JvmField var site: Site? = null
    /**
     * This is null when the extra is absent.
     */
    @JvmField var nowId: String? = null

    fun getViewModel(): ValidateKeyViewModel = model

    fun setButtonEnabled(enabled: Boolean) {
        viewBinding.primaryButton.isEnabled = enabled
    }

    override fun createViewBinding(): ValidateKeyBinding = ValidateKeyBinding.inflate(layoutInflater)

    override fun setupViews() {
        BaseViewBindingActivity.setToolbarTitle(this, getString(R.string.validate_key_title))
        viewBinding.primaryButton.setOnClickListener { model.onPrimaryAction() }
        viewBinding.validateButton.setOnClickListener(ClickHandler(3, this))
        // The coroutine runs until the lifecycle scope is cancelled when the activity is
        // destroyed, so states are rendered even while the screen is stopped.
        lifecycleScope.launch { model.state.collect { render(it) } }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val extras = intent.extras
        // A missing bundle or a missing extra gives false.
        val simpleUpdate = extras?.getBoolean("SimpleUpdate") ?: false
        // API 33 and later use the typed getSerializable. Older releases use the untyped one,
        // where as? turns a value of another type into null.
        site = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            extras?.getSerializable("Site", Site::class.java)
        } else {
            extras?.getSerializable("Site") as? Site
        }
        // The now detail screen puts the id with putSerializable; it is a String.
        nowId = extras?.getString("NowId")
        // Called with the activity itself once all extras are read; site and nowId may be null.
        model.initSdk(this, simpleUpdate, site, nowId)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Skipping the update books on, so it is offered only with a site to book on.
        if (site == null) return false
        menuInflater.inflate(R.menu.validate_key_menu, menu)
        menu.findItem(R.id.skip_update).setOnMenuItemClickListener(SkipUpdateClickListener(this))
        return true
    }

    private fun render(state: ValidateKeyViewModel.UiState) {
        val binding = viewBinding
        // Hiding the bar at the start of every render means only Validating has to turn it back
        // on.
        binding.progressBar.visibility = View.GONE
        when (state) {
            ValidateKeyViewModel.UiState.Initial -> Unit
            // The tasks post Connecting when the session has ended.
            ValidateKeyViewModel.UiState.Connecting -> showSessionExpired()
            // Ready and Stopped differ only in the status text: Stopped shows the stopped message
            // and Ready clears it. Both reset the button to Search and enable it.
            ValidateKeyViewModel.UiState.Ready, ValidateKeyViewModel.UiState.Stopped -> {
                binding.statusText.text =
                    if (state == ValidateKeyViewModel.UiState.Stopped) getString(R.string.validate_key_stopped) else ""
                binding.primaryButton.setText(R.string.validate_key_search)
                setButtonEnabled(true)
            }
            // The label becomes Stop, so the next press goes through onPrimaryAction to stop the
            // search. The enabled state is left as it was.
            ValidateKeyViewModel.UiState.Searching -> {
                binding.statusText.setText(R.string.validate_key_searching)
                binding.primaryButton.setText(R.string.validate_key_stop)
            }
            is ValidateKeyViewModel.UiState.Validating -> {
                // state.key fills the string's format argument.
                binding.statusText.text = getString(R.string.validate_key_validating, state.key)
                binding.progressBar.visibility = View.VISIBLE
            }
            is ValidateKeyViewModel.UiState.Validated -> {
                // This resets the label to Search but leaves the enabled state unchanged.
                binding.statusText.text = getString(R.string.validate_key_validated, state.key)
                binding.primaryButton.setText(R.string.validate_key_search)
            }
            // Posted once the key is validated, which the SDK drops afterwards: no Validate is offered on it.
            is ValidateKeyViewModel.UiState.KeyReady -> binding.statusText.text = getString(R.string.validate_key_ready, state.key)
            ValidateKeyViewModel.UiState.Success -> DialogUtils.showSuccessMessage(this, getString(R.string.validate_key_updated))
            ValidateKeyViewModel.UiState.Unsupported -> showMessage(getString(R.string.validate_key_unsupported))
            ValidateKeyViewModel.UiState.Timeout -> showMessage(getString(R.string.validate_key_timeout))
            is ValidateKeyViewModel.UiState.Failed -> {
                // The label goes back to Search before the error string is shown in a dialog.
                binding.primaryButton.setText(R.string.validate_key_search)
                showMessage(state.error)
            }
            is ValidateKeyViewModel.UiState.ShowError -> showMessage(state.apiError.getDescription(this, state.apiMessage))
            is ValidateKeyViewModel.UiState.ShowApiError -> showMessage(state.apiError.getDescription(this, state.apiMessage))
            is ValidateKeyViewModel.UiState.WorkStarted -> {
                // CLEAR_TASK with NEW_TASK removes this screen's task, so Back from the work
                // screen does not return here. The work activity goes under the WorkActivity key.
                startActivity(Intent(this, WorkInProgressActivity::class.java).apply {
                    flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                    putExtras(Bundle().apply { putSerializable("WorkActivity", state.workActivity) })
                })
            }
            else -> Unit
        }
    }

    /**
     * Every message here is a plain dialog with no click listener.
     */
    private fun showMessage(message: String) {
        DialogUtils.showMessageDialog(this, message, null)
    }
}
