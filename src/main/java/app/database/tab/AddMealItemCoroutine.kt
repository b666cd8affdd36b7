package app.database.tab

import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.MealItem

/**
 * Quick add from a barcode scan: hands the matched [item] to the meal being built.
 */
class AddMealItemCoroutine(private val viewModel: DatabaseViewModel, private val item: MealItem) {
    suspend fun run() {
        viewModel.addMealItem(item)
    }
}

fun AddMealItemCoroutine(
    viewModel: DatabaseViewModel,
    item: MealItem,
    continuation: kotlin.coroutines.Continuation<*>?,
): suspend kotlinx.coroutines.CoroutineScope.() -> Unit = { AddMealItemCoroutine(viewModel, item).run() }
