package com.ixvonor.elvoro.ui.cloud_record

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.databinding.CloudRecordMainTabItemBinding
import app.state2.MainTab
import app.util.setGone
import app.util.setVisible

/**
 * The recordings' main tabs as a row of buttons (name and event count); a tab whose state is
 * DISMISS is left out, and a tap on an open tab goes to the listener.
 */
class MainTabAdapter(
    val context: Context,
    val lifecycleOwner: LifecycleOwner,
    val listener: MainTabClickListener,
    /** The onboarding dialog that shows these tabs as an illustration; null on the recordings list. */
    val onboardingMode: OnboardingMode? = null
) : ListAdapter<MainTabData, MainTabAdapter.MainTabViewHolder>(DIFF_CALLBACK) {

    fun interface MainTabClickListener {
        fun onTabClicked(tab: MainTab)
    }

    enum class OnboardingMode { VOMIT_TOOLTIP }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MainTabViewHolder =
        MainTabViewHolder(CloudRecordMainTabItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: MainTabViewHolder, position: Int) = holder.bind(getItem(position))

    /** Shows only the tabs that are not dismissed. */
    fun submitVisibility(tabs: List<MainTabData>) =
        submitList(tabs.filter { it.mainTabViewState != HomeCloudRecordViewModel.MainTabViewState.DISMISS })

    inner class MainTabViewHolder(private val binding: CloudRecordMainTabItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(data: MainTabData) {
            binding.eventCountText.text = "${data.mainTab.pageName} ${data.eventNum}"
            if (data.isSelected) binding.selectBottomLine.setVisible() else binding.selectBottomLine.setGone()
            binding.root.setOnClickListener {
                if (data.mainTabViewState == HomeCloudRecordViewModel.MainTabViewState.ENABLE) listener.onTabClicked(data.mainTab)
            }
        }
    }

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<MainTabData>() {
            override fun areItemsTheSame(oldItem: MainTabData, newItem: MainTabData) = oldItem.mainTab == newItem.mainTab
            override fun areContentsTheSame(oldItem: MainTabData, newItem: MainTabData) = oldItem == newItem
        }
    }
}
