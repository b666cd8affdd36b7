/*
 * Drives one row of the meal-type settings: it turns a meal type on or off for the user, keeps the
 * diet's per-meal proportions in step, and shows the chosen meal's share and calories in the row's
 * percentage and calorie fields. toggleMealType is the entry point. It checks premium status and
 * the main-meal minimum. When planned days already hold foods for that meal, it asks for
 * confirmation through a dialog. Otherwise it edits selectedMealTypes and calls
 * recalculateProportions and observeMealTypeSelection. recalculateProportions rebuilds the
 * proportions, patches rounding, writes the row and ends with refreshMealPercentages, which fills
 * and recolors the total labels of the host's numberOfMealsFragment. All shared state lives on the
 * LaunchHost: the user's diet, daily records, view models and fragment.
 */
package app.launch

import actions.MealSelectionCallback
import app.ui.callbacks.ChangeDispatcher
import app.ui.callbacks.ObserverDispatcher
import com.dalrivo.technologies.Draleto.databinding.RecipesSearchBinding
import dialogactions.DisableMealTypeAction
import dialogs.DialogAction
import androidx.core.content.ContextCompat
import listeners.DialogDismissListener
import navigation.NavigationHelper
import app.analytics.AnalyticsLogger as DailyRecordMeals
import utils.ResourceUtils as ResourceStrings
import utils.ViewUtils
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.core.bases.AlertDialobOject
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.MealProportions
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.mealProportionsEnabled
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.water.customViews.EditTextCursorCustom
import java.util.ArrayList
import kotlin.math.ceil
import kotlin.math.pow
import kotlin.math.roundToInt
import app.utils.AppUtils

/**
 * Apart from two flags, the holder keeps no data of its own; every value it reads or writes sits
 * on the LaunchHost passed in, chiefly state.user.diet.
 */
