/*
 * Runs one of many unrelated UI callbacks as a one-argument function, picked by the integer
 * branch, with the two values captured at construction, first and second, giving that callback its
 * context. Callers must build each instance with the branch and captured types that branch
 * expects, because invoke casts p1, first and second only when it runs, so a mismatch fails then
 * with ClassCastException. Branches cover analytics logging, reminder navigation, scan and
 * activity results, meal-item sheets, lazy list item registration and Compose state updates. Most
 * branches return Unit, and any branch number not matched explicitly falls through to the final
 * text-field forwarding.
 */
package app.healthconnect2

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.lifecycle.liveData
import coach.CoachChatViewModel
import coach.IntentArgs
import app.ui.compose2.ComposableSlotLambda
import app.database.tab.DatabaseViewModel
import app.feature.screens.CloseChatEffect
import app.feature.screens.ItemClickHandler
import app.feature.screens.MultiActionCallback
import app.draleto.utils.AppConstants2
import app.draleto.utils.BottomSheetFactory
import app.draleto.utils.DraletoHelpers
import app.draleto.utils.RecipeBottomSheet
import app.healthconnect.HealthConnectDataTypes
import app.healthconnect.HealthConnectPermissionManager
import app.logging.SafeLogScope
import app.meal.listeners.QuickItemSheet
import app.menu.MenuObserver
import app.nutrition.createfood.CreateFoodUIState
import app.nutrition.progress.ProgressTrackerViewModel
import app.nutrition.progress.UserWeightEmitter
import app.progress.LazyItemTypeMapper
import app.reminder.FeatureReminderUiState
import app.utils.deepCopy
import extensions.showMessage
import app.weight.SheetVisibilityEffect
import ui.WeightUIState
import melnomex.AppFeature
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.MealItem
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.QuickItem
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Food
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.RalveVelNutritionLabelWithImage
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.regulatItem.PlannerFood
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.regulatItem.RalveVelFrontPackageWithImage
import com.dalrivo.technologies.Draleto.refactor.ui.activities.dataclass.ReportedAtributionSealed
import com.dalrivo.technologies.Draleto.refactor.ui.activities.menuActivity.MenuActivity
import com.dalrivo.technologies.Draleto.refactor.ui.activities.menuActivity.compose.SearchByNameState
import com.dalrivo.technologies.Draleto.refactor.ui.teams.waitingroom.views.WaitingRoomTeams
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.Constraints
import androidx.activity.result.ActivityResult
import androidx.compose.material3.SheetState
import kotlinx.coroutines.launch

/**
 * Single-argument callback whose behaviour is selected by [branch];
 * [first] and [second] hold the values captured for that callback.
 */
class UpdateNoteContinuation(val first: Any?, val second: Any?, val branch: Int) : Function1<Any?, Any?> {

    /**
     * Puts the arguments into the primary constructor in swapped order, the user as first and the
     * activity as second, which is the layout branch 7 reads; this constructor always produces
     * branch 7.
     */
    constructor(activity: MenuActivity, user: User) : this(user, activity, 7)

