/*
 * Declares the Retrofit calls for importing a user's data and for exporting a shopping list. The
 * import calls share the users/{userID}/import prefix and cover session creation, file validation,
 * conflict-date checks and the upload itself. Nothing in the interface enforces an order between
 * them. Each call returns a Response, so callers must check isSuccessful to detect error statuses,
 * because those statuses do not throw.
 */
package com.dalrivo.technologies.Draleto.refactor.data.remote.apiclient

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

import com.dalrivo.technologies.Draleto.refactor.data.remote.models.importData.ImportCreateSessionDtoResponse
import com.dalrivo.technologies.Draleto.refactor.data.remote.models.importData.ImportUploadDataDtoRequest
import com.dalrivo.technologies.Draleto.refactor.data.remote.models.importData.ImportUploadDataDtoResponse
import com.dalrivo.technologies.Draleto.refactor.data.remote.models.importData.ImportValidateConflictDatesDTORequest
import com.dalrivo.technologies.Draleto.refactor.data.remote.models.importData.ImportValidateUploadDtoRequest
import com.dalrivo.technologies.Draleto.refactor.data.remote.models.importData.ImportValidationDtoResponse
import com.dalrivo.technologies.Draleto.refactor.data.remote.models.instacart.ShoppingListInstaCartRequest
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.shoppingList.dataclass.ShoppingListInstaCartResponse

/**
 * userId is a String path segment here, unlike the Long ids used by DraletoCoachApi.
 */
interface HealthIOApiClient {
    @POST("/api/v1/users/{userID}/import/sessions")
    suspend fun createImportSession(
        @Header("Authorization") token: String,
        @Path("userID") userId: String,
    ): Response<ImportCreateSessionDtoResponse>

    /**
     * Unlike the import calls, this export path has no user segment.
     */
    @POST("/api/v1/export/shopping-list/instacart")
    suspend fun exportShoppingListToInstaCart(
        @Header("Authorization") token: String,
        @Body request: ShoppingListInstaCartRequest,
    ): Response<ShoppingListInstaCartResponse>

    @POST("/api/v1/users/{userID}/import/file/validate")
    suspend fun validateImportSession(
        @Header("Authorization") token: String,
        @Path("userID") userId: String,
        @Body request: ImportValidateUploadDtoRequest,
    ): Response<ImportValidationDtoResponse>

    /**
     * Returns a plain list of strings, and an empty list is still a successful response. An
     * unsuccessful Response has a null body instead.
     */
    @POST("/api/v1/users/{userID}/import/file/validate/conflict-dates")
    suspend fun validateConflictDates(
        @Header("Authorization") token: String,
        @Path("userID") userId: String,
        @Body request: ImportValidateConflictDatesDTORequest,
    ): Response<List<String>>

    /**
     * Posts to the bare import/file path, while the validation calls use the file/validate
     * sub-paths with their own request types.
     */
    @POST("/api/v1/users/{userID}/import/file")
    suspend fun uploadWeightEntries(
        @Header("Authorization") token: String,
        @Path("userID") userId: String,
        @Body request: ImportUploadDataDtoRequest,
    ): Response<List<ImportUploadDataDtoResponse>>
}
