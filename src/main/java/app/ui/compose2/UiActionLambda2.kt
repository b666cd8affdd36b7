/*
 * Bundles many unrelated UI callbacks into one Function1, where the integer kind picks the body
 * that runs when it is invoked with a single argument. The secondary constructors only reorder
 * their arguments into the five captured slots. Each branch of invoke then casts those slots back
 * to the types it expects, so a slot holding the wrong type surfaces as a ClassCastException on
 * the first call rather than at construction. Branches read and write Compose State objects, view
 * models, fragments and launchers supplied by the caller, and many start coroutines or
 * activity-result launches instead of computing a value. Most branches return Unit, while the
 * DisposableEffect branches return a result object.
 */
package app.ui.compose2

import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.recyclerview.widget.RecyclerView
import app.healthconnect2.LogEventTracker as DraletoAnalyticsManager
import app.analytics.OptionSelectedCallback
import app.core.dialogs.AlertDialogController
import app.core.extensions.UiExtensions
import app.core.extensions.openPaywallFor
import app.core.lambdas.SimpleAction
import app.core.language.AppLanguage
import app.core.locale.LocaleUtils
import app.database.tab.DatabaseViewModel
import app.database.DeleteFavoriteCancelAction
import app.database.DeleteFavoriteConfirmAction
import app.database.createfood.CreateFoodMacros
import app.nutrition.createfood.CreateFoodUIState
import app.database.createfood.MacroInput
import app.database.createfood.macros
import app.healthconnect.HapticType
import app.device.Haptics
import app.device.HealthConnectManager
import app.exercise.ExerciseScreenActions
import app.nutrition.ui.ExerciseUiState
import app.exercise.ExerciseViewModel
import app.exercise.RequestHealthPermissionsTask
import app.exercise.form.ExerciseFormState
import app.exercise.form.ExerciseSheetData
import app.exercise.form.ExerciseSheetType
import app.core.extensions.UiExtensions as _unusedGuard
import app.familyplan.ChangePlanViewModel
import paywall.FamilyPlanSource
import app.profile.callbacks.FamilyPlanViewModel
import app.familyplan.screens.FamilyPlanResultContent
import app.familyplan.screens.FamilyPlanScreens
import app.food.FoodExtras
import app.meals.NumberOfMealsAdapter
import app.meals.NumberOfMealsPaywallAction
import app.meals.NumberOfMealsViewHolder
import app.meals.actions.StateUpdateAction
import app.nutrients.MacroTargetsState
import app.nutrients.format.NutrientTextFormatter
import app.plan.LoadRecurrentExerciseTask
import app.plan.PlanViewModel
import app.plan.compose.CalendarState
import app.plan.compose.PlanContextAction
import app.plan.compose.PlanDialogAction
import app.plan.compose.PlanEvent
import app.plan.compose.PlanScreenActions
import app.plan.compose.PlanStateAction
import app.plan.compose.RemoveObserverResult
import app.plan.compose.ScrollToDateTask
import app.plan.state.OtherItemType
import app.plan.banner.PlanUiState
import app.progress.LoadChartRangeTask
import app.nutrition.progress.ProgressTrackerViewModel as ProgressViewModel
import app.progress.calendar.ScrollToPageTask
import app.progress.charts.ChartPeriod
import app.progress.charts.ChartWidgetKeys
import app.progress.period.PeriodIntent
import app.format.NumberFormatter
import app.recipes.RecipeImageClickListener
import app.recipes.RecipeImageLoadListener
import app.recipes.TextFieldHandler
import app.recipes.detail.RecipeDetailViewModel
import app.recipes.transition.RecipeTransitionCallback
import app.scan.ScanExtras
import app.share.ShareAsTemplateTask
import app.share.ShareAsTemplateViewModel
import app.subscription.ProductSelectionCallback
import app.ui.actions.ItemKeySelector
import app.ui.actions.JoinMasterContent
import app.ui.actions.PreferenceAction
import app.ui.actions.ToggleAction
import app.ui.content.NutrientsViewModel
import app.ui.content.RecipeFavoriteContent
import app.ui.effects.SelectionDisposeResult
import app.ui.effects.SettingsReturnHandler
import app.ui.effects.SettingsReturnObserver
import app.ui.focus.FocusController
import app.ui.keys.ImeActionHandler
import app.ui.keys.KeyboardOptionsSpec
import app.ui.keys.ProductKeySelector
import app.ui.lottie.FavoriteLottieState
import app.ui.navigation.JoinMemberContent
import app.ui.node.NodeLocals
import app.ui.pager.DatesPager
import app.ui.pager.PlanContentPager
import app.ui.platform.PlatformLocals
import app.ui.platform.TextToolbarHost
import app.ui.rows.RowDecorator
import app.ui.tabs.ScrollToTabTask
import app.ui.tabs.TabIndicatorState
import app.ui.tabs.TabListState
import app.ui.tabs.TabScrollSpec
import app.ui.text.TextFieldConfig
import app.ui.text.TextFieldNodeHolder
import com.bumptech.glide.Glide
import com.dalrivo.technologies.Draleto.refactor.core.bases.AlertDialobOject
import com.dalrivo.technologies.Draleto.refactor.core.bases.AppClock
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseViewModel
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Food
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.RegularItem
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.FoodScanMobileNutrientsResponse
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.MetricPreferences
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.NutrientCloudModel
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.RalveVelNutritionLabelWithImage
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.exercises.DefaultExercise
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.exercises.Exercise
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.exercises.RecurrentExercise
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.exercises.SingleExercise
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.exercises.SyncExercise
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.MealType
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.regulatItem.RalveVelFrontPackageWithImage
import com.dalrivo.technologies.Draleto.refactor.ui.cameraDefault.CameraDefaultActivity
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.DatabaseFragment
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.dataclass.DatabaseFavoritesMealItemResponse
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.dataclass.MacroPosition
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.recipeDescription.dataclass.RecipeUiState
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.configurePlan.ui.compose.DropDownItem
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.water.customViews.EditTextCursorCustom
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.FullScreenChartUiState
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.util.Calendar
import java.util.Date
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.weight.data.DateUtils

