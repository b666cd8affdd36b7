package app.profile.callbacks

import androidx.compose.runtime.Composer
import app.callbacks.mealRemindersSection
import b1.e_2
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.profile.SettingsNotificationMealFragment
import ui.theme.ColorPreview

class NotificationMealComposable(
    private val fragment: SettingsNotificationMealFragment,
    private val items: ArrayList<Any>,
    private val level: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        // Nonzero levels wrap level 0 of this class in ColorPreview. Level 0 draws the meal
        // reminders section.
        if (level != 0) {
            // When the changed flags show nothing changed and the composer is skipping, the whole
            // group is skipped.
            if (changed and 0xB == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                ColorPreview(false, e_2.e(-264543608, NotificationMealComposable(fragment, items, 0), composer), composer, 48)
            }
        } else if (changed and 0xB != 2 || !composer.skipping) {
            val compose = fragment.createComposeParams()
            val permissions = fragment.permissionsManager
            mealRemindersSection(compose, items, permissions, composer, 584)
        } else {
            composer.skipToGroupEnd()
        }
    }
}
