/*
 * Shows the user's list of Now items, loaded through AlbeRexViewModel and drawn by an injected
 * NowListAdapter. The view model's state flow drives the refresh spinner, error dialogs, the
 * return to login and the refills of a list the adapter shares by reference, and adapter click
 * events open the detail screen. Extras from the launching intent choose the mode: coming from
 * work in progress hides the create button and the account menu items and turns detail results
 * into a refetch, while a site and a now id offer to close that now.
 */
package com.calnolix.cornerstone.ui.my_now

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import com.calnolix.cornerstone.R
import com.calnolix.cornerstone.ui.login.LoginActivity
import com.calnolix.cornerstone.ui.now_detail.FenroLixActivity
import com.calnolix.cornerstone.ui.validate_key.ValidateKeyActivity
import app.ui.listeners.DialogOptionListener
import ui.ActivityMyNowBinding
import app.util.DialogUtils
import app.util.observeNonNull
import editUserDetails.DialogActionListener
import app.model2.Now
import app.alberex.ui.BaseHiltFragment
import app.ui.listeners.BaseViewBindingActivity
import app.alberex.ui.EditDetailsMenuListener
import app.alberex.ui.FabScrollListener
import app.alberex.ui.LogOutMenuListener
import app.alberex.ui.ClickRouter
import app.alberex.ui.NowListAdapter
import app.alberex.ui.SearchQueryListener
import javax.inject.Inject

class AlbeRexActivity : BaseHiltFragment<AlbeRexViewModel, ActivityMyNowBinding>() {

    val viewModel: AlbeRexViewModel by viewModels()
    /**
     * This list is handed to the adapter as both its visible and its full item set. It is refilled
     * in place and never replaced, so the adapter always holds current data.
     */
    private val accessPoints = ArrayList<Now>()
    @Inject
    lateinit var albeRexAdapter: NowListAdapter
    /**
     * The launcher is registered in onCreate only when coming from work in progress and launched
     * only under that same condition, so it is never read uninitialised.
     */
    private lateinit var wipEditNowActivityResultLauncher: ActivityResultLauncher<Intent>
    /**
     * site and nowId are filled only from the launching intent's extras and are used by the
     * close-now prompt and its success toast.
     */
    @JvmField
    var site: String? = null
    @JvmField
    var nowId: String? = null
    private var comingFromWip = false

    override fun createViewBinding(): ActivityMyNowBinding {
        val layoutInflater = layoutInflater
        val binding = ActivityMyNowBinding.inflate(layoutInflater, null as ViewGroup?, false)
        return binding
    }

