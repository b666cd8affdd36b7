/*
 * Builds the food detail screen in Compose. FoodDetailContent collects the view model's flows,
 * fills a LazyColumn through foodDetailItems and layers a view-binding action bar above it. The
 * bar's collapse progress comes from the list's scroll position, and a footer is pinned to the
 * bottom. Scroll requests from the view model are turned into animated scrolls, and the matching
 * handled callback runs after each one. The section composables get plain state and callbacks and
 * share horizontalPadding. Most of them add a shimmer while loading or editable, and the
 * expandable cards keep their open flag in rememberSaveable and rotate an arrow from 180 to 0
 * degrees.
 */
@file:JvmName("FoodDetailContentKt")

package app.food.screen

import android.os.Build
import android.util.Log
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.isImeVisible
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.BlurredEdgeTreatment
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.drawOutline
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.capitalize
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.intl.Locale as ComposeLocale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.viewinterop.AndroidViewBinding
import androidx.compose.ui.zIndex
import catalog.FoodGroup
import category.FoodCategory
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.dalrivo.technologies.Draleto.refactor.core.bases.shimmerForegroundEffect
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.regulatItem.NutritionLabel
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.food.dataclass.FoodUiState
import components.AnimatedGradientBorder
import modifiers.cardShadow
import components.softShadow
import app.database.tab.DatabaseViewModel
import com.dalrivo.technologies.Draleto.databinding.FoodHeaderBinding
import dialogs.InfoDialog
import java.util.Locale
import macros.MacroValueItem
import modifiers.debouncedClickable
import modifiers.fixedFontSize
import modifiers.noRippleClickable
import nutrients.NutrientDisplaySettings
import nutritionlabel.NutritionFactsTable
import theme.brandTextStyle
import theme.buttonTextStyle
import theme.deleteTextStyle
import theme.labelTextStyle
import theme.sectionTitleTextStyle
import theme.servingTextStyle
import theme.statusTextStyle
import theme.titleTextStyle
import app.food.detail.FoodViewModel
import androidx.compose.runtime.collectAsState

/**
 * Sample state from FoodUiState's dummy factory, created when this file's facade class is first
 * loaded.
 */
private val previewFoodUiState = FoodUiState.foodUiStateDummyChickenGeneric()

/**
 * Shared side inset for nearly every section here; NutritionLabelSection adds 8dp on top of it.
 */
val horizontalPadding = 18.dp
/**
 * Together with buttonHeight this sets the scroll range over which FoodActionsBar's header
 * progress goes from 0 to 1: a 60dp dead zone, then 90dp of travel.
 */
val imageHeight = 150.dp
/**
 * First-item scroll offsets below this height keep the header progress at 0.
 */
val buttonHeight = 60.dp

/**
 * Tappable search card. FoodServingSection shows it when showSearchCard is set and passes its
 * loading flag as isEditable, so the shimmer shows while loading.
 */
@Composable
fun LoadingHeader(
    isEditable: Boolean,
    onSearchClick: () -> Unit
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        Spacer(modifier = Modifier.height(20.dp))
        var cardModifier: Modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = horizontalPadding)
        // The shimmer is chained ahead of background and padding, so it covers the full rounded
        // card, padding included.
        if (isEditable) {
            cardModifier = cardModifier.then(Modifier.shimmerForegroundEffect(RoundedCornerShape(8.dp)))
        }
        Row(
            modifier = cardModifier
                .background(colorResource(2131099713), RoundedCornerShape(8.dp))
                .padding(vertical = 10.dp)
                .debouncedClickable(1000L) { onSearchClick() },
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(2131232797),
                contentDescription = "",
                modifier = Modifier.height(22.dp)
            )
            Spacer(modifier = Modifier.width(6.dp))
            Text(
                text = stringResource(2132018451),
                style = labelTextStyle.copy(
                    color = colorResource(2131099951),
                    fontSize = 13.sp
                )
            )
        }
    }
}

/**
 * Notice strip that FoodServingSection shows only for the "partial" serving type when no search
 * card is shown; isEditable again carries the loading flag.
 */
@Composable
fun LoadingFooter(
    isEditable: Boolean,
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        Spacer(modifier = Modifier.height(20.dp))
        var labelModifier: Modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = horizontalPadding)
        if (isEditable) {
            labelModifier = labelModifier.then(Modifier.shimmerForegroundEffect(RoundedCornerShape(8.dp)))
        }
        // No maxLines is set, so the centred text wraps, and the ellipsis only applies once the
        // available height runs out.
        BasicText(
            text = stringResource(2132018898),
            modifier = labelModifier
                .background(colorResource(2131099819), RoundedCornerShape(8.dp))
                .padding(horizontal = 5.dp, vertical = 10.dp),
            style = labelTextStyle.copy(
                color = colorResource(2131099820),
                fontSize = 12.sp,
                textAlign = TextAlign.Center
            ),
            overflow = TextOverflow.Ellipsis
        )
    }
}

