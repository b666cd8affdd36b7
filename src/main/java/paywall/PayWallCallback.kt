/*
 * Acts as a one-argument callback whose switchId chooses the branch. Branch 0 handles a readiness
 * flag, and every other id forwards a string to the fragment's back-pressed callback, updating and
 * then refreshing it.
 */
package paywall


import utils.ViewUtils
import android.util.Log
import androidx.constraintlayout.widget.Group
import app.ui.bindings.ObjectDelegate
import com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.PayWallFragment

internal class PayWallCallback(private val fragment: PayWallFragment, private val switchId: Int) : (Any?) -> Unit {
	override fun invoke(p1: Any?) {
		when (switchId) {
			0 -> {
				// Branch 0 requires a Boolean argument, and productsState must hold an ArrayList.
				// Otherwise a cast throws.
				val isReady = p1 as Boolean
				Log.d(
					"QonversionProductsAfter",
					(fragment.paywallViewModel.productsState.value as ArrayList<*>).toString()
				)
				// Views are set up only on the first call.
				if (!fragment.viewCreated) {
					fragment.viewCreated = true
					// When ready, the views are built and the Group behind the binding root is
					// hidden. Otherwise that Group is shown. Without a binding, only viewCreated
					// changes.
					if (isReady) {
						fragment.setupViews()
						val binding = fragment.binding
						if (binding != null) {
							ViewUtils.setVisible((binding.root as ObjectDelegate).delegate as Group, false)
						}
					} else {
						val binding = fragment.binding
						if (binding != null) {
							ViewUtils.setVisible((binding.root as ObjectDelegate).delegate as Group, true)
						}
					}
				}

			}
			else -> {
				// Every switchId other than 0 lands here, so p1 must be a String.
				val value = p1 as String
				val callback = fragment.backPressedCallback
				callback.update(value)
				callback.refresh()
			}
		}
	}
}
