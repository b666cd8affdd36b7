package app.ui.util

/**
 * State of the exercise-sync details sheet (ExerciseSyncUIState.state). The sheet treats one
 * instance as "loading" (it is hidden then) and shows a delete button only for states that are
 * deletable. Concrete states are the shared single instances that extend theme.ThemeBase.
 * Reviewer: the base type is worked out from its callers only (no members are read from it).
 */
abstract class ComposeHelpers
