/*
 * Sends a user's selected meal types and meal proportions to the user services as a map keyed by
 * fixed field names, targeted by the user's ID.
 */
package app.healthconnect2

import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User

class UpdateUserInFirebase(
    private val repository: ObvaBexRepository,
    private val user: User,
) {
    suspend fun update() {
        repository.userServices.updateUserInFirebase(
            userID = user.userID,
            param = mapOf(
                "selectedMeals" to user.diet.selectedMealTypes,
                "mealProportions" to user.diet.mealProportions
            )
        )
    }
}
