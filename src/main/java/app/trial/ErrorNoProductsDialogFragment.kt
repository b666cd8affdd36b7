package app.trial

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.database.migrations.AppPreferences
import com.dalrivo.technologies.Draleto.R

/**
 * Shown by the paywall when the store gave it no products to sell. Records that the error was
 * shown (ARGS_IS_PRODUCTS_ERROR_SHOWN, which the paywall logs on the next purchase tap).
 */
class ErrorNoProductsDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        AppPreferences(requireContext()).prefs.edit().putBoolean("ARGS_IS_PRODUCTS_ERROR_SHOWN", true).apply()
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.subscription_purchase_error_title)
            .setMessage(R.string.subscription_purchase_error_message)
            .setPositiveButton(R.string.ok) { _, _ -> dismiss() }
            .create()
    }
}
