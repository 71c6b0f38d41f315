/*
 * Lists countries as rows, each with a flag taken from a typed array and a code taken from a
 * string array, with exactly one radio button checked. The chosen index lives in the adapter
 * itself. A tap on a row moves the index and rebinds only the previous row and the new one, and
 * getSelectedIndex reads the index back.
 */
package com.ixvonor.elvoro.ui.faas

import android.content.Context
import android.content.res.TypedArray
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.CountryFlagItemBinding
import kotlinx.coroutines.CoroutineScope

/**
 * The FaaS page's country list: a flag and a calling code a row, one of them chosen.
 */
class CountryListAdapter(
    private val context: Context,
    private val scope: CoroutineScope,
    private val flags: TypedArray,
    private val codes: Array<String>,
    private var selectedIndex: Int,
) : RecyclerView.Adapter<CountryListAdapter.Holder>() {

    class Holder(val binding: CountryFlagItemBinding) : RecyclerView.ViewHolder(binding.root)

    fun getSelectedIndex(): Int = selectedIndex

    /**
     * Both arrays are read by position, so the list shows only as many rows as the shorter array
     * has.
     */
    override fun getItemCount() = minOf(codes.size, flags.length())

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(CountryFlagItemBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.binding.flagImage.setImageResource(flags.getResourceId(position, -1))
        holder.binding.countryCode.text = codes[position]
        holder.binding.radioBtn.isChecked = position == selectedIndex
        holder.binding.root.setOnClickListener {
            val previous = selectedIndex
            // Reads the holder's position at tap time rather than the position captured at bind
            // time, which can be stale after the list changes.
            selectedIndex = holder.bindingAdapterPosition
            notifyItemChanged(previous)
            notifyItemChanged(selectedIndex)
        }
    }
}
