/*
 * Maps cloud event types and event tabs to the string and drawable resource ids that the
 * cloud-recording screens show, and binds event thumbnails and icons onto ImageViews. The lookups
 * are `when` expressions over a nullable CloudEventType, and null is handled in each of them.
 * Where a lookup has no else branch, adding a new constant stops the build until the constant is
 * placed in it. loadThumbnail and bindEventIcon build on the lookups. They read and write only the
 * event and view passed in, plus two test flags on ElvoroApp, and loadThumbnail hands a
 * ThumbnailListener to Glide so the event's isTitleLocked is set once an image arrives.
 */
package app.media

import android.content.Context
import android.content.res.ColorStateList
import android.widget.ImageView
import app.state2.MainTab
import app.util.getColorCompat
import app.util.setVisible
import com.bumptech.glide.Glide
import com.ixvonor.elvoro.ElvoroApp
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.data.data_enum.CloudEventType
import com.ixvonor.elvoro.data.data_object.Device
import com.ixvonor.elvoro.data.data_object.SoldeNorEvent
import com.ixvonor.elvoro.data.data_sealed.TabEventType
import java.io.File
import java.util.Locale

/**
 * Holds no fields, so each function works only from its arguments, except loadThumbnail, which
 * also reads the ElvoroApp test flags.
 */
object CrEventUtil {

    /**
     * Per-event title resource. null, plain and continuous barking, and the two auto-calming
     * parent types all share the dog sound title. The `when` has no else, so every CloudEventType
     * constant must appear in some branch here.
     */
    fun getEventTitleRes(type: CloudEventType?): Int = when (type) {

        CloudEventType.EVENT_DOG_BARKING,
        CloudEventType.EVENT_DOG_CONTINUOUS_BARKING,
        CloudEventType.EVENT_AUTO_CALMING,
        CloudEventType.EVENT_AUTO_CALMING_BARKING,
        null,
        -> R.string.cr_event_title_sound_dog

        CloudEventType.EVENT_PERSON -> R.string.cr_event_title_person
        CloudEventType.EVENT_DOG_SELFIE -> R.string.cr_event_title_selfie_dog
        CloudEventType.EVENT_CAT_SELFIE -> R.string.cr_event_title_selfie_cat
        CloudEventType.EVENT_DOG_ACTIVITY -> R.string.cr_event_title_activity_dog
        CloudEventType.EVENT_DOG_EAT_DRINK -> R.string.cr_event_title_eat_dog
        CloudEventType.EVENT_DOG_RUNNING -> R.string.cr_event_title_run_dog
        CloudEventType.EVENT_DOG_PEE_POO -> R.string.cr_event_title_potty_dog
        CloudEventType.EVENT_CAT_ACTIVITY -> R.string.cr_event_title_activity_cat
        CloudEventType.EVENT_CAT_EAT_DRINK -> R.string.cr_event_title_eat_cat
        CloudEventType.EVENT_CAT_RUNNING -> R.string.cr_event_title_run_cat
        CloudEventType.EVENT_CAT_PEE_POO -> R.string.cr_event_title_potty_cat
        CloudEventType.EVENT_SMOKE -> R.string.cr_event_title_smoke_alarm_detected
        CloudEventType.EVENT_GLASS_BREAKING -> R.string.cr_event_title_glass_breaking
        CloudEventType.EVENT_EARTHQUAKE -> R.string.cr_event_title_earthquake
        // The dog and cat variants of each emergency group share one string, so these titles do
        // not tell the pets apart.
        CloudEventType.EVENT_EXCESSIVE_POTTY, CloudEventType.EVENT_CAT_EXCESSIVE_POTTY -> R.string.vh_pet_emergency_group_excessive_potty
        CloudEventType.EVENT_EXCESSIVE_VOMIT, CloudEventType.EVENT_CAT_EXCESSIVE_VOMIT -> R.string.vh_pet_emergency_group_excessive_vomit
        CloudEventType.EVENT_CONTINUOUS_CRYING, CloudEventType.EVENT_CAT_CONTINUOUS_CRYING -> R.string.vh_pet_emergency_group_conti_crying
        CloudEventType.EVENT_CONTINUOUS_HOWLING -> R.string.vh_pet_emergency_group_conti_howling
        CloudEventType.EVENT_DOG_VOMIT, CloudEventType.EVENT_CAT_VOMIT -> R.string.cr_event_title_vomit
        // The five auto-calming play actions collapse into one play-sound title, while the two
        // stop types below each keep their own title.
        CloudEventType.EVENT_AUTO_CALMING_ACTION_CRINKLE,
        CloudEventType.EVENT_AUTO_CALMING_ACTION_WHISTLE,
        CloudEventType.EVENT_AUTO_CALMING_ACTION_CUSTOM,
        CloudEventType.EVENT_AUTO_CALMING_ACTION_528HZ,
        CloudEventType.EVENT_AUTO_CALMING_ACTION_WHITE_NOISE,
        -> R.string.vh_event_title_auto_calming_play_sound

        CloudEventType.EVENT_AUTO_CALMING_STOP_REWARD -> R.string.vh_event_title_auto_calming_reward
        CloudEventType.EVENT_AUTO_CALMING_STOP_CALM -> R.string.vh_event_title_auto_calming_calm
        CloudEventType.EVENT_DOG_CRYING -> R.string.cr_event_title_crying_dog
        CloudEventType.EVENT_DOG_HOWLING -> R.string.cr_event_title_howling_dog
        // Single and continuous meowing share one title here; getEventTitle gives the continuous
        // one a separate string.
        CloudEventType.EVENT_CAT_MEOWING, CloudEventType.EVENT_CAT_CONTINUOUS_MEOWING -> R.string.cr_event_title_sound_cat
        CloudEventType.EVENT_CAT_CRYING -> R.string.cr_event_title_crying_cat
        CloudEventType.EVENT_CAT_FIGHTING -> R.string.cr_event_title_fighting_cat
    }
    
