/*
 * Adapts showPlanSection to a two-argument function that Compose can call with a composer and a
 * changed mask. It replays that call with the captured params, view model, Boolean and ints.
 * Whatever the branch value, invoke makes the same call and returns Unit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE") // updateChangedFlags is internal to the Compose runtime
package activitylevel

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.nutrition.progress.ProgressTrackerViewModel
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams

/**
 * Composable render lambda
 */
internal class ComposableRenderLambda(
    private val composeParams: ComposeParams,
    private val state: ProgressTrackerViewModel,
    private val goalWeightValue: Boolean,
    private val higherSpeedAndColor: Int,
    private val isLastWeekOfRecording: Int,
    private val branch: Int,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, changed: Any?): Any {
        when (this.branch) {
            0 -> {
                // The composer may be null after the cast, and an argument that is not a Composer
                // throws ClassCastException.
                composer as Composer?
                val updatedScope = updateChangedFlags(
                    this.higherSpeedAndColor or 1
                )
                // The flags come from the captured higherSpeedAndColor with the low force bit set
                // (for example, 6 becomes 7), so showPlanSection recomposes instead of skipping.
                showPlanSection(
                    composeParams,
                    this.state,
                    this.goalWeightValue,
                    composer,
                    updatedScope,
                    this.isLastWeekOfRecording
                )
            }

            else -> {
                composer as Composer?
                val updatedScope = updateChangedFlags(
                    this.higherSpeedAndColor or 1
                )
                showPlanSection(
                    composeParams,
                    this.state,
                    this.goalWeightValue,
                    composer,
                    updatedScope,
                    this.isLastWeekOfRecording
                )
            }
        }
        return Unit
    }
}
