package payment

import app.database.migrations.AppPreferences
import com.dalrivo.technologies.Draleto.refactor.core.bases.Failure
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.remote.apiclient.FamilyPlanApi
import com.dalrivo.technologies.Draleto.refactor.data.remote.models.familyPlan.CreateFamilyPlanMetadataResponse

/**
 * Reads family plan invites from the families API.
 */
class FamilyPlanDataSource(
    private val familyPlanApi: FamilyPlanApi,
    private val sharedPreferencesDraleto: AppPreferences
) {
    /**
     * The metadata of family id for the invite code (GET /api/v1/families/{id}/metadata), with
     * the family id and code it was checked with filled in. token is the Authorization value to
     * send; null sends the stored sign-in token. An unknown family or a wrong code (any non-2xx
     * answer) and an empty body are errors.
     */
    suspend fun fetchFamilyPlan(id: Int, code: String, token: String?): Response<CreateFamilyPlanMetadataResponse> {
        return try {
            val response = familyPlanApi.fetchFamilyPlanMetadata(
                token ?: "Bearer ${sharedPreferencesDraleto.getFirebaseTokenId()}",
                id,
                code
            )
            val body = response.body()
            if (response.isSuccessful && body != null) {
                Response.Success(body.copy(familyPlanId = body.familyPlanId ?: id, inviteCode = code))
            } else {
                Response.Error(Failure.DataNotFound("family plan $id: HTTP ${response.code()}"))
            }
        } catch (e: Exception) {
            Response.Error(e)
        }
    }
}
