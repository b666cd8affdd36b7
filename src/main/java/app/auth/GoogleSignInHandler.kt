/*
 * Signs a user in with a Google ID token and then prepares the local session: the token exchange
 * runs first, and only its success leads on to loading the user, daily records and pending
 * family-plan membership. Each step reports progress through analytics events and timing logs,
 * measured from one start time taken at entry. Failures from key steps are thrown as Failure
 * values, so the single outer try turns them into Response.Error. Payment setup and CoachSheet run
 * in coroutines that this call does not wait for.
 */
package app.auth

import android.app.Application
import android.content.Context
import android.os.Bundle
import android.util.Log
import app.billing.screen.AppUtils
import app.database.migrations.AppPreferences
import app.database.migrations.BackupPreferences
import app.dispatch3.SubscriptionSyncer
import app.familyplan.FamilyPlanSyncer
import app.familyplan.SyncMode
import app.healthconnect2.AuthRepository
import app.healthconnect2.DailyRecordRepository2
import app.healthconnect2.DailyRecordSyncManager
import app.healthconnect2.LogEventTracker
import app.healthconnect2.UserRepository
import app.payments.InitPaymentsUseCase
import app.tasks.failure.CrashReporter
import app.ui.screens.DailyRecordCreator
import com.google.firebase.analytics.FirebaseAnalytics
import com.dalrivo.technologies.Draleto.refactor.core.bases.Failure
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.remote.models.familyPlan.CreateFamilyPlanMetadataRequest
import java.util.Date
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * settingsRepository is typed LogEventTracker and is used only for the premium property and the
 * login duration, and dailyRecordSaver is typed DailyRecordValidator. subscriptionSyncer has no
 * val, so it is a bare constructor argument that the method cannot reach.
 */
