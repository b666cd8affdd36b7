/*
 * Builds the recipe detail screen in Jetpack Compose. RecipeDetailScreen forwards to
 * RecipeDetailContent, which collects the view model's uiState flow and passes each new
 * RecipeUiState snapshot down to a LazyColumn of sections: image, header, macros, servings,
 * ingredients header, add-ingredient button and feedback button. RecipeTopBar is drawn over the
 * list. Most sections branch on the same few fields: isLoading for the shimmer, isBelderiaRecipe,
 * the recipe's isGeneratedByAI and isCreatedByUser flags, and a "mealPlanning" subcollection.
 * Scrolling is coordinated through one LazyListState plus local flags, so the keyboard scrolls to
 * the ingredients header once until the user scrolls back up. Images load through Glide inside
 * AndroidView, through Coil for the in-memory bitmap, and through Lottie for the loading
 * animation.
 */
package app.callbacks2

import android.annotation.SuppressLint
import android.os.Build
import android.util.Log
import android.widget.ImageView
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.isImeVisible
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.zIndex
import androidx.fragment.app.Fragment
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.bumptech.glide.Glide
import com.dalrivo.technologies.Draleto.refactor.core.bases.shimmerForegroundEffect
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.recipeDescription.dataclass.RecipeIngredientUiState
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.recipeDescription.dataclass.RecipeUiState
import app.database.tab.DatabaseViewModel
import extensions.fontSizeSp
import extensions.simpleClickable
import modifiers.debouncedClickable as throttledClickable
import belderia.BelderiaModel
import kotlinx.coroutines.launch
import macros.MacroNutrientItem
import app.recipe.RecipeDescriptionViewModel
import uistate.InterfaceState
import kotlin.math.roundToInt
import app.utils.AppUtils

/**
 * Fade distance for RecipeTopBar's alpha. It is the same 60dp that RecipeTopBar gives its own
 * height.
 */
val ItemHeight: Dp = 60.dp

/**
 * Shows the recipe name in a centred single text field with an edit icon that moves focus into it.
 * Edits stay in local state: onValueChange only updates textFieldValue, and nothing in this
 * function passes the text outward. The field goes back to recipeName only when interfaceState
 * changes, because that is the only remember key. A new recipeName with the same interfaceState
 * keeps the edited text.
 */
@Composable
fun EditableRecipeName(
    uiState: RecipeUiState,
    recipeName: String
) {
    val interfaceState = uiState.interfaceState

    // Estado del texto editable y su foco
    var textFieldValue by remember(interfaceState) {
        // The collapsed selection at recipeName.length puts the cursor after the last character,
        // so it sits at 4 for "Soup" and typing appends.
        mutableStateOf(TextFieldValue(recipeName, TextRange(recipeName.length)))
    }

    var isFocused by remember { mutableStateOf(false) }
    var isHovered by remember { mutableStateOf(false) }
    val focusRequester = remember { FocusRequester() }

    // One colour resource is shared by the text, the cursor brush and the edit icon tint, so all
    // three always match.
    val textColor = colorResource(2131099951)
    val textStyle = TextStyle(
        color = textColor,
        fontSize = 22.sp,
        fontFamily = FontFamily(Font(2131296259)),
        textAlign = TextAlign.Center
    )

    Row {
        // This 30dp balances the 10dp spacer plus the 20dp icon on the right (10 + 20 = 30), which
        // keeps the centred text in the middle of the whole row.
        Spacer(modifier = Modifier.width(30.dp))
        // The decoration box only draws the inner field, so there is no underline, border or
        // placeholder around the name.
        BasicTextField(
            value = textFieldValue,
            onValueChange = { newValue -> textFieldValue = newValue },
            modifier = Modifier
                .weight(1f)
                .onFocusChanged { focusState ->
                    isFocused = focusState.isFocused
                    // hasFocus is also true when a child node holds focus, while isFocused covers
                    // only this node itself.
                    isHovered = focusState.hasFocus
                }
                .focusRequester(focusRequester),
            textStyle = textStyle,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text, imeAction = ImeAction.Done),
            cursorBrush = SolidColor(colorResource(2131099951)),
            decorationBox = { innerTextField -> innerTextField() }
        )
        Spacer(modifier = Modifier.width(10.dp))

        // Clicking the icon calls requestFocus on the requester that is attached to the text field
        // above, which opens editing without tapping the text itself.
        val editIcon = painterResource(2131232486)
        Image(
            painter = editIcon,
            contentDescription = "edit",
            modifier = Modifier
                .size(20.dp)
                .padding(3.dp)
                .align(Alignment.CenterVertically)
                .simpleClickable { focusRequester.requestFocus() },
            colorFilter = ColorFilter.tint(colorResource(2131099951))
        )
    }
}

/**
 * A swipe-to-delete row for one ingredient. Horizontal drags move offsetX. On release, a row
 * dragged past the threshold is marked deleted, which hides it with a shrink-and-fade exit. Any
 * other release animates the row back to zero. Within this function the removal is visual only: no
 * call is made on recipeDetailViewModel.
 */
