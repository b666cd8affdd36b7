/*
 * Composes the paywall. It resolves the hosting activity, obtains the menu, paywall and family
 * plan view models for it, and collects their state. It then shows an error message, a loading
 * indicator, or a navigation display over the paywall back stack. The view models sit in Ref
 * holders so that entry contents built later can read them; the holders stay empty when no
 * activity is found, and every state derived from them is then null.
 */
@file:OptIn(InternalComposeApi::class)

package app.paywall

import android.content.Context
import androidx.compose.runtime.InternalComposeApi
import android.view.View
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.lifecycle.viewmodel.compose.viewModel
import app.lambdas2.LambdaDispatcher
import utils.findActivity
import app.compose.newRefInGroup
import app.compose.viewModelFactory
import app.lambdas3.ComposeRestartLambda
import app.callbacks.ComposeRouteLambda
import app.menu.MenuViewModel
import app.navigation.lambdas.NavLambda
import app.paywall.state.PaywallState
import paywall.PaywallViewModel
import app.profile.callbacks.FamilyPlanViewModel
import app.transitions.TransitionLambda
import app.ui.components.ErrorMessage
import app.ui.lambdas2.PaywallScreenAction
import app.util.BackStackContent
import app.ui.compose.ComposeLambdaWrapper
import app.util.FamilyChoiceContent
import app.util.ProductDetailsContent
import app.util.PurchaseContent
import com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.dataclass.PaywallProductUiState
import kotlin.jvm.internal.Ref
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.fragment.app.Fragment
import androidx.activity.result.contract.ActivityResultContracts

/**
 * Paywall screen that hosts the paywall navigation flow.
 */
