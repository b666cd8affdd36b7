/*
 * Runs one of six click actions, chosen by caseIndex, against Compose state and the fragment and
 * view models held by ComposeParams. The two MutableState parameters mean different things per
 * case. In cases 0–2 valueState holds a Boolean and userState a User. In case 3 valueState holds a
 * User and userState a height String. In case 4 userState holds a User, and the fallback reads
 * both as flags. A value of the wrong type fails its cast, and a needed ComposeParams member that
 * is null throws at its !!.
 */
package activitylevel

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.melvera.SaveMelveRaCoroutine
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import com.dalrivo.technologies.Draleto.refactor.core.bases.Failure
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import dialogs.newHeightPickerFragment
import extensions.applyVibrationSetting
import extensions.openPaywall
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import parsing.extractDecimals
import userutils.getInstance

class SettingsToggleAction(
    val caseIndex: Int,
    val valueState: MutableState<Any?>,
    val userState: MutableState<Any?>,
    val composeParams: ComposeParams
) : Function0<Unit> {
    /**
     * Fixes caseIndex to 3, the height-picker action.
     */
    constructor(
        valueState: MutableState<Any?>,
        userState: MutableState<Any?>,
        composeParams: ComposeParams
    ) : this(3, valueState, userState, composeParams)

    /**
     * Fixes caseIndex to 4; composeParams comes second here, so only the argument order tells the
     * two secondary constructors apart.
     */
    constructor(
        valueState: MutableState<Any?>,
        composeParams: ComposeParams,
        userState: MutableState<Any?>
    ) : this(4, valueState, userState, composeParams)

    override fun invoke() {
        when (caseIndex) {
            0 -> {
                // The flag is flipped first so that the helper, the field map and the saved
                // preferences all get the new value; for example, false becomes true and true is
                // written to all three.
                valueState.value = !(valueState.value as Boolean)
                val e = getInstance(userState.value as User)
                e.setCopyFromYesterdayEnabled(valueState.value as Boolean)

                composeParams.planViewModel!!.updateUserFields(
                    hashMapOf(
                        Pair(
                            "isCopyFromYesterdayEnabled",
                            java.lang.Boolean.valueOf(valueState.value as Boolean)
                        )
                    ),
                    userState.value as User
                )
                // Saves the user's whole preferences after the single-field update, and throws if
                // the user has none.
                composeParams.planViewModel!!.updatePreferences((userState.value as User).preferences!!)
            }
            1 -> {
                // Premium is checked on the user held by menuSharedViewModel, not on userState, so
                // the gate follows that user even if userState holds another.
                val e = composeParams.menuSharedViewModel!!.userLiveData.value!!
                if (e.isPremium()) {
                    valueState.value = !(valueState.value as Boolean)

                    val e = getInstance(userState.value as User)
                    e.setAutomaticCaloriesAdjustmentEnabled(valueState.value as Boolean)

                    composeParams.planViewModel!!.updateUserFields(
                        hashMapOf(
                            Pair(
                                "isAutomaticCaloriesAdjustmentEnabled",
                                java.lang.Boolean.valueOf(valueState.value as Boolean)
                            )
                        ),
                        userState.value as User
                    )
                    composeParams.planViewModel!!.updatePreferences((userState.value as User).preferences!!)
                } else {
                    // Non-premium users get the paywall with "SMART_FEATURES" and 7, and the
                    // toggle and stored settings stay unchanged.
                    openPaywall(
                        composeParams.fragment!!,
                        null,
                        null,
                        "SMART_FEATURES",
                        7
                    )
                }
            }
            // Same flow as case 1, for the servings-adjustment flag.
            2 -> {
                val e = composeParams.menuSharedViewModel!!.userLiveData.value!!
                if (e.isPremium()) {
                    valueState.value = !(valueState.value as Boolean)
                    val e = getInstance(userState.value as User)
                    e.setServingsAdjustmentEnabled(valueState.value as Boolean)

                    composeParams.planViewModel!!.updateUserFields(
                        hashMapOf(
                            Pair(
                                "isServingsAdjustmentEnabled",
                                java.lang.Boolean.valueOf(valueState.value as Boolean)
                            )
                        ),
                        userState.value as User
                    )
                    composeParams.planViewModel!!.updatePreferences((userState.value as User).preferences!!)
                } else {
                    openPaywall(
                        composeParams.fragment!!,
                        null,
                        null,
                        "SMART_FEATURES",
                        7
                    )
                }
            }
            3 -> {
                // Both known units open the same picker with the height digits parsed from
                // userState; only the second argument differs, true for "metric" and false for
                // "imperial".
                when ((valueState.value as User).preferences!!.metricPreferences.lengthUnit) {
                    "metric" -> {
                        val heightNum = extractDecimals(userState.value as String)
                        newHeightPickerFragment(
                            heightNum,
                            (valueState.value as User).preferences!!.metricPreferences.lengthUnit == "metric",
                            true
                        ).show(composeParams.fragment!!.parentFragmentManager, "")
                    }
                    "imperial" -> {
                        val heightNum = extractDecimals(userState.value as String)
                        newHeightPickerFragment(
                            heightNum,
                            (valueState.value as User).preferences!!.metricPreferences.lengthUnit == "metric",
                            true
                        ).show(composeParams.fragment!!.parentFragmentManager, "")
                    }
                    else -> {
                        // Any unit other than the two above ends the click with this exception.
                        throw Failure.InconsistentData()
                    }
                }
            }
            // This case is not a toggle: it always switches the planner on, both on the user
            // object and in valueState, and then saves it under the key "planificador".
            4 -> {
                (userState.value as User?)!!.diet.plannerOn = true
                valueState.value = true

                composeParams.planViewModel!!.updateUserFields(
                    hashMapOf(
                        Pair(
                            "planificador",
                            true
                        )
                    ),
                    (userState.value as User?)!!
                )
            }
            else -> {
                applyVibrationSetting(
                    composeParams.fragment!!,
                    composeParams.sharedPreferencesDraleto!!.isPhoneVibrationEnabled()
                )
                // Clears the recipe selection and shows suggestions before the save starts.
                composeParams.rechangeViewModel!!.isSelectedRecipeLiveData.value = false
                composeParams.rechangeViewModel!!.recipeSuggestionsState.value = true

                val rechangeViewModel = composeParams.rechangeViewModel!!
                // The save coroutine runs on the IO dispatcher in the view model's scope; launch
                // returns at once, so the flag below is raised while the save may still be
                // running.
                rechangeViewModel.viewModelScope.launch(
                    Dispatchers.IO,
                    block = SaveMelveRaCoroutine(
                        rechangeViewModel,
                        (composeParams.menuSharedViewModel!!.userLiveData.value!!) as User,
                        composeParams.draletoAnalyticsmanager,
                        null
                    )
                )

                // Exactly one flag is raised: loadingLiveData when valueState is true, otherwise
                // documentLiveData when userState equals true, otherwise isSavingLiveData.
                if (valueState.value as Boolean) {
                    composeParams.rechangeViewModel!!.loadingLiveData.value = true
                }
                else if (userState.value == true) {
                    composeParams.rechangeViewModel!!.documentLiveData.value = true
                }
                else {
                    composeParams.rechangeViewModel!!.isSavingLiveData.value = true
                }
            }
        }
    }

}
