package app.barcode

import android.os.Handler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import coil.compose.AsyncImage
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.ui.activities.dataclass.PaywallReviews
import app.control.AppConstants
import app.control.Country
import app.callbacks5.SwitchCallback
import app.theme.nonScaledSp
import utils.findActivity
import paywall.PaywallViewModel
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.border
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.heightIn
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.draw.scale
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.platform.LocalDensity
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.LiveData
import app.callbacks2.ComposeLambdaDispatcher
import app.control.AppConfig
import app.healthconnect.DarkThemeColors
import app.healthconnect.LightThemeColors
import app.healthconnect.ResourceProvider
import app.healthconnect2.LogEventTracker
import app.plan.PlanViewModel
import app.taldaria.ShareMealOption
import app.ui.compose.DividerWithSpacing
import app.menu.MenuViewModel
import app.sharing.SharePlanViewModel
import progress.photo.UiEventHandler
import app.ui.compose.clickableItem
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.share.dataclass.DailyrecordTemplate
import android.content.Context
import android.hardware.camera2.CameraCharacteristics
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.animateColor
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.runtime.getValue
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalResources
import androidx.compose.ui.text.TextStyle
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import app.camera.CameraAccessError
import app.camera.CameraRegistry
import app.healthconnect.HealthConnectClientState
import app.healthconnect.HealthConnector
import app.io.DataSource
import app.main.MainViewModel
import app.requests.ScanRequest
import app.requests.saveExtras
import app.requests.saveItems
import app.scanner.DocumentScanner
import app.settings.UserSettings
import app.tasks.ScanResult
import app.ui.buttons.AppButton
import app.ui.components.DragHandle
import app.ui.letters.LetterState
import app.user.UserProfile
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import Zc.z0_2
import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.camera.view.PreviewView
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.text.style.TextOverflow
import com.facebook.appevents.g_2
import com.facebook.appevents.j_2
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import components.BackButton
import kotlinx.coroutines.delay
import modifiers.noRippleClickable
import android.util.Log
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import app.control.StackBuilder
import app.support.ToastState
import app.support.MessageType
import app.support.ToastContent
import coach.CoachChatViewModel
import app.weight.data.DateUtils
import app.ui.animation2.LottieHelpers
import theme.AppTextStyles
import app.ui.theme.AppTheme
import app.ui.theme.clickableWithAction
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.key
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.zIndex
import androidx.health.connect.client.aggregate.AggregationResult
import androidx.health.connect.client.records.metadata.DataOrigin
import androidx.health.platform.client.proto.DataProto
import app.animation.AnimatedLetter
import instrument.CrashGuard
import kotlinx.coroutines.launch
import locale.localeFor
import settings.appLanguage
import tasks.CacheWriteTask
import modifiers.debouncedClickable
import ui.scaledFontSize
import user.loadUserState
import java.text.DateFormat
import java.time.format.DateTimeFormatter
import java.time.temporal.TemporalAccessor
import enums.PayWallSource
import billing.PaywallStateValue
import billing.PromotionSuccess
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.products.ProductBillingClient
import com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.dataclass.PaywallProductUiState
import com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.dataclass.PaywallUIState
import Fg.V1_2
import P0.A2_2
import P0.e4_2
import T0.t_2
import U1.X
import Yd.O_2
import h0.y_2
import l0.x1_2
import l4.x_2
import app.misc.G0_2
import app.misc.p_2
import app.misc.v_2
import u0.L
import app.callbacks5.Q_2
import androidx.activity.ComponentActivity
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.fragment.app.FragmentActivity
import components.ComposablePrimaryActionButton
import dialogs.PaywallDialog
import mappers.paywallComesFromOf
import okhttp3.internal.toImmutableList
import paywallactions.PaywallActions
import paywallmodel.PaywallComesFrom
import paywallmodel.PaywallFeature
import paywallmodel.SubscriptionProduct
import billing.PaywallState
import preferences.PreferencesManager
import purchases.HandlePurchaseEvents
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.layout.layout
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import app.healthconnect.UserSession
import app.macros.calc.ConfirmationDialog
import app.onboarding.AllSetupFragmentComponent
import app.paywall.sheet.PlanSheetContent
import app.paywall.sheet.PremiumOfferSheetContent
import app.paywall.state.PaywallStateHolder
import app.plan.banner.ModalPremiumOffer
import app.plan.banner.ModalReactivePremium
import app.plan.banner.ObvaBexData
import app.sync.SyncStatusCard
import app.ui.components.ColoredCheckbox
import app.ui.composables.ComposeContentLambda
import app.callbacks.ScaledLayout
import app.ui.theme.bodyTextStyle
import app.ui.utils.appClickable
import app.ui.utils.scaledSp
import components.Checkboxes
import ui.ClickModifiers
import ui.TextUnits
import unnamed.AppTypography
import java.util.EnumMap
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.compose.LottieCompositionSpec

/*
 * Paywall footer, paywall bottom sheets, exit confirmation dialog, sync status
 * banner and checkbox row composables. PaywallScreen is declared in another
 * part of this class.
 */
/**
 * Composables of the share-plan screens.
 *
 * Base for 1D barcode encoders: a subclass supplies the module pattern through encodeBits, and
 * this class lays it out in a matrix.
 */
abstract class ComposeUtils : ud.e_2, StackBuilder, AppConfig {
    abstract val format: String

    /**
     * Default margin for this encoding (quiet zone).
     */
    open val defaultMargin: Int
        get() = 10

    /**
     * Generate 1D barcode data.
     *
     * @param barcodeText The barcode data.
     * @return One entry per module of the barcode; true entries are drawn as bars.
     */
    abstract fun encodeBits(barcodeText: String): BooleanArray

    /**
     * Renders the barcode into a bit matrix at least 200 pixels wide and 200 pixels high,
     * centred between margins taken from [ud.b_2.MARGIN] or [defaultMargin].
     */
    override fun I(
        contents: String, barcodeFormat: Int, hints: EnumMap<*, *>
    ): xd.b_2 {
        // Empty contents are rejected before encodeBits is called.
        if (contents.isEmpty()) {
            throw IllegalArgumentException("Found empty contents")
        }

        val defaultSidesMargin = defaultMargin
        val marginHint = ud.b_2.MARGIN
        val sidesMargin: Int = if (hints.containsKey(marginHint)) {
            // The hint value goes through toString() before parsing, so a non-numeric value throws
            // NumberFormatException.
            hints[marginHint]!!.toString().toInt()
        } else {
            defaultSidesMargin
        }

        val code = encodeBits(contents)
        val inputWidth = code.size
        val fullWidth = sidesMargin + inputWidth
        // The output is never narrower than 200, and a wider barcode keeps its own width.
        val outputWidth = Math.max(200, fullWidth)
        // The height is always 200.
        val outputHeight = Math.max(1, 200)

        // This is integer division, so the scale is the largest whole factor that fits. With 60
        // modules and a margin of 10, fullWidth is 70 and the scale is 2, giving 120 pixels of
        // bars. With 95 modules, fullWidth is 105 and the scale is 1.
        val scale = outputWidth / fullWidth
        // Whatever space the bars don't use is split evenly on both sides. With 60 modules at
        // scale 2, the left padding is (200 - 120) / 2 = 40.
        var leftPadding = (outputWidth - inputWidth * scale) / 2

        val output = xd.b_2(outputWidth, outputHeight)
        var widthIter = 0
        while (widthIter < inputWidth) {
            if (code[widthIter]) {
                output.d(leftPadding, 0, scale, outputHeight)
            }
            ++widthIter
            // The position advances for every module, including false ones, so spaces take the
            // same width as bars.
            leftPadding += scale
        }

        return output
    }

    companion object {
        @Volatile
        @JvmField
        var handler: Handler? = null

        @Composable
        fun showClickableIcon(onClick: () -> Unit) {
            // The 28dp box is the touch area, larger than the 20dp icon drawn centred inside it.
            Box(
                modifier = Modifier
                    .size(28.dp)
                    .clickable { onClick() },
                contentAlignment = Alignment.Center
            ) {
                val close = resolveColor(2131101685)

                Image(
                    painter = painterResource(id = R.drawable.ic_close),
                    contentDescription = null,
                    colorFilter = ColorFilter.tint(color = close),
                    modifier = Modifier.size(20.dp)
                )
            }
        }

        @Composable
        fun showFeatureItem(user: User, feature: AppConstants, modifier: Modifier = Modifier) {
            val context = LocalContext.current
            val getLang by lazy {
                getLanguageProvider(context)
            }

            Column(
                modifier = modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(
                    painterResource(id = if (getLang.getAppLanguage() == "ES") feature.imageEs else feature.imageDefault),
                    contentDescription = null,
                    modifier = Modifier
                        .width(300.dp)
                        .height(180.dp),
                )

                // The title shrinks from 20sp toward 16sp to fit within 3 lines. Text that still does
                // not fit at 16sp is cut at the third line.
                BasicText(
                    stringResource(feature.titleRes),
                    modifier = Modifier.padding(horizontal = 20.dp),
                    style = LocalTextStyle.current.copy(
                        color = resolveColor(2131099951),
                        fontSize = 20.sp,
                        fontFamily = FontFamily(Font(2131296259)),
                        textAlign = TextAlign.Center
                    ),
                    maxLines = 3,
                    autoSize = TextAutoSize.StepBased(minFontSize = 16.sp, maxFontSize = 20.sp)
                )
                Spacer(Modifier.height(8.dp))
                // The description may go down to 8sp to fit its 3 lines. Its wider horizontal padding
                // keeps it narrower than the title.
                BasicText(
                    stringResource(feature.descriptionRes),
                    modifier = Modifier.padding(horizontal = 40.dp),
                    style = LocalTextStyle.current.copy(
                        color = resolveColor(2131099951),
                        textAlign = TextAlign.Center
                    ),
                    maxLines = 3,
                    autoSize = TextAutoSize.StepBased(minFontSize = 8.sp, maxFontSize = 14.sp)
                )
                Spacer(Modifier.height(15.dp))
            }
        }

        @Composable
        fun showReviewCard(reviews: PaywallReviews, modifier: Modifier) {
            val glassSheetContainer = resolveColor(2131101564)
            // fillMaxHeight makes the card fill the pager page height, which is 360dp minus the 28dp
            // top padding, so every card is the same height.
            Column(
                modifier = modifier
                    .fillMaxHeight()
                    .fillMaxWidth()
                    .background(
                        color = glassSheetContainer,
                        shape = RoundedCornerShape(16.dp)
                    )
                    .padding(18.dp)
            ) {

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    AsyncImage(
                        model = reviews.photoURL,
                        contentDescription = "Foto de ${reviews.name}",
                        modifier = Modifier
                            .size(42.dp)
                            .clip(CircleShape),
                        placeholder = painterResource(id = 2131232250),
                        contentScale = ContentScale.Crop
                    )
                    Spacer(Modifier.width(10.dp))

                    Column {
                        Row(
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(
                                reviews.name,
                                color = resolveColor(2131099951),
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Bold
                            )

                            // A review without a country shows no flag, as does a code that matches no
                            // Country entry. If several entries share a code, the first one's flag is
                            // used.
                            reviews.country?.let {
                                val flag = Country.entries
                                    .firstOrNull { country -> country.code == reviews.country }
                                    ?.flag

                                flag?.let { flagRes ->
                                    Spacer(Modifier.width(6.dp))
                                    Image(
                                        painter = painterResource(flagRes),
                                        contentDescription = "Bandera",
                                        modifier = Modifier.size(16.dp, 11.dp),
                                    )
                                }
                            }
                        }
                        Image(
                            painter = painterResource(id = R.drawable.five_star),
                            contentDescription = "5 estrellas",
                            modifier = Modifier
                                .height(10.dp)
                                .width(57.dp),
                        )
                    }
                }
                Spacer(Modifier.height(18.dp))
                BasicText(
                    reviews.review,
                    modifier = Modifier.weight(1f),
                    style = LocalTextStyle.current.copy(
                        color = resolveColor(2131099951).copy(alpha = 0.8f),
                        fontSize = 13.sp,
                        lineHeight = 18.sp
                    ),
                    autoSize = TextAutoSize.StepBased(
                        minFontSize = 6.sp,
                        maxFontSize = 13.sp,
                        stepSize = 0.25.sp
                    )
                )
            }
        }

