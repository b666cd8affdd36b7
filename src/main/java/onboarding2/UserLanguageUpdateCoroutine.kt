/*
 * Writes a new database language onto the stored user. It reads the user through userFetchUseCase,
 * copies it with databaseLanguage changed, and then passes a one-field map and that copy to
 * userUseCase.update.
 */
package onboarding2

import android.util.Log
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User

/** Stores the new database language on the current user. */
class UserLanguageUpdateCoroutine(
    val viewModel: OnBoardingViewModel,
    val language: String
) {

    suspend fun invoke() {
        val response = viewModel.userFetchUseCase.fetch()
        // When no user is stored, fetch returns Error and the update is skipped without any log.
        when (response) {
            is Response.Success<*> -> {
                val dataUser = (response.data as User).copy(databaseLanguage = language)
                Log.d("UPDATEINGDATABASELANGUAGE", "USERUPDATED ${dataUser.databaseLanguage} ")
                val key = dataUser.databaseLanguage
                val newData = hashMapOf("databaseLanguage" to key)
                viewModel.userUseCase.update(newData, dataUser)
            }
            is Response.Error -> {
            }
        }
    }
}
