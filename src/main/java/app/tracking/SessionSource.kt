package app.tracking

import app.mealtypes.MealTypeSource
import app.meals.MealTypeModel

/**
 * Session dependency of TallariaLogViewModel (sessionSource): the signed-in user's meal types,
 * which the log sheet's helpers reload into defaultMealTypeState.
 */
class SessionSource(private val mealTypes: MealTypeSource = MealTypeSource()) {
    /** The user's selected meal types (see MealTypeSource.query); empty with no signed-in user. */
    fun loadMealTypes(): List<MealTypeModel> = mealTypes.query()
}
