/*
 * Supplies one part of a view model lookup scoped to the fragment's host activity, chosen by
 * level: the ViewModelStore, the default CreationExtras or the default factory.
 */
package app.profile.callbacks

import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.profile.SettingsNotificationMealFragment

class RequireActivityStoreProvider(
    private val fragment: SettingsNotificationMealFragment,
    private val level: Int,
) : Function0<Any> {
    override fun invoke(): Any =
        when (level) {
            0, 3, 6, 9, 10, 13, 16, 19, 24, 27 -> {
                fragment.requireActivity().viewModelStore
            }
            1, 4, 7, 11, 14, 17, 20, 21, 25, 28 -> {
                fragment.requireActivity().defaultViewModelCreationExtras
            }
            else -> {
                fragment.requireActivity().defaultViewModelProviderFactory
            }
        }
}
