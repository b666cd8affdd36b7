package tracking

import app.healthconnect.UserSession
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User

/** Whether onboarding events may still be sent: they stop once a user is signed in (blockingInstance). */
object TrackingState {
    @JvmStatic
    val blockingInstance: User?
        get() = UserSession.instance
}
