/*
 * Re-runs PlanContent with a stored set of arguments each time it is called as a (Composer, Int)
 * -> Unit function. The constructor captures the twenty-four content arguments plus a branch
 * selector. Invoke passes them to PlanContent in constructor order, followed by the supplied
 * composer and a changed mask. All three branches make the same call. The mask is always
 * updateChangedFlags(1), whatever changed value the caller passes in.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE") // updateChangedFlags is internal to the Compose runtime
package app.plan2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.actions.DashboardEventHandler
import app.plan.banner.PlanUiState
import com.dalrivo.technologies.Draleto.refactor.data.local.models.disccount.TemporaryDiscount
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.obvaBex.ObvaBex
import app.profile.ProfileViewModel
import app.ui.modifier.ModifierCompanion

/**
 * Holds every PlanContent argument so the content can be recomposed later with a new composer. The
 * nullable obvaBex, discountState and dialogState are passed on as they are.
 */
class PlanStateInvoker(
    private val planUIState: PlanUiState,
    private val obvaBex: ObvaBex?,
    private val profile: ProfileViewModel,
    private val fontScale: Float,
    private val badge: DashboardEventHandler,
    private val price: Double,
    private val discountState: TextStyleSpec?,
    private val isPremium: Boolean,
    private val isLoading: Boolean,
    private val title: String,
    private val showBanner: Boolean,
    private val onPrimaryClick: ModifierCompanion,
    private val onSecondaryClick: ModifierCompanion,
    private val onDiscountClick: TextStyleSpec,
    private val hasDiscount: Boolean,
    private val temporaryDiscount: TemporaryDiscount,
    private val items: List<Any>,
    private val showHeader: Boolean,
    private val showFooter: Boolean,
    private val onConfirm: () -> Unit,
    private val onCancel: () -> Unit,
    private val dialogState: DialogState?,
    private val canEdit: Boolean,
    private val canDelete: Boolean,
    // Accepted for the constructor signature; not used by invoke.
    changed: Int,
    private val branch: Int
) : Function2<Composer, Int, Unit> {
    /**
     * The composer is passed straight through to PlanContent, so this must run inside composition
     * on the runtime's composer. The changed parameter is read by no branch.
     */
    override fun invoke(
        composer: Composer,
        changed: Int
    ) {
        // Branch 0, 1 or any other value gives an identical PlanContent call, so the selector has
        // no effect on the output.
        when (branch) {
            // A mask of 1 sets only the lowest changed bit. Compose treats that bit as a forced
            // recomposition, so PlanContent does not skip its body even when the stored arguments
            // equal the ones from the last pass. No per-parameter bits are set, so every argument
            // is treated as unknown.
            0 -> PlanContent(
                planUIState,
                obvaBex,
                profile,
                fontScale,
                badge,
                price,
                discountState,
                isPremium,
                isLoading,
                title,
                showBanner,
                onPrimaryClick,
                onSecondaryClick,
                onDiscountClick,
                hasDiscount,
                temporaryDiscount,
                items,
                showHeader,
                showFooter,
                onConfirm,
                onCancel,
                dialogState,
                canEdit,
                canDelete,
                composer,
                updateChangedFlags(1)
            )

            // Same arguments, composer and forced mask as branch 0.
            1 -> PlanContent(
                planUIState,
                obvaBex,
                profile,
                fontScale,
                badge,
                price,
                discountState,
                isPremium,
                isLoading,
                title,
                showBanner,
                onPrimaryClick,
                onSecondaryClick,
                onDiscountClick,
                hasDiscount,
                temporaryDiscount,
                items,
                showHeader,
                showFooter,
                onConfirm,
                onCancel,
                dialogState,
                canEdit,
                canDelete,
                composer,
                updateChangedFlags(1)
            )

            else -> {
                // Same call again, so an unexpected branch value still draws the plan content.
                PlanContent(
                    planUIState,
                    obvaBex,
                    profile,
                    fontScale,
                    badge,
                    price,
                    discountState,
                    isPremium,
                    isLoading,
                    title,
                    showBanner,
                    onPrimaryClick,
                    onSecondaryClick,
                    onDiscountClick,
                    hasDiscount,
                    temporaryDiscount,
                    items,
                    showHeader,
                    showFooter,
                    onConfirm,
                    onCancel,
                    dialogState,
                    canEdit,
                    canDelete,
                    composer,
                    updateChangedFlags(1)
                )
            }
        }
    }
}
