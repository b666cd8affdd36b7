package ui

import P0.A2_2
import P0.X1_2
import T0.b0_2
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
import app.misc.G0_2
import progress.ProgressViewModel
import recompose.RestartLambda
import screen.ScreenRestartLambda
import shared.SharedViewModel
import theme.AppColors
import theme.DarkColors
import theme.LightColors
import weightlist.WeightListContent
import kotlinx.coroutines.CoroutineScope

fun WeightSheet(
    isVisible: Boolean,
    onDismiss: () -> Unit,
    onSaved: (Any?) -> Unit,
    composer: T0.m_2,
    changed: Int
) {
    val composerImpl = composer as T0.s_2
    composerImpl.k0(1246556017)
    // Each parameter gets its own flag group in dirty on top of what changed already holds.
    // isVisible adds 2 or 4, and onSaved adds 128 or 256.
    val dirty = changed or (if (composerImpl.h(isVisible)) 4 else 2) or (if (composerImpl.i(onSaved)) 256 else 128)
    // The body is skipped only when the masked groups read 2 + 16 + 128 = 146 and I() is true. Any
    // other combination runs the full sheet again.
    if ((dirty and 0x2db) == 146 && composerImpl.I()) {
        composerImpl.c0()
    } else {
        val sheetState = X1_2.f(true, composerImpl, 6, 2)
        composerImpl.i0(518583652)
        // This is true when the isVisible group reads 4. Together with a changed sheetState, it
        // rebuilds ShowSheetEffect so that it holds the current isVisible.
        val visibilityChanged = (dirty and 0xe) == 4
        val invalid = composerImpl.g(sheetState) or visibilityChanged
        var effect = composerImpl.U()
        val empty = T0.l.a
        if (invalid || effect === empty) {
            effect = ShowSheetEffect(isVisible, sheetState, null)
            composerImpl.t0(effect)
        }
        val showEffect = effect as ShowSheetEffect
        composerImpl.r(false)
        T0.t_2.g(showEffect, composerImpl, isVisible)
        composerImpl.i0(518588527)
        // This state starts true and is created only on the first pass. The sheet content receives
        // it, and its value feeds the expanded argument below.
        var visibleState = composerImpl.U()
        if (visibleState === empty) {
            visibleState = T0.t_2.E(true)
            composerImpl.t0(visibleState)
        }
        val contentVisible = visibleState as b0_2<*>
        composerImpl.r(false)
        // When hidden, nothing past this point runs. The restart is recorded with mode 3, and the
        // tail that records mode 4 is skipped.
        if (!isVisible) {
            val scope = composerImpl.w()
            if (scope != null) {
                scope.d = RestartLambda(isVisible, onDismiss, onSaved, changed, 3)
                return
            }
            return
        }
        com.bumptech.glide.d_2.W(
            composerImpl,
            (composerImpl.k(AndroidCompositionLocals_androidKt.c) as Resources).displayMetrics.heightPixels
        )
        val expanded = contentVisible.value as Boolean
        val containerColor = G.n_2.T(composerImpl, 2131099916)
        composerImpl.i0(518597841)
        // Built only when the slot is empty, so it keeps the onDismiss of that first pass.
        var dismiss = composerImpl.U()
        if (dismiss === empty) {
            dismiss = DismissLambda(12, onDismiss)
            composerImpl.t0(dismiss)
        }
        val onDismissRequest = dismiss as DismissLambda
        composerImpl.r(false)
        X1_2.a(
            onDismissRequest, null, sheetState, 0.0f, expanded, null, containerColor, 0L, 0.0f, 0L, null, null, null,
            b1.e_2.e(-981956909, SheetContentLambda(onSaved, contentVisible, 27), composerImpl),
            composerImpl, 0, 3078, 7082
        )
    }
    // Reached only while isVisible is true, and mode 4 separates this restart from the hidden one.
    val scope = composerImpl.w()
    if (scope != null) {
        scope.d = RestartLambda(isVisible, onDismiss, onSaved, changed, 4)
    }
}

