package app.swipe

import sh.calvin.reorderable.ReorderableLazyListState

/**
 * The reorderable library's list state under the name its users import: every user passes it as
 * the list's reorder state (DashboardContent.reorderableState, PlanActionLambda2's reorder holder,
 * MigratePlannerFoodContinuation's reorderableLazyListState handed to NutrientCategoryItem, which
 * takes a ReorderableLazyListState). Java users (MealPlanItemContent) cannot see a typealias and
 * name the library class itself.
 */
typealias CoroutineScopeHolder = ReorderableLazyListState
