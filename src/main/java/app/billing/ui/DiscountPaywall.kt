/*
 * Shows a time-limited discount offer in a full-screen bottom sheet and starts its purchase.
 * PaywallScreen gets MenuViewModel and PaywallViewModel from the hosting activity and loads the
 * products and the temporary discount. It draws the sheet only while the menu view model's
 * discount sheet status is OPEN and the product list is not empty. PaywallContent maps the
 * discount type to a reference product and a promo product, then shows the derived percent,
 * savings, prices, an expiry note and two buttons. CountdownBanner counts down once a second to
 * the discount end. Tapping continue starts the purchase, and the first non-null purchase state
 * closes the sheet through closeDiscountSheet.
 */
package app.billing.ui

import android.os.CountDownTimer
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
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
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
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalResources
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import app.ui.buttons.AppButton as PrimaryButton
import com.dalrivo.technologies.Draleto.refactor.core.bases.bannerStyle
import com.dalrivo.technologies.Draleto.refactor.data.local.models.disccount.TemporaryDiscount
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.products.ProductBillingClient
import dates.formatDate
import discounts.AppConstants3
import discounts.PromoProducts
import java.util.Locale
import kotlin.math.roundToInt
import kotlinx.coroutines.launch
import app.menu.MenuViewModel
import paywall.PaywallViewModel
import app.database.migrations.AppPreferences
import units.pxToDp
import app.ui.utils.scaledSp

/**
 * Shows the time left until endTime as HH:MM:SS. endTime is in epoch milliseconds, because it is
 * compared with System.currentTimeMillis. A 35dp spacer fills the slot until the first tick and
 * again after the timer finishes.
 */
