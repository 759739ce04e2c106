/*
 * Saves string values under a key name, and reads one back as a Flow that emits the value each
 * time the preferences store emits.
 */
package storage

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.Flow

/** String values kept in the app's preferences store. */
object PreferenceStore {
    suspend fun save(context: Context, key: String, value: String?) {
        // Null is saved as "", so a later read gives the same "" as a key never stored.
        context.dataStore.edit { it[stringPreferencesKey(key)] = value ?: "" }
    }

    fun readString(context: Context, key: String): Flow<Any> =
        PreferenceValueFlow(context.dataStore.data, stringPreferencesKey(key), 1)
}
