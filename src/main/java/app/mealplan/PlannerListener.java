package app.mealplan;

/**
 * Declares no members. Implementing it adds no methods.
 */
public interface PlannerListener {
}
