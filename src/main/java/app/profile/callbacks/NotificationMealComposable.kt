/*
 * Renders the meal reminders section of a SettingsNotificationMealFragment in Compose. A nonzero
 * level wraps a level-0 instance in ColorPreview, while level 0 builds the compose params from the
 * fragment and passes them, with the items and the permissions manager, to mealRemindersSection.
 */
package app.profile.callbacks

import androidx.compose.runtime.Composable
import app.callbacks.mealRemindersSection
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.profile.SettingsNotificationMealFragment
import ui.theme.ColorPreview

class NotificationMealComposable(
    private val fragment: SettingsNotificationMealFragment,
    private val items: ArrayList<Any>,
    private val level: Int,
) {
    @Composable
    operator fun invoke() {
        if (level != 0) {
            ColorPreview(false) { NotificationMealComposable(fragment, items, 0)() }
        } else {
            val compose = fragment.createComposeParams()
            val permissions = fragment.permissionsManager
            mealRemindersSection(compose, items, permissions)
        }
    }
}
