package app.datastore

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

// Updates a single preference key inside a DataStore edit.
internal class PreferenceUpdater(
	private val value: Any?,
	private val key: Preferences.Key<Any>,
	private val store: PreferenceStore,
) {

	/**
	 * Both branches reach publish, so callers see the edited preferences whether the key was set
	 * or removed.
	 */
	suspend operator fun invoke(prefs: MutablePreferences) {

		// Set the key, or remove it when there is no value, then publish the result.
		if (value != null) prefs.set(key, value) else prefs.remove(key)
		store.publish(prefs)
	}
}
