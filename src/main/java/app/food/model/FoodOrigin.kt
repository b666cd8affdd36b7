package app.food.model

/** Where the food detail sheet was opened from: its "SOURCE" argument. */
enum class FoodOrigin { DATABASE, MEAL_PLAN_BUILDER, DRALETO_COACH }
