package app.meal.sync

import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Food
import java.util.Date

/**
 * The day of a meal UID ("<mealType>_<userID><yyyyMMdd>") for a food or planner food, as
 * Recipe.obtenerFechaManual gives it for recipes: the nutrient migration saves the migrated item
 * into its meal of that day and uploads that day's record.
 */
fun Food.obtenerFechaManual(mealUID: String): Date = DailyRecord.fetchRealRegistrationDate(mealUID)