/**
 * Hosts the whole detail screen: header bar, scrolling item list, bottom footer and an optional
 * info dialog, all driven by FoodViewModel state.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun FoodDetailContent(
    foodViewModel: FoodViewModel,
    user: User?,
    databaseViewModel: DatabaseViewModel
) {
    // This holds the State object rather than its value, so the click lambdas below read
    // uiState.value when they run and always see the latest state, not the state of the last
    // recomposition.
    val uiState = foodViewModel.state.collectAsState()
    val isImeVisible = WindowInsets.isImeVisible
    val density = LocalDensity.current
    val isLoading = foodViewModel.isLoading.collectAsState()
    // Collected here only for the log line below; that log runs on every recomposition of this
    // composable.
    val footerHeightInPx by foodViewModel.footerHeightInPx.collectAsState()
    Log.d("Food_keyboard", "footerHeightInPx -> $footerHeightInPx")
    val listState = rememberLazyListState()
    // Shared mutable flag: FoodNestedScrollConnection gets the same instance, and the effect below
    // clears it.
    val isUserScrolling = remember { mutableStateOf(false) }
    val showInfoDialog = remember { mutableStateOf(false) }
    val infoDialogTitle = remember { mutableStateOf<String?>(null) }
    val infoDialogMessage = remember { mutableStateOf<String?>(null) }
    val scrollToItemIndex = foodViewModel.scrollToItemIndex.collectAsState()
    // Remembered without keys, so the connection and the flag it holds stay the same object across
    // recompositions.
    val nestedScrollConnection = remember { FoodNestedScrollConnection(isUserScrolling) }

    val isScrollInProgress = listState.isScrollInProgress
    // Keyed only on isScrollInProgress. isImeVisible is the value from the composition that
    // started the effect, so the keyboard closing by itself does not rerun the check. The flag is
    // cleared only when a scroll ends while the keyboard is hidden.
    LaunchedEffect(isScrollInProgress) {
        if (!isScrollInProgress && !isImeVisible) {
            isUserScrolling.value = false
        }
    }

    // Offset applied when scrolling a requested item into view
    val scrollOffset = remember { with(density) { (-40).dp.roundToPx() } }

    // Restarts only when scrollToPosition changes. If the value changes mid-animation, the running
    // scroll is cancelled and its handled callback is skipped, because animateScrollToItem
    // suspends until it finishes.
    LaunchedEffect(uiState.value.scrollToPosition) {
        val position = uiState.value.scrollToPosition
        if (position != null) {
            listState.animateScrollToItem(position, scrollOffset)
            foodViewModel.onScrollToPositionHandled()
        }
    }

    // Empty string means no focus request; list items get this state through foodDetailItems and
    // set a key to ask for a scroll.
    val focusedItemKey = remember { mutableStateOf("") }
    LaunchedEffect(focusedItemKey.value) {
        if (focusedItemKey.value.isNotEmpty()) {
            // Only searches items currently laid out, so a key whose item is off screen causes no
            // scroll. When a match is found, the list scrolls to it with no offset, leaving it
            // flush with the top.
            listState.layoutInfo.visibleItemsInfo
                .firstOrNull { it.key == focusedItemKey.value }
                ?.let { listState.animateScrollToItem(it.index) }
        }
    }

    // Second scroll request channel straight from the view model flow. It works like the position
    // effect above: animate with the -40dp offset, then report it handled. A repeated identical
    // index does not restart the effect unless the value changes in between.
    LaunchedEffect(scrollToItemIndex.value) {
        val index = scrollToItemIndex.value
        if (index != null) {
            listState.animateScrollToItem(index, scrollOffset)
            foodViewModel.onScrollToItemHandled()
        }
    }

    Box(modifier = Modifier.fillMaxWidth()) {
        // Top corners are rounded 16dp; the clip applies to both the action bar and the list
        // inside this box.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
        ) {
            // Declared before the list, but its zIndex of 20 lifts it above the LazyColumn so it
            // overlays the list's top.
            FoodActionsBar(
                modifier = Modifier.align(Alignment.TopEnd),
                listState = listState,
                foodName = uiState.value.foodName,
                isLoading = uiState.value.isLoading,
                forceShowFavoriteLottie = uiState.value.forceShowFavoriteLottie,
                isIngredient = uiState.value.isIngredient,
                isPlannerFood = uiState.value.isPlannerFood,
                isFromPlannerTutorial = uiState.value.isFromPlannerTutorial,
                isGeneratedByAI = uiState.value.isGeneratedByAI,
                onFavoriteClick = { foodViewModel.onFavoriteClick(it) },
                onOptionSelected = { foodViewModel.onOptionSelected(it, uiState.value) },
                onEditClick = { foodViewModel.onEditClick(uiState.value) },
                onShareClick = { foodViewModel.onShareClick(it, uiState.value) },
                checkInternetConnectionError = uiState.value.checkInternetConnectionError
            )
            // Two nested-scroll connections are chained: the interop connection lets scrolling
            // reach an enclosing Android View parent, and the inner one is the connection that
            // shares isUserScrolling.
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .nestedScroll(rememberNestedScrollInteropConnection())
                    .nestedScroll(nestedScrollConnection),
                state = listState
            ) {
                // Dialog flags, the focus key and the loading State are passed as mutable or
                // observable holders, so items can open the info dialog or request a focus scroll
                // without further callbacks.
                foodDetailItems(
                    uiState,
                    foodViewModel,
                    user,
                    databaseViewModel.sharedState,
                    showInfoDialog,
                    infoDialogTitle,
                    infoDialogMessage,
                    focusedItemKey,
                    isLoading
                )
            }
        }

        // Footer
        Box(modifier = Modifier.align(Alignment.BottomCenter)) {
            // A 10dp strip with 10dp shadow elevation, emitted before the footer so the footer
            // draws over it and mainly its shadow shows at the footer's edge.
            Surface(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(10.dp)
                    .background(Color.White, RectangleShape),
                shadowElevation = 10.dp
            ) {}
            // Gets a snapshot of uiState.value, so the footer recomposes whenever a new state is
            // emitted.
            FoodDetailScreen(foodViewModel, uiState.value, user)
        }
    }

    // Drawn outside the main Box, so the dialog is independent of list layout. Dismissing it
    // clears the flag, title and message together, so the next open starts with no leftover text.
    if (showInfoDialog.value) {
        InfoDialog(
            infoDialogTitle.value,
            infoDialogMessage.value,
            {
                showInfoDialog.value = false
                infoDialogTitle.value = null
                infoDialogMessage.value = null
            }
        )
    }
}

/**
 * Single-line centred name under the title. FoodServingSection passes portionSave here as
 * foodName, and the update prompt below is added only for an unnamed, non-custom, non-editable
 * food.
 */
@Composable
fun FoodNameHeader(
    isLoading: Boolean,
    onAddPortionAlertClick: () -> Unit,
    foodName: String,
    isCustomFood: Boolean,
    isEditable: Boolean
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        var textModifier: Modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = horizontalPadding)
        if (isLoading) {
            textModifier = textModifier.then(Modifier.shimmerForegroundEffect(RoundedCornerShape(8.dp)))
        }
        Text(
            text = foodName,
            modifier = textModifier,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = brandTextStyle.copy(color = colorResource(2131100017))
        )

        // Lowercasing with Locale.ROOT keeps the match independent of device locale: "UNKNOWN" and
        // "Desconocido" both match, while "unknown brand" does not.
        if (!isCustomFood && !isEditable &&
            (foodName.lowercase(Locale.ROOT) == "unknown" || foodName.lowercase(Locale.ROOT) == "desconocido")
        ) {
            Spacer(modifier = Modifier.height(12.dp))
            UpdateBrandSection(onAddPortionAlertClick)
        }
    }
}

/**
 * Wraps IngredientSection in an optional animated glow whose strength depends on how complete the
 * fields are.
 */
