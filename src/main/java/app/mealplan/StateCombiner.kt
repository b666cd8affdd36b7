package app.mealplan

import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.ui.importData.ImportCSVData
import com.dalrivo.technologies.Draleto.refactor.ui.importData.ImportDataUiState
import com.dalrivo.technologies.Draleto.refactor.ui.importData.ImportUiData
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.dataclass.ListDailyRecordPlanItemRealTimeChanges
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.ProgressTrackerWidgetByCategoryUiState
import team.chat.ChatViewModel
import android.os.Handler
import android.os.Looper
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey

/** Suspend transforms of two values, chosen by the case index.
 * Case 2 expects a [ChatViewModel] as the extra value.
 */
class StateCombiner(finctionCase: Int, executionMode: Any? = null) {
    /**
     * Fixed at construction; any index other than 0 to 4 falls to the last branch, which casts to
     * the import types and throws on other inputs.
     */
    private var caseIndex = finctionCase
    private var extra = executionMode
 suspend operator fun invoke(

        a: Any?,
        b: Any?
    ): Any? {

  return   when(caseIndex){
        0-> {
            // Case 0 returns the record only when both values are non-null; whether b is true or
            // false does not matter.
            val record = a as DailyRecord?
            val canAddItem = b as Boolean?
      if (record != null && canAddItem!=null) record  else null
        }
        1-> {
            // A null a counts as false, so the result is true only for exactly true with a
            // non-null b.
            val isReady = a as Boolean?
            val uiData = b as ListDailyRecordPlanItemRealTimeChanges?
            isReady==true && uiData!=null
        }
        2->{
        // A null b throws here, because the cast is to a non-null type.
        val error = b as Throwable

        val message = error.message
        if (message == "kicked") {
            val v = extra as ChatViewModel
            // Sets true, then null, on the main thread, so the stored value ends up null after the event.
            Handler(Looper.getMainLooper()).post {
                v.kickedEvent.value = true
                v.kickedEvent.value = null
            }
        }
        // Messages other than "kicked" do nothing; this case always returns Unit.
        Unit
        }
        3->
        {

            val oldSnapshot =  a as androidx.datastore.migrations.SharedPreferencesView

            val oldMap =  b as MutablePreferences

            // Entries already in the old map always win; their keys are never overwritten below.
            val oldKeys =  oldMap.asMap().keys.map { it.name }

            val rawMap = oldSnapshot.getAll()
            // A null set keeps every key. Values of types not listed below, such as Double, are
            // skipped.
            // SharedPreferencesView.getAll already keeps only the migration's key set (its private
            // keySet, the minified .b), so no further key set applies here.
            val allowedKeys: Set<String>? = null

            //1) keep only the allowed keys
            val filtered = rawMap.filter { (key, _) ->
                allowedKeys == null || key in allowedKeys
            }

            //Copy set values
            val normalized: Map<String, Any?> = filtered.mapValues { (_, v) ->
                if (v is Set<*>) v.toSet() else v
            }

            //Drop keys that already exist
            val toAdd = normalized.filterKeys { it !in oldKeys }

            //Build the new map from the old one (keeps existing
            // items)

            val newMap = oldMap.toMutablePreferences()

            //Add each item with the matching key type
            toAdd.forEach { (key, value) ->
                when (value) {
                    is Boolean -> newMap.set(booleanPreferencesKey(key), value)
                    is String  -> newMap.set(stringPreferencesKey(key), value)
                    is Int     -> newMap.set(intPreferencesKey(key), value)
                    is Long    -> newMap.set(longPreferencesKey(key), value)
                    is Float   -> newMap.set(floatPreferencesKey(key), value)
                    is Set<*>  -> newMap.set(stringSetPreferencesKey(key), value as Set<String>)
                }
            }
            // Return the combined map
            newMap.toPreferences()

        }
        // b may be a list of any element type; a non-list throws.
        4-> Pair(a as ProgressTrackerWidgetByCategoryUiState,b as List<*>)
        else ->
            ImportDataUiState(a as ImportUiData, b as ImportCSVData)
    }
 }


}
