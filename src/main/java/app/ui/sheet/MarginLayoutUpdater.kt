/*
 * Applies a spacer's start margin from a nullable value, where type 0 updates the primary spacer
 * and any other type updates the secondary one. After the margin is applied, the matching
 * view-model margin is set back to null, so the next null call does nothing.
 */
package app.ui.sheet

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout

class MarginLayoutUpdater(private val type: Int, private val fragment: WeightPickerFragment) :
        (Int?) -> Unit {
  override fun invoke(marginStart: Int?) {
    when (type) {
      0 -> {
        // Null and -1 both mean there is no margin to apply.
        if (marginStart != null && marginStart != -1) {
          println("updating layoutttttttttt")
          val spaceView: View = fragment.binding!!.primarySpacer
          val params = spaceView.layoutParams as ConstraintLayout.LayoutParams
          params.setMarginStart(marginStart)
          // Assigning the params back is what makes the view lay out again with the new margin.
          spaceView.layoutParams = params
          fragment.getViewModel().primarySpacerMargin.setValue(null)
        }
      }
      else -> {
        if (marginStart != null && marginStart != -1) {
          println("updatetttt layoutttt")
          val spaceView: View = fragment.binding!!.secondarySpacer
          val params = spaceView.layoutParams as ConstraintLayout.LayoutParams
          params.setMarginStart(marginStart)
          spaceView.layoutParams = params
          fragment.getViewModel().secondarySpacerMargin.setValue(null)
        }
      }
    }
  }
}
