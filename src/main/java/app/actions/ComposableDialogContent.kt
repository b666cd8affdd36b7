/*
 * Wraps one of three composable screens in a single object, so they can be stored and invoked
 * later without arguments. Each public constructor stores its arguments in the shared untyped
 * fields and fixes `kind`. `invoke` then switches on `kind` and casts each field back to the type
 * that constructor accepted. The same field holds a different type depending on the kind, so a
 * constructor and its `invoke` branch must be changed together.
 */
package app.actions

import androidx.compose.runtime.Composable
import androidx.compose.ui.geometry.Rect
import ui.configureplan.ConfigurationPlanViewModel
import app.progress.DietLaunchAction
import app.preferences.showCaloriesPreferences
import app.recipe.ui.RecipeComposables
import app.ui2.UiHelpers
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import app.ui.compose2.MigratePlannerFoodContinuation

/**
 * Field roles vary by kind: for kind 1, `payload` is a Rect and `content` a continuation, while
 * for kind 0 `payload` is a nullable Int and `content` an `(Int) -> Unit` callback.
 */
class ComposableDialogContent private constructor(
    private val kind: Int,
    private val changedFlags: Int,
    private val payload: Any?,
    private val secondary: Any?,
    private val flagA: Boolean,
    private val flagB: Boolean,
    private val third: Any?,
    private val flagC: Boolean,
    private val fourth: Any?,
    private val content: Any?
) {
    /**
     * Sets kind 0 (the steps progress card). The parameter types here are what make the casts in
     * branch 0 hold.
     */
    constructor(
        changedFlags: Int,
        payload: Int?,
        secondary: String,
        flagA: Boolean,
        flagB: Boolean,
        third: () -> Unit,
        fourth: () -> Unit,
        flagC: Boolean,
        content: (Int) -> Unit,
        changed: Int
    ) : this(0, changedFlags, payload, secondary, flagA, flagB, third, flagC, fourth, content)

    /**
     * Sets kind 2, which `invoke` reaches through `else`. Any kind value other than 0 or 1 would
     * also be read as these types.
     */
    constructor(
        payload: User,
        secondary: DailyRecord,
        third: ComposeParams,
        fourth: ConfigurationPlanViewModel,
        flagA: Boolean,
        flagB: Boolean,
        flagC: Boolean,
        content: (Int) -> Unit,
        changed: Int,
        changedFlags: Int
    ) : this(2, changedFlags, payload, secondary, flagA, flagB, third, flagC, fourth, content)

    /**
     * Sets kind 1 (the scaling popup). Here `secondary` holds a DietLaunchAction and `content` a
     * MigratePlannerFoodContinuation, not a callback.
     */
    constructor(
        flagA: Boolean,
        flagB: Boolean,
        payload: Rect,
        third: () -> Unit,
        secondary: DietLaunchAction,
        content: MigratePlannerFoodContinuation,
        flagC: Boolean,
        fourth: () -> Unit,
        changedFlags: Int
    ) : this(1, changedFlags, payload, secondary, flagA, flagB, third, flagC, fourth, content)

    @Composable
    operator fun invoke() {
        // The branch must match the constructor that set `kind`, or the casts below throw
        // ClassCastException when the composable runs.
        when (kind) {
            // Passes `changedFlags` first and the fields in the constructor's own order.
            0 -> UiHelpers.StepsProgressCard(
                changedFlags,
                payload as Int?,
                secondary as String,
                flagA,
                flagB,
                third as () -> Unit,
                fourth as () -> Unit,
                flagC,
                content as (Int) -> Unit
            )
            // The argument order differs from the field order: `third` comes before `secondary`,
            // and `content` before `flagC`.
            1 -> RecipeComposables.scalingPopup(
                flagA,
                flagB,
                payload as Rect,
                third as () -> Unit,
                secondary as DietLaunchAction,
                content as MigratePlannerFoodContinuation,
                flagC,
                fourth as () -> Unit
            )
            else -> showCaloriesPreferences(
                payload as User,
                secondary as DailyRecord,
                third as ComposeParams,
                fourth as ConfigurationPlanViewModel,
                flagA,
                flagB,
                flagC,
                content as (Int) -> Unit
            )
        }
    }
}
