/*
 * Handles every click on the plan sync screen, choosing what to do by the integer code it was
 * built with. Codes 0 to 2 open information sheets, 3 asks before stopping the sync and hands the
 * answer to ObvaBexSupplier, 4 goes back, and any other code shares the access link. The share
 * path reads the view model's plan sync result: while it is still null a creation task runs first,
 * otherwise the link goes out through the system share chooser.
 */
package app.sync.lambdas

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.lifecycle.liveData
import app.listeners.CancelableDialogSheet
import app.listeners.InfoDialogSheet
import app.listeners.WarningDialogSheet
import app.ui.callbacks.ObserverDispatcher
import com.dalrivo.technologies.Draleto.refactor.core.bases.AlertDialobOject
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.obvaBex.view.SyncPlanFragment
import extensions.ConnectionUtils
import utils.ViewUtils
import navigation.NavigationHelper

/**
 * Holds the fragment whose binding, view model and fragment manager every branch uses; one
 * instance is made per button, each with a fixed code.
 */
class ObvaBexClickListener(val field: SyncPlanFragment, private val clickAction:Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (clickAction) {
        
                0 -> {
                    val bundle = Bundle()
                    val dialog = InfoDialogSheet()
                    dialog.arguments = bundle
                    dialog.show(field.parentFragmentManager, "")
                }
                1 -> CancelableDialogSheet().show(field.parentFragmentManager, "")
                2 -> WarningDialogSheet().show(field.parentFragmentManager, "")
                // The progress bar is shown before the confirmation dialog, and either
                // ObvaBexSupplier callback then hides it; the dialog is not cancelable, so only
                // its two buttons can close it.
                3 -> {
                    if (!field.draletoUtilsRefactor.isNetworkAvailable()) {
                        ConnectionUtils.showNoConnectionMessage(field)
                    } else {
                        ViewUtils.setVisible(field.binding!!.header.groupProgressBarDefault, true)
                        val title = field.getString(2132021885)
                        val message = field.getString(2132021888)
                        val acceptText = field.getString(2132022683)
                        val cancelText = field.getString(2132020116)
                        val onCancel = ObvaBexSupplier(field, 0)
                        val onAccept = ObvaBexSupplier(field, 1)
                        ViewUtils.showAlertDialog(field,
                            AlertDialobOject(title, message, positiveText = acceptText, negativeText = cancelText,
                                onNegativeClick = onCancel, onPositiveClick = onAccept, isCancelable = false))
                    }
                }
                4 -> NavigationHelper.findNavController(field).popBackStack()
        else -> {
            // Shares the access link of the plan sync, creating the plan sync first when there is none yet
            field.binding!!.shareButton.isEnabled = false
            val context = field.requireContext()
            // A null value means no plan sync exists yet, so a creation task runs in the view
            // model's coroutine context and its result is observed for the fragment's view
            // lifetime.
            if (field.viewModel.getObvaBexResult().value == null) {
                field.loadingDialog.show(field.parentFragmentManager, "")
                val viewModel = field.viewModel
                val data = liveData(viewModel.coroutineContext, block = CreateObvaBexTask(viewModel))
                data.observe(field.viewLifecycleOwner, ObserverDispatcher(field, context, 2))
            } else {
                ViewUtils.setVisible(field.binding!!.header.groupProgressBarDefault, true)
                // The access deep link fills the format argument of the share string.
                val shareText = context.getString(2132019485, field.viewModel.getObvaBexResult().value!!.accessDeepLink)
                val intent = Intent()
                intent.action = "android.intent.action.SEND"
                intent.putExtra("android.intent.extra.TEXT", shareText)
                intent.putExtra("android.intent.extra.TITLE", context.getString(2132019482))
                intent.type = "text/plain"
                context.startActivity(Intent.createChooser(intent, context.getString(2132017864)))
                val mainLooper = Looper.getMainLooper()
                // The progress bar shown above stays visible for 2000 ms after the chooser opens,
                // and then ProgressHideTask action 0 hides it on the main thread.
                Handler(mainLooper).postDelayed(ProgressHideTask(field, 0), 2000L)
                // This method re-enables the share button only here; on the creation path it
                // leaves the button disabled.
                field.binding!!.shareButton.isEnabled = true
            }
        }
    }
    }
}
