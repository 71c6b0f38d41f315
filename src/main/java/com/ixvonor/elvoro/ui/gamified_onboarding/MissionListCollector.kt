/*
 * Turns the feature flag and the stored sticker reward rows into the mission list the UI observes.
 * When the flag is off it publishes an empty state. Otherwise it builds exactly eight missions,
 * for indices 0 to 7. Each mission takes the stored fields of the row with its index, or null and
 * empty strings when no such row exists. Every mission starts LOCKED, the list is passed through
 * model.withMissionStates, and the result replaces missionsState as a whole.
 */
package com.ixvonor.elvoro.ui.gamified_onboarding

import com.ixvonor.elvoro.data.data_object.sticker.StickerRewardEntity
import com.ixvonor.elvoro.ui.gamified_onboarding.GamifiedOnboardingViewModel.Companion.Mission
import com.ixvonor.elvoro.ui.gamified_onboarding.GamifiedOnboardingViewModel.Companion.MissionStatus
import com.ixvonor.elvoro.ui.gamified_onboarding.GamifiedOnboardingViewModel.MissionsState
import kotlinx.coroutines.flow.FlowCollector
import logging.Logger
internal class MissionListCollector(
    private val model: GamifiedOnboardingViewModel,
) : FlowCollector<Pair<Boolean, List<StickerRewardEntity>>> {

    override suspend fun emit(value: Pair<Boolean, List<StickerRewardEntity>>) {
        val (enabled, missions) = value
        if (!enabled) {
            model.missionsState.value = MissionsState(emptyList())
            Logger.debug("${model.tag} Room DB → UiState: feature disabled, cleared missions")
            return
        }

        // Indices with no stored row still get a mission. Rows with indices outside 0 to 7 are
        // ignored, and duplicate indices resolve to the first matching row.
        val states = (0..7).map { index ->
            val entity = missions.find { it.index == index }
            Mission(
                index           = index,
                type            = model.missionType(index),
                status          = MissionStatus.LOCKED,
                claimedAt       = entity?.claimedAt,
                localImagePath  = entity?.localImagePath.orEmpty(),
                firstMission    = model.isFirstMissionEnabled() && index == 0,
                iconTheme       = entity?.iconTheme.orEmpty(),
                petType         = entity?.petType.orEmpty(),
                petUuid         = entity?.petUuid.orEmpty(),
            )
        }.let { model.withMissionStates(it) }

        model.missionsState.value = MissionsState(states)
        Logger.debug("${model.tag} Room DB → UiState: created 8 missions (${missions.size} from DB)")
    }
}
