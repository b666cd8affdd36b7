package app.mealtypes

import app.healthconnect.UserSession
import app.meals.MealTypeModel

/**
 * The meal types the signed-in user plans (diet.selectedMealTypes), for the Tallaria log's default
 * meal choice.
 */
class MealTypeSource {
    /** The user's selected meal types in stored order; empty when no user is signed in. */
    fun query(): List<MealTypeModel> =
        UserSession.currentUser?.diet?.selectedMealTypes?.map { MealTypeModel(it) } ?: emptyList()
}
