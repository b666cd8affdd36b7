/*
 * Reads one untyped argument in one of five ways chosen by the branch value fixed at construction,
 * and reports results through the shared delegateState. Depending on the branch, it builds or
 * restyles an alarm-error ImageView. It can also react to a Boolean Response by restarting at
 * SplashActivity or showing a failure toast. Or it reacts to a PermissionStatus by storing true,
 * opening the app's settings page or running the status's own action. Because p is cast without
 * checks, the caller must pass the type its branch expects, or a ClassCastException is thrown.
 * Only branches 0 and 1 return something other than Unit.
 */
package app.callbacks

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.ImageView
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.core.content.ContextCompat
import app.healthconnect.AlarmPermissionNeeded
import app.healthconnect.Denied
import app.healthconnect.Granted
import app.healthconnect.PermanentlyDenied
import app.healthconnect.Pending
import app.healthconnect.PermissionStatus
import app.healthconnect.RationaleNeeded
import app.healthconnect2.AnalyticsSession
import app.lambdas.LambdaDispatcher
import app.ui.lambdas2.DialogStateSetter
import com.google.firebase.analytics.FirebaseAnalytics
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.ui.activities.SplashActivity
import utils.ViewUtils

class PermissionResultHandler2(
    val context: Context,
    val delegateState: MutableState<Any>,
    val branch: Int
) : Function1<Any, Any> {

    override fun invoke(p: Any): Any {
        when (branch) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val onSuccess = p as () -> Unit
                // Branch 0 returns a new LambdaDispatcher built from the success callback, a
                // DialogStateSetter over the same delegateState, and the handler's context.
                val dialogStateSetter = DialogStateSetter(delegateState, 28)
                return LambdaDispatcher(onSuccess, dialogStateSetter, context, 22)
            }

            1 -> {
                val localContext = p as Context
                // The view is created with the handler's context, while the drawable is loaded
                // from the context passed in p; 20 dp is converted to pixels and used on all four
                // sides.
                val view = ImageView(context).apply {
                    val paddingPx = ViewUtils.dpToPx(20)
                    setPadding(paddingPx, paddingPx, paddingPx, paddingPx)

                    setImageDrawable(
                        ContextCompat.getDrawable(
                            localContext,
                            R.drawable.alarm_error_svgrepo_com_2
                        )
                    )
                }

                delegateState.value = view

                return view
            }

            // Branch 2 applies the same padding and drawable to an existing ImageView, publishes
            // it through delegateState and returns Unit instead of the view.
            2 -> {
                val localImageView: ImageView = p as ImageView
                val padding = ViewUtils.dpToPx(20)
                localImageView.setPadding(padding, padding, padding, padding)
                val drawable = ContextCompat
                    .getDrawable(context, R.drawable.alarm_error_svgrepo_com_2)

                localImageView.setImageDrawable(drawable)
                delegateState.value = localImageView
            }

            3 -> {
                val response = p as Response<*>
                when (response) {
                    is Response.Success -> {
                        // data must be a Boolean here; any other type throws ClassCastException.
                        val success = response.data as Boolean

                        if (success) {
                            val intent = Intent(
                                context,
                                SplashActivity::class.java
                            ).apply {
                                // CLEAR_TASK only takes effect together with NEW_TASK; the pair
                                // clears the current task so SplashActivity starts alone, and
                                // NEW_TASK also allows starting from a non-Activity context.
                                flags =
                                    Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                            }
                            context.startActivity(intent)

                            AnalyticsSession.reset()
                        } else {
                            FirebaseAnalytics.getInstance(context)
                                .logEvent("extended7DaysError", Bundle())
                            Toast.makeText(
                                context,
                                R.string.login_failed,
                                Toast.LENGTH_LONG
                            ).show()
                        }

                        // delegateState is reset to false after either Success outcome, while an
                        // Error response leaves it unchanged.
                        delegateState.value = false
                    }

                    is Response.Error -> {
                        Toast.makeText(
                            context,
                            R.string.login_failed,
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }
            }

            else -> {
                when (val status = p as PermissionStatus) {
                    is Granted -> {
                        println("Permiso CONCEDIDO")
                        delegateState.value = true
                    }

                    is Denied -> println("Permiso de notificación denegado.")
                    is PermanentlyDenied -> {
                        println("Permiso de notificación denegado permanentemente.")
                        // A permanently denied permission can no longer be requested from inside
                        // the app, so the user is sent to this app's details page in system
                        // settings, addressed by its package name.
                        val intent =
                            Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                                .apply {
                                    data = Uri.fromParts("package", context.packageName, null)
                                }
                        context.startActivity(intent)
                    }

                    is RationaleNeeded -> {
                        println("Mostrando justificación para notificaciones.")
                        status.action.invoke()
                    }

                    // Pending is matched as a single object rather than a type, and does nothing.
                    Pending -> {}

                    is AlarmPermissionNeeded -> {
                        println("Permiso OnAlarmPermissionNeeded")
                        status.action.invoke()
                    }
                }
            }
        }
        return Unit
    }
}
