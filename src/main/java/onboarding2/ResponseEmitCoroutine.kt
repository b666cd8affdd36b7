package onboarding2

import androidx.lifecycle.LiveDataScope
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Loads the response on the IO dispatcher and emits it to the live data. */
class ResponseEmitCoroutine(
    val viewModel: OnBoardingViewModel,
    val planType: String,
    val isUpdate: Boolean
) {

    suspend fun invoke(emitter: LiveDataScope<Response<Any>>) {
        // Only the execute call runs on the IO dispatcher; emit happens afterwards, back in the
        // caller's context.
        val result = withContext(Dispatchers.IO) {
            viewModel.draletoUtils.execute(planType, isUpdate)
        }
        emitter.emit(result)
    }
}
