@file:OptIn(InternalComposeApi::class)

package app.runtime

import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi

/** The Compose runtime's Composer, as the hand-driven composables of this package's callers cast it. */
typealias ComposeContext = Composer

// Reviewer (s10r5): stands for the runtime's ComposerImpl, which is internal to Compose; every
// member the callers use (changed, skipToGroupEnd, skipping, shouldExecute) is on Composer itself.
typealias ComposeContextImpl = Composer

/** Whether the composer is skipping this group (ComposerImpl.isSkipping() as Java code reads it). */
fun Composer.isSkipping(): Boolean = skipping

/**
 * Whether the group's body must run: [flags] is the low bit of the $changed int and
 * [parametersChanged] says the parameters differ, the arguments generated code passes to
 * shouldExecute.
 */
fun Composer.shouldRun(flags: Int, parametersChanged: Boolean): Boolean = shouldExecute(parametersChanged, flags)

/** Skips what is left of the current group, as a group whose body did not run. */
fun Composer.skipRemaining() = skipToGroupEnd()

/**
 * ComposerImpl.end(isNode): closes the current node ([isNode] true, endNode) or the current group
 * (false, which every group kind ends with: endReplaceGroup).
 */
fun Composer.end(isNode: Boolean) {
    if (isNode) endNode() else endReplaceGroup()
}