@Composable
fun AnimatedCardBackground(
    hasError: Boolean,
    hasAllFields: Boolean,
    hasSomeFields: Boolean,
    onAnimationFinished: () -> Unit
) {
    // Full opacity when all fields are filled; otherwise 0.7 on dark theme and 0.5 on light, so a
    // dark background keeps a brighter glow.
    val alpha = if (hasAllFields) {
        1f
    } else if (isSystemInDarkTheme()) {
        0.7f
    } else {
        0.5f
    }

    Box(modifier = Modifier.padding(horizontal = horizontalPadding)) {
        // Blurred animated glow behind the card, only where blur is supported
        if (Build.VERSION.SDK_INT >= 31 && !hasError) {
            // matchParentSize sizes the glow to the IngredientSection sibling. Unbounded edge
            // treatment lets the 10dp blur spread past those bounds instead of being clipped.
            Box(
                modifier = Modifier
                    .matchParentSize()
                    .blur(10.dp, BlurredEdgeTreatment.Unbounded)
            ) {
                // Eight stops around a sweep gradient, all at the same alpha, so the glow colours
                // rotate evenly around the pill shape.
                val colors = listOf(
                    colorResource(2131100469).copy(alpha = alpha),
                    colorResource(2131100467).copy(alpha = alpha),
                    colorResource(2131100468).copy(alpha = alpha),
                    colorResource(2131100469).copy(alpha = alpha),
                    colorResource(2131100466).copy(alpha = alpha),
                    colorResource(2131100469).copy(alpha = alpha),
                    colorResource(2131100468).copy(alpha = alpha),
                    colorResource(2131100467).copy(alpha = alpha)
                )
                // Inset 1dp inside the blurred box, with a 50dp corner radius to match the button
                // and a 4000 ms animation cycle.
                AnimatedGradientBorder(
                    modifier = Modifier
                        .matchParentSize()
                        .padding(1.dp),
                    shape = RoundedCornerShape(50.dp),
                    brush = Brush.sweepGradient(colors),
                    durationMillis = 4000
                )
            }
        }
        // IngredientSection takes these positionally as isEditable, showAnimation, isCustomFood
        // and onClick, so it renders nothing when hasSomeFields is false.
        IngredientSection(hasError, hasAllFields, hasSomeFields, onAnimationFinished)
    }
}

/**
 * Inflates the classic-view header bar and feeds it the favourite animation, action callbacks and
 * a scroll-driven collapse progress.
 */
@Composable
fun FoodActionsBar(
    modifier: Modifier,
    listState: LazyListState,
    foodName: String,
    isLoading: Boolean,
    forceShowFavoriteLottie: Boolean?,
    isIngredient: Boolean,
    isPlannerFood: Boolean,
    isFromPlannerTutorial: Boolean,
    isGeneratedByAI: Boolean,
    onFavoriteClick: (Boolean) -> Unit,
    onOptionSelected: (Int) -> Unit,
    onEditClick: () -> Unit,
    onShareClick: (android.content.Context) -> Unit,
    checkInternetConnectionError: (() -> Unit)?
) {
    val context = LocalContext.current
    // Loaded once here and handed to the view binding as a LottieCompositionResult, so the view
    // side can play the favourite animation.
    val favoriteComposition = rememberLottieComposition(LottieCompositionSpec.RawRes(2131951617))
    val density = LocalDensity.current
    // Both heights are turned into pixels because the list scroll offset is reported in pixels.
    val imageHeightPx = with(density) { imageHeight.toPx() }
    val buttonHeightPx = with(density) { buttonHeight.toPx() }
    // Collapse progress of the header, driven by the list scroll position
    val headerProgress = remember {
        // Example at density 2: image 300 px, button 120 px. An offset of 210 px gives
        // (210-120)/180 = 0.5, and offsets up to 120 px stay 0. Once the first item has scrolled
        // away (index > 0), the progress is 1. derivedStateOf only notifies readers when this
        // coerced value actually changes.
        derivedStateOf {
            if (listState.firstVisibleItemIndex > 0) {
                1f
            } else {
                ((listState.firstVisibleItemScrollOffset - buttonHeightPx) / (imageHeightPx - buttonHeightPx))
                    .coerceIn(0f, 1f)
            }
        }
    }
    // Reading the value here subscribes this composable, so each progress change recomposes it and
    // reruns the binding's update block.
    headerProgress.value

    // The factory inflates the layout once; the trailing lambda is the update block and runs again
    // on each recomposition with the new arguments.
    AndroidViewBinding(
        factory = FoodHeaderBinding::inflate,
        modifier = modifier
            .zIndex(20f)
            .height(60.dp)
    ) {
        // The State object headerProgress is passed, not its float, so the bound view can read the
        // current progress itself.
        bind(
            forceShowFavoriteLottie,
            favoriteComposition,
            onFavoriteClick,
            headerProgress,
            isIngredient,
            isPlannerFood,
            isFromPlannerTutorial,
            isGeneratedByAI,
            isLoading,
            onEditClick,
            onShareClick,
            context,
            checkInternetConnectionError,
            onOptionSelected,
            foodName
        )
    }
}

/**
 * Bottom footer host: tracks the navigation bar inset and the keyboard, and clears focus when the
 * keyboard goes away.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun FoodDetailScreen(
    foodViewModel: FoodViewModel,
    state: FoodUiState,
    user: User?
) {
    val navigationBarsPadding = WindowInsets.navigationBars.asPaddingValues()
    // Wrapped in derivedStateOf so readers only react when the computed bottom padding value
    // changes.
    val bottomInset = remember {
        derivedStateOf { navigationBarsPadding.calculateBottomPadding() }
    }
    val isImeVisible = WindowInsets.isImeVisible
    val focusManager = LocalFocusManager.current
    val density = LocalDensity.current
    // Runs on first composition and on each keyboard change. Whenever the keyboard is hidden,
    // focus is cleared so no text field keeps a cursor without a keyboard.
    LaunchedEffect(isImeVisible) {
        if (!isImeVisible) {
            focusManager.clearFocus()
        }
    }
    // visible is always true and both transitions are None, so the footer appears and stays
    // without animation.
    AnimatedVisibility(
        visible = true,
        enter = EnterTransition.None,
        exit = ExitTransition.None
    ) {
        FoodDetailFooter(state, density, foodViewModel, isImeVisible, user, bottomInset)
    }
}

/**
 * Coloured category band with the food image overlapping its lower edge, plus an optional badge.
 */
