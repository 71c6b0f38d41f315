/*
 * Shows a list of country flags and codes in a RecyclerView with one radio-button selection held
 * in index. Each row takes its image from the typed array and its code from the string array at
 * the same position, so the two must line up. The item count follows the code array. Clicking a
 * row's radio button moves index and rebinds every row.
 */
package ui.flagpicker

import android.content.Context
import android.content.res.TypedArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.RecyclerView
import app.databinding.CountryFlagItemBinding
import app.util.setDebouncedClickListener

class CountryFlagAdapter(
        val context: Context,
        val lifecycleScope: LifecycleCoroutineScope,
        private val flagImageList: TypedArray,
        private val countryCodeList: Array<String>,
        var index: Int) : RecyclerView.Adapter<CountryFlagAdapter.FlagViewHolder>() {

    override fun getItemCount(): Int {
        return countryCodeList.size
    }

    override fun onBindViewHolder(holder: FlagViewHolder, position: Int) {
        holder.bind(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FlagViewHolder {
        val itemBinding = CountryFlagItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false)
        return FlagViewHolder(itemBinding)
    }


    inner class FlagViewHolder(val binding: CountryFlagItemBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(position: Int) {
            with(binding) {
                // When index matches no position, no row is checked.
                radioBtn.isChecked = (position == index)
                // -1 is the fallback id when the entry at this position is not a resource.
                flagImage.setImageResource(flagImageList.getResourceId(position, -1))
                countryCode.text = countryCodeList[position]
                executePendingBindings()
                // The listener is replaced on every bind and captures this bind's position.
                radioBtn.setDebouncedClickListener {
                    onFlagClicked(this@CountryFlagAdapter, position, it)
                }
            }
        }

        private fun onFlagClicked(adapter: CountryFlagAdapter, position: Int, view: View) {
            // Clicking the selected row does nothing; otherwise all rows rebind, e.g. moving index
            // 2 to 5 unchecks row 2 and checks row 5.
            if (adapter.index != position) {
                adapter.index = position
                adapter.notifyDataSetChanged()
            }
        }
    }
}
