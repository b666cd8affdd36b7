package ui

import P0.A2_2
import P0.X1_2
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.view.View
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.compose.ViewModelKt
import callback.StateSetter
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.food.dataclass.MultipleDaysCalendar
import content.SheetContentLambda
import dismiss.DismissLambda
import gesture.DragHandler
import handle.SheetHandle
import header.SheetHeader
import app.nutrition.progress.ProgressTrackerViewModel as ProgressViewModel
import recompose.RestartLambda
import screen.ScreenRestartLambda
import shared.SharedViewModel
import theme.AppColors
import theme.DarkColors
import theme.LightColors
import weightlist.WeightListContent
import kotlinx.coroutines.CoroutineScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

fun WeightSheet(
    isVisible: Boolean,
    onDismiss: () -> Unit,
    onSaved: (Any?) -> Unit,
    composer: Composer,
    changed: Int
) {
    val composerImpl = composer as Composer
    composerImpl.startRestartGroup(1246556017)
    // Each parameter gets its own flag group in dirty on top of what changed already holds.
    // isVisible adds 2 or 4, and onSaved adds 128 or 256.
    val dirty = changed or (if (composerImpl.changed(isVisible)) 4 else 2) or (if (composerImpl.changedInstance(onSaved)) 256 else 128)
    // The body is skipped only when the masked groups read 2 + 16 + 128 = 146 and I() is true. Any
    // other combination runs the full sheet again.
    if ((dirty and 0x2db) == 146 && composerImpl.skipping) {
        composerImpl.skipToGroupEnd()
    } else {
        val sheetState = X1_2.f(true, composerImpl, 6, 2)
        composerImpl.startReplaceGroup(518583652)
        // This is true when the isVisible group reads 4. Together with a changed sheetState, it
        // rebuilds ShowSheetEffect so that it holds the current isVisible.
        val visibilityChanged = (dirty and 0xe) == 4
        val invalid = composerImpl.changed(sheetState) or visibilityChanged
        var effect = composerImpl.rememberedValue()
        val empty = T0.l.a
        if (invalid || effect === empty) {
            effect = ShowSheetEffect(isVisible, sheetState, null)
            composerImpl.updateRememberedValue(effect)
        }
        val showEffect = effect as ShowSheetEffect
        composerImpl.endReplaceGroup()
        T0.t_2.g(showEffect, composerImpl, isVisible)
        composerImpl.startReplaceGroup(518588527)
        // This state starts true and is created only on the first pass. The sheet content receives
        // it, and its value feeds the expanded argument below.
        var visibleState = composerImpl.rememberedValue()
        if (visibleState === empty) {
            visibleState = mutableStateOf(true)
            composerImpl.updateRememberedValue(visibleState)
        }
        val contentVisible = visibleState as MutableState<*>
        composerImpl.endReplaceGroup()
        // When hidden, nothing past this point runs. The restart is recorded with mode 3, and the
        // tail that records mode 4 is skipped.
        if (!isVisible) {
            val scope = composerImpl.endRestartGroup()
            if (scope != null) {
                scope.d = RestartLambda(isVisible, onDismiss, onSaved, changed, 3)
                return
            }
            return
        }
        com.bumptech.glide.d_2.W(
            composerImpl,
            (composerImpl.consume(AndroidCompositionLocals_androidKt.c) as Resources).displayMetrics.heightPixels
        )
        val expanded = contentVisible.value as Boolean
        val containerColor = G.n_2.T(composerImpl, 2131099916)
        composerImpl.startReplaceGroup(518597841)
        // Built only when the slot is empty, so it keeps the onDismiss of that first pass.
        var dismiss = composerImpl.rememberedValue()
        if (dismiss === empty) {
            dismiss = DismissLambda(12, onDismiss)
            composerImpl.updateRememberedValue(dismiss)
        }
        val onDismissRequest = dismiss as DismissLambda
        composerImpl.endReplaceGroup()
        X1_2.a(
            onDismissRequest, null, sheetState, 0.0f, expanded, null, containerColor, 0L, 0.0f, 0L, null, null, null,
            b1.e_2.e(-981956909, SheetContentLambda(onSaved, contentVisible, 27), composerImpl),
            composerImpl, 0, 3078, 7082
        )
    }
    // Reached only while isVisible is true, and mode 4 separates this restart from the hidden one.
    val scope = composerImpl.endRestartGroup()
    if (scope != null) {
        scope.d = RestartLambda(isVisible, onDismiss, onSaved, changed, 4)
    }
}