@Composable
fun FoodTypeIcon(
    isEditable: Boolean,
    foodName: String,
    foodCategory: FoodCategory?,
    isCustomFood: Boolean,
    image: Int,
    imageUrl: String?,
    hasError: Boolean,
    shouldShake: Boolean,
    shouldBlink: Boolean
) {
    val context = LocalContext.current
    Box {
        Column {
            // Ordinals 0 through 44 each map to one of nine colour resources. Any other ordinal
            // throws NoWhenBranchMatchedException, so adding an enum constant requires a new
            // branch here.
            val backgroundColorRes = if (foodCategory != null) {
                when (foodCategory.ordinal) {
                    0, 1, 2, 8, 10, 11, 16, 27, 33, 35, 37, 42, 44 -> 2131099835
                    3, 26, 39 -> 2131099831
                    4, 15, 31 -> 2131099839
                    5, 7, 18, 23 -> 2131099832
                    6, 21, 22, 24, 25, 28, 32 -> 2131099838
                    9, 14, 38 -> 2131099833
                    12, 20, 29, 34, 36, 41, 43 -> 2131099837
                    13, 19 -> 2131099836
                    17, 30, 40 -> 2131099834
                    else -> throw NoWhenBranchMatchedException()
                }
            } else {
                // With no category, the colour comes from FoodGroup, looked up by the food's name.
                FoodGroup.colorResFor(foodName)
            }
            // 130dp coloured band plus a 30dp empty gap. The 70dp image is aligned to the bottom
            // centre of this 160dp column, so it straddles the band's lower edge.
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(130.dp)
                    .background(colorResource(backgroundColorRes), RectangleShape)
            )
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(30.dp)
            )
        }
        Box(modifier = Modifier.align(Alignment.BottomCenter)) {
            Column {
                // The same drawable is used for placeholder, error and fallback, so a failed or
                // null load still shows an icon, and crossfade animates the swap.
                val imageRequest = ImageRequest.Builder(context)
                    .data(image)
                    .placeholder(2131232247)
                    .error(2131232247)
                    .fallback(2131232247)
                    .crossfade(true)
                    .build()
                // Soft shadow only on light theme; dark theme gets a plain modifier.
                val baseModifier = if (!isSystemInDarkTheme()) {
                    Modifier.softShadow(RoundedCornerShape(16.dp))
                } else {
                    Modifier
                }
                var imageModifier = baseModifier
                    .padding(bottom = 2.dp)
                    .size(70.dp)
                if (isEditable) {
                    imageModifier = imageModifier.then(Modifier.shimmerForegroundEffect(RoundedCornerShape(16.dp)))
                }
                AsyncImage(
                    model = imageRequest,
                    contentDescription = "",
                    modifier = imageModifier
                        .background(colorResource(2131099954), RoundedCornerShape(16.dp))
                        .padding(10.dp)
                )
                Spacer(modifier = Modifier.height(8.dp))
            }
            // The badge shows only when blinking is requested with no error and no shake. It sits
            // at the bottom centre over the 8dp spacer under the image.
            if (!hasError && !shouldShake && shouldBlink) {
                var badgeModifier: Modifier = Modifier.size(20.dp)
                if (isEditable) {
                    badgeModifier = badgeModifier.then(Modifier.shimmerForegroundEffect(RoundedCornerShape(18.dp)))
                }
                Image(
                    painter = painterResource(2131233000),
                    contentDescription = "",
                    modifier = badgeModifier.align(Alignment.BottomCenter)
                )
            }
        }
    }
}

/**
 * Pill-shaped ingredient button with a looping Lottie icon or a static tinted icon; it is hidden
 * entirely when isCustomFood is false.
 */
