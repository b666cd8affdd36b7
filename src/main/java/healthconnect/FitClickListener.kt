/*
 * Handles clicks by kind: kind 0 closes the hosting activity, and any other kind builds the Health
 * Connect settings intent and hands it to an observer dispatcher once the view model's
 * settings-navigation data emits.
 */
package healthconnect

import android.content.Intent
import android.view.View
import app.ui.callbacks.ObserverDispatcher
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.healthConnect.GoogleFitIntegrationFragment
import androidx.health.connect.client.HealthConnectClient

@Suppress("USELESS_CAST")
class FitClickListener(
    private val fragment: GoogleFitIntegrationFragment,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {

            0 -> {
                fragment.activity?.finish()
            }

            else -> {
                val healthconnectShareIntent = Intent(HealthConnectClient.ACTION_HEALTH_CONNECT_SETTINGS)
                // Observing under the view lifecycle owner ends the observation when the
                // fragment's view is destroyed.
                fragment.viewModel.prepareSettingsNavigation().observe(
                    fragment.viewLifecycleOwner,
                    ObserverDispatcher(fragment, healthconnectShareIntent, 26)
                )
            }
        }
    }
}
