package app.continuation2

/**
 * Analytics dependency injected into MealPlanBuilderViewModel, which calls nothing on it yet.
 */
class AnalyticsTracker
