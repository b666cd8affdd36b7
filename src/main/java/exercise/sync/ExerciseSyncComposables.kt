/*
 * Shows the exercise sync sheet and its card. ExerciseSyncContent collects the view model's
 * exercise sync UI state and builds an ExerciseSyncContentState from it each time the synced
 * exercise changes. Once loading is over, it opens a modal bottom sheet that holds
 * ExerciseSyncCard. The card is stateless: it draws the exercise icon, name and minutes, a
 * calories field, an optional modify link, an optional delete button and a confirm button. Every
 * edit and tap goes back to the view model as a callback, and the card redraws from the state the
 * view model emits in return.
 */
package exercise.sync

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.ui.buttons.AppButton as SurfaceButton
import com.facebook.appevents.j_2
import format.formatDecimals
import androidx.compose.foundation.text.BasicTextField
import modifiers.clickAction
import modifiers.debouncedClickAction
import app.plan.PlanViewModel
import sheet.DeletableState
import app.nutrition.ui.TertiaryButtonTheme
import app.ui.util.ComposeHelpers
import theme.bodyAutoSize
import app.ui.theme.bodyTextStyle
import theme.inputTextStyle
import theme.linkTextStyle
import theme.titleAutoSize
import theme.titleTextStyle
import transformations.SuffixTransformation
import app.utils.AppUtils

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ExerciseSyncContent(
    viewModel: PlanViewModel,
) {
    // skipPartiallyExpanded = true makes the sheet open straight to full height, with no half-open
    // stop.
    val modalSheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true,
    )
    // The flow is collected only while the lifecycle is at least STARTED, and the state can be
    // null before anything is emitted.
    val uiState by viewModel.exerciseSyncUiState.collectAsStateWithLifecycle()
    // Stays null until the effect below first sets it, and the card draws nothing while it is
    // null.
    val contentState: MutableState<ExerciseSyncContentState?> = remember { mutableStateOf(null) }

    val sheetContent = uiState?.exercise
    // rebuild the card content whenever the synced exercise changes
    LaunchedEffect(sheetContent) {
        // The effect is keyed on the exercise alone, so changes to caloriesText or isLoading do
        // not rebuild the content. It reads uiState as it was when the effect launched.
        contentState.value = uiState?.let { viewModel.buildExerciseSyncContentState(it) }
    }
    // The sheet stays hidden while there is no UI state or its state is TertiaryButtonTheme. A
    // null state does not count as loading here, and the card then gets TertiaryButtonTheme as its
    // fallback detail state.
    val isLoading = uiState?.state == TertiaryButtonTheme || uiState == null

    // show exercise details
    if (!isLoading) {
        // Dismissing by swipe or outside tap calls backPress(false), while the close icon calls
        // backPress() with no argument. The top padding keeps the sheet below the status bar, and
        // the zero contentWindowInsets stop the sheet from adding insets of its own.
        ModalBottomSheet(
            onDismissRequest = {
                viewModel.backPress(false)
            },
            modifier = Modifier
                .padding(top = WindowInsets.statusBars.asPaddingValues().calculateTopPadding())
                .imePadding(),
            sheetState = modalSheetState,
            containerColor = colorResource(2131099739),
            dragHandle = null,
            contentWindowInsets = { WindowInsets(0, 0, 0, 0) },
        ) {
            ExerciseSyncCard(
                contentState = contentState.value,
                caloriesText = uiState?.caloriesText.orEmpty(),
                isLoading = uiState?.isLoading ?: false,
                detailState = uiState?.state ?: TertiaryButtonTheme,
                onClose = {
                    viewModel.backPress()
                },
                onCaloriesChange = { viewModel.onExerciseSyncCaloriesChange(it) },
                onConfirm = { viewModel.saveExerciseSync() },
                onDelete = { viewModel.deleteExerciseSync() },
                onModify = { viewModel.modifyExerciseSync() },
            )
        }
    }
}

/**
 * Returns early, drawing nothing, when contentState is null. All values come in as arguments and
 * all actions leave as callbacks.
 */
