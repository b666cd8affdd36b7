/*
 * Wraps one call to ProfileScreens.ProfileContent as a two-argument function, so it can be passed
 * where a Compose content lambda is expected. The captured values go through unchanged. The first
 * argument is cast to Composer and the second is ignored. flagsA is OR-ed with 1 before it goes to
 * T0.t_2.O, and flagsB is passed as is.
 */
package app.callbacks

import android.app.Activity
import app.profile.callbacks.FamilyPlanViewModel
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import androidx.compose.runtime.Composer

/** Dedicated [Function2] for the full [ProfileScreens.ProfileContent] call site. */
class ComposeLayoutLambda(
    private val params: ComposeParams,
    private val profileViewModel: FamilyPlanViewModel,
    private val themeDark: Boolean,
    private val closePopups: Boolean,
    private val activity: Activity,
    private val flagsA: Int,
    private val flagsB: Int,
    private val actionIndex: Int
) : Function2<Any?, Any?, Any?> {

    override operator fun invoke(p1: Any?, p2: Any?): Any? {
        // Both branches make the same call, so the value of actionIndex does not change what is
        // rendered.
        when (actionIndex) {
            0 -> ProfileScreens.ProfileContent(
                params,
                profileViewModel,
                themeDark,
                closePopups,
                activity,
                p1 as Composer,
                T0.t_2.O(flagsA or 1),
                flagsB
            )
            else -> ProfileScreens.ProfileContent(
                params,
                profileViewModel,
                themeDark,
                closePopups,
                activity,
                p1 as Composer,
                T0.t_2.O(flagsA or 1),
                flagsB
            )
        }
        return Unit
    }
}
