/*
 * A single function object whose behaviour is fixed by an integer chosen at construction. It reads
 * one nutrient field from a daily progress record, turns an intake into a status against a
 * gender-based recommended intake, or reacts to or tests an arbitrary value. Vitamin statuses pass
 * the raw intake and the goal to VitaminStatus.fromIntake and then toRangeStatus. Mineral statuses
 * pass the ratio of intake to goal to MineralStatus.fromRatio and then statusValue. Observer kinds
 * log or replace the shared UserSession user and return Unit, and predicate kinds return a
 * Boolean.
 */
package app.nutrition.progress

import android.util.Log
import app.nutrition.rules.VitaminStatus
import app.healthconnect.UserSession
import app.ui.util.statusValue
import coach.chat.ui.ChatBlockMessage
import coach.chat.ui.GeminiLoadingMessage
import coach.chat.ui.LoadingBlock
import coach.chat.ui.SpaceLoadingItem
import ui.toRangeStatus
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.DailyRecordImmutableProgressTracker
import nutrition.cards.MineralStatus
import nutrition.cards.MineralType
import nutrition.cards.VitaminType
import profile.Gender

/** Selectors, observers and predicates chosen by [kind]. */
class NutrientValueMapper(private val kind: Int) : (Any?) -> Any? {
    /**
     * The result type depends on kind: a nullable nutrient value, a status, Unit or Boolean, so
     * callers must know which kind they built. Every kind that casts value needs a non-null value
     * of the cast type and throws otherwise.
     */
    override fun invoke(value: Any?): Any? {
        return when (kind) {
            0 -> {
                val tracker = value as DailyRecordImmutableProgressTracker
                // With no signed-in user or no gender, the goal falls back to Gender.MALE. A null
                // nutrientsProgress passes a null intake to fromIntake, and the ?. skips
                // conversion of a null status.
                val goal = VitaminType.VITAMIN_B12.recommendedIntake(UserSession.user?.genderEnum ?: Gender.MALE)
                VitaminStatus.fromIntake(tracker.mealProgress.nutrientsProgress?.vitaminB12, goal)
                    ?.toRangeStatus()
            }
            // The raw-field kinds return null whenever nutrientsProgress is null.
            1 -> (value as DailyRecordImmutableProgressTracker).mealProgress.nutrientsProgress?.vitaminB2
            2 -> (value as DailyRecordImmutableProgressTracker).mealProgress.nutrientsProgress?.vitaminC
            3 -> {
                val tracker = value as DailyRecordImmutableProgressTracker
                val goal = VitaminType.VITAMIN_C.recommendedIntake(UserSession.user?.genderEnum ?: Gender.MALE)
                VitaminStatus.fromIntake(tracker.mealProgress.nutrientsProgress?.vitaminC, goal)
                    ?.toRangeStatus()
            }
            4 -> (value as DailyRecordImmutableProgressTracker).mealProgress.nutrientsProgress?.vitaminD
            5 -> {
                val tracker = value as DailyRecordImmutableProgressTracker
                val goal = VitaminType.VITAMIN_D.recommendedIntake(UserSession.user?.genderEnum ?: Gender.MALE)
                VitaminStatus.fromIntake(tracker.mealProgress.nutrientsProgress?.vitaminD, goal)
                    ?.toRangeStatus()
            }
            6 -> (value as DailyRecordImmutableProgressTracker).mealProgress.nutrientsProgress?.vitaminE
            7 -> {
                val tracker = value as DailyRecordImmutableProgressTracker
                val goal = VitaminType.VITAMIN_E.recommendedIntake(UserSession.user?.genderEnum ?: Gender.MALE)
                VitaminStatus.fromIntake(tracker.mealProgress.nutrientsProgress?.vitaminE, goal)
                    ?.toRangeStatus()
            }
            8 -> (value as DailyRecordImmutableProgressTracker).mealProgress.nutrientsProgress?.vitaminK
            9 -> {
                val tracker = value as DailyRecordImmutableProgressTracker
                val goal = VitaminType.VITAMIN_K.recommendedIntake(UserSession.user?.genderEnum ?: Gender.MALE)
                VitaminStatus.fromIntake(tracker.mealProgress.nutrientsProgress?.vitaminK, goal)
                    ?.toRangeStatus()
            }
            10 -> {
                val tracker = value as DailyRecordImmutableProgressTracker
                val goal = VitaminType.VITAMIN_B2.recommendedIntake(UserSession.user?.genderEnum ?: Gender.MALE)
                VitaminStatus.fromIntake(tracker.mealProgress.nutrientsProgress?.vitaminB2, goal)
                    ?.toRangeStatus()
            }
            11 -> (value as DailyRecordImmutableProgressTracker).mealProgress.nutrientsProgress?.folate
            12 -> {
                val tracker = value as DailyRecordImmutableProgressTracker
                val goal = VitaminType.FOLATE.recommendedIntake(UserSession.user?.genderEnum ?: Gender.MALE)
                VitaminStatus.fromIntake(tracker.mealProgress.nutrientsProgress?.folate, goal)
                    ?.toRangeStatus()
            }
            // Kind 13 reads carbs from nutritionalLabel, not from nutrientsProgress, so no null
            // check on that part applies.
            13 -> (value as DailyRecordImmutableProgressTracker).nutritionalLabel.carbs
            14 -> (value as DailyRecordImmutableProgressTracker).mealProgress.nutrientsProgress?.calcium
            15 -> {
                val tracker = value as DailyRecordImmutableProgressTracker
                val goal = MineralType.CALCIUM.recommendedIntake(UserSession.user?.genderEnum ?: Gender.MALE)
                // An intake of 500 against a goal of 1000 passes 0.5 to fromRatio. A null
                // nutrientsProgress passes null instead.
                MineralStatus.fromRatio(tracker.mealProgress.nutrientsProgress?.let { it.calcium / goal })
                    ?.let { statusValue(it) }
            }
            16 -> (value as DailyRecordImmutableProgressTracker).mealProgress.nutrientsProgress?.iron
            17 -> {
                val tracker = value as DailyRecordImmutableProgressTracker
                val goal = MineralType.IRON.recommendedIntake(UserSession.user?.genderEnum ?: Gender.MALE)
                MineralStatus.fromRatio(tracker.mealProgress.nutrientsProgress?.let { it.iron / goal })
                    ?.let { statusValue(it) }
            }
            18 -> (value as DailyRecordImmutableProgressTracker).mealProgress.nutrientsProgress?.magnesium
            19 -> {
                val tracker = value as DailyRecordImmutableProgressTracker
                val goal = MineralType.MAGNESIUM.recommendedIntake(UserSession.user?.genderEnum ?: Gender.MALE)
                MineralStatus.fromRatio(tracker.mealProgress.nutrientsProgress?.let { it.magnesium / goal })
                    ?.let { statusValue(it) }
            }
            // Kinds 20 and 21 ignore value entirely.
            20 -> Unit
            21 -> Unit
            22 -> {
                // Kind 22 prints only for a non-null value; a null value still returns Unit.
                if (value != null) {
                    println("-----------------Daily record updated ------------------")
                }
                Unit
            }
            23 -> {
                // For null input, toString gives the text null, so a line is logged either way.
                Log.d("obvaBexMember", value.toString())
                Unit
            }
            24 -> {
                // Kind 24 replaces the session user, including with null. Later status kinds read
                // UserSession.user for their goals and fall back to Gender.MALE once it is null.
                UserSession.user = value as User?
                println("USER UPDATED")
                Unit
            }
            25 -> {
                if (value != null) {
                    println("DAILY RECORD UPDATED")
                }
                Unit
            }
            // Kinds 26 and 27 run the same test: true only for a ChatBlockMessage with at least
            // one LoadingBlock among its items. An empty item list gives false.
            26 -> value is ChatBlockMessage && value.items.any { it is LoadingBlock }
            27 -> value is ChatBlockMessage && value.items.any { it is LoadingBlock }
            // Every kind not matched above, including negative numbers, falls through to the final
            // type test.
            28 -> value is GeminiLoadingMessage
            else -> value is SpaceLoadingItem
        }
    }
}
