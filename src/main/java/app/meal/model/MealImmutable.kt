/*
 * Carries one meal's nutrition totals, registration time, ids and item lists as a single immutable
 * value; the companion adds a shared index constant.
 */
package app.meal.model

import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.regulatItem.PlannerFood
import java.util.Date
import kotlin.random.Random

/**
 * Because this is a data class, equality, hashCode and copy cover every constructor field,
 * including the four item lists; those lists are typed as Any, so they can hold items of any kind.
 */
data class MealImmutable(
    val uid: Int,
    val dailyRecordID: String,
    val totalCaloriesWithSelectedMetric: Double,
    val totalProteins : Double,
    val totalCarbsWithSelectedMetric : Double,
    val totalFats : Double,
    val totalNetCarbs : Double,
    val registrationDateUTC : Date,
    val caloriesAccuracy : Double,
    val id : Int,
    val order : Int,
    val foods : List<Any>,
    val recipes : List<Any>,
    val quickItems : List<Any>,
    val plannerFoods : List<Any>  ){

    companion object {
        const val defaultIndex = 0

        // Sample meal built when the class is loaded; it is not read anywhere.
        private val sample = MealImmutable(
            101, "UUID-1234-5678", 524.0, 35.5, 42.0, 18.2, 38.0, Date(), 0.95, 0,
            Random.nextInt(0, 5), emptyList(), emptyList(), emptyList(),
            listOf(PlannerFood.PREVIEW_FIRST, PlannerFood.PREVIEW_SECOND)
        )
    }

}
