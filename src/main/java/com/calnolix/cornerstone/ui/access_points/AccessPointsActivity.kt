/*
 * Shows the access points of one site, lets the user search them and pick one, and returns the
 * pick to the caller as a serializable "AccessPoint" extra with RESULT_OK. onCreate reads SiteId
 * and SiteRef from the intent, connects the injected adapter to the shared accessPoints list and
 * starts a fetch. setupViews then turns each uiState into a spinner change, a list refill, a
 * showSessionExpired call or an error dialog. The menu has a create action that opens
 * EvmeVikActivity with the same site extras, and a SearchView that filters the adapter. A created
 * access point comes back through activityLauncher and is passed on just as a tapped one is.
 */
package com.calnolix.cornerstone.ui.access_points

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.viewbinding.ViewBinding
import accesspoints.AccessPointsBaseActivity
import app.accesspoints.AccessPointListAdapter
import app.ui.listeners.BaseViewBindingActivity
import app.accesspoints.GetAccessPointsCoroutine
import app.model2.AccessPoint
import app.util.observeNonNull
import app.util.DialogUtils
import com.calnolix.cornerstone.R
import com.calnolix.cornerstone.ui.create_access_point.EvmeVikActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import ui.ActivityAccessPointsBinding

@AndroidEntryPoint
class AccessPointsActivity: AccessPointsBaseActivity<AccessPointsViewModel, ViewBinding>() {
    /**
     * Resolved on the first .value access; the three providers query this activity only then, so
     * the view model comes from its store and default Hilt factory and survives configuration
     * changes.
     */
    private val viewModelDelegate = ViewModelLazy(
        AccessPointsViewModel::class,
        ViewModelStoreProvider(this),
        DefaultViewModelFactoryProvider(this),
        CreationExtrasProvider(this)
    )
    private lateinit var siteRef: String
    /**
     * Stays -1 when the launching intent carries no extras.
     */
    private var siteId: Long = -1L
    /**
     * One list shared with the adapter as both allAccessPoints and accessPoints; it is refilled in
     * place, so the adapter's references stay valid across fetches.
     */
    private val accessPoints: ArrayList<AccessPoint> = arrayListOf()
    @Inject
    lateinit var accessPointsAdapter: AccessPointListAdapter

