package runtime

import androidx.compose.runtime.Composer
import app.runtime.isSkipping as composerIsSkipping
import app.runtime.shouldRun as composerShouldRun
import app.runtime.skipRemaining as composerSkipRemaining

/** The Compose runtime's Composer under the package LambdaDispatcher imports it from: app.runtime's names. */
typealias ComposeContext = app.runtime.ComposeContext

typealias ComposeContextImpl = app.runtime.ComposeContextImpl

/** Whether the composer is skipping this group (app.runtime.isSkipping). */
fun Composer.isSkipping(): Boolean = composerIsSkipping()

/** Whether the group's body must run (app.runtime.shouldRun: shouldExecute with the $changed low bit). */
fun Composer.shouldRun(flags: Int, parametersChanged: Boolean): Boolean = composerShouldRun(flags, parametersChanged)

/** Skips what is left of the current group (app.runtime.skipRemaining). */
fun Composer.skipRemaining() = composerSkipRemaining()
