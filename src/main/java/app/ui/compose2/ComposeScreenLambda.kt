/*
 * Stores the arguments of one of five composable calls and replays that call with the supplied
 * Composer when Compose restarts the group. The constructor chosen fixes the mode and packs
 * parameters into four untyped slots, two booleans and an int, sometimes reordered; invoke casts
 * the slots back into each target's parameter order. Modes 0, 1, 2 and 4 treat the int as the
 * stored changed mask, while mode 3 passes it as an argument.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE") // updateChangedFlags is internal to the Compose runtime
package app.ui.compose2

import android.content.Context
import androidx.compose.runtime.Composer
import app.runtime.RuntimeHelpers.updateChangedFlags
import app.healthconnect.ResourceProvider
import app.lambdas.ViewModelUtils
import app.meal.compose.MealComposables
import app.meal.summary.MealSummaryComposables
import app.paywall.PaywallActions
import app.profile.ProfileViewModel
import app.profile.data.ProfileData
import app.summary.SummaryCardData
import app.summary.style.SummaryCardStyle
import app.ui.profile.UiHelpers
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.MealItem
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.dataclass.PaywallUIState
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape

// Recomposition callback shared by several composables; mode selects which one is restarted.
class ComposeScreenLambda private constructor(
    private val mode: Int,
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
    private val flag: Boolean,
    private val otherFlag: Boolean,
    private val number: Int
) : (Composer, Int) -> Unit {

    constructor(
        mealItem: MealItem?,
        context: Context?,
        resourceProvider: ResourceProvider?,
        composeParams: ComposeParams?,
        flag: Boolean,
        otherFlag: Boolean,
        changed: Int
    ) : this(0, mealItem, context, resourceProvider, composeParams, flag, otherFlag, changed)

    /**
     * Mode 2 stores profileViewModel second, profileData third and composeParams fourth; invoke
     * restores the original order.
     */
    constructor(
        user: User?,
        flag: Boolean,
        composeParams: ComposeParams?,
        profileViewModel: ProfileViewModel?,
        profileData: ProfileData?,
        otherFlag: Boolean,
        changed: Int
    ) : this(2, user, profileViewModel, profileData, composeParams, flag, otherFlag, changed)

    /**
     * Mode 1: colors, interactionSource and shape go to slots two to four after the modifier.
     */
    constructor(
        modifier: Modifier?,
        flag: Boolean,
        otherFlag: Boolean,
        colors: P0.N3?,
        interactionSource: MutableInteractionSource?,
        shape: Shape?,
        changed: Int
    ) : this(1, modifier, colors, interactionSource, shape, flag, otherFlag, changed)

    /**
     * Mode 4: onAction lands in the fourth slot; any mode above 3 restarts the paywall screen.
     */
    constructor(
        title: String?,
        uiState: PaywallUIState?,
        paywallActions: PaywallActions?,
        flag: Boolean,
        otherFlag: Boolean,
        onAction: Function1<*, *>?,
        changed: Int
    ) : this(4, title, uiState, paywallActions, onAction, flag, otherFlag, changed)

    // The last parameter is not stored; this mode always restarts with fixed flags.
    constructor(
        flag: Boolean,
        number: Int,
        otherFlag: Boolean,
        data: SummaryCardData?,
        onSelect: Function1<*, *>?,
        onDismiss: Function0<*>?,
        style: SummaryCardStyle?,
        changed: Int
    ) : this(3, data, onSelect, onDismiss, style, flag, otherFlag, number)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changedFlags: Int) {
        // Modes 0, 1, 2 and 4 set bit 0 of the stored mask with number or 1 before
        // updateChangedFlags.
        when (mode) {
            // MealItem and Context are cast non-null, so a null stored there fails on restart.
            0 -> MealComposables.MealItemRow(
                first as MealItem,
                second as Context,
                third as ResourceProvider?,
                fourth as ComposeParams?,
                flag,
                otherFlag,
                composer,
                updateChangedFlags(number or 1)
            )

            // Argument order is modifier, both flags, colors, interactionSource, shape, as in the
            // mode 1 constructor rather than the slot order.
            1 -> P0.P3.b(
                first as Modifier?,
                flag,
                otherFlag,
                second as P0.N3?,
                third as MutableInteractionSource?,
                fourth as Shape?,
                composer,
                updateChangedFlags(number or 1)
            )

            // Every slot is cast non-null here, so a null user, composeParams, view model or
            // profile data fails on restart.
            2 -> UiHelpers.ProfileHeaderCard(
                first as User,
                flag,
                fourth as ComposeParams,
                second as ProfileViewModel,
                third as ProfileData,
                otherFlag,
                composer,
                updateChangedFlags(number or 1)
            )

            // number is the card's second argument, and the fixed constant 196663 is passed as the
            // mask.
            3 -> MealSummaryComposables.MealSummaryCard(
                flag,
                number,
                otherFlag,
                first as SummaryCardData?,
                second as ((Any?) -> Unit)?,
                third as (() -> Unit)?,
                fourth as SummaryCardStyle?,
                composer,
                updateChangedFlags(196663)
            )

            else -> ViewModelUtils.PaywallScreen(
                first as String?,
                second as PaywallUIState?,
                third as PaywallActions,
                flag,
                otherFlag,
                fourth as ((Any?) -> Unit)?,
                composer,
                updateChangedFlags(number or 1)
            )
        }
    }
}
