package com.dalrivo.technologies.Draleto.refactor.data.modelsViews

import app.healthconnect.UserSession
import com.dalrivo.technologies.Draleto.refactor.data.local.models.CaloriesAndMacrosPreferencesModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.ExercisePreferencesModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.FastPreferencesModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.MealSuggestionFilterPreferences
import com.dalrivo.technologies.Draleto.refactor.data.local.models.OtherCardPreference
import com.dalrivo.technologies.Draleto.refactor.data.local.models.PreferencesModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.StepsPreferencesModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.WaterPreferencesModel
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.notifications.NotificationPreferences
import java.io.Serializable

/**
 * The user's settings: units, calorie and macro goals, exercise, fasting, steps and
 * the optional diary cards.
 */
data class Preferences(
    var metricPreferences: MetricPreferences = MetricPreferences("metric", "metric", "kcal"),
    var caloriesAndMacrosPreference: CaloriesAndMacrosPreferences = CaloriesAndMacrosPreferences(),
    var exercisePreferences: ExercisePreferences = ExercisePreferences(),
    var fastPreferences: FastPreferences? = null,
    var stepsPreferences: StepsPreferences? = null,
    var otherCardsPreferences: List<OtherCardPreference>? = null,
    var waterPreferences: WaterPreferences? = null,
    var mealSuggestionFilterPreferences: ArrayList<MealSuggestionFilterPreferences>? = null,
    var notificationPreferences: NotificationPreferences? = null
) : Serializable {

    /** The energy unit to show: "kJ" or "kcal". */
    val kcalLabel: String
        get() = metricPreferences.fetchUnitOfCalorieToShow()

    /** The carbs label to show: net carbs on the "Keto" distribution, whose progress counts net carbs. */
    val carbsLabel: String
        get() = if (caloriesAndMacrosPreference.macrosDistributionType == "Keto") "Net carbs" else "Carbs"

    /**
     * The PreferencesModel row these preferences are stored as, under the signed-in user's id.
     * Fasting is stored only with both window times set; its tracking start date is stored as the
     * date fasting was switched on.
     */
    fun toModel(): PreferencesModel {
        val calories = caloriesAndMacrosPreference
        val fast = fastPreferences
        val fastStart = fast?.startTime
        val fastEnd = fast?.endTime
        return PreferencesModel(
            id = UserSession.user?.userID ?: "",
            waterPreferences = waterPreferences?.let {
                WaterPreferencesModel(
                    defaultContainerType = it.defaultContainerType,
                    defaultContainerVolumeInMl = it.defaultContainerVolumeInMl,
                    defaultNumberOfContainers = it.defaultNumberOfContainers,
                    selectedContainerType = it.selectedContainerType,
                    selectedContainerVolumeMl = it.selectedContainerVolumeMl,
                    selectedNumberOfContainers = it.selectedNumberOfContainers
                )
            },
            caloriesAndMacrosPreferencesModel = CaloriesAndMacrosPreferencesModel(
                baseCalories = calories.baseCalories,
                calorieDeficitPercentage = calories.calorieDeficitPercentage,
                macrosDistributionType = calories.macrosDistributionType,
                caloriesGoal = calories.caloriesGoal,
                proteinsGoal = calories.proteinsGoal,
                carbsGoal = calories.carbsGoal,
                fatsGoal = calories.fatsGoal,
                isAutomaticCaloriesAdjustmentEnabled = calories.isAutomaticCaloriesAdjustmentEnabled,
                lastAutomaticCaloriesAdjustmentDate = calories.lastAutomaticCaloriesAdjustmentDate,
                weightForCaloriesCalculation = calories.weightForCaloriesCalculation,
                caloriesToAdjust = calories.caloriesToAdjust,
                isCopyFromYesterdayEnabled = calories.isCopyFromYesterdayEnabled,
                isServingsAdjustmentEnabled = calories.isServingsAdjustmentEnabled
            ),
            exercisePreferencesModel = ExercisePreferencesModel(
                setting = exercisePreferences.setting,
                phyisicalActivityLevel = exercisePreferences.phyisicalActivityLevel,
                isStrength = exercisePreferences.isStrength,
                healthSyncType = exercisePreferences.healthSyncType
            ),
            metricPreferencesModel = metricPreferences.toMetricPreferencesModel(),
            fastPreferencesModel = if (fast != null && fastStart != null && fastEnd != null) {
                FastPreferencesModel(
                    isEnabled = fast.enabled,
                    startTimeUTC = fastStart,
                    endTimeUTC = fastEnd,
                    lastEnableDateUTC = fast.trackingStartDate
                )
            } else {
                null
            },
            stepsModel = stepsPreferences?.let { StepsPreferencesModel(it.target.toLong()) },
            mealSuggestionFilterPreferences = mealSuggestionFilterPreferences,
            otherCardsPreferencesModel = otherCardsPreferences
        )
    }
}
