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
