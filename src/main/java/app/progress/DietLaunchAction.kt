/*
 * Acts as a no-argument click callback that, depending on kind, either sets the state holder to
 * false and launches an activity through the caller's result launcher, or checks Health Connect
 * availability and then opens its settings screen or shows a toast. The launcher owns result
 * handling; this class only starts intents. The state holder does double duty: kinds 0 to 3 write
 * a false flag into it, while every other kind expects it to already hold a
 * HealthConnectInitializer, read for its context.
 */
package app.progress

import android.content.Context
import android.content.Intent
import android.widget.Toast
import app.healthconnect.HealthConnectInitializer
import com.dalrivo.technologies.Draleto.refactor.core.bases.Failure
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.ui.activities.OnBoardingActivity
import com.dalrivo.technologies.Draleto.refactor.ui.cameraDefault.CameraDefaultActivity
import androidx.compose.runtime.MutableState
import androidx.activity.result.ActivityResultLauncher
import androidx.health.connect.client.HealthConnectClient

/**
 * Click actions selected by [kind]: 0 and 1 hide the new-phase dialog and restart onboarding
 * to redo the diet, 2 and 3 hide the photo popup and open the camera, any other value opens
 * the Health Connect settings when the provider is available.
 */
class DietLaunchAction(
    val context: Context,
    val launcher: ActivityResultLauncher<Intent>,
    val state: MutableState<Any?>,
    val kind: Int,
) : Function0<Unit> {

    /**
     * Fixes kind at 4, which no branch names, so invoke always takes the else path; state must
     * then hold a HealthConnectInitializer.
     */
    constructor(launcher: ActivityResultLauncher<Intent>, context: Context, state: MutableState<Any?>) : this(context, launcher, state, 4)

    /**
     * Kinds 0 and 1 run identical steps, as do 2 and 3, and in each of them the flag is cleared
     * before the launch.
     */
    override fun invoke() {
        when (kind) {
            0 -> {
                state.value = false
                // Two boolean extras, both true, ride on the intent; their keys are plain strings,
                // so they must match the onboarding side exactly.
                val intent = Intent(context, OnBoardingActivity::class.java).addFlags(16777216)
                intent.putExtra("isRedoingDiet", true)
                intent.putExtra("ARGS_START_NEW_PHASE", true)
                // The null options argument means no ActivityOptionsCompat is applied; any result
                // arrives at the callback the launcher was registered with.
                launcher.launch(intent, null)
            }

            1 -> {
                state.value = false
                val intent = Intent(context, OnBoardingActivity::class.java).addFlags(16777216)
                intent.putExtra("isRedoingDiet", true)
                intent.putExtra("ARGS_START_NEW_PHASE", true)
                launcher.launch(intent, null)
            }

            2 -> {
                state.value = false
                // The camera intent carries no extras and goes through the same launcher, so its
                // result reaches the same callback as the onboarding launch.
                launcher.launch(Intent(context, CameraDefaultActivity::class.java), null)
            }

            3 -> {
                state.value = false
                launcher.launch(Intent(context, CameraDefaultActivity::class.java), null)
            }

            else -> {
                // Built up front but launched only when the status check below yields Success.
                val intent = Intent(HealthConnectClient.ACTION_HEALTH_CONNECT_SETTINGS)
                // Throws ClassCastException unless the holder contains a HealthConnectInitializer;
                // its context, not the click context, is used for the status query.
                val manager = state.value as HealthConnectInitializer
                // Only status 3 lets the settings screen open; 1 and 2 are reported to the user.
                val response: Response<Boolean> = when (HealthConnectClient.getSdkStatus(manager.context, "com.google.android.apps.healthdata")) {
                    // Any status other than 1, 2 or 3 becomes UnknownError, which neither toast
                    // branch below matches, so it ends with no launch and no message.
                    1 -> Response.Error(Failure.HealthConnectSDKUnavailable())
                    2 -> Response.Error(Failure.HealthConnectSDKUnavailableProviderUpdateError())
                    3 -> Response.Success(true)
                    else -> Response.Error(Failure.UnknownError())
                }
                when (response) {
                    is Response.Success -> launcher.launch(intent, null)
                    is Response.Error -> {
                        val failure = response.failure
                        if (failure is Failure.HealthConnectSDKUnavailable) {
                            // Each failure type shows its own string resource as a short toast.
                            Toast.makeText(context, context.getString(2132019253), Toast.LENGTH_SHORT).show()
                        } else if (failure is Failure.HealthConnectSDKUnavailableProviderUpdateError) {
                            Toast.makeText(context, context.getString(2132019254), Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }
        }
    }
}
