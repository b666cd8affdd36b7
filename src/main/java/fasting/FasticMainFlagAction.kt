/*
 * Returns a value from the fragment, chosen by case index. Case 0 re-enables the container at full
 * opacity and returns Unit. Case 1 builds compose parameters from the fragment and its two view
 * models. Every other case reads a boolean intent extra.
 */
package fasting

import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.fastic.FasticMainFragment

class FasticMainFlagAction(val caseIndex: Int, val fragment: FasticMainFragment) : () -> Any? {
    override fun invoke(): Any? {
        when (caseIndex) {
            0 -> {
                fragment.binding!!.container.isEnabled = true
                fragment.binding!!.container.alpha = 1f
            }
            1 -> {
                return ComposeParams(
                    fragment = fragment,
                    shareViewModel = fragment.mMenuSharedViewModels,
                    viewModel = fragment.viewModel
                )
            }
            2 -> {
                val activity = fragment.activity
                // A missing activity, intent or extra all give false, so callers always get a
                // Boolean.
                return activity?.intent?.getBooleanExtra("FITI_COACH", false) ?: false
            }
            else -> {
                val activity = fragment.activity
                return activity?.intent?.getBooleanExtra("IS_FROM_SETTINGS", false) ?: false
            }
        }
        return Unit
    }
}
