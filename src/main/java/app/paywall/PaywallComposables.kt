/*
 * Builds a paywall screen for managing a subscription: a toolbar, a scrolling body of cards, and
 * purchase buttons pinned at the bottom. PaywallScreen gets its view models, scoped to the host
 * activity, and collects their subscription and user state. It turns the subscribed product into a
 * PaywallProductUiState and passes these values down to PlanOptions, ProductDetails and
 * FeatureList, which only render what they receive. Button clicks go back to the caller through
 * lambdas, except the annual upgrade, which calls the view model directly with the activity. Null
 * view models or state give blank text and empty product lists, not a crash.
 */
package app.paywall

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import androidx.hilt.navigation.compose.hiltViewModel
import appbar.AppToolbar
import billing.SubscriptionInfo
import app.ui.buttons.AppButton
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.products.ProductBillingClient
import com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.dataclass.PaywallProductUiState
import app.ui.loading.LoadingOverlay
import utils.findActivity
import java.util.Locale
import kotlin.math.roundToInt
import app.menu.MenuViewModel
import paywall.PaywallViewModel
import toolbar.NavigationIconType
import toolbar.ToolbarActionType
import typography.ButtonTextSize

/**
 * Screen entry point. Navigation, purchase and restore actions are left to the caller's lambdas;
 * only the upgrade offer talks to the view model itself.
 */
@Composable
fun PaywallScreen(
    modifier: Modifier = Modifier,
    onBackClick: () -> Unit,
    onMonthlyClick: () -> Unit,
    onYearlyClick: () -> Unit,
    onRestoreClick: () -> Unit
) {
    val context = LocalContext.current
    // The activity is taken from the hosting view's context so that hiltViewModel can scope both
    // view models to it, which means every screen under that activity shares the same instances.
    // If no activity is found, both stay null and every value derived from them below falls back
    // to null or empty.
    val activity = LocalView.current.context.findActivity()
    var menuViewModel: MenuViewModel? = null
    var paywallViewModel: PaywallViewModel? = null
    if (activity != null) {
        menuViewModel = hiltViewModel<MenuViewModel>(activity)
        paywallViewModel = hiltViewModel<PaywallViewModel>(activity)
    }
    val contextState = remember { mutableStateOf(context) }
    // The loading overlay is drawn only while this is true; the effect below sets it back to
    // false.
    val isLoading = remember { mutableStateOf(false) }
    // collectAsState subscribes to the view model's flow, so a new subscription value recomposes
    // the screen; it is null when there is no view model.
    val subscriptionInfo = paywallViewModel?.subscriptionInfo?.collectAsState()
    // Rebuilt on each recomposition from the current product, using the cancellation-flow source.
    // It is null if the view model, the subscription info or its product is missing.
    val productState = subscriptionInfo?.value?.product?.fetchPaywallProductUiState(
        context,
        ProductBillingClient.PaywallProductUIStateSource.CANCELLATION_FLOW
    )
    // The view model's next billing date, shown as the right-hand value of the second row in
    // ProductDetails.
    val identifier = paywallViewModel?.nextBillingDate()
    val userState = paywallViewModel?.userState?.collectAsState()

    // Keyed on the user state value, so the effect runs again each time it changes; any non-null
    // user state hides the overlay.
    LaunchedEffect(userState?.value) {
        if (userState?.value != null) {
            isLoading.value = false
        }
    }

    // The Box lets the overlay stack over the whole column, and zIndex 10 keeps it drawn above the
    // content.
    Box(modifier) {
        if (isLoading.value) {
            LoadingOverlay(
                modifier = modifier.zIndex(10f),
                onDismiss = { onBackClick() }
            )
        }
        Column(modifier) {
            AppToolbar(
                navigationIcon = NavigationIconType.ARROW,
                action = ToolbarActionType.EMPTY,
                onNavigationClick = { onBackClick() },
                title = stringResource(2132019737)
            )
            // weight(1f) gives the scrolling body all the height the toolbar and button column
            // leave over, so the buttons stay pinned at the bottom while the cards scroll.
            Column(Modifier.weight(1f).verticalScroll(rememberScrollState())) {
                Spacer(modifier.height(10.dp))
                // The upgrade lambda does nothing when there is no activity, because the view
                // model needs one to start the upgrade.
                PlanOptions(
                    subscriptionInfo?.value,
                    productState,
                    paywallViewModel?.availableProducts?.value ?: emptyList(),
                    { activity?.let { paywallViewModel?.upgradeToAnnualPlan(it) } }
                )
                Spacer(modifier.height(20.dp))
                // onRestoreClick reaches ProductDetails as its onCloseClick, so the family-plan
                // button there triggers the caller's restore action.
                ProductDetails(productState, identifier, onRestoreClick)
                Spacer(modifier.height(20.dp))
                FeatureList()
                Spacer(modifier.height(40.dp))
            }
            Column(modifier) {
                // The yearly button is shown only when the store string is exactly "PlayStore".
                // Any other store, or missing subscription info, leaves only the monthly button.
                if (subscriptionInfo?.value?.store == "PlayStore") {
                    PrimaryButton(
                        modifier = modifier.padding(start = 20.dp, end = 20.dp, bottom = 10.dp),
                        text = stringResource(2132022434),
                        backgroundColor = colorResource(2131101138),
                        textSize = ButtonTextSize(16.sp, 18.sp),
                        textColor = 2131099847,
                        height = 50.dp,
                        onClick = { onYearlyClick() }
                    )
                }
                // The bottom padding adds the navigation bar inset to 15 dp so the last button
                // sits above the system navigation bar.
                PrimaryButton(
                    modifier = modifier.padding(
                        start = 20.dp,
                        end = 20.dp,
                        bottom = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding() + 15.dp
                    ),
                    text = stringResource(2132017599),
                    backgroundColor = colorResource(2131101120),
                    textSize = ButtonTextSize(16.sp, 18.sp),
                    textColor = 2131101119,
                    height = 50.dp,
                    onClick = { onMonthlyClick() }
                )
            }
        }
    }
}

