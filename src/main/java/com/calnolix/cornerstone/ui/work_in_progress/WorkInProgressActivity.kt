/*
 * Shows one work activity's site details and a list of actions for it, and sends each action to
 * the right screen. onCreate reads a serializable WorkActivity from the intent extras, fills the
 * site fields and loads every WorkInProgressItem into the list, then asks the view model for the
 * installer state. setupViews collects the view model's uiState to show or hide the progress bar,
 * show error dialogs and navigate. The installer answer either builds the lock-operation dialog or
 * drops that row from the list. Taps on either adapter start other activities, and those taps read
 * site data from the stored workActivity.
 */
package com.calnolix.cornerstone.ui.work_in_progress

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.Menu
import android.view.View

import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.calnolix.cornerstone.R
import com.calnolix.cornerstone.ui.lock_operation.LockOperationActivity
import com.calnolix.cornerstone.ui.login.LoginActivity
import com.calnolix.cornerstone.ui.my_now.AlbeRexActivity
import com.calnolix.cornerstone.ui.validate_key.ValidateKeyActivity

import app.model2.WorkActivity
import app.ui.listeners.BaseViewBindingActivity
import app.util.observeNonNull
import app.util.DialogUtils
import app.workinprogress.BaseActivity
import app.workinprogress.ClearUpdatingTask
import app.workinprogress.CylinderOperation
import app.workinprogress.LogOutMenuListener
import app.workinprogress.OperationAdapter
import app.workinprogress.WorkInProgressAdapter
import app.workinprogress.WorkInProgressItem
import dagger.hilt.android.AndroidEntryPoint
import editUserDetails.LoginRedirectListener
import javax.inject.Inject
import ui.ActivityWorkInProgressBinding

@AndroidEntryPoint
class WorkInProgressActivity : BaseActivity<WorkInProgressViewModel, ActivityWorkInProgressBinding>() {

    /**
     * Supplies the uiState flow observed in setupViews and receives the checkInstallerState call
     * at the end of onCreate.
     */
    val viewModel: WorkInProgressViewModel by viewModels()

    /**
     * Shared list behind workInProgressAdapter: onCreate fills it, and the InstallerState branch
     * may later remove LOCK_OPERATIONS from it.
     */
    private val workInProgressItems = ArrayList<WorkInProgressItem>()
    @Inject
    lateinit var lockOperationAdapter: OperationAdapter
    /**
     * Stays null unless an installer state arrives with isInstaller true, so the LOCK_OPERATIONS
     * tap's show call does nothing until then.
     */
    private var operationDialog: AlertDialog? = null
    /**
     * Set only from the "WorkActivity" extra; the lock-operation click handler and openAlbeRex
     * dereference it with !!, so they need that extra to have been present.
     */
    private var workActivity: WorkActivity? = null

