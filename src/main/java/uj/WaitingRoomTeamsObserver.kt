/*
 * Observes waiting-room LiveData, with clickId choosing how the untyped value is read. Id 0 treats
 * the value as the team list, hides the progress bar and hands the list to TeamsFilteredRunnable
 * on the main looper after 100 ms. Other ids treat the value as a Response: a success navigates
 * onward, and one specific error message shows a dialog. Navigation happens only while the current
 * destination is one particular screen, so a success emitted again after leaving that screen does
 * nothing.
 */
package uj

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Observer
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import com.dalrivo.technologies.Draleto.refactor.core.bases.AlertDialobOject
import com.dalrivo.technologies.Draleto.refactor.core.bases.Failure
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.Team
import com.dalrivo.technologies.Draleto.refactor.ui.teams.waitingroom.views.WaitingRoomTeams
import extensions.setVisible
import extensions.showAlert

class WaitingRoomTeamsObserver(
    private val teams: WaitingRoomTeams,
    private val clickId: Int,
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        with(teams) {
            when (clickId) {
                0 -> {
                    // Only the List type is checked at runtime here; the element type is not.
                    value as List<Team>
                    binding!!.progressBar.setVisible(false)
                    // Posting the runnable means the adapter update runs on a later main-thread
                    // pass, at least 100 ms after this call. The runnable hides the progress bar
                    // again, which has no further effect once it is hidden.
                    Handler(Looper.getMainLooper()).postDelayed(
                        TeamsFilteredRunnable(
                            this,
                            value,
                            1,
                        ),
                        100,
                    )
                }
                else -> {
                    val response = value as Response<*>
                    when (response) {
                        is Response.Success<*> -> {
                            // currentDestination is null before any graph is set, and in that case
                            // the comparison fails and nothing navigates.
                            if (findNavController().currentDestination?.id == 2131366866) {
                                findNavController().navigate(
                                    2131362103,
                                    Bundle(),
                                    NavOptions.Builder()
                                        .setEnterAnim(2130772053) // Animation entering
                                        .setExitAnim(2130772064) // Animation exiting
                                        .setPopEnterAnim(2130772052)
                                        .setPopExitAnim(2130772065)
                                        .build(),
                                )
                            }
                        }
                        is Response.Error -> {
                            val failure = response.failure

                            // A dialog appears only for an ErrorWithMessage whose text equals one
                            // particular string resource. Every other failure, and any other error
                            // type, is ignored here.
                            if (failure is Failure.ErrorWithMessage) {
                                if (failure.customMessage == getString(2132020136)) {
                                    val errorMessage = getString(2132022502)
                                    val okText = getString(2132020136)
                                    val cancelText = getString(2132017217)
                                    val title = getString(2132017596)

                                    // The labels map exactly as the named arguments show:
                                    // errorMessage's string is the title, okText's is the body,
                                    // cancelText's is the OK button and title's is the No button.
                                    // The dialog is not cancelable, and every action is empty, so
                                    // pressing a button runs no further code here.
                                    val infoTextAlert =
                                        AlertDialobOject(
                                            title = errorMessage,
                                            message = okText,
                                            okText = cancelText,
                                            noText = title,
                                            addViewLayout = true,
                                            okAction = { },
                                            notAction = { },
                                            isCancelable = false,
                                            dismissAction = { },
                                        )

                                    showAlert(infoTextAlert)
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
