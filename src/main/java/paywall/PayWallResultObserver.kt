/*
 * Observes values for the paywall screen and reacts by kind. Kind 0 treats any Response as the
 * signal to open MenuActivity as a new task and finish the paywall. Kind 1 hands successful
 * PaywallData to PaywallDataHandler on a background dispatcher and prints errors. Every other kind
 * expects a Boolean and disables the paywall when it is false.
 */
package paywall

import android.content.Intent
import android.util.Log

import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope

import billing.PaywallData
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.ui.activities.menuActivity.MenuActivity
import com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.PayWallActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PayWallResultObserver(
    private val activity: PayWallActivity,
    private val kind: Int,
) : Observer<Any?> {

    /**
     * Builds the kind-0 observer, which navigates to the menu.
     */
    constructor(activity: PayWallActivity, user: User) : this(activity, 0)

    override fun onChanged(value: Any?) {
        val activity = activity
        when (kind) {
            0 -> {
                // The cast throws ClassCastException if the observed value is not a Response;
                // whether it is a success or an error does not change the navigation.
                value as Response<*>
                val initialState = PayWallActivity.INITIAL_STATE
                println(
                    "============ VALIDATE CURRENT DAILY RECORD IS CREATED ==========",
                )
                val intent = Intent(activity.applicationContext, MenuActivity::class.java)
                // NEW_TASK with CLEAR_TASK removes the existing task, so MenuActivity becomes the
                // root and Back does not return to the paywall.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                activity.startActivity(intent)
                // -1 is Activity.RESULT_OK, set before finish so the caller receives it.
                activity.setResult(-1)
                activity.finish()
            }

            1 -> {
                value as Response<*>
                val initialState = PayWallActivity.INITIAL_STATE

                when (value) {
                    is Response.Success<*> -> {
                        val mPaywallComesFrom = activity.paywallOrigin
                        val sourceCoach = activity.coachData.value?.sourceName
                        Log.d(
                            "Paywall_coach1",
                            "mPaywallComesFrom = $mPaywallComesFrom, sourceCoach = $sourceCoach",
                        )
                        val viewModel = activity.paywallViewModel
                        val paywallComesFrom = activity.paywallOrigin
                        val data = value.data as PaywallData
                        // The handler runs on Dispatchers.IO inside viewModelScope, so it is
                        // cancelled when the view model is cleared; paywallOrigin and data are
                        // captured before the launch.
                        viewModel.viewModelScope.launch(Dispatchers.IO) {
                            PaywallDataHandler(viewModel, paywallComesFrom, data).handle()
                        }
                    }

                    is Response.Error -> value.failure.printStackTrace()
                }
            }

            else -> {
                // A null or non-Boolean value makes this cast throw; true does nothing.
                val booleanValue = value as Boolean
                if (!booleanValue) {
                    val initialState = PayWallActivity.INITIAL_STATE

                    activity.paywallViewModel.handleDisabled()
                }
            }
        }
    }
}
