/*
 * Maps an integer id to one of many two-argument functions, so one class can stand in wherever a
 * (Any?, Any?) -> Any? is expected. Each branch first casts its arguments to the types it expects,
 * and a mismatched argument throws ClassCastException even when the branch ignores that value. The
 * branches fall into groups: nutrient labels, per-nutrient progress lookups, gender-based targets,
 * range classification of consumed against target values, savers for scroll and list state,
 * preview renderers and list keys.
 */
package app.nutrition.progress

import androidx.compose.runtime.saveable.SaverScope
import android.content.Context
import app.healthconnect.UserSession
import ui.toRangeStatus
import coach.chat.ui.ChatItem
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.MealItem
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.DailyRecordImmutableProgressTracker
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.ProgressTrackerExtraUiState
import app.nutrition.rules.VitaminStatus as IntakeRange
import nutrition.cards.MineralType
import nutrition.cards.Macro as NutrientLevel
import nutrition.cards.VitaminType
import previews.ProgressPreviews
import profile.Gender
import screens.ScreenPreviews
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.snapshots.SnapshotStateList

/**
 * Groups several lambdas of arity two; [id] selects which one [invoke] runs.
 */
class NutrientRanges(val id: Int) : (Any?, Any?) -> Any? {

    /**
     * The extra leading Int is dropped and only id picks the branch, so NutrientRanges(5, 2)
     * behaves like NutrientRanges(2).
     */
    constructor(@Suppress("UNUSED_PARAMETER") ignored: Int, id: Int) : this(id)

