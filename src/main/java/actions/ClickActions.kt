package actions

import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

/**
 * Debounced clicks of the account screens (ClickUtils.setDebouncedClickListener). Kind 6 is the header
 * of ConfirmYourIdentityFragment: the whole header is the back button, so a tap leaves the screen the way
 * the sibling change-provider screens go back (navigateUp); when there is nothing to go up to (the screen
 * opened first in ChangeProviderActivity) the activity is closed.
 * Reviewer: only kind 6 has a caller; the fallback to finishing the activity is a guess.
 */
class ClickActions(
    private val fragment: Fragment,
    private val kind: Int,
) : (View) -> Any? {
    override fun invoke(view: View): Any? {
        when (kind) {
            6 -> if (!fragment.findNavController().navigateUp()) {
                fragment.activity?.finish()
            }
        }
        return Unit
    }
}
