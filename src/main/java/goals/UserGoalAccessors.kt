package goals

import app.utils.AppUtils
import com.dalrivo.technologies.Draleto.refactor.data.local.models.ExtraMacros
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.ProgressTrackerExtraUiState
import nutrition.cards.MineralType
import nutrition.cards.VitaminType

/**
 * The goal of a nutrient that follows from the user alone, chosen by [kind]: calories and macros
 * from the user's preferences, limits and fiber from the extra macros computed for the user, and
 * vitamins and minerals from the recommendation for the user's sex.
 */
class UserGoalAccessors(val kind: Int) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(first: Any?, second: Any?, third: Any?): Any? {
        val user = first as User
        val macros = second as ExtraMacros
        val state = third as ProgressTrackerExtraUiState
        val goals = user.preferences?.caloriesAndMacrosPreference
        val gender = user.genderEnum
        return when (kind) {
            5, 14 -> goals?.carbsGoal
            6 -> MineralType.PHOSPHORUS.forGender(gender)
            7 -> MineralType.POTASSIUM.forGender(gender)
            8 -> MineralType.ZINC.forGender(gender)
            9 -> MineralType.COPPER.forGender(gender)
            10 -> VitaminType.VITAMIN_B3.forGender(gender)
            11 -> MineralType.SELENIUM.forGender(gender)
            12 -> MineralType.MANGANESE.forGender(gender)
            // Alcohol has no allowance.
            13 -> 0.0
            15 -> goals?.fatsGoal
            16 -> macros.targetSaturatedFats
            17 -> macros.targetTransFats
            18 -> goals?.caloriesGoal?.let { if (state.isKJ) AppUtils.kcalToKj(it) else it }
            19 -> macros.targetSugars
            20 -> macros.targetAddedSugars
            21 -> macros.targetFiber
            22 -> VitaminType.VITAMIN_B5.forGender(gender)
            23 -> macros.targetSodium
            24 -> macros.targetSalt
            25 -> VitaminType.VITAMIN_A.forGender(gender)
            26 -> VitaminType.VITAMIN_B1.forGender(gender)
            27 -> goals?.proteinsGoal
            28 -> VitaminType.VITAMIN_B6.forGender(gender)
            else -> VitaminType.FOLATE.forGender(gender)
        }
    }
}
