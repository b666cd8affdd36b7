/*
 * By kind, starts an intent flow with a kind-2 instance as callback (0), dismisses the fragment
 * (1), or launches the passed Intent on the fragment's result launcher (other kinds).
 */
package melbenex

import android.content.Intent
import extensions.launchIntentFlow

class DetailSheetActions(
private val owner: MelbeNexFragment,
        private val kind: Int,
) : Function1<Any?, Unit> {
    override fun invoke(p0: Any?) {
        when (kind) {
            0 -> launchIntentFlow(owner, null, DetailSheetActions(owner, 2), "RECIPE_DETAIL", 3)
            1 -> owner.dismiss()
            else -> owner.launcher.launch(p0 as Intent, null)
        }
    }
}
