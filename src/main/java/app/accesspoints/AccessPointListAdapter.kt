/*
 * Shows access point names in a RecyclerView, reports taps through a LiveData event, and narrows
 * the list with a case-insensitive name search. allAccessPoints holds the full set and
 * accessPoints holds the rows on screen. The filter reads the full set, and when it publishes it
 * replaces the shown list and redraws every row. Callers must fill allAccessPoints before
 * searching, or every search returns an empty list.
 */
package app.accesspoints

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.model2.AccessPoint
import com.calnolix.cornerstone.R
import ui.RelativeTextBinding

class AccessPointListAdapter :
    RecyclerView.Adapter<AccessPointListAdapter.AccessPointViewHolder>(), Filterable {

    /**
     * These are the rows on screen; getItemCount and onBindViewHolder index into this list, and
     * publishResults replaces it.
     */
    var accessPoints: List<AccessPoint> = ArrayList()
    /**
     * This is the full set the search reads; an empty search hands this same list object to
     * accessPoints rather than a copy.
     */
    var allAccessPoints: List<AccessPoint> = ArrayList()
    /**
     * Each tap replaces the value, so an observer sees only the latest ItemClicked.
     */
    val events = MutableLiveData<AccessPointEvent>()

    sealed class AccessPointEvent {
        data class ItemClicked(val accessPoint: AccessPoint) : AccessPointEvent()
    }

    inner class AccessPointViewHolder(val binding: RelativeTextBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onBindViewHolder(holder: AccessPointViewHolder, position: Int) {
        val accessPoint = accessPoints[position]
        holder.binding.text.text = accessPoint.name
        /**
         * The listener captures this row's item at bind time, so a recycled holder gets a fresh
         * listener for its new item.
         */
        holder.binding.root.setOnClickListener {
            events.value = AccessPointEvent.ItemClicked(accessPoint)
        }
    }

    // Inflates the list row and binds its views; a missing required view is reported by its resource name.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AccessPointViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.access_point_list_item, parent, false)
        // The ID moves from the icon to the name as each check passes, so the exception names the
        // first absent view; with the icon present and the name absent, it reports
        // access_point_name.
        var missingId = R.id.access_point_icon
        if (ViewBindings.findChildViewById<ImageView>(view, R.id.access_point_icon) != null) {
            missingId = R.id.access_point_name
            val nameView = ViewBindings.findChildViewById<TextView>(view, R.id.access_point_name)
            if (nameView != null) {
                // The icon is only checked for presence; the binding keeps the root layout and the
                // name view.
                val layout = view as RelativeLayout
                return AccessPointViewHolder(RelativeTextBinding(layout, nameView))
            }
        }
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }

    override fun getItemCount(): Int = accessPoints.size

    class AccessPointFilter(private val adapter: AccessPointListAdapter) : Filter() {
        /**
         * Android's Filter runs this on a worker thread and publishResults on the UI thread.
         */
        override fun performFiltering(charSequence: CharSequence): FilterResults {
            val filteredList: List<AccessPoint>
            val searchText = charSequence.toString()

            // Both sides are lowercased, so "lab" matches "Main LAB".
            filteredList = if (searchText.isNullOrEmpty())
                adapter.allAccessPoints
            else
                adapter.allAccessPoints.filter {
                    it.name.lowercase().contains(searchText.lowercase())
                }



            return FilterResults().also {
                it.values = filteredList
            }
        }

        @SuppressLint("NotifyDataSetChanged")
        override fun publishResults(charSequence: CharSequence, results: FilterResults) {
            @Suppress("UNCHECKED_CAST")
            adapter.accessPoints =
                results.values as ArrayList<AccessPoint>
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * A new filter is made on each call; it holds no state beyond the adapter.
     */
    override fun getFilter(): Filter = AccessPointFilter(this)
}
