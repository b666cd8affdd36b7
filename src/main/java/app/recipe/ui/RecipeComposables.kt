/*
 * Builds the Compose UI for creating and editing a recipe: a bottom-sheet host wired to three Hilt
 * view models, a scrolling form, and the pieces it uses, plus a photo picker with a scaling popup
 * menu, a number stepper and a shimmer loading placeholder. Data flows one way: recipeDetailScreen
 * collects CreateRecipeUIState and passes it down to recipeContent, and each edit travels back up
 * as a callback that ends in a view model call or a navigation call. Results from
 * FunctionsViewModel are handed to CreateRecipeViewModel in a LaunchedEffect, which can raise
 * update or delete confirmation dialogs or an error dialog. Transient UI state such as validation
 * flags, popup visibility and scroll position is kept in remember blocks inside each composable.
 * The RecipeComposables object re-exposes three of these functions under one name.
 */
@file:OptIn(
    ExperimentalLayoutApi::class,
    ExperimentalMaterial3Api::class,
    ExperimentalFoundationApi::class
)

package app.recipe.ui

import android.net.Uri
import android.text.Html
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.isImeVisible
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.ModalBottomSheetProperties
import androidx.compose.material3.SwipeToDismissBox
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.material3.rememberSwipeToDismissBoxState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupPositionProvider
import androidx.compose.ui.window.PopupProperties
import androidx.compose.ui.zIndex
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.functions.FunctionsViewModel
import app.main.MainViewModel
import app.navigation.NavigationState
import app.navigation.Navigator
import app.planner.PlannerState
import app.recipe.ui.CreateRecipeViewModel
import app.ui.compose.CustomAlertDialog
import app.ui.loading.LoadingOverlay
import app.ui.buttons.AppButton as PrimaryButton
import app.ui.compose.ScreenEffects
import modifiers.cardShadow
import utils.findActivity
import modifiers.noRippleClickable
import app.ui.header.HeaderAction
import app.ui.header.HeaderEvents
import app.ui.header.HeaderIcon
import app.ui.text.SuffixVisualTransformation
import app.ui.theme.addPhotoLabel
import app.ui.theme.inputText
import app.ui.theme.nutritionLabel
import app.ui.theme.nutritionValue
import app.ui.theme.stepNumber
import app.ui.theme.stepText
import app.ui.theme.stepperLabel
import app.ui.theme.stepperValue
import app.ui.toast.ToastController
import app.support.MessageType
import app.ui.toast.ToastHost
import app.ui.topbar.ScreenHeader
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.dalrivo.technologies.Draleto.refactor.core.bases.compose.DialogAlertFirebaseFunction
import com.dalrivo.technologies.Draleto.refactor.core.bases.shimmerForegroundEffect
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Food
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe
import java.util.Locale
import kotlin.math.roundToInt
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import sh.calvin.reorderable.ReorderableColumn
import sh.calvin.reorderable.ReorderableScope
import app.utils.AppUtils

/**
 * Shows either the chosen photo or an empty add-photo tile, 210dp tall, and opens a scaling popup
 * menu centred on the tile when it is tapped. The menu can pick an image through the system photo
 * picker, pick one through a content chooser, or delete the current photo. The chosen Uri is only
 * reported through onPhotoSelected; this composable does not store it, so photoUri must be fed
 * back in by the caller for the tile to change.
 */
@Composable
fun recipePhotoPicker(
    modifier: Modifier,
    hasPhoto: Boolean,
    photoUri: Uri?,
    onPhotoSelected: (Uri) -> Unit,
    onDeletePhoto: () -> Unit
) {
    val context = LocalContext.current
    // Despite its name, this flag controls the scalingPopup below, not a bottom sheet; it is set
    // by tapping the tile and cleared by every popup action.
    var showBottomSheet by remember { mutableStateOf(false) }
    // Window-space bounds of the tile, refreshed on every layout pass, so the popup can be centred
    // on wherever the tile currently sits on screen.
    var iconBounds by remember { mutableStateOf(Rect.Zero) }

    // A null Uri, which is what the contract delivers when the user backs out of the picker, is
    // ignored, so cancelling leaves the current photo unchanged.
    val launcherGallery = rememberLauncherForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri: Uri? ->
        uri?.let {
            onPhotoSelected(uri)
        }
    }

    val launcherFiles = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
        uri?.let {
            onPhotoSelected(uri)
        }
    }

    Box(
        modifier = modifier.height(210.dp)
    ) {
        // The two branches differ only in content; both record their bounds and open the popup on
        // tap, so either state of the tile can anchor the menu.
        if (photoUri != null) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .onGloballyPositioned { iconBounds = it.boundsInWindow() }
                    .height(210.dp)
                    .noRippleClickable { showBottomSheet = true }
            ) {
                // Coil loads the Uri with a crossfade and crops it to fill the rounded 28dp frame,
                // showing the placeholder drawable while loading.
                AsyncImage(
                    model = ImageRequest.Builder(context)
                        .data(photoUri)
                        .placeholder(2131232774)
                        .crossfade(true)
                        .build(),
                    contentDescription = "Recipe photo",
                    modifier = Modifier
                        .fillMaxSize()
                        .clip(RoundedCornerShape(28.dp)),
                    contentScale = ContentScale.Crop
                )
            }
        } else {
            // Empty state: a tinted icon and label centred on a rounded background of the same
            // size as the photo frame.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .onGloballyPositioned { iconBounds = it.boundsInWindow() }
                    .height(210.dp)
                    .background(colorResource(2131100102), RoundedCornerShape(28.dp))
                    .noRippleClickable { showBottomSheet = true }
            ) {
                Column(
                    modifier = Modifier.align(Alignment.Center),
                    verticalArrangement = Arrangement.spacedBy(9.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Image(
                        painter = painterResource(2131232774),
                        contentDescription = "Add photo",
                        contentScale = ContentScale.Crop,
                        colorFilter = ColorFilter.tint(colorResource(2131100103))
                    )
                    Text(
                        text = stringResource(2132017973),
                        color = colorResource(2131100103),
                        style = TextStyle.addPhotoLabel
                    )
                }
            }
        }
        // The popup is only in the composition while the flag is true, so dismissing it removes it
        // outright.
        if (showBottomSheet) {
            // Mapping of the popup's options: the first option opens the system photo picker, but
            // only when isPhotoPickerAvailable reports true for this device; otherwise the flag is
            // cleared and nothing launches. The second option, shown only when hasPhoto is true,
            // opens the content chooser. The delete option appears only when a photo Uri is
            // present.
            scalingPopup(
                expanded = showBottomSheet,
                isEnabled = hasPhoto,
                iconBounds = iconBounds,
                onDismiss = { showBottomSheet = false },
                onAction = {
                    showBottomSheet = false
                    if (ActivityResultContracts.PickVisualMedia.isPhotoPickerAvailable(context)) {
                        launcherGallery.launch(
                            PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
                        )
                    }
                },
                actionCode = {
                    showBottomSheet = false
                    launcherFiles.launch("image/*")
                },
                arg = photoUri != null,
                onDelete = onDeletePhoto
            )
        }
    }
}

