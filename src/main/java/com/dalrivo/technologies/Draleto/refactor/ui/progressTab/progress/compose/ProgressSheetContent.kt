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
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.material3.SheetState

/**
 * One class backs two composable bodies. The constructor's argument order fixes the mode, and the
 * fields are the same in both.
 */
class ProgressSheetContent : (Any?, Any?, Any?) -> Unit {

    // 0: content of the sheet host route; 1: the sheet's navigation host.
    val mode: Int
    val navigator: n5.g_2
    val viewModel: ProgressTrackerViewModel
    val scope: CoroutineScope
    val sheetState: SheetState
    val onDismiss: Function0<Unit>

    /**
     * Navigator-first constructor, mode 1. It builds the sheet's navigation host.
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

    /**
     * Navigator-last constructor, mode 0. It builds the host route's content, and mode 1 uses it
     * to nest that content.
     */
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

    override fun invoke(receiver: Any?, composerValue: Any?, changedValue: Any?) {
        when (mode) {
            0 -> {
                // The receiver must be HiltBaseBottomSheetHost. Any other type throws
                // ClassCastException.
                receiver as HiltBaseBottomSheetHost
                val composer = composerValue as Composer
                val changed = (changedValue as Number).toInt()
                // When the change bits masked with 0x51 equal 16 and I() is true, c0() is called
                // and nothing is emitted. Otherwise the screen is built.
                if ((changed and 0x51) == 16 && (composer as Composer).skipping) {
                    (composer as Composer).skipToGroupEnd()
                } else {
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
                        onNavigate,
                        composer,
                        8
                    )
                }
            }
            else -> {
                // The receiver must be p0.x_2. Any other type throws ClassCastException.
                receiver as ColumnScope
                val composer = composerValue as Composer
                val changed = (changedValue as Number).toInt()
                if ((changed and 0x51) == 16 && (composer as Composer).skipping) {
                    (composer as Composer).skipToGroupEnd()
                } else {
                    val modifier = Modifier
                    val fillModifier: app.misc.G_2 = Modifier.fillMaxSize()
                    // Layout node that hosts the sheet's navigation graph.
                    val measurePolicy: MeasurePolicy = p0.p_2.d(Alignment.TopStart, false)
                    // The node setup below must stay in this order, from m0() through the writes
                    // of the measure policy, local map, key hash and modifier. r(true) at the end
                    // closes it.
                    val composerImpl = composer as Composer
                    val compositeKeyHash = composerImpl.compositeKeyHashCode.hashCode()
                    val localMap: CompositionLocalMap = composerImpl.currentCompositionLocalMap
                    val materialized: Modifier = j1.a_2.c(composer, fillModifier)
                    val nodeFactory: J1.f_2 = J1.g_2.b
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(nodeFactory)
                    } else {
                        composerImpl.useNode()
                    }
                    T0.t_2.K(J1.g_2.f, composer, measurePolicy)
                    T0.t_2.K(J1.g_2.e, composer, localMap)
                    T0.t_2.A(composer, compositeKeyHash, J1.g_2.g)
                    T0.t_2.G(composer, J1.g_2.h)
                    T0.t_2.K(J1.g_2.d, composer, materialized)
                    composerImpl.startReplaceGroup(-700390163)
                    // Both routes are registered on this builder before the navigation host is
                    // emitted, so the graph is complete when the host first reads it.
                    val graphBuilder = j6.a_2(ScreenMapper.FAILING)
                    // This reuses this class through the navigator-last constructor. The result is
                    // mode 0 with the same view model, scope, sheet state and dismiss callback.
                    val hostContent: ComposableLambda = b1.e_2.e(
                        374381475,
                        ProgressSheetContent(viewModel, scope, sheetState, onDismiss, navigator),
                        composer,
                    )
                    graphBuilder.b(
                        HiltBaseBottomSheetHost::class,
                        ScreenMapper.HOST_MAPPER,
                        hostContent,
                    )
                    val componentContent: ComposableLambda = b1.e_2.e(
                        -2059750657,
                        ProgressTabLambda(viewModel, navigator),
                        composer,
                    )
                    graphBuilder.b(
                        HiltBaseBottomSheetComponent::class,
                        ScreenMapper.COMPONENT_MAPPER,
                        componentContent,
                    )
                    val graphContent = GraphBuilderLambda(graphBuilder, 24)
                    // r(false) pairs with the i0 call above and must come before the host call.
                    // Moving it changes the composer's bracket order.
                    composerImpl.endReplaceGroup()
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
                        composer,
                        918552624,
                        124,
                    )
                    composerImpl.endNode()
                }
            }
        }
    }
}
