/*
 * Builds a full-screen bottom sheet where the user picks which nutrients to follow and drags the
 * chosen ones into order. NutritionSearch owns the state. It builds a fixed option list through
 * buildNutrientOption, then turns the selection and the search text into a flat list of section
 * headers, nutrient rows and a trailing spacer, and hands that list to
 * NutritionSearchSheetContent. The content shows either a sectioned reorderable list made of
 * ReorderableNutrientEntry and NutrientRow or, while searching, a flat list of AddNutrientCard
 * rows. Taps and drags change only a local copy of the selection; the view models receive it only
 * when the save button calls onSave, and closing the sheet reports the current entries to the
 * sheet listener.
 */
package app.ui.compose2

import android.content.Context
import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.isImeVisible
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.foundation.text.input.rememberTextFieldState
import androidx.compose.material3.Checkbox
import androidx.compose.material3.DockedSearchBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.ModalBottomSheetProperties
import androidx.compose.material3.SearchBarDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.navigation.NutrientsSheetListener
import app.nutrition.NutritionScoreItem
import app.nutrition.NutritionScoreItems
import app.nutrition.NutritionViewModel
import app.nutrition.progress.ProgressTrackerViewModel as ProgressViewModel
import app.ui.common.AppBackHandler
import app.ui.common.InfoDialog
import app.ui.buttons.AppButton as PrimaryButton
import app.ui.common.TopBar
import app.ui.common.TopBarIcon
import app.ui.dialogs.AppDialog
import app.ui.theme.sectionHeaderTextStyle
import app.util.CountryHelper
import app.viewmodels.NutrientsViewModel
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import java.util.Locale
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import sh.calvin.reorderable.ReorderableItem
import sh.calvin.reorderable.ReorderableLazyListState
import sh.calvin.reorderable.rememberReorderableLazyListState

/**
 * Top search bar backed by a [TextFieldState].
 */
@OptIn(ExperimentalLayoutApi::class, ExperimentalMaterial3Api::class)
@Composable
fun SearchTextField(
    textFieldState: TextFieldState,
    onSearch: (String) -> Unit,
) {
    // Read during composition so the effect below is keyed to it and restarts each time the
    // keyboard shows or hides.
    val imeVisible = WindowInsets.isImeVisible
    val focusManager = LocalFocusManager.current
    // Drops the focus once the keyboard has been closed
    LaunchedEffect(imeVisible) {
        // Only the hide transition acts; when the keyboard opens, the effect does nothing and the
        // field keeps its focus.
        if (!imeVisible) {
            focusManager.clearFocus()
        }
    }
    // The bar is pinned collapsed: both expanded flags are false and the change callbacks ignore
    // requests, so the empty content lambda never shows and the bar works as a plain rounded text
    // field writing into textFieldState.
    DockedSearchBar(
        inputField = {
            SearchBarDefaults.InputField(
                state = textFieldState,
                onSearch = onSearch,
                expanded = false,
                onExpandedChange = {},
            )
        },
        expanded = false,
        onExpandedChange = {},
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp)
            .heightIn(min = 48.dp),
        shape = RoundedCornerShape(percent = 100),
        colors = SearchBarDefaults.colors(
            containerColor = colorResource(2131101729),
            dividerColor = Color.Transparent,
        ),
        tonalElevation = 0.dp,
        shadowElevation = 0.dp,
    ) {}
}

/**
 * One entry of the nutrient list: a reorderable nutrient row, a section header or the bottom spacer.
 */
