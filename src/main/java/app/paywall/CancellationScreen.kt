/*
 * Renders the subscription-cancellation screen: a back-arrow bar, a bordered card with the product
 * title, total price and active-until date, and a button that starts cancellation. Data comes from
 * the activity-scoped PaywallViewModel, whose subscription info yields a billing client that
 * builds the product UI state for the cancellation flow. The card, the purchase-result handling
 * and the cancel call all use that state. A purchase result emitted by the view model is handled
 * inside a LaunchedEffect while a progress overlay is shown. Without a resolvable activity no view
 * model is obtained, so every text falls back to empty.
 */
package app.paywall

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import appbar.AppBarEndIcon
import appbar.AppBarStartIcon
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.products.ProductBillingClient
import components.ActivityResultEffect
import components.TextButton
import utils.findActivity
import kotlinx.coroutines.launch
import loading.ProgressOverlay
import app.menu.MenuViewModel
import paywall.PaywallViewModel
import systembars.HandleSystemBars
import toolbar.ProgressActionBar
import androidx.activity.result.contract.ActivityResultContracts

@Composable
internal fun CancellationContent(modifier: Modifier = Modifier, onBack: () -> Unit) {
    val context = LocalContext.current
    // Found from the view's context and may be null; when it is null, every view-model-derived
    // value below is null.
    val activity = LocalView.current.context.findActivity()

    // Both view models are scoped to the hosting activity
    var paywallViewModel: PaywallViewModel? = null
    if (activity != null) {
        hiltViewModel<MenuViewModel>(activity)
        paywallViewModel = hiltViewModel<PaywallViewModel>(activity)
    }
    val scope = rememberCoroutineScope()
    val renewalDate = paywallViewModel?.getRenewalDateText()
    // collectAsState recomposes this screen whenever the subscription info changes.
    val premiumSubscription = paywallViewModel?.subscriptionInfoState?.collectAsState()
    // Rebuilt from the current billing client on each recomposition. It is null if any link in the
    // chain is null, and the title and price then show as empty strings.
    val premiumProductState = premiumSubscription?.value?.billingClient?.fetchPaywallProductUiState(
        context,
        ProductBillingClient.PaywallProductUIStateSource.CANCELLATION_FLOW
    )

    // remember keeps the flag across recompositions; it alone decides whether the overlay is
    // drawn.
    var loading by remember { mutableStateOf(false) }
    val purchaseResult = paywallViewModel?.purchaseResultState?.collectAsState()
    ActivityResultEffect(ActivityResultContracts.StartActivityForResult()) {
        paywallViewModel?.activeRefreshSubscription(context, activity)
    }
    // Keyed on the result value, so the effect restarts only when a result that is not equal to
    // the previous one arrives; a null result does nothing.
    LaunchedEffect(purchaseResult?.value) {
        purchaseResult?.value?.let { result ->
            loading = true
            // The overlay stays up while handlePurchaseResult runs and is cleared only after it
            // returns.
            paywallViewModel?.handlePurchaseResult(context, result, premiumProductState)
            loading = false
        }
    }

    if (loading) {
        // The empty onDismiss means a dismiss request changes nothing; the overlay goes away only
        // when loading turns false.
        ProgressOverlay(onDismiss = {})
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(id = R.color.general_background_color)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        ProgressActionBar(
            startIcon = AppBarStartIcon.ARROW,
            endIcon = AppBarEndIcon.EMPTY,
            title = stringResource(id = R.string.subscriptionCancellationTitle),
            onBack = { onBack() }
        )

        Spacer(Modifier.height(20.dp))

        // The first padding insets the card from the screen edges, the border is drawn there, and
        // the second padding spaces the content inside the border, so reordering these modifiers
        // changes the look.
        Column(
            modifier = Modifier
                .padding(horizontal = 20.dp)
                .border(1.dp, colorResource(id = R.color.main_border_color), RoundedCornerShape(10.dp))
                .padding(horizontal = 14.dp, vertical = 16.dp)
        ) {

            BasicText(
                stringResource(id = R.string.cancellationSubscriptionQuestion),
                style = LocalTextStyle.current.copy(
                    color = colorResource(id = R.color.dashboard_main_text_color),
                    fontSize = 16.sp,
                    fontFamily = FontFamily(Font(R.font.main_bold))
                )
            )

            Spacer(Modifier.height(18.dp))

            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {

                BasicText(
                    premiumProductState?.productTitle ?: "",
                    modifier = Modifier.weight(1f),
                    style = LocalTextStyle.current.copy(
                        color = colorResource(id = R.color.dashboard_main_text_color),
                        fontSize = 15.sp,
                        fontFamily = FontFamily(Font(R.font.main_medium)),
                        textAlign = TextAlign.Start
                    )
                )

                BasicText(
                    premiumProductState?.priceTotalLabel ?: "",
                    modifier = Modifier,
                    style = LocalTextStyle.current.copy(
                        color = colorResource(id = R.color.loginSubmitEnableColor),
                        fontSize = 15.sp,
                        fontFamily = FontFamily(Font(R.font.main_medium)),
                        textAlign = TextAlign.Start
                    )
                )

            }

            Spacer(Modifier.height(14.dp))

            // The renewal date is formatted into the activeUntil string, with an empty string
            // substituted when there is no view model.
            BasicText(
                stringResource(id = R.string.activeUntil, renewalDate ?: ""),
                style = LocalTextStyle.current.copy(
                    color = colorResource(id = R.color.main_background_color_dark),
                    fontSize = 15.sp,
                    fontFamily = FontFamily(Font(R.font.main_medium)),
                    textAlign = TextAlign.Start
                )
            )

        }

        Spacer(Modifier.height(20.dp))

        TextButton(
            modifier = Modifier.padding(horizontal = 20.dp),
            text = stringResource(id = R.string.completeTitle),
            onClick = {
                premiumSubscription?.value?.billingClient?.let {
                    // A click does nothing unless a billing client is present. The launch uses the
                    // composition's scope, so the cancel call is cancelled if this screen leaves
                    // composition.
                    scope.launch {
                        paywallViewModel?.cancelSubscription(activity, premiumProductState)
                    }
                }
            }
        )

        // The mapped flow is collected with EmptyThemeColors as its value until it first emits;
        // without a view model this is null.
        val themeColors = paywallViewModel?.themeColorsState?.let { lm.g0_2(it) }?.collectAsState(EmptyThemeColors)
        HandleSystemBars(themeColors?.value) { paywallViewModel?.resetThemeColors() }

    }

}
