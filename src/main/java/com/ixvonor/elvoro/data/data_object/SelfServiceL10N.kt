/*
 * Room entity holding one row per language, with its fetch time and term map; Room needs a type
 * converter for the HashMap column.
 */
package com.ixvonor.elvoro.data.data_object

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.HashMap

@Entity(tableName = "self_service_l10n_table")
data class SelfServiceL10N(
    @PrimaryKey var language: String,
    @ColumnInfo var lastFetchTime: Long,
    @ColumnInfo var termsMap: HashMap<String, String>
)
