/*
 * Takes a String and ignores it, for callbacks needing no action.
 */
package app.progress.widgets

object NoOpStringLambda : Function1<String, Unit> {
    override fun invoke(it: String) = Unit
}
