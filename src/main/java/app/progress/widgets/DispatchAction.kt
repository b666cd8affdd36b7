package app.progress.widgets

import app.plan.banner.PlanUiState
import app.ui.compose.ActionRunner
import app.progress.DietLaunchAction
import app.support.VpnStateHolder
import java.util.UUID

/**
 * Runs one of several small actions on the stored target, chosen by kind.
 */
class DispatchAction(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
) : () -> Any? {
    /**
     * Each branch casts target without checking, so a target of the wrong type throws
     * ClassCastException. (The merged class's else branch, which needs a MenuEntryFragment, is in
     * DispatchActionPending.kt with the other kinds whose classes are still missing.)
     */
    override fun invoke(): Any? = when (kind) {
        4 -> { (target as ActionRunner).invoke(); Unit }
        12 -> {
            val user = (target as PlanUiState).user
            // A null user counts as no preferences here and gives 2.
            val preferences = user?.preferences
            // This is 3 only when fast preferences exist and are active. It is 2 otherwise,
            // including when preferences is null.
            if (preferences?.fastPreferences != null && user.preferences?.fastPreferences?.isActive == true) 3 else 2
        }
        // PhotoSectionContent's take-photo click: the target is its DietLaunchAction.
        20 -> { (target as DietLaunchAction).invoke(); Unit }
        // PhotoSectionContent's second-row click: the target is its fullscreen image launcher.
        21 -> { (target as app.actions.ActionRunner).invoke(); Unit }
        // Only this kind ignores target.
        27 -> UUID.randomUUID().toString()
        // VpnStateHolder.updateState's dismiss action: the target is the holder itself, and
        // dismissing hides the dialog. (Guess: the call was named SyncTask.run(); resetFlags is
        // the holder's only hide.)
        28 -> { (target as VpnStateHolder).resetFlags(); Unit }
        // The other kinds are in DispatchActionPending.kt until their classes exist.
        else -> throw IllegalArgumentException("DispatchAction: kind $kind is in DispatchActionPending.kt")
    }
}
