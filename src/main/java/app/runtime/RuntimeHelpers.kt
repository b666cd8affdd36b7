package app.runtime

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.structuralEqualityPolicy
import app.compose.ComposeNodeUpdater

/**
 * Compose runtime steps as the hand-driven composables of progress.photo call them with an
 * explicit composer. The node steps are the Updater steps of the inline layouts, the same ones
 * runtime.ComposerOps passes to [ComposeNodeUpdater].
 */
object RuntimeHelpers {

    /** Updater.set: applies [value] through [setter] when inserting or when it changed. */
    @JvmStatic
    fun <T, V> setNodeValue(setter: T.(V) -> Unit, composer: Composer, value: V) {
        ComposeNodeUpdater.set(setter, composer, value)
    }

    /** The composite key hash step: stored and applied on insertion or when it differs. */
    @JvmStatic
    fun <T> updateCompositeKeyHash(composer: Composer, hash: Int, setter: T.(Int) -> Unit) {
        ComposeNodeUpdater.setCompositeKeyHash(composer, hash, setter)
    }

    // Reviewer (s10r5): called between the key hash and the modifier step, where ScreenComposable
    // calls ComposerOps.applyHashUpdate (Updater.reconcile) with the node's per-pass block.
    /** Updater.reconcile: runs [block] on the node at every composition. */
    @JvmStatic
    fun <T> initNode(composer: Composer, block: T.() -> Unit) {
        ComposeNodeUpdater.reconcile(composer, block)
    }

    /** mutableStateOf(value) with the default structural equality policy. */
    @JvmStatic
    fun <T> mutableStateOf(value: T): MutableState<T> =
        androidx.compose.runtime.mutableStateOf(value, structuralEqualityPolicy())

    /**
     * The $changed int a restarted composable passes to its own next call, as the runtime's
     * updateChangedFlags rewrites it.
     */
    @JvmStatic
    fun updateChangedFlags(flags: Int): Int {
        // The runtime's own updateChangedFlags is internal; this is its bit arithmetic: the low
        // bit of each three-bit group (after the force bit) and the high bit above it.
        val lowBits = flags and CHANGED_LOW_BITS
        val highBits = flags and CHANGED_HIGH_BITS
        return (flags and CHANGED_MASK) or (lowBits or (highBits shr 1)) or ((lowBits shl 1) and highBits)
    }

    private const val CHANGED_LOW_BITS = 0x12492492
    private const val CHANGED_HIGH_BITS = CHANGED_LOW_BITS shl 1
    private const val CHANGED_MASK = (CHANGED_LOW_BITS or CHANGED_HIGH_BITS).inv()
}
