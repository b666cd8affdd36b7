/*
 * Fills a LazyColumn with a single item whose content is a composable lambda built around
 * NutritionSummaryItem. Every captured field is handed to that item in constructor order. This
 * includes contentLambda, the context and the mutable state holders for the user copy, speed,
 * target calories, adjustment and visibility flags. The item therefore receives the same state
 * holder references that the code building this builder passed in.
 */
package activitylevel

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableDoubleState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import app.healthconnect.ResourceProvider
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import ui.configureplan.ConfigurationPlanViewModel

/**
 * Builder for LazyColumn content.
 */
internal class LazyColumnContentBuilder(
    private val isCaloriesMode: Boolean,
    private val composeParams: ComposeParams,
    private val currentDailyRecord: DailyRecord,
    private val configurationPlanViewModel: ConfigurationPlanViewModel,
    private val planState: ResourceProvider,
    private val contentLambda: Function1<Any?, Any>,
    private val userCopy: MutableState<UserFullResponse>,
    private val isRestoreLabelVisible: MutableState<Boolean>,
    private val context: Context,
    private val speedValueRemember: MutableDoubleState,
    private val targetCalories: MutableDoubleState,
    private val forceTargetCaloriesAnimation: MutableState<Boolean>,
    private val isAdjustmentActivated: MutableState<Boolean>,
    private val speedValueAndColor: MutableState<Pair<Double, Long>>,
    private val goalWeightWithSelectedMetric: MutableDoubleState,
    private val isWeightSettingsVisible: MutableState<Boolean>,
    private val isCalorieBottomVisible: MutableState<Boolean>,
) : Function1<LazyListScope, Any> {
    
    override fun invoke(lazyListScope: LazyListScope): Any {
        // The item has no key or contentType, so the lazy list identifies it by its index.
        lazyListScope.item(
            content = composableLambdaInstance(
                -680619461, true,
                NutritionSummaryItem(
                    isCaloriesMode,
                    composeParams,
                    currentDailyRecord,
                    configurationPlanViewModel,
                    planState,
                    contentLambda,
                    userCopy,
                    isRestoreLabelVisible,
                    context,
                    speedValueRemember,
                    targetCalories,
                    forceTargetCaloriesAnimation,
                    isAdjustmentActivated,
                    speedValueAndColor,
                    goalWeightWithSelectedMetric,
                    isWeightSettingsVisible,
                    isCalorieBottomVisible,
                )
            )
        )
        // Unit is returned only to satisfy the Any return type of Function1.
        return Unit
    }
}
