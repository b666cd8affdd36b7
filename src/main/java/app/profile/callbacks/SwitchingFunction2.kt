/*
 * Composes the notification reminders content for a SettingsNotificationWaterFragment in two
 * layers chosen by kind. Any nonzero kind wraps a new kind-0 instance as a composable lambda and
 * passes it to ThemeDefaults.applyTheme, so the content renders inside that theme. Kind 0 gathers
 * the fragment's view models, helpers and preferences into ComposeParams and calls
 * notificationReminders. Both kinds first skip the whole group when the composer allows it.
 */
package app.profile.callbacks

import app.callbacks.NotificationRemindersKt
import app.composition.ComposableLambdaFactory
import app.runtime.UiComposer
import app.runtime.UiComposerImpl
import ui.theme.ThemeDefaults
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.profile.SettingsNotificationWaterFragment

class SwitchingFunction2(
    val fragment: SettingsNotificationWaterFragment,
    val kind: Int,
) : Function2<UiComposer, Int, Unit> {
    override fun invoke(composer: UiComposer, changed: Int) {
        // nothing changed and the composer allows skipping this group
        if ((changed and 0xb) == 2 && (composer as UiComposerImpl).skipping) {
            composer.skipToGroupEnd()
            return
        }
        // A nonzero kind acts as the outer wrapper. The nested instance is built with kind 0 so
        // that it renders the content instead of wrapping again.
        if (kind != 0) {
            ThemeDefaults.applyTheme(
                false,
                ComposableLambdaFactory.create(
                    -237018408,
                    SwitchingFunction2(fragment, 0),
                    composer,
                ),
                composer,
                48,
            )
            return
        }
        // Each view model is read through its value at composition time. Shared preferences come
        // from the plan view model's repository local source rather than from a fragment field.
        NotificationRemindersKt.notificationReminders(
            ComposeParams(
                activity = fragment,
                menuViewModel = fragment.mealViewModel.value,
                planViewModel = fragment.planViewModel.value,
                plannerViewModel = fragment.goalViewModel.value,
                profileViewModel = fragment.profileViewModel.value,
                followUpViewModel = fragment.eventViewModel.value,
                sqliteManager = fragment.sessionViewModel.value,
                draletoUtilsRefactor = fragment.draletoUtilsRefactor,
                dialogViewModel = fragment.userViewModel.value,
                paymentsViewModel = fragment.progressViewModel.value,
                sharedPreferences = fragment.planViewModel.value.repository.localSource.sharedPreferences,
                draletoAnalyticManager = fragment.draletoAnalyticManager,
                shoppingListViewModel = fragment.dietViewModel.value,
                notificationSettingsViewModel = fragment.settingsViewModel.value,
            ),
            fragment.lazyHelper.value,
            fragment.permissionsManager,
            composer,
            584,
        )
    }
}
