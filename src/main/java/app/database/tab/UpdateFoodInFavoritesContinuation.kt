/*
 * Updates a favorite food and refreshes favorites on success. It then syncs the meal item and
 * stores the returned Food as editingFood in the create-food state.
 */
package app.database.tab

import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Food
import kotlinx.coroutines.flow.update

internal suspend fun DatabaseViewModel.updateFoodInFavorites(foodId: String, updates: HashMap<String, Any>) {
    // If there is no current user, this line throws before either remote call is made.
    val currentUser = userRepository.getCurrentUser()!!

    when(val response = favoritesRepository.service.updateFavorite(foodId, updates)) {
        is Response.Success<*> -> refreshFavorites()
        is Response.Error -> registerFailureInCrashlytics(response.failure, "Databaseviewmodel", "fail updateFoodInFavorites")
    }
    // The sync runs whether or not the favorite update succeeded, and a sync failure is only
    // reported.
    when (val response = mealInsertRepository.service.syncMealItem(currentUser.userID, foodId, false)) {
        is Response.Success<*> -> _createFoodState.update { currentState ->
            currentState.copy(editingFood = response.data as Food)
        }
        is Response.Error -> registerFailureInCrashlytics(response.failure, "Databaseviewmodel", "fail syncMealItem updateFoodInFavorites")
    }
}
