/*
 * Builds the Compose screens of a bottom sheet in which a food is created from photo and barcode
 * scans, along with small parsing and conversion helpers. showRalveVelScreen gets the view models
 * and shows the sheet while the create-food state marks it visible. Through the callbacks of
 * showScanResultLayout it hands edits, scan results and section toggles back to those view models.
 * That layout starts the photo activity with the open*Step helpers, and each result that comes
 * back is pushed up as a state update. The two field composables share one pattern: a label that
 * shrinks on focus or input, numeric filtering, scrolling the focused field into view, and
 * clearing focus when the keyboard hides.
 */
@file:JvmName("FoodScanScreensKt")
@file:OptIn(
    ExperimentalMaterial3Api::class,
    ExperimentalFoundationApi::class,
    ExperimentalLayoutApi::class
)

package app.nutrition.createfood

import alerts.ScanNoticeDialog
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.isImeVisible
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.ModalBottomSheetProperties
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import androidx.hilt.navigation.compose.hiltViewModel
import app.text.format.UnitSuffixFormatter
import com.google.firebase.analytics.FirebaseAnalytics
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.NutrientCloudModel
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.foodScan.FoodScanEstimateResponse
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.ralveVelWithLabel.RalveVelWithPhotoActivity
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.configurePlan.ui.compose.DropDownItem
import dialogs.DiscardScanDialog
import foodscan.FoodScanViewModel
import kotlinx.coroutines.launch
import modifiers.noRippleClickable
import shared.SharedViewModel
import toast.ToastController
import unnamed.bubbleTextStyle
import unnamed.chipTextStyle
import unnamed.inputTextStyle
import unnamed.sectionTitleTextStyle
import modifiers.cardShadow
import utils.findActivity
import app.ralvevel.label.CreateFoodViewModel
import java.util.Locale
import app.utils.AppUtils

/**
 * Draws a speech bubble with a tail whose bottom edge sits at the point where it is placed, so it
 * grows upward. The outer box measures its own height and shifts itself up by that amount. On the
 * first frame the height is still 0, so the bubble appears unshifted until the measured size
 * arrives and the box is placed again.
 */
@Composable
fun showBubbleBottomItem(modifier: Modifier = Modifier, text: String) {
    // Height in pixels from the last onSizeChanged. It is read inside the offset lambda, so a
    // change moves the box during placement and does not recompose the text.
    val bubbleHeight = remember { mutableIntStateOf(0) }
    Box(
        modifier = modifier
            .onSizeChanged { bubbleHeight.intValue = it.height }
            .offset { IntOffset(0, -bubbleHeight.intValue) },
        contentAlignment = Alignment.TopStart
    ) {
        // The 12 dp bottom padding leaves room for the 16.5 dp tail at the bottom start, so the
        // tail overlaps the bubble's lower edge by 4.5 dp, and both share the same tint.
        Box(
            modifier = Modifier
                .padding(bottom = 12.dp)
                .background(colorResource(2131100083), RoundedCornerShape(24.dp))
                .padding(horizontal = 12.dp, vertical = 10.dp)
        ) {
            Text(
                text = text,
                color = colorResource(2131099846),
                textAlign = TextAlign.Center,
                style = bubbleTextStyle()
            )
        }
        // Small tail under the bubble
        Image(
            painter = painterResource(2131231320),
            contentDescription = "Bubble Bottom",
            modifier = Modifier
                .align(Alignment.BottomStart)
                .padding(start = 41.dp)
                .size(16.5.dp),
            colorFilter = ColorFilter.tint(colorResource(2131100083))
        )
    }
}

/**
 * Pill button used as the unit selector with a drop-down arrow and as the optional action chip of
 * showBubbleAnimationCard without one; the caller picks the container color while the text color
 * is fixed.
 */
@Composable
fun showActionChip(modifier: Modifier, text: String, onClick: () -> Unit, showArrow: Boolean, color: Color) {
    Button(
        onClick = onClick,
        modifier = modifier,
        shape = RoundedCornerShape(20.dp),
        colors = ButtonDefaults.buttonColors().copy(containerColor = color),
        contentPadding = PaddingValues(start = 20.dp, top = 10.dp, end = 20.dp, bottom = 10.dp)
    ) {
        Text(text = text, color = colorResource(2131099847), style = chipTextStyle())
        if (showArrow) {
            Icon(imageVector = Icons.Filled.ArrowDropDown, contentDescription = null)
        }
    }
}

/**
 * A 62 dp tappable row whose left text shows title, or subtitle when title is empty, with a 48 dp
 * slot on the right for any composable such as an icon.
 */