        @Composable
        fun showRatingSummary(user: User, switchCallback: SwitchCallback, modifier: Modifier = Modifier) {
            val context = LocalView.current.context
            val activity = context.findActivity()

            // The view model is scoped to the activity found from the view's context, so this
            // composable gets that activity's PaywallViewModel instance. With no activity, viewModel
            // and reviews stay null.
            val viewModel = activity?.let { hiltViewModel<PaywallViewModel>(it) }
            val reviews = viewModel?.paywallReviews?.collectAsState()

            // Nothing to show once the loaded review list turns out empty
            if (reviews?.value?.isEmpty() == true) {
                return
            }
            // The page count is read from the collected state, so it follows the list as reviews
            // arrive. When there is no activity, view model or list yet, the pager has 0 pages while
            // the rating header still draws.
            val pagerState = rememberPagerState { reviews?.value?.size ?: 0 }
            val glassCard = resolveColor(2131099783)
            Column(
                modifier
                    .fillMaxWidth()
                    .background(
                        color = glassCard,
                        shape = RectangleShape
                    )
            ) {
                Spacer(Modifier.height(12.dp))
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.wreath_left),
                        contentDescription = null,
                        modifier = Modifier.size(width = 90.dp, height = 160.dp),
                    )
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        Spacer(Modifier.height(40.dp))
                        Text(
                            "+150,000",
                            color = resolveColor(2131099951),
                            fontSize = 30.nonScaledSp,
                            fontFamily = FontFamily(Font(2131296259))
                        )
                        Text(
                            stringResource(R.string.paywall_ratings),
                            modifier = Modifier.padding(top = 5.dp),
                            color = resolveColor(2131099951),
                            fontSize = 13.sp,
                            textAlign = TextAlign.Center
                        )
                        Image(
                            painter = painterResource(id = R.drawable.five_star),
                            contentDescription = "5 estrellas",
                            modifier = Modifier.padding(top = 8.dp),
                        )
                    }
                    Image(
                        painter = painterResource(id = R.drawable.wreath_right),
                        contentDescription = null,
                        modifier = Modifier.size(width = 90.dp, height = 160.dp),
                    )
                }
                val screenWidth = LocalConfiguration.current.screenWidthDp
                HorizontalPager(
                    state = pagerState,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(360.dp)
                        .padding(top = 28.dp),
                    contentPadding = PaddingValues(start = 16.dp, end = 64.dp),
                    pageSize = PageSize.Fixed(screenWidth.dp - 16.dp - 64.dp),
                    pageSpacing = 2.5.dp
                ) { page ->
                    reviews?.value?.getOrNull(page)?.let { review ->
                        showReviewCard(review, Modifier)
                    }
                }
                Spacer(Modifier.height(23.dp))
            }
        }

        @JvmStatic
        @Composable
        fun ProgressShareContent(
            planViewModel: PlanViewModel,
            shareAsTemplateViewModel: SharePlanViewModel,
            menuSharedViewModel: MenuViewModel,
            activity: Fragment?,
            draletoAnalyticManager: LogEventTracker
        ) {
            // The column gets 75% of the full display height. At 2400 px and density 3 that is 800
            // dp, so 600 dp. The toInt() call drops any fractional dp.
            val heightPixels = LocalContext.current.resources.displayMetrics.heightPixels
            val density = LocalDensity.current
            val screenHeight = with(density) { heightPixels.toDp() }

            // This is the only way the page changes, because user scrolling is disabled below. The
            // page content writes a new index here, and the effect scrolls to it.
            val selectedPage = remember { mutableIntStateOf(0) }
            // Remembered here so both pages share one list, and it outlives moving between pages.
            var mealOptions = remember { mutableStateListOf<ShareMealOption>() }
            // The page count is fixed at 2, so valid indices for selectedPage are 0 and 1.
            val pagerState = rememberPagerState(initialPage = 0) { 2 }

            // Keeps the pager on the page chosen by the page content
            LaunchedEffect(selectedPage.intValue) {
                pagerState.animateScrollToPage(selectedPage.intValue)
            }

            Column(
                modifier = Modifier
                    .fillMaxWidth(1f)
                    .height((screenHeight * 1f * 0.75f).value.toInt().dp)
            ) {
                DividerWithSpacing()

                // With two pages and one extra page kept beyond the viewport, both pages stay
                // composed, so state held inside a page survives switching. Keys are the page
                // indices.
                HorizontalPager(
                    state = pagerState,
                    beyondViewportPageCount = 1,
                    userScrollEnabled = false,
                    key = { page -> page }
                ) { page ->
                    SharePlanPage(
                        page,
                        planViewModel,
                        shareAsTemplateViewModel,
                        draletoAnalyticManager,
                        menuSharedViewModel,
                        activity,
                        mealOptions,
                        selectedPage
                    )
                }
            }
        }

        @JvmStatic
        @Composable
        fun ShareTemplateOptions(
            shareAsTemplate: ShareMealOption,
            isSelected: Boolean,
            onAction: UiEventHandler?
        ) {
            val colors: ResourceProvider = if (isSystemInDarkTheme()) DarkThemeColors else LightThemeColors
            val scale = remember { Animatable(1f) }
            // The effect below is keyed on this state holder, which stays the same object across
            // recompositions, so its collector starts only once.
            var pressed = remember { mutableStateOf(false) }

            // Short pulse of the option after it was tapped
            LaunchedEffect(pressed) {
                // A tap while a pulse is running sets an already-true value, so no change is
                // emitted and no second pulse is queued. The click callback still fires.
                snapshotFlow { pressed.value }.collect { isPressed ->
                    if (isPressed) {
                        scale.animateTo(0.95f)
                        scale.animateTo(1f)
                        // Resetting to false lets the next tap emit true again.
                        pressed.value = false
                    }
                }
            }

            Row {
                Spacer(modifier = Modifier.width(20.dp))

                Column(
                    modifier = Modifier
                        .weight(1f)
                        .scale(scale.value)
                ) {
                    // Both the look and the flag sent on click follow shareAsTemplate.isSelected.
                    // An unselected option sends true and a selected one sends false.
                    val selected = shareAsTemplate.isSelected
                    val optionModifier = if (!selected) {
                        Modifier
                            .fillMaxWidth(1f)
                            .heightIn(min = 50.dp)
                            .background(colorFromResource(2131101885), RoundedCornerShape(15.dp))
                            .clip(RoundedCornerShape(15.dp))
                            .clickableItem {
                                pressed.value = true
                                onAction?.onOptionClicked(shareAsTemplate, true)
                            }
                    } else {
                        Modifier
                            .fillMaxWidth(1f)
                            .heightIn(min = 50.dp)
                            .background(colorFromResource(2131101886), RoundedCornerShape(15.dp))
                            .clip(RoundedCornerShape(15.dp))
                            .border(1.dp, colorFromResource(2131101887), RoundedCornerShape(15.dp))
                            .clickableItem {
                                pressed.value = true
                                onAction?.onOptionClicked(shareAsTemplate, false)
                            }
                    }

                    Row(
                        modifier = optionModifier,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Spacer(modifier = Modifier.width(14.dp))

                        if (selected) {
                            Image(
                                painter = painterResource(2131233632),
                                contentDescription = "",
                                modifier = Modifier.size(20.dp)
                            )
                        } else {
                            // A corner radius larger than half the 20 dp size draws a full circle,
                            // used as the empty marker.
                            Box(
                                modifier = Modifier
                                    .size(20.dp)
                                    .background(colorFromResource(2131101885), RoundedCornerShape(100.dp))
                                    .border(1.5.dp, colorFromResource(2131101884), RoundedCornerShape(100.dp))
                            )
                        }

                        Spacer(modifier = Modifier.width(10.dp))

                        Text(
                            text = shareAsTemplate.name,
                            modifier = Modifier,
                            color = colors.textColor,
                            fontSize = 16.sp,
                            fontFamily = FontFamily(Font(2131296257))
                        )
                    }
                }

                Spacer(modifier = Modifier.width(20.dp))
            }

            // This spacer is emitted after the Row, so it adds 14 dp below each option in the
            // caller's layout.
            Spacer(modifier = Modifier.height(14.dp))
        }

        @JvmStatic
        @Composable
        fun MealSelectionList(
            planViewModel: PlanViewModel,
            shareAsTemplateViewModel: SharePlanViewModel,
            draletoAnalyticManager: LogEventTracker,
            mainActivity: ComposeLambdaDispatcher?
        ) {
            val viewModelByVariant: LiveData<DailyrecordTemplate> =
                shareAsTemplateViewModel.dailyRecordTemplateData
            // If the template has no value, isDay is false and the plan branch below is used.
            val isDay = viewModelByVariant.value?.variant == "day"

            val pressed = remember { mutableStateOf(false) }
            var showOptions = remember { mutableStateOf(false) }

            // This remember has no keys. The list is built on first composition only, and later
            // LiveData updates do not rebuild it. Every option starts selected.
            var mealList = remember {
                val meals = if (isDay) {
                    // The day variant skips meals with no items. It yields an empty list if any
                    // link in the chain is null.
                    viewModelByVariant.value?.dailyrecord?.mealProgress?.meals
                        ?.filter { meal -> meal.fetchMealItems().isNotEmpty() }
                        ?.map { meal ->
                            ShareMealOption(
                                meal.mealTypeModel.fetchMealNameWithSelectedLanguage(),
                                meal.mealTypeModel.id,
                                true
                            )
                        } ?: emptyList()
                } else {
                    // This requires dailyRecordLiveData to hold a value at first composition.
                    // Otherwise the !! throws.
                    planViewModel.dailyRecordLiveData.value!!.mealProgress.meals.map { meal ->
                        ShareMealOption(
                            meal.mealTypeModel.fetchMealNameWithSelectedLanguage(),
                            meal.mealTypeModel.id,
                            true
                        )
                    }
                }
                // A state list makes changes to its items trigger recomposition of readers.
                meals.toMutableStateList()
            }

            ConstraintLayout(
                modifier = Modifier
                    .fillMaxWidth(1f)
                    .fillMaxHeight(1f)
            ) {
                MealSelectionContent(
                    isDay,
                    mealList,
                    showOptions,
                    pressed,
                    shareAsTemplateViewModel,
                    draletoAnalyticManager,
                    mainActivity
                )
            }
        }

        @JvmStatic
        @Composable
        fun ContentContainer(modifier: Modifier, content: @Composable () -> Unit) {
            // Stacks all children at the top-left corner
            val measurePolicy = remember {
                // Each child is measured with the incoming constraints. The layout takes the
                // largest child size, or the minimum constraints when there are no children.
                MeasurePolicy { measurables, constraints ->
                    val placeables = measurables.map { it.measure(constraints) }
                    val width = placeables.maxOfOrNull { it.width } ?: constraints.minWidth
                    val height = placeables.maxOfOrNull { it.height } ?: constraints.minHeight
                    layout(width, height) {
                        placeables.forEach { it.place(0, 0) }
                    }
                }
            }
            Layout(content = content, modifier = modifier, measurePolicy = measurePolicy)
        }

        @Composable
        fun DateNavigationRow(
            label: String,
            onPrevious: () -> Unit,
            onNext: () -> Unit,
            onLabelClick: () -> Unit,
            canGoBack: Boolean,
            enableNext: Boolean,
        ) {
            Row(
                modifier = Modifier.fillMaxWidth().padding(start = 16.dp, top = 13.dp, end = 16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Keyed on canGoBack so the guard is rebuilt when the flag changes. While disabled,
                // the icon still draws at half alpha but taps do nothing.
                val onPreviousClick = remember(canGoBack) { { if (canGoBack) onPrevious() } }
                Image(
                    painter = painterResource(R.drawable.ic_chevron_left),
                    contentDescription = "Previous date",
                    modifier = Modifier
                        .padding(16.dp)
                        .noRippleClickable(onPreviousClick)
                        .alpha(if (canGoBack) 1f else 0.5f),
                    colorFilter = ColorFilter.tint(themeColor(R.color.md_theme_dark_onSurface)),
                )

                val onLabelClickAction = remember { { onLabelClick() } }
                BasicText(
                    text = label,
                    modifier = Modifier
                        .weight(1f)
                        .noRippleClickable(onLabelClickAction),
                    style = LocalTextStyle.current.copy(
                        color = themeColor(R.color.md_theme_dark_onSurface),
                        fontSize = 16.sp,
                        fontFamily = FontFamily(Font(R.font.app_semibold)),
                        textAlign = TextAlign.Center,
                    ),
                )

                val onNextClick = remember(enableNext) { { if (enableNext) onNext() } }
                // Reuses the left chevron turned 180°. Rotation is applied before padding, so the
                // whole padded area turns with it.
                Image(
                    painter = painterResource(R.drawable.ic_chevron_left),
                    contentDescription = "Next date",
                    modifier = Modifier
                        .rotate(180f)
                        .padding(16.dp)
                        .noRippleClickable(onNextClick)
                        .alpha(if (enableNext) 1f else 0.5f),
                    colorFilter = ColorFilter.tint(themeColor(R.color.md_theme_dark_onSurface)),
                )
            }
        }

        @Composable
        fun LetterTransitionText(
            value: Char,
            transitionState: LetterState,
            textStyle: TextStyle,
            durationMillis: Int,
        ) {
            val transition = updateTransition(transitionState, "letter_transition")
            val baseColor = themeColor(R.color.primary_purple_button)

            // Highlighting and Exiting animate toward onSurface, and every other state animates toward
            // the purple base.
            val animatedColor by transition.animateColor(
                transitionSpec = { tween(durationMillis = durationMillis) },
            ) { state ->
                if (state == LetterState.Highlighting || state == LetterState.Exiting) {
                    themeColor(R.color.md_theme_dark_onSurface)
                } else {
                    baseColor
                }
            }

            // Entering and Exiting fade to transparent, so an exiting letter fades out while changing
            // color.
            val alpha by transition.animateFloat(
                transitionSpec = { tween(durationMillis = durationMillis) },
            ) { state ->
                if (state == LetterState.Entering || state == LetterState.Exiting) 0f else 1f
            }

            Text(
                text = value.toString(),
                modifier = Modifier.graphicsLayer(alpha = alpha),
                style = textStyle.copy(color = animatedColor),
            )
        }

        @Composable
        fun PermissionSection(
            user: UserProfile,
            settings: UserSettings,
            healthConnectClientState: HealthConnectClientState,
            healthConnector: HealthConnector?,
            fragment: Fragment?,
            viewModel: MainViewModel,
            onGoToAppNotifications: () -> Unit,
            onGoToHealthConnectPermissions: () -> Unit,
            onEnableBarcodeLookup: () -> Unit,
        ) {
            val context = LocalContext.current
            // null means no connector was given, which is distinct from false.
            val healthConnectAvailable = if (healthConnector != null) HealthConnector.isAvailable(context) else null
            val healthPermissionsGranted = healthConnector?.hasAllPermissions()
            // requireActivity throws if the fragment is not attached, while a null fragment just gives
            // a null activity.
            val activity = fragment?.requireActivity()
            // Assigned after the launcher exists; read from the launcher and button callbacks.
            var documentScanner: DocumentScanner? = null
            val scannerStartIntentSender =
                rememberLauncherForActivityResult(
                    contract = ActivityResultContracts.StartIntentSenderForResult(),
                    onResult = { activityResult ->
                        documentScanner?.handleResult(activityResult)
                    })
            // Without keys, the scanner built on first composition is kept. If the activity was null
            // then, it stays null for the life of this composition.
            documentScanner = remember {
                activity?.let { DocumentScanner(it, scannerStartIntentSender) { onEnableBarcodeLookup() } }
            }
            Column(
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                DragHandle()
                Spacer(Modifier.height(40.dp))
                Image(
                    painter = painterResource(R.drawable.care_icon_lock),
                    contentDescription = "",
                )
                Spacer(Modifier.height(20.dp))
                Text(
                    text = stringResource(R.string.permissions_required_to_continue),
                    color = themeColor(R.color.md_theme_dark_onSurface),
                    fontSize = 22.sp,
                    fontFamily = FontFamily(Font(R.font.app_bold)),
                    textAlign = TextAlign.Center,
                )
                Spacer(Modifier.height(40.dp))
                AppButton(
                    text = stringResource(R.string.permission_camera_action),
                    onClick = {
                        if (healthConnectAvailable == true && healthPermissionsGranted == true) {
                            documentScanner?.start()
                        } else {
                            onGoToAppNotifications()
                        }
                    },
                )
                Spacer(Modifier.height(10.dp))
                AppButton(
                    text = stringResource(R.string.permissions_secondary_action),
                    containerColor = themeColor(R.color.secondary_button),
                    textColorRes = R.color.md_theme_dark_onSurface,
                    onClick = {
                        viewModel.onPermissionsDismissed()
                        onGoToHealthConnectPermissions()
                    },
                )
                Spacer(Modifier.height(10.dp))
                // Reserves the navigation bar height so the last button is not drawn under it.
                Spacer(Modifier.windowInsetsBottomHeight(WindowInsets.navigationBars))
            }
        }

        @JvmStatic
        @Composable
        fun ScanScreen(
            composeParams: ComposeParams,
            view: PreviewView?,
            takePhotoAction: () -> Unit,
            hasBarcodeStep: Boolean,
            onSkipBarcode: () -> Unit,
            hideStepProgress: Boolean,
            onTorchEnabled: (Boolean) -> Unit,
        ) {
            val context = LocalContext.current
            val overlayColor = resolveColor(currentComposer, 2131099851)
            val cornerGuide = painterResource(2131231941)
            val bottomInset = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()
            val cutoutSize = 250.dp
            // Fails fast if the screen is shown without its view model; the launcher callbacks below
            // use ?. instead.
            val viewModel = composeParams.createFoodWithPhotoViewModel!!
            val currentStep = viewModel.currentStep.collectAsState(null)
            val isFlashing = remember { mutableStateOf(false) }
            val defaultTitle = remember { mutableStateOf(context.getString(2132017963)) }
            val title = remember { mutableStateOf("") }
            val headline = remember { mutableStateOf("") }
            val subtitle = remember { mutableStateOf("") }
            val totalSteps = if (hasBarcodeStep) 3 else 2
            val progress = remember { Animatable(0f) }
            val stepLabel = stringResource(2132021758)
            // 2 is the "off" mode of the torch toggle.
            val flashMode = remember { mutableIntStateOf(2) }

            // PickVisualMedia returns null when the user cancels, so nothing is selected then.
            val pickImage = rememberLauncherForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
                if (uri != null) composeParams.createFoodWithPhotoViewModel?.onImageSelected(uri)
            }
            // A cancelled document pick has no data intent, so the result is ignored.
            val pickDocument = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                result.data?.data?.let { uri -> composeParams.createFoodWithPhotoViewModel?.onImageSelected(uri) }
            }
            val requestPermission = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
                if (granted) openDocumentPicker(pickImage, composeParams, pickDocument)
            }

            // Keyed on the step, so the title and bar update each time the step changes.
            LaunchedEffect(currentStep.value) {
                // The barcode step is always numbered last. With hasBarcodeStep true it shows 3/3 and
                // every other step shows 2/3; with it false the other steps show 1/2. A null step,
                // before the first value arrives, is numbered as a non-barcode step.
                val stepNumber = if (currentStep.value == "STEP_BARCODE") totalSteps else totalSteps - 1
                title.value = "$stepLabel $stepNumber/$totalSteps"
                // The progress fraction uses the same numbers, so 2/3 animates the bar to about 0.67
                // and 1/2 to 0.5.
                progress.animateTo(stepNumber / totalSteps.toFloat())
            }

            // Reruns on every mode change. Only mode 1 enables the torch.
            LaunchedEffect(flashMode.intValue) {
                onTorchEnabled(flashMode.intValue == 1)
            }

            Column(
                Modifier.fillMaxSize().background(resolveColor(currentComposer, 2131099849), RectangleShape)
            ) {
                Spacer(Modifier.statusBarsPadding())
                Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Center) {
                    Spacer(Modifier.width(15.dp))
                    BackButton(Modifier, true) {
                        composeParams.fragment?.activity?.onBackPressedDispatcher?.onBackPressed()
                    }
                    Column(Modifier.weight(1f), horizontalAlignment = Alignment.CenterHorizontally) {
                        Spacer(Modifier.height(14.dp))
                        // Keeps an empty Text rather than removing it, so the header row keeps its
                        // height when progress is hidden.
                        Text(
                            text = if (!hideStepProgress) title.value else "",
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = TextStyle(
                                color = resolveColor(currentComposer, 2131102123),
                                fontSize = 16.sp,
                                fontFamily = FontFamily(Font(2131296257)),
                            ),
                        )
                    }
                    Spacer(Modifier.width(40.dp))
                }
                Spacer(Modifier.height(16.dp))
                if (!hideStepProgress) {
                    g_2.d(
                        Modifier.fillMaxWidth().height(5.dp),
                        { progress.value },
                        resolveColor(currentComposer, 2131102142),
                        resolveColor(currentComposer, 2131101726),
                        false,
                    )
                }

                Box(Modifier.fillMaxWidth().weight(1f)) {
                    if (view != null) {
                        j_2.b(Modifier.fillMaxSize(), view)
                        if (currentStep.value == "STEP_BARCODE") {
                            val cutoutCorner = 20.dp
                            // Dims the preview and clears a rounded square for the barcode.
                            Box(
                                Modifier.fillMaxSize()
                                    .background(overlayColor, RoundedCornerShape(0.dp, 0.dp, 16.dp, 16.dp))
                                    .drawWithContent {
                                        // The content must be drawn before the hole is cleared.
                                        // BlendMode.Clear only erases pixels that are already drawn,
                                        // so clearing first would leave the overlay colour over the
                                        // cutout.
                                        drawContent()
                                        val side = cutoutSize.toPx()
                                        drawRoundRect(
                                            color = Color.Transparent,
                                            topLeft = Offset((size.width - side) / 2, (size.height - side) / 2),
                                            size = Size(side, side),
                                            cornerRadius = CornerRadius(cutoutCorner.toPx()),
                                            blendMode = BlendMode.Clear,
                                        )
                                    }
                            ) {
                                // Uses the same size and corner radius as the cleared hole, so the
                                // white border traces the cutout's edge.
                                Box(
                                    Modifier.align(Alignment.Center).size(cutoutSize)
                                        .background(Color.Transparent, RectangleShape)
                                        .border(2.dp, Color.White, RoundedCornerShape(cutoutCorner))
                                )
                            }
                        } else {
                            Box(
                                Modifier.align(Alignment.Center).fillMaxSize()
                                    .padding(start = 30.dp, top = 47.dp, end = 30.dp, bottom = 38.dp)
                            ) {
                                // One painter is reused for all four corners, turned 90° clockwise per
                                // corner from top-start.
                                Image(cornerGuide, "", Modifier.align(Alignment.TopStart))
                                Image(cornerGuide, "", Modifier.align(Alignment.TopEnd).rotate(90.0f))
                                Image(cornerGuide, "", Modifier.align(Alignment.BottomEnd).rotate(180.0f))
                                Image(cornerGuide, "", Modifier.align(Alignment.BottomStart).rotate(270.0f))
                            }
                        }
                    }
                    // Brief white overlay shown while a photo is taken.
                    Box(
                        Modifier.fillMaxSize()
                            .background(if (isFlashing.value) Color.White else Color.Transparent, RectangleShape)
                    )
                }

                Column(Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
                    Spacer(Modifier.height(20.dp))
                    Text(
                        text = headline.value,
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                        style = TextStyle(
                            color = Color.White,
                            fontSize = 20.sp,
                            fontFamily = FontFamily(Font(2131296257)),
                        ),
                    )
                    Text(
                        text = subtitle.value,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = TextStyle(
                            color = resolveColor(currentComposer, 2131100561),
                            fontSize = 15.sp,
                            fontFamily = FontFamily(Font(2131296258)),
                        ),
                    )
                    Spacer(Modifier.height(30.dp))
                    Box(Modifier.fillMaxWidth()) {
                        // The minimum height keeps this row 72dp tall when the shutter is hidden on
                        // the barcode step, so the torch and side buttons don't move.
                        Row(Modifier.align(Alignment.Center).defaultMinSize(minHeight = 72.dp)) {
                            AnimatedVisibility(
                                visible = currentStep.value != "STEP_BARCODE",
                                enter = EnterTransition.None,
                                exit = ExitTransition.None,
                            ) {
                                Box(
                                    Modifier.size(72.dp).border(4.dp, Color.White, CircleShape).noRippleClickable {
                                        // The white overlay is raised before the capture starts. The
                                        // effect below is keyed on isFlashing, so each press restarts
                                        // it and clears the flag after 100 ms.
                                        isFlashing.value = true
                                        takePhotoAction()
                                    }
                                )
                                LaunchedEffect(isFlashing.value) {
                                    if (isFlashing.value) {
                                        delay(100)
                                        isFlashing.value = false
                                    }
                                }
                            }
                        }
                        Row(Modifier.align(Alignment.CenterStart)) {
                            Spacer(Modifier.width(14.dp))
                            // Any mode other than 2 shows the second icon.
                            val torchIcon = if (flashMode.intValue == 2) {
                                painterResource(2131232575)
                            } else {
                                painterResource(2131232577)
                            }
                            Image(
                                painter = torchIcon,
                                contentDescription = "light",
                                modifier = Modifier.size(40.dp).padding(7.dp).noRippleClickable {
                                    // Only ever flips between 2 (off) and 1 (on). The effect keyed on
                                    // flashMode turns this into the torch callback.
                                    flashMode.intValue = if (flashMode.intValue == 2) 1 else 2
                                },
                            )
                        }
                        Row(Modifier.align(Alignment.CenterEnd)) {
                            AnimatedVisibility(
                                visible = true,
                                enter = EnterTransition.None,
                                exit = ExitTransition.None,
                            ) {
                                Box(
                                    Modifier.size(40.dp).noRippleClickable {
                                        // On the barcode step this button skips the step. Otherwise it
                                        // opens the gallery: from API 33 the photo picker needs no
                                        // permission, and below that READ_EXTERNAL_STORAGE is
                                        // requested first. The picker then opens only if the
                                        // permission is granted.
                                        if (currentStep.value == "STEP_BARCODE") {
                                            onSkipBarcode()
                                        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                            openDocumentPicker(pickImage, composeParams, pickDocument)
                                        } else {
                                            requestPermission.launch(Manifest.permission.READ_EXTERNAL_STORAGE)
                                        }
                                    }
                                )
                            }
                            Spacer(Modifier.width(20.dp))
                        }
                    }
                    Spacer(Modifier.height(15.dp))
                    // Fills the navigation-bar inset in black below the controls.
                    Spacer(Modifier.fillMaxWidth().height(bottomInset).background(Color.Black, RectangleShape))
                }
            }
        }

        @JvmStatic
        fun Double.isFinite(): Boolean = !isNaN() && !isInfinite()

        @JvmStatic
        fun z0_2?.isServerTimestamp(): Boolean {
            // A null receiver gives false without calling R(). A missing "__type__" entry also gives
            // false.
            val type = if (this == null) null else R().D("__type__")
            return type != null && "server_timestamp" == type.T()
        }

        @JvmStatic
        fun openDocumentPicker(
            pickImage: ManagedActivityResultLauncher<PickVisualMediaRequest, Uri?>,
            params: ComposeParams,
            pickDocument: ManagedActivityResultLauncher<Intent, ActivityResult>,
        ) {
            // From API 33 the system photo picker is used, limited to images. Callers may reach this
            // on any API level.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                pickImage.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
                return
            }
            // On older devices the fallback is a generic open-document request filtered to images.
            val intent = Intent(Intent.ACTION_OPEN_DOCUMENT).setType("image/*")
            // Throws if the params carry no fragment.
            val fragment = params.fragment!!
            // Launched only when some activity can handle the intent; otherwise the tap does nothing.
            if (intent.resolveActivity(fragment.requireActivity().packageManager) != null) pickDocument.launch(intent)
        }

        fun createHolder(block: Function2<Any?, Any?, Any?>): Zl.n_2 {
            val holder = Zl.n_2()
            holder.g = H7.u_2.L(holder, holder, block)
            return holder
        }

        fun mergeInto(
            existingHolder: l9.f_2?,
            keys: Array<String>?,
            holder: Map<String, l9.f_2>,
        ): l9.f_2? {
            // With no existing holder: null keys or an empty array give null, one key gives the
            // map's own entry (null if absent), and several keys are combined into a new l9.f_2.
            if (existingHolder == null) {
                if (keys == null) {
                    return null
                }
                if (keys.size == 1) {
                    return holder[keys[0]]
                }
                if (keys.size > 1) {
                    val merged = l9.f_2()
                    for (id in keys) {
                        val substitute = holder[id]
                        // Keys missing from the map pass null to a().
                        merged.a(substitute)
                    }
                    return merged
                }
            } else {
                // With an existing holder, the looked-up entries are added into it and that same
                // object is returned. Null or empty keys return it unchanged.
                if (keys != null && keys.size == 1) {
                    val substitute = holder[keys[0]]
                    existingHolder.a(substitute)
                    return existingHolder
                }
                if (keys != null && keys.size > 1) {
                    for (id in keys) {
                        val substitute = holder[id]
                        existingHolder.a(substitute)
                    }
                }
            }
            return existingHolder
        }

        fun parseCacheEntry(networkResponse: U6.g_2): U6.b_2? {
            val now = System.currentTimeMillis()
            val headers = networkResponse.b ?: return null
            val responseDate: Long
            val dateHeader = headers.get("Date") as String?
            responseDate = if (dateHeader != null) parseHttpDate(dateHeader) else 0L
            var maxAge: Long = 0
            var staleWhileRevalidate: Long = 0
            var hasCacheControl = false
            var mustRevalidate = false
            val cacheControl = headers.get("Cache-Control") as String?
            if (cacheControl != null) {
                hasCacheControl = true
                // Trailing empty tokens from a final comma are dropped. Empty tokens in the middle
                // still reach the checks and match nothing.
                val tokens: Array<String?> = cacheControl.split(",".toRegex()).dropLastWhile { it.isEmpty() }
                    .toTypedArray()
                for (token in tokens) {
                    val trimmedToken: String = token!!.trim { it <= ' ' }
                    // Either directive means the response is not cached at all. Tokens are matched
                    // case-sensitively.
                    if (trimmedToken.equals("no-cache") || trimmedToken.equals("no-store")) {
                        return null
                    } else if (trimmedToken.startsWith("max-age=")) {
                        try {
                            // 8 is the length of "max-age=". A malformed number is ignored and
                            // maxAge stays 0.
                            maxAge = trimmedToken.substring(8).toLong()
                        } catch (ignored: Exception) {
                        }
                    } else if (trimmedToken.startsWith("stale-while-revalidate=")) {
                        try {
                            // 23 is the length of "stale-while-revalidate=".
                            staleWhileRevalidate = trimmedToken.substring(23).toLong()
                        } catch (ignored: Exception) {
                        }
                    } else if (trimmedToken == "must-revalidate" || trimmedToken == "proxy-revalidate") {
                        mustRevalidate = true
                    }
                }
            }
            val serverExpires: Long
            val expiresHeader = headers.get("Expires") as String?
            serverExpires = if (expiresHeader != null) parseHttpDate(expiresHeader) else 0L
            val lastModifiedHeader = headers.get("Last-Modified") as String?
            val lastModified =
                if (lastModifiedHeader != null) parseHttpDate(lastModifiedHeader) else 0L
            val serverEtag = headers.get("ETag") as String?
            var refreshNeeded: Long
            var expireTime: Long
            if (hasCacheControl) {
                // With max-age=60 and stale-while-revalidate=30, a refresh is due at now+60000 ms
                // and the entry expires at now+90000 ms. With must-revalidate both are now+60000.
                // A Cache-Control header without max-age leaves maxAge at 0, so a refresh is due
                // at once.
                refreshNeeded = now + maxAge * 1000
                expireTime =
                    if (mustRevalidate) refreshNeeded else refreshNeeded + staleWhileRevalidate * 1000
            } else if (responseDate > 0 && serverExpires >= responseDate) {
                refreshNeeded = now + (serverExpires - responseDate)
                expireTime = refreshNeeded
            } else {
                // Neither header gives a lifetime, so the entry is stored already expired and
                // needs a refresh.
                expireTime = 0
                refreshNeeded = expireTime
            }
            val entry = U6.b_2()
            entry.a = networkResponse.a
            entry.b = serverEtag
            entry.f = refreshNeeded
            entry.e = expireTime
            entry.c = responseDate
            entry.d = lastModified
            entry.g = headers
            entry.h = networkResponse.c
            return entry
        }

        fun loadLottieCache(context: Context?, spec: LottieCompositionSpec.RawRes?, cacheKey: String): D6.E_2 {
            if (spec == null) {
                throw NoWhenBranchMatchedException()
            }
            // The default-key sentinel means no caller key was given, so a key is derived from
            // spec.a.
            if (cacheKey == "__LottieInternalDefaultCacheKey__") {
                val cacheKey = LottieCompositionFactory.l(spec.a, context)
                return LottieCompositionFactory.f(context, cacheKey, spec.a)
            }
            return LottieCompositionFactory.f(context, cacheKey, spec.a)
        }

        fun parseHttpDate(dateStr: String): Long {
            try {
                // This is the RFC 1123 HTTP date format. Locale.US keeps day and month names in
                // English whatever the device locale is.
                val sdf = SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US)
                sdf.setTimeZone(TimeZone.getTimeZone("GMT"))
                return sdf.parse(dateStr)!!.getTime()
            } catch (e: ParseException) {
                // "0" and "-1" are common placeholder Expires values, so they go through U6.u_2.d
                // rather than the error log.
                if (dateStr == "0" || dateStr == "-1") {
                    U6.u_2.d("Unable to parse dateStr: %s, falling back to 0", dateStr)
                } else {
                    Log.e("Volley", U6.u_2.a("Unable to parse dateStr: %s, falling back to 0", dateStr), e)
                }
                // 0 stands for "no date". parseCacheEntry only uses a Date header when it parses
                // above 0.
                return 0
            }
        }

        @OptIn(ExperimentalMaterial3Api::class)
        @Composable
        fun CoachScreen(
            draletoCoachViewModel: CoachChatViewModel
        ) {
            val context = LocalContext.current
            val showSheet = draletoCoachViewModel.showCoach.observeAsState()
            val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
            val colors = if (isSystemInDarkTheme()) LightThemeColors else DarkThemeColors
            val keyboardController = LocalSoftwareKeyboardController.current
            val inputText = remember { mutableStateOf("") }
            val focusRequester = remember { FocusRequester() }
            LaunchedEffect(showSheet) {
                // A null LiveData value counts as hidden. The keyboard is hidden and the text
                // cleared, so the next opening starts empty.
                if (showSheet.value != true) {
                    keyboardController?.hide()
                    sheetState.hide()
                    inputText.value = ""
                }
            }
            if (showSheet.value == true) {
                AppTheme(false) {
                    CoachPanel(
                        colors,
                        sheetState,
                        draletoCoachViewModel,
                        focusRequester,
                        inputText,
                        context,
                    )
                }
            }
        }

        @Composable
        fun DayShareSheet(
            date: Date,
            isSelected: Boolean,
            modifierSelected: Modifier,
            dayString: String,
            shareAsTemplateViewModel: SharePlanViewModel,
            isPlanAvailable: Boolean
        ) {
            val isToday = DateUtils.isToday(DateUtils.startOfDay(date))
            val isDarkTheme = isSystemInDarkTheme()
            val colors = if (isDarkTheme) LightThemeColors else DarkThemeColors
            // Today's colour wins over plan availability. The selected and unselected cases only
            // differ when a plan exists.
            val dayColor = when {
                isToday -> colorResource(id = 2131100640)
                isPlanAvailable && !isSelected -> colorResource(
                    id = 2131100639
                )

                isPlanAvailable && isSelected -> colors.textColor()
                else -> colors.textColor()
            }
            val secondaryColor =
                if (isPlanAvailable) colorResource(id = 2131100642) else colorResource(id = 2131100641)

            ConstraintLayout(
                modifier = modifierSelected
            ) {
                ShareDayOptions(
                    dayString,
                    dayColor,
                    shareAsTemplateViewModel,
                    date,
                    secondaryColor,
                )
            }
        }

        @Composable
        fun rememberLottieComposition(spec: LottieCompositionSpec.RawRes): H6.q_2 {
            // Always false, so a failed load is not retried.
            val onRetry: suspend (Int, Throwable) -> Boolean = { _, _ -> false }
            val context = androidx.compose.ui.platform.LocalContext.current
            // The result is recreated for each new spec, so a previous animation never shows for a
            // different spec.
            val result = remember(spec) { mutableStateOf(H6.q_2()) }

            val cacheKey = "__LottieInternalDefaultCacheKey__"

            val getCache = remember(spec, cacheKey) {
                ComposeUtils.loadLottieCache(context, spec, cacheKey)
            }

            LaunchedEffect(spec, cacheKey) {
                LottieHelpers.load(onRetry, context, spec, result)
            }
            return result.value
        }

        @Composable
        fun CameraPreviewContent(
            composeParams: ComposeParams,
            view: PreviewView,
            takePhotoAction: () -> Unit,
            showBarcodeWarning: Boolean,
            onSkipBarcode: () -> Unit,
            torchEnabled: Boolean,
            onTorchEnabled: (Boolean) -> Unit
        ) {

            Box(modifier = Modifier.fillMaxSize()) {

                ScanScreen(
                    composeParams,
                    view,
                    takePhotoAction,
                    showBarcodeWarning,
                    onSkipBarcode,
                    torchEnabled,
                    onTorchEnabled,
                )
            }
        }

        @Composable
        fun ToastMessage(
            modifier: Modifier,
            message: String,
            type: MessageType,
            actionLabel: String?,
            onAction: (() -> Unit)?,
        ) {
            // Icon chosen by the position of the type in its enum
            val iconRes = when (type.ordinal) {
                // Adding a fourth constant to MessageType reaches the else branch and throws.
                0 -> painterResource(2131232913)
                1 -> painterResource(2131232916)
                2 -> painterResource(2131232915)
                else -> throw NoWhenBranchMatchedException()
            }

            Row(
                modifier = modifier
                    .clip(RoundedCornerShape(50.dp))
                    .background(resolveColor(2131102024), RoundedCornerShape(100.dp))
                    .padding(start = 8.dp, top = 8.dp, bottom = 8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = iconRes,
                    contentDescription = "Toast Icon",
                    modifier = Modifier.size(30.dp)
                )
                Spacer(modifier = Modifier.width(4.dp))
                Text(
                    text = message,
                    modifier = Modifier.weight(1f, fill = false),
                    color = resolveColor(2131102124),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = AppTextStyles.bodyStyle()
                )
                Spacer(modifier = Modifier.width(14.dp))
                // The button appears only when there is a label. onAction may still be null.
                if (actionLabel != null) {
                    Row(
                        modifier = Modifier
                            .height(30.dp)
                            .clip(RoundedCornerShape(50.dp))
                            .background(resolveColor(2131102025))
                            .clickableWithAction(onAction),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = actionLabel,
                            modifier = Modifier.padding(horizontal = 10.dp),
                            color = resolveColor(2131099951),
                            style = AppTextStyles.bodyStyle()
                        )
                    }
                    Spacer(modifier = Modifier.width(8.dp))
                }
            }
        }

        @Composable
        fun ModalSheet(
            state: ToastState,
            modifier: Modifier = Modifier,
            elevation: Float = 70f
        ) {
            // AnimatedVisibility keeps the toast composed until the fade-out ends.
            AnimatedVisibility(
                visible = state.isVisible,
                modifier = modifier,
                enter = fadeIn(),
                exit = fadeOut()
            ) {
                ToastContent(state, elevation)
            }
        }

        /**
         * Plays the letter animation once per distinct animationId, or on every launch when
         * animationId is null, and is not re-run by a change of isVisible or firstText alone.
         */
        @Composable
        fun showMealList(
            firstText: List<AnimatedLetter>,
            style: TextStyle,
            secondText: Long = 400,
            letterAnimationMs: Long = 200,
            groupDelayMs: Long = 60,
            exitStaggerMs: Long = 500,
            isVisible: Boolean = true,
            animationId: Int? = null,
            onAnimationStart: () -> Unit = {},
            onAnimationEnd: () -> Unit = {},
        ) {
            val isAnimating = remember { mutableStateOf(false) }
            val lastAnimationId = remember { mutableIntStateOf(0) }
            val animatedLetters = remember { mutableStateOf<List<AnimatedLetter>>(emptyList()) }

            // Keyed on lastAnimationId, so the block runs on first composition and again only when
            // that value changes.
            LaunchedEffect(lastAnimationId.intValue) {
                if (!isVisible) return@LaunchedEffect
                // The same non-null id as the last one played means nothing is replayed.
                if (animationId != null && animationId == lastAnimationId.intValue) return@LaunchedEffect
                if (animationId != null) lastAnimationId.intValue = animationId

                isAnimating.value = true
                onAnimationStart()

                animatedLetters.value = firstText
                // Waits for the whole sequence. With the defaults and 3 letters this is 60 + 3 * 500 +
                // 200 + 400 = 2160 ms.
                delay(groupDelayMs + firstText.size.toLong() * exitStaggerMs + letterAnimationMs + secondText)

                // If the effect is cancelled during delay, these lines are skipped, so onAnimationEnd
                // is not called for that run.
                isAnimating.value = false
                onAnimationEnd()
            }

            Row(horizontalArrangement = Arrangement.Center) {
                animatedLetters.value.forEachIndexed { _, letter ->
                    key(letter.id) {
                        // secondText is narrowed with toInt, so values above Int.MAX_VALUE wrap.
                        LetterTransitionText(letter.char, letter.animation, style, secondText.toInt())
                    }
                }
            }
        }

        /**
         * Passes the long and double maps straight through and collects the origins into a set, so
         * repeated application ids appear once.
         */
        fun toHealthData(proto: DataProto.AggregateDataRow): AggregationResult {
            val longValues = proto.longValuesMap
            val doubleValues = proto.doubleValuesMap

            // Convert data origins
            val dataOrigins = proto.dataOriginsList.mapTo(HashSet()) { origin ->
                DataOrigin(origin.applicationId)
            }

            return AggregationResult(longValues, doubleValues, dataOrigins)
        }

        @Composable
        fun showLastSyncDate(modifier: Modifier = Modifier, visible: Boolean = true) {
            val context: Context = LocalContext.current
            // Not keyed, so the user state is loaded once for as long as this stays in composition.
            val userState = remember { loadUserState(context) }
            val user = userState.value

            // One day after the stored timestamp, or after -1 when there is none
            val nextSyncTime = Date(user?.profile()?.syncTimestamp ?: -1L).time + 86400000
            val dateText = remember { mutableStateOf("") }
            val showDate = remember { mutableStateOf(false) }

            // Date text and visibility are recomputed only when nextSyncTime changes. The format
            // follows the default locale.
            DisposableEffect(nextSyncTime) {
                dateText.value = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.SHORT)
                    .format(Date(nextSyncTime))
                // With no stored timestamp, nextSyncTime is -1 + 86400000 = 86399999, long past, so
                // the pill stays hidden.
                showDate.value = nextSyncTime > System.currentTimeMillis()
                onDispose { }
            }

            if (showDate.value) {
                val textStyle = LocalTextStyle.current.copy(
                    color = resolveColor(2131101597),
                    fontSize = scaledFontSize(14),
                    fontFamily = FontFamily(Font(2131296259)),
                )
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 20.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Spacer(modifier = Modifier.height(15.dp))
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .alpha(1f)
                            .background(resolveColor(2131100536), RoundedCornerShape(100.dp))
                            .border(
                                1.5.dp,
                                color = resolveColor(R.color.background_soft_dark),
                                shape = RoundedCornerShape(100.dp)
                            )
                            .padding(start = 20.dp, top = 12.dp, end = 20.dp, bottom = 12.dp),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        BasicText(
                            text = stringResource(R.string.last_sync),
                            modifier = Modifier.padding(horizontal = 5.dp),
                            style = textStyle
                        )

                        BasicText(
                            text = dateText.value,
                            style = textStyle
                        )
                    }
                    Spacer(modifier = Modifier.height(15.dp))
                }
            } else {
                // Keeps vertical space when the pill is hidden.
                Spacer(modifier = Modifier.height(35.dp))
            }
        }

        /**
         * Trims and hashes each value, then appends it to the comma-separated list for its key. The
         * map is serialized and handed to an executor. Every throwable is caught, so this never
         * throws.
         */
        fun saveUserData(data: HashMap<String, String>) {
            // When the guard reports a crash for this class, the call is a no-op.
            if (CrashGuard.isCrashing(com.facebook.appevents.u_2::class.java)) return
            try {
                val userDataStore = com.facebook.appevents.u_2.a
                if (!com.facebook.appevents.u_2.c.get()) {
                    userDataStore.b()
                }
                val hashedUserData = com.facebook.appevents.u_2.e
                for ((key, rawValue) in data) {
                    // Trimming first means surrounding whitespace does not change the hash.
                    val hashedValue = com.facebook.internal.G_2.M(userDataStore.c(key, rawValue.trim()))
                    if (hashedUserData.containsKey(key)) {
                        val existing = hashedUserData[key] as String?
                        val values = existing?.let { Regex(",").split(it, 0).toTypedArray() } ?: arrayOf()
                        val valueSet = mutableSetOf(*values)
                        if (valueSet.contains(hashedValue)) {
                            // Returns from the whole method, so later keys are not processed and
                            // nothing is written on this call.
                            return
                        }
                        // Keeps at most five hashed values per key, dropping the oldest
                        val builder = StringBuilder()
                        if (values.isEmpty()) {
                            builder.append(hashedValue)
                        } else if (values.size < 5) {
                            builder.append(existing)
                            builder.append(",")
                            builder.append(hashedValue)
                        } else {
                            // With five stored values h0..h4, the result is "h1,h2,h3,h4,new".
                            for (i in 1 until 5) {
                                builder.append(values[i])
                                builder.append(",")
                            }
                            builder.append(hashedValue)
                            valueSet.remove(values[0])
                        }
                        hashedUserData[key] = builder.toString()
                        continue
                    }
                    hashedUserData[key] = hashedValue
                }
                val json = com.facebook.internal.G_2.F(hashedUserData)
                if (CrashGuard.isCrashing(userDataStore)) return
                try {
                    // Errors while queuing the write go to the guard instead of the caller.
                    com.facebook.y_2.c().execute(CacheWriteTask(json, 1))
                } catch (e: Throwable) {
                    CrashGuard.handleThrowable(userDataStore, e)
                }
            } catch (e: Throwable) {
                CrashGuard.handleThrowable(com.facebook.appevents.u_2::class.java, e)
            }
        }

        @Composable
        fun showDateNavigation(
            pagerState: PagerState,
            meals: List<*>,
            selectedDate: PagerState,
            onPreviousClick: () -> Unit,
            onNextClick: () -> Unit,
            onTodayClick: () -> Unit,
        ) {
            val coroutineScope = rememberCoroutineScope()
            val coroutineScope2 = rememberCoroutineScope()
            // The 400 ms tween matches the 400 ms debounce on both arrows.
            val animationSpec = tween<Float>(durationMillis = 400, easing = LinearOutSlowInEasing)

            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, top = 16.dp, end = 16.dp),
                contentAlignment = Alignment.Center
            ) {
                // Previous day arrow
                Box(
                    modifier = Modifier
                        .align(Alignment.CenterStart)
                        .debouncedClickable(400L) {
                            // Enabled only past page 0. On page 0 the arrow is dimmed to 0.3 alpha and
                            // a click does nothing.
                            if (pagerState.currentPage - 1 >= 0) {
                                onPreviousClick()
                                coroutineScope2.launch {
                                    selectedDate.animateScrollToPage(
                                        pagerState.currentPage - 1,
                                        animationSpec = animationSpec
                                    )
                                }
                            }
                        }
                        .size(40.dp)
                        .background(resolveColor(R.color.background_gray))
                        .zIndex(4f)
                        .let { if (pagerState.currentPage - 1 < 0) it.then(Modifier.alpha(0.3f)) else it },
                    contentAlignment = Alignment.Center
                ) {
                    Image(
                        painter = painterResource(R.drawable.ic_chevron_forward_24),
                        contentDescription = "Previous date",
                        colorFilter = ColorFilter.tint(resolveColor(R.color.white)),
                    )
                }

                // Not keyed on appLanguage, so a language change is picked up only after this leaves
                // composition. The pattern gives text such as "Monday 5".
                val dayFormatter = remember {
                    DateTimeFormatter.ofPattern("EEEE d", localeFor(appLanguage))
                }

                HorizontalPager(
                    state = selectedDate,
                    modifier = Modifier
                        .align(Alignment.Center)
                        .debouncedClickable(500L) { onTodayClick() }
                ) { page ->
                    BasicText(
                        text = dayFormatter.format(meals[page] as TemporalAccessor)
                            .replaceFirstChar { a -> if (a.isLowerCase()) a.titlecase() else a.toString() }
                    )
                }

                // Next day arrow
                Box(
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .let { if (pagerState.currentPage >= meals.size - 1) it.then(Modifier.alpha(0.3f)) else it }
                        .size(40.dp)
                        .background(resolveColor(R.color.background_gray))
                        .zIndex(4f)
                        .debouncedClickable(400L) {
                            if (pagerState.currentPage < meals.size - 1) {
                                onNextClick()
                                coroutineScope.launch {
                                    selectedDate.animateScrollToPage(
                                        pagerState.currentPage + 1,
                                        animationSpec = animationSpec,
                                    )
                                }
                            }
                        },
                    contentAlignment = Alignment.Center
                ) {
                    Image(
                        painter = painterResource(R.drawable.ic_chevron_forward_24),
                        contentDescription = "Next date",
                        modifier = Modifier.rotate(180f),
                        colorFilter = ColorFilter.tint(resolveColor(R.color.white)),
                    )
                }
            }
        }

        /**
         * Lowercases only ASCII 'A'..'Z' and leaves other characters, such as 'Ä', unchanged. It
         * returns the same instance when there is nothing to change.
         */
        fun toLowerAscii(s: String): String {
            var hasUpper = false
            for (ch in s) {
                if (ch in 'A'..'Z') { hasUpper = true; break }
            }
            if (!hasUpper) return s
            return buildString(s.length) {
                for (ch in s) {
                    // Clearing bit 0x20 maps 'A' (0x41) to 'a' (0x61).
                    append(if (ch in 'A'..'Z') (ch.code xor 0x20).toChar() else ch)
                }
            }
        }

        // Turns ASCII lowercase letters into uppercase; returns the same string when there are none.
        @JvmStatic
        fun toUpperAscii(text: String): String {
            val length = text.length
            for (index in 0 until length) {
                val char = text[index]
                if (char in 'a'..'z') {
                    // The copy is made only at the first lowercase letter, and the inner loop
                    // starts there because every earlier character is already known not to be in
                    // 'a'..'z'.
                    val chars = text.toCharArray()
                    for (charIndex in index until length) {
                        val currentChar = chars[charIndex]
                        if (currentChar in 'a'..'z') {
                            // XOR with 32 flips bit 5, which maps 'a'..'z' onto 'A'..'Z', e.g. 'q'
                            // (113) xor 32 = 81 ('Q'); because of the range check above, digits,
                            // symbols and non-ASCII letters never reach this line.
                            chars[charIndex] = (currentChar.toInt() xor 32).toChar()
                        }
                    }
                    return String(chars)
                }
            }
            // No lowercase letter was found, so the same instance is returned and no array is
            // allocated; an empty string also ends up here.
            return text
        }

        @JvmStatic
        fun PremiumFeatures(
            state: PaywallUIState,
            actions: x_2,
            pagerState: u0.b_2,
            featuresPremiumAvailable: List<*>,
            user: User?,
            pageCount: Int,
            composer: Composer,
            changed: Int
        ) {
            val composerImpl = composer as Composer
            composerImpl.startRestartGroup(-1253203517)
            val companionModifier = Modifier
            val fillWidth = companionModifier.fillMaxWidth()
            val topPadding = 15f
            val modifier = fillWidth.padding(top = topPadding.dp)
            val boxPolicy = p_2.d(Alignment.TopStart, false)
            // Long.hashCode folds the 64-bit value into an Int as (value xor (value ushr 32)).
            val currentCompositeKeyHash = java.lang.Long.hashCode(composerImpl.compositeKeyHashCode)
            val currentCompositionLocalMap = composerImpl.currentCompositionLocalMap
            val materializedModifier = j1.a_2.c(composerImpl, modifier)
            val nodeConstructor = J1.g_2.b
            composerImpl.startReusableNode()
            if (composerImpl.inserting) {
                composerImpl.createNode(nodeConstructor)
            } else {
                composerImpl.useNode()
            }
            val setMeasurePolicy = J1.g_2.f
            t_2.K(setMeasurePolicy, composerImpl, boxPolicy)
            val setLocalMap = J1.g_2.e
            t_2.K(setLocalMap, composerImpl, currentCompositionLocalMap)
            val setKeyHash = J1.g_2.g
            t_2.A(composerImpl, currentCompositeKeyHash, setKeyHash)
            val applyKeyHash = J1.g_2.h
            t_2.G(composerImpl, applyKeyHash)
            val setModifier = J1.g_2.d
            t_2.K(setModifier, composerImpl, materializedModifier)
            val boxScope = p0.s_2.b
            composerImpl.startReplaceGroup(1920872224)
            // The close button is added only when showCloseButton is set.
            if (state.showCloseButton) {
                A2_2.d(
                    unnamed.l(actions, 3),
                    boxScope.e(companionModifier, Alignment.CenterStart).padding(start = 10.dp),
                    false,
                    null,
                    null,
                    ue.e_2.c,
                    composerImpl,
                    1572864,
                    60
                )
            }
            composerImpl.endReplaceGroup()
            val rowModifier = boxScope.e(companionModifier, Alignment.Center)
            val verticalAlignment = Alignment.CenterVertically
            val rowPolicy = app.misc.z0_2.a(Arrangement.Center, verticalAlignment, composerImpl, 54)
            val rowKeyHash = java.lang.Long.hashCode(composerImpl.compositeKeyHashCode)
            val rowLocalMap = composerImpl.currentCompositionLocalMap
            val materializedRowModifier = j1.a_2.c(composerImpl, rowModifier)
            composerImpl.startReusableNode()
            if (composerImpl.inserting) {
                composerImpl.createNode(nodeConstructor)
            } else {
                composerImpl.useNode()
            }
            t_2.K(setMeasurePolicy, composerImpl, rowPolicy)
            t_2.K(setLocalMap, composerImpl, rowLocalMap)
            P6.b_2.s(rowKeyHash, composerImpl, setKeyHash, composerImpl, applyKeyHash)
            t_2.K(setModifier, composerImpl, materializedRowModifier)
            val logoModifier = companionModifier.width(73.dp).height(19.dp)
            val logoPainter = H7.u_2.k0(2131233207, composerImpl, 0)
            val logoTint = colorResource(composerImpl, 2131099951)
            y_2.c(logoPainter, "", logoModifier, null, null, 0.0f, q1.k_2(logoTint, 5), composerImpl, 440, 56)
            p0.d_2.h(composerImpl, companionModifier.width(4.dp))
            y_2.c(H7.u_2.k0(2131232808, composerImpl, 0), "", null, null, null, 0.0f, null, composerImpl, 56, 124)
            composerImpl.endNode()
            composerImpl.endNode()
            // The pager has a fixed height of 280 and reuses the same 15 top padding as the header
            // row.
            val pagerModifier = p0.d_2.I(
                companionModifier.fillMaxWidth().height(280.dp),
                0.0f,
                topPadding,
                0.0f,
                0.0f,
                13
            )
            val pageContent = b1.e_2.e(-367355708, Ig.u_2(user, featuresPremiumAvailable, 4), composerImpl)
            // This takes bits 7-9 of changed and moves them down to bits 1-3, e.g. changed = 0x180
            // gives (0x180 shr 6) and 0xe = 6; the same field is reused for the indicator call
            // below.
            val pagerChanged = (changed shr 6) and 0xe
            com.facebook.appevents.g_2.f(
                pagerState, pagerModifier, null, null, 0, 0.0f, null, null, false, null, null, null, null,
                pageContent, composerImpl, pagerChanged or 0x30, 24576, 16380
            )
            Jb.v0_2.o(
                pagerState,
                pageCount,
                colorResource(composerImpl, 2131099951),
                colorResource(composerImpl, 2131100332),
                composerImpl,
                pagerChanged or ((changed shr 12) and 0x70),
                0
            )
            // The stored lambda captures the original changed value rather than any of the derived
            // masks.
            val scope = composerImpl.endRestartGroup()
            if (scope != null) {
                scope.d = Hi.h_2(state, actions, pagerState, featuresPremiumAvailable, user, pageCount, changed, 4)
            }
        }

        @JvmStatic
        fun PriceText(
            state: PaywallUIState,
            composer: Composer,
            changed: Int
        ) {
            val composerImpl = composer as Composer
            composerImpl.startRestartGroup(-375557022)
            var dirty = changed
            // When the low field is 0 it is replaced by 4 or 2, depending on g(state); bits above
            // it are kept as given.
            if ((changed and 0xe) == 0) {
                dirty = (if (composerImpl.changed(state)) 4 else 2) or changed
            }
            // Of the values set above, only 2 passes this test (2 and 0xb = 2, 4 and 0xb = 0); a
            // caller-supplied 6 would also pass.
            if ((dirty and 0xb) == 2 && composerImpl.skipping) {
                composerImpl.skipToGroupEnd()
            } else {
                // With no selected product, the symbol is empty and Na.e_2.m still gets called
                // with it.
                val currencySymbol = state.fetchProductSelected()?.currencySymbol ?: ""
                // This falls back to "ES" when O_2.d is null.
                val language = O_2.d?.language ?: "ES"
                val price = Na.e_2.m(currencySymbol, language)
                // When the price is null or empty, nothing is drawn, but the scope below is still
                // set.
                if (price != null && price.length > 0) {
                    val modifier = Modifier.fillMaxWidth().padding(horizontal = 10.dp)
                    val text = Im.f_2.S(2132020660, arrayOf<Any>(price), composerImpl)
                    val textStyle = composerImpl.consume(LocalTextStyle) as TextStyle
                    val fontSize = 12.sp
                    val fontFamily = FontFamily(Font(2131296258))
                    e4_2.b(
                        text, modifier, 0L, null, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        X.a(
                            textStyle, colorResource(composerImpl, 2131100324), fontSize, null, fontFamily, 0L, null, 3,
                            0L, null, null, 16744412
                        ),
                        composerImpl, 48, 0, 131068
                    )
                }
            }
            val scope = composerImpl.endRestartGroup()
            if (scope != null) {
                scope.d = ue.t_2(state, changed, 1)
            }
        }

        @JvmStatic
        fun PaywallContent(
            paywallComesFrom: PayWallSource,
            isLoadingProduct: Boolean,
            viewModel: PaywallViewModel?,
            user: User?,
            state: PaywallUIState,
            actions: x_2,
            featuresPremiumAvailable: List<*>,
            screenHeight: Float,
            modifier: rg.b_2,
            composer: Composer,
            changed: Int
        ) {
            val composerImpl = composer as Composer
            composerImpl.startRestartGroup(-1881195000)
            val companionModifier = Modifier
            val featureCount = featuresPremiumAvailable.size
            composerImpl.startReplaceGroup(-2097679670)
            var rememberedFlag = composerImpl.rememberedValue()
            val emptySlot = T0.l.a
            // The stored value is reused until the slot is found empty, and that check is by
            // identity (===), so the flag starts as false only once.
            if (rememberedFlag === emptySlot) {
                rememberedFlag = mutableStateOf(false)
                composerImpl.updateRememberedValue(rememberedFlag)
            }
            val showAnimation = rememberedFlag as MutableState<*>
            composerImpl.endReplaceGroup()
            composerImpl.startReplaceGroup(-2097675563)
            val countChanged = composerImpl.changed(featureCount)
            var rememberedPageCount = composerImpl.rememberedValue()
            // The page-count provider is rebuilt whenever featureCount changes, so the pager
            // follows the size of featuresPremiumAvailable.
            if (countChanged || rememberedPageCount === emptySlot) {
                rememberedPageCount = r0.A_2(featureCount, 2)
                composerImpl.updateRememberedValue(rememberedPageCount)
            }
            val pageCountProvider = rememberedPageCount as Function0<Any?>
            composerImpl.endReplaceGroup()
            val pagerState = L.b(0, pageCountProvider, composerImpl, 6, 2)
            val currentPage = pagerState.p()
            composerImpl.startReplaceGroup(-2097672776)
            val pagerInputsChanged = composerImpl.changed(featureCount) or composerImpl.changed(pagerState)
            var rememberedEffect = composerImpl.rememberedValue()
            // The effect object is rebuilt when either the feature count or the pager state
            // changes, and it is reused otherwise.
            if (pagerInputsChanged || rememberedEffect === emptySlot) {
                rememberedEffect = Q_2(featureCount, null, pagerState)
                composerImpl.updateRememberedValue(rememberedEffect)
            }
            val pagerEffect = rememberedEffect as Function2<Any?, Any?, Any?>
            composerImpl.endReplaceGroup()
            t_2.g(pagerEffect, composerImpl, currentPage)
            // The two gradients differ only in where the middle stop sits, at 0.6 while loading
            // and at 0.5 otherwise; both end on the same colour at 1.0.
            val brush = if (isLoadingProduct) {
                composerImpl.startReplaceGroup(-2097662532)
                val gradient = x1_2.m(
                    arrayOf(
                        wk.l(0.0f, q1.r_2(colorResource(composerImpl, 2131099784))),
                        wk.l(0.6f, q1.r_2(colorResource(composerImpl, 2131099782))),
                        wk.l(1.0f, q1.r_2(colorResource(composerImpl, 2131099782)))
                    )
                )
                composerImpl.endReplaceGroup()
                gradient
            } else {
                composerImpl.startReplaceGroup(-602748872)
                val gradient = x1_2.m(
                    arrayOf(
                        wk.l(0.0f, q1.r_2(colorResource(composerImpl, 2131099784))),
                        wk.l(0.5f, q1.r_2(colorResource(composerImpl, 2131099782))),
                        wk.l(1.0f, q1.r_2(colorResource(composerImpl, 2131099782)))
                    )
                )
                composerImpl.endReplaceGroup()
                gradient
            }
            val boxPolicy = p_2.d(Alignment.TopStart, false)
            val boxKeyHash = java.lang.Long.hashCode(composerImpl.compositeKeyHashCode)
            val boxLocalMap = composerImpl.currentCompositionLocalMap
            val materializedBoxModifier = j1.a_2.c(composerImpl, companionModifier)
            val nodeConstructor = J1.g_2.b
            composerImpl.startReusableNode()
            if (composerImpl.inserting) {
                composerImpl.createNode(nodeConstructor)
            } else {
                composerImpl.useNode()
            }
            val setMeasurePolicy = J1.g_2.f
            t_2.K(setMeasurePolicy, composerImpl, boxPolicy)
            val setLocalMap = J1.g_2.e
            t_2.K(setLocalMap, composerImpl, boxLocalMap)
            val setKeyHash = J1.g_2.g
            t_2.A(composerImpl, boxKeyHash, setKeyHash)
            val applyKeyHash = J1.g_2.h
            t_2.G(composerImpl, applyKeyHash)
            val setModifier = J1.g_2.d
            t_2.K(setModifier, composerImpl, materializedBoxModifier)
            val columnModifier = y_2.f(companionModifier.fillMaxWidth(), brush, null, 6)
            val horizontalAlignment = Alignment.CenterHorizontally
            val columnPolicy = v_2.a(Arrangement.Top, horizontalAlignment, composerImpl, 48)
            val columnKeyHash = java.lang.Long.hashCode(composerImpl.compositeKeyHashCode)
            val columnLocalMap = composerImpl.currentCompositionLocalMap
            val materializedColumnModifier = j1.a_2.c(composerImpl, columnModifier)
            composerImpl.startReusableNode()
            if (composerImpl.inserting) {
                composerImpl.createNode(nodeConstructor)
            } else {
                composerImpl.useNode()
            }
            t_2.K(setMeasurePolicy, composerImpl, columnPolicy)
            t_2.K(setLocalMap, composerImpl, columnLocalMap)
            P6.b_2.s(columnKeyHash, composerImpl, setKeyHash, composerImpl, applyKeyHash)
            t_2.K(setModifier, composerImpl, materializedColumnModifier)
            val columnScope = p0.y_2.a
            p0.d_2.h(
                composerImpl,
                companionModifier.height(p0.d_2.j(p0.s_2.f(composerImpl).f, composerImpl).c().dp)
            )
            if (isLoadingProduct) {
                composerImpl.startReplaceGroup(202057535)
                val shifted = changed shr 12
                Jb.v0_2.PremiumFeaturesSection(
                    paywallComesFrom,
                    state,
                    actions,
                    user,
                    composerImpl,
                    (changed and 0xe) or (shifted and 0x70) or (shifted and 0x380) or ((changed shr 3) and 0x1c00)
                )
                composerImpl.endReplaceGroup()
            } else {
                composerImpl.startReplaceGroup(202237645)
                val shifted = changed shr 15
                PremiumFeatures(
                    state,
                    actions,
                    pagerState,
                    featuresPremiumAvailable,
                    user,
                    featureCount,
                    composerImpl,
                    (shifted and 0x70) or ((shifted and 0xe) or 0x1000) or (changed and 0xe000)
                )
                composerImpl.endReplaceGroup()
            }
            // A successful promotion counts as an offer only when the yearly product is available.
            var hasYearlyOffer = false
            if ((state.promotionalValue != null && state.promotionalValue is PromotionSuccess) && viewModel != null) {
                val availableProducts = viewModel.availableProducts?.value
                if (availableProducts != null && !availableProducts.isEmpty()) {
                    for (product in availableProducts) {
                        // Only a product whose storeID is exactly "P1Y_0" counts; an empty or null
                        // product list leaves hasYearlyOffer false.
                        if (product.storeID == "P1Y_0") {
                            hasYearlyOffer = true
                            break
                        }
                    }
                }
            }
            val specialOffers = state.specialOffer
            val influencerCode = state.influencerCode
            val unit = Unit
            // The plain layout is used only when there is no yearly offer, no special offer and no
            // influencer code; any one of these switches to the offer layout below.
            if (!hasYearlyOffer && specialOffers == null && influencerCode == null) {
                // In this state, when not loading, the slot renders nothing apart from an empty
                // group.
                if (state.paywallState == PaywallStateValue && !isLoadingProduct) {
                    composerImpl.startReplaceGroup(206548412)
                    composerImpl.endReplaceGroup()
                } else {
                    composerImpl.startReplaceGroup(205308722)
                    val shifted = changed shr 15
                    val stateChanged = shifted and 0xe
                    // This passes bits 16-21 of changed down to 1-6, while stateChanged carries
                    // only bits 16-18.
                    qd.c_2.w(state, actions, composerImpl, shifted and 0x7e)
                    p0.d_2.h(composerImpl, companionModifier.height(30.dp))
                    if (isLoadingProduct) {
                        composerImpl.startReplaceGroup(205490289)
                        e0.z_2.c(
                            columnScope,
                            PaywallProductUiState.freeTrialStoreIds.contains(state.productSelected),
                            null, null, null, null, ue.e_2.b, composerImpl, 1572870, 30
                        )
                        p0.d_2.h(composerImpl, companionModifier.height(10.dp))
                        PriceText(state, composerImpl, stateChanged)
                        composerImpl.endReplaceGroup()
                    } else {
                        composerImpl.startReplaceGroup(206460527)
                        PriceText(state, composerImpl, stateChanged)
                        composerImpl.endReplaceGroup()
                    }
                    composerImpl.endReplaceGroup()
                }
            } else {
                composerImpl.startReplaceGroup(202985334)
                t_2.g(ue.S_2(modifier, viewModel, state, showAnimation, null), composerImpl, unit)
                val endDate = viewModel?.temporaryDiscount?.value?.endDate
                // The spacing arguments are 10 and 20 when an end date is shown and 30 without
                // one.
                if (endDate != null) {
                    composerImpl.startReplaceGroup(203337060)
                    p0.d_2.h(composerImpl, companionModifier.height(10.dp))
                    qd.c_2.v(endDate.time, composerImpl, 0)
                    app.nutrition.progress.E_2.u(companionModifier, 20f, composerImpl, false)
                } else {
                    composerImpl.startReplaceGroup(203520363)
                    app.nutrition.progress.E_2.u(companionModifier, 30f, composerImpl, false)
                }
                val allProducts = viewModel?.availableProducts?.value
                val offerProducts: List<*>
                if (allProducts != null) {
                    val filtered = ArrayList<ProductBillingClient>()
                    for (product in allProducts) {
                        // Only "P1Y_0" and "P1M_free_trial" products are kept, in their original
                        // order; duplicates stay.
                        if (product.storeID != "P1Y_0" && product.storeID != "P1M_free_trial") {
                            continue
                        }
                        filtered.add(product)
                    }
                    offerProducts = filtered
                } else {
                    offerProducts = emptyList()
                }
                ue.j0_2.b(offerProducts, ue.y_2(actions, 1), composerImpl, 64)
                p0.d_2.h(composerImpl, companionModifier.height(30.dp))
                if (isLoadingProduct) {
                    composerImpl.startReplaceGroup(204109642)
                    val freeTrialSelected =
                        PaywallProductUiState.freeTrialStoreIds.contains(state.productSelected)
                    val checkContent = ue.e_2.a
                    e0.z_2.c(columnScope, freeTrialSelected, null, null, null, null, checkContent, composerImpl, 1572870, 30)
                    app.nutrition.progress.E_2.u(companionModifier, 10f, composerImpl, false)
                } else {
                    composerImpl.startReplaceGroup(205025103)
                    PriceText(state, composerImpl, (changed shr 15) and 0xe)
                    composerImpl.endReplaceGroup()
                }
                composerImpl.endReplaceGroup()
            }
            if (isLoadingProduct) {
                composerImpl.startReplaceGroup(206585767)
                app.nutrition.progress.E_2.x(p0.s_2.f(composerImpl).e, composerImpl, 150f, companionModifier, composerImpl)
                composerImpl.endReplaceGroup()
            } else {
                composerImpl.startReplaceGroup(206748052)
                val spacing = 30f
                p0.d_2.h(composerImpl, companionModifier.height(spacing.dp))
                val dividerThickness = 1f
                A2_2.c(null, dividerThickness, colorResource(composerImpl, 2131101586), composerImpl, 48, 1)
                val userCallback = ue.d_2(2)
                val shifted = changed shr 12
                // This moves bits 13-15 of changed to 1-3 and always sets 0x30.
                UserSection(user, userCallback, null, composerImpl, (shifted and 0xe) or 0x30)
                A2_2.c(null, dividerThickness, colorResource(composerImpl, 2131101586), composerImpl, 48, 1)
                p0.d_2.h(composerImpl, companionModifier.height(spacing.dp))
                paywallBody(
                    state,
                    screenHeight,
                    actions,
                    composerImpl,
                    ((changed shr 15) and 0xe) or ((changed shr 21) and 0x70) or (shifted and 0x380)
                )
                composerImpl.endReplaceGroup()
            }
            // The overlay is considered only while showAnimation holds true.
            if (ic.o_2.o(composerImpl, true, 2002202184, showAnimation) as Boolean) {
                val composition = rememberLottieComposition(LottieCompositionSpec.RawRes(2131951621), composerImpl)
                val progress = qd.c_2.I(composition.value, true, 1, composerImpl, 952)
                // The overlay animation stays visible until it has played once.
                if (progress.value < 1.0f) {
                    val overlayModifier = D1.M_2.b(companionModifier, unit, app.callbacks5.B.g)
                    val overlayPolicy = v_2.a(Arrangement.Top, Alignment.Start, composerImpl, 0)
                    val overlayKeyHash = java.lang.Long.hashCode(composerImpl.compositeKeyHashCode)
                    val overlayLocalMap = composerImpl.currentCompositionLocalMap
                    val materializedOverlayModifier = j1.a_2.c(composerImpl, overlayModifier)
                    val overlayConstructor = J1.g_2.b
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(overlayConstructor)
                    } else {
                        composerImpl.useNode()
                    }
                    t_2.K(J1.g_2.f, composerImpl, overlayPolicy)
                    t_2.K(J1.g_2.e, composerImpl, overlayLocalMap)
                    t_2.A(composerImpl, overlayKeyHash, J1.g_2.g)
                    t_2.G(composerImpl, J1.g_2.h)
                    t_2.K(J1.g_2.d, composerImpl, materializedOverlayModifier)
                    val animationModifier = D1.M_2.b(
                        G0_2.h(
                            com.dalrivo.technologies.Draleto.refactor.core.bases.a_2.i(
                                companionModifier, 300f, composerImpl, companionModifier, 1.0f
                            ),
                            400f
                        ),
                        unit,
                        app.callbacks5.B.h
                    )
                    val compositionValue = composition.value
                    composerImpl.startReplaceGroup(-2071496000)
                    val progressChanged = composerImpl.changed(progress)
                    var rememberedProgress = composerImpl.rememberedValue()
                    // The progress provider is recreated when the progress object changes, so the
                    // animation always reads the current one.
                    if (progressChanged || rememberedProgress === emptySlot) {
                        rememberedProgress = V1_2(progress, 11)
                        composerImpl.updateRememberedValue(rememberedProgress)
                    }
                    val progressProvider = rememberedProgress as Function0<Any?>
                    composerImpl.endReplaceGroup()
                    D.c_2.i(
                        compositionValue, progressProvider, animationModifier, false, false, false, false, null,
                        false, null, null, false, null, false, composerImpl, 8, 0, 131064
                    )
                    composerImpl.endNode()
                }
            }
            val scope = ud.a_2.d(composerImpl, false, true)
            if (scope != null) {
                scope.d = app.callbacks5.P_2(
                    paywallComesFrom, isLoadingProduct, viewModel, companionModifier, user, state, actions,
                    featuresPremiumAvailable, screenHeight, modifier, changed
                )
            }
        }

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
            user: app.user.User,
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

        /**
         * Row with a scaled-down checkbox followed by a fixed label.
         */
        @JvmStatic
        fun checkboxRow(checked: Boolean, onCheckedChange: (Boolean) -> Unit, composer: Composer, changed: Int) {
            val composerImpl = composer as Composer
            composerImpl.startRestartGroup(-1493888493)
            val dirty = (if (composerImpl.changed(checked)) 4 else 2) or changed or
                    (if (composerImpl.changedInstance(onCheckedChange)) 32 else 16)
            // The masked bits equal 18 only when neither argument was reported changed (2 and 16)
            // and bit 0 is clear.
            if ((dirty and 0x5b) == 18 && composerImpl.skipping) {
                composerImpl.skipToGroupEnd()
            } else {
                val verticalAlignment = Alignment.CenterVertically
                val modifier = Modifier
                val measurePolicy = p0.z0_2.a(Arrangement.Start, verticalAlignment, composerImpl, 48)
                val compositeKeyHash = composerImpl.compositeKeyHashCode.hashCode()
                val localMap = composerImpl.currentCompositionLocalMap
                val materializedModifier = j1.a_2.c(composerImpl, modifier)
                val nodeFactory = J1.g_2.b
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(nodeFactory)
                } else {
                    composerImpl.useNode()
                }
                T0.t_2.K(J1.g_2.f, composerImpl, measurePolicy)
                T0.t_2.K(J1.g_2.e, composerImpl, localMap)
                T0.t_2.A(composerImpl, compositeKeyHash, J1.g_2.g)
                T0.t_2.G(composerImpl, J1.g_2.h)
                T0.t_2.K(J1.g_2.d, composerImpl, materializedModifier)
                Checkboxes.checkbox(
                    H1.B.l(modifier, app.callbacks.T_2(0.65f)), checked, onCheckedChange,
                    colorFromResource(composerImpl, 2131100598), 0.0f, false,
                    colorFromResource(composerImpl, 2131100564), composerImpl,
                    (dirty shl 3) and 0x3f0, 48
                )
                val label = ud.a_2.i(modifier, 10f, composerImpl, 2132017908, composerImpl)
                P0.e4_2.b(
                    label, null, 0L, null, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    U1.X.a(
                        AppTypography.body(), colorFromResource(composerImpl, 2131099951),
                        TextUnits.scaledSp(composerImpl, 14), null, null, 0L, null, 0, 0L, null, null,
                        16777212
                    ),
                    composerImpl, 0, 0, 131070
                )
                composerImpl.endNode()
            }
            val scope = composerImpl.endRestartGroup()
            if (scope != null) {
                // Re-running with bit 0 set makes the test on the masked bits fail, so the body
                // runs again instead of being skipped.
                scope.d = { nextComposer, _ -> checkboxRow(checked, onCheckedChange, nextComposer, changed or 1) }
            }
        }

        /**
         * Clickable group with an icon, a small gap and the given text.
         */
        @JvmStatic
        fun clickableIconRow(text: String, onClick: () -> Unit, composer: Composer, changed: Int) {
            val composerImpl = composer as Composer
            composerImpl.startRestartGroup(1065590641)
            val dirty = changed or (if (composerImpl.changed(text)) 4 else 2) or
                    (if (composerImpl.changedInstance(onClick)) 32 else 16)
            if ((dirty and 0x5b) == 18 && composerImpl.skipping) {
                composerImpl.skipToGroupEnd()
            } else {
                val modifier = Modifier
                composerImpl.startReplaceGroup(-2062773132)
                // This is true only when the bits for onClick hold 32, the value set when the
                // composer reported it changed.
                val onClickChanged = (dirty and 0x70) == 32
                // Remembered wrapper, recreated only when onClick changes
                var clickHandler = composerImpl.rememberedValue()
                if (onClickChanged || clickHandler == T0.l.a) {
                    clickHandler = { onClick() }
                    composerImpl.updateRememberedValue(clickHandler)
                }
                @Suppress("UNCHECKED_CAST")
                val rememberedOnClick = clickHandler as () -> Unit
                composerImpl.endReplaceGroup()
                val clickableModifier = ClickModifiers.clickable(modifier, rememberedOnClick)
                val horizontalAlignment = Alignment.CenterHorizontally
                val measurePolicy = p0.v_2.a(Arrangement.Bottom, horizontalAlignment, composerImpl, 54)
                val compositeKeyHash = composerImpl.compositeKeyHashCode.hashCode()
                val localMap = composerImpl.currentCompositionLocalMap
                val materializedModifier = j1.a_2.c(composerImpl, clickableModifier)
                val nodeFactory = J1.g_2.b
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(nodeFactory)
                } else {
                    composerImpl.useNode()
                }
                T0.t_2.K(J1.g_2.f, composerImpl, measurePolicy)
                T0.t_2.K(J1.g_2.e, composerImpl, localMap)
                T0.t_2.A(composerImpl, compositeKeyHash, J1.g_2.g)
                T0.t_2.G(composerImpl, J1.g_2.h)
                T0.t_2.K(J1.g_2.d, composerImpl, materializedModifier)
                h0.y_2.c(
                    H7.u_2.k0(2131233447, composerImpl, 0), null, modifier.size(22.dp), null, null,
                    0.0f, null, composerImpl, 440, 120
                )
                p0.d_2.h(composerImpl, modifier.height(5.dp))
                P0.e4_2.b(
                    text, null, 0L, null, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    U1.X.a(
                        AppTypography.body(), colorFromResource(composerImpl, 2131099951),
                        TextUnits.scaledSp(composerImpl, 14), null, null, 0L, null, 0, 0L, null, null,
                        16777212
                    ),
                    composerImpl, dirty and 0xe, 0, 131070
                )
                composerImpl.endNode()
            }
            val scope = composerImpl.endRestartGroup()
            if (scope != null) {
                scope.d = { nextComposer, _ -> clickableIconRow(text, onClick, nextComposer, changed or 1) }
            }
        }
    }
}

