/*
 * Loads a shared daily-record template for the given template data, passing a success's data or an
 * error's failure through as a new response and turning any thrown exception into an error
 * response via MiscUtils.
 */
package app.dailyrecord.usecase

import app.healthconnect2.DailyRecordRepository2
import app.healthconnect2.UserRepository
import app.healthconnect2.fetchTemplate
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.ui.activities.dataclass.TemplateData
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.share.dataclass.DailyrecordTemplate
import support.util.MiscUtils

class TemplateLoader(
    apiService: UserRepository,
    private val repository: DailyRecordRepository2
) {
    suspend fun loadTemplate(templateData: TemplateData): Response<DailyrecordTemplate> {
        return try {
            // fetchTemplate is an extension on the repository, imported from the healthconnect2
            // package.
            val response = repository.fetchTemplate(templateData)
            when (response) {
                is Response.Success -> Response.Success(response.data)
                is Response.Error -> Response.Error(response.failure)
            }
        } catch (e: Exception) {
            MiscUtils.errorResponse(e, e)
        }
    }
}
