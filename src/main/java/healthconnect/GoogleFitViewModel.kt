package healthconnect

import android.app.Application
import android.content.Context
import android.util.Log
import androidx.health.connect.client.HealthConnectClient
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import app.healthconnect.HealthConnectDataTypes
import com.dalrivo.technologies.Draleto.refactor.core.bases.Failure
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import kotlinx.coroutines.Dispatchers

/**
 * GoogleFitIntegrationFragment's view model (built by the activity's default factory): whether
 * Health Connect can be reached and which of the app's permissions (HealthConnectDataTypes.allTypes)
 * it holds.
 * Reviewer (s10s5): written from the callers' handling. Errors carry the codes the screen tells
 * apart through getFailureMessage (Failure.HealthConnectError): "ERROR_SDK_UNAVAILABLE",
 * "ERROR_SDK_UNAVAILABLE_PROVIDER_UPDATE_REQUIRED" (ObserverDispatcher 26, FitResponseObserver 4,
 * the same codes ExerciseComposablesKt reads) and "ERROR_NOT_HAVE_ENOUGH_PERMISSIONS", on which
 * FitResponseObserver 4 asks for every permission. "Connected" means any permission granted, as
 * CallbackDispatcher 16 treats the permission answer.
 */
class GoogleFitViewModel(application: Application) : AndroidViewModel(application) {

    /** The Health Connect access (FitFragmentSupplier 0 reads healthConnectUseCase.repository.healthConnectClient). */
    val healthConnectUseCase = FitHealthConnectUseCase(FitHealthConnectRepository(application))

    private val client: HealthConnectClient? get() = healthConnectUseCase.repository.availableClient

    /**
     * Before opening Health Connect's settings (FitClickListener 1 -> ObserverDispatcher 26):
     * Success(true) when it is available, else the SDK error code.
     */
    fun prepareSettingsNavigation(): LiveData<Response<Boolean>> = liveData(Dispatchers.IO) {
        emit(healthConnectUseCase.repository.sdkState())
    }

    /**
     * The sync switch turned on (CheckedChangeHandler 4 -> FitResponseObserver 4): the SDK error
     * code, ERROR_NOT_HAVE_ENOUGH_PERMISSIONS while none of the permissions is granted, else
     * Success(true).
     */
    fun syncHealth(): LiveData<Response<Boolean>> = liveData(Dispatchers.IO) {
        val state = healthConnectUseCase.repository.sdkState()
        if (state is Response.Error) {
            emit(state)
            return@liveData
        }
        val granted = grantedPermissions()
        emit(
            if (granted.any { it in HealthConnectDataTypes.allTypes }) Response.Success(true)
            else Response.Error(Failure.HealthConnectError("ERROR_NOT_HAVE_ENOUGH_PERMISSIONS"))
        )
    }

    /**
     * The sync switch turned off (CheckedChangeHandler 4 -> FitResponseObserver 0, which toasts the
     * "unexpected error" message on an Error): the app's Health Connect permissions are revoked.
     * Success(true) once revoked; the SDK error code while Health Connect is unavailable; an
     * UnknownError when revoking throws.
     * Reviewer (s11e8): "unsync" read as PermissionController.revokeAllPermissions, the Health
     * Connect way for an app to drop its access; nothing else the sync switch set is known.
     */
    fun unsyncHealth(): LiveData<Response<Boolean>> = liveData(Dispatchers.IO) {
        val state = healthConnectUseCase.repository.sdkState()
        val healthClient = client
        if (state is Response.Error || healthClient == null) {
            emit(if (state is Response.Error) state else Response.Error(Failure.HealthConnectError("ERROR_SDK_UNAVAILABLE")))
            return@liveData
        }
        emit(
            try {
                healthClient.permissionController.revokeAllPermissions()
                Response.Success(true)
            } catch (e: Exception) {
                Log.e("HealthConnect", "Error al revocar los permisos", e)
                Response.Error(Failure.UnknownError(e.message ?: ""))
            }
        )
    }

    /** True when every permission of HealthConnectDataTypes.allTypes is granted (FitResponseObserver 2). */
    fun checkAllPermissionsGranted(): LiveData<Boolean> = liveData(Dispatchers.IO) {
        emit(grantedPermissions().containsAll(HealthConnectDataTypes.allTypes))
    }

    /**
     * After the permission request answered with some permissions (CallbackDispatcher 16 ->
     * FitResponseObserver 1, which reads a Boolean "have accepted all permissions"): the same
     * check as checkAllPermissionsGranted. GUESS: the name suggests a data read too; its observer
     * only reads this flag.
     */
    fun fetchFitData(): LiveData<Boolean> = checkAllPermissionsGranted()

    private suspend fun grantedPermissions(): Set<String> {
        val healthClient = client ?: return emptySet()
        return try {
            healthClient.permissionController.getGrantedPermissions()
        } catch (e: Exception) {
            Log.e("HealthConnect", "Error al conectar con el servicio", e)
            emptySet()
        }
    }
}

/** Holder of the Health Connect repository, as GoogleFitViewModel's callers reach it. */
class FitHealthConnectUseCase(val repository: FitHealthConnectRepository)

/** The device's Health Connect: its SDK state and, when available, its client. */
class FitHealthConnectRepository(private val context: Context) {

    /**
     * The client, created on first use (HealthConnectClient.getOrCreate, which throws while Health
     * Connect is not available: check sdkState first, or read availableClient).
     */
    val healthConnectClient: HealthConnectClient by lazy { HealthConnectClient.getOrCreate(context) }

    /** The client when Health Connect is available, else null. */
    val availableClient: HealthConnectClient?
        get() = try {
            if (HealthConnectClient.getSdkStatus(context) == HealthConnectClient.SDK_AVAILABLE) healthConnectClient else null
        } catch (e: Exception) {
            Log.e("HealthConnect", "Error al conectar con el servicio", e)
            null
        }

    /** Success(true) when available, else Error(HealthConnectError) with the SDK error code. */
    fun sdkState(): Response<Boolean> = when (HealthConnectClient.getSdkStatus(context)) {
        HealthConnectClient.SDK_AVAILABLE -> Response.Success(true)
        HealthConnectClient.SDK_UNAVAILABLE_PROVIDER_UPDATE_REQUIRED ->
            Response.Error(Failure.HealthConnectError("ERROR_SDK_UNAVAILABLE_PROVIDER_UPDATE_REQUIRED"))
        else -> Response.Error(Failure.HealthConnectError("ERROR_SDK_UNAVAILABLE"))
    }
}
