/*
 * A Runnable whose run does nothing, whatever type and fragment it holds.
 */
package app.ui.sheet

class WeightFragmentNoOpRunnable(private val type: Int, private val fragment: WeightPickerFragment) :
        Runnable {
  override fun run() = Unit
}