@Composable
fun IngredientSection(
    isEditable: Boolean,
    showAnimation: Boolean,
    isCustomFood: Boolean,
    onClick: () -> Unit
) {
    // The early return comes before any remember call, so when the flag flips the whole group
    // enters or leaves the composition at once.
    if (!isCustomFood) return

    // Dark theme loads a different raw animation; a change of spec loads the new composition.
    val composition by rememberLottieComposition(
        LottieCompositionSpec.RawRes(if (isSystemInDarkTheme()) 2131951646 else 2131951645)
    )
    // Int.MAX_VALUE iterations keep the animation looping. Progress is tracked even when
    // showAnimation is false, but it is only read by LottieAnimation.
    val lottieState = animateLottieCompositionAsState(
        composition,
        isPlaying = true,
        iterations = Int.MAX_VALUE
    )
    // On API 31 and above the gradient is slightly see-through, so the blurred glow behind it
    // shows through; below that it is fully opaque.
    val gradientAlpha = if (Build.VERSION.SDK_INT >= 31) {
        if (isSystemInDarkTheme()) 0.9f else 0.97f
    } else {
        1f
    }
    val cornerRadius = 50.dp

    Column(modifier = Modifier.fillMaxWidth()) {
        var buttonModifier: Modifier = Modifier.fillMaxWidth()
        // Without blur support, a drawn glow replaces the blurred background
        if (Build.VERSION.SDK_INT < 31) {
            // These colours feed the fallback glow drawn when blur is unavailable.
            val shadowColor = colorResource(2131100473)
            val glowColor = colorResource(2131100475)
            val buttonShape = RoundedCornerShape(cornerRadius)
            buttonModifier = buttonModifier.then(
                Modifier.drawBehind {
                    // Fills the same 50dp rounded outline behind the gradient, top to bottom, so
                    // the fallback glow matches the button's shape exactly.
                    drawOutline(
                        outline = buttonShape.createOutline(size, layoutDirection, this),
                        brush = Brush.verticalGradient(listOf(shadowColor, glowColor))
                    )
                }
            )
        }
        // Fixed 0 to 1000 px horizontal span: the middle colour peaks at x = 500 px, and wider
        // buttons repeat the edge colour past 1000 px.
        val gradient = Brush.linearGradient(
            0f to colorResource(2131100472).copy(alpha = gradientAlpha),
            0.5f to colorResource(2131100474).copy(alpha = gradientAlpha),
            1f to colorResource(2131100472).copy(alpha = gradientAlpha),
            start = Offset(0f, 0f),
            end = Offset(1000f, 0f)
        )
        // The draw-behind glow comes first, then background, click and shimmer, and the 10dp
        // content padding is added last, so the click and shimmer cover the whole pill.
        buttonModifier = buttonModifier
            .background(gradient, RoundedCornerShape(cornerRadius))
            .noRippleClickable { onClick() }
        if (isEditable) {
            buttonModifier = buttonModifier.then(Modifier.shimmerForegroundEffect(RoundedCornerShape(cornerRadius)))
        }
        Row(
            modifier = buttonModifier.padding(horizontal = 10.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (showAnimation) {
                LottieAnimation(
                    composition = composition,
                    progress = { lottieState.progress },
                    modifier = Modifier.size(24.dp)
                )
            } else {
                Image(
                    painter = painterResource(2131232665),
                    contentDescription = "add ingredient",
                    modifier = Modifier.size(24.dp),
                    colorFilter = ColorFilter.tint(colorResource(2131100471), BlendMode.SrcIn)
                )
            }
            Spacer(modifier = Modifier.width(2.dp))
            BasicText(
                text = stringResource(2132017308),
                modifier = Modifier.padding(vertical = 15.dp),
                style = buttonTextStyle.copy(color = colorResource(2131100471)),
                maxLines = 1,
                autoSize = TextAutoSize.StepBased(6.sp, 16.sp, 0.25.sp)
            )
        }
    }
}

/**
 * Serving caption and the four macro cells: calories, proteins, carbs and fats.
 */
@Composable
fun NutritionMacrosSection(
    state: FoodUiState,
    isEditable: Boolean,
    language: String,
    onTotalCaloriesChange: (Boolean) -> Unit,
    onQuantityChange: (Boolean) -> Unit,
    onQuantityLossChange: (Boolean) -> Unit,
    onTotalCaloriesLossChange: (Boolean) -> Unit
) {
    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        Spacer(modifier = Modifier.height(26.dp))

        val foodCookingState = state.foodCookingState
        // Serving caption rules. If a cooking state exists and realServingSize is set, EN gives
        // "size - cookingstate <label> " with a trailing space, and other languages give "size -
        // <label> cookingstate". If a cooking state exists but the size is null, the caption is
        // null. With no cooking state, realServingSize is used as is.
        val servingText: String? = if (foodCookingState != null && foodCookingState.length != 0) {
            val realServingSize = state.realServingSize
            if (realServingSize != null) {
                // Exact, case-sensitive match; "en" falls through to the other word order.
                if (language == "EN") {
                    val cookingState = state.selectedCookingStateText?.lowercase(Locale.ROOT)
                    StringBuilder()
                        .append(realServingSize)
                        .append(" - ")
                        .append(cookingState)
                        .append(" ")
                        .append(stringResource(2132022539))
                        .append(" ")
                        .toString()
                } else {
                    val servingLabel = stringResource(2132022539)
                    val cookingState = state.selectedCookingStateText?.lowercase(Locale.ROOT)
                    realServingSize + " - " + servingLabel + " " + cookingState
                }
            } else {
                null
            }
        } else {
            state.realServingSize
        }

        var servingModifier: Modifier = Modifier.align(Alignment.CenterHorizontally)
        if (state.isLoading) {
            servingModifier = servingModifier.then(Modifier.shimmerForegroundEffect())
        }
        // A null caption becomes an empty string, so only the prefix string and a space are shown.
        // Capitalisation follows the current Compose locale.
        BasicText(
            text = stringResource(2132018161) + " " + (servingText ?: "").capitalize(ComposeLocale.current),
            modifier = servingModifier,
            style = servingTextStyle.copy(
                color = colorResource(2131101700),
                textAlign = TextAlign.Center
            )
        )

        Spacer(modifier = Modifier.height(24.dp))
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = horizontalPadding),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // Calories has no unit and uses the calorie/kJ label from state. Callbacks go
            // calories→onTotalCaloriesChange, proteins→onQuantityChange,
            // carbs→onQuantityLossChange, fats→onTotalCaloriesLossChange.
            MacroValueItem(
                Modifier.weight(1f),
                state.isLoading,
                null,
                state.kcalMacroText ?: "",
                state.labelCaloriesOrKj,
                state.canApplyRollingNumber,
                (state.nutritionalLabelDefault?.calories ?: 0.0) <= 0.0,
                state.kcalBasicTextEnabled && !state.isFromPlannerTutorial,
                false,
                null,
                state.macroValueGainFocus,
                { onTotalCaloriesChange(it) }
            )
            Spacer(modifier = Modifier.width(10.dp))
            MacroValueItem(
                Modifier.weight(1f),
                state.isLoading,
                "g",
                state.protMacroText ?: "",
                stringResource(2132017171).lowercase(Locale.ROOT),
                state.canApplyRollingNumber,
                (state.nutritionalLabelDefault?.proteins ?: 0.0) <= 0.0,
                state.proteinBasicTextEnabled && !state.isFromPlannerTutorial,
                false,
                null,
                state.macroValueGainFocus,
                { onQuantityChange(it) }
            )
            Spacer(modifier = Modifier.width(10.dp))
            MacroValueItem(
                Modifier.weight(1f),
                state.isLoading,
                "g",
                state.carbsMacroText ?: "",
                stringResource(2132017615).lowercase(Locale.ROOT),
                state.canApplyRollingNumber,
                (state.nutritionalLabelDefault?.carbs ?: 0.0) <= 0.0,
                state.carbsBasicTextEnabled && !state.isFromPlannerTutorial,
                false,
                null,
                state.macroValueGainFocus,
                { onQuantityLossChange(it) }
            )
            Spacer(modifier = Modifier.width(10.dp))
            MacroValueItem(
                Modifier.weight(1f),
                state.isLoading,
                "g",
                state.fatsMacroText ?: "",
                stringResource(2132018733).lowercase(Locale.ROOT),
                state.canApplyRollingNumber,
                (state.nutritionalLabelDefault?.fats ?: 0.0) <= 0.0,
                state.fatsBasicTextEnabled && !state.isFromPlannerTutorial,
                false,
                null,
                state.macroValueGainFocus,
                { onTotalCaloriesLossChange(it) }
            )
        }
    }
}

/**
 * Title block: food name, optional portion header, status banner, and either the search card or
 * the partial-serving notice.
 */
