/*
 * Room entity caching one set of pet profile detail strings along with the version and locale they
 * were saved under. isValidFor compares those two against the caller's values to decide whether
 * the cached row can still be used.
 */
package com.ixvonor.elvoro.data.data_object

import logging.Logger
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * savedVersion is the primary key, so the table holds at most one row per version.
 */
@Entity(tableName = "pet_profile_details_table")
data class PetProfileDetails(
    @PrimaryKey var savedVersion: Int,
    @ColumnInfo var savedLocale: String,
    @ColumnInfo var personalityString: String?,
    @ColumnInfo var healthConcernsString: String?,
    @ColumnInfo var behaviorConcernsString: String?,
    @ColumnInfo var dietaryPreferencesString: String?
) {

    /**
     * Valid only when every details string is filled in and the saved
     * version and locale match the given ones.
     */
    fun isValidFor(
        version: Int,
        currentLocale: String
    ) : Boolean {
        // isNullOrEmpty rejects both null and "", but text made only of spaces still counts as
        // filled in.
        val isDetailsValid = !personalityString.isNullOrEmpty() &&
                !behaviorConcernsString.isNullOrEmpty() &&
                !dietaryPreferencesString.isNullOrEmpty() &&
                !healthConcernsString.isNullOrEmpty()
        val isVersionSame = this.savedVersion == version
        val isLocaleSame = this.savedLocale == currentLocale
        // The three flags are logged in the order details, version, locale, so a failed check
        // shows which condition caused it.
        Logger.debug(
            "checkProfileDetailsDataValid(), " +
                    "$isDetailsValid, $isVersionSame, $isLocaleSame"
        )
        return isDetailsValid && isVersionSame && isLocaleSame
    }
}
