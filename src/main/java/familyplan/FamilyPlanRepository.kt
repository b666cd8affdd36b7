package familyplan

import app.database.migrations.AppPreferences
import com.dalrivo.technologies.Draleto.refactor.core.bases.Failure
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.remote.apiclient.FamilyPlanApi
import com.dalrivo.technologies.Draleto.refactor.data.remote.models.familyPlan.CreateFamilyPlanRequest
import com.dalrivo.technologies.Draleto.refactor.data.remote.models.familyPlan.FamilyPlanRemote

/**
 * Creates family plans through the families API.
 */
class FamilyPlanRepository(
    private val familyPlanApi: FamilyPlanApi,
    private val sharedPreferencesDraleto: AppPreferences
) {
    /**
     * Creates the family owned by the request's user (POST /api/v1/families). Success carries the
     * new family; a non-2xx answer or an empty body is an error.
     */
    suspend fun createFamilyPlan(request: CreateFamilyPlanRequest): Response<FamilyPlanRemote> {
        return try {
            val response = familyPlanApi.createFamilyPlan(
                "Bearer ${sharedPreferencesDraleto.getFirebaseTokenId()}",
                request
            )
            val body = response.body()
            if (response.isSuccessful && body != null) {
                Response.Success(body)
            } else {
                Response.Error(Failure.ErrorWithMessage("family plan not created: HTTP ${response.code()}"))
            }
        } catch (e: Exception) {
            Response.Error(e)
        }
    }
}
