/*
 * Retrofit declarations for family plans: creating a family, reading it by id or through a user,
 * reading invite metadata and the user's subscription, adding members, and deleting a family or a
 * member. Families and members are addressed by Int ids and users by String ids, and every call
 * sends the Authorization header.
 */
package com.dalrivo.technologies.Draleto.refactor.data.remote.apiclient

import com.dalrivo.technologies.Draleto.refactor.data.remote.models.familyPlan.CreateFamilyPlanMetadataResponse
import com.dalrivo.technologies.Draleto.refactor.data.remote.models.familyPlan.CreateFamilyPlanRequest
import com.dalrivo.technologies.Draleto.refactor.data.remote.models.familyPlan.FamilyPlanRemote
import com.dalrivo.technologies.Draleto.refactor.data.remote.models.familyPlan.FamilyPlanSubscriptionResponse
import com.dalrivo.technologies.Draleto.refactor.data.remote.models.familyPlan.InsertNewFamilyMemberRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface FamilyPlanApi {

    @POST("/api/v1/families")
    suspend fun createFamilyPlan(
        @Header("Authorization") token: String,
        @Body createFamilyPlanRequest: CreateFamilyPlanRequest?
    ): Response<FamilyPlanRemote?>

    @GET("/api/v1/families/{familyId}")
    suspend fun fetchFamilies(
        @Header("Authorization") token: String,
        @Path("familyId") familyId: Int,
    ): Response<FamilyPlanRemote?>

    /**
     * The invite code is a required query parameter, sent as inviteCode alongside the family id in
     * the path.
     */
    @GET("/api/v1/families/{familyId}/metadata")
    suspend fun fetchFamilyPlanMetadata(
        @Header("Authorization") token: String,
        @Path("familyId") familyId: Int,
        @Query("inviteCode") inviteCode: String
    ): Response<CreateFamilyPlanMetadataResponse?>

    @GET("/api/v1/users/{userID}/subscription")
    suspend fun fetchSubscription(
        @Header("Authorization") token: String,
        @Path("userID") userId: String,
    ) : Response<FamilyPlanSubscriptionResponse?>

    /**
     * Looks up the family through the user id instead of a family id and returns the same
     * FamilyPlanRemote shape as fetchFamilies.
     */
    @GET("/api/v1/users/{userID}/family")
    suspend fun fetchFamilySubscription(
        @Header("Authorization") token: String,
        @Path("userID") userId: String,
    ) : Response<FamilyPlanRemote?>

    /**
     * Sends the new member as the body with the family id in the path, and the response is typed
     * as a nullable FamilyPlanRemote.
     */
    @POST("/api/v1/families/{familyId}/members")
    suspend fun insertNewMember(
        @Header("Authorization") token: String,
        @Body insertNewFamilyMemberRequest: InsertNewFamilyMemberRequest,
        @Path("familyId") familyId: Int,
    ) : Response<FamilyPlanRemote?>

    /**
     * Response<Any> leaves the body untyped, so only the status code has a fixed structure.
     */
    @DELETE("/api/v1/families/{id}")
    suspend fun deleteFamily(
        @Header("Authorization") token: String,
        @Path("id") id: Int,
    ) : Response<Any>

    /**
     * The URL lists familyID before memberID, but the parameters declare memberID first, so
     * callers must pass the member id before the family id.
     */
    @DELETE("/api/v1/families/{familyID}/members/{memberID}")
    suspend fun deleteFamilyMember(
        @Header("Authorization") token: String,
        @Path("memberID") memberID: Int,
        @Path("familyID") familyID: Int,
    ) : Response<Any>

}
