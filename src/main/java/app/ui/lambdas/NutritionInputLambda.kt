/*
 * Packs six unrelated one-argument callbacks into one class. The constructor fixes kind and stores
 * its eight arguments in eight shared slots, and invoke casts p1 and the slots back to the types
 * that kind expects. Kinds 0 and 5 save a suffixed field's text when it gains focus and rebuild it
 * on blur if it was left blank. Kind 1 recomputes and saves target calories, kind 2 applies a
 * weight-change percentage to a user, kind 3 builds a SeekBar view, and kind 4 feeds calendar
 * months to a LazyListScope. Results leave through writes to the passed-in states and callbacks,
 * except kind 3, which returns its view.
 */
@file:Suppress("UNCHECKED_CAST")

package app.ui.lambdas

import activitylevel.ModalSheetHost
import activitylevel.calorieDeficit
import activitylevel.targetCalories
import activitylevel.isCaloriesAdjustmentNeeded
import activitylevel.resolveSpeedLabel
import android.content.Context
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.SeekBar
import androidx.compose.runtime.MutableDoubleState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.core.content.ContextCompat
import app.calendar.gesture.SeekBarOverlayRunnable
import app.healthconnect.ResourceProvider
import app.nutrition.progress.ProgressTrackerViewModel
import blocks.ComposeBlock
import app.billing.ui.ModalSheetContent
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.CaloriesAndMacrosPreferences
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import goals.WeightVelocity
import kotlin.jvm.internal.Ref
import kotlin.math.max
import ui.CalendarSingletons
import ui.QuantityInputState
import users.UserExtensions
import util.ContextUtils
import androidx.compose.foundation.lazy.LazyListScope

class NutritionInputLambda : (Any?) -> Any? {

    /**
     * Picks the invoke branch; each constructor sets its own value from 0 through 5.
     */
    @JvmField
    val kind: Int

    /**
     * The slot names fit few kinds: every constructor puts differently typed arguments into the
     * same eight fields, and only state, goal and adjustmentNeeded are always a MutableState, so
     * check the constructor of a kind before reading or changing a slot.
     */
    @JvmField
    val state: MutableState<Any?>

    @JvmField
    val diet: Any?

    @JvmField
    val goal: MutableState<Any?>

    @JvmField
    val onGoalSelected: Any?

    @JvmField
    val adjustmentNeeded: MutableState<Any?>

    @JvmField
    val history: Any?

    @JvmField
    val resources: Any?

    @JvmField
    val density: Any?

    constructor(calendarGroupedByMonthAndWeek: MutableState<*>, provider: ResourceProvider, selectedDate: MutableState<*>, onDateSelected: Function1<*, *>, lazyColumnCoordinates: MutableState<*>, rowBoundsList: List<*>, firstContentState: MutableState<*>, secondContentState: MutableState<*>) {
        // Kind 4: state holds the month-to-weeks map, goal the selected date, adjustmentNeeded the
        // list coordinates, and history the row bounds list.
        this.kind = 4
        this.state = calendarGroupedByMonthAndWeek as MutableState<Any?>
        this.diet = provider
        this.goal = selectedDate as MutableState<Any?>
        this.onGoalSelected = onDateSelected
        this.adjustmentNeeded = lazyColumnCoordinates as MutableState<Any?>
        this.history = rowBoundsList
        this.resources = firstContentState
        this.density = secondContentState
    }

    constructor(progressState: MutableState<*>, items: ArrayList<*>, labels: List<*>, circleDrawableRemember: MutableState<*>, seekBarWidth: MutableIntState, seekBarHeight: MutableIntState, composeParams: ComposeParams, isReadyToDraw: MutableState<*>) {
        // Kind 3: state holds the progress value, goal and adjustmentNeeded the drawable and ready
        // states handed to the overlay runnable, history and resources the seek bar width and
        // height.
        this.kind = 3
        this.state = progressState as MutableState<Any?>
        this.diet = items
        this.onGoalSelected = labels
        this.goal = circleDrawableRemember as MutableState<Any?>
        this.history = seekBarWidth
        this.resources = seekBarHeight
        this.density = composeParams
        this.adjustmentNeeded = isReadyToDraw as MutableState<Any?>
    }

