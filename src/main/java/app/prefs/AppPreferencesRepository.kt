/*
 * Keeps, for each signed-in user, the last seen id for nine event categories in a Preferences
 * DataStore. Each category has a Flow reader and a suspend writer. Every key is built at call time
 * by prefixing the current user id from ElvoroAccountManager, so one category maps to separate
 * stored entries per user. Readers treat a read IOException as an empty store, so a missing or
 * unreadable value reads as 0. clearRedDots wipes the whole file, including every user's entries.
 */
package app.prefs

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.SharedPreferencesMigration
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore

import com.ixvonor.elvoro.ElvoroAccountManager
import com.ixvonor.elvoro.ElvoroApp

import java.io.IOException

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

class AppPreferencesRepository(context: Context) {

    companion object {
        const val prefName = "Pref_App"
        const val dataStoreName = "app_data_store" // DataStore file name

        /**
         * Key suffixes only; the stored name is "<userId>_<suffix>", so user "42" reads and writes
         * "42_barking_seen_last_id".
         */
        const val barkingSeenIdKey = "barking_seen_last_id"
        const val calmingSeenIdKey = "calming_seen_last_id"
        const val activitySeenIdKey = "activity_seen_last_id"
        const val personSeenIdKey = "person_seen_last_id"
        const val selfieSeenIdKey = "selfie_seen_last_id"
        const val emergencySeenIdKey = "emergency_seen_last_id"
        const val petEmergencySeenIdKey = "pet_emergency_seen_last_id"
        const val recommendSeenIdKey = "recommend_seen_last_id"
        const val meowingSeenIdKey = "meowing_seen_last_id"
    }

    private val sharedPrefsMigration = SharedPreferencesMigration(
        context = ElvoroApp.appContext,
        sharedPreferencesName = "app_prefs",
    )

    /**
     * The delegate creates the DataStore backed by the file named dataStoreName the first time it
     * is accessed on a Context.
     */
    private val Context.appPreferencesStore:
            DataStore<Preferences> by preferencesDataStore(
        name = dataStoreName,
    )

    /**
     * Resolved once from the constructor's context; every read and write below goes through this
     * single store.
     */
    private val appPreferencesStore: DataStore<Preferences> =
        context.appPreferencesStore

    // Integers
    private fun intKey(key: String): Preferences.Key<Int> {
        val userUniqueKey = ElvoroAccountManager.getCurrentUserId() + "_" + key
        return intPreferencesKey(userUniqueKey)
    }

    // Longs
    private fun longKey(key: String): Preferences.Key<Long> {
        // The user id is read on every call, so the key follows whoever is signed in when the read
        // or write runs, not when the repository was built.
        val userUniqueKey = ElvoroAccountManager.getCurrentUserId() + "_" + key
        return longPreferencesKey(userUniqueKey)
    }

    // Strings
    private fun stringKey(key: String): Preferences.Key<String> {
        val userUniqueKey = ElvoroAccountManager.getCurrentUserId() + "_" + key
        return stringPreferencesKey(userUniqueKey)
    }

    /**
     * Clears every key in the file, not just the current user's, so all users' seen ids fall back
     * to 0 on their next read.
     */
    suspend fun clearRedDots() {
        appPreferencesStore.edit { preferences ->
            preferences.clear()
        }
    }

    suspend fun observeBarkingSeenId(): Flow<Long> {
        // catch sits before map so it only covers failures reading the file: an IOException
        // becomes one empty Preferences, which maps to 0. Any other exception is rethrown to the
        // collector.
        val barkingSeenIdFlow = appPreferencesStore.data
            .catch { exception ->
                if (exception is IOException) emit(emptyPreferences()) else throw exception
            }
            .map { preferences ->
                preferences[longKey(barkingSeenIdKey)] ?: 0L
            }

        return barkingSeenIdFlow
    }

    suspend fun observeCalmingSeenId(): Flow<Long> {
        // Same read path as barking, keyed on calmingSeenIdKey; a never-saved value emits 0.
        val calmingSeenIdFlow = appPreferencesStore.data
            .catch { exception ->
                if (exception is IOException) emit(emptyPreferences()) else throw exception
            }
            .map { preferences ->
                preferences[longKey(calmingSeenIdKey)] ?: 0L
            }

        return calmingSeenIdFlow
    }

    suspend fun observeActivitySeenId(): Flow<Long> {
        // Emits again whenever any key in the store changes, not only this one, so collectors may
        // see the same id repeated.
        val activitySeenIdFlow = appPreferencesStore.data
            .catch { exception ->
                if (exception is IOException) emit(emptyPreferences()) else throw exception
            }
            .map { preferences ->
                preferences[longKey(activitySeenIdKey)] ?: 0L
            }

        return activitySeenIdFlow
    }

