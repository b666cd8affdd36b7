/*
 * REST declarations for a user's phases and check-ins under /api/v1/users/{userID}. Phases are
 * created, listed and deleted by phase id. Check-ins are created and listed, and a single one is
 * read, deleted or updated through a date path segment. Every call needs the Authorization header
 * and the user id, and Retrofit URL-encodes each path value it inserts.
 */
package com.dalrivo.technologies.Draleto.refactor.data.remote.apiclient

import com.dalrivo.technologies.Draleto.refactor.data.remote.models.fitiabackend.checkin.CheckInResponseDTO
import com.dalrivo.technologies.Draleto.refactor.data.remote.models.fitiabackend.checkin.CreateCheckInRequestDTO
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.phases.CreatePhaseDTO
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.phases.PhaseDTO
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface DraletoBackendApiClient {

    /**
     * Returns the created PhaseDTO, which the declared type allows to be null.
     */
    @POST("/api/v1/users/{userID}/phases")
    suspend fun craetePhase(
        @Header("Authorization") token: String,
        @Path("userID") userId: String,
        @Body request: CreatePhaseDTO
    ) : Response<PhaseDTO?>

    /**
     * Both the list and its elements are declared nullable, so callers have to handle null entries
     * as well as a null list.
     */
    @GET("/api/v1/users/{userID}/phases")
    suspend fun getAllPhases(
        @Header("Authorization") token: String,
        @Path("userID") userId: String,
    ) : Response<List<PhaseDTO?>?>

    @DELETE("/api/v1/users/{userID}/phases/{phaseID}")
    suspend fun deletePhase(
        @Header("Authorization") token: String,
        @Path("userID") userId: String,
        @Path("phaseID") phaseId: String,
    ) : Response<PhaseDTO>

    @POST("/api/v1/users/{userID}/check-in")
    suspend fun createCheckIn(
        @Header("Authorization") token: String,
        @Path("userID") userId: String,
        @Body request: CreateCheckInRequestDTO
    ) : Response<CheckInResponseDTO?>

    @GET("/api/v1/users/{userID}/check-in")
    suspend fun getAllCheckIn(
        @Header("Authorization") token: String,
        @Path("userID") userId: String,
    ) : Response<List<CheckInResponseDTO?>?>

    /**
     * The date string goes into the path as passed, and the same segment addresses the check-in
     * for this GET and for the DELETE and PUT below.
     */
    @GET("/api/v1/users/{userID}/check-in/{date}")
    suspend fun getCheckInByDate(
        @Header("Authorization") token: String,
        @Path("userID") userId: String,
        @Path("date") date: String,
    ) : Response<CheckInResponseDTO>

    @DELETE("/api/v1/users/{userID}/check-in/{date}")
    suspend fun deleteCheckIn(
        @Header("Authorization") token: String,
        @Path("userID") userId: String,
        @Path("date") date: String,
    ) : Response<CheckInResponseDTO>

    /**
     * The update reuses CreateCheckInRequestDTO as its body, so it sends the same fields as
     * creation.
     */
    @PUT("/api/v1/users/{userID}/check-in/{date}")
    suspend fun updateCheckIn(
        @Header("Authorization") token: String,
        @Path("userID") userId: String,
        @Path("date") date: String,
        @Body request: CreateCheckInRequestDTO
    ) : Response<CheckInResponseDTO>

}