/**
 * One row of the cooking-steps list: drag icon, 1-based step number and the step text. The whole
 * row is both a tap target that reports its index and a drag handle, with a long-press haptic tick
 * at drag start and at drag end. The isError flag is what the caller passes as the dragging state,
 * and it drives the animated elevation.
 */
@Composable
fun cookingStepRow(
    scope: ReorderableScope,
    index: Int,
    step: String,
    isError: Boolean,
    onDragStarted: () -> Unit,
    onTap: (Int) -> Unit
) {
    // Raised while the step is being dragged
    val elevation by animateDpAsState(if (isError) 4.dp else 0.dp)
    // Fetched once per composition so both drag callbacks can fire feedback without reading the
    // CompositionLocal inside a lambda.
    val haptic = LocalHapticFeedback.current
    val shape = RoundedCornerShape(8.dp)
    // The modifier is built inside with(scope) because draggableHandle is only reachable as a
    // member of ReorderableScope.
    Row(
        modifier = with(scope) {
            // Shadow is applied before background so the elevation follows the same 8dp rounded
            // shape as the row fill.
            Modifier
                .fillMaxWidth()
                .shadow(elevation = elevation, shape = shape)
                .background(colorResource(2131099737), shape)
                .padding(vertical = 10.dp)
                .noRippleClickable { onTap(index) }
                .draggableHandle(
                    onDragStarted = {
                        haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                        onDragStarted()
                    },
                    onDragStopped = {
                        haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                    }
                )
        },
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(2131232484),
            contentDescription = "Drag to reorder",
            modifier = Modifier
                .size(24.dp)
                .noRippleClickable {}
        )
        Spacer(Modifier.width(4.dp))
        // Display number is index + 1, so the first step (index 0) shows "1" and numbers follow
        // the current list order after a reorder.
        Text(
            text = (index + 1).toString(),
            color = colorResource(2131099847),
            style = TextStyle.stepNumber
        )
        Spacer(Modifier.width(10.dp))
        Text(
            text = step,
            color = colorResource(2131099847),
            style = TextStyle.stepText
        )
    }
}

/**
 * Wraps the cooking steps in a drag-to-reorder column and passes each row its scope, index and
 * dragging flag. Intermediate moves during a drag do nothing here; only the final from/to pair
 * reported by onSettle reaches onMove, so the caller's list changes once per drag.
 */
@Composable
fun cookingStepsList(
    cookingSteps: List<String>,
    onMove: (Int, Int) -> Unit,
    onTap: (Int) -> Unit,
    onDrag: () -> Unit
) {
    // zIndex 1 keeps the column drawn above its siblings so a dragged row is not hidden under
    // neighbouring content.
    ReorderableColumn(
        list = cookingSteps,
        onSettle = { fromIndex, toIndex -> onMove(fromIndex, toIndex) },
        modifier = Modifier.zIndex(1f),
        onMove = {}
    ) { index, step, isDragging ->
        cookingStepRow(this, index, step, isDragging, onDrag, onTap)
    }
}

/**
 * Hosts the recipe form in a full-height modal bottom sheet and connects it to
 * CreateRecipeViewModel, FunctionsViewModel and MainViewModel. The sheet is shown when
 * uiState.showSheet becomes true, and nothing is composed while it is false. Discard,
 * update-confirmation, delete-confirmation and function-error dialogs are driven by local flags
 * and overlay the sheet.
 */
