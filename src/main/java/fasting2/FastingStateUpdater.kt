/*
 * Records a change in fasting state. It optionally marks the current user's fasting preferences
 * inactive and saves them. When a fast is given, it then saves that fast as the last fast,
 * refreshes the session store and launches a background preference reset. Failures are printed,
 * reported to CrashReporter and returned as Response.Error.
 */
package fasting2

import android.content.Context
import app.healthconnect2.FastRepository
import app.healthconnect2.FastingSessionStore
import app.healthconnect2.UserRepository
import app.tasks.failure.CrashReporter
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.fastic.dataclass.Fast
import copying.ObjectCopier
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class FastingStateUpdater(
  private val fastRepository: FastRepository,
  private val userDataSource: UserRepository,
  private val fastingSessionStore: FastingSessionStore,
  private val context: Context
) {

  suspend fun updateFastingState(
    currentFast: Fast?,
    fetchUser : Boolean
  ): Response<*> {
    try {

      if (fetchUser){
        val user = userDataSource.getCurrentUser() as User
        // If preferences or fastPreferences is null, nothing is set here; the !! on the next call
        // then throws and the method returns Response.Error.
        user.preferences?.fastPreferences?.isActive = false

        println("UpdatingPrefenreces ")
        fastRepository.updateFastPreferences(ObjectCopier.copy(user.preferences!!.fastPreferences!!))
      }


      return if (currentFast != null) {
        // The caller receives updateLastFast's Response. The refresh and reset start only after it
        // returns, and the reset runs in its own IO scope, so this call does not wait for it.
        fastRepository.updateLastFast(ObjectCopier.copy(currentFast)).also {
          fastingSessionStore.refresh()
          CoroutineScope(Dispatchers.IO).launch {
            PreferenceResetCoroutine(this@FastingStateUpdater).run()
          }

        }
      } else {
        // With no fast, Success with an empty list is returned after any preference update.
        Response.Success(
          emptyList<Any>(),
        )
      }
    } catch (e: Exception) {
      e.printStackTrace()
      CrashReporter.getInstance().report(e)
      return Response.Error(e)
    }
  }

}