/**
 * Bordered card that shows the product title with an optional trial badge and the total price,
 * then a row with the billing value, and a button for the family plan.
 */
@Composable
fun ProductDetails(
    productState: PaywallProductUiState?,
    identifier: String?,
    onCloseClick: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 20.dp, end = 20.dp)
            .border(1.dp, colorResource(2131101125), RoundedCornerShape(28.dp))
            .padding(start = 16.dp, top = 20.dp, end = 16.dp, bottom = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        BasicText(
            stringResource(2132018112),
            Modifier.fillMaxWidth(),
            style = LocalTextStyle.current.copy(
                color = colorResource(2131099847),
                fontSize = 18.sp,
                fontFamily = FontFamily(Font(2131296257)),
                textAlign = TextAlign.Start
            )
        )
        Spacer(Modifier.height(16.dp))
        // The title and the spacer after it both use weight 1f, so they split the free width
        // equally, while the price keeps its natural width at the end of the row.
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            BasicText(
                productState?.productTitle ?: "",
                Modifier.weight(1f),
                style = LocalTextStyle.current.copy(
                    color = colorResource(2131099847),
                    fontSize = 15.sp,
                    fontFamily = FontFamily(Font(2131296258)),
                    textAlign = TextAlign.Start
                ),
                maxLines = 1,
                autoSize = TextAutoSize.StepBased(7.sp, 15.sp, 1.sp)
            )
            // A null product state counts as having no trial, so only the spacer is added.
            if (productState != null && productState.isFreeTrial) {
                Spacer(Modifier.weight(1f))
                Box(
                    Modifier
                        .background(colorResource(2131101126), RoundedCornerShape(100.dp))
                        .padding(horizontal = 12.dp, vertical = 4.dp),
                    contentAlignment = Alignment.Center
                ) {
                    BasicText(
                        stringResource(2132019020),
                        Modifier,
                        style = LocalTextStyle.current.copy(
                            color = colorResource(2131099847),
                            fontSize = 14.sp,
                            fontFamily = FontFamily(Font(2131296258)),
                            textAlign = TextAlign.Center
                        ),
                        maxLines = 1
                    )
                }
                // Leaves a 6 dp gap between the trial badge and the price.
                Spacer(Modifier.width(6.dp))
            } else {
                Spacer(Modifier.weight(1f))
            }
            BasicText(
                productState?.priceTotalLabel ?: "",
                Modifier,
                style = LocalTextStyle.current.copy(
                    color = colorResource(2131101124),
                    fontSize = 15.sp,
                    fontFamily = FontFamily(Font(2131296258)),
                    textAlign = TextAlign.Start
                )
            )
        }
        Spacer(Modifier.height(14.dp))
        // Both texts use weight 1f, so each gets half the row: the label starts at the left edge
        // and the billing value ends at the right.
        Row(Modifier.fillMaxWidth()) {
            BasicText(
                stringResource(2132020101),
                Modifier.weight(1f),
                style = LocalTextStyle.current.copy(
                    color = colorResource(2131099847),
                    fontSize = 15.sp,
                    fontFamily = FontFamily(Font(2131296258)),
                    textAlign = TextAlign.Start
                )
            )
            BasicText(
                identifier ?: "",
                Modifier.weight(1f),
                style = LocalTextStyle.current.copy(
                    color = colorResource(2131101124),
                    fontSize = 15.sp,
                    fontFamily = FontFamily(Font(2131296258)),
                    textAlign = TextAlign.End
                )
            )
        }
        Spacer(Modifier.height(16.dp))
        // Shown only when the product's storeID is exactly "family_plan"; a null product state
        // hides it.
        if (productState?.storeID == "family_plan") {
            PrimaryButton(
                text = stringResource(2132019764),
                backgroundColor = colorResource(2131100451),
                textSize = ButtonTextSize(16.sp, 18.sp),
                textColor = 2131099847,
                height = 50.dp,
                onClick = { onCloseClick() }
            )
        }
    }
}