    /**
     * Registered as a field initializer, so registration happens during construction, before the
     * activity reaches STARTED as the Activity Result API requires.
     */
    val activityLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result -> handleActivityResult(this, result) }

    override fun createViewBinding(): ViewBinding {
        return ActivityAccessPointsBinding.inflate(layoutInflater)
    }

    override fun setupViews() {
        // The base class holds the binding as a plain ViewBinding, so each use casts it back to
        // the type createViewBinding inflates.
        val binding = viewBinding as ActivityAccessPointsBinding

        DialogUtils.collectFlow(lifecycleScope, viewModelDelegate.value.uiState) { uiState ->
            when (uiState) {
                is AccessPointsViewModel.AccessPointsUiState.ShowAccessPoints -> {
                    binding.accessPointsSwipeLayout.isRefreshing = false
                    // Clearing and adding, rather than assigning a new list, keeps the list the
                    // adapter was given in onCreate; notifyDataSetChanged is used because every
                    // row may have changed.
                    accessPoints.clear()
                    accessPoints.addAll(uiState.accessPoints)
                    accessPointsAdapter.notifyDataSetChanged()
                }
                // The swipe spinner doubles as the loading indicator; every other state turns it
                // off again.
                AccessPointsViewModel.AccessPointsUiState.Loading.INSTANCE -> binding.accessPointsSwipeLayout.isRefreshing = true
                // Empty is handled as an expired session, not as a site without access points.
                AccessPointsViewModel.AccessPointsUiState.Empty.INSTANCE -> {
                    binding.accessPointsSwipeLayout.isRefreshing = false
                    showSessionExpired()
                }
                is AccessPointsViewModel.AccessPointsUiState.ShowError -> {
                    binding.accessPointsSwipeLayout.isRefreshing = false
                    // The apiError turns the apiMessage into the text shown in the dialog.
                    DialogUtils.showMessageDialog(this, uiState.apiError.getDescription(this@AccessPointsActivity, uiState.apiMessage), null)
                }
                AccessPointsViewModel.AccessPointsUiState.Initial.INSTANCE -> { /* nothing to show yet */ }
            }
        }

        // Tapping a row ends this screen and returns the tapped access point to the caller under
        // the "AccessPoint" key.
        observeNonNull(accessPointsAdapter.events) { event ->
            when (event) {
                is AccessPointListAdapter.AccessPointEvent.ItemClicked -> {
                    val intent = Intent().also {
                        val bundle = Bundle().also { bundle ->
                            bundle.putSerializable("AccessPoint", event.accessPoint)
                        }

                        it.putExtras(bundle)
                    }

                    setResult(RESULT_OK, intent)
                    finish()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BaseViewBindingActivity.setToolbarTitleRes(this, R.string.access_points_title, true, false, 0)

        // Without extras, siteId stays -1 and siteRef is left unset; when extras are present,
        // SiteRef must be among them or the cast to String fails on null.
        intent.extras?.let {
            siteId = it.getLong("SiteId")
            siteRef = it.getString("SiteRef") as String
        }

        val binding = viewBinding as ActivityAccessPointsBinding
        binding.accessPointList.adapter = accessPointsAdapter
        val dividerItemDecoration = DividerItemDecoration(binding.accessPointList.context, DividerItemDecoration.VERTICAL)
        dividerItemDecoration.setDrawable(DialogUtils.loadDrawable(this, R.drawable.divider))
        binding.accessPointList.addItemDecoration(dividerItemDecoration)
        // The list's size does not depend on the size of its items.
        binding.accessPointList.setHasFixedSize(true)

        // Both adapter fields point to the same list object, so the refill in setupViews reaches
        // both.
        accessPointsAdapter.allAccessPoints = accessPoints
        accessPointsAdapter.accessPoints = accessPoints

        // First load; later loads come only from a swipe refresh.
        fetchAccessPoints()

        // A pull fetches the list again.
        binding.accessPointsSwipeLayout.setOnRefreshListener { fetchAccessPoints() }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.access_points_menu, menu)

        val createActionItem = menu.findItem(R.id.access_point_create_action)
        // A new access point is made on its own screen, which hands it back through activityLauncher.
        createActionItem.setOnMenuItemClickListener {
            // Forwards the site extras so the new access point is created for the same site.
            activityLauncher.launch(Intent(this@AccessPointsActivity, EvmeVikActivity::class.java).apply {
                putExtras(Bundle().apply {
                    putLong("SiteId", siteId)
                    putString("SiteRef", siteRef)
                })
            })
            true
        }

        val searchItem = menu.findItem(R.id.access_point_search_action)
        val searchView = searchItem.actionView as SearchView

        // The SearchView's inner text field and icons are found by their AppCompat ids and tinted
        // to match the toolbar text.
        val searchEditText = searchView.findViewById<View>(R.id.search_src_text) as EditText
        searchEditText.setTextColor(DialogUtils.getColor(this, R.color.toolbarTextColor))
        searchEditText.setHintTextColor(DialogUtils.getColor(this, R.color.toolbarTextColor))

        val searchIcon = searchView.findViewById<View>(R.id.search_button) as ImageView
        searchIcon.setColorFilter(DialogUtils.getColor(this, R.color.toolbarTextColor))
        val closeIcon = searchView.findViewById<View>(R.id.search_close_btn) as ImageView
        closeIcon.setColorFilter(DialogUtils.getColor(this, R.color.toolbarTextColor))

        // Lets the expanded search field take the full toolbar width instead of the default
        // maximum.
        searchView.maxWidth = Integer.MAX_VALUE
        searchView.queryHint = getString(R.string.access_point_search_action)
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextChange(newText: String): Boolean {
                // Filters on every keystroke; returning false leaves the SearchView's default
                // handling in place.
                accessPointsAdapter.filter.filter(newText)
                return false
            }

            // Submit does nothing extra, since the list is already filtered as the text changes.
            override fun onQueryTextSubmit(query: String): Boolean = false
        })
        return true
    }

    /**
     * The fetch runs in viewModelScope, so it is cancelled only when the view model is cleared,
     * not when the activity is recreated.
     */
    private fun fetchAccessPoints() {
        viewModelDelegate.value.apply {
            viewModelScope.launch { GetAccessPointsCoroutine(this@apply, siteId)() }
        }
    }

    companion object {
        // Passes an access point picked on the launched screen back to the caller.
        @JvmStatic
        fun handleActivityResult(activity: AccessPointsActivity, result: ActivityResult) {
            when (result.resultCode) {
                Activity.RESULT_OK -> {
                    // Assumes an OK result always carries data with extras; either being missing
                    // throws.
                    val arguments = result.data!!.extras!!
                    // API 33 and later use the typed getSerializable; older versions use the
                    // untyped call with a safe cast.
                    val accessPoint = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        arguments.getSerializable("AccessPoint", AccessPoint::class.java)
                    } else {
                        arguments.getSerializable("AccessPoint") as? AccessPoint
                    })!!
                    val intent = Intent().also {
                        val bundle = Bundle().also { b ->
                            b.putSerializable("AccessPoint", accessPoint)
                        }

                        it.putExtras(bundle)
                    }

                    // Re-wraps the access point in a fresh intent and finishes, so the caller
                    // receives a created access point in the same form as a tapped one.
                    activity.setResult(Activity.RESULT_OK, intent)
                    activity.finish()
                }
            }
        }
    }
}
