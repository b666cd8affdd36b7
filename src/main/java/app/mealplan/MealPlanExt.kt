package app.mealplan

import app.plan.recipe.PlannerAdapter

/** The week list's adapter (adapterToWeek), under the name the week collectors use; null until setupViews builds it. */
val WeekPlanFragment.adapter: PlannerAdapter?
    get() = adapterToWeek
