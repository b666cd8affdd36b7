/*
 * Handles clicks for several dialogs, picking the behaviour by mode and casting the four untyped
 * slots to the types that mode expects. Mode 0 may show the notification onboarding sheet. Modes 1
 * and 3 send text through a view model and dismiss the dialog once the result arrives, and mode 2
 * is rejected. Every other mode joins a team by code. Empty input dismisses the dialog in modes 1
 * and 3 but only shows a toast in the join branch.
 */
package app.mealplan.listeners

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.liveData
import app.bottomsheet2.OnboardingNotificationBottomSheet
import app.support.PermissionChecker
import utils.ViewUtils
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.Team
import com.dalrivo.technologies.Draleto.refactor.ui.progress.profile.ProfileFragment
import com.dalrivo.technologies.Draleto.refactor.ui.teams.waitingroom.views.WaitingRoomTeams

/**
 * Slot types are checked only on click: a slot of the wrong type for the mode throws
 * ClassCastException inside onClick, not at construction.
 */
class DialogClickListener(
    val first: Any?, val second: Any?,
    val third: Any?, val fourth: Any?, val mode: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                val permission = first as PermissionChecker
                val adapter = second as PlanRecyclerAdapter
                val holder = third as FamilyPlanViewHolder
                val childfm = fourth as FragmentManager
                val isNotificationback = !permission.areNotificationsAllowed()

                // Offer the notification onboarding sheet when notifications or alarms are not allowed
                if (isNotificationback || !PermissionChecker.canScheduleAlarms(adapter.context) && !adapter.planViewModel.notificationSheetShown) {
                    // Because && binds tighter than ||, this runs whenever notifications are
                    // denied, or when alarms can't be scheduled and the sheet has not been shown
                    // yet.
                    val root = holder.binding.root
                    val notificationsEnabled = NotificationManagerCompat.from(root.context).areNotificationsEnabled()
                    if (!notificationsEnabled || !PermissionChecker.canScheduleAlarms(adapter.context)) {
                        // The flag is set before showing, so the alarm-only path above skips the
                        // sheet next time.
                        adapter.planViewModel.notificationSheetShown = true
                        val bundle = Bundle()
                        val bottomSheet = OnboardingNotificationBottomSheet()
                        bottomSheet.arguments = bundle
                        bottomSheet.show(childfm, "")
                    }
                }
            }

            1 -> {
                val textInputEditText = first as EditText
                val dialog = second as Dialog
                val familys = third as ProfileFragment

                // Only a truly empty field dismisses without sending. Whitespace passes this check
                // and is trimmed out of the question below.
                if (textInputEditText.text.toString() == "") {
                    dialog.dismiss()
                } else {
                    val profileViewModel = familys.profileViewModel
                    val question = textInputEditText.text.trim().toString()
                    val message = (fourth as TextView).text.toString()
                    // The liveData block runs sendQuestion in the view model's coroutine context
                    // once it is observed. The observer then dismisses the dialog whatever result
                    // is emitted.
                    val data = liveData(profileViewModel.coroutineContext) {
                        emit(profileViewModel.sendQuestion(question, message))
                    }
                    data.observe(familys.viewLifecycleOwner) { dialog.dismiss() }
                }
            }

            2 -> throw IllegalArgumentException("DialogClickListener: mode $mode is in DialogClickListenerPending.kt")

            3 -> {
                val messageInput = first as EditText
                val dialog = second as Dialog
                val familyMembersWaitingRoomView = third as WaitingRoomTeams
                val familyPlanUser = fourth as Team

                // Unlike mode 1, the note is sent untrimmed.
                if (messageInput.text.toString() == "") {
                    dialog.dismiss()
                } else {
                    val teamsViewModel = familyMembersWaitingRoomView.teamsViewModel
                    val message = messageInput.text.toString()
                    val data = liveData(teamsViewModel.coroutineContext) {
                        emit(teamsViewModel.updateNoteTeams(message, familyPlanUser))
                    }
                    val observer = familyMembersWaitingRoomView.viewLifecycleOwner

                    data.observe(observer) { dialog.dismiss() }
                }
            }

            else -> {
                // This branch takes every mode other than 0 to 3 and has its own slot order: code
                // field, waiting room, progress bar, dialog.
                val waitingRoom = second as WaitingRoomTeams
                val dialog = fourth as Dialog
                val codeInput = first as EditText
                if (codeInput.text.toString().isEmpty()) {
                    val message = waitingRoom.getString(R.string.header_empty_missing)
                    ViewUtils.showToast(waitingRoom, message)
                } else {
                    // The dialog closes only through the listener handed to joinTeam, which also
                    // receives the progress bar as its loading view.
                    waitingRoom.joinTeam(
                        charSequence = codeInput.text.toString(),
                        loadingView = third as ProgressBar,
                        listener = { dialog.dismiss() }
                    )
                }
            }
        }
    }
}
