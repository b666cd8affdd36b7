/*
 * Posts requests to schedule or cancel mailings. Both paths lack a leading slash, so they resolve
 * under the base URL's path. With no return type, Retrofit throws on a non-2xx status.
 */
package com.dalrivo.technologies.Draleto.refactor.data.remote.apiclient

import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

import com.dalrivo.technologies.Draleto.refactor.data.remote.models.CaloriesTrackingBenefitsAndReviewsRequest
import com.dalrivo.technologies.Draleto.refactor.data.remote.models.CancelMailingDraletoRequest

interface MailingDraletoApi {

    @POST("schedule/")
    suspend fun postCalorieTrackingBenefitsAndReviews(
       @Body body: CaloriesTrackingBenefitsAndReviewsRequest,
       @Header("Authorization") token: String
    )

    @POST("cancel/")
    suspend fun postCancelEmailscheduled(
       @Body bodu: CancelMailingDraletoRequest,
       @Header("Authorization") token: String
    )
}
