/*
 * Room data access for unified client localisation rows: it looks one up by language, upserts, and
 * wipes the table.
 */
package app.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.ixvonor.elvoro.data.data_object.UnifiedClientL10N

@Dao
interface UnifiedClientL10nDao {
    /**
     * A wildcard pattern can match several rows, and only the first is returned. With no match the
     * result is null.
     */
    @Query("SELECT * FROM 'unified_client_l10n_table' WHERE unified_client_l10n_table.language LIKE :language")
    fun getL10n(language: String): UnifiedClientL10N?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(l10n: UnifiedClientL10N)

    /**
     * Removes every row in the table.
     */
    @Query("DELETE FROM 'unified_client_l10n_table'")
    fun delete()
}