    /**
     * Returns the path <filesDir>/fake_cloud_record/fake_snapshot.png and creates the folder on
     * the way if it is missing. It never creates or writes the png itself. loadThumbnail uses this
     * path in its fake-data test branch.
     */
    fun getFakeSnapshotPath(context: Context): String {
        val separator = File.separator
        val rootFolder = context.filesDir.absolutePath + separator + "fake_cloud_record"
        val folder = File(rootFolder)
        if (!folder.exists()) {
            // The result of mkdirs is not checked, so the same path is returned even if the folder
            // could not be made.
            folder.mkdirs()
        }
        return folder.absolutePath + separator + "fake_snapshot.png"
    }

    /**
     * 取代連續事件的 title
     */
    fun getContinuousTitleRes(type: CloudEventType?): Int = when (type) {
        // Unlike getEventTitleRes, this has an else branch. Anything not listed, including null,
        // barking, activity and security types, gets the continuous dog sound title, and a new
        // constant silently lands there too.
        CloudEventType.EVENT_EXCESSIVE_POTTY, CloudEventType.EVENT_CAT_EXCESSIVE_POTTY -> R.string.vh_pet_emergency_group_excessive_potty
        CloudEventType.EVENT_EXCESSIVE_VOMIT, CloudEventType.EVENT_CAT_EXCESSIVE_VOMIT -> R.string.vh_pet_emergency_group_excessive_vomit
        CloudEventType.EVENT_CONTINUOUS_CRYING, CloudEventType.EVENT_CAT_CONTINUOUS_CRYING -> R.string.vh_pet_emergency_group_conti_crying
        CloudEventType.EVENT_CONTINUOUS_HOWLING -> R.string.vh_pet_emergency_group_conti_howling
        // EVENT_AUTO_CALMING_BARKING joins the auto-calming heading here, while getEventTitleRes
        // gives it the dog sound title. Plain EVENT_AUTO_CALMING is not listed and falls to else.
        CloudEventType.EVENT_AUTO_CALMING_BARKING,
        CloudEventType.EVENT_AUTO_CALMING_ACTION_CRINKLE,
        CloudEventType.EVENT_AUTO_CALMING_ACTION_WHISTLE,
        CloudEventType.EVENT_AUTO_CALMING_ACTION_CUSTOM,
        CloudEventType.EVENT_AUTO_CALMING_ACTION_528HZ,
        CloudEventType.EVENT_AUTO_CALMING_ACTION_WHITE_NOISE,
        CloudEventType.EVENT_AUTO_CALMING_STOP_REWARD,
        CloudEventType.EVENT_AUTO_CALMING_STOP_CALM,
        -> R.string.vh_group_heading_auto_calming
        CloudEventType.EVENT_CAT_MEOWING, CloudEventType.EVENT_CAT_CONTINUOUS_MEOWING -> R.string.cr_event_title_continuous_sound_cat
        else -> R.string.cr_event_title_continuous_sound_dog
    }

