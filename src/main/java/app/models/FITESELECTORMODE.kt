package app.models

/**
 * Which way a planner food's serving size is snapped to its size step
 * (PlannerFood.fitSelectedSizeToNearestMultiple): DOWN while the meal exchange shrinks a food that
 * has too many calories, UP while it grows one that has too few.
 */
enum class FITESELECTORMODE {
    UP,
    DOWN
}
