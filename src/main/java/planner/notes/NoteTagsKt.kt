/*
 * Renders the note editor as a full-height modal bottom sheet driven by the UI state flow of
 * PlanViewModel. NoteTagsSheet collects that state and opens the sheet whenever the mode leaves
 * NoteSheetClosed. It sends user actions back out through the saver, action and event handlers it
 * receives. RecordDetails lays out the date title, note field, character counter, tag chips and a
 * floating save button from the NotesUIState passed in. TagFlowRow picks which chips to show and
 * NoteTagChip draws each one; neither holds state, so a tap changes what is shown only after the
 * event handler updates the view model and new state flows back down.
 */
@file:JvmName("NoteTagsKt")

package planner.notes

import app.utils.AppUtils
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonColors
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dalrivo.technologies.Draleto.refactor.core.bases.todayStartMillis
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.planner.dataclass.notes.DEFAULT_TAGS
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.planner.dataclass.notes.NoteTag
import app.plan.PlanViewModel
import app.plan.DailyRecordSaver
import app.actions.PlanActionHandler
import app.actions.PlanEventHandler
import components.header.SheetHeader
import components.icons.HeaderIcon
import app.ui.dialogs.ConfirmationDialog
import kotlinx.coroutines.launch
import theme.AppTextStyles
import modifiers.noRippleClickable as clickableWithoutRipple
import ui.utils.fixedSp
import ui.utils.tokenTypeName
import java.util.Calendar
import java.util.Date
import app.weight.data.DateUtils
import androidx.compose.ui.unit.sp

/**
 * Hosts the editor sheet and its delete confirmation; the only state kept here is whether that
 * dialog is showing.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun NoteTagsSheet(
    planViewModel: PlanViewModel,
    recentTags: List<NoteTag>,
    language: String,
    dailyRecordSaver: DailyRecordSaver,
    eventHandler: PlanEventHandler,
    actionHandler: PlanActionHandler,
    onSaveRecord: DailyRecordSaver,
) {
    // Collection is lifecycle-aware, so updates pause while the lifecycle is below STARTED; every
    // lambda below captures the value from the latest composition.
    val uiState by planViewModel.uiStateFlow.collectAsStateWithLifecycle()
    val scope = rememberCoroutineScope()
    // With skipPartiallyExpanded the sheet opens straight to full height, and hide() goes directly
    // to hidden.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    var showDeleteDialog by remember { mutableStateOf(false) }

    // Re-runs on each mode change; any mode other than NoteSheetClosed animates the sheet open,
    // while closing is left to the hide() calls and the dismiss handler below.
    LaunchedEffect(uiState.mode) {
        if (uiState.mode != NoteSheetClosed) {
            sheetState.show()
        }
    }

    // The sheet and the delete dialog exist only while a mode is active and a daily record is
    // loaded; if the record turns null, the sheet leaves composition without a hide animation.
    if (uiState.mode != NoteSheetClosed && uiState.dailyRecord != null) {
        // Dismissing by swipe or outside tap runs the saver and then the action handler, in that
        // order, inside one coroutine.
        ModalBottomSheet(
            onDismissRequest = {
                scope.launch {
                    dailyRecordSaver(uiState)
                    actionHandler(uiState)
                }
            },
            modifier = Modifier.padding(
                top = WindowInsets.statusBars.asPaddingValues().calculateTopPadding()
            ),
            sheetState = sheetState,
            containerColor = colorResource(2131099739),
            dragHandle = null,
            contentWindowInsets = { WindowInsets(0, 0, 0, 0) },
        ) {
            // uiState is a delegated property, so the null check above gives no smart cast and let
            // checks it again. Back, save and delete-confirm each hide the sheet first and run
            // their handler from invokeOnCompletion, which also fires if the hide coroutine is
            // cancelled, so the handler still runs when the animation is cut short.
            uiState.dailyRecord?.let { record ->
                RecordDetails(
                    uiState = uiState,
                    record = record,
                    language = language,
                    tags = recentTags,
                    onBack = {
                        scope.launch { sheetState.hide() }
                            .invokeOnCompletion { actionHandler(uiState) }
                    },
                    onDelete = { showDeleteDialog = true },
                    onSave = {
                        scope.launch { sheetState.hide() }
                            .invokeOnCompletion { dailyRecordSaver(uiState) }
                    },
                    onNoteChange = { text -> eventHandler(text) },
                    onAddTags = { eventHandler(uiState) },
                    onTagClick = { tag -> eventHandler(tag) },
                )
            }
        }

        // Confirming clears the flag, then hides the sheet and calls the action handler once
        // hiding finishes; both dismiss paths only clear the flag.
        if (showDeleteDialog) {
            ConfirmationDialog(
                title = stringResource(2132018241),
                message = stringResource(2132022064),
                confirmText = stringResource(2132018240),
                dismissText = stringResource(2132017596),
                onConfirm = {
                    showDeleteDialog = false
                    scope.launch { sheetState.hide() }
                        .invokeOnCompletion { actionHandler(uiState) }
                },
                onDismiss = { showDeleteDialog = false },
                onDismissRequest = { showDeleteDialog = false },
                confirmColor = colorResource(2131101771),
                dismissColor = colorResource(2131102123),
            )
        }
    }
}

/**
 * Draws the sheet body from uiState plus the caller's recent tags, uses record only for its
 * registration date, and reports every edit through the callbacks.
 */