/**
 * Card offering an upgrade to the annual plan, with the computed saving shown in its headline.
 */
@Composable
fun PlanOptions(
    state: SubscriptionInfo?,
    productState: PaywallProductUiState?,
    productDetails: List<ProductBillingClient>,
    onBackClick: () -> Unit
) {
    // Only monthly subscriptions (or an unknown plan) get the annual upgrade offer
    if (productState != null && !productState.isMonthSubscription) return

    // Yearly cost of the current monthly plan minus the annual plan price
    val savings = remember(productDetails, productState, state) {
        // The current plan is found by matching storeID in the available products. If it is not
        // found, the yearly cost is 0.0 and the currency symbol is null.
        val monthlyProduct = productDetails.firstOrNull { it.storeID == productState?.storeID }
        val currencySymbol = monthlyProduct?.priceCurrencySymbol
        val yearlyCost = (monthlyProduct?.priceDouble ?: 0.0) * 12
        // The annual plan is looked up by the fixed storeID "P1Y_ab_testing". If it is absent, the
        // saving is 0.0 and the text reads as 0.00.
        val annualPrice = productDetails.firstOrNull { it.storeID == "P1Y_ab_testing" }?.priceDouble
        val saving = if (annualPrice != null) yearlyCost - annualPrice else 0.0
        // For example, a 9.99 monthly price gives 119.88 a year; with a 79.99 annual price the
        // saving is 39.89, which rounds to cents as 3989 / 100.0 and prints as "39.89" after the
        // symbol and a space. Locale.US keeps a dot as the decimal separator on every device, and
        // a dearer annual plan gives a negative figure.
        mutableStateOf(
            currencySymbol + " " + String.format(Locale.US, "%.2f", (saving * 100).roundToInt() / 100.0)
        )
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 20.dp, end = 20.dp)
            .background(colorResource(2131101127), RoundedCornerShape(28.dp))
            .border(1.dp, colorResource(2131101128), RoundedCornerShape(28.dp))
            .padding(start = 14.dp, top = 16.dp, end = 14.dp, bottom = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(Modifier.fillMaxWidth()) {
            Image(painterResource(2131232651), "", Modifier.size(70.dp))
            Spacer(Modifier.width(12.dp))
            Column {
                // The formatted saving is passed as the format argument of the string resource.
                BasicText(
                    stringResource(2132021401, savings.value),
                    style = LocalTextStyle.current.copy(
                        color = colorResource(2131099847),
                        fontSize = 18.sp,
                        fontFamily = FontFamily(Font(2131296257))
                    )
                )
                Spacer(Modifier.height(4.dp))
                BasicText(
                    stringResource(2132020152),
                    Modifier.padding(bottom = 5.dp),
                    style = LocalTextStyle.current.copy(
                        color = colorResource(2131099847),
                        fontSize = 14.sp,
                        fontFamily = FontFamily(Font(2131296258))
                    )
                )
            }
        }
        Spacer(Modifier.height(18.dp))
        // The click runs the lambda PaywallScreen passes in, which starts the annual upgrade
        // through the view model.
        PrimaryButton(
            modifier = Modifier.height(44.dp),
            text = stringResource(2132021862),
            textSize = ButtonTextSize(16.sp, 18.sp),
            height = 50.dp,
            onClick = { onBackClick() }
        )
    }
}

