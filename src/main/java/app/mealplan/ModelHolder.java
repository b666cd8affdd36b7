/*
 * Immutable holder for a single MealPlanBuilderDayFragment reference, set once at construction.
 */
package app.mealplan;

public final class ModelHolder {
    public final MealPlanBuilderDayFragment model;

    public ModelHolder(MealPlanBuilderDayFragment model) {
        this.model = model;
    }
}
