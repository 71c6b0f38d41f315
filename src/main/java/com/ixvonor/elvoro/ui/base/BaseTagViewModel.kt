/*
 * Supplies the tagging flow for a recorded cloud event. It turns the event's CloudEventType into
 * tag buttons built from string resources, builds the analytics props for each answer, and sends
 * the user's answer to the server through repo.postEventTag. The public event and entryScreen
 * fields are read by every report, post and mark, so they need to be set before those calls. A
 * yes/no answer or a chosen tag set first logs a "CR Playback Tagged" event, then posts on
 * Dispatchers.IO inside viewModelScope. markEventTagged then flags the event as dismissed, which
 * isSoldeNorFlagged reads back; getThanksMessage stores the text later sent as "AI Tag Response".
 */
package com.ixvonor.elvoro.ui.base

import android.content.Context
import androidx.lifecycle.viewModelScope
import app.adapters.TagGridAdapter
import app.media.SingleLiveEvent
import app.media.Utility
import app.prefs.PreferenceHelper
import app.repository.ElvoroApiService
import app.repository.Result
import app.util.getEnglishString
import com.ixvonor.elvoro.ElvoroAccountManager
import com.ixvonor.elvoro.ElvoroApp
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.data.data_enum.CloudEventType
import com.ixvonor.elvoro.data.data_object.EventTagResponse
import com.ixvonor.elvoro.data.data_object.EventTaggingItem
import com.ixvonor.elvoro.data.data_object.SoldeNorEvent
import com.ixvonor.elvoro.device.DeviceManager
import com.ixvonor.elvoro.ui.cloud_record_player.CloudRecordPlayerViewModel
import com.ixvonor.elvoro.util.PetTypeHelper
import eventlog.EventLogManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.Logger

/**
 * repo posts tags, accountManager records seen events, deviceManager supplies the device list and
 * the log device index, and preferences holds the pet profiles used to personalise the thanks
 * message.
 */