    suspend fun observePersonSeenId(): Flow<Long> {
        // Person entries, read with the IOException-to-0 fallback used by every observer here.
        val personSeenIdFlow = appPreferencesStore.data
            .catch { exception ->
                if (exception is IOException) emit(emptyPreferences()) else throw exception
            }
            .map { preferences ->
                preferences[longKey(personSeenIdKey)] ?: 0L
            }

        return personSeenIdFlow
    }

    suspend fun observeSelfieSeenId(): Flow<Long> {
        // Selfie entries, read under the current user's prefix.
        val selfieSeenIdFlow = appPreferencesStore.data
            .catch { exception ->
                if (exception is IOException) emit(emptyPreferences()) else throw exception
            }
            .map { preferences ->
                preferences[longKey(selfieSeenIdKey)] ?: 0L
            }

        return selfieSeenIdFlow
    }

    suspend fun observeEmergencySeenId(): Flow<Long> {
        // Emergency and pet emergency use separate keys, so saving one never changes what the
        // other emits.
        val emergencySeenIdFlow = appPreferencesStore.data
            .catch { exception ->
                if (exception is IOException) emit(emptyPreferences()) else throw exception
            }
            .map { preferences ->
                preferences[longKey(emergencySeenIdKey)] ?: 0L
            }

        return emergencySeenIdFlow
    }

    suspend fun observePetEmergencySeenId(): Flow<Long> {
        val petEmergencySeenIdFlow = appPreferencesStore.data
            .catch { exception ->
                if (exception is IOException) emit(emptyPreferences()) else throw exception
            }
            .map { preferences ->
                preferences[longKey(petEmergencySeenIdKey)] ?: 0L
            }

        return petEmergencySeenIdFlow
    }

    suspend fun observeRecommendSeenId(): Flow<Long> {
        // Recommend entries; a missing value and a stored 0 both emit 0, so the two cannot be told
        // apart.
        val recommendSeenIdFlow = appPreferencesStore.data
            .catch { exception ->
                if (exception is IOException) emit(emptyPreferences()) else throw exception
            }
            .map { preferences ->
                preferences[longKey(recommendSeenIdKey)] ?: 0L
            }

        return recommendSeenIdFlow
    }

    suspend fun observeMeowingSeenId(): Flow<Long> {
        // Meowing entries, same read and fallback path as the other observers.
        val seenIdFlow = appPreferencesStore.data
            .catch { exception ->
                if (exception is IOException) emit(emptyPreferences()) else throw exception
            }
            .map { preferences ->
                preferences[longKey(meowingSeenIdKey)] ?: 0L
            }

        return seenIdFlow
    }

    suspend fun saveLastActivitySeenId(seenId: Long) {
        // edit is an atomic read-modify-write that suspends until the change is persisted. It
        // overwrites the current value with no ordering check, so a smaller id replaces a larger
        // one.
        appPreferencesStore.edit { preferences ->
            preferences[longKey(activitySeenIdKey)] = seenId
        }
    }

    suspend fun saveLastBarkingSeenId(seenId: Long) {
        // Updates the key read by observeBarkingSeenId, whose collectors then receive the new
        // value.
        appPreferencesStore.edit { preferences ->
            preferences[longKey(barkingSeenIdKey)] = seenId
        }
    }

    suspend fun saveLastCalmingSeenId(seenId: Long) {
        // Writes under the current user's prefix; other users' calming ids stay untouched.
        appPreferencesStore.edit { preferences ->
            preferences[longKey(calmingSeenIdKey)] = seenId
        }
    }

    suspend fun saveLastEmergencySeenId(seenId: Long) {
        // Only the emergency key is written; the pet emergency id is not changed.
        appPreferencesStore.edit { preferences ->
            preferences[longKey(emergencySeenIdKey)] = seenId
        }
    }

    suspend fun saveLastMeowingSeenId(seenId: Long) {
        // Meowing writer, paired with observeMeowingSeenId.
        appPreferencesStore.edit { preferences ->
            preferences[longKey(meowingSeenIdKey)] = seenId
        }
    }

    suspend fun saveLastPersonSeenId(seenId: Long) {
        // Person writer; an exception thrown while writing reaches the caller, since nothing here
        // catches it.
        appPreferencesStore.edit { preferences ->
            preferences[longKey(personSeenIdKey)] = seenId
        }
    }

    suspend fun saveLastPetEmergencySeenId(seenId: Long) {
        // Pet emergency writer, separate from saveLastEmergencySeenId.
        appPreferencesStore.edit { preferences ->
            preferences[longKey(petEmergencySeenIdKey)] = seenId
        }
    }

    suspend fun saveLastRecommendSeenId(seenId: Long) {
        // Recommend writer; saving 0 reads the same as never having saved.
        appPreferencesStore.edit { preferences ->
            preferences[longKey(recommendSeenIdKey)] = seenId
        }
    }

    suspend fun saveLastSelfieSeenId(seenId: Long) {
        // Selfie writer; each save triggers a new emission on every observer of this store.
        appPreferencesStore.edit { preferences ->
            preferences[longKey(selfieSeenIdKey)] = seenId
        }
    }
}
