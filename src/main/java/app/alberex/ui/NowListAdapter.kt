/*
 * Shows nows in a RecyclerView, binding each item's fields to a row layout and reporting row
 * clicks as events through LiveData. allItems holds the full list and visibleItems the rows on
 * screen, which both the bind and count methods read. The filter matches a query against every
 * item in allItems and swaps its result into visibleItems. Setting allItems alone changes nothing
 * shown until a filter runs.
 */
package app.alberex.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.calnolix.cornerstone.R
import app.model2.Now
import dates.DateUtils
import ui.NowListItemBinding

class NowListAdapter : RecyclerView.Adapter<NowListAdapter.NowViewHolder>(),
    Filterable {

    /**
     * postValue delivers on the main thread, and a second click posted before delivery replaces
     * the first value.
     */
    val events: MutableLiveData<NowListEvent> = MutableLiveData()

    var visibleItems: List<Now> = mutableListOf()

    inner class NowViewHolder(val binding: NowListItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    inner class NowItemClickListener(private val now: Now) : View.OnClickListener {

        override fun onClick(v: View) {
            events.postValue(
                NowListEvent.ItemClicked(now),
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NowViewHolder =
        NowViewHolder(
            NowListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
        )

    override fun onBindViewHolder(
        holder: NowViewHolder,
        position: Int,
    ) {
        // position indexes visibleItems, the same list getItemCount measures.
        val now = visibleItems[position]
        with(holder.binding) {
            nowId.text = now.id

            siteName.text = now.siteName

            status.text = now.status.getText(holder.itemView.context)
            status.setTextColor(now.status.getColor(holder.itemView.context))

            sitePostCode.text = now.sitePostCode

            // The label is joined directly to the value, so any separating space must come from
            // the string resource.
            siteRef.text = holder.itemView.context.getString(R.string.site_ref2_label) + now.siteRef2
            assetNumber.text = holder.itemView.context.getString(R.string.asset_number_prefix) + now.assetNumber
            startDate.text = DateUtils.formatDate(now.startDate)
            endDate.text = DateUtils.formatDate(now.endDate)

            oob.visibility = if (now.oob) View.VISIBLE else View.GONE

            // Matching ignores case: "yes" and "presumed" show the yellow warning, "unknown" and
            // an empty value show the question icon, and "no" or any other value hides it. Every
            // branch sets visibility because recycled holders keep the previous row's state.
            when (now.asbestos.lowercase()) {
                "yes" -> {
                    asbestosWarning.visibility = View.VISIBLE
                    asbestosWarning.setImageResource(R.drawable.ic_warning_yellow)
                }

                "presumed" -> {
                    asbestosWarning.visibility = View.VISIBLE
                    asbestosWarning.setImageResource(R.drawable.ic_warning_yellow)
                }

                "no" -> {
                    asbestosWarning.visibility = View.GONE
                    asbestosWarning.setImageResource(R.drawable.ic_warning_yellow)
                }

                "unknown" -> {
                    asbestosWarning.visibility = View.VISIBLE
                    asbestosWarning.setImageResource(R.drawable.ic_warning_question)
                }

                "" -> {
                    asbestosWarning.visibility = View.VISIBLE
                    asbestosWarning.setImageResource(R.drawable.ic_warning_question)
                }

                else -> asbestosWarning.visibility = View.GONE
            }

            root.setOnClickListener(NowItemClickListener(now))
        }
    }

    override fun getItemCount(): Int = visibleItems.size

    var allItems: List<Now> = mutableListOf()

    override fun getFilter(): Filter = NowFilter()

    inner class NowFilter : Filter() {

        override fun performFiltering(charSequence: CharSequence): Filter.FilterResults {
            val search = charSequence.toString()
            // The match is a case-insensitive substring test on id or site name, so "ab" matches
            // an id of "XAB1".
            val filtered = if (search.isEmpty()) {
                allItems
            } else {
                allItems.filter {
                    it.id.lowercase().contains(search.lowercase()) ||
                        it.siteName.lowercase().contains(search.lowercase())
                }
            }
            return FilterResults().apply {
                values = filtered
            }
        }

        // Filter calls this on the main thread after performFiltering has run on a worker thread.
        override fun publishResults(
            charSequence: CharSequence,
            results: FilterResults,
        ) {
            visibleItems = results.values as ArrayList<Now>
            // refresh the list with filtered data
            notifyDataSetChanged()
        }
    }

    /**
     * Each event carries the item whose row was clicked.
     */
    sealed class NowListEvent {
        data class ItemClicked(
            val now: Now,
        ) : NowListEvent()
    }
}
