/*
 * Shows a cancellation-flow paywall that compares a discounted offer with the same product at its
 * non-offer price, then lets the user continue or cancel. The view models come from the hosting
 * activity; the billing state yields the offer's UI state, and its store ID is used to look up the
 * matching non-offer product among the available products. From the two prices the screen derives
 * a percent-off headline, two monthly-price cards and a pill with the price difference. The two
 * cards share one remembered minimum height that only grows, so they settle at the taller card's
 * height.
 */
@file:JvmName("PaywallCancellationScreenKt")

package app.paywall

import androidx.activity.ComponentActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import app.ui.buttons.AppButton
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.products.ProductBillingClient
import kotlin.math.roundToInt
import app.menu.MenuViewModel
import paywall.PaywallViewModel
import topbar.AppTopBar
import topbarstyle.TopBarActionIcon
import topbarstyle.TopBarNavigationIcon

@Composable
fun CancellationPaywall(
    modifier: Modifier,
    onBack: () -> Unit,
    onContinue: () -> Unit,
    onCancel: () -> Unit
) {

    // Passed to fetchPaywallProductUiState below, which builds the offer's UI state.
    val context = LocalContext.current
    val view = LocalView.current
    // When the view's context is not a ComponentActivity, both view models stay null and every
    // derived value below falls back to its default, such as "0%" for the discount.
    val act = view.context as? ComponentActivity
    // Obtén los ViewModels usando el contexto de la actividad
    var paywallVM: PaywallViewModel? = null
    // The let block returns the menu view model and sets paywallVM as a side effect, so both are
    // scoped to the same activity or neither exists.
    val menuVM: MenuViewModel? = act?.let {
        val menuViewModel = hiltViewModel<MenuViewModel>(it)
        paywallVM = hiltViewModel<PaywallViewModel>(it)
        menuViewModel
    }

    val remoteConfig = menuVM?.remoteConfig?.observeAsState()
    val billingState = paywallVM?.billingState?.collectAsState()
    // Because remember has no key, this keeps the symbol from the first composition, and later
    // billing-state updates do not change it.
    val currencySymbol = remember {
        mutableStateOf(billingState?.value?.productBillingClient?.priceCurrencySymbol ?: "")
    }

    // Reading billingState.value here subscribes this composable to billing updates, and the
    // product state is rebuilt on every recomposition with the cancellation-flow source.
    val state = billingState?.value?.productBillingClient?.fetchPaywallProductUiState(
        context,
        ProductBillingClient.PaywallProductUIStateSource.CANCELLATION_FLOW,
    )

    // With no offer state the ID is empty, and that is what gets passed to the non-offer lookup.
    val idState = state?.storeID ?: ""
    val availableProducts = paywallVM?.availableProducts?.value ?: emptyList()
    // Finds the regular-price counterpart of the offer among the available products; the left card
    // and both derived texts read its price.
    val thisProductNonOffer = ProductBillingClient.getProductUIStateNonOfferEquivalent(
        idState,
        availableProducts
    )

    // Altura mínima compartida por las dos tarjetas
    val prodDoublePriceState = remember {
        // Starts at zero so the heightIn minimum has no effect until a card has been measured.
        mutableStateOf(0.dp)
    }

    // Keyed on both product states, so it recomputes when either compares unequal to the last one.
    // Example: offer 4.99 against non-offer 9.99 gives a ratio of about 0.4995, a discount of
    // 50.05 and the text "50%".
    val percentOff = remember(state, thisProductNonOffer) {
        // Without a non-offer price the divisor falls back to 1.0, so the ratio is the offer price
        // itself; without an offer price the ratio is 1.0 and the text is "0%".
        val thisProdPrice = state?.priceDouble?.let { it / (thisProductNonOffer?.priceDouble ?: 1.0) } ?: 1.0
        val discount = (1 - thisProdPrice) * 100
        mutableStateOf("${discount.roundToInt()}%")
    }

    // Each price is rounded to a whole unit before subtracting. Example: 9.99 and 4.99 round to 10
    // and 5, giving the symbol followed by "5".
    val differenceText = remember(state, thisProductNonOffer) {
        val priceNonOffer = thisProductNonOffer?.priceDouble?.roundToInt() ?: 0
        val priceOffer = state?.priceDouble?.roundToInt() ?: 0

        // A missing price counts as 0, so the difference can be the full price of the other
        // product.
        val priceDiff = (priceNonOffer - priceOffer)

        // Concatenates the symbol with the Int difference; the symbol is empty when billing state
        // was missing at first composition.
        mutableStateOf(currencySymbol.value + priceDiff)
    }

    // The Unit key runs this once each time the screen enters composition, not on each
    // recomposition.
    LaunchedEffect(Unit) {
        paywallVM?.measureProductDetailsInfo()
    }

    // Used to convert the cards' measured pixel heights into dp for the shared minimum height.
    val density = LocalDensity.current

    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
    ) {
        // Only the back arrow is wired, and it forwards to onBack; the title is left empty.
        AppTopBar(
            navigationIcon = TopBarNavigationIcon.ARROW,
            actionIcon = TopBarActionIcon.EMPTY,
            onNavigationClick = { onBack() },
            title = "",
        )

        Spacer(modifier = Modifier.weight(1f))

        // The rounded discount text fills the placeholder of the s_off string.
        BasicText(
            text = stringResource(R.string.s_off, percentOff.value),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 40.dp),
            style = LocalTextStyle.current.copy(
                color = colorResource(2131099847),
                fontSize = 22.sp,
                fontFamily = FontFamily(Font(2131296257)),
                textAlign = TextAlign.Center,
            ),
        )

        Spacer(modifier = Modifier.height(40.dp))

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp),
            horizontalArrangement = Arrangement.Center,
        ) {
            // The left card shows the product at its non-offer price.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .heightIn(min = prodDoublePriceState.value)
                    .background(colorResource(2131101139), RoundedCornerShape(10.dp))
                    .onGloballyPositioned { coordinates ->
                        val height = with(density) { coordinates.size.height.toDp() }
                        // Only a taller measurement updates the state, so the cards converge
                        // without oscillating. Example: left 180dp, right 200dp sets 200dp, and
                        // both then use it as their minimum; after that no card can lower it.
                        if (height > prodDoublePriceState.value) {
                            prodDoublePriceState.value = height
                        }
                    },
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Spacer(modifier = Modifier.height(13.dp))

                Image(
                    painter = painterResource(2131233232),
                    contentDescription = "",
                    modifier = Modifier.size(70.dp),
                )

                Spacer(modifier = Modifier.height(8.dp))

                BasicText(
                    text = stringResource(id = R.string.roadblock_title),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 12.dp),
                    style = LocalTextStyle.current.copy(
                        color = colorResource(2131099847),
                        fontSize = 14.sp,
                        fontFamily = FontFamily(Font(2131296258)),
                        textAlign = TextAlign.Center,
                    ),
                )

                Spacer(modifier = Modifier.height(6.dp))

                // Monthly price of the non-offer product, converted with toString.
                BasicText(
                    text = thisProductNonOffer?.priceByMonth.toString(),
                    modifier = Modifier.padding(horizontal = 12.dp),
                    style = LocalTextStyle.current.copy(
                        color = colorResource(2131099847),
                        fontSize = 18.sp,
                        fontFamily = FontFamily(Font(2131296257)),
                        textAlign = TextAlign.Center,
                    ),
                )

                Spacer(modifier = Modifier.height(15.dp))
            }

            Spacer(modifier = Modifier.width(10.dp))

            // Textos del bloque derecho
            Column(
                modifier = Modifier
                    .weight(1f)
                    .heightIn(min = prodDoublePriceState.value)
                    .background(colorResource(2131101140), RoundedCornerShape(10.dp))
                    .border(1.dp, colorResource(2131101141), RoundedCornerShape(10.dp))
                    .onGloballyPositioned { coordinates ->
                        val height = with(density) { coordinates.size.height.toDp() }
                        // Same grow-only rule as the left card, so whichever card is taller sets
                        // the shared minimum.
                        if (height > prodDoublePriceState.value) {
                            prodDoublePriceState.value = height
                        }
                    },
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Spacer(modifier = Modifier.height(13.dp))

                Image(
                    painter = painterResource(2131232651),
                    contentDescription = "",
                    modifier = Modifier.size(70.dp),
                )

                Spacer(modifier = Modifier.height(8.dp))

                BasicText(
                    text = stringResource(R.string.keep_your_benefits),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 20.dp),
                    style = LocalTextStyle.current.copy(
                        color = colorResource(2131099847),
                        fontSize = 14.sp,
                        fontFamily = FontFamily(Font(2131296258)),
                        textAlign = TextAlign.Center,
                    ),
                )

                Spacer(modifier = Modifier.height(6.dp))

                // Monthly price of the discounted offer, shown next to the non-offer price for
                // comparison.
                BasicText(
                    text = state?.priceByMonth.toString(),
                    modifier = Modifier.padding(horizontal = 25.dp),
                    style = LocalTextStyle.current.copy(
                        color = colorResource(2131099847),
                        fontSize = 18.sp,
                        fontFamily = FontFamily(Font(2131296257)),
                        textAlign = TextAlign.Center,
                    ),
                )

                Spacer(modifier = Modifier.height(15.dp))
            }
        }

        Spacer(modifier = Modifier.height(30.dp))

        // The outer full-width box centers the pill horizontally, and the inner box draws the
        // rounded background around the text.
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.Center,
        ) {
            Box(
                modifier = Modifier
                    .background(colorResource(2131101115), RoundedCornerShape(100.dp))
                    .padding(horizontal = 12.dp, vertical = 6.dp)
            ) {
                // The price difference computed above fills the placeholder of this string.
                BasicText(
                    text = stringResource(2132021410, differenceText.value),
                    style = LocalTextStyle.current.copy(
                        color = colorResource(2131099847),
                        fontSize = 16.sp,
                        fontFamily = FontFamily(Font(2131296257)),
                        textAlign = TextAlign.Center,
                    ),
                )
            }
        }

        Spacer(modifier = Modifier.weight(1f))

        // The primary button forwards to onContinue.
        AppButton(
            modifier = Modifier.padding(horizontal = 20.dp),
            text = stringResource(2132019496),
            onClick = { onContinue() },
        )

        Spacer(modifier = Modifier.height(10.dp))

        // The secondary button uses its own text and background colors and forwards to onCancel.
        AppButton(
            modifier = Modifier.padding(horizontal = 20.dp),
            text = stringResource(2132017599),
            textColor = colorResource(2131101120),
            backgroundColorRes = 2131101119,
            onClick = { onCancel() },
        )

        Spacer(modifier = Modifier.height(15.dp))
        // Adds space equal to the navigation bar inset so the buttons stay above the system
        // navigation bar.
        Spacer(modifier = Modifier.windowInsetsBottomHeight(WindowInsets.navigationBars))
    }
}
