/*
 * Filters and links cloud-recorded events for a tab-based list. Implementers get two tab
 * predicates that check an event's cloudEventType against a fixed set of types for each
 * TabEventType. The strict predicate differs only for the MainPetEmergency tab. They also get two
 * linking routines that walk a list and write each element's parentEvent and nextEvent by
 * searching for the nearest significant neighbor. Links depend on list order and on which
 * neighbors are present, so a reordered or re-filtered list must be linked again. The extension
 * members resolve only inside an EventFilter scope, such as an implementing class.
 */
package com.ixvonor.elvoro.ui.cloud_record

import com.ixvonor.elvoro.data.data_enum.CloudEventType
import com.ixvonor.elvoro.data.data_enum.CloudEventType.*
import com.ixvonor.elvoro.data.data_object.SoldeNorEvent
import com.ixvonor.elvoro.data.data_sealed.TabEventType

/**
 * Every member has a default body, so an implementing class needs no overrides. The only state
 * these methods change is the parentEvent and nextEvent fields of the events passed in.
 */
interface EventFilter {

    /**
     * An event counts as a link target only when status is positive and labels is non-null and
     * non-empty. A null labels list makes the comparison null == true, which is false. For
     * example, status 1 with labels [] is not significant, and status 0 with any labels is not
     * significant either.
     */
    fun SoldeNorEvent.isSignificantEvent(): Boolean {
        return status > 0 && labels?.isNotEmpty() == true
    }

    /**
     * Links each element to its neighbors in place and returns the same list, so the call can be
     * chained. parentEvent points forward to a higher index through findNextEvent, and nextEvent
     * points backward to a lower index through findPreviousEvent. An empty list is returned
     * untouched.
     */
    fun List<SoldeNorEvent>.linkEvents(): List<SoldeNorEvent> {
        for ((index, event) in withIndex()) {
            // Branch order matters here. The 0 case is checked before lastIndex, so a single
            // element is handled as the first element. Because index 0 is also its lastIndex,
            // findNextEvent returns null and both links end up null.
            when (index) {
                0 -> {
                    // Worked example with significance [no, yes, no, no]: element 0 gets
                    // parentEvent = element 1, because element 1 is the first significant element
                    // ahead of it.
                    event.parentEvent = findNextEvent(index, this)
                    // The first element has nothing before it, so its backward link is cleared
                    // directly instead of searched.
                    event.nextEvent = null
                }

                // The last element has nothing ahead of it, so parentEvent is cleared. In the
                // example, element 3 walks back past element 2 and stops at element 1, which
                // becomes its nextEvent.
                lastIndex -> {
                    event.parentEvent = null
                    event.nextEvent = findPreviousEvent(index, this)
                }

                else -> {
                    // Middle elements get links in both directions. In the example, element 2 gets
                    // parentEvent = element 3. Element 3 is used as the fallback even though it is
                    // not significant, because it is the last element. Element 2's nextEvent is
                    // element 1.
                    event.parentEvent = findNextEvent(index, this)
                    event.nextEvent = findPreviousEvent(index, this)
                }
            }
        }
        // Returns the receiver itself, whose events have already been mutated, not a new list.
        return this
    }

    /**
     * Applies the same linking rules as linkEvents, but as a plain member that takes the list as a
     * parameter and returns nothing. The two bodies repeat the rules separately, so a change to
     * one does not reach the other.
     */
    fun linkEventsInPlace(filterEvents: List<SoldeNorEvent>) {
        for ((index, event) in filterEvents.withIndex()) {
            when (index) {
                0 -> {
                    event.parentEvent = findNextEvent(index, filterEvents)
                    event.nextEvent = null
                }

                // A one-element list never reaches this branch, because index 0 matches first.
                filterEvents.lastIndex -> {
                    event.parentEvent = null
                    event.nextEvent = findPreviousEvent(index, filterEvents)
                }

                else -> {
                    event.parentEvent = findNextEvent(index, filterEvents)
                    event.nextEvent = findPreviousEvent(index, filterEvents)
                }
            }
        }
    }

