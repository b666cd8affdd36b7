/*
 * Derives an overall mineral status and progress percentage from per-mineral categories, but only
 * when the card's id is MINERALS. Both results are worked out once, in init, from the
 * constructor's mineral list.
 */
package nutrition.cards

import com.dalrivo.technologies.Draleto.refactor.data.local.models.NutrientsProgress
import app.nutrition.rules.NutrientType

data class NutrientsMinerals(
    val id: NutrientType,
    val icon: Int,
    val title: String,
    val metric: String,
    val nutrientsProgress: NutrientsProgress?,
    val minerals: List<MineralRequirement>,
    val isExpanded: Boolean,
) : DashboardItem {
    /**
     * Stays null unless id is MINERALS. Because it is a var declared in the class body, it is not
     * part of equals, hashCode or copy.
     */
    var status: Macro? = null
    /**
     * Set from status's percentage for MINERALS cards, otherwise null.
     */
    var progressPercentage: Int? = null

    init {
        // Overall mineral status is derived from how many minerals fall in each category
        if (id == NutrientType.MINERALS) {
            val onTrackCount = minerals.count { it.category == Macro.ON_TRACK }
            val lowCount = minerals.count { it.category == Macro.LOW }
            val tooLowCount = minerals.count { it.category == Macro.TOO_LOW }

            status = when {
                // Example: 3 on track, 1 low and 1 too low gives 2 < 3, so ON_TRACK. Ties, such as
                // 2 on track against 1 low and 1 too low, fall through to the next branch.
                lowCount + tooLowCount < onTrackCount -> Macro.ON_TRACK
                // An empty mineral list gives 0 >= 0, so it lands on LOW. Equal low and too-low
                // counts also resolve to LOW.
                lowCount >= tooLowCount -> Macro.LOW
                else -> Macro.TOO_LOW
            }
            progressPercentage = status!!.percentage
        }
    }
}
