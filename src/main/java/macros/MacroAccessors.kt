package macros

import app.healthconnect.UserSession
import app.nutrition.progress.minimumStatus
import app.utils.AppUtils
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.regulatItem.NutritionLabel
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.DailyRecordImmutableProgressTracker
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.ProgressTrackerExtraUiState
import nutrition.cards.MineralType
import nutrition.cards.VitaminType
import profile.Gender

/**
 * Two-argument accessors of the progress nutrient table, chosen by [kind]: a unit from
 * (state, context), an intake or target from (record, state), or a status from (intake, goal).
 */
class MacroAccessors(val kind: Int) : (Any?, Any?) -> Any? {
    override fun invoke(first: Any?, second: Any?): Any? {
        // Targets of minerals follow the signed-in user's sex, male when unknown.
        val gender = UserSession.user?.genderEnum ?: Gender.MALE
        return when (kind) {
            6 -> MineralType.PHOSPHORUS.unit
            7 -> nutrients(first)?.phosphorus
            8 -> MineralType.PHOSPHORUS.forGender(gender)
            10 -> MineralType.POTASSIUM.unit
            11 -> nutrients(first)?.potassium
            12 -> MineralType.POTASSIUM.forGender(gender)
            13 -> {
                val calories = (first as DailyRecordImmutableProgressTracker).nutritionalLabel.calories
                if ((second as ProgressTrackerExtraUiState).isKJ) AppUtils.kcalToKj(calories) else calories
            }
            15 -> MineralType.ZINC.unit
            16 -> nutrients(first)?.zinc
            17 -> VitaminType.VITAMIN_B3.forGender(gender)
            18 -> MineralType.ZINC.forGender(gender)
            20 -> NutritionLabel.isMacroInRange(first as Double?, second as Double?, MacroType.CARBS)
            21 -> MineralType.SELENIUM.unit
            22 -> nutrients(first)?.selenium
            23 -> MineralType.SELENIUM.forGender(gender)
            25 -> MineralType.COPPER.unit
            26 -> nutrients(first)?.copper
            27 -> "g"
            28 -> MineralType.COPPER.forGender(gender)
            // 9, 14, 19, 24 and 29 rate a mineral intake against its recommended minimum.
            else -> minimumStatus(first as Double?, second as Double?)
        }
    }

    private fun nutrients(record: Any?) = (record as DailyRecordImmutableProgressTracker).mealProgress.nutrientsProgress
}