    /**
     * 取代連續事件的累績 Title, Eg: 叫聲 2 次/鳴叫 5 分鐘
     */
    fun getGroupCountTitleRes(type: CloudEventType?): Int = when (type) {
        // Uses the same grouping of types as getContinuousTitleRes but returns the
        // accumulated-count wording. Potty and vomit count times, while crying and howling count
        // minutes.
        CloudEventType.EVENT_EXCESSIVE_POTTY, CloudEventType.EVENT_CAT_EXCESSIVE_POTTY -> R.string.vh_pet_emergency_group_potty_times
        CloudEventType.EVENT_EXCESSIVE_VOMIT, CloudEventType.EVENT_CAT_EXCESSIVE_VOMIT -> R.string.vh_pet_emergency_group_vomit_times
        CloudEventType.EVENT_CONTINUOUS_CRYING, CloudEventType.EVENT_CAT_CONTINUOUS_CRYING -> R.string.vh_pet_emergency_group_crying_minutes
        CloudEventType.EVENT_CONTINUOUS_HOWLING -> R.string.vh_pet_emergency_group_howling_minutes
        // The auto-calming group mirrors the list in getContinuousTitleRes. Keep the two lists in
        // step so a group's heading and count line match.
        CloudEventType.EVENT_AUTO_CALMING_BARKING,
        CloudEventType.EVENT_AUTO_CALMING_ACTION_CRINKLE,
        CloudEventType.EVENT_AUTO_CALMING_ACTION_WHISTLE,
        CloudEventType.EVENT_AUTO_CALMING_ACTION_CUSTOM,
        CloudEventType.EVENT_AUTO_CALMING_ACTION_528HZ,
        CloudEventType.EVENT_AUTO_CALMING_ACTION_WHITE_NOISE,
        CloudEventType.EVENT_AUTO_CALMING_STOP_REWARD,
        CloudEventType.EVENT_AUTO_CALMING_STOP_CALM,
        -> R.string.vh_event_title_group_count_auto_calming
        // Cat meowing gets the cat count string; every other type, null included, falls to the dog
        // count string.
        CloudEventType.EVENT_CAT_MEOWING, CloudEventType.EVENT_CAT_CONTINUOUS_MEOWING -> R.string.cr_event_title_group_count_cat
        else -> R.string.cr_event_title_group_count_dog
    }

    /**
     * 取得警報類型 Icon 中 Icon
     */
    fun getEventIconRes(type: CloudEventType?): Int = when (type) {
        // No else branch, so each constant needs an icon here. Dog and cat variants mostly share
        // one generic icon, but crying, howling, meowing and fighting have pet-specific icons.
        CloudEventType.EVENT_PERSON -> R.drawable.ic_cr_person_enable
        CloudEventType.EVENT_DOG_ACTIVITY,
        CloudEventType.EVENT_CAT_ACTIVITY,
        -> R.drawable.ic_cr_activity_generic_enable
        CloudEventType.EVENT_DOG_SELFIE,
        CloudEventType.EVENT_CAT_SELFIE,
        -> R.drawable.ic_cr_selfie_generic_enable
        CloudEventType.EVENT_DOG_EAT_DRINK,
        CloudEventType.EVENT_CAT_EAT_DRINK,
        -> R.drawable.ic_cr_eat_generic_enable
        CloudEventType.EVENT_DOG_RUNNING,
        CloudEventType.EVENT_CAT_RUNNING,
        -> R.drawable.ic_cr_run_generic_enable
        // Excessive potty reuses the ordinary potty icon. Excessive vomit instead joins plain
        // vomit under the health icon below.
        CloudEventType.EVENT_DOG_PEE_POO,
        CloudEventType.EVENT_CAT_PEE_POO,
        CloudEventType.EVENT_EXCESSIVE_POTTY,
        CloudEventType.EVENT_CAT_EXCESSIVE_POTTY,
        -> R.drawable.ic_cr_potty_generic_enable
        CloudEventType.EVENT_SMOKE -> R.drawable.ic_cr_smoke_enable
        CloudEventType.EVENT_GLASS_BREAKING -> R.drawable.ic_cr_glass_breaking_enable
        // Earthquake has no icon of its own and uses the home-security drawable, the same one the
        // MainHomeSecurity tab shows when enabled.
        CloudEventType.EVENT_EARTHQUAKE -> R.drawable.ic_cr_home_security_enable
        CloudEventType.EVENT_EXCESSIVE_VOMIT,
        CloudEventType.EVENT_CAT_EXCESSIVE_VOMIT,
        CloudEventType.EVENT_DOG_VOMIT,
        CloudEventType.EVENT_CAT_VOMIT,
        -> R.drawable.ic_cr_health_enable
        // EVENT_CONTINUOUS_CRYING shares the dog crying icon, while EVENT_CAT_CONTINUOUS_CRYING
        // goes to the cat crying icon two lines down.
        CloudEventType.EVENT_CONTINUOUS_CRYING, CloudEventType.EVENT_DOG_CRYING -> R.drawable.ic_cr_crying_dog_enable
        CloudEventType.EVENT_CONTINUOUS_HOWLING, CloudEventType.EVENT_DOG_HOWLING -> R.drawable.ic_cr_howling_dog_enable
        CloudEventType.EVENT_CAT_CRYING, CloudEventType.EVENT_CAT_CONTINUOUS_CRYING -> R.drawable.ic_cr_crying_cat_enable
        CloudEventType.EVENT_AUTO_CALMING,
        CloudEventType.EVENT_AUTO_CALMING_BARKING,
        CloudEventType.EVENT_AUTO_CALMING_ACTION_CRINKLE,
        CloudEventType.EVENT_AUTO_CALMING_ACTION_WHISTLE,
        CloudEventType.EVENT_AUTO_CALMING_ACTION_CUSTOM,
        CloudEventType.EVENT_AUTO_CALMING_ACTION_528HZ,
        CloudEventType.EVENT_AUTO_CALMING_ACTION_WHITE_NOISE,
        CloudEventType.EVENT_AUTO_CALMING_STOP_REWARD,
        CloudEventType.EVENT_AUTO_CALMING_STOP_CALM,
        -> R.drawable.ic_cr_auto_calming
        // Continuous barking and continuous meowing each have a dedicated icon, unlike their
        // titles in getEventTitleRes.
        CloudEventType.EVENT_DOG_CONTINUOUS_BARKING -> R.drawable.ic_cr_continuous_sound_dog_enable
        CloudEventType.EVENT_CAT_MEOWING -> R.drawable.ic_cr_meowing_cat_enable
        CloudEventType.EVENT_CAT_CONTINUOUS_MEOWING -> R.drawable.ic_cr_continuous_sound_cat_enable
        CloudEventType.EVENT_CAT_FIGHTING -> R.drawable.ic_cr_fighting_cat_enable
        // null gets the same barking icon as EVENT_DOG_BARKING, matching the null fallback in
        // getEventTitleRes.
        null -> R.drawable.ic_cr_barking_dog_enable
        CloudEventType.EVENT_DOG_BARKING -> R.drawable.ic_cr_barking_dog_enable
    }