/**
 * Fixed bordered card, styled like ProductDetails, listing six feature rows. Each row pairs a
 * string resource with an icon resource and does not depend on subscription state.
 */
@Composable
fun FeatureList() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 20.dp, end = 20.dp)
            .border(1.dp, colorResource(2131101125), RoundedCornerShape(28.dp))
            .padding(start = 16.dp, top = 20.dp, end = 16.dp, bottom = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        BasicText(
            stringResource(2132019763),
            Modifier.fillMaxWidth(),
            style = LocalTextStyle.current.copy(
                color = colorResource(2131099847),
                fontSize = 18.sp,
                fontFamily = FontFamily(Font(2131296257)),
                textAlign = TextAlign.Start
            )
        )
        Spacer(Modifier.height(12.dp))
        FeatureItem(stringResource(2132019756), 2131232658)
        Spacer(Modifier.height(10.dp))
        FeatureItem(stringResource(2132019757), 2131232654)
        Spacer(Modifier.height(10.dp))
        FeatureItem(stringResource(2132019758), 2131232652)
        Spacer(Modifier.height(10.dp))
        FeatureItem(stringResource(2132019759), 2131232656)
        Spacer(Modifier.height(10.dp))
        FeatureItem(stringResource(2132019760), 2131232646)
        Spacer(Modifier.height(10.dp))
        FeatureItem(stringResource(2132019761), 2131232649)
    }
}

/**
 * Draws one feature row: a 30 dp icon, an 8 dp gap, then the text.
 */
@Composable
fun FeatureItem(
    text: String,
    iconResId: Int
) {
    Row(
        Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(painterResource(iconResId), "", Modifier.size(30.dp))
        Spacer(Modifier.width(8.dp))
        // fillMaxWidth makes the text take all the width left after the icon and gap, so each
        // row's text starts right after its icon, left-aligned, whatever the text length.
        BasicText(
            text,
            Modifier.fillMaxWidth(),
            style = LocalTextStyle.current.copy(
                color = colorResource(2131099847),
                fontSize = 15.sp,
                fontFamily = FontFamily(Font(2131296258)),
                textAlign = TextAlign.Start
            )
        )
    }
}
