/*
 * Supplies one onboarding flag per selector. Selector 0 gives the view model's flag, 1 the
 * activity intent's "isRedoingDiet" extra, 2 the fragment argument "SHOW_BOTTOMSHEET", and any
 * other value the redo-after-purchase intent extra.
 */
package app.onboarding

import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.signin.views.InitialOnboardingSuggestionTypeFragment

class SuggestionTypeFlagSupplier(
    val fragment: InitialOnboardingSuggestionTypeFragment,
    val selector: Int,
) : Function0<Any?> {
    override fun invoke(): Any? =
        when (selector) {
            0 ->  fragment.viewModel().flag
            // The Boolean cases fall back to false when the activity, its intent or the arguments
            // are missing, so every selector except 0 returns a non-null Boolean.
            1 -> fragment.activity?.intent?.getBooleanExtra("isRedoingDiet", false) ?: false
            2 ->  fragment.arguments?.getBoolean("SHOW_BOTTOMSHEET", false) ?: false
            else -> fragment.activity?.intent?.getBooleanExtra("ARGS_REDO_MEAL_PLAN_AFTER_PURCHASE_SETUP_AGAIN", false) ?: false

        }
}
