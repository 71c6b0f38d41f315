/*
 * Declares the app's Room database, which turns seven entity classes into tables and has Room
 * generate the concrete class behind the abstract DAO getters. Callers build one instance through
 * Room's builder and reach each table only through the getter for its DAO.
 */
package com.ixvonor.elvoro.data.db

import androidx.compose.runtime.internal.StabilityInferred
import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import app.converter.DateConverter
import app.data.dao.NannyCalendarActivityReportDao
import app.data.dao.NannyCalendarInsightReportDao
import app.data.dao.NannyReportSummaryDao
import app.data.dao.PetBreedDao
import app.data.dao.SelfServiceConfigDao
import app.data.dao.SelfServiceL10nDao
import app.data.dao.UnifiedClientL10nDao
import com.ixvonor.elvoro.data.data_object.PetBreed
import com.ixvonor.elvoro.data.data_object.SelfServiceConfig
import com.ixvonor.elvoro.data.data_object.SelfServiceL10N
import com.ixvonor.elvoro.data.data_object.UnifiedClientL10N
import com.ixvonor.elvoro.data.data_object.calendar.NannyCalendarActivityReport
import com.ixvonor.elvoro.data.data_object.calendar.NannyReportConverter
import com.ixvonor.elvoro.data.data_object.calendar.NannyReportInsightDbItem
import com.ixvonor.elvoro.data.data_object.calendar.NannyReportSummaryDbItem

/**
 * Room checks the stored schema against version 5 when it opens the database, so any change to
 * these entities needs a higher version and a migration. With exportSchema = false, no schema JSON
 * file is written at build time.
 */
@StabilityInferred(parameters = 1)
@Database(
    entities = [
        PetBreed::class,
        SelfServiceConfig::class,
        SelfServiceL10N::class,
        UnifiedClientL10N::class,
        NannyReportInsightDbItem::class,
        NannyCalendarActivityReport::class,
        NannyReportSummaryDbItem::class,
    ], version = 5, exportSchema = false
)
/**
 * Converters registered at the database level apply to every entity and DAO here, not only to one
 * table.
 */
@TypeConverters(DateConverter::class, NannyReportConverter::class)
abstract class ElvoroDatabase : RoomDatabase() {
    /**
     * Each getter is abstract because Room's generated subclass supplies the DAO implementation.
     */
    abstract fun unifiedClientL10nDao(): UnifiedClientL10nDao

    abstract fun selfServiceL10nDao(): SelfServiceL10nDao
    abstract fun petBreedDao(): PetBreedDao
    abstract fun selfServiceConfigDao(): SelfServiceConfigDao
    abstract fun nannyCalendarInsightReportDao(): NannyCalendarInsightReportDao
    abstract fun nannyCalendarActivityReportDao(): NannyCalendarActivityReportDao
    abstract fun nannyReportSummaryDao(): NannyReportSummaryDao
}
