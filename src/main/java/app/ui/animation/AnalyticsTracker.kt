/*
 * Holds the captured arguments of one of several Compose content lambdas and draws the matching
 * body when invoked with a scope argument. Each constructor fixes variant and spreads its
 * arguments over the untyped slots primary, secondary, tertiary, quaternary and quinary, plus the
 * Boolean enabled, each in its own order. invoke switches on variant, casts the slots back to the
 * types that constructor stored, and either draws the content itself or passes the slots on to
 * another composable. The slots are read-only after construction, so an instance keeps rendering
 * the same body with the same captured objects; anything that changes between recompositions
 * arrives through State, Animatable or remember. The argument to invoke must match the scope type
 * the chosen branch casts it to.
 */
package app.ui.animation

import Af.Q_2
import Af.e0_2
import Cf.J_2
import Dg.g0_2
import H1.B
import Hg.U_2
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
import app.misc.u_2
import app.misc.x_2
import app.nutrition.progress.ProgressTrackerViewModel as F0_2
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
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalDensity
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.Image
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.text.BasicText
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.RectangleShape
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
class AnalyticsTracker {
    /**
     * Chooses the branch of invoke: 0 chart, 1 and 2 set by the caller, 3 food row, 4 delegation
     * to Zc.w_2, 5 invokeQuantityContent, and any other value goes to the else branch. The caller
     * must pair it with the matching slot layout.
     */
    @JvmField
    val variant: Int

    /**
     * The five Any? slots have no fixed meaning. Their types depend on variant. For example,
     * primary holds a List<Double> for 0, a click lambda for 1 to 3, a g0_2 for 4, a FoodUiState
     * for 5 and an ri.e_2 for 6. Because invoke casts each slot blindly, a constructor paired with
     * the wrong variant fails with ClassCastException.
     */
    @JvmField
    val primary: Any?

    @JvmField
    val quaternary: Any?

    @JvmField
    val quinary: Any?

    @JvmField
    val enabled: Boolean

