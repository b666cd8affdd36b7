/*
 * Invoked in a LiveData builder, fetches the query from the data repository and emits the success
 * payload; on error the failure is printed and nothing is emitted.
 */
package app.database.tab

import androidx.lifecycle.LiveDataScope
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response

class FetchLiveDataBlock(val viewModel: DatabaseViewModel, val query:String) {
    suspend operator fun LiveDataScope<Any?>.invoke() {
        val flow = viewModel.dataUseCase.repository.fetch(query)
        when(flow){
            is Response.Success<*> -> {
                emit(flow.data)
            }
            is Response.Error -> {
                println(flow.failure)
            }
        }
    }

}