@Composable
fun showContentRow(
    modifier: Modifier = Modifier,
    title: String,
    subtitle: String,
    content: @Composable () -> Unit,
    onClick: () -> Unit
) {
    val shape = RoundedCornerShape(20.dp)
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(62.dp)
            .background(colorResource(2131099735), shape)
            .border(0.5.dp, colorResource(2131100084), shape)
            .noRippleClickable { onClick() },
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Emptiness picks the text while blankness picks the color, so a title of only spaces is
        // shown as it is but in the same muted color as the subtitle fallback.
        Text(
            text = if (title.isNotEmpty()) title else subtitle,
            modifier = Modifier.padding(start = 16.dp),
            color = colorResource(if (title.isBlank()) 2131100090 else 2131099847),
            style = inputTextStyle()
        )
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .width(48.dp),
            contentAlignment = Alignment.Center
        ) {
            content()
        }
    }
}

/**
 * Single-line input with a shrinking label and a unit chip beside it. The caller owns the text and
 * the unit, and this field only reports edits, focus changes and unit picks through its callbacks.
 * Local state covers just focus, the chip width, whether the unit list is open, and the last
 * layout coordinates.
 */
@Composable
fun showFoodInputField(
    modifier: Modifier = Modifier,
    text: String,
    onValueChange: (String) -> Unit,
    onFocusChange: (Boolean) -> Unit,
    label: String,
    suffix: String?,
    placeholder: String? = null,
    showLabel: Boolean = true,
    isRequired: Boolean = true,
    keyboardOptions: KeyboardOptions,
    unit: String,
    unitOptions: List<String>,
    onUnitSelected: (String) -> Unit
) {
    val unitColor = colorResource(2131100086)
    // Set by a chip tap and cleared either after an option is picked or by the last lambda passed
    // below.
    val isUnitMenuExpanded = remember { mutableStateOf(false) }
    // Chip width in pixels from its latest layout, converted back to dp so the call below gets a
    // modifier as wide as the chip.
    val unitChipWidth = remember { mutableIntStateOf(0) }
    val isFocused = remember { mutableStateOf(false) }
    val context = LocalContext.current
    val focusManager = LocalFocusManager.current
    val scope = rememberCoroutineScope()
    val bringIntoViewRequester = remember { BringIntoViewRequester() }
    // Last layout coordinates of the field; null until the first layout, in which case the focus
    // handler skips scrolling.
    val fieldCoordinates = remember { mutableStateOf<LayoutCoordinates?>(null) }
    // s11e5: glide.d_2.Y(dp) was the app's dp-to-px helper (r8-names); the same through LocalDensity.
    val bringIntoViewOffset = with(LocalDensity.current) { 100.dp.toPx() }
    // The label is 16 sp while the field is empty and unfocused, standing in for a hint, and
    // animates to 12 sp over 200 ms once the field is focused or holds text.
    val labelFontSize by animateFloatAsState(
        targetValue = if (!isFocused.value && text.isEmpty()) 16f else 12f,
        animationSpec = tween(200)
    )
    val labelStyle = TextStyle(fontSize = labelFontSize.sp)
    val keyboardType = keyboardOptions.keyboardType
    // Only Number and Decimal keyboards turn on the input filter below; every edit from other
    // keyboard types passes through.
    val isNumeric = keyboardType == KeyboardType.Number || keyboardType == KeyboardType.Decimal
    val shape = RoundedCornerShape(20.dp)

    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(62.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        BasicTextField(
            value = text,
            onValueChange = { newValue ->
                // Numeric keyboards only accept values that parse as a number
                if (!isNumeric || newValue.isEmpty() || newValue.replace(",", ".").toDoubleOrNull() != null) {
                    // The edit is forwarded unchanged, comma included. "1,5" passes because "1.5"
                    // parses, and "" passes so the field can be cleared. "1.2.3" or a lone "-" is
                    // dropped, and the field keeps the caller's old text.
                    onValueChange(newValue)
                }
            },
            modifier = Modifier
                .fillMaxHeight()
                .weight(1f)
                .composed {
                    // Clears focus whenever the keyboard goes from shown to hidden, so closing the
                    // keyboard also ends editing and resets the border, label and suffix. The
                    // effect also runs once on first composition and clears focus if the keyboard
                    // is hidden at that moment.
                    val imeFocusManager = LocalFocusManager.current
                    val isImeVisible = WindowInsets.isImeVisible
                    LaunchedEffect(isImeVisible) {
                        if (!isImeVisible) imeFocusManager.clearFocus()
                    }
                    this
                }
                .onGloballyPositioned { fieldCoordinates.value = it }
                .bringIntoViewRequester(bringIntoViewRequester)
                .onFocusChanged { focusState ->
                    isFocused.value = focusState.isFocused
                    // The local flag and the caller are updated from the same focus event, so the
                    // border, label size and suffix follow the state the caller sees.
                    onFocusChange(focusState.isFocused)
                    if (focusState.isFocused) {
                        scope.launch {
                            val size = fieldCoordinates.value?.size ?: return@launch
                            // The requested rectangle is the field plus 100 dp below it, so a
                            // scrolling parent moves far enough to show that extra space too. At
                            // density 2.75, a 62 dp field asks for about 170.5 px plus 275 px of
                            // height.
                            bringIntoViewRequester.bringIntoView(
                                Rect(0f, 0f, size.width.toFloat(), size.height + bringIntoViewOffset)
                            )
                        }
                    }
                }
                .background(colorResource(2131099735), shape)
                .border(0.5.dp, colorResource(if (isFocused.value) 2131100085 else 2131100084), shape),
            textStyle = inputTextStyle().copy(color = colorResource(2131099847)),
            keyboardOptions = keyboardOptions,
            keyboardActions = KeyboardActions(
                onDone = { focusManager.clearFocus() },
                onNext = { focusManager.moveFocus(FocusDirection.Down) }
            ),
            singleLine = true,
            visualTransformation = if (!isFocused.value && text.isEmpty() || suffix == null) {
                // Suffix formatting is skipped when suffix is null, or when the field is empty and
                // unfocused, so an empty resting field shows nothing after its label. A focused
                // empty field with suffix "g" does use the formatter.
                VisualTransformation.None
            } else {
                UnitSuffixFormatter(suffix, false)
            },
            cursorBrush = SolidColor(colorResource(2131099847)),
            decorationBox = { innerTextField ->
                Column(
                    modifier = Modifier.padding(horizontal = 16.dp),
                    verticalArrangement = Arrangement.Center
                ) {
                    if (showLabel) {
                        Text(text = label, color = colorResource(2131100090), style = labelStyle)
                    }
                    Box {
                        // The placeholder shows only while the field is focused and empty, because
                        // unfocused the enlarged label fills that spot; innerTextField is drawn
                        // over it in the same box.
                        if (text.isEmpty() && isFocused.value && placeholder != null) {
                            Text(text = placeholder, color = colorResource(2131100090), style = inputTextStyle())
                        }
                        innerTextField()
                    }
                }
            }
        )
        Box {
            // The chip shows the current unit with an arrow, and its onGloballyPositioned updates
            // unitChipWidth on each layout.
            showActionChip(
                modifier = Modifier
                    .fillMaxHeight()
                    .padding(vertical = 2.dp)
                    .onGloballyPositioned { unitChipWidth.intValue = it.size.width },
                text = unit,
                onClick = { isUnitMenuExpanded.value = true },
                showArrow = true,
                color = unitColor
            )
            com.bumptech.glide.d_2.d(
                Modifier.width(with(LocalDensity.current) { unitChipWidth.intValue.toDp() }),
                isUnitMenuExpanded.value,
                unitOptions.map { option ->
                    DropDownItem(option, option, false, null, 0, null, { selected ->
                        onUnitSelected(selected)
                        // The list flag is cleared right after onUnitSelected has reported the
                        // picked option.
                        isUnitMenuExpanded.value = false
                    })
                },
                false,
                DpOffset(0.dp, 0.dp),
                unitColor,
                {},
                { isUnitMenuExpanded.value = false }
            )
        }
    }
}

