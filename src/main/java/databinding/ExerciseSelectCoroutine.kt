package databinding

/**
 * The binding the settings and cancel-offer screens (ExclusiveOfferFragment,
 * SettingsGoalCaloriesMacrosFragment, SettingsNotificationWeightAndZalreTecFragment) inflate under
 * this name: a full-size layout holding only a ComposeView (root, composeView), the same compose-only
 * layout as their sibling settings screens (choose_language.xml).
 */
typealias ExerciseSelectCoroutine = com.dalrivo.technologies.Draleto.databinding.ChooseLanguageBinding
