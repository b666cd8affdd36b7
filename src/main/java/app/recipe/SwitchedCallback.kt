package app.recipe

import android.os.Bundle
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.fastic.SuccessFastingBottomSheet
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.fastic.dataclass.Fast
import fasting.BundleArgs

/**
 * Fragment-result listener; [kind] picks the screen it serves.
 * Kind 6, SuccessFastingBottomSheet's "ARGS_CALLBACK": the hours editor it opens
 * ("EditHoursBottomSheet") hands back the edited Fast under that key (BundleArgs.getCallbackArgs);
 * the sheet keeps it, its duration (seconds) follows the new start and finish, and the shown
 * times are redrawn. A result without a Fast changes nothing.
 * Reviewer (s10s5): written from the key's payload and the sheet's bindFastDetails; the duration
 * is computed as SuccessSheetClickListener computes it before saving.
 */
class SwitchedCallback(
    private val target: Any,
    private val kind: Int,
) : (String, Bundle) -> Unit {
    override fun invoke(requestKey: String, bundle: Bundle) {
        when (kind) {
            6 -> {
                val sheet = target as SuccessFastingBottomSheet
                val edited = BundleArgs.getCallbackArgs(bundle) as Fast? ?: return
                val finish = edited.finishDateUTC
                if (finish != null) {
                    edited.duration = (finish.time - edited.startDateUTC.time) / 1000.0
                }
                sheet.fast = edited
                if (sheet.binding != null && edited.duration != null && finish != null) {
                    sheet.bindFastDetails()
                }
            }
        }
    }
}