@Composable
fun LazyItemScope.ReorderableNutrientEntry(
    entry: NutrientListEntry,
    index: Int,
    itemsList: List<NutrientListEntry>,
    reorderableLazyListState: ReorderableLazyListState,
    hapticFeedback: HapticFeedback,
    onAddRemoveNutrient: (NutritionScoreItem, Boolean) -> Unit,
    horizontalPadding: Dp,
) {
    // Entries with an item are nutrient rows; entries without one are either the trailing spacer
    // or a section header, told apart by their key.
    val item = entry.item
    if (item != null) {
        // Dragging is enabled only for selected nutrients, so only rows in the active section can
        // move. The key must equal the key the LazyColumn gives this entry so the reorder state
        // can match them.
        ReorderableItem(
            reorderableLazyListState,
            key = entry.key,
            modifier = Modifier,
            enabled = item.isSelected,
        ) { isDragging ->
            val elevation by animateDpAsState(if (isDragging) 4.dp else 0.dp, label = "elevation")
            // A row is first or last in its group when its neighbour is a header, the spacer or
            // past the list end; getOrNull returns null at index -1 and beyond the end, so both
            // ends count. Example: [SECTION_ACTIVE, A, B, SECTION_VITAMINS] makes A first and B
            // last, so A rounds its top corners and B its bottom ones.
            val isFirst = itemsList.getOrNull(index - 1)?.item == null
            val isLast = itemsList.getOrNull(index + 1)?.item == null
            // The drag handle modifier goes to the inner row, and a long-press haptic fires when a
            // drag starts. The toggle passes the inverse of the current selection, so it adds an
            // unselected nutrient and removes a selected one.
            NutrientRow(
                modifier = Modifier.draggableHandle(
                    onDragStarted = { hapticFeedback.performHapticFeedback(HapticFeedbackType.LongPress) },
                ),
                item = item,
                elevation = elevation,
                shape = RoundedCornerShape(
                    topStart = if (isFirst) 12.dp else 0.dp,
                    topEnd = if (isFirst) 12.dp else 0.dp,
                    bottomEnd = if (isLast) 12.dp else 0.dp,
                    bottomStart = if (isLast) 12.dp else 0.dp,
                ),
                onAddRemoveNutrient = { onAddRemoveNutrient(it.nutritionScoreItem, !it.isSelected) },
                horizontalPadding = horizontalPadding,
            )
        }
    } else {
        val key = entry.key
        // Leaves 160dp at the end of the list so the last rows can scroll clear of the save
        // button, which floats over the list at the bottom of the Box.
        if (key == "SPACER") {
            Spacer(Modifier.height(160.dp))
        } else {
            Column(modifier = Modifier.padding(horizontal = horizontalPadding)) {
                // Header keys are either SECTION_ACTIVE or "SECTION_" plus a NutrientCategory
                // name; an unknown key gives an empty title that still takes the header padding.
                val title = when (key) {
                    "SECTION_ACTIVE" -> stringResource(2132021043)
                    "SECTION_OTHER" -> stringResource(2132021042)
                    "SECTION_VITAMINS" -> stringResource(2132022454)
                    "SECTION_MINERALS" -> stringResource(2132019935)
                    "SECTION_NUTRIENTS_TO_LIMIT" -> stringResource(2132020246)
                    "SECTION_MAIN_NUTRIENTS" -> stringResource(2132019718)
                    else -> ""
                }
                Text(
                    text = title,
                    modifier = Modifier.padding(top = 24.dp, bottom = 12.dp),
                    style = sectionHeaderTextStyle().copy(
                        color = colorResource(2131099951),
                        fontSize = 16.sp,
                    ),
                )
            }
        }
    }
}

/**
 * Card of a nutrient inside the reorderable list; renders nothing without an item.
 */
@Composable
fun NutrientRow(
    modifier: Modifier,
    item: NutrientListItem?,
    elevation: Dp,
    shape: RoundedCornerShape,
    onAddRemoveNutrient: (NutrientListItem) -> Unit,
    horizontalPadding: Dp,
) {
    // A null item draws nothing, not even the padded surface.
    if (item == null) return
    // The surface carries the outer padding, the corner shape and the drag elevation, while the
    // caller's modifier (the drag handle) goes on the inner Row.
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = horizontalPadding),
        shape = shape,
        color = colorResource(2131099841),
        shadowElevation = elevation,
    ) {
        Row(
            modifier = modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                painter = painterResource(item.icon),
                contentDescription = null,
                tint = Color.Unspecified,
            )
            Spacer(modifier = Modifier.width(12.dp))
            Text(text = item.name, modifier = Modifier.weight(1f))
            // The new checked value is ignored and the item is handed back, so the caller decides
            // add or remove from item.isSelected.
            Checkbox(
                checked = item.isSelected,
                onCheckedChange = { onAddRemoveNutrient(item) },
            )
        }
    }
}

