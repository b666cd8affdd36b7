package app.mealplan

import com.dalrivo.technologies.Draleto.refactor.ui.mealPlanBuilder.MealPlanBuilderFragment

/**
 * Colecciona el estado de registros pendientes; la colección no termina nunca.
 */
internal class MealPlanStateCollector(private val fragment: MealPlanBuilderFragment) {

    suspend fun collectPendingRecords() {
        // This suspends for as long as the flow emits, so it stops only when the calling scope is
        // cancelled.
        fragment.viewModel.pendingRecordState.collect(MealPlanBuilderCollector(fragment, 4))
    }

}