    override fun createViewBinding() = ActivityWorkInProgressBinding.inflate(layoutInflater)
    override fun setupViews() {

        // Each emitted state is handled in turn; states not matched here fall through with no
        // action.
        DialogUtils.collectFlow(lifecycleScope, viewModel.uiState) { uiState ->
            val binding = viewBinding
            when (uiState) {
                WorkInProgressViewModel.UiState.Idle.INSTANCE -> {}
                WorkInProgressViewModel.UiState.Loading.INSTANCE -> {
                    // Loading opens LoginActivity as the root of a new task, clearing every
                    // activity beneath it, including this one.
                    val intent = Intent(this, LoginActivity::class.java).apply {
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    }
                    startActivity(intent)
                }
                WorkInProgressViewModel.UiState.Retry.INSTANCE -> {
                    openAlbeRex(true)
                }
                is WorkInProgressViewModel.UiState.ShowError -> {
                    // The progress bar is hidden before the error dialog appears. Its description
                    // is built from the error plus the accompanying API message.
                    DialogUtils.hide(binding.wipProgressBar)
                    DialogUtils.showMessageDialog(this, uiState.apiError.getDescription(this@WorkInProgressActivity, uiState.apiMessage), null)
                }
                WorkInProgressViewModel.UiState.Ready.INSTANCE -> binding.wipProgressBar.visibility = View.VISIBLE
                WorkInProgressViewModel.UiState.Dismissed.INSTANCE -> {
                    DialogUtils.hide(binding.wipProgressBar)
                    showSessionExpired()

                }
                is WorkInProgressViewModel.UiState.InstallerState -> {
                    // Installers get a dialog listing every CylinderOperation in declaration
                    // order. The dialog is only created here; it is shown later when
                    // LOCK_OPERATIONS is tapped.
                    if (uiState.isInstaller) {
                        val dialogBuilder = AlertDialog.Builder(this@WorkInProgressActivity)
                        val li = this@WorkInProgressActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                        val dialogView = li.inflate(R.layout.alert_dialog_list, null)
                        dialogBuilder.setView(dialogView)

                        val alertDialogRecycler: RecyclerView =
                            dialogView.findViewById<RecyclerView>(R.id.alert_dialog_list)!!
                        lockOperationAdapter.setItems(CylinderOperation.values().toList<CylinderOperation>())
                        alertDialogRecycler.adapter = lockOperationAdapter
                        alertDialogRecycler.setHasFixedSize(true)
                        operationDialog = dialogBuilder.create()
                    } else {
                        // For non-installers the row is removed from the shared list and the
                        // adapter is told to redraw. If the list is still empty because there were
                        // no extras, remove does nothing.
                        workInProgressItems.remove(WorkInProgressItem.LOCK_OPERATIONS)
                        workInProgressAdapter.notifyDataSetChanged()
                    }
                }
            }
        }

        observeNonNull(workInProgressAdapter.clickEvents) {
            when (it) {
                is WorkInProgressAdapter.WipEvent.ItemClicked -> {
                    when (it.item) {
                        WorkInProgressItem.ALARM_UPDATE -> {
                            // Alarm update opens ValidateKeyActivity with the "SimpleUpdate" flag
                            // set to true.
                            Intent(
                                this@WorkInProgressActivity,
                                ValidateKeyActivity::class.java
                            ).apply {
                                putExtras(Bundle().apply {
                                    putBoolean("SimpleUpdate", true)
                                })
                                startActivity(this)
                            }
                        }
                        WorkInProgressItem.LOCK_OPERATIONS -> {
                            operationDialog?.show()
                        }

                        WorkInProgressItem.PROGRESS_UPDATE -> openAlbeRex(false)

                        // Book-off shows a confirmation dialog with the confirm title and a cancel
                        // button, and hands LoginRedirectListener to the dialog as its listener.
                        WorkInProgressItem.BOOK_OFF -> {
                            val confirmationMessage =
                                getString(R.string.book_off_confirmation_message)
                            val confirmationTitle = getString(R.string.confirm)
                            val dismissButton = getString(R.string.button_cancel)
                            DialogUtils.showDialog(
                                this,
                                confirmationMessage,
                                confirmationTitle,
                                dismissButton,
                                LoginRedirectListener(this, 1),
                                null
                            )
                        }

                        else -> {

                        }
                    }
                }
            }
        }

        observeNonNull(lockOperationAdapter.clickEvents) {
            // Any other event type ends the handler early, so only ItemClicked events open a
            // screen.
            val cylinderOperation = when (it) {
                is OperationAdapter.OperationEvent.ItemClicked -> it.operation
                else -> return@observeNonNull
            }

            // Passes the chosen operation together with the site id and reference to
            // LockOperationActivity, then closes the chooser dialog.
            Intent(this, LockOperationActivity::class.java).apply {
                putExtras(Bundle().apply {
                    putSerializable("LockOperation", cylinderOperation)
                    putLong("SiteId", workActivity!!.siteId)
                    putString("SiteRef", workActivity!!.siteRef)
                })
                startActivity(this)
                operationDialog?.dismiss()
            }
        }
    }

    @Inject
    lateinit var workInProgressAdapter: WorkInProgressAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BaseViewBindingActivity.setToolbarTitleRes(this, R.string.work_in_progress_title, false, false, 0)

        val binding = viewBinding
        // A null outline provider means the app bar casts no shadow.
        binding.toolbarLayout.appBar.outlineProvider = null