@SuppressLint("LocalContextResourcesRead")
@Composable
fun IngredientRow(
    recipeDetailViewModel: RecipeDescriptionViewModel,
    modifier: Modifier,
    ingredientsCount: Int,
    ingredient: RecipeIngredientUiState,
    uiState: RecipeUiState,
    user: User?,
    expandMode: Boolean
) {
    val density = LocalDensity.current
    val context = LocalContext.current
    // The threshold comes from the whole display's width in pixels, not from the measured width of
    // this row.
    val configuration = context.resources.displayMetrics
    val densityWidth = configuration.widthPixels

    // An Animatable lets drags snap the value instantly while a release can animate the same value
    // back.
    val offsetX = remember { Animatable(0f) }
    val itemHeight = remember { mutableStateOf(0) }
    val itemWidth = remember { mutableFloatStateOf(0f) }

    // Dragging further left than this deletes the ingredient
    val swipeThreshold = -densityWidth * 0.35
    val scope = rememberCoroutineScope()
    val isVisible = remember { mutableStateOf(true) }
    // rememberSaveable keeps the deleted flag across recreation. isVisible is a plain remember, so
    // it starts true again and is set back to false by the effect below.
    val isDeleted = rememberSaveable { mutableStateOf(false) }

    // Keyed on isDeleted, so the effect runs once when the flag flips and once on first
    // composition. Either way a deleted row ends up hidden.
    LaunchedEffect(isDeleted.value) {
        if (isDeleted.value) {
            isVisible.value = false
        }
    }

    val dragModifier = Modifier.draggable(
        state = rememberDraggableState { delta ->
            scope.launch { offsetX.snapTo(offsetX.value + delta) }
        },
        orientation = Orientation.Horizontal,
        onDragStopped = {
            if (offsetX.value < swipeThreshold.toFloat()) {
                // Changing only the saved flag is enough here. The LaunchedEffect then turns it
                // into isVisible = false and the exit transition runs.
                isDeleted.value = true
            } else {
                // onDragStopped runs in a coroutine, so this suspending animateTo can play the
                // default spring back to 0 px directly.
                offsetX.animateTo(0f)
            }
        }
    )

    val hidePercentage = ingredientsCount > 2
    val rowContext = LocalContext.current
    val iconId = ingredient.iconId
    // The cooking state doubles as the accessibility description of the ingredient image.
    val selectedCookingState = ingredient.selectedCookingState

    // If painterResource throws for iconId, the fallback drawable resource is used instead, so a
    // bad icon id does not break the row.
    val ingredientPainter = runCatching { painterResource(iconId) }
        .getOrElse { painterResource(2131232232) }

    AnimatedVisibility(
        visible = isVisible.value,
        modifier = modifier,
        exit = shrinkVertically() + fadeOut()
    ) {
        // The lambda form of offset reads offsetX during placement. Each drag step therefore only
        // re-places the row rather than recomposing it.
        Row(
            modifier = dragModifier
                .offset { IntOffset(offsetX.value.roundToInt(), 0) }
                .fillMaxWidth()
                .onSizeChanged {
                    // Records the measured height and width in pixels whenever the row's size
                    // changes.
                    itemHeight.value = it.height
                    itemWidth.floatValue = it.width.toFloat()
                },
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = ingredientPainter,
                contentDescription = selectedCookingState,
                modifier = Modifier.size(60.dp)
            )
        }
    }
}

/**
 * Renders the number followed by a space and a percent sign, so 42 shows as "42 %". The
 * zero-offset shadow with a 6 blur radius gives a dark halo that keeps the text readable over the
 * animation behind it.
 */
@Composable
fun PercentageText(modifier: Modifier, percentage: Int) {
    val percentageText = "$percentage %"
    val textStyle = TextStyle(
        color = colorResource(2131102123),
        fontSize = 20.sp,
        fontFamily = FontFamily(Font(2131296257)),
        shadow = Shadow(color = Color(0xA0000000), offset = Offset(0f, 0f), blurRadius = 6f)
    )

    Text(
        text = percentageText,
        style = textStyle,
        modifier = modifier
    )
}

