/*
 * Runs as a suspending coroutine block and sends a Food's favorite-item map to the remote
 * repository under its firestoreId. The Food is taken from a stored Success response.
 */
package app.meal.sync

import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Food

class FavoriteFoodUpdater(private val repository: MealItemUseCase, private val success: Response.Success<*>) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(p1: kotlinx.coroutines.CoroutineScope) = update()
    suspend fun update(){
        // If the data is null or not a Food, the cast throws, and nothing here catches it.
        val food = success.data as Food
        repository.remoteRepository.updateFavoriteFood(
            food.firestoreId ?: "",
            food.generateHashMapToUpdateFavoriteItem(
                repository.context
            )
        )
    }
}