@Composable
fun RecordDetails(
    uiState: NotesUIState,
    record: DailyRecord,
    language: String,
    tags: List<NoteTag>,
    onBack: () -> Unit,
    onDelete: () -> Unit,
    onSave: () -> Unit,
    onNoteChange: (String) -> Unit,
    onAddTags: () -> Unit,
    onTagClick: (NoteTag) -> Unit,
) {
    val context = LocalContext.current
    val focusRequester = remember { FocusRequester() }

    // Keyed on Unit, so this runs once when the details first compose, after the focus requester
    // has been attached to the text field. A note in any mode other than NoteSelection gets text
    // focus at once, while a selected note opens unfocused.
    LaunchedEffect(Unit) {
        if (uiState.mode !is NoteSelection) {
            focusRequester.requestFocus()
        }
    }

    Box(modifier = Modifier.fillMaxSize()) {
        Column(modifier = Modifier.fillMaxSize()) {
            Spacer(modifier = Modifier.height(16.dp))
            val headerTitle = stringResource(2132017252)
            // The trash icon and its delete action appear only in NoteSelection mode; in any other
            // mode the header shows HeaderIcon.EMPTY and taps on it do nothing.
            SheetHeader(
                icon = if (uiState.mode is NoteSelection) HeaderIcon.TRASH else HeaderIcon.EMPTY,
                onBack = onBack,
                onIconClick = {
                    if (uiState.mode is NoteSelection) {
                        onDelete()
                    }
                },
                title = headerTitle,
                horizontalPadding = 18.dp,
                fontRes = 2131296259,
                fontSize = 18.sp,
            )
            Spacer(modifier = Modifier.height(16.dp))
            // weight(1f) gives this scrolling area all the height left under the header, so the
            // floating save button overlays its bottom instead of pushing it up.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = 18.dp)
            ) {
                // Title is "<relative day>, <Month> <day>" for today, tomorrow and yesterday, else "<Month> <day>"
                val calendar = Calendar.getInstance()
                calendar.time = record.registrationDate
                // Calendar.MONTH is zero-based, so a March date yields 2 before it is passed to
                // tokenTypeName.
                val month = calendar.get(Calendar.MONTH)
                val dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH)
                val monthName = AppUtils.toTitleCase(tokenTypeName(month, context))
                val today = todayStartMillis()
                // Cutting to start of day lets a record stamped at 15:30 match today. This depends
                // on todayStartMillis and DateUtils.startOfDay giving the same millisecond for the
                // same day.
                val recordDay = DateUtils.startOfDay(calendar.time).time
                // Branches are tried in order and the first equal one wins; the tomorrow and
                // yesterday bounds are recomputed from the current time on each recomposition, so
                // a record from the day before today takes the third prefix.
                val titleDate = when (recordDay) {
                    today -> "${context.getString(2132022159)}, $monthName $dayOfMonth"
                    DateUtils.startOfDay(DateUtils.addDays(1, Date())).time ->
                        "${context.getString(2132022163)}, $monthName $dayOfMonth"
                    DateUtils.startOfDay(DateUtils.addDays(-1, Date())).time ->
                        "${context.getString(2132022685)}, $monthName $dayOfMonth"
                    else -> "$monthName $dayOfMonth"
                }
                Text(
                    text = titleDate,
                    color = colorResource(2131099847),
                    style = AppTextStyles.headerStyle(),
                )
                Spacer(modifier = Modifier.height(16.dp))
                BasicTextField(
                    value = uiState.noteBody,
                    onValueChange = onNoteChange,
                    modifier = com.bumptech.glide.d_2.t(
                        Modifier
                            .fillMaxWidth()
                            .focusRequester(focusRequester)
                    ),
                    textStyle = AppTextStyles.bodyStyle().copy(color = colorResource(2131101994)),
                    cursorBrush = SolidColor(colorResource(2131102153)),
                    decorationBox = { innerTextField ->
                        Box(modifier = Modifier.fillMaxWidth()) {
                            innerTextField()
                        }
                    },
                )
                // String.length counts UTF-16 units, so "Hi!" shows 3 and an emoji outside the
                // basic plane adds 2; the counter animates out when the body is empty.
                AnimatedVisibility(visible = uiState.noteBody.isNotEmpty()) {
                    Text(
                        text = uiState.noteBody.length.toString(),
                        style = AppTextStyles.labelStyle(),
                    )
                }
                Spacer(modifier = Modifier.height(66.dp))
                // Selected tags come from uiState and recent ones from the caller; a chip tap is
                // only reported upward, so its selected look changes once new state arrives.
                TagFlowRow(
                    modifier = Modifier.padding(vertical = 8.dp),
                    tags = uiState.tags,
                    recentTags = tags,
                    onAddTags = onAddTags,
                    onSelect = onTagClick,
                )
                // Leaves 100dp under the tags, more than the 78dp the save button takes with its
                // 18dp padding, so the last row can scroll clear of it.
                Spacer(modifier = Modifier.height(100.dp))
            }
        }

        // Save is enabled when there is any text or at least one tag: an empty body with one tag
        // can be saved, but an empty body with no tags cannot.
        val canSave = uiState.noteBody.isNotEmpty() || uiState.tags.isNotEmpty()
        IconButton(
            onClick = onSave,
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .padding(18.dp)
                .size(60.dp),
            enabled = canSave,
            colors = IconButtonColors(
                containerColor = colorResource(2131102150),
                contentColor = colorResource(2131099846),
                disabledContainerColor = colorResource(2131099708),
                disabledContentColor = colorResource(2131102022),
            ),
            shape = CircleShape,
        ) {
            // Shows Check in NoteSelection mode and Add in any other mode.
            Icon(
                imageVector = if (uiState.mode is NoteSelection) Icons.Default.Check else Icons.Default.Add,
                contentDescription = null,
            )
        }
    }
}

