package app.nutrition.progress

import com.dalrivo.technologies.Draleto.refactor.data.local.models.ExtraMacros
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.DailyRecordImmutableProgressTracker
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.ProgressTrackerExtraUiState
import macros.RangeStatus
import nutrition.cards.MineralType
import nutrition.cards.VitaminType

// The merged lambda groups the nutrient table of ProgressTrackerViewModel is built from, under
// the names the table uses.
typealias NutrientTargets = NutrientPanelFunction
typealias NutrientStatuses = VitaminPanelFunction
typealias NutrientAccessors = NutrientValueSelector
typealias NutrientGoals = RecordValueExtractor
typealias NutrientDefaults = NutrientValueMapper

/** How a nutrient's intake is judged against its goal. */
enum class NutrientRangeType {
    CALORIES_RANGE,
    MACRO_RANGE,
    MIN_ONLY,
    MAX_ONLY
}

/**
 * One progress widget's nutrient: its unit, where a daily record keeps its intake and target,
 * the goal that follows from the user when there is no record, and how an intake is rated.
 */
class NutrientWidgetConfig(
    val key: String,
    val unit: (Any?, Any?) -> Any?,
    val rangeType: NutrientRangeType,
    val value: (Any?, Any?) -> Any?,
    val rawValue: (Any?) -> Any?,
    val target: (Any?, Any?) -> Any?,
    val userGoal: (Any?, Any?, Any?) -> Any?,
    val recordStatus: (Any?) -> Any?,
    val status: (Any?, Any?) -> Any?
) {
    fun consumedValue(record: DailyRecordImmutableProgressTracker, state: ProgressTrackerExtraUiState): Double? =
        (value(record, state) as Number?)?.toDouble()

    fun goalValue(record: DailyRecordImmutableProgressTracker, state: ProgressTrackerExtraUiState): Double? =
        (target(record, state) as Number?)?.toDouble()

    fun rangeStatus(consumed: Double?, goal: Double?): RangeStatus? = status(consumed, goal) as RangeStatus?

    fun trackerStatus(record: DailyRecordImmutableProgressTracker): RangeStatus? = recordStatus(record) as RangeStatus?

    fun defaultGoal(user: User, macros: ExtraMacros, state: ProgressTrackerExtraUiState): Double? =
        (userGoal(user, macros, state) as Number?)?.toDouble()
}

/** Intake against a recommended minimum: at or above it is in range, below it is low. */
fun minimumStatus(consumed: Double?, goal: Double?): RangeStatus =
    if (consumed == null || goal == null) RangeStatus.UNKNOWN
    else if (consumed >= goal) RangeStatus.IN_RANGE else RangeStatus.LOW

/**
 * The default goals of the vitamins and minerals rated by minimum, for the user's sex (the same
 * group as kinds 0-8 of NutrientGoalSelector, whose invoke is composable).
 */
class NutrientLimits(val kind: Int) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(user: Any?, macros: Any?, state: Any?): Any? {
        val gender = (user as User).genderEnum
        return when (kind) {
            0 -> VitaminType.VITAMIN_C.forGender(gender)
            1 -> VitaminType.VITAMIN_D.forGender(gender)
            2 -> VitaminType.VITAMIN_E.forGender(gender)
            3 -> VitaminType.VITAMIN_B2.forGender(gender)
            4 -> VitaminType.VITAMIN_K.forGender(gender)
            5 -> VitaminType.FOLATE.forGender(gender)
            6 -> MineralType.CALCIUM.forGender(gender)
            7 -> MineralType.IRON.forGender(gender)
            else -> MineralType.MAGNESIUM.forGender(gender)
        }
    }
}
