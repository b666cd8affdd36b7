/*
 * Runs the saveUseCase of the sign-up view model for one plan id on the IO dispatcher and only
 * prints the outcome. Nothing is returned or emitted, so callers cannot see whether the save
 * worked.
 */
package onboarding2

import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import text.StringHelper

/** Saves on the IO dispatcher and prints the outcome. */
class SaveErrorLogCoroutine(
    val repository: SignUpViewModel,
    val planId: String
) {

    suspend fun invoke() {
        val result = withContext(Dispatchers.IO) {
            repository.saveUseCase.save(planId)
        }
        if (result is Response.Success<*>) {
            println(StringHelper.concat(result.data, "Save error "))
        } else if (result is Response.Error) {
            println("Ha ocurrido un errorfalse")
        }
    }
}