    /**
     * Matches the tab with `is` checks against TabEventType subclasses and picks the enable or
     * disable drawable from the flag. For example, MainHealth with enabled=false gives
     * ic_cr_health_disable. MainRecommend ignores the flag, and MainPetEmergency reuses the
     * security pair. Any other MainTab gets the All pair.
     */
    fun getTabIconRes(mainTabEvent: MainTab, enabled: Boolean): Int = when (mainTabEvent) {
        is TabEventType.MainHomeSecurity -> if (enabled) R.drawable.ic_cr_home_security_enable else R.drawable.ic_cr_home_security_disable
        is TabEventType.MainPetEmergency -> if (enabled) R.drawable.ic_cr_home_security_enable else R.drawable.ic_cr_home_security_disable
        is TabEventType.MainHealth -> if (enabled) R.drawable.ic_cr_health_enable else R.drawable.ic_cr_health_disable
        is TabEventType.MainRecommend -> R.drawable.ic_cr_recommend
        is TabEventType.MainAll -> if (enabled) R.drawable.ic_cr_all_enable else R.drawable.ic_cr_all_disable
        is TabEventType.MainBarking -> if (enabled) R.drawable.ic_cr_barking_dog_enable else R.drawable.ic_cr_barking_dog_disable
        is TabEventType.MainAutoCalming -> if (enabled) R.drawable.ic_cr_calm_my_pet_enable else R.drawable.ic_cr_calm_my_pet_disable
        is TabEventType.MainActivity -> if (enabled) R.drawable.ic_cr_activity_generic_enable else R.drawable.ic_cr_activity_generic_disable
        is TabEventType.MainPerson -> if (enabled) R.drawable.ic_cr_person_enable else R.drawable.ic_cr_person_disable
        is TabEventType.MainSelfie -> if (enabled) R.drawable.ic_cr_selfie_generic_enable else R.drawable.ic_cr_selfie_generic_disable
        is TabEventType.MainMeowing -> if (enabled) R.drawable.ic_cr_meowing_cat_enable else R.drawable.ic_cr_meowing_cat_disable
        else -> if (enabled) R.drawable.ic_cr_all_enable else R.drawable.ic_cr_all_disable
    }

