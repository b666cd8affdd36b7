package app.recipe

// ═══════════════════════════════════════════════
// PLAN OBSERVER
// ═══════════════════════════════════════════════
/**
 * Observador de los eventos del plan en [RecipeDescriptionBottomSheet.mPlanViewmodel].
 */
public class PlanObserver(private val fragment: RecipeDescriptionBottomSheet) {
    public suspend fun observe() {
        // Uses tag 2. Any non-null plan event is cleared and may dismiss the sheet.
        fragment.mPlanViewmodel.planEvent.collect(RecipeEventCollector(fragment, 2))
    }
}
