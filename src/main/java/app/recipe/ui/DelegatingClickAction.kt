/*
 * Wraps a click callback: kind 27 prints "click" first, and any other kind just calls it.
 */
package app.recipe.ui

class DelegatingClickAction(private val kind: Int, private val delegate: () -> Unit) : () -> Unit {
  override operator fun invoke() {
    when (kind) {
      27 -> {
        println("click")
        delegate()
      }
      else -> delegate()
    }
  }
}
