/*
 * Runs a form for creating an access point on a site: onCreate reads the site id and reference
 * from the intent extras, wires validation on the type and description fields and asks the view
 * model for the available types. setupViews collects viewModel.uiState and turns each state into
 * list refills, progress changes, dialogs or a finished result. The types list, the selected type
 * and the send button's enabled flag are shared by the state observer and the validators. A
 * created access point is returned to the caller under the "AccessPoint" key with RESULT_OK before
 * the activity finishes.
 */
package com.calnolix.cornerstone.ui.create_access_point

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.calnolix.cornerstone.R
import evmevik.AutoCompleteValidator
import evmevik.EditTextValidator
import evmevik.FocusChangeCallback
import evmevik.InjectedActivity
import ui.EvmeVikBinding
import app.model2.AccessPointType
import app.ui.listeners.BaseViewBindingActivity
import app.util.DialogUtils

class EvmeVikActivity : InjectedActivity<EvmeVikViewModel, EvmeVikBinding>() {

    private val binding: EvmeVikBinding get() =
        getViewBinding() as EvmeVikBinding

    val viewModel: EvmeVikViewModel by viewModels()

    @JvmField
    var siteId: Long = -1
    /**
     * Must be set from the "SiteRef" extra before onCreate assigns it to the site label.
     */
    lateinit var siteRef: String
    /**
     * Kept in the same order as typeNames, so entry i of each describes the same type.
     */
    private val types: ArrayList<AccessPointType> = ArrayList()
    private val typeNames: ArrayList<String> = ArrayList()
    @JvmField
    var selectedType: AccessPointType? = null
    private var typeAdapter: ArrayAdapter<String>? = null

    override fun createViewBinding() = EvmeVikBinding.inflate(layoutInflater)

    override fun setupViews() {
        DialogUtils.collectFlow(lifecycleScope, viewModel.uiState) { state ->
            when (state) {
                EvmeVikViewModel.EvmeVikUiState.Initial.INSTANCE -> {
                }
                is EvmeVikViewModel.EvmeVikUiState.ShowAccessPointTypes -> {
                    hideProgress()
                    // Clearing first makes a repeated emission replace the lists instead of
                    // appending duplicates.
                    types.clear()
                    typeNames.clear()
                    types.addAll(state.accessPointTypes)
                    typeNames.addAll(types.map { it.name }.toList())
                    typeAdapter?.run { clear(); addAll(types.map { it.name }) }
                }
                is EvmeVikViewModel.EvmeVikUiState.ShowAccessPointCreated -> {
                    // The button is enabled again here so it is usable after a result state.
                    setSendEnabled(true)
                    DialogUtils.showInfoMessage(this@EvmeVikActivity, getString(R.string.access_point_created_successfully))
                    hideProgress()
                    val intent = Intent()
                    val bundle = Bundle()
                    bundle.putSerializable("AccessPoint", state.accessPoint)
                    intent.putExtras(bundle)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
                is EvmeVikViewModel.EvmeVikUiState.ShowError -> {
                    setSendEnabled(true)
                    hideProgress()
                    DialogUtils.showMessageDialog(
                        this@EvmeVikActivity,
                        state.apiError.getDescription(this@EvmeVikActivity, state.apiMessage),
                        null
                    )
                }
                EvmeVikViewModel.EvmeVikUiState.Loading.INSTANCE -> {
                    // Only the result states and the type list hide it again.
                    binding.progressBar.visibility = View.VISIBLE
                }
                EvmeVikViewModel.EvmeVikUiState.Created.INSTANCE -> {
                    showSessionExpired()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        BaseViewBindingActivity.setToolbarTitleRes(this, R.string.create_access_point_title, true, false, 0)

        val extras = intent.extras
        if (extras != null) {
            siteId = extras.getLong("SiteId")
            siteRef = extras.getString("SiteRef") as String
        }

        binding.site.text = siteRef

        binding.sendButton.setOnClickListener {
            // selectedType can be null here; the button's enabled state is what guards against
            // sending without a match.
            viewModel.evmeVik(siteId, selectedType, binding.descriptionField.text.toString())
        }

        // Matching runs both when focus leaves the field and after each edit, so a typed or picked
        // name updates selectedType either way.
        binding.accessPointTypesSpinnerDropdown.onFocusChangeListener =
            View.OnFocusChangeListener { _: View?, hasFocus: Boolean ->
                if (!hasFocus) {
                    matchSelectedType()
                }
            }
        DialogUtils.onTextEdited(binding.accessPointTypesSpinnerDropdown) {
            matchSelectedType()
        }
        DialogUtils.observeFocus(binding.descriptionField) { hasFocus ->
            if (!hasFocus) {
                validateDescription(this)
            }
        }
        DialogUtils.onTextEdited(binding.descriptionField) {
            validateDescription(this)
        }

        binding.container.setOnFocusChangeListener(FocusChangeCallback(this, DEFAULT_INDEX))
        // The adapter is built over typeNames itself, but filtering leaves it with a copy, so the
        // state observer refills the adapter through its own methods as well.
        typeAdapter = ArrayAdapter(this, R.layout.spinner_drop, typeNames)
        // The adapter is attached before types are requested, so the refill in setupViews has an
        // adapter to update.
        binding.accessPointTypesSpinnerDropdown.setAdapter(typeAdapter)
        viewModel.getAvailableTypes()
    }

    fun matchSelectedType() {
        // A blank field sets the mandatory error and disables sending without touching
        // selectedType.
        if (AutoCompleteValidator.isBlank(binding.accessPointTypesSpinnerDropdown, "mViewBinding.accessPointTypesSpinnerDropdown.text")) {
            binding.accessPointTypesSpinnerLayout.error = getString(R.string.mandatory_field)
            setSendEnabled(false)
        } else {
            binding.accessPointTypesSpinnerLayout.error = null
            // firstOrNull picks the type whose name equals the field text; with no match the
            // selection is cleared.
            selectedType = types.firstOrNull { t -> t.name == DialogUtils.getText(binding.accessPointTypesSpinnerDropdown) }
            // Typing a partial name such as "Gat" matches nothing, so selectedType becomes null,
            // canSubmit returns false and send stays disabled.
            setSendEnabled(canSubmit())
        }
    }

    /**
     * Works on the passed activity rather than on this; every call here passes this.
     */
    fun validateDescription(activity: EvmeVikActivity) {
        val requestEnabled = if (EditTextValidator.isBlank(activity.binding.descriptionField, "mViewBinding.descriptionField.text")) {
            activity.binding.descriptionFieldLayout.error = activity.getString(R.string.mandatory_field)
            false
        } else {
            activity.binding.descriptionFieldLayout.error = null
            // A filled description still leaves send disabled until a type has matched.
            activity.canSubmit()
        }
        activity.setSendEnabled(requestEnabled)
    }

    fun setSendEnabled(isEnabled: Boolean) {
        binding.sendButton.isEnabled = isEnabled
    }

    private fun hideProgress() {
        DialogUtils.hide(binding.progressBar)
    }

    private fun canSubmit(): Boolean {
        // Both fields are checked on each call, so either validator gives the same answer for the
        // same form contents.
        return selectedType != null && !EditTextValidator.isBlank(binding.descriptionField, "mViewBinding.descriptionField.text")
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
