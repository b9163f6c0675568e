/*
 * Checks DataStoreDelegate.edit: a value written through it reads back from the delegate's data.
 * The Preferences that edit returns can no longer be changed.
 */
package preferences.datastore

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class DataStoreDelegateTest {
    @Test
    fun editStoresValuesReadBackAndFreezesTheSnapshot() = runBlocking {
        // This store freezes nothing, so only the delegate can.
        val plain = object : DataStore<Preferences> {
            // A state flow always has a current value, so first() returns at once.
            override val data = MutableStateFlow(emptyPreferences())
            // Applies the transform to the current value and publishes and returns its result
            // unchanged.
            override suspend fun updateData(transform: suspend (t: Preferences) -> Preferences) =
                transform(data.value).also { data.value = it }
        }
        val store = DataStoreDelegate(plain)
        val language = stringPreferencesKey("language")
        val stored = store.edit { it[language] = "es" }
        assertEquals("es", store.data.first()[language])
        // A frozen MutablePreferences throws IllegalStateException on any write, which is what the
        // delegate must cause.
        assertThrows(IllegalStateException::class.java) { (stored as MutablePreferences)[language] = "en" }
        // Makes runBlocking, and so the test method, return Unit; JUnit needs test methods to
        // return void.
        Unit
    }
}