    /**
     * Uses the same subclasses and order as getTabIconRes. A tab matched by neither gets the All
     * label, so a new tab needs a branch in both functions to get a distinct label and icon.
     */
    fun getTabLabel(context: Context, mainTab: MainTab): String = when (mainTab) {
        is TabEventType.MainHomeSecurity -> context.getString(R.string.vh_security)
        is TabEventType.MainPetEmergency -> context.getString(R.string.vh_emergency)
        is TabEventType.MainHealth -> context.getString(R.string.vh_health)
        is TabEventType.MainRecommend -> context.getString(R.string.cloud_recording_recommend)
        is TabEventType.MainAll -> context.getString(R.string.cloud_recording_all)
        is TabEventType.MainBarking -> context.getString(R.string.cloud_recording_sound_dog)
        is TabEventType.MainAutoCalming -> context.getString(R.string.vh_tab_auto_calming)
        is TabEventType.MainActivity -> context.getString(R.string.cloud_recording_activity)
        is TabEventType.MainPerson -> context.getString(R.string.cloud_recording_person)
        is TabEventType.MainSelfie -> context.getString(R.string.cloud_recording_selfie)
        is TabEventType.MainMeowing -> context.getString(R.string.cloud_recording_sound_cat)
        else -> context.getString(R.string.cloud_recording_all)
    }

    /**
     * Chooses the player placeholder image. Dog sound types get the dog-sound image and cat sound
     * types the cat-sound image; every other type, null included, gets a device-model image chosen
     * by elvoroType. isNannyReportPlayer switches each choice to its nanny-report variant. For
     * example, EVENT_CAT_CRYING with true gives img_cr_placeholder_cat_sound_nanny_report, and
     * EVENT_SMOKE on ELVORO_MINI_2 gives img_cr_placeholder_elvoro_mini.
     */
    fun getPlayerPlaceholderRes(type: CloudEventType?, elvoroType: Device.ElvoroType, isNannyReportPlayer: Boolean = false) = when (type) {
        CloudEventType.EVENT_PERSON,
        CloudEventType.EVENT_DOG_SELFIE,
        CloudEventType.EVENT_CAT_SELFIE,
        CloudEventType.EVENT_DOG_ACTIVITY,
        CloudEventType.EVENT_DOG_EAT_DRINK,
        CloudEventType.EVENT_DOG_RUNNING,
        CloudEventType.EVENT_DOG_PEE_POO,
        CloudEventType.EVENT_CAT_ACTIVITY,
        CloudEventType.EVENT_CAT_EAT_DRINK,
        CloudEventType.EVENT_CAT_RUNNING,
        CloudEventType.EVENT_CAT_PEE_POO,
        CloudEventType.EVENT_SMOKE,
        CloudEventType.EVENT_GLASS_BREAKING,
        CloudEventType.EVENT_EARTHQUAKE,
        CloudEventType.EVENT_EXCESSIVE_POTTY,
        CloudEventType.EVENT_EXCESSIVE_VOMIT,
        CloudEventType.EVENT_CONTINUOUS_CRYING,
        CloudEventType.EVENT_CONTINUOUS_HOWLING,
        CloudEventType.EVENT_CAT_EXCESSIVE_POTTY,
        CloudEventType.EVENT_CAT_EXCESSIVE_VOMIT,
        CloudEventType.EVENT_CAT_CONTINUOUS_CRYING,
        CloudEventType.EVENT_DOG_VOMIT,
        CloudEventType.EVENT_CAT_VOMIT,
        CloudEventType.EVENT_AUTO_CALMING,
        CloudEventType.EVENT_AUTO_CALMING_BARKING,
        CloudEventType.EVENT_AUTO_CALMING_ACTION_CRINKLE,
        CloudEventType.EVENT_AUTO_CALMING_ACTION_WHISTLE,
        CloudEventType.EVENT_AUTO_CALMING_ACTION_CUSTOM,
        CloudEventType.EVENT_AUTO_CALMING_ACTION_528HZ,
        CloudEventType.EVENT_AUTO_CALMING_ACTION_WHITE_NOISE,
        CloudEventType.EVENT_AUTO_CALMING_STOP_REWARD,
        CloudEventType.EVENT_AUTO_CALMING_STOP_CALM,
        null,
        -> when (elvoroType) {
            // ELVORO_1 shares the Elvoro 3 placeholder; only the two mini models use the mini image.
            Device.ElvoroType.ELVORO_2,
            Device.ElvoroType.ELVORO_25,
            Device.ElvoroType.ELVORO_3,
            Device.ElvoroType.ELVORO_35,
            Device.ElvoroType.ELVORO_3_CAT,
            Device.ElvoroType.ELVORO_35_CAT,
            Device.ElvoroType.ELVORO_1,
            -> if (isNannyReportPlayer) R.drawable.img_cr_placeholder_elvoro_3_nanny_report else R.drawable.img_cr_placeholder_elvoro_3

            // The inner `when` over ElvoroType has no else branch, so a new device type must be
            // added to one of these two groups.
            Device.ElvoroType.ELVORO_MINI,
            Device.ElvoroType.ELVORO_MINI_2,
            -> if (isNannyReportPlayer) R.drawable.img_cr_placeholder_elvoro_mini_nanny_report else R.drawable.img_cr_placeholder_elvoro_mini
        }

        // Only the four dog sound types land here. EVENT_AUTO_CALMING_BARKING is in the
        // device-image group above, even though its title is the dog sound one.
        CloudEventType.EVENT_DOG_BARKING,
        CloudEventType.EVENT_DOG_CONTINUOUS_BARKING,
        CloudEventType.EVENT_DOG_CRYING,
        CloudEventType.EVENT_DOG_HOWLING,
        -> if (isNannyReportPlayer) R.drawable.img_cr_placeholder_dog_sound_nanny_report else R.drawable.img_cr_placeholder_dog_sound

        CloudEventType.EVENT_CAT_MEOWING,
        CloudEventType.EVENT_CAT_CONTINUOUS_MEOWING,
        CloudEventType.EVENT_CAT_CRYING,
        CloudEventType.EVENT_CAT_FIGHTING,
        -> if (isNannyReportPlayer) R.drawable.img_cr_placeholder_cat_sound_nanny_report else R.drawable.img_cr_placeholder_cat_sound
    }