class MealTypeViewHolder(
    val state: LaunchHost,
    val binding: RecipesSearchBinding
) : RecyclerView.ViewHolder(binding.rootLayout) {

    /**
     * Meal type id this row shows. Methods that compare it with !! throw while it is null, whereas
     * refreshMealPercentages then matches nothing and shows zero calories.
     */
    var selectedMealType: Int? = null
    /**
     * When true, enabling a meal type in toggleMealType skips recalculateProportions; this class
     * only reads it.
     */
    var updating = false

    /**
     * state.isUpdating is true for the whole run and is reset only at the very end, after
     * refreshMealPercentages returns.
     */
    fun recalculateProportions() {
        state.isUpdating = true
        val user = state.user
        val proportions = MealProportions.fetchArrayMealPropotionsByDefaultValues(
            user.diet.selectedMealTypes, state.user, state.context
        )
        // Both lists are replaced together, so selectedMealTypes always matches the proportions
        // that mealProportionsEnabled keeps.
        user.diet.mealProportions = ArrayList(proportions)
        user.diet.selectedMealTypes = ArrayList(mealProportionsEnabled(proportions))

        val caloriesTarget = state.dailyRecord.mealProgress.targetCalories
        val showKj = user.preferences?.metricPreferences?.isKj == true
        val kcalPrefix = if (showKj) "kJ" else "kcal"

        // Each proportion is rounded to two decimals before summing, so the check below sees the
        // total as displayed, e.g. three proportions of 0.333 sum to 0.99.
        val sumProportions = user.diet.mealProportions
            ?.sumOf { proportion ->
                val rounded = AppUtils.roundToDecimals(proportion.proportion.toDouble(), 2)
                println("proportionSum ${proportion.mealType} $rounded")
                rounded
            }
        println("proportions sum ${sumProportions?.let { AppUtils.roundToDecimals(it, 4) }}")

        // Rounds the first proportion up so the total reaches 100%
        if ((sumProportions?.let { AppUtils.roundToDecimals(it, 2) } ?: 0.0) < 1.0) {
            val firstProportion = user.diet.mealProportions.first().proportion
            // Only the first entry is raised, e.g. 0.333 becomes ceil(33.3)/100 = 0.34, giving
            // 0.34+0.33+0.33 = 1.00; a total already at 1.00 or above is left alone.
            user.diet.mealProportions.first().proportion =
                (ceil(firstProportion * 10.0.pow(2)) / 10.0.pow(2)).toFloat()
        }

        // selectedMealType!! throws when the row has no type; a type missing from the proportions
        // takes the else branch and shows zeros.
        val selected = user.diet.mealProportions.find { it.mealType == selectedMealType!! }
        if (selected != null) {
            // Shown as a whole percent of the two-decimal value, e.g. 0.34 gives 34%.
            binding.percentageEditText.setText("${(AppUtils.roundToDecimals(selected.proportion.toDouble(), 2) * 100.0).roundToInt()}%")
            // The meal's calories are its share of the day's target, e.g. 0.34 × 2000 = 680.
            val totalCalories = selected.proportion * caloriesTarget
            // In kJ mode the value is converted and rounded; otherwise the product is shown as
            // computed.
            val kcalValue: Number = if (user.preferences?.metricPreferences?.isKj == true) {
                AppUtils.kcalToKj(totalCalories).roundToInt()
            } else {
                totalCalories
            }
            binding.caloriesTextView.setText("$kcalValue $kcalPrefix")
        } else {
            binding.percentageEditText.setText("0%")
            binding.caloriesTextView.setText("0 $kcalPrefix")
        }

        // After the row is written, the view model and fragment are told that settings changed.
        // refreshMealPercentages then rewrites the calories label and the fragment totals from the
        // new proportions.
        state.obvaBexViewModel.toggleExpanded()
        state.obvaBexViewModel.onSavedChanged(true)
        state.numberOfMealsFragment.checkRestoreValuesVisibility()
        refreshMealPercentages()
        state.isUpdating = false
    }

    /**
     * Fills the row from a Meal built for the selected type in state.dailyRecord, not from the
     * proportions list. A selected row shows that meal's target calories and its proportion as a
     * one-decimal percent; an unselected row shows 0 and 0%.
     */
    fun updateCalorieLabels(isSelected: Boolean) {
        val date = state.dailyRecord
        val meal = Meal.createMeal(
            date,
            selectedMealType!!, state.user, state.context
        )

        val showKj = state.user.preferences?.metricPreferences?.isKj == true
        val kcalPrefix = if (showKj) "kJ" else "kcal"

        var calories = if (isSelected) {
            if (NavigationHelper.isMetric(state.user)) AppUtils.kcalToKj(meal.targetCalories) else meal.targetCalories
        } else 0.0

        // e.g. a proportion of 0.25 becomes 25 formatted to one decimal by
        // AppUtils.formatFixedDecimals; a type absent from mealProportions gives 0.0.
        val selectedProportion = if (isSelected) {
            AppUtils.formatFixedDecimals(
                state.user.diet.mealProportions.find { it.mealType == selectedMealType!! }?.proportion?.times(
                    100.0
                ) ?: 0.0, 1
            )
        } else 0
        // The kcal or kJ value is rounded to a whole number, e.g. 680.4 shows as 680.
        val caloriesText = "${calories.roundToInt()} $kcalPrefix"
        binding.caloriesTextView.text = caloriesText
        binding.percentageEditText.setText("${selectedProportion}%")
    }

    /**
     * Reports the change to configViewModel.updateMealType and observes the returned result for
     * the lifetime of the fragment's view. The observer class differs by direction, and only the
     * enabling path passes this view holder to it.
     */
    fun observeMealTypeSelection(
        editText: EditText,
        mealType: Int,
        isSelected: Boolean,
        onDone: (Any?) -> Unit
    ) {
        val state = state
        if (isSelected) {
            state.configViewModel.updateMealType(state.user, mealType, true).observe(
                state.fragment.viewLifecycleOwner,
                ChangeDispatcher(onDone, editText, this, 8)
            )
        } else {
            state.configViewModel.updateMealType(state.user, mealType, false).observe(
                state.fragment.viewLifecycleOwner,
                ObserverDispatcher(onDone, editText, 14)
            )
        }
    }

    /**
     * Reads the proportions of types 0 to 4 as percentages, shows the selected meal's calories,
     * writes the proportions back, then colors and fills the fragment's total labels. Types
     * outside 0 to 4 are neither counted nor rewritten.
     */
    fun refreshMealPercentages() {
        // A type absent from mealProportions counts as 0%, so with only 0, 2 and 4 present, types
        // 1 and 3 add nothing to the total.
        val breakfastPercentage =
            (state.user?.diet?.mealProportions?.find { it.mealType == 0 }?.proportion?.toDouble()
                ?: 0.0).times(100)
        val secondMealPercentage =
            (state.user?.diet?.mealProportions?.find { it.mealType == 1 }?.proportion?.toDouble()
                ?: 0.0).times(100)
        val lunchPercentage =
            (state.user?.diet?.mealProportions?.find { it.mealType == 2 }?.proportion?.toDouble()
                ?: 0.0).times(100)
        val fourthMealPercentage =
            (state.user?.diet?.mealProportions?.find { it.mealType == 3 }?.proportion?.toDouble()
                ?: 0.0).times(100)
        val fifthMealPercentage =
            (state.user?.diet?.mealProportions?.find { it.mealType == 4 }?.proportion?.toDouble()
                ?: 0.0).times(100)
        println("dinner $fifthMealPercentage snack1 ${secondMealPercentage} snack2 ${fourthMealPercentage} breakfast ${breakfastPercentage}")
        val total =
            breakfastPercentage + secondMealPercentage + lunchPercentage + fourthMealPercentage + fifthMealPercentage
        // A missing target falls back to 1.0, so the label then shows the bare proportion rounded,
        // e.g. 0.3 shows as 0.
        val calories = state.dailyRecord?.mealProgress?.targetCalories ?: 1.0
        val showKj = state.user?.preferences?.metricPreferences?.isKj == true
        val kcalPrefix = if (showKj) "kJ" else "kcal"
        val selectedProportion =
            state.user?.diet?.mealProportions?.find { it.mealType == selectedMealType }?.proportion?.toDouble()
                ?: 0.0
        // e.g. 0.35 × 1800 = 630 kcal; in kJ mode the converted value is rounded instead.
        val kcalValue = selectedProportion.times(calories)
        val displayKcal: Number = if (showKj) {
            AppUtils.kcalToKj(kcalValue).roundToInt()
        } else {
            kcalValue.roundToInt()
        }

        // This overwrites the calories text that recalculateProportions set just before calling
        // here.
        binding.caloriesTextView.setText("$displayKcal $kcalPrefix")
        // Each entry gets back its own value ×100 then ÷100 through Float, so the proportions are
        // restated but not redistributed.
        val mealProportions = state.user?.diet?.mealProportions ?: ArrayList()
        mealProportions.forEach {
            when (it.mealType) {
                0 -> it.proportion =
                    breakfastPercentage.toFloat().div(100)

                1 -> it.proportion =
                    secondMealPercentage.toFloat().div(100)

                2 -> it.proportion = lunchPercentage.toFloat().div(100)
                3 -> it.proportion =
                    fourthMealPercentage.toFloat().div(100)

                4 -> it.proportion =
                    fifthMealPercentage.toFloat().div(100)
            }
        }
        println("mealProportions ${state.user.diet.mealProportions}")
        // The total is formatted to one decimal and parsed back below, e.g. 33.4+33.3+33.3 gives
        // 100.0.
        val sum = AppUtils.formatFixedDecimals(total, 1)
        val fragment = state.numberOfMealsFragment
        println("sumFloat ${sum.toFloat()}")
        // A total outside [100, 101) turns all four labels red, e.g. 99.9 or 101.0; totals of
        // 100.0 and 100.9 keep them white.
        if (sum.toFloat() < 100f || sum.toFloat() >= 101f) {
            // _binding!! throws once the fragment's view binding is cleared, so this must run only
            // while the fragment's view exists.
            fragment._binding!!.secondPercent.setTextColor(
                ContextCompat.getColor(
                    fragment.requireContext(),
                    R.color.draleto_red
                )
            )
            fragment._binding!!.firstPercent.setTextColor(
                ContextCompat.getColor(
                    fragment.requireContext(),
                    R.color.draleto_red
                )
            )
            fragment._binding!!.thirdPercent.setTextColor(
                ContextCompat.getColor(
                    fragment.requireContext(),
                    R.color.draleto_red
                )
            )
            fragment._binding!!.fourthPercent.setTextColor(
                ContextCompat.getColor(
                    fragment.requireContext(),
                    R.color.draleto_red
                )
            )
        } else {
            fragment._binding!!.firstPercent.setTextColor(
                ContextCompat.getColor(
                    fragment.requireContext(),
                    R.color.draletoWhite
                )
            )
            fragment._binding!!.secondPercent.setTextColor(
                ContextCompat.getColor(
                    fragment.requireContext(),
                    R.color.draletoWhite
                )
            )
            fragment._binding!!.thirdPercent.setTextColor(
                ContextCompat.getColor(
                    fragment.requireContext(),
                    R.color.draletoWhite
                )
            )
            fragment._binding!!.fourthPercent.setTextColor(
                ContextCompat.getColor(
                    fragment.requireContext(),
                    R.color.draletoWhite
                )
            )
        }
        // Only firstPercent and thirdPercent receive the total text; secondPercent and
        // fourthPercent are recolored but not rewritten here.
        fragment._binding!!.firstPercent.text = "$sum%"
        fragment._binding!!.thirdPercent.text = "$sum%"
    }

    companion object {
        const val DEFAULT_VALUE = 0

        // Enables or disables a meal type; at least two of breakfast, lunch and dinner must stay enabled
        @JvmStatic
        fun MealTypeViewHolder.toggleMealType(
            editText: EditTextCursorCustom,
            mealType: Int,
            isSelected: Boolean,
            onDone: (Any?) -> Unit
        ) {
            val state = state
            val user = state.user
            // Every change below requires premium status.
            if (user.isPremium()) {
                val selectedMealTypes = user.diet.selectedMealTypes
                // The change is made on a copy, so the minimum check tests the resulting selection
                // without touching the user's list; isSelected true means the type is being turned
                // off.
                val updatedTypes = ArrayList(selectedMealTypes)
                if (isSelected) updatedTypes.remove(mealType)
                else updatedTypes.add(mealType)

                // Only types 0, 2 and 4 count. Disabling 2 from [0,1,2,4] leaves two main meals
                // and is allowed. Disabling 2 from [0,1,2] leaves one and shows the minimum
                // dialog. Enabling 3 while only [0,1] are selected is refused as well.
                val mainMealsCount =
                    updatedTypes.count { it == 0 || it == 2 || it == 4 }
                val hasMinimumMainMeals = mainMealsCount >= 2

                val context = state.context
                if (hasMinimumMainMeals) {
                    if (!isSelected) {
                        // The user's list changes first so that recalculateProportions, which
                        // reads selectedMealTypes, includes the new type.
                        user.diet.selectedMealTypes.add(mealType)
                        editText.background =
                            ContextCompat.getDrawable(context, R.drawable.roundcorner_number_meal)

                        // While updating is true, the proportions are left as they were, but the
                        // change is still reported.
                        if (!updating) recalculateProportions()
                        observeMealTypeSelection(editText, mealType, true, MealSelectionCallback(onDone, 15))
                    } else {
                        // Label for the warning message; an unknown type gets an empty label.
                        val mealLabel = when (mealType) {
                            0 -> ResourceStrings.getString(R.string.breakfast, context)
                            1 -> ResourceStrings.getString(R.string.extraMeal, context)
                            2 -> ResourceStrings.getString(R.string.lunch, context)
                            3 -> ResourceStrings.getString(
                                R.string.mealStrings,
                                context
                            )

                            4 -> ResourceStrings.getString(R.string.dinner, context)
                            else -> ""
                        }
                        // Takes the first meal with this type id from each daily record, so every
                        // record contributes at most one meal.
                        val mealsToDisable = state.dailyRecords.flatMap { record ->
                            DailyRecordMeals.mealsIterator(record).asSequence()
                                .find { it.mealTypeModel.id == mealType }
                                ?.let { listOf(it) } ?: emptyList()
                        }
                        val changes = mealsToDisable.flatMap { it.fetchMealItems() }

                        // With foods planned for this type, the change goes only through the
                        // warning dialog; this method removes nothing itself on this path.
                        if (changes.isNotEmpty()) {
                            val dialogTitle = context.getString(R.string.warning)
                            val dialogMessage =
                                context.getString(R.string.planHasFoods, mealLabel)
                            val acceptText =
                                context.getString(R.string.descriptionWarningDisableMealTypes)
                            val cancelText = context.getString(R.string.cancel)

                            val cancelAction = DialogAction(14)
                            // DisableMealTypeAction gets the type, host, field, this view holder
                            // and onDone, so the removal after confirmation is carried out there.
                            val confirmAction =
                                DisableMealTypeAction(mealType, 1, state, editText, this, onDone)
                            val onDismiss = DialogDismissListener(20)

                            ViewUtils.acceptCancelAlertDialog(
                                state.fragment,
                                AlertDialobOject(
                                    dialogTitle,
                                    dialogMessage,
                                    -1,
                                    acceptText,
                                    cancelText,
                                    null,
                                    null,
                                    cancelAction,
                                    confirmAction,
                                    null,
                                    null,
                                    false,
                                    false,
                                    false,
                                    onDismiss,
                                    "",
                                    false
                                ),
                                false
                            )
                        } else {
                            // With no foods planned, the type is removed at once and the field's
                            // highlight cleared. Proportions are then recalculated whatever
                            // updating holds, and the disable is reported.
                            user.diet.selectedMealTypes.remove(mealType)
                            editText.background = null

                            recalculateProportions()
                            observeMealTypeSelection(editText, mealType, false, MealSelectionCallback(onDone, 16))
                        }
                    }
                } else {
                    // Shown when the resulting selection would have fewer than two main meals; the
                    // selection stays unchanged.
                    val dialogTitle = context.getString(R.string.minimum)
                    val dialogMessage =
                        context.getString(R.string.enableAtLeastBreakfastLunchAndDinner)
                    val dialogText = context.getString(R.string.iUnderstand)

                    ViewUtils.acceptCancelAlertDialog(
                        state.fragment,
                        AlertDialobOject(
                            dialogTitle,
                            dialogMessage,
                            0,
                            dialogText,
                            null,
                            null,
                            null,
                            DialogAction(14),
                            DialogAction(14),
                            null,
                            null,
                            true
                        ),
                        false
                    )
                }
            } else {
                // Non-premium users are sent to the premium screen tagged NUMBER_OF_MEALS, and the
                // selection is not touched.
                ViewUtils.navigateToPremium(
                    state.fragment,
                    null,
                    MealTypesAdapterCallback(state, 0),
                    "NUMBER_OF_MEALS"
                )
            }
        }
    }
}
