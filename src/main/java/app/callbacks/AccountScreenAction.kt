/*
 * Bundles several account-screen actions into one no-argument function object, so an instance can
 * be handed to anything expecting a () -> Unit handler. The mode decides how loadingDelegate is
 * read. Loading and the delete confirmation treat it as a SpinnerDialogFragment. Copying the ID
 * and opening the terms page treat it as a User. The state must therefore hold the matching type
 * or the cast throws. The terms page and the delete dialog first check connectivity through
 * isConnected. Loading hands its result to ProfileResultObserver.
 */
package app.callbacks

import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.lifecycle.liveData
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.core.bases.AlertDialobOject
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.ui.activities.WebViewOnboardingActivity
import app.dialogs.SpinnerDialogFragment
import utils.copyToClipboard
import utils.isConnected
import extensions.showAlertDialog
import extensions.showToast
import androidx.compose.runtime.MutableState

// The mode picks the action: 0 loads the account data, 1 copies the user ID,
// 2 shows a confirmation dialog, any other value opens the terms page.
class AccountScreenAction(
    val mode: Int,
    val loadingDelegate: MutableState<*>,
    val context: Context,
    val params: ComposeParams
) : () -> Unit {

    /**
     * The secondary constructors differ only in parameter order: context first fixes mode 1, the
     * ID copy.
     */
    constructor(context: Context, loadingDelegate: MutableState<*>, params: ComposeParams) :
        this(1, loadingDelegate, context, params)

    /**
     * Params first fixes mode 2, the delete confirmation. Mode 0 and other values are reachable
     * only through the primary constructor.
     */
    constructor(params: ComposeParams, context: Context, loadingDelegate: MutableState<*>) :
        this(2, loadingDelegate, context, params)

    override fun invoke() {
        when (mode) {
            0 -> launchDataLoadingDialog()
            1 -> copyId()
            2 -> showDialog()
            else -> openWebview()
        }
    }

    private fun launchDataLoadingDialog() {
        (loadingDelegate.value as SpinnerDialogFragment).show(params.fragment.parentFragmentManager, "")
        // The assertion runs after the spinner is already shown, so a missing accountViewModel
        // throws with the spinner on screen.
        val accountViewModel = params.accountViewModel!!
        // The liveData builder runs its block in the view model's coroutine context only once it
        // has an active observer, so the fetch starts when observe attaches below.
        val signalLiveData = liveData(accountViewModel.coroutineContext) {
            emit(accountViewModel.getUserWithActiveMembership())
        }

        // Using viewLifecycleOwner stops delivery once the fragment's view is destroyed. The
        // observer receives 1 together with the same state and params.
        signalLiveData.observe(
            params.fragment.viewLifecycleOwner,
            ProfileResultObserver(1, loadingDelegate, context, params)
        )
    }

    private fun copyId() {
        copyToClipboard(
            context,
            (loadingDelegate.value as User).userID,
            context
        )
        // Newer Android versions show their own notice when the clipboard changes
        if (Build.VERSION.SDK_INT < 33) {
            params.fragment.showToast(context.getString(R.string.copiadoen))
        }
    }

    private fun openWebview() {
        if (params.fragment.isConnected()) {
            val languageC = (loadingDelegate.value as User).language
            // Any exception while building or starting the intent, such as no activity matching
            // it, ends in a toast instead of a crash.
            try {
                // Only "ES" gets the Spanish page. "EN", any other code and null all get the same
                // English page.
                val urlUsed: String = if (languageC == "ES") {
                    "https://wellness.example/es/terminos-condiciones/"
                } else if (languageC == "EN") {
                    "https://wellness.example/terms-of-service/"
                } else {
                    "https://wellness.example/terms-of-service/"
                }
                val intent = Intent(context, WebViewOnboardingActivity::class.java)
                intent.putExtra("url", urlUsed)
                params.fragment!!.startActivity(intent)
            } catch (e: Exception) {
                params.fragment!!.showToast(context.getString(2132017305))
            }
            
        } else {
            params.fragment.showToast(context.getString(R.string.nointeneccnon))
        }
    }

    private fun showDialog() {
        if (params.fragment.isConnected()) {
            // The positive button's listener is empty. The negative one shows the spinner and then
            // calls deleteReports, so loadingDelegate must hold the spinner in this mode.
            params.fragment.showAlertDialog(
                alertDialogData = AlertDialobOject(
                    title = context.getString(R.string.deleteplanaccount),
                    message = context.getString(R.string.deleteplanaccount1),
                    positiveBtnText =
                        context.getString(
                        R.string.deleteplanaccount,
                        ),
                    negativeBtnText = context.getString(R.string.cancelar),
                    positiveBtnClickListener = {
                    },
                    negativeBtnClickListener = {
                        (loadingDelegate.value as SpinnerDialogFragment).show(params.fragment.parentFragmentManager, "")
                        AccountDialog(params, loadingDelegate).deleteReports()
                    },
                )
            )
        } else {
            // When offline, a cancellable notice with a single button and empty listeners is shown
            // instead.
            params.fragment.showAlertDialog(
                AlertDialobOject(
                    title = context.getString(R.string.nointeneccnon),
                    message = context.getString(R.string.nointeneccn1),
                    positiveBtnText = context.getString(R.string.okentendido1),
                    isCancelable = true,
                    positiveBtnClickListener = {
                    },
                    negativeBtnClickListener = {
                    },
                )
            )
        }
    }

}