    // Walks backwards to the nearest significant event, falling back to the first element.
    fun findPreviousEvent(
        index: Int,
        filterEvents: List<SoldeNorEvent>
    ): SoldeNorEvent? {
        // Index 0 has no predecessor. Any other index must be within bounds, or the list access
        // below throws IndexOutOfBoundsException.
        if (index == 0) return null
        // This starting value is always overwritten: for any index of 1 or more the loop below
        // runs at least once. It only gives the non-null var an initial value.
        var previousEvent = filterEvents[index]
        // The search stops at the first significant event going down. If none qualifies, the loop
        // ends at i = 0 and returns element 0 even though it is not significant. For example,
        // index 3 with none of elements 2, 1 and 0 significant yields element 0.
        for (i in index - 1 downTo 0) {
            previousEvent = filterEvents[i]
            if (previousEvent.isSignificantEvent()) break
        }
        return previousEvent
    }

    // Walks forwards to the nearest significant event, falling back to the last element.
    fun findNextEvent(
        index: Int,
        filterEvents: List<SoldeNorEvent>
    ): SoldeNorEvent? {
        // The last index has no successor. For an empty list lastIndex is -1, so index 0 passes
        // this check and the access on the next line throws. The linking loops never call this
        // with an empty list.
        if (index == filterEvents.lastIndex) return null
        // This value is always replaced, because any index below lastIndex gives the loop at least
        // one iteration.
        var nextEvent = filterEvents[index]
        for (i in index + 1..filterEvents.lastIndex) {
            nextEvent = filterEvents[i]
            // The i == lastIndex test ends the loop at the same point the range would, so the
            // fallback is the last element. For example, index 1 in a 4-element list where
            // elements 2 and 3 are not significant returns element 3.
            if (nextEvent.isSignificantEvent() || i == filterEvents.lastIndex) break
        }
        return nextEvent
    }