/**
 * Root of the detail list. It collects uiState and owns the scroll bookkeeping: requested index
 * scrolls, the one-time keyboard scroll to the ingredients header, and a search scroll-to-top. It
 * also holds expand and feedback flags derived from state. ExperimentalLayoutApi is opted into
 * because WindowInsets.isImeVisible is read here.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun RecipeDetailContent(
    fragment: Fragment?,
    recipeDetailViewModel: RecipeDescriptionViewModel,
    user: User?,
    databaseViewModel: DatabaseViewModel,
    belderiaModel: BelderiaModel?
) {
    val state by recipeDetailViewModel.uiState.collectAsState()
    Log.d("ImageViewDebug", "forcerefreshimage=${state.isShowingFullScreenImage}")
    val density = LocalDensity.current
    // Converted once without a density key. On a density of 3 this is -120 px, and every animated
    // scroll below uses it as its offset.
    val scrollOffsetPx = remember { with(density) { (-40).dp.roundToPx() } }
    val listState = rememberLazyListState()
    val interactionSource = remember { MutableInteractionSource() }
    val isImeVisible = WindowInsets.isImeVisible

    val stepsHeaderIndex = remember { mutableStateOf(0) }
    // Position of IngredientsHeader among the LazyColumn items below.
    val ingredientsHeaderIndex = remember { mutableStateOf(4) }
    // One-shot guard: once set, the keyboard no longer triggers the auto-scroll. Only the
    // upward-scroll check in onPreScroll sets it back to false.
    val isScrolledToIngredients = remember { mutableStateOf(false) }
    val showDeleteDialog = remember { mutableStateOf(false) }

    val imeInsets = WindowInsets.ime
    val imeHeight = remember {
        // Reads the bottom IME inset in pixels and converts it to dp. The effect below is keyed on
        // this value, so it reruns while the keyboard height animates.
        derivedStateOf { with(density) { imeInsets.getBottom(density).toDp() } }
    }
    val nestedScrollConnection = remember {
        object : NestedScrollConnection {
            /**
             * A positive available.y means the user is dragging content downward, toward the top
             * of the list. That re-arms the keyboard auto-scroll. Returning Offset.Zero consumes
             * nothing, so the list still scrolls normally.
             */
            override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
                if (available.y > 0f) isScrolledToIngredients.value = false
                return Offset.Zero
            }
        }
    }

    // Any list scroll while the keyboard is open marks the auto-scroll as done. After that the
    // next IME size change does not pull the list back to the ingredients.
    LaunchedEffect(listState.isScrollInProgress) {
        if (listState.isScrollInProgress && isImeVisible) {
            isScrolledToIngredients.value = true
        }
    }

    val scrollToIndex = state.scrollToIndex
    LaunchedEffect(scrollToIndex) {
        // Only the first component of the pair is used. Because the effect is keyed on the whole
        // pair, emitting an equal pair again does not scroll a second time.
        scrollToIndex?.let { (index, _) -> listState.animateScrollToItem(index, scrollOffsetPx) }
    }

    LaunchedEffect(isImeVisible, imeHeight.value) {
        // Runs at most once per arming. The first keyboard appearance scrolls the ingredients
        // header into view and then sets the guard so later inset changes leave the list alone.
        if (isImeVisible && !isScrolledToIngredients.value) {
            listState.animateScrollToItem(ingredientsHeaderIndex.value, scrollOffsetPx)
            isScrolledToIngredients.value = true
        }
    }

    // The name is null when interfaceState is null. Either way it is the key that resets the
    // feedback index and visibility each time the interface state changes.
    val interfaceStateName = state.interfaceState?.name
    val feedbackIndex = remember(interfaceStateName) { mutableStateOf(0) }
    val showFeedback = remember(interfaceStateName) { mutableStateOf(false) }
    val calorieBreakdownExpanded = remember { mutableStateOf(true) }
    val cookingStepsExpanded = remember { mutableStateOf(true) }

    val recipe = state.recipe
    // True when there are cooking steps, unless the recipe is AI-generated outside "mealPlanning".
    // An AI recipe in "mealPlanning" with 3 steps gives true. The same recipe in any other
    // subcollection gives false.
    val shouldScrollToSteps =
        !(recipe != null && recipe.isGeneratedByAI && state.recipe?.subcollection != "mealPlanning") &&
                state.cookingSteps.isNotEmpty()

    LaunchedEffect(showFeedback.value, interfaceStateName) {
        // Hiding the feedback, or changing the interface state while it is hidden, resets the
        // index to 0.
        if (!showFeedback.value) feedbackIndex.value = 0
    }

    LaunchedEffect(state.isRecipeCalorieBreakdownVisible) {
        // Comparing with false treats null as visible, so null and true expand and only an
        // explicit false collapses.
        calorieBreakdownExpanded.value = state.isRecipeCalorieBreakdownVisible != false
    }

    LaunchedEffect(state.isRecipeCookingStepsVisible) {
        cookingStepsExpanded.value = state.isRecipeCookingStepsVisible != false
    }

    val searchText = remember { mutableStateOf("") }
    val selectedItem = remember { mutableStateOf<Any?>(null) }
    val editingItem = remember { mutableStateOf<Any?>(null) }

    LaunchedEffect(searchText.value) {
        // scrollToItem jumps to the top without animation on each non-empty search change.
        // Clearing the text to empty leaves the position unchanged.
        if (searchText.value.isNotEmpty()) listState.scrollToItem(0)
    }

    // Clips the list and the top bar together to 16dp rounded top corners.
    BoxWithConstraints(
        modifier = Modifier
            .fillMaxSize()
            .clip(RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
    ) {
        LazyColumn(
            state = listState,
            modifier = Modifier
                .fillMaxSize()
                .nestedScroll(nestedScrollConnection)
        ) {
            // The percentage is passed as a literal 0, so the Belderia loading overlay from this
            // call reads "0 %".
            item { RecipeImageSection(recipeDetailViewModel, state, 0, belderiaModel) }
            item { RecipeHeader(recipeDetailViewModel, state) }
            item { RecipeMacros(recipeDetailViewModel, state, user) }
            item { ServingsSelector(recipeDetailViewModel, state, user) }
            item { IngredientsHeader(recipeDetailViewModel, state) }
            item { AddIngredientButton(state) }
            item { FeedbackButton(state, recipeDetailViewModel) }
        }
        // Declared after the LazyColumn inside the same Box, so it draws above the list.
        RecipeTopBar(fragment, Modifier, listState, recipeDetailViewModel, state, databaseViewModel)
    }
}

/**
 * The two 10dp spacers are always composed, so the item keeps 20dp of height even when
 * canShowAddIngredientButton is false and the button is hidden.
 */
@Composable
fun AddIngredientButton(uiState: RecipeUiState) {
    Column(modifier = Modifier.fillMaxWidth()) {
        Spacer(modifier = Modifier.height(10.dp))
        if (uiState.canShowAddIngredientButton) {
            val buttonModifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp)
                .throttledClickable(1000L) { }
                .then(if (uiState.isLoading) Modifier.shimmerForegroundEffect() else Modifier)
            Row(
                modifier = buttonModifier,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(2131232801),
                    contentDescription = "add ingredient",
                    modifier = Modifier.size(24.dp),
                    colorFilter = ColorFilter.tint(colorResource(2131099951))
                )
                Spacer(modifier = Modifier.width(2.dp))
                BasicText(
                    text = stringResource(2132017246),
                    modifier = Modifier.padding(vertical = 15.dp),
                    style = TextStyle(
                        color = colorResource(2131099951),
                        fontSize = 16.sp,
                        fontFamily = FontFamily(Font(2131296257))
                    ),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    autoSize = TextAutoSize.StepBased(6.sp, 16.sp, 0.25.sp)
                )
            }
        }
        Spacer(modifier = Modifier.height(10.dp))
    }
}

/**
 * Draws the recipe name, then an info row with up to three segments: recipe type with icon,
 * preparation time and rating. The label and icon choices are computed once per recipe and
 * isBelderiaRecipe pair and then read as state.
 */