@Composable
fun CountdownBanner(
    modifier: Modifier = Modifier,
    endTime: Long,
) {
    val context = LocalContext.current
    // The formatted remaining time, rewritten on every tick. The timer callbacks write it, which
    // triggers a recomposition.
    var text by remember { mutableStateOf("") }
    // Starts false and only turns true on the first tick, so no banner appears before the timer
    // has fired once.
    var showCountdown by remember { mutableStateOf(false) }

    // Keeps the remaining time up to date until the discount ends
    DisposableEffect(endTime) {
        // The countdown length is the gap between endTime and the moment the effect starts, with a
        // 1000 ms tick interval.
        val timer = object : CountDownTimer(endTime - System.currentTimeMillis(), 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                // Example: 3,725,400 ms left gives 3725 s, which is 1 hour, (3725 % 3600) / 60 = 2
                // minutes and 5 seconds, shown as 01:02:05. Hours are not wrapped at 24, so 90,000
                // s shows as 25:00:00. Locale.ROOT keeps ASCII digits whatever the device locale
                // is.
                val seconds = millisUntilFinished / 1000
                text = String.format(
                    Locale.ROOT,
                    "%02d:%02d:%02d",
                    seconds / 3600,
                    seconds % 3600 / 60,
                    seconds % 60
                )
                showCountdown = true
            }

            // When the countdown reaches zero the banner is swapped back for the spacer.
            override fun onFinish() {
                showCountdown = false
            }
        }
        // The effect is keyed on endTime, so a new end time disposes the old timer and starts a
        // fresh one.
        timer.start()
        // Cancelling on dispose stops ticks from writing state after the banner leaves
        // composition. It also stops two timers from running side by side when endTime changes.
        onDispose { timer.cancel() }
    }

    if (showCountdown) {
        val labelStyle = LocalTextStyle.current.copy(
            fontFamily = FontFamily(Font(2131296257)),
            fontSize = scaledSp(16),
            color = colorResource(2131099847)
        )
        Column(
            modifier = Modifier
                .fillMaxWidth(1f)
                .padding(horizontal = 20.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The caller's modifier is handed to bannerStyle as an argument rather than being
            // chained onto this Row.
            Row(
                modifier = Modifier
                    .bannerStyle(15, modifier, 1f)
                    .alpha(1f)
                    .padding(start = 20.dp, top = 12.dp, end = 20.dp, bottom = 12.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                BasicText(
                    text = stringResource(2132022663),
                    modifier = Modifier.padding(horizontal = 5.dp),
                    style = labelStyle
                )
            }
            Spacer(Modifier.height(2.5.dp))
            // Box draws its children in order, so the time pill sits on top of the divider and the
            // line looks as if it runs behind the timer.
            Box(contentAlignment = Alignment.Center) {
                HorizontalDivider(
                    modifier = Modifier.padding(horizontal = 20.dp),
                    thickness = 1.dp,
                    color = colorResource(2131101577)
                )
                Box(
                    modifier = Modifier
                        .background(colorResource(2131101552), RoundedCornerShape(12.dp))
                        .border(1.dp, colorResource(2131101553), RoundedCornerShape(12.dp))
                        .padding(horizontal = 16.dp, vertical = 6.dp)
                ) {
                    BasicText(
                        text = text,
                        style = LocalTextStyle.current.copy(
                            fontFamily = FontFamily(Font(2131296257)),
                            fontSize = 20.sp,
                            color = colorResource(2131102123)
                        )
                    )
                }
            }
        }
    } else {
        Spacer(Modifier.height(35.dp))
    }
}


/**
 * Builds the offer card for the discount's type. It reads the current subscription from
 * AppPreferences to decide whether to show an expiry date. The dashed-card Box receives the
 * caller's modifier, so any modifier passed in styles the card and not the whole screen.
 */
@Composable
fun PaywallContent(
    modifier: Modifier = Modifier,
    products: List<ProductBillingClient>?,
    purchaseError: String = "17 oct",
    discount: TemporaryDiscount?,
    onBack: () -> Unit,
    onContinue: () -> Unit
) {
    val context = LocalContext.current

    // Product the discount is compared against
    val selectedProduct by remember(products, discount) {
        // The reference price is the monthly product for the two monthly-50 discount types and the
        // yearly product for every other case, including a null discount. products must be
        // non-null and contain that store ID, or the !! throws.
        val storeId = when (discount?.type) {
            PromoProducts.CANCELLED_1_WEEK_MONTHLY_50.type,
            PromoProducts.EXPIRED_IMMEDIATE_FREE_9_MONTHS_ANNUAL_50.type -> AppConstants3.STORE_ID_ONE_MONTH.storeId
            else -> AppConstants3.STORE_ID_ONE_YEAR.storeId
        }
        mutableStateOf(products?.firstOrNull { it.storeID == storeId }!!)
    }

    // Discounted product offered for the discount type
    val promoProduct by remember(products, discount) {
        // Picks the discounted product for each type; an unknown or null type maps to the plain
        // yearly product. If the store ID is not in products, the first entry of dummyProductList
        // is used instead, and the !! then requires that list to be non-empty.
        val storeId = when (discount?.type) {
            PromoProducts.CANCELLED_2_MONTHS_ANNUAL_40.type -> AppConstants3.STORE_ID_ONE_YEAR_FOURTY_PERCENT_OFFER.storeId
            PromoProducts.CANCELLED_1_MONTH_ANNUAL_40.type -> AppConstants3.STORE_ID_ONE_YEAR_FOURTY_PERCENT_OFFER.storeId
            PromoProducts.CANCELLED_1_WEEK_MONTHLY_50.type -> AppConstants3.STORE_ID_ONE_MONTH_FIFTY_PERCENT_OFFER.storeId
            PromoProducts.EXPIRED_IMMEDIATE_FREE_7.type -> AppConstants3.STORE_ID_ONE_YEAR_7_DAYS_FREE.storeId
            PromoProducts.EXPIRED_IMMEDIATE_FREE_3_MONTHS_ANNUAL_40.type -> AppConstants3.STORE_ID_ONE_YEAR_FOURTY_PERCENT_OFFER.storeId
            PromoProducts.EXPIRED_IMMEDIATE_FREE_6_MONTHS_ANNUAL_30.type -> AppConstants3.STORE_ID_ONE_YEAR_30_DAYS_FREE.storeId
            PromoProducts.EXPIRED_IMMEDIATE_FREE_9_MONTHS_ANNUAL_50.type -> AppConstants3.STORE_ID_ONE_MONTH_FIFTY_PERCENT_OFFER.storeId
            else -> AppConstants3.STORE_ID_ONE_YEAR.storeId
        }
        mutableStateOf(
            products?.firstOrNull { it.storeID == storeId }
                ?: ProductBillingClient.dummyProductList.firstOrNull()!!
        )
    }

    // Worked example: a promo at 29.99 against a reference at 59.99 gives 1 - 0.4999 = 0.5001,
    // times 100 and rounded, which shows as 50%. The value is recomputed whenever either product
    // changes.
    val discountPercent by remember(promoProduct, selectedProduct) {
        mutableStateOf("${((1 - promoProduct.priceDouble / selectedProduct.priceDouble) * 100).roundToInt()}%")
    }

    // Each price is rounded before subtracting, so 59.99 and 29.99 become 60 - 30 = 30, shown with
    // the reference product's currency symbol. The result can differ from the exact difference:
    // 59.49 and 30.50 round to 59 and 31, giving 28 instead of 28.99.
    val savings by remember(promoProduct, selectedProduct) {
        val difference = selectedProduct.priceDouble.roundToInt() - promoProduct.priceDouble.roundToInt()
        mutableStateOf(selectedProduct.priceCurrencySymbol + difference)
    }

    // Created once while the composable stays in composition. currentSubscription() is called
    // again on every read below, so each recomposition sees the current stored subscription.
    val preferences by remember { mutableStateOf(AppPreferences(context)) }

    // The period label follows the reference product: the monthly string for the one-month store
    // ID, otherwise the other string. The result is lowercased and used on both price lines, so
    // the promo price is shown with the reference product's period.
    val period = if (selectedProduct.storeID == AppConstants3.STORE_ID_ONE_MONTH.storeId) {
        stringResource(2132019961)
    } else {
        stringResource(2132022674)
    }.lowercase()

    val cornerRadius = 16.dp
    val dashLength = 8.dp
    val borderWidth = 1.dp
    val cardColor = colorResource(2131101143)
    val dashColor = colorResource(2131101136)

    // The percent-based titles take discountPercent as a format argument. The two free-trial types
    // use strings that take no argument.
    val title = when (discount?.type) {
        PromoProducts.CANCELLED_1_WEEK_MONTHLY_50.type -> stringResource(2132018766, discountPercent)
        PromoProducts.CANCELLED_2_MONTHS_ANNUAL_40.type -> stringResource(2132021648, discountPercent)
        PromoProducts.CANCELLED_1_MONTH_ANNUAL_40.type -> stringResource(2132021648, discountPercent)
        PromoProducts.EXPIRED_IMMEDIATE_FREE_7.type -> stringResource(2132021553)
        PromoProducts.EXPIRED_IMMEDIATE_FREE_3_MONTHS_ANNUAL_40.type -> stringResource(2132021648, discountPercent)
        PromoProducts.EXPIRED_IMMEDIATE_FREE_6_MONTHS_ANNUAL_30.type -> stringResource(2132022059)
        PromoProducts.EXPIRED_IMMEDIATE_FREE_9_MONTHS_ANNUAL_50.type -> stringResource(2132018766, discountPercent)
        else -> stringResource(2132018766, discountPercent)
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .background(colorResource(2131102124)),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Adds the status bar height to the top gap, because PaywallScreen sets the sheet's
        // content insets to zero and this column must leave room for the bar itself.
        Spacer(Modifier.height(WindowInsets.statusBars.asPaddingValues().calculateTopPadding() + 34.dp))
        Image(painter = painterResource(2131233775), contentDescription = "")
        Spacer(Modifier.weight(1f))
        // The outer Box fills the card colour with rounded corners and pads by dashLength. This
        // insets the inner dashed outline from the card edge.
        Box(
            modifier = Modifier
                .padding(horizontal = 20.dp)
                .background(cardColor, RoundedCornerShape(cornerRadius))
                .padding(dashLength)
        ) {
            // Uses the modifier passed into PaywallContent. The dashed stroke is 1dp wide with 8dp
            // dashes and 8dp gaps, drawn over a fill of the same card colour.
            Box(
                modifier = modifier
                    .drawBehind {
                        // Card with a dashed rounded outline
                        drawRoundRect(
                            color = cardColor,
                            cornerRadius = CornerRadius(cornerRadius.toPx())
                        )
                        drawRoundRect(
                            color = dashColor,
                            cornerRadius = CornerRadius(cornerRadius.toPx()),
                            style = Stroke(
                                width = borderWidth.toPx(),
                                pathEffect = PathEffect.dashPathEffect(
                                    floatArrayOf(dashLength.toPx(), dashLength.toPx())
                                )
                            )
                        )
                    }
                    .padding(24.dp)
            ) {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Spacer(Modifier.height(13.dp))
                    Image(
                        painter = painterResource(2131232651),
                        contentDescription = "",
                        modifier = Modifier.size(100.dp)
                    )
                    // The countdown is shown only when a discount exists, and it counts down to
                    // the discount's end date.
                    if (discount != null) {
                        CountdownBanner(endTime = discount.endDate.time)
                    }
                    Spacer(Modifier.height(20.dp))
                    BasicText(
                        text = title,
                        modifier = Modifier.padding(horizontal = 20.dp),
                        style = LocalTextStyle.current.copy(
                            color = colorResource(2131099847),
                            fontSize = 30.sp,
                            fontFamily = FontFamily(Font(2131296257)),
                            letterSpacing = (-1).sp,
                            textAlign = TextAlign.Center
                        )
                    )
                    // The two free-trial types skip the price comparison. They show a note only
                    // when the subscription is active, or pending with a known expiration date.
                    if (discount?.type in listOf(
                            PromoProducts.EXPIRED_IMMEDIATE_FREE_7.type,
                            PromoProducts.EXPIRED_IMMEDIATE_FREE_6_MONTHS_ANNUAL_30.type
                        )
                    ) {
                        if (preferences.currentSubscription()?.isActive() == true ||
                            (preferences.currentSubscription()?.isPending() == true &&
                                preferences.currentSubscription()?.expirationDate() != null)
                        ) {
                            Spacer(Modifier.height(20.dp))
                            // formattedDate is passed only to the fallback message. Both
                            // free-trial messages quote the promo price with the yearly period
                            // string.
                            if (preferences.currentSubscription()?.expirationDate() != null) {
                                val formattedDate = formatDate(
                                    preferences.currentSubscription()?.expirationDate()!!,
                                    context
                                )
                                val message = when (discount?.type) {
                                    PromoProducts.EXPIRED_IMMEDIATE_FREE_7.type -> stringResource(
                                        2132018209,
                                        "${promoProduct.price}/${stringResource(2132022674)}"
                                    )
                                    PromoProducts.EXPIRED_IMMEDIATE_FREE_6_MONTHS_ANNUAL_30.type -> stringResource(
                                        2132018210,
                                        "${promoProduct.price}/${stringResource(2132022674)}"
                                    )
                                    else -> stringResource(2132022657, formattedDate)
                                }
                                BasicText(
                                    text = message,
                                    style = LocalTextStyle.current.copy(
                                        color = colorResource(2131101137),
                                        fontSize = 13.sp,
                                        fontFamily = FontFamily(Font(2131296257)),
                                        textAlign = TextAlign.Center
                                    )
                                )
                            }
                        }
                    } else {
                        // The else branch covers every other type, including a null discount. It
                        // shows the reference price struck through, then the promo price, then a
                        // savings pill.
                        Spacer(Modifier.height(10.dp))
                        HorizontalDivider(
                            modifier = Modifier.width(230.dp),
                            thickness = borderWidth,
                            color = colorResource(2131101142)
                        )
                        Spacer(Modifier.height(10.dp))
                        BasicText(
                            text = "${selectedProduct.price}/$period",
                            modifier = Modifier.padding(horizontal = 40.dp),
                            style = LocalTextStyle.current.copy(
                                color = colorResource(2131100623),
                                fontSize = 16.sp,
                                fontFamily = FontFamily(Font(2131296257)),
                                textDecoration = TextDecoration.LineThrough,
                                textAlign = TextAlign.Center
                            )
                        )
                        Spacer(Modifier.height(2.dp))
                        BasicText(
                            text = "${promoProduct.price}/$period",
                            modifier = Modifier.padding(horizontal = 40.dp),
                            style = LocalTextStyle.current.copy(
                                color = colorResource(2131099847),
                                fontSize = 18.sp,
                                fontFamily = FontFamily(Font(2131296257)),
                                textAlign = TextAlign.Center
                            )
                        )
                        Spacer(Modifier.height(20.dp))
                        Box(
                            modifier = Modifier
                                .background(colorResource(2131100624), RoundedCornerShape(100.dp))
                                .padding(horizontal = 12.dp, vertical = 4.dp)
                        ) {
                            BasicText(
                                text = stringResource(2132021404, savings),
                                style = LocalTextStyle.current.copy(
                                    color = colorResource(2131099847),
                                    fontSize = 16.sp,
                                    fontFamily = FontFamily(Font(2131296257)),
                                    textAlign = TextAlign.Center
                                ),
                                maxLines = 1
                            )
                        }
                        Spacer(Modifier.height(20.dp))
                        // && binds tighter than ||, so each line is a full check that the discount
                        // is non-null and of one of three types. Those three types get a fixed
                        // note instead of an expiry date.
                        if (discount != null && discount.type == PromoProducts.EXPIRED_IMMEDIATE_FREE_3_MONTHS_ANNUAL_40.type ||
                            discount != null && discount.type == PromoProducts.EXPIRED_IMMEDIATE_FREE_6_MONTHS_ANNUAL_30.type ||
                            discount != null && discount.type == PromoProducts.EXPIRED_IMMEDIATE_FREE_9_MONTHS_ANNUAL_50.type
                        ) {
                            BasicText(
                                text = stringResource(2132017597),
                                style = LocalTextStyle.current.copy(
                                    color = colorResource(2131101137),
                                    fontSize = 13.sp,
                                    fontFamily = FontFamily(Font(2131296257)),
                                    textAlign = TextAlign.Center
                                )
                            )
                        } else {
                            // Otherwise the expiry line appears only when the stored subscription
                            // has an expiration date; with no subscription nothing is shown here.
                            if (preferences.currentSubscription()?.expirationDate() != null) {
                                BasicText(
                                    text = stringResource(
                                        2132022657,
                                        formatDate(preferences.currentSubscription()?.expirationDate()!!, context)
                                    ),
                                    style = LocalTextStyle.current.copy(
                                        color = colorResource(2131101137),
                                        fontSize = 13.sp,
                                        fontFamily = FontFamily(Font(2131296257)),
                                        textAlign = TextAlign.Center
                                    )
                                )
                            }
                        }
                    }
                }
            }
        }
        Spacer(Modifier.weight(1f))
        // The primary button hands control to onContinue, and PaywallScreen starts the purchase
        // there.
        PrimaryButton(
            modifier = Modifier.padding(horizontal = 20.dp),
            text = stringResource(2132019743),
            onClick = { onContinue() }
        )
        Spacer(Modifier.height(10.dp))
        // The secondary button calls onBack, and PaywallScreen hides and closes the sheet there.
        PrimaryButton(
            modifier = Modifier.padding(horizontal = 20.dp),
            text = stringResource(2132022662),
            containerColor = colorResource(2131101134),
            textColorRes = 2131099847,
            onClick = { onBack() }
        )
        // The bottom gap includes the navigation bar height for the same reason as the top spacer:
        // the sheet passes zero insets down.
        Spacer(Modifier.height(WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding() + 15.dp))
    }
}

