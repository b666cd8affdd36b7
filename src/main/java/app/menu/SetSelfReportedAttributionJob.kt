package app.menu

import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.ui.activities.dataclass.ReportedAtributionOption
import com.dalrivo.technologies.Draleto.refactor.ui.activities.dataclass.ReportedAtributionSealed

suspend fun MenuViewModel.setSelfReportedAttribution(options: List<String>, source: String) {
    val codigo = recipeRepository
    // The picked options arrive as their survey values; each becomes a selected row (id = value).
    val rows = options.map {
        ReportedAtributionSealed.ReportedAtributionWithSubOptionsToSelect(
            it, ReportedAtributionOption(it, true, it), emptyList()
        )
    }
    val respuesta = codigo.setSelfReportedAttribution(rows, source)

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
