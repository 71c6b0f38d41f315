/*
 * Shows each string in selections as a tappable row in a RecyclerView. onCreateViewHolder inflates
 * a row binding, and onBindViewHolder passes the string and its index to SelectionViewHolder.bind,
 * which sets the label and a click listener. A click forwards soldeNorEvent, the bound index and
 * the dialog to itemClickCallback, which decides what happens to the dialog.
 */
package app.alert

import android.app.AlertDialog
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.IosLikeMenuDialogItemBinding
import com.ixvonor.elvoro.data.data_object.SoldeNorEvent

/**
 * Every row reports the same soldeNorEvent; only the position differs, and the dialog may be
 * null.
 */
class SoldeNorSelectionAdapter(
    val context: Context,
    val dialog: AlertDialog?,
    private var selections: Array<String>,
    val soldeNorEvent: SoldeNorEvent,
    val itemClickCallback: (SoldeNorEvent,Int,AlertDialog?)->Unit,
) : RecyclerView.Adapter<SoldeNorSelectionAdapter.SelectionViewHolder>(){

    override fun getItemCount(): Int {
        return selections.size
    }

    override fun onBindViewHolder(holder: SelectionViewHolder, position: Int) {
        holder.bind(selections[position],position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectionViewHolder {


        // attachToRoot is false because RecyclerView adds the row view itself.
        val binding: IosLikeMenuDialogItemBinding =
            IosLikeMenuDialogItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SelectionViewHolder(binding)
    }

    inner class SelectionViewHolder(private val binding: IosLikeMenuDialogItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(selection:String, position: Int){
            binding.selectionText.text = selection
            // The listener is replaced on every bind, so a recycled holder reports the position
            // from its latest bind.
            binding.mainLayout.setOnClickListener{
                itemClickCallback.invoke(soldeNorEvent,position,dialog)
            }
        }
    }
}
