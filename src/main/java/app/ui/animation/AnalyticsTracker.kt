package app.ui.animation

import Af.Q_2
import Af.e0_2
import Cf.J_2
import Dg.g0_2
import G.n_2
import H1.B
import Hg.U_2
import P0.A2_2
import P0.e4_2
import T0.j1_2
import T0.t_2
import U1.X
import We.T_2
import Xe.k0_2
import Xe.t0_2
import android.content.Context
import com.dalrivo.technologies.Draleto.refactor.core.bases.shimmerForegroundEffect
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Food
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.food.dataclass.FoodUiState
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.compose.progressTitleTextStyle
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.ProgressTrackerExtraUiState
import e0.W_2
import h0.y_2
import ne.M_2
import app.misc.C0_2
import app.misc.G0_2
import app.misc.p_2
import app.misc.u_2
import app.misc.v_2
import app.misc.x_2
import app.misc.z0_2
import app.nutrition.progress.ProgressTrackerViewModel as F0_2
import y0.z_2
import androidx.compose.ui.unit.sp
import app.utils.AppUtils
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import modifiers.ClickModifiers

/**
 * Composable content bodies shared by several screens; [variant] selects which one [invoke] renders.
 */
class AnalyticsTracker : (Any?, Any?, Any?) -> Any? {
    /**
     * Picks the branch in invoke: 0 chart, 1 three-option menu, 2 header card, 3 food row, 4
     * forwarded to Zc.w_2.f, 5 invokeQuantityContent, and anything else the ri.e_2 body.
     */
    @JvmField
    val variant: Int

    /**
     * The five slots hold different types per variant. invoke casts them back, so a slot filled
     * with the wrong type fails with ClassCastException only when that variant renders.
     */
    @JvmField
    val primary: Any?

    @JvmField
    val quaternary: Any?

    @JvmField
    val quinary: Any?

    @JvmField
    val enabled: Boolean

    @JvmField
    val secondary: Any?

    @JvmField
    val tertiary: Any?

    constructor(
        onClick: () -> Unit,
        food: Food,
        context: Context,
        cookingStateFirst: Boolean,
        quantityText: String,
        secondaryQuantityText: String
    ) {
        // Food row. primary is the row click, quaternary the Food, and quinary the Context used
        // for its icon. enabled sets the word order in the cooking label, and secondary and
        // tertiary are the two quantity texts.
        variant = 3
        primary = onClick
        quaternary = food
        quinary = context
        enabled = cookingStateFirst
        secondary = quantityText
        tertiary = secondaryQuantityText
    }

    constructor(
        uiState: FoodUiState,
        density: Density,
        listener: T_2,
        isKeyboardOpen: Boolean,
        user: User,
        bottomPadding: State
    ) {
        // Rendered by invokeQuantityContent. quinary must be a j1_2 whose value is an h2.f_2,
        // because the bottom spacer reads it.
        variant = 5
        primary = uiState
        secondary = density
        tertiary = listener
        enabled = isKeyboardOpen
        quaternary = user
        quinary = bottomPadding
    }

    constructor(
        text: String,
        isEnabled: Boolean,
        model: g0_2,
        controller: Rg.m_2,
        handler: U_2,
        secondaryModel: g0_2
    ) {
        // Every slot is passed unchanged to Zc.w_2.f.
        variant = 4
        secondary = text
        enabled = isEnabled
        primary = model
        tertiary = controller
        quaternary = handler
        quinary = secondaryModel
    }

    constructor(
        values: List<Double>,
        unitLabel: String,
        isFirstSelected: Boolean,
        animatable: Animatable,
        startLabel: String,
        endLabel: String
    ) {
        // Chart. primary is the series and must not be empty (see variant 0). secondary is the
        // unit appended to both value labels, tertiary and quaternary are the start and end
        // captions, and quinary is the animatable given to ChartCanvasDrawer.
        variant = 0
        primary = values
        secondary = unitLabel
        enabled = isFirstSelected
        quinary = animatable
        tertiary = startLabel
        quaternary = endLabel
    }

    constructor(
        model: ri.e_2,
        state: ProgressTrackerExtraUiState,
        key: String,
        isEnabled: Boolean,
        onAction: Function1<*, *>,
        tracker: F0_2
    ) {
        // Read by the else branch of invoke, which also catches any variant number no other branch
        // handles.
        variant = 6
        primary = model
        tertiary = state
        secondary = key
        enabled = isEnabled
        quaternary = onAction
        quinary = tracker
    }

    constructor(
        isEnabled: Boolean,
        onFirstClick: () -> Unit,
        firstArgument: Any?,
        user: User,
        secondArgument: Any?,
        onSecondClick: () -> Unit,
        variant: Int
    ) {
        // Used for variants 1 and 2, which read the same slots as different types. In variant 1,
        // firstArgument and secondArgument must be Function0 (dismiss and second option). In
        // variant 2 they must be a Context and an e.l. Any other variant number renders a body
        // whose casts expect another constructor's layout.
        this.variant = variant
        enabled = isEnabled
        primary = onFirstClick
        secondary = firstArgument
        tertiary = user
        quaternary = secondArgument
        quinary = onSecondClick
    }

