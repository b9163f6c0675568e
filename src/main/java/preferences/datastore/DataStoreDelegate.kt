/*
 * Wraps a preferences DataStore so that every value a transform returns is frozen before the
 * wrapped store receives it. Reads pass straight through.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package preferences.datastore

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow

class DataStoreDelegate(
    private val delegate: DataStore<Preferences>,
) : DataStore<Preferences> {
    /**
     * The cast assumes the transform returns MutablePreferences, as edit does. Any other
     * Preferences type fails with ClassCastException.
     */
    override suspend fun updateData(transform: suspend (t: Preferences) -> Preferences): Preferences =
        delegate.updateData { input ->
            transform.invoke(input).apply {
                (this as MutablePreferences).freeze()
            }
        }

    override val data: Flow<Preferences>
        get() = delegate.data
}
