/*
 * Room entity storing one self-service configuration per configName, with its version number and
 * its content as a string.
 */
package com.ixvonor.elvoro.data.data_object

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "self_service_config_table")
data class SelfServiceConfig(
    @PrimaryKey
    var configName: String,
    @ColumnInfo
    var version: Int,
    @ColumnInfo
    var configContent: String
)