    /**
     * Builds the display text directly instead of going through getEventTitleRes, and the results
     * differ. Activity events prefer the summary carried on the event. Vomit uses the "possible
     * vomit" string, and continuous barking and meowing get their own continuous titles.
     */
    fun getEventTitle(event: SoldeNorEvent, context: Context): String {
        return if (event.cloudEventType == CloudEventType.EVENT_DOG_ACTIVITY) {
            // Only an empty summary falls back to the resource. A summary such as "playing with
            // toy" becomes "Playing with toy". Uppercasing with Locale.ROOT keeps the result the
            // same whatever the device locale is.
            if (event.summary.isEmpty()) {
                context.getString(R.string.cr_event_title_activity_dog)
            } else {
                event.summary.replaceFirstChar { it.uppercase(Locale.ROOT) }
            }
        } else if (event.cloudEventType == CloudEventType.EVENT_CAT_ACTIVITY) {
            if (event.summary.isEmpty()) {
                context.getString(R.string.cr_event_title_activity_cat)
            } else {
                event.summary.replaceFirstChar { it.uppercase(Locale.ROOT) }
            }
        } else {
            // The two activity types already returned above, so this `when` only lists them to
            // stay exhaustive without an else.
            when (event.cloudEventType) {
                CloudEventType.EVENT_PERSON -> context.getString(R.string.cr_event_title_person)
                CloudEventType.EVENT_DOG_SELFIE -> context.getString(R.string.cr_event_title_selfie_dog)
                CloudEventType.EVENT_CAT_SELFIE -> context.getString(R.string.cr_event_title_selfie_cat)
                CloudEventType.EVENT_DOG_EAT_DRINK -> context.getString(R.string.cr_event_title_eat_dog)
                CloudEventType.EVENT_DOG_RUNNING -> context.getString(R.string.cr_event_title_run_dog)
                CloudEventType.EVENT_DOG_PEE_POO -> context.getString(R.string.cr_event_title_potty_dog)
                CloudEventType.EVENT_CAT_EAT_DRINK -> context.getString(R.string.cr_event_title_eat_cat)
                CloudEventType.EVENT_CAT_RUNNING -> context.getString(R.string.cr_event_title_run_cat)
                CloudEventType.EVENT_CAT_PEE_POO -> context.getString(R.string.cr_event_title_potty_cat)
                CloudEventType.EVENT_SMOKE -> context.getString(R.string.cr_event_title_smoke_alarm_detected)
                CloudEventType.EVENT_GLASS_BREAKING -> context.getString(R.string.cr_event_title_glass_breaking)
                CloudEventType.EVENT_EARTHQUAKE -> context.getString(R.string.cr_event_title_earthquake)
                CloudEventType.EVENT_EXCESSIVE_POTTY, CloudEventType.EVENT_CAT_EXCESSIVE_POTTY -> context.getString(
                    R.string.vh_pet_emergency_group_excessive_potty
                )
                CloudEventType.EVENT_EXCESSIVE_VOMIT, CloudEventType.EVENT_CAT_EXCESSIVE_VOMIT -> context.getString(
                    R.string.vh_pet_emergency_group_excessive_vomit
                )
                CloudEventType.EVENT_CONTINUOUS_CRYING, CloudEventType.EVENT_CAT_CONTINUOUS_CRYING -> context.getString(
                    R.string.vh_pet_emergency_group_conti_crying
                )
                CloudEventType.EVENT_CONTINUOUS_HOWLING -> context.getString(R.string.vh_pet_emergency_group_conti_howling)
                // Dog and cat vomit both show the "possible vomit" wording here, whereas
                // getEventTitleRes uses the plain vomit title.
                CloudEventType.EVENT_DOG_VOMIT, CloudEventType.EVENT_CAT_VOMIT -> context.getString(R.string.cr_event_title_possible_vomit)
                CloudEventType.EVENT_DOG_BARKING -> context.getString(R.string.cr_event_title_sound_dog)
                CloudEventType.EVENT_DOG_CONTINUOUS_BARKING -> context.getString(R.string.cr_event_title_continuous_sound_dog)
                CloudEventType.EVENT_DOG_CRYING -> context.getString(R.string.cr_event_title_crying_dog)
                CloudEventType.EVENT_DOG_HOWLING -> context.getString(R.string.cr_event_title_howling_dog)
                CloudEventType.EVENT_CAT_MEOWING -> context.getString(R.string.cr_event_title_sound_cat)
                CloudEventType.EVENT_CAT_CONTINUOUS_MEOWING -> context.getString(R.string.cr_event_title_continuous_sound_cat)
                CloudEventType.EVENT_CAT_CRYING -> context.getString(R.string.cr_event_title_crying_cat)
                CloudEventType.EVENT_CAT_FIGHTING -> context.getString(R.string.cr_event_title_fighting_cat)

                // In practice this branch is reached only by the auto-calming types and null,
                // which all get the dog activity title.
                CloudEventType.EVENT_DOG_ACTIVITY,
                CloudEventType.EVENT_CAT_ACTIVITY,
                CloudEventType.EVENT_AUTO_CALMING,
                CloudEventType.EVENT_AUTO_CALMING_BARKING,
                CloudEventType.EVENT_AUTO_CALMING_ACTION_CRINKLE,
                CloudEventType.EVENT_AUTO_CALMING_ACTION_WHISTLE,
                CloudEventType.EVENT_AUTO_CALMING_ACTION_CUSTOM,
                CloudEventType.EVENT_AUTO_CALMING_ACTION_528HZ,
                CloudEventType.EVENT_AUTO_CALMING_ACTION_WHITE_NOISE,
                CloudEventType.EVENT_AUTO_CALMING_STOP_REWARD,
                CloudEventType.EVENT_AUTO_CALMING_STOP_CALM,
                null,
                -> {
                    context.getString(R.string.cr_event_title_activity_dog)
                }
            }
        }
    }

