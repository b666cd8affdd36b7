/*
 * Shows the all-set screen's close text, plan text, feedback view and call-to-action view one
 * after another in a single suspend sequence. It waits 800 ms, prepares the fragment, and then
 * runs each view's entry animation and waits for it before starting the next. Before each step it
 * checks ViewUtils.isFragmentActive again and stops the sequence if that check fails.
 */
package app.mealplan

import com.dalrivo.technologies.Draleto.refactor.ui.mealPlanBuilder.MealPlanBuilderAllSetupFragment
import kotlinx.coroutines.delay
import util.ViewAnimations
import utils.ViewUtils

class AllSetupRevealAnimation(private val fragment: MealPlanBuilderAllSetupFragment) {

    suspend operator fun invoke() {
        delay(800)
        ViewUtils.prepareFragment(fragment)
        // Each return ends the sequence, so the views after that point are never revealed.
        if (!ViewUtils.isFragmentActive(fragment, fragment)) return

        val closeDelay = 300L
        // The animation length is the step delay plus 200 ms (300 + 200 = 500 ms here), and the
        // wait below uses the same sum, so the next view starts when this one finishes.
        ViewAnimations.animateEntry(fragment.binding.closeText, closeDelay + 200)
        ViewUtils.setVisible(fragment.binding.closeText, true)
        delay(closeDelay + 200)

        if (!ViewUtils.isFragmentActive(fragment, fragment)) return
        val planDelay = 400L
        ViewAnimations.animateEntry(fragment.binding.planText, planDelay + 200)
        ViewUtils.setVisible(fragment.binding.planText, true)
        delay(planDelay + 200)

        if (!ViewUtils.isFragmentActive(fragment, fragment)) return
        val feedbackDelay = 250L
        ViewAnimations.animateEntry(fragment.binding.feedbackView, feedbackDelay + 200)
        ViewUtils.setVisible(fragment.binding.feedbackView, true)
        delay(feedbackDelay + 200)

        if (!ViewUtils.isFragmentActive(fragment, fragment)) return
        val ctaDelay = 450L
        ViewAnimations.animateEntry(fragment.binding.ctaView, ctaDelay + 200)
        // The last view needs no trailing delay because nothing runs after it.
        ViewUtils.setVisible(fragment.binding.ctaView, true)
    }
}