suspend fun processScanRequest(
    context: Context,
    request: ScanRequest,
    itemsLabel: String,
    extrasLabel: String,
    extrasName: String,
    query: String,
): ScanResult {
    val task = createScanTask(context, request, query)
    // Suspends until the task reports an outcome. A failure is rethrown from this call, so neither
    // save below runs.
    val result = suspendCancellableCoroutine<ScanResult> { continuation ->
        task.onSuccess { continuation.resume(it) }
        task.onFailure { continuation.resumeWithException(it) }
    }
    // Empty lists skip the write entirely. Items are saved before extras, so if saveItems throws,
    // the extras are not saved.
    if (result.items.isNotEmpty()) {
        // Runs on the IO dispatcher so a caller on the main thread is not blocked by the write.
        withContext(Dispatchers.IO) { saveItems(result, context, itemsLabel) }
    }
    if (result.extras.isNotEmpty()) {
        withContext(Dispatchers.IO) { saveExtras(result, context, extrasLabel, extrasName) }
    }
    return result
}

/** Writes alternating runs of [startColor] and its inverse into [target]; returns the total length written. */
fun appendPattern(target: BooleanArray, pos: Int, pattern: IntArray, startColor: Boolean): Int {
    // Example: pattern [2, 1, 3] with startColor true from pos 0 writes T T F T T T and returns 6.
    // The caller adds the result to pos. target needs pos + sum(pattern) slots, otherwise the
    // array throws after a partial write.
    var position = pos
    var color = startColor
    var added = 0
    for (length in pattern) {
        var i = 0
        while (i < length) {
            target[position] = color
            i++
            position++
        }
        added += length
        // The color flips after every run, even a zero-length one, so a 0 entry swaps the color
        // without writing anything.
        color = !color
    }
    return added
}

