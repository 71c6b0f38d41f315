/*
 * Room row in sticker_rewards keyed by index, so each index holds one row; claimedAt and
 * localImagePath may be null.
 */
package com.ixvonor.elvoro.data.data_object.sticker

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "sticker_rewards")
data class StickerRewardEntity(
    @PrimaryKey val index: Int,
    val claimedAt: Long?,
    val iconTheme: String,
    val petType: String,
    val petUuid: String,
    val localImagePath: String?
)
