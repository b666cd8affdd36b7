/*
 * Selects, by an integer kind fixed at construction, one of twenty-nine two-argument lambdas that
 * nutrient progress rows call for a value, a target, a unit or a range status. Arguments arrive
 * untyped, so each branch casts p1 and p2 to the shape it expects: the tracker, the extra UI
 * state, or two Double? numbers, and a mismatched type throws ClassCastException. Callers must
 * pair each kind with that shape. Kinds 29 and above, or negative, reach the else branch.
 */
package app.nutrition.progress

import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.regulatItem.NutritionLabel
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.DailyRecordImmutableProgressTracker
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.ProgressTrackerExtraUiState
import macros.MacroType as MacrosType
import app.nutrition.rules.VitaminStatus as MeasurementFactory
import ui.toRangeStatus
import profile.Gender
import app.healthconnect.UserSession
import nutrition.cards.VitaminType

/** Value, target, unit and range-status lambdas of the nutrient progress rows, chosen by [kind]. */
class NutrientPanelFunction(val kind: Int) : Function2<Any?, Any?, Any?> {
    // Vitamin targets fall back to the male reference when no user or gender is known.
    override fun invoke(p1: Any?, p2: Any?): Any? = when (kind) {
        // Casts p1 to the tracker and reads the sugar target from its meal progress; p2 is
        // ignored.
        0 -> (p1 as DailyRecordImmutableProgressTracker).mealProgress.targetSugars
        // Status branches take consumed and target as Double?, and the macro type picks the rule
        // inside NutritionLabel; kind 1 and kind 6 share this check with SUGARS versus
        // ADDED_SUGARS.
        1 -> NutritionLabel.isBelowMaximum(p1 as Double?, p2 as Double?, MacrosType.SUGARS)
        2 -> "g"
        // Passes the record and extra state to nutrientsProgress with fixed string arguments; a
        // null result returns null instead of throwing.
        3 -> DailyRecordImmutableProgressTracker.nutrientsProgress(p1 as DailyRecordImmutableProgressTracker, "record", p2 as ProgressTrackerExtraUiState, "<unused var>")?.addedSugars
        4 -> (p1 as DailyRecordImmutableProgressTracker).mealProgress.targetAddedSugars
        5 -> VitaminType.VITAMIN_B5.dailyTargetFor(UserSession.user?.genderEnum ?: Gender.MALE)
        6 -> NutritionLabel.isBelowMaximum(p1 as Double?, p2 as Double?, MacrosType.ADDED_SUGARS)
        7 -> "g"
        8 -> (p1 as DailyRecordImmutableProgressTracker).nutritionalLabel.fiber
        9 -> (p1 as DailyRecordImmutableProgressTracker).mealProgress.targetFiber
        // Fiber is checked with isAboveMinimum, while sugars, sodium and salt use isBelowMaximum.
        10 -> NutritionLabel.isAboveMinimum(p1 as Double?, p2 as Double?, MacrosType.FIBER)
        11 -> NutritionLabel.isCaloriesInRange(p1 as Double?, p2 as Double?)
        12 -> "mg"
        13 -> (p1 as DailyRecordImmutableProgressTracker).nutritionalLabel.sodiumCalculated
        14 -> (p1 as DailyRecordImmutableProgressTracker).mealProgress.targetSodium
        15 -> NutritionLabel.isBelowMaximum(p1 as Double?, p2 as Double?, MacrosType.SODIUM)
        16 -> "g"
        17 -> (p1 as DailyRecordImmutableProgressTracker).nutritionalLabel.saltCalculated
        18 -> "g"
        19 -> (p1 as DailyRecordImmutableProgressTracker).mealProgress.targetSalt
        20 -> NutritionLabel.isBelowMaximum(p1 as Double?, p2 as Double?, MacrosType.SALT)
        21 -> VitaminType.VITAMIN_A.unit
        22 -> DailyRecordImmutableProgressTracker.nutrientsProgress(p1 as DailyRecordImmutableProgressTracker, "record", p2 as ProgressTrackerExtraUiState, "<unused var>")?.vitaminA
        23 -> VitaminType.VITAMIN_A.dailyTargetFor(UserSession.user?.genderEnum ?: Gender.MALE)
        // A null status skips toRangeStatus and returns null.
        24 -> MeasurementFactory.statusOf(p1 as Double?, p2 as Double?)?.toRangeStatus()
        // Protein amount is read straight from the nutritional label, not through
        // nutrientsProgress.
        25 -> (p1 as DailyRecordImmutableProgressTracker).nutritionalLabel.proteins
        26 -> MeasurementFactory.statusOf(p1 as Double?, p2 as Double?)?.toRangeStatus()
        27 -> VitaminType.VITAMIN_B1.unit
        28 -> DailyRecordImmutableProgressTracker.nutrientsProgress(p1 as DailyRecordImmutableProgressTracker, "record", p2 as ProgressTrackerExtraUiState, "<unused var>")?.vitaminB1
        else -> VitaminType.VITAMIN_B1.dailyTargetFor(UserSession.user?.genderEnum ?: Gender.MALE)
    }
}
