/*
 * Streams check-in entries into a LiveData scope by combining a weight flow and a zalreTec flow
 * from the view model's use cases. Each time either flow produces a value, it emits the result of
 * getWeightExtraEntries for the startKey to endKey range. A failed response on either side becomes
 * an empty list rather than stopping the stream. Any exception while getting or collecting the
 * flows is logged and ends the function.
 */
package app.nutrition.progress

import android.util.Log
import androidx.lifecycle.LiveDataScope
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.withContext

suspend fun LiveDataScope<Any?>.checkInFlow(
    startKey: String,
    endKey: String,
    viewModel: ProgressTrackerViewModel2
) {
    try {
        // Only the call that returns each flow runs on Dispatchers.IO; collection below runs in
        // the LiveData scope's own context.
        val weightFlow =
            withContext(Dispatchers.IO) {
                viewModel.weightUseCase.execute()
            }
        val zalreTecFlow =
            withContext(Dispatchers.IO) {
                viewModel.zalreTecUseCase.execute()
            }
        // combine waits until both flows have emitted once, then recomputes from the latest pair
        // on every later emission.
        combine(
            weightFlow,
            zalreTecFlow
        ) { weightResponse, zalreTecResponse ->
            // Access the data from both responses if they are successful
            val weights = if(weightResponse is Response.Success<*>) weightResponse.data else emptyList()
            val bodyMeasures = if(zalreTecResponse is Response.Success<*>) zalreTecResponse.data else emptyList()

            // Cast the lists to List<DetailedProgressBase> if needed
            getWeightExtraEntries(
                weights as List<DetailedProgressBase>,
                bodyMeasures as List<DetailedProgressBase>,
                startKey,
                endKey
            )
        }.collect {
            emit(it)
        }
    } catch (e: Exception) {
        // Exceptions from the use cases, the casts or getWeightExtraEntries all end here, and
        // nothing is emitted for them.
        Log.e("Flow Check In", "fail init", e)
    }
}
