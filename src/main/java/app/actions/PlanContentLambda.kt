/*
 * Holds a fixed set of plan-screen values and replays them into the ProgressBody composable when
 * invoked. The values go through in the order the constructor declares them, minus changedFlags
 * and caseIndex. changedFlags is only a constructor parameter and is never stored, so invoke
 * cannot see it.
 */
package app.actions

import androidx.compose.runtime.Composable
import app.plan.banner.PlanUiState
import app.support.TextStyleSpec
import com.dalrivo.technologies.Draleto.refactor.data.local.models.disccount.TemporaryDiscount
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.obvaBex.ObvaBex

class PlanContentLambda(
    val planUiState: PlanUiState,
    val obvaBex: ObvaBex,
    val syncHandler: SyncHandler,
    val targetValue: Double,
    val formatter: TextStyleSpec,
    val enabled: Boolean,
    val expanded: Boolean,
    val visible: Boolean,
    val theme: lm.g0_2<*>,
    val shape: TextStyleSpec,
    val darkMode: Boolean,
    val discount: TemporaryDiscount,
    val tags: List<String>,
    val showTopBar: Boolean,
    val onDismiss: () -> Unit,
    val showHeader: Boolean,
    val showFooter: Boolean,
    changedFlags: Int,
    val caseIndex: Int,
) {
    @Composable
    operator fun invoke() {
        // Restart the composable with its recomposition flags forced
        ProgressBody(
            planUiState,
            obvaBex,
            syncHandler,
            targetValue,
            formatter,
            enabled,
            expanded,
            visible,
            theme,
            shape,
            darkMode,
            discount,
            tags,
            showTopBar,
            onDismiss,
            showHeader,
            showFooter
        )
    }
}