/**
 * Same input as showFoodInputField without the unit chip. It adds an error state, an optional info
 * icon, an optional action chip and a bubble shown above the field while focused. Text and the
 * error flag come from the caller; only focus and layout coordinates are kept here.
 */
@Composable
fun showBubbleAnimationCard(
    modifier: Modifier = Modifier,
    text: String,
    onValueChange: (String) -> Unit,
    onFocusChange: (Boolean) -> Unit,
    hasError: Boolean = false,
    label: String,
    suffix: String? = null,
    placeholder: String? = null,
    showLabel: Boolean = true,
    isRequired: Boolean = true,
    keyboardOptions: KeyboardOptions,
    onInfoClick: (() -> Unit)? = null,
    bubbleText: String = "",
    actionText: String = "",
    onActionClick: (() -> Unit)? = null,
    actionColor: Color = colorResource(2131100086),
    showInfoIcon: Boolean = false
) {
    val isFocused = remember { mutableStateOf(false) }
    val context = LocalContext.current
    val focusManager = LocalFocusManager.current
    val scope = rememberCoroutineScope()
    val bringIntoViewRequester = remember { BringIntoViewRequester() }
    val fieldCoordinates = remember { mutableStateOf<LayoutCoordinates?>(null) }
    // s11e5: glide.d_2.Y(dp) was the app's dp-to-px helper (r8-names); the same through LocalDensity.
    val bringIntoViewOffset = with(LocalDensity.current) { 100.dp.toPx() }
    val labelFontSize by animateFloatAsState(
        targetValue = if (!isFocused.value && text.isEmpty()) 16f else 12f,
        animationSpec = tween(200)
    )
    val labelStyle = TextStyle(fontSize = labelFontSize.sp)
    val keyboardType = keyboardOptions.keyboardType
    val isNumeric = keyboardType == KeyboardType.Number || keyboardType == KeyboardType.Decimal
    val shape = RoundedCornerShape(20.dp)

    // The outer Box lets the bubble overlay the row instead of pushing it down.
    Box {
        Row(
            modifier = modifier
                .fillMaxWidth()
                .height(62.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            BasicTextField(
                value = text,
                onValueChange = { newValue ->
                    // Numeric keyboards only accept values that parse as a number
                    if (!isNumeric || newValue.isEmpty() || newValue.replace(",", ".").toDoubleOrNull() != null) {
                        // Same filter as in showFoodInputField: the raw text, comma included, is
                        // forwarded only when it is empty or numeric after the comma swap.
                        onValueChange(newValue)
                    }
                },
                modifier = com.bumptech.glide.d_2.S(
                    Modifier
                        .fillMaxHeight()
                        .weight(1f)
                        .composed {
                            val imeFocusManager = LocalFocusManager.current
                            val isImeVisible = WindowInsets.isImeVisible
                            LaunchedEffect(isImeVisible) {
                                if (!isImeVisible) imeFocusManager.clearFocus()
                            }
                            this
                        }
                        .onGloballyPositioned { fieldCoordinates.value = it }
                        .bringIntoViewRequester(bringIntoViewRequester)
                        .onFocusChanged { focusState ->
                            isFocused.value = focusState.isFocused
                            onFocusChange(focusState.isFocused)
                            if (focusState.isFocused) {
                                scope.launch {
                                    val size = fieldCoordinates.value?.size ?: return@launch
                                    bringIntoViewRequester.bringIntoView(
                                        Rect(0f, 0f, size.width.toFloat(), size.height + bringIntoViewOffset)
                                    )
                                }
                            }
                        }
                        .background(colorResource(2131099735), shape),
                    hasError,
                    { it }
                ).border(
                    0.5.dp,
                    colorResource(
                        when {
                            // Error wins over focus, so a focused field with an error keeps the
                            // error border.
                            hasError -> 2131100089
                            isFocused.value -> 2131100085
                            else -> 2131100084
                        }
                    ),
                    shape
                ),
                textStyle = inputTextStyle().copy(color = colorResource(2131099847)),
                keyboardOptions = keyboardOptions,
                keyboardActions = KeyboardActions(
                    onDone = { focusManager.clearFocus() },
                    onNext = { focusManager.moveFocus(FocusDirection.Down) }
                ),
                singleLine = true,
                visualTransformation = if (!isFocused.value && text.isEmpty() || suffix == null) {
                    VisualTransformation.None
                } else {
                    UnitSuffixFormatter(suffix, false)
                },
                cursorBrush = SolidColor(colorResource(2131099847)),
                decorationBox = { innerTextField ->
                    Row(
                        modifier = Modifier.padding(horizontal = 16.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Column(
                            modifier = Modifier.weight(1f),
                            verticalArrangement = Arrangement.Center
                        ) {
                            // The label color tracks only hasError, while its size still follows
                            // focus and text; the placeholder ignores the error.
                            if (showLabel) {
                                Text(
                                    text = label,
                                    color = colorResource(if (hasError) 2131100089 else 2131100090),
                                    style = labelStyle
                                )
                            }
                            Box {
                                if (text.isEmpty() && isFocused.value && placeholder != null) {
                                    Text(
                                        text = placeholder,
                                        color = colorResource(2131100090),
                                        style = inputTextStyle()
                                    )
                                }
                                innerTextField()
                            }
                        }
                        // The icon is drawn only when the flag is on and a callback exists, so
                        // passing a callback alone shows nothing.
                        if (showInfoIcon && onInfoClick != null) {
                            Icon(
                                imageVector = Icons.Outlined.Info,
                                contentDescription = null,
                                modifier = Modifier.noRippleClickable { onInfoClick() }
                            )
                        }
                    }
                }
            )
            // The chip needs non-blank text and a callback. If either is missing it is hidden, and
            // the text field takes the whole row through its weight.
            if (!actionText.isBlank() && onActionClick != null) {
                showActionChip(
                    modifier = Modifier
                        .fillMaxHeight()
                        .padding(vertical = 2.dp),
                    text = actionText,
                    onClick = onActionClick,
                    showArrow = false,
                    color = actionColor
                )
            }
        }
        // The bubble is placed at the top start of the outer box, and showBubbleBottomItem lifts
        // it above that point. It shows only while the field is focused with non-blank text, so
        // losing focus, including through the keyboard-hide handler, hides it.
        AnimatedVisibility(
            visible = isFocused.value && !bubbleText.isBlank(),
            label = "BubbleAnimation"
        ) {
            showBubbleBottomItem(text = bubbleText)
        }
    }
}

/**
 * Hosts the create-food bottom sheet. It reads CreateFoodViewModel's state and shows the sheet
 * while isSheetVisible is set. Edits and scan results go to the view models, and leaving the sheet
 * goes through a discard dialog.
 */
@Composable
fun showRalveVelScreen(onBack: () -> Unit, onResult: (Any) -> Unit) {
    val context = LocalContext.current
    val activity = context.findActivity()
    var sharedViewModel: SharedViewModel = hiltViewModel()
    var createFoodViewModel: CreateFoodViewModel = hiltViewModel()
    val foodScanViewModel: FoodScanViewModel = hiltViewModel()
    // Prefer the activity-scoped instances when an activity is available
    if (activity != null) {
        sharedViewModel = hiltViewModel(activity)
        createFoodViewModel = hiltViewModel(activity)
    }
    val userData = sharedViewModel.userData.observeAsState()
    val uiState = createFoodViewModel.uiState.collectAsState()
    val scope = rememberCoroutineScope()
    val dialogScope = rememberCoroutineScope()
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val scrollState = rememberScrollState()
    val toastController = remember { ToastController(scope) }
    val showDiscardDialog = remember { mutableStateOf(false) }
    val showNoticeDialog = remember { mutableStateOf(false) }

    // Values remembered above persist while the sheet is hidden. Everything below leaves
    // composition, so the effects start fresh each time the sheet becomes visible again, running
    // show and onSheetOpened once per opening.
    if (!uiState.value.isSheetVisible) return

    val estimateResponse = foodScanViewModel.estimateResponse.collectAsState()
    LaunchedEffect(Unit) {
        sheetState.show()
    }
    LaunchedEffect(Unit) {
        createFoodViewModel.onSheetOpened(uiState.value)
    }
    // Keyed on both the request id and the status, so a new request that reports an earlier status
    // still reaches the view model.
    LaunchedEffect(uiState.value.scanRequestId, uiState.value.scanStatus) {
        createFoodViewModel.onScanStatusChanged(uiState.value)
    }
    val estimate: FoodScanEstimateResponse? = estimateResponse.value
    // Each distinct non-null estimate is applied once; a null estimate, or the same one on
    // recomposition, does nothing.
    LaunchedEffect(estimate) {
        estimate?.let { createFoodViewModel.applyEstimate(it) }
    }
    // Remembered once, so every confirm callback passes the same scanEvents object.
    val scanEvents = remember { createFoodViewModel.scanEvents }

    // Drag gestures and back press cannot close the sheet. The layout's back action opens the
    // discard dialog, and in this screen closeSheet is reached through that dialog's confirm
    // action or onDismissRequest.
    ModalBottomSheet(
        onDismissRequest = { createFoodViewModel.closeSheet() },
        sheetState = sheetState,
        sheetGesturesEnabled = false,
        containerColor = colorResource(2131099733),
        dragHandle = null,
        properties = ModalBottomSheetProperties(
            isAppearanceLightStatusBars = !isSystemInDarkTheme(),
            isAppearanceLightNavigationBars = !isSystemInDarkTheme(),
            shouldDismissOnBackPress = false
        )
    ) {
        Column(modifier = Modifier.verticalScroll(scrollState)) {
            showScanResultLayout(
                state = uiState.value,
                isEnabled = userData.value != null,
                onStateChange = { createFoodViewModel.updateState(it) },
                onBack = { showDiscardDialog.value = true },
                onNutrientsChange = { createFoodViewModel.updateState(it) },
                onConfirm = { foodScanViewModel.onScanResult(it, scanEvents) },
                onDismiss = { section, expanded -> createFoodViewModel.setSectionExpanded(section, expanded) },
                onCameraClick = { toastController.show(context) },
                onGalleryClick = { section -> showNoticeDialog.value = section >= 0 },
                onBarcodeClick = { canSave -> createFoodViewModel.setCanSave(canSave) },
                onInfoClick = {
                    dialogScope.launch {
                        // hide() suspends until the sheet has animated away, so onResult gets the
                        // state only after the sheet is gone.
                        sheetState.hide()
                        onResult(uiState.value)
                    }
                }
            )
        }
    }
    // Confirming hides the dialog and then closes the sheet; cancelling only hides the dialog.
    DiscardScanDialog(
        showDiscardDialog.value,
        { showDiscardDialog.value = false },
        {
            showDiscardDialog.value = false
            createFoodViewModel.closeSheet()
        }
    )
    ScanNoticeDialog(showNoticeDialog.value, { showNoticeDialog.value = false })
}

/**
 * Turns a nutrient amount into a value relative to the chosen serving unit. Null gives null, and
 * -1 gives 99999.0 for supplements or 0.0 otherwise, both before any division. unitSelected is
 * matched against localized resource strings, so it must be the text for the current locale. For
 * the four listed units, a zero unit returns the value without dividing.
 */
fun convertNutrientValue(
    originalValue: Float?,
    context: Context,
    unit: Double,
    unitSelected: String,
    isSuppliment: Boolean
): Double? {
    originalValue ?: return null
    if (originalValue.toDouble() == -1.0) {
        return if (isSuppliment) 99999.0 else 0.0
    }
    // Worked examples: grams with value 12 and unit 100 give 0.12. Ounces first divide unit by
    // 0.035274, so unit 1.0 gives a divisor near 28.349 and value 56.7 gives about 2.0.
    // Millilitres work like grams, and fluid ounces divide by AppUtils.flOzToMl(unit). Every
    // branch passes its result to AppUtils.roundToDecimals with 3.
    return when (unitSelected) {
        context.getString(R.string.grGr) -> if (unit == 0.0) AppUtils.roundToDecimals(originalValue.toDouble(), 3) else AppUtils.roundToDecimals(originalValue.toDouble() / unit, 3)
        context.getString(R.string.OzOV) -> if (unit == 0.0) AppUtils.roundToDecimals(originalValue.toDouble(), 3) else AppUtils.roundToDecimals(originalValue.toDouble() / (unit / 0.035274), 3)
        context.getString(R.string.mlmL) -> if (unit == 0.0) AppUtils.roundToDecimals(originalValue.toDouble(), 3) else AppUtils.roundToDecimals(originalValue.toDouble() / unit, 3)
        context.getString(R.string.FlOzFO) -> if (unit == 0.0) AppUtils.roundToDecimals(originalValue.toDouble(), 3) else AppUtils.roundToDecimals(originalValue.toDouble() / AppUtils.flOzToMl(unit), 3)
        else -> AppUtils.roundToDecimals(originalValue.toDouble() / unit, 3)
    }
}

/**
 * Lays out the scan result: two top buttons and three expandable sections tied to the name,
 * nutrient and extra expansion flags. It keeps no state of its own. Four launchers bring activity
 * results back, and after them onStateChange(state) pushes the current state up. Whether saving is
 * possible is derived here and reported through onBarcodeClick.
 */
@Composable
fun showScanResultLayout(
    state: CreateFoodScanState,
    isEnabled: Boolean,
    onStateChange: (CreateFoodScanState) -> Unit,
    onBack: () -> Unit,
    onNutrientsChange: (CreateFoodScanState) -> Unit,
    onConfirm: (ActivityResult) -> Unit,
    onDismiss: (Int, Boolean) -> Unit,
    onCameraClick: () -> Unit,
    onGalleryClick: (Int) -> Unit,
    onBarcodeClick: (Boolean) -> Unit,
    onInfoClick: () -> Unit
) {
    val context = LocalContext.current
    val focusManager = LocalFocusManager.current
    val scope = rememberCoroutineScope()
    // Used by the plus button. A successful result goes to onConfirm and then onStateChange; any
    // other result code calls onCameraClick, which the sheet wires to a toast.
    val barcodeLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            onConfirm(result)
            onStateChange(state)
        } else {
            onCameraClick()
        }
    }
    // The name step only pushes state on RESULT_OK, so a cancelled step changes nothing.
    val nameLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) onStateChange(state)
    }
    // Unlike barcodeLauncher, this one forwards every result, cancelled or not, to onConfirm.
    val labelResultLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        onConfirm(result)
        onStateChange(state)
    }
    val nutritionLabelLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) onStateChange(state)
    }

    // Example: name and label scanned, no scan error and every required field filled gives true.
    // If scanError is set, the value stays true only while isErrorDismissed is false.
    val canSave = state.isLabelScanned && state.isNameScanned &&
        (state.scanError == null || !state.isErrorDismissed) && state.hasRequiredFields()
    // Reports the value on first composition and on each change, not on every recomposition.
    LaunchedEffect(canSave) {
        onBarcodeClick(canSave)
    }

    Box(modifier = Modifier.fillMaxSize()) {
        Column(
            modifier = Modifier.padding(start = 18.dp, top = 24.dp, end = 18.dp),
            verticalArrangement = Arrangement.spacedBy(20.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Box(modifier = Modifier.fillMaxWidth()) {
                Column(modifier = Modifier.fillMaxWidth()) {
                    // The plus button shows before anything is scanned and no barcode exists, or
                    // after both scans while required fields are still missing. With only the name
                    // scanned, it is hidden.
                    val showScanOptions = !state.isLabelScanned && !state.isNameScanned && !state.hasBarcode ||
                        state.isLabelScanned && state.isNameScanned && !state.hasRequiredFields()
                    AnimatedVisibility(
                        visible = showScanOptions,
                        enter = EnterTransition.None,
                        exit = ExitTransition.None
                    ) {
                        Button(onClick = { context.openBarcodeScanStep(barcodeLauncher) }) {
                            Icon(imageVector = Icons.Filled.Add, contentDescription = null)
                        }
                    }
                }
                Column(modifier = Modifier.fillMaxWidth()) {
                    AnimatedVisibility(
                        visible = canSave,
                        enter = EnterTransition.None,
                        exit = ExitTransition.None
                    ) {
                        // The check button also needs isEnabled, and its column is stacked over
                        // the plus column in the same box.
                        Button(onClick = { onInfoClick() }, enabled = isEnabled) {
                            Icon(imageVector = Icons.Filled.Check, contentDescription = null)
                        }
                    }
                }
            }
            // zIndex 1 draws this first section above later siblings where they overlap. Indices
            // 0, 1 and 2 identify the sections to onGalleryClick and to onDismiss, which also gets
            // the toggled expansion flag.
            showExpandableSection(
                modifier = Modifier.zIndex(1f),
                title = stringResource(2132017954),
                onClick = {
                    if (state.isNameScanned) onGalleryClick(0) else context.openNameAndBrandStep(nameLauncher)
                },
                enabled = state.isNameScanned,
                expanded = state.isNameSectionExpanded,
                onExpandClick = { onDismiss(0, !state.isNameSectionExpanded) },
                content = {
                    showContentRow(
                        title = "",
                        subtitle = "",
                        content = { Icon(imageVector = Icons.Filled.Add, contentDescription = null) },
                        onClick = {
                            focusManager.clearFocus()
                            scope.launch { context.openBarcodeScanStep(labelResultLauncher) }
                        }
                    )
                }
            )
            // The nutrient and extra sections both depend on isLabelScanned and both open the
            // nutritional-label step; their bodies are empty columns.
            showExpandableSection(
                title = stringResource(2132017955),
                onClick = {
                    if (state.isLabelScanned) onGalleryClick(1) else context.openNutritionalLabelStep(nutritionLabelLauncher)
                },
                enabled = state.isLabelScanned,
                expanded = state.isNutrientSectionExpanded,
                onExpandClick = { onDismiss(1, !state.isNutrientSectionExpanded) },
                content = {
                    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {}
                }
            )
            showExpandableSection(
                title = stringResource(2132017957),
                onClick = {
                    if (state.isLabelScanned) onGalleryClick(2) else context.openNutritionalLabelStep(nutritionLabelLauncher)
                },
                enabled = state.isLabelScanned,
                expanded = state.isExtraSectionExpanded,
                onExpandClick = { onDismiss(2, !state.isExtraSectionExpanded) },
                content = {
                    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {}
                }
            )
        }
    }
}