@Composable
fun RecipeHeader(recipeDetailViewModel: RecipeDescriptionViewModel, uiState: RecipeUiState) {
    val recipe = uiState.recipe
    val isBelderiaRecipe = uiState.isBelderiaRecipe

    // Priority: user-created wins over AI-generated; AI counts only when the recipe is not Belderia.
    // The else value is also tested later to decide whether the rating shows.
    val recipeTypeText = remember(recipe, isBelderiaRecipe) {
        val currentRecipe = uiState.recipe
        mutableIntStateOf(
            when {
                currentRecipe != null && currentRecipe.isCreatedByUser -> 2132019714
                currentRecipe != null && currentRecipe.isGeneratedByAI && !uiState.isBelderiaRecipe -> 2132017981
                uiState.isBelderiaRecipe -> 2132019713
                else -> 2132022425
            }
        )
    }

    // Uses the same branch order as the label above, so icon and text always agree. A recipe
    // flagged both user-created and AI-generated takes the user-created icon in both.
    val recipeTypeIcon = remember(recipe, isBelderiaRecipe) {
        val currentRecipe = uiState.recipe
        mutableIntStateOf(
            when {
                currentRecipe != null && currentRecipe.isCreatedByUser -> 2131232645
                currentRecipe != null && currentRecipe.isGeneratedByAI && !uiState.isBelderiaRecipe -> 2131232644
                uiState.isBelderiaRecipe -> 2131232711
                else -> 2131233000
            }
        )
    }

    // A user-created recipe shows its time only when positive, so 0 gives no segment and 25 gives
    // "25 min". Any other non-AI recipe shows its time even at 0 ("0 min"). AI-generated recipes,
    // and a null recipe, produce null.
    val preparationTimeText = remember(recipe, isBelderiaRecipe) {
        val currentRecipe = uiState.recipe
        val latestRecipe = uiState.recipe
        mutableStateOf(
            if (currentRecipe != null && currentRecipe.isCreatedByUser) {
                if (currentRecipe.preparationTime > 0) "${currentRecipe.preparationTime} min" else null
            } else if ((currentRecipe == null || !currentRecipe.isGeneratedByAI) && latestRecipe != null) {
                "${latestRecipe.preparationTime} min"
            } else {
                null
            }
        )
    }

    val infoTextStyle = TextStyle(
        color = colorResource(2131099951),
        fontSize = fontSizeSp(16),
        fontFamily = FontFamily(Font(2131296258))
    )

    Column(modifier = Modifier.fillMaxWidth()) {
        Spacer(modifier = Modifier.height(16.dp))
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp)
                .animateContentSize()
                .then(if (uiState.isLoading) Modifier.shimmerForegroundEffect() else Modifier)
        ) {
            // Only Belderia recipes get the editable name. Others show the trimmed name in up to
            // three lines.
            if (uiState.isBelderiaRecipe) {
                // The untrimmed name is passed here, while the read-only branch trims surrounding
                // whitespace.
                EditableRecipeName(uiState, uiState.recipeName)
            } else {
                Text(
                    text = uiState.recipeName.trim(),
                    modifier = Modifier
                        .align(Alignment.TopCenter)
                        .wrapContentWidth(),
                    style = TextStyle(
                        color = colorResource(2131099951),
                        fontSize = 22.sp,
                        fontFamily = FontFamily(Font(2131296259))
                    ),
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 3
                )
            }
        }

        Log.d("RecipeRating", "isLoadingRating =" + uiState.isLoadingRating + " " + uiState.recipeRating)

        // A null recipe has a null subcollection, which is not equal to "mealPlanning". The info
        // row therefore still shows when no recipe is loaded yet.
        if (uiState.recipe?.subcollection != "mealPlanning") {
            Spacer(modifier = Modifier.height(21.dp))
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(IntrinsicSize.Min)
                    .padding(horizontal = 20.dp)
                    .then(
                        if (uiState.isLoading || uiState.isLoadingRating) Modifier.shimmerForegroundEffect()
                        else Modifier
                    ),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                if (uiState.recipe?.subcollection != "mealPlanning") {
                    // weight with fill = false lets a segment shrink when space runs out but never
                    // grow past its content, so the group stays centred.
                    Row(
                        modifier = Modifier.weight(1f, fill = false),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Spacer(modifier = Modifier.width(12.dp))
                        Image(
                            painter = painterResource(recipeTypeIcon.intValue),
                            contentDescription = "",
                            modifier = Modifier.size(18.dp),
                            colorFilter = if (uiState.isBelderiaRecipe) {
                                ColorFilter.tint(colorResource(2131099951))
                            } else {
                                null
                            }
                        )
                        Spacer(modifier = Modifier.width(6.dp))
                        BasicText(text = stringResource(recipeTypeText.intValue), style = infoTextStyle, maxLines = 1)
                        Spacer(modifier = Modifier.width(12.dp))
                    }
                }

                // Each later segment brings its own leading divider, so dividers appear only
                // between segments and never at the edges.
                if (preparationTimeText.value != null) {
                    VerticalDivider(
                        modifier = Modifier.fillMaxHeight().width(5.dp),
                        thickness = 1.dp,
                        color = colorResource(2131101858)
                    )
                    Row(
                        modifier = Modifier.weight(1f, fill = false),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Spacer(modifier = Modifier.width(12.dp))
                        Image(painter = painterResource(2131232455), contentDescription = "")
                        Spacer(modifier = Modifier.width(6.dp))
                        BasicText(text = preparationTimeText.value ?: "", style = infoTextStyle, maxLines = 1)
                        Spacer(modifier = Modifier.width(12.dp))
                    }
                }

                // The rating shows only when the type label fell to the else branch, meaning none
                // of user-created, AI or Belderia applied, and a rating exists. A Belderia recipe
                // rated 4.5 therefore shows no rating segment.
                if (recipeTypeText.intValue == 2132022425 && uiState.recipeRating != null) {
                    VerticalDivider(
                        modifier = Modifier.fillMaxHeight().width(5.dp),
                        thickness = 1.dp,
                        color = colorResource(2131101858)
                    )
                    Row(
                        modifier = Modifier.weight(1f, fill = false),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Spacer(modifier = Modifier.width(12.dp))
                        Image(painter = painterResource(2131232920), contentDescription = "")
                        Spacer(modifier = Modifier.width(6.dp))
                        val ratingText = uiState.recipeRating?.let { AppUtils.formatDecimals(it, 1) } ?: ""
                        BasicText(text = ratingText, style = infoTextStyle, maxLines = 1)
                        Spacer(modifier = Modifier.width(12.dp))
                    }
                }
            }
        }
    }
}

/**
 * Overlays a 60dp bar above the list whose opacity follows the scroll position, becoming opaque
 * once the header image has scrolled past.
 */