    override fun setupViews() {
        DialogUtils.collectFlow(lifecycleScope, viewModel.state) { state ->
            when (state) {
                AlbeRexViewModel.UiState.Empty -> {
                    val i = Intent(this@AlbeRexActivity, LoginActivity::class.java)
                    // Clearing the task leaves the login screen alone on the back stack, so
                    // pressing back cannot return to this list.
                    i.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    startActivity(i)
                }
                AlbeRexViewModel.UiState.Done -> showSessionExpired()
                AlbeRexViewModel.UiState.Hidden -> {
                    viewBinding.nowsSwipeLayout.isRefreshing = false
                    val msg = getString(R.string.now_closed_successfully)
                    // Both values are asserted non-null and passed to the message format in the
                    // order site, then id; the close prompt that uses them is offered only when
                    // both extras were present.
                    DialogUtils.showToast(this@AlbeRexActivity, String.format(msg, site!!, nowId!!))
                    viewModel.fetchNows(comingFromWip)
                }
                AlbeRexViewModel.UiState.Loading -> {}
                AlbeRexViewModel.UiState.Refreshing -> viewBinding.nowsSwipeLayout.isRefreshing = true
                is AlbeRexViewModel.UiState.ShowError -> {
                    viewBinding.nowsSwipeLayout.isRefreshing = false
                    DialogUtils.showMessageDialog(
                        this@AlbeRexActivity,
                        state.apiError.getDescription(this@AlbeRexActivity, state.apiMessage),
                        null
                    )
                }
                is AlbeRexViewModel.UiState.ShowList -> {
                    viewBinding.nowsSwipeLayout.isRefreshing = false

                    // Display now
                    accessPoints.clear()
                    // Refilling the shared list in place keeps the adapter's reference valid, and
                    // notifyDataSetChanged then redraws every row because no per-item changes are
                    // tracked.
                    accessPoints.addAll(state.items)
                    albeRexAdapter.notifyDataSetChanged()
                }
            }
        }

        observeNonNull(albeRexAdapter.events) {
            when (it) {
                is NowListAdapter.NowListEvent.ItemClicked -> {
                    val now = it.now
                    val intent = Intent(this, FenroLixActivity::class.java)
                    val bundle = Bundle()
                    // The detail screen receives the clicked Now as a Serializable under "Now",
                    // together with the current mode flag.
                    bundle.putSerializable("Now", now)
                    bundle.putBoolean("ComingFromWIP", comingFromWip)
                    intent.putExtras(bundle)
                    // From work in progress the detail screen is opened for a result so that
                    // returning triggers a refetch; otherwise it is a plain launch with no
                    // callback.
                    if (comingFromWip) wipEditNowActivityResultLauncher.launch(intent) else startActivity(
                        intent
                    )
                }
                else -> {}
            }
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewBinding.nowList.adapter = albeRexAdapter
        viewBinding.nowList.addItemDecoration(
            DividerItemDecoration(
                viewBinding.nowList.context,
                DividerItemDecoration.VERTICAL
            ).apply {
                setDrawable(DialogUtils.loadDrawable(this@AlbeRexActivity, R.drawable.divider))
            }
        )
        // setHasFixedSize tells RecyclerView that item changes never alter its own size, so it can
        // skip a full relayout when the data changes.
        viewBinding.nowList.setHasFixedSize(true)
        albeRexAdapter.let {
            // Both properties point at accessPoints, the same list that the ShowList state
            // refills.
            it.visibleItems = accessPoints
            it.allItems = accessPoints
        }

        viewBinding.nowList.addOnScrollListener(FabScrollListener(this))
        viewBinding.createNowButton.setOnClickListener(ClickRouter(0, this))
        // Pull to refresh reloads the list in the current mode, and the ShowList, Hidden and
        // ShowError states turn the spinner off again.
        viewBinding.nowsSwipeLayout.setOnRefreshListener { viewModel.fetchNows(comingFromWip) }

        intent.extras?.let { extras ->
            if (intent.extras!!.containsKey("NowCreated")) {
                DialogUtils.showMessageDialog(
                    this,
                    getString(R.string.now_created_successfully),
                    null
                )
            } else if (intent.extras!!.containsKey("NowUpdated")) {
                DialogUtils.showMessageDialog(
                    this,
                    getString(R.string.now_updated_successfully),
                    null
                )
            }

            // The mode is read before the create button, toolbar, first load and launcher are set
            // up below, since all of them depend on it; a missing key reads as false.
            comingFromWip = extras.getBoolean("ComingFromWIP")
            nowId = extras.getString("NowId")
            site = extras.getString("Site")

            if (site != null && nowId != null) DialogUtils.showDialog(
                this,
                getString(R.string.close_now),
                getString(R.string.yes),
                getString(R.string.no),
                DialogOptionListener(this, 1),
                DialogActionListener(this, 1)
            )
        }

        viewBinding.createNowButton.visibility = if (comingFromWip) View.GONE else View.VISIBLE

        // From work in progress the back button replaces the app icon.
        BaseViewBindingActivity.setToolbarTitleRes(this, R.string.my_now_title, comingFromWip, comingFromWip, 0)
        // The first load runs on every onCreate, including recreation, in the mode taken from the
        // extras.
        viewModel.fetchNows(comingFromWip)

        if (comingFromWip) {
            // registerForActivityResult is called from onCreate, before the activity starts, as
            // the API requires. The callback ignores the result code and always refetches.
            wipEditNowActivityResultLauncher =
                registerForActivityResult(
                    ActivityResultContracts.StartActivityForResult()
                ) {
                    viewModel.fetchNows(comingFromWip)
                }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.main_menu, menu)

        val logOutItem = menu.findItem(R.id.log_out_action)
        val assignKeyItem = menu.findItem(R.id.assign_key_action)
        val mobileNowsItem = menu.findItem(R.id.nows_search_action)
        val updateUserDetailsItem = menu.findItem(R.id.update_user_details_action)

        // The search item's action view is a SearchView. Its inner text field, search icon and
        // close button are looked up by id and tinted with the toolbar text color.
        val searchView = mobileNowsItem.getActionView() as SearchView

        val editText = searchView.findViewById<View>(R.id.search_src_text) as EditText
        editText.setTextColor(DialogUtils.getColor(this, R.color.toolbarTextColor))
        editText.setHintTextColor(DialogUtils.getColor(this, R.color.toolbarTextColor))

        val searchIcon = searchView.findViewById<View>(R.id.search_button) as ImageView
        searchIcon.setColorFilter(DialogUtils.getColor(this, R.color.toolbarTextColor))

        val closeBtn = searchView.findViewById<View>(R.id.search_close_btn) as ImageView
        closeBtn.setColorFilter(DialogUtils.getColor(this, R.color.toolbarTextColor))

        // Removing the default width cap lets the expanded search field span the whole toolbar.
        searchView.maxWidth = Int.MAX_VALUE
        searchView.queryHint = getString(R.string.access_point_search_action)
        searchView.setOnQueryTextListener(SearchQueryListener(this))

        // Log out, key assignment and detail editing are hidden in work-in-progress mode, while
        // search stays available.
        logOutItem.isVisible = !comingFromWip
        assignKeyItem.isVisible = !comingFromWip
        updateUserDetailsItem.isVisible = !comingFromWip
        logOutItem.setOnMenuItemClickListener(LogOutMenuListener(this))
        // Assigning a key goes through the key validation screen.
        assignKeyItem.setOnMenuItemClickListener {
            startActivity(Intent(this, ValidateKeyActivity::class.java))
            true
        }
        updateUserDetailsItem.setOnMenuItemClickListener(EditDetailsMenuListener(this))

        // Returning true makes the inflated menu display.
        return true
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
