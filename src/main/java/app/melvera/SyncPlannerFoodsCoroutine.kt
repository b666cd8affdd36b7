/*
 * Hands a planner food list and the stored selection context to the view model's planner foods
 * data source.
 */
package app.melvera

import model.FoodSelectionContext

class SyncPlannerFoodsCoroutine(val melveRaViewModel: MelveRaViewModel, val selectionContext: FoodSelectionContext) {

    suspend fun syncPlannerFoods(foods: ArrayList<String>) {
        // Forwards foods unchanged to updatePlannerFoods.
        melveRaViewModel.plannerFoodsUseCase.dataSource.updatePlannerFoods(foods, selectionContext)
    }
}
