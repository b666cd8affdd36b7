package com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.food.dataclass

/** What a planner meal-item change did; the plan list updates its rows by [value]. */
enum class ResponseMealItemPlannerType(val value: String) {
    INSERT("insert"),
    INSERT_MANY("insertMany"),
    UPDATE("update"),
    DELETE("delete"),
}
