package app.paywall

import android.content.Context
import android.view.View
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import app.callbacks.ActionDispatcher
import app.callbacks.ToolbarIconType
import app.healthconnect2.PurchaseResult
import app.menu.MenuViewModel
import app.plans.PaywallState
import app.recompose.ComposableRestartLambda
import app.restart.ScreenRestartLambda
import app.ui.compose2.UiActionLambda2
import app.ui.screens.ProgressActionBar
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.products.ProductBillingClient
import com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.dataclass.PaywallProductUiState
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.compose.ClickCallbackAction
import paywall.PaywallViewModel
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.compose.ui.text.TextStyle
import modifiers.ClickModifiers

/**
 * Renders a product plan card.
 */
fun ProductPlanCard(
    product: AvailableProduct?,
    onProductClick: ((AvailableProduct?) -> Unit)?,
    composer: Composer?,
    changed: Int
) {
    // Recomposition is skipped only when (dirty and 0x5b) equals 18 (2 + 16), the bits left when
    // both argument checks return false, and I() also returns true.
    val composerImpl = composer as Composer
    composerImpl.startRestartGroup(-1899569106)
    // Bits 4/2 record the product check and bits 32/16 the callback check; 0xe and 0x70 below read
    // these same two fields.
    val dirty = changed or (if (composerImpl.changed(product)) 4 else 2) or (if (composerImpl.changedInstance(onProductClick)) 32 else 16)
    if ((dirty and 0x5b) != 18 || !composerImpl.skipping) {
        composerImpl.startReplaceGroup(1635444409)
        composerImpl.startReplaceGroup(1635431578)
        val modifierCompanion = Modifier
        val horizontalPadding = 20f
        var cardModifier: Modifier = modifierCompanion.padding(horizontal = horizontalPadding.dp).fillMaxWidth()
        // A current plan gets a 10-radius background of 2131101117 with a 1-wide 2131101118
        // border; a null product gets neither this nor the plain background below.
        if (product != null && product.isCurrentPlan) {
            val backgroundColor = G.n_2.T(composerImpl, 2131101117)
            val cornerRadius = 10f
            cardModifier = cardModifier.l(
                h0.y_2.i(
                    h0.y_2.g(
                        modifierCompanion,
                        backgroundColor,
                        RoundedCornerShape(cornerRadius.dp)
                    ),
                    1f,
                    G.n_2.T(composerImpl, 2131101118),
                    RoundedCornerShape(cornerRadius.dp)
                )
            )
        }
        composerImpl.endReplaceGroup()
        // Only a non-null product that is not the current plan gets the flat 2131101116
        // background, keeping the two card looks exclusive.
        val backgroundModifier = if (product != null && !product.isCurrentPlan) {
            cardModifier.l(h0.y_2.g(modifierCompanion, G.n_2.T(composerImpl, 2131101116), RoundedCornerShape(10.dp)))
        } else {
            cardModifier
        }
        composerImpl.endReplaceGroup()
        val verticalPadding = 16f
        val paddedModifier = backgroundModifier.padding(start = 14.dp, top = verticalPadding.dp, end = horizontalPadding.dp, bottom = verticalPadding.dp)
        composerImpl.startReplaceGroup(1635455237)
        // This is true when the product field reads 4 or the callback field reads 32, so the
        // stored ActionDispatcher is rebuilt whenever either argument changed and reused
        // otherwise.
        val invalid = ((dirty and 0xe) == 4) or ((dirty and 0x70) == 32)
        var clickSlot = composerImpl.rememberedValue()
        if (invalid || clickSlot == T0.l.a) {
            clickSlot = ActionDispatcher(product, onProductClick, 14)
            composerImpl.updateRememberedValue(clickSlot)
        }
        val onCardClick = clickSlot as () -> Unit
        composerImpl.endReplaceGroup()
        val clickableModifier = ClickModifiers.noRippleClickable(paddedModifier, onCardClick)
        val rowAlignment = Alignment.CenterVertically
        val startArrangement = Arrangement.Start
        val rowMeasurePolicy = p0.z0_2.a(startArrangement, rowAlignment, composerImpl, 48)
        val rowKeyHash = composerImpl.compositeKeyHashCode.hashCode()
        val rowLocalMap = composerImpl.currentCompositionLocalMap
        val rowModifier = j1.a_2.c(composerImpl, clickableModifier)
        val nodeConstructor = J1.g_2.b
        composerImpl.startReusableNode()
        if (composerImpl.inserting) {
            composerImpl.createNode(nodeConstructor)
        } else {
            composerImpl.useNode()
        }
        val setMeasurePolicy = J1.g_2.f
        T0.t_2.K(setMeasurePolicy, composerImpl, rowMeasurePolicy)
        val setLocalMap = J1.g_2.e
        T0.t_2.K(setLocalMap, composerImpl, rowLocalMap)
        val setCompositeKeyHash = J1.g_2.g
        T0.t_2.A(composerImpl, rowKeyHash, setCompositeKeyHash)
        val nodeUpdate = J1.g_2.h
        T0.t_2.G(composerImpl, nodeUpdate)
        val setModifier = J1.g_2.d
        T0.t_2.K(setModifier, composerImpl, rowModifier)
        // This is null when product is null, so the title and price below fall back to empty
        // strings.
        val productUiState: PaywallProductUiState? = product?.let {
            it.productBillingClient.fetchPaywallProductUiState(
                source = ProductBillingClient.PaywallProductUIStateSource.CHANGE_PLAN
            )
        }
        val columnMeasurePolicy = p0.v_2.a(Arrangement.Top, Alignment.Start, composerImpl, 0)
        val columnKeyHash = composerImpl.compositeKeyHashCode.hashCode()
        val columnLocalMap = composerImpl.currentCompositionLocalMap
        val columnModifier = j1.a_2.c(composerImpl, modifierCompanion)
        composerImpl.startReusableNode()
        if (composerImpl.inserting) {
            composerImpl.createNode(nodeConstructor)
        } else {
            composerImpl.useNode()
        }
        T0.t_2.K(setMeasurePolicy, composerImpl, columnMeasurePolicy)
        T0.t_2.K(setLocalMap, composerImpl, columnLocalMap)
        P6.b_2.s(columnKeyHash, composerImpl, setCompositeKeyHash, composerImpl, nodeUpdate)
        T0.t_2.K(setModifier, composerImpl, columnModifier)
        val titleRowMeasurePolicy = p0.z0_2.a(startArrangement, Alignment.Top, composerImpl, 0)
        val titleRowKeyHash = composerImpl.compositeKeyHashCode.hashCode()
        val titleRowLocalMap = composerImpl.currentCompositionLocalMap
        val titleRowModifier = j1.a_2.c(composerImpl, modifierCompanion)
        composerImpl.startReusableNode()
        if (composerImpl.inserting) {
            composerImpl.createNode(nodeConstructor)
        } else {
            composerImpl.useNode()
        }
        T0.t_2.K(setMeasurePolicy, composerImpl, titleRowMeasurePolicy)
        T0.t_2.K(setLocalMap, composerImpl, titleRowLocalMap)
        P6.b_2.s(titleRowKeyHash, composerImpl, setCompositeKeyHash, composerImpl, nodeUpdate)
        T0.t_2.K(setModifier, composerImpl, titleRowModifier)
        val productTitle = productUiState?.productTitle ?: ""
        val localTextStyle = LocalTextStyle
        y0.z_2.b(
            productTitle,
            null,
            U1.X.a(
                composerImpl.consume(localTextStyle) as TextStyle,
                G.n_2.T(composerImpl, 2131099847),
                15.sp,
                null,
                FontFamily(Font(2131296257)),
                0L,
                null,
                0,
                0L,
                null,
                null,
                16777180
            ),
            null,
            0,
            false,
            0,
            0,
            null,
            null,
            composerImpl,
            0,
            1018
        )
        composerImpl.startReplaceGroup(-1987003384)
        // The extra line shows only for these two store IDs; a null storeID matches neither.
        if (listOf("family_plan", "family_plan_free_trial").contains(productUiState?.storeID)) {
            y0.z_2.b(
                ud.a_2.i(
                    modifierCompanion,
                    4f,
                    composerImpl,
                    2132019745,
                    composerImpl
                ),
                null,
                U1.X.a(
                    composerImpl.consume(localTextStyle) as TextStyle,
                    G.n_2.T(composerImpl, 2131099847),
                    14.sp,
                    null,
                    FontFamily(Font(2131296258)),
                    0L,
                    null,
                    0,
                    0L,
                    null,
                    null,
                    16777180
                ),
                null,
                0,
                false,
                0,
                0,
                null,
                null,
                composerImpl,
                0,
                1018
            )
        }
        composerImpl.endReplaceGroup()
        composerImpl.endNode()
        p0.d_2.h(composerImpl, modifierCompanion.height(10.dp))
        val priceByMonth = productUiState?.priceByMonth ?: ""
        y0.z_2.b(
            priceByMonth,
            null,
            U1.X.a(
                composerImpl.consume(localTextStyle) as TextStyle,
                G.n_2.T(composerImpl, 2131099847),
                15.sp,
                null,
                FontFamily(Font(2131296258)),
                0L,
                null,
                0,
                0L,
                null,
                null,
                16777180
            ),
            null,
            0,
            false,
            0,
            0,
            null,
            null,
            composerImpl,
            0,
            1018
        )
        composerImpl.endNode()
        if (!(1.0f > 0.0)) {
            q0.a_2.a("invalid weight; must be greater than zero")
        }
        ud.a_2.j(1.0f, true, composerImpl)
        // The current plan shows a 24-size tinted check icon; every other case, including a null
        // product, shows an empty 24-size circle with a 1.2-wide outline.
        if (product != null && product.isCurrentPlan) {
            composerImpl.startReplaceGroup(-142200536)
            val iconModifier = modifierCompanion.size(24.dp)
            val checkPainter = H7.u_2.k0(2131232370, composerImpl, 0)
            val tintColor = G.n_2.T(composerImpl, 2131099847)
            h0.y_2.c(
                checkPainter,
                "",
                iconModifier,
                null,
                null,
                0.0f,
                q1.k_2(tintColor, 5),
                composerImpl,
                440,
                56
            )
            composerImpl.endReplaceGroup()
        } else {
            composerImpl.startReplaceGroup(-141899898)
            val circleSizeModifier = modifierCompanion.size(24.dp)
            val transparentColor = q1.r_2.j
            val circleShape = CircleShape
            val circleModifier = h0.y_2.i(
                h0.y_2.g(circleSizeModifier, transparentColor, circleShape),
                1.2f,
                G.n_2.T(composerImpl, 2131099847),
                circleShape
            )
            val boxMeasurePolicy = p0.p_2.d(Alignment.TopStart, false)
            val boxKeyHash = composerImpl.compositeKeyHashCode.hashCode()
            val boxLocalMap = composerImpl.currentCompositionLocalMap
            val boxModifier = j1.a_2.c(composerImpl, circleModifier)
            composerImpl.startReusableNode()
            if (composerImpl.inserting) {
                composerImpl.createNode(nodeConstructor)
            } else {
                composerImpl.useNode()
            }
            T0.t_2.K(setMeasurePolicy, composerImpl, boxMeasurePolicy)
            T0.t_2.K(setLocalMap, composerImpl, boxLocalMap)
            P6.b_2.s(boxKeyHash, composerImpl, setCompositeKeyHash, composerImpl, nodeUpdate)
            T0.t_2.K(setModifier, composerImpl, boxModifier)
            composerImpl.endNode()
            composerImpl.endReplaceGroup()
        }
        composerImpl.endNode()
    } else {
        composerImpl.skipToGroupEnd()
    }
    val scope = composerImpl.endRestartGroup()
    // The stored lambda gets the original changed value, not dirty, so the next run recomputes the
    // argument bits itself.
    if (scope != null) {
        scope.d = ComposableRestartLambda(product, onProductClick, changed, 5)
    }
}

