package app.sharing

import kotlinx.coroutines.CoroutineScope

/** Looks up the meals of the shared template whose ids are in [mealIds] (see [SharePlanViewModel.searchMeals]). */
@Suppress("UNUSED_PARAMETER")
fun MealSearchAction(
    viewModel: SharePlanViewModel,
    mealIds: List<*>,
    continuation: kotlin.coroutines.Continuation<*>?
): suspend CoroutineScope.() -> Unit = { viewModel.searchMeals(mealIds) }