        // Everything below, including list setup, needs the extras. Without them the list stays
        // empty and the site fields are left unset.
        intent.extras?.let {
            // The typed getSerializable exists from API 33 on; older versions cast instead. A
            // missing or wrong-typed value throws through !! in either branch.
            workActivity = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getSerializable("WorkActivity", WorkActivity::class.java)!!
            } else {
                (it.getSerializable("WorkActivity") as? WorkActivity)!!
            }
            // divider
            val dividerItemDecoration = androidx.recyclerview.widget.DividerItemDecoration(binding.wipOptionsList.context, LinearLayoutManager.VERTICAL)
            dividerItemDecoration.setDrawable(DialogUtils.loadDrawable(this, R.drawable.divider))

            //work in progress options list
            binding.wipOptionsList.apply {
                setHasFixedSize(true)
                adapter = workInProgressAdapter
                addItemDecoration(dividerItemDecoration)
                // The adapter receives the list before it is filled, and the notify call after
                // refilling makes it redraw.
                workInProgressAdapter.setItems(workInProgressItems)
            }

            workInProgressItems.run {
                clear()
                // Puts in every WorkInProgressItem value in declaration order, so LOCK_OPERATIONS
                // is present until the installer state removes it.
                addAll(WorkInProgressItem.values().toMutableList())
                workInProgressAdapter.notifyDataSetChanged()
            }

            // dashIfEmpty is applied to each site field, so an empty value shows as a placeholder
            // instead of blank text.
            binding.siteRef.text = DialogUtils.dashIfEmpty(workActivity!!.siteRef)
            binding.siteNumber.text = DialogUtils.dashIfEmpty(workActivity!!.siteNumber)
            binding.siteName.text = DialogUtils.dashIfEmpty(workActivity!!.siteName)
            binding.assetNumber.text = DialogUtils.dashIfEmpty(workActivity!!.assetNumber)
        }

        // Called after the list is filled so that an InstallerState with isInstaller false finds
        // LOCK_OPERATIONS to remove.
        viewModel.checkInstallerState()

        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // A second press while the flag is set disables this callback and re-dispatches,
                // so the press reaches the dispatcher's next handler or default back behaviour.
                if (backPressedOnce) {
                    isEnabled = false
                    onBackPressedDispatcher.onBackPressed()
                } else {
                    // The first press only sets the flag, shows a toast and posts
                    // ClearUpdatingTask on the main looper 2000 ms later.
                    backPressedOnce = true
                    DialogUtils.showToast(this@WorkInProgressActivity, getString(R.string.press_back_twice_to_exit))

                    val handler = Handler(Looper.getMainLooper())
                    handler.postDelayed(ClearUpdatingTask(this@WorkInProgressActivity), 2000)
                }
            }
        })
    }

    /**
     * returnHome true starts AlbeRex as the root of a fresh task, carrying the now id and site
     * label. False keeps this screen underneath and only marks the origin with ComingFromWIP.
     */
    private fun openAlbeRex(returnHome: Boolean) {
        Intent(this, AlbeRexActivity::class.java).also {
            val bundle = Bundle()
            if (returnHome) {
                bundle.putString("NowId", workActivity!!.nowId)
                // Site label example: siteRef "R1" and siteName "North" give "R1 | North".
                bundle.putString(
                    "Site",
                    "${workActivity!!.siteRef} | ${workActivity!!.siteName}"
                )
                // These flags make AlbeRex the root of a new task, so this screen and the
                // activities under it are cleared.
                it.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            } else {
                bundle.putBoolean("ComingFromWIP", true)
            }
            it.putExtras(bundle)
            startActivity(it)
        }
    }

    /**
     * Read and set by the back-press callback, which lets a back press through only while this is
     * true.
     */
    var backPressedOnce: Boolean = false

    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.logout_menu, menu)
        // Logging out is handled by LogOutMenuListener built with this activity. Returning true
        // makes the menu show.
        menu.findItem(R.id.log_out_action).setOnMenuItemClickListener(
            LogOutMenuListener(this)
        )
        return true
    }
}
