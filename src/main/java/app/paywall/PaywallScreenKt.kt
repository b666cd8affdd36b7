/*
 * Draws the plan-selection paywall with Jetpack Compose: PaywallContent lays out a toolbar and a
 * lazy list of plans, and ProductPlanCard draws one plan row with its title, monthly price and a
 * selection marker. PaywallContent keeps the selected plan and a loading flag in remembered state.
 * It passes them, with the view models, to the list content and to an effect that reacts to
 * purchase results, and it shows a loading overlay while the flag is true. Each card reads its
 * texts from the product's billing client using the change-plan source and sends taps through a
 * remembered dispatcher.
 */
package app.paywall

import android.content.Context
import android.view.View
import app.callbacks.ActionDispatcher
import app.callbacks.ToolbarIconType
import app.healthconnect2.PurchaseResult
import app.menu.MenuViewModel
import app.plans.PaywallState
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
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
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
import modifiers.ClickModifiers
import app.onboarding.handlers.PagerUpdateAction

/**
 * Renders a product plan card.
 */
@Composable
fun ProductPlanCard(
    product: AvailableProduct?,
    onProductClick: ((AvailableProduct?) -> Unit)?,
) {
    val modifierCompanion = Modifier
    val horizontalPadding = 20f
    // Every card starts with 20 dp horizontal padding and full width; the current plan then adds a
    // filled, bordered background with 10 dp rounded corners.
    var cardModifier: Modifier = modifierCompanion.padding(horizontal = horizontalPadding.dp).fillMaxWidth()
    if (product != null && product.isCurrentPlan) {
        val backgroundColor = colorResource(2131101117)
        val cornerRadius = 10f
        cardModifier = cardModifier.then(
            modifierCompanion.background(
                backgroundColor,
                RoundedCornerShape(cornerRadius.dp)
            ).border(
                1f.dp,
                colorResource(2131101118),
                RoundedCornerShape(cornerRadius.dp)
            )
        )
    }
    // Other plans get a different background color with the same 10 dp corners and no border. A
    // null product gets no background at all, so it keeps only the padding and width.
    val backgroundModifier = if (product != null && !product.isCurrentPlan) {
        cardModifier.then(modifierCompanion.background(colorResource(2131101116), RoundedCornerShape(10.dp)))
    } else {
        cardModifier
    }
    val verticalPadding = 16f
    // The inner padding is uneven: 14 dp at the start, 20 dp at the end and 16 dp at top and
    // bottom. It comes after the background, so the content sits inside the colored area.
    val paddedModifier = backgroundModifier.padding(start = 14.dp, top = verticalPadding.dp, end = horizontalPadding.dp, bottom = verticalPadding.dp)
    // The stored ActionDispatcher is rebuilt whenever product or the callback changed and reused
    // otherwise.
    val onCardClick: () -> Unit = remember(product, onProductClick) {
        ActionDispatcher(product, onProductClick, 14)
    }
    // Taps are handled without a ripple, and the clickable area covers the whole padded card.
    val clickableModifier = ClickModifiers.noRippleClickable(paddedModifier, onCardClick)
    val rowAlignment = Alignment.CenterVertically
    val startArrangement = Arrangement.Start
    Row(clickableModifier, horizontalArrangement = startArrangement, verticalAlignment = rowAlignment) {
        // A null product gives a null UI state, and then the title and price below fall back to
        // empty strings.
        val productUiState: PaywallProductUiState? = product?.let {
            it.productBillingClient.fetchPaywallProductUiState(
                source = ProductBillingClient.PaywallProductUIStateSource.CHANGE_PLAN
            )
        }
        Column(modifierCompanion) {
            Row(modifierCompanion, horizontalArrangement = startArrangement) {
                val productTitle = productUiState?.productTitle ?: ""
                val localTextStyle = LocalTextStyle
                BasicText(
                    productTitle,
                    style = localTextStyle.current.copy(
                        color = colorResource(2131099847),
                        fontSize = 15.sp,
                        fontFamily = FontFamily(Font(2131296257)),
                    ),
                )
                // The extra label appears only when the store ID is one of the two family-plan
                // IDs. A null UI state gives a null ID, which matches neither.
                if (listOf("family_plan", "family_plan_free_trial").contains(productUiState?.storeID)) {
                    Spacer(modifierCompanion.width(4.dp))
                    BasicText(
                        stringResource(2132019745),
                        style = localTextStyle.current.copy(
                            color = colorResource(2131099847),
                            fontSize = 14.sp,
                            fontFamily = FontFamily(Font(2131296258)),
                        ),
                    )
                }
            }
            Spacer(modifierCompanion.height(10.dp))
            val priceByMonth = productUiState?.priceByMonth ?: ""
            BasicText(
                priceByMonth,
                style = LocalTextStyle.current.copy(
                    color = colorResource(2131099847),
                    fontSize = 15.sp,
                    fontFamily = FontFamily(Font(2131296258)),
                ),
            )
        }
        // The weighted spacer takes the leftover width and pushes the marker to the end of the
        // row.
        Spacer(modifierCompanion.weight(1.0f, true))
        // The current plan shows a tinted 24 dp check image. Any other plan, and a null product,
        // shows an empty 24 dp circle with a 1.2 dp outline.
        if (product != null && product.isCurrentPlan) {
            val iconModifier = modifierCompanion.size(24.dp)
            val checkPainter = painterResource(2131232370)
            val tintColor = colorResource(2131099847)
            Image(
                checkPainter,
                "",
                iconModifier,
                colorFilter = ColorFilter.tint(tintColor),
            )
        } else {
            val circleSizeModifier = modifierCompanion.size(24.dp)
            val transparentColor = Color.Transparent
            val circleShape = CircleShape
            val circleModifier = circleSizeModifier.background(transparentColor, circleShape).border(
                1.2f.dp,
                colorResource(2131099847),
                circleShape
            )
            Box(circleModifier)
        }
    }
}