@Composable
fun ExerciseSyncCard(
    contentState: ExerciseSyncContentState?,
    caloriesText: String,
    isLoading: Boolean,
    detailState: ComposeHelpers,
    onClose: () -> Unit,
    onCaloriesChange: (String) -> Unit,
    onConfirm: () -> Unit,
    onDelete: () -> Unit,
    onModify: () -> Unit,
) {
    if (contentState == null) return

    // Keyed on minutes, so the text is formatted again only when the minutes value changes.
    val minutesText = remember(contentState.minutes) { contentState.minutes.formatDecimals(3) }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 18.dp, top = 16.dp, end = 18.dp),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) gives the icon-and-name row all the width left over after the 8 dp spacer
            // and the 36 dp close box, so the close button never gets squeezed.
            Row(
                modifier = Modifier.weight(1f),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Image(
                    painter = painterResource(contentState.exerciseDrawableId),
                    contentDescription = "Exercise Icon",
                    modifier = Modifier.size(32.dp),
                )
                // Its own weight lets a long name wrap to at most 5 lines and then end in an
                // ellipsis, rather than pushing the icon aside.
                Text(
                    text = contentState.exerciseName,
                    modifier = Modifier.weight(1f),
                    color = colorResource(2131099847),
                    autoSize = titleAutoSize(),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 5,
                    style = titleTextStyle(),
                )
            }
            Spacer(Modifier.width(8.dp))
            Box(
                modifier = Modifier
                    .size(36.dp)
                    .clickAction { onClose() },
                contentAlignment = Alignment.Center,
            ) {
                Image(
                    painter = painterResource(2131232451),
                    contentDescription = "Close",
                    modifier = Modifier.size(36.dp),
                    colorFilter = ColorFilter.tint(colorResource(2131099847)),
                )
            }
        }
        Spacer(Modifier.height(20.dp))
        // Builds one line from a label, the formatted minutes and "min", and cuts it off with an
        // ellipsis if it overflows.
        Text(
            text = "${stringResource(2132017564)} $minutesText min",
            color = colorResource(2131099847),
            autoSize = bodyAutoSize(),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = bodyTextStyle(),
        )
        Spacer(Modifier.height(8.dp))
        // The field shows caloriesText exactly as given and sends each edit to onCaloriesChange.
        // Typing therefore shows up only after the caller passes back the new text. The suffix is
        // "kJ" or "kcal", chosen by isKJ.
        BasicTextField(
            value = caloriesText,
            onValueChange = onCaloriesChange,
            modifier = Modifier
                .fillMaxWidth()
                .background(colorResource(2131101697), RoundedCornerShape(20.dp))
                .border(0.5.dp, colorResource(2131100413), RoundedCornerShape(20.dp))
                .padding(horizontal = 20.dp, vertical = 16.dp),
            maxLines = 1,
            textStyle = inputTextStyle().copy(color = colorResource(2131099847)),
            visualTransformation = SuffixTransformation(if (contentState.isKJ) "kJ" else "kcal", true),
            decorationBox = TextFieldDecorator,
        )
        // Only modified exercises get the link. The 800 ms debounce keeps quick repeated taps from
        // firing onModify more than once.
        if (contentState.isModifiedExercise) {
            Spacer(Modifier.height(12.dp))
            BasicText(
                text = stringResource(2132021334),
                modifier = Modifier.debouncedClickAction(800L) { onModify() },
                style = linkTextStyle().copy(
                    color = colorResource(2131102154),
                    textDecoration = TextDecoration.Underline,
                ),
            )
        }
        Spacer(Modifier.height(36.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The round delete button appears only when detailState is DeletableState. Otherwise
            // the confirm button fills the whole row.
            if (detailState is DeletableState) {
                Box(
                    modifier = Modifier
                        .size(50.dp)
                        .background(colorResource(2131100333), CircleShape)
                        .clickAction { onDelete() },
                    contentAlignment = Alignment.Center,
                ) {
                    Image(
                        painter = painterResource(2131232986),
                        contentDescription = "Delete",
                        colorFilter = ColorFilter.tint(colorResource(2131101771)),
                    )
                }
            }
            // Disabled while saving or when the parsed calories equal 0.0. For example, "0"
            // disables it and "250" enables it.
            SurfaceButton(
                modifier = Modifier.weight(1f),
                enabled = !isLoading && AppUtils.parseDouble(caloriesText) != 0.0,
                text = stringResource(2132021400),
                cornerRadius = 100.dp,
                onClick = { onConfirm() },
            )
        }
    }
}
