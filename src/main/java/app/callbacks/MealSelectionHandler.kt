/*
 * Serves as a composable-lambda adapter: `invoke` casts its first argument to a Composer and
 * renders mealRemindersSection with the captured params, meal list and permission helper, passing
 * the flags from updateChangedFlags(585). Both `kind` branches make the same call, and neither the
 * second argument nor `unused` is read.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE") // updateChangedFlags is internal to the Compose runtime
package app.callbacks

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.support.PermissionChecker
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams

class MealSelectionHandler(
    val params: ComposeParams,
    val selectedMeals: List<*>,
    val permissionHelper: PermissionChecker,
    unused: Int,
    val kind: Int
) : Function2<Any?, Any?, Any?> {

    override fun invoke(input: Any?, changed: Any?): Any? {
        val m = input as Composer
        when (kind) {
            0 -> mealRemindersSection(params, selectedMeals, permissionHelper, m, updateChangedFlags(585))
            else -> mealRemindersSection(params, selectedMeals, permissionHelper, m, updateChangedFlags(585))
        }
        return Unit
    }
}
