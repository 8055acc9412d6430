package adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.BaseAdapter
import android.widget.CheckedTextView
import android.widget.Filter
import android.widget.Filterable

/**
 * Dropdown adapter of an AutoCompleteTextView whose items can each be checked: a tap toggles the
 * item, the field shows the checked items separated by commas, and [listener] hears the new
 * selection.
 */
class MultiSelectAdapter<T>(
    context: Context,
    private val textView: AutoCompleteTextView,
    @JvmField var items: MutableList<Item<T>>,
    private val listener: ((List<T>) -> Unit)?
) : BaseAdapter(), Filterable {

    class Item<T>(val text: T, var selected: Boolean)

    private val inflater = LayoutInflater.from(context)

    init {
        textView.setOnItemClickListener { _, _, position, _ ->
            items[position].selected = !items[position].selected
            notifyDataSetChanged()
            refreshSelection()
        }
    }

    fun getSelectedItems(): List<T> = items.filter { it.selected }.map { it.text }

    /** Unchecks every item and empties the field. */
    fun reset() {
        items.forEach { it.selected = false }
        textView.setText("", false)
        notifyDataSetChanged()
    }

    /** Shows the checked items in the field and tells the listener. */
    fun refreshSelection() {
        textView.setText(selectionText(), false)
        listener?.invoke(getSelectedItems())
    }

    private fun selectionText() = getSelectedItems().joinToString(", ")

    override fun getCount() = items.size

    override fun getItem(position: Int) = items[position]

    override fun getItemId(position: Int) = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = (convertView ?: inflater.inflate(
            android.R.layout.simple_list_item_multiple_choice, parent, false
        )) as CheckedTextView
        view.text = items[position].text.toString()
        view.isChecked = items[position].selected
        return view
    }

    /** Lists every item whatever is typed; a completion writes the current selection back. */
    override fun getFilter(): Filter = object : Filter() {
        override fun performFiltering(constraint: CharSequence?) =
            FilterResults().apply { values = items; count = items.size }

        override fun publishResults(constraint: CharSequence?, results: FilterResults?) =
            notifyDataSetChanged()

        override fun convertResultToString(resultValue: Any?): CharSequence = selectionText()
    }
}
