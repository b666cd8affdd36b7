/*
 * The share-as-template branch of app.callbacks.MealComposeAction, moved here verbatim so that
 * MealComposeAction itself compiles: it waits on the share-template dialog (ShareTemplateDialogs,
 * app.templates), which exists nowhere yet, and on SharePlanViewModel.shareStarted and
 * AppPreferences.searchSource/saveSearchSource, which are not written yet. The app builds
 * MealComposeAction only with kind 0 (MealPlanSection), which stays in MealComposeAction.
 */
package app.callbacks

import app.templates.ShareTemplateDialogs
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal

class MealComposeActionPending(
    @JvmField val composeParams: ComposeParams,
    @JvmField val meal: Meal,
    @JvmField val kind: Int
) : () -> kotlin.Unit {
    override fun invoke() {
        when (kind) {
            else -> {
                val shareAsTemplateViewModel = composeParams.shareAsTemplateViewModel
                if (shareAsTemplateViewModel != null) {
                    shareAsTemplateViewModel.shareStarted.value = true
                }
                // A "build_meal" search source is switched to "search_database" before the dialog
                // opens. Any other source is left unchanged.
                if (composeParams.sharedPreferencesDraleto?.searchSource() == "build_meal") {
                    composeParams.sharedPreferencesDraleto?.saveSearchSource("search_database")
                }
                val dialog = ShareTemplateDialogs.newInstance(meal, null, false, null, 2046)
                dialog.show(composeParams.fragment!!.parentFragmentManager, "shareAsTemplate")
            }
        }
    }
}