    /**
     * Returns a coarse category label: person, selfie, security, emergency, health, dog sound, cat
     * sound, or the activity bucket. The activity bucket also takes the auto-calming types and
     * null.
     */
    fun getRecordingLabel(type: CloudEventType?, context: Context): String {
        return context.getString(
            when (type) {
                CloudEventType.EVENT_PERSON -> R.string.cr_event_title_person
                CloudEventType.EVENT_DOG_SELFIE, CloudEventType.EVENT_CAT_SELFIE -> R.string.cloud_recording_selfie
                // Smoke, glass breaking and earthquake share the security label, the same string
                // getTabLabel shows for MainHomeSecurity.
                CloudEventType.EVENT_SMOKE, CloudEventType.EVENT_GLASS_BREAKING, CloudEventType.EVENT_EARTHQUAKE -> R.string.vh_security
                CloudEventType.EVENT_EXCESSIVE_POTTY, CloudEventType.EVENT_EXCESSIVE_VOMIT, CloudEventType.EVENT_CONTINUOUS_CRYING,
                CloudEventType.EVENT_CONTINUOUS_HOWLING, CloudEventType.EVENT_CAT_EXCESSIVE_POTTY, CloudEventType.EVENT_CAT_EXCESSIVE_VOMIT,
                CloudEventType.EVENT_CAT_CONTINUOUS_CRYING,
                -> R.string.vh_emergency
                CloudEventType.EVENT_DOG_VOMIT, CloudEventType.EVENT_CAT_VOMIT -> R.string.vh_health
                // These two sound branches return from the function directly. The string is the
                // same one the outer getString would produce if the branch just yielded the id.
                CloudEventType.EVENT_DOG_BARKING, CloudEventType.EVENT_DOG_CONTINUOUS_BARKING, CloudEventType.EVENT_DOG_CRYING, CloudEventType.EVENT_DOG_HOWLING -> return context.getString(
                    R.string.cloud_recording_sound_dog
                )
                CloudEventType.EVENT_CAT_MEOWING, CloudEventType.EVENT_CAT_CONTINUOUS_MEOWING, CloudEventType.EVENT_CAT_CRYING, CloudEventType.EVENT_CAT_FIGHTING -> return context.getString(
                    R.string.cloud_recording_sound_cat
                )
                // Eating, running and potty events are grouped under activity here, although
                // getTabIconRes has no separate tabs for them.
                CloudEventType.EVENT_DOG_ACTIVITY,
                CloudEventType.EVENT_DOG_EAT_DRINK,
                CloudEventType.EVENT_DOG_RUNNING,
                CloudEventType.EVENT_DOG_PEE_POO,
                CloudEventType.EVENT_CAT_ACTIVITY,
                CloudEventType.EVENT_CAT_EAT_DRINK,
                CloudEventType.EVENT_CAT_RUNNING,
                CloudEventType.EVENT_CAT_PEE_POO,
                CloudEventType.EVENT_AUTO_CALMING,
                CloudEventType.EVENT_AUTO_CALMING_BARKING,
                CloudEventType.EVENT_AUTO_CALMING_ACTION_CRINKLE,
                CloudEventType.EVENT_AUTO_CALMING_ACTION_WHISTLE,
                CloudEventType.EVENT_AUTO_CALMING_ACTION_CUSTOM,
                CloudEventType.EVENT_AUTO_CALMING_ACTION_528HZ,
                CloudEventType.EVENT_AUTO_CALMING_ACTION_WHITE_NOISE,
                CloudEventType.EVENT_AUTO_CALMING_STOP_REWARD,
                CloudEventType.EVENT_AUTO_CALMING_STOP_CALM,
                null,
                -> R.string.cloud_recording_activity
            }
        )
    }

