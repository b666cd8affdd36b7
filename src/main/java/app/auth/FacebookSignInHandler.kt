/*
 * Runs a Facebook sign-in from token exchange to a fully loaded local session. A Facebook access
 * token is exchanged through the auth repository, premium status is looked up, and the remote user
 * is fetched with those details. The user stored locally is then read back to drive record
 * loading, validation of today's record, analytics and crash-report ids, and background reminder
 * and record syncs. Each stage logs a Firebase analytics event before it runs. A family-plan join
 * left in preferences is consumed at the end, and failures are folded into Response values by the
 * catch blocks.
 */
package app.auth

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.util.Log
import app.analytics.UserPropertiesLogger
import app.database.migrations.AppPreferences
import app.database.migrations.BackupPreferences
import app.familyplan.FamilyPlanMetadataService
import app.familyplan.SyncMode
import app.healthconnect2.AppRepository
import app.healthconnect2.AttributionRepository
import app.healthconnect2.AuthRepository
import app.healthconnect2.DailyRecordRepository2
import app.healthconnect2.DailyRecordSyncManager
import app.healthconnect2.LogEventTracker
import app.healthconnect2.UserRepository
import app.tasks.failure.CrashReporter
import app.utils.AppUtils
import com.facebook.AccessToken
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.auth.FirebaseUser
import com.dalrivo.technologies.Draleto.refactor.core.bases.Failure
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.data.remote.models.familyPlan.CreateFamilyPlanMetadataRequest
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.DailyPlanItemServices
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.UserServices
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Keeps no mutable state of its own; all state lives in the injected repositories and preferences.
 * The parameters declared without val are accepted but not kept as fields.
 */
