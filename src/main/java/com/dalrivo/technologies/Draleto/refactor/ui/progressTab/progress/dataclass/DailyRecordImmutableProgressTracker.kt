package com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass

import com.dalrivo.technologies.Draleto.refactor.data.local.models.NutrientsProgress
import com.dalrivo.technologies.Draleto.refactor.data.local.models.SleepData
import com.dalrivo.technologies.Draleto.refactor.data.local.models.StepsData
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.WaterProgress
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.regulatItem.NutritionLabel
import macros.MacroType
import java.util.Date

/**
 * One day of the user's log as the progress tracker reads it: what was eaten against the day's
 * targets, steps, sleep and water. The isConsumed…InRange values rate the eaten amount against
 * the target with the NutritionLabel rules (calories and macros in a band, limits as a maximum,
 * fiber as a minimum).
 */
data class DailyRecordImmutableProgressTracker(
    val dailyRecordId: String,
    val date: Date,
    val nutritionLabelImmutable: NutritionLabelImmutable,
    val mealProgress: MealProgressImmutableProgressTrack,
    val stepsData: StepsData? = null,
    val sleepData: List<SleepData>? = null,
    val waterProgress: WaterProgress
) {
    val nutritionalLabel: NutritionLabelImmutable
        get() = nutritionLabelImmutable

    val registrationDate: Date
        get() = date

    val realRegistrationDate: Date
        get() = date

    val isConsumedCaloriesInRange
        get() = NutritionLabel.isCaloriesInRange(nutritionalLabel.calories, mealProgress.targetCalories)

    val isConsumedProteinInRange
        get() = NutritionLabel.isMacroInRange(nutritionalLabel.proteins, mealProgress.targetProteins, MacroType.PROTEINS)

    val isConsumedFatsInRange
        get() = NutritionLabel.isMacroInRange(nutritionalLabel.fats, mealProgress.targetFats, MacroType.TOTAL_FAT)

    fun isConsumedCarbsInRange() =
        NutritionLabel.isMacroInRange(nutritionalLabel.carbs, mealProgress.targetCarbs, MacroType.CARBS)

    // Net carbs are rated with the carbs rule against the carbs target.
    fun isConsumedNetCarbsInRange() =
        NutritionLabel.isMacroInRange(nutritionalLabel.netCarbs, mealProgress.targetCarbs, MacroType.CARBS)

    val isConsumedSaturatedFatsInRange
        get() = NutritionLabel.isBelowMaximum(nutritionalLabel.satFats, mealProgress.targetSaturatedFats, MacroType.SATURATED_FAT)

    val isConsumedTransFatsInRange
        get() = NutritionLabel.isBelowMaximum(nutritionalLabel.transFats, mealProgress.targetTransFat, MacroType.TRANS_FAT)

    val isConsumedSugarInRange
        get() = NutritionLabel.isBelowMaximum(nutritionalLabel.sugars, mealProgress.targetSugars, MacroType.SUGARS)

    val isConsumedAddedSugarInRange
        get() = NutritionLabel.isBelowMaximum(nutritionalLabel.addedSugars, mealProgress.targetAddedSugars, MacroType.ADDED_SUGARS)

    val isConsumedFiberInRange
        get() = NutritionLabel.isAboveMinimum(nutritionalLabel.fiber, mealProgress.targetFiber, MacroType.FIBER)

    val isConsumedSodiumInRange
        get() = NutritionLabel.isBelowMaximum(nutritionalLabel.sodiumCalculated, mealProgress.targetSodium, MacroType.SODIUM)

    val isConsumedSaltInRange
        get() = NutritionLabel.isBelowMaximum(nutritionalLabel.saltCalculated, mealProgress.targetSalt, MacroType.SALT)

    companion object {
        /** The day's nutrient totals of [record] (null when the day has none). */
        @JvmStatic
        fun extractNutrients(record: DailyRecordImmutableProgressTracker, name: String): NutrientsProgress? =
            record.mealProgress.nutrientsProgress

        @JvmStatic
        fun nutrientsProgress(
            record: DailyRecordImmutableProgressTracker, name: String, extra: ProgressTrackerExtraUiState, extraName: String
        ): NutrientsProgress? = record.mealProgress.nutrientsProgress

        @JvmStatic
        fun nutrientsOf(
            record: DailyRecordImmutableProgressTracker, name: String, extra: ProgressTrackerExtraUiState, extraName: String
        ): NutrientsProgress? = record.mealProgress.nutrientsProgress
    }
}