fun PaywallScreen(
    screenModifier: Modifier.Companion,
    activity: Fragment,
    onBack: () -> Unit,
    composer: Composer,
    changed: Int
) {
    // Opens the restart group that is closed at the end; Compose replays this scope when state
    // read here changes.
    val c = composer.startRestartGroup(-1730175543)
    c.changedInstance(onBack)
    val modifier = Modifier
    // The composition's Context, later passed to ProductDetailsContent.
    val hasPremium = c.consume(LocalContext) as Context
    // The hosting activity is looked up from the current view; when none is found it is null, and
    // no view model is created.
    val activityOwner = findActivity(c.consume(LocalView) as View, "getContext(...)")

    val menuViewModelRef = Ref.ObjectRef<Any?>()
    val paywallViewModelRef = Ref.ObjectRef<Any?>()
    val familyPlanViewModelRef = newRefInGroup(238931543, c)

    // isLoading starts true and is remembered, so it survives recomposition. Here only
    // PaywallScreenLaunch receives it, so leaving the loading branch depends on that code setting
    // it to false.
    var isLoadingValue = c.rememberedValue()
    if (isLoadingValue == Composer.Empty) {
        isLoadingValue = mutableStateOf(true)
        c.updateRememberedValue(isLoadingValue)
    }
    @Suppress("UNCHECKED_CAST")
    val isLoading = isLoadingValue as MutableState<Boolean>
    c.endReplaceGroup()
    // Back stack built from an array whose only element is ProductsRoute.
    val backStack = W9.f_2.f0(arrayOf<n5.l>(ProductsRoute), c)

    c.startReplaceGroup(238935871)
    if (activityOwner != null) {
        // Each view model is requested with the activity as owner and its default creation extras,
        // so screens sharing that activity get the same instances.
        val viewModel: MenuViewModel = viewModel(
            MenuViewModel::class.java,
            activityOwner,
            null,
            viewModelFactory(c, 1890788296, activityOwner, c, 1729797275),
            activityOwner.defaultViewModelCreationExtras,
            c,
            36936,
            0,
        )
        c.endReplaceGroup()
        c.endReplaceGroup()
        menuViewModelRef.element = viewModel
        val viewModel1: PaywallViewModel = viewModel(
            PaywallViewModel::class.java,
            activityOwner,
            null,
            viewModelFactory(c, 1890788296, activityOwner, c, 1729797275),
            activityOwner.defaultViewModelCreationExtras,
            c,
            36936,
            0,
        )
        c.endReplaceGroup()
        c.endReplaceGroup()
        paywallViewModelRef.element = viewModel1
        val viewModel2: FamilyPlanViewModel = viewModel(
            FamilyPlanViewModel::class.java,
            activityOwner,
            null,
            viewModelFactory(c, 1890788296, activityOwner, c, 1729797275),
            activityOwner.defaultViewModelCreationExtras,
            c,
            36936,
            0,
        )
        c.endReplaceGroup()
        c.endReplaceGroup()
        familyPlanViewModelRef.d = viewModel2
    }
    c.endReplaceGroup()

    val menuViewModel = menuViewModelRef.element as MenuViewModel?
    val mutableLiveData = menuViewModel?.isPremium
    c.startReplaceGroup(238944934)
    // isPremium stays null without a menu view model; otherwise it is derived from the LiveData
    // and its current value.
    val isPremium = if (mutableLiveData == null) {
        null
    } else {
        K7.e_2.a0(mutableLiveData, mutableLiveData.value, c, 8)
    }
    c.endReplaceGroup()

    val paywallViewModel0 = paywallViewModelRef.element as PaywallViewModel?
    val stateFlow = paywallViewModel0?.uiState
    c.startReplaceGroup(238947814)
    // Same pattern for the paywall and family plan state flows: no view model means a null state.
    val paywallUiState = if (stateFlow == null) {
        null
    } else {
        T0.t_2.p(stateFlow, c, 8)
    }
    c.endReplaceGroup()

    val familyPlanViewModel0 = familyPlanViewModelRef.d as FamilyPlanViewModel?
    val stateFlow0 = familyPlanViewModel0?.familyPlanState
    c.startReplaceGroup(238950438)
    val emailPreferences = if (stateFlow0 == null) {
        null
    } else {
        T0.t_2.p(stateFlow0, c, 8)
    }
    c.endReplaceGroup()

    // Product data is read from the current paywall state. family is null when any step of the
    // chain is null, and isLoading0 is then null too.
    val paywallProduct = (paywallUiState?.value as PaywallState?)?.productBillingClient
    val family: PaywallProductUiState? = paywallProduct?.fetchPaywallProductUiState()
    val isLoading0 = family?.isFamilyplan()
    val tabIndex = paywallUiState?.value as PaywallState?

    T0.t_2.g(
        PaywallScreenLaunch(paywallUiState, backStack, paywallViewModelRef, familyPlanViewModelRef, isLoading, null),
        c,
        tabIndex,
    )

    // Launcher for an activity result. Its result goes to a LambdaDispatcher that holds onBack and
    // the paywall view model holder, and the launcher is passed to the error message's action
    // wrapper.
    val activityLauncher = Lk.a_2.G(
        ActivityResultContracts.StartActivityForResult(),
        LambdaDispatcher(onBack, paywallViewModelRef, 27),
        c,
        8,
    )
    val measurePolicy = p0.p_2.d(Alignment.TopStart, false)
    val hashCode = c.compositeKeyHashCode.hashCode()
    val cmp = c.currentCompositionLocalMap
    val mod = j1.a_2.c(c, modifier)
    val nodeFactory = J1.g_2.b

    // The layout node is created on first composition and reused afterwards. Its measure policy,
    // composition locals, key hash and modifier are set in that order. The node stays open until
    // endNode, so every branch below becomes its child.
    c.startReusableNode()
    if (c.inserting) {
        c.createNode(nodeFactory)
    } else {
        c.useNode()
    }
    T0.t_2.K(J1.g_2.f, c, measurePolicy)
    T0.t_2.K(J1.g_2.e, c, cmp)
    T0.t_2.A(c, hashCode, J1.g_2.g)
    T0.t_2.G(c, J1.g_2.h)
    T0.t_2.K(J1.g_2.d, c, mod)

    // Branch order matters: an error in the paywall state wins over loading, and the navigation
    // display appears only when there is no error and isLoading is false.
    val description = (paywallUiState?.value as PaywallState?)?.error
    if (description != null) {
        c.startReplaceGroup(-1458111752)
        // Both texts are loaded from string resources; the action argument is the activity
        // launcher wrapped for the message.
        ErrorMessage(
            Im.f_2.T(c, 2132019772),
            null,
            Im.f_2.T(c, 2132019176),
            null,
            ComposeLambdaWrapper(activityLauncher, 1),
            null,
            null,
            false,
            false,
            0L,
            0L,
            0L,
            0L,
            0L,
            null,
            c,
            0,
            0,
            32746,
        )
        c.endReplaceGroup()
    } else {
        if (isLoading.value) {
            c.startReplaceGroup(-1457571856)
            V7.b_2.O(null, null, c, 0, 15)
            c.endReplaceGroup()
        } else {
            c.startReplaceGroup(-1457152984)
            c.startReplaceGroup(1061377216)
            // Builder that maps each route class to its content, starting from
            // EntryLambdas.fallback.
            val entryBuilder = j6.a_2(EntryLambdas.fallback)
            val productsContent = b1.e_2.e(
                -1408422092,
                PaywallProductsContent(onBack, paywallUiState, backStack, familyPlanViewModelRef, paywallViewModelRef, activity),
                c,
            )
            entryBuilder.b(ProductsRoute::class, EntryLambdas.productsKey, productsContent)
            // Flame streak, plan options and family plan share PaywallTabContent with indices 0, 1
            // and 2, matching its three branches.
            val flameStreakContent = b1.e_2.e(454695144, PaywallTabContent(0, paywallViewModelRef, backStack), c)
            entryBuilder.b(FlameStreakRoute::class, EntryLambdas.flameStreakKey, flameStreakContent)
            val planOptionsContent = b1.e_2.e(-1390679593, PaywallTabContent(1, paywallViewModelRef, backStack), c)
            entryBuilder.b(PlanOptionsRoute::class, EntryLambdas.planOptionsKey, planOptionsContent)
            // The confirmation and summary routes share BackStackContent and are told apart by
            // codes 3 and 4.
            val confirmationContent = b1.e_2.e(576068787, BackStackContent(backStack, 3), c)
            entryBuilder.b(ConfirmationRoute::class, EntryLambdas.confirmationKey, confirmationContent)
            val productDetailsContent = b1.e_2.e(
                -1110363499,
                ProductDetailsContent(
                    backStack,
                    paywallViewModelRef,
                    emailPreferences,
                    isPremium,
                    family,
                    paywallUiState,
                    hasPremium,
                ),
                c,
            )
            entryBuilder.b(ProductDetailsRoute::class, EntryLambdas.productDetailsKey, productDetailsContent)
            val summaryContent = b1.e_2.e(1474373582, BackStackContent(backStack, 4), c)
            entryBuilder.b(SummaryRoute::class, EntryLambdas.summaryKey, summaryContent)
            val familyChoiceContent = b1.e_2.e(694356887, FamilyChoiceContent(isLoading0, backStack, 19), c)
            entryBuilder.b(FamilyPlanChoiceRoute::class, EntryLambdas.familyPlanChoiceKey, familyChoiceContent)
            val exitContent = b1.e_2.e(-1228031608, PaywallScreenAction(2, onBack), c)
            entryBuilder.b(ExitRoute::class, EntryLambdas.exitKey, exitContent)
            val familyPlanContent = b1.e_2.e(476078830, PaywallTabContent(2, paywallViewModelRef, backStack), c)
            entryBuilder.b(FamilyPlanRoute::class, EntryLambdas.familyPlanKey, familyPlanContent)
            val purchaseContent = b1.e_2.e(
                -623757196,
                PurchaseContent(11, paywallUiState, activity, paywallViewModelRef, menuViewModelRef, backStack),
                c,
            )
            entryBuilder.b(PurchaseRoute::class, EntryLambdas.purchaseKey, purchaseContent)
            // Provider wrapping the filled builder; it goes to the navigation display together
            // with the back stack and the transition lambdas.
            val entryProvider = ComposeRouteLambda(entryBuilder, 24)
            // Closes only the inner group opened for building entries; the outer group for this
            // branch closes after the navigation display.
            c.endReplaceGroup()
            o5.a_2.a(
                backStack,
                modifier,
                null,
                null,
                null,
                null,
                NavLambda(1),
                NavLambda(2),
                TransitionLambda(26),
                entryProvider,
                c,
                918552624,
                124,
            )
            c.endReplaceGroup()
        }
    }

    c.endNode()
    // The restart scope recomposes PaywallScreen with the same modifier, activity and onBack; it
    // is null when nothing read here could restart it.
    c.endRestartGroup()?.updateScope(ComposeRestartLambda(changed, 4, modifier, activity, onBack))
}