/**
 * Renders the paywall content.
 */
@Composable
fun PaywallContent(
    fragment: Fragment?,
    paywallViewModel: PaywallViewModel?,
    menuViewModel: MenuViewModel?,
    paywallState: PaywallState?,
    onBack: (() -> Unit)?,
) {
    val context = LocalContext.current
    val viewContext = LocalView.current.context
    val activity = D.c_2.N(viewContext)
    // The selected plan starts as null and survives recomposition because it is created only
    // once.
    val selectedPlanState: MutableState<Any?> = remember { mutableStateOf(null) }
    // The loading flag starts false and is kept the same way, so it is created once.
    val showLoading: MutableState<Boolean> = remember { mutableStateOf(false) }
    // The menu data is observed only when both the menu view model and its data are present.
    val observableData = menuViewModel?.observableData
    if (observableData != null) {
        observableData.observeAsState(observableData.value)
    }
    // The billing client comes from the paywall state and is null when that state is null.
    val productBillingClient = paywallViewModelState(paywallState)
    val availableProducts = paywallViewModel?.availableProducts?.value
    // The derived products state is rebuilt only when the available-products value or the billing
    // client changes, and it is reused across other recompositions.
    val derivedProducts: State<*> = remember(availableProducts, productBillingClient) {
        derivedStateOf(ActionDispatcher(paywallViewModel, productBillingClient, 13))
    }
    val listState = rememberLazyListState()
    val purchaseResultFlow = paywallViewModel?.purchaseResultFlow
    // Without a view model there is no flow, so purchaseResult stays null. The cast expects the
    // flow to hold PurchaseResult values or null.
    val purchaseState = if (purchaseResultFlow == null) null else purchaseResultFlow.collectAsState()
    val purchaseResult = if (purchaseState != null) purchaseState.value as PurchaseResult? else null
    // The effect restarts on each distinct purchase result and cancels the previous run. It
    // receives the selection, the loading flag, the fragment and the back callback so it can act
    // on the outcome.
    LaunchedEffect(
        purchaseResult,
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
    )
    val modifierCompanion = Modifier
    val fillMaxSize = Modifier.fillMaxSize()
    Box(fillMaxSize) {
        // The overlay is shown only while showLoading is true; here only the purchase-result
        // effect is given that flag.
        if (showLoading.value) {
            V7.b_2.O()
        }
        Column(modifierCompanion) {
            val title = stringResource(2132019740)
            val iconType = ToolbarIconType.EMPTY
            // The back-click wrapper is kept across recompositions and rebuilt only when onBack
            // changes.
            val onBackClick: () -> Unit = remember(onBack) { ClickCallbackAction(28, onBack) }
            ProgressActionBar(
                iconType = iconType,
                onBackClick = onBackClick,
                title = title,
            )
            Spacer(modifierCompanion.height(10.dp))
            // Plans are spaced 12 dp apart. The list content receives the selected-plan state, the
            // derived products, the view model, the activity and the paywall state.
            LazyColumn(
                state = listState,
                verticalArrangement = Arrangement.spacedBy(12.dp),
                content = UiActionLambda2(22, selectedPlanState, derivedProducts, paywallViewModel, activity, paywallState),
            )
        }
    }
}

private fun paywallViewModelState(paywallState: PaywallState?): ProductBillingClient? =
    paywallState?.productBillingClient
