package app.ui.util

/**
 * The state of the exercise details in the exercise sync sheet (ExerciseSyncUIState.state). The
 * sheet falls back to TertiaryButtonTheme when there is no UI state yet, and shows its delete
 * button only for a sheet.DeletableState (an exercise that was already synced).
 */
interface ComposeHelpers
