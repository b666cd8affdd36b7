package nutrition.cards

import app.nutrition.rules.NutrientType
import app.nutrition.rules.VitaminStatus
import com.dalrivo.technologies.Draleto.refactor.data.local.models.NutrientsProgress

/**
 * Data class representing the nutrition dashboard item.
 */
data class NutrientVitamins(
    val id: NutrientType,
    val icon: Int,
    val title: String,
    val metric: String,
    val nutrientsProgress: NutrientsProgress?,
    val vitaminsTarget: List<VitaminRequirement>,
    val isExpanded: Boolean
): DashboardItem {

    /**
     * Set only when id is VITAMINS and stays null otherwise. As body properties, they are left out
     * of equals, hashCode and toString, and copy() recomputes them through init.
     */
    var status: VitaminStatus? = null
    var statusCode: Int? = null

    // For the vitamins card, the overall status is ON_TRACK when on-track vitamins
    // outnumber low and too-low ones together; otherwise LOW, unless too-low
    // vitamins outnumber low ones, in which case TOO_LOW.
    init {
        if (id == NutrientType.VITAMINS){
            val onTrackCount = vitaminsTarget.count { it.category == VitaminStatus.ON_TRACK }
            val lowCount = vitaminsTarget.count { it.category == VitaminStatus.LOW }
            val tooLowCount = vitaminsTarget.count { it.category == VitaminStatus.TOO_LOW }

            // Determine the status based on the counts
            status = when {
                // Ties go against ON_TRACK. For example, 3 on track, 2 low and 1 too low gives 3 <
                // 3, which is false, so LOW. An empty list also gives LOW.
                lowCount+tooLowCount < onTrackCount -> VitaminStatus.ON_TRACK
                lowCount >= tooLowCount -> VitaminStatus.LOW
                else -> VitaminStatus.TOO_LOW
            }
            statusCode = status?.code
        }
    }
}
