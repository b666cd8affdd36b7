/*
 * Maps each caseIndex to one callback that reads the shared ComposeParams holder and then flips a
 * dialog or account flag, restores a menu state from a Bundle, starts view-model work in
 * viewModelScope, or navigates through the fragment's NavController. The result type is Any so
 * that one class can serve both as a Unit click handler and as a value provider: cases 15 to 17
 * and the else branch return a Boolean or String read from the fragment's arguments. Many branches
 * dereference ComposeParams fields with !!, so the caller must fill those fields before the
 * matching case runs, or the call throws NullPointerException.
 */
package app.ui.compose2

import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.core.net.toUri
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import app.calroria.CalroRiaUiState
import activitylevel.DailyRecordObserver
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import app.water.ui.WaterIntakeFragment
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import navigation.getFragmentNavController
import routing.dispatchResult
import utils.ViewUtils

// Click and state callbacks of the compose screens; caseIndex selects the action.
class ComposeParamsAction2(val composeParams:ComposeParams,val caseIndex: Int) : Function0<Any> {

    /**
     * Each branch's value is the result; branches that end in an assignment yield Unit, and the
     * explicit Unit lines give the other Unit-returning branches that same type.
     */
    override fun invoke(): Any =
        when (caseIndex) {
            0 -> {composeParams.planViewModel!!.showMealPlanDialog.value = false}
            1 -> {composeParams.planViewModel!!.showDiscardDialog.value = false}
            2 -> {composeParams.planViewModel!!.showSaveDialog.value = false}
            // Cases 3 to 6 build the same Bundle and differ only in the "destino" value, which is
            // 3, 0, 1 and 2 in that order; with a null menuSharedViewModel the safe call skips the
            // restore and the branch still returns Unit.
            3 -> {
                // "pantalla" and "destino" hold enum ordinals
                composeParams.menuSharedViewModel?.restoreState(Bundle().apply {
                    putInt(
                        "pantalla",
                        8
                    )
                    putInt("destino", 3)
                })
                Unit
            }
            4 -> {
                composeParams.menuSharedViewModel?.restoreState(Bundle().apply {
                    putInt(
                        "pantalla",
                        8
                    )
                    putInt("destino", 0)
                })
                Unit
            }

            5 -> {
                composeParams.menuSharedViewModel?.restoreState(Bundle().apply {
                    putInt(
                        "pantalla",
                        8
                    )
                    putInt("destino", 1)
                })
                Unit
            }
            6 -> {
                composeParams.menuSharedViewModel?.restoreState(Bundle().apply {
                    putInt(
                        "pantalla",
                        8
                    )
                    putInt("destino", 2)
                })
                Unit
            }
            // In cooking mode only the onboarding flow is shown; otherwise haptics follow the
            // vibration preference, the sync starts on the IO dispatcher without being awaited,
            // and the water-intake sheet opens at once with an empty arguments Bundle.
            7 -> {
                if (composeParams.sharedPreferencesDraleto!!.isCookingMode) {
                    ViewUtils.showOnboardingFlow(composeParams.fragment!!, composeParams.sharedPreferencesDraleto!!,composeParams.planViewModel!!)
                } else {
                    ViewUtils.setHapticEnabled(
                        composeParams.fragment!!,
                        composeParams.sharedPreferencesDraleto!!.isPhoneVibrationEnabled
                    )
                    // The launch is tied to viewModelScope, so the sync keeps running after this
                    // callback returns and is cancelled only when the view model is cleared.
                    composeParams.planViewModel!!.let { planViewModel ->
                        planViewModel.viewModelScope.launch(Dispatchers.IO) {
                            planViewModel.startFirebaseRealTimeSyncAndAwaitFirstData()
                        }
                    }
                    WaterIntakeFragment().apply {
                        arguments = Bundle()
                    }.show(composeParams.fragment!!.parentFragmentManager, "")
                }
            }
            // The history reload is only started here and the back stack is popped right after, so
            // the reload may still be running when the previous screen reappears.
            8 -> {
                composeParams.exerciseViewModel!!.let { exerciseViewModel ->
                    exerciseViewModel.viewModelScope.launch(Dispatchers.IO) {
                        exerciseViewModel.reloadSearchHistory()
                    }
                }
                composeParams.fragment!!.findNavController().popBackStack()
                Unit
            }
            9 -> {
                // Cases 9 and 26 set accountState to false and true respectively, and do nothing
                // when the view model or its state is null.
                composeParams.accountViewModel?.accountState?.value = false
            }
            10 -> {
                ViewUtils.openScreen(composeParams.fragment!!, null, null, "EXPORT_EXCEL", 7)
            }
            11 -> {
                println("click")
                // Settings open only when the user is loaded and isPremium() is exactly false; a
                // null view model, a null user or a premium user makes the comparison fail, and
                // nothing happens.
                if (composeParams.menuSharedViewModel?.userLiveData?.value?.isPremium() == false) {
                    composeParams.fragment?.let {
                        ViewUtils.openScreen(it, null, null, "CALORIES_AND_MACROS_SETTINGS", 7)
                    }
                }
            }
            12 -> {
                println("click")
                if (composeParams.menuSharedViewModel?.userLiveData?.value?.isPremium() == false) {
                    composeParams.fragment?.let {
                        ViewUtils.openScreen(it, null, null, "CALORIES_AND_MACROS_SETTINGS", 7)
                    }
                }
            }
            13 -> {
                composeParams.databaseViewModel!!.showEmptyState.value = true
            }
            14 -> {dispatchResult(R.id.nav_plan, composeParams.fragment!!.getFragmentNavController())}
            // Cases 15 and 16 return true only when the flag is present and true; missing
            // arguments or a missing key give false.
            15 -> {composeParams.fragment!!.arguments?.getBoolean("ARGS_NAVIGATE_FOODS", false) == true}
            16 -> {composeParams.fragment!!.arguments?.getBoolean("ARGS_NAVIGATE_CALORIES_AND_MACROS", false) == true}
            // The elvis operator covers a missing arguments Bundle, so callers always get a
            // non-null String; the else branch reads the same key.
            17 -> {composeParams.fragment!!.arguments?.getString("openView", "") ?: ""}
            18 -> {
                ViewUtils.setBottomNavVisible(composeParams.fragment!!, true)
                composeParams.planViewModel!!.apply {
                    // Both dates are taken at the same instant, so the record is requested for the
                    // current moment. The liveData block runs only once an observer is active, and
                    // its result goes to DailyRecordObserver, which is bound to the view lifecycle
                    // and stops observing when the view is destroyed.
                    val date = Date()
                    val endDate = Date()
                    val localRecordLiveData = liveData(coroutineContext) {
                        emit(getDailyRecord(date, endDate))
                    }
                    localRecordLiveData.observe(composeParams.fragment!!.viewLifecycleOwner, DailyRecordObserver(composeParams, 0))
                }
                Unit
            }
            19 -> {
                composeParams.configurationPlanViewModel?.onEvent(CalroRiaUiState(6))
                Unit
            }
            20 -> {dispatchResult(R.id.nav_support, composeParams.fragment!!.getFragmentNavController())}
            21 -> {dispatchResult(R.id.nav_settings, composeParams.fragment!!.getFragmentNavController())}
            22 -> {
                composeParams.configurationPlanViewModel!!.apply {
                    // No dispatcher is passed here, unlike the sync and history launches, so
                    // loadConfiguration starts on viewModelScope's main dispatcher.
                    viewModelScope.launch {
                        loadConfiguration()
                    }
                }
                Unit
            }
            23 -> {
                composeParams.planViewModel?.setLoading(false)
                Unit
            }
            24 -> {
                // Unlike cases 11 and 12, this case uses !! on the view model and on the user
                // value, so a missing user throws instead of being ignored.
                if (composeParams.menuSharedViewModel!!.userLiveData.value!!.isPremium() == false) {
                    ViewUtils.openScreen(composeParams.fragment!!, null, null, "CALORIES_AND_MACROS_SETTINGS", 7)
                }
            }
            25 -> {
                val navController = composeParams.fragment!!.getFragmentNavController()
                // Import proceeds only when the current destination is the settings menu; from any
                // other destination the click has no effect.
                if (navController.currentDestination?.id == R.id.settings_menu) {
                    composeParams.draletoAnalyticsmanager?.let { draletoAnalyticsmanager ->
                        try {
                            val bundle = Bundle().apply {
                                putString("option", "importData")
                            }
                            Log.d("LogEvent", "========= settingsOption $bundle =========")
                            draletoAnalyticsmanager.analytics.logEvent(bundle, "settingsOption")
                        } catch (e: Exception) {
                            Log.e("LogEvent", "fail", e)
                        }
                    }
                    navController.navigate(R.id.init_import, null, null)
                }
            }
            26 -> {composeParams.accountViewModel?.accountState?.value = true}
            27 -> {
                println(
                    "sourceQonversion premimu "+composeParams.sharedPreferencesDraleto!!.sourceQonversionPremium
                )
                println(
                    "isPremiumFromCouponEndDate "+composeParams.sharedPreferencesDraleto!!.isPremiumFromCouponEndDate
                )
                // The cancel tap is logged before a destination is chosen; an exception from the
                // tracker is printed and the branch carries on.
                composeParams.profileViewModel?.let { vieModel ->
                    vieModel.tracker?.let { tracker ->
                        try {
                            Log.d("LogEvent", " ======= cancelSubTap ==========")
                            val bundle = Bundle()
                            tracker.analytics.logEvent(bundle, "cancelSubTap")
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                    }
                }
                // A coupon-based premium takes priority and opens an external web page; otherwise
                // the stored premium source decides between another web page and the in-app
                // subscription screen.
                if (composeParams.sharedPreferencesDraleto!!.isPremiumFromCouponEndDate) {
                    composeParams.fragment!!.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            "https://web.example/".toUri()
                        )
                    )
                }else{
                    if (composeParams.sharedPreferencesDraleto!!.sourceQonversionPremium=="Stripe"){
                        composeParams.fragment!!.startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                "https://web.example".toUri()
                            )
                        )
                    }else{
                        composeParams.fragment!!.getFragmentNavController().navigate(R.id.subscription_menu, null, null)
                    }
                }
            }
            28 -> {
                // The fragment is passed as both arguments, and the pop happens only when
                // canNavigate allows it.
                if (ViewUtils.canNavigate(composeParams.fragment,composeParams.fragment)) {
                    composeParams.fragment!!.getFragmentNavController().popBackStack()
                }
            }
            else -> composeParams.fragment!!.arguments?.getString("openView", "") ?: ""
        }
}
