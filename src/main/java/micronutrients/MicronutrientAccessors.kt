package micronutrients

import app.healthconnect.UserSession
import app.nutrition.progress.maximumStatus
import app.nutrition.progress.minimumStatus
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.DailyRecordImmutableProgressTracker
import nutrition.cards.MineralType
import nutrition.cards.VitaminType
import profile.Gender

/**
 * One-argument accessors of the progress nutrient table, chosen by [kind]: a daily record's
 * intake of a nutrient, or how that intake stands against its recommended amount.
 */
class MicronutrientAccessors(val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        val record = value as DailyRecordImmutableProgressTracker
        val nutrients = record.mealProgress.nutrientsProgress
        val gender = UserSession.user?.genderEnum ?: Gender.MALE
        return when (kind) {
            11 -> nutrients?.phosphorus
            12 -> minimumStatus(nutrients?.phosphorus, MineralType.PHOSPHORUS.forGender(gender))
            13 -> nutrients?.vitaminB3
            14 -> nutrients?.potassium
            15 -> record.isConsumedCarbsInRange()
            16 -> minimumStatus(nutrients?.potassium, MineralType.POTASSIUM.forGender(gender))
            17 -> nutrients?.zinc
            18 -> minimumStatus(nutrients?.zinc, MineralType.ZINC.forGender(gender))
            19 -> nutrients?.copper
            20 -> minimumStatus(nutrients?.copper, MineralType.COPPER.forGender(gender))
            21 -> nutrients?.selenium
            22 -> minimumStatus(nutrients?.selenium, MineralType.SELENIUM.forGender(gender))
            23 -> nutrients?.manganese
            24 -> minimumStatus(nutrients?.manganese, MineralType.MANGANESE.forGender(gender))
            25 -> minimumStatus(nutrients?.vitaminB3, VitaminType.VITAMIN_B3.forGender(gender))
            26 -> nutrients?.alcohol
            // Alcohol has no allowance: any intake is above its limit of zero.
            27 -> maximumStatus(nutrients?.alcohol, 0.0)
            28 -> record.nutritionalLabel.netCarbs
            else -> record.isConsumedNetCarbsInRange()
        }
    }
}