    /**
     * In a test run with fake cloud data, both ElvoroApp flags must be true, and the thumbnail
     * comes from the local fake snapshot path. Otherwise Glide loads event.snapshotUrl. Both
     * branches show the type- and device-based placeholder with the default non-nanny variant.
     */
    fun loadThumbnail(context: Context, event: SoldeNorEvent, view: ImageView) {
        // Test runs with fake cloud data show a local snapshot instead of the event's one
        if (ElvoroApp.isRunningTest && ElvoroApp.isUseFakeCloudRecordData) {
            val snapshot = getFakeSnapshotPath(context)
            Glide.with(context).load(snapshot)
                .placeholder(getPlayerPlaceholderRes(event.cloudEventType, event.deviceType))
                .into(view)
            // This branch attaches no listener, so the title lock is set right after the load is
            // issued instead of after the image arrives.
            event.isTitleLocked = true
        } else {
            // Here ThumbnailListener sets isTitleLocked only when Glide delivers the image, so a
            // failed load leaves the title unlocked.
            Glide.with(context).load(event.snapshotUrl)
                .listener(ThumbnailListener(event))
                .placeholder(getPlayerPlaceholderRes(event.cloudEventType, event.deviceType))
                .into(view)
        }
    }

    /**
     * Set alert background and icon color.
     * @param ignoreIsSeen The alert cell ignore [SoldeNorEvent.isSeen].
     */
    fun bindEventIcon(event: SoldeNorEvent, ignoreIsSeen: Boolean = false, view: ImageView) {
        // The view is made visible on every bind, so a caller that wants the icon hidden must hide
        // it after this call.
        view.setVisible()
        val alertIcon = getEventIconRes(event.cloudEventType)
        view.setImageResource(alertIcon)

        // The background tint is checked in order: seen, security, default. A seen SMOKE event
        // with ignoreIsSeen=false gets gray_c4, because the seen check wins. With
        // ignoreIsSeen=true the same event gets alert_red.
        view.backgroundTintList = ColorStateList.valueOf(
            getColorCompat(view.context, 
                if (event.isSeen && !ignoreIsSeen) {
                    R.color.gray_c4
                } else if (event.cloudEventType == CloudEventType.EVENT_SMOKE
                    || event.cloudEventType == CloudEventType.EVENT_EARTHQUAKE
                    || event.cloudEventType == CloudEventType.EVENT_GLASS_BREAKING
                ) {
                    R.color.alert_red
                } else {
                    R.color.yellow_elvoro
                }
            )
        )

        // Types in CloudEventType.alertTypes get a white tint when seen and no tint when unseen,
        // so the drawable shows its own colours. This branch reads isSeen without ignoreIsSeen.
        view.imageTintList = when (event.cloudEventType) {
            in CloudEventType.alertTypes -> {
                if (event.isSeen) {
                    ColorStateList.valueOf(
                        getColorCompat(view.context, R.color.white)
                    )
                } else {
                    null
                }
            }
            else -> {
                ColorStateList.valueOf(
                    getColorCompat(view.context, 
                        if (!(event.isSeen && !ignoreIsSeen)
                            && event.cloudEventType != CloudEventType.EVENT_SMOKE
                            && event.cloudEventType != CloudEventType.EVENT_EARTHQUAKE
                            && event.cloudEventType != CloudEventType.EVENT_GLASS_BREAKING
                        ) {
                            R.color.black
                        } else {
                            R.color.white
                        }
                    )
                )
            }
        }
    }
}
