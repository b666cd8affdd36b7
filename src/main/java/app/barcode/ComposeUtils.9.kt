package app.barcode

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.control.StackBuilder
import app.healthconnect2.LogEventTracker
import app.healthconnect.UserSession
import app.macros.calc.ConfirmationDialog
import billing.PaywallStateValue
import app.onboarding.AllSetupFragmentComponent
import paywall.PaywallViewModel
import app.paywall.sheet.PlanSheetContent
import app.paywall.sheet.PremiumOfferSheetContent
import app.paywall.state.PaywallStateHolder
import app.plan.PlanViewModel
import app.plan.banner.ModalPremiumOffer
import app.plan.banner.ModalReactivePremium
import app.plan.banner.ObvaBexData
import app.settings.UserSettings
import app.sync.SyncStatusCard
import app.ui.components.ColoredCheckbox
import app.ui.composables.ComposeContentLambda
import app.callbacks.ScaledLayout
import app.ui.theme.bodyTextStyle
import app.ui.utils.appClickable
import app.ui.utils.scaledSp
import app.user.User
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.dataclass.PaywallUIState
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/*
 * Paywall footer, paywall bottom sheets, exit confirmation dialog, sync status
 * banner and checkbox row composables. PaywallScreen is declared in another
 * part of this class.
 */
abstract class ComposeUtils : StackBuilder {

