/*
 * Suspends while it asks the activity's dataViewModel to fetch its duration daily records.
 */
package app.compare.foods

import com.dalrivo.technologies.Draleto.refactor.ui.compareFoods.CompareFoodActivity

class LoadFoodsCoroutine(val activity: CompareFoodActivity) {

    suspend fun loadFoods() {

        val viewModel = activity.dataViewModel
        val list = viewModel.fetchDurationDailyRecords()
    }
}