@Composable
fun FoodServingSection(
    isLoading: Boolean,
    foodName: String?,
    portionSave: String?,
    isEditable: Boolean,
    isCustomFood: Boolean,
    showSearchCard: Boolean,
    servingType: String?,
    onUpdateBrandClick: () -> Unit,
    onSearchClick: () -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.height(11.dp))
        var titleModifier: Modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = horizontalPadding)
        if (isLoading) {
            titleModifier = titleModifier.then(Modifier.shimmerForegroundEffect(RoundedCornerShape(8.dp)))
        }
        // Up to three lines at 22sp; a null name shows as empty text but keeps its layout slot.
        Text(
            text = foodName ?: "",
            modifier = titleModifier,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 3,
            style = titleTextStyle.copy(
                color = colorResource(2131099951),
                fontSize = 22.sp
            )
        )

        // Both null and empty portionSave skip the portion header and its 6dp gap.
        if (portionSave != null && portionSave.isNotEmpty()) {
            Spacer(modifier = Modifier.height(6.dp))
            FoodNameHeader(
                isLoading = isLoading,
                onAddPortionAlertClick = onUpdateBrandClick,
                foodName = portionSave,
                isCustomFood = isCustomFood,
                isEditable = isEditable
            )
        }

        // The banner shows for custom or editable foods. hasError is the custom flag, so a custom,
        // non-editable food gets the error-state text.
        if (isCustomFood || isEditable) {
            FoodStatusBanner(
                isEditable = isEditable,
                hasError = isCustomFood
            )
        }

        if (showSearchCard) {
            LoadingHeader(isLoading, onSearchClick)
        }

        // Exact match on "partial". The search card takes precedence, so the two cards never
        // appear together.
        if (servingType == "partial" && !showSearchCard) {
            LoadingFooter(isLoading)
        }
    }
}

/**
 * Row of serving count field, unit selector and optional cooking-state picker.
 */
@Composable
fun ServingSizeSelector(
    foodViewModel: FoodViewModel,
    uiState: FoodUiState,
    user: User?
) {
    // Transparent handles hide the selection drag handles, while the ambient highlight colour is
    // kept.
    val selectionColors = TextSelectionColors(
        handleColor = Color.Transparent,
        backgroundColor = LocalTextSelectionColors.current.backgroundColor
    )
    Log.d("FoodDetailQuantity", "uiState -> " + uiState.selectedNumberOfServingsText)
    val selectedNumberOfServingsText = uiState.selectedNumberOfServingsText
    // Keyed on the state's text, so a new value from the view model replaces the field value with
    // the cursor at the end. For example, "2.5" puts the cursor at index 3.
    val servingsFieldValue = remember(selectedNumberOfServingsText) {
        val servingsText = uiState.selectedNumberOfServingsText
        if (servingsText != null) {
            mutableStateOf(TextFieldValue(servingsText, TextRange(servingsText.length, servingsText.length)))
        } else {
            // With no text in state, "1.0" is shown with a default selection at the start.
            mutableStateOf(TextFieldValue("1.0"))
        }
    }
    val context = LocalContext.current
    val cornerRadius = 16.dp

    var rowModifier: Modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = horizontalPadding)
    if (uiState.isLoading) {
        rowModifier = rowModifier.then(Modifier.shimmerForegroundEffect(RoundedCornerShape(8.dp)))
    }
    Row(modifier = rowModifier) {
        // fill = false lets this column take less than its 0.4 share, and the unit column takes
        // weight 1.
        Column(modifier = Modifier.weight(0.4f, fill = false)) {
            Text(
                text = stringResource(2132021077),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = TextStyle(
                    color = colorResource(2131099951),
                    fontSize = fixedFontSize(12),
                    fontFamily = FontFamily(Font(2131296257))
                )
            )
            Spacer(modifier = Modifier.height(8.dp))
            CompositionLocalProvider(LocalTextSelectionColors provides selectionColors) {
                ServingsQuantityField(uiState, cornerRadius, foodViewModel, servingsFieldValue, user)
            }
        }
        Spacer(modifier = Modifier.width(5.dp))

        // Measured width in whole dp, written after layout. For example, 330 px at density 2.75
        // gives 120. The selector reads it on a later frame, and it starts at 0.
        val unitFieldWidth = remember { mutableIntStateOf(0) }
        val density = LocalDensity.current
        Column(
            modifier = Modifier
                .weight(1f)
                .onGloballyPositioned { coordinates ->
                    unitFieldWidth.intValue = with(density) { coordinates.size.width.toDp().value.toInt() }
                }
        ) {
            Text(
                text = stringResource(2132021520),
                style = TextStyle(
                    color = colorResource(2131099951),
                    fontSize = fixedFontSize(12),
                    fontFamily = FontFamily(Font(2131296257))
                )
            )
            Spacer(modifier = Modifier.height(8.dp))
            BoxWithConstraints {
                ServingUnitSelector(cornerRadius, uiState, unitFieldWidth)
            }
        }

        val foodCookingState = uiState.foodCookingState
        // The cooking-state column is added only for a non-empty cooking state. Tapping it hands
        // the state, user and context to the view model.
        if (foodCookingState != null && foodCookingState.length != 0) {
            Spacer(modifier = Modifier.width(5.dp))
            Column(
                modifier = Modifier
                    .weight(0.5f)
                    .noRippleClickable { foodViewModel.onCookingStateClick(uiState, user, context) }
            ) {
                Text(
                    text = stringResource(2132022550),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = TextStyle(
                        color = colorResource(2131099951),
                        fontSize = fixedFontSize(12),
                        fontFamily = FontFamily(Font(2131296257))
                    )
                )
                Spacer(modifier = Modifier.height(8.dp))
                Text(
                    text = uiState.selectedCookingStateText ?: "",
                    modifier = Modifier
                        .border(0.5.dp, colorResource(2131101751), RoundedCornerShape(cornerRadius))
                        .padding(horizontal = 6.dp, vertical = 14.dp)
                        .fillMaxWidth(),
                    textAlign = TextAlign.Center,
                    maxLines = 1,
                    style = TextStyle(
                        color = colorResource(2131099951),
                        fontSize = fixedFontSize(14),
                        fontFamily = FontFamily(Font(2131296258))
                    )
                )
            }
        }
    }
}

/**
 * Divider followed by a bordered, debounced delete button.
 */
@Composable
fun DeleteFoodSection(onDeleteClick: () -> Unit) {
    Column(modifier = Modifier.fillMaxWidth()) {
        // After this gap, the divider applies padding before background, so its 1dp line is inset
        // by horizontalPadding on each side.
        Spacer(modifier = Modifier.height(30.dp))
        // Divider line
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .padding(horizontal = horizontalPadding)
                .background(colorResource(2131101903), RectangleShape)
        )
        Spacer(modifier = Modifier.height(30.dp))
        // Outer padding comes first, so the 1dp border is inset like the divider; the 13dp inner
        // padding then gives the button its height.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = horizontalPadding)
                .border(1.dp, colorResource(2131101751), RoundedCornerShape(10.dp))
                .padding(vertical = 13.dp)
                .debouncedClickable(1000L) { onDeleteClick() },
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Spacer(modifier = Modifier.width(12.dp))
            Image(
                painter = painterResource(2131232591),
                contentDescription = "",
                modifier = Modifier.size(18.dp),
                colorFilter = ColorFilter.tint(colorResource(2131099951), BlendMode.SrcIn)
            )
            Spacer(modifier = Modifier.width(6.dp))
            Text(
                text = stringResource(2132021161),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = deleteTextStyle.copy(color = colorResource(2131099951))
            )
            Spacer(modifier = Modifier.width(12.dp))
        }
        Spacer(modifier = Modifier.height(30.dp))
    }
}

