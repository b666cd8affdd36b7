package app.menu

import android.util.Log
import androidx.lifecycle.LiveDataScope
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response

class VersionCheckCollector (val viewModel: MenuViewModel) {

    /**
     * Runs the app version check and emits its data; a failure is only logged.
     */
    suspend fun LiveDataScope<Any?>.checkVersion() {
        // An error emits nothing, so observers keep whatever value the LiveData held before.
        when (val response = viewModel.workoutRepository.checkAppVersion()) {
            is Response.Success<*> -> emit(response.data)
            is Response.Error -> Log.e(
                "ERROR_CHECK_VERSION_APP",
                "fail",
                response.failure,
            )
        }
    }

}