/**
 * Opens RalveVelWithPhotoActivity at the name-and-brand step, tagged with this sheet as its
 * source; the result arrives through the given launcher.
 */
fun Context.openNameAndBrandStep(launcher: ManagedActivityResultLauncher<Intent, ActivityResult>) {
    val intent = Intent(this, RalveVelWithPhotoActivity::class.java).apply {
        putExtra("CUSTOM_STEP", "STEP_TAKE_NAME_AND_BRAND")
        putExtra("CREATE_FOOD_SOURCE", CREATE_FROM_CREATE_BOTTOM_SHEET)
        putExtra("CREATE_FOOD_COME_FROM", CREATE_FOOD_COME_FROM)
    }
    launcher.launch(intent, null)
}

/**
 * Same as openNameAndBrandStep except for the step value sent in CUSTOM_STEP.
 */
fun Context.openNutritionalLabelStep(launcher: ManagedActivityResultLauncher<Intent, ActivityResult>) {
    val intent = Intent(this, RalveVelWithPhotoActivity::class.java).apply {
        putExtra("CUSTOM_STEP", "STEP_NUTRITIONAL_LABEL")
        putExtra("CREATE_FOOD_SOURCE", CREATE_FROM_CREATE_BOTTOM_SHEET)
        putExtra("CREATE_FOOD_COME_FROM", CREATE_FOOD_COME_FROM)
    }
    launcher.launch(intent, null)
}

