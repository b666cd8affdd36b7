package app.ui.extensions

import android.content.Context
import com.dalrivo.technologies.Draleto.refactor.core.bases.AlertDialobOject
import utils.ViewUtils

/** Alert helper under the name the check-in screen calls it (ViewUtils.showAlertDialog). */
object UiHelpersCompat {
    /** Shows [alertDialog] in [context]; [cancelable] says whether back or a touch outside closes it. */
    fun showAlert(context: Context, alertDialog: AlertDialobOject, cancelable: Boolean) =
        ViewUtils.showAlertDialog(context, alertDialog, cancelable)
}
