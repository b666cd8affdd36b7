/*
 * Reacts to LiveData values for the fit integration fragment, with kind choosing the handling.
 * Kind 0 toasts on a failed response; kinds 1 and 2 set an OK activity result carrying the
 * all-permissions extra when every exercise permission is accepted; kind 3 fills the compose view
 * and sets up the fragment's observers; any other kind handles the Health Connect connection
 * response. On success that last path registers the integration and chains a kind 2 observer on
 * the permission check, so the kinds work together across calls.
 */
package healthconnect

import android.app.Activity
import android.content.Intent
import androidx.compose.runtime.currentComposer
import androidx.lifecycle.Observer
import app.healthconnect.HealthConnectDataTypes
import utils.ViewUtils
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.healthConnect.GoogleFitIntegrationFragment

@Suppress("DEPRECATION", "OVERRIDE_ONLY")
class FitResponseObserver(
    private val fragment: GoogleFitIntegrationFragment,
    private val kind: Int,
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {

            0 -> {
                // The cast assumes the observed data for kind 0 emits Response values; a Success
                // is ignored.
                when (value as Response<*>) {
                    is Response.Success -> Unit
                    is Response.Error -> {
                        ViewUtils.showToast(
                            fragment,
                            fragment.getString(R.string.unexpected_error_exercise_health_connect_menu)
                        )
                    }
                }
            }

            1 -> {
                // A false value leaves the activity result untouched, so any earlier result is
                // kept.
                val haveAcceptedAllPermissionsForAllExercises = value as Boolean
                if (haveAcceptedAllPermissionsForAllExercises) {
                    // No result is set when the fragment is no longer attached to an activity.
                    fragment.activity?.let { activity ->
                        val resultIntent = Intent()
                        resultIntent.putExtra("have_accepted_all_exercise_permission", true)
                        activity.setResult(Activity.RESULT_OK, resultIntent)
                    }
                }
            }

            2 -> {
                // Same handling as kind 1; this is the kind chained from the success path below.
                val haveAcceptedAllPermissionsForAllExercises = value as Boolean
                if (haveAcceptedAllPermissionsForAllExercises) {
                    fragment.activity?.let { activity ->
                        val resultIntent = Intent()
                        resultIntent.putExtra("have_accepted_all_exercise_permission", true)
                        activity.setResult(Activity.RESULT_OK, resultIntent)
                    }
                }
            }

            3 -> {
                val binding = fragment.binding!!
                // The content is drawn by FitComposeContentLambda with kind 1, and setContent
                // replaces whatever the compose view showed before.
                binding.composeView.setContent {
                    FitComposeContentLambda(fragment, 1).invoke(currentComposer, 0)
                }
                // setupObservers runs on every kind 3 value, not just the first.
                fragment.setupObservers()
            }

            else -> {
                when (val response = value as Response<*>) {
                    is Response.Success -> {
                        // Registers under the key healthConnect before the permission check
                        // starts.
                        fragment.mMenuSharedViewModels.registerIntegration("healthConnect")
                        // The permission check result goes to a kind 2 observer, which sets the OK
                        // result when everything is accepted.
                        fragment.viewModel.checkAllPermissionsGranted().observe(
                            fragment.viewLifecycleOwner,
                            FitResponseObserver(fragment, 2)
                        )
                    }
                    is Response.Error -> {
                        // The failure is mapped to a message code; each matched code returns
                        // early, and every other code falls through to the uncheck at the end.
                        when (fragment.getFailureMessage(response.failure)) {
                            "ERROR_SDK_UNAVAILABLE" -> {
                                ViewUtils.showToast(
                                    fragment,
                                    fragment.getString(R.string.toast_message_health_connect_not_avilable)
                                )
                                fragment.setSwitchChecked(false)
                                // Returning skips the shared uncheck below, which has already run
                                // just above.
                                return
                            }

                            "ERROR_SDK_UNAVAILABLE_PROVIDER_UPDATE_REQUIRED" -> {
                                ViewUtils.showToast(
                                    fragment,
                                    fragment.getString(R.string.toast_message_health_connect_update_provider_installed)
                                )
                                fragment.setSwitchChecked(false)
                                return
                            }

                            "ERROR_NOT_HAVE_ENOUGH_PERMISSIONS" -> {
                                System.out.println(response.failure)
                                // The switch is not unchecked on this path, so it stays on while
                                // the permission request for all data types is shown.
                                // Reviewer (s10s5): the Health Connect permission request is the fragment's
                                // launcher built on createRequestPermissionResultContract (named
                                // settingsLauncher there); permissionLauncher starts an Intent.
                                fragment.settingsLauncher.launch(
                                    HealthConnectDataTypes.allTypes,
                                    null
                                )
                                return
                            }

                            else -> System.out.println(response.failure)
                        }

                        // Reached only from the else branch, so unrecognised failures turn the
                        // switch off without a toast.
                        fragment.setSwitchChecked(false)
                    }
                }
            }
        }
    }
}
