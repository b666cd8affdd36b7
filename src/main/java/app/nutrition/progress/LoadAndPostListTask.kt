/*
 * Fetches items from the view model's use case and posts them to its LiveData, which postValue
 * allows from any thread.
 */
package app.nutrition.progress

class LoadAndPostListTask(
    private val viewModel: ProgressTrackerViewModel
) {
    suspend fun run() {
        val list = viewModel.itemsUseCase.getItems()
        viewModel.itemsLiveData.postValue(list)
    }
}
