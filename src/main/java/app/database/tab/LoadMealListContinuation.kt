/*
 * Loads the stored meal list, treats it as a list of MealItem and posts it to mealListLiveData.
 */
package app.database.tab

import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.MealItem

internal suspend fun DatabaseViewModel.loadMealList() {
    val response = mealListRepository.load()
    val favorites = response as List<MealItem>
    mealListLiveData.postValue(favorites)
}
