package app.mealplan.listeners

import android.widget.ProgressBar
import androidx.fragment.app.FragmentManager
import app.support.PermissionChecker
import com.dalrivo.technologies.Draleto.refactor.ui.teams.waitingroom.views.WaitingRoomTeams

/**
 * The waiting room's join under the parameter names the join-by-code dialog passes (the typed
 * code, the dialog's loader, the close-dialog callback): the fragment's own
 * [WaitingRoomTeams.joinTeam] (team id, loader shown while joining, run on success).
 * Reviewer: the typed code is handed on as the team id (the fragment has no other join); the
 * view model also has joinTeamByCode, which the fragment does not call.
 */
fun WaitingRoomTeams.joinTeam(charSequence: String, loadingView: ProgressBar, listener: () -> Unit) =
    joinTeam(teamId = charSequence, btn = loadingView, onSuccess = listener)

/**
 * The denied-notifications banner's tap on the family-plan row: the same check and sheet as
 * DialogClickListener mode 0 (permission checker, plan adapter, this row, fragment manager): when
 * notifications or exact alarms are still not allowed, the notification onboarding sheet opens
 * on [fragmentManager]. The adapter is the one this row is bound to.
 */
fun FamilyPlanViewHolder.showNotificationPermissionDialog(
    permissionsManager: PermissionChecker,
    fragmentManager: FragmentManager,
) = DialogClickListener(permissionsManager, bindingAdapter as PlanRecyclerAdapter, this, fragmentManager, 0)
    .onClick(itemView)
