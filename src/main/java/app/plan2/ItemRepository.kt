package app.plan2

import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.MealItem

/**
 * Where the dashboard saves a changed meal item: MealItemActionAdapter implements exchange by
 * handing the item to PlanViewModel.exchangeMealItem; DiaryActionDispatcher.saveMealItem calls it
 * as save. Both names are the one operation.
 */
fun interface ItemRepository {
    suspend fun exchange(mealItem: MealItem)

    /** DiaryActionDispatcher's name for [exchange]. */
    suspend fun save(item: MealItem) = exchange(item)

    /**
     * DeleteItemAction's name for the one operation (R8 merged the item operations of this shape into
     * one interface): the repository handed to a delete request removes the item.
     */
    suspend fun delete(item: MealItem) = exchange(item)
}
