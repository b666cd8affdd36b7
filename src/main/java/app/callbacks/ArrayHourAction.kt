/*
 * Holds the inputs for the meal reminders section and renders it when invoked from a composable.
 */
package app.callbacks

import app.support.PermissionChecker
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams

class ArrayHourAction(
    private val params: ComposeParams,
    private val hourArray: java.util.ArrayList<*>,
    private val handler: PermissionChecker,
    changed: Int,
    private val kind: Int,
) {
    @androidx.compose.runtime.Composable
    operator fun invoke() {
        // Every kind value makes the same mealRemindersSection call with the held params, hour
        // list and handler.
        when (kind) {
            0 -> NotificationReminders.mealRemindersSection(params,hourArray,handler)
            else -> NotificationReminders.mealRemindersSection(params,hourArray,handler)
        }
    }
}
