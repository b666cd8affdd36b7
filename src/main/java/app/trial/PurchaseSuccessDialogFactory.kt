package app.trial

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.dalrivo.technologies.Draleto.R

/**
 * The dialog that confirms a purchase. type says which purchase it confirms (the screens pass 2
 * for the paywall, 6 for the plan), isPremium that premium is now on, hasAnySub that the user
 * already had a subscription (an upgrade).
 */
object PurchaseSuccessDialogFactory {
    fun newInstance(type: Int, isPremium: Boolean, hasAnySub: Boolean): PurchaseSuccessDialogFragment =
        PurchaseSuccessDialogFragment().apply {
            arguments = bundleOf("type" to type, "isPremium" to isPremium, "hasAnySub" to hasAnySub)
        }
}

class PurchaseSuccessDialogFragment : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.subscription_success)
            .setPositiveButton(R.string.ok) { _, _ -> dismiss() }
            .create()
}
