/*
 * Builds a single-argument callback for settings actions, chosen once by index i, that either
 * gates an expanded view behind premium status or writes a user setting and saves it. The
 * MutableState isExpanded must hold a User for cases 1 to 4 and a Boolean for any other index, or
 * the casts throw. Each branch reads its view model and preferences with !!, so a missing one
 * throws at call time.
 */
package app.ui.compose2

import android.os.Bundle
import android.util.Log

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope

import app.common.navigateToPaywall
import app.session.SessionData

import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import java.util.Date

fun PreferenceChangeHandler(
    composeParams: ComposeParams,
    isExpanded: MutableState<Any?>,
    i: Int
): (Any?) -> Unit {
    return when (i) {
        0 ->{
            { it ->
                if (composeParams.menuSharedViewModel!!.userLiveData.value!!.isPremium) {
                    isExpanded.value = true
                } else {
                    navigateToPaywall(
                        composeParams.fragment,
                        origin = "EXPORT_DAY"
                    )
                }
            }
        }

        1 ->{
            { it ->
                (isExpanded.value as User).databaseLanguage = it as String
                val progressViewModel = composeParams.progressViewModel!!
                val user = isExpanded.value as User
                // The language is set on the in-memory User first; only the database update runs
                // on the IO dispatcher in the view model's scope.
                progressViewModel.viewModelScope.launch(Dispatchers.IO) {
                    progressViewModel.updateDatabaseLanguage(user)
                }
            }
        }

        2 -> {
            { it ->

                (isExpanded.value as User).preferences!!.metricPreferences.massVolumeUnit =
                    it as String
                // A fresh Date() stamps each save with the moment of the change.
                composeParams.progressViewModel!!.savePreferences(
                    (isExpanded.value as User).preferences!!, Date()
                )
            }
        }

        3 -> {
            { it ->

                (isExpanded.value as User).preferences!!.metricPreferences.lengthUnit = it as String
                composeParams.progressViewModel!!.savePreferences(
                    (isExpanded.value as User).preferences!!, Date()
                )
            }
        }

        4 -> {
            { it ->

                val oldEnergyUnit = (isExpanded.value as User).preferences!!.metricPreferences.energyUnit
                (isExpanded.value as User).preferences!!.metricPreferences.energyUnit = it as String
                // The old unit is read before overwriting so both values go into the event.
                // Analytics runs only when a manager is present, and any exception there is logged
                // and swallowed, so the save below still happens.
                composeParams.draletoAnalyticsmanager?.let { analyticsManager ->
                    try {
                        val bundle = Bundle().apply {
                            putString("lastEnergyUnit", oldEnergyUnit)
                            putString("modifiedEnergyUnit", it)
                        }
                        Log.d("LogEvent", " ====== changeEnergyUnit $bundle =====")

                        analyticsManager.logger().logEvent(
                            bundle,
                            "changeEnergyUnit"
                        )
                        analyticsManager.logger().setUserProperty(
                            "energyUnit",
                            it
                        )

                    } catch (exception: Exception) {
                        Log.e("LogEvent", "fail changeEnergyUnit", exception)
                    }
                }

                composeParams.progressViewModel!!.savePreferences(
                    (isExpanded.value as User).preferences!!,
                    Date()
                )
            }
        }

        else -> {
            { it ->
                isExpanded.value = !(isExpanded.value as Boolean)
                // The Boolean is flipped first, then the new value is mirrored to shared
                // preferences and SessionData.onPaywall; the argument is ignored.
                composeParams.sharedPreferencesDraleto!!.setOnPaywall(isExpanded.value as Boolean)
                SessionData.onPaywall = isExpanded.value as Boolean
            }
        }
    }
}
