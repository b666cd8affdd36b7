/*
 * Kind 19 of app.mealplan.BackActionCallback moved here verbatim so that BackActionCallback can
 * compile. It is library code R8 merged into the class (the build uses the real library for it):
 * androidx.fragment.app.FragmentManager's own OnBackPressedCallback (created disabled; on back it
 * runs execPendingActions(true), then pops the back stack through the back-stack callback or hands
 * the press on to the OnBackPressedDispatcher). No app code constructs BackActionCallback with kind
 * 19 (the app's sites use kinds 3, 7, 9, 13, 14, 15, 17, 18, 25 and 29).
 * Never compiled (it is on not-yet-compiling.txt).
 */
package app.mealplan

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.FragmentManager

class BackActionCallbackPending : OnBackPressedCallback {

    val actionId: Int
    val target: Any

    @Suppress("UNUSED_PARAMETER")
    constructor(actionId: Int, target: Any, overloadMarker: Boolean) : super(false) {
        this.actionId = actionId
        this.target = target
    }

    constructor(target: Any, actionId: Int) : super(true) {
        this.actionId = actionId
        this.target = target
    }

    override fun handleOnBackPressed() {
        when (actionId) {
            19 -> {

                (target as FragmentManager).run {
                    x(true)
                    if (h.isEnabled) {
                        O()
                    } else {
                        g.c.value.a()
                    }
                }
            }
        }
    }
}