class FacebookSignInHandler @Inject constructor(
    private val userRepository: UserRepository,
    private val userPreferences: LogEventTracker,
    private val authRepository: AuthRepository,
    appRepository: AppRepository,
    private val dailyPlanRepository: DailyRecordSyncManager,
    private val premiumRepository: PremiumChecker,
    private val syncRepository: AttributionRepository,
    private val context: Context,
    private val sharedPreferencesDraleto: AppPreferences,
    private val dailyRecordRepository: DailyRecordRepository2,
    private val firebaseAnalytics: FirebaseAnalytics,
    private val dailyRecordSaver: DailyRecordValidator,
    dailyPlanItemServices: DailyPlanItemServices,
    userServices: UserServices,
    private val sharedPreferencesBackup: BackupPreferences,
    private val familyPlanService: FamilyPlanMetadataService
) {
    /**
     * Signs in with a Facebook token, fetches and stores the user, then the day's records. Returns
     * Success(true) only once the user is stored locally and the family-plan step has not thrown.
     * Every other outcome but cancellation comes back as Response.Error, not a thrown exception.
     */
    suspend fun signInWithFacebook(accessToken: AccessToken, name: String, isLogin: Boolean): Response<Boolean> {
        return try {
            // Start of the timing that is turned into whole seconds for the login log near the
            // end.
            val methodStartTime = System.currentTimeMillis()
            val params = Bundle()
            firebaseAnalytics.logEvent("SignFacebooksToken", params)

            // Reset at the start of every attempt; nothing in this method sets it back to true.
            sharedPreferencesDraleto.setDailyRecordsFetched(false)

            val loginResponse = authRepository.loginWithFacebook(accessToken)
            when (loginResponse) {
                is Response.Success -> {
                    val user: FirebaseUser? = loginResponse.data
                    // A null user yields an empty id, which is still handed to crash reporting,
                    // analytics and the premium check below.
                    val userId = user?.uid?:""
                    // A null user or metadata leaves createdAt null for the remote fetch.
                    val creationTime = user?.metadata?.creationTimestamp?.toLong()

                    val params1 = Bundle()
                    firebaseAnalytics.logEvent("SignFacebooksHistorical", params1)

                    CrashReporter.getInstance().setUserId(userId)
                    FirebaseAnalytics.getInstance(context).setUserId(userId)
                    val params2 = Bundle()
                    firebaseAnalytics.logEvent("SignFacebooksPremiumQonversion", params2)
                    val params3 = Bundle()
                    firebaseAnalytics.logEvent("SignFacebooksFetchPremium", params3)
                    val premiumResponse = premiumRepository.isPremiumUser(userId)
                    // A failed premium lookup counts as not premium, so sign-in goes on instead of
                    // stopping here.
                    val isPremium = when (premiumResponse) {
                        is Response.Success -> premiumResponse.data
                        is Response.Error -> false
                    }

                    val params4 = Bundle()
                    firebaseAnalytics.logEvent("SignFacebooksFetchUpdateUserData", params4)
                    // The remote fetch is given the provider "facebook" and empty item and record
                    // lists; its Error result ends the attempt through the Error branch below.
                    val remoteUserResponse = AppUtils.fetchWithFilters(
                        userRepository = userRepository,
                        userId = userId,
                        provider = "facebook",
                        isLogin = isLogin,
                        createdAt = creationTime,
                        isPremium = isPremium,
                        dailyPlanItems = listOf(),
                        registros = listOf()
                    )
                    when (remoteUserResponse) {
                        is Response.Success<*> -> {
                            remoteUserResponse.data
                            val params5 = Bundle()
                            firebaseAnalytics.logEvent("SignFacebooksFetchUserRoom", params5)

                            // The user is read back from local storage, not taken from the remote
                            // response, so a fetch that did not store the user ends in the
                            // RoomDatabaseError below.
                            val fetchedUser = userRepository.getUser()
                            if (fetchedUser != null) {
                                sharedPreferencesBackup.setBackupEmail(fetchedUser.email.trim())
                                // The sign-in provider entry follows the Firebase one
                                val userProviderId: String? = user?.providerData?.get(1)?.providerId
                                sharedPreferencesBackup.setProviderId(userProviderId)
                                val params6 = Bundle()
                                firebaseAnalytics.logEvent("SignFacebooksDailyRecords", params6)
                                val response = dailyPlanRepository.fetchDailyRecordsOnLogin()
                                // A failure to fetch the daily records is only logged; sign-in
                                // still continues.
                                when(response){
                                    is Response.Error -> {
                                        Log.e("Firebasado", "fail", response.failure)
                                    }
                                    is Response.Success -> {
                                        response.data
                                    }
                                }
                                val params7 = Bundle()
                                firebaseAnalytics.logEvent("SignFacebooksDailyRecord", params7)
                                // Today's record; an Error gives null and skips the calorie and
                                // macro validation.
                                val responseMacros = dailyRecordRepository.fetchDailyRecordByDate(Date())

                                val recordNullable: DailyRecord? = when (responseMacros) {
                                    is Response.Success -> responseMacros.data
                                    is Response.Error -> {
                                        null
                                    }
                                }

                                recordNullable?.let { record ->
                                    dailyRecordSaver.validateCaloriesAndMacros(record, fetchedUser)
                                }

                                userPreferences.logPremiumUserProperty(fetchedUser.isPremium)
                                // Replaces the Firebase uid set earlier with the id of the stored
                                // user.
                                CrashReporter.getInstance().setUserId(fetchedUser.userID)
                                FirebaseAnalytics.getInstance(context).setUserId(fetchedUser.userID)
                                syncRepository.syncAttribution()

                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                    // Launched in a new scope that is not tied to the caller, so
                                    // the reminder sync is not awaited and is not cancelled if
                                    // this call is cancelled.
                                    CoroutineScope(Dispatchers.Main).launch {
                                        dailyPlanRepository.syncReminders()
                                    }

                                } else {
                                    CoroutineScope(Dispatchers.Main).launch {
                                        dailyPlanRepository.syncReminders()
                                    }
                                }
                                // Read again after the syncs above so the logged properties
                                // reflect the stored user at this point.
                                val userNew = userRepository.getUser()!!
                                UserPropertiesLogger.logUserProperties(
                                    userPreferences,
                                    fetchedUser.userID,
                                    userNew,
                                    "fb"
                                )

                                // Fire-and-forget on the IO dispatcher; the method returns Success
                                // without waiting for it.
                                CoroutineScope(Dispatchers.IO).launch {

                                    dailyRecordRepository.presentsDailyRecords()

                                }
                                // Milliseconds are converted to seconds and then truncated, e.g.
                                // 2750 ms gives 2.75, which becomes 2.
                                val methodDuration = ((System.currentTimeMillis() - methodStartTime) / 1000.0).toLong()

                                userPreferences.logLogin(methodDuration)

                                // Join the family plan saved before sign-in, then clear it
                                if (sharedPreferencesDraleto.getJoinFamilyPlanMetadata() != null) {
                                    // The saved metadata is read once per field; both the id and
                                    // the invite code must be present for the request to be built.
                                    val familyPlanId = sharedPreferencesDraleto.getJoinFamilyPlanMetadata()!!.familyPlanId!!
                                    val inviteCode = sharedPreferencesDraleto.getJoinFamilyPlanMetadata()!!.inviteCode!!

                                    val request = CreateFamilyPlanMetadataRequest(familyPlanId, inviteCode)
                                    familyPlanService.sync(request, forceRefresh = false, SyncMode.LOGIN)
                                }
                                // Cleared whether or not a join was pending, but only reached if
                                // the sync above did not throw.
                                sharedPreferencesDraleto.setJoinFamilyPlanMetadata( null)

                                Response.Success(true)
                            } else {

                                throw Failure.RoomDatabaseError("No  se ha guardado el usuario correctamente")
                            }
                        }
                        is Response.Error -> {
                            val failure = remoteUserResponse.failure
                            // When the remote user is not found, the auth session is also logged
                            // out, so no half-signed-in state stays behind; the same failure is
                            // still returned.
                            if (failure is Failure.DataNotFound) {
                                authRepository.logout()
                            }

                            Response.Error(failure)
                        }
                    }
                }
                is Response.Error -> {
                    // A failed token exchange is rethrown as AuthentifationError with its message,
                    // or an empty text if there is none, and the catch blocks below turn it into
                    // the result.
                    throw Failure.AuthentifationError(loginResponse.failure.message ?: "")
                }
            }
        } catch (e: CancellationException) {
            // Rethrown so that coroutine cancellation propagates to the caller instead of being
            // turned into a Response.Error.
            throw e
        } catch (e: Exception) {
            // Any other exception becomes AuthentifationError; a null message turns into the text "null"
            // here.
            e.printStackTrace()
            Response.Error(
                Failure.AuthentifationError(e.message.toString())
            )
        } catch (e: Failure) {
            e.printStackTrace()
            // The failure is returned as is, keeping its specific type for the caller.
            Response.Error(e)
        }

    }
}
