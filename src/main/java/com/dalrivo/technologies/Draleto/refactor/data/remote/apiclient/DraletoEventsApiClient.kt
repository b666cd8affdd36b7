/*
 * Posts a sign-up event. With no declared return type, Retrofit throws on a non-2xx status instead
 * of returning it.
 */
package com.dalrivo.technologies.Draleto.refactor.data.remote.apiclient

import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.signin.dataclass.SignUpEventBody

interface DraletoEventsApiClient {

    @POST("/api/v1/events")
    suspend fun saveEvent(
        @Header("Authorization") token: String,
        @Body request: SignUpEventBody
    )
}
