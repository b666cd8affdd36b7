package app.health

import android.content.Context
import androidx.health.connect.client.HealthConnectClient
import com.dalrivo.technologies.Draleto.refactor.core.bases.Failure
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/** The Health Connect permissions the user has granted the app. */
class HealthSync @Inject constructor(
    @ApplicationContext private val context: Context,
) {
    suspend fun fetch(): Response<Any> = try {
        if (HealthConnectClient.getSdkStatus(context) != HealthConnectClient.SDK_AVAILABLE) {
            throw Failure.HealthConnectSDKUnavailable()
        }
        Response.Success(HealthConnectClient.getOrCreate(context).permissionController.getGrantedPermissions())
    } catch (e: Exception) {
        Response.Error(e)
    }
}