/**
 * Thin pass-through with identical arguments.
 */
@Composable
fun FoodDetailWrapper(
    foodViewModel: FoodViewModel,
    user: User?,
    databaseViewModel: DatabaseViewModel
) {
    FoodDetailContent(foodViewModel, user, databaseViewModel)
}

/**
 * Icon and single-line status text row used by FoodServingSection.
 */
@Composable
fun FoodStatusBanner(
    isEditable: Boolean,
    hasError: Boolean
) {
    // Sits outside the Row, so it is laid out in the caller's Column as a 21dp gap above the
    // banner.
    Spacer(modifier = Modifier.height(21.dp))
    Row(modifier = Modifier.padding(horizontal = 20.dp)) {
        // The icon depends only on isEditable, so a non-editable food always gets the second icon,
        // error or not.
        val icon = if (isEditable) {
            painterResource(2131232645)
        } else {
            painterResource(2131232644)
        }
        Image(
            painter = icon,
            contentDescription = "",
            modifier = Modifier.size(18.dp)
        )
        Spacer(modifier = Modifier.width(6.dp))
        // Editable shows one string; otherwise hasError picks the error string or empty text.
        // Empty text still leaves the icon visible.
        val statusText = if (isEditable) {
            stringResource(2132019714)
        } else if (!hasError) {
            ""
        } else {
            stringResource(2132019715)
        }
        Text(
            text = statusText,
            modifier = Modifier,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = statusTextStyle.copy(
                color = colorResource(2131099951),
                fontSize = 16.sp
            )
        )
    }
}

/**
 * Rounded pill with a tinted icon and label; any tap calls onUpdateClick.
 */
@Composable
fun UpdateBrandSection(onUpdateClick: () -> Unit) {
    Row(
        modifier = Modifier
            .background(colorResource(2131100007), RoundedCornerShape(20.dp))
            .padding(horizontal = 12.dp, vertical = 8.dp)
            .noRippleClickable { onUpdateClick() },
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(2131232309),
            contentDescription = "update_brand",
            modifier = Modifier.size(18.dp),
            colorFilter = ColorFilter.tint(colorResource(2131099951), BlendMode.SrcIn)
        )
        Spacer(modifier = Modifier.width(4.dp))
        Text(
            text = stringResource(2132022368),
            color = colorResource(2131099951),
            style = labelTextStyle.copy(fontSize = 14.sp)
        )
    }
}

/**
 * Collapsible card listing options, units and serving sizes.
 */
@Composable
fun AnimatedFoodList(
    isEditable: Boolean,
    onClick: () -> Unit,
    requiredOptions: Boolean,
    shouldBlink: Boolean,
    options: List<Any>,
    units: List<Any>,
    servingSizes: List<Any>,
    isVisible: Boolean,
    onAnimationFinished: () -> Unit,
    onVisibilityChange: (Boolean) -> Unit
) {
    // Parsed as (all three empty) || !isVisible, so an invisible card returns even when the lists
    // have items.
    if (options.isEmpty() && units.isEmpty() && servingSizes.isEmpty() || !isVisible) {
        return
    }

    // The full list is shown only when neither required options nor blinking are flagged.
    val showAll = !requiredOptions && !shouldBlink
    // Saveable, so the open or closed state survives configuration changes.
    val expanded = rememberSaveable { mutableStateOf(false) }
    // Arrow points 180° while collapsed and turns to 0° over 300 ms when opened.
    val arrowRotation by animateFloatAsState(
        targetValue = if (expanded.value) 0f else 180f,
        animationSpec = tween(300),
        label = ""
    )

    var cardModifier: Modifier = Modifier
        .fillMaxWidth()
        .padding(start = horizontalPadding, top = 14.dp, end = horizontalPadding)
    if (!isSystemInDarkTheme()) {
        cardModifier = cardModifier.then(cardShadow(RoundedCornerShape(16.dp)))
    }

    Column(
        modifier = cardModifier
            .background(colorResource(2131099901), RoundedCornerShape(16.dp))
            .padding(16.dp)
            .noRippleClickable {
                expanded.value = !expanded.value
                onVisibilityChange(expanded.value)
                if (isEditable) onClick()
            }
    ) {
        InfoBanner(expanded.value, arrowRotation, stringResource(2132019413))
        // Expands from zero height with a stiff spring plus fade, and shrinks back the same way.
        AnimatedVisibility(
            visible = expanded.value,
            enter = fadeIn() + expandVertically(animationSpec = spring(stiffness = 1500f), initialHeight = { 0 }),
            exit = fadeOut() + shrinkVertically(animationSpec = spring(stiffness = 1500f), targetHeight = { 0 })
        ) {
            FoodOptionsList(showAll, onAnimationFinished, options, units, servingSizes)
        }
    }
}

/**
 * Nutrition facts table wrapper whose bottom gap depends on the table's expanded callback.
 */
@Composable
fun NutritionLabelSection(
    isEditable: Boolean,
    label: NutritionLabel?,
    isEnabled: Boolean
) {
    val expanded = rememberSaveable { mutableStateOf(false) }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = horizontalPadding + 8.dp)
    ) {
        Spacer(modifier = Modifier.height(30.dp))
        if (label != null) {
            // With a null label nothing can change expanded, so the extra bottom gap never
            // appears.
            NutritionFactsTable(isEditable, label, isEnabled, { expanded.value = it })
        }
        // Adds 30dp below the table only while the table reports it is expanded.
        if (expanded.value) {
            Spacer(modifier = Modifier.height(30.dp))
        }
    }
}

/**
 * Collapsible nutrition-label card; the card body is drawn even when label is null, but the header
 * and content are not.
 */
