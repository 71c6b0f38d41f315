/*
 * Shows recorded events as RecyclerView rows, picking each row's icon, title, tint, thumbnail and
 * click actions from the event's type, read state and group. Callers pass lists through setEvents,
 * and ListAdapter diffs them with the companion's identity and timestamp checks before
 * onBindViewHolder hands each item and its position to the holder's bind. Grouping depends on
 * filterType and on the groupId of the item just before, so members of one group must sit next to
 * each other in the list. Clicks leave through itemClickListener as an event/action pair. A play
 * click also marks the event read, tells onEventUpdated and logs analytics with the current
 * tabEventType.
 */
package com.ixvonor.elvoro.ui.cloud_record

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.lifecycle.LifecycleOwner
import app.ui.cloudrecord.HomeCloudRecordingComposeUi
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.ixvonor.elvoro.ElvoroApp
import com.ixvonor.elvoro.R
import eventlog.EventLogManager as Analytics
import com.ixvonor.elvoro.data.data_enum.EventType
import com.ixvonor.elvoro.data.data_object.Device
import com.ixvonor.elvoro.data.data_object.SoldeNorEvent
import com.ixvonor.elvoro.data.data_sealed.TabEventType
import com.ixvonor.elvoro.device.DeviceManager
import app.databinding.EventListItemBinding
import app.util.getColorCompat
import app.util.setGone
import app.util.setDebouncedClickListener
import app.util.setVisible
import app.media.Utility
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import java.io.File
import logging.Logger

/**
 * Cloud Record event list adapter.
 */
