package loading

import app.dialogs.SpinnerDialogFragment

/** Builds the app's loading dialogs. */
object DialogFactory {

    /** A new full-screen loading spinner; the caller shows it and dismisses it when done. */
    fun newSpinnerDialog(): SpinnerDialogFragment = SpinnerDialogFragment.newInstance()
}
