package app.plan

import android.util.Log
import androidx.lifecycle.LiveDataScope
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response

suspend fun LiveDataScope<Any?>.fetchExchangeFood(viewModel: PlanViewModel) {
    // Only successful data is emitted; errors are logged and observers get nothing.
    when (val resp = viewModel.exchangeFoodRepository.fetch()) {
        is Response.Success<*> -> {
            emit(resp.data)
        }
        is Response.Error -> {
            Log.e("ExchangeFood", "fail", resp.failure)
        }
    }
}

/**
 * The liveData block the planner fragments pass as `block = FetchExchangeFood(viewModel, null)`:
 * runs [fetchExchangeFood] for [viewModel]. The second argument is the continuation slot of the
 * compiled coroutine class this call stood for; it is unused.
 */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun FetchExchangeFood(viewModel: PlanViewModel, completion: kotlin.coroutines.Continuation<*>?): suspend LiveDataScope<Any?>.() -> Unit =
    { fetchExchangeFood(viewModel) }