class GoogleSignInHandler(
    private val userRepository: UserRepository,
    private val authRepository: AuthRepository,
    private val settingsRepository: LogEventTracker,
    private val dailyRecordRemote: DailyRecordSyncManager,
    private val sharedPreferencesDraleto: AppPreferences,
    private val dailyRecordRepository: DailyRecordRepository2,
    private val firebaseAnalytics: FirebaseAnalytics,
    private val dailyRecordSaver: DailyRecordValidator,
    private val sharedPreferencesBackup: BackupPreferences,
    subscriptionSyncer: SubscriptionSyncer,
    private val syncRepository: InitPaymentsUseCase,
    private val familyObvaBex: FamilyPlanSyncer,
    private val context: Context,
) {
    /**
     * Returns Success(true) only when every step completes; any exception thrown along the way
     * but cancellation comes back as Response.Error instead of propagating.
     */
    suspend fun signInWithGoogle(
        application: Application,
        idToken: String,
        isNewUser: Boolean,
        email : String
    ): Response<Boolean> {
        // Both branches of the token exchange sit inside this try, so a Failure thrown from either
        // one, or from the fetch steps, ends in the catch blocks and not in the caller.
        return try {
            // This start time feeds both the TOTAL LOGIN log and the duration passed to logLogin.
            val inicioSignEmail = System.currentTimeMillis()
            val bundleLogin = Bundle()
            bundleLogin.putString("correo", email)
            firebaseAnalytics.logEvent("SignInGooglePreviousTokenGoogle", bundleLogin)
            // The flag is cleared before the token exchange, so it stays false even if sign-in
            // fails later.
            sharedPreferencesDraleto.allDailyRecordsFetched = false
            when (val response = authRepository.signInWithGoogleToken(idToken)) {
                is Response.Success -> {
                    // Paso 1: Extraer user de Firebase
                    val user = response.data
                    // A null user gives an empty uid, and that empty string still goes to crash
                    // reporting, analytics and fetchWithFilters.
                    val userId = user?.uid ?: ""
                    // This may be null when the user or its metadata is missing, and it is passed
                    // on unchanged as creationTime.
                    val creationDate = user?.metadata?.creationTimestamp
                    // Paso 2: Obtener información relacionada desde Firebase
                    CrashReporter.getInstance().setUserId(userId)
                    FirebaseAnalytics.getInstance(context).setUserId(userId)
                    val start = Date()
                    Log.d("checkPremium_start", start.toString())
                    val bundle = Bundle()
                    firebaseAnalytics.logEvent("SignEmailPremiumFetchOferring", bundle)
                    val startFetchQonversion = System.currentTimeMillis()
                    // The launch is not awaited, so sign-in goes on while payments initialize, and
                    // an exception there never reaches this method's catch.
                    GlobalScope.launch(Dispatchers.IO) {
                        syncRepository.invoke(application)
                    }

                    Log.d("SyncDailyRecord", "Qonversion = ${System.currentTimeMillis() - startFetchQonversion}")
                    // Paso 2.2 : Hacer fetch de relaciones de entidades y campos del UserEntity.
                    firebaseAnalytics.logEvent("SignInGoogleFetchDataBefore", Bundle())
                    val creationTime = creationDate
                    // The provider is passed as "google", and isNewUser and creationTime are
                    // passed through along with a false flag and two empty lists.
                    val successOrFailResponse = AppUtils.fetchWithFilters(userRepository, userId, "google", isNewUser, creationTime, false, emptyList(), emptyList())
                    // Only the error case matters here, because the success data is read and
                    // thrown away.
                    when (successOrFailResponse) {
                        is Response.Success<*> -> successOrFailResponse.data
                        is Response.Error -> {
                            // On DataNotFound the auth session is signed out before the failure is
                            // rethrown, so no signed-in session is left behind a failed login.
                            if (successOrFailResponse.failure is Failure.DataNotFound) {
                                authRepository.signOut()
                            }
                            throw (successOrFailResponse.failure)
                        }
                    }
                    //Paso 3: Hacer un fetch (relations de entitiese and fields) y guardarlos.
                    firebaseAnalytics.logEvent("SignInGoogleUserRelations", Bundle())
                    // The fetch above is expected to have stored the user locally, so a null here
                    // is reported as a RoomDatabaseError.
                    val userSuccess = userRepository.getCurrentUser()
                        ?: throw Failure.RoomDatabaseError("No  se ha guardado el usuario correctamente")
                    firebaseAnalytics.logEvent("SignInGoogleFetch30DailyRecords", Bundle())

                    // mantenemos mail de back-up
                    sharedPreferencesBackup.setBackupEmail(userSuccess.email.trim())
                    // The provider id is read from providerData at index 1, and a null user or
                    // null providerData stores null.
                    sharedPreferencesBackup.setBackupProviderId(user?.providerData?.get(1)?.providerId)

                    //Paso 4: Hacer Fetch de Daily Records 30 Days Before
                    val inicioFetchDailyRecords = System.currentTimeMillis()
                    // A failed daily-record fetch is only logged, and the login carries on.
                    when (val responship = dailyRecordRemote.fetchDailyRecordsOnLogin()) {
                        is Response.Success -> {
                            responship.data
                        }
                        is Response.Error -> {
                            Log.e("Firebasado", "fail", responship.failure)
                        }
                    }
                    with(firebaseAnalytics){
                        logEvent("SignInGoogleFetchDailyRecord", Bundle())
                    }
                    // Today's record is read, and an error is treated as if no record existed.
                    val success = dailyRecordRepository.fetchDailyRecordByDate(Date())
                    val resultGetDailyRecord = when(success){
                        is Response.Success -> success.data
                        is Response.Error -> null
                    }

                    firebaseAnalytics.logEvent("fetchDailyRecordsAfter", Bundle())

                    // Calories and macros are checked only when today's record exists, and they
                    // are checked against the locally stored user.
                    resultGetDailyRecord?.apply {
                        //Paso 5: Actualizar calorias y macros (si lo necesita) del DR
                        dailyRecordSaver.validateCaloriesAndMacros(
                            this,
                            userSuccess
                        )
                    }
                    Log.d("SyncDailyRecord", "startFetch30DaysBefore : ${System.currentTimeMillis() - inicioFetchDailyRecords}")
                    settingsRepository.logPremiumUserProperty(userSuccess.isPremium)

                    // Create initial record
                    val response = dailyRecordRepository.fetchDailyRecordByDate(Date())
                    // Today's record is read a second time after validation, and this response
                    // shadows the outer token response.
                    val dailyRecord = when(response){
                        is Response.Success -> response.data
                        is Response.Error -> null
                    }
                    // The result of creating the record is evaluated and then dropped, so a failed
                    // creation does not stop the login.
                    if (dailyRecord == null) {
                        val successOrFailDailyRecordInitial = DailyRecordCreator.createDailyRecord(
                           repository =  dailyRecordRepository,
                            date =  Date(),
                            source = "sign_in_google_initial_daily_record"
                        )

                        when(successOrFailDailyRecordInitial) {
                            is Response.Success -> {
                                successOrFailDailyRecordInitial.data.dailyRecord
                            }
                            is Response.Error -> null
                        }
                    }

                    //Paso 7: Obtener todo la informacion de Room despues de guardar en logica condicional
                    val updatedUser = userRepository.getCurrentUser()!!
                    // The end time is taken after the updated user is read, so TOTAL LOGIN covers
                    // every step except the work launched below.
                    val finishSignGoogle = System.currentTimeMillis()
                    Log.d("SyncDailyRecord", "TOTAL LOGIN = ${finishSignGoogle - inicioSignEmail}")
                    // CoachSheet gets both the user read before the record steps and the one read
                    // after them, in a new IO scope that is not tied to the caller's cancellation.
                    CoroutineScope(Dispatchers.IO).launch {
                        CoachSheet(context, userSuccess, updatedUser)
                    }
                    // The duration is whole seconds, cut down and not rounded: for example, 2750
                    // ms gives 2.75, which becomes 2.
                    settingsRepository.logLogin(((System.currentTimeMillis() - inicioSignEmail) / 1000.0).toLong())
                    sharedPreferencesDraleto.referralDays = emptyList()
                    // Both familyPlanId and inviteCode must be non-null here, because a null field
                    // throws and the login ends as AuthentifationError.
                    if (sharedPreferencesDraleto.joinFamilyPlanMetadata != null) {
                        val request = CreateFamilyPlanMetadataRequest(
                            familyPlanId = sharedPreferencesDraleto.joinFamilyPlanMetadata?.familyPlanId!!,
                            inviteCode = sharedPreferencesDraleto.joinFamilyPlanMetadata?.inviteCode!!,
                        )
                        familyObvaBex.joinFamilyPlan(
                            request,
                            false,
                            SyncMode.LOGIN
                        )
                    }
                    // The metadata is cleared whether or not a join ran, but only after
                    // joinFamilyPlan returns without throwing.
                    sharedPreferencesDraleto.joinFamilyPlanMetadata = null
                    Response.Success(true)
                }
                is Response.Error -> {
                    // This branch means the token exchange itself failed, so none of the later
                    // steps run.
                    println("ERRRR ${response.failure}")
                    // As with the fetch step, DataNotFound signs the user out before the failure
                    // is thrown into the catch below.
                    if (response.failure is Failure.DataNotFound) {
                        authRepository.signOut()
                    }
                    throw (response.failure)
                }
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so that coroutine cancellation still propagates and is not
            // turned into a Response.Error.
            throw e
        } catch (e: Exception) {
            e.printStackTrace()
            // Each wrapped failure is recorded with crash reporting before it is returned.
            CrashReporter.getInstance().recordException(e)
            // Every other failure is wrapped as AuthentifationError; a null message becomes the text
            // "null".
            Response.Error(Failure.AuthentifationError(e.message.toString()))
        }
        catch (e: Failure){
            CrashReporter.getInstance().recordException(e)
            e.printStackTrace()
            Response.Error(e)
        }
    }
}
