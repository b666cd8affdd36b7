/*
 * Renders a Compose paywall screen that looks up two annual store products, shows a regular price
 * struck through, a discounted price and the savings between them, and offers a button to another
 * subscription option. A full-width Box stacks a vertical scroll Column holding the offer card
 * under a bottom-aligned footer Column. The footer measures its own height into shared state, and
 * the scroll Column reserves that height at its end so the card can scroll clear of the overlay.
 * An icon at the top sets a flag that shows an AboutDialog, and that dialog's dismiss callback is
 * the only path to onPurchaseClicked.
 */
package app.callbacks5

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.products.ProductBillingClient
import app.ui.buttons.AppButton as PrimaryButton
import modifiers.noRippleClickable as clickableNoRipple
import ui.scaledFontSize
import dialogs.AboutDialog
import theme.AppTextStyles.captionStyle as captionTextStyle
import theme.AppTextStyles.mediumTextStyle as priceTextStyle // guess: prices in the medium weight
import theme.AppTextStyles.titleStyle as titleTextStyle
import java.text.NumberFormat
import java.util.Locale

/**
 * Whole screen composable; products may be null or lack the expected IDs, in which case the price
 * texts fall back to empty strings and the savings Triple is all empty.
 */
@Composable
fun PaywallContent(modifier: Modifier = Modifier, products: List<ProductBillingClient>?, onPurchaseClicked: () -> Unit, onOtherSubscriptionClicked: () -> Unit) {
    // Controls whether the AboutDialog below is composed; set true by the top icon and cleared by
    // either dialog callback.
    val showDetails = remember { mutableStateOf(false) }
    val context = LocalContext.current
    val density = LocalDensity.current
    // Keyed on the products list, so the lookup reruns only when a different list instance
    // arrives; find returns the first matching storeID, or null when the list is null or has no
    // match.
    val product = remember(products) { mutableStateOf(products?.find { it.storeID == "P1Y_ab_testing" }) }
    // Same lookup for the discounted product; both products must be found for the formatted prices
    // to be non-empty.
    val discountProduct = remember(products) { mutableStateOf(products?.find { it.storeID == "P1Y_fourty_percent_offer" }) }
    // Measured height of the footer, reserved at the end of the scrolling content
    val scrollState = remember { mutableStateOf(0.dp) }
    val products2 = product.value
    val discountProduct2 = discountProduct.value
    // Recomputed only when either looked-up product changes; the Triple holds regular price,
    // discounted price and savings, each as "symbol amount".
    val prices = remember(products2, discountProduct2) {
        mutableStateOf(
            if (products2 != null && discountProduct2 != null) {
                val currencySymbol = products2.priceCurrencySymbol
                // A null currency symbol yields three empty strings, so the savings label gets an
                // empty argument rather than a bare number.
                if (currencySymbol == null) {
                    Triple("", "", "")
                } else {
                    // When the symbol equals one of these codes the amounts are shown with no
                    // fraction digits; any other symbol gets exactly two.
                    val currenciesWithoutDecimals = listOf("COP", "CLP", "JPY", "KRW", "VND", "PYG", "HUF", "IDR", "TWD")
                    val shouldShowDecimals = !currenciesWithoutDecimals.contains(currencySymbol)
                    // Locale.US fixes the grouping and decimal marks regardless of device locale,
                    // so 6000.0 formats as "6,000" and 59.99 as "59.99".
                    val formatter = NumberFormat.getNumberInstance(Locale.US).apply {
                        val decimals = if (shouldShowDecimals) 2 else 0
                        minimumFractionDigits = decimals
                        maximumFractionDigits = decimals
                    }
                    val price = formatter.format(products2.priceDouble)
                    val discount = formatter.format(discountProduct2.priceDouble)
                    // Savings are regular minus discounted price, so a discount priced above the
                    // regular one gives a negative amount; with 59.99 and 35.99 this formats as
                    // 24.00 even if the double subtraction is slightly off.
                    val savings = formatter.format(products2.priceDouble - discountProduct2.priceDouble)
                    // Example: symbol "USD", 59.99 and 35.99 give ("USD 59.99", "USD 35.99", "USD
                    // 24.00"); symbol "JPY", 6000.0 and 3600.0 give ("JPY 6,000", "JPY 3,600",
                    // "JPY 2,400").
                    Triple(currencySymbol + " " + price, currencySymbol + " " + discount, currencySymbol + " " + savings)
                }
            } else Triple("", "", "")
        )
    }
    // Colors and the title text are resolved here in composition because the drawBehind block
    // below runs in a draw scope where resource lookups are not available.
    val cardColor = colorResource(2131101143)
    val borderColor = colorResource(2131101136)
    val firstText = stringResource(2132017188)
    Box(Modifier.fillMaxWidth()) {
        Column(
            Modifier.fillMaxWidth()
                .background(colorResource(2131102124), RectangleShape)
                .verticalScroll(rememberScrollState())
        ) {
            // Pushes the content below the status-bar inset plus a fixed 25dp gap.
            Spacer(Modifier.height(WindowInsets.statusBars.asPaddingValues().calculateTopPadding() + 25.dp))
            // Tapping this icon, without a ripple, opens the AboutDialog by setting showDetails.
            Image(
                painter = painterResource(2131232442),
                contentDescription = "",
                modifier = Modifier.padding(start = 20.dp).size(24.dp).clickableNoRipple { showDetails.value = true },
                colorFilter = ColorFilter.tint(colorResource(2131099847)),
            )
            Spacer(Modifier.height(40.dp))
            // Outer box paints the rounded card fill; the caller's modifier is applied to the
            // inner box rather than to the root.
            Box(Modifier.padding(horizontal = 20.dp).background(cardColor, RoundedCornerShape(16.dp))) {
                Box(
                    modifier
                        .drawBehind {
                            // Card fill with a dashed rounded border
                            drawRoundRect(color = cardColor, cornerRadius = CornerRadius(16.dp.toPx()))
                            // Draws the border as a 1dp stroke with 8dp dashes and 8dp gaps
                            // starting at phase 0, on top of the fill drawn just before it.
                            drawRoundRect(
                                color = borderColor,
                                cornerRadius = CornerRadius(16.dp.toPx()),
                                style = Stroke(
                                    width = 1.dp.toPx(),
                                    pathEffect = PathEffect.dashPathEffect(floatArrayOf(8.dp.toPx(), 8.dp.toPx()), 0f),
                                ),
                            )
                        }
                        .padding(start = 24.dp, top = 25.dp, end = 24.dp, bottom = 15.dp)
                ) {
                    Column(Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
                        Image(
                            painter = painterResource(2131232651),
                            contentDescription = "",
                            modifier = Modifier.size(130.dp),
                        )
                        Spacer(Modifier.height(10.dp))
                        BasicText(
                            firstText,
                            modifier = Modifier.padding(horizontal = 10.dp),
                            style = titleTextStyle().copy(color = colorResource(2131099847), fontSize = scaledFontSize(30), textAlign = TextAlign.Center),
                        )
                        Spacer(Modifier.height(20.dp))
                        Box(
                            Modifier.background(colorResource(2131101552), RoundedCornerShape(100.dp))
                                .border(1.dp, colorResource(2131101553), RoundedCornerShape(100.dp))
                        ) {
                            BasicText(
                                text = stringResource(2132020430),
                                modifier = Modifier.padding(horizontal = 12.dp, vertical = 10.dp),
                                style = titleTextStyle().copy(color = colorResource(2131102123), fontSize = scaledFontSize(16)),
                            )
                        }
                        Spacer(Modifier.height(20.dp))
                        BasicText(
                            text = stringResource(2132020433),
                            modifier = Modifier.padding(horizontal = 15.dp),
                            style = titleTextStyle().copy(color = colorResource(2131099847), fontSize = scaledFontSize(30), textAlign = TextAlign.Center),
                        )
                        Spacer(Modifier.height(10.dp))
                        HorizontalDivider(modifier = Modifier.width(147.dp), thickness = 1.dp, color = colorResource(2131101142))
                        Spacer(Modifier.height(10.dp))
                        // Regular price as provided by the product, struck through, followed by
                        // "/" and a period string; an empty string is used when the product is
                        // missing.
                        BasicText(text = (products2?.price ?: "") + "/" + stringResource(2132022674), modifier = Modifier.padding(horizontal = 40.dp), style = priceTextStyle().copy(color = colorResource(2131100623), fontSize = scaledFontSize(16), textDecoration = TextDecoration.LineThrough, textAlign = TextAlign.Center))
                        Spacer(Modifier.height(2.dp))
                        // Discounted price in a larger size without strike-through, using the same
                        // suffix pattern.
                        BasicText(text = (discountProduct2?.price ?: "") + "/" + stringResource(2132022674), modifier = Modifier.padding(horizontal = 40.dp), style = priceTextStyle().copy(color = colorResource(2131099847), fontSize = scaledFontSize(18), textAlign = TextAlign.Center))
                        Spacer(Modifier.height(20.dp))
                        Box(Modifier.background(colorResource(2131100624), RoundedCornerShape(100.dp)).padding(horizontal = 12.dp, vertical = 4.dp)) {
                            // Savings text is the third element of prices inserted into a format
                            // string and limited to one line.
                            BasicText(
                                text = stringResource(2132021404, prices.value.third),
                                style = priceTextStyle().copy(color = colorResource(2131099847), fontSize = scaledFontSize(16), textAlign = TextAlign.Center),
                                maxLines = 1,
                            )
                        }
                        Spacer(Modifier.height(20.dp))
                        // Format string receives the discounted price first and the regular price
                        // second, each defaulting to an empty string.
                        BasicText(
                            text = stringResource(2132020435, discountProduct2?.price ?: "", products2?.price ?: ""),
                            style = captionTextStyle().copy(color = colorResource(2131101137), fontSize = scaledFontSize(14), textAlign = TextAlign.Center),
                        )
                        Spacer(Modifier.height(15.dp))
                    }
                }
            }
            // Reserves space equal to the footer's measured height so the end of the card is not
            // hidden under the overlaid footer; it is 0dp until the first measurement.
            Spacer(Modifier.height(scrollState.value))
        }
        // Footer overlays the bottom of the Box, with a gradient that ends in the scroll Column's
        // background color; onGloballyPositioned converts its pixel height to dp and stores it,
        // which recomposes the spacer above.
        Column(
            Modifier.fillMaxWidth()
                .align(Alignment.BottomCenter)
                .background(
                    Brush.verticalGradient(
                        0f to colorResource(2131102034),
                        0.5f to colorResource(2131102124),
                        1f to colorResource(2131102124),
                    )
                )
                .onGloballyPositioned { coordinates ->
                    scrollState.value = with(density) { coordinates.size.height.toDp() }
                }
        ) {
            Spacer(Modifier.height(40.dp))
            // The footer button forwards directly to onOtherSubscriptionClicked.
            PrimaryButton(
                modifier = Modifier.padding(horizontal = 30.dp),
                text = stringResource(2132020434),
                onClick = { onOtherSubscriptionClicked() },
            )
            // Keeps the button above the navigation-bar inset plus a 25dp margin; this inset is
            // part of the measured footer height.
            Spacer(Modifier.height(WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding() + 25.dp))
        }
    }
    // The dialog is composed only while the flag is true; onRegisterClicked flips the flag, which
    // closes it because it is true whenever the dialog is shown, while onDismiss clears the flag
    // and then calls onPurchaseClicked.
    if (showDetails.value) {
        AboutDialog(
            title = stringResource(2132020431),
            description = stringResource(2132020432),
            registerText = stringResource(2132020428),
            logText = stringResource(2132020429),
            onRegisterClicked = {
                showDetails.value = !showDetails.value
            },
            onDismiss = {
                showDetails.value = false
                onPurchaseClicked()
            },
            dismissOnClickOutside = false,
        )
    }
}
