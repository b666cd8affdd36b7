package app.barcode

import androidx.activity.ComponentActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import androidx.hilt.navigation.compose.hiltViewModel
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.dataclass.PaywallUIState
import components.ComposablePrimaryActionButton
import dialogs.PaywallDialog
import kotlinx.coroutines.launch
import mappers.paywallComesFromOf
import app.menu.MenuViewModel
import okhttp3.internal.toImmutableList
import paywallactions.PaywallActions
import paywallmodel.PaywallComesFrom
import paywallmodel.PaywallFeature
import paywallmodel.SubscriptionProduct
import billing.PaywallState
import paywall.PaywallViewModel
import preferences.PreferencesManager
import purchases.HandlePurchaseEvents

@Composable
fun PaywallScreen(isCompact: Boolean, actions: PaywallActions, host: FragmentActivity?) {
    val context = LocalContext.current
    val density = LocalDensity.current
    val activity = LocalView.current.context as? ComponentActivity
    val scrollState = rememberScrollState()
    val coroutineScope = rememberCoroutineScope()

    var paywallViewModel: PaywallViewModel? = null
    // Both view models are obtained only when the view's context is a ComponentActivity. Otherwise
    // user, uiPaywall and showDialog stay null and PaywallContent gets a default PaywallUIState.
    val menuViewModel = if (activity == null) {
        null
    } else {
        val model = hiltViewModel<MenuViewModel>(activity)
        paywallViewModel = hiltViewModel<PaywallViewModel>(activity)
        model
    }

    val user = menuViewModel?.userLiveData?.observeAsState()
    val uiPaywall = paywallViewModel?.uiState?.collectAsState()
    val showDialog = paywallViewModel?.showDialog?.collectAsState()

    val sharedPreferences = remember { mutableStateOf(PreferencesManager(context)) }
    val mPaywallComesFrom = remember {
        mutableStateOf(
            paywallComesFromOf(activity?.intent?.getStringExtra("PAYWALL_COMES_FROM") ?: "")
        )
    }
    val buttonHeight = remember { mutableStateOf(0.dp) }

    // Remembered with no keys, so the list is built once from the values at first composition. If
    // the user has not loaded yet, the non-planner order is used and is not rebuilt later.
    val listData = remember {
        val paywallComesFrom = mPaywallComesFrom.value
        val preferences = sharedPreferences.value
        var featureList = if (user?.value?.useCase == "planner") {
            ArrayList(
                listOf(
                    PaywallFeature.DRALETO_COACH,
                    PaywallFeature.PERSONALIZED_MEAL_PLANS,
                    PaywallFeature.MEAL_PLAN_BUILDER,
                    PaywallFeature.UNLIMITED_AI_CHATS,
                    PaywallFeature.TALLARIA_VOICE,
                    PaywallFeature.UNLIMITED_RECIPES,
                    PaywallFeature.SMART_SHOPPING_LIST,
                    PaywallFeature.CREATE_WITH_IA,
                    PaywallFeature.CUSTOM_CALORIES_MACROS,
                    PaywallFeature.POPULAR_DIET_PICKS,
                    PaywallFeature.SMART_ADJUSTMENTS,
                    PaywallFeature.INTERMITTENT_FASTING,
                    PaywallFeature.BODY_METRICS,
                    PaywallFeature.SYNC_HEALTH_CONNECT,
                    PaywallFeature.COMPARE_FOODS,
                    PaywallFeature.MEAL_PLAN_SHARING
                )
            )
        } else {
            ArrayList(
                listOf(
                    PaywallFeature.DRALETO_COACH,
                    PaywallFeature.UNLIMITED_AI_CHATS,
                    PaywallFeature.TALLARIA_VOICE,
                    PaywallFeature.CUSTOM_CALORIES_MACROS,
                    PaywallFeature.UNLIMITED_RECIPES,
                    PaywallFeature.CREATE_WITH_IA,
                    PaywallFeature.POPULAR_DIET_PICKS,
                    PaywallFeature.SMART_ADJUSTMENTS,
                    PaywallFeature.MEAL_PLAN_BUILDER,
                    PaywallFeature.PERSONALIZED_MEAL_PLANS,
                    PaywallFeature.INTERMITTENT_FASTING,
                    PaywallFeature.BODY_METRICS,
                    PaywallFeature.SYNC_HEALTH_CONNECT,
                    PaywallFeature.COMPARE_FOODS,
                    PaywallFeature.SMART_SHOPPING_LIST,
                    PaywallFeature.MEAL_PLAN_SHARING
                )
            )
        }

        // Features whose preference flag is off are dropped by matching their id against the
        // string resource.
        if (!preferences.isMealRemindersAvailable()) {
            featureList.removeIf { it.id == R.string.meal_reminders }
        }
        if (!preferences.isWeeklyReportsAvailable()) {
            featureList.removeIf { it.id == R.string.weekly_reports }
        }

        val featureId = paywallComesFrom.feature?.id ?: -1
        println("mPaywallComesFrom $paywallComesFrom feature $featureId")
        // When the feature is null, featureId is -1, nothing matches and the order is left
        // unchanged.
        if (paywallComesFrom != PaywallComesFrom.UNKNOWN) {
            // Moves the feature the paywall was opened from to the front
            val item = featureList.firstOrNull { it.id == featureId }
            item?.let {
                val mutableList = ArrayList(featureList)
                // Removes every entry with that id before inserting one at index 0, so the feature
                // appears once and first.
                mutableList.removeIf { book -> book.id == it.id }
                mutableList.add(0, it)
                featureList = mutableList
            }
        }
        val orderedListData = ArrayList(featureList)
        // Produces the list plus 20 more copies, 21 in all. For example, 16 features give 336
        // items. An empty list stays empty.
        if (orderedListData.isNotEmpty()) {
            // Appends 20 more copies of the list
            val json = ArrayList(orderedListData)
            for (i in 0 until 20) {
                orderedListData.addAll(json)
            }
        }
        orderedListData.toImmutableList()
    }

    // Keyed only on productSelected. A change to paywallState or products alone keeps the old text
    // until the selection changes.
    val textSubscribe = remember(uiPaywall?.value?.productSelected) {
        mutableStateOf(
            when (uiPaywall?.value?.paywallState) {
                PaywallState.Trial -> {
                    // This branch is reached only when uiPaywall is non-null, because the subject
                    // matched a non-null state.
                    if (uiPaywall!!.value.productSelected == "P1M_free_trial") {
                        val subcription = uiPaywall.value.products.firstOrNull { it.storeID == uiPaywall.value.productSelected }
                        context.getString(R.string.subcribe, subcription?.price.toString())
                    } else {
                        context.getString(2132020605)
                    }
                }
                PaywallState.Upgrade -> {
                    val listUpgradePaywall = SubscriptionProduct.upgradeProducts().map { it.productId }
                    // A null selection is compared as "", so it falls through to the price text.
                    if (listUpgradePaywall.contains(uiPaywall!!.value?.productSelected ?: "")) {
                        context.getString(R.string.subscribe_access)
                    } else {
                        val subcription = uiPaywall.value.products.firstOrNull { it.storeID == uiPaywall.value.productSelected }
                        context.getString(R.string.subcribe, subcription?.price.toString())
                    }
                }
                else -> {
                    val subscription = uiPaywall?.value?.products?.firstOrNull { it.storeID == uiPaywall?.value?.productSelected }
                    // Free-trial products show the currency symbol followed by "0.00" instead of
                    // their price.
                    if (subscription?.isFreeTrial() == true) {
                        context.getString(R.string.subcribe, "${subscription.currencySymbol} 0.00")
                    } else {
                        context.getString(R.string.subcribe, subscription?.price.toString())
                    }
                }
            }
        )
    }

    Box(modifier = Modifier.fillMaxSize()) {
        Box(modifier = Modifier.fillMaxSize().verticalScroll(scrollState)) {
            PaywallContent(
                mPaywallComesFrom.value,
                isCompact,
                paywallViewModel,
                user?.value,
                uiPaywall?.value ?: PaywallUIState(),
                actions,
                listData,
                buttonHeight.value
            ) {
                // Callback given to PaywallContent that animates the scroll back to the top.
                coroutineScope.launch { scrollState.animateScrollTo(0) }
            }
        }

        var buttonModifier = Modifier.align(Alignment.BottomCenter)
        // In light theme only, the button area gets a gradient that goes from the colour at 10%
        // alpha to full opacity.
        if (!isSystemInDarkTheme()) {
            buttonModifier = buttonModifier.then(
                Modifier.background(
                    Brush.verticalGradient(
                        listOf(resolveColor(2131100541).copy(alpha = 0.1f), resolveColor(2131100541))
                    )
                )
            )
        }

        Column(
            modifier = buttonModifier,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            if (!isCompact) {
                showLastSyncDate(null, false)
            }

            ComposablePrimaryActionButton(
                modifier = Modifier
                    .padding(
                        start = 20.dp,
                        end = 20.dp,
                        bottom = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding() + 20.dp
                    )
                    .onGloballyPositioned { coordinates ->
                        buttonHeight.value = with(density) { coordinates.size.height.toDp() }
                    },
                textActionButton = textSubscribe.value
            ) {
                actions.onSubscribeClick(uiPaywall?.value?.productSelected, isCompact)
            }
        }
    }

    // The dialog never shows without a PaywallViewModel, because showDialog is then null.
    if (showDialog?.value == true) {
        PaywallDialog(
            0,
            { paywallViewModel?.dismissDialog() },
            { paywallViewModel?.retryPurchase() }
        )
    }

    // Passes the current LiveData value as a snapshot. It is not the observed state in user.
    HandlePurchaseEvents(
        paywallViewModel,
        paywallViewModel?.purchaseEvents,
        menuViewModel?.userLiveData?.value
    )
}
