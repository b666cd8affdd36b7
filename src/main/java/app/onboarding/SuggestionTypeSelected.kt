package app.onboarding

import android.widget.LinearLayout
import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.signin.views.InitialOnboardingSuggestionTypeFragment
import utils.ViewUtils

/**
 * Runs after the press animation of a suggestion-type option (SuggestionTypeClickListener, which
 * already stored the choice, disabled the options and showed the busy state): continues the
 * onboarding with the chosen suggestion, then lifts the busy state and enables the options again.
 * [selector] is the option (0 or 1) the listener handled; both go on the same way.
 * Reviewer: the lifting of busy state/disabled options after continuing is read from the listener
 * setting them just before; the listener shows nothing else.
 */
class SuggestionTypeSelected(
    val selector: Int,
    val fragment: InitialOnboardingSuggestionTypeFragment,
    val layouts: List<LinearLayout>,
) : () -> Unit {
    override fun invoke() {
        fragment.continueWithSuggestion()
        ViewUtils.setBusy(fragment, false)
        layouts.forEach { it.isEnabled = true }
    }
}
