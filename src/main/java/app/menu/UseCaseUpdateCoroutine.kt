package app.menu

import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The result is only printed; neither branch changes any view model state.
 */
internal suspend fun useCaseUpdateCoroutine(viewModel: MenuViewModel) {
    when (val response = withContext(Dispatchers.IO) { invokeUseCaseCoroutine(viewModel) }) {
        is Response.Error -> println(
            "Ha ocurrido un error" + response.failure.message
        )

        is Response.Success<*> -> println("se actualizo el useCase")
    }
}

/** refreshAll's main-thread refresh that runs the cache use case (it switches to IO itself). */
fun RefreshRemoteDataJob(viewModel: MenuViewModel): suspend kotlinx.coroutines.CoroutineScope.() -> Unit = { useCaseUpdateCoroutine(viewModel) }
