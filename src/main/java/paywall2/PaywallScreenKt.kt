/*
 * Draws a full-screen paywall that offers one subscription plan and a restore option, reading its
 * data from a PaywallViewModel's UI state. The paywall state picks a store product id, and that id
 * selects the product whose price fills the plan title and the purchase button label. Navigation,
 * purchase, restore and plan selection are not done here but passed back to the caller through the
 * four callbacks.
 */
package paywall2

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import components.PaywallButton
import modifiers.noRippleClickable
import shared.SharedViewModel
import billing.PaywallStateValue
import theme.baseTextStyle
import utils.findActivity
import paywall.PaywallViewModel

@Composable
fun PaywallScreen(
    onBackClick: () -> Unit,
    onRestoreClick: () -> Unit,
    onPurchaseClick: () -> Unit,
    onPlanSelected: (String) -> Unit
) {


    val context = LocalContext.current
    val view = LocalView.current
    val activity = view.context.findActivity()
    // A screen-scoped view model is created first; when an activity is found it is replaced by the
    // activity-scoped instance, so this screen shares its state with anything else in the same
    // activity that asks for it.
    var paywallViewModel = hiltViewModel<PaywallViewModel>()
    if (activity != null) {
        // Makes sure the activity-scoped shared view model exists
        hiltViewModel<SharedViewModel>(activity)
        paywallViewModel = hiltViewModel<PaywallViewModel>(activity)
    }

    // Collection pauses while the lifecycle is below STARTED and resumes afterwards, so state
    // updates reach the UI only while the screen is visible.
    val state by paywallViewModel.uiState.collectAsStateWithLifecycle()

    // Validar si el plan es premium o gratuito en ESTADO
    val isPremiumPlan by remember(state.paywallState) {
        // Keyed on paywallState, so the flag is recomputed whenever that value changes; only value
        // A counts as premium.
        mutableStateOf(state.paywallState == PaywallStateValue.A)
    }
    val storeId by remember(isPremiumPlan) {
        // Example: paywallState A gives "family_plan"; any other value gives
        // "family_plan_free_trial". This id drives both the product lookup and the value passed to
        // onPlanSelected.
        mutableStateOf(if (isPremiumPlan) "family_plan" else "family_plan_free_trial")
    }

    // The constant key makes the effect run once when the screen enters composition, not on every
    // recomposition.
    LaunchedEffect("OneTime") {
        paywallViewModel.oneTime()
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(
                Brush.verticalGradient(
                    0.0f to colorResource(2131101579),
                    0.6f to colorResource(2131101578),
                    1.0f to colorResource(2131101578)
                )
            ),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Adds the status bar inset to a fixed 15dp, so the header row sits below the system bar
        // on any device.
        Spacer(Modifier.height(WindowInsets.statusBars.asPaddingValues().calculateTopPadding() + 15.dp))
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(25.dp)
        ) {
            // Both the start icon and the centered image call onBackClick, so tapping either one
            // leaves the screen.
            Image(
                painter = painterResource(2131232442),
                contentDescription = "",
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .padding(start = 22.dp)
                    .noRippleClickable { onBackClick() },
                colorFilter = ColorFilter.tint(colorResource(2131099847))
            )
            Image(
                painter = painterResource(2131232255),
                contentDescription = "",
                modifier = Modifier
                    .align(Alignment.Center)
                    .width(180.dp)
                    .height(20.dp)
                    .noRippleClickable { onBackClick() }
            )
        }
        // This spacer and the one after the hero image both have weight 1, so they split the
        // leftover height equally and keep the headline and image centered between the header and
        // the buttons.
        Spacer(Modifier.weight(1.0f))

        val highlightColor = colorResource(2131100422)
        // Builds one headline from four string resources whose colors alternate between the base
        // color and highlightColor. A trailing space is added only after the first and third
        // pieces.
        Text(
            text = buildAnnotatedString {
                withStyle(SpanStyle(color = colorResource(2131099847), fontFamily = FontFamily(Font(2131296259)))) {
                    append(stringResource(2132018635) + " ")
                }
                withStyle(SpanStyle(color = highlightColor, fontFamily = FontFamily(Font(2131296259)))) {
                    append(stringResource(2132018636))
                }
                withStyle(SpanStyle(color = colorResource(2131099847), fontFamily = FontFamily(Font(2131296259)))) {
                    append(stringResource(2132018637) + " ")
                }
                withStyle(SpanStyle(color = highlightColor, fontFamily = FontFamily(Font(2131296259)))) {
                    append(stringResource(2132018638))
                }
            },
            style = baseTextStyle().copy(fontSize = 24.sp, textAlign = TextAlign.Center)
        )
        Spacer(Modifier.height(50.dp))
        Image(
            painter = painterResource(2131232503),
            contentDescription = "",
            modifier = Modifier.width(300.dp)
        )
        Spacer(Modifier.weight(1.0f))

        val isButtonEnabled by remember { mutableStateOf(true) }

        val titleOfPlan by remember {
            // Finds the billing product whose storeID matches the chosen id; if none matches, the
            // price falls back to an empty string.
            val product = state.productsBillingClient.find { it.storeID == storeId }
            mutableStateOf(
                if (isPremiumPlan) context.getString(2132020619, product?.price ?: "")
                else context.getString(2132020618)
            )
        }

        // Example: a premium product priced "$4.99" gives the format argument "$4.99/" followed by
        // the period string, while the free-trial case with currency symbol "$" gives "$ 0.00".
        val priceLabel by remember {
            val product = state.productsBillingClient.find { it.storeID == storeId }
            mutableStateOf(
                if (isPremiumPlan) {
                    context.getString(
                        2132020620,
                        "${product?.price ?: ""}/${context.getString(2132022674)}"
                    )
                } else {
                    context.getString(
                        2132020620,
                        "${product?.priceCurrencySymbol ?: ""} 0.00"
                    )
                }
            )
        }

        Text(
            text = titleOfPlan,
            modifier = Modifier.padding(horizontal = 50.dp),
            style = baseTextStyle().copy(
                color = colorResource(2131101570),
                fontSize = 12.sp,
                textAlign = TextAlign.Center
            )
        )
        Spacer(Modifier.height(20.dp))
        // The chosen id is passed to onPlanSelected before onPurchaseClick runs, so the caller
        // receives the selection before the purchase callback starts.
        PaywallButton(
            modifier = Modifier.padding(start = 20.dp, end = 20.dp),
            enabled = isButtonEnabled,
            text = priceLabel,
            onClick = {
                onPlanSelected(storeId)
                onPurchaseClick()
            }
        )
        Spacer(Modifier.height(10.dp))
        // The restore button is always enabled and uses its own background color and text color
        // resource.
        PaywallButton(
            modifier = Modifier.padding(start = 20.dp, end = 20.dp),
            enabled = true,
            text = stringResource(2132018647),
            backgroundColor = colorResource(2131100427),
            textColorRes = 2131099847,
            onClick = {
                onRestoreClick()
            }
        )
        // The navigation bar inset plus 25dp keeps the restore button above the system navigation
        // area.
        Spacer(Modifier.height(WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding() + 25.dp))
    }


}
