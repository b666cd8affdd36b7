/*
 * Builds a family-plan paywall screen in Compose and formats dates for display. PaywallScreen
 * reads user, UI and loading state from optional view models and narrows the available products to
 * a fixed set of store IDs. It keeps the result in one remembered PaywallUIState that both the
 * product options and the purchase handler receive. Side effects run in LaunchedEffect blocks: two
 * once on entry, one whenever the collected UI state changes. formatDate picks an English layout
 * or a day-de-month layout from the session user's language.
 */
package app.ui.compose2

import app.plan.PlanViewModel
import paywall.PaywallViewModel
import app.menu.MenuViewModel
import app.support.SupportHelper
import app.database.migrations.AppPreferences
import app.healthconnect2.LogEventTracker
import app.healthconnect.PurchaseHandler
import app.billing.PaywallType
import loading.LoadingDialog
import app.header.PaywallTopBar
import app.products.PaywallProductOptions
import app.ui.buttons.AppButton as PrimaryButton
import typography.ButtonTextSize as TextSizes
import app.common.getMonthName
import app.utils.PriceFormatter
import app.session.SessionData

import android.content.Context

import androidx.activity.compose.LocalActivity
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.Fragment

import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.dataclass.PaywallUIState

import java.util.Calendar
import java.util.Date
import java.util.Locale
import app.weight.data.DateUtils

/**
 * Every read of the nullable view models goes through ?., so with a null paywallViewModel the
 * product list is empty and the collected states are null.
 */
