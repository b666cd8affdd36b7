/*
 * Gives every Context one lazily created preferences DataStore named health_settings, shared
 * process-wide.
 */
package app.health

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

val Context.healthSettingsDataStore: DataStore<Preferences> by
        preferencesDataStore("health_settings")
