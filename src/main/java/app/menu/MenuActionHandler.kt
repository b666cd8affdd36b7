/*
 * Runs one menu action picked by the id given at construction. It can open Health Connect
 * settings, react to challenge events, sync while online or open the store page, and any other id
 * opens the paywall.
 */
package app.menu

import android.content.Intent
import android.net.Uri
import androidx.lifecycle.viewModelScope
import androidx.health.connect.client.HealthConnectClient
import app.ui.callbacks.IntentObserver
import utils.ViewUtils
import com.dalrivo.technologies.Draleto.refactor.ui.activities.menuActivity.MenuActivity
import com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.PayWallActivity
import kotlinx.coroutines.launch

internal class MenuActionHandler(private val activity: MenuActivity, private val actionId: Int) : () -> Unit {
    override fun invoke() { when (actionId) {
        // Ids 0 and 7 both register an IntentObserver on the permission state, so the settings
        // intent is handled each time that LiveData emits while the activity is alive.
        0 -> { val intent = Intent(HealthConnectClient.ACTION_HEALTH_CONNECT_SETTINGS); activity.permissionViewModel.permissionState().observe(activity, IntentObserver(activity, intent, 21)) }
        // Ids 1 and 3 differ only in the MenuObserver id passed, 9 versus 8.
        1 -> { activity.challengeViewModel.challengeEvent().observe(activity, MenuObserver(activity, 9)) }
        // Offline, id 2 does nothing.
        2 -> { if (ViewUtils.isOnline(activity)) {
            val vm = activity.mainViewModel; System.currentTimeMillis(); vm.viewModelScope.launch { MenuSyncCoroutine(vm, true) }
        } }
        3 -> { activity.challengeViewModel.challengeEvent().observe(activity, MenuObserver(activity, 8)) }
        // Ids 4 to 6 open the store page, and finishAffinity then closes this activity and those
        // below it in the task with the same affinity.
        4 -> { val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.dalrivo.technologies.Draleto")); activity.startActivity(intent); activity.finishAffinity() }
        5 -> { val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.dalrivo.technologies.Draleto")); activity.startActivity(intent); activity.finishAffinity() }
        6 -> { val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.dalrivo.technologies.Draleto")); activity.startActivity(intent); activity.finishAffinity() }
        7 -> { val intent = Intent(HealthConnectClient.ACTION_HEALTH_CONNECT_SETTINGS); activity.permissionViewModel.permissionState().observe(activity, IntentObserver(activity, intent, 21)) }
        else -> {
            val appContext = activity.applicationContext
            activity.startActivity(Intent(appContext, PayWallActivity::class.java))
        }
    } }
}