@Composable
fun PaywallScreen(
    planViewModel: PlanViewModel,
    paywallViewModel: PaywallViewModel?,
    menuViewModel: MenuViewModel?,
    supportHelper: SupportHelper?,
    appPreferences: AppPreferences,
    logEventTracker: LogEventTracker,
    fragment: Fragment?,
    open: String
) {
    val context = LocalContext.current
    val activity = LocalActivity.current
    val density = LocalDensity.current

    // observeAsState is seeded with the LiveData's current value, so the first frame sees that
    // value instead of null.
    val userState = menuViewModel?.userLiveData?.let { it.observeAsState(it.value) }
    val uiStateFlow = paywallViewModel?.uiState?.collectAsState()
    val isLoadingState = paywallViewModel?.loadingFlag?.collectAsState()

    // Keyed on Unit, this runs once when the screen enters composition and is not restarted by
    // recomposition.
    LaunchedEffect(Unit) {
        UpdateExchangeState(paywallViewModel)
    }

    // Productos filtrados
    val productsUiState = remember(paywallViewModel?.availableProducts?.value) {
        // The remember key is the product list value, so a new list rebuilds the state from
        // scratch. Only these three store IDs pass the filter, and products whose
        // fetchPaywallProductUiState returns null are dropped.
        val familyProducts = listOf("P1Y_ab_testing", "family_plan", "P1M_free_trial")
        val productsUiList = paywallViewModel?.availableProducts?.value
            ?.filter { familyProducts.contains(it.storeID) }
            ?.mapNotNull { it.fetchPaywallProductUiState(context) }
            ?: emptyList()

        // The unfiltered list is stored too, so PaywallUIState carries both the filtered UI items
        // and the full source list.
        val originalList = paywallViewModel?.availableProducts?.value.orEmpty()
        mutableStateOf(
            PaywallUIState(
                PaywallType.FAMILY,
                "family_plan",
                productsUiList,
                originalList
            )
        )
    }

    val promoCode = remember { mutableStateOf("") }
    val isNoCodeFound = remember { mutableStateOf(false) }
    val notesCount = remember { mutableIntStateOf(0) }

    // This is created anew on every recomposition, not remembered, and receives the same
    // productsUiState object that PaywallProductOptions reads.
    val purchaseHandler = PurchaseHandler(
        productsUiState,
        isLoadingState,
        paywallViewModel,
        activity,
        fragment
    )

    // Keyed on the collected UI state value, so the collector restarts with each new state; it is
    // handed isNoCodeFound, whose value controls the LoadingDialog below.
    LaunchedEffect(uiStateFlow?.value) {
        PaywallPurchaseCollector(
            uiStateFlow,
            appPreferences,
            paywallViewModel,
            planViewModel,
            isNoCodeFound,
            logEventTracker,
            open,
            productsUiState,
            fragment
        )
    }
    LaunchedEffect(Unit) {
        ExchangeStateCollector(planViewModel)
    }

    // LoadingDialog is composed whenever isNoCodeFound holds true, regardless of which code set
    // it.
    if (isNoCodeFound.value) {
        LoadingDialog()
    }

    val gradientPrincipal = listOf(
        colorResource(id = R.color.gradients_principal_color_1),
        colorResource(id = R.color.gradients_principal_color_2)
    )

    // The gradient starts at x = 175 px, and with the default clamp mode everything left of that
    // point shows the first color.
    Column(
        modifier = Modifier
            .background(Brush.horizontalGradient(gradientPrincipal, startX = 175f)),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        PaywallTopBar()

        Spacer(modifier = Modifier.height(30.dp))

        Image(
            painter = painterResource(id = 2131232566),
            contentDescription = "",
            modifier = Modifier.padding(horizontal = 20.dp)
        )

        Spacer(modifier = Modifier.height(16.dp))

        Text(
            text = stringResource(id = 2132021104),
            modifier = Modifier.padding(horizontal = 20.dp),
            color = colorResource(id = R.color.white),
            fontSize = 22.sp,
            fontFamily = FontFamily(Font(2131296259)),
            textAlign = TextAlign.Center
        )

        Spacer(modifier = Modifier.height(10.dp))

        val productsSelected = productsUiState.value.productSelected
        // FamilyPlanInfo expands over 250 ms whenever the selected product is anything other than
        // family_plan, and collapses when family_plan is selected again.
        AnimatedVisibility(
            visible = productsSelected != "family_plan",
            enter = expandVertically(animationSpec = tween(250)),
            exit = shrinkVertically(animationSpec = tween(250))
        ) {
            FamilyPlanInfo(appPreferences, context, density, notesCount)
        }

        Spacer(modifier = Modifier.height(30.dp))

        PaywallProductOptions(productsUiState.value, purchaseHandler)

        Spacer(modifier = Modifier.height(30.dp))

        val state = productsUiState.value
        // With no billing products, the currency symbol falls back to an empty string before
        // formatting.
        val currencySymbol =
            state?.productsBillingClient?.firstOrNull()?.currencySymbol ?: ""

        // The observed user's language is used first. Without it, the device language is read only
        // when a supportHelper was passed, and the call is static, so the instance serves only as
        // a presence check; otherwise the language is empty.
        val language = userState?.value?.language
            ?: if (supportHelper != null) SupportHelper.getDeviceLanguage(context, null) else ""

        val priceFormatted = PriceFormatter.formatCurrency(currencySymbol, language)

        // A null formatted price leaves only the label followed by a trailing space.
        Text(
            text = stringResource(id = 2132021105) + " " + (priceFormatted ?: ""),
            modifier = Modifier.padding(horizontal = 20.dp),
            color = colorResource(id = R.color.gradient_variant),
            fontSize = 14.sp,
            fontFamily = FontFamily(Font(2131296258))
        )

        Spacer(modifier = Modifier.height(30.dp))

        // The button only invokes purchaseHandler, which holds the shared product state passed in
        // above.
        PrimaryButton(
            modifier = Modifier.padding(horizontal = 20.dp),
            text = stringResource(id = 2132021102),
            textSize = TextSizes(15.sp, 16.sp),
            onClick = { purchaseHandler() }
        )

        // Pads the bottom by the navigation bar inset so the last content sits above the system
        // navigation area.
        Spacer(modifier = Modifier.windowInsetsBottomHeight(WindowInsets.navigationBars))
    }
}

/**
 * Example: for day 5 and month index 2, EN yields the month name, then 5, a comma and the year;
 * any other language, including a null session user, yields 5 de, the lowercased month name, de,
 * and the year.
 */
fun formatDate(date: Date, context: Context): String {
    // Calendar.getInstance uses the default time zone, so the day read from the date follows
    // device time.
    val calendar = Calendar.getInstance()
    calendar.time = date

    val day = calendar.get(Calendar.DAY_OF_MONTH)
    // Calendar.MONTH is zero-based, so January arrives as 0 and both month helpers receive that
    // index.
    val month = calendar.get(Calendar.MONTH)
    val year = calendar.get(Calendar.YEAR)
    val language = SessionData.currentUser?.language

    // Only an exact uppercase EN matches; lowercase en or a missing session user takes the else
    // branch.
    return when (language) {
        "EN" -> {
            val monthName =
                DateUtils.monthName(
                    month,
                    context
                )

            "$monthName $day, $year"
        }
        else -> {
            // lowercase(Locale.ROOT) keeps the case change independent of the device locale.
            val monthName = getMonthName(
                month,
                context
            ).lowercase(Locale.ROOT)

            "$day de $monthName de $year"
        }
    }
}