@Composable
fun recipeDetailScreen(
    modifier: Modifier = Modifier,
    dispatcher: HeaderEvents,
    navigator: Navigator,
    scope: NavigationState,
    state: PlannerState
) {
    val context = LocalContext.current
    val activity = context.findActivity()
    // These are first created in the local owner's scope and then replaced by the activity-scoped
    // instances when an activity is found, so the sheet reads the same view model objects as other
    // screens in that activity.
    var mainViewModel: MainViewModel = hiltViewModel()
    var createRecipeViewModel: CreateRecipeViewModel = hiltViewModel()
    var functionsViewModel: FunctionsViewModel = hiltViewModel()
    val coroutineScope = rememberCoroutineScope()
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // Share the view models of the hosting activity when there is one
    if (activity != null) {
        mainViewModel = hiltViewModel(activity)
        createRecipeViewModel = hiltViewModel(activity)
        functionsViewModel = hiltViewModel(activity)
    }
    // User data is collected lifecycle-aware and passed into save, update, delete and
    // function-result handling below.
    val userData by mainViewModel.userData.collectAsStateWithLifecycle()
    val uiState by createRecipeViewModel.uiState.collectAsState()
    val functionState by functionsViewModel.functionState.collectAsState()
    var showDiscardDialog by remember { mutableStateOf(false) }
    var showDeleteDialog by remember { mutableStateOf(false) }
    var showUpdateDialog by remember { mutableStateOf(false) }
    var showFunctionError by remember { mutableStateOf(false) }

    // Reacts only to the flag turning on; hiding the sheet is done explicitly by the dialogs and
    // close actions, not by this effect.
    LaunchedEffect(uiState.showSheet) {
        if (uiState.showSheet) sheetState.show()
    }
    // Early return means the function-result effect, the sheet and all dialogs exist only while
    // the sheet is requested.
    if (!uiState.showSheet) return

    // Every new function state is first handed to CreateRecipeViewModel together with the current
    // user data and form state, then consumed on the functions view model; the consume call comes
    // after the handler so the state is processed before it is cleared. The handler may flip one
    // of the three dialog flags declared above.
    LaunchedEffect(functionState) {
        createRecipeViewModel.onFunctionStateChanged(
            context = context,
            state = functionState,
            userData = userData,
            recipeState = uiState,
            onDeleteConfirmationRequired = { showDeleteDialog = true },
            onUpdateConfirmationRequired = { showUpdateDialog = true },
            onError = { showFunctionError = true }
        )
        functionsViewModel.consumeState()
    }

    // Swipe gestures and the drag handle are off and back press does not dismiss, so the sheet
    // closes only through the discard dialog or the view model. Zero content insets leave inset
    // handling to recipeContent, which pads its bottom button by the navigation bar and keyboard
    // insets.
    ModalBottomSheet(
        onDismissRequest = { createRecipeViewModel.closeSheet() },
        sheetState = sheetState,
        sheetGesturesEnabled = false,
        containerColor = colorResource(2131102124),
        dragHandle = null,
        contentWindowInsets = { WindowInsets(0, 0, 0, 0) },
        properties = ModalBottomSheetProperties(
            isAppearanceLightStatusBars = !isSystemInDarkTheme(),
            isAppearanceLightNavigationBars = !isSystemInDarkTheme(),
            shouldDismissOnBackPress = false
        )
    ) {
        // Callback wiring: the save button calls saveRecipe for a new recipe and updateRecipe when
        // editing, swiping an ingredient away removes it, tapping an ingredient opens it through
        // the navigation state, and the top close icon hides the sheet before asking whether to
        // discard.
        recipeContent(
            state = uiState,
            recipe = uiState.recipe,
            onRecipesChange = { createRecipeViewModel.updateRecipeName(it) },
            onstartingAdd = { dispatcher.openFoodSearch() },
            onCookingStepsChange = { fromIndex, toIndex -> createRecipeViewModel.moveCookingStep(fromIndex, toIndex) },
            newSelectedFoods = { navigator.openCookingSteps() },
            onAddRemoveIngredient = { createRecipeViewModel.saveRecipe(userData) },
            onEditIngredient = { createRecipeViewModel.updateRecipe(userData) },
            onSaveFood = { food -> scope.openFood(food) },
            dismiss = { showDiscardDialog = true },
            onChangeServings = {},
            onDeleteRecipe = { createRecipeViewModel.deleteRecipe() },
            onUpdateRecipe = { food -> createRecipeViewModel.removeIngredient(food) },
            recipes = {
                coroutineScope.launch { sheetState.hide() }
                showDiscardDialog = true
            }
        )
    }

    // Discard confirmation. Confirming hides the sheet and then closes it in the view model;
    // cancelling or tapping outside shows the sheet again, which matters when the close icon has
    // already hidden it.
    if (showDiscardDialog) {
        CustomAlertDialog(
            stringResource(2132017953),
            null,
            stringResource(2132017952),
            stringResource(2132017951),
            onConfirm = {
                showDiscardDialog = false
                coroutineScope.launch {
                    // hide() suspends until the sheet animation ends, so closeSheet runs only
                    // after the sheet is off screen.
                    sheetState.hide()
                    createRecipeViewModel.closeSheet()
                }
            },
            onDismiss = {
                showDiscardDialog = false
                coroutineScope.launch { sheetState.show() }
            },
            onDismissRequest = {
                showDiscardDialog = false
                coroutineScope.launch { sheetState.show() }
            }
        )
    }
    // Shown when the function-result handler asks to confirm an update. Confirming sends the
    // planner state to FunctionsViewModel; any other way of leaving the dialog cancels the pending
    // action with the current form state.
    if (showUpdateDialog) {
        CustomAlertDialog(
            context.getString(2132018863),
            context.getString(2132018864),
            context.getString(2132018866),
            context.getString(2132017596),
            onConfirm = {
                showUpdateDialog = false
                functionsViewModel.updateRecipe(state)
            },
            onDismiss = {
                showUpdateDialog = false
                createRecipeViewModel.cancelPendingAction(uiState)
            },
            onDismissRequest = {
                showUpdateDialog = false
                createRecipeViewModel.cancelPendingAction(uiState)
            }
        )
    }
    // Delete confirmation. Confirming reads uiState.value at click time rather than the state
    // captured at composition, then asks FunctionsViewModel to delete with the current user data.
    if (showDeleteDialog) {
        CustomAlertDialog(
            context.getString(2132018860),
            context.getString(2132018861),
            context.getString(2132018866),
            context.getString(2132017596),
            onConfirm = {
                showDeleteDialog = false
                functionsViewModel.deleteRecipe(createRecipeViewModel.uiState.value, userData)
            },
            onDismiss = {
                showDeleteDialog = false
                createRecipeViewModel.cancelPendingAction(uiState)
            },
            onDismissRequest = {
                showDeleteDialog = false
                createRecipeViewModel.cancelPendingAction(uiState)
            }
        )
    }
    // Error dialog for a failed function call; closing it clears the flag and cancels the pending
    // action, as the other dialogs do on cancel.
    if (showFunctionError) {
        DialogAlertFirebaseFunction(null, showFunctionError) {
            showFunctionError = false
            createRecipeViewModel.cancelPendingAction(uiState)
        }
    }
    ScreenEffects()
}

/**
 * Rounded shadowed card that shows caller content and, when onClick is given, a full-width pill
 * button with a plus icon underneath. With onClick null the card holds only the label content. The
 * buttonWidth value sets the height of the gap between the content and the button, not a width.
 */
@Composable
fun addButton(
    modifier: Modifier,
    buttonWidth: Dp = 20.dp,
    onClick: (() -> Unit)? = null,
    label: @Composable () -> Unit
) {
    val shape = RoundedCornerShape(32.dp)
    Column(
        modifier = modifier
            .fillMaxWidth()
            .cardShadow(shape)
            .background(colorResource(2131099737), shape)
            .padding(18.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The label is composed first, so in the ingredients card an empty list leaves only the
        // add button inside the card.
        label.invoke()
        if (onClick != null) {
            Spacer(Modifier.height(buttonWidth))
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(colorResource(2131099736), RoundedCornerShape(50.dp))
                    .padding(vertical = 13.dp)
                    .noRippleClickable { onClick() },
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(2131232801),
                    contentDescription = "Add",
                    colorFilter = ColorFilter.tint(colorResource(2131099847))
                )
            }
        }
    }
}

