package app.planner.exerciselevel

/**
 * How active the user is outside exercise, as chosen on the activity level screen. Only the default
 * the screen state starts from is named in the tree.
 */
enum class Lifestyle {
    MOSTLY_SITTING,
}
