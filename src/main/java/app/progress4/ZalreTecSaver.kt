/*
 * Saves a body measurement for the current user and returns all stored measures up to the end of
 * today. saveMeasure may convert lengths from inches, recompute the fat percentage and add the
 * fat-percentage card once. It then inserts the record, starts a Health Connect sync without
 * waiting for it, and reads measures from timestamp 0. Any thrown error becomes a Response.Error.
 */
package app.progress4

import android.content.Context
import android.util.Log
import androidx.core.content.edit
import app.checks.requireValue
import app.database.migrations.AppPreferences
import app.healthconnect2.HealthConnectSync
import app.healthconnect2.PlanDayChangeHandler
import app.healthconnect2.UserRepository
import app.tracking.ProgressWidgetRepository
import app.utils.inchesToCm
import app.weight.data.endOfDay
import com.dalrivo.technologies.Draleto.refactor.core.bases.Failure
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.ZalreTec
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Date

class ZalreTecSaver(
    val repository: UserRepository,
    planDayChangeHandler: PlanDayChangeHandler,
    val healthConnect: HealthConnectSync,
    val cardsUseCase: ProgressWidgetRepository,
    val draletoPreferences: AppPreferences,
    context: Context
) {

    suspend fun saveMeasure(
        zalreTec: ZalreTec,
        forceUpdate: Boolean,
        updateCaloriesAndMacros: Boolean
    ): Response<List<ZalreTec>> {
        return try {
            val registeredUser = repository.getCurrentUser()!!
            zalreTec.requireValue()

            // Only when the user prefers imperial length and updateCaloriesAndMacros is set are
            // the eight circumference fields rewritten from inches to cm; null fields stay null.
            if (registeredUser.preferences!!.metricPreferences.isImperialLength && updateCaloriesAndMacros) {
                zalreTec.arm = zalreTec.arm?.inchesToCm()
                zalreTec.hip = zalreTec.hip?.inchesToCm()
                zalreTec.neck = zalreTec.neck?.inchesToCm()
                zalreTec.chest = zalreTec.chest?.inchesToCm()
                zalreTec.thigh = zalreTec.thigh?.inchesToCm()
                zalreTec.waist = zalreTec.waist?.inchesToCm()
                zalreTec.forearm = zalreTec.forearm?.inchesToCm()
                zalreTec.calf = zalreTec.calf?.inchesToCm()
            }
            // With fatPercentageType 1 the entered value is replaced by one computed from the user
            // and the measures after the inch-to-cm step.
            if (zalreTec.fatPercentageType == 1) {
                zalreTec.fatPercentage =
                    User.calculateFatPercentage(registeredUser, zalreTec)
            }
            // The flag defaults to true and is cleared after the first measure with a non-zero fat
            // percentage, so the card is added at most once. A null card order skips the update
            // but still clears the flag.
            if (draletoPreferences.prefs.getBoolean("canAddFatPercentageWidgetAutomatic", true)) {
                if (zalreTec.fatPercentage != null && zalreTec.fatPercentage != 0.0) {
                    // Copying into a set avoids a duplicate entry, and the new card lands last
                    // because Kotlin's mutable set keeps insertion order.
                    var cardOrders = registeredUser.progressCardsOrder?.toMutableSet()
                    Log.d("ProgressCardOrder2", cardOrders.toString())
                    cardOrders?.add("fatPercentage")
                    Log.d("ProgressCardOrder2New", cardOrders.toString())
                    cardOrders?.let { cardsUseCase.updateCardOrder(it.toMutableList()) }
                    draletoPreferences.prefs.edit {
                        putBoolean("canAddFatPercentageWidgetAutomatic", false)
                    }
                }
            }
            Log.d("Measure2", "insert measure $zalreTec")

            // A failed insert is thrown, which skips the sync and the read.
            when (val response = repository.insertZalreTec(zalreTec.requireValue())) {
                is Response.Success<*> -> {
                }
                is Response.Error -> throw response.failure
            }

            // A new IO scope not tied to the caller runs the sync, so saveMeasure returns first
            // and sync errors never reach this result.
            CoroutineScope(Dispatchers.IO).launch {
                healthConnect.syncBodyMeasures(listOf(zalreTec), forceUpdate)
            }


            val todayTimestamp = Date().endOfDay().time

            // A failed read is still reported as Success with an empty list.
            when (val resultOfPastWeightMeasures =
                repository.getBodyMeasures(0L, todayTimestamp)) {
                is Response.Success -> Response.Success(resultOfPastWeightMeasures.data)
                is Response.Error -> Response.Success(listOf())
            }

        } catch (e: Exception) {
            // Missing user or preferences end up here too, wrapped as FirebaseError with the
            // message text.
            Response.Error(Failure.FirebaseError(e.message.toString()))
        } catch (failure: Failure) {
            Response.Error(failure)
        }

    }
}