    /**
     * Body for variant 5. Children are emitted in source order, so the spacers between them depend
     * on that order.
     */
    private fun invokeQuantityContent(p1: Any?, p2: Any?, p3: Any?): Any? {
        p1 as AnimatedVisibilityScope
        val composer = p2 as Composer
        (p3 as Number).toInt()
        val modifier = Modifier
        val density = secondary as Density
        val listener = tertiary as T_2
        val isKeyboardOpen = enabled
        val background = y_2.g(
            B.o(modifier.fillMaxWidth(), J_2(density, listener, isKeyboardOpen, 4)),
            n_2.T(composer, 2131100541),
            RectangleShape
        )
        val uiState = primary as FoodUiState
        // While the list is scrolling, the extra M_2.k modifier is left off and only the
        // background applies.
        val boxModifier = if (!uiState.isScrollingLazyColumn) background.l(ClickModifiers.noRippleClickable(modifier, li.c_2(15))) else background
        val topStart = Alignment.TopStart
        val boxPolicy = p_2.d(topStart, false)
        val composerImpl = composer as Composer
        val keyHash = composerImpl.compositeKeyHashCode.hashCode()
        val localMap = composerImpl.currentCompositionLocalMap
        val materialized = j1.a_2.c(composer, boxModifier)
        val createNode = J1.g_2.b
        composerImpl.startReusableNode()
        if (composerImpl.inserting) {
            composerImpl.createNode(createNode)
        } else {
            composerImpl.useNode()
        }
        val setMeasurePolicy = J1.g_2.f
        t_2.K(setMeasurePolicy, composer, boxPolicy)
        val setLocalMap = J1.g_2.e
        t_2.K(setLocalMap, composer, localMap)
        val setKeyHash = J1.g_2.g
        t_2.A(composer, keyHash, setKeyHash)
        val nodeCheck = J1.g_2.h
        t_2.G(composer, nodeCheck)
        val setModifier = J1.g_2.d
        t_2.K(setModifier, composer, materialized)
        val columnModifier = modifier.fillMaxWidth()
        val columnPolicy = v_2.a(Arrangement.Top, Alignment.Start, composer, 0)
        val columnKeyHash = composerImpl.compositeKeyHashCode.hashCode()
        val columnLocalMap = composerImpl.currentCompositionLocalMap
        val columnMaterialized = j1.a_2.c(composer, columnModifier)
        composerImpl.startReusableNode()
        if (composerImpl.inserting) {
            composerImpl.createNode(createNode)
        } else {
            composerImpl.useNode()
        }
        t_2.K(setMeasurePolicy, composer, columnPolicy)
        t_2.K(setLocalMap, composer, columnLocalMap)
        P6.b_2.r(columnKeyHash, composer, setKeyHash, composer, nodeCheck)
        t_2.K(setModifier, composer, columnMaterialized)
        val columnScope = p0.y_2.a
        p0.d_2.h(composer, modifier.height(14.dp))
        t0_2.l(listener, uiState, quaternary as User, composer, 8)
        p0.d_2.h(composer, modifier.height(20.dp))
        composerImpl.startReplaceGroup(-974461924)
        // The compare button exists only when isCompareFood is set. Its click lambda is rebuilt
        // when uiState changes or nothing is stored yet, so it never keeps an older uiState.
        val compareFood = uiState.isCompareFood
        val empty = T0.l.a
        if (compareFood) {
            val compareModifier = p0.d_2.G(
                y_2.g(
                    modifier.fillMaxWidth().padding(horizontal = t0_2.a.dp),
                    n_2.T(composer, 2131099968),
                    RoundedCornerShape(100.dp)
                ),
                0.0f,
                17f,
                1
            )
            composerImpl.startReplaceGroup(-974448330)
            val stateChanged = composerImpl.changed(uiState)
            var onCompareClick = composerImpl.rememberedValue()
            if (stateChanged || onCompareClick === empty) {
                onCompareClick = Qf.p_2(uiState, 13)
                composerImpl.updateRememberedValue(onCompareClick)
            }
            val compareAction = onCompareClick as Function0<*>
            composerImpl.endReplaceGroup()
            val clickableModifier = ClickModifiers.debouncedClickable(compareModifier, 1000L, compareAction)
            val compareBoxPolicy = p_2.d(topStart, false)
            val compareKeyHash = composerImpl.compositeKeyHashCode.hashCode()
            val compareLocalMap = composerImpl.currentCompositionLocalMap
            val compareMaterialized = j1.a_2.c(composer, clickableModifier)
            composerImpl.startReusableNode()
            if (composerImpl.inserting) {
                composerImpl.createNode(createNode)
            } else {
                composerImpl.useNode()
            }
            t_2.K(setMeasurePolicy, composer, compareBoxPolicy)
            t_2.K(setLocalMap, composer, compareLocalMap)
            P6.b_2.r(compareKeyHash, composer, setKeyHash, composer, nodeCheck)
            t_2.K(setModifier, composer, compareMaterialized)
            val textModifier = modifier.fillMaxWidth().padding(horizontal = 12.dp)
            z_2.b(
                Im.f_2.T(composer, 2132017815),
                textModifier,
                X(0L, ne.A_2.e(composer, 16), null, FontFamily(Font(2131296257)), 0L, null, 3, 0, 0L, null, null, 16744413),
                null, 0, false, 0, 0, null, null, composer, 48, 1016
            )
            composerImpl.endNode()
            p0.d_2.h(composer, modifier.height(10.dp))
        }
        composerImpl.endReplaceGroup()
        composerImpl.startReplaceGroup(-974414474)
        // The main content is skipped entirely when isFromCompareFoodAndTallaria is set. While
        // isLoading, it still lays out but with the shimmer effect added.
        if (!uiState.isFromCompareFoodAndTallaria) {
            composerImpl.startReplaceGroup(-974412012)
            var contentModifier = modifier.fillMaxWidth().padding(horizontal = t0_2.a.dp)
            if (uiState.isLoading) {
                contentModifier = contentModifier.l(shimmerForegroundEffect(modifier, RoundedCornerShape(8.dp), null, composer, 0, 2))
            }
            composerImpl.endReplaceGroup()
            // measurer, constraintScope and remeasureRequest are created only when their slot
            // holds `empty`, then reused on every later call. No input change recreates them, and
            // remeasureRequest starts at false.
            composerImpl.j0(-270267587)
            composerImpl.j0(-3687241)
            val cachedMeasurer = composerImpl.rememberedValue()
            val measurerValue = if (cachedMeasurer === empty) A3.a_2.s(composerImpl) else cachedMeasurer
            composerImpl.endReplaceGroup()
            val measurer = measurerValue as n2.w_2
            composerImpl.j0(-3687241)
            val cachedScope = composerImpl.rememberedValue()
            val scopeValue = if (cachedScope === empty) A3.a_2.r(composerImpl) else cachedScope
            composerImpl.endReplaceGroup()
            val constraintScope = scopeValue as n2.r_2
            composerImpl.j0(-3687241)
            var remeasureRequest = composerImpl.rememberedValue()
            if (remeasureRequest === empty) {
                remeasureRequest = mutableStateOf(false)
                composerImpl.updateRememberedValue(remeasureRequest)
            }
            composerImpl.endReplaceGroup()
            // F returns a pair. The first element is the layout policy passed to B.a, and the
            // second is given to k0_2 together with the scope.
            val measurePolicyPair = Lk.a_2.F(constraintScope, remeasureRequest as MutableState<*>, measurer, composer) as Pair<*, *>
            val layoutPolicy = measurePolicyPair.first as MeasurePolicy
            val onHelpersChanged = measurePolicyPair.second as Function0<*>
            B.a(
                R1.p_2.a(contentModifier, false, unnamed.c_2(measurer, 6)),
                b1.e_2.b(composer, -819894182, k0_2(constraintScope, onHelpersChanged, uiState, listener, 0)),
                layoutPolicy,
                composer,
                48
            )
            composerImpl.endReplaceGroup()
        }
        composerImpl.endReplaceGroup()
        p0.d_2.h(composer, modifier.height(15.dp))
        // The bottom spacer collapses to 0 while the keyboard is open and the quantity field has
        // focus. Otherwise it takes the padding held in bottomPadding.
        p0.d_2.h(
            composer,
            G0_2.h(
                modifier,
                if (isKeyboardOpen && uiState.isQuantityFocused) 0f else ((quinary as State<*>).value as Dp).d
            )
        )
        // Gets the same condition that zeroes the spacer above, so the two switch together.
        e0.z_2.c(
            columnScope,
            uiState.isQuantityFocused && isKeyboardOpen,
            null,
            e0.V_2.b,
            W_2.b,
            null,
            b1.e_2.e(845123946, e0_2(uiState, listener, 13), composer),
            composer,
            1572870,
            18
        )
        composerImpl.startReplaceGroup(-974034052)
        // This extra spacer is added only while the quantity field has focus.
        if (uiState.isQuantityFocused) {
            p0.d_2.h(composer, modifier.height(p0.d_2.j(p0.s_2.f(composer).c, composer).a().dp))
        }
        ic.o_2.v(composerImpl, false, true, true)
        return Unit
    }

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val modifier = Modifier
        val empty = T0.l.a
        val flag = enabled
        when (variant) {
            // values must hold at least one element. values.first() and values.last() throw
            // NoSuchElementException on an empty list, even though min and max fall back to 0 and
            // 100.
            0 -> {
                val boxScope = p1 as p0.t_2
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                // When the bits under mask 0xe are clear, this works out whether boxScope changed:
                // 4 if g reports a change, 2 otherwise.
                val dirty = if ((changed and 0xe) == 0) changed or (if ((composer as Composer).changed(boxScope)) 4 else 2) else changed
                // When the masked bits equal 18 and I() is true, c0 runs and nothing else is
                // emitted for this call.
                if ((dirty and 0x5b) == 18) {
                    val skippingComposer = composer as Composer
                    if (skippingComposer.skipping) {
                        skippingComposer.skipToGroupEnd()
                        return Unit
                    }
                }
                val composerImpl = composer as Composer
                val density = composerImpl.consume(K1.k0_2.h) as Density
                val gridColor = n_2.T(composerImpl, 2131099968)
                val constraints = (boxScope as u_2).b
                val width = h2.a_2.h(constraints)
                // Plotted y values stay within 0..height, where height is the constraint height
                // minus 10.
                val height = h2.a_2.g(constraints) - 10.0f
                @Suppress("UNCHECKED_CAST")
                val values = primary as List<Double>
                val maxValue = values.maxOrNull() ?: 100.0
                val minValue = values.minOrNull() ?: 0.0
                val spread = maxValue - minValue
                var range = 1.0
                // Series with a spread under 1 get a fixed margin of 1 above and below; otherwise
                // the margin is 15% of the spread. Example: 70, 72, 71 gives spread 2, margin 0.3,
                // lowerBound 69.7 and range 2.6. A single value 80 gives lowerBound 79 and range
                // 2, so it plots at half height.
                val margin = if (spread == 0.0 || spread < 1.0) 1.0 else spread * 0.15
                val lowerBound = minValue - margin
                val paddedRange = maxValue + margin - lowerBound
                // Given the margins above, paddedRange is at least 1.3 for finite input, so range
                // normally equals it. The 1.0 floor keeps the divisor from dropping below 1.
                if (!(paddedRange < 1.0)) {
                    range = paddedRange
                }
                // edgeDp insets the first and last points from both sides and also feeds
                // rowModifier below, so change both together.
                val edgeDp = 25f
                val edgePx = density.o0(edgeDp)
                composerImpl.startReplaceGroup(-1982237984)
                val valuesChanged = composerImpl.changed(values)
                var cachedPoints = composerImpl.rememberedValue()
                // Points are rebuilt only when values changes or nothing is stored yet; a change
                // in width or height alone keeps the old points. x spreads indices evenly from
                // edgePx to width - edgePx: width 300, edgePx 50 and three values give 50, 150,
                // 250. maxOf(..., 1) keeps a single value from dividing by zero and places it at
                // edgePx.
                if (valuesChanged || cachedPoints === empty) {
                    // Chart points packed as offsets: x in the high 32 bits, y in the low 32 bits.
                    cachedPoints = values.mapIndexed { index, value ->
                        val xBits = ((width - 2 * edgePx) * (index.toFloat() / maxOf(values.size - 1, 1)) + edgePx)
                            .toRawBits().toLong()
                        // y is flipped so larger values sit higher. With lowerBound 69.7 and range
                        // 2.6, the value 72 maps to about 0.115 * height and 69.7 maps to height.
                        val yBits = (height - ((value - lowerBound) / range).toFloat() * height).toRawBits()
                        // The y bits are masked to 32 bits before the OR. Without the mask, a
                        // negative Int would sign-extend and overwrite the x half.
                        p1.b_2((yBits.toLong() and 0xffffffffL) or (xBits shl 32))
                    }
                    composerImpl.updateRememberedValue(cachedPoints)
                }
                val points = cachedPoints as List<*>
                composerImpl.endReplaceGroup()
                val lineColor = n_2.T(composerImpl, 2131100557)
                val fillColor = n_2.T(composerImpl, 2131100556)
                val fillMaxSize = Modifier.fillMaxSize()
                val animatable = quinary as Animatable
                y_2.b(
                    fillMaxSize,
                    ChartCanvasDrawer(animatable, width, edgePx, gridColor, enabled, points, height, lineColor, fillColor),
                    composerImpl,
                    6
                )
                val firstText = Ic.a_2.q(
                    AppUtils.formatDecimals(if (values.size > 2) values[0] else values.first(), 1)
                )
                val unitLabel = secondary as String
                V7.b_2.b0(
                    firstText.append(unitLabel).toString(),
                    false,
                    B.l(modifier, StartLabelLayout(flag, points)),
                    composerImpl,
                    0,
                    2
                )
                V7.b_2.b0(
                    A3.a_2.k(AppUtils.formatDecimals(values.last(), 1), unitLabel),
                    true,
                    B.l(n1.i_2.a(modifier, 1.0f), PointLabelLayout(points, 2)),
                    composerImpl,
                    48,
                    0
                )
                if (flag) {
                    Float.fromBits(((points[0] as Offset).a shr 32).toInt())
                } else if (points.size > 2) {
                    Float.fromBits(((points[1] as Offset).a shr 32).toInt())
                }
                composerImpl.startReplaceGroup(-1982083174)
                val cachedWidth = composerImpl.rememberedValue()
                // labelWidth starts at 0 when nothing is stored yet and is handed to
                // TextWidthCallback for the start caption.
                val labelWidth = (if (cachedWidth === empty) A3.a_2.c(0, composerImpl) else cachedWidth) as MutableState<*>
                composerImpl.endReplaceGroup()
                val columnPolicy = v_2.a(Arrangement.Bottom, Alignment.Start, composerImpl, 6)
                val keyHash = composerImpl.compositeKeyHashCode.hashCode()
                val localMap = composerImpl.currentCompositionLocalMap
                val materialized = j1.a_2.c(composerImpl, fillMaxSize)
                val createNode = J1.g_2.b
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(createNode)
                } else {
                    composerImpl.useNode()
                }
                val setMeasurePolicy = J1.g_2.f
                t_2.K(setMeasurePolicy, composerImpl, columnPolicy)
                val setLocalMap = J1.g_2.e
                t_2.K(setLocalMap, composerImpl, localMap)
                val setKeyHash = J1.g_2.g
                t_2.A(composerImpl, keyHash, setKeyHash)
                val nodeCheck = J1.g_2.h
                t_2.G(composerImpl, nodeCheck)
                val setModifier = J1.g_2.d
                t_2.K(setModifier, composerImpl, materialized)
                val rowModifier = p0.d_2.I(
                    modifier.fillMaxWidth(),
                    (com.facebook.appevents.n_2.o(h2.f_2(edgeDp), h2.f_2(0f)) as Dp).d,
                    20f,
                    edgeDp,
                    0.0f,
                    8
                )
                val rowPolicy = z0_2.a(Arrangement.SpaceBetween, Alignment.Top, composerImpl, 6)
                val rowKeyHash = composerImpl.compositeKeyHashCode.hashCode()
                val rowLocalMap = composerImpl.currentCompositionLocalMap
                val rowMaterialized = j1.a_2.c(composerImpl, rowModifier)
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(createNode)
                } else {
                    composerImpl.useNode()
                }
                t_2.K(setMeasurePolicy, composerImpl, rowPolicy)
                t_2.K(setLocalMap, composerImpl, rowLocalMap)
                P6.b_2.s(rowKeyHash, composerImpl, setKeyHash, composerImpl, nodeCheck)
                t_2.K(setModifier, composerImpl, rowMaterialized)
                val startStyle = X.a(
                    unnamed.k_2.b(), n_2.T(composerImpl, 2131102108), 10.sp, null, null, 0L,
                    null, 0, 0L, null, null, 16777212
                )
                composerImpl.startReplaceGroup(-1654705684)
                val densityChanged = composerImpl.changed(density)
                var onTextLayout = composerImpl.rememberedValue()
                // The start caption's text-layout callback is rebuilt only when density changes or
                // nothing is stored yet.
                if (densityChanged || onTextLayout === empty) {
                    onTextLayout = TextWidthCallback(density, labelWidth, 0)
                    composerImpl.updateRememberedValue(onTextLayout)
                }
                val textLayoutCallback = onTextLayout as Function1<*, *>
                composerImpl.endReplaceGroup()
                z_2.b(tertiary as String, null, startStyle, textLayoutCallback, 0, false, 0, 0, null, null, composerImpl, 0, 1010)
                val endStyle = X.a(
                    unnamed.k_2.b(), n_2.T(composerImpl, 2131099847), 10.sp, null, null, 0L,
                    null, 0, 0L, null, null, 16777212
                )
                z_2.b(quaternary as String, null, endStyle, null, 0, false, 0, 0, null, null, composerImpl, 0, 1018)
                composerImpl.endNode()
                composerImpl.endNode()
                return Unit
            }
            // Card with three options. The first is always enabled; the second and third are
            // enabled only when user.isPremium is true. Each action is rebuilt when its own click
            // handler or onDismiss changes, and passes its index 0, 1 or 2 to Gg.r_2.
            1 -> {
                p1 as AnimatedVisibilityScope
                val composer = p2 as Composer
                (p3 as Number).toInt()
                val composerImpl = composer as Composer
                composerImpl.startReplaceGroup(-1953141139)
                val intrinsicModifier = p0.d_2.O(modifier, p0.g0_2.Max)
                // The L modifier is added only when y_2.s returns false.
                val cardModifier = if (!y_2.s(composerImpl)) {
                    intrinsicModifier.l(D.c_2.L(modifier, RoundedCornerShape(16.dp), composerImpl, 2))
                } else {
                    intrinsicModifier
                }
                composerImpl.endReplaceGroup()
                val paddedModifier = p0.d_2.G(
                    y_2.g(cardModifier, n_2.T(composerImpl, 2131101696), RoundedCornerShape(16.dp)),
                    0.0f,
                    10f,
                    1
                )
                val columnPolicy = v_2.a(Arrangement.Top, Alignment.Start, composerImpl, 0)
                val keyHash = composerImpl.compositeKeyHashCode.hashCode()
                val localMap = composerImpl.currentCompositionLocalMap
                val materialized = j1.a_2.c(composerImpl, paddedModifier)
                val createNode = J1.g_2.b
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(createNode)
                } else {
                    composerImpl.useNode()
                }
                t_2.K(J1.g_2.f, composerImpl, columnPolicy)
                t_2.K(J1.g_2.e, composerImpl, localMap)
                t_2.A(composerImpl, keyHash, J1.g_2.g)
                t_2.G(composerImpl, J1.g_2.h)
                t_2.K(J1.g_2.d, composerImpl, materialized)
                val groupKey: Int
                val titleRes: Int
                // flag picks the first option's title, and the group key passed to P6.b_2.i
                // changes along with it.
                if (flag) {
                    groupKey = -1181643330
                    titleRes = 2132022439
                } else {
                    groupKey = -1181641882
                    titleRes = 2132022435
                }
                val firstTitle = P6.b_2.i(composerImpl, groupKey, titleRes, composerImpl, false)
                composerImpl.startReplaceGroup(-1181639601)
                val onFirstClick = primary as Function0<*>
                val firstChanged = composerImpl.changed(onFirstClick)
                val onDismiss = secondary as Function0<*>
                val firstDirty = firstChanged or composerImpl.changed(onDismiss)
                var firstAction = composerImpl.rememberedValue()
                if (firstDirty || firstAction === empty) {
                    firstAction = Gg.r_2(onFirstClick, onDismiss, 0)
                    composerImpl.updateRememberedValue(firstAction)
                }
                val firstOption = firstAction as Function0<*>
                composerImpl.endReplaceGroup()
                Gg.s_2.f(true, 2131233434, firstTitle, 0.0f, 0.0f, 0.0f, 0.0f, firstOption, composerImpl, 3078)
                val user = tertiary as User
                val premium = user.isPremium
                val secondTitle = Im.f_2.T(composerImpl, 2132017587)
                composerImpl.startReplaceGroup(-1181627354)
                val onSecondClick = quaternary as Function0<*>
                val secondDirty = composerImpl.changed(onSecondClick) or composerImpl.changed(onDismiss)
                var secondAction = composerImpl.rememberedValue()
                if (secondDirty || secondAction === empty) {
                    secondAction = Gg.r_2(onSecondClick, onDismiss, 1)
                    composerImpl.updateRememberedValue(secondAction)
                }
                val secondOption = secondAction as Function0<*>
                composerImpl.endReplaceGroup()
                Gg.s_2.f(premium, 2131233431, secondTitle, 0.0f, 0.0f, 0.0f, 0.0f, secondOption, composerImpl, 3072)
                val premiumAgain = user.isPremium
                val thirdTitle = Im.f_2.T(composerImpl, 2132017264)
                composerImpl.startReplaceGroup(-1181613022)
                val onThirdClick = quinary as Function0<*>
                val thirdDirty = composerImpl.changed(onThirdClick) or composerImpl.changed(onDismiss)
                var thirdAction = composerImpl.rememberedValue()
                if (thirdDirty || thirdAction === empty) {
                    thirdAction = Gg.r_2(onThirdClick, onDismiss, 2)
                    composerImpl.updateRememberedValue(thirdAction)
                }
                val thirdOption = thirdAction as Function0<*>
                composerImpl.endReplaceGroup()
                Gg.s_2.f(premiumAgain, 2131233432, thirdTitle, 0.0f, 0.0f, 0.0f, 0.0f, thirdOption, composerImpl, 3072)
                composerImpl.endNode()
                return Unit
            }
            // Header card. Its top padding is p0.d_2.j(...).c() plus 20. When flag is set, the
            // header also gets the shimmer effect.
            2 -> {
                p1 as AnimatedVisibilityScope
                val composer = p2 as Composer
                (p3 as Number).toInt()
                val composerImpl = composer as Composer
                composerImpl.startReplaceGroup(-283793203)
                val base = Modifier
                val fullWidth = base.fillMaxWidth()
                val spacing = 20f
                var headerModifier = p0.d_2.I(
                    fullWidth,
                    0.0f,
                    p0.d_2.j(p0.s_2.f(composerImpl).f, composerImpl).c() + spacing,
                    0.0f,
                    0.0f,
                    13
                )
                if (flag) {
                    headerModifier = headerModifier.l(shimmerForegroundEffect(base, RoundedCornerShape(24.dp), null, composerImpl, 0, 2))
                }
                composerImpl.endReplaceGroup()
                val boxPolicy = p_2.d(Alignment.TopStart, false)
                val keyHash = composerImpl.compositeKeyHashCode.hashCode()
                val localMap = composerImpl.currentCompositionLocalMap
                val materialized = j1.a_2.c(composerImpl, headerModifier)
                val createNode = J1.g_2.b
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(createNode)
                } else {
                    composerImpl.useNode()
                }
                val setMeasurePolicy = J1.g_2.f
                t_2.K(setMeasurePolicy, composerImpl, boxPolicy)
                val setLocalMap = J1.g_2.e
                t_2.K(setLocalMap, composerImpl, localMap)
                val setKeyHash = J1.g_2.g
                t_2.A(composerImpl, keyHash, setKeyHash)
                val nodeCheck = J1.g_2.h
                t_2.G(composerImpl, nodeCheck)
                val setModifier = J1.g_2.d
                t_2.K(setModifier, composerImpl, materialized)
                val boxScope = p0.s_2.b
                val closeAligned = boxScope.e(base.zIndex(5.0f).padding(spacing.dp), Alignment.TopEnd)
                // The close click uses primary and secondary, so here secondary must be a Context.
                val onClose = primary as Function0<*>
                val context = secondary as Context
                val closeModifier = ClickModifiers.noRippleClickable(closeAligned, Ig.w_2(onClose, context))
                val closePainter = H7.u_2.k0(2131232442, composerImpl, 0)
                val closeTint = n_2.T(composerImpl, 2131099847)
                y_2.c(closePainter, "", closeModifier, null, null, 0.0f, q1.k_2(closeTint, 5), composerImpl, 56, 56)
                val cardModifier = y_2.g(base, n_2.T(composerImpl, 2131101979), RoundedCornerShape(32.dp)).padding(spacing.dp)
                val centerVertically = Alignment.CenterVertically
                val rowPolicy = z0_2.a(Arrangement.Start, centerVertically, composerImpl, 48)
                val rowKeyHash = composerImpl.compositeKeyHashCode.hashCode()
                val rowLocalMap = composerImpl.currentCompositionLocalMap
                val rowMaterialized = j1.a_2.c(composerImpl, cardModifier)
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(createNode)
                } else {
                    composerImpl.useNode()
                }
                t_2.K(setMeasurePolicy, composerImpl, rowPolicy)
                t_2.K(setLocalMap, composerImpl, rowLocalMap)
                P6.b_2.s(rowKeyHash, composerImpl, setKeyHash, composerImpl, nodeCheck)
                t_2.K(setModifier, composerImpl, rowMaterialized)
                val textColumnModifier = C0_2.a(base, 1.0f)
                val columnPolicy = v_2.a(Arrangement.Top, Alignment.Start, composerImpl, 0)
                val columnKeyHash = composerImpl.compositeKeyHashCode.hashCode()
                val columnLocalMap = composerImpl.currentCompositionLocalMap
                val columnMaterialized = j1.a_2.c(composerImpl, textColumnModifier)
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(createNode)
                } else {
                    composerImpl.useNode()
                }
                t_2.K(setMeasurePolicy, composerImpl, columnPolicy)
                t_2.K(setLocalMap, composerImpl, columnLocalMap)
                P6.b_2.s(columnKeyHash, composerImpl, setKeyHash, composerImpl, nodeCheck)
                t_2.K(setModifier, composerImpl, columnMaterialized)
                val title = Im.f_2.T(composerImpl, 2132017425)
                val titleStyle = progressTitleTextStyle
                val titleSize = 16.sp
                val titleFont = FontFamily(Font(2131296259))
                z_2.b(
                    title,
                    null,
                    X.a(titleStyle, n_2.T(composerImpl, 2131099951), titleSize, null, titleFont, 0L, null, 0, 0L, null, null, 16777180),
                    null, 0, false, 0, 0, null, null, composerImpl, 0, 1018
                )
                val description = P6.b_2.j(base, 5f, composerImpl, 2132017424, composerImpl)
                val descriptionStyle = unnamed.k_2.e()
                val descriptionSize = 14.sp
                val descriptionFont = FontFamily(Font(2131296258))
                z_2.b(
                    description,
                    null,
                    X.a(descriptionStyle, n_2.T(composerImpl, 2131099830), descriptionSize, null, descriptionFont, 0L, null, 0, 0L, null, null, 16777180),
                    null, 0, false, 0, 0, null, null, composerImpl, 0, 1018
                )
                p0.d_2.h(composerImpl, base.height(16.dp))
                val cornerRadius = 100f
                val buttonColors = P0.q_2.a(n_2.T(composerImpl, 2131101982), 0L, 0L, composerImpl, 14)
                val buttonShape = RoundedCornerShape(cornerRadius.dp)
                val buttonModifier = n1.i_2.c(n1.i_2.a(base.height(50.dp), 1.0f), RoundedCornerShape(cornerRadius.dp))
                val onButtonClick = quinary as Function0<*>
                val user = tertiary as User
                // quaternary must be an e.l here. It goes into Q_2 together with user and
                // onButtonClick for the button click.
                val launcher = quaternary as e.l
                A2_2.a(
                    Q_2(user, launcher, onButtonClick, 21),
                    buttonModifier,
                    true,
                    buttonShape,
                    buttonColors,
                    null,
                    null,
                    null,
                    Ii.b_2.c,
                    composerImpl,
                    805306752,
                    480
                )
                composerImpl.endNode()
                val imageColumnModifier = C0_2.a(base, 0.9f)
                val imageBoxPolicy = p_2.d(Alignment.Center, false)
                val imageKeyHash = composerImpl.compositeKeyHashCode.hashCode()
                val imageLocalMap = composerImpl.currentCompositionLocalMap
                val imageMaterialized = j1.a_2.c(composerImpl, imageColumnModifier)
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(createNode)
                } else {
                    composerImpl.useNode()
                }
                t_2.K(setMeasurePolicy, composerImpl, imageBoxPolicy)
                t_2.K(setLocalMap, composerImpl, imageLocalMap)
                P6.b_2.s(imageKeyHash, composerImpl, setKeyHash, composerImpl, nodeCheck)
                t_2.K(setModifier, composerImpl, imageMaterialized)
                composerImpl.endNode()
                composerImpl.endNode()
                val illustrationModifier = boxScope.e(base.size(195.dp).padding(end = 10.dp), Alignment.CenterEnd)
                y_2.c(H7.u_2.k0(2131232942, composerImpl, 0), "", illustrationModifier, null, null, 0.0f, null, composerImpl, 56, 120)
                composerImpl.endNode()
                return Unit
            }
            3 -> {
                p1 as AnimatedVisibilityScope
                val composer = p2 as Composer
                (p3 as Number).toInt()
                // The whole row is clickable through primary.
                val rowModifier = ClickModifiers.noRippleClickable(
                    y_2.g(modifier.fillMaxWidth(), n_2.T(composer, 2131099737), RectangleShape).padding(vertical = 10.dp),
                    primary as Function0<*>
                )
                val centerVertically = Alignment.CenterVertically
                val rowPolicy = z0_2.a(Arrangement.SpaceBetween, centerVertically, composer, 54)
                val composerImpl = composer as Composer
                val keyHash = composerImpl.compositeKeyHashCode.hashCode()
                val localMap = composerImpl.currentCompositionLocalMap
                val materialized = j1.a_2.c(composer, rowModifier)
                val createNode = J1.g_2.b
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(createNode)
                } else {
                    composerImpl.useNode()
                }
                val setMeasurePolicy = J1.g_2.f
                t_2.K(setMeasurePolicy, composer, rowPolicy)
                val setLocalMap = J1.g_2.e
                t_2.K(setLocalMap, composer, localMap)
                val setKeyHash = J1.g_2.g
                t_2.A(composer, keyHash, setKeyHash)
                val nodeCheck = J1.g_2.h
                t_2.G(composer, nodeCheck)
                val setModifier = J1.g_2.d
                t_2.K(setModifier, composer, materialized)
                val itemSpacing = Arrangement.spacedBy(8.dp)
                if (!(1.0f > 0.0)) {
                    q0.a_2.a("invalid weight; must be greater than zero")
                }
                val weightModifier = p0.k0_2(1.0f, true)
                val infoRowPolicy = z0_2.a(itemSpacing, centerVertically, composer, 54)
                val infoKeyHash = composerImpl.compositeKeyHashCode.hashCode()
                val infoLocalMap = composerImpl.currentCompositionLocalMap
                val infoMaterialized = j1.a_2.c(composer, weightModifier)
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(createNode)
                } else {
                    composerImpl.useNode()
                }
                t_2.K(setMeasurePolicy, composer, infoRowPolicy)
                t_2.K(setLocalMap, composer, infoLocalMap)
                P6.b_2.r(infoKeyHash, composer, setKeyHash, composer, nodeCheck)
                t_2.K(setModifier, composer, infoMaterialized)
                val food = quaternary as Food
                // The icon comes from the food's category for the given Context. The content
                // description is the food name followed by " Icon".
                y_2.c(
                    H7.u_2.k0(food.fetchIconResourceCategoryV2(quinary as Context), composer, 0),
                    A3.a_2.k(food.name, " Icon"),
                    modifier.size(40.dp),
                    null, null, 0.0f, null, composer, 392, 120
                )
                val smallSpacing = 2f
                val nameColumnPolicy = v_2.a(Arrangement.spacedBy(smallSpacing.dp), Alignment.Start, composer, 6)
                val nameKeyHash = composerImpl.compositeKeyHashCode.hashCode()
                val nameLocalMap = composerImpl.currentCompositionLocalMap
                val nameMaterialized = j1.a_2.c(composer, modifier)
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(createNode)
                } else {
                    composerImpl.useNode()
                }
                t_2.K(setMeasurePolicy, composer, nameColumnPolicy)
                t_2.K(setLocalMap, composer, nameLocalMap)
                P6.b_2.r(nameKeyHash, composer, setKeyHash, composer, nodeCheck)
                t_2.K(setModifier, composer, nameMaterialized)
                val name = food.name
                val nameStyle = unnamed.k_2.n()
                e4_2.b(
                    name, null, n_2.T(composer, 2131099847), null, 0L, null, null, 0L, null, null, 0L, 2, false, 1, 0,
                    null, nameStyle, composer, 0, 24960, 110586
                )
                // A non-empty selectedCokkingState wins; otherwise cookingState is used. Only an
                // exact, case-sensitive "Raw" or "Boiled" produces a label; any other value gives
                // an empty one.
                val cookingLabel: String
                if (food.selectedCokkingState.length == 0) {
                    composerImpl.startReplaceGroup(-101760419)
                    val cookingState = food.cookingState
                    if (cookingState == "Raw") {
                        composerImpl.startReplaceGroup(-834563260)
                        // The label has the form "(A B)". When enabled is set, the string that
                        // differs between Raw and Boiled comes first and the string both share
                        // comes second; otherwise the order is reversed.
                        if (flag) {
                            composerImpl.startReplaceGroup(-834563053)
                            cookingLabel = w.s_2.f("(", Im.f_2.T(composer, 2132021097), " ", Im.f_2.T(composer, 2132022539), ")")
                        } else {
                            composerImpl.startReplaceGroup(-834559881)
                            cookingLabel = w.s_2.f("(", Im.f_2.T(composer, 2132022539), " ", Im.f_2.T(composer, 2132021097), ")")
                        }
                        composerImpl.endReplaceGroup()
                        composerImpl.endReplaceGroup()
                    } else if (cookingState == "Boiled") {
                        composerImpl.startReplaceGroup(-834549494)
                        if (flag) {
                            composerImpl.startReplaceGroup(-834549290)
                            cookingLabel = w.s_2.f("(", Im.f_2.T(composer, 2132017491), " ", Im.f_2.T(composer, 2132022539), ")")
                        } else {
                            composerImpl.startReplaceGroup(-834546022)
                            cookingLabel = w.s_2.f("(", Im.f_2.T(composer, 2132022539), " ", Im.f_2.T(composer, 2132017491), ")")
                        }
                        composerImpl.endReplaceGroup()
                        composerImpl.endReplaceGroup()
                    } else {
                        composerImpl.startReplaceGroup(-100832157)
                        composerImpl.endReplaceGroup()
                        cookingLabel = ""
                    }
                    composerImpl.endReplaceGroup()
                } else {
                    composerImpl.startReplaceGroup(-100728646)
                    val selectedCookingState = food.selectedCokkingState
                    if (selectedCookingState == "Raw") {
                        composerImpl.startReplaceGroup(-834529729)
                        if (flag) {
                            composerImpl.startReplaceGroup(-834529522)
                            cookingLabel = w.s_2.f("(", Im.f_2.T(composer, 2132021097), " ", Im.f_2.T(composer, 2132022539), ")")
                        } else {
                            composerImpl.startReplaceGroup(-834526505)
                            cookingLabel = w.s_2.f("(", Im.f_2.T(composer, 2132022539), " ", Im.f_2.T(composer, 2132021097), ")")
                        }
                        composerImpl.endReplaceGroup()
                        composerImpl.endReplaceGroup()
                    } else if (selectedCookingState == "Boiled") {
                        composerImpl.startReplaceGroup(-834516118)
                        if (flag) {
                            composerImpl.startReplaceGroup(-834515914)
                            cookingLabel = w.s_2.f("(", Im.f_2.T(composer, 2132017491), " ", Im.f_2.T(composer, 2132022539), ")")
                        } else {
                            composerImpl.startReplaceGroup(-834512646)
                            cookingLabel = w.s_2.f("(", Im.f_2.T(composer, 2132022539), " ", Im.f_2.T(composer, 2132017491), ")")
                        }
                        composerImpl.endReplaceGroup()
                        composerImpl.endReplaceGroup()
                    } else {
                        composerImpl.startReplaceGroup(-99797501)
                        composerImpl.endReplaceGroup()
                        cookingLabel = ""
                    }
                    composerImpl.endReplaceGroup()
                }
                // Brand for branded foods, otherwise the cooking state label.
                val brand: String? = if (food.brand.length > 0 && !food.isGeneric) {
                    food.brand
                } else if (cookingLabel.length > 0) {
                    // Lowercased, so the parenthesised cooking label shows in lower case under the
                    // name.
                    cookingLabel.lowercase()
                } else {
                    null
                }
                composerImpl.startReplaceGroup(-834484705)
                // When there is no brand and no cooking label, the second text line is omitted
                // entirely.
                if (brand != null && brand.length != 0) {
                    val brandStyle = unnamed.k_2.q()
                    e4_2.b(
                        brand, null, n_2.T(composer, 2131100108), null, 0L, null, null, 0L, null, null, 0L, 2, false,
                        1, 0, null, brandStyle, composer, 0, 24960, 110586
                    )
                }
                composerImpl.endReplaceGroup()
                composerImpl.endNode()
                composerImpl.endNode()
                val quantityRowPolicy = z0_2.a(Arrangement.spacedBy(smallSpacing.dp), centerVertically, composer, 54)
                val quantityKeyHash = composerImpl.compositeKeyHashCode.hashCode()
                val quantityLocalMap = composerImpl.currentCompositionLocalMap
                val quantityMaterialized = j1.a_2.c(composer, modifier)
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(createNode)
                } else {
                    composerImpl.useNode()
                }
                t_2.K(setMeasurePolicy, composer, quantityRowPolicy)
                t_2.K(setLocalMap, composer, quantityLocalMap)
                P6.b_2.r(quantityKeyHash, composer, setKeyHash, composer, nodeCheck)
                t_2.K(setModifier, composer, quantityMaterialized)
                val alignEnd = Alignment.End
                val quantityColumnPolicy = v_2.a(Arrangement.Top, alignEnd, composer, 48)
                val quantityColumnKeyHash = composerImpl.compositeKeyHashCode.hashCode()
                val quantityColumnLocalMap = composerImpl.currentCompositionLocalMap
                val quantityColumnMaterialized = j1.a_2.c(composer, modifier)
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(createNode)
                } else {
                    composerImpl.useNode()
                }
                t_2.K(setMeasurePolicy, composer, quantityColumnPolicy)
                t_2.K(setLocalMap, composer, quantityColumnLocalMap)
                P6.b_2.r(quantityColumnKeyHash, composer, setKeyHash, composer, nodeCheck)
                t_2.K(setModifier, composer, quantityColumnMaterialized)
                val quantityStyle = unnamed.k_2.q()
                val quantityColor = n_2.T(composer, 2131099847)
                val quantityText = secondary as String
                e4_2.b(
                    quantityText, null, quantityColor, null, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    quantityStyle, composer, 0, 0, 131066
                )
                composerImpl.startReplaceGroup(-834448887)
                val secondaryQuantityText = tertiary as String
                // The second quantity line appears only when it differs from the first, so equal
                // texts are not shown twice.
                if (secondaryQuantityText != quantityText) {
                    val secondaryStyle = unnamed.k_2.q()
                    e4_2.b(
                        secondaryQuantityText, null, n_2.T(composer, 2131100108), null, 0L, null, null, 0L, null, null,
                        0L, 0, false, 0, 0, null, secondaryStyle, composer, 0, 0, 131066
                    )
                }
                composerImpl.endReplaceGroup()
                composerImpl.endNode()
                val editPainter = H7.u_2.k0(2131232486, composer, 0)
                val editTint = n_2.T(composer, 2131100564)
                val editColorFilter = q1.k_2(editTint, 5)
                y_2.c(
                    editPainter,
                    "Edit ingredient",
                    modifier.padding(11.dp).size(14.dp),
                    null, null, 0.0f, editColorFilter, composer, 440, 56
                )
                composerImpl.endNode()
                composerImpl.endNode()
                return Unit
            }
            4 -> {
                p1 as x_2
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                // When the bits under mask 0x51 equal 16 and I() is true, c0 runs and Zc.w_2.f is
                // not called.
                if ((changed and 0x51) == 16) {
                    val skippingComposer = composer as Composer
                    if (skippingComposer.skipping) {
                        skippingComposer.skipToGroupEnd()
                        return Unit
                    }
                }
                val model = primary as g0_2
                val controller = tertiary as Rg.m_2
                val handler = quaternary as U_2
                val secondaryModel = quinary as g0_2
                Zc.w_2.f(secondary as String, enabled, model, controller, handler, secondaryModel, composer, 0)
                return Unit
            }
            5 -> return invokeQuantityContent(p1, p2, p3)
            else -> {
                // Handles variant 6 and any unmatched number. The fields must follow the layout of
                // the ri.e_2 constructor.
                p1 as C0_2
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                if ((changed and 0x51) == 16) {
                    val skippingComposer = composer as Composer
                    if (skippingComposer.skipping) {
                        skippingComposer.skipToGroupEnd()
                        return Unit
                    }
                }
                val composerImpl = composer as Composer
                composerImpl.startReplaceGroup(-1274730316)
                val flagChanged = composerImpl.changed(flag)
                val onAction = quaternary as Function1<*, *>
                val actionChanged = flagChanged or composerImpl.changed(onAction)
                val key = secondary as String
                // keyChanged already includes the flag and onAction checks, so dismissAction is
                // rebuilt when any of flag, onAction or key changes, or when nothing is stored
                // yet.
                val keyChanged = actionChanged or composerImpl.changed(key)
                var dismissAction = composerImpl.rememberedValue()
                if (keyChanged || dismissAction === empty) {
                    dismissAction = Cf.G_2(flag, onAction, key, 6)
                    composerImpl.updateRememberedValue(dismissAction)
                }
                val onDismiss = dismissAction as Function0<*>
                composerImpl.endReplaceGroup()
                val state = tertiary as ProgressTrackerExtraUiState
                U9.b_2.a(primary as ri.e_2, state, key, onDismiss, enabled, quinary as F0_2, composerImpl, 262152)
                return Unit
            }
        }
    }
}
