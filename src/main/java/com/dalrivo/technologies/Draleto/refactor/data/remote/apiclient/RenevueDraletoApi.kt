package com.dalrivo.technologies.Draleto.refactor.data.remote.apiclient

import Om.Response
import Rm.Body
import Rm.Header
import Rm.POST
import Rm.Path

import com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.dataclass.PurchaseRequest

interface RenevueDraletoApi {
    @POST("/api/v1/users/{userId}/purchases/play-store")
    suspend fun postPurchase(
        @Header("Authorization") authorization: String,
        @Path("userId") userId: String,
        @Body body: PurchaseRequest
    ): Response<Any>  // cambiar Any por tu clase de respuesta
}
