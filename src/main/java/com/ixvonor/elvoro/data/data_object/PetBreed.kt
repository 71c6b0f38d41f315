/*
 * Room entity that caches dog and cat breed strings with the app version and locale they were
 * saved under; isCacheValid decides whether that row can be reused.
 */
package com.ixvonor.elvoro.data.data_object

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import logging.Logger

@Entity(
    tableName = "pet_breed_table"
)
data class PetBreed(
    @PrimaryKey
    var savedVersion: Int,
    @ColumnInfo
    var savedLocale: String,
    @ColumnInfo
    var dogBreedString: String?,
    @ColumnInfo
    var catBreedString: String?
) {
    fun isCacheValid(newAppVersion: Int, currentLocale: String): Boolean {
        Logger.debug("checkLocalBreedData(), newAppVersion=$newAppVersion, db savedVersion=$savedVersion, currentLocale=$currentLocale, db savedLocale=$savedLocale")
        // All four checks must pass. For example, a row saved as 12/"en" and checked with 13/"en"
        // returns false, and so does a row with an empty breed string.
        return !dogBreedString.isNullOrEmpty() &&
                !catBreedString.isNullOrEmpty() &&
                savedVersion == newAppVersion &&
                savedLocale == currentLocale
    }
}
