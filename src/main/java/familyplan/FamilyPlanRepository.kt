package familyplan

import app.database.migrations.AppPreferences
import com.dalrivo.technologies.Draleto.refactor.core.bases.Failure
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.family.FamilyPlan
import com.dalrivo.technologies.Draleto.refactor.data.remote.apiclient.FamilyPlanApi
import com.dalrivo.technologies.Draleto.refactor.data.remote.models.familyPlan.CreateFamilyPlanRequest
import com.dalrivo.technologies.Draleto.refactor.data.remote.models.familyPlan.FamilyPlanRemote
import com.google.firebase.auth.FirebaseAuth
import com.google.gson.Gson

/**
 * The signed-in user's family plan through the families API (create, GET
 * /api/v1/users/{userID}/family, DELETE /api/v1/families/{id} and …/members/{memberID}) and the
 * copy kept on the device.
 */
class FamilyPlanRepository(
    private val familyPlanApi: FamilyPlanApi,
    private val sharedPreferencesDraleto: AppPreferences,
    private val firebaseAuth: FirebaseAuth = FirebaseAuth.getInstance(),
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

    private val gson = Gson()

    private val token: String
        get() = "Bearer ${sharedPreferencesDraleto.getFirebaseTokenId()}"

    /** The plan kept on the device, null when none is kept. */
    fun getFamilyPlan(): FamilyPlan? {
        val json = sharedPreferencesDraleto.sharedPreferences.getString(KEY_FAMILY_PLAN, null)
        if (json.isNullOrEmpty()) return null
        return try {
            gson.fromJson(json, FamilyPlan::class.java)
        } catch (e: Exception) {
            null
        }
    }

    /** Keeps [plan] on the device. */
    fun saveFamilyPlan(plan: FamilyPlan) {
        sharedPreferencesDraleto.sharedPreferences.edit().putString(KEY_FAMILY_PLAN, gson.toJson(plan)).apply()
    }

    /** Forgets the plan kept on the device. */
    fun clearFamilyPlan() {
        sharedPreferencesDraleto.sharedPreferences.edit().remove(KEY_FAMILY_PLAN).apply()
    }

    /**
     * The user's family plan: the kept copy unless [forceRemote] or none is kept, else the one the
     * families API answers for the user (null: the user is in no family).
     */
    suspend fun fetchFamilyPlan(forceRemote: Boolean): Response<FamilyPlan?> {
        if (!forceRemote) {
            getFamilyPlan()?.let { return Response.Success(it) }
        }
        return try {
            val userId = firebaseAuth.currentUser?.uid ?: throw Failure.DataNotFound("no signed-in user")
            val response = familyPlanApi.fetchFamilySubscription(token, userId)
            val body = response.body()
            when {
                response.code() == 404 -> Response.Success(null)
                response.isSuccessful && body != null -> Response.Success(body.toFamilyPlan())
                else -> Response.Error(Failure.DataNotFound("family of $userId: HTTP ${response.code()}"))
            }
        } catch (e: Exception) {
            Response.Error(e)
        }
    }

    /** Removes member [memberId] from family [familyId]; true once the API accepted it. */
    suspend fun removeMember(familyId: Int, memberId: Int): Response<Boolean> = try {
        val response = familyPlanApi.deleteFamilyMember(token, memberId, familyId)
        if (response.isSuccessful) Response.Success(true)
        else Response.Error(Failure.DataNotFound("member $memberId of family $familyId: HTTP ${response.code()}"))
    } catch (e: Exception) {
        Response.Error(e)
    }

    /** Deletes the kept plan's family and forgets the plan; true once done. */
    suspend fun deleteFamilyPlan(): Response<Boolean> = try {
        val plan = getFamilyPlan() ?: throw Failure.DataNotFound("no family plan")
        val response = familyPlanApi.deleteFamily(token, plan.id)
        if (response.isSuccessful) {
            clearFamilyPlan()
            Response.Success(true)
        } else {
            Response.Error(Failure.DataNotFound("family ${plan.id}: HTTP ${response.code()}"))
        }
    } catch (e: Exception) {
        Response.Error(e)
    }

    private fun FamilyPlanRemote.toFamilyPlan(): FamilyPlan = FamilyPlan(
        id = id ?: 0,
        inviteCode = inviteCode ?: "",
        ownerId = ownerId ?: "",
        maxMembers = maxMembers ?: 0,
        members = members ?: emptyList(),
    )

    private companion object {
        const val KEY_FAMILY_PLAN = "FAMILY_PLAN"
    }
}
