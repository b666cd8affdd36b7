/*
 * Members of app.barcode.ComposeUtils that are not in the build yet, moved here verbatim so that
 * ComposeUtils itself compiles: ComposeUtilsBarcodeWriter holds the 1D barcode writer that R8 merged
 * into the class (its interface ud.e_2, hint ud.b_2 and matrix xd.b_2 are not in the tree), the
 * companion's composables and helpers as top-level functions, and the file's own top-level
 * functions. Each waits for classes still missing (or for files not yet in the build: PaywallViewModel,
 * for showRatingSummary and PaywallScreen), the paywall composables under short
 * names (Jb.v0_2, qd.c_2, ue.*, UserSection, Na.e_2, Yd.O_2),
 * the scan, camera and Health Connect classes, the share-plan pages, the coach screen, and the
 * Volley, Firestore and Facebook SDK internals under short names.
 */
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
import countries.CountryCodes.localeFor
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
import Yd.O_2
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
import app.database.migrations.AppPreferences as PreferencesManager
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
import modifiers.ClickModifiers
import java.util.EnumMap
import androidx.compose.runtime.Composer
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.IconButton
import androidx.compose.foundation.layout.statusBars
import androidx.compose.ui.input.pointer.pointerInput
import app.billing.ui.CountdownBanner
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import utils.ResourceUtils
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.ui.viewinterop.AndroidView
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieTask
import com.airbnb.lottie.compose.LottieCompositionResult
import androidx.compose.runtime.MutableState
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.compose.LottieCompositionSpec
import app.barcode.ComposeUtils.Companion.resolveColor
import app.barcode.ComposeUtils.Companion.colorFromResource
import app.barcode.ComposeUtils.Companion.showReviewCard
import app.barcode.ComposeUtils.Companion.showClickableIcon
import app.barcode.ComposeUtils.Companion.PremiumFeatures
import app.barcode.ComposeUtils.Companion.LetterTransitionText
import app.barcode.ComposeUtils.Companion.ContentContainer
import app.barcode.ComposeUtils.Companion.DateNavigationRow
import app.barcode.ComposeUtils.Companion.loadLottieCache

/**
 * The 1D barcode writer part that R8 merged into ComposeUtils: a subclass supplies the module
 * pattern through encodeBits, and this class lays it out in a matrix.
 * ud.e_2 is the writer interface that app.control.StackBuilder also stands for (build(contents,
 * format, hints) there, StackSnapshot being the bit matrix xd.b_2).
 */
