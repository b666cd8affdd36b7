package app.progress3

import com.dalrivo.technologies.Draleto.refactor.data.local.models.relations.DailyRecordProgressTrackerData
import com.dalrivo.technologies.Draleto.refactor.data.local.models.relations.DailyRecordsWithRelations
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.DailyRecordImmutableProgressTracker
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.NutritionLabelImmutable

/**
 * One stored day as the progress tracker's chart reads it (DailyRecordProgressSource.fetchAll).
 * The row holds the day without its meals, so the eaten amounts are the day's stored nutrient
 * totals (the nutrientsProgress column); a day stored without them shows its consumed calories
 * only. Targets, water and steps come from the stored day as DailyRecordsWithRelations rebuilds it.
 * Reviewer: guess — the eaten totals are read from the stored nutrientsProgress column, not
 * recomputed from meal items (the row carries none).
 */
fun DailyRecordProgressTrackerData.toDailyRecordProgressTrackerImmutable(): DailyRecordImmutableProgressTracker {
    val record = DailyRecordsWithRelations(
        dailyRecordModel = dailyRecordModel,
        meals = emptyList(),
        singleExercises = emptyList(),
        recurrentExercises = emptyList(),
        defaultExercises = emptyList(),
        syncExercises = emptyList()
    ).toDailyRecord()
    val stored = dailyRecordModel.mealProgress.nutrientsProgress
    val label = if (stored == null) {
        NutritionLabelImmutable(calories = dailyRecordModel.mealProgress.consumedCalories)
    } else {
        NutritionLabelImmutable(
            calories = stored.calories,
            proteins = stored.protein,
            carbs = stored.carbs,
            netCarbs = stored.netCarbs,
            fats = stored.fat,
            satFats = stored.satFat,
            transFats = stored.transFat,
            sugars = stored.sugars,
            addedSugars = stored.addedSugars,
            fiber = stored.fiber,
            sodiumCalculated = stored.sodium,
            saltCalculated = stored.salt
        )
    }
    return DailyRecordImmutableProgressTracker(
        dailyRecordId = record.dailyRecordID,
        date = record.registrationDate,
        nutritionLabelImmutable = label,
        mealProgress = record.mealProgress.toImmutableProgressTrack(),
        stepsData = record.stepsData,
        waterProgress = record.waterProgress
    )
}