@Composable
fun RecipeTopBar(
    fragment: Fragment?,
    modifier: Modifier,
    listState: LazyListState,
    recipeDetailViewModel: RecipeDescriptionViewModel,
    uiState: RecipeUiState,
    databaseViewModel: DatabaseViewModel
) {
    val context = LocalContext.current
    val composition = rememberLottieComposition(LottieCompositionSpec.RawRes(2131951617))
    val recipe = uiState.recipe
    // Uses the same condition as the first branch of RecipeImageSection, so the fade starts from
    // the real header height of 130dp or 250dp.
    val headerHeight =
        if (recipe != null && recipe.isGeneratedByAI && uiState.recipe?.subcollection != "mealPlanning" &&
            !uiState.isBelderiaRecipe
        ) 130 else 250
    val headerHeightPx = with(LocalDensity.current) { headerHeight.dp.toPx() }
    val itemHeightPx = with(LocalDensity.current) { ItemHeight.toPx() }

    // Top bar fades in once the header image has scrolled away
    val topBarAlpha = remember(headerHeightPx, itemHeightPx) {
        derivedStateOf {
            // Once the image item is fully off screen the offset restarts for the next item, so
            // this branch pins the alpha at 1.
            if (listState.firstVisibleItemIndex > 0) {
                1f
            } else {
                ((listState.firstVisibleItemScrollOffset - (headerHeightPx - itemHeightPx)) / itemHeightPx)
                    .coerceIn(0f, 1f)
            }
        }
    }
    topBarAlpha.value

    // zIndex 20 keeps the bar above the list content. The update block copies the derived alpha
    // onto the hosted view.
    AndroidView(
        factory = { ctx -> ComposeView(ctx) },
        modifier = modifier.zIndex(20f).height(60.dp),
        update = { view -> view.alpha = topBarAlpha.value }
    )
}

/**
 * Three cases. AI-generated, not Belderia and not "mealPlanning" gets a 130dp placeholder. Belderia gets
 * a loading animation or its image. Everything else gets either a picker box for user-created
 * recipes without an image, or the remote image.
 */
@Composable
fun RecipeImageSection(
    recipeDetailViewModel: RecipeDescriptionViewModel,
    uiState: RecipeUiState,
    percentage: Int,
    belderiaModel: BelderiaModel?
) {
    val context = LocalContext.current
    Box(modifier = Modifier.fillMaxWidth()) {
        // imageUrl is only read in the Belderia and default branches. The AI branch shows a fixed
        // icon instead.
        val imageUrl = uiState.imageUrl
        val recipe = uiState.recipe
        // The AI case gets a 130dp box with a centred icon, shorter than the 250dp used everywhere
        // else. RecipeTopBar's header height mirrors this.
        if (recipe != null && recipe.isGeneratedByAI && !uiState.isBelderiaRecipe &&
            uiState.recipe?.subcollection != "mealPlanning"
        ) {
            Box(
                modifier = Modifier
                    .height(130.dp)
                    .fillMaxWidth()
                    .background(colorResource(2131101872), RectangleShape)
                    .then(if (uiState.isLoading) Modifier.shimmerForegroundEffect() else Modifier)
            ) {
                Image(
                    painter = painterResource(2131232466),
                    contentDescription = "is_generated_by_ai",
                    modifier = Modifier.size(60.dp).align(Alignment.Center)
                )
            }
        } else if (uiState.isBelderiaRecipe) {
            // Int.MAX_VALUE iterations keep the animation looping for as long as it is on screen.
            val composition = rememberLottieComposition(LottieCompositionSpec.RawRes(2131951644))
            val lottieState = animateLottieCompositionAsState(
                composition = composition.value,
                isPlaying = true,
                iterations = Int.MAX_VALUE
            )
            // && binds tighter than ||, so the placeholder shows when the URL is empty, or when
            // the URL is loading and no recipe-args update is running, or when the state is
            // LOADING. For example, isLoadingImageUrl with isUpdatingRecipeArgs true and a
            // non-empty URL does not show it.
            if (imageUrl.isEmpty() || uiState.isLoadingImageUrl && !uiState.isUpdatingRecipeArgs ||
                uiState.interfaceState == InterfaceState.LOADING
            ) {
                Box(
                    modifier = Modifier
                        .height(250.dp)
                        .fillMaxWidth()
                        .background(colorResource(2131101874), RectangleShape)
                ) {
                    // Layering inside the box: the 50% black scrim is at zIndex 2, the animation
                    // at 9 and the percentage at 10. The AsyncImage below keeps the default zIndex
                    // 0, so it draws beneath all of them even though it is declared last.
                    if (uiState.interfaceState == InterfaceState.LOADING) {
                        LottieAnimation(
                            composition = composition.value,
                            progress = { lottieState.progress },
                            modifier = Modifier.zIndex(9f).fillMaxSize().clipToBounds(),
                            contentScale = ContentScale.FillWidth
                        )
                        PercentageText(Modifier.align(Alignment.Center).zIndex(10f), percentage)
                        Box(
                            modifier = Modifier
                                .fillMaxSize()
                                .zIndex(2f)
                                .background(Color.Black.copy(alpha = 0.5f), RectangleShape)
                        )
                    }
                    // Coil loads the in-memory bitmap from state, not the URL, so a local image
                    // can show before the remote one is ready.
                    AsyncImage(
                        model = ImageRequest.Builder(context).data(uiState.bitmap).build(),
                        contentDescription = "",
                        modifier = Modifier.height(250.dp).fillMaxWidth(),
                        contentScale = ContentScale.Crop
                    )
                }
            }

            // While the state is LOADING the remote image is not shown even with a URL. Only the
            // placeholder box above renders.
            if (imageUrl.isNotEmpty() && uiState.interfaceState != InterfaceState.LOADING) {
                if (uiState.loadImageFailed) {
                    LoadImageErrorBox(uiState)
                } else {
                    val imageModifier = Modifier
                        .height(250.dp)
                        .then(
                            if ((uiState.isLoading || uiState.isLoadingImageUrl) && uiState.bitmap == null) {
                                Modifier.shimmerForegroundEffect()
                            } else {
                                Modifier
                            }
                        )
                    AndroidView(
                        factory = { ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP } },
                        modifier = imageModifier,
                        update = { imageView -> Glide.with(context).load(imageUrl).into(imageView) }
                    )
                }
            }

            // With an empty URL during an args update, the placeholder condition above is also
            // true. Both boxes are composed, and this later child of the outer Box draws on top.
            if (imageUrl.isEmpty() && uiState.isUpdatingRecipeArgs) {
                LoadImageErrorBox(uiState)
            }
        } else {
            val currentRecipe = uiState.recipe
            // A user-created recipe without an image gets a tappable 250dp box instead of a remote
            // image. A tap copies uiState.bitmap into selectedImage, and Glide then loads it into
            // the centred view.
            if (currentRecipe != null && currentRecipe.isCreatedByUser && imageUrl.isEmpty()) {
                val selectedImage = remember { mutableStateOf<Any?>(null) }
                Box(
                    modifier = Modifier
                        .height(250.dp)
                        .fillMaxWidth()
                        .background(colorResource(2131101873), RectangleShape)
                        .throttledClickable(1000L) { selectedImage.value = uiState.bitmap }
                        .then(if (uiState.isLoading) Modifier.shimmerForegroundEffect() else Modifier)
                ) {
                    AndroidView(
                        factory = { ImageView(context) },
                        modifier = Modifier.size((33 + 40).dp).align(Alignment.Center),
                        update = { imageView -> Glide.with(context).load(selectedImage.value).into(imageView) }
                    )
                }
            } else if (uiState.loadImageFailed) {
                // A failed load shows the error box before any attempt to load imageUrl again.
                LoadImageErrorBox(uiState)
            } else {
                val imageModifier = Modifier
                    .height(250.dp)
                    .then(
                        if (uiState.isLoading || uiState.isLoadingImageUrl) Modifier.shimmerForegroundEffect()
                        else Modifier
                    )
                AndroidView(
                    factory = { ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP } },
                    modifier = imageModifier,
                    update = { imageView -> Glide.with(context).load(imageUrl).into(imageView) }
                )
            }
        }
    }
}

