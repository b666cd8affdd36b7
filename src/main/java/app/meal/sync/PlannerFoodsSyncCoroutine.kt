/*
 * Sends the user's selected planner food IDs to the remote plan member as availablePlannerFoodIds.
 */
package app.meal.sync

import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User

suspend fun syncPlannerFoods(planner: PlannerRepository, user: User) {
    val dataToUpdate = hashMapOf<String, Any?>("availablePlannerFoodIds" to user.selectedPlannerFoods)
    planner.remote.syncPlanMember(dataToUpdate, user)
}