/**
 * Content of the nutrient selection sheet: header, search bar, list and save button.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun NutritionSearchSheetContent(
    textFieldState: TextFieldState,
    items: List<NutrientListEntry>,
    lazyListState: LazyListState,
    reorderableLazyListState: ReorderableLazyListState,
    hapticFeedback: HapticFeedback,
    isSearching: Boolean,
    selectedNutrients: List<NutritionScoreItem>,
    initialNutrients: List<NutritionScoreItem>,
    onBack: () -> Unit,
    onSearch: (String) -> Unit,
    onAddRemoveNutrient: (NutritionScoreItem, Boolean) -> Unit,
    onSave: (List<NutritionScoreItem>) -> Unit,
    onClose: () -> Unit,
    onEmptySelection: (Context) -> Unit,
) {
    // Lists compare by content and order, so a reorder alone counts as a change and enables save;
    // for example [A, B] and [B, A] differ.
    val hasChanges = selectedNutrients != initialNutrients
    var isSaveLocked by remember { mutableStateOf(false) }
    var showEmptySelectionWarning by remember { mutableStateOf(false) }
    var showDiscardDialog by remember { mutableStateOf(false) }
    var showInfoDialog by remember { mutableStateOf(false) }
    val context = LocalContext.current
    // With no pending change, or with an empty selection, back closes at once; only a changed,
    // non-empty selection asks first through the discard dialog.
    val onBackPressed: () -> Unit = {
        if (hasChanges && selectedNutrients.isNotEmpty()) {
            showDiscardDialog = true
        } else {
            onBack()
        }
    }
    // The system back and the top bar arrow both go through onBackPressed, so both follow the same
    // discard rule.
    AppBackHandler(onBack = { onBackPressed() })
    // Horizontal offset in pixels, applied to the reorderable list through graphicsLayer to shake
    // it when save is pressed with nothing selected.
    val shakeOffset = remember { Animatable(0f) }
    // After a save press, further presses are ignored until this effect clears the lock 500 ms
    // later. The effect runs again when the flag goes back to false but does nothing then.
    LaunchedEffect(isSaveLocked) {
        if (isSaveLocked) {
            delay(500)
            isSaveLocked = false
        }
    }
    // Set by the save button when the selection is empty. The effect shows the message, jumps the
    // list 16px to the side, springs it back with a high bounce, and clears the flag only after
    // the animation, so a later press can start it again.
    LaunchedEffect(showEmptySelectionWarning) {
        if (showEmptySelectionWarning) {
            onEmptySelection(context)
            shakeOffset.snapTo(16f)
            shakeOffset.animateTo(0f, spring(dampingRatio = Spring.DampingRatioHighBouncy))
            showEmptySelectionWarning = false
        }
    }
    // Dismissing the dialog keeps the sheet open with the edits intact; discarding calls onBack,
    // which closes the sheet without saving.
    if (showDiscardDialog) {
        DiscardChangesDialog(
            onDismiss = { showDiscardDialog = false },
            onDiscard = {
                showDiscardDialog = false
                onBack()
            },
            onDismissRequest = { showDiscardDialog = false },
        )
    }
    if (showInfoDialog) {
        InfoDialog(
            title = stringResource(2132019351),
            description = stringResource(2132017235),
            confirmText = stringResource(2132022289),
            onConfirm = { showInfoDialog = false },
            onDismiss = { showInfoDialog = false },
        )
    }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(2131100393), RectangleShape),
    ) {
        Column(modifier = Modifier.fillMaxSize()) {
            // The sheet is given zero content insets, so the status bar height is added here by
            // hand to keep the top bar below it.
            Spacer(
                modifier = Modifier.height(
                    WindowInsets.statusBars.asPaddingValues().calculateTopPadding()
                )
            )
            TopBar(
                iconType = TopBarIcon.EMPTY,
                onBackClick = { onBackPressed() },
                title = stringResource(2132018339),
                fontRes = 2131296259,
                fontSize = 18.sp,
            )
            SearchTextField(textFieldState = textFieldState, onSearch = onSearch)
            Spacer(modifier = Modifier.height(8.dp))
            // Switches over 200 ms between the flat search results and the sectioned list; both
            // draw from the same entries, which are already filtered by the query.
            Crossfade(
                targetState = isSearching,
                modifier = Modifier
                    .fillMaxSize()
                    .weight(1f),
                animationSpec = tween(200),
                label = "SearchCrossfade",
            ) { searching ->
                if (searching) {
                    // Headers and the spacer have no item and drop out. Results are keyed by item
                    // id, while the sectioned list keys by entry key, where selected rows carry an
                    // ACTIVE_ prefix.
                    val results = items.mapNotNull { it.item }
                    LazyColumn(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(horizontal = 20.dp),
                    ) {
                        itemsIndexed(results, key = { _, item -> item.id }) { index, item ->
                            AddNutrientCard(
                                modifier = Modifier,
                                item = item,
                                onClick = { onAddRemoveNutrient(item.nutritionScoreItem, !item.isSelected) },
                                index = index,
                                isLast = index == results.lastIndex,
                            )
                        }
                    }
                } else {
                    // Only this list gets lazyListState, which the reorder state is built on, so
                    // drag reordering and the shake offset apply only outside search mode.
                    LazyColumn(
                        modifier = Modifier
                            .fillMaxSize()
                            .graphicsLayer { translationX = shakeOffset.value },
                        state = lazyListState,
                    ) {
                        // Selected rows are keyed "ACTIVE_" plus the id and other rows by the
                        // plain id, so a nutrient moving between sections gets a new key and is
                        // treated as a different item.
                        itemsIndexed(items, key = { _, entry -> entry.key }) { index, entry ->
                            ReorderableNutrientEntry(
                                entry = entry,
                                index = index,
                                itemsList = items,
                                reorderableLazyListState = reorderableLazyListState,
                                hapticFeedback = hapticFeedback,
                                onAddRemoveNutrient = onAddRemoveNutrient,
                                horizontalPadding = 20.dp,
                            )
                        }
                    }
                }
            }
        }
        // Keeps the button above the navigation bar, or at least 16dp from the keyboard
        val targetMargin = if (WindowInsets.isImeVisible) {
            // Example: with a 48dp navigation bar the margin is 48dp while the keyboard is open
            // and 64dp when it is closed; with no bar inset both cases give 16dp.
            maxOf(WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding(), 16.dp)
        } else {
            WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding() + 16.dp
        }
        // Animates the margin over 200 ms so the button glides instead of jumping when the
        // keyboard or the insets change.
        val buttonMarginBottom by animateDpAsState(
            targetValue = targetMargin,
            animationSpec = tween(200),
            label = "buttonMarginBottom",
        )
        PrimaryButton(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(start = 20.dp, end = 20.dp, bottom = buttonMarginBottom),
            enabled = hasChanges,
            isLoading = false,
            text = stringResource(2132021403),
            containerColor = colorResource(2131099968),
            onClick = {
                if (!isSaveLocked) {
                    // The lock is taken before either branch, so a double tap within 500 ms runs
                    // at most one save or one warning.
                    isSaveLocked = true
                    // An empty selection is never saved: it vibrates and triggers the shake and
                    // message instead. Otherwise the selection, in its current order, goes to
                    // onSave and then the sheet closes.
                    if (selectedNutrients.isEmpty()) {
                        hapticFeedback.performHapticFeedback(HapticFeedbackType.LongPress)
                        showEmptySelectionWarning = true
                    } else {
                        onSave(selectedNutrients)
                        onClose()
                    }
                }
            },
        )
    }
}

/**
 * Bottom sheet that lets the user pick and reorder the nutrients to follow.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalLayoutApi::class)
@Composable
fun NutritionSearch(
    viewModel: NutrientsViewModel,
    uiState: NutrientSelectorUiState,
    progressViewModel: ProgressViewModel,
    nutritionViewModel: NutritionViewModel,
    sheetListener: NutrientsSheetListener,
    onSearch: (String) -> Unit,
) {
    // Skipping the partial state makes show() expand the sheet fully.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val scope = rememberCoroutineScope()
    val lazyListState = rememberLazyListState()
    val isVisible = uiState.isVisible
    // Visibility is driven by uiState; each change animates the sheet in or out.
    LaunchedEffect(isVisible) {
        if (uiState.isVisible) {
            sheetState.show()
        } else {
            sheetState.hide()
        }
    }
    // While hidden, nothing below is composed, so the state remembered below is dropped and starts
    // fresh the next time the sheet is shown.
    if (!isVisible) return

    val reorderHapticFeedback = com.google.common.reflect.v_2.K()
    var isClosing by remember { mutableStateOf(false) }
    // Local working copy of the selection. It resets to the ui state's list whenever that list or
    // the visibility changes, and each toggle or drag below replaces it with a new list.
    var selectedNutrients by remember(uiState.selectedNutrients, isVisible) {
        mutableStateOf(uiState.selectedNutrients)
    }
    // Baseline compared with the working copy to decide whether there are unsaved changes; it is
    // recomputed only when isVisible changes.
    val initialNutrients = remember(isVisible) {
        if (isVisible) uiState.selectedNutrients else uiState.defaultNutrients
    }
    val textFieldState = rememberTextFieldState()
    var isSaving by remember { mutableStateOf(false) }
    var isSearchMode by remember { mutableStateOf(false) }
    // Goals are read only at save time and passed along with the chosen nutrients.
    val goalsState = viewModel.nutrientGoals.collectAsStateWithLifecycle()
    val userState = viewModel.userState.collectAsStateWithLifecycle()
    val user = userState.value.user

    // Remembered without keys, so it is built once with the user value present at first
    // composition. The build order sets the order within each category: main nutrients, nutrients
    // to limit, vitamins, minerals, then alcohol. Nutrients that buildNutrientOption does not map
    // are dropped by mapNotNull.
    val nutrientOptions = remember {
        buildList {
            addAll(
                NutritionScoreItems.mainNutrients.mapNotNull {
                    buildNutrientOption(it, NutrientCategory.MAIN_NUTRIENTS, user)
                }
            )
            // Sugar is appended to this group and duplicates are removed, so it appears here once
            // even if the group already held it; salt is filtered out of this group.
            val nutrientsToLimit = NutritionScoreItems.nutrientsToLimit.toMutableList()
            nutrientsToLimit.add(NutritionScoreItem.SUGAR)
            addAll(
                nutrientsToLimit.distinct()
                    .filter { it != NutritionScoreItem.SALT }
                    .mapNotNull { buildNutrientOption(it, NutrientCategory.NUTRIENTS_TO_LIMIT, user) }
            )
            // The VITAMINS and MINERALS items are filtered out of their own groups, leaving only
            // the individual vitamins and minerals.
            addAll(
                NutritionScoreItems.vitamins
                    .filter { it != NutritionScoreItem.VITAMINS }
                    .mapNotNull { buildNutrientOption(it, NutrientCategory.VITAMINS, user) }
            )
            addAll(
                NutritionScoreItems.minerals
                    .filter { it != NutritionScoreItem.MINERALS }
                    .mapNotNull { buildNutrientOption(it, NutrientCategory.MINERALS, user) }
            )
            buildNutrientOption(NutritionScoreItem.ALCOHOL, NutrientCategory.OTHER, user)?.let { add(it) }
        }
    }
    // Names are resolved with stringResource, so the search matches the names as displayed.
    // isSelected starts false here and is set when the entries are built.
    val nutrientItems = nutrientOptions.map {
        NutrientListItem(
            it.id,
            it.nutritionScoreItem,
            stringResource(it.nameRes),
            it.iconRes,
            false,
            it.category,
        )
    }
    // derivedStateOf makes this value change only when the text flips between empty and non-empty,
    // not on every keystroke.
    val hasQuery = remember { derivedStateOf { textFieldState.text.isNotEmpty() } }
    val imeVisible = WindowInsets.isImeVisible

    // Rebuilt when the selection or the text changes. Example: with selection [B, A] and an empty
    // query the list is SECTION_ACTIVE, ACTIVE_B, ACTIVE_A, then a header and the unselected items
    // for each category, then SPACER.
    val entries = remember(selectedNutrients, textFieldState.text.toString()) {
        val selected = selectedNutrients
        // The query and the names are both lowercased with the ROOT locale, so matching is a
        // case-insensitive substring test; for example " IRO " becomes "iro".
        val query = textFieldState.text.toString().trim().lowercase(Locale.ROOT)
        val filteredItems = if (query.isNotEmpty()) {
            nutrientItems.filter { it.name.lowercase(Locale.ROOT).contains(query, ignoreCase = false) }
        } else {
            nutrientItems
        }
        val items = filteredItems.map { it.copy(isSelected = selected.contains(it.nutritionScoreItem)) }
        // Selected rows follow the user's order, sorted by their position in the selection list
        // rather than by option order.
        val activeItems = items.filter { it.isSelected }.sortedBy { selected.indexOf(it.nutritionScoreItem) }
        val otherItems = items.filter { !it.isSelected }
        buildList {
            if (activeItems.isNotEmpty()) {
                add(NutrientListEntry("SECTION_ACTIVE", null))
                activeItems.forEach { add(NutrientListEntry("ACTIVE_" + it.id, it)) }
            }
            // Headers follow the declaration order of NutrientCategory, not the order the options
            // were built in; a category with no unselected matches gets no header.
            NutrientCategory.entries.forEach { category ->
                val categoryItems = otherItems.filter { it.category == category }
                if (categoryItems.isNotEmpty()) {
                    add(NutrientListEntry("SECTION_" + category.name, null))
                    categoryItems.forEach { add(NutrientListEntry(it.id, it)) }
                }
            }
            add(NutrientListEntry("SPACER", null))
        }
    }

    // The callback receives the dragged entry and the entry it passes over, and it acts only when
    // both are nutrient rows found in the selection. Example: selection [A, B, C], drag C onto A:
    // fromIndex 2 and toIndex 0, so removeAt(2) then add(0, C) gives [C, A, B]. The new list
    // rebuilds the entries with the moved keys.
    val reorderableLazyListState = rememberReorderableLazyListState(lazyListState) { from, to ->
        val fromNutrient = entries.firstOrNull { it.key == from.key }?.item?.nutritionScoreItem
        val toNutrient = entries.firstOrNull { it.key == to.key }?.item?.nutritionScoreItem
        if (fromNutrient != null && toNutrient != null) {
            selectedNutrients = selectedNutrients.toMutableList().apply {
                val fromIndex = indexOf(fromNutrient)
                val toIndex = indexOf(toNutrient)
                if (fromIndex >= 0 && toIndex >= 0) {
                    add(toIndex, removeAt(fromIndex))
                }
            }
            reorderHapticFeedback.performHapticFeedback()
        }
    }

    val queryNotEmpty = hasQuery.value
    // Search mode is on while there is query text or the keyboard is open, so focusing the field
    // switches to the flat list before any typing. When the query becomes non-empty, the
    // reorderable list also scrolls back to the top.
    LaunchedEffect(queryNotEmpty, imeVisible) {
        isSearchMode = queryNotEmpty || imeVisible
        if (queryNotEmpty) {
            lazyListState.scrollToItem(0)
        }
    }

    // Hides the sheet, and only when the hide coroutine completes reports the entries to the
    // listener; invokeOnCompletion also runs if that coroutine is cancelled. The lambda is
    // recreated on each composition, so it reports the latest entries.
    val onDismiss: () -> Unit = {
        isClosing = true
        scope.launch { sheetState.hide() }.invokeOnCompletion {
            sheetListener.onSheetClosed(entries)
        }
    }

    // Sheet gestures, the drag handle and dismiss on back press are all off, so the sheet closes
    // only through onDismiss: from an outside tap, the back paths in the content, or a save.
    ModalBottomSheet(
        onDismissRequest = { onDismiss() },
        sheetState = sheetState,
        sheetGesturesEnabled = false,
        containerColor = colorResource(2131099788),
        dragHandle = {},
        contentWindowInsets = { WindowInsets(0, 0, 0, 0) },
        properties = ModalBottomSheetProperties(shouldDismissOnBackPress = false),
    ) {
        // Adding uses list plus, so a new nutrient joins the end of the active order; removing
        // uses list minus, which drops its first occurrence.
        NutritionSearchSheetContent(
            textFieldState = textFieldState,
            items = entries,
            lazyListState = lazyListState,
            reorderableLazyListState = reorderableLazyListState,
            hapticFeedback = LocalHapticFeedback.current,
            isSearching = isSearchMode,
            selectedNutrients = selectedNutrients,
            initialNutrients = initialNutrients,
            onBack = onDismiss,
            onSearch = onSearch,
            onAddRemoveNutrient = { nutrient, add ->
                selectedNutrients = if (add) selectedNutrients + nutrient else selectedNutrients - nutrient
            },
            onSave = { nutrients ->
                isSaving = true
                // The new order is saved only when the selection is saved.
                progressViewModel.saveNewOrder(nutrients)
                nutritionViewModel.saveSelectedNutrients(nutrients, goalsState.value)
            },
            onClose = onDismiss,
            onEmptySelection = { context -> nutritionViewModel.showEmptySelectionMessage(context) },
        )
    }
}

/**
 * Row of a search result; only the first and the last row get rounded corners.
 */
