/*
 * Turns a fixed index into one of many UI handlers behind a single (Any?) -> Unit callback, and
 * reads the fragment and view models each handler needs from a shared ComposeParams holder. The
 * argument is untyped and each branch casts it to the type it expects, so every index must be
 * paired with a matching value. Branches gate exports on premium status, open the paywall with a
 * source tag, react to activity results, update planner and meal-tracking settings, submit picked
 * photos and log share analytics.
 */
package app.ui.compose2

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.util.Log
import androidx.activity.result.ActivityResult
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import utils.ViewUtils
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.ui.activities.ProfilePlanActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The index is set at construction and picks the same branch on every call; any value outside 0 to
 * 11 falls to the share-analytics branch.
 */
internal class ComposeAction(
    val composeParams: ComposeParams,
    val index: Int,
) : (Any?) -> Unit {

    /**
     * obj must be a Bitmap for 2, a String for 5, 6 and the default, an ActivityResult for 7 and
     * 11, a Boolean for 8 and 9, and a Uri or null for 10; other indices ignore it, and a
     * mismatched type throws at the cast.
     */
    override fun invoke(obj: Any?) {
        when (index) {
            0 -> {
                // The cast throws if the user LiveData holds no value yet, so the user must be
                // loaded before this branch fires.
                val user = (composeParams.menuSharedViewModel!!.userLiveData.value as User)
                // Premium users only raise a request flag here, while others get the paywall with
                // source "EXPORT_DAY"; here the fragment is passed without a null check.
                if (user.isPremium) {
                    composeParams.planViewModel!!.exportDayRequested.value = true
                } else {
                    ViewUtils.openPaywall(composeParams.fragment, null, null, "EXPORT_DAY", 7)
                }
                return
            }
            1 -> {
                val user = (composeParams.menuSharedViewModel!!.userLiveData.value as User)
                if (user.isPremium) {
                    // This is the same premium gate as index 0 and differs only in which request
                    // flag is raised.
                    composeParams.planViewModel!!.exportDayAltRequested.value = true
                } else {
                    ViewUtils.openPaywall(composeParams.fragment, null, null, "EXPORT_DAY", 7)
                }
                return
            }
            2 -> {
                val bitmap = (obj as Bitmap)
                // Because postValue is used, this branch may run off the main thread; the size is
                // then printed height first, so a bitmap 1920 high and 1080 wide prints "1920 -
                // 1080".
                composeParams.planViewModel!!.capturedBitmap.postValue(bitmap)
                System.out.println("bitmap size")
                val sizeText = bitmap.height.toString() + " - " + bitmap.width.toString()
                System.out.println(sizeText)
                return
            }
            3 -> {
                System.out.println("onTap")
                // Indices 3 and 4 behave alike: they ignore obj and open the paywall with a fixed
                // settings source.
                ViewUtils.openPaywall(
                    composeParams.fragment!!,
                    null,
                    null,
                    "CALORIES_AND_MACROS_SETTINGS",
                    7
                )
                return
            }
            4 -> {
                System.out.println("onTap")
                ViewUtils.openPaywall(
                    composeParams.fragment!!,
                    null,
                    null,
                    "CALORIES_AND_MACROS_SETTINGS",
                    7
                )
                return
            }
            5 -> {
                // Indices 5 and 6 take the paywall source string from the caller instead.
                val from = (obj as String)
                ViewUtils.openPaywall(composeParams.fragment!!, null, null, from, 7)
                return
            }
            6 -> {
                val from = (obj as String)
                ViewUtils.openPaywall(composeParams.fragment!!, null, null, from, 7)
                return
            }
            7 -> {
                val result = (obj as ActivityResult)
                val resultCode = result.resultCode
                val message = "RESULT_CODE $resultCode"
                System.out.println(message)
                // Only result code 1000 leads anywhere; every other code is just printed.
                if (resultCode == 1000) {
                    System.out.println("NAVIGATION")
                    // Inside ProfilePlanActivity the activity is finished; in any other host the
                    // nav controller moves to a fixed destination id.
                    if (composeParams.fragment!!.activity is ProfilePlanActivity) {
                        composeParams.fragment!!.activity?.finish()
                    } else {
                        composeParams.fragment!!.findNavController()
                            .navigate(2131364974, null, null)
                    }
                }
                return
            }
            8 -> {
                val newStateBoolean = (obj as Boolean)
                // The planner state is written for the current user before plannerStateUpdated is
                // raised.
                composeParams.rechangeViewModel!!.setUserPlannerState(
                    composeParams.menuSharedViewModel!!.userLiveData.value as User, newStateBoolean, true
                )
                composeParams.rechangeViewModel!!.plannerStateUpdated.value = true
                return
            }
            9 -> {
                val allow = (obj as Boolean)
                val rechangeViewModel = composeParams.rechangeViewModel!!
                val user = composeParams.menuSharedViewModel!!.userLiveData.value as User
                val trackMealState = rechangeViewModel.isTrackMealOnHealthConnect
                // The new value is stored first and then read back, so a false allow takes the
                // disable path.
                trackMealState.value = allow
                if (!trackMealState.value) {
                    // The disable cleanup runs on the IO dispatcher in the view model's scope, and
                    // the updated flag below is set without waiting for it to finish.
                    rechangeViewModel.viewModelScope.launch(Dispatchers.IO) {
                        rechangeViewModel.onTrackMealOnHealthConnectDisabled()
                    }
                } else {
                    rechangeViewModel.isHealthConnectConnected.value
                }
                composeParams.rechangeViewModel!!.trackMealOnHealthConnectUpdated.value = true
                return
            }
            10 -> {
                val uri = (obj as Uri?)
                if (uri != null) {
                    composeParams.createFoodWithPhotoViewModel!!.selectedPhotoUri.submit(uri)
                }
                return
            }
            11 -> {
                val result = (obj as ActivityResult)
                // A photo is submitted only when the result code is -1 and the returned Intent
                // carries a data Uri; any other result is dropped.
                if (result.resultCode == -1) {
                    val intent: Intent? = result.data
                    val data = if (intent != null) intent.data else null
                    if (data != null) {
                        composeParams.createFoodWithPhotoViewModel!!.selectedPhotoUri.submit(data)
                    }
                }
                return
            }
            else -> {
                val txt = (obj as String)
                val draletoAnalyticsmanager = composeParams.draletoAnalyticsmanager
                // With no analytics manager nothing is logged; otherwise the text goes into an
                // "options" extra of a shareCardContent event, and any exception is caught so the
                // callback still returns normally.
                if (draletoAnalyticsmanager != null) {
                    try {
                        val bundle = Bundle()
                        bundle.putString("options", txt)
                        val msg = "======= shareCardContent  $bundle======="
                        Log.d("LogEvent", msg)
                        draletoAnalyticsmanager.getAnalytics().logEvent(bundle, "shareCardContent")
                    } catch (e: Exception) {
                        e.toString()
                    }
                }
                return
            }
        }
    }
}
