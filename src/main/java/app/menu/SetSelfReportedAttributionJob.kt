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
