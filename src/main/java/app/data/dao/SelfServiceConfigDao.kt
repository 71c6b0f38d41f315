/*
 * Room data access for self-service configuration rows: it reads them all, deletes one, or upserts
 * one.
 */
package app.data.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.ixvonor.elvoro.data.data_object.SelfServiceConfig

@Dao
interface SelfServiceConfigDao {
    @Query("SELECT * FROM self_service_config_table")
    fun getAll(): List<SelfServiceConfig>

    @Delete
    fun delete(config: SelfServiceConfig)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(config: SelfServiceConfig)
}