@Composable
fun NutritionLabelCard(
    isEditable: Boolean = false,
    label: NutritionLabel?,
    isFocused: Boolean = true,
    isSuccess: Boolean = false,
    isLoading: Boolean,
    advertisementFirstWarning: String?,
    advertisementSecondWarning: String?,
    ingredients: String?,
    nutritionFacts: List<Any>,
    caloriesFromFat: NutrientDisplaySettings,
    isCustomFood: Boolean = false,
    onIncrement: () -> Unit,
    onDecrement: () -> Unit,
    onNutritionLabelChange: (String, String) -> Unit,
    onIsFocusChange: (Boolean) -> Unit
) {
    val expanded = rememberSaveable { mutableStateOf(false) }
    val arrowRotation by animateFloatAsState(
        targetValue = if (expanded.value) 0f else 180f,
        animationSpec = tween(300),
        label = ""
    )

    var cardModifier: Modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = horizontalPadding)
    if (!isSystemInDarkTheme()) {
        cardModifier = cardModifier.then(cardShadow(RoundedCornerShape(16.dp)))
    }

    Column(
        modifier = cardModifier
            .background(colorResource(2131099901), RoundedCornerShape(16.dp))
            .padding(16.dp)
            .noRippleClickable {
                expanded.value = !expanded.value
                onIsFocusChange(expanded.value)
                if (isEditable) onIncrement()
            }
    ) {
        if (label != null) {
            Column {
                // The expanded flag is passed as InfoBanner's first argument, adding 14dp below
                // the header while open.
                InfoBanner(expanded.value, arrowRotation, stringResource(2132019049))
                AnimatedVisibility(
                    visible = expanded.value,
                    enter = fadeIn() + expandVertically(animationSpec = spring(stiffness = 1500f), initialHeight = { 0 }),
                    exit = fadeOut() + shrinkVertically(animationSpec = spring(stiffness = 1500f), targetHeight = { 0 })
                ) {
                    NutritionFactsContent(
                        ingredients,
                        isFocused,
                        isSuccess,
                        nutritionFacts,
                        label,
                        isLoading,
                        advertisementSecondWarning,
                        advertisementFirstWarning,
                        caloriesFromFat,
                        isCustomFood,
                        onDecrement,
                        onNutritionLabelChange
                    )
                }
            }
        }
    }
}

/**
 * Card header row: title, flexible gap, and a rotated arrow icon.
 */
@Composable
fun InfoBanner(
    isEditable: Boolean,
    imageHeight: Float,
    portionSave: String
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = if (isEditable) 14.dp else 0.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        BasicText(
            text = portionSave,
            style = sectionTitleTextStyle.copy(color = colorResource(2131099951))
        )
        Spacer(modifier = Modifier.weight(1f))
        Image(
            painter = painterResource(2131230976),
            contentDescription = "",
            modifier = Modifier
                .padding(horizontal = 9.dp, vertical = 6.dp)
                .rotate(imageHeight)
        )
    }
}

/**
 * Collapsible card of nutrient rows split into primary and secondary groups.
 */
@Composable
fun NutritionInfoSection(
    isCustomFood: Boolean = false,
    onIncrement: () -> Unit,
    caloriesFromFat: NutrientDisplaySettings,
    label: NutritionLabel?,
    isEditable: Boolean = true,
    isFocusedOnAdjustment: Boolean = false,
    imageHeight: Dp = 14.dp,
    onNutritionLabelChange: (String, String) -> Unit,
    onAnimationFinished: () -> Unit,
    onVisibilityChange: (Boolean) -> Unit
) {
    // One value style shared by every row, passed down to NutrientRowsContent.
    val valueStyle = TextStyle(
        color = colorResource(2131099951),
        fontSize = 14.sp,
        fontFamily = FontFamily(Font(2131296258))
    )
    val expanded = rememberSaveable { mutableStateOf(false) }
    val arrowRotation by animateFloatAsState(
        targetValue = if (expanded.value) 0f else 180f,
        animationSpec = tween(300),
        label = ""
    )
    val isDarkTheme = isSystemInDarkTheme()
    // Rebuilt when label or caloriesFromFat change. isDarkTheme is captured when the rows are
    // built, and derivedStateOf recomputes only if state read inside buildNutrientRows changes.
    val primaryNutrients = remember(label, caloriesFromFat) {
        derivedStateOf { buildNutrientRows(label, caloriesFromFat, isDarkTheme, secondary = false) }
    }
    val secondaryNutrients = remember(label, caloriesFromFat) {
        derivedStateOf { buildNutrientRows(label, caloriesFromFat, isDarkTheme, secondary = true) }
    }

    var cardModifier: Modifier = Modifier
        .fillMaxWidth()
        .padding(start = horizontalPadding, top = imageHeight, end = horizontalPadding)
    if (!isSystemInDarkTheme()) {
        cardModifier = cardModifier.then(cardShadow(RoundedCornerShape(16.dp)))
    }

    Column(
        modifier = cardModifier
            .background(colorResource(2131099901), RoundedCornerShape(16.dp))
            .padding(16.dp)
            .noRippleClickable {
                expanded.value = !expanded.value
                onVisibilityChange(expanded.value)
                // Unlike the other cards, the extra callback here is gated on isCustomFood rather
                // than isEditable.
                if (isCustomFood) onIncrement()
            }
    ) {
        if (label != null) {
            InfoBanner(expanded.value, arrowRotation, stringResource(2132022455))
            AnimatedVisibility(
                visible = expanded.value,
                enter = fadeIn() + expandVertically(animationSpec = spring(stiffness = 1500f), initialHeight = { 0 }),
                exit = fadeOut() + shrinkVertically(animationSpec = spring(stiffness = 1500f), targetHeight = { 0 })
            ) {
                NutrientRowsContent(
                    primaryNutrients,
                    secondaryNutrients,
                    onNutritionLabelChange,
                    isEditable,
                    isFocusedOnAdjustment,
                    valueStyle,
                    onAnimationFinished
                )
            }
        }
    }
}

/**
 * Converts a value and total into a display percentage and a progress fraction clamped to 0..1.
 */
fun toPercentagePair(value: Double?, total: Double): Pair<String, Float> {
    // A missing value or a zero or negative total gives "n/d" with an empty bar, which also avoids
    // dividing by zero.
    if (value == null || total <= 0) return "n/d" to 0f
    val ratio = (value / total).toFloat()
    // toInt truncates toward zero: 33.9 becomes "33%", and -12.5 becomes "-12%".
    val percent = (ratio * 100).toInt()
    // Example: 30 of 120 gives "25%" with 0.25. 150 of 100 gives "150%" with 1.0, because the bar
    // fraction is clamped while the text is not.
    return "$percent%" to ratio.coerceIn(0f, 1f)
}
