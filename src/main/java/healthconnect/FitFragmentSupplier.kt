/*
 * Answers one of three fragment queries by kind: 0 returns the Health Connect client, 1 clicks the
 * switch text view and returns Unit, and any other kind reports whether the activity came from the
 * level exercise fragment.
 */
package healthconnect

import com.dalrivo.technologies.Draleto.refactor.ui.planTab.healthConnect.GoogleFitIntegrationFragment

@Suppress("USELESS_CAST")
class FitFragmentSupplier(
    private val fragment: GoogleFitIntegrationFragment,
    private val kind: Int,
) : Function0<Any?> {
    override fun invoke(): Any {
        return when (kind) {

            0 -> {
                fragment.viewModel.healthConnectUseCase.repository.healthConnectClient
            }

            1 -> {
                fragment.binding!!.textViewSwitch.performClick()
                Unit
            }

            else -> {
                // A missing activity or intent yields false.
                fragment.activity?.intent?.getBooleanExtra(
                    "ARGS_IS_FROM_LEVEL_EXERCISE_FRAGMENT",
                    false
                )
                    ?: false
            }
        }
    }
}
