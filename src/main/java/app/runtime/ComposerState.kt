package app.runtime

import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalMap

/** The composer a hand-driven sheet body receives untyped and casts back: Compose's Composer. */
typealias ComposerState = Composer

/** The same composer, under the name the sheet bodies cast their composer argument to. */
typealias ComposerApi = Composer

/**
 * Closes the group the sheet last opened: a node ([isNode], opened by startReusableNode) or a
 * replace group (opened by startReplaceGroup), as ComposerImpl.end(isNode) does for both.
 */
fun Composer.end(isNode: Boolean) {
    if (isNode) endNode() else endReplaceGroup()
}

/** Whether this recomposition may skip the group (Composer.skipping). */
fun Composer.isSkipping(): Boolean = skipping

/** The composition locals in scope here, set on each new layout node. */
fun Composer.currentLocals(): CompositionLocalMap = currentCompositionLocalMap