/**
 * Kept at the same 250dp height as the images it replaces, so swapping to the error state does not
 * shift the layout below.
 */
@Composable
private fun LoadImageErrorBox(uiState: RecipeUiState) {
    Box(
        modifier = Modifier
            .height(250.dp)
            .fillMaxWidth()
            .background(colorResource(2131101874), RectangleShape)
            .then(if (uiState.isLoading) Modifier.shimmerForegroundEffect() else Modifier)
    ) {
        Image(
            painter = painterResource(2131232833),
            contentDescription = "recipe_load_image_error",
            modifier = Modifier.width(38.dp).height(45.dp).align(Alignment.Center)
        )
    }
}

@Composable
fun AdjustRecipeButton(isLoading: Boolean, canAdjust: Boolean, onClick: () -> Unit) {
    // Returns before composing anything, so nothing of the button takes space when adjustment is
    // not allowed.
    if (!canAdjust) return

    Column(modifier = Modifier.fillMaxWidth()) {
        val buttonModifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp)
            .background(colorResource(2131099886), RoundedCornerShape(50.dp))
            .throttledClickable(1000L) { onClick() }
            .then(if (isLoading) Modifier.shimmerForegroundEffect() else Modifier)
        Row(
            modifier = buttonModifier,
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(2131232609),
                contentDescription = "auto adjust",
                modifier = Modifier.size(24.dp),
                colorFilter = ColorFilter.tint(colorResource(2131099951))
            )
            Spacer(modifier = Modifier.width(2.dp))
            val buttonText = if (canAdjust) stringResource(2132018856) else stringResource(2132017267)
            BasicText(
                text = buttonText,
                modifier = Modifier.padding(vertical = 15.dp),
                style = TextStyle(
                    color = colorResource(2131099951),
                    fontSize = 16.sp,
                    fontFamily = FontFamily(Font(2131296257))
                ),
                maxLines = 1,
                autoSize = TextAutoSize.StepBased(6.sp, 16.sp, 0.25.sp)
            )
        }
        Spacer(modifier = Modifier.height(10.dp))
    }
}

/**
 * Shows a title and a serving line whose texts depend on isBelderiaRecipe. The serving description
 * is parsed from HTML and placed between a prefix and a suffix string.
 */
@Composable
fun IngredientsHeader(recipeDetailViewModel: RecipeDescriptionViewModel, uiState: RecipeUiState) {
    Column(modifier = Modifier.fillMaxWidth()) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp)
                .then(if (uiState.isLoading) Modifier.shimmerForegroundEffect() else Modifier)
        ) {
            val title = if (uiState.isBelderiaRecipe) stringResource(2132022571) else stringResource(2132019412)
            Text(
                text = title,
                modifier = Modifier.padding(horizontal = 0.dp),
                style = TextStyle(
                    color = colorResource(2131099951),
                    fontSize = 18.sp,
                    fontFamily = FontFamily(Font(2131296259))
                )
            )
            Spacer(modifier = Modifier.height(8.dp))
            val prefix = stringResource(if (uiState.isBelderiaRecipe) 2132017438 else 2132019003)
            // The string template below calls toString on the parsed AnnotatedString, so markup
            // tags are removed and only the plain text goes into the line.
            val servingDescription = AnnotatedString.fromHtml(uiState.recipeServingDescription)
            val suffix = stringResource(2132021138)
            Text(
                text = "$prefix $servingDescription $suffix",
                modifier = Modifier.padding(horizontal = 0.dp),
                style = TextStyle(
                    color = colorResource(2131099951),
                    fontSize = 14.sp,
                    fontFamily = FontFamily(Font(2131296258))
                )
            )
        }
        Spacer(modifier = Modifier.height(8.dp))
    }
}

/**
 * Shows the serving line, then four equal-width macro items: energy first, then three gram-based
 * ones. The first item passes null where the others pass "g", and kcalToShow where the others pass
 * a lowercased string resource.
 */
