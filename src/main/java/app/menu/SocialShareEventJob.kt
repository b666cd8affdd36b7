package app.menu

import android.os.Bundle
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response

suspend fun MenuViewModel.shareSocialEvent(bundle: Bundle) {
    val nombre = mealRepository
    val tipo = nombre.shareSocial(bundle)
    // Failures are only logged; nothing is rethrown or posted to observers.
    when (tipo) {
        is Response.Success<*> -> println("se hizo el evento social share correctamente")
        is Response.Error -> {
            println("se hizo el evento social share correctamente")
            println(tipo.failure)
        }
    }
}

/**
 * MenuViewModel.restoreState's job: logs the social-share event its callers describe in the bundle
 * ("pantalla", "destino"); without a bundle there is nothing to log.
 */
fun RestoreStateJob(viewModel: MenuViewModel, bundle: Bundle?): suspend kotlinx.coroutines.CoroutineScope.() -> Unit =
    { if (bundle != null) viewModel.shareSocialEvent(bundle) }