@Composable
fun AddNutrientCard(
    modifier: Modifier,
    item: NutrientListItem,
    onClick: () -> Unit,
    index: Int,
    isLast: Boolean,
) {
    // A single result is both first and last, so all its corners are rounded.
    val shape = if (index == 0 && isLast) {
        RoundedCornerShape(12.dp)
    } else if (index == 0) {
        RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp)
    } else if (isLast) {
        RoundedCornerShape(bottomEnd = 12.dp, bottomStart = 12.dp)
    } else {
        RectangleShape
    }
    // Result cards are stacked with no gap, so they read as one block whose outer corners come
    // from the shape chosen above.
    Surface(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = 0.dp),
        shape = shape,
        color = colorResource(2131099841),
    ) {
        // The clickable is applied before the padding, so the whole padded row is tappable. There
        // is no checkbox here; a tap toggles the selection through onClick.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(onClick = onClick)
                .padding(horizontal = 16.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                painter = painterResource(item.icon),
                contentDescription = null,
                tint = Color.Unspecified,
            )
            Spacer(modifier = Modifier.width(12.dp))
            Text(text = item.name, modifier = Modifier.weight(1f))
        }
    }
}

/**
 * Maps a nutrient to its icon and name resources; returns null for nutrients that are not offered.
 */
