/*
 * Wraps showSpeedEstimate as a two-argument function that Compose can call with a composer. It
 * forwards the captured user, speed value, speedAndThumbColor pair, daily record, params and
 * onQuantityChange unchanged.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE") // updateChangedFlags is internal to the Compose runtime
package activitylevel

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import app.ui.lambdas.NutritionInputLambda
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User

internal class SpeedThumbRenderLambda(
    private val user: User,
    private val speedValue: Double,
    private val speedAndThumbColor: Pair<String, String>,
    private val currentDailyRecord: DailyRecord,
    private val composeParams: ComposeParams,
    private val onQuantityChange: NutritionInputLambda,
    // Not read: the changed flags passed below are fixed
    @Suppress("UNUSED_PARAMETER") changed: Int,
) : Function2<Any?, Any?, Any> {
    override fun invoke(param1: Any?, param2: Any?): Any {
        // A first argument that is not a Composer throws ClassCastException, while a null composer
        // passes through as null.
        val composer = param1 as Composer?
        val changedFlag = updateChangedFlags(0x8001)
        // The arguments follow the parameter order of showSpeedEstimate, with the composer and
        // flags last.
        showSpeedEstimate(user, speedValue, speedAndThumbColor, currentDailyRecord, composeParams, onQuantityChange, composer, changedFlag)
        return Unit
    }
}