// Shared holder for several UI callbacks; [kind] selects which body runs on invoke.
class UiActionLambda2 private constructor(
    @JvmField val kind: Int,
    @JvmField val captured1: Any?,
    @JvmField val captured2: Any?,
    @JvmField val captured3: Any?,
    @JvmField val captured4: Any?,
    @JvmField val captured5: Any?,
) : Function1<Any?, Any?> {
    /**
     * Takes kind first and stores state in captured5, leaving first through fourth in captured1 to
     * captured4 in order. Which secondary constructor a call reaches depends on the static types
     * of its arguments, so changing a variable's declared type at a call site can move values into
     * different slots.
     */
    constructor(
        kind: Int,
        state: MutableState<*>?,
        first: Any?,
        second: Any?,
        third: Any?,
        fourth: Any?,
    ) : this(kind, first, second, third, fourth, state)

    /**
     * Fixed to kind 2. It maps mealsItems to captured1, otherItems to captured2,
     * initialMealsSignature to captured3, planViewModel to captured4 and contextState to
     * captured5, which is exactly the layout the kind 2 branch reads back.
     */
    constructor(
        contextState: MutableState<*>?,
        mealsItems: SnapshotStateList<SelectableItem>?,
        otherItems: SnapshotStateList<SelectableItem>?,
        planViewModel: PlanViewModel?,
        initialMealsSignature: MutableState<*>?,
    ) : this(2, mealsItems, otherItems, initialMealsSignature, planViewModel, contextState)

    /**
     * Fixed to kind 20. The layout imageUrl → captured1, context → captured2, transitionCallback →
     * captured3, uiState → captured4, recipeDetailViewModel → captured5 matches the casts in
     * bindRecipeImage.
     */
    constructor(
        context: Context?,
        imageUrl: String?,
        recipeDetailViewModel: RecipeDetailViewModel?,
        transitionCallback: RecipeTransitionCallback?,
        uiState: RecipeUiState?,
    ) : this(20, imageUrl, context, transitionCallback, uiState, recipeDetailViewModel)

    /**
     * Chosen when the first argument is statically a BaseViewModel and the fourth a State. It
     * stores model in captured1, third in captured2, second in captured3, state in captured4 and
     * first in captured5.
     */
    constructor(
        model: BaseViewModel?,
        first: Any?,
        second: Any?,
        state: State<*>?,
        third: Any?,
        kind: Int,
    ) : this(kind, model, third, second, state, first)

    /**
     * Stores first, second, secondState, third and firstState in captured1 to captured5. Kotlin
     * prefers this overload over the all-Any one when both state arguments are statically
     * MutableState. For arguments a, b, c, d, e this gives slots a, b, e, c, d, while the all-Any
     * overload would give a, b, d, e, c.
     */
    constructor(
        first: Any?,
        second: Any?,
        third: Any?,
        firstState: MutableState<*>?,
        secondState: MutableState<*>?,
        kind: Int,
    ) : this(kind, first, second, secondState, third, firstState)

    /**
     * Picked when the fourth argument is statically a Context, which lands in captured2. The
     * first, third, fourth and second arguments go to captured1, captured3, captured4 and
     * captured5.
     */
    constructor(
        first: Any?,
        second: Any?,
        third: Any?,
        context: Context?,
        fourth: Any?,
        kind: Int,
    ) : this(kind, first, context, third, fourth, second)

    /**
     * Fallback for six arguments ending in kind. With arguments a, b, c, d, e the slots become a,
     * b, d, e, c, so captured5 receives the third argument.
     */
    constructor(
        first: Any?,
        second: Any?,
        third: Any?,
        fourth: Any?,
        fifth: Any?,
        kind: Int,
    ) : this(kind, first, second, fourth, fifth, third)

    /**
     * Like the overload above, except that the second argument goes to captured5. Arguments a, b,
     * c, d, e fill the slots as a, c, d, e, b, and the Boolean flag is not stored in any field.
     */
    constructor(
        first: Any?,
        second: Any?,
        third: Any?,
        fourth: Any?,
        fifth: Any?,
        kind: Int,
        flag: Boolean,
    ) : this(kind, first, third, fourth, fifth, second)

    /**
     * Kind 11 handles a Boolean toggle on the exercise form. Users that are not premium get a
     * paywall tagged RECURRENT_EXERCISE. Otherwise, an exercise that is both selected and synced
     * goes through a confirmation dialog, and anything else writes the new value straight into a
     * copy of the form state.
     */
    private fun handlePremiumCheck(p0: Any?): Any? {
        val isChecked = p0 as Boolean
        val model = captured1 as PlanViewModel
        val dialogController = captured3 as AlertDialogController
        val context = captured2 as Context
        val uiState = captured4 as State<ExerciseFormState>
        val currentUser = model.planUiState.value.user
        // Because the comparison is == false, a null user does not open the paywall; it falls into
        // the else branch exactly like a premium user.
        if (currentUser?.isPremium == false) {
            // The activity slot may be null or a ComponentActivity that is not a FragmentActivity.
            // In both cases the safe cast yields null and nothing happens at all.
            val activity = captured5 as ComponentActivity?
            val fragmentActivity = activity as? FragmentActivity
            if (fragmentActivity != null) {
                UiExtensions.openPaywall(
                    fragmentActivity,
                    null,
                    null,
                    "RECURRENT_EXERCISE",
                    7,
                )
            }
        } else {
            val value = uiState.value
            // Both conditions must hold for the dialog, so an unselected or unsynced exercise
            // takes the direct update below. The dialog texts come from string resources, and
            // PlanDialogAction (built over the model and form state) and SimpleAction are the two
            // actions handed to the controller.
            if (value.selectedExercise != null && value.isSynced) {
                AlertDialogController.show(
                    dialogController,
                    context.getString(2132022223),
                    context.getString(2132022224),
                    context.getString(2132022216),
                    context.getString(2132017596),
                    PlanDialogAction(model, uiState, 7),
                    SimpleAction(15),
                    448,
                )
            } else {
                // Only the toggled Boolean comes from the event; the remaining positional
                // arguments and trailing integers are passed to copy as given, so check the copy
                // signature before changing any of them.
                model.setExerciseFormState(
                    ExerciseFormState.copy(
                        uiState.value, null, null, false, null, null, null, null, 0.0, isChecked,
                        null, false, false, 3839,
                    ),
                )
            }
        }
        return Unit
    }

    /**
     * Kind 12 implements clear-on-focus for a text field. On gaining focus it remembers the shown
     * text and empties the field. On losing focus it restores the remembered text if the field was
     * left empty or holds only "." and otherwise commits what is there. Example: with "12" shown,
     * focusing clears the field; leaving with "" or "." restores "12", while leaving with "15"
     * keeps "15".
     */
    private fun onFocusChanged(p0: Any?): Any? {
        val focusState = p0 as FocusState
        // currentText is fixed when this instance is built. The instance therefore has to be
        // recreated whenever the text changes, or the blur branch compares against stale text.
        val currentText = captured2 as String
        val onValueChange = captured4 as Function1<String, Any?>
        val wasFocused = captured5 as MutableState<Boolean>
        val lastValue = captured3 as MutableState<String>
        // The focus flag is forwarded to the listener in captured1 on every event, including
        // repeats with no change, before any text handling.
        val focused = focusState.isFocused
        (captured1 as Function1<Boolean, Any?>).invoke(focused)
        // Only the transition from unfocused to focused clears the field. A repeated focused event
        // while already focused leaves the text alone, because wasFocused is already true.
        if (focused && !wasFocused.value) {
            lastValue.value = currentText
            onValueChange.invoke("")
        } else if (
            !focused &&
            wasFocused.value
        ) {
            if (currentText.isEmpty() || currentText == ".") {
                onValueChange.invoke(lastValue.value)
            } else {
                onValueChange.invoke(currentText)
            }
        }
        // Updated last, so the two transition checks above always compare against the previous
        // event.
        wasFocused.value = focused
        return Unit
    }

    /**
     * Kind 14: the Int argument is cast but never read, so any other argument type still throws.
     * The call is forwarded to ExerciseScreenActions.onConnectClicked with the user, view model,
     * fragment, analytics manager and UI state taken from the slots.
     */
    private fun launchObvaBex(p0: Any?): Any? {
        p0 as Int
        val user = captured1 as User
        val exerciseViewModel = captured2 as ExerciseViewModel
        val fragment = captured5 as Fragment
        val draletoAnalyticsManager = captured3 as DraletoAnalyticsManager
        val uiState = captured4 as State<ExerciseUiState>
        ExerciseScreenActions.onConnectClicked(
            user,
            exerciseViewModel,
            fragment,
            draletoAnalyticsManager,
            uiState,
        )
        return Unit
    }

    /**
     * Kind 15: the argument is the tapped tab index. The expanded flag flips first, then
     * ScrollToTabTask is launched in the captured scope. The flip is therefore visible
     * immediately, while the scroll runs asynchronously.
     */
    private fun toggleExpanded(p0: Any?): Any? {
        val index = p0 as Int
        val expanded = captured5 as MutableState<Boolean>
        expanded.value = !expanded.value
        val listState = captured2 as TabListState
        val indicatorState = captured4 as TabIndicatorState
        val scrollSpec = captured3 as TabScrollSpec
        val task = ScrollToTabTask(listState, index, scrollSpec, indicatorState, null)
        (captured1 as CoroutineScope).launch(block = task)
        return Unit
    }

    /**
     * Kind 16: the Boolean argument is cast but ignored in favour of checkState.value. Users that
     * are not premium are sent to the paywall with tag NUMBER_OF_MEALS. For premium users the
     * update is skipped in two cases: when disableCheckActions targets this holder's position, or
     * when holder.skipCheckUpdate is set. Both skip paths reset skipCheckUpdate to false, so only
     * one update is swallowed.
     */
    private fun updateCheckState(p0: Any?): Any? {
        p0 as Boolean
        val adapter = captured1 as NumberOfMealsAdapter
        val holder = captured2 as NumberOfMealsViewHolder
        val isCheckedState = captured5 as State<Boolean>
        val disableCheckActions = captured3 as State<Pair<Number, Boolean>?>
        val checkState = captured4 as MutableState<Boolean>
        if (!adapter.user.isPremium) {
            val paywallAction = NumberOfMealsPaywallAction(adapter, 3)
            UiExtensions.openPaywallFor(adapter.activity, null, paywallAction, "NUMBER_OF_MEALS", 3)
        } else {
            println(isCheckedState.value.toString() + " updateCheckState")
            val pending = disableCheckActions.value
            // Example: with disableCheckActions at (2, true), a holder at position 2 returns
            // early, while a holder at position 3 goes on to the skip-flag check. A pair whose
            // second value is false never causes this early return.
            if (pending != null && pending.second) {
                val current = disableCheckActions.value
                if (current != null) {
                    val position = current.first.toInt()
                    // itemPosition is asserted non-null here and again below, so invoking this
                    // when the holder has no position throws NullPointerException.
                    if (position == holder.itemPosition!!) {
                        println("DISABLEEDDDDDDDD")
                        holder.skipCheckUpdate = false
                        return Unit
                    }
                }
            }
            // applyCheckState receives the holder's edit text, its position, the current
            // checkState value and a StateUpdateAction built over that same checkState.
            if (!holder.skipCheckUpdate) {
                NumberOfMealsViewHolder.applyCheckState(
                    holder,
                    holder.binding.editText as EditTextCursorCustom,
                    holder.itemPosition!!,
                    checkState.value,
                    StateUpdateAction(checkState, 20),
                )
            } else {
                println("DISABLEEDDDDDDDD")
                holder.skipCheckUpdate = false
            }
        }
        return Unit
    }

    /**
     * Kind 17 receives the picked dates and uses the earliest and latest as the range, whatever
     * their order in the list. An empty list yields null bounds, so nothing changes and the
     * calendar stays open. Example: picking day 10 and then day 3 gives start 3 and end 10, and a
     * single pick gives a one-day range.
     */
    private fun onCustomDatesPicked(p0: Any?): Any? {
        val selectedDates = p0 as List<Date>
        val selectedPeriodIntent = captured3 as MutableState<PeriodIntent>
        val customChartDateStart = captured4 as MutableState<LocalDate>
        val customChartDateEnd = captured2 as MutableState<LocalDate>
        val startDateGregorian = selectedDates.minByOrNull { it }
        val endDateGregorian = selectedDates.maxByOrNull { it }
        if (
            startDateGregorian != null &&
            endDateGregorian != null
        ) {
            val chartPeriod = ChartPeriod.CUSTOM
            val startDate = DateUtils.toLocalDate(startDateGregorian)
            val endDate = DateUtils.toLocalDate(endDateGregorian)
            val viewModel = captured1 as ProgressViewModel
            // The range load runs on Dispatchers.IO in the view model's scope. The calendar is
            // hidden and the local Compose states below are set straight away, without waiting for
            // the load.
            viewModel.viewModelScope.launch(
                Dispatchers.IO,
                block = LoadChartRangeTask(viewModel, startDate, endDate, chartPeriod, null),
            )
            viewModel.setCalendarVisible(false)
            // The selected widget id is read from FullScreenChartUiState. When no widget is
            // selected the custom range still applies, but no analytics event is logged.
            val currentWidgetId =
                (captured5 as State<FullScreenChartUiState>).value.selectedWidgetId
            selectedPeriodIntent.value = PeriodIntent.CUSTOM
            customChartDateStart.value = DateUtils.toLocalDate(startDateGregorian)
            customChartDateEnd.value = DateUtils.toLocalDate(endDateGregorian)
            if (currentWidgetId != null) {
                val widgetKey = ChartWidgetKeys.analyticsKey(currentWidgetId)
                viewModel.draletoAnalyticsManager.logChartPeriod("custom", widgetKey)
            }
        }
        return Unit
    }

    /**
     * Kind 19 builds one RecipeFavoriteContent from the five slots and installs it as the
     * ComposeView's content. Each call replaces whatever content the view had before.
     */
    private fun bindRecipeFavoriteView(p0: Any?): Any? {
        val view = p0 as ComposeView
        val recipeDetailViewModel = captured1 as RecipeDetailViewModel
        val favoriteLottie = captured5 as FavoriteLottieState
        val isFavorite = captured3 as State<*>
        val context = captured2 as Context
        val databaseViewModel = captured4 as DatabaseViewModel
        val content =
            RecipeFavoriteContent(
                recipeDetailViewModel,
                favoriteLottie,
                isFavorite,
                context,
                databaseViewModel,
                7,
            )
        view.setContent { content() }
        return Unit
    }

    /**
     * Kind 20 prepares an ImageView for the recipe image. It first forces the view to be fully
     * opaque, visible and center-cropped, sized to match its parent in both directions (-1 is
     * ViewGroup.LayoutParams.MATCH_PARENT). It then loads imageUrl with Glide and attaches a click
     * listener.
     */
    private fun bindRecipeImage(p0: Any?): Any? {
        val imageView = p0 as ImageView
        val context = captured2 as Context
        val imageUrl = captured1 as String
        val recipeDetailViewModel = captured5 as RecipeDetailViewModel
        val uiState = captured4 as RecipeUiState
        // Logs the view's alpha and visibility as they were before the resets below, which are the
        // values this callback overrides.
        Log.d(
            "ImageViewDebug",
            "alpha=${imageView.alpha}, visibility=${imageView.visibility}",
        )
        // Shared-element transitions pair views by transition name, so this string has to match
        // the name used on the other side of the transition.
        imageView.transitionName = "recipe_image_view"
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        imageView.layoutParams =
            ViewGroup.LayoutParams(
                -1,
                -1,
            )
        imageView.alpha = 1f
        imageView.visibility = View.VISIBLE
        // The load listener is built from the view model and the transition callback in captured3.
        // The image goes into the same view that was just reset.
        Glide
            .with(context)
            .d()
            .load(imageUrl)
            .set(com.bumptech.glide.l7.h_2.b, true)
            .M(
                RecipeImageLoadListener(
                    recipeDetailViewModel,
                    captured3 as RecipeTransitionCallback,
                ),
            ).into(imageView)
        // The click listener receives the same imageUrl and ImageView used for the load, along
        // with the view model and UI state.
        imageView.setOnClickListener(RecipeImageClickListener(recipeDetailViewModel, uiState, imageUrl, imageView, 1))
        return Unit
    }

    /**
     * Kind 22 fills a LazyColumn with the products held in productsToChange, reading the State
     * once per call. Keys come from ProductKeySelector and every content type is null. Compose
     * requires keys to be unique within one list, so two products mapping to the same key make the
     * list throw.
     */
    private fun buildProductList(p0: Any?): Any? {
        val lazyColumn = p0 as LazyListScope
        val productsToChange = captured1 as State<List<Any?>>
        val productId = captured5 as MutableState<*>
        val products = productsToChange.value
        val keySelector = ProductKeySelector(27)
        val count = products.size
        // The key lambda and the item content both index the products snapshot taken above, so
        // they stay consistent even if the State changes later.
        val key: (Int) -> Any = { index -> keySelector(products[index]) }
        val contentType: (Int) -> Any? = { null }
        val activity = captured3 as ComponentActivity
        val selectionCallback = captured4 as ProductSelectionCallback
        val viewModel = captured2 as ChangePlanViewModel
        // productId, the shared selection state, is handed to every row along with the view model,
        // activity and selection callback.
        val itemContent = LazyItemContent(products, viewModel, activity, selectionCallback, productId, 4)
        lazyColumn.items(count, key, contentType) { index -> itemContent(this, index) }
        return Unit
    }

    /**
     * Kind 23: the DisposableEffectScope argument is only cast. The branch returns a
     * SelectionDisposeResult that holds the source, both sets and both states exactly as captured,
     * and the caller receives it as the result.
     */
    private fun createFilterState(p0: Any?): Any? {
        p0 as DisposableEffectScope
        val firstState = captured5 as MutableState<*>
        val secondState = captured3 as MutableState<*>
        val source = captured1
        val firstSet = captured2 as Set<*>
        val secondSet = captured4 as Set<*>
        return SelectionDisposeResult(
            source,
            firstSet,
            secondSet,
            firstState,
            secondState,
        )
    }

    /**
     * Kind 24, the camera option of an image-source menu. It logs "photo" as the image source when
     * an analytics manager is present, starts CameraDefaultActivity through the photo launcher
     * with ARGS_IS_FROM_SHARE_IMAGE set to true, reports "photo" to the option callback and closes
     * the popup. The DropDownItem argument is only cast.
     */
    private fun onCameraOptionSelected(p0: Any?): Any? {
        p0 as DropDownItem
        val composeParams = captured1 as ComposeParams
        val context = captured2 as Context
        val photoTakenLauncher = captured3 as ManagedActivityResultLauncher<Intent, ActivityResult>
        val isPopupShown = captured5 as MutableState<Boolean>
        composeParams.draletoAnalyticsmanager?.logImageSource("photo")
        val intent =
            Intent(
                context,
                CameraDefaultActivity::class.java,
            )
        intent.putExtra("ARGS_IS_FROM_SHARE_IMAGE", true)
        // launch returns immediately, and the photo is delivered later to the launcher's own
        // result callback, not to this method.
        photoTakenLauncher.launch(intent, null)
        (captured4 as OptionSelectedCallback).invoke("photo")
        isPopupShown.value = false
        return Unit
    }

    private fun onGalleryOptionSelected(p0: Any?): Any? {
        p0 as DropDownItem
        val composeParams = captured1 as ComposeParams
        val pickMediaLauncher = captured2 as ManagedActivityResultLauncher<PickVisualMediaRequest, *>
        val responseImageGallery = captured3 as ManagedActivityResultLauncher<Intent, ActivityResult>
        val isPopupShown = captured5 as MutableState<Boolean>
        composeParams.draletoAnalyticsmanager?.logImageSource("gallery")
        // fragment is asserted non-null before the API check, so a missing fragment throws even on
        // the photo-picker path, which never uses it.
        val fragment =
            composeParams.fragment!!
        if (Build.VERSION.SDK_INT >= 33) {
            pickMediaLauncher.launch(
                PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly),
                null,
            )
        } else {
            val intent = Intent("android.intent.action.OPEN_DOCUMENT")
            intent.type = "image/*"
            // When no activity can handle the intent, nothing is launched, but the popup still
            // closes and the callback still fires.
            if (intent.resolveActivity(
                    fragment.requireActivity().packageManager,
                ) != null
            ) {
                responseImageGallery.launch(intent, null)
            }
        }
        isPopupShown.value = false
        (captured4 as OptionSelectedCallback).invoke("gallery")
        return Unit
    }

    /**
     * Kind 26 registers five family-plan destinations on the NavGraphBuilder. Their route strings
     * have to match the routes used when navigating. The join-master screen uses the
     * FamilyPlanViewModel in captured2, while join-member and both result screens share the one in
     * captured3. The already-premium route uses a fixed content lambda from FamilyPlanScreens.
     */
    private fun buildFamilyPlanNavGraph(p0: Any?): Any? {
        val navGraphBuilder = p0 as NavGraphBuilder
        val familyPlanSource = captured5 as FamilyPlanSource
        val navController = captured4 as NavHostController
        val fragment = captured1 as Fragment
        val joinMasterContent = JoinMasterContent(fragment, captured2 as FamilyPlanViewModel, 25)
        navGraphBuilder.composable(
            "familyPlanJoinMaster",
            content = { entry -> joinMasterContent(this, entry) },
        )
        val familyPlanViewModel = captured3 as FamilyPlanViewModel
        val joinMemberContent = JoinMemberContent(fragment, familyPlanSource, familyPlanViewModel, navController, 10)
        navGraphBuilder.composable(
            "familyPlanJoinMember",
            content = { entry -> joinMemberContent(this, entry) },
        )
        navGraphBuilder.composable("familyPlanAlreadyPremium", content = FamilyPlanScreens.alreadyPremiumContent)
        // Both result screens use FamilyPlanResultContent with the same view model and differ only
        // in the integer passed as the second argument.
        val joinSuccessContent = FamilyPlanResultContent(familyPlanViewModel, 0)
        navGraphBuilder.composable(
            "familyPlanJoinSuccess",
            content = { entry -> joinSuccessContent(this, entry) },
        )
        val planFullContent = FamilyPlanResultContent(familyPlanViewModel, 1)
        navGraphBuilder.composable(
            "familyPlanFull",
            content = { entry -> planFullContent(this, entry) },
        )
        return Unit
    }

    /**
     * Kind 27 maps a tapped calendar date to a page of the dates pager. The date is formatted as
     * dd-MM-yyyy with the locale of the current app language and looked up in availableDates. A
     * null list, or a date not in it, leaves the calendar open and does nothing else. Example: if
     * the formatted text sits at index 4, the pager scrolls to page 4 and the calendar closes.
     */
    private fun onCalendarDateSelected(p0: Any?): Any? {
        val date = p0 as Date
        val viewModelRef = captured2 as Ref.ObjectRef<ProgressViewModel?>
        val coroutineScope = captured3 as CoroutineScope
        val isCalendarShown = captured5 as MutableState<Boolean>
        // The strings in availableDates must use the same pattern and locale, otherwise indexOf
        // returns -1 for every date.
        val formattedDate =
            SimpleDateFormat("dd-MM-yyyy", LocaleUtils.localeOf(AppLanguage.current)).format(date)
        val availableDates = captured1 as List<String>?
        if (availableDates != null) {
            val index = availableDates.indexOf(formattedDate)
            if (index != -1) {
                // The view model comes from a Ref whose element may still be null. In that case
                // the analytics call is skipped, but the scroll and the close still happen.
                viewModelRef.element?.draletoAnalyticsManager?.logDateSelection("calendar")
                coroutineScope.launch(block = ScrollToPageTask(captured4 as DatesPager, index, null))
                isCalendarShown.value = false
            }
        }
        return Unit
    }

    /**
     * Dispatches on kind. Any kind without its own case, including negative values, falls into the
     * final else. That branch casts its argument to DisposableEffectScope, so a wrong kind shows
     * up as a ClassCastException there.
     */
    override operator fun invoke(p1: Any?): Any? {
        when (kind) {
            // Kind 0 handles the start date chosen for a range that ends at endDate. A null
            // timestamp just closes the picker. Otherwise the chosen day must be no more than 32
            // days from the end day, and not after it.
            0 -> {
                val timestamp = p1 as Long?
                val composeParams = captured1 as ComposeParams
                val context = captured2 as Context
                val endDate = captured5 as State<Date>
                val startDate = captured3 as MutableState<Date>
                val startDateText = captured4 as MutableState<String>
                if (timestamp != null) {
                    val calendar = Calendar.getInstance()
                    // The timestamp is treated as UTC and converted to local time before any
                    // whole-day comparison is made.
                    calendar.timeInMillis = DateUtils.utcToLocal(Date(timestamp)).time
                    val endDay = DateUtils.startOfDay(endDate.value)
                    // Example: with the end on day 40 and a pick on day 5, the days are 35 apart,
                    // so a message is shown and the start is clamped to day 8, which is 32 days
                    // before the end. This check runs first, so a pick more than 32 days after the
                    // end is also clamped here instead of reaching the toast below.
                    if (Math.abs(
                            DateUtils.daysBetween(endDay, DateUtils.startOfDay(calendar.time)),
                        ) > 32
                    ) {
                        UiExtensions.showMessage(
                            composeParams.fragment,
                            context.getString(2132018615),
                        )
                        startDate.value = DateUtils.addDays(-32, endDate.value)
                        startDateText.value = DateUtils.formatDateLabel(startDate.value, context)
                        // The early returns skip the line that hides the date picker, so after a
                        // clamp or a rejection the picker stays visible.
                        return Unit
                    }
                    // Catches a start that falls 1 to 32 days after the end. The start state is
                    // left unchanged and only a toast is shown.
                    if (DateUtils.startOfDay(calendar.time) > DateUtils.startOfDay(endDate.value)) {
                        Toast
                            .makeText(
                                context,
                                context.getString(2132021738),
                                Toast.LENGTH_SHORT,
                            ).show()
                        return Unit
                    }
                    startDate.value = calendar.time
                    startDateText.value = DateUtils.formatDateLabel(calendar.time, context)
                }
                // Reached only for a null timestamp or an accepted date. planViewModel is asserted
                // non-null here.
                composeParams.planViewModel!!.isDatePickerVisible.value = false
                return Unit
            }
            // Kind 1 fills a LazyColumn from the list in captured1, keyed by ItemKeySelector with
            // null content types. IndexedLazyItemContent receives that list twice, plus the macro
            // targets, the row decorator, the click callback and the shared Ref for the clicked
            // item.
            1 -> {
                val lazyColumn = p1 as LazyListScope
                val clickedItem = captured4 as Ref.ObjectRef<*>
                val keySelector = ItemKeySelector(10)
                val items = captured1 as List<Any?>
                val count = items.size
                val key: (Int) -> Any = { index -> keySelector(items[index]) }
                val contentType: (Int) -> Any? = { null }
                val onItemClick = captured3 as Function2<Any?, Any?, Any?>
                val macroTargets = captured2 as MacroTargetsState
                val rowDecorator = captured5 as RowDecorator
                val itemContent =
                    IndexedLazyItemContent(items, items, macroTargets, rowDecorator, onItemClick, clickedItem, 0)
                lazyColumn.items(count, key, contentType) { index -> itemContent(this, index) }
                return Unit
            }
            // Kind 2 rebuilds both editable lists from the user. Meal types are ordered by
            // SortComparator, then selected meals are moved ahead of unselected ones while keeping
            // that order, because partition is stable. Example: a sorted order of A, B, C with
            // only B selected gives B, A, C.
            2 -> {
                val user = p1 as User
                val contextState = captured5 as State<Context>
                val mealsItems = captured1 as SnapshotStateList<SelectableItem>
                val otherItems = captured2 as SnapshotStateList<SelectableItem>
                val planViewModel = captured4 as PlanViewModel
                val initialMealsSignature = captured3 as MutableState<Any?>
                val context = contextState.value
                mealsItems.clear()
                val sortedMealTypes =
                    user.diet.mealProportions
                        .sortedWith(SortComparator(1))
                        .map { it.mealType }
                val selectedMealTypes =
                    user.diet.mealProportions
                        .filter { it.isSelected }
                        .map { it.mealType }
                val mealItems =
                    sortedMealTypes.map {
                        SelectableItem(
                            -1,
                            it.toString(),
                            selectedMealTypes.contains(it),
                            MealType.fetchMealNameWithSelectedLanguage(context, user, it),
                        )
                    }
                val (selectedMeals, unselectedMeals) = mealItems.partition { it.selected }
                mealsItems.addAll(selectedMeals + unselectedMeals)
                // The signature is taken right after the meals list is refilled, so it reflects
                // the list as loaded from the user and not any later edit.
                initialMealsSignature.value = MealsSignature.of(mealsItems)
                otherItems.clear()
                // An empty saved order falls back to steps, activity, notes, water. Keys that
                // OtherItemType.fromKey does not recognise are dropped by mapNotNull. Example: an
                // empty order with only water enabled gives water, steps, activity, notes.
                val otherItemsOrder = planViewModel.otherItemsOrder.value
                val enabledOtherItems = planViewModel.enabledOtherItems.value
                val keys = otherItemsOrder.ifEmpty { listOf("steps", "activity", "notes", "water") }
                val options =
                    keys.mapNotNull { key ->
                        OtherItemType.fromKey(key)?.let {
                            SelectableItem(it.iconRes, it.key, enabledOtherItems.contains(it.key), context.getString(it.titleRes))
                        }
                    }
                val (enabledOptions, disabledOptions) = options.partition { it.selected }
                otherItems.addAll(enabledOptions + disabledOptions)
                return Unit
            }
            // Kind 3 handles a delete request for the favorite row at the given index. Shared
            // items show a message and rebind that row. When the database cannot be edited, only a
            // message is shown. Otherwise a confirm dialog is shown whose message depends on
            // whether the item is a Recipe.
            3 -> {
                val index = p1 as Int
                val fragment = captured1 as DatabaseFragment
                val mealsItem = captured2 as ArrayList<*>
                val recyclerView = captured5 as RecyclerView
                val firstTag = captured3 as String?
                val secondTag = captured4 as String?
                val favoriteMealItem =
                    (fragment.favoriteItems[index] as DatabaseFavoritesMealItemResponse).favoriteMealItem
                // favoriteItems[index] must be a DatabaseFavoritesMealItemResponse and its meal
                // item a RegularItem, otherwise the casts throw. An index out of range throws as
                // well.
                if ((favoriteMealItem.mealItem as RegularItem).isObvaBexShare) {
                    UiExtensions.showMessage(fragment, fragment.getString(2132017611))
                    // notifyItemChanged makes the adapter rebind the row at index. binding is
                    // asserted non-null here.
                    fragment.binding!!.favoritesRecyclerView.adapter?.notifyItemChanged(index)
                } else if (!UiExtensions.canEditDatabase(fragment)) {
                    UiExtensions.showMessage(fragment, fragment.getString(2132017697))
                } else {
                    val (title, message) =
                        if (favoriteMealItem.mealItem is Recipe) {
                            fragment.getString(2132021270) to
                                fragment.getString(2132022078)
                        } else {
                            fragment.getString(2132021270) to
                                fragment.getString(2132022067)
                        }
                    val accept = fragment.getString(2132021268)
                    // The cancel action receives the fragment and index. The confirm action also
                    // receives the list, recycler view, favorite item and both tags.
                    val onCancel = DeleteFavoriteCancelAction(fragment, index, 0)
                    val onConfirm =
                        DeleteFavoriteConfirmAction(fragment, mealsItem, index, recyclerView, favoriteMealItem, firstTag, secondTag)
                    UiExtensions.showAlertDialog(
                        fragment,
                        AlertDialobOject(
                            title, message, 0, accept, null, null, null, onCancel, onConfirm, null, null, false,
                            false, false, null, null, false,
                        ),
                        false,
                        6,
                    )
                }
                return Unit
            }
            // Kind 4 handles a share menu choice. Nothing happens unless the plan state has both a
            // daily record and a user. "image" logs the choice and sends SHARE_IMAGE to the screen
            // actions. "text" logs the choice and builds the template on Dispatchers.IO. Any other
            // string is ignored.
            4 -> {
                val option = p1 as String
                val planViewModel = captured1 as PlanViewModel
                val shareAsTemplateViewModel = captured3 as ShareAsTemplateViewModel
                val uiState = captured4 as State<PlanUiState>
                val context = captured2 as Context
                val dailyRecord = uiState.value.dailyRecord
                if (dailyRecord != null) {
                    val user = uiState.value.user
                    if (user != null) {
                        val isImage = option == "image"
                        val analyticsManager = planViewModel.draletoAnalyticsManager
                        if (isImage) {
                            analyticsManager.logShareMeals("allMeals", "image")
                            (captured5 as PlanScreenActions).onEvent(PlanEvent.SHARE_IMAGE)
                        } else if (option == "text") {
                            analyticsManager.logShareMeals("allMeals", "template")
                            val onShareReady = PlanContextAction(planViewModel, context, 1)
                            // Both actions are passed into ShareAsTemplateTask, and this call
                            // returns before that task finishes.
                            val onStateChange = PlanStateAction(uiState, planViewModel, 5)
                            shareAsTemplateViewModel.viewModelScope.launch(
                                Dispatchers.IO,
                                block =
                                    ShareAsTemplateTask(
                                        onStateChange,
                                        shareAsTemplateViewModel,
                                        dailyRecord,
                                        user,
                                        onShareReady,
                                        null,
                                    ),
                            )
                        }
                    }
                }
                return Unit
            }
            // Kind 5 handles a tap on an exercise row. Read-only plans only show a message.
            // Otherwise a light haptic plays and the exercise subtype decides the rest. Single
            // exercises open the form. Default exercises may call the toggle. Synced exercises
            // that are not recurrent open the synced sheet.
            5 -> {
                val exercise = p1 as Exercise
                val haptics = captured2 as Haptics
                val planViewModel = captured5 as PlanViewModel
                val onDefaultExerciseClick = captured3 as ToggleAction
                val uiState = captured4 as State<PlanUiState>
                if (uiState.value.isReadOnly()) {
                    (captured1 as PlanScreenActions).showReadOnlyMessage()
                } else {
                    haptics.perform(HapticType.Light)
                    val planUiState = planViewModel.planUiState
                    if (exercise is SingleExercise) {
                        val user = planUiState.value.user
                        if (user != null) {
                            // A single exercise without a repetitive preference id fills the form
                            // at once. One with an id is handed to LoadRecurrentExerciseTask on
                            // Dispatchers.IO instead. Both paths do nothing when the user is null.
                            if (exercise.repetitiveExercisePreferenceUID == null) {
                                planViewModel.setExerciseFormState(
                                    planViewModel.exerciseFormState.value.withExercise(
                                        exercise,
                                        null,
                                        user,
                                        planViewModel.exerciseDefaults,
                                    ),
                                )
                            } else {
                                planViewModel.viewModelScope.launch(
                                    Dispatchers.IO,
                                    block = LoadRecurrentExerciseTask(planViewModel, exercise, user, null),
                                )
                            }
                        }
                    } else if (exercise is DefaultExercise) {
                        // The toggle fires only while the current time is at or before the start
                        // of the shown day. Example: viewing tomorrow passes the check, while
                        // viewing today or an earlier day fails once that day has begun.
                        if (AppClock.nowMillis() <= DateUtils.startOfDay(uiState.value.date).time) {
                            onDefaultExerciseClick.invoke(false)
                        }
                    } else if (exercise !is RecurrentExercise && exercise is SyncExercise) {
                        val user = planUiState.value.user
                        // This branch excludes any RecurrentExercise even when it is also a
                        // SyncExercise. isKj falls back to false when the user, their preferences
                        // or the metric preferences are null.
                        val isKj = user?.preferences?.metricPreferences?.isKj == true
                        val sheetType = ExerciseSheetType.SYNCED
                        val burnedCalories = NumberFormatter.format(exercise.getBurnedCaloriesWithSelectedMetric(), 1)
                        planViewModel.openExerciseSheet(ExerciseSheetData(sheetType, exercise, isKj, burnedCalories))
                    }
                }
                return Unit
            }
            // Kind 6 handles a date picked on the plan calendar. The pager scroll is launched as a
            // coroutine, but the calendar state selects the date immediately, so the selection can
            // change before the scroll finishes.
            6 -> {
                val date = p1 as Date
                val coroutineScope = captured1 as CoroutineScope
                val planUiState = captured2 as PlanUiState
                val dates = captured3 as List<*>?
                val allPlanContentPager = captured4 as PlanContentPager
                val calendarState = captured5 as State<CalendarState>
                coroutineScope.launch(
                    block = ScrollToDateTask(date, planUiState, dates, allPlanContentPager, null),
                )
                calendarState.value.selectDate(date)
                return Unit
            }
            // Kind 7 lists micronutrients in a LazyColumn. A null list is replaced by an empty
            // one, which gives zero rows instead of an exception.
            7 -> {
                val lazyColumn = p1 as LazyListScope
                var micronutrients = captured1 as List<Any?>?
                if (micronutrients == null) {
                    micronutrients = emptyList()
                }
                val keySelector = ItemKeySelector(13)
                val count = micronutrients.size
                val key: (Int) -> Any = { index -> keySelector(micronutrients[index]) }
                val contentType: (Int) -> Any? = { null }
                val onTogglePreference = captured3 as ToggleAction
                val preferenceAction = captured4 as PreferenceAction
                val nutrientsViewModel = captured2 as NutrientsViewModel
                val metricPreferences = captured5 as MetricPreferences
                // Each row receives the micronutrient list, the nutrients view model, the metric
                // preferences and both actions.
                val itemContent =
                    LazyItemContent(
                        micronutrients,
                        nutrientsViewModel,
                        metricPreferences,
                        onTogglePreference,
                        preferenceAction,
                        1,
                    )
                lazyColumn.items(count, key, contentType) { index -> itemContent(this, index) }
                return Unit
            }
            // Kind 8 copies the keyboard options, IME handler, text-field handler and focus
            // controller from the slots into the config. Density, layout direction and the text
            // toolbar come from the node held by TextFieldNodeHolder, and all three become null
            // when that node is null.
            8 -> {
                val config = p1 as TextFieldConfig
                val node = (captured2 as TextFieldNodeHolder).node
                config.keyboardOptions = captured1 as KeyboardOptionsSpec
                config.imeHandler = captured5 as ImeActionHandler
                config.textFieldHandler = captured3 as TextFieldHandler
                config.focusController = captured4 as FocusController
                config.density = node?.density
                config.layoutDirection = node?.layoutDirection
                config.toolbar =
                    if (node != null) {
                        // The toolbar is read as a composition local through the node and cast to
                        // TextToolbarHost, which throws if a different type is provided.
                        NodeLocals.currentValueOf(node, PlatformLocals.textToolbar) as TextToolbarHost
                    } else {
                        null
                    }
                return Unit
            }
            // Kind 9 handles the result of the scan activity, processing only RESULT_OK (-1).
            // Other result codes are ignored entirely. On success, a returned Food is passed on as
            // is. Otherwise the create-food state is rebuilt from the nutrition label and front
            // package, given a title from a string resource and set to the scanned barcode.
            9 -> {
                val result = p1 as ActivityResult
                val context = captured2 as Context
                println("scan create food response")
                if (result.resultCode == -1) {
                    val data = result.data
                    val frontPackage: RalveVelFrontPackageWithImage? =
                        if (data != null) {
                            // On API 33 and above, extras are read through the ScanExtras and
                            // FoodExtras helpers with a hard cast. Older versions use
                            // getSerializableExtra with as?, where a missing or differently typed
                            // extra simply yields null.
                            if (Build.VERSION.SDK_INT >= 33) {
                                ScanExtras.frontPackage(data) as RalveVelFrontPackageWithImage?
                            } else {
                                data.getSerializableExtra("SCAN_FOOD_PACKAGE") as? RalveVelFrontPackageWithImage
                            }
                        } else {
                            null
                        }
                    val nutritionLabel: RalveVelNutritionLabelWithImage? =
                        if (data != null) {
                            if (Build.VERSION.SDK_INT >= 33) {
                                ScanExtras.nutritionLabel(data) as RalveVelNutritionLabelWithImage?
                            } else {
                                data.getSerializableExtra("SCAN_FOOD_NUTRITIONAL_LABEL") as? RalveVelNutritionLabelWithImage
                            }
                        } else {
                            null
                        }
                    val scannedBarcode = data?.getStringExtra("SCANNED_BARCODE")
                    val food: Food? =
                        if (data != null) {
                            if (Build.VERSION.SDK_INT >= 33) {
                                FoodExtras.food(data) as Food?
                            } else {
                                data.getSerializableExtra("ARGS_FOOD") as? Food
                            }
                        } else {
                            null
                        }
                    // Defaults to true when the extra or the whole Intent is missing.
                    val isNewBarcode = data?.getBooleanExtra("IS_NEW_BARCODE", true) ?: true
                    println("isNewBarcode $isNewBarcode")
                    (captured1 as Function0<*>).invoke()
                    // The callback in captured1 has already run by this point, on every OK result
                    // and whether or not any data came back.
                    if (food != null) {
                        (captured5 as Function1<Food, Any?>).invoke(food)
                    } else {
                        // The label is applied before the front package, so the front-package
                        // update starts from a state that already includes the label. Only
                        // sections whose data is non-null are applied.
                        var uiState = captured3 as CreateFoodUIState
                        if (nutritionLabel?.data != null) {
                            uiState = uiState.withNutritionLabel(nutritionLabel, context)
                        }
                        val updatedState =
                            if (frontPackage?.data != null) {
                                uiState.withFrontPackage(frontPackage, context)
                            } else {
                                uiState
                            }
                        val title = context.getString(2132021359)
                        // A missing barcode, including the case where the Intent itself is null,
                        // becomes an empty string in the new state.
                        val barcode = scannedBarcode ?: ""
                        val hasNutritionLabel = nutritionLabel?.data != null
                        // The copy records whether front-package and label data were present. The
                        // remaining positional arguments and trailing integers are passed to copy
                        // as given.
                        val newState =
                            CreateFoodUIState.copy(
                                updatedState, title, false, false, null, false, false, false, false,
                                false, false, frontPackage?.data != null, hasNutritionLabel, false, null, false,
                                false, null, null, null, null, false, false, null, null, barcode, null, null, null, null,
                                false, null, null, null, null, null, -134230018, 3965,
                            )
                        (captured4 as Function1<CreateFoodUIState, Any?>).invoke(newState)
                    }
                }
                return Unit
            }
            // Kind 10 updates one macro field of the create-food form after an edit. The macro's
            // display name is compared with string resources to choose the field. The chosen
            // MacroInput gets the new text plus a formatted text built from the previous input's
            // unit id and the matching scan nutrient. The whole state is then copied and pushed
            // through the callback in captured4.
            10 -> {
                val newValue = p1 as String
                val position = captured5 as MacroPosition
                val context = captured2 as Context
                val uiState = captured1 as CreateFoodUIState
                val labelData = uiState.nutritionalLabelData
                val scanData: FoodScanMobileNutrientsResponse? = labelData?.scanData
                val nameMacro = position.nameMacro
                // The comparisons use the Context's current strings, so nameMacro must come from
                // the same locale, or no field matches. Fat is checked first.
                val isFat = nameMacro == context.getString(2132017178)
                val previousInput = captured3 as MacroInput?
                var macros = uiState.macros
                if (isFat) {
                    val fat = macros.fat
                    val model: NutrientCloudModel? = scanData?.fat
                    val unitId = previousInput?.unit?.id
                    macros =
                        CreateFoodMacros.copy(
                            macros, null, null, null,
                            MacroInput.copy(fat, newValue, null, NutrientTextFormatter.format(newValue, " ", unitId, model), 2),
                            null, null, null, null, null, null, null,
                            null, null, null, null, null, null, null,
                            null, null, null, null, null, null, null,
                            null, null, null, null, null, null, null,
                            -9,
                        )
                } else if (nameMacro == context.getString(2132017162)) {
                    val satFat = macros.satFat
                    val model: NutrientCloudModel? = scanData?.sat_fat
                    val unitId = previousInput?.unit?.id
                    macros =
                        CreateFoodMacros.copy(
                            macros, null, null, null, null,
                            MacroInput.copy(satFat, newValue, null, NutrientTextFormatter.format(newValue, " ", unitId, model), 2),
                            null, null, null, null, null, null, null,
                            null, null, null, null, null, null, null,
                            null, null, null, null, null, null, null,
                            null, null, null, null, null, null,
                            -17,
                        )
                } else if (nameMacro == context.getString(2132017164)) {
                    val transFat = macros.transFat
                    val model: NutrientCloudModel? = scanData?.trans_fat
                    val unitId = previousInput?.unit?.id
                    macros =
                        CreateFoodMacros.copy(
                            macros, null, null, null, null, null,
                            MacroInput.copy(transFat, newValue, null, NutrientTextFormatter.format(newValue, " ", unitId, model), 2),
                            null, null, null, null, null, null, null,
                            null, null, null, null, null, null, null,
                            null, null, null, null, null, null, null,
                            null, null, null, null, null,
                            -33,
                        )
                } else if (nameMacro == context.getString(2132017161)) {
                    val cholesterol = macros.cholesterol
                    val model: NutrientCloudModel? = scanData?.cholesterol
                    val unitId = previousInput?.unit?.id
                    macros =
                        CreateFoodMacros.copy(
                            macros, null, null, null, null, null, null,
                            MacroInput.copy(cholesterol, newValue, null, NutrientTextFormatter.format(newValue, " ", unitId, model), 2),
                            null, null, null, null, null, null, null,
                            null, null, null, null, null, null, null,
                            null, null, null, null, null, null, null,
                            null, null, null, null,
                            -65,
                        )
                } else if (nameMacro == context.getString(2132017176)) {
                    val carbs = macros.carbs
                    val model: NutrientCloudModel? = scanData?.carbs
                    val unitId = previousInput?.unit?.id
                    macros =
                        CreateFoodMacros.copy(
                            macros, null, null,
                            MacroInput.copy(carbs, newValue, null, NutrientTextFormatter.format(newValue, " ", unitId, model), 2),
                            null, null, null, null, null, null, null,
                            null, null, null, null, null, null, null,
                            null, null, null, null, null, null, null,
                            null, null, null, null, null, null, null,
                            null,
                            -5,
                        )
                } else if (nameMacro != context.getString(2132017166) &&
                    nameMacro != context.getString(2132017168)
                ) {
                    // A name that matches none of these inner checks leaves macros unchanged, but
                    // a new state copy is still pushed below.
                    if (nameMacro == context.getString(2132017174)) {
                        val sugars = macros.sugars
                        val model: NutrientCloudModel? = scanData?.sugars
                        val unitId = previousInput?.unit?.id
                        macros =
                            CreateFoodMacros.copy(
                                macros, null, null, null, null, null, null, null, null,
                                MacroInput.copy(sugars, newValue, null, NutrientTextFormatter.format(newValue, " ", unitId, model), 2),
                                null, null, null, null, null, null, null,
                                null, null, null, null, null, null, null,
                                null, null, null, null, null, null, null,
                                null, null,
                                -257,
                            )
                    } else if (nameMacro == context.getString(2132017158)) {
                        val addedSugars = macros.addedSugars
                        val model: NutrientCloudModel? = scanData?.added_sugars
                        val unitId = previousInput?.unit?.id
                        macros =
                            CreateFoodMacros.copy(
                                macros, null, null, null, null, null, null, null, null, null,
                                MacroInput.copy(addedSugars, newValue, null, NutrientTextFormatter.format(newValue, " ", unitId, model), 2),
                                null, null, null, null, null, null, null,
                                null, null, null, null, null, null, null,
                                null, null, null, null, null, null, null,
                                null,
                                -513,
                            )
                    } else if (nameMacro == context.getString(2132017170)) {
                        val protein = macros.protein
                        val model: NutrientCloudModel? = scanData?.protein
                        val unitId = previousInput?.unit?.id
                        macros =
                            CreateFoodMacros.copy(
                                macros, null,
                                MacroInput.copy(protein, newValue, null, NutrientTextFormatter.format(newValue, " ", unitId, model), 2),
                                null, null, null, null, null, null, null,
                                null, null, null, null, null, null, null,
                                null, null, null, null, null, null, null,
                                null, null, null, null, null, null, null,
                                null, null,
                                -3,
                            )
                    }
                } else {
                    // Reached when the name equals either of the two strings excluded in the
                    // condition above, and those updates go to fiber.
                    val fiber = macros.fiber
                    val model: NutrientCloudModel? = scanData?.fiber
                    val unitId = previousInput?.unit?.id
                    macros =
                        CreateFoodMacros.copy(
                            macros, null, null, null, null, null, null, null,
                            MacroInput.copy(fiber, newValue, null, NutrientTextFormatter.format(newValue, " ", unitId, model), 2),
                            null, null, null, null, null, null, null,
                            null, null, null, null, null, null, null,
                            null, null, null, null, null, null, null,
                            null, null, null,
                            -129,
                        )
                }
                // Pushed for every edit. When nothing matched, the copy carries the same macros as
                // before.
                val newState =
                    CreateFoodUIState.copy(
                        uiState, null, false, false, null, false, false, false, false, false, false,
                        false, false, false, null, false, false, null, null, null, null, false, false, null, null,
                        null, null, null, null, macros, false, null, null, null, null, null, Int.MAX_VALUE, 4095,
                    )
                (captured4 as Function1<CreateFoodUIState, Any?>).invoke(newState)
                return Unit
            }
            11 -> return handlePremiumCheck(p1)
            12 -> return onFocusChanged(p1)
            // Kind 13 handles an activity result for the exercise screen and acts only on result
            // code 100. It marks the captured User premium in place, writes an updated copy of the
            // UI state, and then starts the health permission request.
            13 -> {
                val result = p1 as ActivityResult
                val user = captured1 as User
                val exerciseViewModel = captured5 as ExerciseViewModel
                val uiState = captured3 as State<ExerciseUiState>
                val context = captured2 as Context
                val healthConnectLauncher = captured4 as ManagedActivityResultLauncher<*, *>
                if (result.resultCode == 100) {
                    user.isPremium = true
                    exerciseViewModel.setUiState(
                        ExerciseUiState.copy(
                            uiState.value,
                            null,
                            null,
                            30,
                        ),
                    )
                    // RequestHealthPermissionsTask receives the context and the launcher and runs
                    // on Dispatchers.Main, in a scope created here rather than in the view model's
                    // scope.
                    CoroutineScope(Dispatchers.Main).launch(
                        block =
                            RequestHealthPermissionsTask(
                                context,
                                healthConnectLauncher,
                                null,
                            ),
                    )
                }
                return Unit
            }
            14 -> return launchObvaBex(p1)
            15 -> return toggleExpanded(p1)
            16 -> return updateCheckState(p1)
            17 -> return onCustomDatesPicked(p1)
            18 -> throw IllegalArgumentException("UiActionLambda2: kind $kind is in UiActionLambda2Pending.kt")
            19 -> return bindRecipeFavoriteView(p1)
            20 -> return bindRecipeImage(p1)
            21 -> throw IllegalArgumentException("UiActionLambda2: kind $kind is in UiActionLambda2Pending.kt")
            22 -> return buildProductList(p1)
            23 -> return createFilterState(p1)
            24 -> return onCameraOptionSelected(p1)
            25 -> return onGalleryOptionSelected(p1)
            26 -> return buildFamilyPlanNavGraph(p1)
            27 -> return onCalendarDateSelected(p1)
            else -> {
                // The default branch covers kind 28 and every other unlisted value. It is a
                // DisposableEffect body that adds a SettingsReturnObserver to the lifecycle owner
                // and returns a RemoveObserverResult. The observer is built from the scope, the
                // hasNavigatedToSettings flag, the Health Connect manager and the return handler.
                p1 as DisposableEffectScope
                val lifecycleOwner = captured1 as LifecycleOwner
                val scope = captured2 as CoroutineScope
                val hasNavigatedToSettings = captured5 as MutableState<Boolean>
                val healthConnectManager = captured3 as HealthConnectManager
                val settingsReturnHandler = captured4 as SettingsReturnHandler
                val observer =
                    SettingsReturnObserver(
                        scope,
                        hasNavigatedToSettings,
                        healthConnectManager,
                        settingsReturnHandler,
                        1,
                    )
                // Every run adds a new observer. The returned result holds this exact owner and
                // observer instance.
                lifecycleOwner.lifecycle.addObserver(observer)
                return RemoveObserverResult(
                    lifecycleOwner,
                    observer,
                    14,
                )
            }
        }
    }
}