class EventListAdapter internal constructor(
    val context: Context,
    val isRecordDetailPage: Boolean,
    val showActivitySubtypes: Boolean,
    var itemClickListener: ((Pair<SoldeNorEvent, EventItemClick>) -> Unit)? = null
) : ListAdapter<SoldeNorEvent, EventListAdapter.EventViewHolder>(Companion) {

    /**
     * The home page's list: activity subtypes show by name with a subscription, and onEventUpdated
     * hears of each event that a row changes (a played event turns read). Clicks go to
     * itemClickListener, which the page sets.
     */
    constructor(
        context: Context,
        isSubscribed: Boolean,
        lifecycleOwner: LifecycleOwner,
        deviceManager: DeviceManager,
        listHost: HomeCloudRecordingComposeUi,
        onEventUpdated: (SoldeNorEvent) -> Unit
    ) : this(context, false, isSubscribed) {
        // Assigned in the body, which runs after the primary constructor has set the property
        // below to null, so this value is the one that stays.
        this.onEventUpdated = onEventUpdated
    }

    /**
     * Stays null when the primary constructor is used, and then a play click only reaches
     * itemClickListener; bind calls this right after setting isRead.
     */
    private var onEventUpdated: ((SoldeNorEvent) -> Unit)? = null

    /**
     * Sent as the second half of the pair given to itemClickListener, telling the page which part
     * of a row was tapped.
     */
    enum class EventItemClick {
        PLAY,
        MENU,
        GROUP_COLLAPSE,
        GROUP_EXPAND,
        CTA_SEE_WHAT_HAPPENED,
        BLOG_READ_MORE,
        CLICK_GRAY_OUT_BANNER,
        CLICK_GRAY_OUT_INTRO;
    }

    /** The tab the list shows, which the row clicks report. */
    private var tabEventType: TabEventType = TabEventType.MainAll()

    /**
     * A null tab falls back to MainAll, so the Tab and Subtab analytics fields always have a tab
     * to read.
     */
    fun setTabEventType(tab: TabEventType?) {
        tabEventType = tab ?: TabEventType.MainAll()
    }

    /**
     * ListAdapter ignores a submit of the very list instance it already holds, so changing that
     * list in place and submitting it again does not refresh rows; pass a new list.
     */
    fun setEvents(events: MutableList<SoldeNorEvent>) = submitList(events)

    /** The first event of its group in the list (events of one group stand together). */
    private fun isGroupFirst(position: Int): Boolean =
        position == 0 || getItem(position - 1).groupId != getItem(position).groupId

    /**
     * Counts every item with this groupId across the whole current list, not only the adjacent
     * run; for groupIds [5, 5, 7, 5] it returns 3 for group 5. Each call scans the full list.
     */
    private fun groupCount(groupId: Long): Int = currentList.count { it.groupId == groupId }

    /**
     * Read by bind to decide whether rows group and which type goes to analytics; changing it
     * rebinds nothing by itself, so rows change only when they are bound again.
     */
    internal var filterType = EventType.TYPE_ALL

    /**
     * Uses the event timestamp as its id, and returns -1 for a negative position such as
     * RecyclerView.NO_POSITION; positions past the end still reach getItem.
     */
    fun getEventId(position: Int): Long {
        if (position < 0) return -1
        val event = getItem(position)
        return event.timestamp
    }

    /**
     * The position goes along because bind compares the item with the previous one to find group
     * starts and hides the time line on row 0.
     */
    override fun onBindViewHolder(holder: EventViewHolder, position: Int) {
        holder.bind(getItem(position), position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EventViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // attachToParent is false because RecyclerView adds the row view itself.
        val binding: EventListItemBinding = EventListItemBinding.inflate(layoutInflater, parent, false)
        return EventViewHolder(binding)
    }

    /**
     * Inner so that bind can read the adapter's context, flags, filterType, listeners and current
     * list.
     */
    inner class EventViewHolder(private val binding: EventListItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Worked out again on every read: it creates the directory under filesDir if it is missing
         * and returns the same file path each time, so every row loads one image.
         */
        private val snapshotPath: String
            get() {
                val separator = File.separator
                val directory =
                    File(context.filesDir.absolutePath + separator + "fake_cloud_record")
                if (!directory.exists()) {
                    directory.mkdirs()
                }
                return directory.absolutePath + separator + "fake_snapshot.png"
            }

        /**
         * Activity subtypes get their own icons only when showActivitySubtypes is set, and
         * otherwise share the activity icon; any type not listed, barking-all included, gets the
         * barking icon.
         */
        private fun getIconResId(eventType: EventType): Int = when (eventType) {
            EventType.TYPE_PERSON -> R.drawable.ic_cr_person_
            EventType.TYPE_SELFIE -> R.drawable.ic_cr_selfie_
            EventType.TYPE_ACTIVITY_ALL, EventType.SUBTYPE_ACTIVITY_ACTIVITY ->
                R.drawable.ic_cr_activity_

            EventType.SUBTYPE_ACTIVITY_EATING ->
                if (showActivitySubtypes) R.drawable.ic_cr_eating_
                else R.drawable.ic_cr_activity_

            EventType.SUBTYPE_ACTIVITY_RUNNING ->
                if (showActivitySubtypes) R.drawable.ic_cr_running_
                else R.drawable.ic_cr_activity_

            EventType.SUBTYPE_ACTIVITY_PEE_POO ->
                if (showActivitySubtypes) R.drawable.ic_cr_potty_
                else R.drawable.ic_cr_activity_

            EventType.SUBTYPE_EMERGENCY_SMOKE -> R.drawable.ic_cr_smoke_
            EventType.SUBTYPE_EMERGENCY_GLASS -> R.drawable.ic_cr_glass_breaking_
            EventType.SUBTYPE_EMERGENCY_EARTHQUAKE -> R.drawable.ic_cr_home_
            EventType.SUBTYPE_BARKING_CONTINUOUS_BARKING -> R.drawable.ic_cr_continuous_barking_
            EventType.SUBTYPE_BARKING_CRYING -> R.drawable.ic_cr_crying_
            EventType.SUBTYPE_BARKING_HOWLING -> R.drawable.ic_cr_howling_

            else -> R.drawable.ic_cr_barking_
        }

        /**
         * Takes the event's first tag as a raw string and compares it with the type and subType
         * strings. Person, selfie, activity-all and the three emergency tags give the activity
         * placeholder for the device model, and the barking tags give the barking placeholder.
         * Every other tag, including the empty string used when the event has no tags, falls back
         * to the model's activity placeholder.
         */
        private fun getThumbnailPlaceholderResId(eventType: String, elvoroType: Device.ElvoroType): Int {
            val isActivityEvent = eventType == EventType.TYPE_PERSON.type ||
                    eventType == EventType.TYPE_SELFIE.type ||
                    eventType == EventType.TYPE_ACTIVITY_ALL.type ||
                    eventType == EventType.SUBTYPE_EMERGENCY_SMOKE.subType ||
                    eventType == EventType.SUBTYPE_EMERGENCY_EARTHQUAKE.subType ||
                    eventType == EventType.SUBTYPE_EMERGENCY_GLASS.subType

            if (isActivityEvent) {
                return if (elvoroType == Device.ElvoroType.ELVORO_MINI)
                    R.drawable.img_cr_event_activity_placeholder_mini else
                    R.drawable.img_cr_event_activity_placeholder_elvoro
            } else {
                val isBarkingEvent = eventType == EventType.TYPE_BARKING_ALL.type ||
                        eventType == EventType.SUBTYPE_BARKING_CONTINUOUS_BARKING.subType ||
                        eventType == EventType.SUBTYPE_BARKING_CRYING.subType ||
                        eventType == EventType.SUBTYPE_BARKING_HOWLING.subType

                if (isBarkingEvent) {
                    return R.drawable.img_cr_event_barking_placeholder
                } else {
                    return if (elvoroType == Device.ElvoroType.ELVORO_MINI)
                        R.drawable.img_cr_event_activity_placeholder_mini else
                        R.drawable.img_cr_event_activity_placeholder_elvoro
                }
            }
        }

        /**
         * Follows the icon mapping with one difference: continuous barking has no title case of
         * its own, so it takes the general barking title while its icon is distinct.
         */
        private fun getTitleResId(eventType: EventType): Int = when (eventType) {
            EventType.TYPE_PERSON -> R.string.cr_event_title_person
            EventType.TYPE_SELFIE -> R.string.cr_event_title_selfie
            EventType.TYPE_ACTIVITY_ALL, EventType.SUBTYPE_ACTIVITY_ACTIVITY ->
                R.string.cr_event_title_activity

            EventType.SUBTYPE_ACTIVITY_EATING ->
                if (showActivitySubtypes) R.string.cr_event_title_eat else
                    R.string.cr_event_title_activity

            EventType.SUBTYPE_ACTIVITY_RUNNING ->
                if (showActivitySubtypes) R.string.cr_event_title_run else
                    R.string.cr_event_title_activity

            EventType.SUBTYPE_ACTIVITY_PEE_POO ->
                if (showActivitySubtypes) R.string.cr_event_title_potty else
                    R.string.cr_event_title_activity

            EventType.SUBTYPE_EMERGENCY_SMOKE -> R.string.cr_event_title_smoke_alarm_detected
            EventType.SUBTYPE_EMERGENCY_GLASS -> R.string.cr_event_title_glass_breaking
            EventType.SUBTYPE_EMERGENCY_EARTHQUAKE -> R.string.cr_event_title_earthquake
            EventType.SUBTYPE_BARKING_CRYING -> R.string.cr_event_title_crying
            EventType.SUBTYPE_BARKING_HOWLING -> R.string.cr_event_title_howling

            else -> R.string.cr_event_title_barking
        }

        /**
         * Load snapshot into ImageView.
         * set Glide listener to refresh event thumbnailReady
         */
        private fun loadThumbnail(context: Context, event: SoldeNorEvent) {
            // Both the debug-build flag and the data flag must be set for this branch.
            val enableFakeEvent =
                ElvoroApp.isDebugBuild &&
                        ElvoroApp.isUseFakeCloudRecordData
            if (enableFakeEvent) {
                Glide.with(context).load(snapshotPath)
                    .placeholder(getThumbnailPlaceholderResId(event.tags?.firstOrNull().orEmpty(), event.elvoroType))
                    .into(binding.thumbnailImage)
                // In this branch the flag is set as soon as the request is queued, without waiting
                // for Glide to finish.
                event.thumbnailReady = true
            } else {
                Glide.with(context).load(event.snapshotUrl)
                    .placeholder(getThumbnailPlaceholderResId(event.tags?.firstOrNull().orEmpty(), event.elvoroType))
                    .listener(
                        object : RequestListener<Drawable> {
                            override fun onLoadFailed(
                                e: GlideException?,
                                model: Any?,
                                target: Target<Drawable>,
                                isFirstResource: Boolean
                            ): Boolean {
                                Logger.error("thumbnail onLoadFailed, $e")
                                // Returning false lets Glide go on with its default failure
                                // handling on the target; thumbnailReady stays false, as bind
                                // reset it.
                                return false
                            }

                            // update event thumbnail ready
                            override fun onResourceReady(
                                resource: Drawable,
                                model: Any,
                                target: Target<Drawable>?,
                                dataSource: DataSource,
                                isFirstResource: Boolean
                            ): Boolean {
                                // Sets the flag on the event captured when this request began, so
                                // if the holder has since been rebound, the earlier event is still
                                // the one marked. Returning false lets Glide put the drawable into
                                // the view itself.
                                event.thumbnailReady = true
                                return false
                            }
                        }
                    )
                    .into(binding.thumbnailImage)
            }
        }

        /**
         * Does nothing when no listener is set.
         */
        private fun notifyItemClick(
            event: SoldeNorEvent,
            action: EventItemClick
        ) {
            itemClickListener?.invoke(Pair(event, action))
        }

        /**
         * isGroupTop forces unread colours. Read non-emergency row gives a gray background and
         * white icon; the same event as a group top gives yellow and black; an unread emergency
         * gives red and white. It also makes the icon visible again after an expanded group member
         * hid it.
         */
        private fun applyTint(event: SoldeNorEvent, isGroupTop: Boolean = false) {
            val ic = binding.iconImage
            ic.setVisible()

            ic.setImageResource(getIconResId(event.eventType))

            // Smoke, glass-breaking and earthquake events take the alert colours; everything else
            // takes the standard ones.
            val isNotEmergencyType = when (event.eventType.type) {
                EventType.SUBTYPE_EMERGENCY_SMOKE.subType,
                EventType.SUBTYPE_EMERGENCY_GLASS.subType,
                EventType.SUBTYPE_EMERGENCY_EARTHQUAKE.subType -> false

                else -> true
            }
            val iconBgColorRes =
                if (event.isRead && !isGroupTop) R.color.gray_c4 else if (isNotEmergencyType) R.color.yellow_elvoro else R.color.alert_red
            // The icon is white on any read row that is not a group top, black on yellow for other
            // non-emergency rows and white on red for emergencies.
            val iconColorRes =
                if (!event.isRead || isGroupTop) if (isNotEmergencyType) R.color.black else R.color.white else R.color.white

            ic.backgroundTintList =
                ColorStateList.valueOf(getColorCompat(ic.context, iconBgColorRes))
            ic.imageTintList =
                ColorStateList.valueOf(getColorCompat(ic.context, iconColorRes))
        }

        /**
         * Sets the binding variable, then either lays the row out as a collapsed group or as a
         * normal row, fills text, thumbnail and listeners only if the item layout ended up
         * visible, and last calls executePendingBindings.
         */
        fun bind(item: SoldeNorEvent, position: Int) {
            binding.setEvent(item)

            // The time line above the row shows from the second item on
            binding.timeLineView.setVisibility(if (position == 0) View.INVISIBLE else View.VISIBLE)

            // Check if it's group view
            val isGroupable =
                (item.groupId > 0) && (
                        filterType == EventType.SUBTYPE_BARKING_CONTINUOUS_BARKING ||
                                filterType.subType.isEmpty()
                        )
            // Groupable needs a positive groupId and a filter that is either continuous barking or
            // has an empty subType; a hidden groupable item is drawn collapsed.
            val isGroupUi =
                item.isHidden && isGroupable

            // For groupIds [0, 4, 4], positions 0 and 1 are group firsts and position 2 is not.
            val isGroupFirst = isGroupFirst(position)
            Logger.debug(
                "EventListAdapter p=" + position + " gId=" + item.groupId + " t=" + item.eventType + " " + (if (item.isHidden) "ItemHide" else "ItemShow") + " isGroupUi=" + isGroupUi + "  isGroupable=" + isGroupable + " " + (if (isGroupFirst) "First" else "") + " "
            )

            // Hide/Show content group
            if (isGroupUi) {
                // Group content
                if (isGroupFirst) {
                    // A collapsed group shows only its first member, as a summary row with the
                    // member count and no play icon.
                    binding.itemLayout.setVisible()
                    binding.groupPhotoLayout.setVisible()

                    binding.shadowView.setVisible()
                    binding.groupCollapseMsgText.let {
                        val str = context.resources.getString(R.string.cr_event_title_group_count)
                        it.setVisible()
                        // The format string is filled with the count of all items in the list that
                        // share this groupId.
                        it.text = String.format(str, groupCount(item.groupId))
                    }
                    // Passing true makes a collapsed group's icon look unread even if this event
                    // was read.
                    applyTint(item, true)
                    // hide some items
                    binding.playImage.setGone()
                    binding.headerLayout.setGone()
                    binding.groupCollapseHeaderText.setVisible()

                    binding.groupExpandHeaderLayout.setGone()
                    // Reset because a recycled holder may still carry the 0.2 dimming from a read
                    // row.
                    binding.thumbnailImage.setAlpha(1.0f)
                } else {
                    // The other members of a collapsed group take no space, and the content
                    // section below skips them.
                    binding.itemLayout.setGone()
                }

            } else {
                // Show normal content
                binding.apply {
                    itemLayout.setVisible()

                    // Hide group header
                    groupPhotoLayout.setGone()
                    groupCollapseMsgText.setGone()
                    shadowView.setGone()

                    headerLayout.setVisible()
                    groupCollapseHeaderText.setGone()

                    // Counts as having items only when videoCount is above zero.
                    val hasGroupItems = item.videoCount > 0

                    // The play icon needs a nonzero duration, at least one video split, and a page
                    // other than the record detail page.
                    playImage.visibility =
                        if (item.duration != 0
                            && hasGroupItems && !isRecordDetailPage
                        ) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                }

                // Read events are dimmed to 20% opacity; unread ones are fully opaque.
                binding.thumbnailImage.setAlpha(if (item.isRead) 0.2f else 1f)

                if (isGroupable) {
                    // In an expanded group only the first member shows the collapse header and
                    // icon; later members hide the icon so the run reads as one group.
                    if (isGroupFirst) {
                        applyTint(item)
                        binding.groupExpandHeaderLayout.setVisible()
                    } else {
                        binding.groupExpandHeaderLayout.setGone()
                        binding.iconImage.setGone()
                    }
                } else {
                    // Rows that cannot group never show the collapse header.
                    binding.groupExpandHeaderLayout.setGone()
                    applyTint(item)
                }
            }

            // Reads the visibility set just above, so a hidden group member gets no text,
            // thumbnail load or new listeners.
            if (binding.itemLayout.visibility == View.VISIBLE) {
                // Update content
                binding.timeText.text = Utility.formatTimeOfDay(item.timestamp / 1000)
                binding.localText.text = item.summary

                if (isRecordDetailPage) {
                    binding.durationText.setGone()
                } else {
                    // duration is counted in 90 kHz ticks
                    binding.durationText.text =
                        if (item.status <= 0 || item.labels.isNullOrEmpty()) context.getString(R.string.cr_event_title_loading) else "${item.duration / 90000}s"
                }
                context.apply {
                    // Inside this apply, this is the adapter's context, which loadThumbnail
                    // receives below.
                    binding.titleText.text = context.getString(getTitleResId(item.eventType))

                    // Update thumbnailReady, event.thumbnailReady in Adapter is false
                    // if snapshot is not loaded in glide listener callback
                    // (ex. onLoadFailed/onResourceReady) or reset bind callback
                    item.thumbnailReady = false
                    // The flag was reset just above, so it becomes true again only through
                    // loadThumbnail, either at once in the debug branch or when Glide reports
                    // success.
                    loadThumbnail(this, item)

                    // Set onClickListener
                    binding.thumbnailImage.setDebouncedClickListener {
                        // The first row of a collapsed group expands the group on a tap instead of
                        // playing.
                        if (isGroupFirst && isGroupUi) {
                            notifyItemClick(item, EventItemClick.GROUP_EXPAND)
                        } else {
                            // Event Label: null when the event type has none.
                            val eventLabelMixpanel =
                                if (item.eventType.mixpanelEventLabel.isNotEmpty())
                                    item.eventType.mixpanelEventLabel else null

                            // Analytics
                            val type =
                                if (filterType.subType.isEmpty())
                                    // With a filter that has no subType the event's own type is
                                    // logged; otherwise the filter's type is logged, so all rows
                                    // under one filter report the same type.
                                    item.eventType.mixpanelType else filterType.mixpanelType
                            // Video Length is logged in seconds, using the same 90000-tick
                            // division as the duration text.
                            Analytics.logEvent(
                                "Homepage CR Video Clicked",
                                mapOf(
                                    "Event Type" to type,
                                    "Event Label" to eventLabelMixpanel,
                                    "Event ID" to item.timestamp,
                                    "Video Length" to (item.duration / 90000),
                                    "Tab" to tabEventType.pageName,
                                    "Subtab" to tabEventType.pageString
                                )
                            )
                            // The row is not rebound here, so its dimming and gray icon appear
                            // only on its next bind; onEventUpdated is told first, then
                            // itemClickListener gets PLAY.
                            item.isRead = true
                            onEventUpdated?.invoke(item)
                            notifyItemClick(item, EventItemClick.PLAY)
                        }
                    }

                    // Menu click
                    binding.menuImage.setDebouncedClickListener {
                        // Passes the event so the page can open its menu for this row.
                        notifyItemClick(item, EventItemClick.MENU)
                    }

                    // Collapse Group
                    binding.groupExpandHeaderLayout.setDebouncedClickListener {
                        // Goes from the expanded group's header; the page decides how to collapse
                        // the group.
                        notifyItemClick(item, EventItemClick.GROUP_COLLAPSE)
                    }
                }
            }
            // Applies the binding changes now rather than on the next frame, so the row is
            // complete before RecyclerView measures it.
            binding.executePendingBindings()
        }
    }

    /**
     * Passed to the ListAdapter super constructor as the diff callback for every submitted list.
     */
    companion object : DiffUtil.ItemCallback<SoldeNorEvent>() {
        private const val TAG = "EventListAdapter"

        override fun areItemsTheSame(oldItem: SoldeNorEvent, newItem: SoldeNorEvent): Boolean {
            // Compares by identity, so a new object for the same event is counted as a removal and
            // an insertion rather than a change.
            return oldItem === newItem
        }

        /**
         * Events flagged as updated are always treated as changed, so they get bound again.
         */
        override fun areContentsTheSame(
            oldItem: SoldeNorEvent,
            newItem: SoldeNorEvent
        ): Boolean {
            // Items reach this check only when they are the same instance, so the timestamps
            // always match here and isUpdated alone decides; an event with isUpdated set is bound
            // again after each submit.
            return (oldItem.timestamp == newItem.timestamp) && !newItem.isUpdated
        }
    }
}
