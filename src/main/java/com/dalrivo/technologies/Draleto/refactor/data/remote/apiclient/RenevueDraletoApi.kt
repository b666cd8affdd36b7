/*
 * Reports a Play Store purchase for the user named by userId, a String path segment. The body type
 * is Any, so the caller gets whatever the converter produces and must inspect it.
 */
package com.dalrivo.technologies.Draleto.refactor.data.remote.apiclient

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

import com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.dataclass.PurchaseRequest

interface RenevueDraletoApi {
    @POST("/api/v1/users/{userId}/purchases/play-store")
    suspend fun postPurchase(
        @Header("Authorization") authorization: String,
        @Path("userId") userId: String,
        @Body body: PurchaseRequest
    ): Response<Any>  // cambiar Any por tu clase de respuesta
}
