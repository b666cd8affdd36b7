/*
 * Builds the progress bottom sheet's content in one of two roles, chosen by constructor. In mode 1
 * it fills a ColumnScope with a Box holding a navigation host whose graph registers two
 * destinations. The host destination's content is a new mode-0 instance that shares the same view
 * model, scope, sheet state, dismiss callback and navigator. Mode 0 renders ProgressSheetScreen
 * with a close handler and a navigation handler.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.compose

import com.dalrivo.technologies.Draleto.refactor.core.bases.LambdaDispatcher
import graphlambdas.GraphBuilderLambda
import kotlinx.coroutines.CoroutineScope
import app.ui.compose.BackStackActionLambda
import app.ui.compose.SheetCoroutineLambda
import progress.photo.ProgressTabLambda
import app.nutrition.progress.ProgressTrackerViewModel
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.material3.SheetState

class ProgressSheetContent {

    // 0: content of the sheet host route; 1: the sheet's navigation host.
    val mode: Int
    val navigator: n5.g_2
    val viewModel: ProgressTrackerViewModel
    val scope: CoroutineScope
    val sheetState: SheetState
    val onDismiss: Function0<Unit>

    /**
     * This constructor takes navigator first and the other takes it last; that parameter order
     * alone selects mode 1 here and mode 0 below.
     */
    constructor(
        navigator: n5.g_2,
        viewModel: ProgressTrackerViewModel,
        scope: CoroutineScope,
        sheetState: SheetState,
        onDismiss: Function0<Unit>,
    ) {
        this.mode = 1
        this.navigator = navigator
        this.viewModel = viewModel
        this.scope = scope
        this.sheetState = sheetState
        this.onDismiss = onDismiss
    }

    constructor(
        viewModel: ProgressTrackerViewModel,
        scope: CoroutineScope,
        sheetState: SheetState,
        onDismiss: Function0<Unit>,
        navigator: n5.g_2,
    ) {
        this.mode = 0
        this.viewModel = viewModel
        this.scope = scope
        this.sheetState = sheetState
        this.onDismiss = onDismiss
        this.navigator = navigator
    }

    /**
     * receiver must match mode: a HiltBaseBottomSheetHost for mode 0 and a ColumnScope otherwise,
     * or the cast throws ClassCastException.
     */
    @Composable
    operator fun invoke(receiver: Any?) {
        when (mode) {
            0 -> {
                receiver as HiltBaseBottomSheetHost
                    // This close handler, built from scope, sheetState and onDismiss, goes to the
                    // screen together with the back-stack handler built from navigator.
                    val onClose = SheetCoroutineLambda(
                        scope,
                        sheetState,
                        onDismiss,
                        7
                    )
                    val onNavigate = BackStackActionLambda(navigator, 11)
                    ProgressChartComposables.ProgressSheetScreen(
                        viewModel,
                        onClose,
                        onNavigate
                    )
            }
            else -> {
                receiver as ColumnScope
                    val modifier = Modifier
                    val fillModifier: Modifier = Modifier.fillMaxSize()
                    // Layout node that hosts the sheet's navigation graph.
                    Box(fillModifier, contentAlignment = Alignment.TopStart, propagateMinConstraints = false) {
                    // Both destinations are registered on this builder before GraphBuilderLambda
                    // wraps it for the host.
                    val graphBuilder = j6.a_2(ScreenMapper.FAILING)
                    // Destinations of type HiltBaseBottomSheetHost render through mode 0 of this
                    // class, built anew each time that destination composes.
                    val hostContent: @Composable (HiltBaseBottomSheetHost) -> Unit = { key ->
                        ProgressSheetContent(viewModel, scope, sheetState, onDismiss, navigator).invoke(key)
                    }
                    graphBuilder.b(
                        HiltBaseBottomSheetHost::class,
                        ScreenMapper.HOST_MAPPER,
                        hostContent,
                    )
                    // HiltBaseBottomSheetComponent destinations render through ProgressTabLambda
                    // with the same view model and navigator.
                    val componentContent: @Composable (HiltBaseBottomSheetComponent) -> Unit = { key ->
                        ProgressTabLambda(viewModel, navigator).invoke(key)
                    }
                    graphBuilder.b(
                        HiltBaseBottomSheetComponent::class,
                        ScreenMapper.COMPONENT_MAPPER,
                        componentContent,
                    )
                    val graphContent = GraphBuilderLambda(graphBuilder, 24)
                    // The host gets the plain Modifier rather than fillModifier; the Box around it
                    // takes the full size.
                    o5.a_2.a(
                        navigator,
                        modifier,
                        null,
                        null,
                        null,
                        null,
                        LambdaDispatcher(21),
                        LambdaDispatcher(22),
                        Z1.v_2(4),
                        graphContent,
                    )
                    }
            }
        }
    }
}
