/*
 * Re-enables the builder fragment's primary and secondary buttons 300 ms after it is invoked, and
 * then runs the supplied action. If the fragment is no longer attached by then, neither happens.
 */
package app.mealplan

import com.dalrivo.technologies.Draleto.refactor.ui.mealPlanBuilder.MealPlanBuilderFragment
import kotlinx.coroutines.delay
import utils.ViewUtils

class EnableButtonsDelayed(
    private val fragment: MealPlanBuilderFragment,
    private val onDone: MealPlanBuilderFragmentAction
) {

    suspend operator fun invoke() {
        delay(300)
        if (!ViewUtils.isFragmentAttached(fragment)) return
        fragment.binding.primaryButton.isEnabled = true
        fragment.binding.secondaryButton.isEnabled = true
        onDone.invoke()
    }
}

/**
 * Returns a CoroutineScope block suitable for launch; each time it executes, it builds a fresh
 * EnableButtonsDelayed and runs it.
 */
fun EnableButtonsDelayed(fragment: MealPlanBuilderFragment, onDone: MealPlanBuilderFragmentAction, continuation: kotlin.coroutines.Continuation<*>?): suspend kotlinx.coroutines.CoroutineScope.() -> Unit = { EnableButtonsDelayed(fragment, onDone)() }
