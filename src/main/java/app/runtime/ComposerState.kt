package app.runtime

import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalMap

/** The composer a hand-driven sheet body receives untyped and casts back: Compose's Composer. */
typealias ComposerState = Composer

/** The same composer, under the name the sheet bodies cast their composer argument to. */
typealias ComposerApi = Composer

// end(isNode) and isSkipping() for this composer stand in ComposeContext.kt.

/** The composition locals in scope here, set on each new layout node. */
fun Composer.currentLocals(): CompositionLocalMap = currentCompositionLocalMap
