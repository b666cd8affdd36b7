/*
 * Provides a no-argument callback whose behaviour is fixed by actionType at construction. Type 1
 * starts HealthConnectActivity through the supplied launcher with custom transition animations.
 * Type 0 and any other value show an alert dialog built from the same string resources and the
 * same ProviderSwitch click action. The only difference between those two dialogs is that the
 * dismiss handler is an ActivityLaunchAction carrying 5 or 7.
 */
package activitylevel

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.core.app.ActivityOptionsCompat
import app.paywall.ProviderSwitch
import app.ui.compose2.ActivityLaunchAction
import utils.ViewUtils
import com.dalrivo.technologies.Draleto.refactor.core.bases.AlertDialobOject
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.healthConnect.HealthConnectActivity

/**
 * The launcher is owned by the caller and must already be registered; both the dialog branches and
 * the direct branch send intents through it.
 */
class ExerciseDialogActions(
    private val composeParams: ComposeParams,
    private val context: Context,
    private val launcher: ActivityResultLauncher<Intent>,
    private val actionType: Int
) : () -> Unit {
    
    override fun invoke() {
        val fragment = composeParams.fragment
        // 1 opens Health Connect, the other types ask to confirm redoing the diet
        when (actionType) {
            // The !! throws when the fragment is null, whereas the else branch at the bottom skips
            // the dialog in that case.
            0 -> ViewUtils.showAlertDialog(
                fragment!!,
                AlertDialobOject(
                    context.getString(2132021193),
                    context.getString(2132021191),
                    onClick = ProviderSwitch(15),
                    rightButtonText = context.getString(2132021192),
                    leftBtnTxt = context.getString(2132017596),
                    onDismiss = ActivityLaunchAction(context, launcher, 5)
                )
            )
            1 -> {
                // The two resource ids are the enter and exit animations; requireContext needs a
                // fragment that is attached.
                val options = ActivityOptionsCompat.makeCustomAnimation(fragment!!.requireContext(), 2130772053, 2130772064)
                val intent = Intent(context, HealthConnectActivity::class.java)
                intent.putExtra("CUSTOM_ANIMATION", true)
                // The animation options travel with the launch, and the result comes back to
                // whatever callback registered the launcher.
                launcher.launch(intent, options)
            }
            else -> {
                fragment?.let {
                    ViewUtils.showAlertDialog(
                        it,
                        AlertDialobOject(
                            context.getString(2132021193),
                            context.getString(2132021191),
                            onClick = ProviderSwitch(15),
                            rightButtonText = context.getString(2132021192),
                            leftBtnTxt = context.getString(2132017596),
                            onDismiss = ActivityLaunchAction(context, launcher, 7)
                        )
                    )
                }
            }
        }
    }
}