    companion object {

        @Composable
        @JvmStatic
        fun paywallBody(
            state: PaywallUIState,
            bottomPadding: Dp,
            actions: AllSetupFragmentComponent
        ) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                Spacer(Modifier.height(20.dp))
                // clickable comes before padding, so the 12dp/16dp padding is part of the tap
                // target, not just the text.
                Box(
                    Modifier
                        .appClickable { actions.onTermsOfUseClick() }
                        .padding(start = 16.dp, top = 12.dp, end = 16.dp, bottom = 12.dp)
                ) {
                    // Shrinks in steps from 14sp down to 8sp when the link does not fit, instead
                    // of overflowing.
                    BasicText(
                        text = buildAnnotatedString {
                            // The underline and font mark this span as a link; its colour matches
                            // the base style.
                            withStyle(
                                SpanStyle(
                                    color = colorResource(2131099951),
                                    fontFamily = FontFamily(Font(2131296259)),
                                    textDecoration = TextDecoration.Underline
                                )
                            ) {
                                append(stringResource(2132021345))
                            }
                        },
                        style = LocalTextStyle.current.copy(
                            color = colorResource(2131099951),
                            fontSize = 14.sp
                        ),
                        autoSize = TextAutoSize.StepBased(minFontSize = 8.sp, maxFontSize = 14.sp)
                    )
                }
                Spacer(Modifier.height(20.dp))
                // Same tap area and sizing as the terms link above.
                Box(
                    Modifier
                        .appClickable { actions.onPrivacyPolicyClick() }
                        .padding(start = 16.dp, top = 12.dp, end = 16.dp, bottom = 12.dp)
                ) {
                    BasicText(
                        text = buildAnnotatedString {
                            withStyle(
                                SpanStyle(
                                    color = colorResource(2131099951),
                                    fontFamily = FontFamily(Font(2131296259)),
                                    textDecoration = TextDecoration.Underline
                                )
                            ) {
                                append(stringResource(2132021179))
                            }
                        },
                        style = LocalTextStyle.current.copy(
                            color = colorResource(2131099951),
                            fontSize = 14.sp
                        ),
                        autoSize = TextAutoSize.StepBased(minFontSize = 8.sp, maxFontSize = 14.sp)
                    )
                }
                Spacer(Modifier.height(20.dp))
                // Plain centred text with no click handler, shrinking like the links.
                BasicText(
                    text = stringResource(2132020598),
                    style = LocalTextStyle.current.copy(
                        color = colorResource(2131099951),
                        fontSize = 14.sp,
                        textAlign = TextAlign.Center
                    ),
                    autoSize = TextAutoSize.StepBased(minFontSize = 8.sp, maxFontSize = 14.sp)
                )
                // Extra space by paywall size; any other state adds nothing.
                val extraTop = when (state.paywallState) {
                    PaywallStateValue.MEDIUM -> 100.dp
                    PaywallStateValue.LARGE -> 150.dp
                    else -> 0.dp
                }
                // Leaves room below the last text for the navigation bar inset, a fixed 50dp, the
                // caller's padding and extraTop. For example, a 24dp inset, 80dp bottomPadding and
                // LARGE give 24 + 50 + 80 + 150 = 304dp.
                Spacer(
                    Modifier.height(
                        WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding() +
                            50.dp + bottomPadding + extraTop
                    )
                )
            }
        }


        @Composable
        @JvmStatic
        fun paywallActionsBar(
            enabled: Boolean,
            actions: AllSetupFragmentComponent,
            fragmentManager: FragmentActivity?
        ) {
            // Fills the given space and paints the background behind PaywallScreen.
            Box(Modifier.fillMaxSize().background(colorResource(2131101585))) {
                PaywallScreen(
                    enabled,
                    actions,
                    fragmentManager
                )
            }
        }


        @OptIn(ExperimentalMaterial3Api::class)
        @Composable
        @JvmStatic
        fun paywallSheet(
            planViewModel: PlanViewModel?,
            paywallAdapter: PaywallViewModel,
            paywallState: PaywallStateHolder,
            eventTracker: LogEventTracker,
            userSession: UserSession,
            user: User,
            settings: UserSettings,
            controller: Fragment,
        ) {
            val context = LocalContext.current
            // Remembered with no key, so it keeps the context from the first composition even if
            // LocalContext changes later.
            val contextState = remember { mutableStateOf(context) }
            // Null when planViewModel is null. The when then falls to the empty branch and no
            // sheet is shown.
            val modalState = planViewModel?.modalFlow?.collectAsState()
            when (modalState?.value) {
                is ModalReactivePremium -> {
                    // Opens fully expanded with no half-open stop and no drag handle drawn.
                    ModalBottomSheet(
                        onDismissRequest = { planViewModel?.dismissModal(paywallAdapter) },
                        modifier = Modifier,
                        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
                        containerColor = colorResource(2131099953),
                        dragHandle = null,
                    ) {
                        PlanSheetContent(
                            paywallAdapter,
                            eventTracker,
                            userSession,
                            controller,
                            planViewModel,
                            contextState,
                        )
                    }
                }
                is ModalPremiumOffer -> {
                    ModalBottomSheet(
                        onDismissRequest = { planViewModel?.dismissModal() },
                        modifier = Modifier,
                        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
                        containerColor = colorResource(2131099953),
                        dragHandle = null,
                    ) {
                        // Receives the live modalState so the content can read the current modal
                        // value.
                        PremiumOfferSheetContent(
                            planViewModel,
                            user,
                            settings,
                            eventTracker,
                            paywallAdapter,
                            controller,
                            modalState,
                            contextState,
                        )
                    }
                }
                else -> {}
            }
        }

        @Composable
        @JvmStatic
        fun exitDialog(
            show: Boolean,
            onDismiss: () -> Unit,
            onExit: ComposeContentLambda
        ) {
            // Returning early removes the dialog from composition, so nothing it remembered
            // survives a hide and show.
            if (!show) return
            // Dismissing and cancelling both go to onDismiss; only confirm reaches onExit.
            ConfirmationDialog(
                null,
                null,
                title = stringResource(R.string.binding_throttle),
                body = stringResource(R.string.parse_attrs),
                onDismiss = onDismiss,
                onConfirm = { onExit.onConfirm() },
                onCancel = onDismiss,
                extraContent = {},
            )
        }

        @Composable
        @JvmStatic
        fun syncStatusRow(
            modifier: Modifier = Modifier,
            data: ObvaBexData,
            chipLabel: String,
            statusEnabled: Boolean = true,
            openSettings: () -> Unit,
            openAppStoreSettings: () -> Unit,
            onComplete: (String) -> Unit,
        ) {
            // Saved per key so the enter/exit animations only run once
            val shownState = rememberSaveable(chipLabel) { mutableStateOf(false) }
            val exitedState = rememberSaveable("${chipLabel}_exit") { mutableStateOf(false) }
            // Rebuilt whenever either saved flag flips, always starting from shownState with
            // target true. On first show it runs from hidden to visible; once shown, it starts
            // already visible and nothing animates.
            val visibleState = remember(shownState.value, exitedState.value) {
                MutableTransitionState(shownState.value).apply { targetState = true }
            }
            // Keyed on current, target and idle so the effect reruns each time the transition
            // settles. Otherwise the finished enter or exit would never be written back to the
            // saved flags.
            LaunchedEffect(visibleState.currentState, visibleState.targetState, visibleState.isIdle) {
                if (visibleState.isIdle) {
                    // Only a settled state counts; a transition still running sets neither flag.
                    if (visibleState.currentState) shownState.value = true else exitedState.value = true
                }
            }
            // After the first enter has finished, a rebuilt transition state or a restored screen
            // must not fade the card in again.
            val enter = if (shownState.value) {
                EnterTransition.None
            } else {
                fadeIn(tween(260, easing = FastOutSlowInEasing)) +
                    expandVertically(tween(260, easing = FastOutSlowInEasing))
            }
            // Drops to no exit animation once an exit has completed for this chipLabel.
            val exit = if (exitedState.value) {
                ExitTransition.None
            } else {
                fadeOut(tween(180, easing = FastOutSlowInEasing)) +
                    shrinkVertically(tween(180, easing = FastOutSlowInEasing))
            }
            val name = data.name
            val status = data.status
            // null, "failed" and "error" each get their own title. "synced" and any unrecognised
            // status share one. The "error" text takes no name argument.
            val value = when (status) {
                null     -> stringResource(R.string.flags_needed, name)
                "failed" -> stringResource(R.string.locator_pattern, name)
                "error"  -> stringResource(R.string.symbol_undefined)
                "synced" -> stringResource(R.string.locator_position, name)
                else     -> stringResource(R.string.locator_position, name)
            }
            // For "synced" and unknown statuses the subtitle is the same string as the title.
            val detail = when (status) {
                null     -> stringResource(R.string.free_plan_option_edit_description, name)
                "failed" -> stringResource(R.string.paywall_day_1_title, name)
                "error"  -> stringResource(R.string.edit_plan_accessibility_description)
                "synced" -> stringResource(R.string.locator_position, name)
                else     -> stringResource(R.string.locator_position, name)
            }
            // "failed" and "error" share one label; null has its own; everything else falls to a
            // third.
            val whereTo = when (status) {
                null              -> stringResource(2132021109)
                "failed", "error" -> stringResource(2132021111)
                else              -> stringResource(R.string.interpolator_impl)
            }
            // Only "failed" and "error" hide the call to action; null and unknown statuses show
            // it.
            val showCta = status != "failed" && status != "error"
            AnimatedVisibility(visibleState = visibleState, enter = enter, exit = exit) {
                SyncStatusCard(
                    data = data,
                    onPrimary = openSettings,
                    value = value,
                    subtitle = detail,
                    onComplete = onComplete,
                    showCta = showCta,
                    whereTo = whereTo,
                    onSecondary = openAppStoreSettings,
                )
            }
        }

        @Composable
        @JvmStatic
        fun retryButton(action: Boolean, enabled: (Boolean) -> Unit) {
            // Checkbox stacked above its centred label.
            Column(
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The box shows only what the caller passes in action. A tap reports through
                // enabled, and the caller must update action for the change to appear.
                ColoredCheckbox(
                    modifier = Modifier.layout(ScaledLayout(0.65f)),
                    checked = action,
                    onCheckedChange = enabled,
                    checkedColor = colorResource(2131100598),
                    uncheckedColor = colorResource(2131100564),
                )
                Text(
                    text = stringResource(2132017908),
                    style = bodyTextStyle().copy(
                        color = colorResource(2131099951),
                        fontSize = scaledSp(14)
                    ),
                )
            }
        }
    }
}
