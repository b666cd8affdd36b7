package paywall

import androidx.navigation.fragment.findNavController
import com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.PayWallFreeTrialFragment
import utils.ViewUtils

/**
 * kind 1: accept button of the "free trial activated" dialog. The trial is active, so the paywall
 * closes: back to the previous destination, or the whole activity when there is none.
 */
class FreeTrialActions(private val fragment: PayWallFreeTrialFragment, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        if (!ViewUtils.isSafeToNavigate(fragment, fragment)) return Unit
        if (!fragment.findNavController().popBackStack()) {
            fragment.activity?.finish()
        }
        return Unit
    }
}