    constructor(provider: ResourceProvider, context: Context, currentDailyRecord: DailyRecord, userCopy: MutableState<*>, speedValueRemember: MutableDoubleState, speedValueAndColor: MutableState<*>, targetCalories: MutableDoubleState, isRestoreLabelVisible: MutableState<*>) {
        // Kind 2: state holds the user being edited, goal the speed label pair, adjustmentNeeded
        // the restore-label flag, and resources and density the speed and target calorie numbers.
        this.kind = 2
        this.diet = provider
        this.onGoalSelected = context
        this.history = currentDailyRecord
        this.state = userCopy as MutableState<Any?>
        this.resources = speedValueRemember
        this.goal = speedValueAndColor as MutableState<Any?>
        this.density = targetCalories
        this.adjustmentNeeded = isRestoreLabelVisible as MutableState<Any?>
    }

    constructor(value: TextFieldValue, onValueChange: Function1<*, *>, finalSuffix: String, onFocusChanged: Function1<*, *>, valueBeforeFocus: MutableState<*>, valueToRestore: MutableState<*>, ignoreStaleOnValueChangeAfterFocus: MutableState<*>, emptyValue: String) {
        // Kind 0: diet holds the field value captured at construction, state and goal receive the
        // text before focus and the value to restore, adjustmentNeeded the stale-change flag, and
        // density the text used when nothing is left to restore.
        this.kind = 0
        this.diet = value
        this.onGoalSelected = onValueChange
        this.resources = finalSuffix
        this.history = onFocusChanged
        this.state = valueBeforeFocus as MutableState<Any?>
        this.goal = valueToRestore as MutableState<Any?>
        this.adjustmentNeeded = ignoreStaleOnValueChangeAfterFocus as MutableState<Any?>
        this.density = emptyValue
    }

    constructor(context: Context, caloriesFieldValue: MutableState<*>, referenceFieldValue: MutableState<*>, user: MutableState<*>, targetCaloriesTextFieldValue: MutableState<*>, calorieDeficitFieldValue: MutableState<*>, currentDailyRecordLiveData: MutableState<*>, caloriesAdjustmentNeeded: MutableState<*>) {
        // Kind 1: state and goal are the calories and reference fields, and adjustmentNeeded holds
        // the user, not a flag.
        this.kind = 1
        this.diet = context
        this.state = caloriesFieldValue as MutableState<Any?>
        this.goal = referenceFieldValue as MutableState<Any?>
        this.adjustmentNeeded = user as MutableState<Any?>
        this.onGoalSelected = targetCaloriesTextFieldValue
        this.history = calorieDeficitFieldValue
        this.resources = currentDailyRecordLiveData
        this.density = caloriesAdjustmentNeeded
    }

    constructor(suffix: String, viewModelRef: Ref.ObjectRef<*>, uiState: MutableState<*>, textFieldValue: MutableState<*>, valueBeforeFocus: MutableState<*>, valueToRestore: MutableState<*>, ignoreStaleOnValueChangeAfterFocus: MutableState<*>, isFocused: MutableState<*>) {
        // Kind 5: goal is the live text field state, adjustmentNeeded receives the text before
        // focus, and diet is a Ref whose element may hold a ProgressTrackerViewModel.
        this.kind = 5
        this.resources = suffix
        this.diet = viewModelRef
        this.state = uiState as MutableState<Any?>
        this.goal = textFieldValue as MutableState<Any?>
        this.adjustmentNeeded = valueBeforeFocus as MutableState<Any?>
        this.onGoalSelected = valueToRestore
        this.history = ignoreStaleOnValueChangeAfterFocus
        this.density = isFocused
    }

