package app.mealplan

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.dalrivo.technologies.Draleto.refactor.ui.mealPlanBuilder.MealPlanBuilderFragment

/**
 * Repite la observación del día cada vez que la vista del fragmento entra en STARTED.
 */
internal class LifecycleRepeatCollector(private val fragment: MealPlanBuilderFragment) {

    suspend fun collectRepeatedly() {
        // The block runs again each time the view reaches STARTED; this call suspends until the
        // view lifecycle is destroyed.
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            PlanBuilderDayObserver(fragment)
        }
    }

}
