/*
 * Signs a user in with email and password, loads that user's profile and daily records into local
 * storage, and returns the stored user. The single suspend entry point runs its steps in a fixed
 * order: authentication, an optional onboarding update, the user fetch, the daily-record fetch,
 * and a check for today's record. Later steps read the user or records that earlier steps stored.
 * Background jobs for weekly water records and the full daily-record sync are launched without
 * waiting, so their failures never reach the caller. Any other exception, including a failed
 * authentication or fetch, goes to the crash reporter and is returned as Response.Error.
 */
package app.auth

import android.app.Application
import android.content.Context
import android.os.Bundle
import android.util.Log
import app.coroutines.CoroutineScopeProvider
import app.database.migrations.AppPreferences
import app.database.migrations.BackupPreferences
import app.healthconnect2.AppRepository
import app.healthconnect2.AttributionRepository
import app.healthconnect2.AuthRepository
import app.healthconnect2.DailyRecordRepository2
import app.healthconnect2.DailyRecordSyncManager
import app.healthconnect2.LogEventTracker
import app.healthconnect2.UserRepository
import app.payments.BillingSetupParams
import app.payments.InitPaymentsUseCase
import app.tasks.failure.CrashReporter
import app.ui.screens.DailyRecordCreator
import app.utils.AppUtils
import app.utils.CoroutineUtils
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.auth.FirebaseAuth
import com.dalrivo.technologies.Draleto.refactor.core.bases.Failure
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.OnBoardingCompleteData
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.OnBoardingUserLastData
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.DailyPlanItemServices
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.UserServices
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.util.Date
import app.auth.DailyRecordValidator as DailyRecordSaver
import dispatch.DispatcherProvider

/**
 * All fields are val, so the class keeps no mutable state of its own. Each call starts from the
 * current state of the repositories and preferences.
 */
