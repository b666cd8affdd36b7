package app.dialogs

/**
 * A new loading spinner dialog, the one the account screen remembers (spinnerDialog,
 * nonPremiumSpinnerDialog) and hands to AccountScreenAction, which requires a SpinnerDialogFragment
 * in that state for its modes 0 and 2 and shows it while the membership loads.
 */
fun createDialog(): SpinnerDialogFragment = SpinnerDialogFragment.newInstance()