/**
 * The recipe form inside the sheet: a close icon, a header that appears once the list scrolls, a
 * lazy list of name field, ingredients card, cooking steps card, nutrition summary and, when
 * editing, a delete entry, plus a bottom save button, toast host and saving overlay. The save
 * button validates name and ingredients before choosing between the edit and add callbacks.
 */
@Composable
fun recipeContent(
    state: CreateRecipeUIState,
    recipe: Recipe,
    onRecipesChange: (String) -> Unit,
    onstartingAdd: () -> Unit,
    onCookingStepsChange: (Int, Int) -> Unit,
    newSelectedFoods: () -> Unit,
    onAddRemoveIngredient: () -> Unit,
    onEditIngredient: () -> Unit,
    onSaveFood: (Food) -> Unit,
    dismiss: () -> Unit,
    onChangeServings: () -> Unit,
    onDeleteRecipe: () -> Unit,
    onUpdateRecipe: (Food) -> Unit,
    recipes: () -> Unit
) {
    val context = LocalContext.current
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current
    // Read on each composition so the effect below can react when the keyboard closes.
    val isImeVisible = WindowInsets.isImeVisible
    val listState = rememberLazyListState()
    val coroutineScope = rememberCoroutineScope()
    // The toast controller is remembered with this composable's scope, so its state survives
    // recomposition and is collected into toastState for ToastHost.
    val toastController = remember { ToastController(coroutineScope) }
    val toastState by toastController.state.collectAsState()
    var nameError by remember { mutableStateOf(false) }
    var ingredientsError by remember { mutableStateOf(false) }
    // Holds the list index to scroll to; tapping a step stores that step's index, and the
    // empty-ingredients check sets it to 1, the ingredients card.
    var scrollTarget by remember { mutableIntStateOf(0) }
    var showCollapsedHeader by remember { mutableStateOf(false) }
    // 50dp of scroll turns the header fully collapsed; at density 2.0 this is 100px.
    val thresholdPx = with(LocalDensity.current) { 50.dp.toPx() }

    // The reset runs in the remembered scope, not the effect's own scope, so the 2-second timer
    // keeps running even if the effect restarts when nameError changes.
    LaunchedEffect(nameError) {
        if (nameError) {
            coroutineScope.launch {
                delay(2000)
                nameError = false
            }
        }
    }
    // Closing the keyboard by system back or gesture also drops focus, so focus-dependent styling
    // such as the suffix and placeholder in labeledTextField updates.
    LaunchedEffect(isImeVisible) {
        if (!isImeVisible) focusManager.clearFocus()
    }
    // Runs each time the name in state changes; a non-blank name hides any visible toast, and the
    // name is passed to onRecipesChange.
    LaunchedEffect(state.recipeName) {
        if (state.recipeName.isNotBlank()) toastController.hide()
        onRecipesChange(state.recipeName)
    }
    // How far the list has scrolled past the header, from 0 to 1
    val scrollFraction = remember {
        // Derived so scroll changes only trigger recomposition when the fraction changes. Example
        // with a 100px threshold: offset 40 on the first item gives 0.4, offset 150 gives 1 after
        // clamping, and any first visible index above 0 gives 1.
        derivedStateOf {
            if (listState.firstVisibleItemIndex > 0) {
                1f
            } else {
                (listState.firstVisibleItemScrollOffset / thresholdPx).coerceIn(0f, 1f)
            }
        }
    }
    // The collapsed header switches on only at full collapse, fraction 1, and off again as soon as
    // it drops below.
    LaunchedEffect(scrollFraction.value) {
        showCollapsedHeader = scrollFraction.value >= 1f
    }

    Box(modifier = Modifier.fillMaxSize()) {
        // Close icon pinned top-end with zIndex 30, above the collapsed header at 25 and the list,
        // so it stays tappable while scrolled. Outer padding offsets it from the edge and inner
        // padding enlarges the touch area around the 20dp icon.
        Image(
            painter = painterResource(2131232442),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(end = 9.dp)
                .zIndex(30f)
                .noRippleClickable(recipes)
                .padding(14.dp)
                .size(20.dp),
            colorFilter = ColorFilter.tint(colorResource(2131099951))
        )
        AnimatedVisibility(
            visible = showCollapsedHeader,
            modifier = Modifier
                .fillMaxWidth()
                .zIndex(25f)
        ) {
            Text(
                text = state.recipeName,
                modifier = Modifier.padding(20.dp)
            )
        }
        // The 100dp bottom content padding leaves room so the last items can scroll clear of the
        // floating save button. Item order matters: 0 is the name field, 1 the ingredients card, 2
        // the steps card, 3 nutrition, and 4 the delete entry when editing; the save button
        // scrolls by these indices.
        LazyColumn(
            state = listState,
            contentPadding = PaddingValues(bottom = 100.dp),
            verticalArrangement = Arrangement.spacedBy(20.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            item {
                // Typing clears the name error at once and forwards the text; losing focus hides
                // the software keyboard.
                labeledTextField(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 18.dp),
                    value = state.recipeName,
                    onValueChange = {
                        nameError = false
                        onRecipesChange(it)
                    },
                    onFocusChange = { focused -> if (!focused) keyboardController?.hide() }
                )
            }
            item {
                // Starting an ingredient add clears the ingredients error; the edit callback drops
                // the index and forwards only the food.
                addButton(
                    modifier = Modifier.padding(horizontal = 18.dp),
                    onClick = {
                        ingredientsError = false
                        onstartingAdd()
                    }
                ) {
                    ingredientList(
                        ingredients = state.ingredients,
                        onEdit = { _, food -> onSaveFood(food) },
                        onDelete = onUpdateRecipe,
                        readOnly = false,
                        isEditable = true
                    )
                }
            }
            item {
                // The card's button and a tap on any step both call newSelectedFoods, which the
                // host wires to the cooking-steps screen; a tap also records the tapped index
                // first.
                addButton(
                    modifier = Modifier.padding(horizontal = 18.dp),
                    onClick = newSelectedFoods
                ) {
                    cookingStepsList(
                        cookingSteps = state.cookingSteps,
                        onMove = onCookingStepsChange,
                        onTap = { index ->
                            scrollTarget = index
                            newSelectedFoods()
                        },
                        onDrag = { keyboardController?.hide() }
                    )
                }
            }
            item {
                nutritionFacts(state)
            }
            // The delete entry exists only for an existing recipe, which also shifts the item
            // count that the list's bottom padding covers.
            if (state.isEditing) {
                item {
                    Text(
                        text = stringResource(2132017972),
                        modifier = Modifier.noRippleClickable(onDeleteRecipe)
                    )
                }
            }
        }
        // Pinned over the list at the bottom; the navigation-bar and keyboard inset paddings
        // stack, so the button rides above the keyboard when it is open.
        PrimaryButton(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .padding(20.dp, 10.dp, 20.dp, 10.dp)
                .windowInsetsPadding(WindowInsets.navigationBars)
                .windowInsetsPadding(WindowInsets.ime),
            text = stringResource(if (state.isEditing) 2132022378 else 2132017972),
            height = 50.dp,
            onClick = {
                when {
                    state.recipeName.isBlank() -> {
                        nameError = true
                        coroutineScope.launch { listState.animateScrollToItem(0) }
                    }

                    state.ingredients.isEmpty() -> {
                        ingredientsError = true
                        toastController.show(context.getString(2132017975), MessageType.NEGATIVE)
                        scrollTarget = 1
                        coroutineScope.launch { listState.animateScrollToItem(scrollTarget) }
                    }

                    state.isEditing -> onEditIngredient()
                    else -> onAddRemoveIngredient()
                }
            }
        )
        // Drawn after the list and button so toasts appear above them.
        ToastHost(toastState)
        // Drawn last, so while saving the overlay covers the form and its button; its message also
        // depends on isEditing.
        if (state.isSaving) {
            LoadingOverlay(message = stringResource(if (state.isEditing) 2132022388 else 2132017984))
        }
    }
}

