/*
 * Pairs the flag with the reward rows so MissionListCollector receives both as one value.
 */
package com.ixvonor.elvoro.ui.gamified_onboarding

import com.ixvonor.elvoro.data.data_object.sticker.StickerRewardEntity

internal fun combine(
    enabled:  Boolean,
    missions: List<StickerRewardEntity>,
): Pair<Boolean, List<StickerRewardEntity>> = enabled to missions
