/*
 * Handles results delivered to the teams fragment, with the reaction chosen by branch. Branch 0
 * takes a count and writes it into the first TeamHomeHeader row of the adapter, redrawing only
 * that row. Branch 1 takes a Response. On success it shows the screen, rebuilds the views, then
 * acts once on the pending openView request and clears it. On a Room database error it routes to
 * home, the waiting room or the join screen, depending on connectivity and openView. Any other
 * branch shows a generic error alert for a non-null value.
 */
package app.lambdas2

import android.app.Dialog
import android.os.Bundle
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.navigation.NavOptions
import app.billing.screen.AppUtils
import app.team.TeamHomeHeader
import bottomsheet.QuestionMarkBottomSheet
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.core.bases.AlertDialobOject
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseUtils
import com.dalrivo.technologies.Draleto.refactor.core.bases.Failure
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.Team
import com.dalrivo.technologies.Draleto.refactor.ui.teams.teamsMenu.TeamsFragment
import utils.ViewUtils
import androidx.core.os.bundleOf

class TeamsResultHandler(
    private val fragment: TeamsFragment,
    private val branch: Int
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (branch) {
            0 -> {
                // A value that is not an Int throws ClassCastException here. The count is forced
                // non-null only after an adapter is found, so with no adapter a null count does no
                // harm.
                val count = value as Int?
                val adapter = fragment.teamHomeAdapter
                if (adapter != null) {
                    val newCount = count!!
                    var headerIndex = -1
                    // The scan stops at the first header, and any later header is left untouched.
                    // Example: items [A, header, B] give headerIndex 1.
                    for (i in adapter.items.indices) {
                        if (adapter.items[i] is TeamHomeHeader) {
                            headerIndex = i
                            break
                        }
                    }
                    // If no header is found, headerIndex stays -1 and the list is neither changed
                    // nor notified.
                    if (headerIndex != -1) {
                        val header = adapter.items[headerIndex] as TeamHomeHeader
                        // The header is replaced by a new instance that keeps teamInfo and carries
                        // the new count. Only that position is notified, so the other rows are not
                        // rebound.
                        adapter.items[headerIndex] = TeamHomeHeader(header.teamInfo, newCount)
                        adapter.notifyItemChanged(headerIndex)
                    }
                }
            }
            1 -> {
                // The value must be a Response or this cast throws. On Success the data is cast to
                // Team before printing, so a Success with any other payload throws too.
                val it = (value as Response<*>)
                when (it) {
                    is Response.Success<*> -> {
                        ViewUtils.setVisible(fragment.binding!!.root, true)
                        println((it.data as Team).toString())
                        // The views are rebuilt before the openView request is handled, so any
                        // dialog, sheet or navigation below starts from a set-up screen.
                        fragment.setupViews()
                        // An empty string means no pending request. A value that matches none of
                        // the cases below, including "team", still reaches the reset that follows,
                        // so it is dropped.
                        if (fragment.openView() != "") {
                            when (fragment.openView()) {
                                "team" -> {
                                    // Do nothing on team home screen.
                                }
                                "teamsSuggestion" -> {

                                    // Same sequence as the member report dialog: the no-title
                                    // feature is requested before setContentView, and the window
                                    // is set up before the dialog is shown.
                                    val dialog = Dialog(fragment.requireContext())
                                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                                    dialog.setContentView(R.layout.custom_dialog_with_edittext)

                                    val window = dialog.window
                                    if (window != null) {
                                        BaseUtils.setupDialogWindow(0, window)
                                    }
                                    dialog.show()

                                    // These lookups are not null-asserted. The calls below still
                                    // need every ID to be in the layout, or they throw when the
                                    // missing view is used.
                                    val dialogTitle = dialog.findViewById<TextView>(R.id.dialog_title)
                                    val dialogEdittext = dialog.findViewById<EditText>(R.id.dialog_edittext)
                                    val acceptButton = dialog.findViewById<Button>(R.id.btn_primary_button)
                                    val cancelButton = dialog.findViewById<Button>(R.id.btn_secondary_button)
                                    val dialogDescription = dialog.findViewById<TextView>(R.id.dialog_Description)

                                    dialogTitle.setText(fragment.getString(R.string.my_team_suggestions))
                                    dialogDescription.setText("")
                                    dialogEdittext.hint = fragment.getString(R.string.my_team_type_your_suggestions)

                                    cancelButton.setOnClickListener { dialog.dismiss() }
                                    // Both buttons simply dismiss, so the text typed into the
                                    // field is not read anywhere in this handler.
                                    acceptButton.setOnClickListener {
                                        dialog.dismiss()
                                    }

                                }
                                "teamScoreInfo" -> {
                                    val userData = fragment.userData()
                                    var kcalGoal =
                                        userData.preferences?.caloriesAndMacrosPreference?.caloriesGoal
                                    // A null preferences chain or a null calorie goal falls back
                                    // to 0.0, so the bottom sheet always receives a number under
                                    // ARGS_CALORIES.
                                    if (kcalGoal == null) {
                                        kcalGoal = 0.0
                                    }
                                    val questionMarkBottomSheet = QuestionMarkBottomSheet()
                                    val bundle =
                                        Bundle()
                                    bundle.putInt(
                                        "ARGS_TYPE_FROM",
                                        1
                                    )
                                    bundle.putDouble(
                                        "ARGS_CALORIES",
                                        kcalGoal
                                    )
                                    questionMarkBottomSheet.arguments = bundle
                                    // The sheet is attached to the parent fragment manager under a
                                    // fixed tag, not to the fragment's own child manager.
                                    questionMarkBottomSheet.show(
                                        fragment.parentFragmentManager,
                                        "QuestionMarkBottomSheet"
                                    )
                                }
                                "teamSettings" -> fragment.openTeamSettings()
                                "teamNotifications" ->
                                    if (AppUtils.findNavController(fragment)
                                            .currentDestination
                                            ?.id.toString()
                                        == R.id.teamsFragment.toString()
                                    ) {
                                        // Navigation runs only while the current destination is
                                        // the teams fragment. The IDs are compared as strings, so
                                        // a null destination becomes "null" and never matches. The
                                        // current openView value is forwarded to the notifications
                                        // screen before it is cleared.
                                        val bundle = Bundle()
                                        bundle.putString(
                                            "openView",
                                            fragment.openView()
                                        )
                                        AppUtils.findNavController(fragment)
                                            .navigate(
                                                R.id.notificationsFragment,
                                                bundle,
                                                null
                                            )
                                    }
                                "teamChat" -> {
                                    // Loading is turned on, then chatEvents is observed with
                                    // TeamChatObserver tied to the view lifecycle owner, so the
                                    // observation ends when the view is destroyed.
                                    ViewUtils.setLoading(fragment, true)
                                    fragment.chatViewModel().chatEvents.observe(
                                        fragment.viewLifecycleOwner,
                                        TeamChatObserver(fragment)
                                    )
                                }
                            }
                            // Resetting openView after the request is handled keeps the same
                            // request from running again on the next Success. If arguments is
                            // null, nothing is reset.
                            fragment.arguments?.putString(
                                "openView",
                                ""
                            )
                        }
                    }
                    is Response.Error -> {
                        // Only RoomDatabaseError failures lead to navigation. Other failures only
                        // hide the loading layout below.
                        if (it.failure is Failure.RoomDatabaseError) {
                            // Check network status and navigate to the appropriate screen
                            if (!fragment.networkMonitor().isConnected()) {
                                // When offline, the fragment goes home, but only if it is ready
                                // and the teams fragment is still the current destination.
                                // openView is cleared first, so the request does not survive the
                                // move.
                                if (ViewUtils.isFragmentReady(fragment, fragment)) {
                                    // Only navigate if we're actually on the teams fragment
                                    if (AppUtils.findNavController(fragment)
                                            .currentDestination?.id.toString() ==
                                        R.id.teamsFragment.toString()
                                    ) {
                                        fragment.arguments?.putString("openView", "")
                                        AppUtils.findNavController(fragment)
                                            .navigate(
                                                R.id.homeFragment,
                                                Bundle(),
                                                null
                                            )
                                    }
                                }
                            } else if (ViewUtils.isFragmentReady(fragment, fragment)) {
                                // Only navigate if we're actually on the teams fragment
                                if (AppUtils.findNavController(fragment)
                                        .currentDestination?.id.toString() ==
                                    R.id.teamsFragment.toString()
                                ) {
                                    // openView is captured before it is cleared, so it can still
                                    // choose the target. Example: "joinTeamWithCode" opens the
                                    // waiting room and passes the value on, while an empty or
                                    // unknown value opens the join team screen.
                                    val openView = fragment.openView()
                                    fragment.arguments?.putString("openView", "")
                                    when (openView) {
                                        "waitingRooms", "createTeam", "filterWaitingRooms", "joinTeamWithCode" -> {
                                            println("openview redirect createTeam")

                                            // The waiting room is entered with slide animations in
                                            // both directions, and the reverse pair is used when
                                            // it is popped.
                                            AppUtils.findNavController(
                                                fragment
                                            ).navigate(
                                                R.id.waitingRoomFragment,
                                                bundleOf("openView" to openView),
                                                NavOptions.Builder()
                                                    .setEnterAnim(R.anim.slide_in_right)
                                                    .setExitAnim(R.anim.slide_out_left)
                                                    .setPopEnterAnim(R.anim.slide_in_left).setPopExitAnim(R.anim.slide_out_right)
                                                    .build()
                                            )
                                        }
                                        else -> {
                                            AppUtils.findNavController(
                                                fragment
                                            ).navigate(
                                                R.id.action_teamsFragment_to_joinTeamScreenFragment,
                                                Bundle(),
                                                null
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // This runs after both the Success and the Error case, so the loading overlay is
                // hidden whenever branch 1 handles a Response.
                ViewUtils.setVisible(fragment.binding!!.loadingLayout.root, false)
            }

            else -> if (value != null) {
                // Any non-null value produces the same alert, and its content is never inspected.
                // All three strings come from resources, so they follow the device locale.
                val title = fragment.getString(R.string.alert_title_error)
                val description = fragment.getString(R.string.alert_description_error)
                val acceptButton = fragment.getString(R.string.emoji_alert_description_error)
                ViewUtils.showAlert(
                    fragment,
                    AlertDialobOject(
                        title,
                        description,
                        0,
                        acceptButton,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        true
                    )
                )
            }
        }
    }
}
