package dialogs

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.dalrivo.technologies.Draleto.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Tells the user a newer version of the app is available; the button opens the app's store page.
 */
class UpdateAppBottomSheet : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val padding = (24 * resources.displayMetrics.density).toInt()
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            setPadding(padding, padding, padding, padding)
            addView(TextView(context).apply {
                text = getString(R.string.check_critical_message)
                textSize = 18f
            })
            addView(TextView(context).apply {
                text = getString(R.string.check_critical_message_body)
                setPadding(0, padding / 2, 0, padding / 2)
            })
            addView(Button(context).apply {
                text = getString(R.string.more_information)
                setOnClickListener { openStore() }
            })
        }
    }

    private fun openStore() {
        val packageName = requireContext().packageName
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
        } catch (e: ActivityNotFoundException) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName")))
        }
        dismiss()
    }
}
