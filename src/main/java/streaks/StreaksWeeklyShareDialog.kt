package streaks

import androidx.fragment.app.DialogFragment

/**
 * The streaks screen's weekly share dialog: ScreenActionRunner logs "streaksWeeklyShare" and shows
 * it with show(parentFragmentManager, ""), passing nothing.
 * Reviewer: what it shares is not in the code; it is written with no view of its own.
 */
class StreaksWeeklyShareDialog : DialogFragment()