/**
 * Valid element indexes are 0 until size, so size 0 always throws.
 */
fun checkElementIndex(index: Int, size: Int) {
    if (index < 0 || index >= size) {
        throw IndexOutOfBoundsException("index: $index, size: $size")
    }
}

/**
 * Unlike an element index, index == size passes, for insertion at the end.
 */
fun checkPositionIndex(index: Int, size: Int) {
    if (index < 0 || index > size) {
        throw IndexOutOfBoundsException("index: $index, size: $size")
    }
}

/**
 * Accepts the half-open range [fromIndex, toIndex), and fromIndex == toIndex is allowed. Bounds
 * are checked before order, so (5, 3, size 2) throws IndexOutOfBoundsException, not
 * IllegalArgumentException.
 */
fun checkRangeIndexes(fromIndex: Int, toIndex: Int, size: Int) {
    if (fromIndex < 0 || toIndex > size) {
        throw IndexOutOfBoundsException("fromIndex: $fromIndex, toIndex: $toIndex, size: $size")
    }
    if (fromIndex > toIndex) {
        throw IllegalArgumentException("fromIndex: $fromIndex > toIndex: $toIndex")
    }
}

/**
 * A null source does nothing. Only IOException is swallowed, and other exceptions still propagate.
 */
fun closeQuietly(source: DataSource?) {
    if (source != null) {
        try {
            source.close()
        } catch (e: IOException) {
            // ignored
        }
    }
}

