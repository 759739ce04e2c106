package storage

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * The value stored under key in each emitted Preferences; a value never stored reads as false
 * (kind 0) or "" (kind 1).
 */
class PreferenceValueFlow(val source: Flow<Preferences>, val key: Preferences.Key<*>, val kind: Int) : Flow<Any> {
    override suspend fun collect(collector: FlowCollector<Any>) {
        source.collect { collector.emit(it[key] ?: if (kind == 0) false else "") }
    }
}
