/*
 * Shares a daily record as a named meals template through the repository and turns the returned
 * identifier into a link on the configured server host, with the current user's ID as the o query
 * parameter.
 */
package app.dailyrecord.usecase

import android.content.Context
import app.healthconnect2.DailyRecordRepository2
import app.healthconnect2.UserRepository
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import support.util.MiscUtils

class TemplateLinkBuilder(
    private val context: Context,
    private val repository: DailyRecordRepository2,
    private val apiService: UserRepository
) {

    suspend fun buildTemplateLink(
        dailyRecord: DailyRecord,
        templateName: String,
        templateImage: Int?
    ): Response<String> {
        return try {
            // A null current user throws here, and the catch below turns that into an error
            // response.
            val user = apiService.fetchCurrentUser()!!
            val response = repository.shareMealsTemplate(dailyRecord, templateName, templateImage)
            when (response) {
                is Response.Success<*> -> {
                    // The host string is joined as is, so it needs its own trailing slash.
                    Response.Success("${context.getString(R.string.server_host)}template/${response.data}?o=${user.userID}")
                }

                is Response.Error -> Response.Error(response.failure)
            }
        } catch (e: Exception) {
            MiscUtils.errorResponse(e, e)
        }
    }

}