/**
 * Skeleton of the create-recipe screen shown while data loads: a real header with a working close
 * button, then shimmer blocks whose sizes follow the real layout (210dp photo, name and two
 * stepper rows, ingredients with nutrition strip and two rows, cooking steps, and two bottom
 * bars). Only onClose is interactive.
 */
@Composable
fun recipeLoadingPlaceholder(
    onClose: () -> Unit
) {
    val cardShape = RoundedCornerShape(32.dp)
    Box(modifier = Modifier.fillMaxSize()) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.spacedBy(20.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            ScreenHeader(
                startIcon = HeaderIcon.CLOSE,
                endAction = HeaderAction.EMPTY,
                onStartIconClick = { onClose() },
                title = stringResource(2132017972)
            )
            // Photo
            Box(
                modifier = Modifier
                    .padding(horizontal = 18.dp)
                    .fillMaxWidth()
                    .height(210.dp)
                    .shimmerForegroundEffect(RoundedCornerShape(28.dp))
            )
            // Name and servings card
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 18.dp)
                    .cardShadow(cardShape)
                    .background(colorResource(2131099737), cardShape)
                    .padding(18.dp),
                verticalArrangement = Arrangement.spacedBy(20.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(50.dp)
                        .shimmerForegroundEffect(RoundedCornerShape(24.dp))
                )
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Box(Modifier.width(90.dp).height(18.dp).shimmerForegroundEffect())
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(10.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Box(Modifier.size(32.dp).shimmerForegroundEffect(CircleShape))
                        Box(Modifier.width(110.dp).height(40.dp).shimmerForegroundEffect(RoundedCornerShape(24.dp)))
                        Box(Modifier.size(32.dp).shimmerForegroundEffect(CircleShape))
                    }
                }
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Box(Modifier.width(90.dp).height(18.dp).shimmerForegroundEffect())
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(10.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // These two circles clip to a circle before the shimmer, giving the same
                        // round look as the shaped shimmer calls in the row above.
                        Box(Modifier.size(32.dp).clip(CircleShape).shimmerForegroundEffect())
                        Box(Modifier.width(110.dp).height(40.dp).shimmerForegroundEffect(RoundedCornerShape(24.dp)))
                        Box(Modifier.size(32.dp).clip(CircleShape).shimmerForegroundEffect())
                    }
                }
            }
            // Ingredients card
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 18.dp)
                    .cardShadow(cardShape)
                    .background(colorResource(2131099737), cardShape)
                    .padding(18.dp),
                verticalArrangement = Arrangement.spacedBy(20.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.Start),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    Box(Modifier.width(120.dp).height(30.dp).shimmerForegroundEffect())
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.Top
                    ) {
                        Box(Modifier.width(200.dp).height(20.dp).shimmerForegroundEffect())
                        Box(Modifier.width(80.dp).height(20.dp).shimmerForegroundEffect())
                    }
                    Spacer(Modifier.height(6.dp))
                }
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // Four value/label columns with a 1dp divider after each of the first three,
                    // matching the spacing of nutritionFacts.
                    repeat(4) { index ->
                        Column(
                            modifier = Modifier.width(60.dp),
                            verticalArrangement = Arrangement.spacedBy(2.dp),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Box(Modifier.width(40.dp).height(20.dp).shimmerForegroundEffect())
                            Box(Modifier.width(60.dp).height(16.dp).shimmerForegroundEffect())
                        }
                        if (index < 3) {
                            Spacer(
                                Modifier
                                    .padding(horizontal = 14.dp)
                                    .height(36.dp)
                                    .width(1.dp)
                                    .background(colorResource(2131100096), RectangleShape)
                            )
                        }
                    }
                }
                // Two placeholder ingredient rows: icon and name on the left, two stacked values
                // and a circular control on the right.
                repeat(2) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(8.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Box(Modifier.size(30.dp).shimmerForegroundEffect(CircleShape))
                            Box(Modifier.width(60.dp).height(20.dp).shimmerForegroundEffect())
                        }
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(8.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Column(
                                verticalArrangement = Arrangement.spacedBy(1.dp, Alignment.CenterVertically),
                                horizontalAlignment = Alignment.End
                            ) {
                                Box(Modifier.width(60.dp).height(20.dp).shimmerForegroundEffect())
                                Box(Modifier.width(40.dp).height(20.dp).shimmerForegroundEffect())
                            }
                            Box(Modifier.size(24.dp).shimmerForegroundEffect(CircleShape))
                        }
                    }
                }
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(40.dp)
                        .shimmerForegroundEffect(RoundedCornerShape(24.dp))
                )
            }
            // Cooking steps card
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 18.dp)
                    .cardShadow(cardShape)
                    .background(colorResource(2131099737), cardShape)
                    .padding(18.dp),
                verticalArrangement = Arrangement.spacedBy(20.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Box(
                    modifier = Modifier
                        .align(Alignment.Start)
                        .width(120.dp)
                        .height(30.dp)
                        .shimmerForegroundEffect(RoundedCornerShape(24.dp))
                )
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(40.dp)
                        .shimmerForegroundEffect(RoundedCornerShape(24.dp))
                )
            }
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp)
                    .shimmerForegroundEffect(RoundedCornerShape(16.dp))
            )
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp)
                    .shimmerForegroundEffect(RoundedCornerShape(16.dp))
            )
            // Bottom spacer the height of the navigation-bar inset so the last blocks are not
            // drawn under the system bar.
            Spacer(
                Modifier.height(WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding())
            )
        }
    }
}

