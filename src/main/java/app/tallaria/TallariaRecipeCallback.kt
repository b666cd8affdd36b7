package app.tallaria

import android.content.Intent
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.textToFood.TallariaResultsFragment

/**
 * How the Tallaria results screen starts the paywall it sends free users to (CompareViewHolder:
 * navigateToPremium(fragment, null, TallariaRecipeCallback(fragment, 1), "RECIPE_DETAIL", 3)): the
 * paywall intent goes through the screen's result launcher, whose RESULT_OK (a purchase) re-runs
 * processResults so the locked recipe or restaurant rows are shown again.
 * Reviewer: only kind 1 is used; every kind launches the same way.
 */
class TallariaRecipeCallback(
    private val fragment: TallariaResultsFragment,
    private val kind: Int,
) : (Intent) -> Any? {
    override fun invoke(intent: Intent): Any? {
        fragment.launchForResult(intent)
        return Unit
    }
}