    /**
     * Dispatch depends only on id. Ids 0 to 28 have their own branch, and any other id, such as 29
     * or -1, falls to the meal-item key branch.
     */
    override fun invoke(first: Any?, second: Any?): Any? = when (id) {
        0 -> {
            val record = first as DailyRecordImmutableProgressTracker
            second as ProgressTrackerExtraUiState
            record.nutritionalLabel.carbs
        }
        1 -> {
            // Nullable casts let a missing consumed or target value reach IntakeRange.fromValues.
            // The status is converted only when a range comes back; otherwise the result is null.
            val consumedValue = first as Double?
            val targetValue = second as Double?
            val range = IntakeRange.fromValues(consumedValue, targetValue)
            if (range != null) range.toRangeStatus() else null
        }
        2 -> {
            first as ProgressTrackerExtraUiState
            second as Context
            VitaminType.FOLATE.label
        }
        3 -> {
            // Builds the full nutrient progress from the record and the extra state, then keeps
            // only folate. If nutrientsProgress returns null, the safe call yields null instead of
            // throwing.
            val progress = DailyRecordImmutableProgressTracker.nutrientsProgress(
                first as DailyRecordImmutableProgressTracker, "record",
                second as ProgressTrackerExtraUiState, "<unused var>"
            )
            progress?.folate
        }
        4 -> {
            first as DailyRecordImmutableProgressTracker
            second as ProgressTrackerExtraUiState
            // The target depends on the signed-in user's gender. With no user in UserSession, or
            // no gender on that user, the male target is used.
            VitaminType.FOLATE.forGender(UserSession.user?.genderEnum ?: Gender.MALE)
        }
        5 -> {
            val consumedValue = first as Double?
            val targetValue = second as Double?
            val range = IntakeRange.fromValues(consumedValue, targetValue)
            if (range != null) range.toRangeStatus() else null
        }
        6 -> {
            first as ProgressTrackerExtraUiState
            second as Context
            MineralType.CALCIUM.label
        }
        7 -> {
            val progress = DailyRecordImmutableProgressTracker.nutrientsProgress(
                first as DailyRecordImmutableProgressTracker, "record",
                second as ProgressTrackerExtraUiState, "<unused var>"
            )
            progress?.calcium
        }
        8 -> {
            val consumedValue = first as Double?
            val targetValue = second as Double?
            val range = IntakeRange.fromValues(consumedValue, targetValue)
            if (range != null) range.toRangeStatus() else null
        }
        9 -> {
            first as DailyRecordImmutableProgressTracker
            second as ProgressTrackerExtraUiState
            MineralType.CALCIUM.forGender(UserSession.user?.genderEnum ?: Gender.MALE)
        }
        10 -> {
            val consumedValue = first as Double?
            val targetValue = second as Double?
            val ratio = if (consumedValue != null) consumedValue / (targetValue ?: 1.0) else null
            NutrientLevel.macroFor(ratio)?.toRangeStatus()
        }
        11 -> {
            first as ProgressTrackerExtraUiState
            second as Context
            MineralType.IRON.label
        }
        12 -> {
            val progress = DailyRecordImmutableProgressTracker.nutrientsProgress(
                first as DailyRecordImmutableProgressTracker, "record",
                second as ProgressTrackerExtraUiState, "<unused var>"
            )
            progress?.iron
        }
        13 -> {
            first as DailyRecordImmutableProgressTracker
            second as ProgressTrackerExtraUiState
            MineralType.IRON.forGender(UserSession.user?.genderEnum ?: Gender.MALE)
        }
        14 -> {
            first as ProgressTrackerExtraUiState
            second as Context
            VitaminType.VITAMIN_B3.label
        }
        15 -> {
            val record = first as DailyRecordImmutableProgressTracker
            second as ProgressTrackerExtraUiState
            // Returns the carb target from meal progress, unlike id 0, which reads consumed carbs
            // from the nutritional label.
            record.mealProgress.targetCarbs
        }
        16 -> {
            val consumedValue = first as Double?
            val targetValue = second as Double?
            val ratio = if (consumedValue != null) consumedValue / (targetValue ?: 1.0) else null
            NutrientLevel.macroFor(ratio)?.toRangeStatus()
        }
        17 -> {
            first as ProgressTrackerExtraUiState
            second as Context
            MineralType.MAGNESIUM.label
        }
        18 -> {
            val progress = DailyRecordImmutableProgressTracker.nutrientsProgress(
                first as DailyRecordImmutableProgressTracker, "record",
                second as ProgressTrackerExtraUiState, "<unused var>"
            )
            progress?.magnesium
        }
        19 -> {
            first as DailyRecordImmutableProgressTracker
            second as ProgressTrackerExtraUiState
            MineralType.MAGNESIUM.forGender(UserSession.user?.genderEnum ?: Gender.MALE)
        }
        20 -> {
            val consumedValue = first as Double?
            val targetValue = second as Double?
            val ratio = if (consumedValue != null) consumedValue / (targetValue ?: 1.0) else null
            NutrientLevel.macroFor(ratio)?.toRangeStatus()
        }
        21 -> {
            val progress = DailyRecordImmutableProgressTracker.nutrientsProgress(
                first as DailyRecordImmutableProgressTracker, "record",
                second as ProgressTrackerExtraUiState, "<unused var>"
            )
            progress?.vitaminB3
        }
        22 -> {
            first as SaverScope?
            val scrollState = second as LazyListState
            // Saves the scroll position as two values, index first and offset second. For example,
            // item 3 scrolled by 40 pixels gives [3, 40].
            listOf(scrollState.firstVisibleItemIndex, scrollState.firstVisibleItemScrollOffset)
        }
        23 -> {
            val composer = first as Composer
            second as Int
            // Renders the progress preview with the composer. Ids 23, 24 and 25 run the same call,
            // and the Int argument is not passed on.
            ProgressPreviews.progressPreview(composer, T0.t_2.O(1))
            Unit
        }
        24 -> {
            val composer = first as Composer
            second as Int
            ProgressPreviews.progressPreview(composer, T0.t_2.O(1))
            Unit
        }
        25 -> {
            val composer = first as Composer
            second as Int
            ProgressPreviews.progressPreview(composer, T0.t_2.O(1))
            Unit
        }
        26 -> {
            first as Int
            val chatMessage = second as ChatItem
            // Keys a chat row by the message id alone. The position argument is cast but otherwise
            // ignored.
            chatMessage.id
        }
        27 -> {
            val composer = first as Composer
            second as Int
            ScreenPreviews.screenPreview(composer, T0.t_2.O(1))
            Unit
        }
        28 -> {
            first as SaverScope
            val stateList = second as SnapshotStateList<*>
            // Copies the snapshot list's current elements into a plain List, so the saved value
            // does not follow later edits to the state list.
            stateList.toList()
        }
        else -> {
            val index = first as Int
            val item = second as MealItem
            // The key combines the meal item's uniqueID with its position through plus, so it
            // depends on both.
            item.uniqueID + index
        }
    }
}