/**
 * Draws one pill-shaped tag. selected changes only the fill and border colours, and enabled
 * changes only how the text is sized; the click handler is attached either way, so taps are always
 * accepted.
 */
@Composable
fun NoteTagChip(
    modifier: Modifier = Modifier,
    tag: NoteTag,
    color: androidx.compose.ui.graphics.Color = colorResource(2131101986),
    onClick: () -> Unit,
    selected: Boolean = false,
    enabled: Boolean = false,
) {
    val backgroundColor = if (selected) colorResource(2131101987) else color
    val borderColor = if (selected) colorResource(2131101989) else colorResource(2131101988)
    Row(
        modifier = modifier
            .height(36.dp)
            .background(backgroundColor, RoundedCornerShape(100.dp))
            .border(0.5.dp, borderColor, RoundedCornerShape(100.dp))
            .padding(start = 10.dp, top = 8.dp, end = 12.dp, bottom = 8.dp)
            .clickableWithoutRipple { onClick() },
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Default tags resolve their label from a string resource at display time; any other tag
        // shows its stored title.
        val title = if (tag is NoteTag.DefaultNoteTag) {
            stringResource(id = tag.labelRes)
        } else {
            tag.title
        }
        // When enabled, weight(1f, fill = false) lets the text shrink to the row width and end in
        // an ellipsis; otherwise it keeps its full width and is clipped.
        Text(
            text = "${tag.emoji}  $title",
            modifier = if (enabled) Modifier.weight(1f, fill = false) else Modifier,
            color = colorResource(2131099847),
            overflow = if (enabled) TextOverflow.Ellipsis else TextOverflow.Clip,
            maxLines = 1,
            style = AppTextStyles.labelStyle().copy(fontSize = fixedSp(14)),
        )
    }
}

/**
 * Shows at most six tag chips followed by an add button, wrapping onto new lines as the width runs
 * out.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun TagFlowRow(
    modifier: Modifier,
    tags: List<NoteTag>,
    recentTags: List<NoteTag>,
    onAddTags: () -> Unit,
    onSelect: (NoteTag) -> Unit,
) {
    // distinct keeps the first occurrence by equals and preserves order: selected [A], recent [A,
    // B] and defaults [C, D, E, F, G] give A, B, C, D, E, F.
    val combined = tags + recentTags
    // Selected, then recent, then default tags, without repeats, at most six
    val chips = (combined + NoteTag.DEFAULT_TAGS).distinct().take(6)
    FlowRow(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.Start),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // A chip is marked selected only if it is in tags; when more than six tags are selected,
        // the extra ones are not shown at all.
        chips.forEach { tag ->
            NoteTagChip(
                tag = tag,
                onClick = {
                    onSelect(tag)
                },
                selected = tag in tags,
            )
        }
        // The add button always comes after the chips and does not count toward the six.
        IconButton(onClick = onAddTags) {
            Icon(imageVector = Icons.Default.Add, contentDescription = null)
        }
    }
}