fun WeightScreen(
    onSaved: (Any?) -> Unit,
    onBack: (Any?) -> Unit,
    onWeightSelected: (Any?) -> Unit,
    composer: T0.m_2,
    changed: Int
) {
    val composerImpl = composer as T0.s_2
    composerImpl.k0(-1545057606)
    // Only onWeightSelected adds a flag here. The body is skipped when the masked flags equal 2 +
    // 128 = 130 and I() is true.
    if (((changed or (if (composerImpl.i(onWeightSelected)) 256 else 128)) and 0x28b) == 130 && composerImpl.I()) {
        composerImpl.c0()
    } else {
        val context = (composerImpl.k(AndroidCompositionLocals_androidKt.f) as View).context
        // Without an activity no view model is requested. In that case userState and
        // healthConnectPrefsState reach WeightListContent as null.
        val activity = D.c_2.N(context)
        composerImpl.i0(-2007177932)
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
            composerImpl.r(false)
            composerImpl.r(false)
            composerImpl.j0(1890788296)
            val factory = T3.a_2.a(activity, composerImpl)
            composerImpl.j0(1729797275)
            model = ViewModelKt.viewModel(
                ProgressViewModel::class.java, activity, null, factory,
                activity.defaultViewModelCreationExtras, composerImpl, 36936, 0
            )
            composerImpl.r(false)
            composerImpl.r(false)
        }
        composerImpl.r(false)
        val localContext = composerImpl.k(AndroidCompositionLocals_androidKt.b) as Context
        val colors: AppColors = if (h0.y_2.s(composerImpl)) DarkColors else LightColors
        val configuration = composerImpl.k(AndroidCompositionLocals_androidKt.a) as Configuration
        val localResources = AndroidCompositionLocals_androidKt.c
        com.bumptech.glide.d_2.W(
            composerImpl,
            (composerImpl.k(localResources) as Resources).displayMetrics.heightPixels
        )
        composerImpl.i0(-2007164075)
        var scrolledSlot = composerImpl.U()
        val empty = T0.l.a
        if (scrolledSlot === empty) {
            scrolledSlot = T0.t_2.E(false)
            composerImpl.t0(scrolledSlot)
        }
        val isScrolled = scrolledSlot as b0_2<*>
        composerImpl.r(false)
        var scopeSlot = composerImpl.U()
        if (scopeSlot === empty) {
            scopeSlot = T0.t_2.r(composerImpl)
            composerImpl.t0(scopeSlot)
        }
        val coroutineScope = scopeSlot as CoroutineScope
        composerImpl.i0(-2007160320)
        var selectedSlot = composerImpl.U()
        if (selectedSlot === empty) {
            selectedSlot = T0.t_2.E(null)
            composerImpl.t0(selectedSlot)
        }
        val selectedState = selectedSlot as b0_2<*>
        composerImpl.r(false)
        val viewModel = model as ProgressViewModel?
        val userFlow = viewModel?.userFlow
        composerImpl.i0(-2007156413)
        // Collected only when a ProgressViewModel exists, otherwise null.
        val userState = if (userFlow == null) null else T0.t_2.p(userFlow, composerImpl, 8)
        composerImpl.r(false)
        val healthConnectPrefsFlow = viewModel?.healthConnectPrefsFlow
        composerImpl.i0(-2007153149)
        val healthConnectPrefsState =
            if (healthConnectPrefsFlow == null) null else T0.t_2.p(healthConnectPrefsFlow, composerImpl, 8)
        composerImpl.r(false)
        composerImpl.i0(-2007151629)
        var scrollEnabledSlot = composerImpl.U()
        if (scrollEnabledSlot === empty) {
            scrollEnabledSlot = T0.t_2.E(true)
            composerImpl.t0(scrollEnabledSlot)
        }
        val scrollEnabled = scrollEnabledSlot as b0_2<*>
        composerImpl.r(false)
        composerImpl.i0(-2007149775)
        var listSlot = composerImpl.U()
        // One list kept across passes and shared by ScrollPositionEffect and WeightListContent, so
        // both work on the same entries.
        if (listSlot === empty) {
            listSlot = ArrayList<Any?>()
            composerImpl.t0(listSlot)
        }
        val list = listSlot as MutableList<*>
        composerImpl.r(false)
        val listState = r0.C_2.a(0, composerImpl, 3)
        composerImpl.i0(-2007144367)
        var connectionSlot = composerImpl.U()
        // Built once, so it keeps the listState, onSaved and coroutineScope of the first pass.
        // Later onSaved values do not reach it.
        if (connectionSlot === empty) {
            connectionSlot = DismissNestedScrollConnection(listState, onSaved, coroutineScope)
            composerImpl.t0(connectionSlot)
        }
        val nestedScrollConnection = connectionSlot as DismissNestedScrollConnection
        composerImpl.r(false)
        composerImpl.i0(-2007112175)
        var calendarSlot = composerImpl.U()
        // Calendar days are read from localContext only on the first pass, and later passes reuse
        // the stored value.
        if (calendarSlot === empty) {
            calendarSlot = T0.t_2.E(MultipleDaysCalendar.fetchCalendarDaysCheckIn(localContext))
            composerImpl.t0(calendarSlot)
        }
        val calendarDays = calendarSlot as b0_2<*>
        composerImpl.r(false)
        composerImpl.i0(-2007106168)
        var layoutSlot = composerImpl.U()
        if (layoutSlot === empty) {
            layoutSlot = T0.t_2.E(null)
            composerImpl.t0(layoutSlot)
        }
        val layoutState = layoutSlot as b0_2<*>
        composerImpl.r(false)
        // ScrollPositionEffect receives list, listState, layoutState and isScrolled, and it is
        // keyed on the two listState values.
        T0.t_2.h(
            listState.e.b.g(), listState.e.c.g(),
            ScrollPositionEffect(list, listState, layoutState, isScrolled, null), composerImpl
        )
        // The list height is three quarters of W's result. For example, 800 gives 600.
        val sheetHeight = com.bumptech.glide.d_2.W(
            composerImpl,
            (composerImpl.k(localResources) as Resources).displayMetrics.heightPixels
        ) * 0.75f
        val modifier = j1.o_2.d

        // Outer box filling the width
        val boxModifier = G0_2.f(modifier, 1.0f)
        val boxPolicy = p0.p_2.d(j1.c_2.d, false)
        val boxHash = composerImpl.T.hashCode()
        val boxLocals = composerImpl.m()
        val boxMaterialized = j1.a_2.c(composerImpl, boxModifier)
        val constructor = J1.g_2.b
        composerImpl.m0()
        if (composerImpl.S) {
            composerImpl.l(constructor)
        } else {
            composerImpl.w0()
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
        val columnModifier = G0_2.f(modifier, 1.0f)
        val columnPolicy = p0.v_2.a(p0.i_2.c, j1.c_2.p, composerImpl, 0)
        val columnHash = composerImpl.T.hashCode()
        val columnLocals = composerImpl.m()
        val columnMaterialized = j1.a_2.c(composerImpl, columnModifier)
        composerImpl.m0()
        if (composerImpl.S) {
            composerImpl.l(constructor)
        } else {
            composerImpl.w0()
        }
        T0.t_2.K(setMeasurePolicy, composerImpl, columnPolicy)
        T0.t_2.K(setLocals, composerImpl, columnLocals)
        T0.t_2.A(composerImpl, columnHash, setHash)
        T0.t_2.G(composerImpl, setHashUpdate)
        T0.t_2.K(setModifier, composerImpl, columnMaterialized)
        SheetHandle.draw(null, composerImpl, 0, 1)
        p0.d_2.h(composerImpl, G0_2.h(modifier, 40f))
        SheetHeader.draw(0, 0, 1, composerImpl)
        composerImpl.i0(-798322432)
        // The 0.5f element under the header is drawn only while isScrolled holds true.
        if (isScrolled.value as Boolean) {
            A2_2.c(null, 0.5f, G.n_2.T(composerImpl, 2131100385), composerImpl, 48, 1)
        }
        composerImpl.r(false)
        val userScrollEnabled = scrollEnabled.value as Boolean
        val listModifier = G0_2.h(modifier, sheetHeight)
        composerImpl.i0(-798306352)
        var handlerSlot = composerImpl.U()
        if (handlerSlot === empty) {
            // Like the scroll connection, this handler is built once and keeps the first onSaved.
            handlerSlot = DragHandler(onSaved, 3)
            composerImpl.t0(handlerSlot)
        }
        val handler = handlerSlot as PointerInputEventHandler
        composerImpl.r(false)
        // The pointer handler and nested scroll connection wrap the fixed-height list modifier
        // before padding is applied.
        val paddedModifier = p0.d_2.G(
            C1.f_2.a(D1.M_2.b(listModifier, Unit, handler), nestedScrollConnection, null),
            20f, 0.0f, 2
        )
        composerImpl.i0(-798291603)
        var positionSlot = composerImpl.U()
        if (positionSlot === empty) {
            // layoutState here is the same state passed to ScrollPositionEffect and
            // WeightListContent.
            positionSlot = StateSetter(layoutState, 15)
            composerImpl.t0(positionSlot)
        }
        val onPositioned = positionSlot as StateSetter
        composerImpl.r(false)
        // userScrollEnabled comes from scrollEnabled, which starts true.
        V7.b_2.S(
            H1.B.n(paddedModifier, onPositioned), listState, null, false, null, null, null, userScrollEnabled, null,
            WeightListContent(
                calendarDays, colors, selectedState, onWeightSelected, layoutState, list,
                userState, healthConnectPrefsState
            ),
            composerImpl, 0, 380
        )
        composerImpl.r(true)
        composerImpl.r(true)
    }
    val scope = composerImpl.w()
    if (scope != null) {
        scope.d = ScreenRestartLambda(changed, 21, onSaved, onBack, onWeightSelected)
    }
}