/**
 * Borderless single-field text input used for the recipe name and stepper values. It can add a
 * suffix, limit input to digits, show a placeholder when empty and unfocused, and scroll itself
 * plus 50dp of extra room into view when it gains focus. Edits are reported only when the text
 * actually changes and, for number fields, only when every character is a digit.
 */
@Composable
fun labeledTextField(
    modifier: Modifier,
    placeholder: String = "",
    value: String,
    onValueChange: (String) -> Unit,
    onFocusChange: (Boolean) -> Unit = {},
    imeAction: ImeAction = ImeAction.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    textStyle: TextStyle = TextStyle.inputText,
    textAlign: TextAlign = TextAlign.Start,
    isNumber: Boolean = false,
    suffix: String = "",
    maxLines: Int = 1,
    isReadOnly: Boolean = false,
    enabled: Boolean = true
) {
    val coroutineScope = rememberCoroutineScope()
    val bringIntoViewRequester = remember { BringIntoViewRequester() }
    // Filled on every layout and read by the focus handler; stays null until the field has been
    // laid out once.
    var layoutCoordinates by remember { mutableStateOf<LayoutCoordinates?>(null) }
    var isFocused by remember { mutableStateOf(false) }
    // Extra space added below the field in the bring-into-view rectangle, so the field is not left
    // touching the keyboard edge.
    val extraSpace = with(LocalDensity.current) { 50.dp.toPx() }

    // The chain records layout coordinates, registers the bring-into-view requester, mirrors focus
    // into isFocused and the caller's onFocusChange, and blocks focus entirely when enabled is
    // false.
    val fieldModifier = com.bumptech.glide.d_2.S(
        modifier
            .onGloballyPositioned { layoutCoordinates = it }
            .bringIntoViewRequester(bringIntoViewRequester)
            .onFocusChanged { focusState ->
                isFocused = focusState.isFocused
                onFocusChange(focusState.isFocused)
                // bringIntoView suspends, so it runs in a coroutine. The rectangle is local to the
                // field: for a 300x48px field with 100px extra it is (0, 0, 300, 148). With null
                // coordinates nothing is requested.
                if (focusState.isFocused) {
                    coroutineScope.launch {
                        layoutCoordinates?.let { coordinates ->
                            bringIntoViewRequester.bringIntoView(
                                Rect(
                                    0f,
                                    0f,
                                    coordinates.size.width.toFloat(),
                                    coordinates.size.height + extraSpace
                                )
                            )
                        }
                    }
                }
            }
            .focusProperties { canFocus = enabled },
        isReadOnly
    ) {}
    val style = textStyle.copy(color = colorResource(2131099847), textAlign = textAlign)
    val cursorBrush = SolidColor(colorResource(2131099847))
    // && binds tighter than ||, so no suffix is drawn when suffix is empty, or when the field is
    // unfocused and empty. Example with suffix "g": empty and unfocused shows the placeholder
    // without suffix, empty and focused shows the suffix, and "250" shows it in both focus states.
    val visualTransformation = if (!isFocused && value.isEmpty() || suffix.isEmpty()) {
        VisualTransformation.None
    } else {
        SuffixVisualTransformation(suffix, true)
    }
    // The imeAction parameter is applied only to the number keyboard; text fields get the default
    // action.
    val keyboardOptions = if (isNumber) {
        KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = imeAction)
    } else {
        KeyboardOptions(keyboardType = KeyboardType.Text)
    }
    BasicTextField(
        value = value,
        onValueChange = { newValue ->
            if (newValue != value && (!isNumber || newValue.all { it.isDigit() })) {
                onValueChange(newValue)
            }
        },
        modifier = fieldModifier,
        textStyle = style,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        maxLines = maxLines,
        visualTransformation = visualTransformation,
        cursorBrush = cursorBrush,
        decorationBox = { innerTextField ->
            Box(contentAlignment = Alignment.Center) {
                // The placeholder sits under the inner field in the same centred box and is hidden
                // in read-only mode so an empty read-only field stays blank.
                if (value.isEmpty() && !isFocused && !isReadOnly) {
                    Text(
                        text = placeholder,
                        style = textStyle.copy(textAlign = textAlign)
                    )
                }
                innerTextField()
            }
        }
    )
}

/**
 * One ingredient line: name, portion amount and portion description, swipeable from end to start
 * to delete and tappable to edit when isEditable is true. The portion text comes from the food and
 * is split once per food and readOnly pair.
 */
@Composable
fun ingredientRow(
    food: Food,
    isEditable: Boolean,
    onEdit: () -> Unit,
    onDelete: () -> Unit,
    readOnly: Boolean
) {
    val dismissState = rememberSwipeToDismissBoxState()
    val coroutineScope = rememberCoroutineScope()
    // Splits "amount (description)" into its two parts
    val (portionAmount, portionDescription) = remember(readOnly, food) {
        val description = Html.fromHtml(
            food.generateNumberForMainPortion(readOnly),
            Html.FROM_HTML_MODE_LEGACY
        ).toString()
        val match = Regex("(.+?)\\s*\\((.+)\\)").find(description)
        if (match != null) {
            Pair(match.groupValues[1].trim(), match.groupValues[2].trim())
        } else {
            Pair(description, description)
        }
    }
    // Local visibility lets the row animate out when swiped away; with key() in ingredientList it
    // stays tied to this ingredient.
    var isVisible by remember { mutableStateOf(true) }
    // Only end-to-start swipes dismiss; the empty background content leaves the row's space blank
    // while it is swiped.
    SwipeToDismissBox(
        state = dismissState,
        backgroundContent = {},
        enableDismissFromStartToEnd = false,
        enableDismissFromEndToStart = true,
        onDismiss = {
            coroutineScope.launch {
                isVisible = false
                onDelete()
            }
        }
    ) {
        AnimatedVisibility(visible = isVisible) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .noRippleClickable { if (isEditable) onEdit() },
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = food.name,
                    modifier = Modifier.weight(1f)
                )
                Text(text = portionAmount)
                Text(text = portionDescription)
            }
        }
    }
}