class EmailSignInUseCase(
    private val userRepository: UserRepository,
    private val settingsRepository: LogEventTracker,
    private val userPreferences: AuthRepository,
    appRepository: AppRepository,
    private val onboardingRepository: DailyRecordSyncManager,
    dispatcherProvider: DispatcherProvider,
    private val dailyRecordRepository: AttributionRepository,
    private val sharedPreferencesDraleto: AppPreferences,
    private val dailyRecordLocal: DailyRecordRepository2,
    private val firebaseAnalytics: FirebaseAnalytics,
    private val dailyRecordSync: DailyRecordSaver,
    private val context: Context,
    dailyPlanItemServices: DailyPlanItemServices,
    userServices: UserServices,
    private val sharedPreferencesBackup: BackupPreferences,
    private val onboardingTaskManager: InitPaymentsUseCase,
    private val coroutineScope: CoroutineScopeProvider
) {

    /**
     * Returns Success with the user as read back from the local store after every sync step, or
     * Error wrapping the thrown exception. lastUserData pairs a previous user's email with their
     * onboarding answers. onboardingData is used only when that email matches the one given here.
     */
    suspend fun signInWithEmail(
        application: Application,
        email: String,
        password: String,
        isOnboarding: Boolean,
        lastUserData: Pair<String, OnBoardingUserLastData?>?,
        onboardingData: OnBoardingCompleteData
    ): Response<SignInResult> {
        CoroutineUtils.reset()
        return try {
            val initialTime = System.currentTimeMillis()

            firebaseAnalytics.logEvent("SignEmailPreviousTokenGoogle", Bundle())

            // 1. Autenticar con Firebase
            val firebaseUser = when (val response = userPreferences.authenticate(email, password)) {
                is Response.Success -> response.data
                is Response.Error -> throw response.failure
            }

            // The flag is reset only after authentication succeeds, so a wrong password leaves it
            // as it was.
            sharedPreferencesDraleto.setAllDailyRecordsFetched(false)

            val uid = firebaseUser?.uid ?: ""
            val userCreationTime = firebaseUser?.metadata?.creationTimestamp
            // start is taken after authentication, so the timings based on it leave out the
            // sign-in request itself.
            val start = System.currentTimeMillis()

            firebaseAnalytics.logEvent("SignEmailPreviousQonversionOferring", Bundle())
            CrashReporter.getInstance().setUser(uid)
            FirebaseAnalytics.getInstance(context).setUserId(uid)
            Log.d("checkPremium_start", Date().toString())

            // --- Evento: Inicio de chequeo de membresía premium
            firebaseAnalytics.logEvent("SignEmailPremiumFetchOferring", Bundle())

            val end = System.currentTimeMillis()
            // start and end bracket only the user-id and analytics calls above, so this logged
            // span covers no network request.
            Log.d("SyncDailyRecord", "Qonversion = " + (end - start).toString())
            Log.d("checkPremium_end", Date().toString())

            // --- Evento: Se va a obtener el usuario desde Firebase
            firebaseAnalytics.logEvent("SignEmailBeforeFetchFirebase", Bundle())

            // 2. Actualizar onboarding si el correo coincide con el último usuario
            if (lastUserData != null) {
                val departure = lastUserData.first
                if (email != departure) {
                    println("DIFFERENTE CORREO")
                } else {
                    println("UPDATETING NEW DATA FROM ONBOARDING")
                    // If the email matches but the second value is null, the non-null assertion
                    // throws here and the whole sign-in returns Response.Error.
                    val userLastData = lastUserData.second!!
                    syncOnboardingData(uid, userLastData, onboardingData)
                }
            }

            // A failure here aborts the sign-in. The success data is ignored; the user is read
            // back from userRepository just below.
            when (val fetchResult = userRepository.fetchWithFilters(uid, "email", isOnboarding, userCreationTime, false, emptyList(), emptyList())) {
                is Response.Success<*> -> { }
                is Response.Error -> throw fetchResult.failure
            }

            // --- Evento: Petición con relaciones de usuario completada
            firebaseAnalytics.logEvent("SignEmailUserRelations", Bundle())
            // After a successful fetch the stored user must exist. If it does not, sign-in fails
            // with a database error.
            val user = userRepository.getUser() ?: throw Failure.RoomDatabaseError("No  se ha guardado el usuario correctamente")

            val dataImportsIsEnabled = false

            if (dataImportsIsEnabled) {
                onboardingTaskManager.initPayments(application, true, BillingSetupParams.ONBOARDING)
                Log.d("EMAIL_TEST", "RETURNING SUCESSS")
                val updatedUser = userRepository.getUser()!!
                return Response.Success(SignInResult(updatedUser, true))
            }

            // This job runs on GlobalScope, is not awaited and is not cancelled with the caller.
            // Sign-in can finish before it does, and its errors never reach the catch below.
            GlobalScope.launch(Dispatchers.IO) {
                dailyRecordRepository.fetchWeeklyWaterRecords(false)
            }

            // The email is trimmed so stray spaces around it do not end up in the backup.
            sharedPreferencesBackup.backupEmail = user.email.trim()
            val providerId = firebaseUser?.providerData?.get(1)?.providerId
            sharedPreferencesBackup.backupProviderId = providerId

            // A failed fetch is only logged, and sign-in continues with whatever records are
            // already local.
            when (val result = onboardingRepository.fetchDailyRecordsOnLogin()) {
                is Response.Success -> result.data
                is Response.Error -> Log.e("Firebasado", "fail", result.failure)
            }

            // --- Evento: Guardado de registros diarios completado
            firebaseAnalytics.logEvent("SignEmailDailyRecord", Bundle())

            // 9. Sincronizar el DailyRecord del día
            val dailyRecordResponse = dailyRecordLocal.fetchDailyRecordByDate(Date())
            // A failed lookup is treated as no record, so nothing is saved in that case.
            val dailyRecord: DailyRecord? = when (dailyRecordResponse) {
                is Response.Success -> dailyRecordResponse.data
                is Response.Error -> null
            }
            if (dailyRecord != null) {
                // Today's record is saved together with the fetched user before the premium status
                // is logged.
                dailyRecordSync.saveDailyRecord(dailyRecord, user)
            }

            val userIsPremium = user.isPremium
            settingsRepository.logPremiumUserProperty(userIsPremium)

            val isLogged = FirebaseAuth.getInstance().currentUser == null
            Log.d("isLogged", isLogged.toString())

            dailyRecordRepository.syncAttribution()

            // Today's record is looked up again after the save and the attribution sync. The
            // initial record is then created only if it is still missing.
            val responseDaily = dailyRecordLocal.fetchDailyRecordByDate(Date())
            val todayRecord: DailyRecord? = when (responseDaily) {
                is Response.Success -> responseDaily.data
                is Response.Error -> null
            }

            // Crear el DailyRecord inicial si no existe o no se pudo obtener
            if (todayRecord == null) {
                // Creates today's record tagged with this source string. Its outcome is not
                // checked, so a failure here does not stop sign-in.
                val result = DailyRecordCreator.createDailyRecord(
                    dailyRecordLocal,
                    Date(),
                    null,
                    "sign_in_email_password_initial_daily_record"
                )
                when (result) {
                    is Response.Success -> result.data.dailyRecord
                    is Response.Error -> null
                }
            }

            // The user is read again so the result reflects the steps above. If the user is
            // missing, the assertion throws and the call returns Response.Error.
            val userOut = userRepository.getUser()!!

            // The user id comes from the first read, while the logged object comes from this later
            // read.
            AppUtils.logUserProperties(settingsRepository, user.userID, userOut, "email")
            if (lastUserData != null) {
                // The user is written back only when previous-user data was passed in.
                userRepository.saveUser(userOut)
            }

            // Log de duración total del login
            val end2 = System.currentTimeMillis()
            // This span measures the whole call from its start, including authentication, unlike
            // the timings based on start.
            Log.d("SyncDailyRecord", "TOTAL LOGIN = " + (end2 - initialTime).toString())

            // Sincronizar los registros diarios
            CoroutineScope(Dispatchers.IO).launch {
                sincronizarDailyRecords(coroutineScope)
            }

            // Registrar tiempo de login en segundos
            val endTime = System.currentTimeMillis()
            // The duration is converted to whole seconds by truncation: 2,750 ms becomes 2.75,
            // then 2.
            settingsRepository.logLogin(((endTime - start) / 1000.0).toLong())

            // Referral days are cleared just before the success return, so any earlier failure
            // leaves them untouched.
            sharedPreferencesDraleto.setReferralDays(emptyList())
            return Response.Success(SignInResult(userOut, true))

        } catch (e: Exception) {
            // Cancellation propagates to the caller. Every other failure is reported to the crash
            // reporter and returned as Response.Error.
            if (e is CancellationException) throw e
            e.printStackTrace()
            Log.d("EMAIL_TEST", "ERROR " + Unit)
            CrashReporter.getInstance().recordException(e)
            e.printStackTrace()
            // The exception itself becomes the failure, so callers can inspect its type.
            Response.Error(e)
        } catch (e: Failure) {
            e.printStackTrace()
            Log.d("EMAIL_TEST", "ERROR " + Unit)
            CrashReporter.getInstance().recordException(e)
            e.printStackTrace()
            Response.Error(e)
        }
    }

    /**
     * Brings the user's remote daily records into the local store after sign-in, on the app-wide
     * [scope] so it outlives the sign-in screen (the Facebook sign-in runs presentsDailyRecords at
     * the same step).
     * GUESS: written from its one call; the method itself is missing from this file.
     */
    private fun sincronizarDailyRecords(scope: CoroutineScopeProvider) {
        // Runs on the provider's scope. The method returns at once, and nothing waits for the
        // result.
        scope.launch {
            // A failure is logged and not rethrown, so it never affects the sign-in result.
            when (val result = dailyRecordLocal.presentsDailyRecords()) {
                is Response.Success -> result.data
                is Response.Error -> Log.e("SyncDailyRecord", "fail", result.failure)
            }
        }
    }

    /**
     * Passes the previous user's onboarding answers and the new onboarding data to userRepository
     * for this uid. The Response built from the result is discarded, so a failed update is silent
     * and sign-in continues.
     */
    suspend fun syncOnboardingData(uid: String, userLastData: OnBoardingUserLastData, onboardingData: OnBoardingCompleteData) {
        val result = userRepository.updateOnboardingUser(uid, userLastData, true, onboardingData)
        when (result) {
            is Response.Success<*> -> Response.Success(true)
            is Response.Error -> Response.Error(result.failure)
        }
    }

}
