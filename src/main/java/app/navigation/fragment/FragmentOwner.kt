package app.navigation.fragment

import androidx.lifecycle.LifecycleObserver

/**
 * The dialog-fragment navigator side that AttachedFragmentObserver works for (written from that
 * caller only): the tags of dialog fragments restored from saved state that still wait for their
 * attach, and the observer that follows each such dialog's lifecycle once it is attached.
 * Guess for review: modelled on the navigator's "restored tags awaiting attach" set; nothing else
 * in the tree names this type yet.
 */
interface FragmentOwner {
    /** Tags still waiting for their fragment's attach; AttachedFragmentObserver removes each once. */
    val attachedTags: MutableSet<String?>

    /** Observer added to the lifecycle of each dialog fragment whose tag was waiting. */
    val lifecycleObserver: LifecycleObserver
}
