/*
 * Adapts one function object to many callbacks. The mode fixed at construction picks a branch,
 * which casts the untyped argument to the type that branch expects and returns a value derived
 * from it. Modes 0 to 5 only log and return Unit, and mode 6 checks a meal's week days. Modes 7 to
 * 10 read window insets. The higher modes either read nutrient progress from a daily record
 * tracker or grade it against a recommendation chosen by gender. A mode outside the listed ones
 * falls through to a net carbs range check, and an argument of the wrong type throws at its cast
 * instead of returning null.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.onboarding.handlers

import profile.Gender
import app.factory.MeasurementFactory
import app.factory.NVersion
import app.healthconnect.UserSession
import macros.RangeStatus
import app.progress.UsageHelper
import app.ui.util.RangeStatus2Helper
import app.weight.data.DateUtils
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.local.models.RepetitiveMealModel
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.obvaBex.ObvaBex
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.DailyRecordImmutableProgressTracker
import nutrition.cards.MineralType
import nutrition.cards.VitaminType
import androidx.compose.foundation.layout.WindowInsetsHolder
import ui.toRangeStatus

/**
 * Each instance serves one mode for its whole life, so callers need one instance per callback. The
 * mode is not range-checked here.
 */
internal class DailyRecordLogHandler(private val mode: Int) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        when (this.mode) {
            0 -> {
                // This is a non-null cast, so a null argument throws here. Modes 1 to 5 use
                // nullable casts, which accept null and ignore the value.
                val isVisible = value as Boolean
                println("isVisible $isVisible")
                return Unit
            }
            1 -> {
                val record = value as DailyRecord?
                println("dailyRecord updated")
                return Unit
            }
            2 -> {
                val sync = value as ObvaBex?
                println("FETCHING LIVE DATA PLAN SYNC ")
                return Unit
            }
            3 -> {
                val record = value as DailyRecord?
                println("daily record")
                return Unit
            }
            4 -> {
                val user = value as User?
                println("user updated")
                return Unit
            }
            5 -> {
                val user = value as User?
                println("webViewActivity userupdated")
                return Unit
            }
            6 -> {
                val model = value as RepetitiveMealModel
                // Returns true only when the model's weekDays list is empty. The cast is non-null,
                // so a null model throws.
                return model.weekDays.isEmpty()
            }
            7 -> {
                // Mode 7 to 10 each return a single field of a T0_2 argument.
                // T0_2 is Compose's WindowInsetsHolder; its fields in declaration order give
                // c = ime, e = navigationBars, f = statusBars, g = systemBars (guess from that order).
                return (value as WindowInsetsHolder).systemBars
            }
            8 -> {
                return (value as WindowInsetsHolder).ime
            }
            9 -> {
                return (value as WindowInsetsHolder).navigationBars
            }
            10 -> {
                return (value as WindowInsetsHolder).statusBars
            }
            11 -> {
                // Each progress-reading mode (11, 13, 14, 17, 19, 21, 23 and 26) asks UsageHelper
                // for the tracker's nutrient progress under the fixed key "record". It returns one
                // field of that progress, or null when no progress comes back.
                val progress = UsageHelper.getNutrientsProgress(
                    value as DailyRecordImmutableProgressTracker,
                    "record"
                )
                return if (progress != null) progress.phosphorus else null
            }
            12 -> {
                val tracker = value as DailyRecordImmutableProgressTracker
                val mineral = MineralType.PHOSPHORUS
                val user = UserSession.currentUser
                // Gender falls back to MALE when there is no current user or the user's gender is
                // null, so the recommendation lookup always gets a gender.
                val recommended = mineral.forGender(user?.genderEnum ?: Gender.MALE)
                val nutrientsProgress = tracker.mealProgress.nutrientsProgress
                // The ratio is consumed over recommended, so eating exactly the recommended amount
                // gives 1. When nutrientsProgress is missing the ratio stays null, and that null
                // is still passed to NVersion.getDataProvider.
                val ratio = if (nutrientsProgress != null) nutrientsProgress.phosphorus / recommended else null
                val status = NVersion.getDataProvider(ratio)
                // A null status from the provider yields null instead of a RangeStatus.
                return if (status != null) RangeStatus2Helper.toRangeStatus(status) else null
            }
            13 -> {
                val progress = UsageHelper.getNutrientsProgress(
                    value as DailyRecordImmutableProgressTracker,
                    "record"
                )
                return if (progress != null) progress.vitaminB3 else null
            }
            14 -> {
                val progress = UsageHelper.getNutrientsProgress(
                    value as DailyRecordImmutableProgressTracker,
                    "record"
                )
                return if (progress != null) progress.potassium else null
            }
            15 -> {
                // Delegates the carbs range test to the tracker itself. The final fallback does
                // the same for net carbs.
                return (value as DailyRecordImmutableProgressTracker).isConsumedCarbsInRange()
            }
            16 -> {
                val tracker = value as DailyRecordImmutableProgressTracker
                // Uses the same grading as mode 12, with potassium in place of phosphorus. Modes
                // 18, 20, 22 and 24 repeat it for zinc, selenium, copper and manganese.
                val mineral = MineralType.POTASSIUM
                val user = UserSession.currentUser
                val recommended = mineral.forGender(user?.genderEnum ?: Gender.MALE)
                val nutrientsProgress = tracker.mealProgress.nutrientsProgress
                val ratio = if (nutrientsProgress != null) nutrientsProgress.potassium / recommended else null
                val status = NVersion.getDataProvider(ratio)
                return if (status != null) RangeStatus2Helper.toRangeStatus(status) else null
            }
            17 -> {
                val progress = UsageHelper.getNutrientsProgress(
                    value as DailyRecordImmutableProgressTracker,
                    "record"
                )
                return if (progress != null) progress.zinc else null
            }
            18 -> {
                val tracker = value as DailyRecordImmutableProgressTracker
                val mineral = MineralType.ZINC
                val user = UserSession.currentUser
                val recommended = mineral.forGender(user?.genderEnum ?: Gender.MALE)
                val nutrientsProgress = tracker.mealProgress.nutrientsProgress
                val ratio = if (nutrientsProgress != null) nutrientsProgress.zinc / recommended else null
                val status = NVersion.getDataProvider(ratio)
                return if (status != null) RangeStatus2Helper.toRangeStatus(status) else null
            }
            19 -> {
                val progress = UsageHelper.getNutrientsProgress(
                    value as DailyRecordImmutableProgressTracker,
                    "record"
                )
                return if (progress != null) progress.selenium else null
            }
            20 -> {
                val tracker = value as DailyRecordImmutableProgressTracker
                val mineral = MineralType.SELENIUM
                val user = UserSession.currentUser
                val recommended = mineral.forGender(user?.genderEnum ?: Gender.MALE)
                val nutrientsProgress = tracker.mealProgress.nutrientsProgress
                val ratio = if (nutrientsProgress != null) nutrientsProgress.selenium / recommended else null
                val status = NVersion.getDataProvider(ratio)
                return if (status != null) RangeStatus2Helper.toRangeStatus(status) else null
            }
            21 -> {
                val progress = UsageHelper.getNutrientsProgress(
                    value as DailyRecordImmutableProgressTracker,
                    "record"
                )
                return if (progress != null) progress.copper else null
            }
            22 -> {
                val tracker = value as DailyRecordImmutableProgressTracker
                val mineral = MineralType.COPPER
                val user = UserSession.currentUser
                val recommended = mineral.forGender(user?.genderEnum ?: Gender.MALE)
                val nutrientsProgress = tracker.mealProgress.nutrientsProgress
                val ratio = if (nutrientsProgress != null) nutrientsProgress.copper / recommended else null
                val status = NVersion.getDataProvider(ratio)
                return if (status != null) RangeStatus2Helper.toRangeStatus(status) else null
            }
            23 -> {
                val progress = UsageHelper.getNutrientsProgress(
                    value as DailyRecordImmutableProgressTracker,
                    "record"
                )
                return if (progress != null) progress.manganese else null
            }
            24 -> {
                val tracker = value as DailyRecordImmutableProgressTracker
                val mineral = MineralType.MANGANESE
                val user = UserSession.currentUser
                val recommended = mineral.forGender(user?.genderEnum ?: Gender.MALE)
                val nutrientsProgress = tracker.mealProgress.nutrientsProgress
                val ratio = if (nutrientsProgress != null) nutrientsProgress.manganese / recommended else null
                val status = NVersion.getDataProvider(ratio)
                return if (status != null) RangeStatus2Helper.toRangeStatus(status) else null
            }
            25 -> {
                val tracker = value as DailyRecordImmutableProgressTracker
                val vitamin = VitaminType.VITAMIN_B3
                val user = UserSession.currentUser
                // Vitamin B3 takes its recommendation from VitaminType. It passes the raw consumed
                // amount and the recommendation to MeasurementFactory.evaluate, instead of
                // dividing first as the mineral modes do.
                val recommended = vitamin.forGender(user?.genderEnum ?: Gender.MALE)
                val nutrientsProgress = tracker.mealProgress.nutrientsProgress
                val consumed = if (nutrientsProgress != null) nutrientsProgress.vitaminB3 else null
                val status = MeasurementFactory.evaluate(consumed, recommended)
                // This toRangeStatus is the extension imported from ui, not the RangeStatus2Helper
                // function used by the mineral modes.
                return if (status != null) status.toRangeStatus() else null
            }
            26 -> {
                val progress = UsageHelper.getNutrientsProgress(
                    value as DailyRecordImmutableProgressTracker,
                    "record"
                )
                return if (progress != null) progress.alcohol else null
            }
            27 -> {
                value as DailyRecordImmutableProgressTracker
                // The cast still throws on a wrong type, but the tracker's contents are not read.
                // TOO_HIGH is returned for every tracker.
                return RangeStatus.TOO_HIGH
            }
            28 -> {
                // Reads netCarbs straight from the tracker's nutritionalLabel, without going
                // through UsageHelper.
                return (value as DailyRecordImmutableProgressTracker).nutritionalLabel.netCarbs
            }
        }
        // Reached only by modes outside 0 to 28, since every listed branch returns.
        return (value as DailyRecordImmutableProgressTracker).isConsumedNetCarbsInRange()
    }
}
