/*
 * After a two-second delay, shows the live activity only if the fast notification preferences
 * enable it. A missing preference level throws at the force-unwraps.
 */
package fasting

import com.dalrivo.technologies.Draleto.refactor.ui.planTab.fastic.FasticMainFragment
import kotlinx.coroutines.delay

suspend fun liveActivityCheckCoroutine(fragment: FasticMainFragment) {
    delay(2000)
    val liveActivityEnabled =
        fragment
            .mUserViewModel!!
            .preferences!!
            .notificationPreferences!!
            .fastNotificationPreferences.isLiveActivityNotificationEnabled
    if (liveActivityEnabled) {
        fragment.showLiveActivity()
    }
}
