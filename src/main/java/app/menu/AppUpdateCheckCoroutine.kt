package app.menu

import app.tasks.failure.TaskFailureListener
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.dalrivo.technologies.Draleto.refactor.ui.activities.menuActivity.MenuActivity

internal class AppUpdateCheckCoroutine(private val activity: MenuActivity) {
    suspend fun run() {
        val updateManager = AppUpdateManagerFactory.create(activity.applicationContext)
        // Play Core asks the store's update service on its own thread; run returns before the task
        // completes. It only attaches the listeners. Without a bound update service the task fails
        // with error code -9, and that failure still reaches the failure listener.
        updateManager.appUpdateInfo
            .addOnSuccessListener { info -> MenuActivityHandler(activity, 13).invoke(info) }
            .addOnFailureListener(TaskFailureListener(4))
    }
}
