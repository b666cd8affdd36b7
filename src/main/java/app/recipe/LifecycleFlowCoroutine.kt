/*
 * Collects the count view model's UI state only while the fragment is at least STARTED, sending
 * each value through a SwitchingFlowCollector that wraps a RecipeFlowCollector.
 */
package app.recipe

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import app.mealplan.SwitchingFlowCollector

internal suspend fun lifecycleFlowCoroutine(fragment: RecipeBottomSheetFragment2) {
    fragment.countViewModel
        .uiStateFlow
        .flowWithLifecycle(fragment.lifecycle, Lifecycle.State.STARTED)
        .collect(SwitchingFlowCollector(RecipeFlowCollector(fragment, 4), fragment, 13))
}