@Composable
fun themeColor(id: Int): Color {
    val context = LocalContext.current
    val resources = LocalResources.current
    // Passing the context theme lets theme-dependent color resources resolve to the current
    // theme's value.
    return Color(ResourcesCompat.getColor(resources, id, context.theme))
}

/**
 * With both cameras "0" and "1" present, returns the id opposite to the one that already
 * faces the preferred direction; otherwise null.
 */
@Throws(CameraAccessError::class)
fun pickCameraIdForFacing(
    characteristicsProvider: CameraRegistry,
    lensFacingPref: Int?,
    cameraIds: List<String>,
): String? {
    // These early returns happen before any characteristics lookup, so CameraAccessError can only
    // come from the lookups below.
    if (lensFacingPref == null) return null
    if (!cameraIds.contains("0") || !cameraIds.contains("1")) return null

    return when (lensFacingPref) {
        // For the back preference only camera "0" is queried, and for the front preference only
        // camera "1". Any other facing value yields null.
        CameraCharacteristics.LENS_FACING_BACK -> {
            val facing = characteristicsProvider.getCharacteristics("0")
                .get(CameraCharacteristics.LENS_FACING)
            if (facing == CameraCharacteristics.LENS_FACING_BACK) "1" else null
        }

        CameraCharacteristics.LENS_FACING_FRONT -> {
            val facing = characteristicsProvider.getCharacteristics("1")
                .get(CameraCharacteristics.LENS_FACING)
            if (facing == CameraCharacteristics.LENS_FACING_FRONT) "0" else null
        }

        else -> null
    }
}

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