fun buildNutrientOption(
    nutritionScoreItem: NutritionScoreItem,
    category: NutrientCategory,
    user: User?,
): NutrientOption? {
    // The mapping is keyed by enum ordinal, so adding or reordering NutritionScoreItem constants
    // changes which resources each nutrient gets. Ordinals not listed return null, and that
    // nutrient is left out of the sheet.
    val (iconRes, nameRes) = when (nutritionScoreItem.ordinal) {
        4 -> 2131233026 to 2132018763
        5 -> 2131233025 to 2132021392
        6 -> 2131233025 to 2132022176
        7 -> 2131233037 to 2132017258
        // Ordinals 8 and 9 share one icon and the same country-dependent naming rule.
        8, 9 -> {
            // The name depends on whether the user's country is one of the listed countries
            val name = if (CountryHelper.getCountryCodes().contains(user?.country)) 2132021367 else 2132021686
            2131233035 to name
        }
        10 -> 2131233004 to 2132022443
        11 -> 2131233004 to 2132022450
        12 -> 2131233004 to 2132022451
        13 -> 2131233004 to 2132022452
        14 -> 2131233004 to 2132022453
        15 -> 2131233004 to 2132022444
        16 -> 2131233004 to 2132022446
        17 -> 2131233004 to 2132022447
        18 -> 2131233004 to 2132022448
        19 -> 2131233004 to 2132022449
        20 -> 2131233004 to 2132022445
        21 -> 2131233004 to 2132018890
        27 -> 2131233037 to 2132021829
        31 -> 2131232354 to 2132017277
        32 -> 2131232694 to 2132017530
        33 -> 2131232694 to 2132019445
        34 -> 2131232694 to 2132019716
        35 -> 2131232694 to 2132020803
        36 -> 2131232694 to 2132020940
        37 -> 2131232694 to 2132022716
        38 -> 2131232694 to 2132021472
        39 -> 2131232694 to 2132017914
        40 -> 2131232694 to 2132019774
        else -> return null
    }
    // The enum item's id becomes the option id, which NutritionSearch later uses as the list key
    // and the search-result key.
    return NutrientOption(nutritionScoreItem.id, nutritionScoreItem, iconRes, nameRes, category)
}
