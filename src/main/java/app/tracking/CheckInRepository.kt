/*
 * Builds a date-ordered list of daily check-ins by pairing weight entries and body measures
 * recorded on the same day. Dates from both lists are merged, reduced to one per day and sorted.
 * Each day is then resolved concurrently on the IO dispatcher, and days with neither a weight nor
 * a usable body measure are dropped.
 */
package app.tracking

import android.content.Context
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.ZalreTec
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.Weight
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.CheckInData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import java.util.Date
import app.weight.data.DateUtils

class CheckInRepository {
     suspend fun loadCheckIns(
        context: Context,
        weightList: List<Weight>?,
        zalreTecList: List<ZalreTec>?
    ): Response<ArrayList<CheckInData>> = try {

        val checkinsList = arrayListOf<CheckInData>()

        val registrationDates = arrayListOf<Date>()
        val bodyDates = arrayListOf<Date>()
        // Null inputs become empty copies, so with both lists null the result is Success with an
        // empty list.
        val weightListMutable = ArrayList<Weight>(weightList ?: arrayListOf())
        val bodyListMutable = ArrayList<ZalreTec>(zalreTecList ?: arrayListOf())

        registrationDates.addAll(
            weightListMutable
                .map { weight ->
                    weight.fetchRealRegistrationDate(context)
                }
        )
        // A body measure whose registration date is null adds no day here and cannot match any day
        // later.
        bodyListMutable
            .map { body ->
                body.fetchRealRegistrationDate(context)
            }
            .filterNotNullTo(bodyDates)
        registrationDates.addAll(bodyDates)

        // Dates with the same DateUtils.startOfDay key collapse to the first one seen. Weights are added first,
        // so a weight's date wins over a body measure's.
        val distinctDays = registrationDates
            .distinctBy { DateUtils.startOfDay(it) }

        // The output keeps this ascending order because the deferred results are awaited in the
        // order they were created.
        val dateSorted = distinctDays.sortedBy { it }

        println("setup checkin init")
        // checkinsList is filled only inside this job, which is why it is joined before the result
        // is built.
        val job = CoroutineScope(Dispatchers.IO).launch {
            val resultList: List<CheckInData> = dateSorted.map { date ->
                async {

                    val weightDay =
                        weightListMutable.firstOrNull {
                            // Only the first weight on the day is used; later weights on the same
                            // day are ignored.
                            DateUtils.startOfDay(it.fetchRealRegistrationDate(context)) == DateUtils.startOfDay(date)
                        }
                    // A body measure counts only if at least one of its values is recorded
                    val zalreTecDay = bodyListMutable.firstOrNull {
                        // For example, a measure with fatPercentage 0.0 and every other value null
                        // fails this check and is not attached.
                        it.fetchRealRegistrationDate(context)
                            ?.let { registered -> DateUtils.startOfDay(registered) } == DateUtils.startOfDay(date) &&
                            ((it.fatPercentage != 0.0 && it.fatPercentage != null) ||
                                (it.hip != 0.0 && it.hip != null) ||
                                (it.waist != 0.0 && it.waist != null) ||
                                (it.neck != 0.0 && it.neck != null) ||
                                (it.chest != 0.0 && it.chest != null) ||
                                (it.arm != 0.0 && it.arm != null) ||
                                (it.thigh != 0.0 && it.thigh != null))
                    }


                    CheckInData(
                        weightData = weightDay,
                        zalreTecData = zalreTecDay,
                        date = date
                    )
                }
            }.map { it.await() }

            for (fn in resultList) {
                // A day whose only entry is a body measure with every value 0.0 or null ends up
                // with both fields null and is skipped.
                if ((fn.zalreTecData == null) && (fn.weightData == null)) {
                    continue
                }
                checkinsList.add(fn)
            }
        }
        job.join()
        println("setup checkin end")

        Response.Success(checkinsList)
    } catch (e: Exception) {
        Response.Error(e)
    }
}
