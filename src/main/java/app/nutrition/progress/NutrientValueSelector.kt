/*
 * Maps a fixed integer index to one of many small two-argument lookups for nutrient progress
 * values. Depending on the index, the arguments are a daily record plus extra UI state, or a
 * current and a target Double. The result is a value, target, unit string, range status or range
 * check. Callers must pass the argument types that the chosen index casts to, or the cast throws.
 */
package app.nutrition.progress

import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.regulatItem.NutritionLabel
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.DailyRecordImmutableProgressTracker
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.ProgressTrackerExtraUiState
import nutrition.cards.MineralType
import nutrition.cards.Macro as RatioLevel
import nutrition.cards.VitaminType
import macros.MacroType
import macros.RangeStatus
import profile.Gender
import app.nutrition.rules.VitaminStatus
import app.healthconnect.UserSession
import ui.toRangeStatus
import app.utils.AppUtils

// Picks a tracker value, target, unit label or range status according to index.
class NutrientValueSelector(val index: Int) : (Any?, Any?) -> Any? {
    /**
     * Casts are unchecked: a wrong type throws ClassCastException, and a null passed where a
     * non-null record is cast also throws.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Any index not listed here, including negative indices and indices above 28, falls to the
        // last branch, which reads sugars from p1.
        return when (index) {
            0 -> { (p1 as DailyRecordImmutableProgressTracker).mealProgress.targetProteins }
            1 -> { MineralType.MANGANESE.unit }
            // A null nutrients result gives null instead of throwing.
            2 -> { DailyRecordImmutableProgressTracker.nutrientsOf(p1 as DailyRecordImmutableProgressTracker, "record", p2 as ProgressTrackerExtraUiState, "<unused var>")?.manganese }
            3 -> {
                val user: User? = UserSession.user
                // With no session user, or a missing gender, the male recommendation is used.
                MineralType.MANGANESE.recommendedFor(user?.genderEnum ?: Gender.MALE)
            }
            4 -> { (p1 as DailyRecordImmutableProgressTracker).nutritionalLabel.netCarbs }
            5 -> {
                val current = p1 as Double?
                val target = p2 as Double?
                val ratio = if (current != null) current / (target ?: 1.0) else null
                RatioLevel.fromRatio(ratio)?.toRangeStatus()
            }
            // These indices share the gram unit string, as does 28.
            6, 13, 18, 23 -> { "g" }
            7 -> { DailyRecordImmutableProgressTracker.nutrientsOf(p1 as DailyRecordImmutableProgressTracker, "record", p2 as ProgressTrackerExtraUiState, "<unused var>")?.alcohol }
            // Indices 8 and 9 ignore both arguments and return constants.
            8 -> { 0.0 }
            9 -> { RangeStatus.TOO_HIGH }
            10 -> { (p1 as DailyRecordImmutableProgressTracker).mealProgress.targetCarbs }
            // A null status skips the toRangeStatus call and returns null.
            11 -> { VitaminStatus.statusOf(p1 as Double?, p2 as Double?)?.toRangeStatus() }
            12 -> { NutritionLabel.isMacroInRange(p1 as Double?, p2 as Double?, MacroType.NET_CARBS) }
            14 -> { (p1 as DailyRecordImmutableProgressTracker).nutritionalLabel.fats }
            15 -> { (p1 as DailyRecordImmutableProgressTracker).mealProgress.targetFats }
            16 -> { NutritionLabel.isMacroInRange(p1 as Double?, p2 as Double?, MacroType.TOTAL_FAT) }
            17 -> { VitaminType.VITAMIN_B5.unit }
            19 -> { (p1 as DailyRecordImmutableProgressTracker).nutritionalLabel.satFats }
            20 -> { (p1 as DailyRecordImmutableProgressTracker).mealProgress.targetSaturatedFats }
            21 -> {
                val targetCalories = (p1 as DailyRecordImmutableProgressTracker).mealProgress.targetCalories
                // The target is converted from kcal only when the state asks for kilojoules.
                // Otherwise the kcal value is returned unchanged.
                if ((p2 as ProgressTrackerExtraUiState).isKJ) AppUtils.kcalToKj(targetCalories) else targetCalories
            }
            // Saturated fat, and trans fat at 27, are checked against a maximum rather than a
            // range.
            22 -> { NutritionLabel.isBelowMaximum(p1 as Double?, p2 as Double?, MacroType.SATURATED_FAT) }
            24 -> { (p1 as DailyRecordImmutableProgressTracker).nutritionalLabel.transFats }
            25 -> { DailyRecordImmutableProgressTracker.nutrientsOf(p1 as DailyRecordImmutableProgressTracker, "record", p2 as ProgressTrackerExtraUiState, "<unused var>")?.vitaminB5 }
            26 -> { (p1 as DailyRecordImmutableProgressTracker).mealProgress.targetTransFat }
            27 -> { NutritionLabel.isBelowMaximum(p1 as Double?, p2 as Double?, MacroType.TRANS_FAT) }
            28 -> { "g" }
            else -> { (p1 as DailyRecordImmutableProgressTracker).nutritionalLabel.sugars }
        }
    }
}
