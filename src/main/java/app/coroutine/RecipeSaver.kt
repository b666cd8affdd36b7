package app.coroutine

import android.net.Uri
import app.healthconnect2.LogEventTracker
import app.healthconnect2.MealRepository
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe
import javax.inject.Inject
import kotlin.coroutines.cancellation.CancellationException

class RecipeSaver @Inject constructor(
    private val repository: MealRepository,
    analytics: LogEventTracker
) {

    /**
     * The repository's local side, as screens reach the app preferences through
     * repository.localSource.preferences (LogItemBottomSheet.hasScannerAccess).
     */
    val localSource: MealRepository get() = repository

    /**
     * Any exception from the repository other than cancellation is returned as Response.Error, so
     * callers only handle the two Response cases.
     */
    suspend fun saveRecipe(imageUri: Uri, recipe: Recipe): Response<Recipe> {
        return try {
            when (val result = repository.saveRecipe(imageUri, recipe)) {
                is Response.Success -> Response.Success(result.data)
                is Response.Error -> Response.Error(result.failure)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Response.Error(e)
        }
    }
}
