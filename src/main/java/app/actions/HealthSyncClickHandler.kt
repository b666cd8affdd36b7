/*
 * Two click handlers that first log a "steps" chevron tap and then branch on whether the current
 * user is premium. For premium users, HealthSyncClickHandler re-emits ProgressTrackerViewModel's
 * health-sync state with its first field set to true. HandleClickHandler instead pushes a
 * StepsGoalUIState built from the user's saved step target. Every non-premium user, including a
 * null user, gets the paywall with the "HEALTH_SYNC" source.
 */
package app.actions

import android.content.Context
import androidx.compose.runtime.State
import app.healthconnect.PayWallLauncher
import app.nutrition.progress.ProgressTrackerViewModel
import app.plan.PlanViewModel
import app.plan.banner.PlanUiState
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.StepsGoalUIState
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.TypesSteps

class HealthSyncClickHandler(
    private val viewModel: PlanViewModel,
    private val context: Context,
    private val progressViewModel: ProgressTrackerViewModel,
    private val userState: State<PlanUiState>
) : () -> Unit {
    override fun invoke() {
        viewModel.analytics.logPlanOthersChevronTap("steps")
        // A null user or null premium result counts as not premium, because null == true is false.
        if (userState.value.user?.isPremium() == true) {
            val state =
                progressViewModel.syncHealthDataState.value
            // copy(true) replaces only the first constructor field. If the current state is null,
            // null is passed to updateSyncHealthData.
            progressViewModel.updateSyncHealthData(state?.copy(true))
        } else {
            PayWallLauncher.launchPayWall(context, "HEALTH_SYNC")
        }
    }

}

class HandleClickHandler(
    private val viewModel: PlanViewModel,
    private val context: Context,
    private val progressViewModel: ProgressTrackerViewModel,
    private val userState: State<PlanUiState>
) : () -> Unit {
    override fun invoke() {
        viewModel.analytics.logPlanOthersChevronTap("steps")
        if (userState.value.user?.isPremium() == true) {
            val current = userState.value.user
            val currentSteps = current?.preferences?.stepsPreferences?.target
            // Only the three preset goals map to a step option
            val matchedStep = when (currentSteps) {
                TypesSteps.THREE_THOUSAND_STEPS.intValue -> TypesSteps.THREE_THOUSAND_STEPS
                TypesSteps.SIX_THOUSAND_STEPS.intValue -> TypesSteps.SIX_THOUSAND_STEPS
                TypesSteps.TEN_THOUSAND_STEPS.intValue -> TypesSteps.TEN_THOUSAND_STEPS
                else -> null
            }
            // A missing target, or one that matches none of the three presets, is still passed as
            // currentSteps, with matchedStep null.
            progressViewModel.updateStepsGoal(

                StepsGoalUIState(
                    true,
                    true,
                    currentSteps,
                    matchedStep
                )
            )
        } else {
            PayWallLauncher.launchPayWall(context, "HEALTH_SYNC")
        }
    }

}
