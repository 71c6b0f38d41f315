/*
 * Shows a list of SubTabData as tab buttons in a RecyclerView, with ListAdapter diffing each
 * submitted list through DIFF_CALLBACK. Binding maps an item's TabEventType to a localized title,
 * picks a background from its selected and enabled flags, and bolds the selected title. Clicks on
 * an item's root view go through ClickHandler, which logs them and forwards the TabEventType to
 * the caller's lambda. The constructor's context supplies every string, color and drawable, so it
 * must resolve this app's resources.
 */
package app.ui.subtab

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.databinding.CloudRecordSubTabItemBinding
import app.util.applyBold
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.data.data_sealed.TabEventType
import logging.Logger

class SubTabAdapter(
    val context: Context,
    val onClickListener: ClickHandler
) :
    ListAdapter<SubTabData, SubTabAdapter.SubTabViewHolder>(DIFF_CALLBACK) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubTabViewHolder {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself;
        // attaching it here would give the view a parent twice.
        val binding = CloudRecordSubTabItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return SubTabViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: SubTabViewHolder,
        position: Int
    ) {
        // getItem reads from the list most recently submitted to the ListAdapter, so position must
        // lie within that list's size.
        val subTabEvent = getItem(position)
        holder.bind(subTabEvent)
    }

    /**
     * The when is an expression with no else branch, so it must cover every TabEventType subtype;
     * a new subtype will not compile until it gets a title here. Every Main* type maps to the same
     * cloud_recording_all string, so only the sub-tabs have distinct titles.
     */
    private fun getEventTitle(tabEventType: TabEventType): String {
        return when (tabEventType) {
            is TabEventType.MainHomeSecurity -> context.getString(R.string.cloud_recording_all)
            is TabEventType.SubGlassBreaking -> context.getString(R.string.cloud_recording_glass_breaking)
            is TabEventType.SubSmoke -> context.getString(R.string.cloud_recording_emergency_co_smoke)
            is TabEventType.SubEarthquake -> context.getString(R.string.cloud_recording_earthquake)
            is TabEventType.MainPetEmergency -> context.getString(R.string.cloud_recording_all)
            is TabEventType.SubExcessivePotty -> context.getString(R.string.vh_sub_excessive_potty)
            is TabEventType.SubExcessiveVomit -> context.getString(R.string.vh_sub_excessive_vomit)
            is TabEventType.SubContinuousCrying -> context.getString(R.string.vh_sub_conti_crying)
            is TabEventType.SubContinuousHowling -> context.getString(R.string.vh_sub_conti_howling)
            is TabEventType.MainBarking -> context.getString(R.string.cloud_recording_all)
            is TabEventType.SubBarking -> context.getString(R.string.cloud_recording_sound_dog)
            is TabEventType.SubContinuousBarking -> context.getString(R.string.cloud_recording_sound_continuous_sound_dog)
            is TabEventType.SubCrying -> context.getString(R.string.cloud_recording_sound_crying_dog)
            is TabEventType.SubHowling -> context.getString(R.string.cloud_recording_sound_howling_dog)
            is TabEventType.MainMeowing -> context.getString(R.string.cloud_recording_all)
            is TabEventType.SubMeowing -> context.getString(R.string.cloud_recording_sound_cat)
            is TabEventType.SubContinuousMeowing -> context.getString(R.string.cloud_recording_sound_continuous_sound_cat)
            is TabEventType.SubCatCrying -> context.getString(R.string.cloud_recording_sound_crying_cat)
            is TabEventType.SubCatFighting -> context.getString(R.string.cloud_recording_sound_fighting_cat)
            is TabEventType.MainAll -> context.getString(R.string.cloud_recording_all)
            is TabEventType.SubActivity -> context.getString(R.string.cloud_recording_activity_activity)
            is TabEventType.SubEatDrink -> context.getString(R.string.cloud_recording_activity_eating_generic)
            is TabEventType.SubRunning -> context.getString(R.string.cloud_recording_activity_running)
            is TabEventType.SubPeePoo -> context.getString(R.string.cloud_recording_activity_peepoo)
            is TabEventType.MainHealth -> context.getString(R.string.cloud_recording_all)
            is TabEventType.SubVomit -> context.getString(R.string.cloud_recording_vomit)
            is TabEventType.MainPerson -> context.getString(R.string.cloud_recording_all)
            is TabEventType.MainSelfie -> context.getString(R.string.cloud_recording_all)
            is TabEventType.MainRecommend -> context.getString(R.string.cloud_recording_all)
            is TabEventType.MainAutoCalming -> context.getString(R.string.cloud_recording_all)
            is TabEventType.MainActivity -> context.getString(R.string.cloud_recording_all)
        }
    }

    /**
     * Selection takes priority over emptiness: selected and empty gives img_shp_round_btn,
     * unselected and empty gives the no-event button, and unselected and not empty gives the
     * colored button. The result is nullable because Context.getDrawable returns Drawable?.
     */
    private fun getButtonDrawable(isSelected: Boolean, isEmpty: Boolean): Drawable? {
        return if(isSelected) context.getDrawable(R.drawable.img_shp_round_btn)
            else if(isEmpty) context.getDrawable(R.drawable.img_shp_round_no_event_btn)
            else context.getDrawable(R.drawable.img_shp_round_color_btn)
    }

    companion object {
        /**
         * Prefixes the click log written in ClickHandler.
         */
        private const val TAG = "SubTabAdapter"
        /**
         * Both checks compare only hashCode, so an item is never reported as the same item with
         * changed contents. Any hashCode difference is dispatched as a removal plus an insertion,
         * and equal hashes skip rebinding. Whether a change to enable or isSelected counts
         * therefore depends on SubTabData's hashCode covering those fields.
         */
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<SubTabData>() {
            override fun areItemsTheSame(
                oldItem: SubTabData,
                newItem: SubTabData
            ): Boolean {
                return oldItem.hashCode() == newItem.hashCode()
            }

            override fun areContentsTheSame(
                oldItem: SubTabData,
                newItem: SubTabData
            ): Boolean {
                return oldItem.hashCode() == newItem.hashCode()
            }
        }
    }

    /**
     * Wraps the caller's lambda so each click is logged with TAG before it is forwarded. The
     * adapter holds one instance that all view holders share.
     */
    class ClickHandler(val clickListener: (subTabEvent: TabEventType) -> Unit) {
        fun onEventClicked(subTabEvent: TabEventType) {
            Logger.debug("$TAG OnclickListener $subTabEvent")
            clickListener(subTabEvent)
        }
    }

    inner class SubTabViewHolder(private val binding: CloudRecordSubTabItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(data: SubTabData) {
            binding.subEventText.apply {
                getEventTitle(data.subTabEvent).let { text ->
                    if (!data.enable) { //disabled
                        this.setTextColor(context.getColor(R.color.gray_4043))
                        isClickable = true
                    } else {
                        this.setTextColor(context.getColor(R.color.gray_43))
                        isClickable = false
                    }
                    // The enabled flag is negated and passed as isEmpty, so a disabled, unselected
                    // tab gets the no-event background, while a selected tab keeps the selected
                    // background even when it is disabled.
                    background = getButtonDrawable(data.isSelected, !data.enable)
                    // Only the selected tab's title goes through applyBold; every other title is
                    // set as the plain string from getEventTitle.
                    setText(if (data.isSelected) text.applyBold(text) else text)
                }
            }
            // The listener is set again on every bind, replacing the one from the previous bind,
            // so a recycled holder reports the item it now shows. It is set for enabled and
            // disabled items alike.
            binding.root.setOnClickListener {
                onClickListener.onEventClicked(data.subTabEvent)
            }
        }
    }
}
