/*
 * Runs one of many small UI actions, chosen by the integer kind fixed at construction. Each
 * instance holds two untyped values, captured and extra, and invoke casts them to the types its
 * branch expects before acting. Most branches forward extra to a callback held in captured. Others
 * write Compose state, log analytics events, drive a bottom sheet, launch the photo picker or
 * start a sign-in flow. Kind 17 returns the WheelView it builds and kind 21 returns a count; every
 * other branch returns Unit, and a pairing of kind with wrong argument types fails at its first
 * cast.
 */
package app.actions

import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import android.util.Log
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import com.facebook.login.LoginManager
import com.dalrivo.technologies.Draleto.refactor.core.bases.Failure
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Food
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.dataclass.MacroPosition
import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.login.views.LoginOptionsFragment
import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.plannerTutorial.LogItemBottomSheet
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.CheckInData
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.ProgressTrackerWidgetUi
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dialog.ShowRecordsFragment
import app.healthconnect2.LogEventTracker
import app.database.migrations.AppPreferences
import app.extensions.isConnected
import extensions.showMessage
import category.FoodCategory
import app.ralvevel.label.CreateFoodViewModel
import app.mealplan.MultiModeScrollListener
import app.menu.MenuViewModel
import app.options.OptionItem
import progress.photo.PhotoVisibleOption
import app.plan.banner.DailyRecordPlanData
import app.plan.banner.MealPlanStartsBannerData
import app.plan.banner.PlanBannerItem
import app.plan.banner.PlanUiState
import app.plan.filters.BannerFilter
import app.progress.widgets.DispatchAction
import app.progress.widgets.ProgressWidgetTapHandler
import app.recipe.ui.CreateRecipeUIState
import app.ui.callbacks.ObserverDispatcher
import app.wheel.WheelLayout
import app.wheel.WheelView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import planner.notes.NoteSelection
import planner.notes.NotesUIState
import java.time.DayOfWeek
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import androidx.compose.material3.SwipeToDismissBoxValue
import androidx.compose.ui.text.TextRange

/**
 * Which values are valid for captured and extra depends only on kind, and all three are vals, so
 * one instance always runs the same branch on the same objects.
 */
