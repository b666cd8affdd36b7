package com.dalrivo.technologies.Draleto.refactor.data.remote.apiclient

import Rm.Body
import Rm.Header
import Rm.POST

import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.signin.dataclass.SignUpEventBody

/**
 * saveEvent declares no return type, so callers get nothing back.
 */
interface DraletoEventsApiClient {

    @POST("/api/v1/events")
    suspend fun saveEvent(
        @Header("Authorization") token: String,
        @Body request: SignUpEventBody
    )
}
