/*
 * Packs four different call shapes into one two-argument function object, picked by the variant
 * number that each secondary constructor sets. Variants 0, 2 and 3 treat the first argument as a
 * Composer and pass the stored values, cast back to their constructor types, to a composable
 * content function with adjusted changed flags. Variant 1 instead takes a User and a DailyRecord,
 * rewrites several calorie text field states and clears a loading flag. The Any? fields are reused
 * slot by slot across variants, so a field's name does not say what it holds in a given variant.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE") // updateChangedFlags is internal to the Compose runtime
package app.chart

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.TextFieldValue
import app.utils.AppUtils
import app.analytics.AnalyticsLogger
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import kotlin.math.roundToInt
import app.plan.DateSelectionHandler
import com.google.firebase.firestore.FieldValue

/**
 * Private, so each instance is built only through the four constructors below; invoke relies on
 * each variant's slots holding exactly the types those constructors store.
 */
class MultiActionLambda private constructor(private val variant: Int, private val controller: Any?, private val enabled: Boolean, private val valueState: Any?, private val onChange: Any?, private val calorieText: Any?, private val onDone: Any?, private val textState: Any?, private val loadingState: Any?) : Function2<Any?, Any?, Unit> {
    /**
     * Variant 0: the slots hold the SatFatKey.Content arguments, with displayValue stored in
     * valueState.
     */
    constructor(controller: FoodSearchState, displayValue: Modifier.Companion, onChange: MelveRa, calorieText: DietPlanner, onDone: SlotContent, textState: SlotContent, enabled: Boolean, loadingState: FocusHandle, changed: Int) : this(
        0,
        controller,
        enabled,
        displayValue,
        onChange,
        calorieText,
        onDone,
        textState,
        loadingState,
    )

    /**
     * Variant 1: isValid becomes enabled, which later chooses formatted or raw calorie output; the
     * five text field states and the loading flag are stored in the order invoke reads them back.
     */
    constructor(controller: User, isValid: Boolean, displayValue: MutableState<TextFieldValue>, onChange: MutableState<TextFieldValue>, calorieText: MutableState<TextFieldValue>, onDone: MutableState<TextFieldValue>, textState: MutableState<TextFieldValue>, loadingState: MutableState<Boolean>) : this(
        1,
        controller,
        isValid,
        displayValue,
        onChange,
        calorieText,
        onDone,
        textState,
        loadingState,
    )

    /**
     * Variant 2: the List goes into controller and the carousel state into valueState, following
     * the argument order of showDateCarousel.
     */
    constructor(isValid: Boolean, controller: List<*>, chartModifier: CarouselState, onChange: DateSelectionHandler, label: CheckInLabel, onDone: () -> Unit, labelShieldRingValue: ShieldRing, labelShieldRingMax: ShieldRing, changed: Int) : this(
        2,
        controller,
        isValid,
        chartModifier,
        onChange,
        label,
        onDone,
        labelShieldRingValue,
        labelShieldRingMax,
    )

    /**
     * Variant 3: enabled is stored second but passed third to TextFieldCore.Content.
     */
    constructor(controller: FieldValue, animationSpec: Modifier, isValid: Boolean, onChange: FieldStyle, calorieText: FieldState, onDone: FieldColors, textState: FieldShape, loadingState: FieldInteraction, changed: Int) : this(
        3,
        controller,
        isValid,
        animationSpec,
        onChange,
        calorieText,
        onDone,
        textState,
        loadingState,
    )

