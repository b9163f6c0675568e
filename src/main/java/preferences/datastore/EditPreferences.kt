/*
 * Adds an edit extension that copies the current preferences into a mutable instance, lets the
 * caller change it in place, and returns that instance to updateData as the new value.
 */
package preferences.datastore

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

suspend fun DataStore<Preferences>.edit(transform: suspend (MutablePreferences) -> Unit): Preferences =
    updateData { prefs ->
        prefs.toMutablePreferences().apply {
            transform.invoke(this)
        }
    }