fun WeightScreen(
    onSaved: (Any?) -> Unit,
    onBack: (Any?) -> Unit,
    onWeightSelected: (Any?) -> Unit,
    composer: Composer,
    changed: Int
) {
    val composerImpl = composer as Composer
    composerImpl.startRestartGroup(-1545057606)
    // Only onWeightSelected adds a flag here. The body is skipped when the masked flags equal 2 +
    // 128 = 130 and I() is true.
    if (((changed or (if (composerImpl.changedInstance(onWeightSelected)) 256 else 128)) and 0x28b) == 130 && composerImpl.skipping) {
        composerImpl.skipToGroupEnd()
    } else {
        val context = (composerImpl.consume(AndroidCompositionLocals_androidKt.f) as View).context
        // Without an activity no view model is requested. In that case userState and
        // healthConnectPrefsState reach WeightListContent as null.
        val activity = D.c_2.N(context)
        composerImpl.startReplaceGroup(-2007177932)
        val model: ViewModel?
        if (activity == null) {
            model = null
        } else {
            composerImpl.j0(1890788296)
            val sharedFactory = T3.a_2.a(activity, composerImpl)
            composerImpl.j0(1729797275)
            ViewModelKt.viewModel(
                SharedViewModel::class.java, activity, null, sharedFactory,
                activity.defaultViewModelCreationExtras, composerImpl, 36936, 0
            )
            composerImpl.endReplaceGroup()
            composerImpl.endReplaceGroup()
            composerImpl.j0(1890788296)
            val factory = T3.a_2.a(activity, composerImpl)
            composerImpl.j0(1729797275)
            model = ViewModelKt.viewModel(
                ProgressViewModel::class.java, activity, null, factory,
                activity.defaultViewModelCreationExtras, composerImpl, 36936, 0
            )
            composerImpl.endReplaceGroup()
            composerImpl.endReplaceGroup()
        }
        composerImpl.endReplaceGroup()
        val localContext = composerImpl.consume(AndroidCompositionLocals_androidKt.b) as Context
        val colors: AppColors = if (h0.y_2.s(composerImpl)) DarkColors else LightColors
        val configuration = composerImpl.consume(AndroidCompositionLocals_androidKt.a) as Configuration
        val localResources = AndroidCompositionLocals_androidKt.c
        com.bumptech.glide.d_2.W(
            composerImpl,
            (composerImpl.consume(localResources) as Resources).displayMetrics.heightPixels
        )
        composerImpl.startReplaceGroup(-2007164075)
        var scrolledSlot = composerImpl.rememberedValue()
        val empty = T0.l.a
        if (scrolledSlot === empty) {
            scrolledSlot = mutableStateOf(false)
            composerImpl.updateRememberedValue(scrolledSlot)
        }
        val isScrolled = scrolledSlot as MutableState<*>
        composerImpl.endReplaceGroup()
        var scopeSlot = composerImpl.rememberedValue()
        if (scopeSlot === empty) {
            scopeSlot = T0.t_2.r(composerImpl)
            composerImpl.updateRememberedValue(scopeSlot)
        }
        val coroutineScope = scopeSlot as CoroutineScope
        composerImpl.startReplaceGroup(-2007160320)
        var selectedSlot = composerImpl.rememberedValue()
        if (selectedSlot === empty) {
            selectedSlot = mutableStateOf(null)
            composerImpl.updateRememberedValue(selectedSlot)
        }
        val selectedState = selectedSlot as MutableState<*>
        composerImpl.endReplaceGroup()
        val viewModel = model as ProgressViewModel?
        val userFlow = viewModel?.userFlow
        composerImpl.startReplaceGroup(-2007156413)
        // Collected only when a ProgressViewModel exists, otherwise null.
        val userState = if (userFlow == null) null else T0.t_2.p(userFlow, composerImpl, 8)
        composerImpl.endReplaceGroup()
        val healthConnectPrefsFlow = viewModel?.healthConnectPrefsFlow
        composerImpl.startReplaceGroup(-2007153149)
        val healthConnectPrefsState =
            if (healthConnectPrefsFlow == null) null else T0.t_2.p(healthConnectPrefsFlow, composerImpl, 8)
        composerImpl.endReplaceGroup()
        composerImpl.startReplaceGroup(-2007151629)
        var scrollEnabledSlot = composerImpl.rememberedValue()
        if (scrollEnabledSlot === empty) {
            scrollEnabledSlot = mutableStateOf(true)
            composerImpl.updateRememberedValue(scrollEnabledSlot)
        }
        val scrollEnabled = scrollEnabledSlot as MutableState<*>
        composerImpl.endReplaceGroup()
        composerImpl.startReplaceGroup(-2007149775)
        var listSlot = composerImpl.rememberedValue()
        // One list kept across passes and shared by ScrollPositionEffect and WeightListContent, so
        // both work on the same entries.
        if (listSlot === empty) {
            listSlot = ArrayList<Any?>()
            composerImpl.updateRememberedValue(listSlot)
        }
        val list = listSlot as MutableList<*>
        composerImpl.endReplaceGroup()
        val listState = r0.C_2.a(0, composerImpl, 3)
        composerImpl.startReplaceGroup(-2007144367)
        var connectionSlot = composerImpl.rememberedValue()
        // Built once, so it keeps the listState, onSaved and coroutineScope of the first pass.
        // Later onSaved values do not reach it.
        if (connectionSlot === empty) {
            connectionSlot = DismissNestedScrollConnection(listState, onSaved, coroutineScope)
            composerImpl.updateRememberedValue(connectionSlot)
        }
        val nestedScrollConnection = connectionSlot as DismissNestedScrollConnection
        composerImpl.endReplaceGroup()
        composerImpl.startReplaceGroup(-2007112175)
        var calendarSlot = composerImpl.rememberedValue()
        // Calendar days are read from localContext only on the first pass, and later passes reuse
        // the stored value.
        if (calendarSlot === empty) {
            calendarSlot = mutableStateOf(MultipleDaysCalendar.fetchCalendarDaysCheckIn(localContext))
            composerImpl.updateRememberedValue(calendarSlot)
        }
        val calendarDays = calendarSlot as MutableState<*>
        composerImpl.endReplaceGroup()
        composerImpl.startReplaceGroup(-2007106168)
        var layoutSlot = composerImpl.rememberedValue()
        if (layoutSlot === empty) {
            layoutSlot = mutableStateOf(null)
            composerImpl.updateRememberedValue(layoutSlot)
        }
        val layoutState = layoutSlot as MutableState<*>
        composerImpl.endReplaceGroup()
        // ScrollPositionEffect receives list, listState, layoutState and isScrolled, and it is
        // keyed on the two listState values.
        T0.t_2.h(
            listState.e.b.g(), listState.e.c.g(),
            ScrollPositionEffect(list, listState, layoutState, isScrolled, null), composerImpl
        )
        // The list height is three quarters of W's result. For example, 800 gives 600.
        val sheetHeight = com.bumptech.glide.d_2.W(
            composerImpl,
            (composerImpl.consume(localResources) as Resources).displayMetrics.heightPixels
        ) * 0.75f
        val modifier = Modifier

        // Outer box filling the width
        val boxModifier = modifier.fillMaxWidth()
        val boxPolicy = p0.p_2.d(Alignment.TopStart, false)
        val boxHash = composerImpl.compositeKeyHashCode.hashCode()
        val boxLocals = composerImpl.currentCompositionLocalMap
        val boxMaterialized = j1.a_2.c(composerImpl, boxModifier)
        val constructor = J1.g_2.b
        composerImpl.startReusableNode()
        if (composerImpl.inserting) {
            composerImpl.createNode(constructor)
        } else {
            composerImpl.useNode()
        }
        val setMeasurePolicy = J1.g_2.f
        T0.t_2.K(setMeasurePolicy, composerImpl, boxPolicy)
        val setLocals = J1.g_2.e
        T0.t_2.K(setLocals, composerImpl, boxLocals)
        val setHash = J1.g_2.g
        T0.t_2.A(composerImpl, boxHash, setHash)
        val setHashUpdate = J1.g_2.h
        T0.t_2.G(composerImpl, setHashUpdate)
        val setModifier = J1.g_2.d
        T0.t_2.K(setModifier, composerImpl, boxMaterialized)

        // Column with handle, header and the weight list
        val columnModifier = modifier.fillMaxWidth()
        val columnPolicy = p0.v_2.a(Arrangement.Top, Alignment.Start, composerImpl, 0)
        val columnHash = composerImpl.compositeKeyHashCode.hashCode()
        val columnLocals = composerImpl.currentCompositionLocalMap
        val columnMaterialized = j1.a_2.c(composerImpl, columnModifier)
        composerImpl.startReusableNode()
        if (composerImpl.inserting) {
            composerImpl.createNode(constructor)
        } else {
            composerImpl.useNode()
        }
        T0.t_2.K(setMeasurePolicy, composerImpl, columnPolicy)
        T0.t_2.K(setLocals, composerImpl, columnLocals)
        T0.t_2.A(composerImpl, columnHash, setHash)
        T0.t_2.G(composerImpl, setHashUpdate)
        T0.t_2.K(setModifier, composerImpl, columnMaterialized)
        SheetHandle.draw(null, composerImpl, 0, 1)
        p0.d_2.h(composerImpl, modifier.height(40.dp))
        SheetHeader.draw(0, 0, 1, composerImpl)
        composerImpl.startReplaceGroup(-798322432)
        // The 0.5f element under the header is drawn only while isScrolled holds true.
        if (isScrolled.value as Boolean) {
            A2_2.c(null, 0.5f, G.n_2.T(composerImpl, 2131100385), composerImpl, 48, 1)
        }
        composerImpl.endReplaceGroup()
        val userScrollEnabled = scrollEnabled.value as Boolean
        val listModifier = modifier.height(sheetHeight.dp)
        composerImpl.startReplaceGroup(-798306352)
        var handlerSlot = composerImpl.rememberedValue()
        if (handlerSlot === empty) {
            // Like the scroll connection, this handler is built once and keeps the first onSaved.
            handlerSlot = DragHandler(onSaved, 3)
            composerImpl.updateRememberedValue(handlerSlot)
        }
        val handler = handlerSlot as PointerInputEventHandler
        composerImpl.endReplaceGroup()
        // The pointer handler and nested scroll connection wrap the fixed-height list modifier
        // before padding is applied.
        val paddedModifier = p0.d_2.G(
            C1.f_2.a(D1.M_2.b(listModifier, Unit, handler), nestedScrollConnection, null),
            20f, 0.0f, 2
        )
        composerImpl.startReplaceGroup(-798291603)
        var positionSlot = composerImpl.rememberedValue()
        if (positionSlot === empty) {
            // layoutState here is the same state passed to ScrollPositionEffect and
            // WeightListContent.
            positionSlot = StateSetter(layoutState, 15)
            composerImpl.updateRememberedValue(positionSlot)
        }
        val onPositioned = positionSlot as StateSetter
        composerImpl.endReplaceGroup()
        // userScrollEnabled comes from scrollEnabled, which starts true.
        V7.b_2.S(
            H1.B.n(paddedModifier, onPositioned), listState, null, false, null, null, null, userScrollEnabled, null,
            WeightListContent(
                calendarDays, colors, selectedState, onWeightSelected, layoutState, list,
                userState, healthConnectPrefsState
            ),
            composerImpl, 0, 380
        )
        composerImpl.endNode()
        composerImpl.endNode()
    }
    val scope = composerImpl.endRestartGroup()
    if (scope != null) {
        scope.d = ScreenRestartLambda(changed, 21, onSaved, onBack, onWeightSelected)
    }
}
