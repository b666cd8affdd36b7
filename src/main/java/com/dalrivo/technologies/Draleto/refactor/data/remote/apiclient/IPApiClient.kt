/*
 * Fetches a JSON IP lookup and sends key as a query parameter. json/ has no leading slash, so it
 * resolves under the base URL's path.
 */
package com.dalrivo.technologies.Draleto.refactor.data.remote.apiclient

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

import com.dalrivo.technologies.Draleto.refactor.data.remote.models.IpApiClientResponse

interface IPApiClient {

    @GET("json/")
    suspend fun fetchIPApi(
        @Query("key") key: String,
    ): Response<IpApiClientResponse>
}