/**
 * Column of ingredient rows keyed by uniqueID, forwarding each row's edit with its current index
 * and its delete with the food itself.
 */
@Composable
fun ingredientList(
    ingredients: List<Food>,
    onEdit: (Int, Food) -> Unit,
    onDelete: (Food) -> Unit,
    readOnly: Boolean,
    isEditable: Boolean
) {
    // With no ingredients nothing is composed at all, not even an empty column.
    if (ingredients.isEmpty()) return
    Column(
        verticalArrangement = Arrangement.spacedBy(6.dp),
        horizontalAlignment = Alignment.Start
    ) {
        ingredients.forEachIndexed { index, ingredient ->
            key(ingredient.uniqueID) {
                ingredientRow(
                    food = ingredient,
                    isEditable = isEditable,
                    onEdit = {
                        onEdit(index, ingredient)
                    },
                    onDelete = { onDelete(ingredient) },
                    readOnly = readOnly
                )
            }
        }
    }
}

/**
 * Small menu drawn in a focusable Popup and centred on iconBounds in window coordinates, not on
 * the popup anchor. It fades in from alpha 0 and grows from half size over 350ms once expanded is
 * applied. Options: the first always appears and calls onAction; the second appears only when
 * isEnabled is true and calls actionCode; the delete option appears only when arg is true, and it
 * deletes and then dismisses.
 */
@Composable
fun scalingPopup(
    expanded: Boolean,
    isEnabled: Boolean,
    iconBounds: Rect,
    onDismiss: () -> Unit,
    onAction: () -> Unit,
    actionCode: () -> Unit,
    arg: Boolean,
    onDelete: () -> Unit
) {
    val coroutineScope = rememberCoroutineScope()
    // Starts false even when expanded is true, so the first frame is at scale 0.5 and alpha 0 and
    // the effect below then sets the targets that start the animation.
    var isVisible by remember { mutableStateOf(false) }
    val scale by animateFloatAsState(
        if (isVisible) 1f else 0.5f,
        tween(350),
        label = "popupScale"
    )
    val alpha by animateFloatAsState(
        if (!isVisible) 0f else 1f,
        tween(350),
        label = "popupAlpha"
    )
    LaunchedEffect(expanded) {
        isVisible = expanded
    }
    Popup(
        popupPositionProvider = object : PopupPositionProvider {
            // Centres the popup on the icon's centre. Example: icon centre (540, 400) and popup
            // size 300x200 give offset (390, 300). anchorBounds and windowSize are not used, so
            // the popup is not kept inside the window.
            override fun calculatePosition(
                anchorBounds: IntRect,
                windowSize: IntSize,
                layoutDirection: LayoutDirection,
                popupContentSize: IntSize
            ): IntOffset = IntOffset(
                iconBounds.center.x.toInt() - popupContentSize.width / 2,
                iconBounds.center.y.toInt() - popupContentSize.height / 2
            )
        },
        onDismissRequest = {
            coroutineScope.launch {
                isVisible = false
                onDismiss()
            }
        },
        properties = PopupProperties(focusable = true)
    ) {
        Column(
            modifier = Modifier.graphicsLayer {
                scaleX = scale
                scaleY = scale
                this.alpha = alpha
            }
        ) {
            Text(
                text = "Library",
                modifier = Modifier.noRippleClickable { onAction() }
            )
            if (isEnabled) {
                Text(
                    text = "Files",
                    modifier = Modifier.noRippleClickable { actionCode() }
                )
            }
            if (arg) {
                Text(
                    text = "Delete",
                    modifier = Modifier.noRippleClickable {
                        // Order in the delete action: the exit state is set first, then the photo
                        // is deleted, then the caller is told to close the popup.
                        coroutineScope.launch {
                            isVisible = false
                            onDelete()
                            onDismiss()
                        }
                    }
                )
            }
        }
    }
}

/**
 * Labelled number control with minus and plus buttons around a digit-only text field. The
 * callback's Boolean is true for committed values, from a button or the clamp on focus loss, and
 * false for each keystroke while typing. A value that does not parse as an Int is treated as
 * defaultValue.
 */
@Composable
fun quantityStepper(
    name: String,
    value: String,
    defaultValue: Int,
    onValueChange: (String, Boolean) -> Unit,
    step: Int,
    suffix: String = "",
    minValue: Int = 1,
    maxValue: Int = 999
) {
    val focusManager = LocalFocusManager.current
    // Marks that the field was edited by typing, so losing focus clamps only after real typing and
    // not after a plain tap in and out.
    var isTyping by remember { mutableStateOf(false) }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 6.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Long labels shrink from 15sp down to 10sp in 0.25sp steps before being cut off with an
        // ellipsis on one line.
        Text(
            text = name,
            modifier = Modifier.weight(1f),
            color = colorResource(2131099847),
            autoSize = TextAutoSize.StepBased(10.sp, 15.sp, 0.25.sp),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = TextStyle.stepperLabel
        )
        Row(
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Minus
            Box(
                modifier = Modifier
                    .size(32.dp)
                    .background(colorResource(2131099736), CircleShape)
                    .noRippleClickable {
                        // Example with step 5 and minValue 1: "3" becomes "1" after coerceAtLeast,
                        // not "-2"; "1" is already at the minimum and sends nothing. An empty or
                        // unparseable value starts from defaultValue.
                        val current = value.toIntOrNull() ?: defaultValue
                        if (current > minValue) {
                            onValueChange((current - step).coerceAtLeast(minValue).toString(), true)
                        }
                    },
                contentAlignment = Alignment.Center
            ) {
                // The minus icon is drawn in the second colour once the value reaches minValue,
                // matching the point where a tap stops doing anything.
                val minusColor = if ((value.toIntOrNull() ?: defaultValue) > minValue) {
                    colorResource(2131099847)
                } else {
                    colorResource(2131100104)
                }
                Image(
                    painter = painterResource(2131232695),
                    contentDescription = "Minus",
                    colorFilter = ColorFilter.tint(minusColor)
                )
            }

            // Keystrokes are passed through unclamped, so out-of-range values like "0" or "1500"
            // can show while typing.
            labeledTextField(
                modifier = Modifier.width(110.dp),
                value = value,
                onValueChange = {
                    isTyping = true
                    onValueChange(it, false)
                },
                onFocusChange = { focused ->
                    // Clamp typed values once editing ends
                    if (!focused && isTyping) {
                        isTyping = false
                        // Clamps the value from the latest composition: with range 1 to 999,
                        // "1500" becomes "999", "0" becomes "1", and an empty field becomes
                        // defaultValue clamped into range.
                        val number = (value.toIntOrNull() ?: defaultValue).coerceIn(minValue, maxValue)
                        onValueChange(number.toString(), true)
                    }
                },
                imeAction = ImeAction.Done,
                keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() }),
                textStyle = TextStyle.stepperValue,
                textAlign = TextAlign.Center,
                isNumber = true,
                suffix = suffix
            )

            // Plus
            Box(
                modifier = Modifier
                    .size(32.dp)
                    .background(colorResource(2131099736), CircleShape)
                    .noRippleClickable {
                        // Example with step 5 and maxValue 999: "997" becomes "999" after
                        // coerceAtMost; "999" sends nothing.
                        val current = value.toIntOrNull() ?: defaultValue
                        if (current < maxValue) {
                            onValueChange((current + step).coerceAtMost(maxValue).toString(), true)
                        }
                    },
                contentAlignment = Alignment.Center
            ) {
                // The plus icon uses the second colour once the value reaches maxValue.
                val plusColor = if ((value.toIntOrNull() ?: defaultValue) < maxValue) {
                    colorResource(2131099847)
                } else {
                    colorResource(2131100104)
                }
                Image(
                    painter = painterResource(2131232801),
                    contentDescription = "Plus",
                    modifier = Modifier.size(20.dp),
                    colorFilter = ColorFilter.tint(plusColor)
                )
            }
        }
    }
}