/**
 * Hosts the paywall in a modal bottom sheet driven by MenuViewModel's discount sheet state and
 * PaywallViewModel's products, discount and purchase state. Both view models are scoped to the
 * activity found through LocalView. If that context is not a ComponentActivity, both stay null,
 * discountSheet is null and the screen returns before drawing anything.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PaywallScreen() {
    val context = LocalContext.current
    val activity = LocalView.current.context as? ComponentActivity
    var menuViewModel: MenuViewModel? = null
    var viewModel: PaywallViewModel? = null
    if (activity != null) {
        menuViewModel = hiltViewModel<MenuViewModel>(activity)
        viewModel = hiltViewModel<PaywallViewModel>(activity)
    }

    val discountSheet = menuViewModel?.discountSheetState?.collectAsState()
    // Both LiveData values are seeded with their current value, so the first frame already has
    // data that was loaded earlier instead of starting at null.
    val temporaryDiscount = viewModel?.temporaryDiscount?.let { it.observeAsState(it.value) }
    val productsState = viewModel?.products?.let { it.observeAsState(it.value) }
    val purchaseState = viewModel?.purchaseState?.collectAsState()
    val products = productsState?.value
    // Uses the display height, converted from px to dp, as the maximum width, which is the larger
    // dimension in portrait. This lets the sheet span the whole screen width there.
    val sheetMaxWidth = pxToDp(LocalResources.current.displayMetrics.heightPixels)
    val preferences = remember { mutableStateOf(AppPreferences(context)) }
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    // The key is the State holder from collectAsState, which stays the same object across
    // recompositions. The OPEN check therefore runs when this effect first enters composition or
    // when the holder itself changes.
    LaunchedEffect(discountSheet) {
        if (discountSheet?.value?.status == DiscountSheetStatus.OPEN) {
            sheetState.show()
        }
    }
    // Asks for products once, on the first composition, if none have been loaded yet.
    LaunchedEffect(Unit) {
        if (products == null) {
            viewModel?.loadProducts()
        }
    }

    // Nothing is drawn unless the sheet status is OPEN. An empty product list also draws nothing.
    // A null list still goes on to the sheet.
    if (discountSheet?.value?.status != DiscountSheetStatus.OPEN) {
        return
    }
    if (products != null && products.isEmpty()) {
        return
    }

    val scope = rememberCoroutineScope()
    var isLoading by remember { mutableStateOf(false) }
    var errorMessage by remember { mutableStateOf("") }

    // The discount is loaded each time this part enters composition, which only happens after the
    // OPEN and product checks above pass.
    LaunchedEffect(Unit) {
        viewModel?.loadTemporaryDiscount()
    }
    // Any non-null purchase state ends the flow: the spinner is cleared and the sheet is closed in
    // the view model.
    LaunchedEffect(purchaseState?.value) {
        if (purchaseState?.value != null) {
            isLoading = false
            errorMessage = ""
            menuViewModel?.closeDiscountSheet()
        }
    }

    // Dragging is off and there is no drag handle, so the sheet only closes through onBack, a
    // purchase result or onDismissRequest. The shape is rectangular, and zero content insets leave
    // status and navigation bar spacing to PaywallContent.
    ModalBottomSheet(
        onDismissRequest = { menuViewModel?.closeDiscountSheet() },
        sheetState = sheetState,
        sheetMaxWidth = sheetMaxWidth,
        sheetGesturesEnabled = false,
        shape = RectangleShape,
        dragHandle = null,
        contentWindowInsets = { WindowInsets(0, 0, 0, 0) }
    ) {
        Box(modifier = Modifier.fillMaxSize()) {
            PaywallContent(
                products = products,
                discount = temporaryDiscount?.value,
                onBack = {
                    scope.launch { sheetState.hide() }.invokeOnCompletion {
                        menuViewModel?.closeDiscountSheet()
                    }
                },
                onContinue = {
                    if (activity != null) {
                        isLoading = true
                        viewModel?.purchaseDiscount(activity)
                    }
                }
            )
            // The spinner is drawn over the centre of the content and stays until a non-null
            // purchase state resets isLoading.
            if (isLoading) {
                CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
            }
        }
    }
}