/**
 * Card with a header row and an animated body. A tap on the header row calls onExpandClick, and
 * the pill inside it calls onClick; the pill's color and text switch on enabled. Only expanded
 * decides whether content shows, with a 500 ms expand and fade.
 */
@Composable
fun showExpandableSection(
    modifier: Modifier = Modifier,
    title: String,
    onClick: () -> Unit,
    enabled: Boolean,
    expanded: Boolean,
    onExpandClick: () -> Unit,
    content: @Composable () -> Unit
) {
    val cardShape = RoundedCornerShape(32.dp)
    val sectionModifier = modifier.fillMaxWidth()
    Column(
        modifier = (if (!isSystemInDarkTheme()) sectionModifier.then(Modifier.cardShadow(cardShape)) else sectionModifier)
            .background(colorResource(2131099735), cardShape)
            .padding(20.dp)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .noRippleClickable { onExpandClick() },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Row(
                modifier = Modifier.weight(1f),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = title,
                    modifier = Modifier.weight(1f, fill = false),
                    color = colorResource(2131099847),
                    autoSize = TextAutoSize.StepBased(minFontSize = 12.sp, maxFontSize = 15.sp),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = sectionTitleTextStyle()
                )
                Box(
                    modifier = Modifier
                        .background(colorResource(if (!enabled) 2131100082 else 2131099734), RoundedCornerShape(50.dp))
                        .padding(horizontal = 10.dp, vertical = 6.dp)
                        .noRippleClickable { onClick() }
                ) {
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(6.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Icon(
                            painter = painterResource(2131232410),
                            contentDescription = "Auto-Fill",
                            modifier = Modifier.size(16.dp),
                            tint = colorResource(2131100094)
                        )
                        Text(
                            text = stringResource(if (!enabled) 2132017949 else 2132017950),
                            color = colorResource(2131099847),
                            autoSize = TextAutoSize.StepBased(minFontSize = 6.sp, maxFontSize = 14.sp),
                            maxLines = 1,
                            style = chipTextStyle()
                        )
                    }
                }
            }
            // The arrow turns to 270 degrees when expanded and to 90 when collapsed.
            Image(
                painter = painterResource(2131230969),
                contentDescription = if (expanded) "Colapsar" else "Expandir",
                modifier = Modifier.rotate(if (expanded) 270f else 90f),
                colorFilter = ColorFilter.tint(colorResource(2131100095))
            )
        }
        AnimatedVisibility(
            visible = expanded,
            enter = expandVertically(tween(500)) + fadeIn(tween(500)),
            exit = shrinkVertically(tween(500)) + fadeOut(tween(500))
        ) {
            content()
        }
    }
}

