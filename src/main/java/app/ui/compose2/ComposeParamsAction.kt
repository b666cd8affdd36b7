/*
 * Renders one of two composables when invoked, chosen by kind: kinds 0 and 1 draw
 * UiHelpers.PlanWaterHeader, and every other kind passes the same params and user to c_2.l
 * instead.
 */
package app.ui.compose2

import androidx.compose.runtime.Composable
import app.ui2.UiHelpers
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User

class ComposeParamsAction(
    private val composeParams: ComposeParams,
    private val user: User,
    flags: Int,
    private val kind: Int,
) {
    @Composable
    operator fun invoke() {
        when (kind) {
            0, 1 -> UiHelpers.PlanWaterHeader(
                composeParams = composeParams,
                user = user
            )

            else -> com.bumptech.glide.c_2.l(
                composeParams,
                user
            )
        }
    }
}