/**
 * Single row of four nutrition values, energy then protein, carbs and fat, each shown as a rounded
 * whole number with its unit over a lower-cased title, separated by thin dividers. Energy is
 * converted to kJ when the state asks for kJ.
 */
@Composable
fun nutritionFacts(
    state: CreateRecipeUIState
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        val isKj = state.isKJ
        val energyUnit = if (isKj) "kJ" else "kcal"
        val nutrition = state.nutritionLabel
        val calories = nutrition.calories
        // The label holds calories, and kJ is derived through AppUtils.kcalToKj only for display;
        // the title switches between "kJ" and "kcal" to match.
        val energy = if (isKj) AppUtils.kcalToKj(calories) else calories

        // Values are rounded with roundToInt, where a tie rounds up: 12.5 g shows as 13 g and 12.4
        // g as 12 g. Energy has an empty unit because its title already names the unit, so its
        // value text ends in a trailing space.
        val items = listOf(
            NutritionItem(energyUnit, energy.roundToInt().toString(), ""),
            NutritionItem(
                stringResource(2132021055).lowercase(Locale.ROOT),
                nutrition.proteins.roundToInt().toString(),
                "g"
            ),
            NutritionItem(
                stringResource(2132017615).lowercase(Locale.ROOT),
                nutrition.carbs.roundToInt().toString(),
                "g"
            ),
            NutritionItem(
                stringResource(2132018738).lowercase(Locale.ROOT),
                nutrition.fats.roundToInt().toString(),
                "g"
            )
        )
        // Each entry is a fixed 60dp column, so with three 1dp dividers and 14dp side padding each
        // the row is about 411dp wide, and the value and title auto-size down to fit their column.
        items.forEachIndexed { index, item ->
            Column(
                modifier = Modifier.width(60.dp),
                verticalArrangement = Arrangement.spacedBy(2.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Value + unit on top
                Text(
                    text = "${item.value} ${item.unit}",
                    color = colorResource(2131099847),
                    autoSize = TextAutoSize.StepBased(8.sp, 16.sp),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = TextStyle.nutritionValue
                )
                // Title below
                Text(
                    text = item.title,
                    color = colorResource(2131100106),
                    autoSize = TextAutoSize.StepBased(6.sp, 13.sp),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = TextStyle.nutritionLabel
                )
            }
            // A divider follows every item except the last, giving three dividers for the four
            // items.
            if (index < items.lastIndex) {
                Spacer(
                    Modifier
                        .padding(horizontal = 14.dp)
                        .height(36.dp)
                        .width(1.dp)
                        .background(colorResource(2131100096), RectangleShape)
                )
            }
        }
    }
}

/** The names other files call this file's composables by. */
object RecipeComposables {
    /**
     * The calls inside these methods use the package-qualified name because, inside the object, an
     * unqualified call with the same name resolves to the member itself and would recurse;
     * qualifying it reaches the top-level function with the same arguments.
     */
    @Composable
    fun scalingPopup(
        expanded: Boolean,
        isEnabled: Boolean,
        iconBounds: Rect,
        onDismiss: () -> Unit,
        onAction: () -> Unit,
        actionCode: () -> Unit,
        arg: Boolean,
        onDelete: () -> Unit
    ) {
        app.recipe.ui.scalingPopup(expanded, isEnabled, iconBounds, onDismiss, onAction, actionCode, arg, onDelete)
    }

    @Composable
    fun recipeLoadingPlaceholder(onClose: () -> Unit) {
        app.recipe.ui.recipeLoadingPlaceholder(onClose)
    }

    @Composable
    fun recipeContent(
        state: CreateRecipeUIState,
        recipe: Recipe,
        onRecipesChange: (String) -> Unit,
        onstartingAdd: () -> Unit,
        onCookingStepsChange: (Int, Int) -> Unit,
        newSelectedFoods: () -> Unit,
        onAddRemoveIngredient: () -> Unit,
        onEditIngredient: () -> Unit,
        onSaveFood: (Food) -> Unit,
        dismiss: () -> Unit,
        onChangeServings: () -> Unit,
        onDeleteRecipe: () -> Unit,
        onUpdateRecipe: (Food) -> Unit,
        recipes: () -> Unit
    ) {
        app.recipe.ui.recipeContent(
            state, recipe, onRecipesChange, onstartingAdd, onCookingStepsChange, newSelectedFoods,
            onAddRemoveIngredient, onEditIngredient, onSaveFood, dismiss, onChangeServings,
            onDeleteRecipe, onUpdateRecipe, recipes,
        )
    }
}