    /**
     * secondary holds a String for 0, 3, 4 and 6, a Function0 for 1, a Context for 2 and a Density
     * for 5. invoke reads it with an unchecked cast.
     */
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
        // Variant 3 food row: enabled carries cookingStateFirst, which decides the order of the
        // two words in the cooking label. secondary and tertiary hold the two quantity strings
        // that the row compares.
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
        bottomPadding: State<*>
    ) {
        // Variant 5 slot layout, which invokeQuantityContent reads. quinary must hold a State
        // whose value is a Dp because the bottom spacer casts it that way.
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
        // Variant 4 only stores its arguments. invoke passes them unchanged to Zc.w_2.f in the
        // order text, isEnabled, model, controller, handler, secondaryModel.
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
        animatable: Animatable<*, *>,
        startLabel: String,
        endLabel: String
    ) {
        // Variant 0 chart: primary holds the plotted values, enabled the isFirstSelected flag,
        // quinary the Animatable given to ChartCanvasDrawer, and tertiary and quaternary the
        // labels under the chart.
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
        // Hard-codes variant 6, which invoke has no case for, so it reaches the else branch. That
        // branch reads this exact slot layout.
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
        // variant is chosen by the caller. invoke reads this layout in branches 1 and 2. In branch
        // 1, secondary is the shared dismiss callback and quaternary and quinary are the second
        // and third option actions. In branch 2, secondary is a Context and quaternary is cast to
        // e.l.
        this.variant = variant
        enabled = isEnabled
        primary = onFirstClick
        secondary = firstArgument
        tertiary = user
        quaternary = secondArgument
        quinary = onSecondClick
    }

    @Composable
    private fun invokeQuantityContent(p1: Any?): Any? {
        p1 as AnimatedVisibilityScope
        val modifier = Modifier
        val density = secondary as Density
        val listener = tertiary as T_2
        val isKeyboardOpen = enabled
        val background = y_2.g(
            B.o(modifier.fillMaxWidth(), J_2(density, listener, isKeyboardOpen, 4)),
            colorResource(2131100541),
            RectangleShape
        )
        val uiState = primary as FoodUiState
        // The no-ripple click handler is attached only while the lazy column is not scrolling.
        // During a scroll the same background modifier is used without the click.
        val boxModifier = if (!uiState.isScrollingLazyColumn) background.l(ClickModifiers.noRippleClickable(modifier, li.c_2(15))) else background
        val topStart = Alignment.TopStart
        Box(boxModifier, contentAlignment = topStart, propagateMinConstraints = false) {
            val columnModifier = modifier.fillMaxWidth()
            Column(columnModifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                val columnScope = p0.y_2.a
                Spacer(modifier.height(14.dp))
                t0_2.l(listener, uiState, quaternary as User)
                Spacer(modifier.height(20.dp))
                val compareFood = uiState.isCompareFood
                // The compare pill appears only when isCompareFood is set. Its spacer of 10 dp is
                // skipped with it, so the layout below moves up.
                if (compareFood) {
                    val compareModifier = p0.d_2.G(
                        y_2.g(
                            modifier.fillMaxWidth().padding(horizontal = t0_2.a.dp),
                            colorResource(2131099968),
                            RoundedCornerShape(100.dp)
                        ),
                        0.0f,
                        17f,
                        1
                    )
                    // Keyed on uiState, so the action is rebuilt whenever a new state object
                    // arrives and never captures a stale one.
                    val compareAction: Function0<*> = remember(uiState) {
                        Qf.p_2(uiState, 13)
                    }
                    // The 1000L window is passed to debouncedClickable with the remembered compare
                    // action.
                    val clickableModifier = ClickModifiers.debouncedClickable(compareModifier, 1000L, compareAction)
                    Box(clickableModifier, contentAlignment = topStart, propagateMinConstraints = false) {
                        val textModifier = modifier.fillMaxWidth().padding(horizontal = 12.dp)
                        BasicText(stringResource(2132017815), modifier = textModifier, style = X(0L, ne.A_2.e(16), null, FontFamily(Font(2131296257)), 0L, null, 3, 0, 0L, null, null, 16744413))
                    }
                    Spacer(modifier.height(10.dp))
                }
                // The main content is skipped entirely when isFromCompareFoodAndTallaria is set. While
                // isLoading, it still lays out but with the shimmer effect added.
                if (!uiState.isFromCompareFoodAndTallaria) {
                    var contentModifier = modifier.fillMaxWidth().padding(horizontal = t0_2.a.dp)
                    if (uiState.isLoading) {
                        contentModifier = contentModifier.l(shimmerForegroundEffect(modifier, RoundedCornerShape(8.dp), null))
                    }
                    // The ConstraintLayout keeps its measurer, scope and remeasure request; k0_2 lays
                    // out the content in its scope.
                    ConstraintLayout(contentModifier) {
                        k0_2(this, uiState, listener, 0)()
                    }
                }
                Spacer(modifier.height(15.dp))
                // The spacer height is 0 while the keyboard is open and the quantity field is
                // focused. Otherwise it is the current Dp from the bottomPadding State, so reading
                // it here makes this body recompose when that State changes.
                Spacer(G0_2.h(
                        modifier,
                        if (isKeyboardOpen && uiState.isQuantityFocused) 0f else ((quinary as State<*>).value as Dp).d
                    ))
                // Receives the same condition, quantity focused and keyboard open, that zeroes the
                // bottom spacer above, so both change together.
                e0.z_2.c(
                    columnScope,
                    uiState.isQuantityFocused && isKeyboardOpen,
                    null,
                    e0.V_2.b,
                    W_2.b,
                    null,
                    { e0_2(uiState, listener, 13)() }
                )
                if (uiState.isQuantityFocused) {
                    // An extra spacer is added only while the quantity field is focused. Its
                    // height comes from p0.d_2.j applied to the p0.s_2.f().c value.
                    Spacer(modifier.height(p0.d_2.j(p0.s_2.f().c).a().dp))
                }
            }
        }
        return Unit
    }

    @Composable
    operator fun invoke(p1: Any?): Any? {
        val modifier = Modifier
        val flag = enabled
        when (variant) {
            0 -> {
                val boxScope = p1 as p0.t_2
                val density = LocalDensity.current
                val gridColor = colorResource(2131099968)
                val constraints = (boxScope as u_2).b
                // Width and height are taken from the box scope's constraints through h2.a_2, and
                // 10 is taken off the height before any y value is computed.
                val width = h2.a_2.h(constraints)
                val height = h2.a_2.g(constraints) - 10.0f
                @Suppress("UNCHECKED_CAST")
                val values = primary as List<Double>
                // An empty list falls back to 100 and 0 here. The labels and points[0] further
                // down still need at least one value, because first() and last() throw
                // NoSuchElementException on an empty list.
                val maxValue = values.maxOrNull() ?: 100.0
                val minValue = values.minOrNull() ?: 0.0
                val spread = maxValue - minValue
                var range = 1.0
                // The padding margin is 15% of the spread, or 1.0 when the spread is under 1. For
                // values 60, 70 and 80: spread 20, margin 3, lowerBound 57, paddedRange 26. For
                // values that are all 50: margin 1, lowerBound 49, paddedRange 2, so the line sits
                // at mid-height.
                val margin = if (spread == 0.0 || spread < 1.0) 1.0 else spread * 0.15
                val lowerBound = minValue - margin
                val paddedRange = maxValue + margin - lowerBound
                if (!(paddedRange < 1.0)) {
                    range = paddedRange
                }
                val edgeDp = 25f
                val edgePx = density.o0(edgeDp)
                // Points are rebuilt when values, width or height changes, or nothing is stored
                // yet. x spreads indices evenly from
                // edgePx to width - edgePx: width 300, edgePx 50 and three values give 50, 150,
                // 250. maxOf(..., 1) keeps a single value from dividing by zero and places it at
                // edgePx.
                val points: List<*> = remember(values, width, height) {
                    // Chart points packed as offsets: x in the high 32 bits, y in the low 32 bits.
                    values.mapIndexed { index, value ->
                        val xBits = ((width - 2 * edgePx) * (index.toFloat() / maxOf(values.size - 1, 1)) + edgePx)
                            .toRawBits().toLong()
                        // y is measured down from the top, so larger values get smaller y. With
                        // height 200 and the 60/70/80 example, 60 maps to 200 - (3/26)*200 ≈ 176.9
                        // and 80 maps to 200 - (23/26)*200 ≈ 23.1.
                        val yBits = (height - ((value - lowerBound) / range).toFloat() * height).toRawBits()
                        p1.b_2((yBits.toLong() and 0xffffffffL) or (xBits shl 32))
                    }
                }
                val lineColor = colorResource(2131100557)
                val fillColor = colorResource(2131100556)
                val fillMaxSize = Modifier.fillMaxSize()
                val animatable = quinary as Animatable<*, *>
                // The drawer receives the Animatable, the edge inset, both colours, the enabled
                // flag and the packed points, and draws over the full box.
                y_2.b(
                    fillMaxSize,
                    ChartCanvasDrawer(animatable, width, edgePx, gridColor, enabled, points, height, lineColor, fillColor)
                )
                // The start label is the first value to one decimal place with unitLabel appended.
                // Both sides of the size check read the same element.
                val firstText = Ic.a_2.q(
                    AppUtils.formatDecimals(if (values.size > 2) values[0] else values.first(), 1)
                )
                val unitLabel = secondary as String
                V7.b_2.b0(
                    firstText.append(unitLabel).toString(),
                    false,
                    B.l(modifier, StartLabelLayout(flag, points))
                )
                // The end label is the last value to one decimal place, passed with unitLabel to
                // A3.a_2.k. Its layout is given the points list and the number 2 through
                // PointLabelLayout.
                V7.b_2.b0(
                    A3.a_2.k(AppUtils.formatDecimals(values.last(), 1), unitLabel),
                    true,
                    B.l(n1.i_2.a(modifier, 1.0f), PointLabelLayout(points, 2))
                )
                if (flag) {
                    Float.fromBits(((points[0] as Offset).a shr 32).toInt())
                } else if (points.size > 2) {
                    Float.fromBits(((points[1] as Offset).a shr 32).toInt())
                }
                // Holds an Int that starts at 0 and survives recomposition. TextWidthCallback
                // receives it together with density when the start text is laid out.
                val labelWidth = remember { mutableStateOf(0) } as MutableState<*>
                Column(fillMaxSize, verticalArrangement = Arrangement.Bottom, horizontalAlignment = Alignment.Start) {
                    val rowModifier = p0.d_2.I(
                        modifier.fillMaxWidth(),
                        (com.facebook.appevents.n_2.o(h2.f_2(edgeDp), h2.f_2(0f)) as Dp).d,
                        20f,
                        edgeDp,
                        0.0f,
                        8
                    )
                    // SpaceBetween pushes the start label to the left edge and the end label to
                    // the right edge of the padded row.
                    Row(rowModifier, horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top) {
                        val startStyle = X.a(
                            unnamed.k_2.b(), colorResource(2131102108), 10.sp, null, null, 0L,
                            null, 0, 0L, null, null, 16777212
                        )
                        // Keyed on density, so the callback is rebuilt only when density changes.
                        // The labelWidth state it writes stays the same object across
                        // recompositions.
                        val textLayoutCallback: Function1<*, *> = remember(density) {
                            TextWidthCallback(density, labelWidth, 0)
                        }
                        BasicText(tertiary as String, style = startStyle, onTextLayout = textLayoutCallback)
                        val endStyle = X.a(
                            unnamed.k_2.b(), colorResource(2131099847), 10.sp, null, null, 0L,
                            null, 0, 0L, null, null, 16777212
                        )
                        BasicText(quaternary as String, style = endStyle)
                    }
                }
                return Unit
            }
            1 -> {
                p1 as AnimatedVisibilityScope
                val intrinsicModifier = p0.d_2.O(modifier, p0.g0_2.Max)
                // The extra D.c_2.L modifier with a 16 dp rounded shape is applied only in light
                // theme. Dark theme uses the intrinsic-height modifier alone.
                val cardModifier = if (!isSystemInDarkTheme()) {
                    intrinsicModifier.l(D.c_2.L(modifier, RoundedCornerShape(16.dp)))
                } else {
                    intrinsicModifier
                }
                val paddedModifier = p0.d_2.G(
                    y_2.g(cardModifier, colorResource(2131101696), RoundedCornerShape(16.dp)),
                    0.0f,
                    10f,
                    1
                )
                Column(paddedModifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                    val titleRes: Int
                    // flag picks the first option's title.
                    if (flag) {
                        titleRes = 2132022439
                    } else {
                        titleRes = 2132022435
                    }
                    val firstTitle = stringResource(titleRes)
                    val onFirstClick = primary as Function0<*>
                    val onDismiss = secondary as Function0<*>
                    // Each option's action is remembered against its own click lambda and the
                    // shared secondary callback. The number passed as the last argument, 0, 1 or
                    // 2, is the only thing that tells the three apart.
                    val firstOption: Function0<*> = remember(onFirstClick, onDismiss) {
                        Gg.r_2(onFirstClick, onDismiss, 0)
                    }
                    // The first option always gets true as its first argument. The second and
                    // third options get user.isPremium in that position.
                    Gg.s_2.f(true, 2131233434, firstTitle, 0.0f, 0.0f, 0.0f, 0.0f, firstOption)
                    val user = tertiary as User
                    val premium = user.isPremium
                    val secondTitle = stringResource(2132017587)
                    val onSecondClick = quaternary as Function0<*>
                    val secondOption: Function0<*> = remember(onSecondClick, onDismiss) {
                        Gg.r_2(onSecondClick, onDismiss, 1)
                    }
                    Gg.s_2.f(premium, 2131233431, secondTitle, 0.0f, 0.0f, 0.0f, 0.0f, secondOption)
                    val premiumAgain = user.isPremium
                    val thirdTitle = stringResource(2132017264)
                    val onThirdClick = quinary as Function0<*>
                    val thirdOption: Function0<*> = remember(onThirdClick, onDismiss) {
                        Gg.r_2(onThirdClick, onDismiss, 2)
                    }
                    Gg.s_2.f(premiumAgain, 2131233432, thirdTitle, 0.0f, 0.0f, 0.0f, 0.0f, thirdOption)
                }
                return Unit
            }
            2 -> {
                p1 as AnimatedVisibilityScope
                val base = Modifier
                val fullWidth = base.fillMaxWidth()
                val spacing = 20f
                var headerModifier = p0.d_2.I(
                    fullWidth,
                    0.0f,
                    p0.d_2.j(p0.s_2.f().f).c() + spacing,
                    0.0f,
                    0.0f,
                    13
                )
                // When enabled is set, the shimmer effect with a 24 dp rounded shape is added over
                // the whole header.
                if (flag) {
                    headerModifier = headerModifier.l(shimmerForegroundEffect(base, RoundedCornerShape(24.dp), null))
                }
                Box(headerModifier, contentAlignment = Alignment.TopStart, propagateMinConstraints = false) {
                    val boxScope = p0.s_2.b
                    // zIndex 5 puts the close image above the card and illustration drawn later in
                    // the same Box. It sits at the top end with 20 dp padding.
                    val closeAligned = boxScope.e(base.zIndex(5.0f).padding(spacing.dp), Alignment.TopEnd)
                    val onClose = primary as Function0<*>
                    val context = secondary as Context
                    // Tapping close runs Ig.w_2 built from the onClose lambda and the Context held
                    // in secondary.
                    val closeModifier = ClickModifiers.noRippleClickable(closeAligned, Ig.w_2(onClose, context))
                    val closePainter = painterResource(2131232442)
                    val closeTint = colorResource(2131099847)
                    Image(closePainter, contentDescription = "", modifier = closeModifier, colorFilter = q1.k_2(closeTint, 5))
                    val cardModifier = y_2.g(base, colorResource(2131101979), RoundedCornerShape(32.dp)).padding(spacing.dp)
                    val centerVertically = Alignment.CenterVertically
                    Row(cardModifier, horizontalArrangement = Arrangement.Start, verticalAlignment = centerVertically) {
                        val textColumnModifier = C0_2.a(base, 1.0f)
                        Column(textColumnModifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                            val title = stringResource(2132017425)
                            val titleStyle = progressTitleTextStyle
                            val titleSize = 16.sp
                            val titleFont = FontFamily(Font(2131296259))
                            BasicText(title, style = X.a(titleStyle, colorResource(2131099951), titleSize, null, titleFont, 0L, null, 0, 0L, null, null, 16777180))
                            Spacer(base.height(5f.dp))
                            val description = stringResource(2132017424)
                            val descriptionStyle = unnamed.k_2.e()
                            val descriptionSize = 14.sp
                            val descriptionFont = FontFamily(Font(2131296258))
                            BasicText(description, style = X.a(descriptionStyle, colorResource(2131099830), descriptionSize, null, descriptionFont, 0L, null, 0, 0L, null, null, 16777180))
                            Spacer(base.height(16.dp))
                            val cornerRadius = 100f
                            val buttonColors = P0.q_2.a(colorResource(2131101982), 0L, 0L)
                            val buttonShape = RoundedCornerShape(cornerRadius.dp)
                            val buttonModifier = n1.i_2.c(n1.i_2.a(base.height(50.dp), 1.0f), RoundedCornerShape(cornerRadius.dp))
                            val onButtonClick = quinary as Function0<*>
                            val user = tertiary as User
                            val launcher = quaternary as e.l
                            // The button's click is Q_2 built from the user, the launcher cast
                            // from quaternary, the onButtonClick lambda and the number 21.
                            Button(
                                Q_2(user, launcher, onButtonClick, 21),
                                buttonModifier,
                                true,
                                buttonShape,
                                buttonColors,
                                content = Ii.b_2.c
                            )
                        }
                        // This empty Box gets weight 0.9 next to the text column's 1.0, so it
                        // reserves space that the 195 dp illustration, aligned to the centre end
                        // of the outer box, fills.
                        val imageColumnModifier = C0_2.a(base, 0.9f)
                        Box(imageColumnModifier, contentAlignment = Alignment.Center, propagateMinConstraints = false) {
                        }
                    }
                    val illustrationModifier = boxScope.e(base.size(195.dp).padding(end = 10.dp), Alignment.CenterEnd)
                    Image(painterResource(2131232942), contentDescription = "", modifier = illustrationModifier)
                }
                return Unit
            }
            3 -> {
                p1 as AnimatedVisibilityScope
                val rowModifier = ClickModifiers.noRippleClickable(
                    y_2.g(modifier.fillMaxWidth(), colorResource(2131099737), RectangleShape).padding(vertical = 10.dp),
                    primary as Function0<*>
                )
                val centerVertically = Alignment.CenterVertically
                Row(rowModifier, horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = centerVertically) {
                    val itemSpacing = Arrangement.spacedBy(8.dp)
                    // The row uses a weight of 1.0 with fill set, so the name-and-brand block
                    // takes all the width the quantity block and edit icon leave over.
                    if (!(1.0f > 0.0)) {
                        q0.a_2.a("invalid weight; must be greater than zero")
                    }
                    val weightModifier = p0.k0_2(1.0f, true)
                    val smallSpacing = 2f
                    Row(weightModifier, horizontalArrangement = itemSpacing, verticalAlignment = centerVertically) {
                        val food = quaternary as Food
                        Image(painterResource(food.fetchIconResourceCategoryV2(quinary as Context)), contentDescription = A3.a_2.k(food.name, " Icon"), modifier = modifier.size(40.dp))
                        Column(modifier, verticalArrangement = Arrangement.spacedBy(smallSpacing.dp), horizontalAlignment = Alignment.Start) {
                            val name = food.name
                            val nameStyle = unnamed.k_2.n()
                            Text(name, color = colorResource(2131099847), overflow = TextOverflow.Ellipsis, maxLines = 1, style = nameStyle)
                            val cookingLabel: String
                            // A non-empty selectedCokkingState takes precedence over cookingState.
                            // Only "Raw" and "Boiled" give a label. Any other value, or an empty
                            // one, gives "" and so no cooking text.
                            if (food.selectedCokkingState.length == 0) {
                                val cookingState = food.cookingState
                                if (cookingState == "Raw") {
                                    // enabled decides word order: when true, the cooking-state
                                    // string comes first, then the second string. When false the
                                    // two are swapped, for example "(a b)" becomes "(b a)".
                                    if (flag) {
                                        cookingLabel = w.s_2.f("(", stringResource(2132021097), " ", stringResource(2132022539), ")")
                                    } else {
                                        cookingLabel = w.s_2.f("(", stringResource(2132022539), " ", stringResource(2132021097), ")")
                                    }
                                } else if (cookingState == "Boiled") {
                                    if (flag) {
                                        cookingLabel = w.s_2.f("(", stringResource(2132017491), " ", stringResource(2132022539), ")")
                                    } else {
                                        cookingLabel = w.s_2.f("(", stringResource(2132022539), " ", stringResource(2132017491), ")")
                                    }
                                } else {
                                    cookingLabel = ""
                                }
                            } else {
                                val selectedCookingState = food.selectedCokkingState
                                if (selectedCookingState == "Raw") {
                                    if (flag) {
                                        cookingLabel = w.s_2.f("(", stringResource(2132021097), " ", stringResource(2132022539), ")")
                                    } else {
                                        cookingLabel = w.s_2.f("(", stringResource(2132022539), " ", stringResource(2132021097), ")")
                                    }
                                } else if (selectedCookingState == "Boiled") {
                                    if (flag) {
                                        cookingLabel = w.s_2.f("(", stringResource(2132017491), " ", stringResource(2132022539), ")")
                                    } else {
                                        cookingLabel = w.s_2.f("(", stringResource(2132022539), " ", stringResource(2132017491), ")")
                                    }
                                } else {
                                    cookingLabel = ""
                                }
                            }
                            // Brand for branded foods, otherwise the cooking state label.
                            val brand: String? = if (food.brand.length > 0 && !food.isGeneric) {
                                food.brand
                            } else if (cookingLabel.length > 0) {
                                cookingLabel.lowercase()
                            } else {
                                null
                            }
                            // Nothing is drawn when the food is generic or has no brand and the
                            // cooking label is empty.
                            if (brand != null && brand.length != 0) {
                                val brandStyle = unnamed.k_2.q()
                                Text(brand, color = colorResource(2131100108), overflow = TextOverflow.Ellipsis, maxLines = 1, style = brandStyle)
                            }
                        }
                    }
                    Row(modifier, horizontalArrangement = Arrangement.spacedBy(smallSpacing.dp), verticalAlignment = centerVertically) {
                        val alignEnd = Alignment.End
                        Column(modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = alignEnd) {
                            val quantityStyle = unnamed.k_2.q()
                            val quantityColor = colorResource(2131099847)
                            val quantityText = secondary as String
                            Text(quantityText, color = quantityColor, style = quantityStyle)
                            val secondaryQuantityText = tertiary as String
                            // The second quantity line is shown only when its text differs from
                            // the first, so equal strings are never printed twice.
                            if (secondaryQuantityText != quantityText) {
                                val secondaryStyle = unnamed.k_2.q()
                                Text(secondaryQuantityText, color = colorResource(2131100108), style = secondaryStyle)
                            }
                        }
                        val editPainter = painterResource(2131232486)
                        val editTint = colorResource(2131100564)
                        val editColorFilter = q1.k_2(editTint, 5)
                        Image(editPainter, contentDescription = "Edit ingredient", modifier = modifier.padding(11.dp).size(14.dp), colorFilter = editColorFilter)
                    }
                }
                return Unit
            }
            4 -> {
                // Variant 4 draws nothing itself. It only checks the scope type and passes the
                // unpacked slots on.
                p1 as x_2
                val model = primary as g0_2
                val controller = tertiary as Rg.m_2
                val handler = quaternary as U_2
                val secondaryModel = quinary as g0_2
                Zc.w_2.f(secondary as String, enabled, model, controller, handler, secondaryModel)
                return Unit
            }
            5 -> return invokeQuantityContent(p1)
            else -> {
                // The else branch covers variant 6 and any value that no other branch handles. The
                // scope must be a C0_2, and primary must hold an ri.e_2.
                p1 as C0_2
                val onAction = quaternary as Function1<*, *>
                val key = secondary as String
                // dismissAction is rebuilt when any of flag, onAction or key changes, or when
                // nothing is stored yet.
                val onDismiss: Function0<*> = remember(flag, onAction, key) {
                    Cf.G_2(flag, onAction, key, 6)
                }
                val state = tertiary as ProgressTrackerExtraUiState
                // The remembered dismiss action goes in the fourth position. The same enabled flag
                // it captured is also passed directly.
                U9.b_2.a(primary as ri.e_2, state, key, onDismiss, enabled, quinary as F0_2)
                return Unit
            }
        }
    }
}
