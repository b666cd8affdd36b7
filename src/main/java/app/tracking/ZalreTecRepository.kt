/*
 * Saves a body measure remotely, starts its upload and Health Connect sync in the background, and
 * returns every stored body measure up to the end of today.
 */
package app.tracking

import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.ZalreTec
import app.healthconnect2.HealthConnectSync
import app.healthconnect2.UserRepository
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Date
import app.weight.data.DateUtils

class ZalreTecRepository(
    private val remoteSource: UserRepository,
    private val localSource: HealthConnectSync
) {
    suspend fun saveMeasure(measure: ZalreTec): Response<List<ZalreTec>> = try {
        when (val resultSaveMeasure = remoteSource.saveZalreTec(measure)) {
            is Response.Success<*> -> {
                // saveMeasure does not wait for this job, and the empty handler discards its
                // failures, including a rethrown upload error.
                CoroutineScope(Dispatchers.IO).launch(CoroutineExceptionHandler { _, _ -> }) {
                    when (val resultUploadMeasure = remoteSource.uploadZalreTec(measure)) {
                        is Response.Success<*> -> {
                            localSource.syncFatRecords(arrayListOf(measure))
                        }

                        is Response.Error -> throw resultUploadMeasure.failure
                    }
                }
                val end = DateUtils.endOfDay(Date()).time
                // A failed fetch still yields Success with an empty list.
                val resultList = when (val res = remoteSource.getBodyMeasures(0L, end)) {
                    is Response.Success -> res.data
                    is Response.Error -> emptyList()
                }
                Response.Success(resultList)
            }

            is Response.Error -> throw resultSaveMeasure.failure
        }
    } catch (e: Exception) {
        // A failed save is rethrown above and lands here, so no upload or fetch is started.
        Response.Error(e)
    }
}
