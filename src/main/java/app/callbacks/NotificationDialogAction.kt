/*
 * Runs one UI action chosen by kind. Kind 0 builds a dialog with a text field and two buttons; any
 * other kind opens a time picker seeded from a Calendar. The two MutableState fields change
 * meaning with kind: for the dialog, timeState holds a User and notificationState a Boolean, while
 * for the pickers timeState holds the Calendar. Results leave through the listeners built here,
 * which receive the states and the compose parameters.
 */
package app.callbacks

import android.app.Dialog
import android.app.TimePickerDialog
import android.content.Context
import android.widget.Button
import android.widget.EditText
import app.ui.callbacks.DialogDismissListener
import utils.ViewUtils.isFragmentActive
import app.ui.lambdas2.DialogStateSetter
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseUtils
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import java.util.Calendar
import androidx.compose.runtime.MutableState

/**
 * Opens the code entry dialog or the reminder time pickers of the account settings
 */
class NotificationDialogAction(
    val kind: Int,
    val timeState: MutableState<Any?>,
    val notificationState: MutableState<Any?>,
    val context: Context,
    val composeParams: ComposeParams
) : () -> Unit {
    /**
     * Fixes kind at 0, so callers of this constructor always get the dialog path.
     */
    constructor(
        timeState: MutableState<Any?>,
        notificationState: MutableState<Any?>,
        context: Context,
        composeParams: ComposeParams
    ) : this(0, timeState, notificationState, context, composeParams)

    override fun invoke() {
        when (kind) {
            0 -> {
                // Nothing happens unless the fragment is active, and a null fragment makes the !!
                // throw.
                if (isFragmentActive(composeParams.fragment!!)) {
                    // These casts are unchecked: wrong contents in either state throw
                    // ClassCastException before any dialog exists.
                    val user = timeState.value as User
                    val notification = notificationState.value as Boolean
                    // This setter over notificationState becomes the success callback of the
                    // select button's listener.
                    val onTimeSelected = DialogStateSetter(
                        dialogState = notificationState,
                        reset = 23
                    )
                    val reset = Dialog(context)
                    reset.requestWindowFeature(1)
                    reset.setContentView(2131558601)
                    reset.window?.let { window ->
                        BaseUtils.setWindowBackgroundColor(0, window)
                    }
                    reset.show()
                    // If a view is missing from the layout, a !! below throws after the dialog is
                    // already showing.
                    val correction = reset.findViewById<EditText>(2131365922)
                    val select = reset.findViewById<Button>(2131362463)
                    val cancel = reset.findViewById<Button>(2131362319)
                    // Cancel is bound to a DialogDismissListener on this same dialog.
                    cancel!!.setOnClickListener(
                        DialogDismissListener(
                            dialog = reset,
                            kind = 9
                        )
                    )
                    // On tap, select passes the text field, itself, the notification flag, the
                    // user and the success setter to PremiumCheckClickListener.
                    select!!.setOnClickListener(
                        PremiumCheckClickListener(
                            premiumCheckBox = correction!!,
                            proButton = select,
                            isFreeCheck = notification,
                            user = user,
                            composeParams = composeParams,
                            context2 = context,
                            onSuccess = onTimeSelected
                        )
                    )
                }
            }
            // This branch differs from the else branch only in passing timePicker 0 instead of 1
            // to FetchCoroutine.
            1 -> {
                val calendar = timeState.value as Calendar
                val hour = calendar.get(11)
                val minute = (timeState.value as Calendar).get(12)
                // The final false is is24HourView, so the picker shows a 12-hour clock. The hour
                // and minute both come from the same stored Calendar.
                TimePickerDialog(
                    context,
                    2132083633,
                    FetchCoroutine(
                        notificationState = notificationState,
                        timeState = timeState,
                        composeParams = composeParams,
                        timePicker = 0
                    ),
                    hour,
                    minute,
                    false
                ).show()
            }
            else -> {
                val calendar = timeState.value as Calendar
                val hour = calendar.get(11)
                val minute = (timeState.value as Calendar).get(12)
                TimePickerDialog(
                    context,
                    2132083633,
                    FetchCoroutine(
                        notificationState = notificationState,
                        timeState = timeState,
                        composeParams = composeParams,
                        timePicker = 1
                    ),
                    hour,
                    minute,
                    false
                ).show()
            }
        }
    }
}
