/*
 * Handles activity results for the menu screen, with kind choosing which launcher's output it
 * expects. Kinds 0 and 1 ignore the ActivityResult and only reset the menu state: kind 0
 * republishes a copy of the current state, and kind 1 sets MenuState(false, 2). Any other kind
 * reads a set of granted permissions.
 */
package app.menu

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import utils.ViewUtils
import app.paywall.ProviderSwitch
import app.ui.MenuState
import com.dalrivo.technologies.Draleto.refactor.core.bases.AlertDialobOject
import com.dalrivo.technologies.Draleto.refactor.ui.activities.menuActivity.MenuActivity

class MenuResultCallback(
    private val activity: MenuActivity,
    private val kind: Int,
) : ActivityResultCallback<Any?> {

    override fun onActivityResult(output: Any?) {
        val activity = this.activity
        when (kind) {
            0 -> {
                val result = output as ActivityResult
                activity.mainViewModel.updateMenuState(MenuState.copyOf(activity.mainViewModel.menuState.value))
                return
            }
            1 -> {
                val result = output as ActivityResult
                activity.mainViewModel.updateMenuState(MenuState(false, 2))
                return
            }
            else -> {
                val granted = output as Set<*>
                // Even one granted permission starts the permission-result observation; an empty
                // set shows a two-button dialog instead.
                if (!granted.isEmpty()) {
                    activity.referralViewModel.permissionResult().observe(activity, MenuObserver(activity, 6))
                } else {
                    val string = activity.applicationContext.getString(2132018379)
                    val string1 = activity.applicationContext.getString(2132018380)
                    val string2 = activity.applicationContext.getString(2132020539)
                    val string3 = activity.applicationContext.getString(2132019809)
                    val callback = ProviderSwitch(18)
                    val actionHandler = MenuActionHandler(activity, 0)
                    ViewUtils.showAlertDialog(activity,
                        AlertDialobOject(string, string1, 0, string2, string3, null, null, callback, actionHandler, null,
                            null, false), false)
                }
                return
            }
        }
    }
}
