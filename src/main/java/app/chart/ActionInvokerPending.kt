/*
 * A case of app.chart.ActionInvoker moved here verbatim (s11f5): library code R8 merged into the
 * class; the build uses the real library for it, and no app code constructs app.chart.ActionInvoker
 * with kind 0 (no construction of this class exists in the tree).
 *  0  androidx.compose.material3.SheetDefaultsKt.rememberSheetState: the rememberSaveable init lambda
 *     { SheetState(skipPartiallyExpanded, positionalThreshold, velocityThreshold, initialValue,
 *     confirmValueChange) } (P0.Z2 = SheetState, P0.a3_2 = SheetValue).
 */
package app.chart

import P0.Z2
import P0.a3_2
import app.navigation.ComposeNavigation
import app.plan.PlanViewModel
import app.premium.PremiumNavigator
import app.water.ContainerType
import app.water.WaterState
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.WaterPreferences
import com.dalrivo.technologies.Draleto.refactor.ui.mealPlanBuilder.MealPlanBuilderActivity
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.profile.dataclass.ReportBugEnum
import kotlin.math.roundToInt
import androidx.activity.result.ActivityResultLauncher
import androidx.navigation.NavOptions

class ActionInvokerPending(
	val kind: Int,
	val first: Any?,
	val second: Any?,
	val third: Any?,
	val fourth: Any?,
	val enabled: Boolean
) : () -> Any {

	@Suppress("UNCHECKED_CAST")
	override fun invoke(): Any {
		when (kind) {
			0 -> {
				val onClick = first as () -> Float
				val addOrders = second as () -> Float
				val uiState = third as a3_2
				val dialogHelper = fourth as (a3_2) -> Boolean
				return Z2(enabled, onClick, addOrders, uiState, dialogHelper)
			}
			else -> throw IllegalArgumentException("ActionInvokerPending: kind $kind is in ActionInvoker.kt")
		}
	}
}
