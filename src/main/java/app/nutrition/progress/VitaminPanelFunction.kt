/*
 * Follows the same dispatch shape as NutrientPanelFunction: kind picks one branch per call, and
 * each branch casts its untyped arguments to the tracker, the extra UI state, or two Double?
 * values. Vitamin rows take their amount from nutrientsProgress, unit and daily target from
 * VitaminType, and status from statusOf mapped through toRangeStatus. Target lookups read
 * UserSession on every call, so a change of user or gender shows on the next invocation without
 * rebuilding the function. Kinds outside 0 to 28 reach the else branch.
 */
package app.nutrition.progress

import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.regulatItem.NutritionLabel
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.DailyRecordImmutableProgressTracker
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.ProgressTrackerExtraUiState
import macros.MacroType as MacrosType
import measurement.MeasurementFactory
import profile.Gender
import app.healthconnect.UserSession
import nutrition.cards.VitaminType
import ui.toRangeStatus

/** Value, target, unit and range-status lambdas of the vitamin, energy and protein rows, chosen by [kind]. */
class VitaminPanelFunction(val kind: Int) : Function2<Any?, Any?, Any?> {
    // Vitamin targets fall back to the male reference when no user or gender is known.
    override fun invoke(p1: Any?, p2: Any?): Any? = when (kind) {
        // A null status from statusOf returns null without calling toRangeStatus; the Double? casts accept
        // null arguments, but a boxed Int throws ClassCastException.
        0 -> MeasurementFactory.statusOf(p1 as Double?, p2 as Double?)?.toRangeStatus()
        1 -> VitaminType.VITAMIN_B2.unit
        2 -> VitaminType.VITAMIN_B6.unit
        // Each amount comes from a fresh nutrientsProgress call with the record and extra state; a
        // null result short-circuits the property read and returns null.
        3 -> DailyRecordImmutableProgressTracker.nutrientsProgress(p1 as DailyRecordImmutableProgressTracker, "record", p2 as ProgressTrackerExtraUiState, "<unused var>")?.vitaminB2
        4 -> DailyRecordImmutableProgressTracker.nutrientsProgress(p1 as DailyRecordImmutableProgressTracker, "record", p2 as ProgressTrackerExtraUiState, "<unused var>")?.vitaminB6
        5 -> VitaminType.VITAMIN_B6.dailyTargetFor(UserSession.user?.genderEnum ?: Gender.MALE)
        // Only p1 is read and it must be the extra UI state, not the tracker; isKJ true gives
        // "kJ", false gives "kcal".
        6 -> if ((p1 as ProgressTrackerExtraUiState).isKJ) "kJ" else "kcal"
        7 -> MeasurementFactory.statusOf(p1 as Double?, p2 as Double?)?.toRangeStatus()
        8 -> VitaminType.VITAMIN_B12.unit
        9 -> DailyRecordImmutableProgressTracker.nutrientsProgress(p1 as DailyRecordImmutableProgressTracker, "record", p2 as ProgressTrackerExtraUiState, "<unused var>")?.vitaminB12
        10 -> VitaminType.VITAMIN_B12.dailyTargetFor(UserSession.user?.genderEnum ?: Gender.MALE)
        11 -> MeasurementFactory.statusOf(p1 as Double?, p2 as Double?)?.toRangeStatus()
        12 -> VitaminType.VITAMIN_C.unit
        13 -> DailyRecordImmutableProgressTracker.nutrientsProgress(p1 as DailyRecordImmutableProgressTracker, "record", p2 as ProgressTrackerExtraUiState, "<unused var>")?.vitaminC
        14 -> VitaminType.VITAMIN_C.dailyTargetFor(UserSession.user?.genderEnum ?: Gender.MALE)
        15 -> MeasurementFactory.statusOf(p1 as Double?, p2 as Double?)?.toRangeStatus()
        // Protein status uses the macro range rule rather than the vitamin status rule, taking
        // consumed and target as Double?.
        16 -> NutritionLabel.isMacroInRange(p1 as Double?, p2 as Double?, MacrosType.PROTEINS)
        17 -> VitaminType.VITAMIN_D.unit
        18 -> DailyRecordImmutableProgressTracker.nutrientsProgress(p1 as DailyRecordImmutableProgressTracker, "record", p2 as ProgressTrackerExtraUiState, "<unused var>")?.vitaminD
        // Kind 19 returns the B2 target, while kinds 1 and 3 give its unit and amount.
        19 -> VitaminType.VITAMIN_B2.dailyTargetFor(UserSession.user?.genderEnum ?: Gender.MALE)
        20 -> VitaminType.VITAMIN_D.dailyTargetFor(UserSession.user?.genderEnum ?: Gender.MALE)
        21 -> MeasurementFactory.statusOf(p1 as Double?, p2 as Double?)?.toRangeStatus()
        22 -> VitaminType.VITAMIN_E.unit
        23 -> DailyRecordImmutableProgressTracker.nutrientsProgress(p1 as DailyRecordImmutableProgressTracker, "record", p2 as ProgressTrackerExtraUiState, "<unused var>")?.vitaminE
        // Kind 24 returns a fixed gram unit that does not depend on any VitaminType.
        24 -> "g"
        25 -> VitaminType.VITAMIN_E.dailyTargetFor(UserSession.user?.genderEnum ?: Gender.MALE)
        26 -> MeasurementFactory.statusOf(p1 as Double?, p2 as Double?)?.toRangeStatus()
        27 -> VitaminType.VITAMIN_K.unit
        28 -> DailyRecordImmutableProgressTracker.nutrientsProgress(p1 as DailyRecordImmutableProgressTracker, "record", p2 as ProgressTrackerExtraUiState, "<unused var>")?.vitaminK
        else -> VitaminType.VITAMIN_K.dailyTargetFor(UserSession.user?.genderEnum ?: Gender.MALE)
    }
}