    /**
     * Decides whether an event belongs under a tab by checking its cloudEventType against that
     * tab's list of types. The lists overlap, so one event can appear under several tabs. For
     * example, EVENT_DOG_PEE_POO matches MainRecommend, MainActivity, MainPetEmergency,
     * SubExcessivePotty and SubPeePoo.
     */
    fun matchesTabType(
        eventType: TabEventType,
        event: SoldeNorEvent
    ): Boolean {
        // This when is the return value and has no else branch, so each TabEventType subtype needs
        // its own case, and adding a subtype without a case will not compile. MainAll accepts
        // every event without looking at its type. Here MainPetEmergency accepts 14 types: the
        // plain pee/poo, vomit, crying and howling types as well as the excessive and continuous
        // ones.
        return when (eventType) {
            is TabEventType.MainAll -> true
            is TabEventType.MainRecommend -> matchesAnyType(
                event,
                EVENT_DOG_SELFIE,
                EVENT_DOG_CRYING,
                EVENT_DOG_HOWLING,
                EVENT_DOG_CONTINUOUS_BARKING,
                EVENT_DOG_EAT_DRINK,
                EVENT_DOG_RUNNING,
                EVENT_DOG_PEE_POO,
                EVENT_CAT_SELFIE,
                EVENT_CAT_FIGHTING,
                EVENT_CAT_CRYING,
                EVENT_CAT_CONTINUOUS_MEOWING,
                EVENT_CAT_EAT_DRINK,
                EVENT_CAT_PEE_POO,
                EVENT_CAT_RUNNING
            )

            is TabEventType.MainAutoCalming -> matchesAnyType(
                event,
                EVENT_AUTO_CALMING_BARKING,
                EVENT_AUTO_CALMING_ACTION_CRINKLE,
                EVENT_AUTO_CALMING_ACTION_WHISTLE,
                EVENT_AUTO_CALMING_ACTION_CUSTOM,
                EVENT_AUTO_CALMING_ACTION_528HZ,
                EVENT_AUTO_CALMING_ACTION_WHITE_NOISE,
                EVENT_AUTO_CALMING_STOP_REWARD,
                EVENT_AUTO_CALMING_STOP_CALM
            )

            is TabEventType.MainHealth -> matchesAnyType(
                event,
                EVENT_DOG_VOMIT,
                EVENT_CAT_VOMIT
            )

            is TabEventType.MainPerson -> matchesAnyType(
                event,
                EVENT_PERSON
            )

            is TabEventType.MainActivity -> matchesAnyType(
                event,
                EVENT_DOG_ACTIVITY,
                EVENT_DOG_EAT_DRINK,
                EVENT_DOG_PEE_POO,
                EVENT_DOG_RUNNING,
                EVENT_CAT_ACTIVITY,
                EVENT_CAT_EAT_DRINK,
                EVENT_CAT_PEE_POO,
                EVENT_CAT_RUNNING
            )

            is TabEventType.MainSelfie -> matchesAnyType(
                event,
                EVENT_DOG_SELFIE,
                EVENT_CAT_SELFIE
            )

            is TabEventType.MainHomeSecurity -> matchesAnyType(
                event,
                EVENT_EARTHQUAKE,
                EVENT_SMOKE,
                EVENT_GLASS_BREAKING
            )

            is TabEventType.MainPetEmergency -> matchesAnyType(
                event,
                EVENT_DOG_PEE_POO,
                EVENT_CAT_PEE_POO,
                EVENT_EXCESSIVE_POTTY,
                EVENT_CAT_EXCESSIVE_POTTY,
                EVENT_DOG_VOMIT,
                EVENT_CAT_VOMIT,
                EVENT_EXCESSIVE_VOMIT,
                EVENT_CAT_EXCESSIVE_VOMIT,
                EVENT_DOG_CRYING,
                EVENT_CAT_CRYING,
                EVENT_CONTINUOUS_CRYING,
                EVENT_CAT_CONTINUOUS_CRYING,
                EVENT_DOG_HOWLING,
                EVENT_CONTINUOUS_HOWLING
            )

            is TabEventType.MainBarking -> matchesAnyType(
                event,
                EVENT_DOG_HOWLING,
                EVENT_DOG_CRYING,
                EVENT_DOG_CONTINUOUS_BARKING,
                EVENT_DOG_BARKING
            )

            is TabEventType.MainMeowing -> matchesAnyType(
                event,
                EVENT_CAT_FIGHTING,
                EVENT_CAT_CRYING,
                EVENT_CAT_CONTINUOUS_MEOWING,
                EVENT_CAT_MEOWING
            )

            is TabEventType.SubSmoke -> matchesAnyType(
                event,
                EVENT_SMOKE
            )

            is TabEventType.SubGlassBreaking -> matchesAnyType(
                event,
                EVENT_GLASS_BREAKING
            )

            is TabEventType.SubEarthquake -> matchesAnyType(
                event,
                EVENT_EARTHQUAKE
            )

            is TabEventType.SubExcessivePotty -> matchesAnyType(
                event,
                EVENT_DOG_PEE_POO,
                EVENT_CAT_PEE_POO,
                EVENT_EXCESSIVE_POTTY,
                EVENT_CAT_EXCESSIVE_POTTY
            )

            is TabEventType.SubExcessiveVomit -> matchesAnyType(
                event,
                EVENT_DOG_VOMIT,
                EVENT_CAT_VOMIT,
                EVENT_EXCESSIVE_VOMIT,
                EVENT_CAT_EXCESSIVE_VOMIT
            )

            is TabEventType.SubContinuousCrying -> matchesAnyType(
                event,
                EVENT_DOG_CRYING,
                EVENT_CAT_CRYING,
                EVENT_CONTINUOUS_CRYING,
                EVENT_CAT_CONTINUOUS_CRYING
            )

            is TabEventType.SubContinuousHowling -> matchesAnyType(
                event,
                EVENT_DOG_HOWLING,
                EVENT_CONTINUOUS_HOWLING
            )

            is TabEventType.SubBarking -> matchesAnyType(
                event,
                EVENT_DOG_BARKING
            )

            is TabEventType.SubContinuousBarking -> matchesAnyType(
                event,
                EVENT_DOG_BARKING,
                EVENT_DOG_CONTINUOUS_BARKING
            )

            is TabEventType.SubCrying -> matchesAnyType(
                event,
                EVENT_DOG_CRYING
            )

            is TabEventType.SubHowling -> matchesAnyType(
                event,
                EVENT_DOG_HOWLING
            )

            is TabEventType.SubCatCrying -> matchesAnyType(
                event,
                EVENT_CAT_CRYING
            )

            is TabEventType.SubCatFighting -> matchesAnyType(
                event,
                EVENT_CAT_FIGHTING
            )

            is TabEventType.SubContinuousMeowing -> matchesAnyType(
                event,
                EVENT_CAT_MEOWING,
                EVENT_CAT_CONTINUOUS_MEOWING
            )

            is TabEventType.SubMeowing -> matchesAnyType(
                event,
                EVENT_CAT_MEOWING
            )

            is TabEventType.SubActivity -> matchesAnyType(
                event,
                EVENT_DOG_ACTIVITY,
                EVENT_CAT_ACTIVITY
            )

            is TabEventType.SubEatDrink -> matchesAnyType(
                event,
                EVENT_DOG_EAT_DRINK,
                EVENT_CAT_EAT_DRINK
            )

            is TabEventType.SubRunning -> matchesAnyType(
                event,
                EVENT_DOG_RUNNING,
                EVENT_CAT_RUNNING
            )

            is TabEventType.SubPeePoo -> matchesAnyType(
                event,
                EVENT_DOG_PEE_POO,
                EVENT_CAT_PEE_POO
            )

            is TabEventType.SubVomit -> matchesAnyType(
                event,
                EVENT_DOG_VOMIT,
                EVENT_CAT_VOMIT
            )
        }
    }