    /**
     * Each cast throws ClassCastException if p1 or a slot is not the type the kind expects; kind 3
     * returns a View and every other kind returns Unit.
     */
    override fun invoke(p1: Any?): Any? {
        when (this.kind) {
            0 -> {
                val focusState = p1 as FocusState
                val value = this.diet as TextFieldValue
                val onValueChange = this.onGoalSelected as (Any?) -> Any?
                val suffix = this.resources as String
                val text = value.text
                // Gaining focus saves the current text in state and the trimmed result of
                // am.p_2.U1 in goal, raises the stale-change flag, and replaces the field with
                // just the suffix with the cursor at 0.
                if (focusState.isFocused) {
                    this.state.value = text
                    this.goal.value = am.p_2.U1(text, " ").trim()
                    this.adjustmentNeeded.value = true
                    onValueChange.invoke(TextFieldValue(suffix, TextRange(0, 0)))
                } else {
                    this.adjustmentNeeded.value = false
                    // On blur a blank suffix skips am.p_2.V1 and tests the raw text; in both
                    // branches the callback in history then receives the new focus state.
                    val ingredientName = if (suffix.isBlank()) {
                        text
                    } else {
                        am.p_2.V1(text, suffix, text)
                    }
                    // Only a field left blank is rewritten, from goal's saved value or else
                    // density's fallback text, plus the suffix: with goal "12" and suffix " g" the
                    // text becomes "12 g" and the cursor lands at 4 - 2 = 2, just before the
                    // suffix, while max keeps it from going below 0.
                    if (ingredientName.isBlank()) {
                        var finalText = this.goal.value as String
                        if (finalText.isBlank()) {
                            finalText = this.density as String
                        }
                        if (!suffix.isBlank()) {
                            finalText += suffix
                        }
                        val cursorPos = max(finalText.length - suffix.length, 0)
                        onValueChange.invoke(TextFieldValue(finalText, TextRange(cursorPos, cursorPos)))
                    }
                }
                (this.history as (Any?) -> Any?).invoke(focusState.isFocused)
            }
            1 -> {
                val newCalorieDeficit = p1 as TextFieldValue
                val context = this.diet as Context
                val targetCaloriesTextFieldValue = this.onGoalSelected as MutableState<Any?>
                val calorieDeficitFieldValue = this.history as MutableState<Any?>
                val currentDailyRecordLiveData = this.resources as State<*>
                val caloriesAdjustmentNeeded = this.density as MutableState<Any?>
                // p1 is the new deficit field; the target comes from the calories and reference
                // texts in state and goal, this new deficit text, and the diet goal of the user
                // held in adjustmentNeeded.
                val calories = ModalSheetHost.calculateTargetCalories(
                    (this.state.value as TextFieldValue).text,
                    (this.goal.value as TextFieldValue).text,
                    newCalorieDeficit.text,
                    (this.adjustmentNeeded.value as User).diet.goal
                )
                targetCaloriesTextFieldValue.value = calories.targetCalories
                calorieDeficitFieldValue.value = calories.calorieDeficit
                // Saving runs after both states are written, so the saved deficit and target are
                // the values just computed, not the earlier ones.
                ModalSheetHost.saveCaloriesPreferences(
                    this.adjustmentNeeded.value as User,
                    this.state.value as TextFieldValue,
                    calorieDeficitFieldValue.value as TextFieldValue,
                    targetCaloriesTextFieldValue.value as TextFieldValue
                )
                // The flag is recomputed last from the user and the record in resources; the !!
                // below throws NullPointerException when that state holds null.
                val user = this.adjustmentNeeded.value as User
                val record = currentDailyRecordLiveData.value as DailyRecord?
                caloriesAdjustmentNeeded.value = isCaloriesAdjustmentNeeded(user, record!!, context)
            }
            2 -> {
                val weightChangePercent = p1 as Double
                val provider = this.diet as ResourceProvider
                val context = this.onGoalSelected as Context
                val record = this.history as DailyRecord
                val speedValueRemember = this.resources as MutableDoubleState
                val targetCalories = this.density as MutableDoubleState
                // p1 is a percentage: 15 stores 0.15 as the diet's deficit percentage and 15 as
                // the speed value.
                UserExtensions.dietOf(this.state.value as User).calorieDeficitPercentage = weightChangePercent / 100
                speedValueRemember.doubleValue = weightChangePercent
                // The label result goes into goal, and its second component must be a String,
                // which is read back below.
                this.goal.value = resolveSpeedLabel(speedValueRemember.doubleValue, this.state.value as User, provider, context)
                val diet = (this.state.value as User).diet
                val velocity = (this.goal.value as Pair<*, *>).second as String
                // The label may be in either supported language
                val spanishContext = ContextUtils.localizedContext(context, "ES")
                val englishContext = ContextUtils.localizedContext(context, "EN")
                var match: WeightVelocity? = null
                // The first WeightVelocity whose label string in either locale equals that label
                // wins; if none matches, match!! throws NullPointerException before velocity,
                // calories or macros are touched.
                for (option in WeightVelocity.values()) {
                    if (spanishContext.getString(option.labelRes) == velocity || englishContext.getString(option.labelRes) == velocity) {
                        match = option
                        break
                    }
                }
                diet.weightChangeVelocity = match!!.code
                // Target calories and macros are computed only after the deficit percentage and
                // velocity have been written.
                targetCalories.doubleValue = (this.state.value as User).fetchTargetCalories(record, context)
                // The returned triple becomes the protein, carb and fat goals; preferences!!
                // throws if the user has none.
                val macros = CaloriesAndMacrosPreferences.recalculateMacros(this.state.value as User, context = context)
                val protein = (macros.first as Number).toDouble()
                val carbs = (macros.second as Number).toDouble()
                val fats = (macros.third as Number).toDouble()
                (this.state.value as User).preferences!!.caloriesAndMacrosPreference.proteinsGoal = protein
                (this.state.value as User).preferences!!.caloriesAndMacrosPreference.carbsGoal = carbs
                (this.state.value as User).preferences!!.caloriesAndMacrosPreference.fatsGoal = fats
                // Ends by refreshing the restore-label flag held in adjustmentNeeded.
                this.adjustmentNeeded.value = isCaloriesAdjustmentNeeded(this.state.value as User, record, context)
            }
            3 -> {
                val context = p1 as Context
                val items = this.diet as ArrayList<*>
                val labels = this.onGoalSelected as List<*>
                val seekBarWidth = this.history as MutableIntState
                val seekBarHeight = this.resources as MutableIntState
                val composeParams = this.density as ComposeParams
                // Themed wrapper and drawables come from the app's resources
                val wrapper = ContextThemeWrapper(context, 2132084049)
                val seekBar = SeekBar(wrapper).apply {
                    id = View.generateViewId()
                    // With max 4 the bar has five steps, and the stored value is divided by 15 and
                    // truncated, so 45 gives step 3 and 20 gives 1; track height is fixed at 4 dp
                    // for both min and max.
                    max = 4
                    setPadding(0, 0, 0, 0)
                    progress = ((state.value as Number).toFloat() / 15.0f).toInt()
                    minHeight = ContextUtils.dpToPx(4.0f)
                    maxHeight = ContextUtils.dpToPx(4.0f)
                    thumb = ContextCompat.getDrawable(context, 2131233254)
                    progressDrawable = ContextCompat.getDrawable(context, 2131233253)
                }
                // The runnable gets the bar, items, labels, both size states, composeParams and
                // the two states in goal and adjustmentNeeded; view.post queues it so it runs
                // later on the UI thread, after this branch has returned the view.
                val runnable = SeekBarOverlayRunnable(
                    items, context, seekBar, labels, this.goal, seekBarWidth, seekBarHeight, composeParams, this.adjustmentNeeded
                )
                val view: View = seekBar
                view.post(runnable)
                return view
            }
            4 -> {
                val scope = p1 as LazyListScope
                val provider = this.diet as ResourceProvider
                val rowBoundsList = this.history as List<*>
                // r0.h_2.r is called with the scope first for CalendarSingletons.leadingItem, then
                // twice per month, for its ComposeBlock label and for its ModalSheetContent, each
                // wrapped by b1.d_2 with a fixed key. Months follow the map's iteration order, and
                // an empty map leaves only the leading call.
                r0.h_2.r(scope, null, CalendarSingletons.leadingItem, 3)
                for (entry in (this.state.value as Map<*, *>).entries) {
                    val month = entry.key as String
                    val weeks = entry.value as Map<*, *>
                    val monthLabel = ComposeBlock(3, provider, month)
                    r0.h_2.r(scope, null, b1.d_2(1128137422, monthLabel, true), 3)
                    val firstContentState = this.resources as MutableState<*>
                    val secondContentState = this.density as MutableState<*>
                    val onDateSelected = this.onGoalSelected as Function1<*, *>
                    // Each month's content receives the whole calendar state, its own weeks map,
                    // the selected date, the callback, the coordinates state, the shared bounds
                    // list and both content states.
                    val content = ModalSheetContent(
                        month, this.state, weeks, this.goal, onDateSelected, this.adjustmentNeeded, rowBoundsList, provider, firstContentState, secondContentState
                    )
                    r0.h_2.r(scope, null, b1.d_2(-611442185, content, true), 3)
                }
            }
            else -> {
                val focusState = p1 as FocusState
                val suffix = this.resources as String
                val viewModelRef = this.diet as Ref.ObjectRef<*>
                val valueToRestore = this.onGoalSelected as MutableState<Any?>
                val ignoreStale = this.history as MutableState<Any?>
                val isFocused = this.density as MutableState<Any?>
                // Kind 5 follows kind 0 but writes the field through goal itself: on focus the
                // text before focus goes to adjustmentNeeded, and the field becomes a space plus
                // the suffix with the cursor at 0.
                if (focusState.isFocused) {
                    this.adjustmentNeeded.value = (this.goal.value as TextFieldValue).text
                    valueToRestore.value = am.p_2.U1((this.goal.value as TextFieldValue).text, " ").trim()
                    ignoreStale.value = true
                    val insertedName = " " + suffix
                    this.goal.value = TextFieldValue(insertedName, TextRange(0, 0))
                    // The Ref's element is read on each call; while it is null only the local
                    // states change, otherwise a copy of the QuantityInputState gets the same text
                    // and selection.
                    val viewModel = viewModelRef.element as ProgressTrackerViewModel?
                    if (viewModel != null) {
                        val uiState = this.state.value as QuantityInputState
                        val macro = " " + suffix
                        viewModel.updateUiState(uiState.copy(quantityText = macro, quantitySelection = TextRange(0, 0)))
                    }
                } else {
                    ignoreStale.value = false
                    // A blank result from am.p_2.U1 on blur rebuilds the text as the restored
                    // value, or "--" when that is blank, then a space and the suffix.
                    if (am.p_2.U1((this.goal.value as TextFieldValue).text, " ").isBlank()) {
                        val restored = valueToRestore.value as String
                        val finalText = "${if (restored.isBlank()) "--" else restored} $suffix"
                        // The cursor goes before the space: "150 kcal" gives 8 - 4 - 1 = 3, right
                        // after "150"; finalText always has more than suffix length + 1
                        // characters, so selectionPos below equals cursorPos.
                        val cursorPos = max(finalText.length - suffix.length - 1, 0)
                        this.goal.value = TextFieldValue(finalText, TextRange(cursorPos, cursorPos))
                        val viewModel = viewModelRef.element as ProgressTrackerViewModel?
                        if (viewModel != null) {
                            val uiState = this.state.value as QuantityInputState
                            val selectionPos = finalText.length - suffix.length - 1
                            viewModel.updateUiState(uiState.copy(quantityText = finalText, quantitySelection = TextRange(selectionPos, selectionPos)))
                        }
                    }
                }
                // Written after either branch, as the last write of the call.
                isFocused.value = focusState.isFocused
            }
        }
        // Reached by every kind except 3, which has already returned its view.
        return Unit
    }
}
