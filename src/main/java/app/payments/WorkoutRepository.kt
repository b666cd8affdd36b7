package app.payments

import android.content.Context
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.tasks.await
import javax.inject.Inject

/** The store's answer on whether a newer version of the app is available. */
class WorkoutRepository @Inject constructor(
    @ApplicationContext private val context: Context,
) {
    suspend fun checkAppVersion(): Response<AppUpdateInfo> = try {
        Response.Success(AppUpdateManagerFactory.create(context).appUpdateInfo.await())
    } catch (e: Exception) {
        Response.Error(e)
    }
}
