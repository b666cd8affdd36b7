/*
 * Shows a plan-configuration bottom sheet where the user reorders nutrition items and switches
 * each one on or off. PlanConfigurationContent owns the remembered lists and flags, opens the
 * sheet, and passes those lists into NutritionSettingsContent, which draws two MealSection blocks.
 * Drags and taps change the shared SnapshotStateLists in place, through the reorder callback and
 * moveOrderItem. Each change sets a dirty flag. On dismiss, updateOrderState pushes the order and
 * the active ids into PlanViewModel, and only after the sheet's hide animation finishes does
 * navigation to the history plan run.
 */
package app.ui.compose2

import icons.HeaderIcon
import app.plan.PlanViewModel
import app.healthconnect.HapticFeedbackGuard
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.ui.Alignment
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Checkbox
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.ModalBottomSheetProperties
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewModelScope
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import sh.calvin.reorderable.ReorderableItem
import sh.calvin.reorderable.rememberReorderableLazyListState
import androidx.activity.result.contract.ActivityResultContracts
import theme.baseTextStyle
import ui.configureplan.ConfigurationPlanViewModel
import app.support.ToastState

/**
 * Holds no state of its own; every list and flag it works on is owned by the caller and passed in.
 */
object MealPlanComposables {

    /**
     * Lays out the header, then an editable section and a non-editable one, with the toast drawn
     * on top. The header's back action is onShowToast, which the sheet wires to its dismiss logic.
     */
    @Composable
    fun NutritionSettingsContent(
        dataNutrition: SnapshotStateList<EditPlanItem>,
        vitaminsMinerals: SnapshotStateList<EditPlanItem>,
        toastState: ToastState,
        aditionalSupplementation: Boolean,
        onShowToast: () -> Unit,
        onDataNutritionEdit: () -> Unit,
        onDataNutritionCheckedChange: (EditPlanItem, Boolean) -> Unit,
        onDataNutritionMoved: (List<EditPlanItem>) -> Unit,
        onVitaminsMineralsCheckedChange: (EditPlanItem, Boolean) -> Unit,
        onVitaminsMineralsMoved: (List<EditPlanItem>) -> Unit,
    ) {
        val context = LocalContext.current
        val haptics = LocalHapticFeedback.current
        // Keyed on context and haptics, so the guard is rebuilt only when one of them changes; one
        // instance is shared by both sections.
        val speedAnimation = remember(context, haptics) { HapticFeedbackGuard(context, haptics) }
        Box(modifier = Modifier.fillMaxSize()) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(colorResource(2131099788))
            ) {
                // Pads by the status-bar height by hand, because the sheet passes zero content
                // insets and the column fills the whole screen.
                Spacer(Modifier.height(WindowInsets.statusBars.asPaddingValues().calculateTopPadding()))
                SettingsHeader(
                    icon = HeaderIcon.EMPTY,
                    onBackClick = onShowToast,
                    title = stringResource(2132018344),
                    fontRes = 2131296259,
                    fontSize = 18.sp,
                )
                Spacer(Modifier.height(12.dp))
                // Only this section has isEditing = true, so only here does the header show the
                // tappable text that calls onDataNutritionEdit.
                MealSection(
                    title = stringResource(2132019879),
                    emptyText = stringResource(2132021532),
                    isEditing = true,
                    editList = dataNutrition,
                    speedAnimation = speedAnimation,
                    onRegister = onDataNutritionCheckedChange,
                    onDelete = onDataNutritionMoved,
                    onConfirmEdit = onDataNutritionEdit,
                    onChangeList = aditionalSupplementation,
                )
                Spacer(Modifier.height(20.dp))
                // Gets a no-op confirm callback, since with isEditing = false its header text is
                // never shown.
                MealSection(
                    title = stringResource(2132020551),
                    emptyText = stringResource(2132021532),
                    isEditing = false,
                    editList = vitaminsMinerals,
                    speedAnimation = speedAnimation,
                    onRegister = onVitaminsMineralsCheckedChange,
                    onDelete = onVitaminsMineralsMoved,
                    onConfirmEdit = {},
                    onChangeList = aditionalSupplementation,
                )
                Spacer(Modifier.height(20.dp))
            }
            // Placed after the Column inside the Box so it draws above the lists. Its bottom
            // padding is the navigation-bar inset plus 25dp, e.g. a 48dp inset gives 73dp.
            ToastHost(
                toastState,
                bottomPadding = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding() + 25.dp,
            )
        }
    }

    /**
     * Composes nothing unless editUiState is visible and user is non-null. When this branch leaves
     * composition, every remembered list and flag below is forgotten, so the next opening starts
     * fresh.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun PlanConfigurationContent(
        planViewModel: PlanViewModel,
        configurationPlanViewModel: ConfigurationPlanViewModel,
        editUiState: LoadingState,
        user: User?,
        dailyRecords: List<Any?>,
        onNavigateToHistoryPlan: () -> Unit,
    ) {
        if (editUiState.isVisible && user != null) {
            val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
            val coroutineScope = rememberCoroutineScope()
            val context = LocalContext.current
            val toastState by planViewModel.toastState.collectAsStateWithLifecycle()
            rememberUpdatedState(user)
            val currentContext = rememberUpdatedState(context)
            val dataNutrition = remember { SnapshotStateList<EditPlanItem>() }
            val vitaminsMinerals = remember { SnapshotStateList<EditPlanItem>() }
            val allItems = remember { mutableStateOf<List<EditPlanItem>>(emptyList()) }
            val showInfoDialog = remember { mutableStateOf(false) }
            val selectedRecord = remember { mutableStateOf<Any?>(null) }
            // Clears and refills the same list instance instead of replacing it, so the
            // MealSection that holds the reference sees the new contents.
            val reloadItems: () -> Unit = {
                dataNutrition.clear()
                dataNutrition.addAll(allItems.value)
            }
            // The activity result itself is ignored; any return from the launched activity just
            // reloads the list.
            val launcher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                coroutineScope.launch { reloadItems() }
            }
            val isSaving = remember { mutableStateOf(false) }
            val hasChanges = remember { mutableStateOf(false) }
            val isClosing = remember { mutableStateOf(false) }
            // This effect only composes while isVisible is true, so in practice it shows the sheet
            // once each time this branch enters composition.
            LaunchedEffect(editUiState.isVisible) {
                sheetState.show()
            }
            LaunchedEffect(Unit) {
                reloadItems()
            }
            // isClosing makes repeated dismiss requests (system back, scrim, header back) run the
            // save and navigation only once. The order is saved before the sheet starts hiding,
            // and only when something changed.
            val onDismiss: () -> Unit = {
                if (!isClosing.value) {
                    isClosing.value = true
                    if (hasChanges.value) {
                        updateOrderState(planViewModel, dataNutrition)
                    }
                    // invokeOnCompletion also fires if the hide coroutine is cancelled, so
                    // navigation still happens in that case.
                    coroutineScope.launch { sheetState.hide() }.invokeOnCompletion {
                        onNavigateToHistoryPlan()
                    }
                }
            }
            // With sheet gestures off and no drag handle, the sheet cannot be dragged closed.
            // Closing therefore always goes through onDismiss, and the zero content insets leave
            // inset handling to the content.
            ModalBottomSheet(
                onDismissRequest = { onDismiss() },
                sheetState = sheetState,
                sheetGesturesEnabled = false,
                containerColor = colorResource(2131099788),
                dragHandle = null,
                contentWindowInsets = { WindowInsets(0) },
                properties = ModalBottomSheetProperties(),
            ) {
                NutritionSettingsContent(
                    dataNutrition = dataNutrition,
                    vitaminsMinerals = vitaminsMinerals,
                    toastState = toastState,
                    aditionalSupplementation = !isSaving.value,
                    onShowToast = onDismiss,
                    onDataNutritionEdit = { showInfoDialog.value = true },
                    onDataNutritionCheckedChange = { item, checked ->
                        moveOrderItem(dataNutrition, item, checked)
                        hasChanges.value = true
                    },
                    onDataNutritionMoved = { hasChanges.value = true },
                    onVitaminsMineralsCheckedChange = { item, checked ->
                        moveOrderItem(vitaminsMinerals, item, checked)
                        hasChanges.value = true
                    },
                    onVitaminsMineralsMoved = { hasChanges.value = true },
                )
            }
        }
    }

    /**
     * Draws a title row and a rounded card that holds a drag-reorderable list. Reorders change
     * editList directly, and taps report the item together with the opposite of its current
     * isActive.
     */
    @Composable
    fun MealSection(
        title: String,
        emptyText: String,
        isEditing: Boolean,
        editList: SnapshotStateList<EditPlanItem>,
        speedAnimation: HapticFeedbackGuard,
        onRegister: (EditPlanItem, Boolean) -> Unit,
        onDelete: (List<EditPlanItem>) -> Unit,
        onConfirmEdit: () -> Unit,
        onChangeList: Boolean,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp)
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = title,
                    style = baseTextStyle().copy(color = colorResource(2131099951), fontSize = 16.sp),
                )
                if (isEditing) {
                    Text(
                        text = emptyText,
                        modifier = Modifier.clickable { onConfirmEdit() },
                        style = baseTextStyle().copy(color = colorResource(2131101658), fontSize = 14.sp),
                    )
                }
            }
            Spacer(Modifier.height(10.dp))
            val lazyListState = rememberLazyListState()
            // Moves one element by removing and re-inserting it. For example, [A,B,C] moved from 0
            // to 2 becomes [B,C] and then [B,C,A]. The LazyColumn holds only editList items, so
            // its indices match editList's.
            val reorderState = rememberReorderableLazyListState(lazyListState) { from, to ->
                editList.add(to.index, editList.removeAt(from.index))
            }
            Surface(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(20.dp),
                color = colorResource(2131101653),
            ) {
                LazyColumn(state = lazyListState, modifier = Modifier.fillMaxWidth()) {
                    // Keys come from item ids, so ids must be unique within a list; Compose
                    // LazyColumn rejects duplicate keys.
                    items(editList, key = { it.id }) { item ->
                        ReorderableItem(reorderState, key = item.id) { isDragging ->
                            OrderItemSurface(
                                modifier = Modifier.draggableHandle(onDragStopped = { onDelete(editList) }),
                                item = item,
                                enabled = isDragging,
                                elevation = if (isDragging) 4f else 0f,
                                onClick = { clickedItem -> onRegister(clickedItem, !clickedItem.isActive) },
                                selected = onChangeList,
                            )
                        }
                    }
                }
            }
        }
    }

    // Re-inserts the item with the given state: active items go after the last active one, inactive ones at the end.
    fun moveOrderItem(items: SnapshotStateList<EditPlanItem>, item: EditPlanItem, targetActive: Boolean) {
        // An item not found by id leaves the list unchanged.
        val currentIndex = items.indexOfFirst { it.id == item.id }
        if (currentIndex == -1) return

        items.removeAt(currentIndex)
        // Builds a new EditPlanItem instead of changing the old one, keeping drawable, id and
        // label and setting only isActive.
        val movedItem = EditPlanItem(
            drawable = item.drawable,
            id = item.id,
            isActive = targetActive,
            label = item.label
        )

        // Example: with [A on, B on, C off, D off], activating D removes it, finds C at index 2,
        // and gives [A,B,D,C]. Deactivating A instead gives [B,C,D,A].
        if (targetActive) {
            val firstInactiveIndex = items.indexOfFirst { !it.isActive }
            // When no item is inactive, the activated item goes at the end.
            val insertIndex = if (firstInactiveIndex == -1) items.size else firstInactiveIndex
            items.add(insertIndex, movedItem)
        } else {
            items.add(movedItem)
        }
    }

    /**
     * Writes the id order and the set of active ids to the view model's state right away, then
     * runs reloadOrder on the IO dispatcher with the same list.
     */
    fun updateOrderState(
        planViewModel: PlanViewModel,
        order: SnapshotStateList<EditPlanItem>,
    ) {
        val updatedOrder = ArrayList(order.map { it.id })
        planViewModel.itemOrder.value = updatedOrder
        // Converting to a set keeps membership only: the active ids' order and any duplicates are
        // dropped, and the full order lives in itemOrder.
        val activeCodes = ArrayList(order.filter { it.isActive }.map { it.id }).toSet()
        planViewModel.activeItemIds.value = activeCodes
        planViewModel.viewModelScope.launch(Dispatchers.IO) {
            planViewModel.reloadOrder(order)
        }
    }

    /**
     * Turns items into (id, isActive) pairs in list order, with the capacity preset to the list
     * size. For example, [A on, B off] gives [(A,true),(B,false)].
     */
    fun toOrderPairs(list: List<EditPlanItem>): ArrayList<Pair<String, Boolean>> {
        return list.mapTo(ArrayList(list.size)) { Pair(it.id, it.isActive) }
    }
}
