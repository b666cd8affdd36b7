/*
 * Invoked inside a coroutine scope, hands its stored search filter to the view model's
 * search-filter repository.
 */
package app.database.tab

import app.tallaria.sync.SearchEvent
import kotlinx.coroutines.CoroutineScope

class ApplyFilterBlock(
    val viewModel: DatabaseViewModel,
    val filter: SearchEvent
){
    suspend operator fun CoroutineScope.invoke(){
        viewModel.searchFilterUseCase.repository.applyFilter(filter)
    }
}
