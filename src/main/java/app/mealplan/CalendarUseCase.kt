package app.mealplan

/**
 * Injected into MealPlanBuilderViewModel (PlanCalendarViewModel.kt), which calls nothing on it;
 * only the type is known so far.
 */
class CalendarUseCase
