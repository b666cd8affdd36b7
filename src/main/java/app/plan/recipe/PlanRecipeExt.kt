package app.plan.recipe

import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Food
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.RegularItem

/*
 * Helpers the meal plan builder's view holders (MealItemViewHolder2) call, under their names
 * (s9a4).
 */

/**
 * The main-portion text of a food or recipe row, for an item only known as a RegularItem: Food's
 * or Recipe's own generateNumberForMainPortion (planner foods are foods). Any other kind of item
 * has no portion text and gives "".
 */
fun RegularItem.generateNumberForMainPortion(isImperialSystem: Boolean, portionMode: Boolean = false): String =
    when (this) {
        is Food -> generateNumberForMainPortion(isImperialSystem, portionMode)
        is Recipe -> generateNumberForMainPortion(isImperialSystem, portionMode)
        else -> ""
    }
