package app.recipe

import android.content.Intent

/**
 * Launcher handed to ViewUtils.showPaywall by RecipeFragmentAction: starts the paywall intent
 * through the sheet's paywall launcher (imagePickerLauncher), whose result re-checks the unlock
 * when the user comes back with full access.
 * Guess for reviewers: the modes (0, 1, 2, 3, 25) are the paywall's origins in the sheet; no
 * caller shows a different handling per mode, so all of them launch the same way.
 */
class FragmentActionLambda(
    private val fragment: RecipeDescriptionBottomSheet,
    private val mode: Int,
) : (Intent) -> Any? {
    override fun invoke(intent: Intent): Any? {
        fragment.imagePickerLauncher.launch(intent)
        return Unit
    }
}