/**
 * Renders the paywall content.
 */
fun PaywallContent(
    fragment: Fragment?,
    paywallViewModel: PaywallViewModel?,
    menuViewModel: MenuViewModel?,
    paywallState: PaywallState?,
    onBack: (() -> Unit)?,
    composer: Composer?,
    changed: Int
) {
    val composerImpl = composer as Composer
    composerImpl.startRestartGroup(1909882874)
    // Only onBack is tracked here: bit 16384 means it changed and 8192 means it did not, and
    // 0xe000 below reads that field.
    val dirty = changed or (if (composerImpl.changedInstance(onBack)) 16384 else 8192)
    val context = composerImpl.consume(AndroidCompositionLocals_androidKt.b) as Context
    val viewContext = (composerImpl.consume(AndroidCompositionLocals_androidKt.f) as View).context
    val activity = D.c_2.N(viewContext)
    composerImpl.startReplaceGroup(2055538380)
    // The selected plan starts as null and survives recomposition because it is created only when
    // the slot is still empty.
    var selectedPlanSlot = composerImpl.rememberedValue()
    val emptySlot = T0.l.a
    if (selectedPlanSlot == emptySlot) {
        selectedPlanSlot = mutableStateOf(null)
        composerImpl.updateRememberedValue(selectedPlanSlot)
    }
    val selectedPlanState = selectedPlanSlot as MutableState<Any?>
    // The loading flag starts false and is kept the same way, so it is created once per slot.
    var loadingSlot = A3.a_2.f(composerImpl, false, 2055540141)
    if (loadingSlot == emptySlot) {
        loadingSlot = mutableStateOf(false)
        composerImpl.updateRememberedValue(loadingSlot)
    }
    val showLoading = loadingSlot as MutableState<Boolean>
    composerImpl.endReplaceGroup()
    val observableData = menuViewModel?.observableData
    composerImpl.startReplaceGroup(2055543003)
    if (observableData != null) {
        K7.e_2.a0(observableData, observableData.value, composerImpl, 8)
    }
    composerImpl.endReplaceGroup()
    // This is null when paywallState is null.
    val productBillingClient = paywallViewModelState(paywallState)
    val availableProducts = paywallViewModel?.availableProducts?.value
    composerImpl.startReplaceGroup(2055548136)
    // The derived product holder is rebuilt when either the product list or the billing client
    // changes, so the list never reads a holder built from stale inputs.
    val invalid = composerImpl.changed(availableProducts) or composerImpl.changed(productBillingClient)
    var derivedSlot = composerImpl.rememberedValue()
    if (invalid || derivedSlot == emptySlot) {
        derivedSlot = derivedStateOf(ActionDispatcher(paywallViewModel, productBillingClient, 13))
        composerImpl.updateRememberedValue(derivedSlot)
    }
    val derivedProducts = derivedSlot as State<*>
    composerImpl.endReplaceGroup()
    val listState = r0.C_2.a(0, composerImpl, 3)
    val purchaseResultFlow = paywallViewModel?.purchaseResultFlow
    composerImpl.startReplaceGroup(2055582299)
    // Without a flow there is no state to read, so purchaseResult stays null.
    val purchaseState = if (purchaseResultFlow == null) null else T0.t_2.p(purchaseResultFlow, composerImpl, 8)
    composerImpl.endReplaceGroup()
    val purchaseResult = if (purchaseState != null) purchaseState.value as PurchaseResult? else null
    // The action receives the same selectedPlanState and showLoading holders the screen reads,
    // together with the current purchaseResult.
    T0.t_2.g(
        PagerUpdateAction(
            purchaseState,
            context,
            paywallViewModel,
            selectedPlanState,
            showLoading,
            fragment,
            onBack,
            null
        ),
        composerImpl,
        purchaseResult
    )
    val modifierCompanion = Modifier
    val fillMaxSize = Modifier.fillMaxSize()
    val boxMeasurePolicy = p0.p_2.d(Alignment.TopStart, false)
    val boxKeyHash = composerImpl.compositeKeyHashCode.hashCode()
    val boxLocalMap = composerImpl.currentCompositionLocalMap
    val boxModifier = j1.a_2.c(composerImpl, fillMaxSize)
    val nodeConstructor = J1.g_2.b
    composerImpl.startReusableNode()
    if (composerImpl.inserting) {
        composerImpl.createNode(nodeConstructor)
    } else {
        composerImpl.useNode()
    }
    val setMeasurePolicy = J1.g_2.f
    T0.t_2.K(setMeasurePolicy, composerImpl, boxMeasurePolicy)
    val setLocalMap = J1.g_2.e
    T0.t_2.K(setLocalMap, composerImpl, boxLocalMap)
    val setCompositeKeyHash = J1.g_2.g
    T0.t_2.A(composerImpl, boxKeyHash, setCompositeKeyHash)
    val nodeUpdate = J1.g_2.h
    T0.t_2.G(composerImpl, nodeUpdate)
    val setModifier = J1.g_2.d
    T0.t_2.K(setModifier, composerImpl, boxModifier)
    composerImpl.startReplaceGroup(703206862)
    // The loading content is emitted only while showLoading is true; PurchaseResultHandler sets a
    // flag of this kind at the start of a completed purchase.
    if (showLoading.value) {
        V7.b_2.O(
            null,
            null,
            composerImpl,
            0,
            15
        )
    }
    composerImpl.endReplaceGroup()
    val columnMeasurePolicy = p0.v_2.a(Arrangement.Top, Alignment.Start, composerImpl, 0)
    val columnKeyHash = composerImpl.compositeKeyHashCode.hashCode()
    val columnLocalMap = composerImpl.currentCompositionLocalMap
    val columnModifier = j1.a_2.c(composerImpl, modifierCompanion)
    composerImpl.startReusableNode()
    if (composerImpl.inserting) {
        composerImpl.createNode(nodeConstructor)
    } else {
        composerImpl.useNode()
    }
    T0.t_2.K(setMeasurePolicy, composerImpl, columnMeasurePolicy)
    T0.t_2.K(setLocalMap, composerImpl, columnLocalMap)
    P6.b_2.s(columnKeyHash, composerImpl, setCompositeKeyHash, composerImpl, nodeUpdate)
    T0.t_2.K(setModifier, composerImpl, columnModifier)
    val title = Im.f_2.T(composerImpl, 2132019740)
    val iconType = ToolbarIconType.EMPTY
    composerImpl.startReplaceGroup(157789087)
    val invalidBack = (dirty and 0xe000) == 16384
    var backSlot = composerImpl.rememberedValue()
    // The back callback is rebuilt only when onBack changed, so an unchanged onBack keeps the same
    // click object.
    if (invalidBack || backSlot == emptySlot) {
        backSlot = ClickCallbackAction(28, onBack)
        composerImpl.updateRememberedValue(backSlot)
    }
    val onBackClick = backSlot as () -> Unit
    composerImpl.endReplaceGroup()
    ProgressActionBar(
        null,
        null,
        iconType,
        null,
        onBackClick,
        null,
        title,
        0.0f,
        0.0f,
        0,
        0L,
        composerImpl,
        384,
        0,
        3931
    )
    p0.d_2.h(composerImpl, modifierCompanion.height(10.dp))
    // The item content reads selectedPlanState and derivedProducts, so changes to either show up
    // in the list.
    V7.b_2.S(
        null,
        listState,
        null,
        false,
        Arrangement.spacedBy(12.dp),
        null,
        null,
        false,
        null,
        UiActionLambda2(22, selectedPlanState, derivedProducts, paywallViewModel, activity, paywallState),
        composerImpl,
        24576,
        493
    )
    val scope = ud.a_2.d(composerImpl, true, true)
    if (scope != null) {
        // This stores the original changed value, as in ProductPlanCard.
        scope.d = ScreenRestartLambda(fragment, paywallViewModel, menuViewModel, paywallState, onBack, changed, 18)
    }
}

private fun paywallViewModelState(paywallState: PaywallState?): ProductBillingClient? =
    paywallState?.productBillingClient