/**
 * Opens the photo activity in barcode mode and logs the analytics event on every call before
 * launching.
 */
fun Context.openBarcodeScanStep(launcher: androidx.activity.result.ActivityResultLauncher<Intent>) {
    val intent = Intent(this, RalveVelWithPhotoActivity::class.java).apply {
        putExtra("HAVE_TO_SCAN_BARCODE", true)
        putExtra("CREATE_FOOD_SOURCE", CREATE_FROM_CREATE_BOTTOM_SHEET)
        putExtra("CREATE_FOOD_COME_FROM", CREATE_FOOD_COME_FROM)
    }
    FirebaseAnalytics.getInstance(this).logEvent("createWithPhotoTap", Bundle())
    launcher.launch(intent, null)
}

fun String.toFloatOrNullCompat(): Float? {
    // An empty string gives null; otherwise commas become dots, so "2,5" gives 2.5 and "abc" gives
    // null.
    if (isEmpty()) return null
    return replace(",", ".").toFloatOrNull()
}

fun NutrientCloudModel?.validateIfIsEqualToScannedValue(a: String?, b: String?): Boolean {
    // Joins a and b, so "12" and "g" give "12g", then compares through the one-argument
    // validateIfIsEqualToScannedValue; a null receiver gives false.
    val value = "$a$b"
    return this != null && this.validateIfIsEqualToScannedValue(value)
}