    /**
     * Every cast below is unchecked, so a value of the wrong type is only detected when the
     * callback fires, not when the object is created.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        return when (branch) {
            // Branch 0 adds two string entries to the log scope passed as p1; first must be a User
            // and second a PreferenceHolder.
            0 -> {
                val logScope = p1 as SafeLogScope
                val user = first as User
                val lastSync = second as PreferenceHolder

                logScope.put("is_premium", user.isPremium.toString())
                // orEmpty covers a null result and ifEmpty then turns the empty string, which is
                // also the default for a missing key, into "never"; a stored sync value is logged
                // unchanged.
                logScope.put("last_sync",
                    lastSync.preferencesManager.sharedPreferences
                        .getString("LAST_HEALTH_CONNECT_FETCH_SYNCHRONIZATION", "")
                        .orEmpty()
                        .ifEmpty { "never" }
                )

                kotlin.Unit
            }
            // Branch 5 ignores p1, passes both captured values to p5.d_2.a and returns whatever
            // D0.k_2 returns instead of Unit.
            5 -> {
                val permissionState = first as p5.d_2
                val launcher = second as q5.a_2

                p5.d_2.a(permissionState, launcher)
                D0.k_2(launcher, 14)
            }
            6 -> {
                val feature = p1 as AppFeature
                val activity = first as MenuActivity
                val promoState = second as State<FeatureReminderUiState>

                // The reminder state is reset before acting on the feature, with false as its
                // first argument while the current promo state's appFeature is kept.
                activity.mainViewModel.promoState.k(
                    null,
                    FeatureReminderUiState(false, promoState.value.appFeature)
                )

                // Each listed feature logs an analytics event, opens a view by key, then marks the
                // feature used before calling refresh, so refresh sees the new mark; other
                // features fall to else and only get the reset above.
                when (feature) {
                    AppFeature.CHAT_TEXT -> {
                        val analyiticManager = activity.analyiticManager
                        // The try/catch keeps a failing analytics call from stopping the
                        // navigation and feature marking that follow.
                        try {
                            Log.d("LogEvent", " ======= featureReminderText ==========")
                            analyiticManager.eventLogger().logEvent(Bundle(), "featureReminderText")
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        activity.mainViewModel.openView("tallaria")
                        activity.melnoMexManager.markFeatureUsed(AppFeature.CHAT_TEXT)
                        activity.melnoMexManager.refresh()
                    }
                    AppFeature.COACH -> {
                        val analyiticManager = activity.analyiticManager
                        try {
                            Log.d("LogEvent", " ======= featureReminderCoach ==========")
                            analyiticManager.eventLogger().logEvent(Bundle(), "featureReminderCoach")
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        activity.mainViewModel.openView("draletoCoach")
                        activity.melnoMexManager.markFeatureUsed(AppFeature.COACH)
                        activity.melnoMexManager.refresh()
                    }
                    AppFeature.CHAT_AI_BELDERIA -> {
                        val analyiticManager = activity.analyiticManager
                        try {
                            Log.d("LogEvent", " ======= featureReminderBelderia ==========")
                            analyiticManager.eventLogger().logEvent(Bundle(), "featureReminderBelderia")
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        activity.mainViewModel.openView("openBelderia")
                        activity.melnoMexManager.markFeatureUsed(AppFeature.CHAT_AI_BELDERIA)
                        activity.melnoMexManager.refresh()
                    }
                    AppFeature.CHAT_VOICE -> {
                        // Unlike the other three features, the voice view is opened before the
                        // analytics event is logged.
                        activity.mainViewModel.openView("openTallariaVoice")
                        val analyiticManager = activity.analyiticManager
                        try {
                            Log.d("LogEvent", " ======= featureReminderVoice ==========")
                            analyiticManager.eventLogger().logEvent(Bundle(), "featureReminderVoice")
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        activity.melnoMexManager.markFeatureUsed(AppFeature.CHAT_VOICE)
                        activity.melnoMexManager.refresh()
                    }
                    else -> Unit
                }
                kotlin.Unit
            }
            7 -> {
                val totalWeeks = p1 as Int
                val activity = second as MenuActivity
                val user = first as User

                val viewModel = activity.progressViewModel
                // Builds a new LiveData on the progress view model's coroutine context, with
                // UserWeightEmitter as its block and the Int p1 as the week count; observing with
                // the activity as owner ties the observer to the activity's lifecycle, and each
                // call adds another LiveData and observer.
                liveData(
                        viewModel.coroutineContext,
                        block = UserWeightEmitter(viewModel, user, totalWeeks, null)
                    ).observe(
                    activity,
                    MenuObserver(activity, 13)
                )

                kotlin.Unit
            }
            // first is a nullable DatabaseViewModel, so when it is null every view model call
            // below is skipped and only the print runs.
            8 -> {
                val result = p1 as ActivityResult
                val context = second as Context
                println("scan create food response")
                (first as DatabaseViewModel?)?.setScanFinished(true)
                // A cancelled scan runs the search that was pending before the scanner opened.
                if (result.resultCode == Activity.RESULT_CANCELED) {
                    (first as DatabaseViewModel?)?.pendingSearchText?.let {
                        // Only a non-empty pending text triggers searchFood, and the text is then
                        // cleared so the same search is not repeated on the next cancel.
                        if (it.value?.isNotEmpty() == true) {
                            (first as DatabaseViewModel?)?.searchFood(it.value!!)
                            (first as DatabaseViewModel?)?.setPendingSearchText("")
                        }
                    }
                }
                // Result codes other than RESULT_OK and RESULT_CANCELED only mark the scan as
                // finished.
                if (result.resultCode == Activity.RESULT_OK) {
                    val data = result.data

                    val ralveVelFrontPackage = data?.let {
                        // From API 33 the extra is read through IntentArgs; older versions use the
                        // deprecated getSerializableExtra, whose safe cast gives null instead of
                        // throwing when the extra has another type.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            IntentArgs.getRalveVelFrontPackage(it) as RalveVelFrontPackageWithImage?
                        } else {
                            @Suppress("DEPRECATION")
                            val serializable = it.getSerializableExtra("SCAN_FOOD_PACKAGE")
                                    as? RalveVelFrontPackageWithImage
                            serializable
                        }
                    }

                    val ralveVelNutritionalLabel = data?.let {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            IntentArgs.getRalveVelNutritionLabel(it) as RalveVelNutritionLabelWithImage?
                        } else {
                            @Suppress("DEPRECATION")
                            val serializable = it.getSerializableExtra("SCAN_FOOD_NUTRITIONAL_LABEL")
                                    as? RalveVelNutritionLabelWithImage
                            serializable
                        }
                    }

                    // A null intent or a missing barcode extra gives an empty code.
                    val scannedBarcode = data?.getStringExtra("SCANNED_BARCODE") ?: ""

                    // Starts from createFoodMethod "notFound" and the scanned code; each scan
                    // result is applied only when its data is non-null, the nutrition label before
                    // the front package, and with neither the create-food screen opens from this
                    // base state.
                    var updatedState = CreateFoodUIState(code = scannedBarcode, createFoodMethod = "notFound")

                    if (ralveVelNutritionalLabel?.data != null)
                        updatedState =
                            updatedState.withNutritionLabel(ralveVelNutritionalLabel, context)

                    if (ralveVelFrontPackage?.data != null)
                        updatedState = updatedState.withFrontPackage(
                            ralveVelFrontPackage,
                            context
                        )
                    (first as DatabaseViewModel?)?.openCreateFood(updatedState)
                }
                kotlin.Unit
            }
            9 -> {
                // Branch 9 logs the typed text together with the barcode only when an analytics
                // manager exists; reading the barcode requires the search state held in second to
                // be SearchByNameState.Open at that moment.
                val stringSearch = p1 as String
                (first as DatabaseViewModel?)?.analyticsManager?.let { analytics ->
                    val barcode = ((second as MutableState<*>).value as SearchByNameState.Open).barcode
                    // Building and logging the bundle sit in try/catch, so an analytics failure
                    // does not block the state changes below.
                    try {
                        val params = Bundle().apply {
                            putString("barcode", barcode)
                            putString("search", stringSearch)
                        }
                        Log.d("LogEvent", " ======= stringBarcodeNotFound $params ==========")
                        analytics.eventLogger().logEvent(params, "stringBarcodeNotFound")
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                (first as DatabaseViewModel?)!!.setSearchByNameState(SearchByNameState.Searching(stringSearch))
                (first as DatabaseViewModel?)?.setSearchSource(AppConstants2.SEARCH_DATABASE)
                kotlin.Unit
            }
            // Branch 10 launches CloseChatEffect with the chat view model on the captured scope
            // and returns at once without waiting for it.
            10 -> {
                (first as CoroutineScope).launch(block = CloseChatEffect(second as CoachChatViewModel, null) as suspend kotlinx.coroutines.CoroutineScope.() -> Unit)

                kotlin.Unit
            }
            11 -> {
                val params = first as ComposeParams
                val it = second as MealItem
                // templateState must hold a value here; its daily record's real registration date,
                // which may be null, becomes the external date for every sheet below.
                val shared = params.shareAsTemplateViewModel!!.templateState.value!!
                val realDate = shared.dailyrecord?.realRegistrationDate
                // The opening flag is set before any sheet is shown; an item of none of the four
                // types still sets it, but nothing opens.
                params.shareAsTemplateViewModel?.isOpeningItem?.k(null, true)

                // PlannerFood is tested before Food, so a planner item opens with
                // openFromListDialog true while any other Food opens with false.
                if (it is PlannerFood) {
                    DraletoHelpers.newFoodDescriptionDialog(
                        it.deepCopy(),
                        openFromListDialog = true,
                        registerButton = false,
                        registerFromMenuActivity = true,
                        externalDate = realDate,
                        contextMealID = it.mealID
                    ).show(params.fragment!!.parentFragmentManager, "TAG_FOOD_DESCRIPTION")
                } else if (it is Food) {
                    DraletoHelpers.newFoodDescriptionDialog(
                        it.deepCopy(),
                        openFromListDialog = false,
                        registerButton = false,
                        registerFromMenuActivity = true,
                        externalDate = realDate, contextMealID = it.mealID
                    ).show(params.fragment!!.parentFragmentManager, "TAG_FOOD_DESCRIPTION")
                } else if (it is Recipe) {
                    // Belderia recipes are passed as they are, while every other item is deep-copied
                    // first.
                    if (it.isBelderiaRecipe) {
                        // Unlike the other recipe path, this sheet gets no used ingredients,
                        // external date or screen source; the other path passes the planner meal
                        // items and "plan".
                        RecipeBottomSheet.newInstance(it, openFromListDialog = true, registerFromMenuActivity = true, contextMealID = it.mealID).show(params.fragment!!.parentFragmentManager, "TAG_BELDERIA_BOTTOMSHEET")
                    } else {
                        BottomSheetFactory.newRecipeSheet(it.deepCopy(), usedIngredients = params.databaseViewModel?.plannerMealItems?.value, externalDate = realDate,
                            screenSource = "plan").show(params.fragment!!.parentFragmentManager, "TAG_RECIPE_BOTTOMSHEET")
                    }

                } else if (it is QuickItem) {
                    // The deep copy is cast back to QuickItem before it is stored in the
                    // arguments.
                    val item = it.deepCopy() as QuickItem
                    val quickBottomSheet = QuickItemSheet()
                    val args = Bundle()
                    // The bundle is attached before it is filled; the sheet holds the same Bundle
                    // reference, so the values put below are present when it is shown.
                    quickBottomSheet.arguments = args
                    args.putBoolean("actualizarAlimento", true)
                    args.putBoolean("ARGS_IS_FRIN_PLAN_FRAGMENT", true)
                    args.putSerializable("MEAL_ITEM", item)
                    quickBottomSheet.show(params.fragment!!.parentFragmentManager, "QuickRecordBottomSheet")
                }
                kotlin.Unit
            }
            12 -> {
                val shareMethod = p1 as String
                val fromPhotoAttribution = second as String?
                val params = first as ComposeParams
                val analytics = params.draletoAnalyticsmanager
                // The share event is logged only when an analytics manager is present; a null
                // attribution source is stored as a null string in the bundle.
                if (analytics != null) {
                    try {
                        val bundle = Bundle().apply {
                            putString("source", fromPhotoAttribution)
                            putString("options", shareMethod)
                        }
                        Log.d("LogEvent", " ======= shareBackground $bundle ==========")
                        analytics.eventLogger().logEvent(bundle, "shareBackground")
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                kotlin.Unit
            }
            // Branch 15 registers foods.size items in the lazy list scope and gives the same list
            // to the key, type and content lambdas, with the click handler from second passed to
            // the content.
            15 -> {
                val scope = p1 as LazyListScope
                val foods = first as List<*>
                val indexLambda = s0.g_2(2)
                scope.s(
                    foods.size,
                    MultiActionCallback(indexLambda, foods, 4),
                    LazyItemTypeMapper(foods, 18),
                    b1.d_2(
                        2039820996,
                        ComposableSlotLambda(
                            foods,
                            second as ItemClickHandler,
                            foods,
                            4
                        ),
                        true
                    )
                )
                kotlin.Unit
            }
            // Same registration as branch 15 but for the recipe list; only the integer arguments
            // 3, 5 and 19 differ from 2, 4 and 18.
            16 -> {
                val scope = p1 as LazyListScope
                val recipes = first as List<*>
                val indexLambda = s0.g_2(3)
                scope.s(
                    recipes.size,
                    MultiActionCallback(indexLambda, recipes, 5),
                    LazyItemTypeMapper(recipes, 19),
                    b1.d_2(
                        2039820996,
                        ComposableSlotLambda(
                            recipes,
                            second as ItemClickHandler,
                            recipes,
                            5
                        ),
                        true
                    )
                )
                kotlin.Unit
            }
            17 -> {
                val data = p1 as o6.g_2
                val ratioState = second as MutableState<Float>
                val drawable = data.b.a

                // Stores the drawable's width divided by its height, for example 1200 by 800 gives
                // 1.5; the division is in float, so a zero height gives Infinity or NaN rather
                // than an exception.
                ratioState.value = drawable.intrinsicWidth.toFloat() / drawable.intrinsicHeight
                kotlin.Unit
            }
            // Branch 18 ignores p1 and calls f with null on the captured object.
            18 -> {
                (first as sm.c_2).f(null)

                kotlin.Unit
            }
            19 -> {
                val holder = first as t0.c_2
                // Each reference is used and then cleared, so a repeated invocation finds null and
                // both safe calls do nothing.
                holder.r?.b()
                holder.r = null
                val handle = second as t0.d_2
                handle.e?.I(kotlin.Unit)
                handle.e = null
                kotlin.Unit
            }
            22 -> {
                val wrapperResult = p1 as ActivityResult
                val healthConnectManager = first as HealthConnectPermissionManager
                val callbackRef = second as Ref.ObjectRef<*>

                // The permission check runs only when the returned activity result is RESULT_OK;
                // the callback is read from the ObjectRef at this point, so whatever was assigned
                // to it after construction is the one used.
                if (wrapperResult.resultCode == android.app.Activity.RESULT_OK) {
                    healthConnectManager.checkPermissions(
                        HealthConnectDataTypes.DEFAULT,
                        callbackRef.element as Function1<Any?, Any?>,
                        null
                    )
                }
                kotlin.Unit
            }
            24 -> {
                val scope = p1 as q1.M_2
                val animatable = first as Animatable<*, *>
                val config = second as State<*>

                // The State value is capped at 1.6 before use, for example 2.0 becomes 1.6 while
                // 1.2 stays 1.2, and the same capped value goes to both n and o.
                val scale = minOf((config.value as Number).toFloat(), 1.6f)
                scope.n(scale)
                scope.o(scale)
                // z receives half of the animatable's d(), for example 40 gives 20.
                scope.z((animatable.d() as Number).toFloat() / 2f)
                kotlin.Unit
            }
            25 -> {
                val secondaryText = p1 as String
                // apply returns the same string, so setText runs on the view holder first and the
                // state then receives the identical text.
                val viewHolder = first as ReportedAtributionSealed.ReportedAtributionWithText
                (second as MutableState<String>).value = secondaryText.apply {
                    viewHolder.setText(this)
                }
                kotlin.Unit
            }
            26 -> {
                val showSavePicture = p1 as Boolean
                val scope = first as CoroutineScope
                val sheetState = second as SheetState
                // Launches SheetVisibilityEffect with the requested flag and sheet state; the
                // launch is not awaited, so this returns before the sheet changes.
                scope.launch(
                    block = SheetVisibilityEffect(showSavePicture, sheetState, null)
                )
                kotlin.Unit
            }
            27 -> {
                val response = p1 as Response<*>
                // Only a successful response updates the note, while an error response is ignored.
                when (response) {
                    is Response.Success -> {
                        val viewModelRef = first as Ref.ObjectRef<*>
                        // The current weight comes from the view model's uiState, which must be a
                        // WeightUIState; its real registration date is passed together with the
                        // note text held in second.
                        val weight = ((viewModelRef.element as ProgressTrackerViewModel).uiState.value as WeightUIState).weight
                        (viewModelRef.element as ProgressTrackerViewModel?)?.updateNote(
                            second as String?,
                            weight!!.fetchRealRegistrationDate()
                        )
                    }

                    is Response.Error -> Unit
                }
                kotlin.Unit
            }
            28 -> {
                val shareWithApps = p1 as Boolean
                val activity = first as WaitingRoomTeams
                val alertDialog = second as Dialog

                // Only true shows the message and dismisses the dialog; false leaves the dialog
                // open and does nothing.
                if (shareWithApps) {
                    // The message comes from a string resource looked up by its integer id on the
                    // activity.
                    val congratsMessage = activity.getString(2132019917)
                    activity.showMessage(congratsMessage)
                    alertDialog.dismiss()
                }

                kotlin.Unit
            }

            // Library kinds (Compose foundation internals R8 merged into this class) are in UpdateNoteContinuationPending.kt.
            1, 2, 3, 4, 13, 14, 20, 21, 23 ->
                throw IllegalArgumentException("UpdateNoteContinuation: kind $branch is in UpdateNoteContinuationPending.kt")

            else -> {
                // The comparison is against the value captured at construction; TextFieldValue
                // equality covers text, selection and composition, so moving only the cursor still
                // forwards, and a null first always forwards.
                val newValue = p1 as TextFieldValue
                // Only forwards values that differ from the current one.
                if (first as TextFieldValue? != newValue) {
                    (second as Function1<Any?, Any?>).invoke(newValue)
                }
                kotlin.Unit
            }
        }
    }
}
