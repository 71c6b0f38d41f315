package com.ixvonor.elvoro.data.data_object.sticker

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 貼圖元資料 Entity（用於記錄同步狀態）
 */
@Entity(tableName = "sticker_meta")
data class StickerMetaEntity(
    @PrimaryKey
    val category: String,

    val jobId: String?,

    val collectionUrl: String?,

    val lastSyncTime: Long
)
