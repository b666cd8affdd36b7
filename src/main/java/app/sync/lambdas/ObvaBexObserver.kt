/*
 * Reacts to LiveData emissions for the plan sync screen, choosing what to do by the integer code
 * it was built with. Code 0 uses the emission only as a signal: it sets the plan image, calls
 * setupViews, gives each button an ObvaBexClickListener code and starts observing the plan sync
 * result. Any other code expects a Response, such as the one from leaving the sync in
 * ObvaBexSupplier. Success closes the screen and an error shows a dialog, and in both cases the
 * progress bar is hidden and the screen unblocked.
 */
package app.sync.lambdas

import androidx.lifecycle.Observer
import app.ui.actions.DialogCallback
import app.ui.callbacks.ActionDispatcher
import app.ui.callbacks.FunctionObserver
import com.dalrivo.technologies.Draleto.refactor.core.bases.AlertDialobOject
import com.dalrivo.technologies.Draleto.refactor.core.bases.Failure
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.obvaBex.view.SyncPlanFragment
import androidx.core.content.ContextCompat
import utils.ViewUtils
import routing.FragmentRouter

class ObvaBexObserver(val field : SyncPlanFragment, private val observerAction: Int) : Observer<Any> {
    override fun onChanged(response: Any) {
       when (observerAction) {
                0  -> {
                    if (field.user.isPremium) {
                        val drawable = ContextCompat.getDrawable(field.requireContext(), 2131233475)
                        field.binding!!.planImage.setImageDrawable(drawable)
                    } else {
                        val drawable = ContextCompat.getDrawable(field.requireContext(), 2131233478)
                        field.binding!!.planImage.setImageDrawable(drawable)
                    }
                    // setupViews runs before the listeners are attached, and the progress and
                    // loading views are hidden only after all of this wiring is done.
                    field.setupViews()
                    // These codes map to ObvaBexClickListener actions, and 5 falls into its share
                    // branch.
                    field.binding!!.shareButton.setOnClickListener(ObvaBexClickListener(field, 5))
                    field.binding!!.infoButton.setOnClickListener(ObvaBexClickListener(field, 0))
                    field.binding!!.cancelButton.setOnClickListener(ObvaBexClickListener(field, 1))
                    field.binding!!.warningButton.setOnClickListener(ObvaBexClickListener(field, 2))
                    field.binding!!.stopSyncText.setOnClickListener(ObvaBexClickListener(field, 3))
                    field.binding!!.toolbar.backButton.setOnClickListener(ObvaBexClickListener(field, 4))
                    val obvaBexResult = field.viewModel.getObvaBexResult()
                    val viewLifecycleOwner = field.viewLifecycleOwner
                    val action = ActionDispatcher(field, 5)
                    obvaBexResult.observe(viewLifecycleOwner, FunctionObserver(action, 3))
                    ViewUtils.setVisible(field.binding!!.header.groupProgressBarDefault, false)
                    ViewUtils.showLoadingView(field, false)
                }
                else -> {
                    // Any emission that is not a Response makes this cast throw.
                    val result = response as Response<*>
                    if (result is Response.Success) {
                        ViewUtils.setVisible(field.binding!!.header.groupProgressBarDefault, false)
                        // The comparison with true sends a null value, such as when the fragment
                        // has no arguments, down the back-stack path.
                        if (field.isBottomSheet == true) {
                            field.dismiss()
                        } else {
                            FragmentRouter.navController(field).popBackStack()
                        }
                    } else if (result is Response.Error) {
                        // ObvaBexActivated gets its own message. Any other failure shows its
                        // toString text.
                        if (result.failure == Failure.ObvaBexActivated) {
                            // Both error dialogs use the same title, button text and
                            // DialogCallback 15, and the user can dismiss either one.
                            val title = field.getString(2132017305)
                            val message = field.getString(2132022295)
                            val acceptText = field.getString(2132019176)
                            val onAccept = DialogCallback(15)
                            ViewUtils.showAlertDialog(field,
                                AlertDialobOject(title, message, 0, acceptText, onPositiveClick = onAccept, isCancelable = true))
                        } else {
                            val title = field.getString(2132017305)
                            val failureText = result.failure.toString()
                            val acceptText = field.getString(2132019176)
                            val onAccept = DialogCallback(15)
                            ViewUtils.showAlertDialog(field,
                                AlertDialobOject(title, failureText, 0, acceptText, onPositiveClick = onAccept, isCancelable = true))
                        }
                        ViewUtils.setVisible(field.binding!!.header.groupProgressBarDefault, false)
                    }
                    // These two calls run for every Response, including one that is neither
                    // Success nor Error, so the screen that ObvaBexSupplier action 1 blocked is
                    // released whatever the outcome.
                    ViewUtils.setVisible(field.binding!!.header.groupProgressBarDefault, false)
                    ViewUtils.blockScreen(field, false)
                }
            }
    }
}
