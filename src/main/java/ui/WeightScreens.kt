package ui

import P0.A2_2
import P0.X1_2
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.view.View
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.lifecycle.ViewModel
import callback.StateSetter
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.food.dataclass.MultipleDaysCalendar
import content.SheetContentLambda
import dismiss.DismissLambda
import gesture.DragHandler
import handle.SheetHandle
import header.SheetHeader
import app.nutrition.progress.ProgressTrackerViewModel as ProgressViewModel
import shared.SharedViewModel
import theme.AppColors
import theme.DarkColors
import theme.LightColors
import weightlist.WeightListContent
import kotlinx.coroutines.CoroutineScope
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalResources
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun WeightSheet(
    isVisible: Boolean,
    onDismiss: () -> Unit,
    onSaved: (Any?) -> Unit,
) {
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // A changed sheetState or isVisible rebuilds ShowSheetEffect so that it holds the current
    // isVisible.
    val showEffect = remember(sheetState, isVisible) {
        ShowSheetEffect(isVisible, sheetState, null)
    }
    LaunchedEffect(isVisible, showEffect)
    // This state starts true and is created only on the first pass. The sheet content receives
    // it, and its value feeds the expanded argument below.
    val contentVisible = remember { mutableStateOf(true) }
    // When hidden, nothing past this point runs.
    if (!isVisible) {
        return
    }
    com.bumptech.glide.d_2.W(
        LocalResources.current.displayMetrics.heightPixels
    )
    val expanded = contentVisible.value as Boolean
    val containerColor = colorResource(2131099916)
    // Built only on the first pass, so it keeps the onDismiss of that first pass.
    val onDismissRequest = remember { DismissLambda(12, onDismiss) }
    ModalBottomSheet(
        onDismissRequest, sheetState = sheetState, sheetGesturesEnabled = expanded, containerColor = containerColor,
        dragHandle = null,
    ) {
        SheetContentLambda(onSaved, contentVisible, 27)
    }
}

@Composable
fun WeightScreen(
    onSaved: (Any?) -> Unit,
    onBack: (Any?) -> Unit,
    onWeightSelected: (Any?) -> Unit,
) {
    val context = LocalView.current.context
    // Without an activity no view model is requested. In that case userState and
    // healthConnectPrefsState reach WeightListContent as null.
    val activity = D.c_2.N(context)
    val model: ViewModel?
    if (activity == null) {
        model = null
    } else {
        hiltViewModel<SharedViewModel>(activity)
        model = hiltViewModel<ProgressViewModel>(activity)
    }
    val localContext = LocalContext.current
    val colors: AppColors = if (isSystemInDarkTheme()) DarkColors else LightColors
    val configuration: Configuration = LocalConfiguration.current
    val localResources: Resources = LocalResources.current
    com.bumptech.glide.d_2.W(
        localResources.displayMetrics.heightPixels
    )
    val isScrolled = remember { mutableStateOf(false) }
    val coroutineScope: CoroutineScope = rememberCoroutineScope()
    val selectedState = remember { mutableStateOf<Any?>(null) }
    val viewModel = model as ProgressViewModel?
    val userFlow = viewModel?.userFlow
    // Collected only when a ProgressViewModel exists, otherwise null.
    val userState = if (userFlow == null) null else userFlow.collectAsState()
    val healthConnectPrefsFlow = viewModel?.healthConnectPrefsFlow
    val healthConnectPrefsState =
        if (healthConnectPrefsFlow == null) null else healthConnectPrefsFlow.collectAsState()
    val scrollEnabled = remember { mutableStateOf(true) }
    // One list kept across passes and shared by ScrollPositionEffect and WeightListContent, so
    // both work on the same entries.
    val list = remember { ArrayList<Any?>() }
    val listState = rememberLazyListState()
    // Built once, so it keeps the listState, onSaved and coroutineScope of the first pass.
    // Later onSaved values do not reach it.
    val nestedScrollConnection = remember {
        DismissNestedScrollConnection(listState, onSaved, coroutineScope)
    }
    // Calendar days are read from localContext only on the first pass, and later passes reuse
    // the stored value.
    val calendarDays = remember {
        mutableStateOf(MultipleDaysCalendar.fetchCalendarDaysCheckIn(localContext))
    }
    val layoutState = remember { mutableStateOf<Any?>(null) }
    // ScrollPositionEffect receives list, listState, layoutState and isScrolled, and it is
    // keyed on the two listState values.
    LaunchedEffect(
        listState.firstVisibleItemIndex, listState.firstVisibleItemScrollOffset,
        ScrollPositionEffect(list, listState, layoutState, isScrolled, null)
    )
    // The list height is three quarters of W's result. For example, 800 gives 600.
    val sheetHeight = com.bumptech.glide.d_2.W(
        localResources.displayMetrics.heightPixels
    ) * 0.75f
    val modifier = Modifier

    // Outer box filling the width
    Box(modifier.fillMaxWidth()) {

        // Column with handle, header and the weight list
        Column(modifier.fillMaxWidth()) {
            SheetHandle.draw()
            Spacer(modifier.height(40.dp))
            SheetHeader.draw()
            // The 0.5f element under the header is drawn only while isScrolled holds true.
            if (isScrolled.value as Boolean) {
                HorizontalDivider(thickness = 0.5f.dp, color = colorResource(2131100385))
            }
            val userScrollEnabled = scrollEnabled.value as Boolean
            val listModifier = modifier.height(sheetHeight.dp)
            // Like the scroll connection, this handler is built once and keeps the first onSaved.
            val handler: PointerInputEventHandler = remember { DragHandler(onSaved, 3) }
            // The pointer handler and nested scroll connection wrap the fixed-height list modifier
            // before padding is applied.
            val paddedModifier = listModifier.pointerInput(Unit, handler).nestedScroll(nestedScrollConnection)
                .padding(horizontal = 20.dp)
            // layoutState here is the same state passed to ScrollPositionEffect and
            // WeightListContent.
            val onPositioned = remember { StateSetter(layoutState, 15) }
            // userScrollEnabled comes from scrollEnabled, which starts true.
            LazyColumn(
                paddedModifier.onGloballyPositioned(onPositioned), listState, userScrollEnabled = userScrollEnabled,
                content = WeightListContent(
                    calendarDays, colors, selectedState, onWeightSelected, layoutState, list,
                    userState, healthConnectPrefsState
                ),
            )
        }
    }
}
