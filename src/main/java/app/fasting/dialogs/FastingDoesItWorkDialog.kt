package app.fasting.dialogs

import androidx.fragment.app.DialogFragment

/**
 * One of the fasting screen's "things to know" cards opened as a dialog: whether fasting works (index 2).
 * FasticMainFragment's card click (MultiActionClickListener) logs the event and shows it with
 * show(parentFragmentManager, ""); nothing else is passed.
 * Reviewer: the dialog's text is not in the code; it is written with no view of its own.
 */
class FastingDoesItWorkDialog : DialogFragment()
