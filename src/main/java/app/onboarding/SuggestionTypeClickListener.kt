/*
 * Handles a tap on one of two suggestion-type options: selector 0 picks type "0" and tints
 * containerAIRecipe, and any other selector picks "1" and tints containerFoods. Both branches keep
 * the same order. They disable every option layout and mark the fragment busy, record the choice
 * on the fragment, tint the chosen container, and store the type on the onboarding data. Last,
 * they pass the view and a SuggestionTypeSelected continuation to ViewUtils.handleClick.
 */
package app.onboarding

import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.OnBoardingCompleteData
import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.signin.views.InitialOnboardingSuggestionTypeFragment
import utils.ViewUtils

class SuggestionTypeClickListener(
    val selector: Int,
    val fragment: InitialOnboardingSuggestionTypeFragment,
    val layouts: List<LinearLayout>,
) : Function1<View, Unit> {
    override fun invoke(view: View) {
        when (selector) {
            0 -> {
                layouts.forEach { it.isEnabled = false }
                ViewUtils.setBusy(fragment, true)
                fragment.selectSuggestionType("0")
                (fragment.binding!!.containerAIRecipe as View).setBackgroundColor(ContextCompat.getColor(fragment.requireContext(), 2131099973))
                // The target depends on isPurchaseFlow: outside it, the fragment's complete data
                // is updated; inside it, the referral view model's current value is updated, and a
                // null value there means nothing is stored.
                if (!fragment.isPurchaseFlow()) fragment.requireCompleteData().suggestionType = "0"
                else (fragment.referralViewModel.liveData.value as OnBoardingCompleteData?)?.suggestionType = "0"
                // SuggestionTypeSelected receives the same index and the same layouts list as this
                // listener.
                ViewUtils.handleClick(fragment, view, SuggestionTypeSelected(0, fragment, layouts))
            }
            else -> {
                layouts.forEach { it.isEnabled = false }
                ViewUtils.setBusy(fragment, true)
                fragment.selectSuggestionType("1")
                (fragment.binding!!.containerFoods as View).setBackgroundColor(ContextCompat.getColor(fragment.requireContext(), 2131099973))
                if (!fragment.isPurchaseFlow()) fragment.requireCompleteData().suggestionType = "1"
                else (fragment.referralViewModel.liveData.value as OnBoardingCompleteData?)?.suggestionType = "1"
                ViewUtils.handleClick(fragment, view, SuggestionTypeSelected(1, fragment, layouts))
            }
        }
    }
}
