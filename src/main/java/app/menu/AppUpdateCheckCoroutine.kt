package app.menu

import android.util.Log
import app.background.ComposeHelpers
import app.barcode.inject.UpdateSuccessListener
import app.tasks.failure.TaskFailureListener
import app.update.AppUpdateException
import app.update.PlayCoreLogger
import app.update.UpdateRequestRunnable
import app.update.UpdateService
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.dalrivo.technologies.Draleto.refactor.ui.activities.menuActivity.MenuActivity

internal class AppUpdateCheckCoroutine(private val activity: MenuActivity) {
    suspend fun run() {
        val updateManager = ComposeHelpers.createUpdateManager(activity.applicationContext)
        val packageName = updateManager.context.packageName
        val logger = UpdateService.logger
        val service = updateManager.service
        val connection = service.connection
        val task: Task<Any>
        // Without a bound update service the request fails with error code -9
        if (connection == null) {
            val args = arrayOf<Any>(-9)
            // The error is logged only when the PlayCore tag allows error level.
            if (Log.isLoggable("PlayCore", Log.ERROR)) {
                Log.e("PlayCore", PlayCoreLogger.format(logger.tag, "onError(%d)", args))
            }
            task = Tasks.forException(AppUpdateException(-9))
        } else {
            logger.info("requestUpdateInfo(%s)", packageName)
            val source = TaskCompletionSource<Any>()
            val request = UpdateRequestRunnable(service, source, packageName, source)
            // The request runs on the connection handler's thread, not in this coroutine.
            val postedRequest = UpdateRequestRunnable(connection, source, source, request)
            connection.handler().post(postedRequest)
            // run returns before the task completes. It only attaches the listeners.
            task = source.task
        }
        // Listeners added to an already-failed task still fire, so the -9 failure reaches the
        // failure listener.
        task.addOnSuccessListener(UpdateSuccessListener(MenuActivityHandler(activity, 13), 7)).addOnFailureListener(TaskFailureListener(4))
    }
}
