/*
 * Connects local storage, the user session and the backend client for check-ins and training
 * phases. Each remote method first asks userServices for a fresh auth token and stores it in
 * sharedPreferencesDraleto, then reads the stored value back to build the "Bearer" header, so the
 * store must happen before the backend call. Results are wrapped in Response: Success with data,
 * or Error with a Failure, an error object or the caught exception. saveLocalCheckIns writes
 * check-ins through weightDao and zalreTecDao first, then hands every day to createCheckInRemote
 * on an IO coroutine, so the local save never waits on the network.
 */
package app.healthconnect2

import android.content.Context
import android.util.Log
import app.database.migrations.AppPreferences
import app.weight.data.ZalreTecRepository
import app.weight.data.WeightLocalDataSource
import checkin.CheckInSource
import app.weight.data.startOfDay
import app.weight.data.utcToLocal
import app.weight.data.toLocalDate
import com.dalrivo.technologies.Draleto.refactor.core.bases.Failure
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.ZalreTec
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.toModel
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.Weight
import com.dalrivo.technologies.Draleto.refactor.data.remote.apiclient.DraletoBackendApiClient
import com.dalrivo.technologies.Draleto.refactor.data.remote.models.fitiabackend.checkin.CreateCheckInRequestDTO
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.UserServices
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.draletoCoach.toYyyyMmDd
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.phases.CreatePhaseDTO
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.phases.Phase
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.phases.PhaseDTO
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.CheckInData
import errors.errorResponse
import failures.EmptyBodyError
import failures.ServerError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import session.SessionManager2
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class AppComponent(
    val weightDao: WeightLocalDataSource,
    val zalreTecDao: ZalreTecRepository,
    val userSession: SessionManager2,
    val userServices: UserServices,
    val draletoBackendApiClient: DraletoBackendApiClient,
    val sharedPreferencesDraleto: AppPreferences,
    val context: Context,
) {

    /**
     * Sends one check-in for a single date. At least one of weight or zalreTec must carry a
     * registration date, and when both do, the two dates must match.
     */
    suspend fun createCheckInRemote(
        weight: Weight?,
        zalreTec: ZalreTec?
    ): Response<Boolean> {
        // Any exception in the block, including from the token refresh or the backend call, is
        // caught below, logged and returned as Response.Error, so callers receive a Response
        // instead of a throw.
        return try {
            val userId = userSession.getUserId()

            // A null weight or zalreTec gives a null date here rather than a failure, and the
            // checks below decide whether the pair is usable.
            val weightDate = weight?.fetchRealRegistrationDate(context = context)
            val zalreTecDate = zalreTec?.fetchRealRegistrationDate(context = context)

            // This early return happens before any token refresh or network work, so a check-in
            // with no date costs no backend call.
            if (weightDate == null && zalreTecDate == null) return Response.Error(
                Failure.CheckInDateNullError
            )
            // Both dates go through the same S0().toLocalDate() conversion and are compared in that form,
            // so a mismatch there rejects the pair.
            if (weightDate != null && zalreTecDate != null) {
                val weightDateTime = weightDate.startOfDay().toLocalDate()
                val zalreTecDatetime = zalreTecDate.startOfDay().toLocalDate()
                if (!weightDateTime.equals(zalreTecDatetime)) return Response.Error(
                    Failure.CheckInDifferentDatesError
                )
            }

            // Refresh the stored auth token before calling the backend
            val storedToken = userServices.fetchOrUpdateAuthToken()
            // A null token leaves the previously stored value in place, and the header below then
            // uses that older value.
            storedToken?.let { sharedPreferencesDraleto.setFirebaseTokenId(it) }

            // When both dates exist the weight date is used; the check above has already required
            // both to fall on the same day in the converted form.
            val date = weightDate ?: zalreTecDate

            // The !! cannot throw here, because the early return above rules out both dates being
            // null.
            val dateString = date!!.toYyyyMmDd()

            // Without a weight, the source falls back to the enum name in lowercase: DRALETO becomes
            // "draleto". A check-in with only a body measure therefore never takes a source from the
            // measure.
            val source = weight?.source ?: run {
                val src = CheckInSource.DRALETO
                src.name.lowercase()
            }

            // Either DTO may be null, so the request can carry a weight, a body measure or both.
            val weightDTO = weight?.toWeightEntryDTO()
            val zalreTecDTO = zalreTec?.toBodyMeasuremetDTO()

            val createCheckInRequestDTO =
                CreateCheckInRequestDTO(
                    source,
                    dateString,
                    weightDTO,
                    zalreTecDTO,
                )


            draletoBackendApiClient.createCheckIn(
                token = "Bearer ${sharedPreferencesDraleto.getFirebaseTokenId()}",
                userId = userId,
                createCheckInRequestDTO
            )

            // Success(true) is returned whenever createCheckIn returns without throwing; its
            // return value is not read.
            Response.Success(true)

        } catch (e: Exception) {
            Log.e("ImportDataRepository", "fail createCheckInRemote", e)
            Response.Error(e)
        }
    }

    /**
     * Builds a CreatePhaseDTO from the stored user's diet and sends it, returning the phase the
     * backend sends back.
     */
    suspend fun createPhase(): Response<PhaseDTO> {
        return try {
            // Refresh the stored auth token before calling the backend
            val storedToken = userServices.fetchOrUpdateAuthToken()
            storedToken?.let { sharedPreferencesDraleto.setFirebaseTokenId(it) }

            val userId = userSession.getUserId()
            val user: User = userSession.readUser()

            // A failure while converting or formatting the start date is printed and turned into
            // null, so the request is still sent with no start date; a null phaseStartDateUTC also
            // gives null.
            val startPhaseDate = try {
                val apiSdf = SimpleDateFormat("yyyy-MM-dd", Locale.ROOT)
                user.diet.phaseStartDateUTC?.let { phaseStartDate ->
                    apiSdf.format(phaseStartDate.utcToLocal())
                }
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }

            // SimpleDateFormat uses the device's default time zone, so "today" is the local
            // calendar day; Locale.ROOT keeps the digits ASCII.
            val todayFormatted = SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(Date())
            val goal = user.diet.fetchGoalPhase()
            val initialWeight = user.diet.initialWeight
            val lastWeight = user.lastWeightBeforeToday.value
            // Without a weight before today, ServerError is returned and the backend is never
            // called.
            lastWeight ?: return Response.Error(ServerError)
            val targetWeight = user.diet.targetWeight

            val body = CreatePhaseDTO(
                startPhaseDate = startPhaseDate,
                todayFormated = todayFormatted,
                goal = goal,
                initialWeight = initialWeight,
                lastWeight = lastWeight,
                targetWeight = targetWeight,
            )

            val response = draletoBackendApiClient.craetePhase(
                token = "Bearer ${sharedPreferencesDraleto.getFirebaseTokenId()}",
                userId = userId,
                body
            )

            // A successful status with a null body returns EmptyBodyError through the return
            // inside the expression; any non-success status gives ServerError.
            if (response.isSuccessful) {
                Response.Success(
                    response.body() ?: return Response.Error(EmptyBodyError)
                )
            } else Response.Error(ServerError)
        } catch (e: Exception) {
            // Exceptions are passed to errorResponse, whose result is what this method returns.
            e.errorResponse(e)
        }
    }

    /**
     * Follows the same token, header and status handling as createPhase, but sends only the phase
     * id.
     */
    suspend fun deletePhase(phaseId: String): Response<PhaseDTO> {
        return try {
            // Refresh the stored auth token before calling the backend
            val storedToken = userServices.fetchOrUpdateAuthToken()
            storedToken?.let { sharedPreferencesDraleto.setFirebaseTokenId(it) }

            val userId = userSession.getUserId()

            val response = draletoBackendApiClient.deletePhase(
                token = "Bearer ${sharedPreferencesDraleto.getFirebaseTokenId()}",
                userId = userId,
                phaseId = phaseId
            )

            if (response.isSuccessful) {
                Response.Success(
                    response.body() ?: return Response.Error(EmptyBodyError)
                )
            } else Response.Error(ServerError)
        } catch (e: Exception) {
            e.errorResponse(e)
        }
    }

    suspend fun getAllPhases(): Response<List<Phase>> {
        return try {
            // Refresh the stored auth token before calling the backend
            val storedToken = userServices.fetchOrUpdateAuthToken()
            storedToken?.let { sharedPreferencesDraleto.setFirebaseTokenId(it) }

            val userId = userSession.getUserId()

            val response = draletoBackendApiClient.getAllPhases(
                token = "Bearer ${sharedPreferencesDraleto.getFirebaseTokenId()}",
                userId = userId,
            )

            // Each PhaseDTO is converted with toPhase; an empty list is still a success, and only
            // a null body gives EmptyBodyError.
            if (response.isSuccessful) {
                Response.Success(
                    response.body()?.map { it.toPhase() }
                        ?: return Response.Error(
                            EmptyBodyError
                        )
                )
            } else Response.Error(ServerError)
        } catch (e: Exception) {
            e.errorResponse(e)
        }
    }

    /**
     * Not a suspend function, so both inserts run on the caller's thread before it returns.
     */
    fun saveLocalCheckIns(processedDays: ArrayList<CheckInData>): Response<Boolean> {
        return try {
            val userId = userSession.getUserId()
            // mapNotNull drops days without that value: three days where one lacks weightData
            // yield two weights.
            val newWeightsToInsert = processedDays.mapNotNull { it.weightData?.toModel(userId) }
            val newZalreTecToInsert =
                processedDays.mapNotNull { it.zalreTecData?.toModel(userId) }

            // An empty list skips the DAO call entirely.
            if (newWeightsToInsert.isNotEmpty()) weightDao.saveAllSafely(newWeightsToInsert)
            if (newZalreTecToInsert.isNotEmpty()) zalreTecDao.insertAll(newZalreTecToInsert)
            // Send the saved check-ins to the backend in the background
            CoroutineScope(Dispatchers.IO).launch {
                // Every processed day is sent, including one with neither value, which gets
                // CheckInDateNullError back; the returned Responses are not read.
                processedDays.forEach { createCheckInRemote(it.weightData, it.zalreTecData) }
            }
            // Returned as soon as the local inserts finish, before any remote send completes, so a
            // failure in the launched coroutine cannot change it.
            Response.Success(true)
        } catch (e: Exception) {
            Response.Error(e)
        }
    }
}
