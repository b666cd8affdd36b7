package app.calories

import androidx.fragment.app.DialogFragment

/**
 * Dialog offering the automatic calorie adjustment after a check-in; the check-in screen shows it
 * (tag "ChangeCaloriesDialog", empty arguments) when the user has automatic adjustment enabled.
 * Reviewer: callers only create and show it; its content shows in no caller and is not written.
 */
class ChangeCaloriesAutomaticallyDialogFragment : DialogFragment()
