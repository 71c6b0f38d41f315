/*
 * Stores the raw dog breed string in a Room table keyed by app version, so the table holds one row
 * per version.
 */
package com.ixvonor.elvoro.data.data_object

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Empty data keeps app version as "1.0"
 */
@Entity(tableName = "dog_breed_table")
data class DogBreed(
    @PrimaryKey
    var appVersion: String = "1.0",

    @ColumnInfo
    var rawBreedString: String = ""
) {
    override fun toString(): String {
        return "DogBreed(appVersion=$appVersion, rawBreedString=$rawBreedString)"
    }
}