fun isDifferentIgnoreCase(a: String?, b: String?): Boolean {
    // Both sides are trimmed, null counts as "", and lowercasing uses Locale.ROOT so the device
    // language does not change the result. null and " " are not different, and "Apple " and
    // "apple" are not either.
    return a?.trim().orEmpty().lowercase(Locale.ROOT) != b?.trim().orEmpty().lowercase(Locale.ROOT)
}

/**
 * Zero gives an empty string. Any other value is formatted with the device locale's decimal
 * separator, for example a comma in a German locale.
 */
fun Double.formatOneDecimal(): String = if (this == 0.0) "" else "%.3f".format(Locale.getDefault(), this)

fun NutrientInputValue.toValidation(): NutrientCloudModel? {
    // Commas become dots before parsing, and text that does not parse yields no model. A missing
    // source passes an empty type.
    val amount = value.replace(",", ".").toDoubleOrNull() ?: return null
    return NutrientCloudModel(amount, nutrient.id, source?.type ?: "")
}

/**
 * Both values are attached as extras by openNameAndBrandStep, openNutritionalLabelStep and
 * openBarcodeScanStep.
 */
private const val CREATE_FOOD_COME_FROM = "createButton"
private const val CREATE_FROM_CREATE_BOTTOM_SHEET = "CreateFoodBottomSheet"
