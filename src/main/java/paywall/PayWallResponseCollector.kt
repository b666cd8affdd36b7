/*
 * Shows the outcome of a paywall request as a dialog. A Success response carrying true gets a
 * dialog whose button finishes or navigates onward. A Success carrying false, or an Error
 * response, gets a plain dialog with a different title and button that does nothing beyond
 * closing. Any value that is neither Success nor Error, including null, shows nothing.
 */
package paywall

import com.dalrivo.technologies.Draleto.refactor.core.bases.AlertDialobOject
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.PayWallActivity
import kotlinx.coroutines.flow.FlowCollector
import utils.ViewUtils

class PayWallResponseCollector(val activity: PayWallActivity) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        val response = value
        val ctx = activity.applicationContext
        if (response is Response.Success<*>) {
            // The success data must be a Boolean, and null or any other type makes this cast
            // throw.
            val success = response.data as Boolean
            if (success) {
                val title = ctx.getString(2132020950)
                // All three dialogs use this same message, formatted with the same nested text.
                val message = ctx.getString(2132019328, ctx.getString(2132018877))
                val positiveText = ctx.getString(2132019176)

                ViewUtils.showAlertDialog(
                        activity,
                        AlertDialobOject(
                                title = title,
                                message = message,
                                positiveButtonText = positiveText,
                                positiveActionListener = { activity.finishOrNavigate() }
                        ),
                        false
                )
            } else {
                val title = ctx.getString(2132020176)
                val message = ctx.getString(2132019328, ctx.getString(2132018877))
                val positiveText = ctx.getString(2132017217)
                ViewUtils.showAlertDialog(
                        activity,
                        AlertDialobOject(
                                title = title,
                                message = message,
                                positiveButtonText = positiveText
                        ),
                        false
                )
            }
        } else if (response is Response.Error) {
            // The error response's contents are never read, so every error gets the same dialog as
            // a false success.
            val title = ctx.getString(2132020176)

            val message = ctx.getString(2132019328, ctx.getString(2132018877))
            val positiveText = ctx.getString(2132017217)
            ViewUtils.showAlertDialog(
                    activity,
                    AlertDialobOject(
                            title = title,
                            message = message,
                            positiveButtonText = positiveText
                    ),
                    false
            )
        }
    }
}