abstract class ComposeUtilsBarcodeWriter : ud.e_2 {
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
    val overlayColor = resolveColor(2131099851)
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
        Modifier.fillMaxSize().background(resolveColor(2131099849), RectangleShape)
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
                        color = resolveColor(2131102123),
                        fontSize = 16.sp,
                        fontFamily = FontFamily(Font(2131296257)),
                    ),
                )
            }
            Spacer(Modifier.width(40.dp))
        }
        Spacer(Modifier.height(16.dp))
        if (!hideStepProgress) {
            LinearProgressIndicator(
                { progress.value },
                Modifier.fillMaxWidth().height(5.dp),
                resolveColor(2131102142),
                resolveColor(2131101726),
            )
        }

        Box(Modifier.fillMaxWidth().weight(1f)) {
            if (view != null) {
                AndroidView(factory = { view }, modifier = Modifier.fillMaxSize())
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
                    color = resolveColor(2131100561),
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

fun z0_2?.isServerTimestamp(): Boolean {
    // A null receiver gives false without calling R(). A missing "__type__" entry also gives
    // false.
    val type = if (this == null) null else R().D("__type__")
    return type != null && "server_timestamp" == type.T()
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
    LaunchedEffect(showSheet.value) {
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

    // Keyed on animationId, so the block runs on first composition and again only when
    // that value changes.
    LaunchedEffect(animationId) {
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

    if (visible && showDate.value) {
        val textStyle = LocalTextStyle.current.copy(
            color = resolveColor(2131101597),
            fontSize = scaledFontSize(14),
            fontFamily = FontFamily(Font(2131296259)),
        )
        Column(
            modifier = modifier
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
fun PriceText(
    state: PaywallUIState,
) {
    // With no selected product, the symbol is empty and Na.e_2.m still gets called
    // with it.
    val currencySymbol = state.fetchProductSelected()?.currencySymbol ?: ""
    // This falls back to "ES" when O_2.d is null.
    val language = O_2.d?.language ?: "ES"
    val price = Na.e_2.m(currencySymbol, language)
    // When the price is null or empty, nothing is drawn.
    if (price != null && price.length > 0) {
        val modifier = Modifier.fillMaxWidth().padding(horizontal = 10.dp)
        val text = stringResource(2132020660, price)
        val textStyle = LocalTextStyle.current
        val fontSize = 12.sp
        val fontFamily = FontFamily(Font(2131296258))
        Text(
            text, modifier,
            style = textStyle.copy(
                color = colorResource(2131100324), fontSize = fontSize, fontFamily = fontFamily,
                textAlign = TextAlign.Center
            )
        )
    }
}

@Composable
fun paywallActionsBar(
    enabled: Boolean,
    actions: PaywallActions,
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
                    if (subscription?.isFreeTrial == true) {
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
                showLastSyncDate()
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

@Composable
fun PaywallContent(
    paywallComesFrom: PayWallSource,
    isLoadingProduct: Boolean,
    viewModel: PaywallViewModel?,
    user: User?,
    state: PaywallUIState,
    actions: PaywallActions,
    featuresPremiumAvailable: List<*>,
    screenHeight: Dp,
    scrollToTop: () -> Unit,
) {
    val companionModifier = Modifier
    val featureCount = featuresPremiumAvailable.size
    // The flag starts as false once and is kept for as long as this stays in composition.
    val showAnimation = remember { mutableStateOf(false) }
    // The page-count provider is rebuilt whenever featureCount changes, so the pager
    // follows the size of featuresPremiumAvailable.
    val pagerState = rememberPagerState(0) { featureCount }
    val currentPage = pagerState.currentPage
    // The effect is restarted when the current page changes: after a pause the pager moves on
    // to the next feature, back to the first after the last.
    LaunchedEffect(currentPage) {
        if (featureCount > 1) {
            delay(3000)
            pagerState.animateScrollToPage((currentPage + 1) % featureCount)
        }
    }
    // The two gradients differ only in where the middle stop sits, at 0.6 while loading
    // and at 0.5 otherwise; both end on the same colour at 1.0.
    val brush = if (isLoadingProduct) {
        val gradient = Brush.verticalGradient(
            0.0f to colorResource(2131099784),
            0.6f to colorResource(2131099782),
            1.0f to colorResource(2131099782)
        )
        gradient
    } else {
        val gradient = Brush.verticalGradient(
            0.0f to colorResource(2131099784),
            0.5f to colorResource(2131099782),
            1.0f to colorResource(2131099782)
        )
        gradient
    }
    Box(companionModifier) {
        val columnModifier = companionModifier.fillMaxWidth().background(brush)
        val horizontalAlignment = Alignment.CenterHorizontally
        Column(columnModifier, verticalArrangement = Arrangement.Top, horizontalAlignment = horizontalAlignment) {
            Spacer(companionModifier.height(WindowInsets.statusBars.asPaddingValues().calculateTopPadding()))
            if (isLoadingProduct) {
                Jb.v0_2.PremiumFeaturesSection(
                    paywallComesFrom,
                    state,
                    actions,
                    user,
                )
            } else {
                ComposeUtils.PremiumFeatures(
                    state,
                    actions,
                    pagerState,
                    featuresPremiumAvailable,
                    user,
                    featureCount,
                )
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
                // In this state, when not loading, the slot renders nothing.
                if (state.paywallState == PaywallStateValue && !isLoadingProduct) {
                } else {
                    qd.c_2.w(state, actions)
                    Spacer(companionModifier.height(30.dp))
                    if (isLoadingProduct) {
                        AnimatedVisibility(
                            PaywallProductUiState.freeTrialStoreIds.contains(state.productSelected),
                        ) { ue.e_2.b() }
                        Spacer(companionModifier.height(10.dp))
                        PriceText(state)
                    } else {
                        PriceText(state)
                    }
                }
            } else {
                // Once, when an offer is shown: back to the top and the celebration overlay plays.
                LaunchedEffect(unit) {
                    scrollToTop()
                    showAnimation.value = true
                }
                val endDate = viewModel?.temporaryDiscount?.value?.endDate
                // The spacing arguments are 10 and 20 when an end date is shown and 30 without
                // one.
                if (endDate != null) {
                    Spacer(companionModifier.height(10.dp))
                    CountdownBanner(endTime = endDate.time)
                    Spacer(companionModifier.height(20.dp))
                } else {
                    Spacer(companionModifier.height(30.dp))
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
                ue.j0_2.b(offerProducts, ue.y_2(actions, 1))
                Spacer(companionModifier.height(30.dp))
                if (isLoadingProduct) {
                    val freeTrialSelected =
                    PaywallProductUiState.freeTrialStoreIds.contains(state.productSelected)
                    AnimatedVisibility(freeTrialSelected) { ue.e_2.a() }
                    Spacer(companionModifier.height(10.dp))
                } else {
                    PriceText(state)
                }
            }
            if (isLoadingProduct) {
                Spacer(companionModifier.height(WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding() + 150.dp))
            } else {
                val spacing = 30f
                Spacer(companionModifier.height(spacing.dp))
                val dividerThickness = 1f
                HorizontalDivider(thickness = dividerThickness.dp, color = colorResource(2131101586))
                val userCallback = ue.d_2(2)
                UserSection(user, userCallback, null)
                HorizontalDivider(thickness = dividerThickness.dp, color = colorResource(2131101586))
                Spacer(companionModifier.height(spacing.dp))
                ComposeUtils.paywallBody(
                    state,
                    screenHeight,
                    actions,
                )
            }
        }
        // The overlay is considered only while showAnimation holds true.
        if (showAnimation.value) {
            val composition = com.airbnb.lottie.compose.rememberLottieComposition(LottieCompositionSpec.RawRes(2131951621))
            val progress = animateLottieCompositionAsState(composition.value, isPlaying = true, iterations = 1)
            // The overlay animation stays visible until it has played once.
            if (progress.value < 1.0f) {
                // The overlay takes the touches so nothing under it can be tapped.
                val overlayModifier = companionModifier.pointerInput(Unit) { }
                Column(overlayModifier) {
                    Spacer(companionModifier.height(300.dp))
                    val animationModifier = companionModifier.fillMaxWidth().height(400.dp).pointerInput(Unit) { }
                    val compositionValue = composition.value
                    // The progress provider is recreated when the progress object changes, so the
                    // animation always reads the current one.
                    val progressProvider = remember(progress) { { progress.value } }
                    LottieAnimation(compositionValue, progressProvider, animationModifier)
                }
            }
        }
    }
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
