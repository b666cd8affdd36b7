/*
 * A Retrofit endpoint that fetches a page by web type and id, sends the theme as a query parameter
 * and takes the body as a raw String.
 */
package com.dalrivo.technologies.Draleto.refactor.data.remote.apiclient

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface BlogApi {
    @GET("api/v1/{web_type}/{id}")
    suspend fun fetchBlogByType(
        @Path(value = "web_type") webType: String,
        @Path(value = "id") id: String,
        @Query(value = "theme") theme: String,
    ) : Response<String>

}
