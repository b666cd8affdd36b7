/*
 * Handles either a Health Connect activity result or a chosen language code, depending on kind,
 * and writes the outcome into the shared user state and the view models held by composeParams.
 * Result codes 50, 52 and 53 switch exercise preferences to sync and mark Health Connect as
 * checked. Code 51 shows a no-data message, and any other code does nothing. A language code is
 * logged to analytics and saved in uppercase. It is then fetched through progressViewModel, and
 * ComposablesResultChangeHandler with kind 2 receives the result.
 */
package activitylevel

import android.content.Context
import android.os.Bundle
import androidx.compose.runtime.MutableState
import androidx.lifecycle.liveData
import utils.ViewUtils
import com.google.firebase.analytics.FirebaseAnalytics
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import composables.ComposablesResultChangeHandler
import java.util.Locale
import androidx.activity.result.ActivityResult

class PlanSettingsResultHandler(
    private val kind: Int,
    private val userState: MutableState<User>,
    private val healthConnectCheckedState: MutableState<Boolean>,
    private val context: Context,
    private val composeParams: ComposeParams,
) : (Any?) -> Unit {
    // kind 0 handles an activity result, any other kind a language change
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                // The cast throws ClassCastException unless p1 is an ActivityResult, so a kind 0
                // handler must only be given ActivityResult values.
                val result = p1 as ActivityResult
                when (result.resultCode) {
                    50, 52, 53 -> {
                        userState.value.preferences!!.exercisePreferences.setting = "Sync"
                        userState.value.preferences!!.exercisePreferences.phyisicalActivityLevel = 1
                        // Both handled result codes reset healthConnectResult to null.
                        composeParams.configurationPlanViewModel!!.healthConnectResult.value = null
                        healthConnectCheckedState.value = true
                    }
                    51 -> {
                        composeParams.configurationPlanViewModel!!.healthConnectResult.value = null
                        ViewUtils.showMessage(composeParams.fragment!!, context.getString(R.string.health_connect_no_data))
                    }
                }
            }
            else -> {
                // A kind other than 0 expects a String here, and anything else makes the cast
                // throw.
                val code = p1 as String
                ViewUtils.setProgressVisible(composeParams.fragment!!, true)
                ViewUtils.setScreenLocked(composeParams.fragment!!, true)
                val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
                val bundle = Bundle().apply { putString("languageCode", code) }
                firebaseAnalytics.logEvent("language_changed", bundle)
                userState.value.language = code
                // Only the saved copy is uppercased: "es" is stored as "ES", while userState keeps
                // "es".
                composeParams.sharedPreferencesDraleto!!.saveLanguage(code.uppercase(Locale.ROOT))
                val progressViewModel = composeParams.progressViewModel!!
                val languageCode = code.uppercase(Locale.ROOT)
                // The liveData block runs in progressViewModel's coroutine context once the
                // LiveData has an active observer, and it emits the fetched language once.
                val languageData = liveData(progressViewModel.coroutineContext) {
                    emit(progressViewModel.fetchLanguage(languageCode))
                }
                // The fragment's view lifecycle bounds the observation, so updates stop once that
                // view is destroyed.
                languageData.observe(
                    composeParams.fragment!!.viewLifecycleOwner,
                    ComposablesResultChangeHandler(2, healthConnectCheckedState, context, composeParams),
                )
            }
        }
    }
}
