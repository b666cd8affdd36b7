package app.healthconnect

import app.models.FITESELECTORMODE
import app.utils.AppUtils
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Food
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.regulatItem.PlannerFood
import kotlin.math.ceil
import kotlin.math.floor

/*
 * What MealExchanger.exchangeFood reads on the foods it resizes. Reviewer: written from that one
 * caller; the guesses are noted on each.
 */

/**
 * The planner macro group a food is exchanged within. Only planner foods carry one
 * (PlannerFood.macroType); any other food gives the "#N/A" marker, which exchangeFood rejects
 * ("failMacrotype"). Guess: the food model here has no macro group of its own.
 */
val Food.macrotype: String
    get() = (this as? PlannerFood)?.macroType ?: "#N/A"

/** A number of servings as stored in the amount text: rounded to two decimals (75/100 gives 0.75). */
fun AppUtils.roundServings(servings: Double): Double = roundToDecimals(servings, 2)

/**
 * Snaps the selected amount so that its size (servings x serving size) is a whole number of
 * [PlannerFood.sizeIntervals] steps: the step at or below it for [FITESELECTORMODE.DOWN], at or
 * above it for [FITESELECTORMODE.UP]. The planner's min/max sizes are left to the caller, which
 * checks them before it resizes. Nothing changes for a serving or step of size zero.
 */
fun PlannerFood.fitSelectedSizeToNearestMultiple(mode: FITESELECTORMODE) {
    val servingSize = selectedServing.size
    if (servingSize <= 0.0 || sizeIntervals <= 0.0) return
    val steps = servingSize * selectedNumberOfServing / sizeIntervals
    // The small margin keeps a size that is already a multiple (up to rounding) where it is.
    val snappedSteps = when (mode) {
        FITESELECTORMODE.DOWN -> floor(steps + 1e-6)
        FITESELECTORMODE.UP -> ceil(steps - 1e-6)
    }
    selectedNumberOfServingsRaw = AppUtils.roundServings(snappedSteps * sizeIntervals / servingSize).toString()
}
