/*
 * Uploads a self-reported attribution survey for the current user and reports the outcome as a
 * Response. The user is fetched first, the survey map is built from the reports, user and source,
 * and the map is then sent through attributionRepository.
 */
package app.payments

import android.util.Log
import com.dalrivo.technologies.Draleto.refactor.core.bases.Failure
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.ui.activities.dataclass.ReportedAtributionSealed
import app.healthconnect2.AttributionRepository
import app.healthconnect2.UserRepository
import javax.inject.Inject

class SetSelfReportedAttributionUseCase @Inject constructor(
    private val attributionRepository: AttributionRepository,
    private val userRepository: UserRepository
) {
    suspend fun setSelfReportedAttribution(
        AttributionReports: List<ReportedAtributionSealed>,
        source: String,
    ) =
        try {
            // A missing user, like a null map below, stops the call before any upload with a
            // Failure caught at the end.
            val user = userRepository.fetchUser()
                ?: throw Failure.ErrorWithMessage("no user")
            val attributionMap: HashMap<String, Any>? =
                ReportedAtributionSealed.generateHashmapToUploadSurvey(
                    AttributionReports, user, source
                )

            System.out.println(attributionMap)
            if (attributionMap == null) throw Failure.ErrorWithMessage("hashmap null")
            System.out.println("SetSelfReportedAttributionUseCase")

            // An upload error is rethrown so the catches below log it and return Response.Error.
            // Success maps to Success(true).
            when (val resp = attributionRepository.uploadSurvey(attributionMap)) {
                is Response.Success<*>        -> Response.Success(true)
                is Response.Error          -> throw resp.failure
            }

        } catch (e: Failure) {
            Log.e("SetSelfReportedAttributionUseCase", "fail", e)
            Response.Error(e)
        } catch (e: Exception) {
            Log.e("SetSelfReportedAttributionUseCase", "fail", e)
            Response.Error(e)
        }
}
