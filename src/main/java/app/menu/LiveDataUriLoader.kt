/*
 * Builds one Uri emission for a LiveData builder from the current user's URL, wrapping the steps
 * in a Response so any failure is printed and emitted as null instead of thrown.
 */
package app.menu

import android.net.Uri
import androidx.lifecycle.LiveDataScope
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response

class LiveDataUriLoader(private val viewModel: MenuViewModel) {
    suspend operator fun invoke(scope: LiveDataScope<Uri?>) {
        val response = try {
            // A null current user makes !! throw, which ends in a null emission.
            val user = viewModel.notificationManager.repository.userStore.getCurrentUser()!!
            val uriString = viewModel.notificationManager.repository.uriBuilder.buildUrl(user)
            Response.Success(Uri.parse(uriString))
        } catch (e: Exception) {
            Response.Error(e)
        }

        when (response) {
            is Response.Success -> scope.emit(response.data)
            is Response.Error -> {
                println(response.failure)
                scope.emit(null)
            }
        }
    }
}

/** MenuViewModel.buildLiveData's block: one emission, the Uri its observer opens. */
fun MenuLiveDataBlock(viewModel: MenuViewModel): suspend LiveDataScope<Uri?>.() -> Unit =
    { LiveDataUriLoader(viewModel)(this) }
