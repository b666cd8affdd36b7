/*
 * Empty marker type that MealPlanBuilderDialogBase casts its fragment component to while
 * injecting.
 */
package app.mealplan;

public interface DialogComponentEntryPoint {
}
