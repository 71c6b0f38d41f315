/*
 * Shows search rows in a RecyclerView. Each bound row marks the typed text in its title, and a tap
 * hands the dialog, the row and its current position to the callback. The query is only read while
 * binding, so a new query takes effect on the next bind.
 */
package search

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.IosLikeMenuWithSearchItemBinding
import com.ixvonor.elvoro.R

/**
 * The rows of a search dialog, the typed text marked in each title; a tap tells the callback.
 */
class SearchDialogAdapter(
    private val context: Context,
    @LayoutRes private val layoutRes: Int,
    items: ArrayList<SearchModel>
) : RecyclerView.Adapter<SearchDialogAdapter.Holder>() {
    class Holder(val binding: IosLikeMenuWithSearchItemBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * A copy of the given list, so later changes to the caller's list don't reach the adapter;
     * updateItems clears and refills this copy.
     */
    private val items = ArrayList(items)
    private var query = ""
    private var callback: SearchCallback<SearchModel>? = null
    private var dialog: SearchBaseDialog? = null

    fun setResultCallback(callback: SearchCallback<SearchModel>?) {
        this.callback = callback
    }

    fun setDialog(dialog: SearchBaseDialog) {
        this.dialog = dialog
    }

    /**
     * Only stores the query for the next bind and returns the adapter for chaining. Rows already
     * on screen keep their old marking until they are bound again, for example through
     * updateItems.
     */
    fun filterBy(query: String): SearchDialogAdapter {
        this.query = query
        return this
    }

    @Suppress("NotifyDataSetChanged")
    fun updateItems(itemList: ArrayList<SearchModel>) {
        items.clear()
        items.addAll(itemList)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(DataBindingUtil.inflate(LayoutInflater.from(context), layoutRes, parent, false))

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        val title = item.title.orEmpty()
        // Case is ignored: with query "kit", the title "Kitchen" is highlighted, while "Garden" or
        // an empty query shows the plain title. A null title is shown as the empty string.
        holder.binding.selectionTextView.text = if (query.isEmpty() || !title.contains(query, ignoreCase = true)) title
            else HighlightHelper.highlightSubstring(title, query, ContextCompat.getColor(context, R.color.blue_elvoro))
        // The position is read when the tap happens rather than at bind time, so it follows later
        // moves; the row object is the one captured at bind.
        holder.binding.root.setOnClickListener { callback?.onSelected(dialog, item, holder.bindingAdapterPosition) }
    }
}
