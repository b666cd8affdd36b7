package app.menu

import com.dalrivo.technologies.Draleto.refactor.ui.activities.menuActivity.MenuActivity
import kotlinx.coroutines.CoroutineScope

class MenuStateFlowCollector(private val activity: MenuActivity) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Collects showUpdateApp (the update-app sheet request) without lifecycle gating; it stops only when the calling scope
        // cancels.
        activity.mainViewModel.showUpdateApp.collect(MenuActivityCollector(activity, 2))
    }
}
