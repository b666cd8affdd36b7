/*
 * Maps a callback value to navigation or plan actions on the fragment held by composeParams.
 * Branch 1 takes a Set and either asks the user through a non-cancelable dialog when the set is
 * empty or starts a new plan when it has entries. Every other branch value takes an
 * ActivityResult, finishes the host activity and starts MenuActivity.
 */
package activitylevel

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.lifecycle.viewModelScope
import extensions.showAlertDialog
import app.ui.common.SimpleDialogAction
import app.ui.compose2.ComposeParamsAction2
import com.dalrivo.technologies.Draleto.refactor.core.bases.AlertDialobOject
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import com.dalrivo.technologies.Draleto.refactor.ui.activities.menuActivity.MenuActivity
import kotlinx.coroutines.launch

internal class MenuNavigationHandler(
    private val composeParams: ComposeParams,
    private val context: Context,
    private val branch: Int,
) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any {
        when (this.branch) {
            0 -> {
                (value as ActivityResult)
                // activity may be null when the fragment is detached, and then only the new
                // activity is started. The result code is not inspected.
                composeParams.fragment!!.activity?.finish()
                val intent = Intent(context, MenuActivity::class.java)
                composeParams.fragment!!.startActivity(intent)
            }

            1 -> {
                (value as Set<*>)
                if (value.isEmpty()) {
                    // The dialog texts come from string resources looked up by numeric ID. The
                    // cancel and confirm actions are built from their integer arguments.
                    val title = context.getString(2132022699)
                    val bodyText = context.getString(2132022141)
                    val confirmText = context.getString(2132019144)
                    composeParams.fragment!!.showAlertDialog(
                        AlertDialobOject(
                            title = title,
                            bodyText = bodyText,
                            confirmText = confirmText,
                            cancelText = context.getString(2132019120),
                            onCancel = SimpleDialogAction(15),
                            onConfirm = ComposeParamsAction2(composeParams, 22),
                            isCancelable = false,
                        )
                    )
                } else {
                    val configurationPlanViewModel = composeParams.configurationPlanViewModel!!
                    // startNewPlan runs on the view model's own scope, so it is cancelled only
                    // when that view model is cleared, not with the composition.
                    configurationPlanViewModel.viewModelScope.launch {
                        configurationPlanViewModel.startNewPlan()
                    }
                }
            }

            2 -> {
                (value as ActivityResult)
                composeParams.fragment!!.activity?.finish()
                val intent = Intent(context, MenuActivity::class.java)
                composeParams.fragment!!.startActivity(intent)
            }

            else -> {
                (value as ActivityResult)
                composeParams.fragment!!.activity?.finish()
                val intent = Intent(context, MenuActivity::class.java)
                composeParams.fragment!!.startActivity(intent)
            }
        }
        return Unit
    }
}
