/*
 * Handles the system back press on the account screen by comparing the user in the shared state
 * with the snapshot passed in at construction. Only height, birthday and gender are compared, so
 * other edits to the user never trigger the alert. When they differ, the alert's message depends
 * on showConfirm. Its negative button saves through AccountDialog.updateData with the same state.
 */
package app.callbacks

import android.content.Context
import com.facebook.appevents.g_2
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.core.bases.AlertDialobOject
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import extensions.showAlertDialog
import app.weight.data.DateUtils
import androidx.compose.runtime.MutableState
import androidx.activity.OnBackPressedCallback

/**
 * Passing true to the base class enables the callback as soon as it is registered with a
 * dispatcher.
 */
class AccountBackCallback(
    val userState: MutableState<*>,
    val initialUser: User,
    val params: ComposeParams,
    val context: Context,
    val showConfirm: Boolean
) : OnBackPressedCallback(true) {

    // Leaves right away when height, birthday and gender are unchanged; otherwise asks before leaving
    override fun handleOnBackPressed() {
        // The cast throws if the state holds anything other than a User at the moment of the
        // press.
        val userNow = userState.value as User
        if (
            userNow.height == initialUser.height &&
            DateUtils.startOfDay(userNow.birthday).time == DateUtils.startOfDay(initialUser.birthday).time &&
            userNow.gender == initialUser.gender
        ) {
            println("account screen backstack")
            A7.m_2.u(params.fragment).p()
        } else {
            println("account screen createAlert")
            params.fragment.showAlertDialog(
                AlertDialobOject(
                    title = context.getString(R.string.srur),
                    message = if (showConfirm)
                        context.getString(R.string.waring_save_date_1)
                    else
                        context.getString(R.string.waring_save_date),
                    positiveBtnText = context.getString(R.string.saiendcancel),
                    negativeBtnText = context.getString(R.string.guardarcang),
                    positiveBtnClickListener = {
                        A7.m_2.u(params.fragment).p()
                    },
                    negativeBtnClickListener = {
                        AccountDialog(params, userState).updateData()
                    },
                )
            )
        }
    }
}
