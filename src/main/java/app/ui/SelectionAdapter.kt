/*
 * Shows an array of strings as a tappable list, with each row inflated from the menu-item binding.
 * A tap is reported through itemClickCallback with the fixed soldeNorEvent, the row index and the
 * optional dialog. Row count and text come straight from selections, so index i in the callback is
 * selections[i].
 */
package app.ui

import android.app.AlertDialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.IosLikeMenuDialogItemBinding
import com.ixvonor.elvoro.data.data_object.SoldeNorEvent

class SelectionAdapter(
    val context: Context,
    val dialog: AlertDialog?,
    private var selections: Array<String>,
    val soldeNorEvent: SoldeNorEvent,
    val itemClickCallback: (soldeNorEvent: SoldeNorEvent, selectedIndex: Int, dialog: AlertDialog?) -> Unit
) : RecyclerView.Adapter<SelectionAdapter.SelectionViewHolder>() {

    override fun getItemCount(): Int {
        return selections.size
    }

    override fun onBindViewHolder(holder: SelectionViewHolder, position: Int) {
        holder.bind(selections[position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectionViewHolder {
        val binding = IosLikeMenuDialogItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SelectionViewHolder(binding)
    }

    inner class SelectionViewHolder(private val binding: IosLikeMenuDialogItemBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(selection: String, position: Int) {
            binding.selectionText.text = selection
            // The index passed on is the position captured when the row was bound; a rebind
            // replaces the listener, so a recycled row reports its new position.
            binding.mainLayout.setOnClickListener {
                onItemClicked(position, it)
            }
        }

        private fun onItemClicked(position: Int, view: View) {
            // The adapter only forwards the tap; dismissing dialog, which may be null, is left to
            // the callback.
            itemClickCallback.invoke(soldeNorEvent, position, dialog)
        }
    }
}
