package app.menu

import com.dalrivo.technologies.Draleto.refactor.core.bases.Response

suspend fun MenuViewModel.setSelfReportedAttribution(options: List<String>, source: String) {
    val codigo = recipeRepository
    val respuesta = codigo.setSelfReportedAttribution(options, source)

    when (respuesta) {
        is Response.Success<*> -> {
            // Only a successful response sets isPremium; an error leaves it unchanged.
            isPremium.postValue(true)
            println("SetSelfReportedAttributionUseCase success")
        }
        is Response.Error -> {
            println("SetSelfReportedAttributionUseCase error")
        }
    }
}

/**
 * MenuViewModel.saveSelectedItems's job (on Dispatchers.IO): the options the user picked and the
 * screen they were picked on, sent as the self-reported attribution.
 */
fun SaveSelectedItemsJob(viewModel: MenuViewModel, data: List<String>, type: String): suspend kotlinx.coroutines.CoroutineScope.() -> Unit =
    { viewModel.setSelfReportedAttribution(data, type) }