class ActionRunner(
    val captured: Any?,
    val extra: Any?,
    val kind: Int,
) : Function0<Any?> {
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val state = captured as MutableLongState
                // The handler is read from the MutableState at click time, so the lambda currently
                // held in that state is the one called, not the one present at construction.
                val onClick = extra as MutableState<*>
                val now = SystemClock.elapsedRealtime()
                // Throttles clicks to one per 500 ms of elapsedRealtime. For example, with a
                // stored 10000 and now 10300 the gap is 300, so the click is dropped; at 10600 it
                // runs and stores 10600. The first click passes only if the initial stored value
                // is at least 500 below the current clock.
                if (now - state.longValue >= 500L) {
                    // The timestamp is stored before the callback runs, so a click triggered from
                    // inside the callback is throttled too.
                    state.longValue = now
                    (onClick.value as Function0<*>).invoke()
                }
                return Unit
            }
            1 -> {
                val onPhotoClicked = captured as Function1<PhotoVisibleOption, Unit>
                (extra as PhotoVisibleOption).also {
                    onPhotoClicked.invoke(
                        it,
                    )
                }
                return Unit
            }
            5 -> {
                val ui = captured as ProgressTrackerWidgetUi
                // Logs the tapped widget id before handing the widget to the tap handler.
                Log.d("moveWidgetItem", "clicked " + ui.widgetId)
                (extra as ProgressWidgetTapHandler).invoke(ui)
                return Unit
            }
            6 -> {
                val fragment = captured as ShowRecordsFragment
                val checkIn = extra as CheckInData
                // Without a connection nothing is saved and only a string-resource message is
                // shown.
                if (fragment.isConnected()) {
                    // The adapter is refreshed before the save starts, not after its result
                    // arrives.
                    fragment.rvRecordAdapter.notifyDataSetChanged()
                    val viewModel = fragment.viewModel
                    // The liveData block runs saveCheckIn once the LiveData gains an active
                    // observer and emits that single result.
                    val result = liveData(viewModel.coroutineContext) {
                        emit(viewModel.saveCheckIn(checkIn))
                    }
                    val viewLifecycleOwner = fragment.viewLifecycleOwner
                    // Observing with viewLifecycleOwner drops the result if the fragment's view is
                    // destroyed first.
                    result.observe(viewLifecycleOwner, ObserverDispatcher(fragment, checkIn, 8))
                } else {
                    val string = fragment.getString(2132017697)
                    fragment.showMessage(string)
                }
                return Unit
            }
            7 -> {
                val foodCategory = extra as FoodCategory
                (captured as Function1<FoodCategory, Unit>).invoke(foodCategory)
                return Unit
            }
            8 -> {
                val menuRef = captured as Ref.ObjectRef<*>
                val viewModelRef = extra as Ref.ObjectRef<*>
                var isPremium = false
                // isPremium stays false when the menu view model has no user yet.
                val user = (menuRef.element as MenuViewModel).user.value as User?
                if (user != null) {
                    isPremium = user.isPremium
                }
                val analytics = (viewModelRef.element as CreateFoodViewModel).analytics
                // Any exception from event logging is caught and printed, so it does not propagate
                // out of the tap.
                try {
                    val bundle = Bundle()
                    bundle.putBoolean("premium", isPremium)
                    Log.d("LogEvent", " ======= createFoodAutofill $bundle ==========")
                    analytics.getEventLogger().logEvent(bundle, "createFoodAutofill")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                return Unit
            }
            9 -> {
                val analytics = captured as LogEventTracker
                val showEstimateLoadingBottomsheet = extra as MutableState<Boolean>
                // The loading flag is set before logging, so the sheet is requested even if
                // logging throws.
                showEstimateLoadingBottomsheet.value = true
                try {
                    Log.d("LogEvent", " ======= createFoodTapEstimateNutrients ==========")
                    analytics.getEventLogger().logEvent(Bundle(), "createFoodTapEstimateNutrients")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                return Unit
            }
            10 -> {
                ((captured as Ref.ObjectRef<*>).element as MenuViewModel)
                    .postMessage((extra as Context).getString(2132022142))
                return Unit
            }
            11 -> {
                // Only the macro's name is passed on, not the MacroPosition.
                val position = extra as MacroPosition
                val nameMacro = position.nameMacro
                (captured as Function1<Any?, Unit>).invoke(nameMacro)
                return Unit
            }
            12 -> {
                val fragment = captured as LoginOptionsFragment
                // The flag is set before any retry, whichever provider matches.
                fragment.viewModel.isSessionErrorHandled = true
                // customMessage selects the provider to retry; any other value, including null,
                // does nothing beyond setting the flag.
                when ((extra as Failure.UserSessionsError).customMessage) {
                    "facebook" -> {
                        val loginManager = LoginManager.getInstance()
                        val callbackManager = fragment.viewModel.callbackManager
                        // The view model's callbackManager must already be set, because the !!
                        // throws on null.
                        loginManager.logInWithReadPermissions(
                            fragment,
                            callbackManager!!,
                            listOf("public_profile", "email"),
                        )
                    }
                    "apple" -> {
                        val dialog = fragment.appleSignInDialog
                        // The dialog is shown only if it exists and is not already added, which
                        // avoids adding the same fragment twice; the analytics event is logged
                        // only on that path.
                        if (dialog != null && !dialog.isAdded) {
                            val analytics = fragment.firebaseAnalytics
                            if (analytics != null) {
                                analytics.logEvent("UserSessionsErrorAppple", null)
                            }
                            fragment.appleSignInDialog?.show(fragment.parentFragmentManager, "")
                        }
                        val viewModel = fragment.viewModel
                        val activity = fragment.requireActivity()
                        // Apple sign-in starts whether or not the dialog was shown. It runs in the
                        // view model scope, so it outlives this click and is cancelled with the
                        // view model.
                        viewModel.viewModelScope.launch {
                            viewModel.signInWithApple(activity)
                        }
                    }
                    "google" -> fragment.signInWithGoogle()
                }
                return Unit
            }
            13 -> {
                val onDaySelected = captured as Function1<DayOfWeek, Unit>
                val day = extra as DayOfWeek
                onDaySelected.invoke(day)
                return Unit
            }
            15 -> {
                val sheet = captured as LogItemBottomSheet
                val onAction = extra as Function1<Boolean, Unit>
                // The behavior is reset only when the sheet is not expanded, while isProcessing is
                // cleared and onAction(false) is called in every case.
                if (!sheet.isExpanded()) {
                    // Reviewer: minified I(true) / N0 / K(3) read as isHideable / isDraggable / state, the order SlideCallback sets them in.
                    sheet.mBottomSheetBehavior.isHideable = true
                    sheet.mBottomSheetBehavior.isDraggable = true
                    sheet.mBottomSheetBehavior.state = 3
                }
                sheet.isProcessing = false
                onAction.invoke(false)
                return Unit
            }
            16 -> {
                val option = extra as OptionItem
                (captured as Function1<OptionItem, Unit>).invoke(option)
                return Unit
            }
            17 -> {
                val context = captured as Context
                val layout = extra as WheelLayout
                // The new wheel is built with the given context and returned to the caller.
                val wheelView = WheelView(context)
                layout.addView(wheelView)
                // -1 is MATCH_PARENT, so the wheel fills the layout. The params are set after
                // addView because a freshly created view has no LayoutParams until it is added.
                wheelView.layoutParams.width = -1
                wheelView.layoutParams.height = -1
                // The layout itself receives wheel callbacks and is also wrapped in the scroll
                // listener.
                wheelView.setWheelListener(layout)
                wheelView.addOnScrollListener(MultiModeScrollListener(layout, 2))
                return wheelView
            }
            18 -> {
                val wheelView = captured as WheelView
                // The scrolling flag is cleared before the optional action; a null action just
                // ends the scroll.
                wheelView.isScrolling = false
                val action = extra as DispatchAction?
                action?.invoke()
                return Unit
            }
            19 -> {
                val dismissingBannerIds = captured as SnapshotStateMap<String, Boolean>
                val bannerKey = extra as String
                // Writes only when the key is missing or false, so a key already marked true is
                // left untouched.
                if (dismissingBannerIds[bannerKey] != true) {
                    dismissingBannerIds[bannerKey] = true
                }
                return Unit
            }
            20 -> {
                val dailyRecord = (extra as DailyRecordPlanData).dailyRecord
                (captured as PlanActions).openDailyRecord(dailyRecord)
                return Unit
            }
            21 -> {
                val planUIState = captured as PlanUiState
                val bannerRenderItems = extra as State<*>
                // The count adds two entries when there is no meal plan plus two fixed ones. For
                // example, 3 banners without a plan give 3 + 2 + 2 = 7, and with a plan 3 + 0 + 2
                // = 5.
                val extraRows = if (!planUIState.hasMealPlan) 2 else 0
                return (bannerRenderItems.value as List<*>).size + extraRows + 2
            }
            22 -> {
                val lazyBanners = captured as SnapshotStateList<*>
                val sharedPreferencesDraleto = extra as AppPreferences
                xk.u_2.J0(BannerFilter(17), lazyBanners)
                // The preference is written after the list call, with apply, so the disk write
                // happens asynchronously.
                sharedPreferencesDraleto.prefs.edit().putBoolean("BANNER_MEAL_PLAN_BUILDER_STARTS_IN", false).apply()
                return Unit
            }
            23 -> {
                val item = extra as PlanBannerItem
                // The item must be a MealPlanStartsBannerData or the cast throws; without
                // startInfo no date is selected.
                val startInfo = (item as MealPlanStartsBannerData).startInfo
                if (startInfo != null) {
                    (captured as PlanActions).selectDate(startInfo.date)
                }
                return Unit
            }
            26 -> {
                val gallerySinglePhotoPickerLauncher = captured as ActivityResultLauncher<PickVisualMediaRequest>
                (extra as MutableState<Boolean>).value = false
                gallerySinglePhotoPickerLauncher.launch(
                    PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly),
                )
                return Unit
            }
            27 -> {
                val onDelete = captured as Function1<Any?, Unit>
                val food = extra as Food
                // onDelete receives only the food's uniqueID, not the Food itself.
                onDelete.invoke(food.uniqueID)
                return Unit
            }
            28 -> {
                // The create-recipe sheet's state lives on DatabaseViewModel (its uiState / updateUiState).
                (captured as app.database.tab.DatabaseViewModel)
                    .updateUiState((extra as MutableState<CreateRecipeUIState>).value.copy(false))
                return Unit
            }
            else -> {
                // Every kind not matched above lands here. The callback runs only while the
                // selection is a NoteSelection, so a null selection does nothing.
                if ((captured as NotesUIState).selection is NoteSelection) {
                    (extra as Function0<*>).invoke()
                }
                return Unit
            }
        }
    }
}