    @Suppress("UNCHECKED_CAST")
    override fun invoke(first: Any?, second: Any?) {
        // Any variant other than 0, 1 or 2 takes the else branch, which only the variant 3
        // constructor reaches.
        when (variant) {
            0 -> {
                val viewState = first as Composer
                // updateChangedFlags adjusts a fixed flag constant before it is passed as the
                // composable's changed parameter; the second argument is not used in this branch.
                val flags = updateChangedFlags(1572865)
                SatFatKey.Content(
                    controller as FoodSearchState,
                    valueState as Modifier.Companion,
                    onChange as MelveRa,
                    calorieText as DietPlanner,
                    onDone as SlotContent,
                    textState as SlotContent,
                    enabled,
                    loadingState as FocusHandle,
                    viewState,
                    flags,
                )
            }

            1 -> {
                // Both arguments may be null: a null first skips the preference copy, a null
                // second skips every field update, and the loading flag is cleared in either case.
                val vm = first as User?
                val code = second as DailyRecord?
                val currentUser = controller as User
                val targetCaloriesTextFieldFormat = valueState as MutableState<TextFieldValue>
                val deficitPercentageTextFieldFormat = onChange as MutableState<TextFieldValue>
                val maintenanceTextFieldFormat = calorieText as MutableState<TextFieldValue>
                val totalDailyEnergyExpenditureTextFieldFormat = onDone as MutableState<TextFieldValue>
                val weightGoalTextFieldFormat = textState as MutableState<TextFieldValue>
                val state = loadingState as MutableState<Boolean>

                if (vm != null) {
                    println("updateingggg")

                    // Update user preferences
                    currentUser.preferences!!.exercisePreferences = vm.preferences!!.exercisePreferences
                }

                if (code != null) {
                    val formatDecimals = vm!!.fetchEat(code).roundToInt()
                    // With enabled true, the rounded value goes through convertCalories, is
                    // rounded again and formatted to a String; otherwise the raw Int is kept,
                    // which is why eaten is typed Any.
                    val eaten: Any = if(enabled){
                        AppUtils.formatNumber(AppUtils.convertCalories(formatDecimals).roundToInt())
                            .toString()
                    }else{
                        formatDecimals
                    }
                    // The target field is written before calculateFields reads its text back, so
                    // the calculation sees the new value rather than the old one.
                    targetCaloriesTextFieldFormat.value = TextFieldValue(AnalyticsLogger.joinWith(eaten, "= "))
                    val result = CalorieSettingsScreen.calculateFields(
                        deficitPercentageTextFieldFormat.value.text,
                        targetCaloriesTextFieldFormat.value.text,
                        maintenanceTextFieldFormat.value.text,
                        vm.diet.goal
                    )

                    // The results are assigned across names: the result's target value goes to the
                    // total daily energy field and its deficit value to the weight goal field;
                    // only maintenance keeps its own name.
                    totalDailyEnergyExpenditureTextFieldFormat.value = result.targetCaloriesTextFieldFormat
                    maintenanceTextFieldFormat.value = result.maintenanceTextFieldFormat
                    weightGoalTextFieldFormat.value = result.deficitPercentageTextFieldFormat

                    // applyFields runs after those writes, so it gets the maintenance and total
                    // fields just computed, while the deficit field is passed unchanged.
                    CalorieSettingsScreen.applyFields(
                        vm,
                        deficitPercentageTextFieldFormat.value,
                        maintenanceTextFieldFormat.value,
                        totalDailyEnergyExpenditureTextFieldFormat.value
                    )
                }

                // Runs after both optional blocks, so the loading state ends false after every
                // call.
                state.value = false
            }

            2 -> {
                // In this branch the first argument is the Composer for the date carousel, and the
                // second is not read.
                val modifier = first as Composer
                val flags = updateChangedFlags(65)
                CheckInScreenKt.showDateCarousel(
                    enabled,
                    controller as List<*>,
                    valueState as CarouselState,
                    onChange as DateSelectionHandler,
                    calorieText as CheckInLabel,
                    onDone as () -> Unit,
                    textState as ShieldRing,
                    loadingState as ShieldRing,
                    modifier,
                    flags,
                )
            }

            else -> {
                val it = first as Composer
                // As in the other composable branches, the flag constant is passed through
                // updateChangedFlags and the second argument is not used.
                val flags = updateChangedFlags(100663345)
                TextFieldCore.Content(
                    controller as FieldValue,
                    valueState as Modifier,
                    enabled,
                    onChange as FieldStyle,
                    calorieText as FieldState,
                    onDone as FieldColors,
                    textState as FieldShape,
                    loadingState as FieldInteraction,
                    it,
                    flags,
                )
            }
        }
    }
}
