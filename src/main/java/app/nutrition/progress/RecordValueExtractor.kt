/*
 * Acts as a reusable selector function. An instance is fixed to one integer and maps its argument
 * to a nutrient amount, an in-range flag or a vitamin range status, or, for one selector, to an
 * "addMore" check on a widget. Most nutrient amounts pair with a status selector: 0 gives calories
 * and 11 whether calories are in range, and 8 gives vitamin B5 while 18 gives its status. Each
 * branch casts its argument with as, so a null or wrongly typed argument throws instead of
 * returning null.
 */
package app.nutrition.progress

import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.DailyRecordImmutableProgressTracker
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.ProgressTrackerWidgetUi
import nutrition.cards.VitaminType
import app.nutrition.rules.VitaminStatus
import app.healthconnect.UserSession
import profile.Gender
import ui.toRangeStatus

// Picks one value out of a daily record (or a widget for selector 25), chosen by selector.
class RecordValueExtractor(val selector: Int) :
    (Any?) -> Any? {

    /**
     * The when is matched on selector at each call, so one instance always returns the same kind
     * of value. Any selector not listed, including negatives or values above 28, falls through to
     * the protein in-range flag.
     */
    override fun invoke(p1: Any?): Any? = when (selector) {
        // Amount selectors read straight from nutritionalLabel, while flag selectors read the
        // record's isConsumed…InRange properties.
        0 -> (p1 as DailyRecordImmutableProgressTracker).nutritionalLabel.calories
        1 -> (p1 as DailyRecordImmutableProgressTracker).nutritionalLabel.fats
        2 -> (p1 as DailyRecordImmutableProgressTracker).isConsumedFatsInRange
        3 -> (p1 as DailyRecordImmutableProgressTracker).nutritionalLabel.satFats
        4 -> (p1 as DailyRecordImmutableProgressTracker).isConsumedSaturatedFatsInRange
        5 -> (p1 as DailyRecordImmutableProgressTracker).nutritionalLabel.transFats
        6 -> (p1 as DailyRecordImmutableProgressTracker).isConsumedTransFatsInRange
        7 -> (p1 as DailyRecordImmutableProgressTracker).nutritionalLabel.sugars
        // Selectors 8, 10, 20, 22, 26 and 28 read through DailyRecordImmutableProgressTracker.extractNutrients with
        // "record" and yield null when it returns null.
        8 -> DailyRecordImmutableProgressTracker.extractNutrients(p1 as DailyRecordImmutableProgressTracker, "record")?.vitaminB5
        9 -> (p1 as DailyRecordImmutableProgressTracker).isConsumedSugarInRange
        10 -> DailyRecordImmutableProgressTracker.extractNutrients(p1 as DailyRecordImmutableProgressTracker, "record")?.addedSugars
        11 -> (p1 as DailyRecordImmutableProgressTracker).isConsumedCaloriesInRange
        12 -> (p1 as DailyRecordImmutableProgressTracker).isConsumedAddedSugarInRange
        13 -> (p1 as DailyRecordImmutableProgressTracker).nutritionalLabel.fiber
        14 -> (p1 as DailyRecordImmutableProgressTracker).isConsumedFiberInRange
        15 -> (p1 as DailyRecordImmutableProgressTracker).nutritionalLabel.sodiumCalculated
        16 -> (p1 as DailyRecordImmutableProgressTracker).isConsumedSodiumInRange
        17 -> (p1 as DailyRecordImmutableProgressTracker).nutritionalLabel.saltCalculated
        18 -> (p1 as DailyRecordImmutableProgressTracker).let {
            with(VitaminType.VITAMIN_B5) {
                // Status selectors 18, 21, 23 and 27 share one shape. The VitaminType receiver
                // from with supplies recommendedFor, and the gender falls back to MALE when there
                // is no session user or no gender. classify then compares the day's
                // nutrientsProgress amount with that recommendation, and a null classify result
                // gives null instead of a range status.
                val gender = UserSession.user?.genderEnum ?: Gender.MALE
                // This reads mealProgress.nutrientsProgress, whereas value selector 8 reads
                // extractNutrients, so the amount and its status come from different properties of
                // the record.
                VitaminStatus.factory.classify(
                    (p1 as DailyRecordImmutableProgressTracker).mealProgress.nutrientsProgress?.vitaminB5,
                    recommendedFor(gender)
                )?.toRangeStatus()
            }
        }

        19 -> (p1 as DailyRecordImmutableProgressTracker).isConsumedSaltInRange
        20 -> DailyRecordImmutableProgressTracker.extractNutrients(p1 as DailyRecordImmutableProgressTracker, "record")?.vitaminA
        21 -> (p1 as DailyRecordImmutableProgressTracker).let {
            with(VitaminType.VITAMIN_A) {
                val gender = UserSession.user?.genderEnum ?: Gender.MALE
                VitaminStatus.factory.classify(
                    (p1 as DailyRecordImmutableProgressTracker).mealProgress.nutrientsProgress?.vitaminA,
                    recommendedFor(gender)
                )?.toRangeStatus()
            }
        }

        22 -> DailyRecordImmutableProgressTracker.extractNutrients(p1 as DailyRecordImmutableProgressTracker, "record")?.vitaminB1
        23 -> (p1 as DailyRecordImmutableProgressTracker).let {
            with(VitaminType.VITAMIN_B1) {
                val gender = UserSession.user?.genderEnum ?: Gender.MALE
                VitaminStatus.factory.classify(
                    (p1 as DailyRecordImmutableProgressTracker).mealProgress.nutrientsProgress?.vitaminB1,
                    recommendedFor(gender)
                )?.toRangeStatus()
            }
        }

        // The protein amount pairs with the else branch, which returns the protein in-range flag.
        24 -> (p1 as DailyRecordImmutableProgressTracker).nutritionalLabel.proteins
        // The only selector that expects a ProgressTrackerWidgetUi. It returns true only for the
        // widget whose id is "addMore", and passing a daily record here throws.
        25 -> (p1 as ProgressTrackerWidgetUi).widgetId == "addMore"
        26 -> DailyRecordImmutableProgressTracker.extractNutrients(p1 as DailyRecordImmutableProgressTracker, "record")?.vitaminB6
        27 -> (p1 as DailyRecordImmutableProgressTracker).let {
            with(VitaminType.VITAMIN_B6) {
                val gender = UserSession.user?.genderEnum ?: Gender.MALE
                VitaminStatus.factory.classify(
                    (p1 as DailyRecordImmutableProgressTracker).mealProgress.nutrientsProgress?.vitaminB6,
                    recommendedFor(gender)
                )?.toRangeStatus()
            }
        }

        // Vitamin B12 has only this value selector; none of the selectors here computes its
        // status.
        28 -> DailyRecordImmutableProgressTracker.extractNutrients(p1 as DailyRecordImmutableProgressTracker, "record")?.vitaminB12
        else -> (p1 as DailyRecordImmutableProgressTracker).isConsumedProteinInRange

    }
}
