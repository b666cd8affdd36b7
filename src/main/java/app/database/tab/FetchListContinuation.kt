/*
 * Loads the repository list and publishes it to listToShow.
 */
package app.database.tab

suspend fun DatabaseViewModel.fetchList() {
    val dataToShow = listUseCases.repository.getList()
    listToShow.value = dataToShow
}