@Composable
fun RecipeMacros(recipeDetailViewModel: RecipeDescriptionViewModel, uiState: RecipeUiState, user: User?) {
    Column(modifier = Modifier.fillMaxWidth()) {
        Spacer(modifier = Modifier.height(30.dp))
        val titleModifier = Modifier
            .align(Alignment.CenterHorizontally)
            .then(if (uiState.isLoading) Modifier.shimmerForegroundEffect() else Modifier)
        val prefix = stringResource(2132018161)
        val servingDescription = AnnotatedString.fromHtml(uiState.recipeServingDescription)
        val suffix = stringResource(2132021138)
        BasicText(
            text = "$prefix $servingDescription $suffix",
            modifier = titleModifier,
            style = TextStyle(
                color = colorResource(2131101700),
                fontSize = 14.sp,
                fontFamily = FontFamily(Font(2131296258)),
                textAlign = TextAlign.Center
            )
        )
        Spacer(modifier = Modifier.height(24.dp))
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // Macros are locked for Belderia recipes that are not unlocked. The other three items
            // compute the same condition inline.
            val isLocked = uiState.isBelderiaRecipe && !uiState.isRecipeUnlock
            MacroNutrientItem(
                Modifier.weight(1f),
                uiState.isLoading,
                null,
                uiState.kcalMacroText ?: "",
                uiState.kcalToShow,
                uiState.canApplyRollingNumber,
                false,
                uiState.kcalBasicTextEnabled,
                isLocked,
                { },
                { },
                { }
            )
            Spacer(modifier = Modifier.width(10.dp))
            MacroNutrientItem(
                Modifier.weight(1f),
                uiState.isLoading,
                "g",
                uiState.protMacroText ?: "",
                stringResource(2132017171).lowercase(),
                uiState.canApplyRollingNumber,
                false,
                uiState.proteinBasicTextEnabled,
                uiState.isBelderiaRecipe && !uiState.isRecipeUnlock,
                { },
                { },
                { }
            )
            Spacer(modifier = Modifier.width(10.dp))
            MacroNutrientItem(
                Modifier.weight(1f),
                uiState.isLoading,
                "g",
                uiState.carbsMacroText ?: "",
                stringResource(2132017615).lowercase(),
                uiState.canApplyRollingNumber,
                false,
                uiState.carbsBasicTextEnabled,
                uiState.isBelderiaRecipe && !uiState.isRecipeUnlock,
                { },
                { },
                { }
            )
            Spacer(modifier = Modifier.width(10.dp))
            MacroNutrientItem(
                Modifier.weight(1f),
                uiState.isLoading,
                "g",
                uiState.fatsMacroText ?: "",
                stringResource(2132018733).lowercase(),
                uiState.canApplyRollingNumber,
                false,
                uiState.fatsBasicTextEnabled,
                uiState.isBelderiaRecipe && !uiState.isRecipeUnlock,
                { },
                { },
                { }
            )
        }
    }
}

/**
 * Shows an editable servings field next to a read-only serving description. The field text is kept
 * locally and reset from state only when selectedNumberOfServingsText changes. A null value falls
 * back to "1.0" with the cursor at position 0, while a real value puts the cursor at its end.
 */
@Composable
fun ServingsSelector(recipeDetailViewModel: RecipeDescriptionViewModel, uiState: RecipeUiState, user: User?) {
    // Hide the selection handle but keep the current selection background
    val selectionColors = TextSelectionColors(
        handleColor = Color.Transparent,
        backgroundColor = LocalTextSelectionColors.current.backgroundColor
    )
    Log.d("FoodDetailQuantity", "uiState -> " + uiState.selectedNumberOfServingsText)
    val selectedNumberOfServingsText = uiState.selectedNumberOfServingsText
    val servingsFieldValue = remember(selectedNumberOfServingsText) {
        val servingsText = uiState.selectedNumberOfServingsText
        if (servingsText != null) {
            mutableStateOf(TextFieldValue(servingsText, TextRange(servingsText.length)))
        } else {
            mutableStateOf(TextFieldValue("1.0"))
        }
    }
    val horizontalPadding = 16.dp

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp)
            .then(
                if (uiState.isLoading) Modifier.shimmerForegroundEffect(RoundedCornerShape(8.dp))
                else Modifier
            )
    ) {
        // With weights 0.4 and 1, the field column can take at most about 29% of the remaining
        // width. fill = false lets it be narrower than that.
        Column(modifier = Modifier.weight(0.4f, fill = false)) {
            Text(
                text = stringResource(2132021077),
                style = TextStyle(
                    color = colorResource(2131099951),
                    fontSize = fontSizeSp(12),
                    fontFamily = FontFamily(Font(2131296257))
                ),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            Spacer(modifier = Modifier.height(8.dp))
            // The transparent handle colour is provided only to this field, so other text on the
            // screen keeps its normal selection handles.
            CompositionLocalProvider(LocalTextSelectionColors provides selectionColors) {
                BasicTextField(
                    value = servingsFieldValue.value,
                    onValueChange = { servingsFieldValue.value = it },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = horizontalPadding),
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal)
                )
            }
        }
        Spacer(modifier = Modifier.width(5.dp))

        val componentsWidth = remember { mutableIntStateOf(0) }
        val density = LocalDensity.current
        Column(
            modifier = Modifier
                .weight(1f)
                .onGloballyPositioned { coordinates ->
                    componentsWidth.intValue = with(density) { coordinates.size.width.toDp().value.toInt() }
                }
        ) {
            Text(
                text = stringResource(2132021520),
                style = TextStyle(
                    color = colorResource(2131099951),
                    fontSize = fontSizeSp(12),
                    fontFamily = FontFamily(Font(2131296257))
                )
            )
            Spacer(modifier = Modifier.height(8.dp))
            BoxWithConstraints {
                Text(
                    text = AnnotatedString.fromHtml(uiState.recipeServingDescription),
                    modifier = Modifier.padding(horizontal = horizontalPadding)
                )
            }
        }
    }
}

