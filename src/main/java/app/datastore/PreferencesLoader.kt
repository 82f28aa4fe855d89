package app.datastore

import kotlinx.coroutines.flow.first

// Reads the current preferences once from DataStore and publishes a frozen copy of them.
internal class PreferencesLoader(private val store: PreferenceStore) {

	suspend fun load() {
		// first() suspends until DataStore emits, then stops collecting after that single
		// snapshot.
		val prefs = store.dataStore.data.first()
		store.publish(prefs.toPreferences())
	}
}
