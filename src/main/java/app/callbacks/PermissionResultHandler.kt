/*
 * Holds two callbacks in one class, chosen by `kind`, with untyped fields whose meaning depends on
 * that kind. Kinds 0 to 2 handle the Boolean result of a notification permission request. They
 * record the status in shared preferences, tell `planViewModel`, and on a grant continue to
 * checkNotificationPermission. Kind 3 filters text typed into a number field, storing the result
 * in a MutableState and forwarding it to a callback.
 */
package app.callbacks

import android.content.Context
import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import app.support.PermissionChecker
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams

/**
 * The fields are typed Any? so both constructors can share them; for kind 3, `params` holds the
 * change callback and `context` holds the text state.
 */
class PermissionResultHandler private constructor(
    val kind: Int,
    val params: Any?,
    val context: Any?,
    val enableReminders: Boolean, val forceUpdate: Boolean
) : Function1<Any?, Any?> {

    constructor(
        params: ComposeParams,
        permissionChecker: PermissionChecker,
        context: Context,
        enableReminders: Boolean,
        forceUpdate: Boolean,
        kind: Int
    ) : this(
        kind,
        params,
        context,
        enableReminders,
        forceUpdate,
    )

    /**
     * This constructor always produces kind 3.
     */
    constructor(
        enableReminders: Boolean,
        forceUpdate: Boolean,
        onValueChange: Function1<Any?, Any?>,
        valueState: MutableState<TextFieldValue>
    ) : this(
        3,
        onValueChange,
        valueState,
        enableReminders,
        forceUpdate,
    )

    override fun invoke(input: Any?): Any? = when (kind) {
        0, 1, 2 -> {
            val isGranted = input as Boolean
            val params = params as ComposeParams
            val context = context as Context
            if (isGranted) {
                params.sharedPreferencesDraleto!!.postNotificationStatus = "GRANTED"

                Log.d("ANDROID13 - POSTNOTIFICATION", "accepted")
                params.planViewModel!!.onNotificationPermissionResult(true)
                println("permissionsReminders ${PermissionChecker.canScheduleAlarms(context)}")
                // Passes the captured flags on unchanged.
                checkNotificationPermission(
                    params,
                    enableReminders,
                    forceUpdate
                )
            } else {
                // Only a denial with no stored status writes "DECLINE", so an earlier status,
                // "GRANTED" included, is kept.
                if (params.sharedPreferencesDraleto!!.postNotificationStatus == null)
                    params.sharedPreferencesDraleto!!.postNotificationStatus = "DECLINE"

                // Incremented on every denial, so three denials from 0 leave 3.
                params.sharedPreferencesDraleto!!.notificationIntentsDeclined++

                Log.d("ANDROID13 - POSTNOTIFICATION", "deny")
                params.planViewModel!!.onNotificationPermissionResult(false)
            }
            Unit
        }

        else -> {
            val newValue = input as TextFieldValue
            @Suppress("UNCHECKED_CAST")
            val valueState = context as MutableState<TextFieldValue>
            val incomingText = newValue.annotatedString

            // Changes that affect only the selection or composition skip filtering and are stored
            // as they are at the else branch.
            if (incomingText.text != valueState.value.annotatedString.text) {
                // With any other flag combination, a text change is dropped: neither the state nor
                // the callback is touched, so the field keeps its old text.
                if (!enableReminders && forceUpdate) {
                    // A comma becomes a dot, so "12,5" becomes "12.5".
                    val formatted = incomingText.text.replace(',', '.')
                    // Only digits and at most one decimal point are accepted
                    val isValid = formatted.all { it.isDigit() || it == '.' } &&
                            formatted.count { it == '.' } <= 1

                    // "12.5" passes, while "1.2.3" and "-3" fail and are dropped. An empty string
                    // passes too, because `all` over no characters is true.
                    if (isValid) {
                        // The caret moves to the end even when the edit was made in the middle.
                        val cursorPos = formatted.length
                        valueState.value = newValue.copy(
                            text = formatted,
                            selection = androidx.compose.ui.text.TextRange(cursorPos)
                        )
                        (params as Function1<Any?, Any?>).invoke(formatted)
                    } else if (formatted.isEmpty()) {
                        valueState.value = newValue.copy(
                            text = "",
                            selection = androidx.compose.ui.text.TextRange(0, 0)
                        )
                        (params as Function1<Any?, Any?>).invoke("")
                    }
                }
            } else {
                // The new selection is kept while the text stays the same.
                valueState.value = newValue
            }
            Unit
        }
    }
}
