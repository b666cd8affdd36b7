/*
 * Attaches the owner's lifecycle observer to fragments whose tags the owner has listed.
 */
package app.navigation.fragment

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentOnAttachListener

class AttachedFragmentObserver(
    val owner: FragmentOwner
) : FragmentOnAttachListener {

    override fun onAttachFragment(fragmentManager: FragmentManager, fragment: Fragment) {
        val tag = fragment.tag
        // Removing the tag consumes it, so a later fragment with the same tag gets no observer.
        if (owner.attachedTags.remove(tag)) {
            fragment.lifecycle.addObserver(owner.lifecycleObserver)
        }
    }
}
