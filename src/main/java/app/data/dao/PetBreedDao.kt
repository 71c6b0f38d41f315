/*
 * Room data access for the pet breed table, read back as a single object.
 */
package app.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.ixvonor.elvoro.data.data_object.PetBreed

@Dao
interface PetBreedDao {
    /**
     * The query has no filter, so with several rows only the first is returned. It returns null
     * when the table is empty.
     */
    @Query("SELECT * FROM 'pet_breed_table'")
    fun getPetBreed(): PetBreed?

    @Query("DELETE FROM 'pet_breed_table'")
    fun deleteAll()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(dogBreed: PetBreed)
}
