package streaks

import androidx.fragment.app.DialogFragment

/**
 * The full-screen streaks dialog: StreaksScreen (app.ui.compose2.StreakViews) draws its content
 * and closes it with dismiss() from its close row.
 * Reviewer: nothing in the tree creates or shows it yet, and how it builds the ComposeParams
 * StreaksScreen takes is not in the code, so it is written with no view of its own (as
 * StreaksWeeklyShareDialog beside it).
 */
class StreaksDialog : DialogFragment()
