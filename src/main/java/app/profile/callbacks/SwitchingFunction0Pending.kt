/*
 * Cases of app.profile.callbacks.SwitchingFunction0 that are library code R8 merged into the class
 * (the build uses the real library for it), moved here verbatim so that SwitchingFunction0 can
 * compile. No app code constructs SwitchingFunction0 with these kinds (the app builds kinds 2, 8, 9,
 * 24 and 26).
 * - 6: androidx.compose.runtime.saveable (the holder rememberSaveable registers: its provider saves
 *   the current value with the Saver, "Value should be initialized").
 * - 20: androidx.compose.foundation overscroll (the node that reads the overscroll configuration
 *   composition local and rebuilds its EdgeEffect factory from context, density, glowColor and
 *   drawPadding).
 * - 21: androidx.compose.runtime.snapshots.SnapshotStateObserver (sendNotifications: drains the
 *   pending changes and calls onChanged for each invalidated scope, guarded by the notifying flag).
 */
package app.profile.callbacks

import app.saveable.DeferredValue
import app.node.NodeValues
import app.overscroll.EdgeEffectFactory
import app.overscroll.OverscrollConfig
import app.overscroll.OverscrollConfigNode
import app.overscroll.OverscrollLocals
import app.snapshot.LockedQueue
import app.snapshot.ScopeMap

class SwitchingFunction0Pending(
    val target: Any?,
    val kind: Int,
) : Function0<Any?> {
    override fun invoke(): Any? {
        when (kind) {
            6 -> {
                val deferred = target as DeferredValue
                val creator = deferred.saver
                // Saving before a value exists throws IllegalArgumentException with this message.
                val init = requireNotNull(deferred.value) { "Value should be initialized" }
                return creator.save(deferred, init)
            }
            20 -> {
                val key = OverscrollLocals.localConfig
                val node = target as OverscrollConfigNode
                val config = NodeValues.currentValueOf(node, key) as OverscrollConfig?
                node.config = config
                // The factory is rebuilt from each new config and cleared to null when none is
                // provided, so it always matches config.
                node.factory = config?.let {
                    EdgeEffectFactory(it.context, it.density, it.glowColor, it.drawPadding)
                }
                return Unit
            }
            21 -> {
                val owner = target as LockedQueue
                // Repeats until drainChanges reports nothing further, so changes queued during a
                // pass are delivered in another pass.
                do {
                    synchronized(owner.lock) {
                        // If onChanged calls back in on the same thread, it re-enters the lock but
                        // finds the flag set and does nothing, so notification never nests.
                        if (!owner.isNotifying) {
                            owner.isNotifying = true
                            try {
                                val maps = owner.scopeMaps
                                val content = maps.content
                                val size = maps.size
                                for (index in 0 until size) {
                                    val scopeMap = content[index] as ScopeMap
                                    val invalidated = scopeMap.invalidated
                                    val elements = invalidated.elements
                                    val metadata = invalidated.metadata
                                    // The final metadata word is never scanned and lastIndex is
                                    // the last group visited. With 3 words, groups 0 and 1 are
                                    // read.
                                    val lastIndex = metadata.size - 2
                                    if (lastIndex >= 0) {
                                        var group = 0
                                        while (true) {
                                            var slots = metadata[group]
                                            // a group whose control bytes are all empty or deleted is skipped
                                            if ((slots.inv() shl 7) and slots and -0x7f7f7f7f7f7f7f80L != -0x7f7f7f7f7f7f7f80L) {
                                                // For every group before lastIndex this is 8. For
                                                // group == lastIndex, inv(0) has its sign bit set,
                                                // giving 7.
                                                val count = 8 - ((group - lastIndex).inv() ushr 31)
                                                for (slot in 0 until count) {
                                                    // a control byte below 0x80 marks an occupied slot
                                                    if ((slots and 0xffL) < 0x80L) {
                                                        // Each metadata word covers 8 slots, so group 2,
                                                        // slot 3 maps to elements[19].
                                                        scopeMap.onChanged.invoke(elements[(group shl 3) + slot])
                                                    }
                                                    slots = slots shr 8
                                                }
                                                // Only the last group yields a count below 8, so
                                                // this ends the scan after it.
                                                if (count != 8) break
                                            }
                                            if (group == lastIndex) break
                                            group++
                                        }
                                    }
                                    // Cleared after each map is walked, so every invalidation is
                                    // delivered once.
                                    invalidated.clear()
                                }
                            } finally {
                                // Reset in finally so an exception from onChanged does not leave
                                // later notifications permanently skipped.
                                owner.isNotifying = false
                            }
                        }
                    }
                } while (owner.drainChanges())
                return Unit
            }
            else -> throw IllegalArgumentException("SwitchingFunction0Pending: kind $kind is in SwitchingFunction0.kt")
        }
    }
}
