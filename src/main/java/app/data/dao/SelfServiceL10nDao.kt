/*
 * Room data access for self-service localisation rows selected by language.
 */
package app.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.ixvonor.elvoro.data.data_object.SelfServiceL10N

@Dao
interface SelfServiceL10nDao {
    /**
     * LIKE lets the caller pass % or _ wildcards. SQLite's LIKE ignores ASCII letter case, so a
     * code differing only in case still matches. Returns null when nothing matches.
     */
    @Query("SELECT * FROM 'self_service_l10n_table' WHERE self_service_l10n_table.language LIKE :language")
    fun getL10n(language: String): SelfServiceL10N?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(l10n: SelfServiceL10N)

    /**
     * Takes no argument and removes every row, not one language.
     */
    @Query("DELETE FROM 'self_service_l10n_table'")
    fun delete()
}