/**
 * Bottom panel wrapping ServingsSelector. It pads above the navigation bar, but uses 0dp while the
 * keyboard is open. Losing the keyboard also clears focus, so the servings field stops editing.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun RecipeServingsPanel(recipeDetailViewModel: RecipeDescriptionViewModel, uiState: RecipeUiState, user: User?) {
    val navigationBarsPadding = WindowInsets.navigationBars.asPaddingValues()
    val bottomPadding = remember { derivedStateOf { navigationBarsPadding.calculateBottomPadding() } }
    val isImeVisible = WindowInsets.isImeVisible
    val focusManager = LocalFocusManager.current

    LaunchedEffect(isImeVisible) {
        // Clears focus whenever the keyboard closes, including when it is dismissed with back.
        // Without this the field would keep focus and a visible cursor.
        if (!isImeVisible) focusManager.clearFocus()
    }

    // visible is always true and both transitions are None, so the content is always shown with no
    // animation.
    AnimatedVisibility(
        visible = true,
        enter = EnterTransition.None,
        exit = ExitTransition.None
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = if (isImeVisible) 0.dp else bottomPadding.value)
        ) {
            ServingsSelector(recipeDetailViewModel, uiState, user)
        }
    }
}

/**
 * Same keyboard and focus handling as RecipeServingsPanel. The navigation-bar padding stays
 * applied even while the keyboard is open.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun RecipeAddIngredientPanel(recipeDetailViewModel: RecipeDescriptionViewModel, uiState: RecipeUiState, user: User?) {
    val navigationBarsPadding = WindowInsets.navigationBars.asPaddingValues()
    val bottomPadding = remember { derivedStateOf { navigationBarsPadding.calculateBottomPadding() } }
    val isImeVisible = WindowInsets.isImeVisible
    val focusManager = LocalFocusManager.current

    LaunchedEffect(isImeVisible) {
        if (!isImeVisible) focusManager.clearFocus()
    }

    AnimatedVisibility(
        visible = true,
        enter = EnterTransition.None,
        exit = ExitTransition.None
    ) {
        Box(modifier = Modifier.padding(bottom = bottomPadding.value)) {
            AddIngredientButton(uiState)
        }
    }
}

/**
 * Only reserves a spacer as tall as the bottom navigation-bar inset. The keyboard check here only
 * clears focus.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun RecipeBottomInsetPanel(recipeDetailViewModel: RecipeDescriptionViewModel, uiState: RecipeUiState, user: User?) {
    val navigationBarsPadding = WindowInsets.navigationBars.asPaddingValues()
    val bottomPadding = remember { derivedStateOf { navigationBarsPadding.calculateBottomPadding() } }
    val isImeVisible = WindowInsets.isImeVisible
    val focusManager = LocalFocusManager.current

    LaunchedEffect(isImeVisible) {
        if (!isImeVisible) focusManager.clearFocus()
    }

    AnimatedVisibility(
        visible = true,
        enter = EnterTransition.None,
        exit = ExitTransition.None
    ) {
        Spacer(modifier = Modifier.height(bottomPadding.value))
    }
}

/**
 * A full-width outlined pill holding an icon and a label that auto-sizes to fit one line.
 */
@Composable
fun FeedbackButton(uiState: RecipeUiState, recipeDetailViewModel: RecipeDescriptionViewModel) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.height(20.dp))
        val baseModifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp)
            .then(if (uiState.isLoading) Modifier.shimmerForegroundEffect() else Modifier)
        Row(
            modifier = baseModifier
                .border(1.dp, colorResource(2131101751), RoundedCornerShape(50.dp))
                .padding(horizontal = 10.dp)
                .throttledClickable(1000L) { },
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(2131232591),
                contentDescription = "give_feedback",
                modifier = Modifier.height(24.dp),
                colorFilter = ColorFilter.tint(colorResource(2131099951))
            )
            Spacer(modifier = Modifier.width(6.dp))
            BasicText(
                text = stringResource(2132021161),
                modifier = Modifier.padding(vertical = 15.dp),
                style = TextStyle(
                    color = colorResource(2131099951),
                    fontSize = 16.sp,
                    fontFamily = FontFamily(Font(2131296257))
                ),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                autoSize = TextAutoSize.StepBased(6.sp, 16.sp, 0.25.sp)
            )
        }
    }
}

/**
 * Public entry point. fragment and belderiaModel default to null, and every argument is forwarded
 * unchanged to RecipeDetailContent.
 */
@Composable
fun RecipeDetailScreen(
    fragment: Fragment? = null,
    recipeDetailViewModel: RecipeDescriptionViewModel,
    user: User?,
    databaseViewModel: DatabaseViewModel,
    belderiaModel: BelderiaModel? = null
) {
    RecipeDetailContent(
        fragment = fragment,
        recipeDetailViewModel = recipeDetailViewModel,
        user = user,
        databaseViewModel = databaseViewModel,
        belderiaModel = belderiaModel
    )
}

/**
 * Draws fullText, making the first occurrence of portionText extra bold and underlining the first
 * occurrence of portionComponents. If either string is null or absent, its style is skipped. If
 * the two ranges overlap, both styles apply there. For "2 cups rice" with portionText "2 cups",
 * characters 0 to 6 become bold.
 */
@Composable
fun HighlightedText(
    modifier: Modifier,
    fullText: String,
    portionText: String?,
    portionComponents: String? = null,
    normalStyle: TextStyle
) {
    val annotated = buildAnnotatedString {
        append(fullText)
        portionText?.let {
            // Only the first match is styled. An empty portion matches at 0 with a zero-length
            // range, so nothing visibly changes.
            val idx = fullText.indexOf(it)
            if (idx >= 0)
                addStyle(
                    SpanStyle(fontWeight = FontWeight.ExtraBold),
                    idx, idx + it.length
                )
        }
        portionComponents?.let {
            val idx = fullText.indexOf(it)
            if (idx >= 0) addStyle(
                SpanStyle(textDecoration = TextDecoration.Underline),
                idx, idx + it.length
            )
        }
    }
    Text(text = annotated, modifier = modifier, style = normalStyle)
}

/**
 * Modifier.blur only takes effect on Android 12 (API 31, S) and later. Older versions get a plain
 * Modifier, so callers can always chain the result.
 */
fun blurIfSupported(): Modifier =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) Modifier.blur(16.dp) else Modifier
