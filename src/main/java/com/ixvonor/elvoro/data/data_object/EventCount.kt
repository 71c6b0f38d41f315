/*
 * Holds one mutable counter per cloud event kind. The group totals are getters over those
 * counters, so they are recomputed on every read. populateFrom fills all counters from an
 * EventTypesItem, merging dog and cat variants and deriving pet activity by subtraction.
 * decrementForEvent then lowers at most one counter per event passed in, and every total follows
 * with no further call. Readers get numbers by tab through getCountForTab, buildTabCountMap and
 * getTabSwitchInfo, or as fixed-position arrays through toSummaryArray and toDetailArray, whose
 * indices and group codes are the companion constants.
 */
package com.ixvonor.elvoro.data.data_object

import com.ixvonor.elvoro.data.data_enum.CloudEventType
import com.ixvonor.elvoro.data.data_sealed.TabEventType
import com.ixvonor.elvoro.ui.cloud_record.MainTabData
import logging.Logger

/**
 * Event counters per type, with group totals and per-tab lookups.
 */
data class EventCount(
    var personCount: Int = 0,
    var petSelfieCount: Int = 0,
    var autoCalmCount: Int = 0,
    var dogBarkingCount: Int = 0,
    var dogContinuousCount: Int = 0,
    var dogCryingCount: Int = 0,
    var dogHowlingCount: Int = 0,
    var catMeowingCount: Int = 0,
    var catContinuousCount: Int = 0,
    var catCryingCount: Int = 0,
    var catFightingCount: Int = 0,
    var petActivityCount: Int = 0,
    var petEatCount: Int = 0,
    var petRunCount: Int = 0,
    var petPeePooCount: Int = 0,
    var petVomitCount: Int = 0,
    var smokeCount: Int = 0,
    var glassBreakCount: Int = 0,
    var earthquakeCount: Int = 0,
    var excessivePottyCount: Int = 0,        // (EXCESSIVE_POTTY + CAT_EXCESSIVE_POTTY)
    var excessiveVomitCount: Int = 0,        // (EXCESSIVE_VOMIT + CAT_EXCESSIVE_VOMIT)
    var continuousCryingCount: Int = 0,      // (CONTINUOUS + CAT_CONTINUOUS)
    var continuousHowlingCount: Int = 0
) {

    // ---------------- Group totals (getters) ----------------
    val petTotal: Int get() = petActivityCount + petRunCount + petPeePooCount + petEatCount
    /**
     * Sums the four dog sound counters. Together with the MainBarking and dog Sub tabs, this total
     * forms group 101 in getTabSwitchInfo. petTotal above leaves out petVomitCount, which is
     * counted on its own as healthTotal.
     */
    val dogTotal: Int get() = dogBarkingCount + dogContinuousCount + dogCryingCount + dogHowlingCount
    /**
     * Smoke, glass break and earthquake make the home security group, code 100, which is the only
     * group with three counters instead of four.
     */
    val environmentTotal: Int get() = smokeCount + glassBreakCount + earthquakeCount
    /**
     * Equals petVomitCount alone, so the MainHealth tab and the vomit group both report that
     * single counter.
     */
    val healthTotal: Int get() = petVomitCount
    /**
     * Sums the four cat sound counters, matching group 103 and the MainMeowing tab.
     */
    val catTotal: Int get() = catMeowingCount + catContinuousCount + catCryingCount + catFightingCount
    /**
     * Sums the four merged dog plus cat emergency counters, matching group 104 and the
     * MainPetEmergency tab.
     */
    val behaviorTotal: Int get() = excessivePottyCount + excessiveVomitCount + continuousCryingCount + continuousHowlingCount
    /**
     * Adds each of the 23 counters exactly once: the five group totals cover 19 fields, and the
     * four single counters cover the rest. For example, dogBarkingCount 2, catMeowingCount 1 and
     * personCount 3 with all else 0 gives 6.
     */
    val totalCount: Int get() = dogTotal + catTotal + environmentTotal + behaviorTotal + petTotal + personCount + petSelfieCount + petVomitCount + autoCalmCount

    /**
     * Sums ten counters that are also inside dogTotal, catTotal, petTotal or the selfie count, so
     * it is kept out of totalCount; adding it there would count those events twice. It backs the
     * MainRecommend tab and summary slot 10.
     */
    val miscellaneousTotal: Int get() =
        petSelfieCount +
                dogCryingCount + dogHowlingCount + dogContinuousCount +
                catCryingCount + catFightingCount + catContinuousCount +
                petEatCount + petRunCount + petPeePooCount

    // ---------------- Tab mapping helpers ----------------
    fun isZeroForTab(tabEventType: TabEventType): Boolean = getCountForTab(tabEventType) == 0

    /** Build quick lookup table for provided tabs */
    fun buildTabCountMap(mainTabs: List<MainTabData>): Map<TabEventType, Int> =
        mainTabs.associate { (it.mainTabRef as TabEventType) to getCountForTab(it.mainTabRef) }

    /**
     * Maps a tab to one value: Main tabs mostly return a group total, Sub tabs a single counter,
     * and the first matching branch wins. Because this when is an expression with no else, it must
     * cover every TabEventType subtype. A new tab type therefore needs a branch here and also in
     * getTabSwitchInfo. isZeroForTab and buildTabCountMap read through this method.
     * buildTabCountMap casts each mainTabRef to TabEventType and, through associate, keeps the
     * last entry when two tabs share a key.
     */
    fun getCountForTab(tabEventType: TabEventType): Int = when (tabEventType) {
        is TabEventType.MainActivity -> petTotal
        is TabEventType.MainAll -> totalCount
        is TabEventType.MainBarking -> dogTotal
        is TabEventType.MainHealth -> healthTotal
        is TabEventType.MainMeowing -> catTotal
        is TabEventType.MainHomeSecurity -> environmentTotal
        is TabEventType.MainPetEmergency -> behaviorTotal
        is TabEventType.SubActivity -> petActivityCount
        is TabEventType.SubEatDrink -> petEatCount
        is TabEventType.SubPeePoo -> petPeePooCount
        is TabEventType.SubRunning -> petRunCount
        is TabEventType.SubVomit -> petVomitCount
        is TabEventType.SubBarking -> dogBarkingCount
        is TabEventType.SubContinuousBarking -> dogContinuousCount
        is TabEventType.SubCrying -> dogCryingCount
        is TabEventType.SubHowling -> dogHowlingCount
        is TabEventType.SubMeowing -> catMeowingCount
        is TabEventType.SubContinuousMeowing -> catContinuousCount
        is TabEventType.SubCatCrying -> catCryingCount
        is TabEventType.SubCatFighting -> catFightingCount
        is TabEventType.SubSmoke -> smokeCount
        is TabEventType.SubGlassBreaking -> glassBreakCount
        is TabEventType.SubEarthquake -> earthquakeCount
        is TabEventType.MainPerson -> personCount
        is TabEventType.MainSelfie -> petSelfieCount
        is TabEventType.MainHealth -> petVomitCount
        is TabEventType.SubExcessivePotty -> excessivePottyCount
        is TabEventType.SubExcessiveVomit -> excessiveVomitCount
        is TabEventType.SubContinuousCrying -> continuousCryingCount
        is TabEventType.SubContinuousHowling -> continuousHowlingCount
        is TabEventType.MainAutoCalming -> autoCalmCount
        is TabEventType.MainRecommend -> miscellaneousTotal
    }

    // ---------------- Public updates ----------------
    fun populateFrom(eventTypes: EventTypesItem) {
        // Zeroes every counter before reassignment, so the result depends only on eventTypes and
        // not on earlier populate or decrement calls.
        resetCounts()

        // Dog and cat vomiting go into one counter, which is also healthTotal and the MainHealth
        // count.
        petVomitCount = eventTypes.vomiting.plus(eventTypes.catVomiting)
        personCount = eventTypes.personDetection
        // Dog and cat selfies are merged, the same way decrementForEvent lowers this counter for
        // either species.
        petSelfieCount = eventTypes.selfie.plus(eventTypes.catSelfie)
        autoCalmCount = eventTypes.autoCalm
        // From here to earthquakeCount, the values are copied one to one with no species merging.
        dogBarkingCount = eventTypes.barking
        dogContinuousCount = eventTypes.continuousBarking
        dogCryingCount = eventTypes.crying
        dogHowlingCount = eventTypes.howling
        catMeowingCount = eventTypes.catMeowing
        catContinuousCount = eventTypes.catContinuousMeowing
        catCryingCount = eventTypes.catCrying
        catFightingCount = eventTypes.catFighting
        smokeCount = eventTypes.smokeAlarm
        glassBreakCount = eventTypes.glassBreak
        earthquakeCount = eventTypes.earthquake

        // Composites
        petActivityCount = eventTypes.dogMoveAbove10Sec.minus(eventTypes.eat).minus(eventTypes.potty).minus(eventTypes.run).minus(eventTypes.excessivePotty).plus(
            eventTypes.catActivity.minus(eventTypes.catEat).minus(eventTypes.catPotty).minus(eventTypes.catRun).minus(eventTypes.catExcessivePotty)
        )

        // petActivityCount above subtracts eat, potty, run and excessive potty from each species'
        // raw movement count, so those events land only in their own counters. For example,
        // dogMoveAbove10Sec 10, eat 2, potty 1, run 3 and excessivePotty 1 gives 3. catActivity 5
        // with catEat 1, catRun 2 and the rest 0 gives 2. The merged petActivityCount is then 5.
        petEatCount = eventTypes.eat.plus(eventTypes.catEat)
        petRunCount = eventTypes.run.plus(eventTypes.catRun)
        petPeePooCount = eventTypes.potty.plus(eventTypes.catPotty)

        // Excessive potty is taken out of activity above and counted here, so petTotal and
        // behaviorTotal do not share these events.
        excessivePottyCount = eventTypes.excessivePotty.plus(eventTypes.catExcessivePotty)
        excessiveVomitCount = eventTypes.excessiveVomit.plus(eventTypes.catExcessiveVomit)
        continuousCryingCount = eventTypes.continuousCrying.plus(eventTypes.catContinuousCrying)
        // Takes the single continuousHowling value, with no cat term added.
        continuousHowlingCount = eventTypes.continuousHowling
        // Logs once, after all 23 fields are set.
        logCurrentCounts()
    }

    /** Decrements the counter that matches the event's type. */
    fun decrementForEvent(event: SoldeNorEvent) {
        // Lowers at most one counter, and every total that includes it drops by one on its next
        // read. Both species' variants of an event hit the same merged counter, mirroring
        // populateFrom. All nine auto-calming types share autoCalmCount. For example, with
        // dogBarkingCount 2 and dogCryingCount 1, EVENT_DOG_CRYING leaves dogTotal at 2 and lowers
        // totalCount by 1.
        when (event.cloudEventType) {
            // A null type changes no counter, but the counts are still logged below.
            null -> {}
            // Either pee-poo type lowers petPeePooCount, so petTotal falls by one as well.
            CloudEventType.EVENT_CAT_PEE_POO,
            CloudEventType.EVENT_DOG_PEE_POO -> petPeePooCount--

            CloudEventType.EVENT_CAT_EAT_DRINK,
            CloudEventType.EVENT_DOG_EAT_DRINK -> petEatCount--

            CloudEventType.EVENT_CAT_RUNNING,
            CloudEventType.EVENT_DOG_RUNNING -> petRunCount--

            CloudEventType.EVENT_CAT_SELFIE,
            CloudEventType.EVENT_DOG_SELFIE -> petSelfieCount--

            CloudEventType.EVENT_DOG_HOWLING -> dogHowlingCount--
            CloudEventType.EVENT_DOG_CRYING -> dogCryingCount--
            CloudEventType.EVENT_DOG_CONTINUOUS_BARKING -> dogContinuousCount--
            CloudEventType.EVENT_DOG_BARKING -> dogBarkingCount--
            CloudEventType.EVENT_CAT_MEOWING -> catMeowingCount--
            CloudEventType.EVENT_CAT_CONTINUOUS_MEOWING -> catContinuousCount--
            CloudEventType.EVENT_CAT_CRYING -> catCryingCount--
            CloudEventType.EVENT_CAT_FIGHTING -> catFightingCount--

            // Environment group
            CloudEventType.EVENT_SMOKE -> smokeCount--
            CloudEventType.EVENT_EARTHQUAKE -> earthquakeCount--
            CloudEventType.EVENT_GLASS_BREAKING -> glassBreakCount--

            // Auto-calm group
            CloudEventType.EVENT_AUTO_CALMING,
            CloudEventType.EVENT_AUTO_CALMING_BARKING,
            CloudEventType.EVENT_AUTO_CALMING_ACTION_CRINKLE,
            CloudEventType.EVENT_AUTO_CALMING_ACTION_WHISTLE,
            CloudEventType.EVENT_AUTO_CALMING_ACTION_CUSTOM,
            CloudEventType.EVENT_AUTO_CALMING_ACTION_528HZ,
            CloudEventType.EVENT_AUTO_CALMING_ACTION_WHITE_NOISE,
            CloudEventType.EVENT_AUTO_CALMING_STOP_REWARD,
            CloudEventType.EVENT_AUTO_CALMING_STOP_CALM -> autoCalmCount--

            // Person
            CloudEventType.EVENT_PERSON -> personCount--

            // Pet activity
            CloudEventType.EVENT_CAT_ACTIVITY,
            CloudEventType.EVENT_DOG_ACTIVITY -> petActivityCount--

            // Pet emergency (composite categories)
            CloudEventType.EVENT_CAT_EXCESSIVE_VOMIT,
            CloudEventType.EVENT_EXCESSIVE_VOMIT -> excessiveVomitCount--

            CloudEventType.EVENT_CAT_EXCESSIVE_POTTY,
            CloudEventType.EVENT_EXCESSIVE_POTTY -> excessivePottyCount--

            CloudEventType.EVENT_CAT_CONTINUOUS_CRYING,
            CloudEventType.EVENT_CONTINUOUS_CRYING -> continuousCryingCount--

            CloudEventType.EVENT_CONTINUOUS_HOWLING -> continuousHowlingCount--

            // Vomit (non-composite)
            CloudEventType.EVENT_CAT_VOMIT,
            CloudEventType.EVENT_DOG_VOMIT -> petVomitCount--
        }
        // Runs after every call, including ones that matched no counter.
        logCurrentCounts()
    }

    /** Returns the summary counts, one slot per main group. */
    fun toSummaryArray(): IntArray = intArrayOf(
        totalCount,           // 0
        dogTotal,                   // 1
        catTotal,                   // 2
        autoCalmCount,              // 3
        petTotal,                   // 4
        petVomitCount,              // 5
        personCount,                // 6
        petSelfieCount,             // 7
        environmentTotal,           // 8
        behaviorTotal,              // 9
        miscellaneousTotal          // 10
    )

    /** Returns the per-group detail counts; every group writes from index 0. */
    fun toDetailArray(): IntArray {
        // IntArray starts filled with zeros, so any of its 24 slots that no group below writes is
        // returned as 0.
        val arr = IntArray(EVENT_SLOT_COUNT)

        // Smoke group
        arr[EVENT_SLOT_0] = environmentTotal
        // Slot constants come from the companion. Each group numbers its slots from 0, the same
        // layout as the arrays built in getTabSwitchInfo.
        arr[SMOKE_COUNT_SLOT] = smokeCount
        arr[GLASS_BREAK_SLOT] = glassBreakCount
        arr[EARTHQUAKE_SLOT] = earthquakeCount

        // Excessive group
        arr[EVENT_SLOT_0] = behaviorTotal
        arr[EXCESSIVE_POTTY_SLOT] = excessivePottyCount
        arr[EXCESSIVE_VOMIT_SLOT] = excessiveVomitCount
        arr[CONTINUOUS_CRYING_SLOT] = continuousCryingCount
        arr[CONTINUOUS_HOWLING_SLOT] = continuousHowlingCount

        // Health group
        arr[EVENT_SLOT_0] = healthTotal

        // Dog group
        arr[DOG_TOTAL_SLOT] = dogTotal
        arr[DOG_BARKING_SLOT] = dogBarkingCount
        arr[DOG_CONTINUOUS_SLOT] = dogContinuousCount
        arr[DOG_CRYING_SLOT] = dogCryingCount
        arr[DOG_HOWLING_SLOT] = dogHowlingCount

        // Cat group
        arr[EVENT_SLOT_0] = catTotal
        arr[CAT_MEOWING_SLOT] = catMeowingCount
        arr[CAT_CONTINUOUS_SLOT] = catContinuousCount
        arr[CAT_CRYING_SLOT] = catCryingCount
        arr[CAT_FIGHTING_SLOT] = catFightingCount

        // Pet activity group
        arr[EVENT_SLOT_0] = petTotal
        arr[PET_ACTIVITY_SLOT] = petActivityCount
        arr[PET_EAT_SLOT] = petEatCount
        arr[PET_RUN_SLOT] = petRunCount
        arr[PET_PEE_POO_SLOT] = petPeePooCount

        return arr
    }

    /**
     * Returns (group code, counts) for the group of the given tab.
     *
     * If the group total is 0, or the tab has no group -> returns (0, emptyArray)
     */
    fun getTabSwitchInfo(currentEventType: TabEventType): Pair<Int, IntArray> {
        // Matches the tab against each group's Main and Sub tabs, so any tab of a group returns
        // the whole group. The result is the group code, then an array with the total at slot 0
        // and the counters in companion slot order. A group whose total is 0 returns (0, empty)
        // early. For example, dogBarkingCount 2 and dogCryingCount 1 give (101, [3, 2, 0, 1, 0])
        // for SubHowling or MainBarking alike.
        return when (currentEventType) {
            is TabEventType.SubSmoke, is TabEventType.SubGlassBreaking, is TabEventType.SubEarthquake, is TabEventType.MainHomeSecurity -> {
                // When the total is zero, every member counter is zero too, so an empty array
                // tells the caller there is nothing to show for the group.
                if (environmentTotal == 0) return 0 to IntArray(0)
                // Four entries, matching SMOKE_GROUP_LENGTH.
                SMOKE_GROUP_CODE to intArrayOf(
                    environmentTotal,        // EVENT_SLOT_0
                    smokeCount,    // EVENT_SLOT_1
                    glassBreakCount,    // EVENT_SLOT_2
                    earthquakeCount     // EVENT_SLOT_3
                )
            }

            is TabEventType.MainPetEmergency, is TabEventType.SubExcessivePotty, is TabEventType.SubExcessiveVomit, is TabEventType.SubContinuousCrying, is TabEventType.SubContinuousHowling -> {
                if (behaviorTotal == 0) return 0 to IntArray(0)
                // Five entries, matching EXCESSIVE_GROUP_LENGTH and the EXCESSIVE slot constants.
                EXCESSIVE_GROUP_CODE to intArrayOf(
                    behaviorTotal,           // EVENT_SLOT_0
                    excessivePottyCount,    // EVENT_SLOT_1
                    excessiveVomitCount,    // EVENT_SLOT_2
                    continuousCryingCount,  // EVENT_SLOT_3
                    continuousHowlingCount  // EVENT_SLOT_4
                )
            }

            is TabEventType.MainBarking, is TabEventType.SubBarking, is TabEventType.SubContinuousBarking, is TabEventType.SubCrying, is TabEventType.SubHowling -> {
                if (dogTotal == 0) return 0 to IntArray(0)
                // Five entries in DOG slot order: total, barking, continuous, crying, howling.
                DOG_GROUP_CODE to intArrayOf(
                    dogTotal,          // EVENT_SLOT_0
                    dogBarkingCount,    // EVENT_SLOT_1
                    dogContinuousCount, // EVENT_SLOT_2
                    dogCryingCount,     // EVENT_SLOT_3
                    dogHowlingCount     // EVENT_SLOT_4
                )
            }

            is TabEventType.MainMeowing, is TabEventType.SubMeowing, is TabEventType.SubContinuousMeowing, is TabEventType.SubCatCrying, is TabEventType.SubCatFighting -> {
                if (catTotal == 0) return 0 to IntArray(0)
                // Five entries in CAT slot order: total, meowing, continuous, crying, fighting.
                CAT_GROUP_CODE to intArrayOf(
                    catTotal,          // EVENT_SLOT_0
                    catMeowingCount,    // EVENT_SLOT_1
                    catContinuousCount, // EVENT_SLOT_2
                    catCryingCount,     // EVENT_SLOT_3
                    catFightingCount    // EVENT_SLOT_4
                )
            }

            is TabEventType.MainActivity, is TabEventType.SubActivity, is TabEventType.SubEatDrink, is TabEventType.SubPeePoo, is TabEventType.SubRunning -> {
                // petTotal excludes vomiting, so a pet with only vomit events still gets (0,
                // empty) here; those counts appear under MainHealth instead.
                if (petTotal == 0) return 0 to IntArray(0)
                PET_GROUP_CODE to intArrayOf(
                    petTotal,          // EVENT_SLOT_0
                    petActivityCount,   // EVENT_SLOT_1
                    petEatCount,        // EVENT_SLOT_2
                    petRunCount,        // EVENT_SLOT_3
                    petPeePooCount      // EVENT_SLOT_4
                )
            }

            is TabEventType.MainHealth, is TabEventType.SubVomit -> {
                // healthTotal equals petVomitCount, so both entries of this two-slot array always
                // hold the same value.
                if (healthTotal == 0) return 0 to IntArray(0)
                VOMIT_GROUP_CODE to intArrayOf(
                    healthTotal,     // EVENT_SLOT_0
                    petVomitCount      // EVENT_SLOT_1
                )
            }

            is TabEventType.MainAll, is TabEventType.MainPerson, is TabEventType.MainRecommend, is TabEventType.MainSelfie, is TabEventType.MainAutoCalming -> {
                // These five tabs have no group code, so they return (0, empty) whatever their
                // counts are.
                return 0 to IntArray(0)
            }
        }
    }

    // ---------------- Internals ----------------
    fun resetCounts() {
        // Zeroes all 23 counters, and every total reads 0 with them. It is public and does not
        // log, unlike populateFrom and decrementForEvent.
        petVomitCount = 0
        personCount = 0
        petSelfieCount = 0
        autoCalmCount = 0
        dogBarkingCount = 0
        dogContinuousCount = 0
        dogCryingCount = 0
        dogHowlingCount = 0
        catMeowingCount = 0
        catContinuousCount = 0
        catCryingCount = 0
        catFightingCount = 0
        petActivityCount = 0
        petEatCount = 0
        petRunCount = 0
        petPeePooCount = 0
        smokeCount = 0
        glassBreakCount = 0
        earthquakeCount = 0
        excessivePottyCount = 0
        excessiveVomitCount = 0
        continuousCryingCount = 0
        continuousHowlingCount = 0
    }

    /**
     * Writes two debug lines under the tag printCurrentEventCount(). The first line holds 19
     * counters, and the second holds the four behavior counters under shortened names. Totals are
     * not logged.
     */
    fun logCurrentCounts() {
        Logger.debug(
            "printCurrentEventCount(): " +
                    "personCount=$personCount, " +
                    "petSelfieCount=$petSelfieCount,  " +
                    "petVomitCount=$petVomitCount, " +
                    "dogBarkingCount=$dogBarkingCount, " +
                    "dogContinuousCount=$dogContinuousCount, " +
                    "dogCryingCount=$dogCryingCount, " +
                    "dogHowlingCount=$dogHowlingCount, " +
                    "petActivityCount=$petActivityCount, " +
                    "petEatCount=$petEatCount, " +
                    "petRunCount=$petRunCount, " +
                    "petPeePooCount=$petPeePooCount, " +
                    "catMeowingCount=$catMeowingCount, " +
                    "catContinuousCount=$catContinuousCount, " +
                    "catCryingCount=$catCryingCount, " +
                    "catFightingCount=$catFightingCount, " +
                    "smokeCount=$smokeCount, " +
                    "glassBreakCount=$glassBreakCount, " +
                    "earthquakeCount=$earthquakeCount, " +
                    "autoCalmCount=$autoCalmCount"
        )
        Logger.debug("printCurrentEventCount(): exPottyCount=$excessivePottyCount, exVomitCount=$excessiveVomitCount, conCryCount=$continuousCryingCount, conHowlCount=$continuousHowlingCount")
    }

    /**
     * Each group has a code from 100 to 105, a LENGTH equal to the size of its getTabSwitchInfo
     * array, and slots numbered from 0 with the group total in slot 0.
     */
    companion object {
        // Smoke group
        const val SMOKE_GROUP_LENGTH = 4
        /**
         * Group codes come back as the first element of getTabSwitchInfo's pair, where 0 means no
         * group.
         */
        const val SMOKE_GROUP_CODE = 100
        const val SMOKE_TOTAL_SLOT = 0
        const val SMOKE_COUNT_SLOT = 1
        const val GLASS_BREAK_SLOT = 2
        const val EARTHQUAKE_SLOT = 3

        // Excessive behavior group
        const val EXCESSIVE_GROUP_LENGTH = 5
        const val EXCESSIVE_GROUP_CODE = 104
        const val EXCESSIVE_TOTAL_SLOT = 0
        const val EXCESSIVE_POTTY_SLOT = 1
        const val EXCESSIVE_VOMIT_SLOT = 2
        const val CONTINUOUS_CRYING_SLOT = 3
        const val CONTINUOUS_HOWLING_SLOT = 4

        // Dog group
        const val DOG_GROUP_LENGTH = 5
        const val DOG_GROUP_CODE = 101
        const val DOG_TOTAL_SLOT = 0
        const val DOG_BARKING_SLOT = 1
        const val DOG_CONTINUOUS_SLOT = 2
        const val DOG_CRYING_SLOT = 3
        const val DOG_HOWLING_SLOT = 4

        // Cat group
        const val CAT_GROUP_LENGTH = 5
        const val CAT_GROUP_CODE = 103
        const val CAT_TOTAL_SLOT = 0
        const val CAT_MEOWING_SLOT = 1
        const val CAT_CONTINUOUS_SLOT = 2
        const val CAT_CRYING_SLOT = 3
        const val CAT_FIGHTING_SLOT = 4

        // Pet activity group
        const val PET_GROUP_LENGTH = 5
        const val PET_GROUP_CODE = 102
        const val PET_TOTAL_SLOT = 0
        const val PET_ACTIVITY_SLOT = 1
        const val PET_EAT_SLOT = 2
        const val PET_RUN_SLOT = 3
        const val PET_PEE_POO_SLOT = 4

        // Health group
        const val VOMIT_GROUP_LENGTH = 2
        /**
         * Health group code. Slot 1 holds petVomitCount, and slot 0 holds the same value as
         * healthTotal.
         */
        const val VOMIT_GROUP_CODE = 105
        const val VOMIT_TOTAL_SLOT = 0
        const val PET_VOMIT_SLOT = 1

        // Summary slots
        const val SUMMARY_SLOT_COUNT = 11
        /**
         * EVENT_SLOT_0 to EVENT_SLOT_10 are the 11 indices of toSummaryArray, matching
         * SUMMARY_SLOT_COUNT. In order they hold total, dog, cat, auto-calm, pet, vomit, person,
         * selfie, environment, behavior and miscellaneous.
         */
        const val EVENT_SLOT_0 = 0
        const val EVENT_SLOT_1 = 1
        const val EVENT_SLOT_2 = 2
        const val EVENT_SLOT_3 = 3
        const val EVENT_SLOT_4 = 4
        const val EVENT_SLOT_5 = 5
        const val EVENT_SLOT_6 = 6
        const val EVENT_SLOT_7 = 7
        const val EVENT_SLOT_8 = 8
        const val EVENT_SLOT_9 = 9
        const val EVENT_SLOT_10 = 10

        // Detail array length
        const val EVENT_SLOT_COUNT = 24
    }
}
