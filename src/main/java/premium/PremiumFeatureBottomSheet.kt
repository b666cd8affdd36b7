package premium

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dalrivo.technologies.Draleto.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import utils.ViewUtils

/**
 * Shown to a user who is not premium when a premium-only screen is requested: its button closes
 * the sheet and opens the paywall.
 */
class PremiumFeatureBottomSheet : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent {
                Column(Modifier.fillMaxWidth().padding(24.dp)) {
                    Button(onClick = { openPaywall() }, modifier = Modifier.fillMaxWidth()) {
                        Text(stringResource(R.string.see_plans))
                    }
                }
            }
        }

    private fun openPaywall() {
        val host = parentFragment ?: activity?.supportFragmentManager?.primaryNavigationFragment
        if (host != null) {
            ViewUtils.openPaywall(host, null, null, arguments?.getString("ARGS_SOURCE") ?: "PREMIUM_FEATURE")
        } else {
            activity?.let { ViewUtils.openPaywall(it, null, null, arguments?.getString("ARGS_SOURCE") ?: "PREMIUM_FEATURE") }
        }
        dismiss()
    }

    companion object {
        @JvmStatic
        fun newInstance(): PremiumFeatureBottomSheet = PremiumFeatureBottomSheet().apply { arguments = Bundle() }
    }
}