    /**
     * Membership uses equals on the vararg array, so the order of the listed types and any
     * duplicates do not matter, and an empty list matches nothing. Being private, this helper is
     * reachable only from the default bodies in this interface, not from implementers.
     */
    private fun matchesAnyType(event: SoldeNorEvent, vararg types: CloudEventType): Boolean {
        return event.cloudEventType in types
    }

    private fun hasMediaOrFlag(event: SoldeNorEvent): Boolean {
        return event.startTime > 0 || event.isHidden
    }

    /**
     * Uses the same tab mapping as matchesTabType except for MainPetEmergency. That tab keeps only
     * the seven excessive and continuous types and drops the plain ones. So a plain
     * EVENT_DOG_VOMIT matches here under MainHealth or SubVomit but not under MainPetEmergency.
     * Sub tabs such as SubExcessivePotty and SubExcessiveVomit still include the plain types.
     */
    fun matchesTabTypeStrict(
        eventType: TabEventType,
        event: SoldeNorEvent
    ): Boolean {
        // Every branch other than MainPetEmergency repeats matchesTabType exactly, so changing a
        // tab's type list means editing both functions to keep them in step.
        return when (eventType) {
            is TabEventType.MainAll -> true
            is TabEventType.MainRecommend -> matchesAnyType(
                event,
                EVENT_DOG_SELFIE,
                EVENT_DOG_CRYING,
                EVENT_DOG_HOWLING,
                EVENT_DOG_CONTINUOUS_BARKING,
                EVENT_DOG_EAT_DRINK,
                EVENT_DOG_RUNNING,
                EVENT_DOG_PEE_POO,
                EVENT_CAT_SELFIE,
                EVENT_CAT_FIGHTING,
                EVENT_CAT_CRYING,
                EVENT_CAT_CONTINUOUS_MEOWING,
                EVENT_CAT_EAT_DRINK,
                EVENT_CAT_PEE_POO,
                EVENT_CAT_RUNNING
            )

            is TabEventType.MainAutoCalming -> matchesAnyType(
                event,
                EVENT_AUTO_CALMING_BARKING,
                EVENT_AUTO_CALMING_ACTION_CRINKLE,
                EVENT_AUTO_CALMING_ACTION_WHISTLE,
                EVENT_AUTO_CALMING_ACTION_CUSTOM,
                EVENT_AUTO_CALMING_ACTION_528HZ,
                EVENT_AUTO_CALMING_ACTION_WHITE_NOISE,
                EVENT_AUTO_CALMING_STOP_REWARD,
                EVENT_AUTO_CALMING_STOP_CALM
            )

            is TabEventType.MainHealth -> matchesAnyType(
                event,
                EVENT_DOG_VOMIT,
                EVENT_CAT_VOMIT
            )

            is TabEventType.MainPerson -> matchesAnyType(
                event,
                EVENT_PERSON
            )

            is TabEventType.MainActivity -> matchesAnyType(
                event,
                EVENT_DOG_ACTIVITY,
                EVENT_DOG_EAT_DRINK,
                EVENT_DOG_PEE_POO,
                EVENT_DOG_RUNNING,
                EVENT_CAT_ACTIVITY,
                EVENT_CAT_EAT_DRINK,
                EVENT_CAT_PEE_POO,
                EVENT_CAT_RUNNING
            )

            is TabEventType.MainSelfie -> matchesAnyType(
                event,
                EVENT_DOG_SELFIE,
                EVENT_CAT_SELFIE
            )

            is TabEventType.MainHomeSecurity -> matchesAnyType(
                event,
                EVENT_EARTHQUAKE,
                EVENT_SMOKE,
                EVENT_GLASS_BREAKING
            )

            is TabEventType.MainPetEmergency -> matchesAnyType(
                event,
                EVENT_EXCESSIVE_POTTY,
                EVENT_CAT_EXCESSIVE_POTTY,
                EVENT_EXCESSIVE_VOMIT,
                EVENT_CAT_EXCESSIVE_VOMIT,
                EVENT_CONTINUOUS_CRYING,
                EVENT_CAT_CONTINUOUS_CRYING,
                EVENT_CONTINUOUS_HOWLING
            )

            is TabEventType.MainBarking -> matchesAnyType(
                event,
                EVENT_DOG_HOWLING,
                EVENT_DOG_CRYING,
                EVENT_DOG_CONTINUOUS_BARKING,
                EVENT_DOG_BARKING
            )

            is TabEventType.MainMeowing -> matchesAnyType(
                event,
                EVENT_CAT_FIGHTING,
                EVENT_CAT_CRYING,
                EVENT_CAT_CONTINUOUS_MEOWING,
                EVENT_CAT_MEOWING
            )

            is TabEventType.SubSmoke -> matchesAnyType(
                event,
                EVENT_SMOKE
            )

            is TabEventType.SubGlassBreaking -> matchesAnyType(
                event,
                EVENT_GLASS_BREAKING
            )

            is TabEventType.SubEarthquake -> matchesAnyType(
                event,
                EVENT_EARTHQUAKE
            )

            is TabEventType.SubExcessivePotty -> matchesAnyType(
                event,
                EVENT_DOG_PEE_POO,
                EVENT_CAT_PEE_POO,
                EVENT_EXCESSIVE_POTTY,
                EVENT_CAT_EXCESSIVE_POTTY
            )

            is TabEventType.SubExcessiveVomit -> matchesAnyType(
                event,
                EVENT_DOG_VOMIT,
                EVENT_CAT_VOMIT,
                EVENT_EXCESSIVE_VOMIT,
                EVENT_CAT_EXCESSIVE_VOMIT
            )

            is TabEventType.SubContinuousCrying -> matchesAnyType(
                event,
                EVENT_DOG_CRYING,
                EVENT_CAT_CRYING,
                EVENT_CONTINUOUS_CRYING,
                EVENT_CAT_CONTINUOUS_CRYING
            )

            is TabEventType.SubContinuousHowling -> matchesAnyType(
                event,
                EVENT_DOG_HOWLING,
                EVENT_CONTINUOUS_HOWLING
            )

            is TabEventType.SubBarking -> matchesAnyType(
                event,
                EVENT_DOG_BARKING
            )

            is TabEventType.SubContinuousBarking -> matchesAnyType(
                event,
                EVENT_DOG_BARKING,
                EVENT_DOG_CONTINUOUS_BARKING
            )

            is TabEventType.SubCrying -> matchesAnyType(
                event,
                EVENT_DOG_CRYING
            )

            is TabEventType.SubHowling -> matchesAnyType(
                event,
                EVENT_DOG_HOWLING
            )

            is TabEventType.SubCatCrying -> matchesAnyType(
                event,
                EVENT_CAT_CRYING
            )

            is TabEventType.SubCatFighting -> matchesAnyType(
                event,
                EVENT_CAT_FIGHTING
            )

            is TabEventType.SubContinuousMeowing -> matchesAnyType(
                event,
                EVENT_CAT_MEOWING,
                EVENT_CAT_CONTINUOUS_MEOWING
            )

            is TabEventType.SubMeowing -> matchesAnyType(
                event,
                EVENT_CAT_MEOWING
            )

            is TabEventType.SubActivity -> matchesAnyType(
                event,
                EVENT_DOG_ACTIVITY,
                EVENT_CAT_ACTIVITY
            )

            is TabEventType.SubEatDrink -> matchesAnyType(
                event,
                EVENT_DOG_EAT_DRINK,
                EVENT_CAT_EAT_DRINK
            )

            is TabEventType.SubRunning -> matchesAnyType(
                event,
                EVENT_DOG_RUNNING,
                EVENT_CAT_RUNNING
            )

            is TabEventType.SubPeePoo -> matchesAnyType(
                event,
                EVENT_DOG_PEE_POO,
                EVENT_CAT_PEE_POO
            )

            is TabEventType.SubVomit -> matchesAnyType(
                event,
                EVENT_DOG_VOMIT,
                EVENT_CAT_VOMIT
            )
        }
    }
}