abstract class BaseTagViewModel(
    private val repo: ElvoroApiService,
    private val accountManager: ElvoroAccountManager,
    private val deviceManager: DeviceManager,
    private val preferences: PreferenceHelper
) : BaseViewModel() {

    /**
     * All string lookups here go through the application context, so they follow the app-wide
     * configuration rather than any Activity's.
     */
    private fun getContext(): Context {
        return ElvoroApp.appContext
    }


    /**
     * When this is null, posts go out with a null timestamp and deviceId, logs carry "Event ID" 0,
     * and markEventTagged does nothing.
     */
    var event: SoldeNorEvent? = null
    /**
     * Its screen and date become the "Screen" and "Calendar Date" log props, and
     * isPlayFromHighlight decides whether a caption is logged.
     */
    var entryScreen: CloudRecordPlayerViewModel.EntryScreen = CloudRecordPlayerViewModel.EntryScreen.HOMEPAGE
    val tagInProgress: SingleLiveEvent<Boolean> = SingleLiveEvent()
    val tagCompleted: SingleLiveEvent<Boolean> = SingleLiveEvent()
    /**
     * Written only by getThanksMessage, so a report sent before that call carries the initial
     * value.
     */
    private var aiTagResponse = ""


    /**
     * Each tag list ends with g_player_tag_other, and getTaggingItems maps the ids in list order,
     * so reordering an entry here reorders the items it returns.
     */
    private val dogSoundTagIds: List<Int> = listOf(
        R.string.player_tag_sound_dog,
        R.string.player_tag_howling_dog,
        R.string.player_tag_crying_dog,
        R.string.player_tag_growling_dog,
        R.string.player_tag_not_sound_dog,
        R.string.g_player_tag_other
    )

    private val dogActivityTagIds: List<Int> = listOf(
        R.string.player_tag_activity_1_dog,
        R.string.player_tag_activity_2_dog,
        R.string.player_tag_activity_3_dog,
        R.string.player_tag_activity_4_dog,
        R.string.player_tag_activity_5_dog,
        R.string.player_tag_activity_6_dog,
        R.string.player_tag_activity_7_dog,
        R.string.player_tag_activity_8_dog,
        R.string.g_player_tag_other
    )

    private val dogEatDrinkTagIds: List<Int> = listOf(
        R.string.player_tag_activity_eating_1_dog,
        R.string.player_tag_activity_eating_2_dog,
        R.string.player_tag_activity_eating_3_dog,
        R.string.player_tag_activity_eating_4_dog,
        R.string.player_tag_activity_eating_5_dog,
        R.string.g_player_tag_other
    )

    private val dogRunningTagIds: List<Int> = listOf(
        R.string.player_tag_activity_running_1_dog,
        R.string.player_tag_activity_running_2_dog,
        R.string.player_tag_activity_running_3_dog,
        R.string.player_tag_activity_running_4_dog,
        R.string.player_tag_activity_running_5_dog,
        R.string.g_player_tag_other
    )

    private val dogPeePooTagIds: List<Int> = listOf(
        R.string.player_tag_activity_peepoo_1_dog,
        R.string.player_tag_activity_peepoo_2_dog,
        R.string.player_tag_activity_peepoo_3_dog,
        R.string.player_tag_activity_peepoo_4_dog,
        R.string.g_player_tag_other
    )

    private val catSoundTagIds: List<Int> = listOf(
        R.string.player_tag_sound_cat,
        R.string.player_tag_purring_cat,
        R.string.player_tag_crying_cat,
        R.string.player_tag_growling_cat,
        R.string.player_tag_not_sound_cat,
        R.string.player_tag_yowling_cat,
        R.string.player_tag_hissing_cat,
        R.string.g_player_tag_other
    )

    private val catActivityTagIds: List<Int> = listOf(
        R.string.player_tag_activity_1_cat,
        R.string.player_tag_activity_2_cat,
        R.string.player_tag_activity_3_cat,
        R.string.player_tag_activity_4_cat,
        R.string.player_tag_activity_5_cat,
        R.string.player_tag_activity_6_cat,
        R.string.player_tag_activity_7_cat,
        R.string.player_tag_activity_8_cat,
        R.string.g_player_tag_other
    )

    private val catEatDrinkTagIds: List<Int> = listOf(
        R.string.player_tag_activity_eating_1_cat,
        R.string.player_tag_activity_eating_2_cat,
        R.string.player_tag_activity_eating_3_cat,
        R.string.player_tag_activity_eating_4_cat,
        R.string.player_tag_activity_eating_5_cat,
        R.string.g_player_tag_other
    )

    private val catRunningTagIds: List<Int> = listOf(
        R.string.player_tag_activity_running_1_cat,
        R.string.player_tag_activity_running_2_cat,
        R.string.player_tag_activity_running_3_cat,
        R.string.player_tag_activity_running_4_cat,
        R.string.player_tag_activity_running_5_cat,
        R.string.g_player_tag_other
    )

    private val catPeePooTagIds: List<Int> = listOf(
        R.string.player_tag_activity_peepoo_1_cat,
        R.string.player_tag_activity_peepoo_2_cat,
        R.string.player_tag_activity_peepoo_3_cat,
        R.string.player_tag_activity_peepoo_4_cat,
        R.string.g_player_tag_other
    )

    /**
     * Builds one EventTaggingItem per resource id of the list chosen for the event type: tagName
     * comes from getEnglishString, tagText from the context's getString, and the "other" id is
     * flagged isOtherButton.
     */
    fun getTaggingItems(eventType: CloudEventType): List<EventTaggingItem> {
        return when (eventType) {
            // Every dog sound type shares one list, and the "not sound" entry is the one marked
            // isMutualButton.
            CloudEventType.EVENT_DOG_BARKING,
            CloudEventType.EVENT_DOG_CONTINUOUS_BARKING,
            CloudEventType.EVENT_DOG_CRYING,
            CloudEventType.EVENT_DOG_HOWLING,
            CloudEventType.EVENT_CONTINUOUS_CRYING,
            CloudEventType.EVENT_CONTINUOUS_HOWLING ->
                dogSoundTagIds.map { id ->
                    EventTaggingItem(
                        tagName = id.getEnglishString(getContext()),
                        tagText = getContext().getString(id),
                        isOtherButton = id == R.string.g_player_tag_other,
                        isMutualButton = id == R.string.player_tag_not_sound_dog
                    )
                }

            CloudEventType.EVENT_CAT_MEOWING,
            CloudEventType.EVENT_CAT_CONTINUOUS_MEOWING,
            CloudEventType.EVENT_CAT_CRYING,
            CloudEventType.EVENT_CAT_FIGHTING,
            CloudEventType.EVENT_CAT_CONTINUOUS_CRYING ->
                catSoundTagIds.map { id ->
                    EventTaggingItem(
                        tagName = id.getEnglishString(getContext()),
                        tagText = getContext().getString(id),
                        isOtherButton = id == R.string.g_player_tag_other,
                        isMutualButton = id == R.string.player_tag_not_sound_cat
                    )
                }


            // For activity lists the eighth activity entry is the one marked isMutualButton.
            CloudEventType.EVENT_DOG_ACTIVITY ->
                dogActivityTagIds.map { id ->
                    EventTaggingItem(
                        tagName = id.getEnglishString(getContext()),
                        tagText = getContext().getString(id),
                        isOtherButton = id == R.string.g_player_tag_other,
                        isMutualButton = id == R.string.player_tag_activity_8_dog
                    )
                }

            CloudEventType.EVENT_CAT_ACTIVITY ->
                catActivityTagIds.map { id ->
                    EventTaggingItem(
                        tagName = id.getEnglishString(getContext()),
                        tagText = getContext().getString(id),
                        isOtherButton = id == R.string.g_player_tag_other,
                        isMutualButton = id == R.string.player_tag_activity_8_cat
                    )
                }

            // Eat/drink, running and pee-poo lists pass no isMutualButton, so those items take
            // EventTaggingItem's default for it.
            CloudEventType.EVENT_DOG_EAT_DRINK ->
                dogEatDrinkTagIds.map { id ->
                    EventTaggingItem(
                        tagName = id.getEnglishString(getContext()),
                        tagText = getContext().getString(id),
                        isOtherButton = id == R.string.g_player_tag_other
                    )
                }

            CloudEventType.EVENT_CAT_EAT_DRINK ->
                catEatDrinkTagIds.map { id ->
                    EventTaggingItem(
                        tagName = id.getEnglishString(getContext()),
                        tagText = getContext().getString(id),
                        isOtherButton = id == R.string.g_player_tag_other
                    )
                }

            CloudEventType.EVENT_DOG_RUNNING ->
                dogRunningTagIds.map { id ->
                    EventTaggingItem(
                        tagName = id.getEnglishString(getContext()),
                        tagText = getContext().getString(id),
                        isOtherButton = id == R.string.g_player_tag_other
                    )
                }

            CloudEventType.EVENT_CAT_RUNNING ->
                catRunningTagIds.map { id ->
                    EventTaggingItem(
                        tagName = id.getEnglishString(getContext()),
                        tagText = getContext().getString(id),
                        isOtherButton = id == R.string.g_player_tag_other
                    )
                }


            // Excessive potty reuses the ordinary pee-poo list; the cat branch below does the
            // same.
            CloudEventType.EVENT_DOG_PEE_POO, CloudEventType.EVENT_EXCESSIVE_POTTY ->
                dogPeePooTagIds.map { id ->
                    EventTaggingItem(
                        tagName = id.getEnglishString(getContext()),
                        tagText = getContext().getString(id),
                        isOtherButton = id == R.string.g_player_tag_other
                    )
                }

            CloudEventType.EVENT_CAT_PEE_POO, CloudEventType.EVENT_CAT_EXCESSIVE_POTTY ->
                catPeePooTagIds.map { id ->
                    EventTaggingItem(
                        tagName = id.getEnglishString(getContext()),
                        tagText = getContext().getString(id),
                        isOtherButton = id == R.string.g_player_tag_other
                    )
                }

            // These types offer no tags and yield an empty list. The when has no else branch, so
            // as an expression it must cover every CloudEventType, and a new constant will not
            // compile until it is mapped here.
            CloudEventType.EVENT_PERSON -> listOf()

            CloudEventType.EVENT_DOG_SELFIE -> listOf()

            CloudEventType.EVENT_CAT_SELFIE -> listOf()

            CloudEventType.EVENT_SMOKE -> listOf()

            CloudEventType.EVENT_GLASS_BREAKING -> listOf()

            CloudEventType.EVENT_DOG_VOMIT -> listOf()

            CloudEventType.EVENT_CAT_VOMIT -> listOf()

            CloudEventType.EVENT_EARTHQUAKE -> listOf()

            CloudEventType.EVENT_AUTO_CALMING -> listOf()

            CloudEventType.EVENT_AUTO_CALMING_BARKING -> listOf()

            CloudEventType.EVENT_AUTO_CALMING_ACTION_CRINKLE -> listOf()

            CloudEventType.EVENT_AUTO_CALMING_ACTION_WHISTLE -> listOf()

            CloudEventType.EVENT_AUTO_CALMING_ACTION_CUSTOM -> listOf()

            CloudEventType.EVENT_AUTO_CALMING_ACTION_528HZ -> listOf()

            CloudEventType.EVENT_AUTO_CALMING_ACTION_WHITE_NOISE -> listOf()

            CloudEventType.EVENT_AUTO_CALMING_STOP_REWARD -> listOf()

            CloudEventType.EVENT_AUTO_CALMING_STOP_CALM -> listOf()

            CloudEventType.EVENT_EXCESSIVE_VOMIT -> listOf()

            CloudEventType.EVENT_CAT_EXCESSIVE_VOMIT -> listOf()
        }
    }

    /**
     * Builds the props shared by both tag reports. The event-type values come from the event's
     * CloudEventType log fields and are null when event is null.
     */
    fun getEventLogData(): HashMap<String, Any?> {
        val eventType = event?.cloudEventType?.eventTypeLog
        val eventLabel = event?.cloudEventType?.eventLabelLog
        val soundType = event?.cloudEventType?.playingSoundLog
        val logMap: HashMap<String, Any?> = hashMapOf(
            "Event Type" to eventType,
            "Event Label" to eventLabel,
            "Playing Sound Type" to soundType,
            "Screen" to entryScreen.screen,
            "Calendar Date" to entryScreen.date
        )

        // A caption is added only for highlight playback with a non-empty summary; a null summary
        // makes the check false.
        if (entryScreen.isPlayFromHighlight() && event?.summary?.isNotEmpty() == true) {
            logMap["Caption"] = event?.summary
        }
        return logMap
    }


    /**
     * Returns the free text typed into the selected "other" button, using the first item that is
     * both isOtherButton and selected. It gives null when no such item exists or its otherText is
     * null.
     */
    fun findSelectedTagKey(taggingList: List<EventTaggingItem>): String? {
        val otherTagKey = taggingList.find {
            it.isOtherButton && it.isSelected
        }?.otherText
        return otherTagKey
    }

    /**
     * Joins the localised text of the selected items in list order. For example, selected items
     * "A" and "B" give "A,B", and no selection gives an empty result.
     */
    fun joinSelectedTags(taggingList: List<EventTaggingItem>): String {
        val selectedTags = taggingList.mapNotNull { item ->
            if (item.isSelected) item.tagText else null
        }
        return selectedTags.joinToString(",")
    }

    fun getThanksMessage(): CharSequence {
        Logger.debug(tag + " getThanksMessage()")
        // Dog and cat nanny states get a pet-specific message, while the generic state and a null
        // state both fall back to the general thanks text.
        val message = when (PetTypeHelper.multiNannyState.value) {
            PetTypeHelper.MultiNannyState.DOG_NANNY -> {
                getMessageWithPetName(
                    messageKey = R.string.player_tag_thanks_msg_dog,
                    replaceKey = R.string.player_tag_thanks_msg_replace_no_pet_dog
                )
            }

            PetTypeHelper.MultiNannyState.CAT_NANNY -> {
                getMessageWithPetName(
                    messageKey = R.string.player_tag_thanks_msg_cat,
                    replaceKey = R.string.player_tag_thanks_msg_replace_no_pet_cat
                )
            }

            PetTypeHelper.MultiNannyState.GENERIC -> {
                getContext().getString(R.string.player_tag_thanks_msg_general)
            }

            null -> getContext().getString(R.string.player_tag_thanks_msg_general)
        }
        // Whatever branch ran, the stored AI response is the general message's getEnglishString
        // value, not the personalised text returned.
        aiTagResponse = R.string.player_tag_thanks_msg_general.getEnglishString(getContext())
        return message
    }

    /**
     * Looks up the device whose deviceId equals the event's eventId and compares its status with
     * the exact string "Online". When no device matches, the result is true.
     */
    fun isEventDeviceOnline(): Boolean {
        return deviceManager.deviceList.find {
            it.deviceId == event?.eventId
        }?.let { it.deviceStatus == "Online" } ?: true
    }

    // With exactly one named pet, the placeholder text is replaced by that pet's name
    private fun getMessageWithPetName(messageKey: Int, replaceKey: Int): CharSequence {
        // Starts from the localised message; with zero or several profiles, or an empty single
        // name, it is returned unchanged.
        var message = getContext().getString(messageKey)
        val petProfile = preferences.getPetProfiles()
        if (petProfile.size == 1 && petProfile[0].name.isNotEmpty()) {
            val petName = petProfile[0].name
            val replaceText = getContext().getString(replaceKey)
            // replace with ignoreCase true swaps every occurrence of the placeholder, whatever its
            // letter case.
            message = message.replace(replaceText, petName, true)
        }
        return message
    }

    /**
     * True only when the event exists and its isDismissed flag is true; a null event gives false.
     */
    fun isSoldeNorFlagged():Boolean{
        return event?.isDismissed == true
    }

    /**
     * A null adapter counts as nothing selected.
     */
    fun hasSelectedTag(tagGridAdapter: TagGridAdapter?): Boolean {
        tagGridAdapter ?: return false
        return tagGridAdapter.taggingList.any { it.isSelected }
    }

    /**
     * Logs a yes/no verdict on the AI label as "AI Accuracy". "Event ID" is the event timestamp or
     * 0L, and the device index comes from indexOfDevice with the eventId.
     */
    private fun reportTagAccuracy(tagResult: Boolean) {
        val logData = hashMapOf<String, Any?>(
            "Event ID" to (event?.timestamp ?: 0L),
            "AI Accuracy" to tagResult,
            "AI Tag Response" to aiTagResponse
        )
        // The shared event and screen props are merged into the same map, so one log call carries
        // both sets.
        logData.putAll(getEventLogData())
        EventLogManager.logDeviceEventByManager(
            eventName = "CR Playback Tagged",
            props = logData,
            deviceManager = deviceManager,
            deviceIndex = deviceManager.indexOfDevice(event?.eventId)
        )
    }

    /**
     * Logs the "no" verdict, then posts the g_no resource string as the tag; the event is marked
     * tagged only after the server confirms.
     */
    fun sendChooseNoResult() {
        Logger.info("sendChooseNoResult()")
        reportTagAccuracy(tagResult = false)
        // Copies the field before launching, so the coroutine posts and marks the event that was
        // current at call time even if the field changes meanwhile.
        val event = this.event
        viewModelScope.launch(Dispatchers.IO) {
            when (val result = repo.postEventTag(
                timestamp = event?.timestamp,
                deviceId = event?.eventId,
                tag = Utility.getResourceString(getContext(), R.string.g_no)
            )) {
                is Result.Success -> {
                    Logger.info("send tagging success -> ${result.value}")
                    // A null value, or a response whose result is false, leaves the event
                    // unmarked.
                    val response = result.value as EventTagResponse?
                    if (response != null && response.result) {
                        markEventTagged(event)
                    }
                }

                is Result.Error -> {
                    Logger.info("send tagging, error -> ${result.message}")
                }
            }
        }
    }


    /**
     * Same flow as sendChooseNoResult but reports true and posts the g_yes resource string.
     */
    fun sendChooseYesResult() {
        Logger.info("sendChooseYesResult()")
        reportTagAccuracy(tagResult = true)
        val event = this.event
        viewModelScope.launch(Dispatchers.IO) {
            when (val result = repo.postEventTag(
                timestamp = event?.timestamp,
                deviceId = event?.eventId,
                tag = Utility.getResourceString(getContext(), R.string.g_yes)
            )) {
                is Result.Success -> {
                    Logger.info("send tagging success -> ${result.value}")
                    val response = result.value as EventTagResponse?
                    if (response != null && response.result) {
                        markEventTagged(event)
                    }
                }

                is Result.Error -> {
                    Logger.info("send tagging, error -> ${result.message}")
                }
            }
        }
    }


    /**
     * Logs the chosen tag text, the free "other" text and the stored AI response under the same
     * event name as the accuracy report.
     */
    private fun reportTagSelection(tagResult: String, otherTagResult: String?) {
        val logData = hashMapOf<String, Any?>(
            "Event ID" to (event?.timestamp ?: 0L),
            "AI Tag" to tagResult,
            "AI Tag Response" to aiTagResponse,
            "AI Tag Custom" to otherTagResult
        )
        logData.putAll(getEventLogData())
        EventLogManager.logDeviceEventByManager(
            eventName = "CR Playback Tagged",
            props = logData,
            deviceManager = deviceManager,
            deviceIndex = deviceManager.indexOfDevice(event?.eventId)
        )
    }

    /**
     * Unlike the yes/no paths, this takes the event as a parameter and marks it tagged before
     * posting. An error result is only logged, so a failed post still leaves the event dismissed.
     */
    fun sendTagResult(
        event: SoldeNorEvent?,
        tagInfo: String,
        otherTag: String?
    ) {
        Logger.debug(tag + " sendTagResult(), tagInfo: $tagInfo, otherTag: $otherTag")
        reportTagSelection(tagInfo, otherTag)
        markEventTagged(event)
        // The free text is appended after "=". For example, tagInfo "A,B" with otherTag "xyz"
        // posts "A,B=xyz", and with a null otherTag it posts "A,B".
        val info = if (otherTag == null) tagInfo else "$tagInfo=$otherTag"
        viewModelScope.launch(Dispatchers.IO) {
            when (val result = repo.postEventTag(
                timestamp = event?.timestamp,
                deviceId = event?.eventId,
                tag = info
            )) {
                is Result.Success -> {
                    Logger.info("$tag send tagging success -> ${result.value}")
                }

                is Result.Error -> {
                    Logger.info("$tag send tagging, error -> ${result.message}")
                }
            }
        }

    }

    /**
     * A null event is ignored. Otherwise the event is marked read by its timestamp and then
     * flagged dismissed, which is what isSoldeNorFlagged() reads.
     */
    private fun markEventTagged(event: SoldeNorEvent?) {
        Logger.info("updateTaggedEventList()")
        event?.let {
            accountManager.markEventSeen(it.timestamp)
            it.isDismissed = true
        }
    }
}
