package block

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The meal-plan builder's block-step state that MealPlanBuilderActivity holds (by viewModels()).
 * Written from its only uses (reviewer: s11d2): the activity marks isFromOutSide when the builder is
 * opened as its own activity, and observes navigateToFragmentId (a StateFlow, through
 * extensions.observe) for the destination a block step asks for; null until a step sets one.
 */
class BlockViewModel : ViewModel() {
    /** True when the builder was started as MealPlanBuilderActivity rather than from inside a screen. */
    var isFromOutSide: Boolean = false

    /** The navigation destination id a block step requests; null when none is pending. */
    val navigateToFragmentId = MutableStateFlow<Int?>(null)
}
